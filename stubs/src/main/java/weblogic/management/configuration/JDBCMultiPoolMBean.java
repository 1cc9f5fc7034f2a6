// Stand-in for the absent server's JDBCMultiPoolMBean: the members the console pages call.
package weblogic.management.configuration;

public interface JDBCMultiPoolMBean extends ConfigurationMBean {
    JDBCConnectionPoolMBean[] getPoolList();
    boolean isHighAvail();
    void setHighAvail(boolean value);
    boolean isLoadBalance();
    void setLoadBalance(boolean value);
}
