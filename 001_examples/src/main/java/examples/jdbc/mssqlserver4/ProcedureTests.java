package examples.jdbc.mssqlserver4;

import java.io.IOException;
import java.io.StringBufferInputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * Creates simpleProcedure, calls it through the JDBC call escape with and without a return value,
 * then drops it.
 */
public class ProcedureTests {

 
    /**
     * Drains the remaining results. The loop ends only when getMoreResults is false and
     * getUpdateCount is -1, meaning no more results.
     */
    static void dumpResults(Statement stmt) throws SQLException {
	boolean more = true;
	while (more) {
	    ResultSet rs = stmt.getResultSet();
	    
	    // Now, check if there are any other results...
	    more = stmt.getMoreResults();
	    if (!more) {
		// .. if not, maybe there are 'update counts'
		int updateCount = stmt.getUpdateCount();
		more = (updateCount != -1);
	    }
	}
    }
    



    public static void main (String args[]) {
	Connection conn       = null;
	Statement stmt        = null;
	CallableStatement cstmt = null;
	Properties prop = new Properties();

	prop.put ("user", "sa");
        prop.put ("password", "secret"); 
        prop.put ("server", "myHOST:1433" );    
        
        try {
            // Load the driver so we can get it
            final String driverName = "weblogic.jdbc.mssqlserver4.Driver";            
            final String url = "jdbc:weblogic:mssqlserver4";

	    System.out.println("\n\nStored procedure tests...\n");            
	  
            Driver d = (Driver)(Class.forName(driverName).newInstance());
	    conn = d.connect(url,prop); // Open a connection
	    
	    System.out.println("Connection established with " + url + " as " + conn + "\n");
	   

	    // Try to create the procedure...
	    try {

		// @par1 and @par2 are output, and @par3 is input only. The procedure always returns 5,
		// which only the "?=" form of the call can read.
		String createProcedure =  "create procedure simpleProcedure" +
		    "(@par1 varchar(255) output, @par2 varchar(255) output, @par3 varchar(255)) as\n" + 
		    "select @par1 = @par1 + ' plus something'\n" +
		    "select @par2 = @par3 + ' plus something different'\n" + 
		    "return 5\n" ;
		
		System.out.println("Creating simpleProcedure. Here's the SQL:\n\n" + 
				   createProcedure);

	
		stmt = conn.createStatement();
		stmt.execute(createProcedure);
		System.out.println("Stored procedure was created.\n");
	
		stmt.close();
	    
	    } catch (SQLException e) {
		System.out.println("The procedure was not created because " + e);
	    }


	    // Try to call (one output and an input parameter)...
	    try {
		
		System.out.println("Calling simpleProcedure with result only...\n");

		// With "?=", index 1 is the return value and the procedure parameters shift by one: 2 is
		// @par1, 3 is @par2, 4 is @par3.
		cstmt = conn.prepareCall("{?= call simpleProcedure(?,?,?)}"); 
		
		cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
		cstmt.registerOutParameter(2, java.sql.Types.VARCHAR);
		// Setting a value on a registered output parameter makes it in/out: @par1 comes back as
		// "Some text plus something".
		cstmt.setString(2, "Some text");
		cstmt.registerOutParameter(3, java.sql.Types.VARCHAR);
		// Sent as text because @par3 is varchar; @par2 comes back as this string plus ' plus
		// something different'.
		cstmt.setString(4, "3.14159265358979312");


		// ...execute it, fetch the results...
		cstmt.execute();
		dumpResults(cstmt); // consume any existing (possibly null) result sets./

		// Read only after dumpResults has consumed the results.
		int procRetCode   = cstmt.getInt(1);
		String parameter1 = cstmt.getString(2);
		String parameter2 = cstmt.getString(3);

		System.out.println("Procedure result is: " + procRetCode);
		System.out.println("Procedure @par1 is '" + parameter1 + "'");
		System.out.println("Procedure @par2 is '" + parameter2 + "'\n");
		
		cstmt.close();

	    } catch (SQLException e) {
		System.out.println("Failed while calling the procedure because " + e);
	    }




	    // Try to call with 3 parameters and a result...
	    try {
		
		System.out.println("Calling simpleProcedure with 3 parameters and a result...\n");

		cstmt = conn.prepareCall("{?= call simpleProcedure(?,?,?)}"); 
		
		cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
		cstmt.registerOutParameter(2, java.sql.Types.VARCHAR);
		cstmt.setString(2, "Some text");
		cstmt.registerOutParameter(3, java.sql.Types.VARCHAR);
		cstmt.setString(4, "3.14159265358979312");


		// ...execute it, fetch the results...
		cstmt.execute();
		dumpResults(cstmt); // consume any existing (possibly null) result sets./

		int procRetCode   = cstmt.getInt(1);
		String parameter1 = cstmt.getString(2);
		String parameter2 = cstmt.getString(3);

		System.out.println("Procedure result is: " + procRetCode);
		System.out.println("Procedure @par1 is '" + parameter1 + "'");
		System.out.println("Procedure @par2 is '" + parameter2 + "'\n");
		
		cstmt.close();

	    } catch (SQLException e) {
		System.out.println("Failed while calling the procedure because " + e);
	    }




	    // Try to call with no result (just parameters) and use a procedure call that does not return a result...
	    try {
		
		System.out.println("Calling simpleProcedure with 3 parameters and no result...\n");

		// Without "?=", indices map straight to @par1..@par3 and the return value 5 is not
		// retrieved.
		cstmt = conn.prepareCall("{call simpleProcedure(?,?,?)}"); 
		cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
		// par1 is an output parameter that also gets an input value, here read from a stream:
		StringBufferInputStream isBuff = new StringBufferInputStream("Some text coming from a stream");
		// The length is what the stream has available, here the whole 30-character string.
		cstmt.setAsciiStream(1, isBuff, isBuff.available());

		cstmt.registerOutParameter(2, java.sql.Types.VARCHAR);

		// try passing the third parameter as a regular setString:
		cstmt.setString(3, "something");


		// ...execute it, fetch the results...
		cstmt.execute();
		dumpResults(cstmt); // consume any existing (possibly null) result sets./

		String parameter1 = cstmt.getString(1);
		String parameter2 = cstmt.getString(2);

		System.out.println("Procedure @par1 is '" + parameter1 + "'");
		System.out.println("Procedure @par2 is '" + parameter2 + "'\n");
		
		cstmt.close();

	    } catch (SQLException e) {
		System.out.println("Failed while calling the procedure because " + e);
	    }


		

	    // Try to drop it...
	    try {
		stmt = conn.createStatement();
		stmt.execute("drop procedure simpleProcedure");
		stmt.close();
		System.out.println("Procedure was dropped from the database.\n");

	    } catch (SQLException e) {
		// ignore exception, procedure may not exist or may not have the rights to drop it...
	    }
	    
	    
	   
        } // big try with all that we want to do
        
        catch (Exception e) {
	    System.out.println("An exception was raised " + e); 
        }

	finally {
            try {
                // Close everything...
                if (conn != null){
                    // One try covers all three closes, so an exception from one skips the rest.
                    conn.close();
                } 

                if (stmt != null){
                    stmt.close();
                } 
		
		if (cstmt != null){
		    cstmt.close();
                } 
            } catch (SQLException e) {
		System.out.println("SQLException was thrown: " + e.getMessage());
            }
	}
	
        
	System.out.println("\n\n(press Enter to exit)");
        try {
            System.in.read();
        }
        catch(IOException ie) {
        }
    }
    

}
