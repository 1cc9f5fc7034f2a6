// Stand-in for the absent server's remote-call runtime: carries a caller's transaction context with a reply; calls here run in one server, so there is none to carry.
package weblogic.rmi.internal;

import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

public final class BasicServerAdapter {
    private BasicServerAdapter() {}

    public static void associateTxContext(InboundRequest request, OutboundResponse response) {
    }
}
