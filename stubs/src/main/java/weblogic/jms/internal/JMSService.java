// Stand-in for the absent server's JMS service: an embedded ActiveMQ broker in the server's JVM (in memory,
// no JMX, no port of its own; reached over its vm transport). At start it binds in the server's name table
// each domain-file JMSConnectionFactory (a TxConnectionFactory) and each JMSQueue of a JMSServer (a queue
// named as the element), both under their JNDIName.
package weblogic.jms.internal;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.region.Destination;
import org.apache.activemq.broker.region.DestinationFilter;
import org.apache.activemq.broker.region.Queue;
import org.apache.activemq.command.ActiveMQQueue;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import weblogic.jndi.internal.ServerNaming;
import weblogic.management.WebLogicObjectName;
import weblogic.management.internal.DomainFile;
import weblogic.management.internal.MBeanRegistry;

public final class JMSService {
    private static final String BROKER = "weblogic";
    private static BrokerService broker;

    private JMSService() {}

    public static synchronized void start() throws Exception {
        DomainFile domain = DomainFile.get();
        broker = new BrokerService();
        broker.setBrokerName(BROKER);
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.setUseShutdownHook(false);
        broker.setAdvisorySupport(false);
        broker.start();
        broker.waitUntilStarted();
        for (Element e : domain.elements("JMSConnectionFactory")) {
            ServerNaming.INSTANCE.bind(e.getAttribute("JNDIName"),
                    new TxConnectionFactory(new ActiveMQConnectionFactory("vm://" + BROKER + "?create=false")), true);
        }
        for (Element server : domain.elements("JMSServer")) {
            NodeList queues = server.getElementsByTagName("JMSQueue");
            for (int i = 0; i < queues.getLength(); i++) {
                Element e = (Element) queues.item(i);
                ServerNaming.INSTANCE.bind(e.getAttribute("JNDIName"), new ActiveMQQueue(e.getAttribute("Name")), true);
            }
        }
    }

    /**
     * Registers a JMSServerRuntime MBean per JMSServer and under it a JMSDestinationRuntime MBean per queue,
     * whose operations pause and resume hold back and resume the queue's delivery to its consumers.
     */
    public static void registerRuntimes(WebLogicObjectName server) {
        for (Element e : DomainFile.get().elements("JMSServer")) {
            WebLogicObjectName on = MBeanRegistry.registerRuntime("JMSServerRuntime", e.getAttribute("Name"), server,
                    new java.util.HashMap<String, Object>()).getObjectName();
            NodeList queues = e.getElementsByTagName("JMSQueue");
            for (int i = 0; i < queues.getLength(); i++) {
                MBeanRegistry.registerRuntime("JMSDestinationRuntime", ((Element) queues.item(i)).getAttribute("Name"), on,
                        new QueueRuntime(((Element) queues.item(i)).getAttribute("Name")));
            }
        }
    }

    /** A queue of the broker as its runtime MBean sees it. */
    public static final class QueueRuntime {
        private final String name;

        QueueRuntime(String name) {
            this.name = name;
        }

        private Queue queue() throws Exception {
            Destination d = broker.getDestination(new ActiveMQQueue(name));
            while (d instanceof DestinationFilter) d = ((DestinationFilter) d).getNext();
            return (Queue) d;
        }

        public void pause() throws Exception {
            queue().pauseDispatch();
        }

        public void resume() throws Exception {
            queue().resumeDispatch();
        }

        public long getMessagesCurrentCount() throws Exception {
            return queue().getDestinationStatistics().getMessages().getCount();
        }

        public int getConsumersCurrentCount() throws Exception {
            return queue().getConsumers().size();
        }
    }

    public static synchronized void stop() {
        if (broker == null) return;
        try {
            broker.stop();
            broker.waitUntilStopped();
        } catch (Exception e) {
            System.out.println("<Error> The JMS broker did not stop: " + e);
        }
        broker = null;
    }
}
