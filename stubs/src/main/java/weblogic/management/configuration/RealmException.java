// Stand-in for the absent server's RealmException.
package weblogic.management.configuration;

import weblogic.utils.NestedException;

public class RealmException extends NestedException {
    public RealmException(String message) {
        super(message);
    }
}
