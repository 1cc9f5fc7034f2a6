// Stand-in for the absent server's ComponentMBean: the members the console pages call.
package weblogic.management.configuration;

public interface ComponentMBean extends ConfigurationMBean {
    ApplicationMBean getApplication();
    String getURI();
    void setURI(String value);
}
