// Stand-in for the absent server's WLECConnectionRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

public interface WLECConnectionRuntimeMBean extends WebLogicMBean {
    String getAddress();
    int getErrorCount();
    long getLastAccessTime();
    int getPendingRequestCount();
    int getRequestCount();
    boolean isAlive();
    boolean isInTransaction();
}
