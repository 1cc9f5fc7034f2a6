/*
 * Server-side dispatcher for the teller home. invoke takes a method index, fetches the home
 * implementation from the ServerReference and reads any argument from the request's MsgInput. It
 * then calls the matching home method, associates the transaction context from request to
 * response, and writes any return value to the response's MsgOutput. Indexes 0 through 9 each
 * select one home method, and any other value is rejected as an unmarshalling error. The Class
 * objects used to type the reads and writes are loaded by name on first use and cached in static
 * fields.
 */
package examples.cluster.ejb.teller;

/**
 * Extends weblogic.rmi.internal.Skeleton for the home interface for the
 * <code>examples.cluster.ejb.teller.Teller</code> EJB.
 */
public final class TellerBeanHomeImpl_WLSkel extends weblogic.rmi.internal.Skeleton {
  @SuppressWarnings("unused")	
  private static final boolean verbose_methods = false;


  /**
   * Returned by get_weblogic_template_version; it is the same value, 4, that the client stub
   * reports.
   */
  static final int WEBLOGIC_TEMPLATE_VERSION = 4;

  /**
   * Lazily filled Class cache, set by loadClass the first time the create case writes its result.
   */
  static Class tellerClass;
  
  protected final int get_weblogic_template_version() {
    return WEBLOGIC_TEMPLATE_VERSION;
  }

  /**
   * Further lazily filled caches, each set the first time a case that reads or writes that type
   * runs.
   */
  static Class ejbMetaDataClass;
  static Class objectClass;
  static Class ejbObjectClass;
  static Class homeHandleClass;
  static Class nameClass;
  static Class handleClass;


