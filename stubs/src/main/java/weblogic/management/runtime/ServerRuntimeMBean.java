// Stand-in for the absent server's ServerRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

public interface ServerRuntimeMBean extends WebLogicMBean {
    String RUNNING = "RUNNING";
    String SHUTDOWN_IN_PROCESS = "SHUTDOWN_IN_PROCESS";
    String SHUTDOWN_PENDING = "SHUTDOWN_PENDING";
    String SUSPENDED = "SUSPENDED";
    String UNKNOWN = "UNKNOWN";
    long getActivationTime();
    ClusterRuntimeMBean getClusterRuntime();
    Connection[] getConnections();
    JMSRuntimeMBean getJMSRuntime();
    JTARuntimeMBean getJTARuntime();
    String getJVMID();
    JVMRuntimeMBean getJVMRuntime();
    String getListenAddress();
    int getListenPort();
    int getOpenSocketsCurrentCount();
    long getRestartsTotalCount();
    ServerSecurityRuntimeMBean getServerSecurityRuntime();
    Socket[] getSockets();
    long getSocketsOpenedTotalCount();
    String getState();
    String getWeblogicVersion();
}
