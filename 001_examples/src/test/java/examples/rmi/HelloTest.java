/*
 * Tests the RMI hello examples against one in-process server, whose startup classes bind the hello
 * servers. output captures what a client prints. assertDoesNotFail turns a client's checked
 * exception into an AssertionError, so the client can run inside a Runnable. Other tests bind
 * their own failing object, or look up a missing name, to check how errors reach the client.
 */
package examples.rmi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import examples.rmi.hello.Hello;
import examples.rmi.hello.HelloClient;
import examples.rmi.hello.HelloImpl;
import examples.rmi.multihello.sayHello;
import weblogic.Server;
import weblogic.rmi.Naming;

/** The RMI hello examples against the server in-process: its startup classes bind the hello servers. */
class HelloTest {
    static Server server;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("weblogic.ConfigFile", Files.createTempDirectory("domain") + "/config.xml");
        server = Server.start(0);
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    /**
     * Restores System.out in the finally so a failing job does not leave output redirected for
     * later tests.
     */
    static String output(Runnable job) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            job.run();
        } finally {
            System.setOut(out);
        }
        return bytes.toString();
    }

    @Test
    void helloClientConnects() {
        String port = String.valueOf(server.getPort());
        // The expected line includes the port the server got at start, so it can only be built
        // after startup.
        assertEquals("Successfully connected to HelloServer on localhost at port " + port + ": Hello World!\n",
                output(() -> assertDoesNotFail(() -> HelloClient.main(new String[] {"localhost", port}))));
    }

    @Test
    void sayHelloCallsTheTenServers() {
        String[] lines = output(() -> assertDoesNotFail(
                () -> sayHello.main(new String[] {"t3://localhost:" + server.getPort()}))).split("\n");
        // 100 lines, from the first greeting of MultiHelloServer0 to the last of
        // MultiHelloServer9.
        assertEquals(100, lines.length);
        assertEquals("Hello! From MultiHelloServer0 0", lines[0]);
        assertEquals("Hello! From MultiHelloServer9 9", lines[99]);
    }

    @Test
    void anExceptionOfTheRemoteObjectArrivesAsItself() throws Exception {
        // rebind replaces any earlier binding under this name. The anonymous subclass throws from
        // the one remote method this test calls.
        Naming.rebind("FailingHello", new HelloImpl("FailingHello") {
            public String sayHello() {
                throw new IllegalStateException("no greeting today");
            }
        });
        Hello hello = (Hello) Naming.lookup("rmi://localhost:" + server.getPort() + "/FailingHello");
        // Both the exception's type and its message reach the caller, rather than a wrapping
        // remote exception.
        assertEquals("no greeting today", assertThrows(IllegalStateException.class, hello::sayHello).getMessage());
    }

    @Test
    void anUnknownNameFailsTheLookup() throws Exception {
        Hashtable<String, String> env = new Hashtable<>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
        env.put(Context.PROVIDER_URL, "t3://localhost:" + server.getPort());
        Context ctx = new InitialContext(env);
        // The JNDI lookup of a name that was never bound throws NameNotFoundException.
        assertThrows(NameNotFoundException.class, () -> ctx.lookup("NoSuchServer"));
    }

    interface Job {
        void run() throws Exception;
    }

    /**
     * Wrapping the exception in an AssertionError keeps it as the cause, so a failure shows the
     * client's own stack trace.
     */
    static void assertDoesNotFail(Job job) {
        try {
            job.run();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
