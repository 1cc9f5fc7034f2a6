// Stand-in for the absent server's KernelMBean: the members the console pages call.
package weblogic.management.configuration;

public interface KernelMBean extends ConfigurationMBean {
    LogMBean getLog();
    SSLMBean getSSL();
}
