/*
 * A worker thread that re-reads every column of every row of the publishers table over the
 * Connection it was given, sleeping 25 ms per column, until another thread clears running. After
 * each full pass it reports one run and that pass's row count to ThreadsTests.updateStatistics. On
 * exit it prints its own totals.
 */
package examples.jdbc.mssqlserver4;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

class ReadingThread extends Thread {
    
    ReadingThread(Connection aConn) {
	conn = aConn;
    }
    
    
    Connection conn = null;
    /**
     * volatile, so a value written by the controlling thread is seen by this loop without other
     * synchronization; the flag is checked once per pass and once per row.
     */
    volatile boolean running = true;
    
    public void run() {
	int times = 0, rows = 0;
	while (running) {
	    Statement stmt = null;
	    try {
		stmt = conn.createStatement();
		ResultSet rs = stmt.executeQuery("select * from publishers");
		int rowCount = 0;
		ResultSetMetaData rsMetaData = rs.getMetaData();
		int columnCount = rsMetaData.getColumnCount();

		while(rs.next() && running) {
		    for (int i=1; i <= columnCount; i++) {
			String val = rs.getString(i);
			
			try {
			    // let other screen writting and all that...
			    int sleepTime = 25; // in ms
			    Thread.sleep(sleepTime);
			} catch (InterruptedException e ) {
			}
		    }
		    rowCount++;
		}
		
		System.out.println(" read " + rowCount + " rows [" + this + "]...");
		ThreadsTests.updateStatistics(1,rowCount); // since I dont know which runonce finished, lets use a
		// synchronized method to pass the accumulated results
				
		rows += rowCount;
	    } // try
	    catch (SQLException e ) {
		System.out.println(e);
	    }


	    if (stmt != null) {
		try {
		    stmt.close();
		} catch (SQLException e) {
		    System.out.println(e);
		}
	    }
	    times++;
	} // while running
	
	conn = null;	
	System.out.println(this + " - ran the test " + times + " times " +
			"(total of " + rows + " rows read).");
    }
    
}
