// Stand-in for the absent server's EJBHomeRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

public interface EJBHomeRuntimeMBean extends WebLogicMBean {
    int getCachedBeansCurrentCount();
    long getTransactionsCommittedTotalCount();
    long getTransactionsInFlightTotalCount();
    long getTransactionsRolledBackTotalCount();
}
