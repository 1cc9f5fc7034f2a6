/*
 * Acts as the client-side proxy for the ReceiveInTx home. Each home method packs its arguments
 * into an Object array and passes them, with a reflective Method and a fixed index, to the
 * inherited remote reference ror. The indices 0 to 9 match both the slots of the static methods
 * array and the case numbers the skeleton dispatches on. Method objects are resolved once per
 * class by ensureInitialized, which both constructors and wl_getMethods call first. Exceptions
 * from the remote call are sorted so declared ones pass through unchanged and any other checked
 * one is wrapped in UnexpectedException.
 */
package examples.jta.jmsjdbc;

import java.io.Externalizable;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.naming.Name;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.Stub;
import weblogic.rmi.internal.AbstractStub;

/**
 * Implements both ReceiveInTxHome and RemoteHome, so callers can hold it through either interface.
 */
public class ReceiveInTxBeanHomeImpl_WLStub extends AbstractStub implements ReceiveInTxHome, RemoteHome, Remote, Externalizable, Stub {
   private static final boolean verbose_methods = false;
   private static final int WEBLOGIC_TEMPLATE_VERSION = 4;
   /**
    * Method handles resolved by ensureInitialized are null until then. Each one also sits in
    * methods at the index its invoke call passes.
    */
   private static Method usesBeanManagedTxMethod;
   private static Method createMethod;
   private static Method getEJBMetaDataMethod;
   private static Method allocateEJBObjectWithArgMethod;
   private static Method allocateEJBObjectMethod;
   private static Method getHomeHandleMethod;
   private static Method getDeployedJNDINameMethod;
   private static Method removeObjectMethod;
   private static Method removeHandleMethod;
   private static Method undeployMethod;
   /**
    * Index-ordered table returned by wl_getMethods, where slot n holds the Method whose invoke
    * passes n. For example, slot 7 is remove(Object) and slot 8 is remove(Handle).
    */
   private static Method[] methods;
   /**
    * lock guards the one-time fill. initialized is volatile, so a thread that reads true also sees
    * the Method fields written before it was set.
    */
   private static volatile Object lock;
   private static volatile boolean initialized;
   static Class remoteHomeClass;
   static Class receiveInTxHomeClass;
   static Class ejbHomeClass;
   static Class objectClass;
   static Class handleClass;

   /**
    * This constructor still resolves the Method table, so wl_getMethods and the call methods can
    * rely on it whichever constructor ran.
    */
   public ReceiveInTxBeanHomeImpl_WLStub() {
      ensureInitialized();
   }

   public ReceiveInTxBeanHomeImpl_WLStub(RemoteReference reference) throws RemoteException {
      super(reference);
      ensureInitialized();
   }

   public EJBObject allocateEJBObject() throws RemoteException {
      try {
         Object[] args = new Object[0];
         // Index 4 routes to the skeleton's no-argument allocateEJBObject case. A reply of another
         // type fails the cast with ClassCastException, which the RuntimeException branch rethrows
         // as is.
         return (EJBObject)super.ror.invoke(this, allocateEJBObjectMethod, args, 4);
      } catch (Throwable e) {
         // Errors and unchecked exceptions pass through first, then the checked exceptions this
         // method declares. Anything else is wrapped in UnexpectedException so the signature still
         // holds.
         if (e instanceof Error) {
            throw (Error)e;
         } else if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else if (e instanceof RemoteException) {
            throw (RemoteException)e;
         } else {
            throw new UnexpectedException("Undeclared checked exception", (Exception)e);
         }
      }
   }

   public EJBObject allocateEJBObject(Object key) throws RemoteException {
      try {
         Object[] args = new Object[]{key};
         // The key travels as the only argument and is read back as Object by skeleton case 3.
         return (EJBObject)super.ror.invoke(this, allocateEJBObjectWithArgMethod, args, 3);
      } catch (Throwable e) {
         if (e instanceof Error) {
            throw (Error)e;
         } else if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else if (e instanceof RemoteException) {
            throw (RemoteException)e;
         } else {
            throw new UnexpectedException("Undeclared checked exception", (Exception)e);
         }
      }
   }

