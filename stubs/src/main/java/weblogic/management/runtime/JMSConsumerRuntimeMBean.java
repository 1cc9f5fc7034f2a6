// Stand-in for the absent server's JMSConsumerRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

public interface JMSConsumerRuntimeMBean extends WebLogicMBean {
    long getBytesPendingCount();
    long getBytesReceivedCount();
    String getDestinationName();
    long getMessagesPendingCount();
    long getMessagesReceivedCount();
    String getSelector();
    boolean isActive();
    boolean isDurable();
}
