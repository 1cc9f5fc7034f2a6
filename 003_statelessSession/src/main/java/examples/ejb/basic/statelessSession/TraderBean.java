package examples.ejb.basic.statelessSession;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * A stock trader as a stateless session bean: each call buys or sells a number of shares of a stock and
 * tells what was traded. A number of shares that is not positive is refused.
 */
public class TraderBean implements SessionBean {
    private SessionContext ctx;

    public void setSessionContext(SessionContext ctx) {
        this.ctx = ctx;
    }

    public void ejbCreate() throws CreateException {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public TradeResult buy(String stockSymbol, int shares) {
        return trade("bought", stockSymbol, shares);
    }

    public TradeResult sell(String stockSymbol, int shares) {
        return trade("sold", stockSymbol, shares);
    }

    /**
     * Keeps no state, so any instance can serve any call.
     */
    private TradeResult trade(String action, String stockSymbol, int shares) {
        // Zero is refused too. The exception is unchecked, so the remote client gets it wrapped in
        // a RemoteException, as TraderTest shows.
        if (shares <= 0) throw new IllegalArgumentException("Cannot trade " + shares + " shares of " + stockSymbol);
        return new TradeResult(action, shares, stockSymbol);
    }
}
