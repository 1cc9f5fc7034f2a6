// Stand-in for the absent server's CachingRealmMBean: the members the console pages call.
package weblogic.management.configuration;

public interface CachingRealmMBean extends ConfigurationMBean {
}
