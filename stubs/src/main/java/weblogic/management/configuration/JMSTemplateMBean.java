// Stand-in for the absent server's JMSTemplateMBean: the members the console pages call.
package weblogic.management.configuration;

public interface JMSTemplateMBean extends ConfigurationMBean {
    long getBytesMaximum();
    long getBytesThresholdHigh();
    long getBytesThresholdLow();
    String getDeliveryModeOverride();
    JMSDestinationKeyMBean[] getDestinationKeys();
    JMSDestinationMBean[] getDestinations();
    long getMessagesMaximum();
    long getMessagesThresholdHigh();
    long getMessagesThresholdLow();
    int getPriorityOverride();
    long getTimeToLiveOverride();
}
