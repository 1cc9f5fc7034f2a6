/*
 * Starts one in-process server for the class, looks up the Trader home over t3, and checks both
 * the trade results and how a failure inside the stateless Trader bean reaches the client through
 * its remote stub.
 */
package examples.ejb.basic.statelessSession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import weblogic.Server;

/** The Trader bean deployed in the in-process server, called from a t3 client through its stubs. */
class TraderTest {
    static Server server;
    static TraderHome home;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("weblogic.ConfigFile", Files.createTempDirectory("domain") + "/config.xml");
        server = Server.start(0);
        Hashtable<String, String> env = new Hashtable<>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
        env.put(Context.PROVIDER_URL, "t3://localhost:" + server.getPort());
        home = (TraderHome) new InitialContext(env).lookup("statelessSession.TraderHome");
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    @Test
    void buyAndSell() throws Exception {
        Trader trader = home.create();
        assertTrue(trader instanceof TraderBeanEOImpl_WLStub);
        // toString joins action, count and symbol, so the whole trade is checked in one string.
        assertEquals("bought 100 shares of ACME", trader.buy("ACME", 100).toString());
        assertEquals("sold 50 shares of ACME", trader.sell("ACME", 50).toString());
        trader.remove();
    }

    @Test
    void runtimeFailureArrivesAsRemoteExceptionAndTheBeanServesOn() throws Exception {
        Trader trader = home.create();
        // Zero shares makes trade throw IllegalArgumentException inside the bean, and the client
        // receives a RemoteException whose cause is that exception.
        RemoteException e = assertThrows(RemoteException.class, () -> trader.buy("ACME", 0));
        assertTrue(e.getCause() instanceof IllegalArgumentException, String.valueOf(e.getCause()));
        // The same stub still answers after the failure, so the failed call left the remote object
        // usable.
        assertEquals(10, trader.sell("ACME", 10).getNumberTraded());
    }
}
