package examples.security.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.security.auth.Subject;

import org.junit.jupiter.api.Test;

import examples.security.Lines;
import weblogic.Server;
import weblogic.jndi.Environment;
import weblogic.management.internal.DomainFile;
import weblogic.security.acl.User;
import weblogic.security.auth.Authenticate;

class SimpleConnectionFilterTest {

    @Test
    void mainAnswersForTypedAddresses() throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setIn(new Lines("127.0.0.1 allow t3", "10.0.0.0/8 deny", null, "127.0.0.1 t3", "10.1.2.3 http", "127.0.0.1 http"));
        System.setOut(new PrintStream(bytes, true));
        try {
            SimpleConnectionFilter.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        assertEquals("Enter rules on separate lines:\nEnter addresses on separate lines:\nALLOW\nDENY: rule 2\nALLOW\n", bytes.toString());
    }

    /**
     * Parsing happens in the constructor, so building the filter is enough to get the error
     * message.
     */
    static String parseError(String rules) {
        return assertThrows(IOException.class,
                            () -> new SimpleConnectionFilter(new ByteArrayInputStream(rules.getBytes()))).getMessage();
    }

    @Test
    void malformedRulesNameTheirLine() {
        assertEquals("line 2: bad action \"permit\"", parseError("# rules\n127.0.0.1 permit\n"));
        // A prefix length above 32 is refused, as is the partial dotted mask "255.0".
        assertEquals("line 1: bad netmask: \"33\"", parseError("10.0.0.0/33 deny"));
        assertEquals("line 1: bad netmask: \"255.0\"", parseError("10.0.0.0/255.0 deny"));
        assertEquals("line 1: unknown protocol \"ftp\"", parseError("127.0.0.1 allow ftp"));
    }

    /** Under rules that deny http and allow t3, a remote client logs in and looks up, and the console is refused. */
    @Test
    void serverRefusesWhatTheRulesDeny() throws Exception {
        System.setProperty("weblogic.ConfigFile", Files.createTempDirectory("domain") + "/config.xml");
        DomainFile.reset();
        Path rules = Path.of(SimpleConnectionFilter.FILTER_FILE);
        // The file is read when the server starts and deleted right after, in the finally, so a
        // failed start does not leave it in the working directory.
        Files.writeString(rules, "127.0.0.1 deny http\n127.0.0.1 allow t3\n");
        Server server;
        try {
            server = Server.start(0);
        } finally {
            Files.delete(rules);
        }
        try {
            Environment env = new Environment();
            env.setProviderUrl("t3://127.0.0.1:" + server.getPort());
            env.setSecurityPrincipal("joe");
            env.setSecurityCredentials("joepassword");
            Subject subject = new Subject();
            Authenticate.authenticate(env, subject);
            assertEquals(new User("joe"), subject.getPrincipals().iterator().next());
            assertNotNull(env.getInitialContext().lookup("frobtarget"));
            URL console = new URL("http://127.0.0.1:" + server.getPort() + "/console/");
            // The http request from the same address is refused with 403 under the deny http rule.
            assertEquals(403, ((HttpURLConnection) console.openConnection()).getResponseCode());
        } finally {
            server.stop();
        }
    }
}
