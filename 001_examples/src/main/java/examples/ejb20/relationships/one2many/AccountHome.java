package examples.ejb20.relationships.one2many;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/** The home of the accounts, deployed as one2many.AccountHome. */
public interface AccountHome extends EJBHome {

    /**
     * An id already in use gives a DuplicateKeyException. A new account has no customer.
     */
    Account create(String accountId, double balance, String accountType) throws CreateException, RemoteException;

    /**
     * An id with no row gives an ObjectNotFoundException.
     */
    Account findByPrimaryKey(String accountId) throws FinderException, RemoteException;

    /** An account with exactly this balance; none gives an ObjectNotFoundException. */
    Account findAccount(double balance) throws FinderException, RemoteException;

    /** The accounts whose balance is greater than the given one. */
    Collection findBigAccounts(double balanceGreaterThan) throws FinderException, RemoteException;

    /** The accounts with no account type. */
    Collection findNullAccounts() throws FinderException, RemoteException;
}
