// Stand-in for the absent server's JMSDestinationKeyMBean: the members the console pages call.
package weblogic.management.configuration;

public interface JMSDestinationKeyMBean extends ConfigurationMBean {
    String getDirection();
    void setDirection(String value);
    String getKeyType();
    void setKeyType(String value);
    String getProperty();
    void setProperty(String value);
}
