package examples.ejb.basic.statelessSession;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

/**
 * Container-generated subclass of TraderBean that records which
 * bean method is currently running.
 */
public class TraderBeanImpl extends TraderBean
  implements WLEnterpriseBean
{
  private EJBContext mycontext;
  private int method_state;

  /**
   * isBusy and myBMTx are only stored and returned here; nothing in this class acts on them.
   */
  private boolean isBusy = false;
  private javax.transaction.Transaction myBMTx;

  /**
   * Calls the corresponding method in super with the method state
   * set for the duration of the call.
   */
  public TradeResult buy(java.lang.String symbol, int quantity) {
    // Every wrapper saves the current state and restores it in finally. After a nested or failing
    // call, __WL_getMethodState again reports the caller's state.
    int old_state = method_state;
    try {
      // buy and sell both use 128. The lifecycle methods use 1, 4, 16, 32 and 64, one bit each, so
      // only the two business methods share a value.
      method_state = 128;
      return super.buy(symbol, quantity);
    }
    finally {
      method_state = old_state;
    }
  }

  /**
   * Calls the corresponding method in super with the method state
   * set for the duration of the call.
   */
  public void ejbActivate() {
    int old_state = method_state;
    try {
      method_state = 32;
      super.ejbActivate();
    }
    finally {
      method_state = old_state;
    }
  }

  /**
   * Calls the corresponding method in super with the method state
   * set for the duration of the call.
   */
  public void ejbCreate()
    throws CreateException  {
    int old_state = method_state;
    try {
      method_state = 4;
      super.ejbCreate();
    }
    finally {
      method_state = old_state;
    }
  }

  /**
   * Calls the corresponding method in super with the method state
   * set for the duration of the call.
   */
  public void ejbPassivate() {
    int old_state = method_state;
    try {
      method_state = 64;
      super.ejbPassivate();
    }
    finally {
      method_state = old_state;
    }
  }

  /**
   * Calls the corresponding method in super with the method state
   * set for the duration of the call.
   */
  public void ejbRemove() {
    int old_state = method_state;
    try {
      method_state = 16;
      super.ejbRemove();
    }
    finally {
      method_state = old_state;
    }
  }

  /**
   * Calls the corresponding method in super with the method state
   * set for the duration of the call.
   */
  public TradeResult sell(java.lang.String symbol, int quantity) {
    int old_state = method_state;
    try {
      method_state = 128;
      return super.sell(symbol, quantity);
    }
    finally {
      method_state = old_state;
    }
  }

  /**
   * Calls the corresponding method in super with the method state
   * set for the duration of the call.
   */
  public void setSessionContext(javax.ejb.SessionContext ctx) {
    int old_state = method_state;
    try {
      method_state = 1;
      super.setSessionContext(ctx);
    }
    finally {
      method_state = old_state;
    }
  }

//+++++++++++++++EJB 2.0 Runtime Code Generation++++++++++++++

  public void __WL_setEJBContext( EJBContext ctx ) {
    this.mycontext = ctx;
  }
  
  public EJBContext __WL_getEJBContext() {
    return mycontext;
  }

  /**
   * Reports 0 when none of the wrapped methods is running, since method_state is only set inside
   * them.
   */
  public int __WL_getMethodState() {
    return method_state;
  }

  public boolean __WL_isBusy() {
    return isBusy;
  }

  public void __WL_setBusy( boolean busy ) {
    isBusy = busy;
  }

  public Transaction __WL_getBeanManagedTransaction() {
    return myBMTx;
  }

  public void __WL_setBeanManagedTransaction( Transaction tx ) {
    myBMTx = tx;
  }

//---------------EJB 2.0 Runtime Code Generation--------------
  
}
