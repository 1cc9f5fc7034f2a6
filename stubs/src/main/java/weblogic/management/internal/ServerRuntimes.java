// Stand-in for the absent server's own runtime MBeans, made from the running stand-in's state: the server
// (state, listen address and port, activation time, version, open HTTP connections), its JVM, the execute queue
// (the servlet engine's worker pool and its threads), each deployed web application with its servlets and
// sessions, the security runtime, the JDBC pools, the transaction service and the JMS service (JMSRuntimes).
// Counters the stand-in does not measure stay at zero.
package weblogic.management.internal;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import javax.management.ObjectName;

import org.apache.catalina.Container;
import org.apache.catalina.Context;
import org.apache.catalina.Session;
import org.apache.catalina.core.StandardWrapper;
import org.apache.catalina.session.ManagerBase;
import org.apache.catalina.startup.Tomcat;
import org.apache.coyote.AbstractProtocol;
import org.apache.tomcat.util.threads.ThreadPoolExecutor;
import org.w3c.dom.Element;

import weblogic.jdbc.common.internal.ConnectionPool;
import weblogic.jms.internal.JMSRuntimes;
import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.runtime.ExecuteThread;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.management.runtime.ServletSessionRuntimeMBean;
import weblogic.security.internal.UserLockout;
import weblogic.transaction.internal.TxManager;
import weblogic.version;

public final class ServerRuntimes {
    private static final Map<String, Object> server = new ConcurrentHashMap<>();
    private static volatile String state = ServerRuntimeMBean.UNKNOWN;

    private ServerRuntimes() {
    }

    /**
     * The live attributes of this server's ServerRuntime MBean (name to value or Supplier): a service may
     * add what it measures, e.g. the transport its "Connections" and "Sockets" (arrays of objects made
     * with MBeanImpl.runtime("Connection", ...)) and their counts.
     */
    public static Map<String, Object> attributes() {
        return server;
    }

    /** Registers the runtime MBeans of the server that has just started on the given servlet engine. */
    public static void start(int port, Tomcat tomcat) {
        String name = MBeanRegistry.getServerName();
        Element config = DomainFile.get().find("Server", name);
        String address = config == null || config.getAttribute("ListenAddress").isEmpty()
                ? "localhost" : config.getAttribute("ListenAddress");
        AbstractProtocol<?> protocol = (AbstractProtocol<?>) tomcat.getConnector().getProtocolHandler();
        server.put("ListenAddress", address);
        server.put("ListenPort", port);
        server.put("ActivationTime", System.currentTimeMillis());
        server.put("JVMID", ManagementFactory.getRuntimeMXBean().getName());
        server.put("WeblogicVersion", version.getBuildVersion());
        server.put("State", (Supplier<String>) () -> state);
        server.put("OpenSocketsCurrentCount", (Supplier<Long>) protocol::getConnectionCount);
        WebLogicObjectName on = MBeanRegistry.registerRuntime("ServerRuntime", name, null, server).getObjectName();

        Runtime jvm = Runtime.getRuntime();
        Map<String, Object> vm = new ConcurrentHashMap<>();
        vm.put("HeapFreeCurrent", (Supplier<Long>) jvm::freeMemory);
        vm.put("HeapSizeCurrent", (Supplier<Long>) jvm::totalMemory);
        for (String p : new String[] {"java.vendor", "java.version", "os.name", "os.version"}) {
            vm.put(p.startsWith("os") ? "OS" + p.substring(3, 4).toUpperCase() + p.substring(4)
                    : "Java" + p.substring(5, 6).toUpperCase() + p.substring(6), System.getProperty(p));
        }
        MBeanRegistry.registerRuntime("JVMRuntime", name, on, vm);
        MBeanRegistry.registerRuntime("ServerSecurityRuntime", name, on, UserLockout.get());
        MBeanRegistry.registerRuntime("ExecuteQueueRuntime", "default", on, new ExecuteQueue(protocol));
        for (ConnectionPool pool : ConnectionPool.all()) MBeanRegistry.registerRuntime("JDBCConnectionPoolRuntime", pool.getName(), on, pool);
        MBeanRegistry.registerRuntime("JTARuntime", name, on, TxManager.get());
        JMSRuntimes.register(on);

        for (Container c : tomcat.getHost().findChildren()) {
            Context context = (Context) c;
            if (componentName(context) == null) continue; // the server's own contexts (/_rmi, /_security) are no components
            WebLogicObjectName app = MBeanRegistry.registerRuntime("WebAppComponentRuntime",
                    componentName(context), on, new WebApp(context)).getObjectName();
            for (Container w : context.findChildren()) {
                StandardWrapper servlet = (StandardWrapper) w;
                Map<String, Object> s = new ConcurrentHashMap<>();
                s.put("InvocationTotalCount", (Supplier<Integer>) servlet::getRequestCount);
                s.put("ExecutionTimeTotal", (Supplier<Long>) servlet::getProcessingTime);
                s.put("ExecutionTimeHigh", (Supplier<Long>) servlet::getMaxTime);
                s.put("ExecutionTimeLow", (Supplier<Long>) () -> servlet.getRequestCount() == 0 ? 0 : servlet.getMinTime());
                s.put("ExecutionTimeAverage", (Supplier<Long>) () -> servlet.getRequestCount() == 0 ? 0
                        : servlet.getProcessingTime() / servlet.getRequestCount());
                s.put("PoolMaxCapacity", (Supplier<Integer>) servlet::getMaxInstances);
                MBeanRegistry.registerRuntime("ServletRuntime", servlet.getName(), app, s);
            }
        }
        state = ServerRuntimeMBean.RUNNING;
    }

