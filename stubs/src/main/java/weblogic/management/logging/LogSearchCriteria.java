// Stand-in for the absent server's log search criteria: what a search of the server's log asks for (the
// columns to show, subsystems, severities, users, servers, start time, how many messages, a substring, and
// how to show them), carried in a query string (buildQueryString / buildCriteria).
package weblogic.management.logging;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LogSearchCriteria {
    /** The severities, highest first; bit i of the severity mask stands for SEVERITIES[i]. */
    public static final String[] SEVERITIES = {"Emergency", "Alert", "Critical", "Error", "Warning", "Notice", "Info", "Debug"};
    public static final String[] COLUMN_LIST = {"Time", "Severity", "Subsystem", "Server", "Thread", "User", "MessageId", "Message"};

    private String[] columns = COLUMN_LIST;
    private String[] subsystems;
    private String[] severities;
    private String[] users;
    private String[] servers;
    private long startTime;
    private int maxMessages = 500;
    private String subString;
    private boolean onGoing;
    private boolean stackTraces;
    private boolean htmlFormatted;
    private boolean domainLog;
    private String autoScroll;

    /** The criteria a query string (as made by buildQueryString) gives; null gives the defaults. */
    public static LogSearchCriteria buildCriteria(String query) {
        LogSearchCriteria c = new LogSearchCriteria();
        if (query == null) return c;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String name = decode(pair.substring(0, eq));
            String value = decode(pair.substring(eq + 1));
            switch (name) {
                case "columns": c.setColumns(value); break;
                case "subsystems": c.setSubsystems(value); break;
                case "severities": c.setSeverities(value); break;
                case "users": c.setUsers(value); break;
                case "servers": c.setServers(value); break;
                case "starttime": c.setStartTime(Long.parseLong(value)); break;
                case "maxmessages": c.setMaxMessages(Integer.parseInt(value)); break;
                case "substring": c.setSubString(value); break;
                case "ongoing": c.setOnGoing(Boolean.parseBoolean(value)); break;
                case "stacktraces": c.setStackTraces(Boolean.parseBoolean(value)); break;
                case "htmlformatted": c.setHtmlFormatted(Boolean.parseBoolean(value)); break;
                case "domainlog": c.setDomainLog(Boolean.parseBoolean(value)); break;
                case "autoscroll": c.setAutoScroll(value); break;
                default: break;
            }
        }
        return c;
    }

    /** The criteria as a query string; lists are joined with line breaks, unset values are left out. */
    public String buildQueryString() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("columns", columns);
        m.put("subsystems", subsystems);
        m.put("severities", severities);
        m.put("users", users);
        m.put("servers", servers);
        if (startTime > 0) m.put("starttime", startTime);
        m.put("maxmessages", maxMessages);
        m.put("substring", subString);
        m.put("ongoing", onGoing);
        m.put("stacktraces", stackTraces);
        m.put("htmlformatted", htmlFormatted);
        m.put("domainlog", domainLog);
        m.put("autoscroll", autoScroll);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : m.entrySet()) {
            Object v = e.getValue();
            if (v == null) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(encode(v instanceof String[] ? String.join("\n", (String[]) v) : v.toString()));
        }
        return sb.toString();
    }

    /** A list value: an array, a collection, or a string of items separated by line breaks or commas. */
    private static String[] list(Object value) {
        if (value == null) return null;
        List<String> items = new ArrayList<>();
        Collection<?> c = value instanceof Object[] ? Arrays.asList((Object[]) value)
                : value instanceof Collection ? (Collection<?>) value : Arrays.asList(value.toString().split("[\r\n,]"));
        for (Object o : c) {
            if (o != null && !o.toString().trim().isEmpty()) items.add(o.toString().trim());
        }
        return items.toArray(new String[0]);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public String[] getColumns() { return columns; }
    public void setColumns(Object columns) { this.columns = list(columns); }
    public String[] getSubsystems() { return subsystems; }
    public void setSubsystems(Object subsystems) { this.subsystems = list(subsystems); }
    public String[] getSeverities() { return severities; }
    public void setSeverities(Object severities) { this.severities = list(severities); }
    public String[] getUsers() { return users; }
    public void setUsers(Object users) { this.users = list(users); }
    public String[] getServers() { return servers; }
    public void setServers(Object servers) { this.servers = list(servers); }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public int getMaxMessages() { return maxMessages; }
    public void setMaxMessages(int maxMessages) { this.maxMessages = maxMessages; }
    public String getSubString() { return subString; }
    public void setSubString(String subString) { this.subString = subString; }
    public boolean isOnGoing() { return onGoing; }
    public void setOnGoing(boolean onGoing) { this.onGoing = onGoing; }
    public boolean isStackTraces() { return stackTraces; }
    public void setStackTraces(boolean stackTraces) { this.stackTraces = stackTraces; }
    public boolean isHtmlFormatted() { return htmlFormatted; }
    public void setHtmlFormatted(boolean htmlFormatted) { this.htmlFormatted = htmlFormatted; }
    public void setDomainLog(boolean domainLog) { this.domainLog = domainLog; }
    public String getAutoScroll() { return autoScroll; }
    public void setAutoScroll(String autoScroll) { this.autoScroll = autoScroll; }

    /** The chosen severities as a mask (bit i for SEVERITIES[i]); none chosen means all, 0xFF. */
    public int getSeverityMask() {
        if (severities == null || severities.length == 0) return 0xFF;
        int mask = 0;
        for (String s : severities) {
            int i = Arrays.asList(SEVERITIES).indexOf(s);
            if (i >= 0) mask |= 1 << i;
        }
        return mask;
    }
}
