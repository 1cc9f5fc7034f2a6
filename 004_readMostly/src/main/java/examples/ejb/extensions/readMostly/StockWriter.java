package examples.ejb.extensions.readMostly;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/** The remote interface of the stock writer bean. */
public interface StockWriter extends EJBObject {
    void updateStock(double price, long volume) throws RemoteException;

    String getSymbol() throws RemoteException;

    double getPrice() throws RemoteException;

    long getVolume() throws RemoteException;

    double get52weekHigh() throws RemoteException;

    double get52weekLow() throws RemoteException;
}
