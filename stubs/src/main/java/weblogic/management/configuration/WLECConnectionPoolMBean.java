// Stand-in for the absent server's WLECConnectionPoolMBean: the members the console pages call.
package weblogic.management.configuration;

public interface WLECConnectionPoolMBean extends ConfigurationMBean {
    String[] getFailoverAddresses();
    int getMaximumPoolSize();
    int getMinimumPoolSize();
    String[] getPrimaryAddresses();
    String getWLEDomain();
}
