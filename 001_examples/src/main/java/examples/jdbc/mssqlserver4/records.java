/*
 * Creates a SQL Server temporary table, inserts ten rows through one reused PreparedStatement,
 * updates them through a second one, then prints every row. The statements, result set and
 * connection are declared before the try so the finally block can close whichever were opened. Any
 * exception ends the run with a printed message.
 */
package examples.jdbc.mssqlserver4;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

// This example shows how to insert and update records in a table.
public class records
{
  public static void main (String args[])
  {
    Connection conn = null;
    Statement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try
    {
      Properties props = new Properties();
      props.put("user", "sa");
      props.put("password", "secret");
      props.put("server", "myHOST:1433");
      Driver driver = (Driver) Class.forName("weblogic.jdbc.mssqlserver4.Driver").newInstance();
      conn = driver.connect("jdbc:weblogic:mssqlserver4", props);

      stmt = conn.createStatement();
      // The # prefix makes a SQL Server temporary table that belongs to this connection. It goes
      // away when conn closes, so a rerun does not collide with the table from an earlier run.
      stmt.execute ("create table #empdemo(empid int, name char(30), dept int)");

      // Note that there are no commits here. The default setting
      // for a connection is that every statement is committed
      // automatically.
      System.out.println ("Inserting 10 records...");
      pstmt = conn.prepareStatement ("insert into #empdemo(empid, name, dept) values (?, ?, ?)");
      for (int i = 0; i < 10; i++) {
	pstmt.setInt (1, i);  // set the first parameter to i
        pstmt.setString (2, "Person " + i);
	pstmt.setInt (3, i);
	pstmt.execute();
      }
      pstmt.close();

      System.out.println ("Updating 10 records...");
      // Each execution adds i to dept for the row whose empid is i, so a row's dept goes from i to
      // 2i; for empid 4, dept becomes 8. Values of i from 10 upward match no row.
      pstmt = conn.prepareStatement ("update #empdemo set dept = dept + ? where empid = ?");
      for (int i = 0; i < 100; i++) {
	pstmt.setInt (1, i);
	pstmt.setInt (2, i);
	pstmt.execute();
      }

      rs = stmt.executeQuery ("select * from #empdemo");
      while (rs.next())
	System.out.println (rs.getInt(1) + ", " + rs.getString(2) + ", " + rs.getInt(3));
    }
    catch (Exception E) {
      System.out.println("Exception was thrown: " + E.getMessage());
    }
    finally
    {
      try {
        if (stmt != null) stmt.close();
        if (pstmt != null) pstmt.close();
        if (conn != null) conn.close();
      }
      catch (SQLException se) {
        System.out.println ("SQLException was thrown: " + se.getMessage());
      }
    }
  }
}
