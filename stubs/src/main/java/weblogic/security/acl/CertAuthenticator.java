// Stand-in for the absent server's security API: maps a client's certificate chain to a user of the realm.
// The server calls the class the domain file's Security element names (attribute CertAuthenticator).
package weblogic.security.acl;

import weblogic.security.Certificate;

public interface CertAuthenticator {

    /** The user the chain stands for, or null. valid tells whether the chain verified. */
    User authenticate(String clientAddress, Certificate[] chain, boolean valid);
}
