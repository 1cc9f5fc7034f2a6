// Stand-in for the absent server's WebAppComponentMBean: the members the console pages call.
package weblogic.management.configuration;

public interface WebAppComponentMBean extends ComponentMBean {
    String getAuthRealmName();
    void setAuthRealmName(String value);
    String getDefaultServlet();
    void setDefaultServlet(String value);
    String getDocumentRoot();
    void setDocumentRoot(String value);
    String getIndexFiles();
    void setIndexFiles(String value);
    String getMimeTypeDefault();
    void setMimeTypeDefault(String value);
    java.util.Map getMimeTypes();
    String getServletClasspath();
    void setServletClasspath(String value);
    int getServletReloadCheckSecs();
    void setServletReloadCheckSecs(int value);
    boolean isIndexDirectoryEnabled();
    void setIndexDirectoryEnabled(boolean value);
    boolean isServletExtensionCaseSensitive();
    void setServletExtensionCaseSensitive(boolean value);
    boolean isSessionMonitoringEnabled();
    void setSessionMonitoringEnabled(boolean value);
}
