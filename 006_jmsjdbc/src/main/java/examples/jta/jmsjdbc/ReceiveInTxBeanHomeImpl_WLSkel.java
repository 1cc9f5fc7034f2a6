/*
 * Receives remote calls for the ReceiveInTx home on the server side and routes each one by its
 * numeric method id to the home implementation held by the ServerReference. For each id it reads
 * any argument from the request's MsgInput and calls the matching home method. It then associates
 * the request's transaction context with the response and writes any return value to the
 * response's MsgOutput. The ids 0 to 9 must stay in step with the indices the matching stub passes
 * to its remote reference and stores in its methods array. Class objects used for marshalling are
 * loaded lazily and cached in static fields.
 */
package examples.jta.jmsjdbc;

import java.io.DataOutput;
import java.io.IOException;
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

public final class ReceiveInTxBeanHomeImpl_WLSkel extends Skeleton {
   private static final boolean verbose_methods = false;
   static final int WEBLOGIC_TEMPLATE_VERSION = 4;
   /**
    * Class caches are filled on first use by the ternary at each use site. A null field means the
    * class has not been looked up yet, and later calls reuse the stored Class.
    */
   static Class receiveInTxClass;
   static Class ejbMetaDataClass;
   static Class objectClass;
   static Class ejbObjectClass;
   static Class homeHandleClass;
   static Class nameClass;
   static Class handleClass;

   /**
    * Returns the constant 4, the same value as WEBLOGIC_TEMPLATE_VERSION and as the stub's
    * override.
    */
   protected final int get_weblogic_template_version() {
      return 4;
   }

   // Dispatches a remote call to the home implementation by its method number.
   public OutboundResponse invoke(ServerReference reference, int methodId, InboundRequest request, OutboundResponse response) throws Throwable {
      MsgInput msgInput = null;
      Object value;
      Object result;
      DataOutput dataOutput;
      MsgOutput msgOutput;
      // Ids 0 to 9 here pair with the stub's calls. For example, the stub's no-argument
      // allocateEJBObject passes 4 and lands in case 4, while its one-argument form passes 3 and
      // lands in case 3.
      switch (methodId) {
         case 0:
            dataOutput = response.getMsgOutput();
            // usesBeanManagedTx returns a primitive boolean, which is boxed into value and then
            // unboxed again for writeBoolean, so it goes out as a raw boolean rather than as an
            // object.
            value = ((RemoteHome)reference.getImplementation()).usesBeanManagedTx();
            // The transaction context is associated only after the implementation returns. If the
            // call throws, the exception leaves invoke and both this step and the write are
            // skipped.
            BasicServerAdapter.associateTxContext(request, response);

            try {
               dataOutput.writeBoolean((Boolean)value);
            } catch (IOException e) {
               // An IOException while writing a result is reported as MarshalException, whereas
               // failures while reading arguments below become UnmarshalException.
               throw new MarshalException("error marshalling return", e);
            }

            return response;
         case 1:
            msgOutput = response.getMsgOutput();
            result = ((ReceiveInTxHome)reference.getImplementation()).create();
            BasicServerAdapter.associateTxContext(request, response);

            try {
               msgOutput.writeObject(result, receiveInTxClass != null ? receiveInTxClass : (receiveInTxClass = loadClass("examples.jta.jmsjdbc.ReceiveInTx")));
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }

            return response;
         case 2:
            msgOutput = response.getMsgOutput();
            result = ((RemoteHome)reference.getImplementation()).getEJBMetaData();
            BasicServerAdapter.associateTxContext(request, response);

            try {
               msgOutput.writeObject(result, ejbMetaDataClass != null ? ejbMetaDataClass : (ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData")));
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }

            return response;
         case 3:
            msgOutput = response.getMsgOutput();
            msgInput = request.getMsgInput();

            Object key;
            try {
               // The primary key is read as a plain Object, so any serialized type is accepted. A
               // class missing on this side surfaces as UnmarshalException through the
               // ClassNotFoundException branch.
               key = msgInput.readObject(objectClass != null ? objectClass : (objectClass = loadClass("java.lang.Object")));
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            }

            result = ((RemoteHome)reference.getImplementation()).allocateEJBObject(key);
            BasicServerAdapter.associateTxContext(request, response);

            try {
               msgOutput.writeObject(result, ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }

            return response;
         case 4:
            msgOutput = response.getMsgOutput();
            result = ((RemoteHome)reference.getImplementation()).allocateEJBObject();
            BasicServerAdapter.associateTxContext(request, response);

            try {
               msgOutput.writeObject(result, ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }

            return response;
         case 5:
            msgOutput = response.getMsgOutput();
            result = ((RemoteHome)reference.getImplementation()).getHomeHandle();
            BasicServerAdapter.associateTxContext(request, response);

            try {
               msgOutput.writeObject(result, homeHandleClass != null ? homeHandleClass : (homeHandleClass = loadClass("javax.ejb.HomeHandle")));
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }

            return response;
         case 6:
            msgOutput = response.getMsgOutput();
            result = ((RemoteHome)reference.getImplementation()).getDeployedJNDIName();
            BasicServerAdapter.associateTxContext(request, response);

            try {
               msgOutput.writeObject(result, nameClass != null ? nameClass : (nameClass = loadClass("javax.naming.Name")));
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }

            return response;
         case 7:
            msgInput = request.getMsgInput();

            try {
               // Here result holds the incoming primary key, not a return value.
               result = msgInput.readObject(objectClass != null ? objectClass : (objectClass = loadClass("java.lang.Object")));
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            }

            ((RemoteHome)reference.getImplementation()).remove(result);
            // Both remove forms and undeploy return nothing, so cases 7 to 9 write no result after
            // associating the transaction context.
            BasicServerAdapter.associateTxContext(request, response);
            return response;
         case 8:
            msgInput = request.getMsgInput();

            try {
               value = (Handle)msgInput.readObject(handleClass != null ? handleClass : (handleClass = loadClass("javax.ejb.Handle")));
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            }

            ((RemoteHome)reference.getImplementation()).remove((Handle)value);
            BasicServerAdapter.associateTxContext(request, response);
            return response;
         case 9:
            ((RemoteHome)reference.getImplementation()).undeploy();
            BasicServerAdapter.associateTxContext(request, response);
            return response;
         default:
            // Any id outside 0 to 9 ends here with an UnmarshalException whose message embeds
            // methodInfo(methodId).
            throw new weblogic.rmi.UnmarshalException(new StringBuffer().append("Method identifier [").append(this.methodInfo(methodId)).append("] out of range").toString());
      }
   }

   /**
    * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the lazy
    * lookups can sit inside expressions without a checked catch. Class.forName resolves the name
    * with the loader of this class.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
