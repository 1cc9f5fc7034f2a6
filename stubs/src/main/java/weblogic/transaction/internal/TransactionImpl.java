// Stand-in for the absent server's transaction service: one transaction. Resources enlisted in it (a JDBC
// connection of a JDBCTxDataSource, a JMS session made while it is active) are committed one after the
// other in the order they joined, or all rolled back; a plain one-phase commit: when a commit fails, the
// resources not yet committed are rolled back.
package weblogic.transaction.internal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.transaction.HeuristicMixedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.xa.XAResource;

public final class TransactionImpl implements Transaction {
    /**
     * What a transaction ends: a JDBC connection, a JMS session. Each method also gives the resource back. Its
     * name (a JDBC pool's, or JMS) is what the JTA runtime counts its transactions under.
     */
    public interface Resource {
        void commit() throws Exception;

        void rollback() throws Exception;

        String getName();
    }

    private final Map<Object, Resource> resources = new LinkedHashMap<>();
    private final List<Synchronization> synchronizations = new ArrayList<>();
    private final long deadline;
    final long began = System.currentTimeMillis();
    private int status = Status.STATUS_ACTIVE;

    TransactionImpl(int timeoutSeconds) {
        deadline = began + timeoutSeconds * 1000L;
        TxManager.active.add(this);
    }

    /** Enlists a resource under a key (one resource a key, e.g. one connection a data source). */
    public synchronized void enlist(Object key, Resource resource) throws RollbackException {
        if (status != Status.STATUS_ACTIVE) throw new RollbackException("The transaction is no longer active");
        resources.put(key, resource);
    }

    /** The resource enlisted under the key, or null. */
    public synchronized Resource getResource(Object key) {
        return resources.get(key);
    }

    public synchronized void commit() throws RollbackException, HeuristicMixedException, SystemException {
        if (status != Status.STATUS_ACTIVE && status != Status.STATUS_MARKED_ROLLBACK) {
            throw new IllegalStateException("The transaction has ended");
        }
        String refused = status == Status.STATUS_MARKED_ROLLBACK ? "it was marked for rollback"
                : System.currentTimeMillis() > deadline ? "it timed out" : null;
        Exception failure = null;
        if (refused == null) {
            try {
                for (Synchronization s : synchronizations) s.beforeCompletion();
            } catch (RuntimeException e) {
                refused = "beforeCompletion failed";
                failure = e;
            }
        }
        if (refused != null) {
            rollback();
            RollbackException r = new RollbackException("The transaction was rolled back: " + refused);
            r.initCause(failure);
            throw r;
        }
        status = Status.STATUS_COMMITTING;
        int committed = 0;
        for (Resource r : resources.values()) {
            try {
                if (failure == null) {
                    r.commit();
                    committed++;
                } else {
                    r.rollback();
                }
            } catch (Exception e) {
                if (failure == null) failure = e;
                else failure.addSuppressed(e);
            }
        }
        end(failure == null ? Status.STATUS_COMMITTED : committed == 0 ? Status.STATUS_ROLLEDBACK : Status.STATUS_UNKNOWN);
        if (failure != null) {
            if (committed == 0) {
                RollbackException e = new RollbackException("The transaction was rolled back: " + failure);
                e.initCause(failure);
                throw e;
            }
            HeuristicMixedException e = new HeuristicMixedException(committed + " resources were committed, then one failed: " + failure);
            e.initCause(failure);
            throw e;
        }
    }

    public synchronized void rollback() throws SystemException {
        if (status != Status.STATUS_ACTIVE && status != Status.STATUS_MARKED_ROLLBACK) {
            throw new IllegalStateException("The transaction has ended");
        }
        status = Status.STATUS_ROLLING_BACK;
        Exception failure = null;
        for (Resource r : resources.values()) {
            try {
                r.rollback();
            } catch (Exception e) {
                if (failure == null) failure = e;
                else failure.addSuppressed(e);
            }
        }
        end(Status.STATUS_ROLLEDBACK);
        if (failure != null) {
            SystemException e = new SystemException("Rollback failed: " + failure);
            e.initCause(failure);
            throw e;
        }
    }

    private void end(int finalStatus) {
        status = finalStatus;
        TxManager.ended(this, finalStatus, resources.values());
        for (Synchronization s : synchronizations) s.afterCompletion(finalStatus);
    }

    public synchronized void setRollbackOnly() {
        if (status == Status.STATUS_ACTIVE) status = Status.STATUS_MARKED_ROLLBACK;
        else if (status != Status.STATUS_MARKED_ROLLBACK) throw new IllegalStateException("The transaction has ended");
    }

    public synchronized int getStatus() {
        return status;
    }

    public synchronized void registerSynchronization(Synchronization s) throws RollbackException {
        if (status != Status.STATUS_ACTIVE) throw new RollbackException("The transaction is no longer active");
        synchronizations.add(s);
    }

    /** XA resources are not taken: resources join with enlist. */
    public boolean enlistResource(XAResource xa) throws SystemException {
        // The server's own transaction service enlists XA resources and commits them in two
        // phases; this stub refuses every one with a SystemException.
        throw new SystemException("This transaction service takes no XA resources");
    }

    /**
     * Ignores the resource and answers false, where the server's service delists an enlisted one.
     */
    public boolean delistResource(XAResource xa, int flag) {
        return false;
    }
}
