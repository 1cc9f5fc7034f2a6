// Stand-in for the absent server's WebAppComponentRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

public interface WebAppComponentRuntimeMBean extends WebLogicMBean {
    int getOpenSessionsHighCount();
    ServletRuntimeMBean[] getServlets();
    ServletSessionRuntimeMBean[] getServletSessions();
    long getSessionsOpenedTotalCount();
    String getSourceInfo();
}
