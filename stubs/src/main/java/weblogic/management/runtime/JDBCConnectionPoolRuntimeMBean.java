// Stand-in for the absent server's JDBCConnectionPoolRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

public interface JDBCConnectionPoolRuntimeMBean extends WebLogicMBean {
    int getActiveConnectionsCurrentCount();
    int getActiveConnectionsHighCount();
    long getConnectionsTotalCount();
    int getMaxCapacity();
    String getVersionJDBCDriver();
    int getWaitingForConnectionCurrentCount();
    int getWaitingForConnectionHighCount();
    int getWaitSecondsHighCount();
    /** Operation run by the console's operation page. */
    void reset();
}
