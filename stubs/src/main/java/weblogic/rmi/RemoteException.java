// Stand-in for the absent server's remote-call runtime: a failure of a remote call.
package weblogic.rmi;

public class RemoteException extends java.rmi.RemoteException {
    public RemoteException() {
    }

    public RemoteException(String message) {
        super(message);
    }

    public RemoteException(String message, Throwable cause) {
        super(message, cause);
    }
}
