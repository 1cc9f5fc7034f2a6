package examples.cluster.ejb.teller;

/**
 * A teller's refusal: an unknown account, insufficient funds, an amount that is not positive, or a
 * transaction id already processed.
 */
public class TellerException extends Exception {
    /**
     * The message names the account, amount or id that was refused.
     */
    public TellerException(String message) {
        super(message);
    }
}
