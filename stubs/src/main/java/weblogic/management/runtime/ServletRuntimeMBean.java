// Stand-in for the absent server's ServletRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

public interface ServletRuntimeMBean extends WebLogicMBean {
    long getExecutionTimeAverage();
    long getExecutionTimeHigh();
    long getExecutionTimeLow();
    long getExecutionTimeTotal();
    int getInvocationTotalCount();
    int getPoolMaxCapacity();
    int getReloadTotalCount();
}
