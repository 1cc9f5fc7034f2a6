package examples.ejb.extensions.readMostly;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/** The remote interface of the stock writer bean; the stock is read back through the read-only Stock bean. */
public interface StockWriter extends EJBObject {
    /**
     * Changes price and volume only. The symbol and the 52-week values stay as they were.
     */
    void updateStock(double price, long volume) throws RemoteException;
}
