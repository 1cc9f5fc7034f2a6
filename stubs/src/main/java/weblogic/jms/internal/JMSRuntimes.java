// Stand-in for the absent server's JMS runtime MBeans, from the embedded broker's state: the server's
// JMSRuntime, a JMSServerRuntime per domain-file JMSServer targeted at it with a JMSDestinationRuntime per
// JMSQueue and JMSTopic (counts from the broker's destination of that name), and, as clients come and go (this is a
// filter in the broker), a JMSConnectionRuntime per connection, a JMSSessionRuntime per session under it,
// and under each session its JMSConsumerRuntimes and JMSProducerRuntimes. Counters the broker does not keep
// stay at zero.
package weblogic.jms.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.activemq.broker.Broker;
import org.apache.activemq.broker.BrokerFilter;
import org.apache.activemq.broker.ConnectionContext;
import org.apache.activemq.broker.ProducerBrokerExchange;
import org.apache.activemq.broker.region.Destination;
import org.apache.activemq.broker.region.DestinationFilter;
import org.apache.activemq.broker.region.DestinationStatistics;
import org.apache.activemq.broker.region.Queue;
import org.apache.activemq.broker.region.Subscription;
import org.apache.activemq.command.ActiveMQDestination;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ActiveMQTopic;
import org.apache.activemq.command.ConnectionInfo;
import org.apache.activemq.command.ConsumerInfo;
import org.apache.activemq.command.Message;
import org.apache.activemq.command.ProducerInfo;
import org.apache.activemq.command.SessionInfo;
import org.apache.activemq.management.CountStatisticImpl;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import weblogic.management.WebLogicObjectName;
import weblogic.management.internal.DomainFile;
import weblogic.management.internal.MBeanRegistry;
import weblogic.management.internal.Targets;

public final class JMSRuntimes extends BrokerFilter {
    private static final Map<Object, Client> clients = new ConcurrentHashMap<>();
    private static volatile Client runtime;

    JMSRuntimes(Broker next) {
        super(next);
    }

