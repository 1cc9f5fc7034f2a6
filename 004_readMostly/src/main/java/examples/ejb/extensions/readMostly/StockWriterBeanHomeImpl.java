package examples.ejb.extensions.readMostly;

import weblogic.ejb20.internal.EntityEJBHome;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.utils.PlatformConstants;

/**
 * Home for StockWriter beans. It holds the method descriptors that the create and finder calls
 * pass to the container.
 */
public final class StockWriterBeanHomeImpl extends EntityEJBHome implements StockWriterHome, PlatformConstants
{

  /**
   * The descriptors handed to super.create and super.find.
   */
  public MethodDescriptor md_ejbCreate_Sdl;
  public MethodDescriptor md_ejbFindByPrimaryKey_S;

  /**
   * The persistent class is looked up on the first construction and reused by later ones.
   */
  public StockWriterBeanHomeImpl()
  {
     // Passes the container the generated persistent bean class.
     super(stockWriterBeanCMPClass==null ? (stockWriterBeanCMPClass = classForName("examples.ejb.extensions.readMostly.StockWriterBean_WebLogic_CMP_RDBMS")) : stockWriterBeanCMPClass);
  }

    public StockWriter create(String arg0, double arg1, long arg2)
        throws javax.ejb.CreateException, java.rmi.RemoteException
    {
        try
        {
            // Primitives are boxed because the container takes the arguments as an Object array,
            // in ejbCreate's order.
            return (StockWriter) super.create(this.md_ejbCreate_Sdl, new Object[] { arg0, new Double(arg1), new Long(arg2) });
        }
        catch (Exception e)
        {
            // RemoteException and CreateException (DuplicateKeyException among them) pass through.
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
                // Any other failure becomes a CreateException that carries only its toString text,
                // not the cause object.
                throw new javax.ejb.CreateException("Error while creating bean: " + e.toString());
            }
        }
    }

    public StockWriter findByPrimaryKey(String arg0)
        throws javax.ejb.FinderException, java.rmi.RemoteException
    {
        try
        {
            // The symbol is the primary key looked up.
            return (StockWriter) super.find(this.md_ejbFindByPrimaryKey_S, new Object[] { arg0 });
        }
        catch (Exception e)
        {
            // RemoteException and FinderException (ObjectNotFoundException among them) pass through.
            if (e instanceof java.rmi.RemoteException)
            {
                throw (java.rmi.RemoteException) e;
            }
            else if (e instanceof javax.ejb.FinderException)
            {
                throw (javax.ejb.FinderException) e;
            }
            else
            {
                // Only the toString text of the failure is kept.
                throw new javax.ejb.FinderException("Error while finding bean: " + e.toString());
            }
        }
    }
  // Statics
  static  Class stockWriterBeanCMPClass;
  // Support method for statics
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException _e) {
      // Turned into an Error because a constructor using this cannot throw the checked
      // ClassNotFoundException.
      throw new NoClassDefFoundError(_e.getMessage());
    }
  }

}
// end of StockWriterBeanHomeImpl class...
