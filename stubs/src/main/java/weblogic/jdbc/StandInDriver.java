// Stand-in for the absent server's vendor JDBC drivers: the common part of the informix4,
// mssqlserver4 and oci stand-ins. Each accepts its own URLs, ignores the vendor host, port and
// database named in the URL or the properties, and opens the H2 database its setting names, in the
// H2 compatibility mode nearest the vendor, with the caller's user and password. The SQL it is given
// has the vendor's nested escape {fn name {fn ...}} turned into {fn name({fn ...})}, which H2 runs.
package weblogic.jdbc;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public abstract class StandInDriver implements Driver {
    private static final Pattern NESTED_FN = Pattern.compile("\\{fn\\s+(\\w+)\\s+(\\{fn[^{}]*\\})\\s*\\}");
    private final String prefix;
    private final String setting;
    private final String defaultUrl;
    private final String mode;
    private final String init;

    /**
     * @param prefix     the vendor URL, alone or followed by ":" and a host part
     * @param setting    the system property naming the H2 URL
     * @param defaultUrl the H2 URL when the setting is absent
     * @param mode       the H2 compatibility mode, added unless the URL names one
     * @param init       a statement run on every new connection, or null
     */
    protected StandInDriver(String prefix, String setting, String defaultUrl, String mode, String init) {
        this.prefix = prefix;
        this.setting = setting;
        this.defaultUrl = defaultUrl;
        this.mode = mode;
        this.init = init;
    }

    public boolean acceptsURL(String url) {
        return url != null && (url.equals(prefix) || url.startsWith(prefix + ":"));
    }

    /** Returns null for a URL of another driver, as DriverManager expects. */
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Properties given = new Properties();
        if (info != null) {
            given.putAll(info);
        }
        // "<prefix>:host:port?key=value;key=value": the keys after "?" count as properties
        int q = url.indexOf('?');
        if (q >= 0) {
            for (String pair : url.substring(q + 1).split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    given.setProperty(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        Properties h2 = new Properties();
        for (String key : new String[] {"user", "password"}) {
            String value = given.getProperty(key);
            if (value != null) {
                h2.setProperty(key, value);
            }
        }
        String target = System.getProperty(setting, defaultUrl);
        if (!target.toUpperCase().contains(";MODE=")) {
            target += ";MODE=" + mode;
        }
        Connection c = new org.h2.Driver().connect(target, h2);
        if (init != null) {
            try (Statement s = c.createStatement()) {
                s.execute(init);
            } catch (SQLException e) {
                c.close();
                throw e;
            }
        }
        return (Connection) wrap(c, Connection.class);
    }

    /**
     * Hands every call on to H2, but serves setUnicodeStream and getUnicodeStream, which H2 lacks,
     * with two bytes per character, high byte first (UTF-16BE), as JDBC defines them.
     */
    private static Object wrap(Object target, Class<?> type) {
        return Proxy.newProxyInstance(StandInDriver.class.getClassLoader(), new Class<?>[] {type}, (proxy, m, args) -> {
            if (m.getName().equals("setUnicodeStream")) {
                byte[] bytes = ((InputStream) args[1]).readNBytes((Integer) args[2]);
                ((PreparedStatement) target).setString((Integer) args[0], new String(bytes, StandardCharsets.UTF_16BE));
                return null;
            }
            if (m.getName().equals("getUnicodeStream")) {
                ResultSet rs = (ResultSet) target;
                String s = args[0] instanceof Integer ? rs.getString((Integer) args[0]) : rs.getString((String) args[0]);
                return s == null ? null : new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_16BE));
            }
            if (args != null && args[0] instanceof String && !(target instanceof ResultSet)) {
                // the SQL of statements, prepareStatement/prepareCall and nativeSQL
                args[0] = NESTED_FN.matcher((String) args[0]).replaceAll("{fn $1($2)}");
            }
            Object result;
            try {
                result = m.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // Only statements and result sets are wrapped, so Statement.getConnection gives the
            // bare H2 connection rather than the one that made the statement, as JDBC requires,
            // and SQL run through it skips the escape rewrite.
            Class<?> r = m.getReturnType();
            boolean wrapped = r == Statement.class || r == PreparedStatement.class
                || r == CallableStatement.class || r == ResultSet.class;
            return wrapped && result != null ? wrap(result, r) : result;
        });
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
