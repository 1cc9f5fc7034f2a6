// Stand-in for the absent server's JDBCConnectionPoolMBean: the members the console pages call.
package weblogic.management.configuration;

public interface JDBCConnectionPoolMBean extends ConfigurationMBean {
    int getCapacityIncrement();
    String getDriverName();
    int getInitialCapacity();
    int getMaxCapacity();
    String getURL();
}
