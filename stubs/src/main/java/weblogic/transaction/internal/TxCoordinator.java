// Stand-in for the absent server's transaction service: what a remote client's UserTransaction
// (ClientUserTransaction) asks of the server, through the call protocol; its transactions go by id.
package weblogic.transaction.internal;

import java.rmi.RemoteException;

import javax.transaction.HeuristicMixedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;

public interface TxCoordinator extends java.rmi.Remote {
    long begin(int timeoutSeconds) throws RemoteException;

    void commit(long id) throws RollbackException, HeuristicMixedException, SystemException, RemoteException;

    void rollback(long id) throws SystemException, RemoteException;

    void setRollbackOnly(long id) throws RemoteException;

    int getStatus(long id) throws RemoteException;
}
