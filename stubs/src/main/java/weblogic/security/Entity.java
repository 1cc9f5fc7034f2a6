// Stand-in for the absent server's security API: a party named in a certificate.
package weblogic.security;

public abstract class Entity {
}
