/*
 * Client-side proxy for the content object: each remote-interface method forwards to the remote
 * reference ror with a reflective Method, its arguments as an Object array and an index from 0 to
 * 5, then casts the returned object to the declared type. The Method objects are resolved once per
 * class, under a lock, by ensureInitialized, which both constructors call; they are kept in static
 * fields and in the methods array that wl_getMethods returns. Exceptions from a call are sorted so
 * that errors, runtime exceptions, RemoteException and any declared checked exception pass through
 * unchanged, and any other checked exception is wrapped in UnexpectedException.
 */
package examples.xml.xslt;

import java.lang.reflect.Method;

public class ContentBeanEOImpl_WLStub extends weblogic.rmi.internal.AbstractStub implements weblogic.ejb20.interfaces.BaseEJBObjectIntf, examples.xml.xslt.Content, weblogic.rmi.extensions.server.Stub, java.rmi.Remote, java.io.Externalizable {
  private static final boolean verbose_methods = false;

  // Stub Version Identifier:'4'
  private static final int WEBLOGIC_TEMPLATE_VERSION = 4;

  // constructor
  public ContentBeanEOImpl_WLStub() {
    ensureInitialized();
  }

  // constructor
  public ContentBeanEOImpl_WLStub(weblogic.rmi.extensions.server.RemoteReference ref) throws java.rmi.RemoteException {
    super(ref);
    ensureInitialized();
  }

