// Stand-in for the absent server's JMSConnectionConsumerMBean: the members the console pages call.
package weblogic.management.configuration;

public interface JMSConnectionConsumerMBean extends ConfigurationMBean {
    String getDestination();
    int getMessagesMaximum();
    String getSelector();
}
