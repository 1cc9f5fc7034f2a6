/*
 * Maps a certificate chain to a user of the realm named "weblogic", fetched once when the object
 * is built. Only a chain flagged valid is examined. The first certificate's holder must be an
 * X.500 name with an e-mail address, and the text before "@" is the user name looked up. Every
 * other case returns null.
 */
package examples.security.cert;

import weblogic.security.Certificate;
import weblogic.security.Entity;
import weblogic.security.X500Name;
import weblogic.security.acl.BasicRealm;
import weblogic.security.acl.CertAuthenticator;
import weblogic.security.acl.Realm;
import weblogic.security.acl.User;

public class SimpleCertAuthenticator implements CertAuthenticator {
    private BasicRealm realm = Realm.getRealm("weblogic");

    public User authenticate(String ip, Certificate[] certChain, boolean valid) {
        if (!valid)
            return null;

        User user = null;
        Entity holder = certChain[0].getHolder();

        if (holder instanceof X500Name) {
            X500Name x500Name = (X500Name) holder;
            String email = x500Name.getEmail();

            if (email != null) {
                // Find the @ symbol ...
                int index = email.indexOf("@");
                // Requiring an index above zero also rejects an address that starts with "@",
                // which would give an empty name.
                if (index > 0) {
                    // Grab the user name from the email address ...
                    String username = email.substring(0, index);
                    user = realm.getUser(username);
                }
            }
        }

        return user;
    }
}
