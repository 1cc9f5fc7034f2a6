// Stand-in for the absent server's VirtualHostMBean: the members the console pages call.
package weblogic.management.configuration;

public interface VirtualHostMBean extends WebServerMBean {
    String[] getVirtualHostNames();
    void setVirtualHostNames(String[] value);
}
