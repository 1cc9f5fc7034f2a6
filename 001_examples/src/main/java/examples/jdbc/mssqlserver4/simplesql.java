package examples.jdbc.mssqlserver4;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

// A very basic program that shows how to execute SQL statements.
public class simplesql
{
  public static void main(String args[])
  {
    Connection conn = null;
    Statement stmt = null;

    Properties props = new Properties();
    props.put("user", "sa");
    props.put("password", "secret");
    props.put("server", "myHost:1433");

    try
    {
      Driver driver = (Driver) Class.forName("weblogic.jdbc.mssqlserver4.Driver").newInstance();
      conn = driver.connect("jdbc:weblogic:mssqlserver4", props);

      stmt = conn.createStatement();
      // The temporary "#" table exists only for this connection, so no drop is needed.
      stmt.execute ("create table #empdemo (empid integer, name varchar(30), dept integer)"); // create a demo table

      System.out.println ("Table empdemo created.");

      // The following INSERT won't return any rows.
      // We use executeUpdate() because the statement
      // we are executing is an UPDATE or INSERT
      int queryresult = stmt.executeUpdate ("insert into #empdemo values (0, 'John Smith', 12)");
      System.out.println ("Number of rows inserted = " + queryresult);

      // This deletes the single row inserted above, so the printed count is 1 unless other rows
      // with empid 0 exist.
      queryresult = stmt.executeUpdate ("delete from #empdemo where empid = 0");
      System.out.println ("Number of rows deleted = " + queryresult);
    }
    catch (Exception E) {
      System.out.println("Exception was thrown: " + E.getMessage());
    }
    finally
    {
      try {
        if (stmt != null) stmt.close();
        if (conn != null) conn.close();
      }
      catch (SQLException se) {
        System.out.println ("SQLException was thrown: " + se.getMessage());
      }
    }
  }
}
