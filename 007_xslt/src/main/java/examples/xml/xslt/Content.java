package examples.xml.xslt;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * The remote interface of the Content bean.
 */
public interface Content extends EJBObject {
    /** An XML document built by the bean, transformed by its stylesheet. */
    String generateContent() throws RemoteException;
}
