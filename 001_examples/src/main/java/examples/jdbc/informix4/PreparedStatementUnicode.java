/*
 * Stores a Unicode string in a TEXT column through a prepared statement's Unicode stream
 * parameter. It then reads every row back and prints each value the column's Unicode stream
 * yields, in hexadecimal, one per line. The connection properties add a codeset entry to the usual
 * login settings.
 */
package examples.jdbc.informix4;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import weblogic.jdbcbase.informix4.UnicodeInputStream;

public class PreparedStatementUnicode {
  
  public static void main(java.lang.String[] args) throws SQLException {
  Driver driver = null;
  try {
    driver = (Driver) Class.forName("weblogic.jdbc.informix4.Driver").newInstance();
  } catch (Exception e) {
    System.out.println("unable to load driver" );
  }
  Properties props = new java.util.Properties();
  props.put("user", "informix");
  props.put("password", "secret");
  props.put("server", "myDBHost");
  props.put("port", "1493");
  props.put("db", "myDB");
  props.put("weblogic.codeset", "myCodeset");

  Connection con = driver.connect("jdbc:weblogic:informix4", props);

  // create a table
  try {
    // A failure here, such as the table already existing, is only reported. Reruns therefore keep
    // adding rows to the same table.
    con.createStatement().executeUpdate("CREATE TABLE dbtest (id smallint,tcol TEXT)");
  } catch (Exception e) {
    System.out.println("database already created");
  }

  // create a PreparedStatement
  PreparedStatement autoStmt = con.prepareStatement("insert into dbtest values (10,?)");
  // setup the Unicode String
  String unicodeStr = new String("\u93E1\u68B0\u897F");
  UnicodeInputStream uis = new UnicodeInputStream(unicodeStr);
  try {
    // The length passed is whatever the stream reports as available before any of it has been
    // read.
    autoStmt.setUnicodeStream(1, uis,uis.available());
  } catch (IOException ioe) {
    System.out.println("IO Exception in setUnicodeStream");
  }
  // insert the String into DB Server
  autoStmt.executeUpdate();
    
  Statement ustmt = con.createStatement();
  ustmt.execute("select * from dbtest");
  ResultSet rs = ustmt.getResultSet();
  // Every row in the table is printed, including rows inserted by earlier runs, because the table
  // is never dropped or emptied.
  while( rs.next() ){
    InputStream in = rs.getUnicodeStream(2);
    int c = 0;
    while(true) {
      try{
        c = in.read();
      }catch(IOException ioe) {
	System.out.println("IO exception reading Unicode stream");
      }
      // read returns -1 at end of stream, which ends the loop for this row.
      if (c==-1) { // -1 represents the EOF
        break;
      }
      System.out.println("Ox"  + toHex(c) + "  ");
    }
  }

  rs.close();
  ustmt.close();
  con.close();
  }
  //toHex is used to print hexidecimal format
  private final static char[] hex = {'0','1','2','3','4','5','6','7',
                                     '8','9','A','B','C','D','E','F'};

  /**
   * Builds the digits by dividing by 16 repeatedly and putting each remainder's digit in front,
   * padding to at least two digits. For example, 10 gives "0A" and 932 gives "3A4".
   */
  private static String toHex(int c) {
    String s = "";
    int mask = 0x0000;
    long tmp =  (c & ~mask);
    for (int i=0;c>0 || i<2; ++i, c/=16) {
      s = hex[c%16] + s;
    }
    return s;
  }
  
}
