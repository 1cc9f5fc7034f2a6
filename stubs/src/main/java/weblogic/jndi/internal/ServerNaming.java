// Stand-in for the absent server's naming service: the server's name table, shared by JNDI
// (WLInitialContextFactory) and weblogic.rmi.Naming. A bound remote object is exported, so that remote
// callers get its stub; other values are handed out as they are (serialized to remote callers).
package weblogic.jndi.internal;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;

import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;

import weblogic.rmi.internal.BasicRemoteRef;
import weblogic.rmi.internal.CallServlet;
import weblogic.rmi.internal.ObjectTable;

public final class ServerNaming implements NamingService {
    public static final ServerNaming INSTANCE = new ServerNaming();

    private final Map<String, Object> table = new ConcurrentSkipListMap<>();

    private ServerNaming() {}

    /**
     * The naming service a URL points at: the server's at scheme://host:port or //host:port. A bare name,
     * or //host/name with no port while a server runs in this JVM, means this JVM's own table; with no
     * port and no server here, the port is the setting weblogic.ListenPort (default 7001).
     */
    public static NamingService at(String url) {
        int start = url.indexOf("//");
        if (start < 0) return INSTANCE;
        String authority = url.substring(start + 2);
        if (authority.indexOf('/') >= 0) authority = authority.substring(0, authority.indexOf('/'));
        int colon = authority.lastIndexOf(':');
        if (colon < 0 && CallServlet.localPort() > 0) return INSTANCE;
        String host = colon < 0 ? authority : authority.substring(0, colon);
        int port = colon < 0 ? Integer.getInteger("weblogic.ListenPort", 7001) : Integer.parseInt(authority.substring(colon + 1));
        return (NamingService) Proxy.newProxyInstance(NamingService.class.getClassLoader(),
                new Class<?>[] {NamingService.class}, new BasicRemoteRef(host.isEmpty() ? "localhost" : host, port, 0));
    }

    /** The key of a name: its last path segment. */
    public static String key(String name) {
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public Object lookup(String name) throws NameNotFoundException {
        Object value = table.get(key(name));
        if (value == null) throw new NameNotFoundException(name + " is not bound");
        return value;
    }

    public void bind(String name, Object value, boolean replace) throws NameAlreadyBoundException {
        if (value instanceof java.rmi.Remote) ObjectTable.export(value);
        if (replace) table.put(key(name), value);
        else if (table.putIfAbsent(key(name), value) != null) throw new NameAlreadyBoundException(name + " is already bound");
    }

    public void unbind(String name) {
        table.remove(key(name));
    }

    public Map<String, Object> bindings() {
        return new TreeMap<>(table);
    }
}
