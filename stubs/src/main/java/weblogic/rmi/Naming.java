// Stand-in for the absent server's remote-call runtime: the registry of remote objects, which is the
// server's name table (weblogic.jndi.internal.ServerNaming). A URL (rmi://host:port/Name, t3://host:port/Name)
// names the server; a bare name or //host/Name means the server running in this JVM.
package weblogic.rmi;

import java.rmi.NotBoundException;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import weblogic.jndi.internal.ServerNaming;

public final class Naming {
    private Naming() {}

    public static java.rmi.Remote lookup(String url) throws NotBoundException, java.rmi.RemoteException {
        try {
            return (java.rmi.Remote) ServerNaming.at(url).lookup(url);
        } catch (NameNotFoundException e) {
            throw new NotBoundException(e.getMessage());
        } catch (NamingException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public static void rebind(String url, java.rmi.Remote obj) throws java.rmi.RemoteException {
        try {
            ServerNaming.at(url).bind(url, obj, true);
        } catch (NamingException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }
}
