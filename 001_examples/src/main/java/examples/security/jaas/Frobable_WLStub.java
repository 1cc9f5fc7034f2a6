package examples.security.jaas;

import java.io.Externalizable;
import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.Stub;
import weblogic.rmi.internal.AbstractStub;
import weblogic.rmi.spi.InboundResponse;
import weblogic.rmi.spi.OutboundRequest;

/**
 * Stub class for RMI class examples/security/jaas/Frobable
 */
public class Frobable_WLStub
    extends AbstractStub
    implements Frobable, Remote , Externalizable, Stub
{

    private static final int WEBLOGIC_TEMPLATE_VERSION = 4;

    /**
     * Returns the version identifier of protocol on which this class is based.
     * Helps resolve compatibility issues with stubs.
     * @return the value of <code>WEBLOGIC_TEMPLATE_VERSION</code>
     */
    protected final int get_weblogic_template_version() {
        return WEBLOGIC_TEMPLATE_VERSION;
    }


    private static final boolean verbose_methods = false;

    /**
     * The reflected frob method of the remote interface.
     *   
     */
    private static Method frobMethod; 

    /** 
     * A table of references to all the method objects in the classes remote interface and all of its superinterfaces (if any).
     *  
     */ 
    private static Method[] methods = { frobMethod }; 

    /**
     * methods is built while frobMethod is still null, so slot 0 is only filled in
     * ensureInitialized. wl_getMethods initializes before returning it.
     */
    private static volatile Object lock = new Object();

    private static volatile boolean initialized = false;

    static Class frobableClass;


  /**
   * Returns an array of references to the remote methods supported by this Remote object
   */
    public Method[] wl_getMethods() {
	ensureInitialized();
        return methods;
    }

    /**
     * The volatile flag is read without the lock, then rechecked under it, so getMethod runs once.
     * initialized is written last, so a thread that sees true also sees frobMethod and methods[0].
     */
    private static void ensureInitialized() {
	if(initialized){
	    return;
	}
	try {
	    synchronized(lock){
		if(initialized){
		    return;
		}

            // frobableClass caches the Class; class$ turns ClassNotFoundException into
            // NoClassDefFoundError.
            frobMethod = (frobableClass == null ? (frobableClass = class$("examples.security.jaas.Frobable")) : frobableClass).getMethod("frob", new Class[] {   });
	    methods[0] = frobMethod;

	    // published only once the method table is filled
	    initialized = true;
            }
        }        
    catch (NoSuchMethodException e) 
        {
        // ensureInitialized declares no checked exceptions, so a missing frob method surfaces as
        // NoSuchMethodError.
        throw new NoSuchMethodError(e.toString());
        }
    }

    /**
    * No-argument constructor used when the stub is deserialized.
    */
    public Frobable_WLStub() {
    super();
    ensureInitialized();
    }

    /**
    * Creates a stub for the given remote reference.
    */
    public Frobable_WLStub(RemoteReference rref) throws RemoteException {
    super(rref);
    ensureInitialized();
    }

    /********************************************************************************* 
     * Implementation of interface Frobable
     *********************************************************************************/

    public void frob()
    	throws RemoteException
     {
     InboundResponse response = null;
        try 
        {
            OutboundRequest request;
            

            try 
            {
                // 0 is the index the skeleton maps to frob.
                request = ror.getOutboundRequest(frobMethod,0);  
            }  
            catch (RemoteException rex) 
            {
                // RemoteException passes through unchanged. Other I/O failures while building the
                // request become MarshalException.
                throw rex;
            }
                        catch (IOException ex) 
                        {
                        throw new MarshalException("error marshalling arguments",ex);
                        }

            response = request.sendReceive();
                
        } 
        catch (Throwable th) 
        {
        // Errors, runtime exceptions and RemoteExceptions pass through. Any other checked
        // exception is wrapped in UnexpectedException, since frob declares only RemoteException.
        if (th instanceof Error)
            throw (Error) th;
                else if ( th instanceof RuntimeException )
                        throw (RuntimeException) th;
                else if ( th instanceof RemoteException )
                        throw (RemoteException) th;
                else throw new UnexpectedException("Undeclared checked exception",(Exception)th);
        } 
        finally 
        {
        try {
            // response is null when sendReceive failed. Close failures are ignored so they cannot
            // replace the call's own outcome.
            if ( response != null) response.close();
                } 
                catch(IOException ioex) { 
                }
        }
     }

    static Class class$(String s) {
        try {return Class.forName(s);} catch (ClassNotFoundException e) 
		{throw new NoClassDefFoundError(e.getMessage());}
    }


}
