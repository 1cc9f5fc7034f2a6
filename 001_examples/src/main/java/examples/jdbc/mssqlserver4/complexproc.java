/*
 * Recreates a stored procedure named sp_myname and calls it through a CallableStatement that has a
 * return value and one output parameter. It then walks every result the call produces and prints
 * the return status and the output value. The procedure opens a read-only cursor over the names in
 * master.dbo.sysdatabases and fetches them into @aname. It leaves through the WAY_OUT label, which
 * closes and deallocates the cursor, selects @aname and returns @tmp_return_code. The Java side
 * consumes all those results before it reads the two output parameters.
 */
package examples.jdbc.mssqlserver4;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class complexproc {

    public static void main (String argv[])
    {
        Connection conn       = null;
        Statement stmt        = null;
        CallableStatement cstmt = null;
        ResultSet rs = null;

        try {
            Properties prop = new Properties();
        
            prop.put ("user", "sa");
            prop.put ("password", "secret"); 
            prop.put ("server", "myHOST:1433" );    
	  
            Driver d = (Driver)(Class.forName("weblogic.jdbc.mssqlserver4.Driver").newInstance());
            conn = d.connect("jdbc:weblogic:mssqlserver4",prop); 

	    // Drops dbo.sp_myname only when a matching sysobjects entry exists, so this step also
	    // succeeds when the procedure is absent.
	    String sDrop = " if exists (select * from sysobjects where id = " +
		 " object_id('dbo.sp_myname') and sysstat & 0xf = 4) " +
		 " drop procedure dbo.sp_myname";

            // @aname starts as 'no name'. The loop fetches again before it tests the status, jumps
            // to WAY_OUT with 88 on status -1 or 77 on status -2, and otherwise copies the fetched
            // name into @aname. With three databases, it copies the second and third names, the
            // fourth fetch gives -1, and the call returns 88 with @aname holding the third name.
            // With an empty cursor the WHILE never runs, and the call returns 0 with 'no name'.
            String sProc = " create procedure sp_myname @aname varchar(30) output as " +
                 " begin " +

                 "                                                       declare @string varchar(30) " +
                 "                              select @aname = 'no name' " +
                 "                                declare @tmp_return_code INT " +
                 "                             declare str_cursor cursor for " +
                 "                               select name from master.dbo.sysdatabases " +
                 "                 for read only " +
                 "                                         IF @@ERROR != 0 " +
                 "                                          begin " +
                 "                                                        RETURN @@ERROR " +
                 "                                       end " +
                 "                                                      open str_cursor " +
                 "                                          IF @@ERROR != 0 " +
                 "                                          begin " +
                 "                                                      RETURN @@ERROR " +
                 "                                         end " +
                 "                                                       " +
                 "                         " +
                 "                                                      fetch str_cursor into @string " +
                 "                                " +
                 "                                    " +
                 "                                                      SELECT @tmp_return_code = @@ERROR " +
                 "                        IF @tmp_return_code != 0 " +
                 "                                 begin " +
                 "                                                        GOTO WAY_OUT " +
                 "                                         end " +
                 "                                        " +
                 "                              " +
                 "                                                      WHILE (@@fetch_status = 0) " +
                 "                                 BEGIN " +
                 "                                                       FETCH str_cursor INTO @string " +
                 "                                 " +
                 "                      " +
                 "                                                      IF @@fetch_status = -1 " +
                 "                                   begin " +
                 "                                                      select @tmp_return_code = 88 " +
                 "                             GOTO WAY_OUT " +
                 "                                           end " +
                 "                                                      " +
                 "                          " +
                 "                                                      IF @@fetch_status = -2 " +
                 "                                   begin " +
                 "                                                      select @tmp_return_code = 77 " +
                 "                             GOTO WAY_OUT " +
                 "                                           end " +
                 "                                                       " +
                 "                                              " +
                 "                                                      select @aname = @string " +
                 "                                  SELECT @tmp_return_code = @@ERROR " +
                 "                        IF @tmp_return_code != 0 " +
                 "                                 begin " +
                 "                                                        RETURN @tmp_return_code " +
                 "                              end " +
                 "                             " +
                 "                                                                  " +
                 "                                                         END " +
                 "                               " +
                 "                                            WAY_OUT: " +
                 "                                                  CLOSE str_cursor " +
                 "                                         DEALLOCATE  str_cursor " +
                 "                                   select @aname " +
                 "                                            return @tmp_return_code " +
                 "                                   " +
                 "                                     	end " +
                 "                     ";

	    // One Statement runs the conditional drop and then the create, in that order, so the
	    // create never meets an existing sp_myname.
	    stmt = conn.createStatement();
   
	    //drop procedure 
	    stmt.executeUpdate(sDrop);
	    System.out.println("setup_proc executed\n");
    	    
            //create procedure             
            stmt.executeUpdate(sProc);

            // Parameter 1 receives the procedure's return status and parameter 2 maps to @aname.
            // No input value is set, because the procedure assigns @aname before it reads it.
            cstmt = conn.prepareCall("{ ? = call sp_myname(?)}");
            cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
            cstmt.registerOutParameter(2, java.sql.Types.VARCHAR);

            //execute
            cstmt.execute();

            //get result set...
            while (true) {
          	// Each pass examines the current result. A non-null ResultSet is printed row by row;
          	// otherwise an update count other than -1 is printed. A null ResultSet together with a
          	// count of -1 means no results remain and ends the loop.
          	rs = cstmt.getResultSet();
          	int uc = cstmt.getUpdateCount(); 
          		
                if (rs != null || uc != -1) {
	    	    //results returned...
                    if (rs != null) {
                        // Only column 1 is printed; for the closing select @aname that column is
                        // the final name.
                        while(rs.next()) {
                            System.out.println("Get first col by id:" + 
					       rs.getString(1));                            
			}                    
                        // rs still refers to this closed ResultSet afterwards, so the finally
                        // block may close it again; under JDBC, closing an already closed
                        // ResultSet has no effect.
                        rs.close();    
		    }                        
                    else
                        System.out.println("Update count = " + 
				       cstmt.getUpdateCount());
                }
                else
                    break; //done with result sets..
                // The return value is ignored; the next pass calls getResultSet and getUpdateCount
                // again to decide whether anything is left.
                cstmt.getMoreResults();
            }

            // The output parameters are read only after the loop above has consumed every result.
            System.out.println("Output status: " + cstmt.getInt(1));
            System.out.println("Output param:  " + cstmt.getString(2));

        } catch (Exception e) {
            System.out.println("Exception was trown: " + e.getMessage());
        } finally {
            // Closes run in reverse order of creation: result set, callable statement, statement,
            // then connection.
            try {
                // Close everything...
                if (rs != null){
                     rs.close();
                } 
                if (cstmt != null){
                     cstmt.close();
                } 
                if (stmt != null){
                     stmt.close();
                } 
                if (conn != null){
                     conn.close();
                } 
            } catch (SQLException e) {
            System.out.println("SQLException during close(): " + e.getMessage());}
        }
    }  /* end of main */
}  /* end of complexproc */
