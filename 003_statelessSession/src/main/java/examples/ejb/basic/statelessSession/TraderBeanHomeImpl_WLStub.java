/*
 * Client-side proxy for the Trader home: each remote method packs its arguments into an Object
 * array and passes them to the inherited remote reference, together with the reflected Method and
 * a fixed index from 0 to 9 that matches the case numbers in TraderBeanHomeImpl_WLSkel.invoke. The
 * reflected Methods live in static fields shared by all instances and are filled once by
 * ensureInitialized, which both constructors and wl_getMethods call before any lookup result is
 * used. Anything thrown by the call is sorted: Errors, RuntimeExceptions and the method's declared
 * checked exceptions are rethrown unchanged, and any other checked exception is wrapped in
 * java.rmi.UnexpectedException.
 */
package examples.ejb.basic.statelessSession;

import java.lang.reflect.Method;

import javax.ejb.EJBObject;

import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.internal.AbstractStub;

/**
 * Implements both TraderHome and RemoteHome, so a client can use it as either interface; every
 * call goes through the same remote reference, held in super.ror.
 */
public class TraderBeanHomeImpl_WLStub extends AbstractStub implements TraderHome, weblogic.ejb20.interfaces.RemoteHome, java.rmi.Remote, java.io.Externalizable, weblogic.rmi.extensions.server.Stub {

   // methods : allocateEJBObject(), allocateEJBObject(Object), create(), getDeployedJNDIName(), getEJBMetaData(), getHomeHandle(), remove(Handle), remove(Object), undeploy(), usesBeanManagedTx()
   // begin verbose ignore block
   private static final boolean verbose_methods = false;
   // end verbose ignore block

   private static final int WEBLOGIC_TEMPLATE_VERSION = 4;

