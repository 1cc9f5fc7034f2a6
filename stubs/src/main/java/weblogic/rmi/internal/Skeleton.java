// Stand-in for the absent server's remote-call runtime: the base of every generated skeleton, which dispatches a request to the implementation.
package weblogic.rmi.internal;

import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

public abstract class Skeleton {
    public Skeleton() {
    }

    public abstract OutboundResponse invoke(ServerReference ref, int methodId, InboundRequest request,
            OutboundResponse response) throws Throwable;

    public String methodInfo(int methodId) {
        return String.valueOf(methodId);
    }
}
