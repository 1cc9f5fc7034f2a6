// Stand-in for the absent server's remote-call runtime: one side of a message of the call protocol.
package weblogic.rmi.spi;

public interface MsgOutput extends java.io.ObjectOutput {
    void writeObject(Object value, Class declaredType) throws java.io.IOException;
}
