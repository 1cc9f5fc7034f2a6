package examples.ejb.basic.beanManaged;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * The remote interface of an account: its balance, deposits and withdrawals. The primary key is the
 * account id.
 */
public interface Account extends EJBObject {

    /** Adds the amount and returns the new balance. */
    double deposit(double amount) throws RemoteException;

    /** Takes the amount and returns the new balance; more than the balance is refused. */
    double withdraw(double amount) throws ProcessingErrorException, RemoteException;

    /**
     * The current balance, read with no side effect; a refused withdrawal leaves it as it was.
     */
    double balance() throws RemoteException;
}
