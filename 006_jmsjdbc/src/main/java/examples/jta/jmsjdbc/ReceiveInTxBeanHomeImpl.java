/*
 * Home for the stateless ReceiveInTx bean. It passes the bean implementation and EJB object
 * classes to StatelessEJBHome, and it routes create and both remove forms through the superclass,
 * each with its own MethodDescriptor. ReceiveInTxBeanEOImpl also reads the descriptor fields.
 */
package examples.jta.jmsjdbc;

public final class ReceiveInTxBeanHomeImpl extends weblogic.ejb20.internal.StatelessEJBHome implements ReceiveInTxHome, weblogic.utils.PlatformConstants 
{

  public weblogic.ejb20.internal.MethodDescriptor md_eo_receiveMessages;
  public weblogic.ejb20.internal.MethodDescriptor md_ejbCreate;
  private static java.lang.reflect.Method ejbCreateMethod;
  private static java.lang.reflect.Method postEjbCreateMethod;

  public weblogic.ejb20.internal.MethodDescriptor md_eo_remove;
  public weblogic.ejb20.internal.MethodDescriptor md_ejbRemove_Handle;
  public weblogic.ejb20.internal.MethodDescriptor md_ejbRemove_O;

  static Class receiveInTxBeanClass;

  static {
    // Checks at class load that ReceiveInTxBean has a public no-argument ejbCreate; any failure
    // here throws an AssertionError.
    try {
      ejbCreateMethod = (receiveInTxBeanClass != null ? receiveInTxBeanClass : (receiveInTxBeanClass = loadClass("examples.jta.jmsjdbc.ReceiveInTxBean"))).getMethod("ejbCreate",new Class[] { });
    } catch(Exception e) {
      throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
    }
  }

  static Class receiveInTxBeanImplClass;

  static Class receiveInTxBeanEOImplClass;

  /**
   * Construct a ReceiveInTxBeanHomeImpl
   */
  public ReceiveInTxBeanHomeImpl() {
    // Both classes are loaded by name into their cached fields as arguments, before the superclass
    // constructor runs.
    super(receiveInTxBeanImplClass != null ? receiveInTxBeanImplClass : (receiveInTxBeanImplClass = loadClass("examples.jta.jmsjdbc.ReceiveInTxBeanImpl")),(receiveInTxBeanEOImplClass != null ? receiveInTxBeanEOImplClass : (receiveInTxBeanEOImplClass = loadClass("examples.jta.jmsjdbc.ReceiveInTxBeanEOImpl"))));

  }
	
  public ReceiveInTx create() throws javax.ejb.CreateException, java.rmi.RemoteException {
    try {
      // The cast sits inside the try, so a ClassCastException from it also becomes a
      // CreateException.
      return (ReceiveInTx)super.create(this.md_ejbCreate);
    } catch(Exception e) {
      if (e instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)e;
      if (e instanceof javax.ejb.CreateException)
        throw (javax.ejb.CreateException)e;
      // Other exceptions survive only as their toString text in the new CreateException; Errors
      // are not caught at all.
      throw new javax.ejb.CreateException("Error while creating bean: "+e.toString());
    }
  }

  /**
   * The two overloads differ only in their descriptor: md_ejbRemove_O for removal by primary key,
   * md_ejbRemove_Handle for removal by handle.
   */
  public void remove(Object primaryKey) throws java.rmi.RemoteException, javax.ejb.RemoveException
  {
    super.remove(this.md_ejbRemove_O,primaryKey);
  }

  public void remove(javax.ejb.Handle handle) throws java.rmi.RemoteException, javax.ejb.RemoveException
  {
    super.remove(this.md_ejbRemove_Handle,handle);
  }
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
