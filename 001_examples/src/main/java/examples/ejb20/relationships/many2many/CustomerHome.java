package examples.ejb20.relationships.many2many;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/** The home of the customers, deployed as many2many.CustomerHome. */
public interface CustomerHome extends EJBHome {

    /** A new customer; a name already in use gives a DuplicateKeyException. */
    Customer create(String name) throws CreateException, RemoteException;

    /**
     * A name with no customer row gives an ObjectNotFoundException.
     */
    Customer findByPrimaryKey(String name) throws FinderException, RemoteException;
}
