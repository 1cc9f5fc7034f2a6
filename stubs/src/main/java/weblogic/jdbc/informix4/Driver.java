// Stand-in for the absent server's Informix driver: hands on to H2 (see weblogic.jdbc.StandInDriver).
// H2 has no Informix mode; DB2 mode runs the examples' SQL. The Informix type BYTE is declared as
// a BLOB domain when a connection opens.
package weblogic.jdbc.informix4;

import java.io.File;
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
        super("jdbc:weblogic:informix4", "weblogic.jdbc.informix4.url",
            "jdbc:h2:" + new File(System.getProperty("java.io.tmpdir"), "weblogic-jdbc/informix4").getAbsolutePath(),
            "DB2", "create domain if not exists byte as blob");
    }
}
