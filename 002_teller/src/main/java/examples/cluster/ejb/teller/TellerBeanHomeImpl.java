/*
 * Server-side home for the stateless teller bean. The static block looks up ejbCreate on
 * TellerBean once. The constructor hands the bean implementation class and the remote-object
 * implementation class to StatelessEJBHome. create and both remove overloads delegate to the
 * superclass, each with its own method descriptor field.
 */
package examples.cluster.ejb.teller;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;

/**
 * Container class for the generated <code>examples.cluster.ejb.teller.Teller</code>
 * <code>TellerBeanHomeImpl</code>.
 */
public final class TellerBeanHomeImpl extends StatelessEJBHome implements 
  examples.cluster.ejb.teller.TellerHome,weblogic.utils.PlatformConstants {

  public MethodDescriptor md_eo_balance_S;
  public MethodDescriptor md_eo_transfer_SSdS;
  public MethodDescriptor md_eo_deposit_SdS;
  public MethodDescriptor md_eo_withdraw_SdS;
  public MethodDescriptor md_eo_checkTransactionId_S;
  public MethodDescriptor md_ejbCreate;
  private static java.lang.reflect.Method mth_ejbCreate;
  private static java.lang.reflect.Method mth_postejbCreate;
  public MethodDescriptor md_eo_remove;
  public MethodDescriptor md_ejbRemove_Handle;
  public MethodDescriptor md_ejbRemove_O;

  static Class class$examples$cluster$ejb$teller$TellerBean;
  static Class class$examples$cluster$ejb$teller$TellerBeanImpl;
  static Class class$examples$cluster$ejb$teller$TellerBeanEOImpl;

  static {
    try {
          
      // Resolves the no-argument ejbCreate when the class is initialized, so a mismatch surfaces
      // before any home instance exists.
      mth_ejbCreate = (class$examples$cluster$ejb$teller$TellerBean != null ? 
        class$examples$cluster$ejb$teller$TellerBean : 
        (class$examples$cluster$ejb$teller$TellerBean =
        loadClass("examples.cluster.ejb.teller.TellerBean"))).getMethod(
             "ejbCreate", new Class[]{ });

    }
    catch(Exception e) {
      // Only Exceptions such as NoSuchMethodException from getMethod land here. A class that
      // cannot be loaded escapes from loadClass as NoClassDefFoundError instead.
      throw new weblogic.utils.AssertionError(
                  "Unable to find expected methods." +
                  "  Please check your classpath for stale versions of"+
                  " your ejb classes and re-run weblogic.ejbc");
    }
  }
    
  public TellerBeanHomeImpl() {
    // Passes TellerBeanImpl and TellerBeanEOImpl, in that order, loading each by name the first
    // time.
    super(class$examples$cluster$ejb$teller$TellerBeanImpl != null ?
          class$examples$cluster$ejb$teller$TellerBeanImpl :
          (class$examples$cluster$ejb$teller$TellerBeanImpl =
          loadClass("examples.cluster.ejb.teller.TellerBeanImpl")),
          class$examples$cluster$ejb$teller$TellerBeanEOImpl != null ?
          class$examples$cluster$ejb$teller$TellerBeanEOImpl :
          (class$examples$cluster$ejb$teller$TellerBeanEOImpl = 
          loadClass("examples.cluster.ejb.teller.TellerBeanEOImpl")));
  }
  
  //----------- Home Methods ------------------------
  
  public examples.cluster.ejb.teller.Teller create()
  throws javax.ejb.CreateException, java.rmi.RemoteException  {
    try {
      // The superclass performs the creation through the md_ejbCreate descriptor, and its result
      // is cast to Teller.
      return (examples.cluster.ejb.teller.Teller)
                    super.create(md_ejbCreate);
    }
    catch(Exception e) {
      if (e instanceof RemoteException)
        throw (RemoteException) e;
      if (e instanceof CreateException)
        throw (CreateException) e;
      // Any other exception is flattened into a CreateException that carries only its toString
      // text, with no cause attached.
      throw new CreateException("Error while creating bean: "+e.toString());
    }
  }


  public void remove(java.lang.Object primaryKey)
  throws java.rmi.RemoteException, javax.ejb.RemoveException {
                // Delegates with the primary-key descriptor; the Handle overload below differs
                // only in its descriptor and argument type.
                super.remove(md_ejbRemove_O, primaryKey);
  }
  
  public void remove(javax.ejb.Handle handle)
  throws java.rmi.RemoteException, javax.ejb.RemoveException {
    super.remove(md_ejbRemove_Handle, handle);
  }
  
  static Class loadClass(String name) {
    try {
      return java.lang.Class.forName(name);
    } catch (java.lang.ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
}
