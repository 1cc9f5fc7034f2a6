// Stand-in for the absent server's remote-call runtime: the client side of a reference to a remote object, held by every generated stub.
package weblogic.rmi.extensions.server;

import java.io.IOException;
import java.lang.reflect.Method;

import weblogic.rmi.spi.OutboundRequest;

public interface RemoteReference {
    /** Sends the call of method number methodIndex with its arguments and returns its result or throws its failure. */
    Object invoke(java.rmi.Remote stub, Method method, Object[] args, int methodIndex) throws Throwable;

    /** A request for method number methodIndex whose arguments the caller writes itself. */
    OutboundRequest getOutboundRequest(Method method, int methodIndex) throws IOException;
}
