// Stand-in for the absent server's EJBComponentMBean: the members the console pages call.
package weblogic.management.configuration;

public interface EJBComponentMBean extends ComponentMBean {
    ApplicationMBean getApplication();
    String getExtraRmicOptions();
    void setExtraRmicOptions(String value);
    String getJavaCompiler();
    void setJavaCompiler(String value);
    String getKeepGenerated();
    void setKeepGenerated(String value);
    String getTmpPath();
    void setTmpPath(String value);
    String getURI();
}
