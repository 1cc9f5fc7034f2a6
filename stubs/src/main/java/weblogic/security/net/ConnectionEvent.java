// Stand-in for the absent server's security API: a connection the server accepted, as its filter sees it.
package weblogic.security.net;

import java.net.InetAddress;

public class ConnectionEvent {
    private final InetAddress remoteAddress;
    private final int remotePort;
    private final int localPort;
    private final String protocol;

    public ConnectionEvent(InetAddress remoteAddress, int remotePort, int localPort, String protocol) {
        this.remoteAddress = remoteAddress;
        this.remotePort = remotePort;
        this.localPort = localPort;
        this.protocol = protocol;
    }

    public InetAddress getRemoteAddress() {
        return remoteAddress;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public int getLocalPort() {
        return localPort;
    }

    /** The protocol of the connection: http, t3, https, t3s, giop or giops. */
    public String getProtocol() {
        return protocol;
    }
}
