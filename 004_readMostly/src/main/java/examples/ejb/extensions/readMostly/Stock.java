/*
 * Read-only remote view of a stock row; each getter returns one StockBean field, the 52-week ones
 * from yearHigh and yearLow.
 */
package examples.ejb.extensions.readMostly;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/** The remote interface of the read-only stock bean. */
public interface Stock extends EJBObject {
    String getSymbol() throws RemoteException;

    double getPrice() throws RemoteException;

    long getVolume() throws RemoteException;

    double get52weekHigh() throws RemoteException;

    double get52weekLow() throws RemoteException;
}
