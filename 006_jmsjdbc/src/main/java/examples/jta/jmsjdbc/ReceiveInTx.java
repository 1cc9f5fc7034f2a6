package examples.jta.jmsjdbc;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Takes the messages waiting on the example queue and writes them to a database table, in one transaction.
 */
public interface ReceiveInTx extends EJBObject {
    /**
     * If any message cannot be written, none leave the queue.
     */
    void receiveMessages() throws RemoteException;
}