    /** Registers the JMSRuntime under the server's runtime MBean, with the JMS servers and their destinations. */
    public static void register(WebLogicObjectName server) {
        clients.clear();
        Client jms = new Client("JMSRuntime", MBeanRegistry.getServerName(), null, null, server);
        List<Element> servers = DomainFile.get().elements("JMSServer");
        servers.removeIf(e -> !Targets.here(e));
        for (String count : new String[] {"CurrentCount", "HighCount", "TotalCount"}) jms.values.put("JMSServers" + count, servers.size());
        for (Element e : servers) {
            List<ActiveMQDestination> all = new ArrayList<>();
            WebLogicObjectName on = MBeanRegistry.registerRuntime("JMSServerRuntime", e.getAttribute("Name"), jms.name,
                    new Destinations(all)).getObjectName();
            for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
                String tag = c instanceof Element ? ((Element) c).getTagName() : "";
                if (!tag.equals("JMSQueue") && !tag.equals("JMSTopic")) continue;
                String name = ((Element) c).getAttribute("Name");
                ActiveMQDestination d = tag.equals("JMSQueue") ? new ActiveMQQueue(name) : new ActiveMQTopic(name);
                all.add(d);
                MBeanRegistry.registerRuntime("JMSDestinationRuntime", name, on, new Destinations(List.of(d)));
            }
        }
        runtime = jms;
    }

    @Override
    public void addConnection(ConnectionContext context, ConnectionInfo info) throws Exception {
        super.addConnection(context, info);
        Client jms = runtime;
        if (jms != null) add(info.getConnectionId(), "JMSConnectionRuntime", jms, "Connections").values.put("ClientID", info.getClientId());
    }

    @Override
    public void removeConnection(ConnectionContext context, ConnectionInfo info, Throwable error) throws Exception {
        super.removeConnection(context, info, error);
        remove(info.getConnectionId());
    }

    @Override
    public void addSession(ConnectionContext context, SessionInfo info) throws Exception {
        super.addSession(context, info);
        add(info.getSessionId(), "JMSSessionRuntime", clients.get(info.getSessionId().getParentId()), "Sessions");
    }

    @Override
    public void removeSession(ConnectionContext context, SessionInfo info) throws Exception {
        super.removeSession(context, info);
        remove(info.getSessionId());
    }

    @Override
    public Subscription addConsumer(ConnectionContext context, ConsumerInfo info) throws Exception {
        Subscription s = super.addConsumer(context, info);
        Client c = add(info.getConsumerId(), "JMSConsumerRuntime", clients.get(info.getConsumerId().getParentId()), "Consumers");
        if (c != null) {
            c.values.put("DestinationName", info.getDestination().getPhysicalName());
            if (info.getSelector() != null) c.values.put("Selector", info.getSelector());
            c.values.put("Durable", info.getSubscriptionName() != null);
            c.values.put("Active", true);
            c.values.put("MessagesPendingCount", (Supplier<Integer>) s::getPendingQueueSize);
            c.values.put("BytesPendingCount", (Supplier<Long>) s::getPendingMessageSize);
            c.values.put("MessagesReceivedCount", (Supplier<Long>) s::getDispatchedCounter);
        }
        return s;
    }

    @Override
    public void removeConsumer(ConnectionContext context, ConsumerInfo info) throws Exception {
        super.removeConsumer(context, info);
        remove(info.getConsumerId());
    }

    @Override
    public void addProducer(ConnectionContext context, ProducerInfo info) throws Exception {
        super.addProducer(context, info);
        add(info.getProducerId(), "JMSProducerRuntime", clients.get(info.getProducerId().getParentId()), "Producers");
    }

    @Override
    public void removeProducer(ConnectionContext context, ProducerInfo info) throws Exception {
        super.removeProducer(context, info);
        remove(info.getProducerId());
    }

    /** Counts a message sent for its producer, its session and its connection. */
    @Override
    public void send(ProducerBrokerExchange exchange, Message message) throws Exception {
        for (Client c = clients.get(message.getProducerId()); c != null; c = c.parent) {
            c.sent.incrementAndGet();
            c.sentBytes.addAndGet(message.getSize());
        }
        super.send(exchange, message);
    }

    /** The runtime of a client object of the broker under its parent's (none when the parent is not known). */
    private static Client add(Object id, String type, Client parent, String kind) {
        if (parent == null) return null;
        Client c = new Client(type, id.toString().replaceAll("[^\\w.-]", "_"), parent, kind, parent.name);
        clients.put(id, c);
        parent.count(kind, 1);
        return c;
    }

    private static void remove(Object id) {
        Client c = clients.remove(id);
        if (c == null) return;
        MBeanRegistry.unregister(c.name);
        c.parent.count(c.kind, -1);
    }

    /** A registered runtime MBean and its values: what it sent, and current, high and total counts of its children. */
    private static final class Client {
        final WebLogicObjectName name;
        final Client parent;
        final String kind;
        final Map<String, Object> values = new ConcurrentHashMap<>();
        final AtomicLong sent = new AtomicLong();
        final AtomicLong sentBytes = new AtomicLong();

        Client(String type, String name, Client parent, String kind, WebLogicObjectName parentName) {
            this.parent = parent;
            this.kind = kind;
            values.put("MessagesSentCount", (Supplier<Long>) sent::get);
            values.put("BytesSentCount", (Supplier<Long>) sentBytes::get);
            this.name = MBeanRegistry.registerRuntime(type, name, parentName, values).getObjectName();
        }

        synchronized void count(String kind, int delta) {
            long current = (Long) values.getOrDefault(kind + "CurrentCount", 0L) + delta;
            values.put(kind + "CurrentCount", current);
            values.put(kind + "HighCount", Math.max(current, (Long) values.getOrDefault(kind + "HighCount", 0L)));
            if (delta > 0) values.put(kind + "TotalCount", (Long) values.getOrDefault(kind + "TotalCount", 0L) + 1);
        }
    }

    /** JMS destinations of the broker (one, or a JMS server's): their counts summed. */
    public static final class Destinations {
        private final List<ActiveMQDestination> list;

        Destinations(List<ActiveMQDestination> list) {
            this.list = list;
        }

        private long sum(Function<DestinationStatistics, CountStatisticImpl> statistic) {
            long n = 0;
            for (ActiveMQDestination d : list) {
                Destination found = JMSService.broker == null ? null : JMSService.broker.getRegionBroker().getDestinationMap().get(d);
                if (found != null) n += statistic.apply(found.getDestinationStatistics()).getCount();
            }
            return n;
        }

        /** The runtime operation pause: holds back the delivery of the queues' messages to their consumers. */
        public void pause() throws Exception {
            for (Destination d : queues()) ((Queue) d).pauseDispatch();
        }

        /** The runtime operation resume: delivers the queues' messages again. */
        public void resume() throws Exception {
            for (Destination d : queues()) ((Queue) d).resumeDispatch();
        }

        /** The broker's queues among them, made if nobody has used them yet. */
        private List<Destination> queues() throws Exception {
            List<Destination> found = new ArrayList<>();
            for (ActiveMQDestination d : list) {
                if (!d.isQueue()) continue;
                Destination q = JMSService.broker.getDestination(d);
                while (q instanceof DestinationFilter) q = ((DestinationFilter) q).getNext();
                found.add(q);
            }
            return found;
        }

        public int getDestinationsCurrentCount() {
            return list.size();
        }

        /**
         * In this stub the high and total counts are just the size of the destination list, which
         * is fixed at registration, so they always equal the current count. WebLogic's
         * JMSServerRuntime reports a high-water mark and a running total of destinations since the
         * last reset.
         */
        public int getDestinationsHighCount() {
            return list.size();
        }

        public long getDestinationsTotalCount() {
            return list.size();
        }

        public long getMessagesCurrentCount() {
            return sum(DestinationStatistics::getMessages);
        }

        public long getMessagesPendingCount() {
            return sum(DestinationStatistics::getInflight);
        }

        public long getMessagesReceivedCount() {
            return sum(DestinationStatistics::getEnqueues);
        }

        public long getConsumersCurrentCount() {
            return sum(DestinationStatistics::getConsumers);
        }
    }
}
