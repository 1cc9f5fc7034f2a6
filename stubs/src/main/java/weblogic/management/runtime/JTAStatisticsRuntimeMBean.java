// Stand-in for the absent server's JTAStatisticsRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

public interface JTAStatisticsRuntimeMBean extends WebLogicMBean {
    long getTransactionCommittedTotalCount();
    long getTransactionHeuristicsTotalCount();
    long getTransactionRolledBackTotalCount();
    long getTransactionTotalCount();
}
