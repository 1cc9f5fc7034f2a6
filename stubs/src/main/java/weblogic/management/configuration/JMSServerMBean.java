// Stand-in for the absent server's JMSServerMBean: the members the console pages call.
package weblogic.management.configuration;

public interface JMSServerMBean extends ConfigurationMBean {
    long getBytesMaximum();
    void setBytesMaximum(long value);
    JMSDestinationMBean[] getDestinations();
    long getMessagesMaximum();
    void setMessagesMaximum(long value);
    JMSSessionPoolMBean[] getSessionPools();
    JMSStoreMBean getStore();
    JMSTemplateMBean getTemporaryTemplate();
}
