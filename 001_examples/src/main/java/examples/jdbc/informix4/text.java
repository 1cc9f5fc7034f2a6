/*
 * Recreates a table with a single TEXT column and inserts the lowercase alphabet through an ASCII
 * stream parameter. It then selects the value back and prints it as a string. The drop runs first
 * and its failure is ignored, so each run starts with an empty table that ends up holding exactly
 * the one inserted row.
 */
package examples.jdbc.informix4;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class text {
  public static void main(java.lang.String[] args) {
    Connection con            = null;
    ResultSet res             = null;
    Statement stmt            = null;
    PreparedStatement p       = null;
    
    try {
      Properties props = new Properties();
      props.put("user", "informix");
      props.put("password", "secret");
      props.put("server", "myDBHost");
      props.put("port", "1493");
      props.put("db", "myDB");
    
      Driver d = (Driver) Class.forName("weblogic.jdbc.informix4.Driver").newInstance();
      con = d.connect("jdbc:weblogic:informix4", props);

      stmt = con.createStatement();
      
      // just to remove it from before so we can test many times
      try {
        stmt.execute("drop table texttest");
      } catch (SQLException e) {} 
      
      stmt.execute("create table texttest (foo text)");
      
      // create a preparedstatement to insert object
      p = con.prepareStatement("insert into texttest(foo) values (?)");
   
      String tmpStr = new String("abcdefghijklmnopqrstuvwxyz");
      
      // The length passed is the string's character count, 26. This equals the byte count only
      // because every character here is ASCII.
      p.setAsciiStream(1, new ByteArrayInputStream( tmpStr.getBytes()) , tmpStr.length()); 
      p.executeUpdate();

      System.out.println("Inserted text into a row");

      // retrieve the the data from the db 
      res = stmt.executeQuery("select foo from texttest");
      // The insert made the only row, so the first row holds it; the boolean that next returns is
      // not checked.
      res.next(); // first row in DB
    
      System.out.println("Retrieved text from a row");
      System.out.println(res.getString(1));

    } catch(Exception e) {
      System.out.println("Caught Exception: " + e.getMessage());
    } finally {

      try {
	// Objects are closed in reverse order of creation: result set, statements, then the
	// connection.
	if (res != null)
	  res.close();
	if (p != null)
	  p.close();
	if (stmt != null)
	  stmt.close();
        if (con != null)
          con.close();
      } catch(SQLException e) {
        System.out.println("SQLException was thrown: " + e.getMessage());
      }
    }
  }
}
