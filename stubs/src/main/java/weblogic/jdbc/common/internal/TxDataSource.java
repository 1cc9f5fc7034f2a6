// Stand-in for the absent server's JDBC data sources: a domain-file JDBCTxDataSource, bound in the server's
// name table under its JNDIName; its connections come from its pool (ConnectionPool).
package weblogic.jdbc.common.internal;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

public final class TxDataSource implements DataSource {
    private final ConnectionPool pool;
    private PrintWriter logWriter;
    private int loginTimeout;

    TxDataSource(ConnectionPool pool) {
        this.pool = pool;
    }

    public Connection getConnection() throws SQLException {
        return pool.reserve();
    }

    /** The pool logs in with its own Properties; other credentials are refused. */
    public Connection getConnection(String user, String password) throws SQLException {
        throw new SQLFeatureNotSupportedException("Pool " + pool.getName() + " logs in with its own user");
    }

    public PrintWriter getLogWriter() {
        return logWriter;
    }

    public void setLogWriter(PrintWriter out) {
        logWriter = out;
    }

    public void setLoginTimeout(int seconds) {
        loginTimeout = seconds;
    }

    public int getLoginTimeout() {
        return loginTimeout;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    public <T> T unwrap(Class<T> type) throws SQLException {
        if (type.isInstance(this)) return type.cast(this);
        throw new SQLException("Not a wrapper of " + type.getName());
    }

    public boolean isWrapperFor(Class<?> type) {
        return type.isInstance(this);
    }
}
