/*
 * Server-side dispatcher that turns an incoming remote request into a call on the ReceiveInTx
 * implementation held by the ServerReference. method_index selects the operation with the same
 * numbering the stub passes: 0 isIdentical, 1 getPrimaryKey, 2 getEJBHome, 3 getHandle, 4
 * receiveMessages, 5 remove. Each case reads any argument from the request and calls the
 * implementation. It then calls associateTxContext before writing any result to the response,
 * which is returned.
 */
package examples.jta.jmsjdbc;

import java.io.DataOutput;

import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

public final class ReceiveInTxBeanEOImpl_WLSkel extends weblogic.rmi.internal.Skeleton {

  private static final boolean verbose_methods = false;

  static final int WEBLOGIC_TEMPLATE_VERSION = 4;

  /**
   * Each of these Class fields is loaded through loadClass the first time its null check fails,
   * then reused by later requests.
   */
  static Class ejbObjectClass;

  static Class objectClass;

  static Class ejbHomeClass;

  static Class handleClass;

  protected final int get_weblogic_template_version() {
    return WEBLOGIC_TEMPLATE_VERSION;
  }
  public OutboundResponse invoke(weblogic.rmi.internal.ServerReference sref, int method_index, InboundRequest request, OutboundResponse response) throws Throwable {
    switch(method_index) {
      case 0:
        {
          // Only a boolean is written here, so the plain DataOutput view of the message output is
          // enough.
          DataOutput out = response.getMsgOutput();
          weblogic.rmi.spi.MsgInput in = request.getMsgInput();
          javax.ejb.EJBObject other=null;
          try {
            // Both kinds of read failure, I/O or a class that cannot be found in the stream, reach
            // the caller as UnmarshalException.
            other = (javax.ejb.EJBObject)in.readObject((ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject"))));
          }
          catch (java.io.IOException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments",e);
          }
          catch (java.lang.ClassNotFoundException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments",e);
          }
          boolean ret = ((ReceiveInTx)sref.getImplementation()).isIdentical(
            other);
          // Runs after the implementation returns and before the result is marshalled; an
          // exception from the implementation leaves invoke without reaching this call.
          weblogic.rmi.internal.BasicServerAdapter.associateTxContext(request, response);
          try {
            out.writeBoolean(ret);
          }
          catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
          }

        }
        break;
      case 1:
        {
          weblogic.rmi.spi.MsgOutput out = response.getMsgOutput();
          java.lang.Object ret = ((ReceiveInTx)sref.getImplementation()).getPrimaryKey(
            );
          weblogic.rmi.internal.BasicServerAdapter.associateTxContext(request, response);
          try {
            out.writeObject(ret, (objectClass != null ? objectClass : (objectClass = loadClass("java.lang.Object"))));
          }
          catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
          }

        }
        break;
      case 2:
        {
          weblogic.rmi.spi.MsgOutput out = response.getMsgOutput();
          javax.ejb.EJBHome ret = ((ReceiveInTx)sref.getImplementation()).getEJBHome(
            );
          weblogic.rmi.internal.BasicServerAdapter.associateTxContext(request, response);
          try {
            out.writeObject(ret, (ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = loadClass("javax.ejb.EJBHome"))));
          }
          catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
          }

        }
        break;
      case 3:
        {
          weblogic.rmi.spi.MsgOutput out = response.getMsgOutput();
          javax.ejb.Handle ret = ((ReceiveInTx)sref.getImplementation()).getHandle(
            );
          weblogic.rmi.internal.BasicServerAdapter.associateTxContext(request, response);
          try {
            out.writeObject(ret, (handleClass != null ? handleClass : (handleClass = loadClass("javax.ejb.Handle"))));
          }
          catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
          }

        }
        break;
      // Void operations write no return value; after the call, only associateTxContext runs before
      // the response is returned.
      case 4:
        {
          ((ReceiveInTx)sref.getImplementation()).receiveMessages(
            );
          weblogic.rmi.internal.BasicServerAdapter.associateTxContext(request, response);
        }
        break;
      case 5:
        {
          ((ReceiveInTx)sref.getImplementation()).remove(
            );
          weblogic.rmi.internal.BasicServerAdapter.associateTxContext(request, response);
        }
        break;
      default:
        // Any index outside 0 to 5 is rejected as an unmarshalling error, with methodInfo
        // describing the bad identifier.
        throw new weblogic.rmi.UnmarshalException("Method identifier ["+methodInfo(method_index)+"] out of range");
    }
    return response;
  }
  /**
   * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so the inline
   * cached-class expressions need no throws clause.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
