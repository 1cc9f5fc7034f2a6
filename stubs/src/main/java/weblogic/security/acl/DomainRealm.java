// Stand-in for the absent server's security realm: the realm as the domain file describes it, read afresh
// on every call so that changes to the file's elements (made through DomainFile and saved) hold at once:
//   <Realm Name="weblogic">
//     <User Name="joe" Password="..."/>
//     <Group Name="frobbers" Members="joe,other-group"/>
//     <ACL Name="aclexample"><Permission Name="frob" Principals="frobbers,mary"/></ACL>
//   </Realm>
// An ACL grants a permission to the users and groups its Permission element lists, and to the members of
// those groups (groups may hold groups).
package weblogic.security.acl;

import java.security.acl.Acl;
import java.security.acl.Permission;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import weblogic.management.internal.DomainFile;
import weblogic.security.internal.UserLockout;

public class DomainRealm implements BasicRealm {
    private final Element realm;

    DomainRealm(Element realm) {
        this.realm = realm;
    }

    public User getUser(String name) {
        return child(realm, "User", name) == null ? null : new User(name);
    }

    /** The user whose password this is, or null; counts failures and refuses a locked-out user (UserLockout). */
    public User authenticate(String name, String password) {
        Element user = child(realm, "User", name);
        boolean valid = user != null && password != null && password.equals(user.getAttribute("Password"));
        String threshold = realm.getAttribute("LockoutThreshold");
        return UserLockout.get().login(name, valid, threshold.isEmpty() ? 5 : Integer.parseInt(threshold)) ? new User(name) : null;
    }

    /** Whether the principal (a user or group name) is the group or belongs to it, directly or through groups. */
    public boolean isMember(String principal, String group) {
        return isMember(principal, group, 0);
    }

    private boolean isMember(String principal, String group, int depth) {
        if (principal.equals(group)) return true;
        Element g = child(realm, "Group", group);
        if (g == null || depth > 16) return false;
        for (String member : DomainFile.list(g, "Members")) if (isMember(principal, member, depth + 1)) return true;
        return false;
    }

    public Acl getAcl(String name) {
        Element acl = child(realm, "ACL", name);
        return acl == null ? null : (principal, permission) -> {
            Element granted = child(acl, "Permission", permission.toString());
            if (granted == null) return false;
            for (String p : DomainFile.list(granted, "Principals")) if (isMember(principal.getName(), p)) return true;
            return false;
        };
    }

    public Permission getPermission(String name) {
        return new Named(name);
    }

    private static Element child(Element parent, String type, String name) {
        NodeList nodes = parent.getElementsByTagName(type);
        for (int i = 0; i < nodes.getLength(); i++) {
            Element e = (Element) nodes.item(i);
            if (e.getAttribute("Name").equals(name)) return e;
        }
        return null;
    }

    /** A permission: its name. */
    private static final class Named implements Permission {
        private final String name;

        Named(String name) {
            this.name = name;
        }

        public boolean equals(Object o) {
            return o instanceof Named && ((Named) o).name.equals(name);
        }

        public int hashCode() {
            return name.hashCode();
        }

        public String toString() {
            return name;
        }
    }
}
