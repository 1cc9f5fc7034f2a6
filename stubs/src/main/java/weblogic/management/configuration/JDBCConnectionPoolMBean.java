// Stand-in for the absent server's JDBCConnectionPoolMBean: the members the console pages call.
package weblogic.management.configuration;

public interface JDBCConnectionPoolMBean extends ConfigurationMBean {
    int getCapacityIncrement();
    void setCapacityIncrement(int value);
    String getDriverName();
    void setDriverName(String value);
    int getInitialCapacity();
    void setInitialCapacity(int value);
    int getMaxCapacity();
    void setMaxCapacity(int value);
    String getURL();
    void setURL(String value);
}
