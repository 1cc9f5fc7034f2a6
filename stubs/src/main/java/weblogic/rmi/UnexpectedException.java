// Stand-in for the absent server's remote-call runtime: a checked exception the remote method does not declare.
package weblogic.rmi;

public class UnexpectedException extends RemoteException {
    public UnexpectedException(String message, Throwable cause) {
        super(message, cause);
    }
}
