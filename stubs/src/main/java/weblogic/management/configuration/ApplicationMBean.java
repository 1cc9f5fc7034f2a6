// Stand-in for the absent server's ApplicationMBean: the members the console pages call.
package weblogic.management.configuration;

public interface ApplicationMBean extends ConfigurationMBean {
    ComponentMBean[] getComponents();
    String getPath();
    boolean isDeployed();
    boolean isEar();
    boolean isLoadedFromAppDir();
    void setDeployed(boolean deployed);
}
