package examples.cluster.ejb.teller;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The home of the Teller bean, bound as <code>teller.TellerHome</code>.
 */
public interface TellerHome extends EJBHome {
    /**
     * Every Teller created here sees the same accounts, because they are held in static fields.
     */
    Teller create() throws CreateException, RemoteException;
}
