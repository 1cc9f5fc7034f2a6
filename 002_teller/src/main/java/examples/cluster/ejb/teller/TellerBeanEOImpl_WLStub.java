/*
 * Client-side proxy for the teller bean's remote object. Each business method (balance, deposit,
 * withdraw, transfer, checkTransactionId) and each EJBObject method packs its arguments into an
 * Object array. It hands that array to the inherited remote reference ror, together with a cached
 * reflective Method and that Method's position in the methods table. The Method objects are looked
 * up once, lazily and under a shared lock, by ensureInitialized, which both constructors and
 * wl_getMethods call. Results come back as Object and are cast or unboxed. Errors, runtime
 * exceptions and each method's declared checked exceptions pass through unchanged, and any other
 * checked exception is wrapped in java.rmi.UnexpectedException.
 */
package examples.cluster.ejb.teller;

import java.io.Externalizable;

import weblogic.ejb20.interfaces.BaseEJBObjectIntf;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.internal.AbstractStub;

/**
 * Client stub for the <code>examples.cluster.ejb.teller.Teller</code> EJB object.
 * Every call is forwarded through the remote reference.
 */
public class TellerBeanEOImpl_WLStub extends AbstractStub
   implements BaseEJBObjectIntf, Teller, java.rmi.Remote,
              Externalizable, weblogic.rmi.extensions.server.Stub {
  private static final boolean verbose_methods = false;
  /**
   * Returned as is by get_weblogic_template_version.
   */
  private static final int WEBLOGIC_TEMPLATE_VERSION = 4;

  /**
   * Null until ensureInitialized assigns them. Each constructor calls ensureInitialized, so they
   * are set before an instance can send a call through ror.invoke.
   */
  private static java.lang.reflect.Method checkTransactionIdMethod;
  private static java.lang.reflect.Method isIdenticalMethod;
  private static java.lang.reflect.Method balanceMethod;
  private static java.lang.reflect.Method depositMethod;
  private static java.lang.reflect.Method transferMethod;
  private static java.lang.reflect.Method withdrawMethod;
  private static java.lang.reflect.Method getPrimaryKeyMethod;
  private static java.lang.reflect.Method getEJBHomeMethod;
  private static java.lang.reflect.Method getHandleMethod;
  private static java.lang.reflect.Method removeMethod;
  /**
   * When this array is built the Method fields are still null, so it starts as ten nulls.
   * ensureInitialized fills slot i with the Method whose calls pass i as the index to ror.invoke;
   * for example deposit goes into slot 3 and is sent with index 3. The slot order must stay in
   * step with those indices.
   */
  private static java.lang.reflect.Method[] methods = new java.lang.reflect.Method[]
          { checkTransactionIdMethod,
          isIdenticalMethod ,
          balanceMethod,
          depositMethod,
          transferMethod,
          withdrawMethod,
          getPrimaryKeyMethod,
          getEJBHomeMethod,
          getHandleMethod,
          removeMethod
  };
  /**
   * Guards the one-time lookup in ensureInitialized and is shared by all instances because it is
   * static.
   */
  private static volatile Object lock = new Object();
  /**
   * Becomes true only after all ten slots are filled, which lets the unsynchronized first check in
   * ensureInitialized skip the lock on later calls.
   */
  private static volatile boolean initialized = false;


  /**
   * Lazily filled Class caches. Each lookup in ensureInitialized reuses the value if it is
   * non-null, and otherwise loads the class by name through loadClass and stores it here.
   */
  static Class class$examples$cluster$ejb$teller$Teller;
  static Class class$java$lang$String;
  static Class class$javax$ejb$EJBObject;


  /**
   * No-argument constructor.
   */
  public TellerBeanEOImpl_WLStub() {
    // Runs the one-time reflective lookup. This can throw NoSuchMethodError if an expected
    // interface method is missing, or NoClassDefFoundError if Teller or EJBObject cannot be
    // loaded.
    ensureInitialized();
  }

  /**
   * Constructor taking the remote reference the calls are sent through.
   */
  public TellerBeanEOImpl_WLStub(RemoteReference rr) throws java.rmi.RemoteException {
    // rr goes to the superclass constructor before the lookup runs; the call methods later reach
    // the reference only through the inherited ror field.
    super(rr);
    ensureInitialized();
  }

  //---------- Methods from : examples.cluster.ejb.teller.Teller  ----------
  public TellerResult balance(
      java.lang.String accountId)
      throws TellerException, java.rmi.RemoteException {
    try {
      // Arguments travel as an Object array in declaration order, and the index 2 passed with them
      // is balanceMethod's slot in methods.
      java.lang.Object[] args = new java.lang.Object[]{accountId};
      return (TellerResult) super.ror.invoke(this, balanceMethod, args,
          2);
    }
    catch(java.lang.Throwable t) {
      // Unchecked throwables are tested first and pass through untouched, so they are never
      // wrapped.
      if (t instanceof java.lang.Error) {
        throw (java.lang.Error) t;
      }
      if (t instanceof java.lang.RuntimeException) {
        throw (java.lang.RuntimeException) t;
      }
      // balance declares TellerException, so it reaches the caller unchanged instead of being
      // wrapped.
      if (t instanceof TellerException) {
        throw (TellerException) t;
      }
      if (t instanceof java.rmi.RemoteException) {
        throw (java.rmi.RemoteException) t;
      }
      // A checked exception of any other type cannot be rethrown under this signature, so it is
      // wrapped with itself as the cause.
      throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) t);
    }
  }
  public boolean checkTransactionId(
      java.lang.String transactionId)
      throws java.rmi.RemoteException {
    try {
      java.lang.Object[] args = new java.lang.Object[]{transactionId};
      // The boolean result arrives boxed as Boolean and is unboxed here. A null result would make
      // the unboxing throw NullPointerException, which the catch below rethrows unchanged as a
      // RuntimeException.
      return ((Boolean) super.ror.invoke(this, checkTransactionIdMethod, args, 0)).
              booleanValue();
    }
    catch(java.lang.Throwable t) {
      if (t instanceof java.lang.Error) {
        throw (java.lang.Error) t;
      }
      if (t instanceof java.lang.RuntimeException) {
        throw (java.lang.RuntimeException) t;
      }
      if (t instanceof java.rmi.RemoteException) {
        throw (java.rmi.RemoteException) t;
      }
      throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) t);
    }
  }
  public TellerResult deposit(
      java.lang.String accountId, double amount, java.lang.String note)
      throws TellerException, java.rmi.RemoteException {
    try {
      // The primitive amount is boxed as a Double so it fits the Object array. For example,
      // deposit("A1", 25.0, "pay") is sent as {"A1", 25.0, "pay"} with index 3.
      java.lang.Object[] args = new java.lang.Object[]{accountId, new Double(amount),
                               note};
      return (TellerResult) super.ror.invoke(this, depositMethod, args,
          3);
    }
    catch(java.lang.Throwable t) {
      if (t instanceof java.lang.Error) {
        throw (java.lang.Error) t;
      }
      if (t instanceof java.lang.RuntimeException) {
        throw (java.lang.RuntimeException) t;
      }
      if (t instanceof TellerException) {
        throw (TellerException) t;
      }
      if (t instanceof java.rmi.RemoteException) {
        throw (java.rmi.RemoteException) t;
      }
      throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) t);
    }
  }
  /**
   * Double-checked initialization: a fast unsynchronized read of initialized comes first, then a
   * second check under lock, so only one thread performs the lookups.
   */
  private static void ensureInitialized() {

    if (initialized) {
      return;
    }
    try {
      synchronized (lock) {
        if (initialized) {
          return;
        }
      // Each lookup resolves the method by name and exact parameter types on its declaring
      // interface, then stores it both in its field and in its slot of methods. The Teller methods
      // come from Teller and the rest from javax.ejb.EJBObject.
      checkTransactionIdMethod = (
              (class$examples$cluster$ejb$teller$Teller != null) ?
                      class$examples$cluster$ejb$teller$Teller :
                      (class$examples$cluster$ejb$teller$Teller =
                              loadClass("examples.cluster.ejb.teller.Teller"))).
              getMethod("checkTransactionId",
                      new Class[]{class$java$lang$String != null ?
                              class$java$lang$String :
                                    (class$java$lang$String =
                                            loadClass("java.lang.String"))});
      methods[0] = checkTransactionIdMethod;

      // isIdentical takes an EJBObject parameter, so the same cached class serves as both the
      // declaring type and the parameter type.
      isIdenticalMethod = (class$javax$ejb$EJBObject != null ?
              class$javax$ejb$EJBObject :
              (class$javax$ejb$EJBObject = loadClass("javax.ejb.EJBObject"))).
              getMethod("isIdentical", new Class[]{
                      class$javax$ejb$EJBObject != null ?
                              class$javax$ejb$EJBObject :
                              (class$javax$ejb$EJBObject = loadClass("javax.ejb.EJBObject"))
              });

      methods[1] = isIdenticalMethod;

      balanceMethod = (class$examples$cluster$ejb$teller$Teller != null ? class$examples$cluster$ejb$teller$Teller : (class$examples$cluster$ejb$teller$Teller =
              loadClass("examples.cluster.ejb.teller.Teller"))).
              getMethod("balance", new Class[]{
                      class$java$lang$String != null ? class$java$lang$String :
                              (class$java$lang$String =
                                      loadClass("java.lang.String"))
              });

      methods[2] = balanceMethod;

      // Double.TYPE selects the primitive double parameter. Double.class would not match the
      // interface method, and getMethod would throw NoSuchMethodException.
      depositMethod = ((class$examples$cluster$ejb$teller$Teller != null) ?
                      class$examples$cluster$ejb$teller$Teller : (class$examples$cluster$ejb$teller$Teller =
                              loadClass("examples.cluster.ejb.teller.Teller"))).
              getMethod("deposit", new Class[]{
                      class$java$lang$String != null ? class$java$lang$String :
                              (class$java$lang$String =
                                      loadClass("java.lang.String")),
                      Double.TYPE,
                      class$java$lang$String != null ? class$java$lang$String :
                              (class$java$lang$String =
                                      loadClass("java.lang.String"))
              });

      methods[3] = depositMethod;

      // transfer is matched by its four parameters, in the order String, String, double, String.
      transferMethod = ((class$examples$cluster$ejb$teller$Teller != null)
              ? class$examples$cluster$ejb$teller$Teller :
              (class$examples$cluster$ejb$teller$Teller =
                      loadClass("examples.cluster.ejb.teller.Teller"))).
              getMethod("transfer",
                      new Class[]{
                                                   class$java$lang$String != null ? class$java$lang$String :
                                                         (class$java$lang$String =
                                                                loadClass("java.lang.String")),
                                                   class$java$lang$String != null ? class$java$lang$String :
                                                         (class$java$lang$String =
                                                                loadClass("java.lang.String")),
                                                   Double.TYPE,
                                                   class$java$lang$String != null ? class$java$lang$String :
                                                         (class$java$lang$String =
                                                                loadClass("java.lang.String"))
                      });

      methods[4] = transferMethod;

      withdrawMethod = ((class$examples$cluster$ejb$teller$Teller != null)
              ? class$examples$cluster$ejb$teller$Teller :
              (class$examples$cluster$ejb$teller$Teller =
                      loadClass("examples.cluster.ejb.teller.Teller"))).
              getMethod("withdraw",
                      new Class[]{
                                                   class$java$lang$String != null ? class$java$lang$String :
                                                         (class$java$lang$String =
                                                                loadClass("java.lang.String")),
                                                   Double.TYPE,
                                                   class$java$lang$String != null ? class$java$lang$String :
                                                         (class$java$lang$String =
                                                                loadClass("java.lang.String"))
                      });

      methods[5] = withdrawMethod;

      // These four EJBObject methods take no arguments, so an empty parameter array is passed.
      getPrimaryKeyMethod = (class$javax$ejb$EJBObject != null ?
              class$javax$ejb$EJBObject :
              (class$javax$ejb$EJBObject = loadClass("javax.ejb.EJBObject"))).
              getMethod("getPrimaryKey", new Class[]{});

      methods[6] = getPrimaryKeyMethod;

      getEJBHomeMethod = (class$javax$ejb$EJBObject != null ?
              class$javax$ejb$EJBObject :
              (class$javax$ejb$EJBObject = loadClass("javax.ejb.EJBObject"))).
              getMethod("getEJBHome", new Class[]{});

      methods[7] = getEJBHomeMethod;

      getHandleMethod = (class$javax$ejb$EJBObject != null ?
              class$javax$ejb$EJBObject :
              (class$javax$ejb$EJBObject = loadClass("javax.ejb.EJBObject"))).
              getMethod("getHandle", new Class[]{});

      methods[8] = getHandleMethod;

      removeMethod = (class$javax$ejb$EJBObject != null ?
              class$javax$ejb$EJBObject :
              (class$javax$ejb$EJBObject = loadClass("javax.ejb.EJBObject"))).
              getMethod("remove", new Class[]{});

      methods[9] = removeMethod;
      // Set last, so a thread that reads true also sees every slot filled. If a lookup throws, the
      // flag stays false and the next call retries the whole lookup.
      initialized = true;
      }

      return;

    }
    catch (java.lang.NoSuchMethodException nsme) {
      // The checked NoSuchMethodException becomes an Error, so constructors and wl_getMethods need
      // not declare it.
      throw new java.lang.NoSuchMethodError(nsme.toString());
    }

  }

  //---------- Methods from : javax.ejb.EJBObject  ----------
  public javax.ejb.EJBHome getEJBHome()
      throws java.rmi.RemoteException {
    try {
      java.lang.Object[] args = new java.lang.Object[]{};
      // Whatever ror.invoke yields is cast to EJBHome; index 7 matches getEJBHomeMethod's slot.
      return (javax.ejb.EJBHome) super.ror.invoke(this, getEJBHomeMethod,
          args, 7);
    }
    catch (java.lang.Throwable t) {
      if (t instanceof java.lang.Error) {
        throw (java.lang.Error) t;
      }
      if (t instanceof java.lang.RuntimeException) {
        throw (java.lang.RuntimeException) t;
      }
      if (t instanceof java.rmi.RemoteException) {
        throw (java.rmi.RemoteException) t;
      }
      throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) t);
    }
  }
  public javax.ejb.Handle getHandle()
      throws java.rmi.RemoteException {
    try {
      java.lang.Object[] args = new java.lang.Object[]{};
      return (javax.ejb.Handle) super.ror.invoke(this, getHandleMethod,
          args, 8);
    }
    catch (java.lang.Throwable t) {
      if (t instanceof java.lang.Error) {
        throw (java.lang.Error) t;
      }
      if (t instanceof java.lang.RuntimeException) {
        throw (java.lang.RuntimeException) t;
      }
      if (t instanceof java.rmi.RemoteException) {
        throw (java.rmi.RemoteException) t;
      }
      throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) t);
    }
  }
  public java.lang.Object getPrimaryKey()
      throws java.rmi.RemoteException {
    try {
      java.lang.Object[] args = new java.lang.Object[]{};
      // The primary key is returned without a cast because the declared return type is Object.
      return super.ror.invoke(this, getPrimaryKeyMethod, args, 6);
    }
    catch (java.lang.Throwable t) {
      if (t instanceof java.lang.Error) {
        throw (java.lang.Error) t;
      }
      if (t instanceof java.lang.RuntimeException) {
        throw (java.lang.RuntimeException) t;
      }
      if (t instanceof java.rmi.RemoteException) {
        throw (java.rmi.RemoteException) t;
      }
      throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) t);
    }
  }
  protected final int get_weblogic_template_version() {
    return WEBLOGIC_TEMPLATE_VERSION;
  }
  public boolean isIdentical(javax.ejb.EJBObject other)
      throws java.rmi.RemoteException {
    try {
      java.lang.Object[] args = new java.lang.Object[]{other};
      return ((Boolean) super.ror.invoke(this, isIdenticalMethod, args, 1)).
              booleanValue();
    }
    catch (java.lang.Throwable t) {
      if (t instanceof java.lang.Error) {
        throw (java.lang.Error) t;
      }
      if (t instanceof java.lang.RuntimeException) {
        throw (java.lang.RuntimeException) t;
      }
      if (t instanceof java.rmi.RemoteException) {
        throw (java.rmi.RemoteException) t;
      }
      throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) t);
    }
  }
  public void remove()
      throws java.rmi.RemoteException, javax.ejb.RemoveException {
    try {
      java.lang.Object[] args = new java.lang.Object[]{};
      // remove has no result, so the value from invoke is discarded.
      super.ror.invoke(this, removeMethod, args, 9);
      return;
    }
    catch (java.lang.Throwable t) {
      if (t instanceof java.lang.Error) {
        throw (java.lang.Error) t;
      }
      if (t instanceof java.lang.RuntimeException) {
        throw (java.lang.RuntimeException) t;
      }
      if (t instanceof java.rmi.RemoteException) {
        throw (java.rmi.RemoteException) t;
      }
      // RemoveException is remove's own declared checked exception and is passed through alongside
      // RemoteException.
      if (t instanceof javax.ejb.RemoveException) {
        throw (javax.ejb.RemoveException) t;
      }
      throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) t);
    }
  }
  public TellerResult transfer(
      java.lang.String fromAccountId, java.lang.String toAccountId, double amount, java.lang.String note)
      throws TellerException, java.rmi.RemoteException {
    try {
      // The two account ids come first, then the boxed amount and the note, matching transfer's
      // parameter order.
      java.lang.Object[] args = new java.lang.Object[]
              {fromAccountId, toAccountId, new Double(amount), note};
      return (TellerResult) super.ror.invoke(this, transferMethod,
          args, 4);
    }
    catch (java.lang.Throwable t) {
      if (t instanceof java.lang.Error) {
        throw (java.lang.Error) t;
      }
      if (t instanceof java.lang.RuntimeException) {
        throw (java.lang.RuntimeException) t;
      }
      if (t instanceof TellerException) {
        throw (TellerException) t;
      }
      if (t instanceof java.rmi.RemoteException) {
        throw (java.rmi.RemoteException) t;
      }
      throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) t);
    }
  }
  public TellerResult withdraw(
      java.lang.String accountId, double amount, java.lang.String note)
      throws TellerException, java.rmi.RemoteException {
    try {
      // Packed the same way as deposit, but sent with withdrawMethod's index 5.
      java.lang.Object[] args = new java.lang.Object[]{accountId, new Double(amount),
                               note};
      return (TellerResult) super.ror.invoke(this, withdrawMethod,
          args, 5);
    }
    catch (java.lang.Throwable t) {
      if (t instanceof java.lang.Error) {
        throw (java.lang.Error) t;
      }
      if (t instanceof java.lang.RuntimeException) {
        throw (java.lang.RuntimeException) t;
      }
      if (t instanceof TellerException) {
        throw (TellerException) t;
      }
      if (t instanceof java.rmi.RemoteException) {
        throw (java.rmi.RemoteException) t;
      }
      throw new java.rmi.UnexpectedException("Undeclared checked exception", (Exception) t);
    }
  }
  /**
   * Triggers the lookup itself, so the table is complete even if no stub has been constructed yet.
   * The caller receives the shared static array, not a copy.
   */
  public java.lang.reflect.Method[] wl_getMethods() {
    ensureInitialized();
    return methods;
  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, so the class-cache expressions in
   * ensureInitialized need no checked handler.
   */
  static Class loadClass(String name) {
    try {
      return java.lang.Class.forName(name);
    } catch (java.lang.ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
}
