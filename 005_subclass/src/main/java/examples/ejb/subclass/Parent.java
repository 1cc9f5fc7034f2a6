package examples.ejb.subclass;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * The remote interface of the parent bean's methods.
 */
public interface Parent extends EJBObject {
    /**
     * ChildBean overrides this method, so the deployed Child answers differently.
     */
    String sayHello() throws RemoteException;

    String nonOverloadedMethod() throws RemoteException;
}
