/*
 * Server side of the hello example. main installs an RMI security manager if none is set, then
 * creates one HelloImpl and binds it as "HelloServer", replacing any earlier binding. sayHello
 * always returns "Hello World!".
 */
package examples.rmi.hello;

import weblogic.rmi.Naming;
import weblogic.rmi.RMISecurityManager;
import weblogic.rmi.RemoteException;

public class HelloImpl implements Hello { 

    private String name;

    public HelloImpl(String s) throws RemoteException {
	name = s;
    }

    public static void main(String args[]) {

	if (System.getSecurityManager() == null) {
	    System.setSecurityManager(new RMISecurityManager());
	}

	try {
	    String name = "HelloServer";
	    Hello hello = new HelloImpl(name);
	    Naming.rebind(name, hello);
	    System.out.println("HelloImpl created and bound in the registry " +
			       "to the name " + name);
	} 
	catch (Exception e) {
	    // Failures are only printed, and main then returns normally.
	    System.out.println("HelloImpl.main: an exception occurred:");
	    e.printStackTrace();
	}
    }
    
    public String sayHello() throws RemoteException {
	return "Hello World!";
    }
    
}
