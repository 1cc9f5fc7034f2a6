// Stand-in for the absent server's EJB container: the persistence manager of beans with container-managed
// persistence in a relational database. It takes connections from the data source bound in JNDI under the
// name the bean's deployment gives (data-source-name), and helps the generated SQL code bind and release.
package weblogic.ejb20.cmp11.rdbms;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ejb.EJBException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import weblogic.ejb20.persistence.spi.PersistenceManager;

public class PersistenceManagerImpl implements PersistenceManager {
    private final String dataSourceName;
    private volatile DataSource dataSource;

    public PersistenceManagerImpl(String dataSourceName) {
        this.dataSourceName = dataSourceName;
    }

    public Connection getConnection() throws NamingException, SQLException {
        if (dataSource == null) dataSource = (DataSource) new InitialContext().lookup(dataSourceName);
        return dataSource.getConnection();
    }

    /** Binds SQL NULL at index when value is null and says so; false leaves the binding to the caller. */
    public boolean setParamNull(PreparedStatement ps, int index, Object value, String columnName) throws SQLException {
        if (value != null) return false;
        ps.setObject(index, null);
        return true;
    }

    /** Closes the result set and statement and gives the connection back; each may be null. */
    public void releaseResources(Connection connection, PreparedStatement ps, ResultSet rs) {
        try {
            if (rs != null) rs.close();
            if (ps != null) ps.close();
            releaseConnection(connection);
        } catch (SQLException e) {
            throw new EJBException(e);
        }
    }

    public void releaseConnection(Connection connection) throws SQLException {
        if (connection != null) connection.close();
    }
}
