// Stand-in for the absent server's EJBStatelessHomeRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

public interface EJBStatelessHomeRuntimeMBean extends EJBHomeRuntimeMBean {
    long getTimeoutTotalCount();
    long getWaiterTotalCount();
}
