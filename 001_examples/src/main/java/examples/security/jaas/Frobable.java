/*
 * Declares the single remote operation, frob, for RMI callers.
 */
package examples.security.jaas;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Frobable extends Remote 
{
   void frob() throws RemoteException;
}
