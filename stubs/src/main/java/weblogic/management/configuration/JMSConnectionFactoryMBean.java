// Stand-in for the absent server's JMSConnectionFactoryMBean: the members the console pages call.
package weblogic.management.configuration;

public interface JMSConnectionFactoryMBean extends ConfigurationMBean {
    String getClientId();
    void setClientId(String value);
    int getDefaultPriority();
    void setDefaultPriority(int value);
    long getDefaultTimeToLive();
    void setDefaultTimeToLive(long value);
    String getJNDIName();
    void setJNDIName(String value);
}
