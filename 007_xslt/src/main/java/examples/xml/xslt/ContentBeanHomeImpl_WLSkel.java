/*
 * Runs the server side of remote calls on the Content home: invoke receives an operation number,
 * calls the matching method on the implementation object held by the server reference, and returns
 * the response. Each case follows the same order. It reads any argument from the request's message
 * input, then calls the implementation. It associates the transaction context of the request with
 * the response, and then writes any result to the response's message output. Read and write
 * failures are wrapped as UnmarshalException or MarshalException. Exceptions from the
 * implementation itself leave invoke unchanged.
 */
package examples.xml.xslt;

import java.io.DataOutput;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.ejb.Handle;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.internal.BasicServerAdapter;
import weblogic.rmi.internal.ServerReference;
import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.MsgInput;
import weblogic.rmi.spi.MsgOutput;
import weblogic.rmi.spi.OutboundResponse;

/** 
 * Skeleton class used by the WebLogic RMI runtime. This class is used by the RMI
 * runtime to dispatch invoked calls to the home implementation.
 * 
 */

public final class ContentBeanHomeImpl_WLSkel 
    extends Skeleton
{
  private static final boolean verbose_methods = false;
        
  /**
   * The template version of this skeleton.
   */
  static final int WEBLOGIC_TEMPLATE_VERSION = 4;

  /**
   * Returns the template version of this skeleton.
   */
  protected final int get_weblogic_template_version() {
    return WEBLOGIC_TEMPLATE_VERSION;
  }

  public ContentBeanHomeImpl_WLSkel() {
  }
     
  /**
   * Class caches for the declared argument and result types. Each one stays null until its first
   * use, when loadClass fills it, and the stored value is reused after that.
   */
  static Class contentClass;

  static Class ejbMetaDataClass;

  static Class objectClass;

  static Class ejbObjectClass;

  static Class homeHandleClass;

  static Class nameClass;

  static Class handleClass;

  /**
   * Runs the server portion of a distributed dispatch call of a remote method
   * on a specific remote object.
   */
  public OutboundResponse invoke(ServerReference ref, int method ,  InboundRequest request, OutboundResponse response)
                    throws Throwable
  {
    // The case number is the operation's position in the stub's method table: 0 is
    // usesBeanManagedTx and 9 is undeploy. Changing the numbering on one side only would send
    // calls to the wrong operation.
    switch (method) {
        case 0:
          
          // This is the only case that sends a primitive: the boolean goes out through
          // writeBoolean, so no Class object is needed.
          DataOutput out0 = response.getMsgOutput();          
          boolean result0 = (((RemoteHome) ref.getImplementation()).usesBeanManagedTx());
          // The transaction context is associated after the implementation call returns and before
          // the result is marshalled. If the call throws, the exception leaves invoke before this
          // step runs.
          BasicServerAdapter.associateTxContext(request, response);
          try {
            out0.writeBoolean(result0);
          } catch (java.io.IOException ex) {
            throw new MarshalException("error marshalling return", ex);
          }
            
          break;
        case 1:
          
          MsgOutput out1 = response.getMsgOutput();          
          // Only this case casts to ContentHome instead of RemoteHome, because create is declared
          // on the Content home interface.
          examples.xml.xslt.Content result1 = (((ContentHome) ref.getImplementation()).create());
          BasicServerAdapter.associateTxContext(request, response);
          try {
            out1.writeObject(result1, contentClass != null ? contentClass : (contentClass = ContentBeanHomeImpl_WLSkel.loadClass("examples.xml.xslt.Content")));
          } catch (java.io.IOException ex) {
            throw new MarshalException("error marshalling return", ex);
          }
            
          break;
        case 2:
          
          MsgOutput out2 = response.getMsgOutput();          
          javax.ejb.EJBMetaData result2 = (((RemoteHome) ref.getImplementation()).getEJBMetaData());
          BasicServerAdapter.associateTxContext(request, response);
          try {
            out2.writeObject(result2, ejbMetaDataClass != null ? ejbMetaDataClass : (ejbMetaDataClass = ContentBeanHomeImpl_WLSkel.loadClass("javax.ejb.EJBMetaData")));
          } catch (java.io.IOException ex) {
            throw new MarshalException("error marshalling return", ex);
          }
            
          break;
        case 3:
          
          MsgOutput out3 = response.getMsgOutput();
          MsgInput in3 = request.getMsgInput();
          Object arg_0 = null; 
          
          try {
            // The argument is read with Object as its type. An I/O failure or an unknown class in
            // the stream becomes an UnmarshalException before the implementation is called.
            arg_0 = in3.readObject(objectClass != null ? objectClass : (objectClass = ContentBeanHomeImpl_WLSkel.loadClass("java.lang.Object")));
          } catch (java.io.IOException ex) {
            throw new UnmarshalException("error unmarshalling arguments", ex);
          } catch (java.lang.ClassNotFoundException ex) {
            throw new UnmarshalException("error unmarshalling arguments", ex);
          }
            
          // This is the primary-key form of allocateEJBObject; case 4 is the form with no
          // arguments.
          javax.ejb.EJBObject result3 = (((RemoteHome) ref.getImplementation()).allocateEJBObject(arg_0));
          BasicServerAdapter.associateTxContext(request, response);
          try {
            out3.writeObject(result3, ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = ContentBeanHomeImpl_WLSkel.loadClass("javax.ejb.EJBObject")));
          } catch (java.io.IOException ex) {
            throw new MarshalException("error marshalling return", ex);
          }
            
          break;
        case 4:
          
          MsgOutput out4 = response.getMsgOutput();          
          javax.ejb.EJBObject result4 = (((RemoteHome) ref.getImplementation()).allocateEJBObject());
          BasicServerAdapter.associateTxContext(request, response);
          try {
            out4.writeObject(result4, ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = ContentBeanHomeImpl_WLSkel.loadClass("javax.ejb.EJBObject")));
          } catch (java.io.IOException ex) {
            throw new MarshalException("error marshalling return", ex);
          }
            
          break;
        case 5:
          
          MsgOutput out5 = response.getMsgOutput();          
          javax.ejb.HomeHandle result5 = (((RemoteHome) ref.getImplementation()).getHomeHandle());
          BasicServerAdapter.associateTxContext(request, response);
          try {
            out5.writeObject(result5, homeHandleClass != null ? homeHandleClass : (homeHandleClass = ContentBeanHomeImpl_WLSkel.loadClass("javax.ejb.HomeHandle")));
          } catch (java.io.IOException ex) {
            throw new MarshalException("error marshalling return", ex);
          }
            
          break;
        case 6:
          
          MsgOutput out6 = response.getMsgOutput();          
          javax.naming.Name result6 = (((RemoteHome) ref.getImplementation()).getDeployedJNDIName());
          BasicServerAdapter.associateTxContext(request, response);
          try {
            out6.writeObject(result6, nameClass != null ? nameClass : (nameClass = ContentBeanHomeImpl_WLSkel.loadClass("javax.naming.Name")));
          } catch (java.io.IOException ex) {
            throw new MarshalException("error marshalling return", ex);
          }
            
          break;
        case 7:
          
          // The remove and undeploy cases are void. They read their argument, call the
          // implementation and associate the transaction, but write nothing to the response.
          MsgInput in7 = request.getMsgInput();
          Object arg_1 = null; 
          
          try {
            arg_1 = in7.readObject(objectClass != null ? objectClass : (objectClass = ContentBeanHomeImpl_WLSkel.loadClass("java.lang.Object")));
          } catch (java.io.IOException ex) {
            throw new UnmarshalException("error unmarshalling arguments", ex);
          } catch (java.lang.ClassNotFoundException ex) {
            throw new UnmarshalException("error unmarshalling arguments", ex);
          }
            
          ((RemoteHome) ref.getImplementation()).remove(arg_1);
          BasicServerAdapter.associateTxContext(request, response);
          break;
        case 8:
          
          MsgInput in8 = request.getMsgInput();
          Handle arg_2 = null; 
          
          try {
            // The cast sits inside the try, but ClassCastException is not caught there. An
            // argument that is not a Handle therefore escapes as that runtime exception rather
            // than as an UnmarshalException.
            arg_2 = (javax.ejb.Handle) in8.readObject(handleClass != null ? handleClass : (handleClass = ContentBeanHomeImpl_WLSkel.loadClass("javax.ejb.Handle")));
          } catch (java.io.IOException ex) {
            throw new UnmarshalException("error unmarshalling arguments", ex);
          } catch (java.lang.ClassNotFoundException ex) {
            throw new UnmarshalException("error unmarshalling arguments", ex);
          }
            
          ((RemoteHome) ref.getImplementation()).remove(arg_2);
          BasicServerAdapter.associateTxContext(request, response);
          break;
        // undeploy takes no arguments and returns nothing, so neither the input nor the output is
        // opened.
        case 9:
          
          ((RemoteHome) ref.getImplementation()).undeploy();
          BasicServerAdapter.associateTxContext(request, response);
          break;
        default:
          // Any number outside 0 to 9, for example 10 or -1, ends the dispatch with an
          // UnmarshalException.
          throw new weblogic.rmi.UnmarshalException("Method identifier [" + methodInfo(method) + "] out of range");
    }
    // The response passed in is returned itself, now holding any marshalled result.
    return response;
  }

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the cache expressions
   * can call this inline without a handler.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
