// Stand-in for the absent server's MailSessionMBean: the members the console pages call.
package weblogic.management.configuration;

public interface MailSessionMBean extends ConfigurationMBean {
    java.util.Properties getProperties();
}
