/*
 * Starts an in-process server and fetches tagext.jsp, which the server compiles when the page is
 * first requested. It checks that ListTag lists the session's entries and that ConnectionTag opens
 * a connection from demoPool. A second test runs ConnectionTag alone, without a server, to check
 * the error it gives when no pool name is set.
 */
package examples.jsp.tagext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.jsp.JspException;

import org.junit.jupiter.api.Test;

import examples.jsp.tagext.sql.ConnectionTag;
import weblogic.Server;

/** ListTag and ConnectionTag in the examples web application's page tagext.jsp, compiled by the server at run time. */
class TagextTest {
    @Test
    void pageListsTheSessionAndOpensThePool() throws Exception {
        // A fresh temporary domain, so this server does not share state with other test classes.
        System.setProperty("weblogic.ConfigFile", Files.createTempDirectory("domain") + "/config.xml");
        Server server = Server.start(0);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.getPort() + "/examplesWebApp/tagext.jsp").openConnection();
            // A 200 status shows that the page compiled and ran; the content checks follow.
            assertEquals(200, c.getResponseCode());
            String page;
            try (InputStream in = c.getInputStream()) {
                page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            assertTrue(page.contains("<li>color = blue</li>") && page.contains("<li>size = large</li>"), page);
            assertTrue(page.contains("<p>A connection of demoPool is open.</p>"), page);
        } finally {
            server.stop();
        }
    }

    @Test
    void connectionTagWithoutPoolNameFails() {
        // With no poolName set, doStartTag throws before it looks for any pool, so no server is
        // needed.
        JspException e = assertThrows(JspException.class, () -> new ConnectionTag().doStartTag());
        assertEquals("poolName attribute not defined in connection tag", e.getMessage());
    }
}
