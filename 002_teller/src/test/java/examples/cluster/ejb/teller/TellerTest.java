/*
 * Drives the Teller bean end to end: one in-process server runs for the whole class, and each test
 * creates a Teller through the looked-up home and calls it over t3. The bean keeps accounts and
 * processed ids in static fields, so they persist from test to test; each test uses its own
 * account names and transaction ids so none collides.
 */
package examples.cluster.ejb.teller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.rmi.NoSuchObjectException;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import weblogic.Server;

/** The Teller bean deployed in the in-process server, called from a t3 client through its stubs. */
class TellerTest {
    static Server server;
    static TellerHome home;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("weblogic.ConfigFile", Files.createTempDirectory("domain") + "/config.xml");
        server = Server.start(0);
        Hashtable<String, String> env = new Hashtable<>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
        env.put(Context.PROVIDER_URL, "t3://localhost:" + server.getPort());
        home = (TellerHome) new InitialContext(env).lookup("teller.TellerHome");
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    @Test
    void depositWithdrawTransferAndBalance() throws Exception {
        Teller teller = home.create();
        // Both objects must be the _WLStub classes, so every call goes through the client stubs.
        assertTrue(home instanceof TellerBeanHomeImpl_WLStub && teller instanceof TellerBeanEOImpl_WLStub);
        assertEquals(100.0, teller.deposit("alice", 100, "job-1").getBalance());
        assertEquals(70.0, teller.withdraw("alice", 30, "job-2").getBalance());
        teller.deposit("bob", 5, "job-3");
        // alice 100 − 30 = 70, and transfer 10 leaves 60, the from account's balance that transfer
        // returns; bob 5 + 10 = 15.
        assertEquals(60.0, teller.transfer("alice", "bob", 10, "job-4").getBalance());
        assertEquals(15.0, teller.balance("bob").getBalance());
        assertTrue(teller.checkTransactionId("job-4"));
        assertFalse(teller.checkTransactionId("job-5"));
        // 61 exceeds alice's 60, so take refuses and job-5 stays unrecorded.
        assertThrows(TellerException.class, () -> teller.withdraw("alice", 61, "job-5"));
        teller.remove();
    }

    @Test
    void refusedChangeLeavesAccountAndIdUntouched() throws Exception {
        Teller teller = home.create();
        teller.deposit("carol", 50, "refused-1");
        TellerException e = assertThrows(TellerException.class, () -> teller.withdraw("carol", 80, "refused-2"));
        assertTrue(e.getMessage().startsWith("Insufficient funds"), e.getMessage());
        // The refused withdrawal threw before done, so refused-2 was never recorded.
        assertFalse(teller.checkTransactionId("refused-2"));
        assertThrows(TellerException.class, () -> teller.deposit("carol", 10, "refused-1"));
        // transfer checks the target account before any balance changes, so carol keeps 50.
        assertThrows(TellerException.class, () -> teller.transfer("carol", "nobody", 10, "refused-3"));
        // Reusing refused-2 now succeeds, and 50 − 20 = 30 shows that no refusal touched the
        // balance.
        assertEquals(30.0, teller.withdraw("carol", 20, "refused-2").getBalance());
    }

    @Test
    void callAfterRemoveFails() throws Exception {
        Teller teller = home.create();
        teller.remove();
        assertThrows(NoSuchObjectException.class, () -> teller.balance("alice"));
        assertThrows(NoSuchObjectException.class, teller::remove);
    }
}
