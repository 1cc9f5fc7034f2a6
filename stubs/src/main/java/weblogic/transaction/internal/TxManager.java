// Stand-in for the absent server's transaction service: the server's transaction manager. A transaction
// belongs to the thread that began it. The server binds this object in its name table as
// javax.transaction.UserTransaction: looked up in the server it is itself; a remote client gets a
// ClientUserTransaction, whose transactions live here under an id (they do not travel with the client's
// calls). The EJB container wraps a bean method in preInvoke/postInvoke, as its trans-attribute asks. It is
// the source of the server's JTARuntime MBean: counts of ended transactions, and those still active.
package weblogic.transaction.internal;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.transaction.HeuristicMixedException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.TransactionRequiredException;
import javax.transaction.TransactionRolledbackException;
import javax.transaction.UserTransaction;

import weblogic.jndi.internal.ServerNaming;
import weblogic.management.WebLogicMBean;
import weblogic.management.internal.MBeanImpl;
import weblogic.management.internal.MBeanRegistry;
import weblogic.management.runtime.JTARuntimeMBean;
import weblogic.management.runtime.JTATransaction;

public final class TxManager implements UserTransaction, Serializable {
    public static final String JNDI_NAME = "javax.transaction.UserTransaction";
    private static final long serialVersionUID = 1L;
    private static final TxManager INSTANCE = new TxManager();
    private static final int DEFAULT_TIMEOUT = 30;

    private final transient ThreadLocal<TransactionImpl> current = new ThreadLocal<>();
    private final transient ThreadLocal<Integer> timeout = ThreadLocal.withInitial(() -> DEFAULT_TIMEOUT);
    private final transient Coordinator coordinator = new Coordinator();

    private static final String[] STATUS = {"Active", "Marked rollback", "Prepared", "Committed", "Rolled back",
        "Unknown", "No transaction", "Preparing", "Committing", "Rolling back"};
    static final Set<TransactionImpl> active = ConcurrentHashMap.newKeySet();
    private static final Map<String, Object> totals = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> resources = new ConcurrentHashMap<>();

    private TxManager() {}

    /** Counts a transaction that has ended with the given status, in all and for each of its named resources. */
    static void ended(TransactionImpl tx, int status, Collection<TransactionImpl.Resource> enlisted) {
        active.remove(tx);
        count(totals, status);
        for (TransactionImpl.Resource r : enlisted) {
            count(resources.computeIfAbsent(r.getName(), name -> {
                Map<String, Object> values = new ConcurrentHashMap<>();
                values.put("ResourceName", name);
                WebLogicMBean jta = MBeanRegistry.find(JTARuntimeMBean.class, MBeanRegistry.getServerName());
                if (jta != null) MBeanRegistry.registerRuntime("TransactionResourceRuntime", name, jta.getObjectName(), values);
                return values;
            }), status);
        }
    }

    /** Counts a transaction's end in TransactionTotalCount and in the count of its outcome (a partial commit: mixed). */
    private static void count(Map<String, Object> counts, int status) {
        List<String> names = new ArrayList<>(List.of("TransactionTotalCount"));
        if (status == Status.STATUS_COMMITTED) names.add("TransactionCommittedTotalCount");
        else if (status == Status.STATUS_ROLLEDBACK) names.add("TransactionRolledBackTotalCount");
        else names.addAll(List.of("TransactionHeuristicsTotalCount", "TransactionHeuristicMixedTotalCount"));
        for (String c : names) ((AtomicLong) counts.computeIfAbsent(c, k -> new AtomicLong())).incrementAndGet();
    }

    private static long total(String count) {
        Object n = totals.get(count);
        return n == null ? 0 : ((AtomicLong) n).get();
    }

    public long getTransactionTotalCount() {
        return total("TransactionTotalCount");
    }

    public long getTransactionCommittedTotalCount() {
        return total("TransactionCommittedTotalCount");
    }

    public long getTransactionRolledBackTotalCount() {
        return total("TransactionRolledBackTotalCount");
    }

    public long getTransactionHeuristicsTotalCount() {
        return total("TransactionHeuristicsTotalCount");
    }

    /** The active transactions begun at least the given number of seconds ago (JTATransaction runtimes). */
    public JTATransaction[] getTransactionsOlderThan(Integer seconds) {
        List<JTATransaction> list = new ArrayList<>();
        for (TransactionImpl tx : active) {
            if (System.currentTimeMillis() - tx.began < seconds * 1000L) continue;
            Map<String, Object> values = new HashMap<>();
            values.put("Status", STATUS[tx.getStatus()]);
            values.put("Servers", new String[] {MBeanRegistry.getServerName()});
            String name = Integer.toHexString(System.identityHashCode(tx));
            list.add((JTATransaction) MBeanImpl.runtime("JTATransaction", name, null, null, values));
        }
        return list.toArray(new JTATransaction[0]);
    }

    public static TxManager get() {
        return INSTANCE;
    }

    /** The transaction of this thread, or null. */
    public static TransactionImpl current() {
        return INSTANCE.current.get();
    }

