// Stand-in for the absent server's remote-call runtime: the marker of remote interfaces.
package weblogic.rmi;

public interface Remote extends java.rmi.Remote {
}
