// Stand-in for the absent server's ExecuteThread: the members the console pages call.
package weblogic.management.runtime;

public interface ExecuteThread {
    String getCurrentRequest();
    String getExecuteQueueRuntimeName();
    String getLastRequest();
    String getName();
    long getServicedRequestTotalCount();
    String getTransaction();
    String getUser();
}
