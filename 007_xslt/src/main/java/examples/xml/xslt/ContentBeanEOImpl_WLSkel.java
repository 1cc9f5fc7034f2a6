/*
 * Server-side dispatcher for remote calls on the content object: invoke takes a method index,
 * reads any arguments from the request stream, calls the matching method on the server reference's
 * implementation cast to Content, and writes the return value into the response. Indices 0 to 5
 * map to isIdentical, getPrimaryKey, generateContent, getEJBHome, getHandle and remove, the same
 * numbers the client stub passes, so both sides must keep this order. Class objects needed for
 * marshalling are looked up by name on first use and cached in static fields.
 */
package examples.xml.xslt;

public final class ContentBeanEOImpl_WLSkel
   extends weblogic.rmi.internal.Skeleton
{
  private static final boolean verbose_methods = false;

  // Skeleton Version Identifier:'4'
  final static int WEBLOGIC_TEMPLATE_VERSION = 4;

  // ----------------------------------------------------------------------------
  // skeleton constructor

  public ContentBeanEOImpl_WLSkel()
  {
    super();
  }

  /**
   * Reports the constant 4 declared above; the stub returns the same value from its own override.
   */
  protected final int get_weblogic_template_version() {
    return WEBLOGIC_TEMPLATE_VERSION;
  }

  // skeleton method dispatch
  public weblogic.rmi.spi.OutboundResponse invoke(
    weblogic.rmi.internal.ServerReference sref,
    int methodIndex,
    weblogic.rmi.spi.InboundRequest req,
    weblogic.rmi.spi.OutboundResponse res
  ) throws Throwable {

    // dispatch the correct method call
    switch (methodIndex) {
      // Index 0 is the only call with an argument: the EJBObject to compare is unmarshalled before
      // the implementation is called.
      case 0: {
        weblogic.rmi.spi.MsgOutput out = res.getMsgOutput();
        weblogic.rmi.spi.MsgInput in = req.getMsgInput();

        // create parameter objects
        javax.ejb.EJBObject arg0 = null;

        // read/unmarshal the method arguments
        try {
          // The ternary loads javax.ejb.EJBObject on the first call and reuses the cached Class
          // afterwards; loadClass turns a missing class into NoClassDefFoundError.
          arg0 = (javax.ejb.EJBObject) in.readObject((ejbObjectClass != null) ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
        } catch (java.io.IOException ioe) {
          // I/O and class-loading failures while reading are both reported as UnmarshalException,
          // with the original exception kept as the cause.
          throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
        } catch (java.lang.ClassNotFoundException ce) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments", ce);
        }

          // invoke the method
          boolean result =
            ((Content) sref.getImplementation()).isIdentical(arg0);

        // associate any transaction context with the current thread
        weblogic.rmi.internal.BasicServerAdapter.associateTxContext(req, res);

        // marshall result
        try {
          // The boolean goes out as a primitive, so no class lookup is needed, unlike the object
          // results of cases 1 to 4.
          out.writeBoolean(result);
        } catch (java.io.IOException ioe) {
          throw new java.rmi.MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 1: {
        weblogic.rmi.spi.MsgOutput out = res.getMsgOutput();
        // The primary key is written with the declared type Object rather than its runtime class.
        java.lang.Object result = ((Content) sref.getImplementation()).getPrimaryKey();

        // associate any transaction context with the current thread
        weblogic.rmi.internal.BasicServerAdapter.associateTxContext(req, res);

        // marshall result
        try {
          out.writeObject(result, (objectClass != null) ? objectClass : (objectClass = loadClass("java.lang.Object")));
        } catch (java.io.IOException ioe) {
          throw new java.rmi.MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 2: {
        weblogic.rmi.spi.MsgOutput out = res.getMsgOutput();
        java.lang.String result = ((Content) sref.getImplementation()).generateContent();

        // associate any transaction context with the current thread
        weblogic.rmi.internal.BasicServerAdapter.associateTxContext(req, res);

        // marshall result
        try {
          out.writeObject(result, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
        } catch (java.io.IOException ioe) {
          throw new java.rmi.MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 3: {
        weblogic.rmi.spi.MsgOutput out = res.getMsgOutput();
        javax.ejb.EJBHome result = ((Content) sref.getImplementation()).getEJBHome();

        // associate any transaction context with the current thread
        weblogic.rmi.internal.BasicServerAdapter.associateTxContext(req, res);

        // marshall result
        try {
          out.writeObject(result, (ejbHomeClass != null) ? ejbHomeClass : (ejbHomeClass = loadClass("javax.ejb.EJBHome")));
        } catch (java.io.IOException ioe) {
          throw new java.rmi.MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 4: {
        weblogic.rmi.spi.MsgOutput out = res.getMsgOutput();
        javax.ejb.Handle result = ((Content) sref.getImplementation()).getHandle();

        // associate any transaction context with the current thread
        weblogic.rmi.internal.BasicServerAdapter.associateTxContext(req, res);

        // marshall result
        try {
          out.writeObject(result, (handleClass != null) ? handleClass : (handleClass = loadClass("javax.ejb.Handle")));
        } catch (java.io.IOException ioe) {
          throw new java.rmi.MarshalException("error marshalling return", ioe);
        }
        break;
      }

      // remove returns void, so nothing is written to the output; only the transaction context is
      // associated before the response is returned.
      case 5: {
          // invoke the method
          ((Content) sref.getImplementation()).remove();

        // associate any transaction context with the current thread
        weblogic.rmi.internal.BasicServerAdapter.associateTxContext(req, res);

        break;
      }

      // Any index outside 0 to 5, for example 6, is rejected as an unmarshalling error instead of
      // being dispatched.
      default:
        throw new weblogic.rmi.UnmarshalException("Method identifier ["
+ methodInfo(methodIndex) + "] out of range");
    }

    // The same response object passed in is returned, now carrying whatever the chosen case wrote.
    return res;
  }

    // lazily loaded classes used for marshalling
  static Class ejbObjectClass;
  static Class objectClass;
  static Class stringClass;
  static Class ejbHomeClass;
  static Class handleClass;

 /**
  * Backs every cached Class field above; ClassNotFoundException becomes NoClassDefFoundError, an
  * Error, so callers need no checked handling.
  */
 static Class loadClass(String className) {
   try {
     return Class.forName(className);
   } catch (java.lang.ClassNotFoundException cnfe) {
     throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
   }
 }
}
