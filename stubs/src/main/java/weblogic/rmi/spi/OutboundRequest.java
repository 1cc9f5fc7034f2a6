// Stand-in for the absent server's remote-call runtime: one side of a message of the call protocol.
package weblogic.rmi.spi;

public interface OutboundRequest {
    InboundResponse sendReceive() throws java.io.IOException;
}
