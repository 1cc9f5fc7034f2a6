// Stand-in for the absent server's Oracle driver: hands on to H2 in Oracle mode (see
// weblogic.jdbc.StandInDriver). By default every connection gets its own in-memory database: the
// examples keep no tables between runs and log in as different users.
package weblogic.jdbc.oci;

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
        super("jdbc:weblogic:oracle", "weblogic.jdbc.oci.url", "jdbc:h2:mem:", "Oracle", null);
    }
}
