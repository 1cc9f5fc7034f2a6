/*
 * Runs the JDBC example programs' main methods and compares what they print. For the informix4 and
 * mssqlserver4 examples, system properties point the drivers at H2 databases in a per-test
 * temporary directory. run chains several programs in one call, so later programs see the tables
 * made by earlier ones, and it returns their combined output with carriage returns removed. The
 * properties are cleared after each test so no test inherits another's database URL.
 */
package examples.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JdbcExamplesTest {
    /**
     * JUnit makes a new directory for each test, so each test's H2 files start empty.
     */
    @TempDir
    Path dir;

    interface Main {
        void run(String[] args) throws Exception;
    }

    @AfterEach
    void clearSettings() {
        System.clearProperty("weblogic.jdbc.informix4.url");
        System.clearProperty("weblogic.jdbc.mssqlserver4.url");
    }

    /**
     * Each program gets an empty argument array and they run in the order given. Removing \r lets
     * the expected strings use \n alone.
     */
    private static String run(Main... programs) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            for (Main m : programs) {
                m.run(new String[0]);
            }
        } finally {
            System.setOut(out);
        }
        return buf.toString().replace("\r", "");
    }

    @Test
    void informixProgramsShareTheirTableAcrossRuns() throws Exception {
        System.setProperty("weblogic.jdbc.informix4.url", "jdbc:h2:" + dir.resolve("ifx"));
        // All four programs run against the same H2 file, so the table that simplesql creates is
        // the one records and simpleselect then read.
        String out = run(examples.jdbc.informix4.login::main, examples.jdbc.informix4.simplesql::main,
            examples.jdbc.informix4.records::main, examples.jdbc.informix4.simpleselect::main);
        assertTrue(out.startsWith("Logged in successfully with style #1.\nLogged in successfully with style #2.\n"
            + "Table empdemo created.\nNumber of rows inserted = 1\nNumber of rows deleted = 1\n"
            + "Inserting 100 records...\nUpdating 100 records...\n0 - Person 0 - 0.0\n"), out);
        // Person 99 with 198.0 follows the same pattern as Person 0 with 0.0: after the update
        // each value is twice the id.
        assertTrue(out.contains("\n99 - Person 99 - 198.0\nNumber of Columns: 3\n"), out);
    }

    @Test
    void informixUnicodeStreamRoundTrip() throws Exception {
        System.setProperty("weblogic.jdbc.informix4.url", "jdbc:h2:" + dir.resolve("ifx"));
        assertEquals("Ox93  \nOxE1  \nOx68  \nOxB0  \nOx89  \nOx7F  \n",
            run(examples.jdbc.informix4.PreparedStatementUnicode::main));
    }

    @Test
    void informixRefusesAWrongPassword() throws Exception {
        System.setProperty("weblogic.jdbc.informix4.url", "jdbc:h2:" + dir.resolve("ifx"));
        String out = run(examples.jdbc.informix4.login::main);
        // Before checking the refusal, this confirms that a normal login printed no exception.
        assertFalse(out.contains("Exception"), out);
        Properties p = new Properties();
        p.put("user", "informix");
        p.put("password", "wrong");
        // The driver's own connect method is called with a wrong password and must throw, rather
        // than return null.
        assertThrows(SQLException.class, () -> new weblogic.jdbc.informix4.Driver().connect("jdbc:weblogic:informix4", p));
    }

    @Test
    void mssqlRecordsInATemporaryTable() throws Exception {
        // No mssqlserver4 URL property is set here, so these programs run with the driver's
        // default settings.
        String out = run(examples.jdbc.mssqlserver4.simplesql::main, examples.jdbc.mssqlserver4.records::main);
        assertTrue(out.startsWith("Table empdemo created.\nNumber of rows inserted = 1\nNumber of rows deleted = 1\n"
            + "Inserting 10 records...\nUpdating 10 records...\n0, Person 0                      , 0\n"), out);
        // The last record, Person 9, shows 18, so it follows the same twice-the-id pattern with 10
        // rows.
        assertTrue(out.endsWith("\n9, Person 9                      , 18\n"), out);
    }

    @Test
    void mssqlLogsInThreeWays() throws Exception {
        System.setProperty("weblogic.jdbc.mssqlserver4.url", "jdbc:h2:" + dir.resolve("ms"));
        assertEquals("Logged in successfully using Method 1.\nLogged in successfully using Method 2.\n"
            + "Logged in successfully using Method 3.\n", run(examples.jdbc.mssqlserver4.login::main));
        String url = "jdbc:weblogic:mssqlserver4:myHost:1433?db=pubs;user=sa;password=";
        // The same URL that Method 1 would use, but with the password "wrong" appended to the
        // empty one, fails to connect.
        assertThrows(SQLException.class, () -> DriverManager.getConnection(url + "wrong"));
    }

    @Test
    void mssqlNestedFunctionEscapeRuns() throws Exception {
        String out = run(examples.jdbc.mssqlserver4.exsql::main);
        // (?s) lets .* cross newlines. The day name is matched by a pattern, while the fixed date
        // and time are compared exactly. The braces are escaped because { is special in a regex.
        assertTrue(out.matches("(?s).*\nGot:\n [A-Z][a-z]+day\n 1997-05-24\n 10:30:29\n 1997-05-24 10:30:29.123\n"
            + " \\{string data with \\{ or } will not be altered\n"), out);
    }

    @Test
    void oracleBatchUpdate() throws Exception {
        assertEquals("\nCreating table ...\nTable created.\nJOE 20 35\nBob 30 44\nEd 34 22\n\nDropping table...\nTable dropped.\n",
            run(examples.jdbc.oracle.batchUpdate::main));
    }

    @Test
    void driversLeaveOtherUrlsAlone() throws Exception {
        // A JDBC driver returns null for a URL it does not accept, which lets DriverManager try
        // other drivers.
        assertNull(new weblogic.jdbc.oci.Driver().connect("jdbc:weblogic:oracle8:DEMO", new Properties()));
        assertThrows(SQLException.class, () -> DriverManager.getConnection("jdbc:weblogic:sybase:myHost", "sa", "secret"));
    }
}
