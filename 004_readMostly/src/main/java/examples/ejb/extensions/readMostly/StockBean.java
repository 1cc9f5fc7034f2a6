package examples.ejb.extensions.readMostly;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * The read-mostly view of a stock quote, an entity bean with container-managed persistence over a
 * row of StockTable: its symbol (the primary key), price, 52-week high and low, and volume. The
 * container loads and stores the public fields; the bean only answers the getters.
 */
public class StockBean implements EntityBean {
    /**
     * Public so the container can load and store them. symbol is the primary key.
     */
    public String symbol;
    public double price;
    public double yearHigh;
    public double yearLow;
    public long volume;

    /**
     * Set by setEntityContext and null again after unsetEntityContext.
     */
    protected EntityContext ctx;

    public void setEntityContext(EntityContext ctx) {
        this.ctx = ctx;
    }

    public void unsetEntityContext() {
        this.ctx = null;
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbRemove() {
    }

    public String getSymbol() {
        return symbol;
    }

    public double getPrice() {
        return price;
    }

    public long getVolume() {
        return volume;
    }

    public double get52weekHigh() {
        return yearHigh;
    }

    public double get52weekLow() {
        return yearLow;
    }
}
