/*
 * Command-line client that looks up the object bound as HelloServer on a given host and port, then
 * prints the greeting it returns.
 */
package examples.rmi.hello;

import weblogic.rmi.Naming;

public class HelloClient {
    private static final boolean debug = true;
    int port;
    String host;

    public static void main(String[] s) throws Exception {
        if (s.length < 2) usage();
        String hostname = s[0];
	int port = 0; 
	try {
	    port = Integer.parseInt(s[1]);
	}
	catch (NumberFormatException n) {
	    usage();
	}

	String objectURL = "rmi://" + hostname + ':' + port + "/HelloServer";
	try {
	    // look up the HelloServer in the registry
	    Hello hello = (Hello) Naming.lookup(objectURL);
	    System.out.println("Successfully connected to HelloServer on " + hostname + 
	    " at port " + port + ": " +hello.sayHello());
	}
	catch (Throwable t) {
	    t.printStackTrace();
	    System.exit(-1);
	}
    }
  
  
    /**
     * Exits with status -1, so main never goes on with missing or unparsable arguments.
     */
    private static void usage() {
	System.err.println("Usage: java examples.rmi.hello.HelloClient <hostname> <port number>");
	System.exit(-1);
    }
}
