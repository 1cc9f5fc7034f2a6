/*
 * Fills empdemo with 100 rows through one reused prepared statement, rebinding the parameters on
 * each pass, then updates each row with a second statement. For row i the insert sets empid and
 * dept to i, and the update adds i to dept, so dept ends at 2i. For example, empid 7 ends with
 * dept 14.
 */
package examples.jdbc.informix4;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Properties;

public class records
{
  public static void main(String args[])
  {
    Connection con = null;
    PreparedStatement pstmt = null, pstmt2 = null;
    
    try {
      Properties props = new Properties();
      props.put("user", "informix");
      props.put("password", "secret");
      props.put("server", "myDBHost");
      props.put("port", "1493");
      props.put("db", "myDB");
    
      Driver d = (Driver) Class.forName("weblogic.jdbc.informix4.Driver").newInstance();
      // connect to the database server...
      con = d.connect("jdbc:weblogic:informix4", props);

      System.out.println("Inserting 100 records...");

      // Create a prepared statement
      pstmt = con.prepareStatement("insert into empdemo(empid, name, dept) values (?, ?, ?)");
      
      // populate the empdemo table
      for (int i = 0; i < 100; i++)
      {
        pstmt.setInt(1, i);
        pstmt.setString(2, "Person " + i);
        pstmt.setInt(3, i);
        pstmt.execute();
      }
      // close the prepared statement
      pstmt.close();

      System.out.println("Updating 100 records...");
      pstmt2 = con.prepareStatement("update empdemo set dept = dept + ? where empid = ?");
      for (int i = 0; i < 100; i++)
      {
        pstmt2.setInt(1, i);
        pstmt2.setInt(2, i);
        pstmt2.execute();
      }

      // commit the work if in transaction mode
      if (!con.getAutoCommit())
	con.commit();
    }
    
    catch(Exception e) {
      System.out.println("Caught Exception: " + e.getMessage());
    }
    finally {
      try {
        // always remember to close the connection
        if (pstmt != null)
	  pstmt.close();
        if (pstmt2 != null)
	  pstmt2.close();
        if (con != null)
          con.close();
      }
      catch (SQLException e) {
        System.out.println("SQLExcepion was thrown: " + e.getMessage());
      }
    }
  }
}
