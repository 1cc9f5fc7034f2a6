package examples.security.cert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.TextInputCallback;
import javax.security.auth.login.LoginException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import examples.security.jaas.CertLoginModule;
import weblogic.Server;
import weblogic.management.internal.DomainFile;
import weblogic.security.acl.User;

/**
 * CertLoginModule against the in-process server, whose domain names SimpleCertAuthenticator. The test
 * material in certs/ was made with openssl: a CA, and joe's certificate (e-mail joe@localhost) and key
 * signed by it; a second CA that did not sign it; a self-signed certificate for joe with the same key. The
 * domain trusts the first CA.
 */
class SimpleCertAuthenticatorTest {
    static final String CERTS = "src/test/resources/certs/";
    static Server server;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("weblogic.ConfigFile", Files.createTempDirectory("domain") + "/config.xml");
        DomainFile.reset();
        ((Element) DomainFile.get().find("Server", "myserver").getElementsByTagName("SSL").item(0))
            .setAttribute("TrustedCAFileName", CERTS + "ca.pem");
        server = Server.start(0);
        // Set after the server starts, once its port is known.
        System.setProperty("weblogic.security.jaas.ServerURL", "t3://localhost:" + server.getPort());
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    /** Logs in with the module, answering its prompts with joe's certificate, his key and the CA certificate. */
    static Subject login(String cert, String ca) throws LoginException {
        // Answers in prompt order: certificate, key, CA certificate.
        String[] answers = {CERTS + cert, CERTS + "joekey.pem", CERTS + ca};
        CallbackHandler handler = callbacks -> {
            // Relies on the module asking exactly three text prompts, in that order.
            for (int i = 0; i < 3; i++) ((TextInputCallback) callbacks[i]).setText(answers[i]);
        };
        Subject subject = new Subject();
        CertLoginModule module = new CertLoginModule();
        module.initialize(subject, handler, Map.of(), Map.of());
        assertTrue(module.login());
        return subject;
    }

    @Test
    void logsInTheUserOfTheCertificatesEmailAddress() throws Exception {
        // The user is the part of the certificate's e-mail address before @: joe@localhost gives
        // joe.
        assertEquals(new User("joe"), login("joecert.pem", "ca.pem").getPrincipals().iterator().next());
    }

    @Test
    void chainNotEndingInTheTrustedCAIsRefused() {
        // The first chain ends in a CA that did not sign joe's certificate, the second in joe's
        // self-signed one; neither ends in the trusted ca.pem.
        for (String[] chain : new String[][] {{"joecert.pem", "otherca.pem"}, {"joeself.pem", "joeself.pem"}}) {
            LoginException e = assertThrows(LoginException.class, () -> login(chain[0], chain[1]));
            assertTrue(e.getMessage().contains("the certificate chain does not verify"), e.getMessage());
        }
    }
}
