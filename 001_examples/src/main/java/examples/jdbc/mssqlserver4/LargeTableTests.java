/*
 * Runs a fixed sequence of steps over one connection against a table named largeTable. It creates
 * the table, inserts kNumberOfRows rows split between plain Statement inserts and a
 * PreparedStatement, reads them back in number order and checks each one, looks each one up
 * through a stored procedure's output parameter, and then drops the table and the procedure. Each
 * step has its own try block, so a failed step is printed and the next step still runs. The
 * counter i is shared by the two insert steps, which lets the second loop continue where the first
 * stopped. A Timer started at each step prints the elapsed milliseconds.
 */
package examples.jdbc.mssqlserver4;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class LargeTableTests {
        
    static String url = "jdbc:weblogic:mssqlserver4";
    static String driverName = "weblogic.jdbc.mssqlserver4.Driver";
    

    /**
     * Total rows inserted and later checked. With 300, the Statement loop writes rows 1 to 150
     * (kNumberOfRows/2) and the PreparedStatement loop writes rows 151 to 300; integer division
     * gives the second loop the extra row when the total is odd.
     */
    static int kNumberOfRows = 300;

    
    /**
     * Consumes every pending result of stmt. It loops while getMoreResults reports another result
     * set, and once that returns false it continues only while getUpdateCount is not -1, because
     * false together with -1 means nothing is left. main calls it after each procedure execute and
     * before reading output parameters.
     */
    static void dumpResults(Statement stmt) throws SQLException {
	boolean more = true;
	while (more) {
	    ResultSet rs = stmt.getResultSet();
	    
	    // Now, check if there are any other results...
	    more = stmt.getMoreResults();
	    if (!more) {
		// .. if not, maybe there are 'update counts'
		int updateCount = stmt.getUpdateCount();
		more = (updateCount != -1);
	    }
	}
    }


    public static void main (String args[]) {
	Connection conn = null;
	Statement stmt = null;
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	CallableStatement cstmt = null;

	Properties prop = new Properties();

	prop.put ("user", "sa");
        prop.put ("password", "secret"); 

        prop.put ("server", "myHost:1433" );    
	
        
        try {
	    System.out.println("\n\nLarge table tests...\n");
	  
            // Loads the driver class by name and calls connect on that instance directly, without
            // DriverManager; prop carries the login and server settings.
            Driver d = (Driver)(Class.forName(driverName).newInstance());
	    conn = d.connect(url,prop); 
	    System.out.println("Connected to " + url + " as " + conn + "\n");


	    // Try to create largeTable...
	    String createTable = "create table largeTable(" +
		"number int," +
		"string varchar(255)" +
		")";


	    // A failure here, for example because largeTable already exists, is only printed, and the
	    // later steps still run against whatever table is there.
	    try {
		System.out.println("Creating largeTable table:\n\n" + createTable + "\n");
		stmt = conn.createStatement();
		stmt.execute(createTable);
		System.out.println("Created table.\n");
		stmt.close();
	    } catch (SQLException e) {
		System.out.println("The table could not be created because " + e);
	    }



	    // Now insert rows with regular statement...
	    int i = 1;

	    try {

		System.out.println("Inserting rows in the table using a Statement object.");
		Timer timer = new Timer("Inserted in ");
		
		stmt = conn.createStatement();
		// After this loop i is kNumberOfRows/2 + 1, and the PreparedStatement loop starts from
		// that value. If an insert throws, i is not incremented, so the next loop starts again at
		// the row that failed.
		for (; i <= kNumberOfRows/2; i++) {
		    // Each row stores i both as the int column and as its decimal text, e.g. (37,'37');
		    // the select step later checks that the two agree.
		    String insert = "insert into largeTable values(" + i + "," + "'" + 
		    String.valueOf(i) + "')";
		    int updateCount = stmt.executeUpdate(insert);
		    // Throwing here ends the rest of this loop; the catch below only prints the exception.
		    if (updateCount !=1) {
			throw new SQLException("One row should have been added. Count was " + 
					       updateCount +  " instead of 1.");
		    }

		    if (i % 20 == 0) {
			System.out.println("  added " +  i + " rows...");
		    }
		}

		stmt.close();
		System.out.println("\n" + timer + "\n");

	    } catch (SQLException e) {
		System.out.println("Failed while inserting rows because " + e);
	    }



	    // Now insert rows with prepared statement...
	    try {

		System.out.println("Inserting entries in the table using a PreparedStatement.\n");
		Timer timer = new Timer("Inserted in ");
		
		// One prepared insert is reused for every row; only its two parameters change on each
		// iteration.
		pstmt = conn.prepareStatement("insert into largeTable values(?,?)");

		for (; i <= kNumberOfRows; i++) {

		    pstmt.setInt(1, i);
		    pstmt.setString(2, String.valueOf(i));

		    int updateCount = pstmt.executeUpdate();
		    if (updateCount !=1) {
			throw new SQLException("One row should have been added. Count was " + 
					       updateCount + " instead of 1.");
		    }

		    if (i % 20 == 0) {
			System.out.println("  added " + i + " rows.");
		    }
		}
		
		System.out.println("\n" + timer + "\n");
		pstmt.close();

	    } catch (SQLException e) {
		System.out.println("Failed while inserting rows because " + e);
	    }



	
	    // count number of rows in table...
	    try {

		System.out.println("Selecting all rows from table using a Statement.\n");
		Timer timer = new Timer("Selected in ");
		
		stmt = conn.createStatement();
		// When every insert succeeded, order by number puts the row whose number is k at position
		// k, and the check below depends on that.
		rs = stmt.executeQuery("select number,string from largeTable order by number");

		i = 1;
		// The i <= kNumberOfRows guard stops reading after the expected count even if more rows
		// come back.
		while (rs.next() && i <= kNumberOfRows) { 
			int n = rs.getInt(1);
			// trim removes padding before parseInt. A non-numeric string throws
			// NumberFormatException, which only the outer catch of Exception handles, and that
			// skips all later steps.
			String s = rs.getString(2).trim();
			
			if (n != i || Integer.parseInt(s) != i) {
			    throw new SQLException("Expecting " + i + 
					", but got " + n + " " + s);
			}
			if (i % 20 == 0 || i == kNumberOfRows) {
			    System.out.println("  selected " + i + " rows.");
			}
		    i++;
		}

		// Verify that kNumberOfRows were selected...
		if (i < kNumberOfRows + 1) {
		    System.out.println("Only " + (i-1) + " rows where selected. Expected " 
				   + kNumberOfRows + ".");
		}
		stmt.close();
		System.out.println("\n" + timer + "\n");

	    } catch (SQLException e) {
		System.out.println("Failed while selecting rows because " + e);
	    }



	    // Now try selecting rows using a stored procedure...
	    try {
		stmt = conn.createStatement();
		// The procedure returns through @parm1 the number of the row whose string equals @parm2.
		// If the procedure already exists, this create throws and the whole lookup step is
		// skipped.
		stmt.execute("create procedure largeTableProcedure(@parm1 integer output, @parm2 varchar(255)) as select @parm1 = number from largeTable where string = @parm2");
		stmt.close();
		System.out.println("Created stored procedure.\n");

		System.out.println("Selecting rows from table using CallableStatement.\n");
		Timer timer = new Timer("Selected in ");

		cstmt = conn.prepareCall("{call largeTableProcedure(?,?)}"); 

		// Only parameter 1 is registered as output, and only once; parameter 2 is set on each call
		// as the lookup string.
		cstmt.registerOutParameter(1, java.sql.Types.INTEGER);

		for (i = 1; i <= kNumberOfRows; i++) {
		    cstmt.setString(2, String.valueOf(i));
		    cstmt.execute();

		    // Results are consumed before getInt(1) reads the output parameter.
		    dumpResults(cstmt);
		    int result = cstmt.getInt(1);
		    if (result != i) {
			throw new SQLException("Expecting " + i + 
				       " got " + result + " instead.");
		    }

		    if (i % 20 == 0 || i == kNumberOfRows) {
			System.out.println("  selected " + i + " rows.");
		    }
		}
		
		System.out.println("\n" + timer + "\n");
		cstmt.close();
		

	    } catch (SQLException e) {
		System.out.println("Failed while selecting rows because " + e);
	    }




	    // Cleanup:
	    try {
		// The table is dropped first. Both drops share this try, so if the table drop throws, the
		// procedure drop does not run.
		String dropTable = "drop table largeTable";
		stmt = conn.createStatement();
		stmt.execute(dropTable);

		dropTable = "drop procedure largeTableProcedure";
		stmt.execute(dropTable);
		stmt.close();
		System.out.println("largeTable was dropped.\n");

	    } catch (SQLException e) {
		System.out.println("SQL exception raised: " + e );
	    }


        } // big try with all that we want to do
        
        
	catch (Exception e ) {
	    System.out.println("An exception was raised " + e);
	}
	catch (java.lang.UnknownError e) {
	    System.out.println("An exception was raised " + e + "\n");
	    e.printStackTrace();
	}
	finally {
            try {
                // conn is still null here only when loading the driver or connecting failed.
                if (conn != null){
                    conn.close();
                } 
            } catch (SQLException e) {
		System.out.println("SQLException during conn.close(): " + e.getMessage());
            }
	    // ...also closes any stmt and rs associated with this connection...
	}
	
	System.out.println("\n\n(Press Enter to quit)");
        try {
            // Blocks until a byte arrives on standard input so the console stays open; an
            // IOException is ignored.
            System.in.read();
        }
        catch(IOException ie) {
        }
    }


}
