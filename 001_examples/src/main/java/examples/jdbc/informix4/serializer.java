package examples.jdbc.informix4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class serializer {
  public static void main(java.lang.String[] args) {
    Connection con = null;
    Statement stmt = null;
    ResultSet res  = null;
    PreparedStatement p = null;
    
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
      
      // Dropping first lets the example run many times; the error when the table is absent is
      // ignored.
      try {
        stmt.execute("drop table blobtest");
        System.out.println("Dropped table blobtest");
      } catch (SQLException e) {} // just to remove it from before so
	  	  	          // we can test many times
      
      stmt.execute("create table blobtest (foo byte)");
      
      System.out.println("creating blobtest table");

      aClass classObj = new aClass(1234);
      
      System.out.println("Created aClass with value 1234");
      // write the object into a binary stream
      ByteArrayOutputStream baOStream = new ByteArrayOutputStream();
      // Java serialization turns the object into the bytes stored in the BYTE column foo.
      new ObjectOutputStream(baOStream).writeObject(classObj);
      // convert the binary stream into a byte []
      byte barIn[] = baOStream.toByteArray();

      // create a preparedstatement to insert object
      p = con.prepareStatement("insert into blobtest(foo) values (?)");
      // The length must match the bytes in the stream, so it is taken from the array itself.
      p.setBinaryStream(1, new ByteArrayInputStream(barIn), barIn.length);
      p.executeUpdate();

      System.out.println("Inserted aClass into the database");

      aClass classObjFromDB = null;
      res = null;

      // retrieve the object
      // select the binary stream from the database
      res = stmt.executeQuery("select foo from blobtest");
      // The table is recreated on each run, so the first row is the single one inserted above.
      res.next(); // go to first row
      // convert the input stream to an object
      classObjFromDB =  (aClass) (new ObjectInputStream(res.getBinaryStream(1)).readObject());
      System.out.println("Retrieved the aClass object from the database with value " + classObjFromDB.getVal());
    } 
    catch(Exception e) {
      System.out.println("Caught Exception: " + e.getMessage());
    } 
    finally {
      try {
	if (stmt != null)
	  stmt.close();
	if (p != null)
	  p.close();
	if (res != null)
	  res.close();
        if (con != null)
          con.close();
      } 
      catch(SQLException e) {
        System.out.println("SQLExcption was thrown: " + e.getMessage());
      }
    }
  }
}
