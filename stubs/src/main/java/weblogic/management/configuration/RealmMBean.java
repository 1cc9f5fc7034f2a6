// Stand-in for the absent server's RealmMBean: the members the console pages call.
package weblogic.management.configuration;

public interface RealmMBean extends ConfigurationMBean {
    RealmManager manager();
}
