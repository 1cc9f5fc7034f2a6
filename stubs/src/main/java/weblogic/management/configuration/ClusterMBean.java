// Stand-in for the absent server's ClusterMBean: the members the console pages call.
package weblogic.management.configuration;

public interface ClusterMBean extends ConfigurationMBean {
    String getClusterAddress();
    String getDefaultLoadAlgorithm();
    String getMulticastAddress();
    int getMulticastTTL();
    ServerMBean[] getServers();
}