  /**
   * The unsynchronized check of the volatile flag lets every call after the first return without
   * taking the lock; the second check inside the lock stops a thread that waited from redoing the
   * lookups.
   */
  private static void ensureInitialized() {
    if (initialized) return;
    try {
      synchronized(lock) {
        // The lookups run under the lock, and the flag is set only once all have succeeded.
        if (initialized) return;
      // isIdentical is looked up on EJBObject with one EJBObject parameter; only generateContent
      // is looked up on Content, and the rest on EJBObject with no parameters.
      isIdenticalMethod = ((ejbObjectClass != null) ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject"))).getMethod("isIdentical", (ejbObjectClass != null ) ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
      // Each array slot must match the index passed to ror.invoke in the corresponding method, for
      // example slot 2 and index 2 for generateContent.
      methods[ 0] = isIdenticalMethod;
      getPrimaryKeyMethod = ((ejbObjectClass != null) ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject"))).getMethod("getPrimaryKey", new Class [0] );
      methods[ 1] = getPrimaryKeyMethod;
      generateContentMethod = ((contentClass != null) ? contentClass : (contentClass = loadClass("examples.xml.xslt.Content"))).getMethod("generateContent", new Class [0] );
      methods[ 2] = generateContentMethod;
      getEJBHomeMethod = ((ejbObjectClass != null) ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject"))).getMethod("getEJBHome", new Class [0] );
      methods[ 3] = getEJBHomeMethod;
      getHandleMethod = ((ejbObjectClass != null) ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject"))).getMethod("getHandle", new Class [0] );
      methods[ 4] = getHandleMethod;
      removeMethod = ((ejbObjectClass != null) ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject"))).getMethod("remove", new Class [0] );
      methods[ 5] = removeMethod;
      initialized = true;
      }
    } catch (java.lang.NoSuchMethodException nse) {
      // A missing method becomes NoSuchMethodError; initialized stays false, so a later call runs
      // the lookups again.
      throw new java.lang.NoSuchMethodError(nse.toString());
    }
  }

  public boolean isIdentical(javax.ejb.EJBObject param0) throws java.rmi.RemoteException{
    try {
      // The result comes back boxed, so it is cast to Boolean and unboxed to the primitive return
      // type.
      return ((Boolean)super.ror.invoke(this, isIdenticalMethod, new Object[] {param0}, 0)).booleanValue();
    } catch (java.lang.Throwable th) {
      if (th instanceof java.lang.Error) throw (java.lang.Error) th;
      if (th instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException) th;
      if (th instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) th;
      // Reaching here means th is a checked exception other than RemoteException, which
      // isIdentical does not declare, so it is wrapped.
      throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) th);
    }
  } 

  private static Method isIdenticalMethod;

  public java.lang.Object getPrimaryKey() throws java.rmi.RemoteException{
    try {
      // With no arguments an empty array is passed, and the Object result needs no cast.
      return (super.ror.invoke(this, getPrimaryKeyMethod, new Object[] {}, 1));
    } catch (java.lang.Throwable th) {
      if (th instanceof java.lang.Error) throw (java.lang.Error) th;
      if (th instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException) th;
      if (th instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) th;
      throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) th);
    }
  } 

  private static Method getPrimaryKeyMethod;

  public java.lang.String generateContent() throws java.rmi.RemoteException{
    try {
      return (java.lang.String)(super.ror.invoke(this, generateContentMethod, new Object[] {}, 2));
    } catch (java.lang.Throwable th) {
      if (th instanceof java.lang.Error) throw (java.lang.Error) th;
      if (th instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException) th;
      if (th instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) th;
      throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) th);
    }
  } 

  private static Method generateContentMethod;

  public javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException{
    try {
      return (javax.ejb.EJBHome)(super.ror.invoke(this, getEJBHomeMethod, new Object[] {}, 3));
    } catch (java.lang.Throwable th) {
      if (th instanceof java.lang.Error) throw (java.lang.Error) th;
      if (th instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException) th;
      if (th instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) th;
      throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) th);
    }
  } 

  private static Method getEJBHomeMethod;

  public javax.ejb.Handle getHandle() throws java.rmi.RemoteException{
    try {
      return (javax.ejb.Handle)(super.ror.invoke(this, getHandleMethod, new Object[] {}, 4));
    } catch (java.lang.Throwable th) {
      if (th instanceof java.lang.Error) throw (java.lang.Error) th;
      if (th instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException) th;
      if (th instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) th;
      throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) th);
    }
  } 

  private static Method getHandleMethod;

  /**
   * Returns 4, the same version value the skeleton reports.
   */
  protected final int get_weblogic_template_version() {
    return WEBLOGIC_TEMPLATE_VERSION;
  }

  public void remove() throws java.rmi.RemoteException,javax.ejb.RemoveException{
    try {
      super.ror.invoke(this, removeMethod, new Object[] {}, 5);
    } catch (java.lang.Throwable th) {
      if (th instanceof java.lang.Error) throw (java.lang.Error) th;
      if (th instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException) th;
      if (th instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) th;
      // remove also declares RemoveException, so that one extra checked type passes through before
      // the wrapping fallback.
      if (th instanceof javax.ejb.RemoveException) throw (javax.ejb.RemoveException) th;
      throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) th);
    }
  } 

  private static Method removeMethod;

  // private static fields
  private static Method[] methods = new Method[] {isIdenticalMethod, getPrimaryKeyMethod, generateContentMethod, getEJBHomeMethod, getHandleMethod, removeMethod };
  /**
   * Guards the Method lookups and the initialized flag in ensureInitialized.
   */
  private static volatile Object lock = new Object();
  /**
   * Written only inside ensureInitialized under lock, after all six lookups; being volatile, a
   * true value read by another thread also makes the filled Method fields visible to it.
   */
  private static volatile boolean initialized = false;

  // lazily loaded classes used for method lookup
  static Class ejbObjectClass;
  /**
   * Like ejbObjectClass, loaded by name on first need inside ensureInitialized and reused for the
   * later lookups.
   */
  static Class contentClass;

  /**
   * Calls ensureInitialized first because the methods array is created from the six Method fields
   * while they are still null, and only ensureInitialized fills its slots.
   */
  public Method[] wl_getMethods() {
    ensureInitialized();
    return methods;
  }

  /**
   * ClassNotFoundException becomes NoClassDefFoundError, which escapes ensureInitialized since
   * only NoSuchMethodException is caught there.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ce) {
      throw new NoClassDefFoundError(ce.getMessage());
    }
  }
}
