// Stand-in for the absent server's log manager: the server's own log, kept in memory (the last 10000
// messages). It takes what the server prints as "<Severity> text" on its standard output (its subsystem
// and id found from the message catalog, weblogic.i18ntools.L10nLookup) and what is logged through
// java.util.logging (the servlet engine's messages, subsystem HTTP), and searches it (LogSearchCriteria).
package weblogic.kernel;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.TreeSet;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import weblogic.i18ntools.L10nLookup;
import weblogic.management.internal.MBeanRegistry;
import weblogic.management.logging.LogSearchCriteria;

public class LogManager {
    private static final int MAX = 10000;
    private static final Pattern LINE = Pattern.compile("<(\\w+)> (.*)");

    /** One message of the log. */
    public static final class Entry {
        public final long time = System.currentTimeMillis();
        public final String severity;
        public final String subsystem;
        public final String server = MBeanRegistry.getServerName();
        public final String thread = Thread.currentThread().getName();
        public final String user = "";
        public final String id;
        public final String message;

        Entry(String severity, String subsystem, String id, String message) {
            this.severity = severity;
            this.subsystem = subsystem;
            this.id = id == null ? "" : id;
            this.message = message;
        }
    }

    private final Deque<Entry> entries = new ArrayDeque<>();
    private boolean installed;

    /** Starts taking the server's standard output and java.util.logging messages into the log. */
    public synchronized void install() {
        if (installed) return;
        installed = true;
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            private final ByteArrayOutputStream line = new ByteArrayOutputStream();

            public synchronized void write(int b) {
                out.write(b);
                if (b != '\n') {
                    line.write(b);
                    return;
                }
                Matcher m = LINE.matcher(line.toString().trim());
                line.reset();
                if (m.matches() && Arrays.asList(LogSearchCriteria.SEVERITIES).contains(m.group(1))) {
                    String id = L10nLookup.getL10n().idOf(m.group(2));
                    log(m.group(1), id == null ? "Server" : L10nLookup.getL10n().getLocalizer(id).getSubSystem(), id, m.group(2));
                }
            }

            public void flush() {
                out.flush();
            }
        }, true));
        Logger.getLogger("").addHandler(new Handler() {
            public void publish(LogRecord r) {
                Level l = r.getLevel();
                String severity = l.intValue() >= Level.SEVERE.intValue() ? "Error"
                        : l.intValue() >= Level.WARNING.intValue() ? "Warning" : l.intValue() >= Level.INFO.intValue() ? "Info" : "Debug";
                String text = r.getParameters() == null ? r.getMessage() : java.text.MessageFormat.format(r.getMessage(), r.getParameters());
                log(severity, r.getLoggerName() != null && r.getLoggerName().startsWith("org.apache") ? "HTTP" : r.getLoggerName(), null, text);
            }

            public void flush() {
            }

            public void close() {
            }
        });
    }

    public synchronized void log(String severity, String subsystem, String id, String message) {
        entries.addLast(new Entry(severity, subsystem == null ? "" : subsystem, id, message));
        if (entries.size() > MAX) entries.removeFirst();
    }

    /** The subsystems of the message catalog and of the messages logged. */
    public synchronized Collection<String> getAllSubsystems() {
        Collection<String> subsystems = new TreeSet<>(L10nLookup.getL10n().getSubsystems());
        for (Entry e : entries) subsystems.add(e.subsystem);
        return subsystems;
    }

    /** The last messages (at most the criteria's maximum) that match the criteria, oldest first. */
    public synchronized List<Entry> search(LogSearchCriteria c) {
        List<Entry> found = new ArrayList<>();
        for (Entry e : entries) {
            if (e.time < c.getStartTime() || !in(c.getSeverities(), e.severity) || !in(c.getSubsystems(), e.subsystem)
                    || !in(c.getUsers(), e.user) || !in(names(c.getServers()), e.server)
                    || c.getSubString() != null && !e.message.contains(c.getSubString())) continue;
            found.add(e);
        }
        return found.subList(Math.max(0, found.size() - c.getMaxMessages()), found.size());
    }

    /** Whether value is among the chosen values; none chosen takes every value. */
    private static boolean in(String[] chosen, String value) {
        return chosen == null || chosen.length == 0 || Arrays.asList(chosen).contains(value);
    }

    /** The names of servers given by name or by object name (domain:Name=name,Type=Server). */
    private static String[] names(String[] servers) {
        if (servers == null) return null;
        String[] names = new String[servers.length];
        for (int i = 0; i < servers.length; i++) {
            Matcher m = Pattern.compile("[:,]Name=\"?([^,\"]*)").matcher(servers[i]);
            names[i] = m.find() ? m.group(1) : servers[i];
        }
        return names;
    }
}