   public ReceiveInTx create() throws CreateException, RemoteException {
      try {
         Object[] args = new Object[0];
         // create also declares CreateException, so that exception gets its own branch ahead of
         // the RemoteException one.
         return (ReceiveInTx)super.ror.invoke(this, createMethod, args, 1);
      } catch (Throwable e) {
         if (e instanceof Error) {
            throw (Error)e;
         } else if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else if (e instanceof CreateException) {
            throw (CreateException)e;
         } else if (e instanceof RemoteException) {
            throw (RemoteException)e;
         } else {
            throw new UnexpectedException("Undeclared checked exception", (Exception)e);
         }
      }
   }

   // Looks up the reflective Method objects for all remote methods once per class.
   private static void ensureInitialized() {
      // The first check runs without the lock to keep the common path cheap. The second check
      // inside the lock stops a thread that waited from resolving everything again.
      if (!initialized) {
         try {
            synchronized(lock) {
               if (initialized) {
                  return;
               }

            // getMethod is looked up on the interface that declares each method: RemoteHome,
            // ReceiveInTxHome or EJBHome. The class caches used here are filled on first use.
            usesBeanManagedTxMethod = (remoteHomeClass != null ? remoteHomeClass : (remoteHomeClass = loadClass("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("usesBeanManagedTx");
            methods[0] = usesBeanManagedTxMethod;
            createMethod = (receiveInTxHomeClass != null ? receiveInTxHomeClass : (receiveInTxHomeClass = loadClass("examples.jta.jmsjdbc.ReceiveInTxHome"))).getMethod("create");
            methods[1] = createMethod;
            getEJBMetaDataMethod = (ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = loadClass("javax.ejb.EJBHome"))).getMethod("getEJBMetaData");
            methods[2] = getEJBMetaDataMethod;
            // The two allocateEJBObject overloads are told apart only by parameter types: Object
            // here, and none at the next lookup.
            allocateEJBObjectWithArgMethod = (remoteHomeClass != null ? remoteHomeClass : (remoteHomeClass = loadClass("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("allocateEJBObject", objectClass != null ? objectClass : (objectClass = loadClass("java.lang.Object")));
            methods[3] = allocateEJBObjectWithArgMethod;
            allocateEJBObjectMethod = (remoteHomeClass != null ? remoteHomeClass : (remoteHomeClass = loadClass("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("allocateEJBObject");
            methods[4] = allocateEJBObjectMethod;
            getHomeHandleMethod = (ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = loadClass("javax.ejb.EJBHome"))).getMethod("getHomeHandle");
            methods[5] = getHomeHandleMethod;
            getDeployedJNDINameMethod = (remoteHomeClass != null ? remoteHomeClass : (remoteHomeClass = loadClass("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("getDeployedJNDIName");
            methods[6] = getDeployedJNDINameMethod;
            removeObjectMethod = (ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = loadClass("javax.ejb.EJBHome"))).getMethod("remove", objectClass != null ? objectClass : (objectClass = loadClass("java.lang.Object")));
            methods[7] = removeObjectMethod;
            removeHandleMethod = (ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = loadClass("javax.ejb.EJBHome"))).getMethod("remove", handleClass != null ? handleClass : (handleClass = loadClass("javax.ejb.Handle")));
            methods[8] = removeHandleMethod;
            undeployMethod = (remoteHomeClass != null ? remoteHomeClass : (remoteHomeClass = loadClass("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("undeploy");
            methods[9] = undeployMethod;
            // The flag is set last, so if any lookup throws, it stays false and the next call
            // repeats the whole fill. Slots filled before the failure keep their values.
            initialized = true;
            }
         } catch (NoSuchMethodException e) {
            // A missing method becomes NoSuchMethodError, an unchecked Error, which escapes from
            // the constructors and from wl_getMethods.
            throw new NoSuchMethodError(e.toString());
         }
      }
   }

   public Name getDeployedJNDIName() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (Name)super.ror.invoke(this, getDeployedJNDINameMethod, args, 6);
      } catch (Throwable e) {
         if (e instanceof Error) {
            throw (Error)e;
         } else if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else if (e instanceof RemoteException) {
            throw (RemoteException)e;
         } else {
            throw new UnexpectedException("Undeclared checked exception", (Exception)e);
         }
      }
   }

   public EJBMetaData getEJBMetaData() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (EJBMetaData)super.ror.invoke(this, getEJBMetaDataMethod, args, 2);
      } catch (Throwable e) {
         if (e instanceof Error) {
            throw (Error)e;
         } else if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else if (e instanceof RemoteException) {
            throw (RemoteException)e;
         } else {
            throw new UnexpectedException("Undeclared checked exception", (Exception)e);
         }
      }
   }

   public HomeHandle getHomeHandle() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (HomeHandle)super.ror.invoke(this, getHomeHandleMethod, args, 5);
      } catch (Throwable e) {
         if (e instanceof Error) {
            throw (Error)e;
         } else if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else if (e instanceof RemoteException) {
            throw (RemoteException)e;
         } else {
            throw new UnexpectedException("Undeclared checked exception", (Exception)e);
         }
      }
   }

   protected final int get_weblogic_template_version() {
      return 4;
   }

   /**
    * Here RemoteException is tested before RemoveException, and both are rethrown unchanged.
    */
   public void remove(Object primaryKey) throws RemoteException, RemoveException {
      try {
         Object[] args = new Object[]{primaryKey};
         super.ror.invoke(this, removeObjectMethod, args, 7);
      } catch (Throwable e) {
         if (e instanceof Error) {
            throw (Error)e;
         } else if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else if (e instanceof RemoteException) {
            throw (RemoteException)e;
         } else if (e instanceof RemoveException) {
            throw (RemoveException)e;
         } else {
            throw new UnexpectedException("Undeclared checked exception", (Exception)e);
         }
      }
   }

   public void remove(Handle handle) throws RemoteException, RemoveException {
      try {
         Object[] args = new Object[]{handle};
         super.ror.invoke(this, removeHandleMethod, args, 8);
      } catch (Throwable e) {
         if (e instanceof Error) {
            throw (Error)e;
         } else if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else if (e instanceof RemoteException) {
            throw (RemoteException)e;
         } else if (e instanceof RemoveException) {
            throw (RemoveException)e;
         } else {
            throw new UnexpectedException("Undeclared checked exception", (Exception)e);
         }
      }
   }

   public void undeploy() throws RemoteException {
      try {
         Object[] args = new Object[0];
         super.ror.invoke(this, undeployMethod, args, 9);
      } catch (Throwable e) {
         if (e instanceof Error) {
            throw (Error)e;
         } else if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else if (e instanceof RemoteException) {
            throw (RemoteException)e;
         } else {
            throw new UnexpectedException("Undeclared checked exception", (Exception)e);
         }
      }
   }

   public boolean usesBeanManagedTx() throws RemoteException {
      try {
         Object[] args = new Object[0];
         // The reply arrives as a Boolean object and is unboxed on return. A null reply would
         // throw NullPointerException, which the RuntimeException branch rethrows.
         return (Boolean)super.ror.invoke(this, usesBeanManagedTxMethod, args, 0);
      } catch (Throwable e) {
         if (e instanceof Error) {
            throw (Error)e;
         } else if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else if (e instanceof RemoteException) {
            throw (RemoteException)e;
         } else {
            throw new UnexpectedException("Undeclared checked exception", (Exception)e);
         }
      }
   }

   /**
    * Calls ensureInitialized first, so a successful return hands back filled slots rather than the
    * nulls set by the static block. The shared static array itself is returned.
    */
   public Method[] wl_getMethods() {
      ensureInitialized();
      return methods;
   }

   /**
    * Same conversion as in the skeleton: a missing class becomes NoClassDefFoundError.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   static {
      usesBeanManagedTxMethod = null;
      createMethod = null;
      getEJBMetaDataMethod = null;
      allocateEJBObjectWithArgMethod = null;
      allocateEJBObjectMethod = null;
      getHomeHandleMethod = null;
      getDeployedJNDINameMethod = null;
      removeObjectMethod = null;
      removeHandleMethod = null;
      undeployMethod = null;
      // The array is built from the fields while they are still null, so it starts with ten empty
      // slots. ensureInitialized later fills them by index, not through these field references.
      methods = new Method[]{usesBeanManagedTxMethod, createMethod, getEJBMetaDataMethod, allocateEJBObjectWithArgMethod, allocateEJBObjectMethod, getHomeHandleMethod, getDeployedJNDINameMethod, removeObjectMethod, removeHandleMethod, undeployMethod};
      // lock must be set here, before any constructor runs, because ensureInitialized synchronizes
      // on it.
      lock = new Object();
      initialized = false;
   }
}
