// Stand-in for the absent server's node manager: starts a managed server of the domain as another stand-in
// server process on this machine (java with this JVM's class path and options, weblogic.Server with the
// server's name, its listen port from the domain file, the same domain file and the admin server's URL as
// weblogic.management.server). The process's output is handed out as a Reader, ended by the line <STARTDSTOP>
// when the process ends. Once the process says it has started, the server's runtime MBean is registered here
// (state RUNNING, with a JMS runtime: the runtime MBeans inside that process are not seen here); it is
// unregistered when the process ends.
package weblogic.management.internal;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.management.ManagementFactory;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import weblogic.kernel.Kernel;
import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.version;

public final class ServerStarter {
    /** The line the stand-in server prints once it is up (weblogic.Server.main). */
    static final String STARTED = "Server up, listening";
    static final String END = "<STARTDSTOP>";

    private static final Map<String, Process> processes = new ConcurrentHashMap<>();

    private ServerStarter() {
    }

    /** Launches the managed server; its output, line by line, ends with END. */
    public static synchronized Reader start(ServerMBean server) throws IOException {
        String name = server.getName();
        Process old = processes.get(name);
        if (old != null && old.isAlive()) throw new IllegalStateException("Server " + name + " has been started already");
        int port = server.getListenPort();
        String address = server.getListenAddress() == null || server.getListenAddress().isEmpty()
                ? "localhost" : server.getListenAddress();
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        for (String arg : ManagementFactory.getRuntimeMXBean().getInputArguments()) {
            if (arg.startsWith("-agentlib") || arg.startsWith("-javaagent") || arg.startsWith("-Dweblogic.Name=")
                    || arg.startsWith("-Dweblogic.ListenPort=") || arg.startsWith("-Dweblogic.ConfigFile=")) continue;
            command.add(arg);
        }
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add("-Dweblogic.Name=" + name);
        command.add("-Dweblogic.ListenPort=" + port);
        command.add("-Dweblogic.ConfigFile=" + DomainFile.get().getFile().getAbsolutePath());
        Map<String, Object> admin = ServerRuntimes.attributes();
        command.add("-Dweblogic.management.server=http://" + admin.get("ListenAddress") + ":" + admin.get("ListenPort"));
        command.add("weblogic.Server");
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        processes.put(name, process);
        Output output = new Output();
        notice(output, "100003", "Starting server " + name + " on port " + port + ".");
        Thread pump = new Thread(() -> pump(process, name, address, port, output), "start " + name);
        pump.setDaemon(true);
        pump.start();
        return output;
    }

    /** Copies the process's output to the reader, registering the runtime MBean while the server runs. */
    private static void pump(Process process, String name, String address, int port, Output output) {
        WebLogicMBean runtime = null;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), Charset.defaultCharset()))) {
            for (String line; (line = in.readLine()) != null;) {
                output.add(line + "\n");
                if (runtime == null && line.contains(STARTED)) {
                    Map<String, Object> values = new ConcurrentHashMap<>();
                    values.put("ListenAddress", address);
                    Matcher m = Pattern.compile("on port (\\d+)").matcher(line);
                    values.put("ListenPort", m.find() ? Integer.parseInt(m.group(1)) : port);
                    values.put("ActivationTime", System.currentTimeMillis());
                    values.put("JVMID", String.valueOf(process.pid()));
                    values.put("State", ServerRuntimeMBean.RUNNING);
                    values.put("WeblogicVersion", version.getBuildVersion());
                    runtime = MBeanRegistry.register((WebLogicMBean) MBeanImpl.runtime("ServerRuntime", name, name, null, values));
                    MBeanRegistry.register((WebLogicMBean) MBeanImpl.runtime("JMSRuntime", name, name, runtime.getObjectName(), Map.of()));
                }
            }
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            output.add(e + "\n");
        } finally {
            if (runtime != null) MBeanRegistry.unregister(runtime.getObjectName());
            processes.remove(name, process);
            notice(output, "100004", "Server " + name + " stopped.");
            output.add(END + "\n");
            output.close();
        }
    }

    /** A message of the server's log, also shown in the output. */
    private static void notice(Output output, String id, String text) {
        Kernel.getLogManager().log("Notice", "Management", id, text);
        output.add("<Notice> <Management> <" + id + "> <" + text + ">\n");
    }

    static {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            for (Process p : processes.values()) p.destroy();
        }));
    }

    /** The output so far; read never blocks once ready() says so, and gives -1 after the end. */
    private static final class Output extends Reader {
        private final StringBuilder buffer = new StringBuilder();
        private boolean closed;

        synchronized void add(String text) {
            buffer.append(text);
            notifyAll();
        }

        @Override
        public synchronized int read(char[] cbuf, int off, int len) throws IOException {
            while (buffer.length() == 0 && !closed) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            if (buffer.length() == 0) return -1;
            int n = Math.min(len, buffer.length());
            buffer.getChars(0, n, cbuf, off);
            buffer.delete(0, n);
            return n;
        }

        @Override
        public synchronized boolean ready() {
            return buffer.length() > 0;
        }

        @Override
        public synchronized void close() {
            closed = true;
            notifyAll();
        }
    }
}
