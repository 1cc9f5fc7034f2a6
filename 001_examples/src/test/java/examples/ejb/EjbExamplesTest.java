/*
 * Tests the EJB example clients and the bean-managed Servlet against one server started in-process
 * for the whole class. start boots it with a fresh temporary domain and opens a JNDI context over
 * t3, which the tests use to check what the clients leave behind. output runs a client's main with
 * System.out redirected and returns the printed lines. The tests share the server's entity data,
 * so a test that leaves rows behind removes them itself.
 */
package examples.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.ejb.DuplicateKeyException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import examples.ejb.basic.beanManaged.AccountHome;
import examples.ejb20.relationships.one2many.CustomerHome;
import weblogic.Server;

/** The EJB example clients and the Servlet against the in-process server, its entity beans and demoPool. */
class EjbExamplesTest {
    static Server server;
    static String url;
    static Context ctx;

    @BeforeAll
    static void start() throws Exception {
        // Each run gets a config.xml in a new temporary directory, so no domain state is carried
        // over from earlier runs.
        System.setProperty("weblogic.ConfigFile", Files.createTempDirectory("domain") + "/config.xml");
        server = Server.start(0);
        // The port is read back from the server rather than fixed, and both t3 and http use it.
        url = "t3://localhost:" + server.getPort();
        Hashtable<String, String> env = new Hashtable<>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
        env.put(Context.PROVIDER_URL, url);
        ctx = new InitialContext(env);
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    interface Job {
        void run() throws Exception;
    }

    /**
     * System.out is swapped for a buffer and put back in the finally, even if the job throws. The
     * split drops trailing empty strings, so the last element is the last printed line.
     */
    static List<String> output(Job job) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            job.run();
        } finally {
            System.setOut(out);
        }
        return List.of(bytes.toString().split("\n"));
    }

    @Test
    void beanManagedClientCreatesQueriesAndRemovesTwentyAccounts() throws Exception {
        List<String> lines = output(() -> examples.ejb.basic.beanManaged.Client.main(new String[] {url}));
        // Account 19 holding 19000.0 fits balances of id times 1000.
        assertTrue(lines.contains("Account: :ID: 19 has a balance of 19000.0"));
        List<String> big = new ArrayList<>();
        for (String line : lines) if (line.startsWith("Account ID: ")) big.add(line);
        // There are 14 matching lines and the first is account 6, which fits accounts 6 through 19
        // with one line each.
        assertEquals(14, big.size());
        assertEquals("Account ID: 6; balance is $6000.0", big.get(0));
        AccountHome home = (AccountHome) ctx.lookup("beanManaged.AccountHome");
        // The client has removed its accounts by the time it ends, so the finder no longer finds
        // ID 19.
        assertThrows(ObjectNotFoundException.class, () -> home.findByPrimaryKey("ID: 19"));
        assertEquals("End beanManaged.Client...", lines.get(lines.size() - 1));
    }

    @Test
    void beanManagedClientWithoutUrlPrintsUsage() throws Exception {
        assertTrue(output(() -> examples.ejb.basic.beanManaged.Client.main(new String[0]))
                .contains("Usage: java examples.ejb.basic.beanManaged.Client t3://hostname:port"));
    }

    @Test
    void servletDepositsRefusesOverdraftAndQueries() throws Exception {
        String page;
        // The Servlet is reached over plain http on the same port as t3.
        try (InputStream in = new URL("http://localhost:" + server.getPort() + "/examplesWebApp/beanManaged").openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page.contains("Account 10020 being created; opening balance is $3000.0<br>"), page);
        assertTrue(page.contains("Current balance is $3100.0<br>"));
        assertTrue(page.contains("Received expected Processing Error:<br>examples.ejb.basic.beanManaged.ProcessingErrorException"));
        assertTrue(page.contains("5 accounts successfully created"));
        String query = page.substring(page.indexOf("Querying for accounts"), page.indexOf("Removing accounts"));
        // Splitting on the separator gives one more piece than there are matches, so 4 pieces mean
        // 3 accounts. The last piece is not empty, because the substring stops at "Removing
        // accounts".
        assertEquals(3, query.split("; balance is ").length - 1, query);
        assertTrue(query.contains("Account 10020; balance is $3100.0<br>"));
        assertTrue(page.contains("End beanManaged.Servlet..."));
    }

    @Test
    void many2manyClientLinksEveryCustomerWithEveryAccount() throws Exception {
        // a customer left by an earlier run that ended before its cleanup is used again
        ((examples.ejb20.relationships.many2many.CustomerHome) ctx.lookup("many2many.CustomerHome")).create("customer_0");
        // The client meets the customer_0 created above, prints that it already exists and goes on
        // using it.
        List<String> lines = output(() -> examples.ejb20.relationships.many2many.Client.main(new String[] {url}));
        assertTrue(lines.contains("A customer with name customer_0 already exists!"));
        int at = lines.indexOf("Customer: customer_4 has accounts:");
        // indexOf finds the header, and the five lines after it are that customer's accounts in ID
        // order.
        assertEquals(List.of("\tID: 0 with balance 0.0", "\tID: 1 with balance 1000.0", "\tID: 2 with balance 2000.0",
                "\tID: 3 with balance 3000.0", "\tID: 4 with balance 4000.0"), lines.subList(at + 1, at + 6));
        at = lines.indexOf("Account ID: 0 has customers:");
        assertEquals(List.of("\tcustomer_0", "\tcustomer_1", "\tcustomer_2", "\tcustomer_3", "\tcustomer_4"),
                lines.subList(at + 1, at + 6));
        assertTrue(lines.contains("Account ID: 0; balance is zero"));
        assertTrue(lines.contains("Account ID: 4; account type is null"));
        assertTrue(lines.contains("End examples.ejb20.relationships.many2many.Client..."));
    }

    @Test
    void one2manyClientGivesEveryAccountOneCustomer() throws Exception {
        List<String> lines = output(() -> examples.ejb20.relationships.one2many.Client.main(new String[] {url}));
        // The first line listing account 4 is followed directly by customer1's header, so account
        // 4 ends the list before customer1.
        assertEquals("Customer: customer1 has accounts:", lines.get(lines.indexOf("\tID: 4 with balance 4000.0") + 1));
        assertEquals("\tcustomer0", lines.get(lines.indexOf("Account ID: 3 has customers:") + 1));
        int at = lines.indexOf("Find By Name");
        assertEquals(List.of("found- customer0", "found- customer1", "found- customer2", "found- customer3", "found- customer4"),
                lines.subList(at + 1, at + 6));
        assertEquals("found- customer0", lines.get(lines.indexOf("Find By Importance") + 1));
        assertEquals("Account ID: 3; balance is $3000.0", lines.get(lines.indexOf("Querying for accounts with a balance greater than 2000.0...") + 1));
        assertTrue(lines.contains("End examples.ejb20.relationships.one2many.Client..."));
    }

    @Test
    void aFinderWithNoMatchThrowsObjectNotFound() throws Exception {
        examples.ejb20.relationships.many2many.AccountHome home =
                (examples.ejb20.relationships.many2many.AccountHome) ctx.lookup("many2many.AccountHome");
        // A balance of -5.0 matches no account, and a finder for a single bean reports no match
        // with ObjectNotFoundException.
        assertThrows(ObjectNotFoundException.class, () -> home.findAccount(-5.0));
    }

    @Test
    void aDuplicateCustomerEndsTheOne2manyExample() throws Exception {
        CustomerHome customers = (CustomerHome) ctx.lookup("one2many.CustomerHome");
        // Taking the name customer0 first makes the client's own create of that name throw
        // DuplicateKeyException.
        customers.create("customer0", 9, null, null);
        examples.ejb20.relationships.one2many.Client client = new examples.ejb20.relationships.one2many.Client(url);
        List<String> lines = output(() -> assertThrows(DuplicateKeyException.class, client::runExample));
        assertTrue(lines.contains("A customer with name customer0 already exists!"));
        // Removes customer0 and account ID: 0 so that one2manyClientGivesEveryAccountOneCustomer
        // can create them again, whatever order JUnit runs the tests in.
        customers.findByPrimaryKey("customer0").remove();
        ((examples.ejb20.relationships.one2many.AccountHome) ctx.lookup("one2many.AccountHome")).findByPrimaryKey("ID: 0").remove();
    }
}
