// Stand-in for the absent server's TransactionNameRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

public interface TransactionNameRuntimeMBean extends JTATransactionStatisticsRuntimeMBean {
    String getTransactionName();
}
