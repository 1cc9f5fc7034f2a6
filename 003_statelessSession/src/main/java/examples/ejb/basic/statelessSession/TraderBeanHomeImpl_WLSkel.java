package examples.ejb.basic.statelessSession;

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

/**
 * Server-side dispatcher for calls on the Trader home. Each case number must equal the index the
 * stub passes to invoke and the slot of the same method in the stub's methods array. For example,
 * create is 1 on both sides, so renumbering one side alone sends calls to the wrong method.
 */
public final class TraderBeanHomeImpl_WLSkel extends Skeleton {
   // methods : allocateEJBObject(), allocateEJBObject(Object), create(), getDeployedJNDIName(), getEJBMetaData(), getHomeHandle(), remove(Handle), remove(Object), undeploy(), usesBeanManagedTx()
   // begin verbose ignore block
   private static final boolean verbose_methods = false;
   // end verbose ignore block

   static final int WEBLOGIC_TEMPLATE_VERSION = 4;

   protected final int get_weblogic_template_version() {
      return WEBLOGIC_TEMPLATE_VERSION;
   }

   /**
    * Runs the bean method selected by method_index, then writes its result into response. If an
    * argument read or the bean throws, the throwable leaves invoke at once, so associateTxContext
    * and the result write are skipped for that call.
    */
   public OutboundResponse invoke(ServerReference ref, int method_index, InboundRequest request, OutboundResponse response) throws Throwable {
      // invoke the method indicated by the method index (a number from 0-n chosen by the stub)
      switch (method_index) {
         // RemoteHome.usesBeanManagedTx()
         case 0: // usesBeanManagedTx
         {
            // Create the output stream to write the result or exception to
            // This will only be used is no exception is thrown
            DataOutput out = response.getMsgOutput();

            // Cast the ServerReference so that we can access the implementation of the bean
            RemoteHome beanImpl = (RemoteHome)ref.getImplementation();

            // The result goes out as a primitive boolean through DataOutput. The stub casts the
            // returned value to Boolean and unboxes it, so both sides must keep this type.
            boolean rtn = beanImpl.usesBeanManagedTx();

            // associate the tx context with the current execute thread.
            BasicServerAdapter.associateTxContext(request,response);

            // write the result to the output stream.
            try {
               out.writeBoolean(rtn);
            } catch(IOException ioe) {
               // Write failures are reported as MarshalException and argument read failures as
               // UnmarshalException, keeping the two directions distinct for the caller.
               throw new MarshalException("error marshalling return",ioe);
            }
            break;
         }

         // TraderHome.create()
         case 1: // create
         {
            // Create the output stream to write the result or exception to
            // This will only be used is no exception is thrown
            MsgOutput out = response.getMsgOutput();

            // This case casts to TraderHome rather than RemoteHome because create is declared on
            // TraderHome.
            TraderHome beanImpl = (TraderHome)ref.getImplementation();

            // invoke the implementation
            Trader rtn = beanImpl.create();

            // associate the tx context with the current execute thread.
            BasicServerAdapter.associateTxContext(request,response);

            // write the result to the output stream.  The result may represent a remote object, in which case
            // it must be an instance of java.rmi.Remote
            try {
               // The Class object is looked up on first use and kept in the static field, so later
               // calls skip Class.forName. The method's declared return type is passed along with
               // the value.
               out.writeObject(rtn, (traderClass != null ? traderClass : (traderClass = classForName("examples.ejb.basic.statelessSession.Trader"))));
            } catch(IOException ioe) {
               throw new MarshalException("error marshalling return",ioe);
            }
            break;
         }

         // EJBHome.getEJBMetaData()
         case 2: // getEJBMetaData
         {
            // Create the output stream to write the result or exception to
            // This will only be used is no exception is thrown
            MsgOutput out = response.getMsgOutput();

            // Cast the ServerReference so that we can access the implementation of the bean
            RemoteHome beanImpl = (RemoteHome)ref.getImplementation();

            // invoke the implementation
            EJBMetaData rtn = beanImpl.getEJBMetaData();

            // associate the tx context with the current execute thread.
            BasicServerAdapter.associateTxContext(request,response);

            // write the result to the output stream.  The result may represent a remote object, in which case
            // it must be an instance of java.rmi.Remote
            try {
               out.writeObject(rtn, (ejbMetaDataClass != null ? ejbMetaDataClass : (ejbMetaDataClass = classForName("javax.ejb.EJBMetaData"))));
            } catch(IOException ioe) {
               throw new MarshalException("error marshalling return",ioe);
            }
            break;
         }

         // RemoteHome.allocateEJBObject(Object)
         case 3: // allocateEJBObject
         {
            // Create the output stream to write the result or exception to
            // This will only be used is no exception is thrown
            MsgOutput out = response.getMsgOutput();

            // get the arguments for the method invocation
            MsgInput in = request.getMsgInput();

            // Read in the parameter 1 from the stream
            Object arg1 = null;
            // The argument is read before the bean is touched, so an unreadable argument fails the
            // call without invoking allocateEJBObject.
            try {
               // java.lang.Object is passed as the expected type because the primary key may be of
               // any class.
               arg1 = in.readObject((objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object"))));
            } catch(IOException ioe) {
               throw new UnmarshalException("error unmarshalling arguments",ioe);
            }
            catch(ClassNotFoundException cnfe) {
               throw new UnmarshalException("error unmarshalling arguments",cnfe);
            }

            // Cast the ServerReference so that we can access the implementation of the bean
            RemoteHome beanImpl = (RemoteHome)ref.getImplementation();

            // invoke the implementation
            EJBObject rtn = beanImpl.allocateEJBObject(arg1);

            // associate the tx context with the current execute thread.
            BasicServerAdapter.associateTxContext(request,response);

            // write the result to the output stream.  The result may represent a remote object, in which case
            // it must be an instance of java.rmi.Remote
            try {
               out.writeObject(rtn, (ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = classForName("javax.ejb.EJBObject"))));
            } catch(IOException ioe) {
               throw new MarshalException("error marshalling return",ioe);
            }
            break;
         }

         // RemoteHome.allocateEJBObject()
         case 4: // allocateEJBObject
         {
            // Create the output stream to write the result or exception to
            // This will only be used is no exception is thrown
            MsgOutput out = response.getMsgOutput();

            // Cast the ServerReference so that we can access the implementation of the bean
            RemoteHome beanImpl = (RemoteHome)ref.getImplementation();

            // invoke the implementation
            EJBObject rtn = beanImpl.allocateEJBObject();

            // associate the tx context with the current execute thread.
            BasicServerAdapter.associateTxContext(request,response);

            // write the result to the output stream.  The result may represent a remote object, in which case
            // it must be an instance of java.rmi.Remote
            try {
               out.writeObject(rtn, (ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = classForName("javax.ejb.EJBObject"))));
            } catch(IOException ioe) {
               throw new MarshalException("error marshalling return",ioe);
            }
            break;
         }

         // EJBHome.getHomeHandle()
         case 5: // getHomeHandle
         {
            // Create the output stream to write the result or exception to
            // This will only be used is no exception is thrown
            MsgOutput out = response.getMsgOutput();

            // Cast the ServerReference so that we can access the implementation of the bean
            RemoteHome beanImpl = (RemoteHome)ref.getImplementation();

            // invoke the implementation
            HomeHandle rtn = beanImpl.getHomeHandle();

            // associate the tx context with the current execute thread.
            BasicServerAdapter.associateTxContext(request,response);

            // write the result to the output stream.  The result may represent a remote object, in which case
            // it must be an instance of java.rmi.Remote
            try {
               out.writeObject(rtn, (homeHandleClass != null ? homeHandleClass : (homeHandleClass = classForName("javax.ejb.HomeHandle"))));
            } catch(IOException ioe) {
               throw new MarshalException("error marshalling return",ioe);
            }
            break;
         }

         // RemoteHome.getDeployedJNDIName()
         case 6: // getDeployedJNDIName
         {
            // Create the output stream to write the result or exception to
            // This will only be used is no exception is thrown
            MsgOutput out = response.getMsgOutput();

            // Cast the ServerReference so that we can access the implementation of the bean
            RemoteHome beanImpl = (RemoteHome)ref.getImplementation();

            // invoke the implementation
            Name rtn = beanImpl.getDeployedJNDIName();

            // associate the tx context with the current execute thread.
            BasicServerAdapter.associateTxContext(request,response);

            // write the result to the output stream.  The result may represent a remote object, in which case
            // it must be an instance of java.rmi.Remote
            try {
               out.writeObject(rtn, (nameClass != null ? nameClass : (nameClass = classForName("javax.naming.Name"))));
            } catch(IOException ioe) {
               throw new MarshalException("error marshalling return",ioe);
            }
            break;
         }

         // EJBHome.remove(Object)
         case 7: // remove
         {
            // get the arguments for the method invocation
            MsgInput in = request.getMsgInput();

            // Read in the parameter 1 from the stream
            Object arg1 = null;
            // As in case 3, a read failure raises UnmarshalException and remove is never called.
            try {
               arg1 = in.readObject((objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object"))));
            } catch(IOException ioe) {
               throw new UnmarshalException("error unmarshalling arguments",ioe);
            }
            catch(ClassNotFoundException cnfe) {
               throw new UnmarshalException("error unmarshalling arguments",cnfe);
            }

            // Cast the ServerReference so that we can access the implementation of the bean
            RemoteHome beanImpl = (RemoteHome)ref.getImplementation();

            // invoke the implementation
            beanImpl.remove(arg1);

            // associate the tx context with the current execute thread.
            BasicServerAdapter.associateTxContext(request,response);

            // This is a void method and therefore no result but maybe an exception has been thrown (outputstream not set)
            break;
         }

         // EJBHome.remove(Handle)
         case 8: // remove
         {
            // get the arguments for the method invocation
            MsgInput in = request.getMsgInput();

            // Read in the parameter 1 from the stream
            Handle arg1 = null;
            try {
               // If the stream holds an object that is not a Handle, the cast throws
               // ClassCastException before the bean is reached.
               arg1 = (Handle)in.readObject((handleClass != null ? handleClass : (handleClass = classForName("javax.ejb.Handle"))));
            } catch(IOException ioe) {
               throw new UnmarshalException("error unmarshalling arguments",ioe);
            }
            catch(ClassNotFoundException cnfe) {
               throw new UnmarshalException("error unmarshalling arguments",cnfe);
            }

            // Cast the ServerReference so that we can access the implementation of the bean
            RemoteHome beanImpl = (RemoteHome)ref.getImplementation();

            // invoke the implementation
            beanImpl.remove(arg1);

            // associate the tx context with the current execute thread.
            BasicServerAdapter.associateTxContext(request,response);

            // This is a void method and therefore no result but maybe an exception has been thrown (outputstream not set)
            break;
         }

         // RemoteHome.undeploy()
         case 9: // undeploy
         {
            // Cast the ServerReference so that we can access the implementation of the bean
            RemoteHome beanImpl = (RemoteHome)ref.getImplementation();

            // invoke the implementation
            beanImpl.undeploy();

            // associate the tx context with the current execute thread.
            BasicServerAdapter.associateTxContext(request,response);

            // This is a void method and therefore no result but maybe an exception has been thrown (outputstream not set)
            break;
         }

         // Any index outside 0 to 9 ends here. A call for a method this skeleton does not list
         // fails with UnmarshalException rather than running anything.
         default:
            // Unknown method identifier
            throw new weblogic.rmi.UnmarshalException("Method identifier [" + methodInfo(method_index) + "] out of range");
      }

      // return a reference to the output stream that contains the result or user exception
      return response;
   }

   // begin class variable ignore block
   static Class traderClass;
   /**
    * Each cache starts null and is filled the first time invoke needs that type.
    */
   static Class ejbMetaDataClass;
   static Class objectClass;
   static Class ejbObjectClass;
   static Class homeHandleClass;
   static Class nameClass;
   static Class handleClass;
   // end class variable ignore block

   static Class classForName(String cname) {
      // A missing class is rethrown as NoClassDefFoundError, an Error, so callers need no
      // checked-exception handling for it.
      try {
         return Class.forName(cname);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
