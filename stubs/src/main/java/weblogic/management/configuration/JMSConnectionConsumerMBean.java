// Stand-in for the absent server's JMSConnectionConsumerMBean: the members the console pages call.
package weblogic.management.configuration;

public interface JMSConnectionConsumerMBean extends ConfigurationMBean {
    String getDestination();
    void setDestination(String value);
    int getMessagesMaximum();
    void setMessagesMaximum(int value);
    String getSelector();
    void setSelector(String value);
}
