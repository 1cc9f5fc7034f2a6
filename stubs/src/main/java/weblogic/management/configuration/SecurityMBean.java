// Stand-in for the absent server's SecurityMBean: the members the console pages call.
package weblogic.management.configuration;

public interface SecurityMBean extends ConfigurationMBean {
    RealmMBean getRealm();
}
