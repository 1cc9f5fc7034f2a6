// Stand-in for the absent server's JMSStoreMBean: the members the console pages call.
package weblogic.management.configuration;

public interface JMSStoreMBean extends ConfigurationMBean {
}
