// Stand-in for the absent server's ServerSecurityRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

public interface ServerSecurityRuntimeMBean extends WebLogicMBean {
    void clearLockout(String user);
    long getInvalidLoginAttemptsTotalCount();
    int getInvalidLoginUsersHighCount();
    int getLockedUsersCurrentCount();
    long getLoginAttemptsWhileLockedTotalCount();
    long getUnlockedUsersTotalCount();
    long getUserLockoutTotalCount();
    boolean isLockedOut(String user);
}
