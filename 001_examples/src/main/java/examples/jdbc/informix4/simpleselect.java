/*
 * Queries every row of empdemo and prints empid, name and dept of each as strings. It then walks
 * the result set's metadata to print, for each column, its name, nullability, precision, scale,
 * display size, and type code and name.
 */
package examples.jdbc.informix4;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class simpleselect {
  
  public static void main(java.lang.String[] args) {
  Connection con = null;
  ResultSet res = null;
  Statement stmt = null;
  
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
    stmt.execute("select * from empdemo");
    res = stmt.getResultSet();
    
    // print method displays contents of the ResultSet only
    while (res.next()) {
      // Columns are fetched by name, so their order in the query doesn't matter, but the table
      // must have all three.
      System.out.println(res.getString("empid") + " - " + res.getString("name") + " - " + res.getString("dept"));
    }
    
    // Metadata is read after the rows are exhausted; it describes the columns, not the current
    // row.
    ResultSetMetaData resMD = res.getMetaData();
    
    // This information can only be found out in ResultSet meta data
    System.out.println("Number of Columns: " + resMD.getColumnCount());

    // JDBC column indexes start at 1, so the loop runs from 1 through the column count inclusive.
    for (int i = 1; i <= resMD.getColumnCount(); i++) {
      System.out.println("Column Name: " + resMD.getColumnName(i));
      // Prints an int code from ResultSetMetaData: 0 for no nulls, 1 for nullable, 2 for unknown.
      System.out.println("Nullable: " + resMD.isNullable(i));
      System.out.println("Precision: " + resMD.getPrecision(i));
      System.out.println("Scale: " + resMD.getScale(i));
      System.out.println("Size: " + resMD.getColumnDisplaySize(i));
      // This gives a java.sql.Types code, while the next line gives the database's own name for
      // the type.
      System.out.println("Column Type: " + resMD.getColumnType(i));
      System.out.println("Column Type Name: " + resMD.getColumnTypeName(i));
      System.out.println("");
    }
  }
  catch(Exception e) {
    System.out.println("Exception was thrown: " + e.getMessage());
  }
  
  finally {
    try {
      // always remember to close the connection
      if (stmt != null)
	stmt.close();
      if (res != null)
	res.close();
      if (con != null)
        con.close();
    }
    catch (SQLException e) {
      System.out.println("SQLException was thrown: " + e.getMessage());
    }
  }
  }
}
