/*
 * Connects through a Driver instance and uses nativeSQL to show how the driver rewrites JDBC
 * escape syntax into native Oracle SQL. It then runs the same text as a query and prints the five
 * columns of each returned row.
 */
package examples.jdbc.oracle;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

// This shows how to use the "extended SQL" syntax.
public class exsql
{
    public static void main(String args[]) throws Exception
    {
	Connection db = null;
	try {
	    Properties props = new Properties();
	    props.put("user", "scott");
	    props.put("password", "tiger");
	    props.put("server", "DEMO");
            Driver driver = (Driver) Class.forName("weblogic.jdbc.oci.Driver").newInstance();
	    db = driver.connect("jdbc:weblogic:oracle", props);

	    Statement stmt = db.createStatement();

	    // The {fn ...}, {d ...}, {t ...} and {ts ...} clauses are JDBC escapes that the driver
	    // translates. Braces inside a quoted string or an SQL comment are left as typed.
	    String extended_sql = 
		"select {fn dayname ({fn now()})},   -- Today               \n" + 
		"           {d '1997-05-24'},  -- a date                    \n" + 
		"           {t '10:30:29' },  -- a time                     \n" + 
		"           {ts '1997-05-24 10:30:29.123'}, -- a timestamp  \n" + 
		"          '{string data with { or } will not be altered'   \n" +
		"           from dual                                       \n" + 
		"--{ Also note that you can safely include { and } in comments";

	    System.out.println(" The Extended SQL:\n" + extended_sql +
			       "\n\n becomes:\n");
            
            // Using the nativeSQL method on the Connection, you can
            // get back native SQL corresponding to the "extended"
            // SQL syntax.
	    System.out.println(db.nativeSQL(extended_sql));
           
            // The extended syntax can be used in Statements.
	    ResultSet rset = stmt.executeQuery(extended_sql);
	    while (rset.next()) {
		// Selecting from dual returns a single row, and getString reads each of the five selected
		// columns by position, 1 to 5.
		System.out.println("Got: " + rset.getString(1) + "\n " + 
				   rset.getString(2) + "\n " + 
				   rset.getString(3) + "\n " + 
				   rset.getString(4) + "\n " + 
				   rset.getString(5));
	    }
	} 
	catch (Exception E) {
	    E.printStackTrace();
	}
	finally
	{
	    try {
		// Any exception thrown while closing is caught and ignored.
		db.close();
	    }
	    catch (Exception E) { }
	}
    }
}
