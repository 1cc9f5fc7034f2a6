/*
 * Acts as the client-side proxy for the Content home. Each remote operation packs its arguments
 * into an Object array and passes ror.invoke a Method object and an index. That index equals the
 * case number the skeleton switches on. The Method objects are found by reflection once, under a
 * lock, in ensureInitialized. Both constructors and wl_getMethods call it, so the table is filled
 * before any operation uses it. Failures come back to the caller in one of two ways: errors,
 * runtime exceptions and each method's declared checked exceptions pass through unchanged, and any
 * other exception is wrapped in UnexpectedException.
 */
package examples.xml.xslt;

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
 * Stub class used by the WebLogic RMI runtime. This class is used by the RMI
 * runtime as a client side proxy to make remote dispatch calls.
 * 
 */
public class ContentBeanHomeImpl_WLStub
  extends AbstractStub
  implements ContentHome, RemoteHome, Remote, Externalizable, Stub
{
  
  private static final boolean verbose_methods = false;

  /**
   * The template version of this stub.
   */
  private static final int WEBLOGIC_TEMPLATE_VERSION = 4;

  // private Methods used to identify the methods of this obj.
  private static Method usesBeanManagedTxMethod;
  /**
   * There is one Method field per remote operation. Each is null until ensureInitialized looks it
   * up, and the field and the matching array slot then hold the same object.
   */
  private static Method createMethod;
  private static Method getEJBMetaDataMethod;
  private static Method allocateEJBObjectWithPkMethod;
  private static Method allocateEJBObjectMethod;
  private static Method getHomeHandleMethod;
  private static Method getDeployedJNDINameMethod;
  private static Method removeByPkMethod;
  private static Method removeByHandleMethod;
  private static Method undeployMethod;

  // starts out empty; ensureInitialized() fills in the entries.
  private static Method[] methods = {
    usesBeanManagedTxMethod,
    createMethod,
    getEJBMetaDataMethod,
    allocateEJBObjectWithPkMethod,
    allocateEJBObjectMethod,
    getHomeHandleMethod,
    getDeployedJNDINameMethod,
    removeByPkMethod,
    removeByHandleMethod,
    undeployMethod,
  };

  /**
   * Used to guard the initialization in ensureInitialized().
   */
  private static volatile Object lock = new Object();

  /**
   * Set once every lookup of the method table has succeeded.
   */
  private static volatile boolean initialized = false;

  /**
   * Lazy initialization check.
   */
  private static void ensureInitialized() {
    // This is the fast path: once the flag is true, calls return without taking the lock. Because
    // the flag is volatile and written last, a thread that reads true also sees every Method field
    // and array entry written before it.
    if (!initialized) {
      try {
        synchronized (lock) {
          // The lookups run under the lock, and the flag is set only once all have succeeded.
          if (initialized) {
            // Another thread finished the lookups while this one was waiting for the lock.
            return;
          }
        // Each Class comes from its cache field or is loaded on first use. A missing class
        // surfaces as NoClassDefFoundError from loadClass and leaves the flag false.
        usesBeanManagedTxMethod = (remoteHomeClass != null ? remoteHomeClass : (remoteHomeClass = ContentBeanHomeImpl_WLStub.loadClass("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("usesBeanManagedTx", new Class[] {
          });
        // The array position equals the index passed to ror.invoke and the skeleton's case number,
        // here 0.
        methods[0] = usesBeanManagedTxMethod;
        // create is looked up on ContentHome. getEJBMetaData, getHomeHandle and both remove
        // overloads are looked up on EJBHome, and the rest on RemoteHome.
        createMethod = (contentHomeClass != null ? contentHomeClass : (contentHomeClass = ContentBeanHomeImpl_WLStub.loadClass("examples.xml.xslt.ContentHome"))).getMethod("create", new Class[] {
          });
        methods[1] = createMethod;
        getEJBMetaDataMethod = (ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = ContentBeanHomeImpl_WLStub.loadClass("javax.ejb.EJBHome"))).getMethod("getEJBMetaData", new Class[] {
          });
        methods[2] = getEJBMetaDataMethod;
        // The parameter list tells the two allocateEJBObject overloads apart: this one takes a
        // single Object, and the one at index 4 takes none.
        allocateEJBObjectWithPkMethod = (remoteHomeClass != null ? remoteHomeClass : (remoteHomeClass = ContentBeanHomeImpl_WLStub.loadClass("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("allocateEJBObject", new Class[] {
          objectClass != null ? objectClass : (objectClass = ContentBeanHomeImpl_WLStub.loadClass("java.lang.Object")),
          });
        methods[3] = allocateEJBObjectWithPkMethod;
        allocateEJBObjectMethod = (remoteHomeClass != null ? remoteHomeClass : (remoteHomeClass = ContentBeanHomeImpl_WLStub.loadClass("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("allocateEJBObject", new Class[] {
          });
        methods[4] = allocateEJBObjectMethod;
        getHomeHandleMethod = (ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = ContentBeanHomeImpl_WLStub.loadClass("javax.ejb.EJBHome"))).getMethod("getHomeHandle", new Class[] {
          });
        methods[5] = getHomeHandleMethod;
        getDeployedJNDINameMethod = (remoteHomeClass != null ? remoteHomeClass : (remoteHomeClass = ContentBeanHomeImpl_WLStub.loadClass("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("getDeployedJNDIName", new Class[] {
          });
        methods[6] = getDeployedJNDINameMethod;
        // remove is overloaded as well: index 7 takes an Object and index 8 takes a Handle.
        removeByPkMethod = (ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = ContentBeanHomeImpl_WLStub.loadClass("javax.ejb.EJBHome"))).getMethod("remove", new Class[] {
          objectClass != null ? objectClass : (objectClass = ContentBeanHomeImpl_WLStub.loadClass("java.lang.Object")),
          });
        methods[7] = removeByPkMethod;
        removeByHandleMethod = (ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = ContentBeanHomeImpl_WLStub.loadClass("javax.ejb.EJBHome"))).getMethod("remove", new Class[] {
          handleClass != null ? handleClass : (handleClass = ContentBeanHomeImpl_WLStub.loadClass("javax.ejb.Handle")),
          });
        methods[8] = removeByHandleMethod;
        undeployMethod = (remoteHomeClass != null ? remoteHomeClass : (remoteHomeClass = ContentBeanHomeImpl_WLStub.loadClass("weblogic.ejb20.interfaces.RemoteHome"))).getMethod("undeploy", new Class[] {
          });
        methods[9] = undeployMethod;
        // The flag is set only after all ten entries are filled. If a lookup fails, initialization
        // is left for the next caller to retry.
        initialized = true;
        }
      } catch (NoSuchMethodException ex) {
        // A method missing from the named interface is turned into an Error. Callers, including
        // the constructors, then need no handler, and the flag stays false.
        throw new NoSuchMethodError(ex.toString());
      }
    }
  }

  /**
   * Returns the template version of this stub.
   */
  protected final int get_weblogic_template_version() {
    return WEBLOGIC_TEMPLATE_VERSION;
  }

  /**
   * Constructs a new <code>ContentBeanHomeImpl_WLStub</code>.
   */
  public ContentBeanHomeImpl_WLStub() { super(); ensureInitialized(); }

  /**
   * Class caches for the interfaces and parameter types used in the lookups. They stay null until
   * first use.
   */
  static Class remoteHomeClass;

  static Class contentHomeClass;

  static Class ejbHomeClass;

  static Class objectClass;

  static Class handleClass;

  /**
   * Constructs a new <code>ContentBeanHomeImpl_WLStub</code> from the supplied remote reference.
   * @param  remoteReference the remote reference to dispatch calls through.
   */
  public ContentBeanHomeImpl_WLStub(RemoteReference remoteReference) throws RemoteException
  { 
    super(remoteReference);
    // Running this in the constructor sets the Method fields before any operation on this stub
    // passes one to ror.invoke.
    ensureInitialized();
  }
        
  public EJBObject allocateEJBObject() throws RemoteException
  {
    try {
      
      Object args[]={
      };
      EJBObject ___rt;
      // Index 4 selects the no-argument allocateEJBObject in the skeleton's switch. The empty
      // array carries no parameters.
      ___rt = (EJBObject) ror.invoke(this, allocateEJBObjectMethod, args, 4);
      return ___rt;
    } catch (Throwable ___ee) {
      // Errors and runtime exceptions are rethrown as they are, then the declared checked
      // exceptions. Only what remains gets wrapped.
      if (___ee instanceof Error) {
        throw (Error) ___ee;	
      }	
      if (___ee instanceof RuntimeException) {
        throw (RuntimeException) ___ee;	
      }
      if (___ee instanceof RemoteException) {
        throw (RemoteException) ___ee;	
      }
      // This is reached only by a checked exception the signature does not declare. The cast to
      // Exception holds because Errors were rethrown above.
      throw new UnexpectedException("Undeclared checked exception",(Exception)___ee);
    }         
  }
                
  public EJBObject allocateEJBObject(Object __WL_obj_0) throws RemoteException
  {
    try {
      
      Object args[]={
        __WL_obj_0,
      };
      EJBObject ___rt;
      // Index 3 is the primary-key variant, and the key travels as the single element of the
      // array.
      ___rt = (EJBObject) ror.invoke(this, allocateEJBObjectWithPkMethod, args, 3);
      return ___rt;
    } catch (Throwable ___ee) {
      if (___ee instanceof Error) {
        throw (Error) ___ee;	
      }	
      if (___ee instanceof RuntimeException) {
        throw (RuntimeException) ___ee;	
      }
      if (___ee instanceof RemoteException) {
        throw (RemoteException) ___ee;	
      }
      throw new UnexpectedException("Undeclared checked exception",(Exception)___ee);
    }         
  }
                
  public Content create() throws CreateException, RemoteException
  {
    try {
      
      Object args[]={
      };
      Content ___rt;
      ___rt = (Content) ror.invoke(this, createMethod, args, 1);
      return ___rt;
    } catch (Throwable ___ee) {
      if (___ee instanceof Error) {
        throw (Error) ___ee;	
      }	
      if (___ee instanceof RuntimeException) {
        throw (RuntimeException) ___ee;	
      }
      // create also lets CreateException through unchanged, matching its ContentHome signature.
      if (___ee instanceof CreateException) {
        throw (CreateException) ___ee;	
      }
      if (___ee instanceof RemoteException) {
        throw (RemoteException) ___ee;	
      }
      throw new UnexpectedException("Undeclared checked exception",(Exception)___ee);
    }         
  }
        
  public Name getDeployedJNDIName() throws RemoteException
  {
    try {
      
      Object args[]={
      };
      Name ___rt;
      // Index 6 asks the skeleton for getDeployedJNDIName, and the returned object is cast to
      // Name.
      ___rt = (Name) ror.invoke(this, getDeployedJNDINameMethod, args, 6);
      return ___rt;
    } catch (Throwable ___ee) {
      if (___ee instanceof Error) {
        throw (Error) ___ee;	
      }	
      if (___ee instanceof RuntimeException) {
        throw (RuntimeException) ___ee;	
      }
      if (___ee instanceof RemoteException) {
        throw (RemoteException) ___ee;	
      }
      throw new UnexpectedException("Undeclared checked exception",(Exception)___ee);
    }         
  }
        
  public EJBMetaData getEJBMetaData() throws RemoteException
  {
    try {
      
      Object args[]={
      };
      EJBMetaData ___rt;
      ___rt = (EJBMetaData) ror.invoke(this, getEJBMetaDataMethod, args, 2);
      return ___rt;
    } catch (Throwable ___ee) {
      if (___ee instanceof Error) {
        throw (Error) ___ee;	
      }	
      if (___ee instanceof RuntimeException) {
        throw (RuntimeException) ___ee;	
      }
      if (___ee instanceof RemoteException) {
        throw (RemoteException) ___ee;	
      }
      throw new UnexpectedException("Undeclared checked exception",(Exception)___ee);
    }         
  }
        
  public HomeHandle getHomeHandle() throws RemoteException
  {
    try {
      
      Object args[]={
      };
      HomeHandle ___rt;
      ___rt = (HomeHandle) ror.invoke(this, getHomeHandleMethod, args, 5);
      return ___rt;
    } catch (Throwable ___ee) {
      if (___ee instanceof Error) {
        throw (Error) ___ee;	
      }	
      if (___ee instanceof RuntimeException) {
        throw (RuntimeException) ___ee;	
      }
      if (___ee instanceof RemoteException) {
        throw (RemoteException) ___ee;	
      }
      throw new UnexpectedException("Undeclared checked exception",(Exception)___ee);
    }         
  }
                
  public void remove(Object __WL_obj_0) throws RemoteException, RemoveException
  {
    try {
      
      Object args[]={
        __WL_obj_0,
      };
      // No result is read: success means no exception was thrown. A RemoveException reaches the
      // caller as it is, through the checks below.
      ror.invoke(this, removeByPkMethod, args, 7);
    } catch (Throwable ___ee) {
      if (___ee instanceof Error) {
        throw (Error) ___ee;	
      }	
      if (___ee instanceof RuntimeException) {
        throw (RuntimeException) ___ee;	
      }
      if (___ee instanceof RemoteException) {
        throw (RemoteException) ___ee;	
      }
      if (___ee instanceof RemoveException) {
        throw (RemoveException) ___ee;	
      }
      throw new UnexpectedException("Undeclared checked exception",(Exception)___ee);
    }         
  }
                
  public void remove(Handle __WL_obj_0) throws RemoteException, RemoveException
  {
    try {
      
      Object args[]={
        __WL_obj_0,
      };
      // Index 8 sends the Handle as the only argument, and the skeleton reads it back with Handle
      // as the expected type.
      ror.invoke(this, removeByHandleMethod, args, 8);
    } catch (Throwable ___ee) {
      if (___ee instanceof Error) {
        throw (Error) ___ee;	
      }	
      if (___ee instanceof RuntimeException) {
        throw (RuntimeException) ___ee;	
      }
      if (___ee instanceof RemoteException) {
        throw (RemoteException) ___ee;	
      }
      if (___ee instanceof RemoveException) {
        throw (RemoveException) ___ee;	
      }
      throw new UnexpectedException("Undeclared checked exception",(Exception)___ee);
    }         
  }
                
  public void undeploy() throws RemoteException
  {
    try {
      
      Object args[]={
      };
      // Index 9 sends an empty argument array, and nothing is returned.
      ror.invoke(this, undeployMethod, args, 9);
    } catch (Throwable ___ee) {
      if (___ee instanceof Error) {
        throw (Error) ___ee;	
      }	
      if (___ee instanceof RuntimeException) {
        throw (RuntimeException) ___ee;	
      }
      if (___ee instanceof RemoteException) {
        throw (RemoteException) ___ee;	
      }
      throw new UnexpectedException("Undeclared checked exception",(Exception)___ee);
    }         
  }
        
  public boolean usesBeanManagedTx() throws RemoteException
  {
    try {
      
      Object args[]={
      };
      boolean ___rt;
      // The result arrives boxed as a Boolean and is unwrapped here. On the other side, the
      // skeleton writes it with writeBoolean.
      ___rt = ((Boolean) ror.invoke(this, usesBeanManagedTxMethod, args, 0)).booleanValue();
      return ___rt;
    } catch (Throwable ___ee) {
      if (___ee instanceof Error) {
        throw (Error) ___ee;	
      }	
      if (___ee instanceof RuntimeException) {
        throw (RuntimeException) ___ee;	
      }
      if (___ee instanceof RemoteException) {
        throw (RemoteException) ___ee;	
      }
      throw new UnexpectedException("Undeclared checked exception",(Exception)___ee);
    }         
  }
        
  public Method[] wl_getMethods() {
    // This runs the lookup in case no constructor has yet. It then returns the shared static array
    // itself, so writes by a caller change the table for every stub.
    ensureInitialized();
    return methods;
  }
                
  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the lookups in
   * ensureInitialized can call this inline.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
