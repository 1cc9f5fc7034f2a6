package examples.ejb.basic.statelessSession;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * The remote interface of the Trader bean: buys and sells shares of a stock.
 */
public interface Trader extends EJBObject {
    /**
     * A share count that is not positive fails and reaches the client as a RemoteException.
     */
    TradeResult buy(String stockSymbol, int shares) throws RemoteException;

    TradeResult sell(String stockSymbol, int shares) throws RemoteException;
}
