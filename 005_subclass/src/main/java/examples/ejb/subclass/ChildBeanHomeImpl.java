/*
 * Home for a stateless Child bean. The constructor passes the bean implementation class and the
 * ChildBeanEOImpl class to the superclass, and create and both remove forms hand a method
 * descriptor to the matching superclass call. The public md_eo_ descriptors are read by
 * ChildBeanEOImpl through getEJBHome() for each business call; none of the descriptors is assigned
 * in this class.
 */
package examples.ejb.subclass;

import weblogic.utils.PlatformConstants;


public final class ChildBeanHomeImpl extends weblogic.ejb20.internal.StatelessEJBHome implements examples.ejb.subclass.ChildHome, PlatformConstants {

   
    
    public weblogic.ejb20.internal.MethodDescriptor md_eo_sayHello;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_childOnlyMethod;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_nonOverloadedMethod;
    public weblogic.ejb20.internal.MethodDescriptor md_ejbCreate;
    /**
     * Set once by the static initializer; class loading fails if the bean has no public ejbCreate.
     */
    private static java.lang.reflect.Method mth_ejbCreate;
    private static java.lang.reflect.Method mth_postejbCreate;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_remove;
    public weblogic.ejb20.internal.MethodDescriptor md_ejbRemove_Handle;
    public weblogic.ejb20.internal.MethodDescriptor md_ejbRemove_O;
    
    static {
        try {
            
            // A null parameter array asks getMethod for a method with no parameters.
            mth_ejbCreate = (ChildBeanHomeImpl.childBeanClass == null ? (childBeanClass = loadClass("examples.ejb.subclass.ChildBean"))  : ChildBeanHomeImpl.childBeanClass).getMethod("ejbCreate", (Class[])null);
        } catch (Exception e) {
            // Any lookup failure, including a missing class or method, becomes an AssertionError,
            // which stops this class from initializing.
            throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
        }
    }

    public ChildBeanHomeImpl() {
        // Both classes are loaded by name before the superclass runs; a missing one raises
        // NoClassDefFoundError from loadClass.
        super((childBeanImplClass == null ? (childBeanImplClass = loadClass("examples.ejb.subclass.ChildBeanImpl")) : childBeanImplClass), 
            (childBeanEOImplClass == null ? (childBeanEOImplClass = loadClass("examples.ejb.subclass.ChildBeanEOImpl")) : childBeanEOImplClass));
    }

    public examples.ejb.subclass.Child create()
      throws javax.ejb.CreateException,java.rmi.RemoteException {
        try {
            // The superclass returns a generic object; the cast assumes it implements Child.
            return ((examples.ejb.subclass.Child) super.create(md_ejbCreate));
        } catch ( Exception e ) {
          if ( e instanceof java.rmi.RemoteException ) throw (java.rmi.RemoteException)e;
          if ( e instanceof javax.ejb.CreateException ) throw (javax.ejb.CreateException)e;
          // Other exceptions become CreateException holding only the original's toString text, not
          // the exception itself as cause.
          throw new javax.ejb.CreateException("Error while creating bean: " + e.toString());
        }
    }

    public void remove(java.lang.Object pk)
        throws javax.ejb.RemoveException,java.rmi.RemoteException {
            // Removal by primary key and by handle use separate descriptors but share the
            // superclass remove.
            super.remove( md_ejbRemove_O, pk);
    }

    public void remove(javax.ejb.Handle handle)
        throws javax.ejb.RemoveException,java.rmi.RemoteException {
        super.remove( md_ejbRemove_Handle, handle );
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError so the static and constructor lookups
     * need no checked handling.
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
     * Lazily loaded class caches; null means not yet loaded.
     */
    static Class childBeanClass;
    static Class childBeanImplClass;
    static Class childBeanEOImplClass;
}
