// Stand-in for the absent server's user lockout, the state behind its ServerSecurityRuntime MBean: the
// realm counts each user's failed logins in a row; at the threshold (the Realm element's
// LockoutThreshold attribute, default 5) the user is locked out, and stays so, even with the right
// password, until clearLockout.
package weblogic.security.internal;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UserLockout {
    private static final UserLockout instance = new UserLockout();

    private final Map<String, Integer> failures = new HashMap<>();
    private final Set<String> locked = new HashSet<>();
    private long invalidLogins, loginsWhileLocked, lockouts, unlocks;
    private int invalidUsersHigh;

    /** The lockout state of this server. */
    public static UserLockout get() {
        return instance;
    }

    /** Counts a login attempt; whether it may go on: it succeeded and the user is not locked out. */
    public synchronized boolean login(String user, boolean succeeded, int threshold) {
        if (locked.contains(user)) {
            loginsWhileLocked++;
            return false;
        }
        if (succeeded) {
            failures.remove(user);
            return true;
        }
        invalidLogins++;
        int count = failures.merge(user, 1, Integer::sum);
        invalidUsersHigh = Math.max(invalidUsersHigh, failures.size());
        if (count >= threshold) {
            failures.remove(user);
            locked.add(user);
            lockouts++;
        }
        return false;
    }

    public synchronized boolean isLockedOut(String user) {
        return locked.contains(user);
    }

    public synchronized void clearLockout(String user) {
        if (locked.remove(user)) unlocks++;
    }

    public synchronized long getInvalidLoginAttemptsTotalCount() {
        return invalidLogins;
    }

    public synchronized int getInvalidLoginUsersHighCount() {
        return invalidUsersHigh;
    }

    public synchronized int getLockedUsersCurrentCount() {
        return locked.size();
    }

    public synchronized long getLoginAttemptsWhileLockedTotalCount() {
        return loginsWhileLocked;
    }

    public synchronized long getUnlockedUsersTotalCount() {
        return unlocks;
    }

    public synchronized long getUserLockoutTotalCount() {
        return lockouts;
    }
}