  /**
   * Converts ClassNotFoundException into NoClassDefFoundError. When this happens inside a read's
   * type argument, the error is not caught by the ClassNotFoundException handlers there and fails
   * the call as an Error.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  //------------- Server Side Home Methods --------------
  
  public weblogic.rmi.spi.OutboundResponse invoke(weblogic.rmi.internal.ServerReference obj, int methodIndex,
                                        weblogic.rmi.spi.InboundRequest req, weblogic.rmi.spi.OutboundResponse resp)
  throws Throwable {
    // The home's numbering differs from the bean stub's methods table: here 1 is create, while in
    // the stub 1 is isIdentical. resp is returned after the switch for every case that does not
    // throw.
    switch (methodIndex) {
      case 6: // weblogic.ejb20.interfaces.RemoteHome.getDeployedJNDIName()
      {
        java.lang.Object impl = obj.getImplementation();
        weblogic.rmi.spi.MsgOutput out = resp.getMsgOutput();
        javax.naming.Name ret = ((weblogic.ejb20.interfaces.RemoteHome)impl).getDeployedJNDIName();
        
        // Runs only after the home method returns normally; an exception from the call skips it
        // and propagates out of invoke.
        weblogic.rmi.internal.BasicServerAdapter.associateTxContext( req,resp );
        
        try {
          // Typed write of the returned name. An IOException becomes MarshalException, which is
          // used for return values, while argument reads below use UnmarshalException.
          out.writeObject(ret, nameClass != null ?
                          nameClass :
                          (nameClass = loadClass("javax.naming.Name")));
        } catch (java.io.IOException iex) {
          throw new java.rmi.MarshalException("error marshalling return", iex);
        }
      }
      break;
      case 0: // weblogic.ejb20.interfaces.RemoteHome.usesBeanManagedTx()
      {
        java.lang.Object impl = obj.getImplementation();
        weblogic.rmi.spi.MsgOutput out = resp.getMsgOutput();
        boolean ret = ((weblogic.ejb20.interfaces.RemoteHome)impl).usesBeanManagedTx();
        
        weblogic.rmi.internal.BasicServerAdapter.associateTxContext( req,resp );
        
        try {
          // The primitive boolean result is written directly with writeBoolean rather than as an
          // object.
          out.writeBoolean(ret);
        } catch (java.io.IOException iex) {
          throw new java.rmi.MarshalException("error marshalling return", iex);
        }
      }
      break;
      case 3: // weblogic.ejb20.interfaces.RemoteHome.allocateEJBObject(java.lang.Object)
      {
        java.lang.Object impl = obj.getImplementation();
        weblogic.rmi.spi.MsgInput in = req.getMsgInput();
        weblogic.rmi.spi.MsgOutput out = resp.getMsgOutput();
        // Left null if the read fails, but every failure path throws before the value is used.
        java.lang.Object primaryKey = null;
          
        try {
          primaryKey = in.readObject( objectClass != null ?
                                objectClass :
                                (objectClass = loadClass(
                                        "java.lang.Object")));
        } catch (java.io.IOException iex) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments",iex);
        } catch (java.lang.ClassNotFoundException cnfe) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments",cnfe);
        }
        
        // The primary key is passed on exactly as read, with no type check beyond Object.
        javax.ejb.EJBObject ret = ((weblogic.ejb20.interfaces.RemoteHome)impl).allocateEJBObject(primaryKey);
        
        weblogic.rmi.internal.BasicServerAdapter.associateTxContext( req,resp );
        
        try {
          out.writeObject(ret, ejbObjectClass != null ?
                          ejbObjectClass :
                          (ejbObjectClass = loadClass(
                                  "javax.ejb.EJBObject")));
        } catch (java.io.IOException iex) {
          throw new java.rmi.MarshalException("error marshalling return", iex);
        }
      }
      break;
      case 4: // weblogic.ejb20.interfaces.RemoteHome.allocateEJBObject()
      {
        java.lang.Object impl = obj.getImplementation();
        weblogic.rmi.spi.MsgOutput out = resp.getMsgOutput();
        javax.ejb.EJBObject ret = ((weblogic.ejb20.interfaces.RemoteHome)impl).allocateEJBObject();
        
        weblogic.rmi.internal.BasicServerAdapter.associateTxContext( req,resp );
        
        try {
          out.writeObject(ret, ejbObjectClass != null ?
                          ejbObjectClass :
                          (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
        } catch (java.io.IOException iex) {
          throw new java.rmi.MarshalException("error marshalling return", iex);
        }
      }
      break;
      case 1: // examples.cluster.ejb.teller.TellerHome.create()
      {
        java.lang.Object impl = obj.getImplementation();
        weblogic.rmi.spi.MsgOutput out = resp.getMsgOutput();
        // Only create is called through TellerHome; the other cases call RemoteHome methods on the
        // same implementation object.
        examples.cluster.ejb.teller.Teller ret = ((examples.cluster.ejb.teller.TellerHome)impl).create();
        
        weblogic.rmi.internal.BasicServerAdapter.associateTxContext( req,resp );
        
        try {
          out.writeObject(ret, tellerClass != null ?
                          tellerClass :
                          (tellerClass =
                          loadClass("examples.cluster.ejb.teller.Teller")));
        } catch (java.io.IOException iex) {
          throw new java.rmi.MarshalException("error marshalling return", iex);
        }
      }
      break;
      case 2: // weblogic.ejb20.interfaces.RemoteHome.getEJBMetaData()
      {
        java.lang.Object impl = obj.getImplementation();
        weblogic.rmi.spi.MsgOutput out = resp.getMsgOutput();
        javax.ejb.EJBMetaData ret = ((weblogic.ejb20.interfaces.RemoteHome)impl).getEJBMetaData();
        
        weblogic.rmi.internal.BasicServerAdapter.associateTxContext( req,resp );
        
        try {
          out.writeObject(ret, ejbMetaDataClass != null ?
                          ejbMetaDataClass :
                          (ejbMetaDataClass = loadClass(
                                  "javax.ejb.EJBMetaData")));
        } catch (java.io.IOException iex) {
          throw new java.rmi.MarshalException("error marshalling return", iex);
        }
      }
      break;
      case 5: // weblogic.ejb20.interfaces.RemoteHome.getHomeHandle()
      {
        java.lang.Object impl = obj.getImplementation();
        weblogic.rmi.spi.MsgOutput out = resp.getMsgOutput();
        javax.ejb.HomeHandle ret = ((weblogic.ejb20.interfaces.RemoteHome)impl).getHomeHandle();
        
        weblogic.rmi.internal.BasicServerAdapter.associateTxContext( req,resp );
        
        try {
                    out.writeObject(ret, homeHandleClass != null ?
                              homeHandleClass :
                              (homeHandleClass = loadClass(
                                      "javax.ejb.HomeHandle")));
        } catch (java.io.IOException iex) {
          throw new java.rmi.MarshalException("error marshalling return", iex);
        }
      }
      break;
      case 9: // weblogic.ejb20.interfaces.RemoteHome.undeploy()
      {
        // undeploy returns nothing, so no value is written to the response.
        java.lang.Object impl = obj.getImplementation();
        ((weblogic.ejb20.interfaces.RemoteHome)impl).undeploy();
        
        weblogic.rmi.internal.BasicServerAdapter.associateTxContext( req,resp );
        
      }
      break;
      case 7: // weblogic.ejb20.interfaces.RemoteHome.remove(java.lang.Object)
      {
        // In both remove cases the argument is read before the implementation is fetched, the
        // reverse of case 3.
        weblogic.rmi.spi.MsgInput in = req.getMsgInput();
        java.lang.Object primaryKey = null;
          
        try {
          primaryKey = in.readObject( objectClass != null ?
                                objectClass :
                                (objectClass = loadClass(
                                        "java.lang.Object")));
        } catch (java.io.IOException iex) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments",iex);
        } catch (java.lang.ClassNotFoundException cnfe) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments",cnfe);
        }
        
        java.lang.Object impl = obj.getImplementation();
        ((weblogic.ejb20.interfaces.RemoteHome)impl).remove(primaryKey);
        
        weblogic.rmi.internal.BasicServerAdapter.associateTxContext( req,resp );
        
      }
      break;
      case 8: // weblogic.ejb20.interfaces.RemoteHome.remove(javax.ejb.Handle)
      {
        weblogic.rmi.spi.MsgInput in = req.getMsgInput();
        javax.ejb.Handle handle = null;
          
        try {
                  // The value read is cast to Handle. An object of another type would throw
                  // ClassCastException, which is not wrapped like the read errors.
                  handle = (javax.ejb.Handle)in.readObject(handleClass != null ?
                            handleClass :
                            (handleClass = loadClass("javax.ejb.Handle")));
        } catch (java.io.IOException iex) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments",iex);
        } catch (java.lang.ClassNotFoundException cnfe) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments",cnfe);
        }
        
        java.lang.Object impl = obj.getImplementation();
        ((weblogic.ejb20.interfaces.RemoteHome)impl).remove(handle);
        
        weblogic.rmi.internal.BasicServerAdapter.associateTxContext( req,resp );
        
      }
      break;
      default:
        // Any index outside 0 to 9, such as 10 or -1, lands here and fails as an
        // UnmarshalException with nothing written to resp.
        throw new weblogic.rmi.UnmarshalException("Method identifier [" +
                                                  ((weblogic.rmi.internal.Skeleton)this).methodInfo(methodIndex) +
                                                  "] out of range");
    }
    return resp;
  }
  

}
