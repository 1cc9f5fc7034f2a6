// Stand-in for the absent server's auditing service: logs each permission check to standard output.
package weblogic.security.audit;

import java.security.acl.Acl;
import java.security.acl.Permission;

import weblogic.security.acl.User;

public class Audit {

    public static void checkPermission(String what, Acl acl, User user, Permission permission, boolean granted) {
        System.out.println("<Audit> " + what + ": permission " + permission + (granted ? " granted to " : " denied to ") + user
                           + (acl == null ? " (no ACL)" : ""));
    }
}
