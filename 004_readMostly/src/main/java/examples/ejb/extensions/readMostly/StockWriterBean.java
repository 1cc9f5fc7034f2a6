package examples.ejb.extensions.readMostly;

/**
 * The writable bean over the same StockTable rows as StockBean: it creates a stock's row and
 * updates its price and volume.
 */
public class StockWriterBean extends StockBean {

    /** Sets the new stock's fields; the container inserts the row and takes the symbol as its key. */
    public String ejbCreate(String symbol, double price, long volume) {
        this.symbol = symbol;
        this.price = price;
        this.volume = volume;
        // The container builds the key itself, so the returned value is null.
        return null;
    }

    public void ejbPostCreate(String symbol, double price, long volume) {
    }

    /**
     * Neither method here sets yearHigh or yearLow.
     */
    public void updateStock(double price, long volume) {
        this.price = price;
        this.volume = volume;
    }
}
