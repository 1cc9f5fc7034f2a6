// Stand-in for the absent server's JMSTemplateMBean: the members the console pages call.
package weblogic.management.configuration;

public interface JMSTemplateMBean extends ConfigurationMBean {
    long getBytesMaximum();
    void setBytesMaximum(long value);
    long getBytesThresholdHigh();
    void setBytesThresholdHigh(long value);
    long getBytesThresholdLow();
    void setBytesThresholdLow(long value);
    String getDeliveryModeOverride();
    void setDeliveryModeOverride(String value);
    JMSDestinationKeyMBean[] getDestinationKeys();
    JMSDestinationMBean[] getDestinations();
    long getMessagesMaximum();
    void setMessagesMaximum(long value);
    long getMessagesThresholdHigh();
    void setMessagesThresholdHigh(long value);
    long getMessagesThresholdLow();
    void setMessagesThresholdLow(long value);
    int getPriorityOverride();
    void setPriorityOverride(int value);
    long getTimeToLiveOverride();
    void setTimeToLiveOverride(long value);
}
