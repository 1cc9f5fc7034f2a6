// Stand-in for the absent server's BasicRealmMBean: the members the console pages call.
package weblogic.management.configuration;

public interface BasicRealmMBean extends ConfigurationMBean {
    String getRealmClassName();
    void setRealmClassName(String value);
}
