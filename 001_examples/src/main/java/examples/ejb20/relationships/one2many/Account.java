package examples.ejb20.relationships.one2many;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/** The remote interface of an account, which has at most one customer. */
public interface Account extends EJBObject {

    /**
     * The balance as loaded; no method here changes it.
     */
    double balance() throws RemoteException;

    /**
     * Null for an account created without a type.
     */
    String accountType() throws RemoteException;

    /**
     * The primary key, the id given at create.
     */
    String getAccountId() throws RemoteException;

    /** Makes the customer this account's one customer (and this account one of the customer's accounts). */
    void addCustomer(Customer customer) throws RemoteException;

    /** The customer of this account, or null. */
    Customer getCustomer() throws RemoteException;
}
