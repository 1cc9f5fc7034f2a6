/*
 * Opens kNumberOfConnections connections and hands each one to kThreadsPerConnection ReadingThread
 * workers, so several threads share one Connection. The main thread starts every worker, sleeps
 * for kTestSeconds, clears each worker's running flag, and then joins them. Workers add their pass
 * and row counts to totalRuns and totalRows through the synchronized updateStatistics, and main
 * prints those totals once every join has returned.
 */
package examples.jdbc.mssqlserver4;

import java.io.IOException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

public class ThreadsTests {
    
    static String driverName = "weblogic.jdbc.mssqlserver4.Driver";
    static String url = "jdbc:weblogic:mssqlserver4";

    /**
     * With 3 connections and 4 threads each, 12 threads are created; thread (i,j) goes into slot
     * i*4+j, so slots 0-3 share the first connection.
     */
    static int kNumberOfConnections = 3;
    static int kThreadsPerConnection = 4;
    static int kTestSeconds = 60; // test this number of seconds.
    

    public static void main ( String [] args) {
	
	Properties prop = new Properties();

	prop.put ("user", "sa");
        prop.put ("password", "secret"); 

        prop.put ("server", "pubs@myHost:1433" );    	
	
	Connection conn = null;
	
	try {    
	    // Instantiate a driver to use with this test...
	    Driver d = (Driver)(Class.forName(driverName).newInstance());
	
	    ReadingThread [] threads = new ReadingThread [kNumberOfConnections * kThreadsPerConnection];

	    System.out.println("ThreadsTests - creating " + 
			       (kNumberOfConnections * kThreadsPerConnection) + 
			       " threads using " + 
			       kNumberOfConnections + " connections to the server...\n");
	
	    for (int i=0; i < kNumberOfConnections; i++) {
		// conn is overwritten on each pass, so after the loop it holds only the last connection
		// opened.
		conn = d.connect(url,prop); 
		for (int j = 0; j < kThreadsPerConnection; j++) {
		    threads[(i * kThreadsPerConnection) + j] = new ReadingThread(conn);
		}
	    }


	    System.out.println("ThreadsTests - " + (kNumberOfConnections * kThreadsPerConnection)  + 
			       " threads were created, starting them...\n");
	    
	    for (int i=0; i < threads.length; i++) {
		if (threads[i] != null) {
		    threads[i].start();
		}
	    }
	    
	    System.out.println("ThreadsTests - main thread is going to sleep so readers can torture the server...\n");
	    
	    Thread.sleep(1000 * kTestSeconds); // sleep for the required time
	    
	    System.out.println("ThreadsTests - notifying readers that it's time to quit...\n");
	    // signal threads we are ready to finish...
	    for (int i=0; i < threads.length; i++) {
		if (threads[i] != null) {
		    threads[i].running = false;
		}
	    }
	    
	    // make sure all threads have quitted gracefully...
	    for (int i=0; i < threads.length; i++) {
		if (threads[i] != null) {
		    if (threads[i].isAlive()) {
			try {
			    // A worker checks running per row, so join waits at most for the current row's
			    // column sleeps plus the end of that pass. An interrupted join is ignored and that
			    // worker is not waited for further.
			    threads[i].join();
			} catch (InterruptedException e) {
			}
		    }
		    threads[i] = null;
		}
	    }
	    
	    // The totals are read only after the joins return, so each finished worker's
	    // updateStatistics calls have completed.
	    System.out.println("\nThreadsTests - all readers stopped, we ran " + totalRuns + " times (read " + totalRows
			 + " rows total).");
    
	} 
	catch(Exception e) {
	    System.out.println("ThreadsTest - exception " + e);
	}
	finally {
    	    // final cleanup, close all objects related with the connection...
	    try {
		if (conn != null){
		    conn.close();
		}
	    } 
	    catch (SQLException e) {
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


    static int totalRuns = 0;
    static int totalRows = 0;

    /**
     * synchronized on the class, so concurrent workers cannot lose increments to the two shared
     * counters.
     */
    static synchronized void updateStatistics(int iterations, int rows) {
	totalRuns += iterations;
	totalRows += rows;
    }
}
