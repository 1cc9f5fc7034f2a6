// Stand-in for the absent server's JTATransaction: the members the console pages call.
package weblogic.management.runtime;

public interface JTATransaction {
    String getName();
    java.util.Map getResourceNamesAndStatus();
    String[] getServers();
    String getStatus();
    java.util.Map getUserProperties();
    javax.transaction.xa.Xid getXid();
}
