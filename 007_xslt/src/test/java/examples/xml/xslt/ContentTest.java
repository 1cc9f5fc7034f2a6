/*
 * Starts the server in-process on a new, empty domain, creates a Content bean through a t3 JNDI
 * lookup and checks that the page it returns is the stylesheet's output: the title and a section
 * name appear as headings, and the source root element is gone.
 */
package examples.xml.xslt;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import weblogic.Server;

/** The Content bean deployed in the in-process server, called from a t3 client through its stubs. */
class ContentTest {
    static Server server;

    @BeforeAll
    static void start() throws Exception {
        // A fresh temporary directory keeps each run from reading an earlier domain file.
        System.setProperty("weblogic.ConfigFile", Files.createTempDirectory("domain") + "/config.xml");
        server = Server.start(0);
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    @Test
    void generatesTheTransformedDocument() throws Exception {
        Hashtable<String, String> env = new Hashtable<>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
        env.put(Context.PROVIDER_URL, "t3://localhost:" + server.getPort());
        // The t3 URL uses the port the server chose at start.
        Content content = ((ContentHome) new InitialContext(env).lookup("xslt.ContentHome")).create();
        String page = content.generateContent();
        assertTrue(page.contains("<h1>XSLT in an Enterprise JavaBean</h1>"), page);
        assertTrue(page.contains("<h2>Source</h2>"), page);
        // The absence of the source root element shows the document was transformed rather than
        // returned as built.
        assertFalse(page.contains("<content"), page);
        content.remove();
    }
}
