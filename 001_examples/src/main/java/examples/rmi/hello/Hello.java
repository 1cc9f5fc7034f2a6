/*
 * Remote contract with one call, sayHello, which returns a greeting string.
 */
package examples.rmi.hello;

import weblogic.rmi.Remote;
import weblogic.rmi.RemoteException;

public interface Hello extends Remote {
    public String sayHello() throws RemoteException;
}
