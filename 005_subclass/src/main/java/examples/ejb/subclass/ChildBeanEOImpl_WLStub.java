/*
 * Client-side proxy for the Child remote interface. Each business method packs its arguments into
 * an Object array and sends them through the inherited remote reference together with a reflective
 * Method and an index that the skeleton uses to pick its branch. Both constructors call
 * ensureInitialized, which fills the static Method fields and the methods array once under a lock.
 * Failures coming back are sorted so Errors, RuntimeExceptions and RemoteExceptions propagate
 * unchanged, and any other checked exception is wrapped in UnexpectedException.
 */
package examples.ejb.subclass;

import java.io.Externalizable;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.BaseEJBObjectIntf;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.Stub;
import weblogic.rmi.internal.AbstractStub;

public class ChildBeanEOImpl_WLStub
    extends AbstractStub 
    implements 
        BaseEJBObjectIntf,
        Child,
        Remote,
        Externalizable, Stub
{

    private static final boolean verbose_methods = false;

    private static final int WEBLOGIC_TEMPLATE_VERSION = 4;

    /**
     * The no-argument constructor serves Externalizable reading, which needs one; it still fills
     * the Method table.
     */
    public ChildBeanEOImpl_WLStub() {
        ensureInitialized();
    }

    /**
     * The reference must be set by the superclass before calls; ensureInitialized runs after it so
     * the Method fields are ready.
     */
    public ChildBeanEOImpl_WLStub(RemoteReference ref) throws RemoteException {
        super(ref);
        ensureInitialized();
    }

    protected final int get_weblogic_template_version()
    {
        return WEBLOGIC_TEMPLATE_VERSION;
    }



    public java.lang.String childOnlyMethod()
        throws java.rmi.RemoteException

    {

        // An empty array still goes to invoke, since the remote call always takes an argument
        // array.
        Object[] args = new Object[0];

        try {
            // Index 2 must match the childOnlyMethod branch in the skeleton; a mismatch would run
            // a different server method.
            return (java.lang.String) super.ror.invoke(this,childOnlyMethodMethod,args,2);
        }
        catch (Throwable e) {
            // The checks run in this order so unchecked throwables pass through first; only
            // checked exceptions not declared by the method reach the wrapping branch.
            if (e instanceof Error)
                throw (Error) e;
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            if (e instanceof RemoteException)
                throw (RemoteException)e;
            else throw new UnexpectedException("Undeclared checked exception", (Exception) e);
        }

    }

    /**
     * Shared by all instances, since every stub uses the same Method table.
     */
    private static volatile Object lock = new Object();
    private static volatile boolean initialized = false;


    /**
     * Double-checked locking on a volatile flag: the first check skips the lock once done, the
     * second stops a thread that waited on the lock from filling the table again.
     */
    private static void ensureInitialized() {

        if (initialized) return;
        try {
    
            synchronized (lock) {
                if (initialized) return;

            // isIdentical is looked up with an EJBObject parameter, matching the argument the
            // skeleton reads.
            isIdenticalMethod = (ejbObjectClass == null ? (ejbObjectClass = loadClass("javax.ejb.EJBObject"))  : ejbObjectClass).getMethod("isIdentical",new Class[] { ejbObjectClass == null ? (ejbObjectClass = loadClass("javax.ejb.EJBObject"))  : ejbObjectClass}  );
            methods[0] = isIdenticalMethod;

            getPrimaryKeyMethod = (ejbObjectClass == null ? (ejbObjectClass = loadClass("javax.ejb.EJBObject"))  : ejbObjectClass).getMethod("getPrimaryKey",new Class[] {}  );
            methods[1] = getPrimaryKeyMethod;

            childOnlyMethodMethod = (childClass == null ? (childClass = loadClass("examples.ejb.subclass.Child"))  : childClass).getMethod("childOnlyMethod",new Class[] {}  );
            methods[2] = childOnlyMethodMethod;

            // nonOverloadedMethod and sayHello are looked up on Parent, not Child, so that
            // interface must declare them.
            nonOverloadedMethodMethod = (parentClass == null ? (parentClass = loadClass("examples.ejb.subclass.Parent"))  : parentClass).getMethod("nonOverloadedMethod",new Class[] {}  );
            methods[3] = nonOverloadedMethodMethod;

            sayHelloMethod = (parentClass == null ? (parentClass = loadClass("examples.ejb.subclass.Parent"))  : parentClass).getMethod("sayHello",new Class[] {}  );
            methods[4] = sayHelloMethod;

            getEJBHomeMethod = (ejbObjectClass == null ? (ejbObjectClass = loadClass("javax.ejb.EJBObject"))  : ejbObjectClass).getMethod("getEJBHome",new Class[] {}  );
            methods[5] = getEJBHomeMethod;

            getHandleMethod = (ejbObjectClass == null ? (ejbObjectClass = loadClass("javax.ejb.EJBObject"))  : ejbObjectClass).getMethod("getHandle",new Class[] {}  );
            methods[6] = getHandleMethod;

            removeMethod = (ejbObjectClass == null ? (ejbObjectClass = loadClass("javax.ejb.EJBObject"))  : ejbObjectClass).getMethod("remove",new Class[] {}  );
            methods[7] = removeMethod;
            // The flag is set only after all eight entries are stored, so a thread that sees true
            // always finds a full table.
            initialized = true;
            }

        }
        catch (java.lang.NoSuchMethodException _ee) {
            // A missing method means the interface and this class disagree; the checked exception
            // becomes an error because callers cannot recover.
            throw new NoSuchMethodError( _ee.toString() );
        }

    }


    private static Method isIdenticalMethod;
    private static Method getPrimaryKeyMethod;
    private static Method childOnlyMethodMethod;
    private static Method nonOverloadedMethodMethod;
    private static Method sayHelloMethod;
    private static Method getEJBHomeMethod;
    private static Method getHandleMethod;
    private static Method removeMethod;


    /**
     * Built at class initialization, when all eight fields are still null; ensureInitialized later
     * overwrites each slot, so position k must equal the index passed to invoke for that method.
     */
    private static Method[] methods = { isIdenticalMethod, getPrimaryKeyMethod, childOnlyMethodMethod, nonOverloadedMethodMethod, sayHelloMethod, getEJBHomeMethod, getHandleMethod, removeMethod };



    public javax.ejb.EJBHome getEJBHome()
        throws java.rmi.RemoteException

    {

        Object[] args = new Object[0];

        try {
            return (javax.ejb.EJBHome) super.ror.invoke(this,getEJBHomeMethod,args,5);
        }
        catch (Throwable e) {
            if (e instanceof Error)
                throw (Error) e;
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            if (e instanceof RemoteException)
                throw (RemoteException)e;
            else throw new UnexpectedException("Undeclared checked exception", (Exception) e);
        }

    }

    public javax.ejb.Handle getHandle()
        throws java.rmi.RemoteException

    {

        Object[] args = new Object[0];

        try {
            return (javax.ejb.Handle) super.ror.invoke(this,getHandleMethod,args,6);
        }
        catch (Throwable e) {
            if (e instanceof Error)
                throw (Error) e;
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            if (e instanceof RemoteException)
                throw (RemoteException)e;
            else throw new UnexpectedException("Undeclared checked exception", (Exception) e);
        }

    }

    public java.lang.Object getPrimaryKey()
        throws java.rmi.RemoteException

    {

        Object[] args = new Object[0];

        try {
            return super.ror.invoke(this,getPrimaryKeyMethod,args,1);
        }
        catch (Throwable e) {
            if (e instanceof Error)
                throw (Error) e;
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            if (e instanceof RemoteException)
                throw (RemoteException)e;
            else throw new UnexpectedException("Undeclared checked exception", (Exception) e);
        }

    }

    public boolean	isIdentical( javax.ejb.EJBObject arg0 )
        throws java.rmi.RemoteException

    {

        Object[] args = new Object[1];
        // The single argument is passed as is; marshalling it is left to the remote reference.
        args[0] = arg0;

        try {
            // The result is cast to Boolean and unboxed, so a null result would throw
            // NullPointerException.
            return (Boolean) super.ror.invoke(this,isIdenticalMethod,args,0);
        }
        catch (Throwable e) {
            if (e instanceof Error)
                throw (Error) e;
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            if (e instanceof RemoteException)
                throw (RemoteException)e;
            else throw new UnexpectedException("Undeclared checked exception", (Exception) e);
        }

    }

    public java.lang.String nonOverloadedMethod()
        throws java.rmi.RemoteException

    {

        Object[] args = new Object[0];

        try {
            return (java.lang.String) super.ror.invoke(this,nonOverloadedMethodMethod,args,3);
        }
        catch (Throwable e) {
            if (e instanceof Error)
                throw (Error) e;
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            if (e instanceof RemoteException)
                throw (RemoteException)e;
            else throw new UnexpectedException("Undeclared checked exception", (Exception) e);
        }

    }

    public void	remove()
        throws java.rmi.RemoteException, javax.ejb.RemoveException

    {

        Object[] args = new Object[0];

        try {
            // remove returns nothing, so the invoke result is discarded.
            super.ror.invoke(this,removeMethod,args,7);
        }
        catch (Throwable e) {
            if (e instanceof Error)
                throw (Error) e;
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            if (e instanceof RemoteException)
                throw (RemoteException)e;
            // RemoveException is declared by remove, so it is rethrown as is rather than wrapped.
            if (e instanceof RemoveException)
                throw (RemoveException)e;
            else throw new UnexpectedException("Undeclared checked exception", (Exception) e);
        }

    }

    public java.lang.String sayHello()
        throws java.rmi.RemoteException

    {

        Object[] args = new Object[0];

        try {
            return (java.lang.String) super.ror.invoke(this,sayHelloMethod,args,4);
        }
        catch (Throwable e) {
            if (e instanceof Error)
                throw (Error) e;
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            if (e instanceof RemoteException)
                throw (RemoteException)e;
            else throw new UnexpectedException("Undeclared checked exception", (Exception) e);
        }

    }

    /**
     * Calls ensureInitialized first so the returned array is filled even if no constructor has
     * run.
     */
    public Method[] wl_getMethods()
    {
        ensureInitialized();
        return methods;
    }

    /**
     * Turns a missing class into NoClassDefFoundError so the static lookups need no checked
     * handling.
     */
    static Class loadClass( String name )
    {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    /**
     * Lazily loaded interface classes; they are read and written inside ensureInitialized under
     * the lock.
     */
    static Class ejbObjectClass;
    static Class childClass;
    static Class parentClass;
}
