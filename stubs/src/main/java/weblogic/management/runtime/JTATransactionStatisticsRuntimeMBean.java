// Stand-in for the absent server's JTATransactionStatisticsRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

public interface JTATransactionStatisticsRuntimeMBean extends JTAStatisticsRuntimeMBean {
    long getTransactionRolledBackAppTotalCount();
    long getTransactionRolledBackResourceTotalCount();
    long getTransactionRolledBackSystemTotalCount();
    long getTransactionRolledBackTimeoutTotalCount();
}
