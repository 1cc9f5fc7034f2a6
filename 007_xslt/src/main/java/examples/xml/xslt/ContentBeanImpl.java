/*
 * Extends ContentBean by wrapping each lifecycle and business method: the wrapper records a
 * per-method code in a state field while the superclass method runs. It also stores the busy flag,
 * the EJB context and the bean-managed transaction, which the WLEnterpriseBean accessors read and
 * set.
 */
package examples.xml.xslt;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public class ContentBeanImpl
    extends ContentBean
    implements WLEnterpriseBean
{

  /**
   * Holds the code of the method now running. Each wrapper saves the previous value, sets its own
   * code, and restores the old value in finally.
   */
  private int __WL_method_state;

  private boolean __WL_busy = false;

  private EJBContext __WL_EJBContext;

  private Transaction __WL_bmtx;
   
  public Transaction __WL_getBeanManagedTransaction() {
    return __WL_bmtx;
  }

  public EJBContext __WL_getEJBContext() {
    return __WL_EJBContext;
  }

  public int __WL_getMethodState() {
    return __WL_method_state;
  }

  public boolean __WL_isBusy() {
    return __WL_busy;
  }

  public void __WL_setBeanManagedTransaction(Transaction tx) {
    __WL_bmtx = tx;
  }

  public void __WL_setBusy(boolean busy) {
    __WL_busy = busy;
  }

  public void __WL_setEJBContext(EJBContext ctx) {
    __WL_EJBContext = ctx;
  }

    
  public void ejbActivate() {
    final int __WL_oldstate = __WL_method_state;
    
    try {
      __WL_method_state = 32;

      super.ejbActivate();
    } finally {
      // Restoring in finally keeps the value correct even when the superclass throws, and nested
      // calls unwind to the caller's code. For example, generateContent sets 128 and afterwards
      // puts back the previous value, which is 0 if no wrapper was active.
      __WL_method_state = __WL_oldstate;
    }
  }

  public void ejbCreate()
      throws CreateException {
    final int __WL_oldstate = __WL_method_state;
    
    try {
      __WL_method_state = 4;

      super.ejbCreate();
    } finally {
      __WL_method_state = __WL_oldstate;
    }
  }

  public void ejbPassivate() {
    final int __WL_oldstate = __WL_method_state;
    
    try {
      __WL_method_state = 64;

      super.ejbPassivate();
    } finally {
      __WL_method_state = __WL_oldstate;
    }
  }

  public void ejbRemove() {
    final int __WL_oldstate = __WL_method_state;
    
    try {
      __WL_method_state = 16;

      super.ejbRemove();
    } finally {
      __WL_method_state = __WL_oldstate;
    }
  }

    
  public String generateContent() {
    final int __WL_oldstate = __WL_method_state;
    
    try {
      __WL_method_state = 128;
     
      return super.generateContent();
    } finally {
      __WL_method_state = __WL_oldstate;
    }
  }

    
  public void setSessionContext(SessionContext ctx) {
    final int __WL_oldstate = __WL_method_state;
    
    try {
      __WL_method_state = 1;

      // setSessionContext runs under code 1 while the context is passed to the superclass.
      super.setSessionContext(ctx);
    } finally {
      __WL_method_state = __WL_oldstate;
    }
  }

}
