// Stand-in for the absent server's JMSSessionPoolMBean: the members the console pages call.
package weblogic.management.configuration;

public interface JMSSessionPoolMBean extends ConfigurationMBean {
    String getAcknowledgeMode();
    void setAcknowledgeMode(String value);
    JMSConnectionConsumerMBean[] getConnectionConsumers();
    String getListenerClass();
    void setListenerClass(String value);
    int getSessionsMaximum();
    void setSessionsMaximum(int value);
    boolean isTransacted();
    void setTransacted(boolean value);
}
