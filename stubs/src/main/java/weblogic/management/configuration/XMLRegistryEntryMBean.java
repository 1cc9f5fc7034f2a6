// Stand-in for the absent server's XMLRegistryEntryMBean: the members the console pages call.
package weblogic.management.configuration;

public interface XMLRegistryEntryMBean extends ConfigurationMBean {
    String getEntityPath();
    void setEntityPath(String value);
    String getParserClassName();
    void setParserClassName(String value);
    String getPublicId();
    void setPublicId(String value);
    String getRootElementTag();
    void setRootElementTag(String value);
    String getSystemId();
    void setSystemId(String value);
}
