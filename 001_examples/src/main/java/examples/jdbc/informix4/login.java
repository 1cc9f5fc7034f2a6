/*
 * Opens two connections with the same driver to show two ways of naming the target. The first puts
 * server, port and database in the properties. The second encodes them in the URL as
 * database@host:port and passes only user and password.
 */
package examples.jdbc.informix4;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

public class login {

  public static void main(String args[]) {
    Connection con = null;
    Connection conURL = null;
    try {
      // setup connection parameters 
      Properties props = new Properties();
      props.put("user", "informix");
      props.put("password", "secret");
      props.put("server", "myDBHost");
      props.put("port", "1493");
      props.put("db", "myDB");
      
      // initialize the driver
      Driver driver = (Driver) Class.forName("weblogic.jdbc.informix4.Driver").newInstance();

      con = driver.connect("jdbc:weblogic:informix4", props);
      System.out.println("Logged in successfully with style #1.");

      // using the url connection style
      props = new Properties();
      props.put("user", "informix");
      props.put("password", "secret");
      // A fresh Properties object is used, so this connection relies on the URL alone for server,
      // port and database.
      conURL = driver.connect(
           "jdbc:weblogic:informix4:myDB@myDBHost:1493", props);

      System.out.println("Logged in successfully with style #2.");

    } catch (Exception e) {
      System.out.println("Exception was thrown: " + e.getMessage());
    } finally {
      try {
        // Each connection is closed on its own check; a null reference means that connection was
        // never opened.
        if (con != null)
          con.close();
        if (conURL != null)
          // close the URL connection 
          conURL.close();
      } catch (SQLException e) {
        System.out.println("SQLException was thrown: " + e.getMessage());
      }
    }
  }
}
