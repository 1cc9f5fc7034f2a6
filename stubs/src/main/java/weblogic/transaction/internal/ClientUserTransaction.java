// Stand-in for the absent server's transaction service: the UserTransaction a remote client looks up. Each
// client thread has at most one transaction, which lives in the server (TxCoordinator) under an id.
package weblogic.transaction.internal;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.transaction.HeuristicMixedException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

public final class ClientUserTransaction implements UserTransaction, Serializable {
    private static final long serialVersionUID = 1L;
    private static final ThreadLocal<Long> current = new ThreadLocal<>();
    private static final ThreadLocal<Integer> timeout = ThreadLocal.withInitial(() -> 0);

    private final TxCoordinator coordinator;

    ClientUserTransaction(TxCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    private static SystemException failed(RemoteException e) {
        SystemException s = new SystemException("The server could not be reached: " + e.getMessage());
        s.initCause(e);
        return s;
    }

    private static long require() {
        Long id = current.get();
        if (id == null) throw new IllegalStateException("No transaction is active on this thread");
        return id;
    }

    public void begin() throws NotSupportedException, SystemException {
        if (current.get() != null) throw new NotSupportedException("A transaction is already active on this thread");
        try {
            current.set(coordinator.begin(timeout.get()));
        } catch (RemoteException e) {
            throw failed(e);
        }
    }

    public void commit() throws RollbackException, HeuristicMixedException, SystemException {
        long id = require();
        current.remove();
        try {
            coordinator.commit(id);
        } catch (RemoteException e) {
            throw failed(e);
        }
    }

    public void rollback() throws SystemException {
        long id = require();
        current.remove();
        try {
            coordinator.rollback(id);
        } catch (RemoteException e) {
            throw failed(e);
        }
    }

    public void setRollbackOnly() throws SystemException {
        try {
            coordinator.setRollbackOnly(require());
        } catch (RemoteException e) {
            throw failed(e);
        }
    }

    public int getStatus() throws SystemException {
        Long id = current.get();
        try {
            return id == null ? Status.STATUS_NO_TRANSACTION : coordinator.getStatus(id);
        } catch (RemoteException e) {
            throw failed(e);
        }
    }

    /**
     * A negative number of seconds is stored as given in this stub, while the JTA UserTransaction
     * contract has a negative timeout throw SystemException.
     */
    public void setTransactionTimeout(int seconds) {
        timeout.set(seconds);
    }
}
