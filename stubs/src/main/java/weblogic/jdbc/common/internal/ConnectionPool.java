// Stand-in for the absent server's JDBC connection pools. At start the server makes one pool per domain-file
// JDBCConnectionPool (DriverName, URL, Properties "key=value;key=value", InitialCapacity, MaxCapacity) and
// binds each JDBCTxDataSource (JNDIName, PoolName) in its name table as a javax.sql.DataSource (TxDataSource).
// A URL "jdbc:h2:./name" is taken relative to the domain file's folder. A connection handed out goes back to
// its pool when closed; beyond MaxCapacity connections in use, reserve() refuses. The pool is the source of its
// JDBCConnectionPoolRuntime MBean (the getters below).
package weblogic.jdbc.common.internal;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Element;

import weblogic.jndi.internal.ServerNaming;
import weblogic.management.internal.DomainFile;
import weblogic.management.internal.Targets;

public final class ConnectionPool {
    private static final Map<String, ConnectionPool> pools = new ConcurrentHashMap<>();

    private final String name;
    private final Driver driver;
    private final String url;
    private final Properties properties = new Properties();
    private final int maxCapacity;
    private final Deque<Connection> idle = new ArrayDeque<>();
    private int inUse;
    private int inUseHigh;
    private int opened;

    private ConnectionPool(Element e) throws Exception {
        name = e.getAttribute("Name");
        driver = (Driver) Class.forName(e.getAttribute("DriverName")).getConstructor().newInstance();
        String u = e.getAttribute("URL");
        if (u.startsWith("jdbc:h2:./")) {
            File folder = DomainFile.get().getFile().getAbsoluteFile().getParentFile();
            u = "jdbc:h2:" + new File(folder, u.substring(10)).getPath();
        }
        url = u;
        for (String pair : e.getAttribute("Properties").split(";")) {
            if (pair.contains("=")) properties.setProperty(pair.substring(0, pair.indexOf('=')).trim(), pair.substring(pair.indexOf('=') + 1).trim());
        }
        maxCapacity = e.hasAttribute("MaxCapacity") ? Integer.parseInt(e.getAttribute("MaxCapacity")) : Integer.MAX_VALUE;
        int initial = e.hasAttribute("InitialCapacity") ? Integer.parseInt(e.getAttribute("InitialCapacity")) : 0;
        for (int i = 0; i < initial; i++) idle.push(open());
    }

    /** Makes the domain's pools and binds its data sources; called at server start. */
    public static void startAll() throws Exception {
        DomainFile domain = DomainFile.get();
        for (Element e : domain.elements("JDBCConnectionPool")) if (Targets.here(e)) pools.put(e.getAttribute("Name"), new ConnectionPool(e));
        for (Element e : domain.elements("JDBCTxDataSource")) {
            if (!Targets.here(e)) continue;
            ConnectionPool pool = get(e.getAttribute("PoolName"));
            if (pool == null) throw new IllegalStateException("Data source " + e.getAttribute("Name") + ": no pool " + e.getAttribute("PoolName"));
            ServerNaming.INSTANCE.bind(e.getAttribute("JNDIName"), new TxDataSource(pool), true);
        }
    }

    /** Closes every pool's idle connections and forgets the pools; called at server stop. */
    public static void stopAll() {
        for (ConnectionPool pool : pools.values()) {
            synchronized (pool) {
                for (Connection c : pool.idle) {
                    try {
                        c.close();
                    } catch (SQLException ignored) {
                        // the connection is dropped either way
                    }
                }
                pool.idle.clear();
            }
        }
        pools.clear();
    }

    /** The runtime operation reset: closes the pool's idle connections and opens as many anew. */
    public synchronized void reset() throws SQLException {
        int count = idle.size();
        for (Connection c : idle) c.close();
        idle.clear();
        for (int i = 0; i < count; i++) idle.push(open());
    }

    /** The pool of that name in this server, or null. */
    public static ConnectionPool get(String name) {
        return pools.get(name);
    }

    /** The pools of this server. */
    public static Collection<ConnectionPool> all() {
        return pools.values();
    }

    public String getName() {
        return name;
    }

    public synchronized int getActiveConnectionsCurrentCount() {
        return inUse;
    }

    public synchronized int getActiveConnectionsHighCount() {
        return inUseHigh;
    }

    public synchronized int getConnectionsTotalCount() {
        return opened;
    }

    public int getMaxCapacity() {
        return maxCapacity;
    }

    public String getVersionJDBCDriver() {
        return driver.getClass().getName();
    }

    private Connection open() throws SQLException {
        Connection c = driver.connect(url, properties);
        if (c == null) throw new SQLException("Pool " + name + ": driver " + driver.getClass().getName() + " does not take " + url);
        synchronized (this) {
            opened++;
        }
        return c;
    }

    /** A connection of the pool; closing it gives it back. */
    public Connection reserve() throws SQLException {
        Connection physical;
        synchronized (this) {
            if (inUse >= maxCapacity) throw new SQLException("Pool " + name + ": all " + maxCapacity + " connections are in use");
            physical = idle.poll();
            inUseHigh = Math.max(inUseHigh, ++inUse);
        }
        try {
            if (physical == null || physical.isClosed()) physical = open();
        } catch (SQLException e) {
            synchronized (this) {
                inUse--;
            }
            throw e;
        }
        Connection c = physical;
        return handle(c, "The connection was given back to pool " + name, () -> release(c));
    }

    /** A handle on the connection: calls go to it until the handle is closed, which runs onClose once. */
    static Connection handle(Connection c, String closedMessage, AutoCloseable onClose) {
        boolean[] closed = {false};
        return (Connection) Proxy.newProxyInstance(ConnectionPool.class.getClassLoader(), new Class<?>[] {Connection.class}, (proxy, m, args) -> {
            switch (m.getName()) {
                case "close":
                    if (!closed[0]) {
                        closed[0] = true;
                        onClose.close();
                    }
                    return null;
                case "isClosed":
                    return closed[0];
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                // A closed handle throws on every other call, isValid included, though JDBC has
                // isValid return false for a closed connection.
                default:
                    if (closed[0]) throw new SQLException(closedMessage);
                    try {
                        return m.invoke(c, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
            }
        });
    }

    /** Takes a connection back: work left uncommitted is rolled back. */
    private void release(Connection c) throws SQLException {
        try {
            if (!c.isClosed() && !c.getAutoCommit()) {
                c.rollback();
                c.setAutoCommit(true);
            }
        } finally {
            synchronized (this) {
                inUse--;
                if (!c.isClosed() && pools.get(name) == this) idle.push(c);
                else c.close();
            }
        }
    }
}
