// Stand-in for the absent server's DomainLogFilterMBean: the members the console pages call.
package weblogic.management.configuration;

public interface DomainLogFilterMBean extends ConfigurationMBean {
    int getSeverityLevel();
    String[] getSubsystemNames();
    String[] getUserIds();
}
