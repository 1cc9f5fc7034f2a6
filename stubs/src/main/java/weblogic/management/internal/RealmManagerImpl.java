// Stand-in for the absent server's realm manager: users, groups and ACLs of a Realm element of the domain
// file, the same elements the security realm (weblogic.security.acl.DomainRealm) reads, so a user made here
// can log in at once. Every change is written back to the domain file.
package weblogic.management.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import weblogic.management.configuration.Acl;
import weblogic.management.configuration.Group;
import weblogic.management.configuration.Principal;
import weblogic.management.configuration.RealmException;
import weblogic.management.configuration.RealmIterator;
import weblogic.management.configuration.RealmManager;
import weblogic.management.configuration.User;

public class RealmManagerImpl implements RealmManager {
    private final Element realm;

    public RealmManagerImpl(Element realm) {
        this.realm = realm;
    }

    public boolean addAclFailsOver() {
        return false;
    }

    public boolean addGroupFailsOver() {
        return false;
    }

    public boolean addUserFailsOver() {
        return false;
    }

    public void createAcl(String name) {
        if (child(realm, "ACL", name) == null) add(realm, "ACL", name);
        save();
    }

    public Group createGroup(String name) throws RealmException {
        if (child(realm, "Group", name) != null) throw new RealmException("Group " + name + " already exists");
        add(realm, "Group", name);
        save();
        return new GroupImpl(name);
    }

    public Principal createUser(String name, Object credential) throws RealmException {
        if (child(realm, "User", name) != null) throw new RealmException("User " + name + " already exists");
        add(realm, "User", name).setAttribute("Password", String.valueOf(credential));
        save();
        return new UserImpl(name);
    }

    public Acl getAcl(String name) {
        return child(realm, "ACL", name) == null ? null : new AclImpl(name);
    }

    public Group getGroup(String name) {
        return child(realm, "Group", name) == null ? null : new GroupImpl(name);
    }

    public User getUser(String name) {
        return child(realm, "User", name) == null ? null : new UserImpl(name);
    }

    public Enumeration listAcls() {
        return list("ACL");
    }

    public Enumeration listGroups() {
        return list("Group");
    }

    public Enumeration listUsers() {
        return list("User");
    }

    public void removeAcl(Acl acl) throws RealmException {
        remove("ACL", acl.getName());
    }

    public void removeGroup(Group group) throws RealmException {
        remove("Group", group.getName());
    }

    public void removeUser(User user) {
        remove("User", user.getName());
    }

    /** Removes the element and the name from every group's members and every permission's principals. */
    private void remove(String type, String name) {
        Element e = child(realm, type, name);
        if (e == null) return;
        realm.removeChild(e);
        if (!"ACL".equals(type)) {
            for (Element g : children(realm, "Group")) removeFrom(g, "Members", name);
            for (Element p : children(realm, "Permission")) removeFrom(p, "Principals", name);
        }
        save();
    }

    private Enumeration list(String type) {
        List<Object> items = new ArrayList<>();
        for (Element e : children(realm, type)) {
            String name = e.getAttribute("Name");
            items.add("ACL".equals(type) ? new AclImpl(name) : "User".equals(type) ? new UserImpl(name) : new GroupImpl(name));
        }
        return Collections.enumeration(items);
    }

    private Principal principal(String name) {
        Principal p = getUser(name);
        return p != null ? p : getGroup(name);
    }

    private static void save() {
        try {
            DomainFile.get().save();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot write the domain file", e);
        }
    }

    private static List<Element> children(Element parent, String type) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = parent.getElementsByTagName(type);
        for (int i = 0; i < nodes.getLength(); i++) list.add((Element) nodes.item(i));
        return list;
    }

    private static Element child(Element parent, String type, String name) {
        for (Element e : children(parent, type)) if (e.getAttribute("Name").equals(name)) return e;
        return null;
    }

    private static Element add(Element parent, String type, String name) {
        Element e = parent.getOwnerDocument().createElement(type);
        e.setAttribute("Name", name);
        parent.appendChild(e);
        return e;
    }

    private static void addTo(Element e, String attribute, String name) {
        List<String> values = DomainFile.list(e, attribute);
        if (!values.contains(name)) values.add(name);
        e.setAttribute(attribute, String.join(",", values));
    }

    private static void removeFrom(Element e, String attribute, String name) {
        List<String> values = DomainFile.list(e, attribute);
        if (values.remove(name)) e.setAttribute(attribute, String.join(",", values));
    }

    private abstract static class Named implements Principal {
        final String name;

        Named(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public boolean equals(Object o) {
            return o != null && o.getClass() == getClass() && ((Named) o).name.equals(name);
        }

        public int hashCode() {
            return name.hashCode();
        }

        public String toString() {
            return name;
        }
    }

    private class UserImpl extends Named implements User {
        UserImpl(String name) {
            super(name);
        }

        /** Sets the new password when the old one is the user's; false otherwise. */
        public boolean changeCredential(String oldCredential, String newCredential) {
            Element user = child(realm, "User", name);
            if (user == null || newCredential == null || !user.getAttribute("Password").equals(oldCredential)) return false;
            user.setAttribute("Password", newCredential);
            save();
            return true;
        }
    }

    private class GroupImpl extends Named implements Group {
        GroupImpl(String name) {
            super(name);
        }

        public void addMember(Principal member) throws RealmException {
            Element group = child(realm, "Group", name);
            if (group == null) throw new RealmException("Group " + name + " does not exist");
            addTo(group, "Members", member.getName());
            save();
        }

        public RealmIterator getMembers() {
            Element group = child(realm, "Group", name);
            List<Principal> members = new ArrayList<>();
            if (group != null) {
                for (String m : DomainFile.list(group, "Members")) {
                    Principal p = principal(m);
                    if (p != null) members.add(p);
                }
            }
            Iterator<Principal> i = members.iterator();
            return new RealmIterator() {
                public boolean hasNext() {
                    return i.hasNext();
                }

                public Object next() {
                    return i.next();
                }
            };
        }

        public void removeMember(Principal member) {
            Element group = child(realm, "Group", name);
            if (group != null) removeFrom(group, "Members", member.getName());
            save();
        }
    }

    private class AclImpl implements Acl {
        private final String name;

        AclImpl(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String[] getPermissions() {
            Element acl = child(realm, "ACL", name);
            List<String> names = new ArrayList<>();
            if (acl != null) for (Element p : children(acl, "Permission")) names.add(p.getAttribute("Name"));
            return names.toArray(new String[0]);
        }

        public Principal[] getGrantees(String permission) {
            Element acl = child(realm, "ACL", name);
            Element p = acl == null ? null : child(acl, "Permission", permission);
            List<Principal> grantees = new ArrayList<>();
            if (p != null) {
                for (String g : DomainFile.list(p, "Principals")) {
                    Principal principal = principal(g);
                    if (principal != null) grantees.add(principal);
                }
            }
            return grantees.toArray(new Principal[0]);
        }

        public void grantPermission(Principal principal, String permission) {
            Element acl = child(realm, "ACL", name);
            if (acl == null) throw new IllegalStateException("ACL " + name + " does not exist");
            Element p = child(acl, "Permission", permission);
            addTo(p != null ? p : add(acl, "Permission", permission), "Principals", principal.getName());
            save();
        }

        public String toString() {
            return name;
        }
    }
}
