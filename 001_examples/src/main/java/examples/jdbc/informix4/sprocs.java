/*
 * Recreates a demo table with two rows and a stored procedure that inserts its two arguments as a
 * row and returns the first one. It then calls the procedure and prints the value returned. The
 * drops run first and their failures are only reported, so the example can be rerun. Between steps
 * it waits in get_line until the user presses Enter.
 */
package examples.jdbc.informix4;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class sprocs  
{
  /**
   * Prints the prompt without a newline and flushes so it shows before blocking. It then reads and
   * discards standard input up to and including a newline. End of input (-1) also returns, so a
   * closed stdin doesn't hang, and read errors are swallowed.
   */
  private static void get_line(String message)
  {
    System.out.print(message);
    System.out.flush();
    try{
      int c;
      // stop at end of line or end of input
      while( (c = System.in.read()) != '\n' && c != -1);
    } catch (Exception e){
    }
  }

  public static void main(java.lang.String[] args) {
    Connection con = null;
    Statement stmt = null;
    CallableStatement callStmt = null;
    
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
      
      
      // destroy demo table
      try{
        stmt.execute("drop table demo");
	System.out.println("Table demo dropped.");
      } catch( SQLException e ) {
	System.out.println("Table demo doesn't need to be dropped.");
      }
    
      // destroy procedure
      try{
        // Dropped so the create statement below starts with no procedure of this name on each
        // rerun.
        stmt.execute("drop procedure sp_demo");
	System.out.println("procedure sp_demo dropped.");
      } catch( SQLException e ) {
	System.out.println("procedure sp_demo doesn't need to be dropped.");
      }
 
   // create a table
     stmt.execute("create table demo  ( int_col INT, v_col VARCHAR(5) )" );
     get_line( "Table demo created. (press ENTER to continue...)");
 
    // insert a record into table
      int statusInsert = stmt.executeUpdate("insert into demo  values ( 1, '11111' )");
      get_line( "Number of rows inserted = " + statusInsert + " (press ENTER to continue...)");
      statusInsert = stmt.executeUpdate("insert into demo  values ( 2, '22222' )");
      get_line( "Number of rows inserted = " + statusInsert + " (press ENTER to continue...)");
 
    // create a UpDapte procedure    
      stmt.executeUpdate( "create procedure sp_demo"+
                          "(col1 INT, col2 VARCHAR(5)) RETURNING INT; "+
                          "DEFINE temp_int int; "+
		          "insert into demo values(col1, col2); "+
                          "let temp_int = col1; "+
                          "return temp_int; END PROCEDURE;" );
 
  //  did procedure get  inserted ?

      callStmt = con.prepareCall("{ call sp_demo('6', '66666')}");
      // execute returns true when the first result is a result set, and the procedure's RETURNING
      // value is expected to come back that way, in the first column of one row. With the literal
      // arguments '6' and '66666', a successful call inserts the row (6, '66666') and returns 6.
      boolean rs_v = callStmt.execute();

      if( rs_v ){
        get_line( "sproc returned result set" + " (press ENTER to continue...)");
        String v_from_sp = null;
	ResultSet rs = callStmt.getResultSet();
	// If the result set has no row, the prompt reports that the value is missing.
	if( rs.next() ){
         v_from_sp = rs.getString(1);
         get_line("retrieved result =" +   v_from_sp + " (press ENTER to continue...)");
	} else {
           get_line("expected to get result from sproc !" );
        }
      } else {        
         get_line( "sproc did not return result set" + " (press ENTER to continue...)");   
      }
    } catch(Exception e) {
      System.out.println("Exception was thrown: " + e.getMessage());
    } finally {
      try {
        if (stmt != null)
	  stmt.close();
        if (callStmt != null)
	  callStmt.close();
        if (con != null)
          con.close();
      } catch (SQLException e) {
        System.out.println("SQLException was thrown: " + e.getMessage());
      }
    }
  }
}
