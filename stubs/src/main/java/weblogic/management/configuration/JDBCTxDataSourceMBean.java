// Stand-in for the absent server's JDBCTxDataSourceMBean: the members the console pages call.
package weblogic.management.configuration;

public interface JDBCTxDataSourceMBean extends ConfigurationMBean {
    String getJNDIName();
    void setJNDIName(String value);
    String getPoolName();
    void setPoolName(String value);
}
