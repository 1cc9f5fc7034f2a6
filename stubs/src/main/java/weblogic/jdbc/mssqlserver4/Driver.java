// Stand-in for the absent server's SQL Server driver: hands on to H2 in MSSQLServer mode (see
// weblogic.jdbc.StandInDriver). By default every connection gets its own in-memory database, so
// the examples' "#" tables last as long as their connection, as temporary tables do.
package weblogic.jdbc.mssqlserver4;

import java.sql.DriverManager;
import java.sql.SQLException;
import weblogic.jdbc.StandInDriver;

public class Driver extends StandInDriver {
    static {
        try {
            DriverManager.registerDriver(new Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Driver() {
        super("jdbc:weblogic:mssqlserver4", "weblogic.jdbc.mssqlserver4.url", "jdbc:h2:mem:", "MSSQLServer", null);
    }
}
