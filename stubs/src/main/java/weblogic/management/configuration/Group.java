// Stand-in for the absent server's Group: the members the console pages call.
package weblogic.management.configuration;

public interface Group extends Principal {
    void addMember(Principal member) throws RealmException;
    RealmIterator getMembers();
    void removeMember(Principal member);
}
