package examples.ejb.basic.beanManaged;

/** An account refused a request (a withdrawal of more than its balance). */
public class ProcessingErrorException extends Exception {

    /**
     * Checked, so the remote interface must declare it; the message names the account and both
     * amounts.
     */
    public ProcessingErrorException(String message) {
        super(message);
    }
}
