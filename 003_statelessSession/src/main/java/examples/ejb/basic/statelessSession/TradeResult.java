package examples.ejb.basic.statelessSession;

import java.io.Serializable;

/**
 * What a trade did: the action (bought or sold), the number of shares and the stock.
 */
public class TradeResult implements Serializable {
    /**
     * "bought" or "sold", as set by TraderBean.
     */
    private final String action;
    /**
     * Always positive when built by TraderBean, which refuses zero and negatives.
     */
    private final int numberTraded;
    private final String stockSymbol;

    public TradeResult(String action, int numberTraded, String stockSymbol) {
        this.action = action;
        this.numberTraded = numberTraded;
        this.stockSymbol = stockSymbol;
    }

    public String getAction() {
        return action;
    }

    public int getNumberTraded() {
        return numberTraded;
    }

    public String getStockSymbol() {
        return stockSymbol;
    }

    /**
     * Example: "bought 100 shares of ACME".
     */
    public String toString() {
        return action + " " + numberTraded + " shares of " + stockSymbol;
    }
}
