/*
 * Client-side proxy for the Child home. Each interface method packs its arguments into an Object
 * array and passes them to the inherited remote reference ror, together with a reflected Method
 * and a numeric index. That index is the case the server skeleton switches on. The Method objects
 * are resolved once under a lock, and both constructors run ensureInitialized before any call can
 * be made. Results come back as Object and are cast to the declared return type. Errors, runtime
 * exceptions and each method's declared checked exceptions reach the caller unchanged, and
 * anything else is wrapped in UnexpectedException.
 */
package examples.ejb.subclass;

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

public class ChildBeanHomeImpl_WLStub extends AbstractStub implements ChildHome, RemoteHome, Remote, Externalizable, Stub {
   private static final boolean verbose_methods = false;
   private static final int WEBLOGIC_TEMPLATE_VERSION = 4;
   /**
    * One reflected method per remote operation, numbered like the skeleton's cases; each stays
    * null until ensureInitialized assigns it.
    */
   private static Method $method_0;
   private static Method $method_1;
   private static Method $method_2;
   private static Method $method_3;
   private static Method $method_4;
   private static Method $method_5;
   private static Method $method_6;
   private static Method $method_7;
   private static Method $method_8;
   private static Method $method_9;
   /**
    * Holds the same ten Method objects in index order; the static block creates it with null
    * entries and ensureInitialized fills each slot.
    */
   private static Method[] methods;
   /**
    * Guards the one-time lookup. Because initialized is volatile, a thread that reads true also
    * sees the Method fields written before it was set.
    */
   private static volatile Object lock;
   private static volatile boolean initialized;
   /**
    * Class caches filled on first use through class$.
    */
   static Class class$weblogic$ejb20$interfaces$RemoteHome;
   static Class class$examples$ejb$subclass$ChildHome;
   static Class class$javax$ejb$EJBHome;
   static Class class$java$lang$Object;
   static Class class$javax$ejb$Handle;

   /**
    * Externalizable creates the object with this public no-argument constructor before restoring
    * its state; the Method table is still resolved here.
    */
   public ChildBeanHomeImpl_WLStub() {
      ensureInitialized();
   }

   public ChildBeanHomeImpl_WLStub(RemoteReference reference) throws RemoteException {
      // The reference is handed to AbstractStub before the Method table is resolved; every call
      // below goes through super.ror.
      super(reference);
      ensureInitialized();
   }

