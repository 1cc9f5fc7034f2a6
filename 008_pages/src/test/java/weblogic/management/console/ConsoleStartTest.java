package weblogic.management.console;

import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.jupiter.api.Test;

import weblogic.Server;

class ConsoleStartTest {
    @Test
    void serverStartsAndServesTheConsoleApplication() throws Exception {
        System.setProperty("weblogic.ConfigFile", java.nio.file.Files.createTempDirectory("domain") + "/config.xml");
        Server server = Server.start(0);
        try {
            HttpURLConnection c = (HttpURLConnection)
                    new URL("http://localhost:" + server.getPort() + "/console/index.jsp").openConnection();
            assertNotEquals(404, c.getResponseCode());
        } finally {
            server.stop();
        }
    }
}
