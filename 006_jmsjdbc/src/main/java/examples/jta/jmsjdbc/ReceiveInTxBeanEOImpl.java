/*
 * Server-side EJB object for ReceiveInTx: each call looks up its method descriptor on the owning
 * ReceiveInTxBeanHomeImpl and passes it to the stateless superclass.
 */
package examples.jta.jmsjdbc;

import weblogic.ejb20.interfaces.InvocationWrapper;

public class ReceiveInTxBeanEOImpl extends weblogic.ejb20.internal.StatelessEJBObject implements ReceiveInTx, weblogic.utils.PlatformConstants {

  
  public void receiveMessages() throws java.rmi.RemoteException {
    Throwable t = null;
    InvocationWrapper __wrap = super.preInvoke(((ReceiveInTxBeanHomeImpl)this.getEJBHome()).md_eo_receiveMessages);
    ReceiveInTxBean bean = (ReceiveInTxBean) __wrap.getBean();
    try {
      bean.receiveMessages();
    }
    catch(Throwable th) {
      // Held instead of rethrown, so postInvoke runs after every bean call and receives its
      // failure, or null on success.
      t = th;
    }
    try {
      super.postInvoke(__wrap,t);
    }
    catch(Exception ex) {
      // Errors from postInvoke pass uncaught; other non-remote exceptions are wrapped together
      // with their stack trace text.
      if (ex instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)ex;
      throw new java.rmi.UnexpectedException("Unexpected exception in examples.jta.jmsjdbc.ReceiveInTxBean.receiveMessages():"+weblogic.utils.PlatformConstants.EOL+weblogic.utils.StackTraceUtils.throwable2StackTrace(ex), ex);
    }
  }

  
  public void remove() throws javax.ejb.RemoveException, java.rmi.RemoteException {
    super.remove(((ReceiveInTxBeanHomeImpl)this.getEJBHome()).md_eo_remove);
  }

}
