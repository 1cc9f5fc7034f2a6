// Stand-in for the absent server's JMSDestinationRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

public interface JMSDestinationRuntimeMBean extends WebLogicMBean {
    long getBytesCurrentCount();
    long getBytesPendingCount();
    long getBytesReceivedCount();
    long getBytesThresholdTime();
    int getConsumersCurrentCount();
    int getConsumersHighCount();
    long getConsumersTotalCount();
    long getMessagesCurrentCount();
    long getMessagesHighCount();
    long getMessagesPendingCount();
    long getMessagesReceivedCount();
    long getMessagesThresholdTime();
    /** Operation run by the console's operation page. */
    void pause();
    /** Operation run by the console's operation page. */
    void resume();
}
