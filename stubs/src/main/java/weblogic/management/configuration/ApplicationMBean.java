// Stand-in for the absent server's ApplicationMBean: the members the console pages call.
package weblogic.management.configuration;

public interface ApplicationMBean extends ConfigurationMBean {
    ComponentMBean[] getComponents();
    String getPath();
    void setPath(String value);
    boolean isDeployed();
    boolean isEar();
    void setEar(boolean value);
    boolean isLoadedFromAppDir();
    void setLoadedFromAppDir(boolean value);
    void setDeployed(boolean deployed);
}
