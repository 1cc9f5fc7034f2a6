// Stand-in for the absent server's MachineMBean: the members the console pages call.
package weblogic.management.configuration;

public interface MachineMBean extends ConfigurationMBean {
}
