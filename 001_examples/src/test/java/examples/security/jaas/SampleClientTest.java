/*
 * Goes through SampleClient's steps against an in-process server. It logs in through the
 * SampleLoginModule policy entry, typing the user and password at MyCallbackHandler's prompts,
 * then runs SampleAction as that Subject. frobAs feeds the typed lines through Lines, captures
 * what the action prints and returns its last line. That line shows whether the ACL let the user
 * frob, and a wrong password fails at login.
 */
package examples.security.jaas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.security.auth.Subject;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import examples.security.Lines;
import weblogic.Server;
import weblogic.management.internal.DomainFile;

/** SampleClient's steps against the in-process server: log in at the prompts, then frob the startup class's FrobImpl. */
class SampleClientTest {
    static Server server;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("weblogic.ConfigFile", Files.createTempDirectory("domain") + "/config.xml");
        DomainFile.reset();
        server = Server.start(0);
        // Points JAAS at the policy file that defines the SampleLoginModule entry used below.
        System.setProperty("java.security.auth.login.config", "Sample.policy");
        // SampleLoginModule reads this property to find the server to authenticate against.
        System.setProperty("weblogic.security.jaas.ServerURL", "t3://localhost:" + server.getPort());
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    /** The last line SampleAction prints (the in-process server prints too) after logging in with the user and password typed at MyCallbackHandler's prompts. */
    static String frobAs(String user, String password) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The two lines answer the name prompt and then the password prompt.
        System.setIn(new Lines(user, password));
        try {
            LoginContext lc = new LoginContext("SampleLoginModule", new MyCallbackHandler());
            lc.login();
            // Output is captured only after login, so the prompts are not in the buffer.
            System.setOut(new PrintStream(bytes, true));
            Subject.doAs(lc.getSubject(), new SampleAction());
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // trim drops the final newline so that lastIndexOf finds the newline before the last line,
        // but the substring is cut from the untrimmed text and keeps that newline. For example,
        // "x\nFrobbed successfully\n" gives "Frobbed successfully\n".
        return bytes.toString().substring(bytes.toString().trim().lastIndexOf('\n') + 1);
    }

    @Test
    void userTheAclGrantsFrobs() throws Exception {
        assertEquals("Frobbed successfully\n", frobAs("joe", "joepassword"));
    }

    @Test
    void userTheAclDoesNotGrantFailsToFrob() throws Exception {
        assertEquals("Failed to frob\n", frobAs("mary", "marypassword"));
    }

    @Test
    void wrongPasswordFailsTheLogin() {
        // The login itself fails, so SampleAction never runs and frobAs propagates the exception.
        assertEquals("Invalid user name or password for user joe",
                     assertThrows(FailedLoginException.class, () -> frobAs("joe", "wrong")).getMessage());
    }
}
