// Stand-in for the absent server's naming service: what a naming context asks of the server's name table,
// in the server itself or, through the call protocol, from another JVM. Names are keyed on their last
// path segment ("rmi://host:port/HelloServer", "//localhost/HelloServer" and "HelloServer" are one name).
package weblogic.jndi.internal;

import java.rmi.RemoteException;
import java.util.Map;

import javax.naming.NamingException;

public interface NamingService extends java.rmi.Remote {
    Object lookup(String name) throws NamingException, RemoteException;

    /** Binds the value; with replace false, fails if the name is bound already. */
    void bind(String name, Object value, boolean replace) throws NamingException, RemoteException;

    void unbind(String name) throws NamingException, RemoteException;

    /** Every binding, by name, in name order. */
    Map<String, Object> bindings() throws RemoteException;
}
