// Stand-in for the absent server's security service. Set up from the domain file's Security element:
//   <Security Name="mydomain" Realm="weblogic" ConnectionFilter="class" CertAuthenticator="class"/>
// it asks the connection filter about every request the server accepts (remote address, and protocol:
// t3 for remote calls and logins, else the request's scheme) and refuses the denied ones; it runs each request as the
// user whose login token the request carries; and it serves the login service (Authenticate's
// LOGIN_PATH), checking a user name and password against the realm, or a certificate chain through the
// certificate authenticator.
package weblogic.security.internal;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.connector.Request;
import org.apache.catalina.connector.Response;
import org.apache.catalina.startup.Tomcat;
import org.apache.catalina.valves.ValveBase;
import org.w3c.dom.Element;

import weblogic.management.internal.DomainFile;
import weblogic.management.internal.MBeanRegistry;
import weblogic.security.Certificate;
import weblogic.security.acl.BasicRealm;
import weblogic.security.acl.CertAuthenticator;
import weblogic.security.acl.DomainRealm;
import weblogic.security.acl.Security;
import weblogic.security.acl.User;
import weblogic.security.auth.Authenticate;
import weblogic.security.net.ConnectionEvent;
import weblogic.security.net.ConnectionFilter;
import weblogic.security.net.FilterException;

public class ServerSecurity extends ValveBase {
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final ConnectionFilter filter;
    private final Element security;

    private ServerSecurity(Element security) {
        super(true);
        this.security = security;
        filter = (ConnectionFilter) instance(security, "ConnectionFilter");
    }

    /** Puts the security service into the server's container. */
    public static void install(Tomcat tomcat) {
        ServerSecurity security = new ServerSecurity(DomainFile.get().elements("Security").stream().findFirst().orElse(null));
        tomcat.getEngine().getPipeline().addValve(security);
        String path = Authenticate.LOGIN_PATH;
        Context context = tomcat.addContext(path.substring(0, path.lastIndexOf('/')), null);
        Tomcat.addServlet(context, "login", security.new Login());
        context.addServletMappingDecoded(path.substring(path.lastIndexOf('/')), "login");
    }

    /** A new instance of the class the attribute names, or null when it names none or the class is missing. */
    private static Object instance(Element security, String attribute) {
        String name = security == null ? "" : security.getAttribute(attribute);
        if (name.isEmpty()) return null;
        try {
            return Class.forName(name, true, Thread.currentThread().getContextClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            System.err.println("<Security> " + attribute + " " + name + " is not on the class path; none is used");
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make the " + attribute + " " + name, e.getCause() != null ? e.getCause() : e);
        }
    }

    public void invoke(Request request, Response response) throws IOException, ServletException {
        if (filter != null) {
            String uri = request.getRequestURI();
            String protocol = uri.startsWith("/_rmi/") || uri.equals(Authenticate.LOGIN_PATH) ? "t3" : request.getScheme();
            try {
                filter.accept(new ConnectionEvent(InetAddress.getByName(request.getRemoteAddr()), request.getRemotePort(),
                                                  request.getLocalPort(), protocol));
            } catch (FilterException e) {
                System.err.println("<Security> " + protocol + " connection from " + request.getRemoteAddr() + " refused: " + e.getMessage());
                response.setHeader("X-Security-Reason", "Connection refused: " + e.getMessage());
                response.sendError(HttpServletResponse.SC_FORBIDDEN, e.getMessage());
                return;
            }
        }
        String token = request.getHeader(Authenticate.TOKEN_HEADER);
        Security.setCurrentUser(token == null ? null : tokens.get(token));
        try {
            getNext().invoke(request, response);
        } finally {
            Security.setCurrentUser(null);
        }
    }

    /** The login service: replies with a token and the user's name, or 401 with the reason in a header. */
    private class Login extends HttpServlet {
        protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            User user;
            String[] certs = req.getParameterValues("cert");
            if (certs != null) {
                CertAuthenticator authenticator = (CertAuthenticator) instance(security, "CertAuthenticator");
                if (authenticator == null) {
                    refuse(resp, "No certificate authenticator is configured");
                    return;
                }
                Certificate[] chain = new Certificate[certs.length];
                boolean valid;
                try {
                    CertificateFactory factory = CertificateFactory.getInstance("X.509");
                    for (int i = 0; i < certs.length; i++) {
                        chain[i] = new Certificate((X509Certificate) factory.generateCertificate(
                            new ByteArrayInputStream(Base64.getDecoder().decode(certs[i]))));
                    }
                    valid = verifies(chain);
                } catch (GeneralSecurityException e) {
                    refuse(resp, "Unreadable certificate: " + e);
                    return;
                }
                user = authenticator.authenticate(req.getRemoteAddr(), chain, valid);
                if (user == null) {
                    refuse(resp, "Certificate authentication failed" + (valid ? "" : ": the certificate chain does not verify"));
                    return;
                }
            } else {
                BasicRealm realm = Security.getRealm();
                user = realm instanceof DomainRealm ? ((DomainRealm) realm).authenticate(req.getParameter("user"), req.getParameter("password")) : null;
                if (user == null) {
                    refuse(resp, "Invalid user name or password for user " + req.getParameter("user"));
                    return;
                }
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, user);
            resp.setContentType("text/plain");
            resp.getWriter().print(token + "\n" + user.getName());
        }
    }

    private static void refuse(HttpServletResponse resp, String reason) throws IOException {
        System.err.println("<Security> login refused: " + reason);
        resp.setHeader("X-Security-Reason", reason);
        resp.sendError(HttpServletResponse.SC_UNAUTHORIZED, reason);
    }

    /** Whether each certificate is in date and signed by the next one, the last by itself and one of the trusted CAs. */
    static boolean verifies(Certificate[] chain) {
        try {
            for (int i = 0; i < chain.length; i++) {
                X509Certificate c = chain[i].getX509Certificate();
                X509Certificate issuer = chain[Math.min(i + 1, chain.length - 1)].getX509Certificate();
                c.checkValidity();
                if (!c.getIssuerX500Principal().equals(issuer.getSubjectX500Principal())) return false;
                c.verify(issuer.getPublicKey());
            }
            return chain.length > 0 && trustedCAs().contains(chain[chain.length - 1].getX509Certificate());
        } catch (GeneralSecurityException | IOException e) {
            return false;
        }
    }

    /** The certificates of this server's SSL TrustedCAFileName (under the working directory); a missing one throws, and the chain is refused. */
    private static Collection<? extends java.security.cert.Certificate> trustedCAs() throws GeneralSecurityException, IOException {
        Element ssl = (Element) DomainFile.get().find("Server", MBeanRegistry.getServerName()).getElementsByTagName("SSL").item(0);
        try (InputStream in = new FileInputStream(ssl == null ? "" : ssl.getAttribute("TrustedCAFileName"))) {
            return CertificateFactory.getInstance("X.509").generateCertificates(in);
        }
    }
}
