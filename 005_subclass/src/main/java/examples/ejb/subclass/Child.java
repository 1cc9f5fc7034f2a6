package examples.ejb.subclass;

import java.rmi.RemoteException;

/**
 * The remote interface of the Child bean: the parent's methods and one of its own.
 */
public interface Child extends Parent {
    /**
     * Implemented only in ChildBean.
     */
    String childOnlyMethod() throws RemoteException;
}
