// Stand-in for the absent server's ServerMBean: the members the console pages call.
package weblogic.management.configuration;

import weblogic.management.runtime.ServerRuntimeMBean;

public interface ServerMBean extends KernelMBean {
    int getAcceptBacklog();
    void setAcceptBacklog(int value);
    int getAdministrationPort();
    void setAdministrationPort(int value);
    ClusterMBean getCluster();
    int getClusterWeight();
    void setClusterWeight(int value);
    String getDefaultIIOPUser();
    void setDefaultIIOPUser(String value);
    boolean getExpectedToRun();
    void setExpectedToRun(boolean value);
    String getHelpPageURL();
    void setHelpPageURL(String value);
    String getListenAddress();
    void setListenAddress(String value);
    int getListenPort();
    void setListenPort(int value);
    int getListenThreadStartDelaySecs();
    void setListenThreadStartDelaySecs(int value);
    long getLoginTimeoutMillis();
    void setLoginTimeoutMillis(long value);
    MachineMBean getMachine();
    String getRootDirectory();
    void setRootDirectory(String value);
    String getSystemPassword();
    void setSystemPassword(String value);
    boolean getWorkspaceShowUserKeysOnly();
    void setWorkspaceShowUserKeysOnly(boolean value);
    XMLRegistryMBean getXMLRegistry();
    String getZACPublishRoot();
    void setZACPublishRoot(String value);
    boolean isHttpdEnabled();
    void setHttpdEnabled(boolean value);
    boolean isIIOPEnabled();
    void setIIOPEnabled(boolean value);
    boolean isJDBCLoggingEnabled();
    void setJDBCLoggingEnabled(boolean value);
    boolean isZACEnabled();
    void setZACEnabled(boolean value);
    ServerRuntimeMBean lookupServerRuntime();
    java.io.Reader start(String user, String password);
}
