// Stand-in for the absent server's WebAppComponentMBean: the members the console pages call.
package weblogic.management.configuration;

public interface WebAppComponentMBean extends ComponentMBean {
    String getAuthRealmName();
    String getDefaultServlet();
    String getDocumentRoot();
    String getIndexFiles();
    String getMimeTypeDefault();
    java.util.Map getMimeTypes();
    String getServletClasspath();
    int getServletReloadCheckSecs();
    boolean isIndexDirectoryEnabled();
    boolean isServletExtensionCaseSensitive();
    boolean isSessionMonitoringEnabled();
}
