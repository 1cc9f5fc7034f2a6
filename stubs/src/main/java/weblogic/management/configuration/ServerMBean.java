// Stand-in for the absent server's ServerMBean: the members the console pages call.
package weblogic.management.configuration;

import weblogic.management.runtime.ServerRuntimeMBean;

public interface ServerMBean extends KernelMBean {
    int getAcceptBacklog();
    int getAdministrationPort();
    ClusterMBean getCluster();
    int getClusterWeight();
    String getDefaultIIOPUser();
    boolean getExpectedToRun();
    String getHelpPageURL();
    String getListenAddress();
    int getListenPort();
    int getListenThreadStartDelaySecs();
    long getLoginTimeoutMillis();
    MachineMBean getMachine();
    String getRootDirectory();
    String getSystemPassword();
    boolean getWorkspaceShowUserKeysOnly();
    XMLRegistryMBean getXMLRegistry();
    String getZACPublishRoot();
    boolean isHttpdEnabled();
    boolean isIIOPEnabled();
    boolean isJDBCLoggingEnabled();
    boolean isZACEnabled();
    ServerRuntimeMBean lookupServerRuntime();
    java.io.Reader start(String user, String password);
}
