// Stand-in for the absent server's JDBCDataSourceMBean: the members the console pages call.
package weblogic.management.configuration;

public interface JDBCDataSourceMBean extends ConfigurationMBean {
    String getJNDIName();
    void setJNDIName(String value);
    String getPoolName();
    void setPoolName(String value);
}