    /** Unregisters this server's runtime MBeans (and those registered under them): it is no longer running. */
    public static void stop() {
        state = ServerRuntimeMBean.SHUTDOWN_IN_PROCESS;
        WebLogicMBean mbean = MBeanRegistry.find(ServerRuntimeMBean.class, MBeanRegistry.getServerName());
        if (mbean != null) MBeanRegistry.unregister(mbean.getObjectName());
        state = ServerRuntimeMBean.UNKNOWN;
    }

    /** The name of the domain file's WebAppComponent deployed at the context's path, or null. */
    private static String componentName(Context context) {
        for (Element e : DomainFile.get().elements("WebAppComponent")) {
            if (e.getAttribute("ContextPath").equals(context.getPath())) return e.getAttribute("Name");
        }
        return null;
    }

    /** The servlet engine's worker pool as the execute queue. */
    public static final class ExecuteQueue {
        private final AbstractProtocol<?> protocol;

        ExecuteQueue(AbstractProtocol<?> protocol) {
            this.protocol = protocol;
        }

        private ThreadPoolExecutor pool() {
            return protocol.getExecutor() instanceof ThreadPoolExecutor ? (ThreadPoolExecutor) protocol.getExecutor() : null;
        }

        public ExecuteThread[] getExecuteThreads() {
            String prefix = ObjectName.unquote(protocol.getName());
            // with port 0 the threads were named before the port was bound: the name then ends in -<port>
            if (protocol.getPort() == 0) prefix = prefix.substring(0, prefix.lastIndexOf('-'));
            prefix += "-exec-";
            List<ExecuteThread> threads = new ArrayList<>();
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (!t.getName().startsWith(prefix)) continue;
                Map<String, Object> values = new ConcurrentHashMap<>();
                values.put("ExecuteQueueRuntimeName", "default");
                // named as the execute thread table reads the number and queue
                String name = "ExecuteThread: '" + t.getName().substring(prefix.length()) + "' for queue: 'default'";
                threads.add((ExecuteThread) MBeanImpl.runtime("ExecuteThread", name, null, null, values));
            }
            return threads.toArray(new ExecuteThread[0]);
        }

        public int getExecuteThreadCurrentIdleCount() {
            ThreadPoolExecutor p = pool();
            return p == null ? 0 : p.getPoolSize() - p.getActiveCount();
        }

        public int getPendingRequestCurrentCount() {
            ThreadPoolExecutor p = pool();
            return p == null ? 0 : p.getQueue().size();
        }

        public long getServicedRequestTotalCount() {
            ThreadPoolExecutor p = pool();
            return p == null ? 0 : p.getCompletedTaskCount();
        }
    }

    /** A deployed web application: its sessions from the servlet engine's session manager. */
    public static final class WebApp {
        private final Context context;

        WebApp(Context context) {
            this.context = context;
        }

        private ManagerBase manager() {
            return context.getManager() instanceof ManagerBase ? (ManagerBase) context.getManager() : null;
        }

        public String getSourceInfo() {
            return context.getDocBase();
        }

        public int getOpenSessionsHighCount() {
            return manager() == null ? 0 : manager().getMaxActive();
        }

        public long getSessionsOpenedTotalCount() {
            return manager() == null ? 0 : manager().getSessionCounter();
        }

        public ServletSessionRuntimeMBean[] getServletSessions() {
            List<ServletSessionRuntimeMBean> list = new ArrayList<>();
            WebLogicMBean app = MBeanRegistry.find(weblogic.management.runtime.WebAppComponentRuntimeMBean.class,
                    componentName(context));
            if (manager() != null && app != null) {
                for (Session s : manager().findSessions()) {
                    Map<String, Object> values = new ConcurrentHashMap<>();
                    values.put("TimeLastAccessed", s.getLastAccessedTime());
                    list.add((ServletSessionRuntimeMBean) MBeanRegistry.registerRuntime("ServletSessionRuntime",
                            s.getIdInternal(), app.getObjectName(), values)); // registered: its link opens it
                }
            }
            return list.toArray(new ServletSessionRuntimeMBean[0]);
        }
    }
}
