/*
 * Wraps each lifecycle and business method of ReceiveInTxBean so that a per-instance method-state
 * code marks which one is running, for the length of that call, before handing off to the
 * superclass. Each wrapper saves the previous code and restores it in a finally block, so the code
 * is put back after normal returns, exceptions and nested calls. The class also keeps a busy flag,
 * the EJB context and a bean-managed transaction, each only stored and returned by plain
 * accessors.
 */
package examples.jta.jmsjdbc;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public class ReceiveInTxBeanImpl extends ReceiveInTxBean implements WLEnterpriseBean {
   /**
    * Starts at 0. Each wrapper writes its own distinct code (1, 4, 16, 32, 64 or 128) for the span
    * of its superclass call.
    */
   private int __WL_method_state;
   private boolean __WL_busy = false;
   private EJBContext __WL_EJBContext;
   private Transaction __WL_bmtx;

   public Transaction __WL_getBeanManagedTransaction() {
      return this.__WL_bmtx;
   }

   public EJBContext __WL_getEJBContext() {
      return this.__WL_EJBContext;
   }

   public int __WL_getMethodState() {
      return this.__WL_method_state;
   }

   public boolean __WL_isBusy() {
      return this.__WL_busy;
   }

   public void __WL_setBeanManagedTransaction(Transaction transaction) {
      this.__WL_bmtx = transaction;
   }

   public void __WL_setBusy(boolean busy) {
      this.__WL_busy = busy;
   }

   public void __WL_setEJBContext(EJBContext context) {
      this.__WL_EJBContext = context;
   }

   public void ejbActivate() {
      // Saved so that a wrapper called from inside another one hands the outer code back on exit.
      int previousState = this.__WL_method_state;

      try {
         this.__WL_method_state = 32;
         super.ejbActivate();
      } finally {
         this.__WL_method_state = previousState;
      }

   }

   public void ejbCreate() throws CreateException {
      int previousState = this.__WL_method_state;

      try {
         this.__WL_method_state = 4;
         super.ejbCreate();
      } finally {
         this.__WL_method_state = previousState;
      }

   }

   public void ejbPassivate() {
      int previousState = this.__WL_method_state;

      try {
         this.__WL_method_state = 64;
         super.ejbPassivate();
      } finally {
         this.__WL_method_state = previousState;
      }

   }

   public void ejbRemove() {
      int previousState = this.__WL_method_state;

      try {
         this.__WL_method_state = 16;
         super.ejbRemove();
      } finally {
         this.__WL_method_state = previousState;
      }

   }

   public void receiveMessages() {
      int previousState = this.__WL_method_state;

      try {
         this.__WL_method_state = 128;
         super.receiveMessages();
      } finally {
         this.__WL_method_state = previousState;
      }

   }

   public void setSessionContext(SessionContext context) {
      int previousState = this.__WL_method_state;

      try {
         this.__WL_method_state = 1;
         super.setSessionContext(context);
      } finally {
         this.__WL_method_state = previousState;
      }

   }
}
