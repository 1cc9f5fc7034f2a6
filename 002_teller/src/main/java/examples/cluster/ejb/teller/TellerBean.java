package examples.cluster.ejb.teller;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * A bank teller as a stateless session bean. Accounts are keyed by id; the first deposit to an id opens
 * its account. Each change carries a transaction id chosen by the caller, recorded once the change is
 * done and refused when it comes again, so a caller who lost a reply asks checkTransactionId before
 * retrying. A stateless bean keeps nothing between calls, so the accounts and the processed ids are
 * shared by all its instances.
 */
public class TellerBean implements SessionBean {
    /**
     * Both collections are guarded by this map's monitor. Every public method locks it before
     * touching accounts or processed.
     */
    private static final Map<String, Double> accounts = new HashMap<>();
    private static final Set<String> processed = new HashSet<>();

    private SessionContext ctx;

    public void setSessionContext(SessionContext ctx) {
        this.ctx = ctx;
    }

    public void ejbCreate() throws CreateException {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public TellerResult balance(String accountId) throws TellerException, RemoteException {
        synchronized (accounts) {
            return new TellerResult(accountId, account(accountId), null);
        }
    }

    public TellerResult deposit(String accountId, double amount, String transactionId)
        throws TellerException, RemoteException {
        synchronized (accounts) {
            // Checked before any change, so a refused call leaves both the balances and the
            // processed ids as they were.
            check(amount, transactionId);
            Double balance = accounts.get(accountId);
            // A missing account counts as zero, so depositing 100 to a new id opens it with 100.
            return done(accountId, (balance == null ? 0 : balance) + amount, transactionId);
        }
    }

    public TellerResult withdraw(String accountId, double amount, String transactionId)
        throws TellerException, RemoteException {
        synchronized (accounts) {
            check(amount, transactionId);
            return done(accountId, take(accountId, amount), transactionId);
        }
    }

    public TellerResult transfer(String fromAccountId, String toAccountId, double amount, String transactionId)
        throws TellerException, RemoteException {
        synchronized (accounts) {
            check(amount, transactionId);
            // Fails for an unknown destination before the source is debited. Without this check,
            // the get below would unbox null.
            account(toAccountId);
            // take throws before the put when funds are short, so nothing changes.
            accounts.put(fromAccountId, take(fromAccountId, amount));
            accounts.put(toAccountId, accounts.get(toAccountId) + amount);
            // Rewrites the source balance unchanged and records the id. The destination's new
            // balance is not in the result.
            return done(fromAccountId, accounts.get(fromAccountId), transactionId);
        }
    }

    public boolean checkTransactionId(String transactionId) throws RemoteException {
        synchronized (accounts) {
            return processed.contains(transactionId);
        }
    }

    /**
     * Callers hold the accounts lock. A replayed id is reported as already processed even if its
     * amount is also bad. !(amount > 0) refuses NaN as well as zero and negatives.
     */
    private static void check(double amount, String transactionId) throws TellerException {
        if (processed.contains(transactionId)) {
            throw new TellerException("Transaction " + transactionId + " was already processed");
        }
        if (!(amount > 0)) throw new TellerException("The amount must be positive, not " + amount);
    }

    private static double account(String accountId) throws TellerException {
        Double balance = accounts.get(accountId);
        if (balance == null) throw new TellerException("Unknown account " + accountId);
        return balance;
    }

    /** The account's balance less the amount, refused when it would go below zero. */
    private static double take(String accountId, double amount) throws TellerException {
        // Balance 70 and amount 61 leave 9, while 71 is refused. An amount equal to the balance
        // leaves 0.
        double balance = account(accountId);
        if (amount > balance) {
            throw new TellerException("Insufficient funds in account " + accountId + ": balance " + balance
                + ", requested " + amount);
        }
        return balance - amount;
    }

    /**
     * Runs only after every check has passed, so a balance is stored and its id recorded together
     * or not at all.
     */
    private static TellerResult done(String accountId, double balance, String transactionId) {
        accounts.put(accountId, balance);
        processed.add(transactionId);
        return new TellerResult(accountId, balance, transactionId);
    }
}
