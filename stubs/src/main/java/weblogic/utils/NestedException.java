// Stand-in for the absent server's class of the same name: a checked exception that carries its cause.
package weblogic.utils;

public class NestedException extends Exception {
    public NestedException(String message) {
        super(message);
    }

    public NestedException(String message, Throwable nested) {
        super(message, nested);
    }

    public Throwable getNestedException() {
        return getCause();
    }
}
