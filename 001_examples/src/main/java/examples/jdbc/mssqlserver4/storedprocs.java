package examples.jdbc.mssqlserver4;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Properties;

// This sample shows how to work with
// stored procedures.
public class storedprocs
{
  public static void main (String args[])
  {
    Connection conn = null;
    Statement stmt = null;
    CallableStatement pstmt = null;
    ResultSet rs = null;

    Properties props = new Properties();
    props.put("user", "sa");
    props.put("password", "secret");
    props.put("server", "myHOST:1433");

    try
    {
      Driver driver = (Driver) Class.forName("weblogic.jdbc.mssqlserver4.Driver").newInstance();
      conn = driver.connect("jdbc:weblogic:mssqlserver4", props);

      // Remove any procedures that we are going to add,
      // in case they are left over from an earlier run.
      // Failures here are ignored.
      stmt = conn.createStatement();
      try {
       stmt.execute ("drop procedure proc_squareInt");
      } catch (SQLException e) {}
      try {
       stmt.execute ("drop procedure func_squareInt");
      } catch (SQLException e) {}
      try {
       stmt.execute ("drop procedure proc_getResults");
      } catch (SQLException e) {}
      stmt.close();




      // The first example is a stored procedure that
      // takes 1 input parameter and 1 output parameter.
      // Going into the procedure, the input parameter
      // will have some value. The procedure then computes
      // the value on the output parameter based on the
      // value of the input parameter.
      stmt = conn.createStatement();
      // The output parameter receives the square of the input, for example 7 gives 49.
      stmt.execute ("create procedure proc_squareInt" +
                    " (@field1 int," +
                    " @field2 int output) as begin" +
                    " select @field2 = @field1 * @field1 end");
      stmt.close();

      // Next, we use the Connection's prepareCall()
      // to "call" the procedure that was just created.
      // We use "{" and "}" around the name of the stored procedure
      // to tell the driver that this is a stored procedure.
      // The first question mark in the parethesis represents
      // the first parameter of the stored procedure. The second
      // questionmark represents the second parameter.
      // We use 1, 2, 3, etc. to represent params.
      pstmt = conn.prepareCall ("{call proc_squareInt(?, ?)}");

      // This is how you register the type of the param
      // that is going to be output by the stored procedure.
      // The 2 is the same as "2" above and represents the
      // second parameter. The second param is the field type.
      // See the java.sql.Types class for existing types.
      pstmt.registerOutParameter (2, Types.INTEGER);  // notice the "2"

      // Now, we set up a simple for loop to take the value
      // of i, and square it.
      for (int i = 0; i < 100; i++) {
	pstmt.setInt (1, i);  // set the input parameter

	// The input changes on each pass while the prepared call and the output registration stay the
	// same.
	pstmt.execute();

        // Now that the call has been executed, we can get the
        // value of the output parameters by using getXXX with
        // the appropriate index.
	System.out.println (i + " " + pstmt.getInt (2));  // get the output param
      }
      pstmt.close();



      // The second procedure is an example of how
      // stored procedures can return a value.
      // The "return" is how you set the field for the return
      // value.
      stmt = conn.createStatement();
      stmt.execute ("create procedure func_squareInt" +
                    " (@field1 int) as begin" +
                    " return @field1 * @field1 end");
      stmt.close();

      // Here, the only difference is the addition of the
      // "{? = ...}". The ? is used to represent the return
      // value from the function. In general, the return value
      // of a function is considered to be the first parameter
      // as far as JDBC is concerned.
      pstmt = conn.prepareCall ("{? = call func_squareInt(?)}");
      pstmt.registerOutParameter (1, Types.INTEGER);

      for (int i = 0; i < 100; i++)
      {
	pstmt.setInt (2, i);  // set the input param

	pstmt.execute();
	System.out.println (i + " " + pstmt.getInt (1));
      }
      pstmt.close();

      // This procedure returns multiple result sets.
      stmt = conn.createStatement();
      // The two selects make the call return two result sets in turn.
      stmt.execute ("create procedure proc_getResults as begin" +
                    " select name from sysusers \n" +
                    "select gid from sysusers end");
      stmt.close();

      pstmt = conn.prepareCall ("{call proc_getResults()}");

      // The multiple result sets are returned by using
      // getMoreResults() on the prepared statement.

      boolean moreResults = pstmt.execute();

      while (moreResults) {
	rs = pstmt.getResultSet();

	while (rs.next())
	  System.out.println ("Value: " + rs.getString(1));
       
	rs.close();
	// getMoreResults() closes the current result set and moves to the next one; it returns false
	// once no result sets remain.
	moreResults = pstmt.getMoreResults();
      }
    }
    catch (Exception E) {
      System.out.println("Exception was thrown: " + E.getMessage());
    }
    finally
    {
      try {
        // Only the last CallableStatement is closed here; earlier ones were closed before pstmt
        // was reassigned.
        if (pstmt != null) pstmt.close();
        if (stmt != null) stmt.close();
        if (conn != null) conn.close();
      }
      catch (SQLException se) {
        System.out.println ("SQLException was thrown: " + se.getMessage());
      }
    }
  }
}
