package examples.ejb.extensions.readMostly;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/** The home of the read-only stock bean: it only finds stocks by symbol. */
public interface StockHome extends EJBHome {
    /**
     * An unknown symbol fails with ObjectNotFoundException, which is a FinderException.
     */
    Stock findByPrimaryKey(String symbol) throws FinderException, RemoteException;
}
