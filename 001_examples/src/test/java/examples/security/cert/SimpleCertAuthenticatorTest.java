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

import examples.security.jaas.CertLoginModule;
import weblogic.Server;
import weblogic.management.internal.DomainFile;
import weblogic.security.acl.User;

/**
 * CertLoginModule against the in-process server, whose domain names SimpleCertAuthenticator. The test
 * material in certs/ was made with openssl: a CA, and joe's certificate (e-mail joe@localhost) and key
 * signed by it; a second CA that did not sign it.
 */
class SimpleCertAuthenticatorTest {
    static Server server;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("weblogic.ConfigFile", Files.createTempDirectory("domain") + "/config.xml");
        DomainFile.reset();
        server = Server.start(0);
        System.setProperty("weblogic.security.jaas.ServerURL", "t3://localhost:" + server.getPort());
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    /** Logs in with the module, answering its prompts with joe's certificate and key and the CA file. */
    static Subject login(String caFile) throws LoginException {
        String[] answers = {"src/test/resources/certs/joecert.pem", "src/test/resources/certs/joekey.pem", caFile};
        CallbackHandler handler = callbacks -> {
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
        assertEquals(new User("joe"), login("src/test/resources/certs/ca.pem").getPrincipals().iterator().next());
    }

    @Test
    void chainThatDoesNotVerifyIsRefused() {
        LoginException e = assertThrows(LoginException.class, () -> login("src/test/resources/certs/otherca.pem"));
        assertTrue(e.getMessage().contains("the certificate chain does not verify"), e.getMessage());
    }
}
