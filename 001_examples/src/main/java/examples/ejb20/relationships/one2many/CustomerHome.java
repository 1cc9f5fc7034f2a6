package examples.ejb20.relationships.one2many;

import java.rmi.RemoteException;
import java.sql.Date;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/** The home of the customers, deployed as one2many.CustomerHome. */
public interface CustomerHome extends EJBHome {

    /** A new customer; a name already in use gives a DuplicateKeyException. */
    Customer create(String name, int importance, Integer extraPhoneNum, Date crDate) throws CreateException, RemoteException;

    /**
     * The customer with this name; the name is the key create refuses to reuse.
     */
    Customer findByPrimaryKey(String name) throws FinderException, RemoteException;

    /** The customers whose names lie from the first to the second in alphabetical order. */
    Collection findByName(String from, String to) throws FinderException, RemoteException;

    /** The customers of this importance. */
    Collection findByImportance(int importance) throws FinderException, RemoteException;
}
