/*
 * Connects and prints a SELECT written in JDBC escape syntax next to the driver's nativeSQL
 * translation of it, then runs the query and prints the five columns of each returned row. The
 * escapes cover a scalar function call plus date, time and timestamp literals. The quoted string
 * and the SQL comments contain braces, which the query's own text says are left unaltered.
 */
package examples.jdbc.mssqlserver4;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class exsql {
    public static void main(String args[]) {
        
	Connection conn =null;
        Statement stmt = null;
	ResultSet rs =null;
        Properties prop = new Properties();

        prop.put ("user", "sa");
        prop.put ("password", "secret"); 
        prop.put ("server", "myhost:1433" );    

    	try {
	    // Instantiate a driver to use with this test...
	    Driver d = (Driver)(Class.forName("weblogic.jdbc.mssqlserver4.Driver").newInstance());
	    conn = d.connect("jdbc:weblogic:mssqlserver4",prop); 
            stmt = conn.createStatement();
    
            // query in escape syntax  
            String sql = "select {fn dayname {fn now()}},   -- Today    \n" + 
                         "           {d '1997-05-24'},  -- a date                    \n" + 
                         "           {t '10:30:29' },  -- a time                     \n" + 
                         "           {ts '1997-05-24 10:30:29.123'}, -- a timestamp  \n" + 
                         "          '{string data with { or } will not be altered'   \n" +
                         "--  Also note that you can safely include } and { in comments";
            
            System.out.println(" The Extended SQL:\n" + sql + "\n\n becomes:\n" );
            // nativeSQL only returns the translated text. The query below sends the escaped form
            // and leaves the translation to the driver.
            System.out.println(conn.nativeSQL(sql));              

	    rs = stmt.executeQuery(sql);

	   
	   //iterate thru the result set
	   while (rs.next()) {
	         // The five getString calls match the five select-list items. The query has no FROM
	         // clause, so it yields a single row.
	         System.out.println("Got:\n " + rs.getString(1) + "\n " + rs.getString(2)
                                                  + "\n " + rs.getString(3)
                                                  + "\n " + rs.getString(4)
                                                  + "\n " + rs.getString(5));
	   }
	    

    	} 
    	catch (Exception e) {
	    e.printStackTrace();
    	}
	finally {
            // final cleanup, close all objects related with the connection...
            try {                
                if (stmt != null){
                     stmt.close();
		}
                if (rs != null){
                     rs.close();
		}
                if (conn != null){
                     conn.close();
		}
	    } 
	    catch (SQLException e) {
		System.out.println("SQLException was thrown: " + e.getMessage());
	    }
	}
    }

}
