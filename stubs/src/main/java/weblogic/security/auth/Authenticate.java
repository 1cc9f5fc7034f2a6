// Stand-in for the absent server's security API: logs a client in at the server the environment's URL
// names, with the environment's user name and password or, when it holds SSL client certificate streams,
// with that certificate chain (the private key among the streams must belong to the first certificate).
// The server answers with a token for the user; the Subject gets the user and the token, which the
// remote calls made as that Subject carry to the server.
package weblogic.security.auth;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.AccessController;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.security.auth.Subject;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

import weblogic.jndi.Environment;
import weblogic.security.acl.User;

public class Authenticate {
    /** The path of the server's login service. */
    public static final String LOGIN_PATH = "/_security/login";
    /** The request header that carries a logged-in Subject's token. */
    public static final String TOKEN_HEADER = "X-Security-Token";

    /** A logged-in Subject's private credential: the server's token for its user. */
    public static final class Token {
        final String value;

        Token(String value) {
            this.value = value;
        }
    }

    public static void authenticate(Environment env, Subject subject) throws IOException, LoginException {
        StringBuilder form = new StringBuilder();
        if (env.getSSLClientCertificate() != null) {
            for (X509Certificate c : chain(env.getSSLClientCertificate(), env.getSSLClientKeyPassword())) {
                form.append("&cert=").append(URLEncoder.encode(Base64.getEncoder().encodeToString(encoded(c)), "UTF-8"));
            }
        } else {
            form.append("user=").append(URLEncoder.encode(String.valueOf(env.getSecurityPrincipal()), "UTF-8"));
            form.append("&password=").append(URLEncoder.encode(String.valueOf(env.getSecurityCredentials()), "UTF-8"));
        }
        URI server = URI.create(env.getProviderUrl());
        HttpURLConnection c = (HttpURLConnection) new URL("http", server.getHost(), server.getPort(), LOGIN_PATH).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() == HttpURLConnection.HTTP_FORBIDDEN || c.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            throw new FailedLoginException(c.getHeaderField("X-Security-Reason"));
        }
        String[] reply;
        try (InputStream in = c.getInputStream()) {
            reply = new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n");
        }
        subject.getPrincipals().add(new User(reply[1]));
        subject.getPrivateCredentials().add(new Token(reply[0]));
    }

    /** The token of the Subject the current code runs as, or null; the remote-call transport sends it. */
    public static String currentToken() {
        Subject subject = Subject.getSubject(AccessController.getContext());
        if (subject == null) return null;
        for (Token t : subject.getPrivateCredentials(Token.class)) return t.value;
        return null;
    }

    /** The certificates among the streams, in order, after checking that the key among them belongs to the first. */
    private static List<X509Certificate> chain(InputStream[] streams, String password) throws IOException, LoginException {
        List<X509Certificate> chain = new ArrayList<>();
        byte[] key = null;
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (InputStream s : streams) {
                byte[] der = s.readAllBytes();
                try {
                    chain.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(der)));
                } catch (CertificateException notACertificate) {
                    key = der;
                }
            }
            if (chain.isEmpty() || key == null) throw new LoginException("A certificate and its private key are needed");
            checkKey(privateKey(key, password), chain.get(0));
        } catch (GeneralSecurityException e) {
            throw new FailedLoginException("The private key cannot be read with the password given, or does not belong to the certificate: " + e);
        }
        return chain;
    }

    private static PrivateKey privateKey(byte[] der, String password) throws GeneralSecurityException, IOException {
        KeySpec spec = new PKCS8EncodedKeySpec(der);
        if (password != null) {
            EncryptedPrivateKeyInfo info = new EncryptedPrivateKeyInfo(der);
            // a PBES2 key names its cipher in its parameters (e.g. PBEWithHmacSHA256AndAES_256)
            String algorithm = "PBES2".equals(info.getAlgName()) ? info.getAlgParameters().toString() : info.getAlgName();
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance(algorithm)
                        .generateSecret(new PBEKeySpec(password.toCharArray())), info.getAlgParameters());
            spec = info.getKeySpec(cipher);
        }
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(spec);
        } catch (GeneralSecurityException notRsa) {
            return KeyFactory.getInstance("EC").generatePrivate(spec);
        }
    }

    private static byte[] encoded(X509Certificate c) throws LoginException {
        try {
            return c.getEncoded();
        } catch (GeneralSecurityException e) {
            throw new LoginException(e.toString());
        }
    }

    /** Signs a test message with the key and checks it with the certificate's public key. */
    private static void checkKey(PrivateKey key, X509Certificate certificate) throws GeneralSecurityException {
        String algorithm = "SHA256with" + ("EC".equals(key.getAlgorithm()) ? "ECDSA" : key.getAlgorithm());
        byte[] message = "proof of possession".getBytes(StandardCharsets.UTF_8);
        Signature signer = Signature.getInstance(algorithm);
        signer.initSign(key);
        signer.update(message);
        byte[] signature = signer.sign();
        Signature verifier = Signature.getInstance(algorithm);
        verifier.initVerify(certificate.getPublicKey());
        verifier.update(message);
        if (!verifier.verify(signature)) throw new GeneralSecurityException("signature mismatch");
    }
}
