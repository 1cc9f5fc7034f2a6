/*
 * Home object for the Trader stateless session bean, built on StatelessEJBHome with the bean
 * implementation class and the remote-object class TraderBeanEOImpl. It holds the MethodDescriptor
 * fields that TraderBeanEOImpl reads on each buy, sell and remove call. It also passes its own
 * descriptors to the base class for create and for both forms of remove. A static initializer
 * looks up the bean's no-argument ejbCreate when the class is loaded.
 */
package examples.ejb.basic.statelessSession;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

public final class TraderBeanHomeImpl extends StatelessEJBHome implements TraderHome, PlatformConstants
{

  /**
   * These are public so that TraderBeanEOImpl can read them through its home on every call.
   */
  public MethodDescriptor md_eo_sell_Si;
  public MethodDescriptor md_eo_buy_Si;
  public MethodDescriptor md_ejbCreate;
  private static java.lang.reflect.Method mth_ejbCreate;
  private static java.lang.reflect.Method mth_postejbCreate;
  public MethodDescriptor md_eo_remove;
  public MethodDescriptor md_ejbRemove_Handle;
  public MethodDescriptor md_ejbRemove_O;

  public TraderBeanHomeImpl()
  {
     // Both classes are loaded by name and cached in static fields before being handed to the base
     // constructor.
     super(traderBeanImplClass==null ? (traderBeanImplClass = classForName("examples.ejb.basic.statelessSession.TraderBeanImpl")) : traderBeanImplClass, traderBeanEOImplClass==null ? (traderBeanEOImplClass = classForName("examples.ejb.basic.statelessSession.TraderBeanEOImpl")) : traderBeanEOImplClass);
  }

    public Trader create()
        throws javax.ejb.CreateException, java.rmi.RemoteException
    {
        try
        {
            return (Trader) super.create(this.md_ejbCreate);
        }
        catch (Exception e)
        {
            // RemoteException and CreateException pass through unchanged; anything else becomes a
            // CreateException whose message keeps only the original's toString text.
            if (e instanceof java.rmi.RemoteException)
            {
                throw (java.rmi.RemoteException) e;
            }
            else if (e instanceof javax.ejb.CreateException)
            {
                throw (javax.ejb.CreateException) e;
            }
            else
            {
                throw new javax.ejb.CreateException("Error while creating bean: " + e.toString());
            }
        }
    }
  /**
   * Removal by primary key and removal by handle each pass their own descriptor, with the
   * argument, to the base class.
   */
  public void remove(Object arg0)
      throws java.rmi.RemoteException, javax.ejb.RemoveException
  {
      super.remove(this.md_ejbRemove_O, arg0);
  }
  public void remove(javax.ejb.Handle arg0)
      throws java.rmi.RemoteException, javax.ejb.RemoveException
  {
      super.remove(this.md_ejbRemove_Handle, arg0);
  }
  static {
    try {
      java.lang.Class beanClass = TraderBeanHomeImpl.traderBeanClass==null ? (TraderBeanHomeImpl.traderBeanClass = classForName("examples.ejb.basic.statelessSession.TraderBean")) : TraderBeanHomeImpl.traderBeanClass;
      // A null parameter array asks for the no-argument ejbCreate; if it is not found, class
      // loading stops with an AssertionError.
      mth_ejbCreate = beanClass.getMethod("ejbCreate",null);
    }
    catch (Exception e) {
      throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
    }
  }
  // Statics
  static  Class traderBeanClass;
  static  Class traderBeanImplClass;
  static  Class traderBeanEOImplClass;
  // Support method for statics
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException _e) {
      throw new NoClassDefFoundError(_e.getMessage());
    }
  }

}
// end of TraderBeanHomeImpl class...
