// Stand-in for the absent server's JMSSessionPoolMBean: the members the console pages call.
package weblogic.management.configuration;

public interface JMSSessionPoolMBean extends ConfigurationMBean {
    String getAcknowledgeMode();
    JMSConnectionConsumerMBean[] getConnectionConsumers();
    String getListenerClass();
    int getSessionsMaximum();
    boolean isTransacted();
}
