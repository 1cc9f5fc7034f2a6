/*
 * Wraps each lifecycle callback and business method of ChildBean so that __WL_method_state records
 * which kind of call is running while the superclass method executes; the prior value is restored
 * afterwards. The other members are plain getters and setters for a busy flag, the EJB context and
 * a bean-managed transaction, and none of them reads the others.
 */
package examples.ejb.subclass;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public class ChildBeanImpl extends ChildBean implements WLEnterpriseBean {
   /**
    * Zero until a wrapper runs. Each wrapper sets its own value: 1 for setSessionContext, 4 for
    * ejbCreate, 16 for ejbRemove, 32 for ejbActivate, 64 for ejbPassivate and 128 for business
    * methods.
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

   // Business methods run in state 128; the previous state is restored afterwards
   public String childOnlyMethod() {
      int previousState = this.__WL_method_state;
      String result = null;
      this.__WL_method_state = 128;

      String returned;
      try {
         result = super.childOnlyMethod();
      } finally {
         // Restoring in finally keeps the old state even when the superclass throws. With nested
         // calls, such as sayHello invoked inside ejbCreate, the state goes from 4 to 128 and back
         // to 4.
         this.__WL_method_state = previousState;
         // If the superclass throws, result is still null here, but the exception propagates, so
         // that null is never returned.
         returned = result;
      }

      return returned;
   }

   public void ejbActivate() {
      int previousState = this.__WL_method_state;
      this.__WL_method_state = 32;

      try {
         super.ejbActivate();
      } finally {
         this.__WL_method_state = previousState;
      }

   }

   public void ejbCreate() throws CreateException {
      int previousState = this.__WL_method_state;
      this.__WL_method_state = 4;

      try {
         super.ejbCreate();
      } finally {
         this.__WL_method_state = previousState;
      }

   }

   public void ejbPassivate() {
      int previousState = this.__WL_method_state;
      this.__WL_method_state = 64;

      try {
         super.ejbPassivate();
      } finally {
         this.__WL_method_state = previousState;
      }

   }

   public void ejbRemove() {
      int previousState = this.__WL_method_state;
      this.__WL_method_state = 16;

      try {
         super.ejbRemove();
      } finally {
         this.__WL_method_state = previousState;
      }

   }

   public String nonOverloadedMethod() {
      int previousState = this.__WL_method_state;
      String result = null;
      this.__WL_method_state = 128;

      String returned;
      try {
         result = super.nonOverloadedMethod();
      } finally {
         this.__WL_method_state = previousState;
         returned = result;
      }

      return returned;
   }

   public String sayHello() {
      int previousState = this.__WL_method_state;
      String result = null;
      this.__WL_method_state = 128;

      String returned;
      try {
         result = super.sayHello();
      } finally {
         this.__WL_method_state = previousState;
         returned = result;
      }

      return returned;
   }

   public void setSessionContext(SessionContext context) {
      int previousState = this.__WL_method_state;
      // Each wrapper restores the saved value instead of resetting it to zero, which lets the
      // wrappers nest.
      this.__WL_method_state = 1;

      try {
         super.setSessionContext(context);
      } finally {
         this.__WL_method_state = previousState;
      }

   }
}
