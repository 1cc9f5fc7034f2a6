// Stand-in for the absent server's JoltConnectionPoolMBean: the members the console pages call.
package weblogic.management.configuration;

public interface JoltConnectionPoolMBean extends ConfigurationMBean {
    String getApplicationPassword();
    void setApplicationPassword(String value);
    String[] getFailoverAddresses();
    void setFailoverAddresses(String[] value);
    int getMaximumPoolSize();
    void setMaximumPoolSize(int value);
    int getMinimumPoolSize();
    void setMinimumPoolSize(int value);
    String[] getPrimaryAddresses();
    void setPrimaryAddresses(String[] value);
    int getRecvTimeout();
    void setRecvTimeout(int value);
    String getUserName();
    void setUserName(String value);
    String getUserPassword();
    void setUserPassword(String value);
    String getUserRole();
    void setUserRole(String value);
    boolean isSecurityContextEnabled();
    void setSecurityContextEnabled(boolean value);
}
