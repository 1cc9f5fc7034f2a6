// Stand-in for the absent server's XMLRegistryEntryMBean: the members the console pages call.
package weblogic.management.configuration;

public interface XMLRegistryEntryMBean extends ConfigurationMBean {
    String getEntityPath();
    String getParserClassName();
    String getPublicId();
    String getRootElementTag();
    String getSystemId();
}
