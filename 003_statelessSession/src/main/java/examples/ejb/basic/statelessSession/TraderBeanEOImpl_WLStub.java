/*
 * Client-side proxy for a Trader session object. Each Trader and EJBObject method packs its
 * arguments into an Object array, passes them to the remote reference held in ror with a
 * reflective Method and a slot index, and casts the reply to the declared return type. The Method
 * objects are looked up once per class by ensureInitialized, which both constructors and
 * wl_getMethods call; it works under a lock, with a volatile flag for the fast path. Slot indexes
 * match the receiving skeleton's switch: 0 isIdentical, 1 buy, 2 sell, 3 getPrimaryKey, 4
 * getEJBHome, 5 getHandle, 6 remove.
 */
package examples.ejb.basic.statelessSession;

public class TraderBeanEOImpl_WLStub
    extends weblogic.rmi.internal.AbstractStub
    implements weblogic.ejb20.interfaces.BaseEJBObjectIntf, examples.ejb.basic.statelessSession.Trader, java.rmi.Remote, java.io.Externalizable, weblogic.rmi.extensions.server.Stub {
    private static final boolean verbose_methods = false;
    private final static int WEBLOGIC_TEMPLATE_VERSION = 4;
    // Constructors
    public TraderBeanEOImpl_WLStub() {
        // Externalizable requires this public no-argument constructor, and it still sets up the
        // Method statics so that calls made afterwards find them.
        ensureInitialized();
    }
    public TraderBeanEOImpl_WLStub(weblogic.rmi.extensions.server.RemoteReference ref)
        throws java.rmi.RemoteException {
        super(ref);
        // Initialization comes after super(ref) because a constructor must call its superclass
        // first; it is class-wide, so only the first stub pays for the lookups.
        ensureInitialized();
    }
    // Methods...
    public TradeResult buy(java.lang.String p_0, int p_1)
        throws java.rmi.RemoteException {
        try {
            // Arguments go into the array in declaration order, String then int, and the skeleton
            // reads them back in that same order.
            Object[] args = new Object[2];
            args[0] = p_0;
            // The int is boxed because the array holds objects; for example buy(p_0, 100) sends
            // args {p_0, Integer 100}.
            args[1] = new Integer(p_1);
            // Slot 1 must agree with methods[1] and with case 1 on the receiving side, or a
            // different remote method would run.
            Object ret_obj = super.ror.invoke(this, buyMethod, args, 1);
            return (TradeResult)ret_obj;
        }  catch (java.lang.Throwable th) {
            // Errors, runtime exceptions and the declared RemoteException pass through unchanged;
            // any other checked exception is wrapped in UnexpectedException, because buy cannot
            // throw a checked exception it does not declare.
            if (th instanceof java.lang.Error) {
                throw (java.lang.Error)th;
            }  else if (th instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)th;
            }
            else if (th instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)th;
            else {
                throw new java.rmi.UnexpectedException("Undeclared checked exception", (java.lang.Exception)th);
            }
        }
    }     private static void ensureInitialized() {
        // Fast path without locking: initialized is volatile, so once it reads true the Method
        // fields written before it are visible.
        if (initialized) {
            return;
        }
        try {
            synchronized (lock) {
                // Checked again under the lock because another thread may have finished
                // initialization between the first check and getting the lock.
                if (initialized) {
                    return;
                }
            /* Set up static(s) for: isIdentical */
            isIdenticalMethod = ((ejbObjectClass == null)
                                 ? (ejbObjectClass
                                    = classForName("javax.ejb.EJBObject"))
                                 : ejbObjectClass).getMethod("isIdentical",
                new Class[]
                {(ejbObjectClass == null)
                ? (ejbObjectClass
                   = classForName("javax.ejb.EJBObject"))
                : ejbObjectClass});
            // Each Method found is also stored in its fixed slot of methods, because the array was
            // built while every field was still null and does not follow later assignments.
            methods[0] = isIdenticalMethod;
            /* Set up static(s) for: buy */
            buyMethod = ((traderClass == null)
                         ? (traderClass
                            = classForName("examples.ejb.basic.statelessSession.Trader"))
                         : traderClass).getMethod("buy", new Class[]
            {(stringClass == null)
            ? (stringClass
               = classForName("java.lang.String"))
            : stringClass, Integer.TYPE});
            // buy is looked up on Trader with the parameter types String and int (Integer.TYPE);
            // the lookup must match the interface signature exactly, or NoSuchMethodException
            // results.
            methods[1] = buyMethod;
            /* Set up static(s) for: sell */
            sellMethod = ((traderClass == null)
                          ? (traderClass
                             = classForName("examples.ejb.basic.statelessSession.Trader"))
                          : traderClass).getMethod("sell", new Class[]
            {(stringClass == null)
            ? (stringClass
               = classForName("java.lang.String"))
            : stringClass, Integer.TYPE});
            methods[2] = sellMethod;
            /* Set up static(s) for: getPrimaryKey */
            getPrimaryKeyMethod = ((ejbObjectClass == null)
                                   ? (ejbObjectClass
                                      = classForName("javax.ejb.EJBObject"))
                                   : ejbObjectClass).getMethod("getPrimaryKey",
                new Class[]
                {});
            // Methods that take no arguments are found with an empty parameter type array.
            methods[3] = getPrimaryKeyMethod;
            /* Set up static(s) for: getEJBHome */
            getEJBHomeMethod = ((ejbObjectClass == null)
                                ? (ejbObjectClass
                                   = classForName("javax.ejb.EJBObject"))
                                : ejbObjectClass).getMethod("getEJBHome", new Class[]
            {});
            methods[4] = getEJBHomeMethod;
            /* Set up static(s) for: getHandle */
            getHandleMethod = ((ejbObjectClass == null)
                               ? (ejbObjectClass
                                  = classForName("javax.ejb.EJBObject"))
                               : ejbObjectClass).getMethod("getHandle",
                new Class[]
                {});
            methods[5] = getHandleMethod;
            /* Set up static(s) for: remove */
            removeMethod = ((ejbObjectClass == null)
                            ? (ejbObjectClass
                               = classForName("javax.ejb.EJBObject"))
                            : ejbObjectClass).getMethod("remove", new Class[]
            {});
            methods[6] = removeMethod;
            // The flag is set last, so a thread on the fast path never sees true while a slot is
            // still unset.
            initialized = true;
            }
        }  catch (NoSuchMethodException e) {
            // A method the stub expects is absent from Trader or EJBObject as loaded, and this is
            // raised as an Error.
            throw new NoSuchMethodError(e.toString());
        }
    } // end of ensureInitialized()
    public javax.ejb.EJBHome getEJBHome()
        throws java.rmi.RemoteException {
        try {
            Object[] args = new Object[0];
            // Slot 4 matches the receiving case that returns the home, and the reply is cast to
            // EJBHome.
            Object ret_obj = super.ror.invoke(this, getEJBHomeMethod, args, 4);
            return (javax.ejb.EJBHome)ret_obj;
        }  catch (java.lang.Throwable th) {
            if (th instanceof java.lang.Error) {
                throw (java.lang.Error)th;
            }  else if (th instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)th;
            }
            else if (th instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)th;
            else {
                throw new java.rmi.UnexpectedException("Undeclared checked exception", (java.lang.Exception)th);
            }
        }
    }
    public javax.ejb.Handle getHandle()
        throws java.rmi.RemoteException {
        try {
            Object[] args = new Object[0];
            Object ret_obj = super.ror.invoke(this, getHandleMethod, args, 5);
            return (javax.ejb.Handle)ret_obj;
        }  catch (java.lang.Throwable th) {
            if (th instanceof java.lang.Error) {
                throw (java.lang.Error)th;
            }  else if (th instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)th;
            }
            else if (th instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)th;
            else {
                throw new java.rmi.UnexpectedException("Undeclared checked exception", (java.lang.Exception)th);
            }
        }
    }
    public java.lang.Object getPrimaryKey()
            throws java.rmi.RemoteException {
        try {
            Object[] args = new Object[0];
            // getPrimaryKey returns the reply object without a cast, since its declared type is
            // Object.
            Object ret_obj = super.ror.invoke(this, getPrimaryKeyMethod,
                    args, 3);
            return ret_obj;
        }  catch (java.lang.Throwable th) {
            if (th instanceof java.lang.Error) {
                throw (java.lang.Error)th;
            }  else if (th instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)th;
            }
            else if (th instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)th;
            else {
                throw new java.rmi.UnexpectedException("Undeclared checked exception", (java.lang.Exception)th);
            }
        }
    }
    protected final int get_weblogic_template_version() {
        return TraderBeanEOImpl_WLStub.WEBLOGIC_TEMPLATE_VERSION;
    }
    public boolean isIdentical(javax.ejb.EJBObject p_0)
        throws java.rmi.RemoteException {
        try {
            Object[] args = new Object[1];
            args[0] = p_0;
            Object ret_obj = super.ror.invoke(this, isIdenticalMethod, args, 0);
            // The reply object is cast to Boolean and unboxed to give the primitive result.
            return ((Boolean)ret_obj).booleanValue();
        }  catch (java.lang.Throwable th) {
            if (th instanceof java.lang.Error) {
                throw (java.lang.Error)th;
            }  else if (th instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)th;
            }
            else if (th instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)th;
            else {
                throw new java.rmi.UnexpectedException("Undeclared checked exception", (java.lang.Exception)th);
            }
        }
    }
    public void remove()
        throws java.rmi.RemoteException, javax.ejb.RemoveException {
        try {
            Object[] args = new Object[0];
            // remove returns nothing, so the reply from ror.invoke is ignored.
            super.ror.invoke(this, removeMethod, args, 6);
            return;
        }  catch (java.lang.Throwable th) {
            if (th instanceof java.lang.Error) {
                throw (java.lang.Error)th;
            }  else if (th instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)th;
            }
            else if (th instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)th;
            else if (th instanceof javax.ejb.RemoveException)
                throw (javax.ejb.RemoveException)th;
            else {
                // remove also declares RemoveException, so unlike the other methods it rethrows
                // that as itself above; only other checked exceptions reach this wrapping.
                throw new java.rmi.UnexpectedException("Undeclared checked exception", (java.lang.Exception)th);
            }
        }
    }
    public TradeResult sell(java.lang.String p_0, int p_1)
        throws java.rmi.RemoteException {
        try {
            Object[] args = new Object[2];
            args[0] = p_0;
            args[1] = new Integer(p_1);
            Object ret_obj = super.ror.invoke(this, sellMethod, args, 2);
            return (TradeResult)ret_obj;
        }  catch (java.lang.Throwable th) {
            if (th instanceof java.lang.Error) {
                throw (java.lang.Error)th;
            }  else if (th instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)th;
            }
            else if (th instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)th;
            else {
                throw new java.rmi.UnexpectedException("Undeclared checked exception", (java.lang.Exception)th);
            }
        }
    }
    public java.lang.reflect.Method[] wl_getMethods() {
        // Returns the shared static array itself, in slot order, so every caller gets the same
        // array object.
        ensureInitialized();
        return methods;
    } // end wl_getMethods()
    // Statics
    private static java.lang.reflect.Method isIdenticalMethod;
    private static java.lang.reflect.Method buyMethod;
    private static java.lang.reflect.Method sellMethod;
    private static java.lang.reflect.Method getPrimaryKeyMethod;
    private static java.lang.reflect.Method getEJBHomeMethod;
    private static java.lang.reflect.Method getHandleMethod;
    private static java.lang.reflect.Method removeMethod;
    /**
     * Built during class initialization, when every Method field above is still null, so the array
     * starts as seven nulls until ensureInitialized fills each slot.
     */
    private static java.lang.reflect.Method[] methods = new java.lang.reflect.Method[]
    {
        isIdenticalMethod, buyMethod, sellMethod, getPrimaryKeyMethod, getEJBHomeMethod, getHandleMethod, removeMethod
    };
    /**
     * Guards the Method lookups and the setting of initialized in ensureInitialized.
     */
    private static volatile Object lock = new Object();
    /**
     * Read outside the lock in ensureInitialized; volatile makes the true written at the end of
     * initialization visible to other threads.
     */
    private static volatile boolean initialized = false;
     static Class ejbObjectClass;
     /**
      * These Class fields are filled on their first lookup inside ensureInitialized, while the
      * lock is held.
      */
     static Class traderClass;
     static Class stringClass;
     /**
      * Turns ClassNotFoundException into NoClassDefFoundError, so a missing class during
      * initialization surfaces as an Error rather than being caught by the NoSuchMethodException
      * handler.
      */
     static Class classForName(String className) {
        try {
            return Class.forName(className);
        }  catch (ClassNotFoundException _e) {
            throw new NoClassDefFoundError(_e.getMessage());
        }
    }

}
