package examples.ejb20.relationships.many2many;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

/** The remote interface of a customer, whose primary key is its name; its accounts are a set, kept from either side. */
public interface Customer extends EJBObject {

    /**
     * The primary key; it names the customer's rows in both tables.
     */
    String getName() throws RemoteException;

    /** Adds the account to this customer's accounts, and this customer to the account's customers. */
    void addAccount(Account account) throws RemoteException;

    /** The accounts of this customer (Account objects). */
    Collection getAllAccounts() throws RemoteException;
}
