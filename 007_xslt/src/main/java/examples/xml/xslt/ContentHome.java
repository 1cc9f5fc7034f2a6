package examples.xml.xslt;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The home of the Content bean, bound as <code>xslt.ContentHome</code>.
 */
public interface ContentHome extends EJBHome {
    /**
     * Fails with CreateException when ejbCreate cannot compile content.xsl.
     */
    Content create() throws CreateException, RemoteException;
}
