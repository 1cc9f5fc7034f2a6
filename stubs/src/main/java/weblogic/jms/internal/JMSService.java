// Stand-in for the absent server's JMS service: an embedded ActiveMQ broker in the server's JVM (in memory,
// no JMX), reached over its vm transport in the server and over TCP on localhost (port: setting
// weblogic.jms.ListenPort, default a free one) by clients in other JVMs. At start it binds in the server's name table
// each domain-file JMSConnectionFactory (a TxConnectionFactory) and each JMSQueue of a JMSServer (a queue
// named as the element), both under their JNDIName, when targeted at this server (Targets.here). Its
// runtime MBeans come from JMSRuntimes.
package weblogic.jms.internal;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerPlugin;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.TransportConnector;
import org.apache.activemq.command.ActiveMQQueue;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import weblogic.jndi.internal.ServerNaming;
import weblogic.management.internal.DomainFile;
import weblogic.management.internal.Targets;

public final class JMSService {
    private static final String BROKER = "server";
    static BrokerService broker;

    private JMSService() {}

    public static synchronized void start() throws Exception {
        DomainFile domain = DomainFile.get();
        broker = new BrokerService();
        broker.setBrokerName(BROKER);
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.setUseShutdownHook(false);
        broker.setAdvisorySupport(false);
        broker.setPlugins(new BrokerPlugin[] {JMSRuntimes::new});
        TransportConnector remote = broker.addConnector("tcp://localhost:" + Integer.getInteger("weblogic.jms.ListenPort", 0));
        broker.start();
        broker.waitUntilStarted();
        for (Element e : domain.elements("JMSConnectionFactory")) {
            if (!Targets.here(e)) continue;
            ServerNaming.INSTANCE.bind(e.getAttribute("JNDIName"), new TxConnectionFactory(
                    new ActiveMQConnectionFactory("vm://" + BROKER + "?create=false"), remote.getConnectUri().toString()), true);
        }
        for (Element server : domain.elements("JMSServer")) {
            if (!Targets.here(server)) continue;
            NodeList queues = server.getElementsByTagName("JMSQueue");
            for (int i = 0; i < queues.getLength(); i++) {
                Element e = (Element) queues.item(i);
                ServerNaming.INSTANCE.bind(e.getAttribute("JNDIName"), new ActiveMQQueue(e.getAttribute("Name")), true);
            }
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
