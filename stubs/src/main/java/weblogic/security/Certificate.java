// Stand-in for the absent server's security API: one certificate of a chain a client presents.
package weblogic.security;

import java.security.cert.X509Certificate;

public class Certificate {
    private final X509Certificate certificate;

    public Certificate(X509Certificate certificate) {
        this.certificate = certificate;
    }

    /** The holder (subject) of the certificate. */
    public Entity getHolder() {
        return new X500Name(certificate.getSubjectX500Principal());
    }

    public X509Certificate getX509Certificate() {
        return certificate;
    }
}
