// Stand-in for the absent server's JTARuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

public interface JTARuntimeMBean extends JTATransactionStatisticsRuntimeMBean {
    TransactionNameRuntimeMBean[] getTransactionNameRuntimeMBeans();
    TransactionResourceRuntimeMBean[] getTransactionResourceRuntimeMBeans();
    JTATransaction[] getTransactionsOlderThan(Integer seconds);
}
