// Stand-in for the absent server's JMSConnectionRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

public interface JMSConnectionRuntimeMBean extends WebLogicMBean {
    String getClientID();
    JMSSessionRuntimeMBean[] getSessions();
    int getSessionsCurrentCount();
    int getSessionsHighCount();
    long getSessionsTotalCount();
}
