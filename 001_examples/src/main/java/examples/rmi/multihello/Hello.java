/*
 * Remote contract whose single method, sayHello, returns a greeting string.
 */
package examples.rmi.multihello;

import weblogic.rmi.Remote;
import weblogic.rmi.RemoteException;

/**
 * A simple <code>Hello</code> interface
 */

public interface Hello extends Remote {
    public String sayHello() throws RemoteException;
}
