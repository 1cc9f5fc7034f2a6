// Stand-in for the absent server's remote-call runtime: a request or reply that cannot be read.
package weblogic.rmi;

public class UnmarshalException extends RemoteException {
    public UnmarshalException(String message) {
        super(message);
    }

    public UnmarshalException(String message, Throwable cause) {
        super(message, cause);
    }
}
