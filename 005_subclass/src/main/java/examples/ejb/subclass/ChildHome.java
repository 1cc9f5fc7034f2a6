package examples.ejb.subclass;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The home of the Child bean, bound as <code>subclass.ChildHome</code>.
 */
public interface ChildHome extends EJBHome {
    /**
     * Returns a Child, which has both the parent's methods and its own.
     */
    Child create() throws CreateException, RemoteException;
}
