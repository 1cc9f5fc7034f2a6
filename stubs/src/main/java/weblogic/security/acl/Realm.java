// Stand-in for the absent server's security API: finds a realm by name.
package weblogic.security.acl;

import org.w3c.dom.Element;

import weblogic.management.internal.DomainFile;

public class Realm {

    /** The domain file's realm of that name (its Realm element), or null. */
    public static BasicRealm getRealm(String name) {
        Element realm = DomainFile.get().find("Realm", name);
        return realm == null ? null : new DomainRealm(realm);
    }
}
