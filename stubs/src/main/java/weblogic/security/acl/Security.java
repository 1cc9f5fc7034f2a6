// Stand-in for the absent server's security API: the user a call runs as, and permission checks against
// the domain's realm (the Realm attribute of the domain file's Security element, default "weblogic").
package weblogic.security.acl;

import java.security.acl.Acl;
import java.security.acl.Permission;

import org.w3c.dom.Element;

import weblogic.management.internal.DomainFile;

public class Security {
    private static final ThreadLocal<User> current = new ThreadLocal<>();

    /** The user the current call runs as ("guest" when the caller did not log in). */
    public static User getCurrentUser() {
        User user = current.get();
        return user != null ? user : new User("guest");
    }

    /** Sets (null clears) the user the current thread's call runs as; the server does this for each call. */
    public static void setCurrentUser(User user) {
        if (user == null) current.remove();
        else current.set(user);
    }

    public static BasicRealm getRealm() {
        Element security = DomainFile.get().elements("Security").stream().findFirst().orElse(null);
        return Realm.getRealm(security == null || security.getAttribute("Realm").isEmpty() ? "weblogic" : security.getAttribute("Realm"));
    }

    /**
     * Throws a SecurityException unless the ACL of that name grants the user the permission. Names are
     * paths with the separator: when no ACL has the name, its parent's ACL (the name up to the last
     * separator) decides; with none at all the permission is denied.
     */
    public static void checkPermission(String what, User user, String aclName, Permission permission, char separator) {
        BasicRealm realm = getRealm();
        for (String name = aclName; realm != null; name = name.substring(0, name.lastIndexOf(separator))) {
            Acl acl = realm.getAcl(name);
            if (acl != null) {
                if (acl.checkPermission(user, permission)) return;
                break;
            }
            if (name.lastIndexOf(separator) < 0) break;
        }
        logAndThrow(what + ": permission " + permission + " of ACL " + aclName + " denied for user " + user);
    }

    /** Logs the denial and throws it as a SecurityException. */
    public static void logAndThrow(String message) {
        System.err.println("<Security> " + message);
        throw new SecurityException(message);
    }
}
