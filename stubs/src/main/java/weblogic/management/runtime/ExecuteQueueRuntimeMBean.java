// Stand-in for the absent server's ExecuteQueueRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

public interface ExecuteQueueRuntimeMBean extends WebLogicMBean {
    int getExecuteThreadCurrentIdleCount();
    ExecuteThread[] getExecuteThreads();
    int getPendingRequestCurrentCount();
    long getPendingRequestOldestTime();
    long getServicedRequestTotalCount();
}
