// Stand-in for the absent server's SSLMBean: the members the console pages call.
package weblogic.management.configuration;

public interface SSLMBean extends ConfigurationMBean {
    int getCertificateCacheSize();
    long getExportKeyLifespan();
    long getLoginTimeoutMillis();
    String getServerCertificateChainFileName();
    String getServerCertificateFileName();
    String getServerKeyFileName();
    String getTrustedCAFileName();
    boolean isClientCertificateEnforced();
    boolean isEnabled();
    boolean isHandlerEnabled();
}
