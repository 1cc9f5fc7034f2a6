package examples.jdbc.informix4;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class simplesql {
  
  public static void main(java.lang.String[] args) {
  Connection con = null;
  Statement stmt = null;
  
  try {

    Properties props = new java.util.Properties();
    props.put("user", "informix");
    props.put("password", "secret");
    props.put("server", "myDBHost");
    props.put("port", "1493");
    props.put("db", "myDB");
    // Create a Driver
    Driver d = (Driver) Class.forName("weblogic.jdbc.informix4.Driver").newInstance();
    // Connect to the database server
    con = d.connect("jdbc:weblogic:informix4", props);

    stmt = con.createStatement();
    //remove the table if it already exists.
    try {
      // The drop fails when the table does not exist; that error is ignored so the create below
      // always starts from an empty table.
      stmt.execute("drop table empdemo");
      System.out.println("Table empdemo dropped.");
    } catch(SQLException e) {
    }

    //create the table empdemo
    stmt.execute("create table empdemo (empid integer, name varchar(30), dept float(4))");
    System.out.println("Table empdemo created.");
    
    int id = 0;
    // insert a record into table
    String empInsert = "insert into empdemo values (" + id + ", 'John Smith', 12)";
    int statusInsert = stmt.executeUpdate(empInsert);
    System.out.println("Number of rows inserted = " + statusInsert);

    // delete the inserted record from table.
    String empDelete = "delete from empdemo where empid = " + id;
    // Removes the row just inserted, leaving the table empty for records to fill.
    int statusDelete = stmt.executeUpdate(empDelete);
    System.out.println("Number of rows deleted = " + statusDelete);

    // commit transaction iff in transaction mode
    if (!con.getAutoCommit())
      con.commit();
  } 
  catch(Exception e) {
     System.out.println("Exception was thrown: " + e.getMessage());
  }
  
  finally {
    try {
      // ALWAYS remember to close the connection
      if (stmt != null)
        stmt.close();
      if (con != null)
        con.close();
    } 
    catch (SQLException e) {
      System.out.println("SQLException was thrown: " + e.getMessage());
    }
  }
  }
}
