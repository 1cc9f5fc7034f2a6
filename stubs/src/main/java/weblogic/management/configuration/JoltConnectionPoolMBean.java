// Stand-in for the absent server's JoltConnectionPoolMBean: the members the console pages call.
package weblogic.management.configuration;

public interface JoltConnectionPoolMBean extends ConfigurationMBean {
    String getApplicationPassword();
    String[] getFailoverAddresses();
    int getMaximumPoolSize();
    int getMinimumPoolSize();
    String[] getPrimaryAddresses();
    int getRecvTimeout();
    String getUserName();
    String getUserPassword();
    String getUserRole();
    boolean isSecurityContextEnabled();
}
