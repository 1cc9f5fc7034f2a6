// Stand-in for the absent server's EJB container: the container's own methods of a deployed remote home,
// beside the standard EJBHome ones; the generated home stubs and skeletons call them.
package weblogic.ejb20.interfaces;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.naming.Name;

public interface RemoteHome extends EJBHome {
    boolean usesBeanManagedTx() throws RemoteException;

    /** A new EJB object of this home, without running a create method. */
    EJBObject allocateEJBObject() throws RemoteException;

    /** The EJB object of the given primary key. */
    EJBObject allocateEJBObject(Object primaryKey) throws RemoteException;

    Name getDeployedJNDIName() throws RemoteException;

    /** Unbinds the home and ends its bean instances. */
    void undeploy() throws RemoteException;
}
