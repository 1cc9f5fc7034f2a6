package examples.ejb.extensions.readMostly;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/** The home of the stock writer bean: it creates stocks and finds them by symbol. */
public interface StockWriterHome extends EJBHome {
    /**
     * A second create with the same symbol fails with DuplicateKeyException and leaves the first
     * row as it was.
     */
    StockWriter create(String symbol, double price, long volume) throws CreateException, RemoteException;

    /**
     * An unknown symbol fails with ObjectNotFoundException.
     */
    StockWriter findByPrimaryKey(String symbol) throws FinderException, RemoteException;
}
