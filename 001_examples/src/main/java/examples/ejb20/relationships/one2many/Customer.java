package examples.ejb20.relationships.one2many;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

/** The remote interface of a customer, whose primary key is its name; it has any number of accounts. */
public interface Customer extends EJBObject {

    /**
     * The primary key; accounts name the customer by it.
     */
    String getName() throws RemoteException;

    /** Adds the account to this customer's accounts, making this customer the account's one customer. */
    void addAccount(Account account) throws RemoteException;

    /** The accounts of this customer (Account objects). */
    Collection getAllAccounts() throws RemoteException;
}
