// Stand-in for the absent server's LogMBean: the members the console pages call.
package weblogic.management.configuration;

public interface LogMBean extends ConfigurationMBean {
}
