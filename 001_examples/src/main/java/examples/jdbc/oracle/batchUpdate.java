/*
 * Creates a table on an Oracle connection, inserts three rows in one JDBC batch, prints them and
 * drops the table again. A single Statement carries the create, the batch, the query and the drop
 * in turn. The finally block closes that statement, the result set and the connection.
 */
package examples.jdbc.oracle;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class batchUpdate
{
  public static void main(String args[])
  {
    Connection conn = null;
    Statement stmt = null;
    ResultSet rs = null;

    try
    {
      Class.forName("weblogic.jdbc.oci.Driver").newInstance();
      conn = DriverManager.getConnection("jdbc:weblogic:oracle:myServer", "USERNAME", "PASSWORD");
      // create table
      try
      {
        stmt = conn.createStatement();
        // create table just for demonstration
        System.out.println("\nCreating table ...");
        stmt.execute ("create table batchTest (id VARCHAR(10), col2 NUMBER, col3 NUMBER)");
      }
      catch (Exception E) 
      {
        // A failed create is taken to mean the table is still there from an earlier run, such as
        // one that stopped before the final drop. If the drop or the second create fails as well,
        // that exception reaches the outer catch.
        System.out.println("Exception: " + E);
        System.out.println("Table already exists. Dropping it and re-creating...");
        stmt.execute("drop table batchTest");
        stmt.execute ("create table batchTest (id VARCHAR(10), col2 NUMBER, col3 NUMBER)");
      }
      System.out.println("Table created.");

      // batch insert the three rows
      stmt.addBatch("INSERT INTO batchTest VALUES ('JOE', 20,35)");
      stmt.addBatch("INSERT INTO batchTest VALUES ('Bob', 30,44)");
      stmt.addBatch("INSERT INTO batchTest VALUES ('Ed',  34,22)");
      try 
      {
        // A batch failure is only printed. The query below still runs and shows whichever inserts
        // took effect.
        stmt.executeBatch();
      }
      catch (Exception e) 
      {
        System.out.println("Exception while executing batch:\n " + e);
      }

      // execute query and print the results
      stmt.execute("SELECT * FROM batchTest");
      rs = stmt.getResultSet();
      while (rs.next())
        System.out.println(rs.getString("id") + " " + rs.getInt("col2") + " " + rs.getInt("col3"));

      // drop the table
      System.out.println("\nDropping table...");
      // Dropping the table means the next run's create succeeds without going through the
      // drop-and-retry path.
      stmt.execute("drop table batchTest");
      System.out.println("Table dropped.");
    }
    catch (Exception E) 
    {
      System.out.println("Exception was thrown: " + E.getMessage());
    }
    finally
    {
      try 
      {
        if ( stmt != null ) stmt.close();
        if ( rs != null ) rs.close();
        if ( conn != null) conn.close();
      }
      catch ( SQLException se ) 
      {
        System.out.println("SQLException was thrown: " + se.getMessage());
      }
    }
  }
}
