package examples.ejb20.relationships.many2many;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

/** The remote interface of an account; its customers are a set, kept from either side. */
public interface Account extends EJBObject {

    double balance() throws RemoteException;

    /**
     * Null for an account created without a type; findNullAccounts returns those.
     */
    String accountType() throws RemoteException;

    /**
     * The primary key, the id given at create.
     */
    String getAccountId() throws RemoteException;

    /** Adds the customer to this account's customers, and this account to the customer's accounts. */
    void addCustomer(Customer customer) throws RemoteException;

    /** The customers of this account (Customer objects). */
    Collection getAllCustomers() throws RemoteException;
}