   public EJBObject allocateEJBObject() throws RemoteException {
      try {
         Object[] args = new Object[0];
         // Index 4 selects the no-argument allocateEJBObject on the server, distinct from index 3,
         // which is the overload taking a key.
         return (EJBObject)super.ror.invoke(this, $method_4, args, 4);
      } catch (Throwable e) {
         // The checks start with unchecked types and end with the declared checked ones. Because
         // this method declares only RemoteException, any other checked exception is wrapped as
         // UnexpectedException with the original as its cause.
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

   public EJBObject allocateEJBObject(Object primaryKey) throws RemoteException {
      try {
         // The key travels as the only argument, and the skeleton reads it back as a plain Object.
         Object[] args = new Object[]{primaryKey};
         return (EJBObject)super.ror.invoke(this, $method_3, args, 3);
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

   public Child create() throws CreateException, RemoteException {
      try {
         Object[] args = new Object[0];
         return (Child)super.ror.invoke(this, $method_1, args, 1);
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

   // Looks up the reflected remote methods once; indices match the skeleton's dispatch
   private static void ensureInitialized() {
      if (!initialized) {
         try {
            // The flag is checked again inside the lock, so a thread that waited while another
            // thread finished the lookup returns without repeating it.
            synchronized(lock) {
               if (initialized) {
                  return;
               }

            // Each Method is taken from the interface that declares it (RemoteHome, ChildHome or
            // EJBHome). If a method is missing there, the lookup fails on first initialization.
            $method_0 = (class$weblogic$ejb20$interfaces$RemoteHome != null ? class$weblogic$ejb20$interfaces$RemoteHome : (class$weblogic$ejb20$interfaces$RemoteHome = class$("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("usesBeanManagedTx");
            methods[0] = $method_0;
            $method_1 = (class$examples$ejb$subclass$ChildHome != null ? class$examples$ejb$subclass$ChildHome : (class$examples$ejb$subclass$ChildHome = class$("examples.ejb.subclass.ChildHome"))).getMethod("create");
            methods[1] = $method_1;
            $method_2 = (class$javax$ejb$EJBHome != null ? class$javax$ejb$EJBHome : (class$javax$ejb$EJBHome = class$("javax.ejb.EJBHome"))).getMethod("getEJBMetaData");
            methods[2] = $method_2;
            // The two allocateEJBObject overloads are told apart by their parameter lists: Object
            // here for index 3, and none for index 4.
            $method_3 = (class$weblogic$ejb20$interfaces$RemoteHome != null ? class$weblogic$ejb20$interfaces$RemoteHome : (class$weblogic$ejb20$interfaces$RemoteHome = class$("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("allocateEJBObject", class$java$lang$Object != null ? class$java$lang$Object : (class$java$lang$Object = class$("java.lang.Object")));
            methods[3] = $method_3;
            $method_4 = (class$weblogic$ejb20$interfaces$RemoteHome != null ? class$weblogic$ejb20$interfaces$RemoteHome : (class$weblogic$ejb20$interfaces$RemoteHome = class$("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("allocateEJBObject");
            methods[4] = $method_4;
            $method_5 = (class$javax$ejb$EJBHome != null ? class$javax$ejb$EJBHome : (class$javax$ejb$EJBHome = class$("javax.ejb.EJBHome"))).getMethod("getHomeHandle");
            methods[5] = $method_5;
            $method_6 = (class$weblogic$ejb20$interfaces$RemoteHome != null ? class$weblogic$ejb20$interfaces$RemoteHome : (class$weblogic$ejb20$interfaces$RemoteHome = class$("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("getDeployedJNDIName");
            methods[6] = $method_6;
            // In the same way, remove(Object) and remove(Handle) become indices 7 and 8 through
            // their parameter types.
            $method_7 = (class$javax$ejb$EJBHome != null ? class$javax$ejb$EJBHome : (class$javax$ejb$EJBHome = class$("javax.ejb.EJBHome"))).getMethod("remove", class$java$lang$Object != null ? class$java$lang$Object : (class$java$lang$Object = class$("java.lang.Object")));
            methods[7] = $method_7;
            $method_8 = (class$javax$ejb$EJBHome != null ? class$javax$ejb$EJBHome : (class$javax$ejb$EJBHome = class$("javax.ejb.EJBHome"))).getMethod("remove", class$javax$ejb$Handle != null ? class$javax$ejb$Handle : (class$javax$ejb$Handle = class$("javax.ejb.Handle")));
            methods[8] = $method_8;
            $method_9 = (class$weblogic$ejb20$interfaces$RemoteHome != null ? class$weblogic$ejb20$interfaces$RemoteHome : (class$weblogic$ejb20$interfaces$RemoteHome = class$("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("undeploy");
            methods[9] = $method_9;
            // Set only after every slot is filled, so the unlocked check at the top skips the work
            // only once the table is complete.
            initialized = true;
            }
         } catch (NoSuchMethodException e) {
            // A missing method becomes NoSuchMethodError, an unchecked error, so the constructors
            // need not declare it.
            throw new NoSuchMethodError(e.toString());
         }
      }
   }

   public Name getDeployedJNDIName() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (Name)super.ror.invoke(this, $method_6, args, 6);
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
         return (EJBMetaData)super.ror.invoke(this, $method_2, args, 2);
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
         return (HomeHandle)super.ror.invoke(this, $method_5, args, 5);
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

   public void remove(Object primaryKey) throws RemoteException, RemoveException {
      try {
         Object[] args = new Object[]{primaryKey};
         // Any value returned by invoke is ignored.
         super.ror.invoke(this, $method_7, args, 7);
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
         super.ror.invoke(this, $method_8, args, 8);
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
         super.ror.invoke(this, $method_9, args, 9);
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
         // The result arrives boxed and is unboxed through the Boolean cast; on the server it was
         // written with writeBoolean.
         return (Boolean)super.ror.invoke(this, $method_0, args, 0);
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

   public Method[] wl_getMethods() {
      // Calling ensureInitialized here means the array is filled even if no constructor has run
      // yet. The caller receives the shared static array itself.
      ensureInitialized();
      return methods;
   }

   static {
      // Every $method field is still null at this point, so the array starts as ten nulls and gets
      // its real entries only when ensureInitialized writes methods[0] through methods[9].
      methods = new Method[]{$method_0, $method_1, $method_2, $method_3, $method_4, $method_5, $method_6, $method_7, $method_8, $method_9};
      // Class initialization finishes before any constructor runs, so synchronized(lock) never
      // sees a null lock.
      lock = new Object();
      initialized = false;
   }

   // Resolves a class by name, turning a missing class into NoClassDefFoundError
   static Class class$(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
