// Stand-in for the absent server's EJBComponentMBean: the members the console pages call.
package weblogic.management.configuration;

public interface EJBComponentMBean extends ComponentMBean {
    ApplicationMBean getApplication();
    String getExtraRmicOptions();
    String getJavaCompiler();
    String getKeepGenerated();
    String getTmpPath();
    String getURI();
}
