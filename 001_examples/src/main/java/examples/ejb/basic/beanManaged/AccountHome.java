package examples.ejb.basic.beanManaged;

import java.rmi.RemoteException;
import java.util.Enumeration;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/** The home of the accounts, deployed as beanManaged.AccountHome. */
public interface AccountHome extends EJBHome {

    /** Opens an account; an id already in use gives a DuplicateKeyException. */
    Account create(String accountId, double initialBalance) throws CreateException, RemoteException;

    /** The account of an id; none gives an ObjectNotFoundException. */
    Account findByPrimaryKey(String accountId) throws FinderException, RemoteException;

    /** The accounts whose balance is greater than the given one. */
    Enumeration findBigAccounts(double balanceGreaterThan) throws FinderException, RemoteException;
}
