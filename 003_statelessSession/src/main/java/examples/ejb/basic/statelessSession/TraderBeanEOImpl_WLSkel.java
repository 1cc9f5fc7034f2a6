/*
 * Receives remote calls for a Trader session object and dispatches them by method index to the
 * server-side implementation found through ServerReference. For each index it reads the arguments
 * from the request stream in the order the caller wrote them, calls the matching Trader or
 * EJBObject method, and associates the request's transaction context with the response. It then
 * writes the return value to the response stream. Class objects needed for reading and writing are
 * looked up by name once and cached in static fields. Indexes 0 to 6 cover isIdentical, buy, sell,
 * getPrimaryKey, getEJBHome, getHandle and remove, and any other index is rejected.
 */
package examples.ejb.basic.statelessSession;

import java.io.DataOutput;
import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

import weblogic.rmi.internal.BasicServerAdapter;
import weblogic.rmi.internal.ServerReference;
import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.MsgInput;
import weblogic.rmi.spi.MsgOutput;
import weblogic.rmi.spi.OutboundResponse;

public final class TraderBeanEOImpl_WLSkel extends Skeleton {
    private static final boolean verbose_methods = false;
    final static int WEBLOGIC_TEMPLATE_VERSION = 4;
    protected final int get_weblogic_template_version() {
      return 4;
    }   public OutboundResponse invoke(ServerReference serverRef, int methodIndex,
            InboundRequest in_req, OutboundResponse out_res) throws Throwable {
        // Variables for the arguments and return values...
        boolean return_z;
        // Locals for every case are declared once here, and each case assigns only those it uses.
        String p_0;
        int p_1;
        TradeResult return_tr;
        Object return_Obj;
        EJBHome return_EJBHome;
        Handle return_Hand;
        EJBObject p_2;
        DataOutput o_out_res;
        MsgOutput o_msg_res;
        MsgInput o_msg_in;
        // The index is the slot number the client stub gives each method, so these case numbers
        // and the stub's methods array must stay in the same order; for example a buy call arrives
        // as index 1 and a remove call as index 6.
        switch (methodIndex) {
            case 0:
                // isIdentical writes a primitive boolean, so the output is used through its
                // DataOutput type rather than as MsgOutput.
                o_out_res = out_res.getMsgOutput();
                o_msg_in = in_req.getMsgInput();
                // The single EJBObject argument is read with its declared class, which is loaded
                // by name on first use and kept in ejbObjectClass for later calls.
                try {
                    /* Input marshalling for 'javax.ejb.EJBObject' */
                    p_2 = (EJBObject) o_msg_in
                        .readObject((ejbObjectClass == null)
                                    ? (ejbObjectClass
                                       = classForName("javax.ejb.EJBObject"))
                                    : ejbObjectClass);
                } catch (ClassNotFoundException _cnfe) {
                    // Both kinds of read failure, an unknown class or a broken stream, reach the
                    // caller as UnmarshalException carrying the cause.
                    throw new UnmarshalException("error unmarshalling arguments",
                                                 _cnfe);
                } catch (IOException _iOE) {
                    throw new UnmarshalException("error unmarshalling arguments",
                                                 _iOE);
                }
                /* Preparing return value for: isIdentical */
                return_z = ((Trader)serverRef.getImplementation())
                    .isIdentical(p_2);
                // This runs only after the implementation call has returned; if isIdentical
                // throws, the throwable leaves invoke before any context association or reply is
                // written.
                BasicServerAdapter.associateTxContext(in_req, out_res);
                /* Writing return value for: isIdentical */
                try {
                    // Write failures become MarshalException, which keeps reply errors apart from
                    // argument errors.
                    o_out_res.writeBoolean(return_z);
                } catch (IOException _io) {
                    throw new MarshalException("error marshalling return", _io);
                }
                break;
            case 1:
                o_msg_res = out_res.getMsgOutput();
                o_msg_in = in_req.getMsgInput();
                // Arguments are read String first, then int, matching the order the stub puts them
                // in its argument array; reading them in another order would misparse the stream.
                try {
                    /* Input marshalling for 'java.lang.String' */
                    p_0 = (String) o_msg_in
                        .readObject((stringClass == null)
                                    ? (stringClass
                                       = classForName("java.lang.String"))
                                    : stringClass);
                    /* Input marshalling for 'int' */
                    p_1 = o_msg_in.readInt();
                } catch (ClassNotFoundException _cnfe) {
                    throw new UnmarshalException("error unmarshalling arguments",
                                                 _cnfe);
                } catch (IOException _iOE) {
                    throw new UnmarshalException("error unmarshalling arguments",
                                                 _iOE);
                }
                /* Preparing return value for: buy */
                return_tr = ((Trader)serverRef.getImplementation())
                    .buy(p_0, p_1);
                BasicServerAdapter.associateTxContext(in_req, out_res);
                /* Writing return value for: buy */
                try {
                    // The TradeResult is written with its declared class, which is cached in
                    // tradeResultClass after the first lookup.
                    o_msg_res.writeObject(return_tr,
                                          (tradeResultClass == null)
                                          ? (tradeResultClass
                                             = classForName("examples.ejb.basic.statelessSession.TradeResult"))
                                          : tradeResultClass);
                } catch (IOException _ioe) {
                    throw new MarshalException("error marshalling return", _ioe);
                }
                break;
            case 2:
                o_msg_res = out_res.getMsgOutput();
                o_msg_in = in_req.getMsgInput();
                // sell uses the same argument layout, transaction association and reply handling
                // as buy.
                try {
                    /* Input marshalling for 'java.lang.String' */
                    p_0 = (String) o_msg_in
                        .readObject((stringClass == null)
                                    ? (stringClass
                                       = classForName("java.lang.String"))
                                    : stringClass);
                    /* Input marshalling for 'int' */
                    p_1 = o_msg_in.readInt();
                } catch (ClassNotFoundException _cnfe) {
                    throw new UnmarshalException("error unmarshalling arguments",
                                                 _cnfe);
                } catch (IOException _iOE) {
                    throw new UnmarshalException("error unmarshalling arguments",
                                                 _iOE);
                }
                /* Preparing return value for: sell */
                return_tr = ((Trader)serverRef.getImplementation())
                    .sell(p_0, p_1);
                BasicServerAdapter.associateTxContext(in_req, out_res);
                /* Writing return value for: sell */
                try {
                    o_msg_res.writeObject(return_tr,
                                          (tradeResultClass == null)
                                          ? (tradeResultClass
                                             = classForName("examples.ejb.basic.statelessSession.TradeResult"))
                                          : tradeResultClass);
                } catch (IOException _ioe) {
                    throw new MarshalException("error marshalling return", _ioe);
                }
                break;
            case 3:
                // getPrimaryKey, getEJBHome and getHandle take no arguments, so the request stream
                // is not read, and each reply is written with the method's declared return type.
                o_msg_res = out_res.getMsgOutput();
                /* Preparing return value for: getPrimaryKey */
                return_Obj = ((Trader)serverRef.getImplementation())
                    .getPrimaryKey();
                BasicServerAdapter.associateTxContext(in_req, out_res);
                /* Writing return value for: getPrimaryKey */
                try {
                    o_msg_res.writeObject(return_Obj,
                                          (objectClass == null)
                                          ? (objectClass
                                             = classForName("java.lang.Object"))
                                          : objectClass);
                } catch (IOException _ioe) {
                    throw new MarshalException("error marshalling return", _ioe);
                }
                break;
            case 4:
                o_msg_res = out_res.getMsgOutput();
                /* Preparing return value for: getEJBHome */
                return_EJBHome = ((Trader)serverRef.getImplementation())
                    .getEJBHome();
                BasicServerAdapter.associateTxContext(in_req, out_res);
                /* Writing return value for: getEJBHome */
                try {
                    o_msg_res.writeObject(return_EJBHome,
                                          (ejbHomeClass == null)
                                          ? (ejbHomeClass
                                             = classForName("javax.ejb.EJBHome"))
                                          : ejbHomeClass);
                } catch (IOException _ioe) {
                    throw new MarshalException("error marshalling return", _ioe);
                }
                break;
            case 5:
                o_msg_res = out_res.getMsgOutput();
                /* Preparing return value for: getHandle */
                return_Hand = ((Trader)serverRef.getImplementation())
                    .getHandle();
                BasicServerAdapter.associateTxContext(in_req, out_res);
                /* Writing return value for: getHandle */
                try {
                    o_msg_res.writeObject(return_Hand,
                                          (handleClass == null)
                                          ? (handleClass
                                             = classForName("javax.ejb.Handle"))
                                          : handleClass);
                } catch (IOException _ioe) {
                    throw new MarshalException("error marshalling return", _ioe);
                }
                break;
            // remove has no return value, so nothing is written to the reply after the transaction
            // context is associated.
            case 6:
                ((Trader)serverRef.getImplementation()).remove();
                BasicServerAdapter.associateTxContext(in_req, out_res);
                break;
            default:
                // Indexes outside 0 to 6 are rejected with the text from methodInfo for that
                // index, before anything is read or called.
                throw new weblogic.rmi.UnmarshalException("Method identifier ["
                    + methodInfo(methodIndex)
                    + "] out of range");
        }
        // The response object passed in is returned, now holding the written reply.
        return out_res;
    }    static Class ejbObjectClass;
    /**
     * These fields, like ejbObjectClass, start null and are filled the first time a case needs
     * that class; later calls reuse the stored Class.
     */
    static Class stringClass;
    static Class tradeResultClass;
    static Class objectClass;
    static Class ejbHomeClass;
    static Class handleClass;
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so lookups can sit inside
     * expressions; a class missing here therefore fails as an Error, which the
     * ClassNotFoundException and IOException catch blocks do not catch.
     */
    static Class classForName(String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException _e) {
        throw new NoClassDefFoundError(_e.getMessage());
      }
    }

}
// end of class
