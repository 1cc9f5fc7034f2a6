/*
 * Client-side proxy for the multihello Hello. sayHello sends a request for method 0 through the
 * inherited remote reference, reads a String from the reply and always closes the reply. The
 * sayHello Method is found by reflection once and kept in static fields shared by all instances.
 * Both constructors and wl_getMethods call ensureInitialized before use, so that Method is always
 * set when a call is made. Failures come out either unchanged or wrapped in UnexpectedException.
 */
package examples.rmi.multihello;

import java.io.Externalizable;
import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;

import weblogic.rmi.UnexpectedException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.Stub;
import weblogic.rmi.internal.AbstractStub;
import weblogic.rmi.spi.InboundResponse;
import weblogic.rmi.spi.OutboundRequest;

public class Hello_WLStub extends AbstractStub implements Hello, java.rmi.Remote, Externalizable, Stub {

    private static Method[] methods = new Method[1];

    private static Method sayHelloMethod;

    private static volatile Object lock = new Object();

    private static volatile boolean initialized = false;

    static Class class$examples$rmi$multihello$Hello;

    static Class class$java$lang$String;

    /**
     * The volatile flag lets initialized callers skip the lock. The repeated check inside the lock
     * keeps a second thread from redoing the lookup. A missing sayHello becomes NoSuchMethodError.
     */
    private static void ensureInitialized() {
        if (initialized)
            return;
        try {
            synchronized (lock) {
                if (initialized)
                    return;
            sayHelloMethod = (class$examples$rmi$multihello$Hello == null ? (class$examples$rmi$multihello$Hello = class$("examples.rmi.multihello.Hello")) : class$examples$rmi$multihello$Hello).getMethod("sayHello", new Class[0]);
            // Slot 0 holds sayHello, the same id the skeleton dispatches on and the one sent with
            // the request below.
            Hello_WLStub.methods[0] = sayHelloMethod;
            initialized = true;
            }
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(e.toString());
        }
    }

    private static final int WEBLOGIC_TEMPLATE_VERSION = 4;
    protected final int get_weblogic_template_version() { return 4; }

    private final static boolean verbose_methods = false;

    public Method[] wl_getMethods() {
        ensureInitialized();
        return Hello_WLStub.methods;
    }

    public Hello_WLStub() {
        super();
        ensureInitialized();
    }

    public Hello_WLStub(RemoteReference ref)
        throws RemoteException {
        super(ref);
        ensureInitialized();
    }

    public String sayHello()
        throws weblogic.rmi.RemoteException {

        String s0 = null;
        OutboundRequest __mthdrequest;
        InboundResponse response = null;
        Throwable throwable = null;
        try {
            try {
                try {
                    // Method id 0 names sayHello to the receiver. An IOException while preparing
                    // the request turns into MarshalException, while a RemoteException is rethrown
                    // unchanged.
                    __mthdrequest = super.ror.getOutboundRequest(sayHelloMethod, 0);
                } catch (RemoteException ex) {
                    throw ex;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                response = __mthdrequest.sendReceive();
                try {
                    s0 = (String) response.getMsgInput().readObject(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                } catch (IOException ex) {
                    throw new UnmarshalException("Unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("Unmarshalling return", ex);
                }
                return s0;
            } catch (Throwable ex) {
                throwable = ex;
            }

            // Error, RuntimeException and weblogic.rmi.RemoteException propagate as they are.
            // Every other throwable is wrapped in UnexpectedException.
            if (throwable instanceof Error)
                throw (Error) throwable;
            if (throwable instanceof RuntimeException)
                throw (RuntimeException) throwable;
            if (throwable instanceof weblogic.rmi.RemoteException)
                throw (weblogic.rmi.RemoteException) throwable;
            throw new UnexpectedException("Undeclared checked exception", throwable);
        } finally {
            try {
                // Runs after a return as well as after an exception. Closing errors are swallowed
                // so they never replace the outcome already decided.
                if (response != null) response.close();
            } catch (IOException e) {
            }
        }

    }

	static Class class$(String s) {
		try {
			return java.lang.Class.forName(s);
		} catch (ClassNotFoundException localClassNotFoundException) {
			throw new NoClassDefFoundError(localClassNotFoundException
					.getMessage());
		}
	}
    
}
