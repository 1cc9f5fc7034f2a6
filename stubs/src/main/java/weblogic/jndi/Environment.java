// Stand-in for the absent server's naming service: the settings of a connection to a server (its URL,
// principal and credentials, SSL client certificate), and the initial context they give.
package weblogic.jndi;

import java.io.InputStream;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class Environment {
    private final Hashtable<String, Object> properties = new Hashtable<>();
    private InputStream[] sslClientCertificate;
    private String sslClientKeyPassword;

    public Environment() {
        properties.put(Context.INITIAL_CONTEXT_FACTORY, WLInitialContextFactory.class.getName());
    }

    public void setProviderUrl(String url) {
        properties.put(Context.PROVIDER_URL, url);
    }

    public String getProviderUrl() {
        return (String) properties.get(Context.PROVIDER_URL);
    }

    public void setSecurityPrincipal(String principal) {
        properties.put(Context.SECURITY_PRINCIPAL, principal);
    }

    public String getSecurityPrincipal() {
        return (String) properties.get(Context.SECURITY_PRINCIPAL);
    }

    public void setSecurityCredentials(Object credentials) {
        properties.put(Context.SECURITY_CREDENTIALS, credentials);
    }

    public Object getSecurityCredentials() {
        return properties.get(Context.SECURITY_CREDENTIALS);
    }

    public void setSSLClientCertificate(InputStream[] streams) {
        sslClientCertificate = streams;
    }

    public InputStream[] getSSLClientCertificate() {
        return sslClientCertificate;
    }

    public void setSSLClientKeyPassword(String password) {
        sslClientKeyPassword = password;
    }

    public String getSSLClientKeyPassword() {
        return sslClientKeyPassword;
    }

    /**
     * The certificate streams and key password are stored but never put into the context's
     * properties, unlike WebLogic, which uses them for two-way SSL when it connects.
     */
    public Context getInitialContext() throws NamingException {
        return new InitialContext(properties);
    }
}
