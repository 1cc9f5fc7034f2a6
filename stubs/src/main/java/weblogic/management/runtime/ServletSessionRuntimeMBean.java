// Stand-in for the absent server's ServletSessionRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

public interface ServletSessionRuntimeMBean extends WebLogicMBean {
    String getMainAttribute();
    long getTimeLastAccessed();
}
