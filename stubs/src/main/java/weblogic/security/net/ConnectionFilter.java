// Stand-in for the absent server's security API: a filter the server asks about each connection it accepts.
// The server uses the class the domain file's Security element names (attribute ConnectionFilter).
package weblogic.security.net;

public interface ConnectionFilter {

    /** Returns when the connection may proceed; throws when it is refused. */
    void accept(ConnectionEvent event) throws FilterException;
}
