// Stand-in for the absent server's JMSConnectionFactoryMBean: the members the console pages call.
package weblogic.management.configuration;

public interface JMSConnectionFactoryMBean extends ConfigurationMBean {
    String getClientId();
    int getDefaultPriority();
    long getDefaultTimeToLive();
    String getJNDIName();
}
