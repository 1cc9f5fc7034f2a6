/*
 * Serves as the client-side proxy for the StockWriter home. Each home method packs its arguments
 * into an Object array and forwards them through the inherited remote reference ror, together with
 * a reflected Method and the integer id the server skeleton switches on. The reflected Method
 * objects are looked up once per class by ensureInitialized, which both constructors and
 * wl_getMethods call, using a lock and a volatile flag. Errors, runtime exceptions and the checked
 * exceptions each method declares are rethrown unchanged. Any other checked exception from the
 * remote call is wrapped in UnexpectedException.
 */
package examples.ejb.extensions.readMostly;

import java.lang.reflect.Method;

import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.naming.Name;

import weblogic.rmi.extensions.server.RemoteReference;

/**
 * The 'client' side stub for the weblogic.rmi protocol.
 */
public  class StockWriterBeanHomeImpl_WLStub
    extends weblogic.rmi.internal.AbstractStub
    implements  StockWriterHome, weblogic.ejb20.interfaces.RemoteHome, java.rmi.Remote, java.io.Externalizable, weblogic.rmi.extensions.server.Stub
{

    private static final boolean verbose_methods = false;

    /**
     * The template version of this stub.
     */
    private final static int WEBLOGIC_TEMPLATE_VERSION = 4;

    /**
     * Returns the template version of this stub.
     * @return The template version of this stub.
     */
    protected final int get_weblogic_template_version() {
        return WEBLOGIC_TEMPLATE_VERSION;
    }

    /**
     * Each Method field is null until ensureInitialized has looked it up, and the remote methods
     * pass these fields to ror.invoke.
     */
    private static Method usesBeanManagedTxMethod;
    private static Method createMethod;
    private static Method findByPrimaryKeyMethod;
    private static Method getEJBMetaDataMethod;
    private static Method allocateEJBObjectWithKeyMethod;
    private static Method allocateEJBObjectMethod;
    private static Method getHomeHandleMethod;
    private static Method getDeployedJNDINameMethod;
    private static Method removeObjectMethod;
    private static Method removeHandleMethod;
    private static Method undeployMethod;
    /**
     * The array initializer copies the fields while they are still null, so every slot starts
     * null. ensureInitialized then stores each Method into its slot directly. Each slot index
     * equals the id passed to invoke for that method, for example slot 1 and id 1 for create.
     */
    private static Method[] methods = {
        usesBeanManagedTxMethod, 
        createMethod, 
        findByPrimaryKeyMethod, 
        getEJBMetaDataMethod, 
        allocateEJBObjectWithKeyMethod, 
        allocateEJBObjectMethod, 
        getHomeHandleMethod, 
        getDeployedJNDINameMethod, 
        removeObjectMethod, 
        removeHandleMethod, 
        undeployMethod
    };

    /**
     * The lock makes initialization run one thread at a time. Because initialized is volatile, a
     * thread that reads true also sees the Method fields written before the flag was set.
     */
    private static volatile Object lock = new Object();
    private static volatile boolean initialized = false;

public StockWriterBeanHomeImpl_WLStub() {
    // Every construction calls ensureInitialized, but after the first success it returns at once
    // on the flag check.
    super();

// Ensure this class is initialized before using it.
    ensureInitialized();
}

public StockWriterBeanHomeImpl_WLStub(RemoteReference ref) throws java.rmi.RemoteException {
    // This constructor binds the stub to the given remote reference before the shared Method
    // lookups are ensured.
    super(ref);

// Ensure this class is initialized before using it.
    ensureInitialized();
}

    /**
     * These fields cache the Class objects used as owners and parameter types for getMethod. They
     * are filled on demand through loadClass.
     */
    static Class remoteHomeClass;
    static Class stockWriterHomeClass;
    static Class stringClass;
    static Class ejbHomeClass;
    static Class objectClass;
    static Class handleClass;

    public javax.ejb.EJBObject allocateEJBObject()
        throws java.rmi.RemoteException
    {
        try {
            // No arguments are sent. Id 5 selects the no-argument allocateEJBObject case in the
            // skeleton.
            Object[] params = { };

            return (javax.ejb.EJBObject)super.ror.invoke(this,allocateEJBObjectMethod,params,5);
        } catch (Throwable __mb) {
            // Error and RuntimeException are unchecked and RemoteException is declared, so all
            // three are rethrown as they are. Any other Throwable is a checked exception this
            // signature cannot declare and is wrapped in java.rmi.UnexpectedException.
            if (__mb instanceof Error) throw (Error)__mb;
            if (__mb instanceof RuntimeException) throw (RuntimeException)__mb;
            if (__mb instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)__mb;
            throw new java.rmi.UnexpectedException("Undeclared checked exception",(Exception)__mb);
        }
    }
    public javax.ejb.EJBObject allocateEJBObject(Object param0)
        throws java.rmi.RemoteException
    {
        try {
            Object[] params = { param0 };

            // The key goes as the only array element, and id 4 makes the skeleton read it back as
            // an Object before calling allocateEJBObject.
            return (javax.ejb.EJBObject)super.ror.invoke(this,allocateEJBObjectWithKeyMethod,params,4);
        } catch (Throwable __mb) {
            if (__mb instanceof Error) throw (Error)__mb;
            if (__mb instanceof RuntimeException) throw (RuntimeException)__mb;
            if (__mb instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)__mb;
            throw new java.rmi.UnexpectedException("Undeclared checked exception",(Exception)__mb);
        }
    }
    public StockWriter create(String param0, double param1, long param2)
        throws javax.ejb.CreateException,java.rmi.RemoteException
    {
        try {
            // The double and long are boxed into Double and Long so they fit the Object array. The
            // skeleton reads them back with readDouble and readLong after the String, in this same
            // order.
            Object[] params = { param0, new Double(param1), new Long(param2) };

            return (StockWriter)super.ror.invoke(this,createMethod,params,1);
        } catch (Throwable __mb) {
            if (__mb instanceof Error) throw (Error)__mb;
            if (__mb instanceof RuntimeException) throw (RuntimeException)__mb;
            // CreateException is let through unwrapped because create declares it. For methods
            // that do not declare it, it would be wrapped.
            if (__mb instanceof javax.ejb.CreateException) throw (javax.ejb.CreateException)__mb;
            if (__mb instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)__mb;
            throw new java.rmi.UnexpectedException("Undeclared checked exception",(Exception)__mb);
        }
    }

    private static void ensureInitialized() {
        // This is the fast path: once the flag is set, the method returns without taking the lock.
        if (initialized) return;

        try {
            // Only one thread at a time can initialize the methods
            synchronized (lock) {
                if (initialized) return; // Ensure this class wasn't initialized while we were waiting
                    
                    // The flag is set inside the lock, once every lookup below has succeeded.

            usesBeanManagedTxMethod = (remoteHomeClass!=null?remoteHomeClass:(remoteHomeClass = loadClass("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("usesBeanManagedTx", new Class[] {});
            // Each Method is stored both in its own field and in its array slot. Slot 0 matches id
            // 0, the id usesBeanManagedTx passes.
            methods[0] = usesBeanManagedTxMethod;

            // create is looked up on StockWriterHome with parameter types String, double and long.
            // The primitive types come from double.class and long.class instead of loadClass.
            createMethod = (stockWriterHomeClass!=null?stockWriterHomeClass:( stockWriterHomeClass = loadClass("examples.ejb.extensions.readMostly.StockWriterHome"))).getMethod("create", new Class[] {
            stringClass!=null?stringClass:( stringClass = loadClass("java.lang.String")),
            double.class,
            long.class
            });

            methods[1] = createMethod;

            findByPrimaryKeyMethod = (stockWriterHomeClass!=null?stockWriterHomeClass:( stockWriterHomeClass = loadClass("examples.ejb.extensions.readMostly.StockWriterHome"))).getMethod("findByPrimaryKey", new Class[] {
            stringClass!=null?stringClass:( stringClass = loadClass("java.lang.String"))
            });

            methods[2] = findByPrimaryKeyMethod;

            // getEJBMetaData, getHomeHandle and both remove overloads are looked up on
            // javax.ejb.EJBHome. The remaining methods are looked up on RemoteHome or
            // StockWriterHome.
            getEJBMetaDataMethod = (ejbHomeClass!=null?ejbHomeClass:(ejbHomeClass = loadClass("javax.ejb.EJBHome"))).getMethod("getEJBMetaData", new Class[] {});
            methods[3] = getEJBMetaDataMethod;

            // The two allocateEJBObject overloads are told apart only by their parameter arrays:
            // one Object here, and an empty array for the next lookup.
            allocateEJBObjectWithKeyMethod = (remoteHomeClass!=null?remoteHomeClass:(remoteHomeClass = loadClass("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("allocateEJBObject", new Class[] {
            objectClass!=null?objectClass:( objectClass = loadClass("java.lang.Object"))
            });

            methods[4] = allocateEJBObjectWithKeyMethod;

            allocateEJBObjectMethod = (remoteHomeClass!=null?remoteHomeClass:(remoteHomeClass = loadClass("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("allocateEJBObject", new Class[] {});
            methods[5] = allocateEJBObjectMethod;

            getHomeHandleMethod = (ejbHomeClass!=null?ejbHomeClass:(ejbHomeClass = loadClass("javax.ejb.EJBHome"))).getMethod("getHomeHandle", new Class[] {});
            methods[6] = getHomeHandleMethod;

            getDeployedJNDINameMethod = (remoteHomeClass!=null?remoteHomeClass:(remoteHomeClass = loadClass("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("getDeployedJNDIName", new Class[] {});
            methods[7] = getDeployedJNDINameMethod;

            // Likewise, the two remove overloads are told apart by their parameter types, Object
            // here and Handle in the next lookup.
            removeObjectMethod = (ejbHomeClass!=null?ejbHomeClass:(ejbHomeClass = loadClass("javax.ejb.EJBHome"))).getMethod("remove", new Class[] {
            objectClass!=null?objectClass:( objectClass = loadClass("java.lang.Object"))
            });

            methods[8] = removeObjectMethod;

            removeHandleMethod = (ejbHomeClass!=null?ejbHomeClass:(ejbHomeClass = loadClass("javax.ejb.EJBHome"))).getMethod("remove", new Class[] {
            handleClass!=null?handleClass:( handleClass = loadClass("javax.ejb.Handle"))
            });

            methods[9] = removeHandleMethod;

            undeployMethod = (remoteHomeClass!=null?remoteHomeClass:(remoteHomeClass = loadClass("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("undeploy", new Class[] {});
            methods[10] = undeployMethod;
            // If any lookup above throws, this assignment is skipped, so a later ensureInitialized
            // call runs every lookup again.
            initialized = true;
            }

        } catch (NoSuchMethodException e) {
            // The checked NoSuchMethodException from getMethod becomes NoSuchMethodError, so the
            // no-argument constructor declares no checked exception.
            throw new NoSuchMethodError(e.toString());
        }
    }
    public StockWriter findByPrimaryKey(String param0)
        throws javax.ejb.FinderException,java.rmi.RemoteException
    {
        try {
            Object[] params = { param0 };

            // FinderException is let through unwrapped because findByPrimaryKey declares it. The
            // String key travels as the single array element.
            return (StockWriter)super.ror.invoke(this,findByPrimaryKeyMethod,params,2);
        } catch (Throwable __mb) {
            if (__mb instanceof Error) throw (Error)__mb;
            if (__mb instanceof RuntimeException) throw (RuntimeException)__mb;
            if (__mb instanceof javax.ejb.FinderException) throw (javax.ejb.FinderException)__mb;
            if (__mb instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)__mb;
            throw new java.rmi.UnexpectedException("Undeclared checked exception",(Exception)__mb);
        }
    }
    public Name getDeployedJNDIName()
        throws java.rmi.RemoteException
    {
        try {
            Object[] params = { };

            // The result is cast to Name. The skeleton writes it typed as javax.naming.Name for id
            // 7.
            return (Name)super.ror.invoke(this,getDeployedJNDINameMethod,params,7);
        } catch (Throwable __mb) {
            if (__mb instanceof Error) throw (Error)__mb;
            if (__mb instanceof RuntimeException) throw (RuntimeException)__mb;
            if (__mb instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)__mb;
            throw new java.rmi.UnexpectedException("Undeclared checked exception",(Exception)__mb);
        }
    }
    public EJBMetaData getEJBMetaData()
        throws java.rmi.RemoteException
    {
        try {
            Object[] params = { };

            return (EJBMetaData)super.ror.invoke(this,getEJBMetaDataMethod,params,3);
        } catch (Throwable __mb) {
            if (__mb instanceof Error) throw (Error)__mb;
            if (__mb instanceof RuntimeException) throw (RuntimeException)__mb;
            if (__mb instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)__mb;
            throw new java.rmi.UnexpectedException("Undeclared checked exception",(Exception)__mb);
        }
    }
    public HomeHandle getHomeHandle()
        throws java.rmi.RemoteException
    {
        try {
            Object[] params = { };

            // Id 6 on the server returns the home handle, which is cast to HomeHandle here.
            return (HomeHandle)super.ror.invoke(this,getHomeHandleMethod,params,6);
        } catch (Throwable __mb) {
            if (__mb instanceof Error) throw (Error)__mb;
            if (__mb instanceof RuntimeException) throw (RuntimeException)__mb;
            if (__mb instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)__mb;
            throw new java.rmi.UnexpectedException("Undeclared checked exception",(Exception)__mb);
        }
    }

    public void remove(Object param0)
        throws java.rmi.RemoteException,javax.ejb.RemoveException
    {
        try {
            Object[] params = { param0 };

        // The method returns void, so whatever ror.invoke returns is discarded. Id 8 tells the
        // skeleton to read the argument as an Object key.
        super.ror.invoke(this,removeObjectMethod,params,8);
        } catch (Throwable __mb) {
            if (__mb instanceof Error) throw (Error)__mb;
            if (__mb instanceof RuntimeException) throw (RuntimeException)__mb;
            if (__mb instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)__mb;
            // RemoveException is declared by both remove overloads and is therefore rethrown
            // without wrapping.
            if (__mb instanceof javax.ejb.RemoveException) throw (javax.ejb.RemoveException)__mb;
            throw new java.rmi.UnexpectedException("Undeclared checked exception",(Exception)__mb);
        }
    }
    public void remove(Handle param0)
        throws java.rmi.RemoteException,javax.ejb.RemoveException
    {
        try {
            Object[] params = { param0 };

        // Id 9 makes the skeleton read the argument typed as Handle, which keeps this call
        // separate from the Object-key remove.
        super.ror.invoke(this,removeHandleMethod,params,9);
        } catch (Throwable __mb) {
            if (__mb instanceof Error) throw (Error)__mb;
            if (__mb instanceof RuntimeException) throw (RuntimeException)__mb;
            if (__mb instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)__mb;
            if (__mb instanceof javax.ejb.RemoveException) throw (javax.ejb.RemoveException)__mb;
            throw new java.rmi.UnexpectedException("Undeclared checked exception",(Exception)__mb);
        }
    }
    public void undeploy()
        throws java.rmi.RemoteException
    {
        try {
            Object[] params = { };

        // No arguments are sent and nothing is returned. Id 10 maps to undeploy in the skeleton.
        super.ror.invoke(this,undeployMethod,params,10);
        } catch (Throwable __mb) {
            if (__mb instanceof Error) throw (Error)__mb;
            if (__mb instanceof RuntimeException) throw (RuntimeException)__mb;
            if (__mb instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)__mb;
            throw new java.rmi.UnexpectedException("Undeclared checked exception",(Exception)__mb);
        }
    }
    public boolean usesBeanManagedTx()
        throws java.rmi.RemoteException
    {
        try {
            Object[] params = { };

            // The remote boolean arrives boxed as a Boolean and is unboxed here. A null result
            // would make booleanValue throw NullPointerException.
            return ((Boolean)super.ror.invoke(this,usesBeanManagedTxMethod,params,0)).booleanValue();
        } catch (Throwable __mb) {
            if (__mb instanceof Error) throw (Error)__mb;
            if (__mb instanceof RuntimeException) throw (RuntimeException)__mb;
            if (__mb instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)__mb;
            throw new java.rmi.UnexpectedException("Undeclared checked exception",(Exception)__mb);
        }
    }

    
    public java.lang.reflect.Method[] wl_getMethods() {
     
        // Initialization runs first so the slots are filled. The caller then receives the shared
        // static array itself, not a copy.
        ensureInitialized();
        return methods;
    }

    // helper method for loading classes
    static Class loadClass( String className ) {
        Class theClass;
        try {
            // Resolves a class by name. A ClassNotFoundException becomes NoClassDefFoundError, so
            // the inline cache expressions in ensureInitialized need no checked-exception handling
            // for it.
            theClass = Class.forName(className);
        }
        catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
        return theClass;
    }
}
