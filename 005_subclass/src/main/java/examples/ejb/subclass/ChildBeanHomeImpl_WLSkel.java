/*
 * Receives remote calls on the Child home on the server side: a numeric method id becomes a call
 * on the object that reference.getImplementation() returns, and any return value is written into
 * the response. Arguments are read from the request's MsgInput, the implementation is called, the
 * transaction context is attached to the response, and only then is the result marshalled. The ids
 * 0 to 9 must match the indices the client stub passes, so reordering either side breaks every
 * call. Class objects used as type hints are looked up by name once and cached in static fields.
 */
package examples.ejb.subclass;

import java.io.DataOutput;
import java.io.IOException;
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
import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.MsgInput;
import weblogic.rmi.spi.MsgOutput;
import weblogic.rmi.spi.OutboundResponse;

public final class ChildBeanHomeImpl_WLSkel extends Skeleton {
   private static final boolean verbose_methods = false;
   static final int WEBLOGIC_TEMPLATE_VERSION = 4;
   /**
    * Caches of Class objects, each filled on first use through class$ and reused afterwards; a
    * null field only means that name has not been looked up yet.
    */
   static Class class$examples$ejb$subclass$Child;
   static Class class$javax$ejb$EJBMetaData;
   static Class class$java$lang$Object;
   static Class class$javax$ejb$EJBObject;
   static Class class$javax$ejb$HomeHandle;
   static Class class$javax$naming$Name;
   static Class class$javax$ejb$Handle;

   /**
    * Reports 4, the same number held in WEBLOGIC_TEMPLATE_VERSION and returned by the stub's own
    * override.
    */
   protected final int get_weblogic_template_version() {
      return 4;
   }

