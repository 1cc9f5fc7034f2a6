/*
 * Server-side dispatcher for Child calls. invoke selects a branch by the integer method index sent
 * with the request, calls the matching method on the server implementation, links the transaction
 * context from request to response, and writes any return value to the response. The indexes 0 to
 * 7 must match the numbers the stub passes for the same methods. Class objects used for
 * marshalling are loaded once by name and cached in static fields.
 */
package examples.ejb.subclass;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import weblogic.rmi.internal.BasicServerAdapter;
import weblogic.rmi.internal.ServerReference;
import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.MsgOutput;
import weblogic.rmi.spi.OutboundResponse;

public final class ChildBeanEOImpl_WLSkel extends Skeleton {

    private static final boolean verbose_methods = false;

    /**
     * Reported through get_weblogic_template_version; the stub declares the same value, 4.
     */
    static final int WEBLOGIC_TEMPLATE_VERSION = 4;


    protected final int get_weblogic_template_version()
    {
        return WEBLOGIC_TEMPLATE_VERSION;
    }


    /**
     * Exceptions thrown by the implementation are not caught here, so they leave through the
     * declared Throwable for the caller of invoke to handle.
     */
    public OutboundResponse invoke(ServerReference ref, int methodIndex, InboundRequest in, OutboundResponse out)
        throws Throwable
    {

        // The server reference must hold a Child implementation; otherwise the cast fails before
        // any branch runs.
        Child impl = (Child)ref.getImplementation();

        switch (methodIndex) {
          default:
            // Any index outside 0 to 7, for example 8 or -1, lands here and is reported as an
            // unmarshalling error.
            throw new weblogic.rmi.UnmarshalException("Method identifier ["+methodInfo(methodIndex)+"] out of range");
                
            // childOnlyMethod
            case 2: {

                java.lang.String _wl_return_val = null;
                _wl_return_val = impl.childOnlyMethod();
                {

                    MsgOutput m_out = out.getMsgOutput();


                    // The transaction context is associated only after the implementation call
                    // returns and before the result is written.
                    BasicServerAdapter.associateTxContext(in, out);
            
                    try {
                        // The String class is loaded on first use and cached; two threads racing
                        // here just load it twice, which is harmless.
                        m_out.writeObject( _wl_return_val, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass ); 
                    }
                    catch (IOException e) {
                        // Only IOException during writing is turned into MarshalException; the
                        // value itself was already computed.
                        throw new MarshalException("error marshalling return", e);
                    }


                }
                                
                break;
            }

            // getPrimaryKey
            case 1: {

                java.lang.Object _wl_return_val = null;
                _wl_return_val = impl.getPrimaryKey();
                {

                    MsgOutput m_out = out.getMsgOutput();


                    BasicServerAdapter.associateTxContext(in, out);
            
                    try {
                        // Declared as Object, so the primary key is written using the Object class
                        // rather than its runtime type.
                        m_out.writeObject( _wl_return_val, objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass ); 
                    }
                    catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }


                }
                                
                break;
            }

            // remove
            case 7: {


                // remove has no result, so this branch writes nothing and only associates the
                // transaction context.
                impl.remove();
                {


                    BasicServerAdapter.associateTxContext(in, out);
            

                }
                                
                break;
            }

            // getEJBHome
            case 5: {

                javax.ejb.EJBHome _wl_return_val = null;
                _wl_return_val = impl.getEJBHome();
                {

                    MsgOutput m_out = out.getMsgOutput();


                    BasicServerAdapter.associateTxContext(in, out);
            
                    try {
                        // The home reference is marshalled using the EJBHome interface type.
                        m_out.writeObject( _wl_return_val, ejbHomeClass == null ? (ejbHomeClass = loadClass("javax.ejb.EJBHome")) : ejbHomeClass ); 
                    }
                    catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }


                }
                                
                break;
            }

            // getHandle
            case 6: {

                javax.ejb.Handle _wl_return_val = null;
                _wl_return_val = impl.getHandle();
                {

                    MsgOutput m_out = out.getMsgOutput();


                    BasicServerAdapter.associateTxContext(in, out);
            
                    try {
                        // The handle is marshalled using the Handle interface type.
                        m_out.writeObject( _wl_return_val, handleClass == null ? (handleClass = loadClass("javax.ejb.Handle")) : handleClass ); 
                    }
                    catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }


                }
                                
                break;
            }

            // sayHello
            case 4: {

                java.lang.String _wl_return_val = null;
                _wl_return_val = impl.sayHello();
                {

                    MsgOutput m_out = out.getMsgOutput();


                    BasicServerAdapter.associateTxContext(in, out);
            
                    try {
                        m_out.writeObject( _wl_return_val, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass ); 
                    }
                    catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }


                }
                                
                break;
            }

            // nonOverloadedMethod
            case 3: {

                java.lang.String _wl_return_val = null;
                _wl_return_val = impl.nonOverloadedMethod();
                {

                    MsgOutput m_out = out.getMsgOutput();


                    BasicServerAdapter.associateTxContext(in, out);
            
                    try {
                        m_out.writeObject( _wl_return_val, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass ); 
                    }
                    catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }


                }
                                
                break;
            }

            // isIdentical
            case 0: {

                java.lang.Object arg0 = null;
                try {
                    // isIdentical is the only method here that takes an argument, read as an
                    // EJBObject from the request before the call.
                    arg0 = in.getMsgInput().readObject( ejbObjectClass == null ? (ejbObjectClass = loadClass("javax.ejb.EJBObject")) : ejbObjectClass );
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    // Both read failures are reported the same way, with the original kept as
                    // cause.
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }

                boolean _wl_return_val;

                // The cast is unchecked by readObject's declared type, so a non-EJBObject argument
                // fails here with ClassCastException.
                _wl_return_val = impl.isIdentical( (javax.ejb.EJBObject)arg0 );
                {

                    MsgOutput m_out = out.getMsgOutput();


                    BasicServerAdapter.associateTxContext(in, out);
            
                    try {
                        // The boolean is written as a primitive, so no class lookup is needed for
                        // it.
                        m_out.writeBoolean(_wl_return_val);
                    }
                    catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }


                }
                                
                break;
            }

        }
        // The same response object passed in is returned, now holding any written result.
        return out;
    }


    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so the lazy lookups
     * need no checked-exception handling.
     */
    static Class loadClass( String name )
    {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    /**
     * Lazily filled caches shared by all invocations; null means not yet loaded.
     */
    static Class ejbObjectClass;
    static Class objectClass;
    static Class stringClass;
    static Class ejbHomeClass;
    static Class handleClass;
}
