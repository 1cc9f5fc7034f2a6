// Stand-in for the absent server's security API: the X.500 name of a certificate's holder.
package weblogic.security;

import java.util.Map;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.security.auth.x500.X500Principal;

public class X500Name extends Entity {
    private static final String EMAIL_OID = "1.2.840.113549.1.9.1";

    private final X500Principal principal;

    public X500Name(X500Principal principal) {
        this.principal = principal;
    }

    /** The name's e-mail address attribute, or null. */
    public String getEmail() {
        try {
            for (Rdn rdn : new LdapName(principal.getName(X500Principal.RFC2253, Map.of(EMAIL_OID, "EMAIL"))).getRdns()) {
                if (rdn.getType().equalsIgnoreCase("EMAIL")) return rdn.getValue().toString();
            }
        } catch (InvalidNameException e) {
            // not a name this reads: no e-mail address
        }
        return null;
    }

    public String toString() {
        return principal.getName();
    }
}
