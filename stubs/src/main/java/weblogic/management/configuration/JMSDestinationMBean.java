// Stand-in for the absent server's JMSDestinationMBean: the members the console pages call.
package weblogic.management.configuration;

public interface JMSDestinationMBean extends JMSTemplateMBean {
    String getJNDIName();
    void setJNDIName(String value);
    String getStoreEnabled();
    void setStoreEnabled(String value);
    JMSTemplateMBean getTemplate();
}
