/*
 * Client-side proxy for a ReceiveInTx EJB object. Each interface method packs its arguments into
 * an Object array and forwards them through the inherited ror reference, together with a
 * reflective Method and a numeric index. That index matches both the slot in the methods array and
 * the case number that ReceiveInTxBeanEOImpl_WLSkel switches on. ensureInitialized resolves the
 * Method objects once per class, and both constructors and wl_getMethods call it first. Every
 * proxy method maps failures onto the exceptions its interface declares.
 */
package examples.jta.jmsjdbc;

import weblogic.ejb20.interfaces.BaseEJBObjectIntf;

public class ReceiveInTxBeanEOImpl_WLStub
  extends weblogic.rmi.internal.AbstractStub
  implements BaseEJBObjectIntf, ReceiveInTx, java.rmi.Remote, java.io.Externalizable, weblogic.rmi.extensions.server.Stub
{

  private static final boolean verbose_methods = false;

  private static final int WEBLOGIC_TEMPLATE_VERSION = 4;

  private static java.lang.reflect.Method isIdenticalMethod;

  private static java.lang.reflect.Method getPrimaryKeyMethod;

  private static java.lang.reflect.Method getEJBHomeMethod;

  private static java.lang.reflect.Method getHandleMethod;

  private static java.lang.reflect.Method receiveMessagesMethod;

  private static java.lang.reflect.Method removeMethod;

  /**
   * Built while the Method fields are still null, so every slot starts null until
   * ensureInitialized writes it; the array is shared by all instances.
   */
  private static java.lang.reflect.Method[] methods =
  { isIdenticalMethod, getPrimaryKeyMethod, getEJBHomeMethod, getHandleMethod, receiveMessagesMethod, removeMethod };

  private static volatile java.lang.Object lock = new Object();

  /**
   * Volatile and set last, so a thread that reads true also sees every Method field and array slot
   * written before it.
   */
  private static volatile boolean initialized = false;

  static Class ejbObjectClass;

  static Class receiveInTxClass;

  protected final int get_weblogic_template_version() {
    return WEBLOGIC_TEMPLATE_VERSION;
  }

  //  public constructors
  public ReceiveInTxBeanEOImpl_WLStub() {
    // Both constructors initialize, so a proxy instance never reaches ror.invoke with a null
    // Method.
    ensureInitialized();
  }

  public ReceiveInTxBeanEOImpl_WLStub(weblogic.rmi.extensions.server.RemoteReference ref) throws java.rmi.RemoteException {
    super(ref);
    ensureInitialized();
  }

  private static void ensureInitialized() {
    // Double-checked locking: the unlocked test skips the monitor once setup is done, and the
    // second test under the lock keeps a thread that waited from repeating the lookups.
    if(initialized) return;
    try {
      synchronized (lock) {
        if(initialized) return;
      // getMethod matches the exact parameter list, so isIdentical must be requested with
      // EJBObject as its single parameter type, or NoSuchMethodException follows.
      isIdenticalMethod = (ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject"))).getMethod("isIdentical", new Class [] {(ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")))} );
      methods[0] = isIdenticalMethod;
      getPrimaryKeyMethod = (ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject"))).getMethod("getPrimaryKey", new Class [] {} );
      methods[1] = getPrimaryKeyMethod;
      getEJBHomeMethod = (ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject"))).getMethod("getEJBHome", new Class [] {} );
      methods[2] = getEJBHomeMethod;
      getHandleMethod = (ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject"))).getMethod("getHandle", new Class [] {} );
      methods[3] = getHandleMethod;
      // receiveMessages is resolved on ReceiveInTx, while the other five come from
      // javax.ejb.EJBObject.
      receiveMessagesMethod = (receiveInTxClass != null ? receiveInTxClass : (receiveInTxClass = loadClass("examples.jta.jmsjdbc.ReceiveInTx"))).getMethod("receiveMessages", new Class [] {} );
      methods[4] = receiveMessagesMethod;
      removeMethod = (ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject"))).getMethod("remove", new Class [] {} );
      methods[5] = removeMethod;
      initialized = true;
      }
    } catch (NoSuchMethodException e) {
      throw new java.lang.NoSuchMethodError(e.toString());
    }
  }

  // implements javax.ejb.EJBObject
  public javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException {
    try {
      java.lang.Object[] __ros_local_args = new java.lang.Object[] {  };
      // Index 2 must stay in step with methods[2] and with case 2 in the skeleton.
      return (javax.ejb.EJBHome)super.ror.invoke(this, getEJBHomeMethod, __ros_local_args,2);
    }
    catch (java.lang.Throwable th) {
      // Errors, runtime exceptions and RemoteException propagate unchanged; any other checked
      // exception is undeclared here and becomes the cause of an UnexpectedException.
      if (th instanceof java.lang.Error)
        throw (java.lang.Error)th;
      if (th instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)th;
      if (th instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)th;
      throw new java.rmi.UnexpectedException("Undeclared checked exception", (java.lang.Exception)th);
    }
  }

  // implements javax.ejb.EJBObject
  public javax.ejb.Handle getHandle() throws java.rmi.RemoteException {
    try {
      java.lang.Object[] __ros_local_args = new java.lang.Object[] {  };
      return (javax.ejb.Handle)super.ror.invoke(this, getHandleMethod, __ros_local_args,3);
    }
    catch (java.lang.Throwable th) {
      if (th instanceof java.lang.Error)
        throw (java.lang.Error)th;
      if (th instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)th;
      if (th instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)th;
      throw new java.rmi.UnexpectedException("Undeclared checked exception", (java.lang.Exception)th);
    }
  }

  // implements javax.ejb.EJBObject
  public java.lang.Object getPrimaryKey() throws java.rmi.RemoteException {
    try {
      java.lang.Object[] __ros_local_args = new java.lang.Object[] {  };
      return super.ror.invoke(this, getPrimaryKeyMethod, __ros_local_args,1);
    }
    catch (java.lang.Throwable th) {
      if (th instanceof java.lang.Error)
        throw (java.lang.Error)th;
      if (th instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)th;
      if (th instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)th;
      throw new java.rmi.UnexpectedException("Undeclared checked exception", (java.lang.Exception)th);
    }
  }

  // implements javax.ejb.EJBObject
  public boolean isIdentical(javax.ejb.EJBObject obj) throws java.rmi.RemoteException {
    try {
      java.lang.Object[] __ros_local_args = new java.lang.Object[] { obj };
      // The remote result arrives boxed as a Boolean and is unboxed for the declared primitive
      // return type.
      return ((java.lang.Boolean) super.ror.invoke(this, isIdenticalMethod, __ros_local_args,0)).booleanValue();
    }
    catch (java.lang.Throwable th) {
      if (th instanceof java.lang.Error)
        throw (java.lang.Error)th;
      if (th instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)th;
      if (th instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)th;
      throw new java.rmi.UnexpectedException("Undeclared checked exception", (java.lang.Exception)th);
    }
  }

  // implements examples.jta.jmsjdbc.ReceiveInTx
  public void receiveMessages() throws java.rmi.RemoteException {
    try {
      java.lang.Object[] __ros_local_args = new java.lang.Object[] {  };
      super.ror.invoke(this, receiveMessagesMethod, __ros_local_args,4);
    }
    catch (java.lang.Throwable th) {
      if (th instanceof java.lang.Error)
        throw (java.lang.Error)th;
      if (th instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)th;
      if (th instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)th;
      throw new java.rmi.UnexpectedException("Undeclared checked exception", (java.lang.Exception)th);
    }
  }

  // implements javax.ejb.EJBObject
  public void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException {
    try {
      java.lang.Object[] __ros_local_args = new java.lang.Object[] {  };
      super.ror.invoke(this, removeMethod, __ros_local_args,5);
    }
    catch (java.lang.Throwable th) {
      if (th instanceof java.lang.Error)
        throw (java.lang.Error)th;
      if (th instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)th;
      if (th instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)th;
      // remove also declares RemoveException, so it is the one method that lets it through instead
      // of wrapping it.
      if (th instanceof javax.ejb.RemoveException)
        throw (javax.ejb.RemoveException)th;
      throw new java.rmi.UnexpectedException("Undeclared checked exception", (java.lang.Exception)th);
    }
  }


  /**
   * Calls ensureInitialized first so the shared array it returns holds resolved Method objects,
   * not the nulls it was created with.
   */
  public java.lang.reflect.Method[] wl_getMethods() {
    ensureInitialized();
    return methods;
  }

  /**
   * Same loader helper as the skeleton: a missing class becomes NoClassDefFoundError.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
