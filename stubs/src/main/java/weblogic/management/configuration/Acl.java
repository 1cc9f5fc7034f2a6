// Stand-in for the absent server's Acl: the members the console pages call.
package weblogic.management.configuration;

public interface Acl {
    Principal[] getGrantees(String permission);
    String getName();
    String[] getPermissions();
    void grantPermission(Principal principal, String permission);
}
