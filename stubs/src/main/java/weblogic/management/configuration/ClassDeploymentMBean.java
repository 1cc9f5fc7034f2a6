// Stand-in for the absent server's ClassDeploymentMBean: the members the console pages call.
package weblogic.management.configuration;

public interface ClassDeploymentMBean extends ConfigurationMBean {
}
