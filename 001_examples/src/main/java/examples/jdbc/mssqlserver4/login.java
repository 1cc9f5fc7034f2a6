package examples.jdbc.mssqlserver4;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

// This example shows how to try various connection methods
// with the jdbc-MS SQL Server 4.x driver.

public class login
{
  /**
   * Each method closes its connection in its own finally block before the next method starts, so
   * the three attempts never share one open connection.
   */
  public static void main (String args[])
  {
    Connection conn = null;

    // Method 1:  DriverManager.  The driver class is loaded and
    // DriverManager picks the driver that accepts the URL.
    try
    {
      Class.forName("weblogic.jdbc.mssqlserver4.Driver").newInstance();
      conn = DriverManager.getConnection ("jdbc:weblogic:mssqlserver4:myHost:1433", "sa", "secret");
    }
    catch (Exception E) {
      System.out.println("Exception was thrown: " + E.getMessage());
    }
    finally
    {
      try {
        if (conn != null) conn.close();
      }
      catch (SQLException se) {
        System.out.println ("SQLException was thrown: " + se.getMessage());
      }
    }
    // This line runs even when the attempt above threw, because the catch only prints, so the
    // message does not prove the login worked.
    System.out.println("Logged in successfully using Method 1.");

    // Method 2: Driver Instance.  You instantiate the driver
    // yourself, and then use that driver instance's
    // connect() to get a connection. This lets you choose
    // which driver to use when there is more than one
    // Driver in use.
    Properties props = new Properties();
    props.put("user", "sa");
    props.put("password", "secret");
    props.put("db", "pubs");
    props.put("server", "myHost:1433");
    props.put("appname", "MyApplication");
    props.put("hostname", "myhostName");

    try
    {
      Driver driver = (Driver) Class.forName("weblogic.jdbc.mssqlserver4.Driver").newInstance();
      // The URL carries no host here; the server, database and client names all come from the
      // Properties keys set above.
      conn = driver.connect("jdbc:weblogic:mssqlserver4", props);
    }
    catch (Exception E) {
      System.out.println("Exception was thrown: " + E.getMessage());
    }
    finally
    {
      try {
        // conn still holds the Method 1 object if connect threw, so this may close an already
        // closed connection a second time.
        if (conn != null) conn.close();
      }
      catch (SQLException se) {
        System.out.println ("SQLException was thrown: " + se.getMessage());
      }
    }
    System.out.println("Logged in successfully using Method 2.");

    // Method 3: DriverManager.  The database, user and
    // password are included in the URL instead of a
    // Properties object.
    try
    {
      // Database, user and password follow the "?" as semicolon-separated name=value pairs, in
      // place of a Properties object.
      conn = DriverManager.getConnection ("jdbc:weblogic:mssqlserver4:myHost:1433?db=pubs;user=sa;password=secret");
    }
    catch (Exception E) {
      System.out.println("Exception was thrown: " + E.getMessage());
    }
    finally
    {
      try {
        if (conn != null) conn.close();
      }
      catch (SQLException se) {
        System.out.println ("SQLException was thrown: " + se.getMessage());
      }
    }
    System.out.println("Logged in successfully using Method 3.");
  }
}
