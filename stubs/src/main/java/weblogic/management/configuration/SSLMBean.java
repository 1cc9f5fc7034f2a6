// Stand-in for the absent server's SSLMBean: the members the console pages call.
package weblogic.management.configuration;

public interface SSLMBean extends ConfigurationMBean {
    int getCertificateCacheSize();
    void setCertificateCacheSize(int value);
    long getExportKeyLifespan();
    void setExportKeyLifespan(long value);
    long getLoginTimeoutMillis();
    void setLoginTimeoutMillis(long value);
    String getServerCertificateChainFileName();
    void setServerCertificateChainFileName(String value);
    String getServerCertificateFileName();
    void setServerCertificateFileName(String value);
    String getServerKeyFileName();
    void setServerKeyFileName(String value);
    String getTrustedCAFileName();
    void setTrustedCAFileName(String value);
    boolean isClientCertificateEnforced();
    void setClientCertificateEnforced(boolean value);
    boolean isEnabled();
    void setEnabled(boolean value);
    boolean isHandlerEnabled();
    void setHandlerEnabled(boolean value);
}