   // Dispatches an incoming call by method index (same numbering as the stub's $method_N)
   public OutboundResponse invoke(ServerReference reference, int methodId, InboundRequest request, OutboundResponse response) throws Throwable {
      // Each case leaves through its break and the final return of response. Exceptions thrown by
      // the implementation are not caught here and propagate out of invoke.
      switch(methodId) {
      case 0: {
         // usesBeanManagedTx returns a primitive, so it is written with plain
         // DataOutput.writeBoolean and needs no class hint.
         DataOutput msgOutput = response.getMsgOutput();
         boolean usesBeanManagedTx = ((RemoteHome)reference.getImplementation()).usesBeanManagedTx();
         // Runs after the implementation returns and before the result is written, so a call that
         // throws never reaches it; every case keeps this order.
         BasicServerAdapter.associateTxContext(request, response);

         try {
            msgOutput.writeBoolean(usesBeanManagedTx);
            break;
         } catch (IOException e) {
            // Only failures while writing the result become MarshalException; by this point the
            // implementation call has already completed.
            throw new MarshalException("error marshalling return", e);
         }
      }
      case 1: {
         MsgOutput msgOutput = response.getMsgOutput();
         Child child = ((ChildHome)reference.getImplementation()).create();
         BasicServerAdapter.associateTxContext(request, response);

         try {
            // The declared return type Child is passed to writeObject along with the returned
            // object.
            Class returnType = class$examples$ejb$subclass$Child != null ? class$examples$ejb$subclass$Child : (class$examples$ejb$subclass$Child = class$("examples.ejb.subclass.Child"));
            msgOutput.writeObject(child, returnType);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      case 2: {
         MsgOutput msgOutput = response.getMsgOutput();
         EJBMetaData ejbMetaData = ((RemoteHome)reference.getImplementation()).getEJBMetaData();
         BasicServerAdapter.associateTxContext(request, response);

         try {
            Class returnType = class$javax$ejb$EJBMetaData != null ? class$javax$ejb$EJBMetaData : (class$javax$ejb$EJBMetaData = class$("javax.ejb.EJBMetaData"));
            msgOutput.writeObject(ejbMetaData, returnType);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      case 3: {
         MsgOutput msgOutput = response.getMsgOutput();
         MsgInput msgInput = request.getMsgInput();
         Object primaryKey = null;

         try {
            // The key is read as a plain Object. Both IO failures and missing classes become
            // UnmarshalException before the implementation is touched.
            primaryKey = msgInput.readObject(class$java$lang$Object != null ? class$java$lang$Object : (class$java$lang$Object = class$("java.lang.Object")));
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         // Case 3 is the overload taking a key; case 4 below is the no-argument form, and the
         // stub's indices 3 and 4 choose between them.
         EJBObject ejbObject = ((RemoteHome)reference.getImplementation()).allocateEJBObject(primaryKey);
         BasicServerAdapter.associateTxContext(request, response);

         try {
            Class returnType = class$javax$ejb$EJBObject != null ? class$javax$ejb$EJBObject : (class$javax$ejb$EJBObject = class$("javax.ejb.EJBObject"));
            msgOutput.writeObject(ejbObject, returnType);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      case 4: {
         MsgOutput msgOutput = response.getMsgOutput();
         EJBObject ejbObject = ((RemoteHome)reference.getImplementation()).allocateEJBObject();
         BasicServerAdapter.associateTxContext(request, response);

         try {
            Class returnType = class$javax$ejb$EJBObject != null ? class$javax$ejb$EJBObject : (class$javax$ejb$EJBObject = class$("javax.ejb.EJBObject"));
            msgOutput.writeObject(ejbObject, returnType);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      case 5: {
         MsgOutput msgOutput = response.getMsgOutput();
         HomeHandle homeHandle = ((RemoteHome)reference.getImplementation()).getHomeHandle();
         BasicServerAdapter.associateTxContext(request, response);

         try {
            Class returnType = class$javax$ejb$HomeHandle != null ? class$javax$ejb$HomeHandle : (class$javax$ejb$HomeHandle = class$("javax.ejb.HomeHandle"));
            msgOutput.writeObject(homeHandle, returnType);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      case 6: {
         MsgOutput msgOutput = response.getMsgOutput();
         Name deployedJNDIName = ((RemoteHome)reference.getImplementation()).getDeployedJNDIName();
         BasicServerAdapter.associateTxContext(request, response);

         try {
            Class returnType = class$javax$naming$Name != null ? class$javax$naming$Name : (class$javax$naming$Name = class$("javax.naming.Name"));
            msgOutput.writeObject(deployedJNDIName, returnType);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      case 7: {
         // remove returns nothing, so no output stream is fetched and nothing is written; the
         // response is still returned at the end.
         MsgInput msgInput = request.getMsgInput();
         Object primaryKey = null;

         try {
            primaryKey = msgInput.readObject(class$java$lang$Object != null ? class$java$lang$Object : (class$java$lang$Object = class$("java.lang.Object")));
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         ((RemoteHome)reference.getImplementation()).remove(primaryKey);
         BasicServerAdapter.associateTxContext(request, response);
         break;
      }
      case 8: {
         MsgInput msgInput = request.getMsgInput();
         Handle handle = null;

         try {
            // The argument is read with Handle as its expected type and then cast, so an object of
            // another class fails with ClassCastException rather than UnmarshalException.
            handle = (Handle)msgInput.readObject(class$javax$ejb$Handle != null ? class$javax$ejb$Handle : (class$javax$ejb$Handle = class$("javax.ejb.Handle")));
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         ((RemoteHome)reference.getImplementation()).remove(handle);
         BasicServerAdapter.associateTxContext(request, response);
         break;
      }
      // undeploy takes no arguments and returns nothing, so neither stream is used.
      case 9:
         ((RemoteHome)reference.getImplementation()).undeploy();
         BasicServerAdapter.associateTxContext(request, response);
         break;
      default:
         // An id outside 0 to 9 is rejected with the RMI runtime's own UnmarshalException rather
         // than java.rmi's, and methodInfo describes the id.
         throw new weblogic.rmi.UnmarshalException("Method identifier [" + this.methodInfo(methodId) + "] out of range");
      }

      return response;
   }

   // Resolves a class by name, turning a missing class into NoClassDefFoundError
   static Class class$(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
