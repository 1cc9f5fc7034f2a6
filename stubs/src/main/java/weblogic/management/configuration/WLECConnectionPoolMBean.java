// Stand-in for the absent server's WLECConnectionPoolMBean: the members the console pages call.
package weblogic.management.configuration;

public interface WLECConnectionPoolMBean extends ConfigurationMBean {
    String[] getFailoverAddresses();
    void setFailoverAddresses(String[] value);
    int getMaximumPoolSize();
    void setMaximumPoolSize(int value);
    int getMinimumPoolSize();
    void setMinimumPoolSize(int value);
    String[] getPrimaryAddresses();
    void setPrimaryAddresses(String[] value);
    String getWLEDomain();
    void setWLEDomain(String value);
}
