// Stand-in for the absent server's DomainLogFilterMBean: the members the console pages call.
package weblogic.management.configuration;

public interface DomainLogFilterMBean extends ConfigurationMBean {
    int getSeverityLevel();
    void setSeverityLevel(int value);
    String[] getSubsystemNames();
    void setSubsystemNames(String[] value);
    String[] getUserIds();
    void setUserIds(String[] value);
}
