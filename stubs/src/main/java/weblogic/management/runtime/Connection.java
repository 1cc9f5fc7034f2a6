// Stand-in for the absent server's Connection: the members the console pages call.
package weblogic.management.runtime;

public interface Connection {
    long getBytesReceivedCount();
    long getBytesSentCount();
    long getConnectTime();
    long getMessagesReceivedCount();
    long getMessagesSentCount();
    String getProtocol();
    String getRemoteAddress();
    String getRemoteJVMID();
}
