/*
 * Registers ten greeting objects, from "//localhost/MultiHelloServer0" to
 * "//localhost/MultiHelloServer9". Each answers sayHello with "Hello! From " plus its own name,
 * such as "Hello! From MultiHelloServer3".
 */
package examples.rmi.multihello;

import weblogic.rmi.Naming;
import weblogic.rmi.RemoteException;

public class HelloImpl implements Hello { 

    private String name;
    private int    cnt=0;

    public HelloImpl(String s) throws RemoteException {
	name = s;
    }

    public static void main(String args[]) {
	int i=0;
	try {
	    for (i = 0; i<10; i++) {
		HelloImpl hello = new HelloImpl("MultiHelloServer"+i);
		Naming.rebind("//localhost/MultiHelloServer"+i, hello);
		System.out.println("MultiHelloServer"+i+" created.");
	    } 
	    // Reached only when all ten bind, so i is 10 here; an exception stops the loop and skips
	    // this count.
	    System.out.println("Created and registered "+(i)+" MultiHelloImpls.");
	}  catch (Exception e) {
	    System.out.println("HelloImpl err: " + e.getMessage());
	    e.printStackTrace();
	}
    }
    
    public String sayHello() throws RemoteException {
	return "Hello! From "+name;
    }
    
}
