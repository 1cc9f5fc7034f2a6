// Stand-in for the absent server's remote-call runtime: the type of every generated client stub.
package weblogic.rmi.extensions.server;

import java.lang.reflect.Method;

public interface Stub extends java.rmi.Remote {
    Method[] wl_getMethods();
}
