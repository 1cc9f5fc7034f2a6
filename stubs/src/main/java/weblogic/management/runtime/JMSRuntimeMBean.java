// Stand-in for the absent server's JMSRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

public interface JMSRuntimeMBean extends WebLogicMBean {
    JMSConnectionRuntimeMBean[] getConnections();
    int getConnectionsCurrentCount();
    int getConnectionsHighCount();
    long getConnectionsTotalCount();
    JMSServerRuntimeMBean[] getJMSServers();
    int getJMSServersCurrentCount();
    int getJMSServersHighCount();
    long getJMSServersTotalCount();
}
