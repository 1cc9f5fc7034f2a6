// Stand-in for the absent server's WebServerMBean: the members the console pages call.
package weblogic.management.configuration;

public interface WebServerMBean extends ConfigurationMBean {
    String getLogFileFormat();
    void setLogFileFormat(String value);
    String getLogFileName();
    void setLogFileName(String value);
}
