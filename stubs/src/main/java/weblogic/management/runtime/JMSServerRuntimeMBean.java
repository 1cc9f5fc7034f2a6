// Stand-in for the absent server's JMSServerRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

public interface JMSServerRuntimeMBean extends WebLogicMBean {
    long getBytesCurrentCount();
    long getBytesPendingCount();
    long getBytesReceivedCount();
    long getBytesThresholdTime();
    JMSDestinationRuntimeMBean[] getDestinations();
    int getDestinationsCurrentCount();
    int getDestinationsHighCount();
    long getDestinationsTotalCount();
    long getMessagesCurrentCount();
    long getMessagesHighCount();
    long getMessagesPendingCount();
    long getMessagesReceivedCount();
    long getMessagesThresholdTime();
    JMSSessionPoolRuntimeMBean[] getSessionPoolRuntimes();
    int getSessionPoolsCurrentCount();
    int getSessionPoolsHighCount();
    long getSessionPoolsTotalCount();
}
