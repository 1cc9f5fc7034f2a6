// Stand-in for the absent server's EJBMessageDrivenHomeRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

public interface EJBMessageDrivenHomeRuntimeMBean extends EJBHomeRuntimeMBean {
}
