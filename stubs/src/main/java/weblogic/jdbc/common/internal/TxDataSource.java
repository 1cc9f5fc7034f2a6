// Stand-in for the absent server's JDBC data sources: a domain-file JDBCTxDataSource, bound in the server's
// name table under its JNDIName; its connections come from its pool (ConnectionPool). Asked for a connection
// while the thread has a transaction (weblogic.transaction.internal.TxManager), it enlists one pool connection
// in it (auto-commit off) and hands out that one for the rest of the transaction; closing it then does
// nothing: the transaction's end commits or rolls it back and gives it back to the pool.
package weblogic.jdbc.common.internal;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;
import javax.transaction.RollbackException;

import weblogic.transaction.internal.TransactionImpl;
import weblogic.transaction.internal.TxManager;

public final class TxDataSource implements DataSource {
    private final ConnectionPool pool;
    private PrintWriter logWriter;
    private int loginTimeout;

    TxDataSource(ConnectionPool pool) {
        this.pool = pool;
    }

    public Connection getConnection() throws SQLException {
        TransactionImpl tx = TxManager.current();
        if (tx == null) return pool.reserve();
        Enlisted enlisted = (Enlisted) tx.getResource(this);
        if (enlisted == null) {
            enlisted = new Enlisted(pool.reserve(), pool.getName());
            try {
                enlisted.connection.setAutoCommit(false);
                tx.enlist(this, enlisted);
            } catch (SQLException | RollbackException e) {
                enlisted.connection.close();
                throw new SQLException("Cannot enlist a connection of pool " + pool.getName() + ": " + e.getMessage(), e);
            }
        }
        // JDBC has a connection in a distributed transaction refuse commit, rollback and
        // setAutoCommit(true); this handle passes them on, which ends the enlisted work early.
        return ConnectionPool.handle(enlisted.connection, "The connection is closed", () -> {});
    }

    /** A pool connection in a transaction, given back when it ends. */
    private static final class Enlisted implements TransactionImpl.Resource {
        final Connection connection;
        final String name;

        Enlisted(Connection connection, String name) {
            this.connection = connection;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void commit() throws SQLException {
            try {
                connection.commit();
            } finally {
                connection.close();
            }
        }

        public void rollback() throws SQLException {
            try {
                connection.rollback();
            } finally {
                connection.close();
            }
        }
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
