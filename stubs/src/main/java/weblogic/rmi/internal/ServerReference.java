// Stand-in for the absent server's remote-call runtime: the server side of an exported remote object.
package weblogic.rmi.internal;

public interface ServerReference {
    Object getImplementation();
}
