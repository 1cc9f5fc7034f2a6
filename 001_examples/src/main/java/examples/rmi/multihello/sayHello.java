package examples.rmi.multihello;

import weblogic.rmi.Naming;

/**
 * Looks up each MultiHelloServer under the given WebLogic URL in turn
 * and calls sayHello on it several times.
 */

public class sayHello {


    public static void main(String[] args) throws Exception {
	Hello hello;
	int   totalServers=10;
	int   queryCount=10;

	// Queries MultiHelloServer0 through 9, the names HelloImpl binds.
	for (int i=0; i<totalServers; i++) {
	    if (args.length != 1) {
		System.out.println("Usage: java examples.rmi.multihello.sayHello WebLogicURL");
		return;
	    }
	    hello = (Hello)Naming.lookup(args[0]+"/MultiHelloServer"+i);
	    for (int j=0; j<queryCount; j++) {
		// Each pass makes two remote calls; only the second reply is printed.
		hello.sayHello();
		System.out.println(hello.sayHello()+" "+j);
	    }
	}
    }

}
