// Stand-in for the absent server's ClusterMBean: the members the console pages call.
package weblogic.management.configuration;

public interface ClusterMBean extends ConfigurationMBean {
    String getClusterAddress();
    void setClusterAddress(String value);
    String getDefaultLoadAlgorithm();
    void setDefaultLoadAlgorithm(String value);
    String getMulticastAddress();
    void setMulticastAddress(String value);
    int getMulticastTTL();
    void setMulticastTTL(int value);
    ServerMBean[] getServers();
}
