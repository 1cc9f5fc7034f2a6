package weblogic.management.console;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import weblogic.management.internal.DomainFile;

/**
 * A console user's preferences, per context (a page and its view, e.g. "/p?view=default"): the
 * table columns and sorts. They are kept in the file consolePreferences.properties beside the
 * domain file, so they outlast the session; setContextKey chooses the context the getters and
 * setters work on. The preferences page (Preferences.jsp) lists them (getAll) and clears them.
 */
public class Preferences {

  /**
   * One store for every user and context, shared by all instances. load fills it, and setList
   * changes it and writes it out whole.
   */
  private static Properties store;

  private final String user;
  private String contextKey = "";

  Preferences(String user) {
    // A null user is kept as "", which gives keys that start with "|".
    this.user = user == null ? "" : user;
  }

  public void setContextKey(String contextKey) {
    this.contextKey = contextKey == null ? "" : contextKey;
  }

  public String[] getColumns() {
    return getList("columns");
  }

  public void setColumns(String[] columns) {
    setList("columns", columns);
  }

  public String[] getSorts() {
    return getList("sorts");
  }

  public void setSorts(String[] sorts) {
    setList("sorts", sorts);
  }

  // ---- the tool pages' preferences (one value each, for the current context)

  /** Whether the user has seen the notice that the browser is not supported. */
  public void setUnsupportedWarningDone(boolean done) {
    setList("unsupportedWarningDone", new String[] {String.valueOf(done)});
  }

  /** The log viewer's default search, kept as its query string. */
  public void setDefaultLogSearchCriteria(weblogic.management.logging.LogSearchCriteria criteria) {
    setList("logSearchCriteria", new String[] {criteria.buildQueryString()});
  }

  /** The log viewer's saved default search, as its query string, or null when there is none. */
  public String getDefaultLogSearchCriteria() {
    String[] value = getList("logSearchCriteria");
    // getList split the saved text at its commas, so joining with commas puts the query string
    // back together.
    return value == null ? null : String.join(",", value);
  }

  /** Whether pages may show secrets (passwords) to this user; not unless the user chose so. */
  public boolean isSecretsEnabled() {
    String[] value = getList("secretsEnabled");
    // Secrets are enabled only by a single saved value that reads as true in any case. A missing
    // value or a longer list does not enable them.
    return value != null && value.length == 1 && Boolean.valueOf(value[0]).booleanValue();
  }

  // ---- the preferences page (Preferences.jsp)

  /** Every preference this user saved: "context|name" to its saved list. */
  public Map getAll() {
    Map all = new TreeMap();
    Properties p = load();
    for (Iterator i = p.stringPropertyNames().iterator(); i.hasNext();) {
      String key = (String) i.next();
      // Keys are "user|context|name". Dropping the "user|" prefix leaves the "context|name" that
      // clear takes back.
      if (key.startsWith(user + "|")) all.put(key.substring(user.length() + 1), p.getProperty(key));
    }
    return all;
  }

  /** Forgets one of this user's preferences, named as getAll names it ("context|name"). */
  public void clear(String contextAndName) {
    // The split is at the last bar, so a context may hold bars but a name may not.
    int bar = contextAndName.lastIndexOf('|');
    setContextKey(contextAndName.substring(0, bar));
    setList(contextAndName.substring(bar + 1), null);
  }

  private String key(String name) {
    return user + "|" + contextKey + "|" + name;
  }

  /** The saved list, or null when there is none. */
  private String[] getList(String name) {
    String value = load().getProperty(key(name));
    if (value == null) return null;
    // An empty list is saved as "". split would read that back as one empty item, so it is mapped
    // to no items instead.
    return value.length() == 0 ? new String[0] : value.split(",");
  }

  private void setList(String name, String[] values) {
    // This is the same class lock that load holds. A read never sees the store halfway through a
    // change, and two saves never interleave their writes.
    synchronized (Preferences.class) {
      Properties p = load();
      if (values == null) {
        p.remove(key(name));
      } else {
        // Values are joined with commas and split again on read, so a value that holds a comma
        // comes back as several items.
        p.setProperty(key(name), String.join(",", values));
      }
      try {
        // The whole store is rewritten each time, every user's entries included.
        OutputStream out = new FileOutputStream(file());
        try {
          p.store(out, "console preferences: user|context|name = comma list");
        } finally {
          out.close();
        }
      } catch (IOException e) {
        throw new RuntimeException("cannot save preferences: " + e);
      }
    }
  }

  private static File file() {
    return new File(DomainFile.get().getFile().getAbsoluteFile().getParentFile(), "consolePreferences.properties");
  }

  private static synchronized Properties load() {
    File f = file();
    // The file is read again only when the domain file's directory has changed since the last
    // read. Otherwise the cached store stands, and edits made to the file since then are not seen.
    if (store == null || !f.equals(storeFile)) {
      Properties p = new Properties();
      // No file yet means no preferences, not an error.
      if (f.exists()) {
        try {
          InputStream in = new FileInputStream(f);
          try {
            p.load(in);
          } finally {
            in.close();
          }
        } catch (IOException e) {
          throw new RuntimeException("cannot read preferences: " + e);
        }
      }
      store = p;
      storeFile = f;
    }
    return store;
  }

  private static File storeFile;
}
