package examples.ejb.basic.statelessSession;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The home of the Trader bean, bound as <code>statelessSession.TraderHome</code>.
 */
public interface TraderHome extends EJBHome {
    /**
     * The bean keeps nothing per client, so any created Trader behaves alike.
     */
    Trader create() throws CreateException, RemoteException;
}
