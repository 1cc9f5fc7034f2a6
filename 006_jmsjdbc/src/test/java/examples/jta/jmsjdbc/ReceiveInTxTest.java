/*
 * Runs the server in-process on a new, empty domain directory and looks up the ReceiveInTx home
 * over t3. The tests then check two outcomes of receiving: the queued texts become table rows, or
 * a failed insert leaves no rows and every message still queued. The static server, context and
 * home are set once in start and shared by both tests. The queue helper puts messages on the queue
 * or drains them, and the rows helper queries the table for given texts; both use the bean's own
 * JNDI names.
 */
package examples.jta.jmsjdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.ejb.EJBException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import weblogic.Server;

/** The ReceiveInTx bean in the in-process server: a t3 client queues messages and calls it through its stubs. */
class ReceiveInTxTest {
    static Server server;
    static Context context;
    static ReceiveInTxHome home;

    @BeforeAll
    static void start() throws Exception {
        // Points the server at a config.xml path inside a just-created empty directory, so no
        // earlier run's domain is read.
        System.setProperty("weblogic.ConfigFile", Files.createTempDirectory("domain") + "/config.xml");
        // Port 0 lets the server choose its port, and getPort gives that port for the t3 URL
        // below.
        server = Server.start(0);
        Hashtable<String, String> env = new Hashtable<>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
        env.put(Context.PROVIDER_URL, "t3://localhost:" + server.getPort());
        context = new InitialContext(env);
        home = (ReceiveInTxHome) context.lookup("jmsjdbc.ReceiveInTxHome");
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    /** Sends the texts to the queue, or with texts null, takes every message off it and returns their texts. */
    static List<String> queue(String... texts) throws Exception {
        // Each call opens its own connection, and the finally block closes it whether sending or
        // receiving fails.
        QueueConnection qc = ((QueueConnectionFactory) context.lookup(ReceiveInTxBean.FACTORY)).createQueueConnection();
        try {
            QueueSession session = qc.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            Queue queue = (Queue) context.lookup(ReceiveInTxBean.QUEUE);
            List<String> taken = new ArrayList<>();
            // Only an explicit null selects the draining mode. A call with no arguments passes an
            // empty array, so it sends nothing and returns an empty list.
            if (texts != null) {
                QueueSender sender = session.createSender(queue);
                for (String t : texts) sender.send(session.createTextMessage(t));
                return taken;
            }
            QueueReceiver receiver = session.createReceiver(queue);
            // The connection must be started before the receiver is delivered any messages;
            // sending needs no start.
            qc.start();
            // Each receive waits up to one second and returns null once none arrives, so the loop
            // drains the queue. Any message that is not a TextMessage fails the cast.
            for (TextMessage m; (m = (TextMessage) receiver.receive(1000)) != null; ) taken.add(m.getText());
            return taken;
        } finally {
            qc.close();
        }
    }

    /**
     * Returns the stored texts that equal the given ones, in argument order, with one entry per
     * matching row.
     */
    static List<String> rows(String... texts) throws Exception {
        DataSource ds = (DataSource) new InitialContext().lookup(ReceiveInTxBean.DATA_SOURCE);
        List<String> found = new ArrayList<>();
        try (Connection c = ds.getConnection();
             PreparedStatement ps = c.prepareStatement("select text from jmsjdbc_messages where text = ?")) {
            for (String t : texts) {
                ps.setString(1, t);
                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next()) found.add(rs.getString(1));
                }
            }
        }
        return found;
    }

    @Test
    void queuedMessagesBecomeRows() throws Exception {
        queue("first", "second", "third");
        ReceiveInTx bean = home.create();
        // Confirms the bean is reached through its generated remote stub, not as a local object.
        assertTrue(bean instanceof ReceiveInTxBeanEOImpl_WLStub);
        bean.receiveMessages();
        assertEquals(List.of("first", "second", "third"), rows("first", "second", "third"));
        // The queue is empty after the call, so every message was consumed along with its insert.
        assertEquals(List.of(), queue((String[]) null));
        bean.remove();
    }

    @Test
    void failedInsertLeavesMessagesQueuedAndNoRows() throws Exception {
        // The 300-character text is queued after "kept" and is the one whose insert the test
        // expects to fail.
        String tooLong = "x".repeat(300);
        queue("kept", tooLong);
        // The bean's EJBException reaches the remote client wrapped in a RemoteException.
        RemoteException e = assertThrows(RemoteException.class, () -> home.create().receiveMessages());
        assertTrue(e.getCause() instanceof EJBException, String.valueOf(e.getCause()));
        // No row for "kept" even though it was received first, so its insert was rolled back
        // together with the failed one.
        assertEquals(List.of(), rows("kept"));
        // Both messages are back on the queue in their original order, so the receives were undone
        // as well.
        assertEquals(List.of("kept", tooLong), queue((String[]) null));
    }
}
