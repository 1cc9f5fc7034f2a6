// Stand-in for the absent server's remote-call runtime: a permissive security manager, so that installing it stops neither sockets nor file reads.
package weblogic.rmi;

import java.security.Permission;

public class RMISecurityManager extends SecurityManager {
    public void checkPermission(Permission perm) {
    }

    public void checkPermission(Permission perm, Object context) {
    }
}
