/*
 * Client-side proxy for the teller home interface: each of the ten home methods packs its
 * arguments into an Object array and passes it to the remote reference's invoke, along with a
 * reflected Method and that method's index, then casts the result. The reflected Methods are
 * resolved once into static fields and the shared methods table by ensureInitialized, which both
 * constructors call before any invocation. As a result, every index passed to invoke names a
 * filled table slot. Failures come back as thrown Throwables; unchecked or declared ones are
 * rethrown unchanged, and any other is wrapped in UnexpectedException.
 */
package examples.cluster.ejb.teller;

/**
 *	Client-side stub for the remote <code>TellerHome</code> interface.
 *	Each call is forwarded through the remote reference.<p>
 */	
public class TellerBeanHomeImpl_WLStub
  extends weblogic.rmi.internal.AbstractStub
  implements examples.cluster.ejb.teller.TellerHome, weblogic.ejb20.interfaces.RemoteHome, java.rmi.Remote, java.io.Externalizable, weblogic.rmi.extensions.server.Stub
{

    private static final boolean verbose_methods = false;
    /**
     * Reported by get_weblogic_template_version; the value is fixed at 4.
     */
    private static final int WEBLOGIC_TEMPLATE_VERSION = 4;

    /**
     * One reflected Method per remote operation; each starts null and is set by ensureInitialized,
     * which also copies it into the methods table.
     */
    private static java.lang.reflect.Method usesBeanManagedTxMethod;
    private static java.lang.reflect.Method createMethod;
    private static java.lang.reflect.Method getEJBMetaDataMethod;
    private static java.lang.reflect.Method allocateEJBObjectWithKeyMethod;
    private static java.lang.reflect.Method allocateEJBObjectMethod;
    private static java.lang.reflect.Method getHomeHandleMethod;
    private static java.lang.reflect.Method getDeployedJNDINameMethod;
    private static java.lang.reflect.Method removeByPrimaryKeyMethod;
    private static java.lang.reflect.Method removeByHandleMethod;
    private static java.lang.reflect.Method undeployMethod;

    /**
     * The initializer runs while every field above is still null, so the array starts as ten null
     * slots that ensureInitialized overwrites. A slot's position is the index the matching stub
     * method passes to invoke, e.g. create uses slot 1 and undeploy slot 9.
     */
    private static java.lang.reflect.Method[] methods = {
        usesBeanManagedTxMethod,
        createMethod,
        getEJBMetaDataMethod,
        allocateEJBObjectWithKeyMethod,
        allocateEJBObjectMethod,
        getHomeHandleMethod,
        getDeployedJNDINameMethod,
        removeByPrimaryKeyMethod,
        removeByHandleMethod,
        undeployMethod
    };

    /**
     * Monitor for ensureInitialized; both fields are volatile so the unsynchronized first check of
     * initialized sees a completed fill.
     */
    private static volatile Object lock = new Object();
    private static volatile boolean initialized = false;

    /**
     * Class objects cached by the lookups in ensureInitialized: each is loaded through
     * classForName on first use and reused afterwards, e.g. RemoteHome is loaded once and serves
     * five of the ten lookups.
     */
    static Class remoteHomeClass;
    static Class tellerHomeClass;
    static Class ejbHomeClass;
    static Class objectClass;
    static Class handleClass;

    /**
     * Default constructor.
     */
    public TellerBeanHomeImpl_WLStub()
    {
      super();
      // Fills the method table before this stub can make any call; only the first stub constructed
      // does the work, since later calls return at the initialized check.
      this.ensureInitialized();
    }

    /**
     * Creates a stub bound to the given remote reference.
     */
    public TellerBeanHomeImpl_WLStub(weblogic.rmi.extensions.server.RemoteReference ror)
        throws java.rmi.RemoteException
    {
        // The reference is passed to the superclass constructor; every stub method invokes through
        // the inherited ror field.
        super(ror);
        this.ensureInitialized();
    }

    public javax.ejb.EJBObject allocateEJBObject()
        throws java.rmi.RemoteException
    {
        try {
            Object[] params = new Object[] {
            };
            // No arguments, so an empty array is sent; slot 4 holds the no-argument
            // allocateEJBObject Method.
            return (javax.ejb.EJBObject) this.ror.invoke(this, allocateEJBObjectMethod, params, 4);
        } catch(Throwable th) {
          // Error and RuntimeException pass through unchanged, as does RemoteException, the only
          // checked exception this method declares; any other Throwable becomes an
          // UnexpectedException carrying it as the cause.
          if (th instanceof Error)
            throw (Error) th;
          else if (th instanceof RuntimeException)
            throw (RuntimeException) th;
          else if (th instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) th;
          else
            throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) th);
        }
    }
    
    public javax.ejb.EJBObject allocateEJBObject(java.lang.Object param0)
        throws java.rmi.RemoteException
    {
        try {
            Object[] params = new Object[] {
                param0
            };
            // Slot 3 holds the allocateEJBObject(Object) overload; the key travels as the single
            // array element.
            return (javax.ejb.EJBObject) this.ror.invoke(this, allocateEJBObjectWithKeyMethod, params, 3);
        } catch(Throwable th) {
          if (th instanceof Error)
            throw (Error) th;
          else if (th instanceof RuntimeException)
            throw (RuntimeException) th;
          else if (th instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) th;
          else
            throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) th);
        }
    }
    
    public examples.cluster.ejb.teller.Teller create()
        throws javax.ejb.CreateException, java.rmi.RemoteException
    {
        try {
            Object[] params = new Object[] {
            };
            // Slot 1 is create, the only lookup resolved on TellerHome; the result is cast to
            // Teller.
            return (examples.cluster.ejb.teller.Teller) this.ror.invoke(this, createMethod, params, 1);
        } catch(Throwable th) {
          // create also declares CreateException, so that exception is rethrown unchanged instead
          // of being wrapped.
          if (th instanceof Error)
            throw (Error) th;
          else if (th instanceof RuntimeException)
            throw (RuntimeException) th;
          else if (th instanceof javax.ejb.CreateException)
            throw (javax.ejb.CreateException) th;
          else if (th instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) th;
          else
            throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) th);
        }
    }

    /**
     * Looks up the reflected remote methods once and stores them
     * in the method table.
     */
    private static void ensureInitialized() {
      // Fast path taken once the table has been filled. The flag is volatile, so a write from
      // another thread is seen here.
      if (initialized) return;
      // A missing method becomes NoSuchMethodError below, and a missing class becomes
      // NoClassDefFoundError inside classForName; in both cases initialized stays false, so a
      // later call repeats the lookups.
      try {
          // The lookups run under the lock, and the flag is set only once all have succeeded.
          synchronized (lock) {
              // Second check under the lock: a thread that waited while another filled the table
              // returns here without repeating the lookups.
              if (initialized) return;

          usesBeanManagedTxMethod = (remoteHomeClass != null ? remoteHomeClass : (remoteHomeClass = classForName("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("usesBeanManagedTx", new Class[] { });
          methods[0] = usesBeanManagedTxMethod;

          createMethod = (tellerHomeClass != null ? tellerHomeClass : (tellerHomeClass = classForName("examples.cluster.ejb.teller.TellerHome"))).getMethod("create", new Class[] { });
          methods[1] = createMethod;

          getEJBMetaDataMethod = (ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = classForName("javax.ejb.EJBHome"))).getMethod("getEJBMetaData", new Class[] { });
          methods[2] = getEJBMetaDataMethod;

          // The two allocateEJBObject overloads differ only in parameter list: Object here, none
          // in the next lookup.
          allocateEJBObjectWithKeyMethod = (remoteHomeClass != null ? remoteHomeClass : (remoteHomeClass = classForName("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("allocateEJBObject", new Class[] { (objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object"))) });
          methods[3] = allocateEJBObjectWithKeyMethod;

          allocateEJBObjectMethod = (remoteHomeClass != null ? remoteHomeClass : (remoteHomeClass = classForName("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("allocateEJBObject", new Class[] { });
          methods[4] = allocateEJBObjectMethod;

          getHomeHandleMethod = (ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = classForName("javax.ejb.EJBHome"))).getMethod("getHomeHandle", new Class[] { });
          methods[5] = getHomeHandleMethod;

          getDeployedJNDINameMethod = (remoteHomeClass != null ? remoteHomeClass : (remoteHomeClass = classForName("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("getDeployedJNDIName", new Class[] { });
          methods[6] = getDeployedJNDINameMethod;

          // remove is overloaded too: slot 7 takes a primary key typed as Object, slot 8 a Handle.
          removeByPrimaryKeyMethod = (ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = classForName("javax.ejb.EJBHome"))).getMethod("remove", new Class[] { (objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object"))) });
          methods[7] = removeByPrimaryKeyMethod;

          removeByHandleMethod = (ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = classForName("javax.ejb.EJBHome"))).getMethod("remove", new Class[] { (handleClass != null ? handleClass : (handleClass = classForName("javax.ejb.Handle"))) });
          methods[8] = removeByHandleMethod;

          undeployMethod = (remoteHomeClass != null ? remoteHomeClass : (remoteHomeClass = classForName("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("undeploy", new Class[] { });
          methods[9] = undeployMethod;
          // Set last, so the fast path never sees true while a slot is still null.
          initialized  = true;
          }

        }
        catch (NoSuchMethodException th) {
            throw new java.lang.NoSuchMethodError(th.toString());
        }

    }

    public javax.naming.Name getDeployedJNDIName()
        throws java.rmi.RemoteException
    {
        try {
            Object[] params = new Object[] {
            };
            // Slot 6; the result is cast to a JNDI Name.
            return (javax.naming.Name) this.ror.invoke(this, getDeployedJNDINameMethod, params, 6);
        } catch(Throwable th) {
          if (th instanceof Error)
            throw (Error) th;
          else if (th instanceof RuntimeException)
            throw (RuntimeException) th;
          else if (th instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) th;
          else
            throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) th);
        }
    }

    public javax.ejb.EJBMetaData getEJBMetaData()
        throws java.rmi.RemoteException
    {
        try {
            Object[] params = new Object[] {
            };
            // Slot 2; the result is cast to EJBMetaData.
            return (javax.ejb.EJBMetaData) this.ror.invoke(this, getEJBMetaDataMethod, params, 2);
        } catch(Throwable th) {
          if (th instanceof Error)
            throw (Error) th;
          else if (th instanceof RuntimeException)
            throw (RuntimeException) th;
          else if (th instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) th;
          else
            throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) th);
        }
    }

    public javax.ejb.HomeHandle getHomeHandle()
        throws java.rmi.RemoteException
    {
        try {
            Object[] params = new Object[] {
            };
            // Slot 5; the result is cast to HomeHandle.
            return (javax.ejb.HomeHandle) this.ror.invoke(this, getHomeHandleMethod, params, 5);
        } catch(Throwable th) {
          if (th instanceof Error)
            throw (Error) th;
          else if (th instanceof RuntimeException)
            throw (RuntimeException) th;
          else if (th instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) th;
          else
            throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) th);
        }
    }

    /**
     * Returns the constant 4; declared final so a subclass cannot report another value.
     */
    protected final int get_weblogic_template_version() { 
        return WEBLOGIC_TEMPLATE_VERSION; 
    }

    public void remove(java.lang.Object param0)
        throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        try {
            Object[] params = new Object[] {
                param0
            };
            // No result to return, so invoke's return value is discarded; RemoveException is added
            // to the rethrown checked types.
            this.ror.invoke(this, removeByPrimaryKeyMethod, params, 7);
        } catch(Throwable th) {
          if (th instanceof Error)
            throw (Error) th;
          else if (th instanceof RuntimeException)
            throw (RuntimeException) th;
          else if (th instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) th;
          else if (th instanceof javax.ejb.RemoveException)
            throw (javax.ejb.RemoveException) th;
          else
            throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) th);
        }
    }

    public void remove(javax.ejb.Handle param0)
        throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        try {
            Object[] params = new Object[] {
                param0
            };
            // Same as the primary-key overload, but through slot 8, the remove(Handle) Method.
            this.ror.invoke(this, removeByHandleMethod, params, 8);
        } catch(Throwable th) {
          if (th instanceof Error)
            throw (Error) th;
          else if (th instanceof RuntimeException)
            throw (RuntimeException) th;
          else if (th instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) th;
          else if (th instanceof javax.ejb.RemoveException)
            throw (javax.ejb.RemoveException) th;
          else
            throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) th);
        }
    }

    public void undeploy()
        throws java.rmi.RemoteException
    {
        try {
            Object[] params = new Object[] {
            };
            // Slot 9; nothing is returned.
            this.ror.invoke(this, undeployMethod, params, 9);
        } catch(Throwable th) {
          if (th instanceof Error)
            throw (Error) th;
          else if (th instanceof RuntimeException)
            throw (RuntimeException) th;
          else if (th instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) th;
          else
            throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) th);
        }
    }

    public boolean usesBeanManagedTx()
        throws java.rmi.RemoteException
    {
        try {
            Object[] params = new Object[] {
            };
            Object retVal = this.ror.invoke(this, usesBeanManagedTxMethod, params, 0);
            // invoke returns the boolean boxed; unboxing a null result would throw
            // NullPointerException, which the catch rethrows unchanged as a RuntimeException.
            return ((Boolean) retVal).booleanValue();
        } catch(Throwable th) {
          if (th instanceof Error)
            throw (Error) th;
          else if (th instanceof RuntimeException)
            throw (RuntimeException) th;
          else if (th instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) th;
          else
            throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) th);
        }
    }

    public java.lang.reflect.Method[] wl_getMethods() {
        // Runs ensureInitialized so a caller never sees the null-filled table, then returns the
        // shared static array itself rather than a copy, so writes to it affect every stub.
        this.ensureInitialized();
        return methods;
    }

    /**
     * Loads by name with Class.forName and turns ClassNotFoundException into the unchecked
     * NoClassDefFoundError, so ensureInitialized only has to catch NoSuchMethodException.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException noClass) {
            throw new java.lang.NoClassDefFoundError(noClass.getMessage());
        }
    }

}
