// Stand-in for the absent server's User: the members the console pages call.
package weblogic.management.configuration;

public interface User extends Principal {
    boolean changeCredential(String oldCredential, String newCredential);
}
