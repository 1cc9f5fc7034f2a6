// Stand-in for the absent server's security API: a realm of users, groups, ACLs and permissions.
package weblogic.security.acl;

import java.security.acl.Acl;
import java.security.acl.Permission;

public interface BasicRealm {

    /** The user of that name, or null. */
    User getUser(String name);

    /** The ACL of that name, or null. */
    Acl getAcl(String name);

    Permission getPermission(String name);
}
