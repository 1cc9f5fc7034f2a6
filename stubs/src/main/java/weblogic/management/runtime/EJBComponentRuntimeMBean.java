// Stand-in for the absent server's EJBComponentRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

public interface EJBComponentRuntimeMBean extends WebLogicMBean {
    EJBHomeRuntimeMBean[] getEJBHomes();
}
