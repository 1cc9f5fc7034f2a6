// Stand-in for the absent server's security API: a connection filter's refusal.
package weblogic.security.net;

import java.io.IOException;

public class FilterException extends IOException {

    public FilterException(String message) {
        super(message);
    }
}