    /** Binds the UserTransaction and starts the counts of ended transactions anew; called at server start. */
    public static void start() throws Exception {
        totals.clear();
        resources.clear();
        ServerNaming.INSTANCE.bind(JNDI_NAME, INSTANCE, true);
    }

    public void begin() throws NotSupportedException {
        if (current.get() != null) throw new NotSupportedException("A transaction is already active on this thread");
        current.set(new TransactionImpl(timeout.get()));
    }

    public void commit() throws RollbackException, HeuristicMixedException, SystemException {
        TransactionImpl tx = require();
        current.remove();
        tx.commit();
    }

    public void rollback() throws SystemException {
        TransactionImpl tx = require();
        current.remove();
        tx.rollback();
    }

    public void setRollbackOnly() {
        require().setRollbackOnly();
    }

    public int getStatus() {
        TransactionImpl tx = current.get();
        return tx == null ? Status.STATUS_NO_TRANSACTION : tx.getStatus();
    }

    public void setTransactionTimeout(int seconds) {
        timeout.set(seconds > 0 ? seconds : DEFAULT_TIMEOUT);
    }

    private TransactionImpl require() {
        TransactionImpl tx = current.get();
        if (tx == null) throw new IllegalStateException("No transaction is active on this thread");
        return tx;
    }

    /**
     * The container's start of a bean method with the given trans-attribute (Required, RequiresNew, Mandatory,
     * Supports, NotSupported, Never; none counts as Supports): begins, suspends or joins the thread's
     * transaction. The result goes to postInvoke.
     */
    public Object preInvoke(String attribute) throws RemoteException {
        TransactionImpl tx = current.get();
        String a = attribute == null ? "Supports" : attribute;
        switch (a) {
            case "Supports":
                return new Call(null, null);
            case "Required":
                if (tx != null) return new Call(null, null);
                break;
            case "RequiresNew":
                current.remove();
                break;
            case "Mandatory":
                if (tx == null) throw new TransactionRequiredException("The method needs the caller's transaction");
                return new Call(null, null);
            case "NotSupported":
                current.remove();
                return new Call(null, tx);
            case "Never":
                if (tx != null) throw new RemoteException("The method must not be called in a transaction");
                return new Call(null, null);
            default:
                throw new RemoteException("Unknown trans-attribute " + attribute);
        }
        TransactionImpl started = new TransactionImpl(timeout.get());
        current.set(started);
        return new Call(started, tx);
    }

    /**
     * The container's end of a bean method: a transaction preInvoke began is rolled back when the method
     * failed with a system failure (a runtime exception, error or RemoteException) or was marked for
     * rollback, else committed; a failed commit reaches the caller as a TransactionRolledbackException. A
     * joined transaction is marked for rollback on a system failure. A suspended one is resumed.
     */
    public void postInvoke(Object call, Throwable failure) throws RemoteException {
        Call c = (Call) call;
        boolean system = failure instanceof RuntimeException || failure instanceof Error || failure instanceof RemoteException;
        try {
            if (c.started != null) {
                current.remove();
                if (system || c.started.getStatus() == Status.STATUS_MARKED_ROLLBACK) c.started.rollback();
                else c.started.commit();
            } else if (system && current.get() != null) {
                current.get().setRollbackOnly();
            }
        } catch (RollbackException | HeuristicMixedException | SystemException e) {
            TransactionRolledbackException r = new TransactionRolledbackException("The container's transaction did not commit: " + e.getMessage());
            r.detail = e;
            throw r;
        } finally {
            if (c.suspended != null) current.set(c.suspended);
        }
    }

    private static final class Call {
        final TransactionImpl started;
        final TransactionImpl suspended;

        Call(TransactionImpl started, TransactionImpl suspended) {
            this.started = started;
            this.suspended = suspended;
        }
    }

    /** A remote client gets a ClientUserTransaction talking to this server's coordinator. */
    private Object writeReplace() {
        return new ClientUserTransaction(coordinator);
    }

    /** Transactions begun by remote clients, under an id. */
    static final class Coordinator implements TxCoordinator {
        private final Map<Long, TransactionImpl> transactions = new ConcurrentHashMap<>();
        private final AtomicLong ids = new AtomicLong();

        public long begin(int timeoutSeconds) {
            long id = ids.incrementAndGet();
            transactions.put(id, new TransactionImpl(timeoutSeconds > 0 ? timeoutSeconds : DEFAULT_TIMEOUT));
            return id;
        }

        public void commit(long id) throws RollbackException, HeuristicMixedException, SystemException {
            TransactionImpl tx = transactions.remove(id);
            if (tx == null) throw new IllegalStateException("No transaction " + id + " is active");
            tx.commit();
        }

        public void rollback(long id) throws SystemException {
            TransactionImpl tx = transactions.remove(id);
            if (tx == null) throw new IllegalStateException("No transaction " + id + " is active");
            tx.rollback();
        }

        public void setRollbackOnly(long id) {
            TransactionImpl tx = transactions.get(id);
            if (tx == null) throw new IllegalStateException("No transaction " + id + " is active");
            tx.setRollbackOnly();
        }

        public int getStatus(long id) {
            TransactionImpl tx = transactions.get(id);
            return tx == null ? Status.STATUS_NO_TRANSACTION : tx.getStatus();
        }
    }
}
