package examples.security.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.jupiter.api.Test;

import examples.security.Lines;
import weblogic.Server;
import weblogic.management.internal.DomainFile;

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

    static String parseError(String rules) {
        return assertThrows(IOException.class,
                            () -> new SimpleConnectionFilter(new ByteArrayInputStream(rules.getBytes()))).getMessage();
    }

    @Test
    void malformedRulesNameTheirLine() {
        assertEquals("line 2: bad action \"permit\"", parseError("# rules\n127.0.0.1 permit\n"));
        assertEquals("line 1: bad netmask: \"33\"", parseError("10.0.0.0/33 deny"));
        assertEquals("line 1: bad netmask: \"255.0\"", parseError("10.0.0.0/255.0 deny"));
        assertEquals("line 1: unknown protocol \"ftp\"", parseError("127.0.0.1 allow ftp"));
    }

    @Test
    void serverRefusesAClientTheRulesDeny() throws Exception {
        System.setProperty("weblogic.ConfigFile", Files.createTempDirectory("domain") + "/config.xml");
        DomainFile.reset();
        Path rules = Path.of(SimpleConnectionFilter.FILTER_FILE);
        Files.writeString(rules, "127.0.0.1 deny t3\n");
        Server server;
        try {
            server = Server.start(0);
        } finally {
            Files.delete(rules);
        }
        try {
            Hashtable env = new Hashtable();
            env.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
            env.put(Context.PROVIDER_URL, "t3://127.0.0.1:" + server.getPort());
            Exception e = assertThrows(Exception.class, () -> new InitialContext(env).lookup("frobtarget"));
            assertTrue(String.valueOf(e.getCause()).contains("403"), e.toString());
        } finally {
            server.stop();
        }
    }
}
