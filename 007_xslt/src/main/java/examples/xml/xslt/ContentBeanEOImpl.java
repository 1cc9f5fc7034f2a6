package examples.xml.xslt;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import weblogic.ejb20.interfaces.InvocationWrapper;
import weblogic.utils.StackTraceUtils;

/**
 * This is the EJBObject class for ContentBean.  It is the actual object which
 *  gets accessed by Clients who possess a reference (or handle) to a ContentBean
 */
public class ContentBeanEOImpl extends weblogic.ejb20.internal.StatelessEJBObject implements Content, weblogic.utils.PlatformConstants {

    

    /**
     * Call for ContentBean.generateContent()
     */
    public java.lang.String generateContent() throws java.rmi.RemoteException {

        Throwable th = null; // exception from the bean instance
    ContentBeanHomeImpl home2 = (ContentBeanHomeImpl)getEJBHome();
    InvocationWrapper iw = preInvoke(home2.md_eo_generateContent);
        ContentBean beanImpl = (ContentBean) iw.getBean();
        String rslt = null;
        // The bean's exception is held rather than thrown, so postInvoke always runs and receives
        // it.
        try {
            rslt = beanImpl.generateContent();
         }
        catch (Throwable ee) {
            th = ee;
        }

        try {
            postInvoke(iw, th);
        } catch (Exception ee) {
	   // RemoteException passes through as is; anything else from postInvoke is wrapped, because
	   // only RemoteException is declared.
	   if (ee instanceof RemoteException) throw (RemoteException) ee;
           // wrap in UnexpectedException
           throw new UnexpectedException("Unexpected exception in examples.xml.xslt.ContentBean.generateContent():" +
			EOL + StackTraceUtils.throwable2StackTrace(ee), ee);
        }

        // Null when the bean threw and postInvoke returned normally.
        return rslt;
    }



    public void remove() throws javax.ejb.RemoveException, java.rmi.RemoteException{
        super.remove(((ContentBeanHomeImpl)getEJBHome()).md_eo_remove);
    }

}
