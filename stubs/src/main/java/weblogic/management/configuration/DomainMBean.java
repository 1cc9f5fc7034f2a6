// Stand-in for the absent server's DomainMBean: the members the console pages call.
package weblogic.management.configuration;

public interface DomainMBean extends ConfigurationMBean {
    ApplicationManager getApplicationManager();
    SecurityMBean getSecurity();
}
