package examples.jta.jmsjdbc;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * A stateless session bean that, in the container's transaction (its descriptor asks for one), receives
 * every message waiting on the queue and inserts each into the table of schema.sql. The JMS session and the
 * JDBC connection both join that transaction, so the messages leave the queue exactly when their rows are
 * committed: if an insert fails, the bean fails, the transaction rolls back and the messages stay queued.
 */
public class ReceiveInTxBean implements SessionBean {
    static final String FACTORY = "examples.jta.jmsjdbc.QueueConnectionFactory";
    static final String QUEUE = "examples.jta.jmsjdbc.Queue";
    static final String DATA_SOURCE = "examples-dataSource-demoPool";
    static final String INSERT = "insert into jmsjdbc_messages (message_id, text) values (?, ?)";
    /** How long to wait for the next message before taking the queue as empty. */
    static final long RECEIVE_TIMEOUT = 500;

    private SessionContext ctx;

    public void setSessionContext(SessionContext ctx) {
        this.ctx = ctx;
    }

    /** Creates the table of schema.sql if it is not there yet. */
    public void ejbCreate() throws CreateException {
        try (InputStream in = ReceiveInTxBean.class.getResourceAsStream("schema.sql");
             Connection c = dataSource(new InitialContext()).getConnection();
             Statement s = c.createStatement()) {
            // Runs each time an instance is created, so the script must succeed when the table
            // already exists.
            s.execute(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | SQLException | NamingException e) {
            throw new CreateException("Cannot create the table of schema.sql: " + e);
        }
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    private static DataSource dataSource(Context context) throws NamingException {
        return (DataSource) context.lookup(DATA_SOURCE);
    }

    public void receiveMessages() {
        // Stays null until the connection is created, so finally closes only what was opened.
        QueueConnection qc = null;
        try {
            Context context = new InitialContext();
            Queue queue = (Queue) context.lookup(QUEUE);
            qc = ((QueueConnectionFactory) context.lookup(FACTORY)).createQueueConnection();
            // Inside the container's transaction these arguments are ignored, and the session
            // joins that transaction.
            QueueSession session = qc.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            QueueReceiver receiver = session.createReceiver(queue);
            // Without start, no message is delivered, and receive would just wait out its timeout.
            qc.start();
            try (Connection c = dataSource(context).getConnection();
                 PreparedStatement insert = c.prepareStatement(INSERT)) {
                // Stops at the first receive that waits RECEIVE_TIMEOUT, 500 ms, with nothing. A
                // message arriving after that waits for the next call.
                for (Message m = receiver.receive(RECEIVE_TIMEOUT); m != null; m = receiver.receive(RECEIVE_TIMEOUT)) {
                    // One row for each message, identified by its JMS message id.
                    insert.setString(1, m.getJMSMessageID());
                    // A message that is not a TextMessage fails the cast, which rolls back the
                    // whole batch.
                    insert.setString(2, ((TextMessage) m).getText());
                    insert.executeUpdate();
                }
            }
        } catch (NamingException | JMSException | SQLException e) {
            // Thrown as a system exception, so the container rolls the transaction back and the
            // messages stay queued.
            throw new EJBException(e);
        } finally {
            if (qc != null) {
                try {
                    // Closed on success and on failure alike.
                    qc.close();
                } catch (JMSException e) {
                    // the transaction's end closes it all the same
                }
            }
        }
    }
}
