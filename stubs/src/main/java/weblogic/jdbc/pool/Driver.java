// Stand-in for the absent server's pool driver: jdbc:weblogic:pool:<poolName> hands out a connection of
// that connection pool of the server running in this JVM (weblogic.jdbc.common.internal.ConnectionPool);
// closing it gives it back. The properties passed are not used: the pool logs in with its own.
package weblogic.jdbc.pool;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import weblogic.jdbc.StandInDriver;
import weblogic.jdbc.common.internal.ConnectionPool;

public class Driver extends StandInDriver {
    private static final String PREFIX = "jdbc:weblogic:pool";

    static {
        try {
            DriverManager.registerDriver(new Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Driver() {
        super(PREFIX, null, null, null, null);
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String name = url.length() > PREFIX.length() ? url.substring(PREFIX.length() + 1) : "";
        ConnectionPool pool = ConnectionPool.get(name);
        if (pool == null) {
            throw new SQLException("No connection pool named \"" + name + "\" in this server");
        }
        return pool.reserve();
    }
}
