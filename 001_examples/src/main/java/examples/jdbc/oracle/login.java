package examples.jdbc.oracle;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

// This example shows a very simple login to the database,
// just to show connectivity is indeed working.
public class login
{
  /**
   * Connects twice: once with the server given as a Property, and once with the server given in
   * the URL.
   */
  public static void main (String args[])
  {
    Connection conn = null;

    // These properties can be used to define
    // the host name, user name, password, etc.
    // for the connection that is being attempted.
    try
    {
      Properties props = new Properties();
      props.put("user", "scott");
      props.put("password", "tiger");
      props.put("server", "DEMO");
      Driver driver = (Driver) Class.forName("weblogic.jdbc.oci.Driver").newInstance();

      // The first connect style passes in the full URL
      // as well as the property object.  This will 
      // create a Connection object for us.
      conn = driver.connect("jdbc:weblogic:oracle", props);
      // The first connection is closed here because conn is reassigned next; only the second one
      // is closed in the finally block.
      conn.close();
      System.out.println ("Logged in successfully with style #1.");

      // This connection style shows an alternate
      // style for connecting to the database.
      // Here the Properties object does not include
      // the server (DEMO).
      Properties props2 = new Properties();
      props2.put("user", "scott");
      props2.put("password", "tiger");
      // The server name is appended to the URL, so props2 needs only user and password.
      conn = driver.connect("jdbc:weblogic:oracle:DEMO", props2);
      System.out.println ("Logged in successfully with style #2.");
    }
    catch (Exception E) {
      System.out.println("Exception was thrown: " + E.getMessage());
    }
    finally
    {
      try {
        // Remember to close any connections
        // that were opened.
        if (conn != null) conn.close();
      } 
      catch (SQLException se) {
        System.out.println ("SQLException was thrown: " + se.getMessage());
      }
    }
  }
}
