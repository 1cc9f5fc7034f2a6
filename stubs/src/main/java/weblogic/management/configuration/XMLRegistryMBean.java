// Stand-in for the absent server's XMLRegistryMBean: the members the console pages call.
package weblogic.management.configuration;

public interface XMLRegistryMBean extends ConfigurationMBean {
    String getDocumentBuilderFactory();
    void setDocumentBuilderFactory(String value);
    String getSAXParserFactory();
    void setSAXParserFactory(String value);
}
