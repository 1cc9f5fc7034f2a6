// Stand-in for the absent server's FileT3MBean: the members the console pages call.
package weblogic.management.configuration;

public interface FileT3MBean extends ConfigurationMBean {
    String getPath();
    void setPath(String value);
}
