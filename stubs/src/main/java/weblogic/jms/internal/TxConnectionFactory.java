// Stand-in for the absent server's JMS connection factories: an ActiveMQ connection factory whose
// connections join the thread's transaction (weblogic.transaction.internal.TxManager). A session made while
// the thread has one is a transacted session enlisted in it, whatever the caller asked: the transaction's
// end commits or rolls it back, then closes it. Closing it, or its connection, before then waits for that.
// Serialized to a client in another JVM, it is a plain factory of connections over the broker's TCP port.
package weblogic.jms.internal;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.jms.Connection;
import javax.jms.JMSContext;
import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;

import weblogic.transaction.internal.TransactionImpl;
import weblogic.transaction.internal.TxManager;

public final class TxConnectionFactory implements QueueConnectionFactory, Serializable {
    private static final long serialVersionUID = 1L;

    private final ActiveMQConnectionFactory factory;
    private final String remoteUrl;

    TxConnectionFactory(ActiveMQConnectionFactory factory, String remoteUrl) {
        this.factory = factory;
        this.remoteUrl = remoteUrl;
    }

    /** A client in another JVM (that gets this factory serialized) connects to the broker over TCP. */
    private Object writeReplace() {
        return new ActiveMQConnectionFactory(remoteUrl);
    }

    public QueueConnection createQueueConnection() throws JMSException {
        return wrap(factory.createQueueConnection());
    }

    public QueueConnection createQueueConnection(String user, String password) throws JMSException {
        return wrap(factory.createQueueConnection(user, password));
    }

    public Connection createConnection() throws JMSException {
        return wrap(factory.createQueueConnection());
    }

    public Connection createConnection(String user, String password) throws JMSException {
        return wrap(factory.createQueueConnection(user, password));
    }

    /** A JMSContext does not join transactions. */
    public JMSContext createContext() {
        return factory.createContext();
    }

    public JMSContext createContext(String user, String password) {
        return factory.createContext(user, password);
    }

    public JMSContext createContext(String user, String password, int sessionMode) {
        return factory.createContext(user, password, sessionMode);
    }

    public JMSContext createContext(int sessionMode) {
        return factory.createContext(sessionMode);
    }

    private static Object call(Object target, Method m, Object[] args) throws Throwable {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static QueueConnection wrap(QueueConnection connection) {
        int[] pending = {0};
        boolean[] closeAsked = {false};
        return (QueueConnection) Proxy.newProxyInstance(TxConnectionFactory.class.getClassLoader(), new Class<?>[] {QueueConnection.class}, (proxy, m, args) -> {
            TransactionImpl tx = TxManager.current();
            if (m.getName().equals("close")) {
                synchronized (pending) {
                    if (pending[0] > 0) {
                        closeAsked[0] = true;
                        return null;
                    }
                }
                connection.close();
                return null;
            }
            if (tx == null || !m.getName().startsWith("create") || !m.getName().endsWith("Session")) {
                return call(connection, m, args);
            }
            Session session = m.getName().equals("createQueueSession") ? connection.createQueueSession(true, Session.SESSION_TRANSACTED)
                    : connection.createSession(true, Session.SESSION_TRANSACTED);
            Runnable done = () -> {
                synchronized (pending) {
                    if (--pending[0] == 0 && closeAsked[0]) {
                        try {
                            connection.close();
                        } catch (JMSException ignored) {
                            // the transaction has ended either way
                        }
                    }
                }
            };
            synchronized (pending) {
                pending[0]++;
            }
            tx.enlist(new Object(), new TransactionImpl.Resource() {
                public String getName() {
                    return "JMS";
                }

                public void commit() throws JMSException {
                    try {
                        session.commit();
                    } finally {
                        session.close();
                        done.run();
                    }
                }

                public void rollback() throws JMSException {
                    try {
                        session.rollback();
                    } finally {
                        session.close();
                        done.run();
                    }
                }
            });
            return Proxy.newProxyInstance(TxConnectionFactory.class.getClassLoader(), new Class<?>[] {m.getReturnType()},
                    (p, sm, sargs) -> sm.getName().equals("close") ? null : call(session, sm, sargs));
        });
    }
}
