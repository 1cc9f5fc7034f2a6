// Stand-in for the absent server's JMSServerMBean: the members the console pages call.
package weblogic.management.configuration;

public interface JMSServerMBean extends ConfigurationMBean {
    long getBytesMaximum();
    JMSDestinationMBean[] getDestinations();
    long getMessagesMaximum();
    JMSSessionPoolMBean[] getSessionPools();
    JMSStoreMBean getStore();
    JMSTemplateMBean getTemporaryTemplate();
}
