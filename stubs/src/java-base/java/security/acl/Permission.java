// Stand-in for java.security.acl.Permission, gone from the JDK since 14. It is put into java.base with
// --patch-module (see the root pom, the tests' argLine and run.sh).
package java.security.acl;

public interface Permission {

    boolean equals(Object another);

    String toString();
}
