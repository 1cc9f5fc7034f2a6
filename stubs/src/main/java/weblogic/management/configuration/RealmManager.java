// Stand-in for the absent server's RealmManager: the members the console pages call.
package weblogic.management.configuration;

public interface RealmManager {
    boolean addAclFailsOver();
    boolean addGroupFailsOver();
    boolean addUserFailsOver();
    void createAcl(String name);
    Group createGroup(String name) throws RealmException;
    Principal createUser(String name, Object credential) throws RealmException;
    Acl getAcl(String name) throws RealmException;
    Group getGroup(String name) throws RealmException;
    User getUser(String name);
    java.util.Enumeration listAcls();
    java.util.Enumeration listGroups();
    java.util.Enumeration listUsers();
    void removeAcl(Acl acl) throws RealmException;
    void removeGroup(Group group) throws RealmException;
    void removeUser(User user);
}
