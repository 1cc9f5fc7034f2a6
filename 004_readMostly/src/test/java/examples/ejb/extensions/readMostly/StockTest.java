/*
 * Exercises two beans over the same stock rows: StockWriterHome creates and updates a stock, and
 * StockHome finds it read-only. Both homes are looked up once from one in-process server. Each
 * test uses its own symbol because rows created by one test remain for the others.
 */
package examples.ejb.extensions.readMostly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.rmi.NoSuchObjectException;
import java.util.Hashtable;

import javax.ejb.DuplicateKeyException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import weblogic.Server;

/** The read-mostly stock beans deployed in the in-process server, called from a t3 client. */
class StockTest {
    static Server server;
    static StockWriterHome writerHome;
    static StockHome readerHome;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("weblogic.ConfigFile", Files.createTempDirectory("domain") + "/config.xml");
        server = Server.start(0);
        Hashtable<String, String> env = new Hashtable<>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
        env.put(Context.PROVIDER_URL, "t3://localhost:" + server.getPort());
        InitialContext ctx = new InitialContext(env);
        writerHome = (StockWriterHome) ctx.lookup("readMostly.StockWriterHome");
        readerHome = (StockHome) ctx.lookup("readMostly.StockHome");
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    @Test
    void createFindUpdateAndReadThroughTheReadOnlyBean() throws Exception {
        assertTrue(writerHome instanceof StockWriterBeanHomeImpl_WLStub);
        assertEquals("SYM", writerHome.create("SYM", 10.0, 1000L).getPrimaryKey());
        StockWriter writer = writerHome.findByPrimaryKey("SYM");
        writer.updateStock(12.5, 2000L);
        // The read-only bean is a separate remote object over the row the writer just changed, so
        // it must show 12.5 and 2000.
        Stock stock = readerHome.findByPrimaryKey("SYM");
        assertEquals("SYM", stock.getSymbol());
        assertEquals(12.5, stock.getPrice());
        assertEquals(2000L, stock.getVolume());
        writer.remove();
        // Removing through the writer removes the entity, and the reader's stub is then expected
        // to fail with NoSuchObjectException.
        assertThrows(NoSuchObjectException.class, stock::getPrice);
    }

    @Test
    void secondCreateOfASymbolFailsWithDuplicateKey() throws Exception {
        writerHome.create("DUP", 1.0, 1L);
        // StockWriterBeanHomeImpl.create passes a CreateException such as DuplicateKeyException
        // through unchanged; the first row keeps price 1.0.
        assertThrows(DuplicateKeyException.class, () -> writerHome.create("DUP", 2.0, 2L));
        assertEquals(1.0, readerHome.findByPrimaryKey("DUP").getPrice());
    }

    @Test
    void findingAnUnknownSymbolFailsWithObjectNotFound() {
        // findByPrimaryKey passes FinderException subclasses through, so the client sees
        // ObjectNotFoundException itself.
        assertThrows(ObjectNotFoundException.class, () -> writerHome.findByPrimaryKey("NONE"));
    }
}