   public EJBObject allocateEJBObject() throws java.rmi.RemoteException {
      try {
         Object[] args = new Object[0];
         // Index 4 selects the skeleton case that calls the no-argument allocateEJBObject(); if
         // the index and the Method disagree, the server runs a different method than the client
         // asked for.
         return ((EJBObject) super.ror.invoke(this, allocateEJBObjectMethod, args, 4));
      } catch (Throwable ex) {
         // Errors are checked first so they pass through unwrapped and never reach the final
         // wrapping branch.
         if (ex instanceof Error) {
            throw ((Error) ex);
         } else if (ex instanceof RuntimeException) {
            throw ((RuntimeException) ex);
         } else if (ex instanceof java.rmi.RemoteException) {
            throw ((java.rmi.RemoteException) ex);
         } else {
            // Only a checked exception that this method does not declare gets here;
            // UnexpectedException is a RemoteException, so it fits the throws clause and keeps the
            // original as its cause.
            throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception)ex);
         }
      }
   }

   public EJBObject allocateEJBObject(Object primkey) throws java.rmi.RemoteException {
      try {
         Object[] args = new Object[1];
         args[0] = primkey;
         // Index 3 is the one-argument allocateEJBObject; the skeleton reads exactly one Object
         // argument for it, so args must hold exactly one element.
         return ((EJBObject) super.ror.invoke(this, allocateEJBObjectWithArgumentMethod, args, 3));
      } catch (Throwable ex) {
         if (ex instanceof Error) {
            throw ((Error) ex);
         } else if (ex instanceof RuntimeException) {
            throw ((RuntimeException) ex);
         } else if (ex instanceof java.rmi.RemoteException) {
            throw ((java.rmi.RemoteException) ex);
         } else {
            throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception)ex);
         }
      }
   }

   public Trader create() throws javax.ejb.CreateException, java.rmi.RemoteException {
      try {
         Object[] args = new Object[0];
         // Index 1 selects the skeleton case that calls TraderHome.create() and writes back a
         // Trader, so the cast here matches what the server sends.
         return ((Trader) super.ror.invoke(this, createMethod, args, 1));
      } catch (Throwable ex) {
         if (ex instanceof Error) {
            throw ((Error) ex);
         } else if (ex instanceof RuntimeException) {
            throw ((RuntimeException) ex);
         } else if (ex instanceof javax.ejb.CreateException) {
            throw ((javax.ejb.CreateException) ex);
         } else if (ex instanceof java.rmi.RemoteException) {
            throw ((java.rmi.RemoteException) ex);
         } else {
            throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception)ex);
         }
      }
   }

   /**
    * One-time lookup of the reflected Method for every remote method. initialized is set under the
    * lock once every lookup has succeeded, and every later call returns at the first check.
    */
   private static void ensureInitialized() {
      // Fast path with no lock; it is reliable only because initialized is volatile, so a true
      // value also makes the Method fields written before it visible.
      if(initialized) return;
      try {
         synchronized(lock) {
            // Second check under the lock: another thread may have finished the lookups while this
            // one was waiting.
            if(initialized) return;
         // Each Method is looked up on the interface that declares it (RemoteHome, TraderHome or
         // EJBHome), and methods[i] is set to the Method sent with index i.
         usesBeanManagedTxMethod = ((remoteHomeClass != null ? remoteHomeClass : (remoteHomeClass = classForName("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("usesBeanManagedTx",new Class[0]));
         methods[0] = usesBeanManagedTxMethod;
         createMethod = (traderHomeClass != null ? traderHomeClass : (traderHomeClass = classForName("examples.ejb.basic.statelessSession.TraderHome"))).getMethod("create",new Class[0]);
         methods[1] = createMethod;
         getEJBMetaDataMethod = (ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = classForName("javax.ejb.EJBHome"))).getMethod("getEJBMetaData",new Class[0]);
         methods[2] = getEJBMetaDataMethod;
         // The parameter types tell the overloads apart: this is allocateEJBObject(Object), while
         // the lookup two lines down takes an empty parameter list.
         allocateEJBObjectWithArgumentMethod = (remoteHomeClass != null ? remoteHomeClass : (remoteHomeClass = classForName("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("allocateEJBObject",new Class[] {(objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object")))});
         methods[3] = allocateEJBObjectWithArgumentMethod;
         allocateEJBObjectMethod = (remoteHomeClass != null ? remoteHomeClass : (remoteHomeClass = classForName("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("allocateEJBObject",new Class[0]);
         methods[4] = allocateEJBObjectMethod;
         getHomeHandleMethod = (ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = classForName("javax.ejb.EJBHome"))).getMethod("getHomeHandle",new Class[0]);
         methods[5] = getHomeHandleMethod;
         getDeployedJNDINameMethod = (remoteHomeClass != null ? remoteHomeClass : (remoteHomeClass = classForName("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("getDeployedJNDIName",new Class[0]);
         methods[6] = getDeployedJNDINameMethod;
         removeByArgumentMethod = (ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = classForName("javax.ejb.EJBHome"))).getMethod("remove",new Class[] {(objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object")))});
         methods[7] = removeByArgumentMethod;
         removeByHandleMethod = (ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = classForName("javax.ejb.EJBHome"))).getMethod("remove",new Class[] {(handleClass != null ? handleClass : (handleClass = classForName("javax.ejb.Handle")))});
         methods[8] = removeByHandleMethod;
         undeployMethod = (remoteHomeClass != null ? remoteHomeClass : (remoteHomeClass = classForName("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("undeploy",new Class[0]);
         methods[9] = undeployMethod;
         // Set last, so initialized is true only when all ten slots are filled; if any lookup
         // throws, it stays false and the next call tries again.
         initialized = true;
         }
      } catch (NoSuchMethodException ex) {
         // A missing method means the interface and this class disagree, which is reported as an
         // Error rather than a checked exception.
         throw new java.lang.NoSuchMethodError(ex.toString());
      }
   }
   public javax.naming.Name getDeployedJNDIName() throws java.rmi.RemoteException {
      try {
         Object[] args = new Object[0];
         // Index 6 pairs with getDeployedJNDINameMethod, methods[6].
         return ((javax.naming.Name) super.ror.invoke(this, getDeployedJNDINameMethod, args, 6));
      } catch (Throwable ex) {
         if (ex instanceof Error) {
            throw ((Error) ex);
         } else if (ex instanceof RuntimeException) {
            throw ((RuntimeException) ex);
         } else if (ex instanceof java.rmi.RemoteException) {
            throw ((java.rmi.RemoteException) ex);
         } else {
            throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception)ex);
         }
      }
   }

   public javax.ejb.EJBMetaData getEJBMetaData() throws java.rmi.RemoteException {
      try {
         Object[] args = new Object[0];
         // Index 2 pairs with getEJBMetaDataMethod, methods[2].
         return ((javax.ejb.EJBMetaData) super.ror.invoke(this, getEJBMetaDataMethod, args, 2));
      } catch (Throwable ex) {
         if (ex instanceof Error) {
            throw ((Error) ex);
         } else if (ex instanceof RuntimeException) {
            throw ((RuntimeException) ex);
         } else if (ex instanceof java.rmi.RemoteException) {
            throw ((java.rmi.RemoteException) ex);
         } else {
            throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception)ex);
         }
      }
   }

   public javax.ejb.HomeHandle getHomeHandle() throws java.rmi.RemoteException {
      try {
         Object[] args = new Object[0];
         // Index 5 pairs with getHomeHandleMethod, methods[5].
         return ((javax.ejb.HomeHandle) super.ror.invoke(this, getHomeHandleMethod, args, 5));
      } catch (Throwable ex) {
         if (ex instanceof Error) {
            throw ((Error) ex);
         } else if (ex instanceof RuntimeException) {
            throw ((RuntimeException) ex);
         } else if (ex instanceof java.rmi.RemoteException) {
            throw ((java.rmi.RemoteException) ex);
         } else {
            throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception)ex);
         }
      }
   }

   /**
    * Returns 4, the same value as the constant in the skeleton's own
    * get_weblogic_template_version.
    */
   protected final int get_weblogic_template_version() {
      return WEBLOGIC_TEMPLATE_VERSION;
   }

   public void remove(Object primkey) throws java.rmi.RemoteException, javax.ejb.RemoveException {
      try {
         Object[] args = new Object[1];
         args[0] = primkey;
         // The skeleton writes no result for a void method, so the return value of invoke is
         // ignored.
         super.ror.invoke(this, removeByArgumentMethod, args, 7);
         return;
      } catch (Throwable ex) {
         if (ex instanceof Error) {
            throw ((Error) ex);
         } else if (ex instanceof RuntimeException) {
            throw ((RuntimeException) ex);
         } else if (ex instanceof java.rmi.RemoteException) {
            throw ((java.rmi.RemoteException) ex);
         } else if (ex instanceof javax.ejb.RemoveException) {
            throw ((javax.ejb.RemoveException) ex);
         } else {
            throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception)ex);
         }
      }
   }

   public void remove(javax.ejb.Handle handle) throws java.rmi.RemoteException, javax.ejb.RemoveException {
      try {
         Object[] args = new Object[1];
         args[0] = handle;
         // Index 8 is remove(Handle) and index 7 is remove(Object); the skeleton reads the
         // argument as a Handle or as an Object depending on which index it gets.
         super.ror.invoke(this, removeByHandleMethod, args, 8);
         return;
      } catch (Throwable ex) {
         if (ex instanceof Error) {
            throw ((Error) ex);
         } else if (ex instanceof RuntimeException) {
            throw ((RuntimeException) ex);
         } else if (ex instanceof java.rmi.RemoteException) {
            throw ((java.rmi.RemoteException) ex);
         } else if (ex instanceof javax.ejb.RemoveException) {
            throw ((javax.ejb.RemoveException) ex);
         } else {
            throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception)ex);
         }
      }
   }

   public void undeploy() throws java.rmi.RemoteException {
      try {
         Object[] args = new Object[0];
         // Index 9 sends no arguments; the skeleton calls undeploy() without reading the input
         // stream.
         super.ror.invoke(this, undeployMethod, args, 9);
         return;
      } catch (Throwable ex) {
         if (ex instanceof Error) {
            throw ((Error) ex);
         } else if (ex instanceof RuntimeException) {
            throw ((RuntimeException) ex);
         } else if (ex instanceof java.rmi.RemoteException) {
            throw ((java.rmi.RemoteException) ex);
         } else {
            throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception)ex);
         }
      }
   }

   public boolean usesBeanManagedTx() throws java.rmi.RemoteException {
      try {
         Object[] args = new Object[0];
         // The boolean result arrives boxed as a Boolean and is unboxed here.
         return ((Boolean) super.ror.invoke(this, usesBeanManagedTxMethod, args, 0)).booleanValue();
      } catch (Throwable ex) {
         if (ex instanceof Error) {
            throw ((Error) ex);
         } else if (ex instanceof RuntimeException) {
            throw ((RuntimeException) ex);
         } else if (ex instanceof java.rmi.RemoteException) {
            throw ((java.rmi.RemoteException) ex);
         } else {
            throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception)ex);
         }
      }
   }

   /**
    * Externalizable requires a public no-argument constructor; it sets no remote reference of its
    * own but still makes sure the Method table is filled.
    */
   public TraderBeanHomeImpl_WLStub() {
      ensureInitialized();
   }

   public TraderBeanHomeImpl_WLStub(RemoteReference ror) throws java.rmi.RemoteException {
      // Hands the remote reference to AbstractStub, where every method reads it as super.ror.
      super(ror);
      ensureInitialized();
   }

   public Method[] wl_getMethods() {
      // Called first so that a caller never sees the array's initial null slots.
      ensureInitialized();
      // Returns the shared static array itself, so a change made by a caller is seen by every
      // stub; slot i holds the Method sent with index i.
      return methods;
   }

   // begin class variable ignore block
   private static Method createMethod;
   private static Method getHomeHandleMethod;
   private static Method getDeployedJNDINameMethod;
   private static Method usesBeanManagedTxMethod;
   private static Method undeployMethod;
   private static Method removeByArgumentMethod;
   private static Method getEJBMetaDataMethod;
   private static Method allocateEJBObjectMethod;
   private static Method allocateEJBObjectWithArgumentMethod;
   private static Method removeByHandleMethod;
   /**
    * At class initialization the Method fields are still null, so the array starts as ten null
    * slots that ensureInitialized fills later.
    */
   private static Method[] methods = new Method[] {
      usesBeanManagedTxMethod,
      createMethod,
      getEJBMetaDataMethod,
      allocateEJBObjectWithArgumentMethod,
      allocateEJBObjectMethod,
      getHomeHandleMethod,
      getDeployedJNDINameMethod,
      removeByArgumentMethod,
      removeByHandleMethod,
      undeployMethod,
   };
   /**
    * Guards only the one-time setup in ensureInitialized; the remote calls themselves never take
    * this lock.
    */
   private static volatile Object lock = new Object();
   private static volatile boolean initialized = false;
   /**
    * Class objects are cached here on first use; in this class they are set only inside the
    * synchronized block of ensureInitialized.
    */
   static Class remoteHomeClass;
   static Class traderHomeClass;
   static Class ejbHomeClass;
   static Class objectClass;
   static Class handleClass;
   // end class variable ignore block

   static Class classForName(String cname) {
      // Class.forName uses the caller's class loader, so these interfaces must be visible from the
      // loader that loaded this stub.
      try {
         return Class.forName(cname);
      } catch (ClassNotFoundException e) {
         // Turns the checked ClassNotFoundException into an Error, so static setup code can call
         // this without declaring it.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
