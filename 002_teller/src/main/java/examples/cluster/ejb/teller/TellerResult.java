package examples.cluster.ejb.teller;

import java.io.Serializable;

/**
 * The outcome of a teller call: an account and its balance after the call, and the transaction id
 * of the change (null for a balance inquiry).
 */
public class TellerResult implements Serializable {
    private final String accountId;
    private final double balance;
    /**
     * Null for a balance inquiry. toString then leaves out the transaction part.
     */
    private final String transactionId;

    /**
     * Serializable because the result goes back to the remote client by value.
     */
    public TellerResult(String accountId, double balance, String transactionId) {
        this.accountId = accountId;
        this.balance = balance;
        this.transactionId = transactionId;
    }

    public String getAccountId() {
        return accountId;
    }

    public double getBalance() {
        return balance;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Example: "account alice: balance 60.0 after transaction job-4".
     */
    public String toString() {
        return "account " + accountId + ": balance " + balance
            + (transactionId == null ? "" : " after transaction " + transactionId);
    }
}
