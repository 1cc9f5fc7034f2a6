// Stand-in for the absent server's JoltConnectionPoolRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

public interface JoltConnectionPoolRuntimeMBean extends WebLogicMBean {
    JoltConnectionRuntimeMBean[] getConnections();
    int getMaxCapacity();
    String getPoolName();
    String getPoolState();
    boolean isSecurityContextPropagation();
    /** Operation run by the console's operation page. */
    void reset();
}
