/*
 * Remote home through which a client creates a ReceiveInTx bean; creation can fail with
 * CreateException or RemoteException.
 */
package examples.jta.jmsjdbc;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the ReceiveInTx bean.
 */
public interface ReceiveInTxHome extends EJBHome {
    ReceiveInTx create() throws CreateException, RemoteException;
}
