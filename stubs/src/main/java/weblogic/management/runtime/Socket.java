// Stand-in for the absent server's Socket: the members the console pages call.
package weblogic.management.runtime;

public interface Socket {
    String getProtocol();
    String getRemoteAddress();
}
