// Stand-in for java.security.acl.Acl, gone from the JDK since 14: only what its callers call. It is put
// into java.base with --patch-module (see the root pom, the tests' argLine and run.sh).
package java.security.acl;

import java.security.Principal;

public interface Acl {

    /** Whether the principal, or a group it belongs to, holds the permission. */
    boolean checkPermission(Principal principal, Permission permission);
}
