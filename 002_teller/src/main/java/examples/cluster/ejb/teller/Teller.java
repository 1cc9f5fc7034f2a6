package examples.cluster.ejb.teller;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * The remote interface of the Teller bean: deposits, withdrawals and transfers between accounts, each
 * under a transaction id chosen by the caller, and the balance of an account.
 */
public interface Teller extends EJBObject {
    /**
     * Fails with TellerException for an account that no deposit has opened yet.
     */
    TellerResult balance(String accountId) throws TellerException, RemoteException;

    /**
     * Opens the account on its first deposit. A transaction id that was already processed is
     * refused.
     */
    TellerResult deposit(String accountId, double amount, String transactionId) throws TellerException, RemoteException;

    TellerResult withdraw(String accountId, double amount, String transactionId) throws TellerException, RemoteException;

    /**
     * The result shows the source account and its balance after the transfer.
     */
    TellerResult transfer(String fromAccountId, String toAccountId, double amount, String transactionId)
        throws TellerException, RemoteException;

    /** Whether the change with this transaction id was already done. */
    boolean checkTransactionId(String transactionId) throws RemoteException;
}
