/*
 * Handles server-side remote calls for the StockWriter home by dispatching on a numeric method id
 * to the bean home implementation held by the ServerReference. For each id, invoke reads any
 * arguments from the request's MsgInput and calls the matching home method. It then associates the
 * caller's transaction context with the response and writes any return value to the response's
 * MsgOutput. The ids 0 to 10 match the indices that StockWriterBeanHomeImpl_WLStub passes for each
 * home method. Class objects needed for typed reads and writes are loaded on first use and kept in
 * static fields.
 */
package examples.ejb.extensions.readMostly;

import java.io.DataInput;
import java.io.DataOutput;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.naming.Name;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.internal.BasicServerAdapter;
import weblogic.rmi.internal.ServerReference;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.MsgInput;
import weblogic.rmi.spi.MsgOutput;
import weblogic.rmi.spi.OutboundResponse;

/**
 * Static server skeleton for object class.
 *
 */
public final  class StockWriterBeanHomeImpl_WLSkel
    extends weblogic.rmi.internal.Skeleton
{
    private static final boolean verbose_methods = false;


    /**
     * The template version of this skeleton.
     */
    final static int WEBLOGIC_TEMPLATE_VERSION = 4;

    /**
     * Returns the template version of this skeleton.
     * @return The template version of this skeleton.
     */
    protected final int get_weblogic_template_version() {
        return WEBLOGIC_TEMPLATE_VERSION;
    }

    /**
     * These fields cache the Class objects passed to readObject and writeObject. Each stays null
     * until a case that needs it runs loadClass, and later calls reuse the stored value instead of
     * resolving the name again.
     */
    static Class stringClass;
    static Class stockWriterClass;
    static Class ejbMetaDataClass;
    static Class objectClass;
    static Class ejbObjectClass;
    static Class homeHandleClass;
    static Class nameClass;
    static Class handleClass;

    /**
     * Performs skeleton method invocation.
     *
     * @param 	ref Reference to the server object.
     * @param 	methodId Index for method identification.
     * @param 	request Inbound request
     * @param 	response Response to be written to.
     * @return 	An OutboundResponse for the response.
     * @throws 	Throwable When the invoked method throws.
     */
    public OutboundResponse invoke(ServerReference ref, int methodId, InboundRequest request, OutboundResponse response) throws java.lang.Throwable {

        // Method ids: 0 usesBeanManagedTx, 1 create, 2 findByPrimaryKey, 3 getEJBMetaData, 4 and 5
        // allocateEJBObject with and without a key, 6 getHomeHandle, 7 getDeployedJNDIName, 8 and
        // 9 remove by key and by Handle, 10 undeploy.
        switch (methodId) {

        case 0: {
            // A primitive boolean result is written through the DataOutput view of the message, so
            // no Class object is needed.
            DataOutput out8 = response.getMsgOutput();
      // The home method runs before associateTxContext. If it throws, invoke exits with that
      // exception before the context is associated or anything is written.
      boolean ret0 = ((RemoteHome)ref.getImplementation()).usesBeanManagedTx();

            // assoc the tx context, if there is one.
            BasicServerAdapter.associateTxContext(request, response);
            try {
                out8.writeBoolean(ret0);
            } catch(java.io.IOException io1) {
                // An IOException while writing the result becomes a java.rmi.MarshalException that
                // keeps the cause.
                throw new MarshalException("error marshalling return", io1);
            }
          break;
        }
        case 1: {
            MsgOutput out8 = response.getMsgOutput();

            MsgInput in2 = request.getMsgInput();
            String param1;
            double param2;
            long param3;
            try {
                // Arguments are read in create's parameter order: String, then double, then long.
                // The String is read with its Class, while the primitives need the DataInput cast
                // to use readDouble and readLong.
                param1 = (String)in2.readObject(stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
                param2 = ((DataInput)in2).readDouble();
                param3 = ((DataInput)in2).readLong();
            } catch (java.io.IOException io3) {
                // Both a stream failure and an unresolvable class while reading become
                // UnmarshalException, and in that case the home method is never called.
                throw new UnmarshalException("error unmarshalling arguments", io3);
            } catch (java.lang.ClassNotFoundException cnf){
                throw new UnmarshalException("error unmarshalling arguments", cnf);
            }
      // The implementation is cast to StockWriterHome here rather than RemoteHome, because create
      // and findByPrimaryKey are declared only on the bean's own home type.
      StockWriter ret0 = ((StockWriterHome)ref.getImplementation()).create(param1, param2, param3);

            // assoc the tx context, if there is one.
            BasicServerAdapter.associateTxContext(request, response);
            try {
                out8.writeObject(ret0, stockWriterClass!=null?stockWriterClass:(stockWriterClass = loadClass("examples.ejb.extensions.readMostly.StockWriter")));
            } catch(java.io.IOException io1) {
                throw new MarshalException("error marshalling return", io1);
            }
          break;
        }
        case 2: {
            MsgOutput out8 = response.getMsgOutput();

            MsgInput in2 = request.getMsgInput();
            String param1;
            try {
                param1 = (String)in2.readObject(stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
            } catch (java.io.IOException io3) {
                throw new UnmarshalException("error unmarshalling arguments", io3);
            } catch (java.lang.ClassNotFoundException cnf){
                throw new UnmarshalException("error unmarshalling arguments", cnf);
            }
      // A FinderException thrown by findByPrimaryKey passes out of invoke unchanged, since invoke
      // declares Throwable.
      StockWriter ret0 = ((StockWriterHome)ref.getImplementation()).findByPrimaryKey(param1);

            // assoc the tx context, if there is one.
            BasicServerAdapter.associateTxContext(request, response);
            try {
                out8.writeObject(ret0, stockWriterClass!=null?stockWriterClass:(stockWriterClass = loadClass("examples.ejb.extensions.readMostly.StockWriter")));
            } catch(java.io.IOException io1) {
                throw new MarshalException("error marshalling return", io1);
            }
          break;
        }
        case 3: {
            MsgOutput out8 = response.getMsgOutput();

      // getEJBMetaData takes no arguments, so the request input is not read in this case.
      EJBMetaData ret0 = ((RemoteHome)ref.getImplementation()).getEJBMetaData();

            // assoc the tx context, if there is one.
            BasicServerAdapter.associateTxContext(request, response);
            try {
                out8.writeObject(ret0, ejbMetaDataClass!=null?ejbMetaDataClass:(ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData")));
            } catch(java.io.IOException io1) {
                throw new MarshalException("error marshalling return", io1);
            }
          break;
        }
        case 4: {
            MsgOutput out8 = response.getMsgOutput();

            MsgInput in2 = request.getMsgInput();
            Object param1;
            try {
                // The key is read as a plain Object, so whatever object the stub sent is handed to
                // allocateEJBObject without a type check.
                param1 = in2.readObject(objectClass!=null?objectClass:(objectClass = loadClass("java.lang.Object")));
            } catch (java.io.IOException io3) {
                throw new UnmarshalException("error unmarshalling arguments", io3);
            } catch (java.lang.ClassNotFoundException cnf){
                throw new UnmarshalException("error unmarshalling arguments", cnf);
            }
      EJBObject ret0 = ((RemoteHome)ref.getImplementation()).allocateEJBObject(param1);

            // assoc the tx context, if there is one.
            BasicServerAdapter.associateTxContext(request, response);
            try {
                out8.writeObject(ret0, ejbObjectClass!=null?ejbObjectClass:(ejbObjectClass = loadClass("javax.ejb.EJBObject")));
            } catch(java.io.IOException io1) {
                throw new MarshalException("error marshalling return", io1);
            }
          break;
        }
        case 5: {
            MsgOutput out8 = response.getMsgOutput();

      // This is the no-argument overload; ids 4 and 5 differ only in whether a key is read first.
      EJBObject ret0 = ((RemoteHome)ref.getImplementation()).allocateEJBObject();

            // assoc the tx context, if there is one.
            BasicServerAdapter.associateTxContext(request, response);
            try {
                out8.writeObject(ret0, ejbObjectClass!=null?ejbObjectClass:(ejbObjectClass = loadClass("javax.ejb.EJBObject")));
            } catch(java.io.IOException io1) {
                throw new MarshalException("error marshalling return", io1);
            }
          break;
        }
        case 6: {
            MsgOutput out8 = response.getMsgOutput();

      HomeHandle ret0 = ((RemoteHome)ref.getImplementation()).getHomeHandle();

            // assoc the tx context, if there is one.
            BasicServerAdapter.associateTxContext(request, response);
            try {
                out8.writeObject(ret0, homeHandleClass!=null?homeHandleClass:(homeHandleClass = loadClass("javax.ejb.HomeHandle")));
            } catch(java.io.IOException io1) {
                throw new MarshalException("error marshalling return", io1);
            }
          break;
        }
        case 7: {
            MsgOutput out8 = response.getMsgOutput();

      // The deployed name is written typed as javax.naming.Name.
      Name ret0 = ((RemoteHome)ref.getImplementation()).getDeployedJNDIName();

            // assoc the tx context, if there is one.
            BasicServerAdapter.associateTxContext(request, response);
            try {
                out8.writeObject(ret0, nameClass!=null?nameClass:(nameClass = loadClass("javax.naming.Name")));
            } catch(java.io.IOException io1) {
                throw new MarshalException("error marshalling return", io1);
            }
          break;
        }
        // Cases 8 to 10 call void methods, so nothing is written to the response. Only the
        // transaction context is associated after the call.
        case 8: {

            MsgInput in2 = request.getMsgInput();
            Object param1;
            try {
                param1 = in2.readObject(objectClass!=null?objectClass:(objectClass = loadClass("java.lang.Object")));
            } catch (java.io.IOException io3) {
                throw new UnmarshalException("error unmarshalling arguments", io3);
            } catch (java.lang.ClassNotFoundException cnf){
                throw new UnmarshalException("error unmarshalling arguments", cnf);
            }
      ((RemoteHome)ref.getImplementation()).remove(param1);

            // assoc the tx context, if there is one.
            BasicServerAdapter.associateTxContext(request, response);
          break;
        }
        case 9: {

            MsgInput in2 = request.getMsgInput();
            Handle param1;
            try {
                // Reading with the Handle class and casting to Handle keeps this remove overload
                // apart from the Object-key remove in case 8. A stream value of another type fails
                // the cast with ClassCastException.
                param1 = (Handle)in2.readObject(handleClass!=null?handleClass:(handleClass = loadClass("javax.ejb.Handle")));
            } catch (java.io.IOException io3) {
                throw new UnmarshalException("error unmarshalling arguments", io3);
            } catch (java.lang.ClassNotFoundException cnf){
                throw new UnmarshalException("error unmarshalling arguments", cnf);
            }
      ((RemoteHome)ref.getImplementation()).remove(param1);

            // assoc the tx context, if there is one.
            BasicServerAdapter.associateTxContext(request, response);
          break;
        }
        case 10: {
      ((RemoteHome)ref.getImplementation()).undeploy();

            // assoc the tx context, if there is one.
            BasicServerAdapter.associateTxContext(request, response);
          break;
        }
        default:
            // Any id outside 0 to 10 reaches this branch. The id is turned into text through
            // methodInfo for the message.
            String msg = "Method identifier [" + methodInfo(methodId) + "] out of range";

            // Here a weblogic.rmi.UnmarshalException is thrown, unlike the java.rmi exceptions the
            // other cases use.
            throw new weblogic.rmi.UnmarshalException(msg);
         }

         // The response passed in is returned, now holding any result written by the case above.
         return response;
    }

    // helper method for loading classes
    static Class loadClass( String className ) {
        // Resolves a class through Class.forName. A ClassNotFoundException becomes
        // NoClassDefFoundError, an unchecked error, so the inline cache expressions in invoke need
        // no extra catch for it.
        Class theClass;
        try {
            theClass = Class.forName(className);
        }
        catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
        return theClass;
    }
}
