// Stand-in for the absent server's RepositoryMBean: the members the console pages call.
package weblogic.management.configuration;

public interface RepositoryMBean extends ConfigurationMBean {
    String[] getDomains();
}
