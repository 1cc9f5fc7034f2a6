/*
 * Connects through a Driver instance and queries the sysdatabases catalog, printing three columns
 * of each row. It then prints the result set's metadata for each column. The resources are
 * declared before the try so the finally block can close whatever was opened.
 */
package examples.jdbc.mssqlserver4;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

// This shows a very simple SELECT.
public class simpleselect
{
  public static void main (String args[])
  {
    Connection conn = null;
    Statement stmt = null;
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
      // execute() only reports whether a result set exists. The rows themselves are fetched
      // separately with getResultSet() below.
      stmt.execute ("select * from sysdatabases");
      
      rs = stmt.getResultSet();
      while (rs.next())
        System.out.println(rs.getString("name") + " - " +
                           rs.getString("dbid") + " - " +
                           rs.getString("crdate") );

      // Call getMetaData on the ResultSet.  This contains information
      // about the result set, like the column count and information on the
      // particular columns.
      ResultSetMetaData spas_rdate = rs.getMetaData();
      System.out.println("Number of Columns: " + spas_rdate.getColumnCount());

      // Metadata column indexes start at 1, so the loop runs from 1 up to and including the column
      // count.
      for (int i=1; i<=spas_rdate.getColumnCount();i++){
        System.out.println("Column Name: " + spas_rdate.getColumnName(i));
        // isNullable returns an int code (columnNoNulls, columnNullable or columnNullableUnknown
        // from ResultSetMetaData), not a boolean.
        System.out.println("Nullable: " + spas_rdate.isNullable(i));
        System.out.println("Precision: " + spas_rdate.getPrecision(i));
        System.out.println("Scale: " + spas_rdate.getScale(i));
        System.out.println("Size: " + spas_rdate.getColumnDisplaySize(i));
        // This prints the java.sql.Types code as a number; the next line prints the database's own
        // name for the type.
        System.out.println("Column Type: " + spas_rdate.getColumnType(i));
        System.out.println("Column Type Name: " + spas_rdate.getColumnTypeName(i));
        System.out.println("");
      }
    }
    catch (Exception E) {
      System.out.println("Exception was thrown: " + E.getMessage());
    }
    finally
    {
      try {
        if (stmt != null) stmt.close();
        if (rs != null) rs.close();
        if (conn != null) conn.close();
      }
      catch (SQLException se) {
        System.out.println ("SQLException was thrown: " + se.getMessage());
      }
    }
  }
}
