// Stand-in for the absent server's TransactionResourceRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

public interface TransactionResourceRuntimeMBean extends JTAStatisticsRuntimeMBean {
    String getResourceName();
    long getTransactionHeuristicCommitTotalCount();
    long getTransactionHeuristicHazardTotalCount();
    long getTransactionHeuristicMixedTotalCount();
    long getTransactionHeuristicRollbackTotalCount();
}
