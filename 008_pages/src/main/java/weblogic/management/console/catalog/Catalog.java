package weblogic.management.console.catalog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Properties;
import java.util.TreeSet;

import weblogic.management.console.PageHelper;

/**
 * The console's text in one language: each entry id maps to a text, read from the resource
 * <code>&lt;name&gt;.properties</code> next to this class. Texts may hold <code>{0}</code>-style
 * arguments for getFormattedText.
 */
public class Catalog {

  private final String name;
  private final Properties entries = new Properties();

  Catalog(String name) throws IOException {
    this.name = name;
    InputStream in = Catalog.class.getResourceAsStream(name + ".properties");
    if (in == null) throw new IOException("no catalog " + name);
    try {
      entries.load(new InputStreamReader(in, StandardCharsets.UTF_8));
    } finally {
      in.close();
    }
  }

  public String getName() {
    return name;
  }

  /**
   * The text of an entry; an unknown id gives the id itself so that the page still reads, escaped
   * as the pages print texts as they are and an id may hold a request's column name.
   */
  public String getText(String id) {
    String text = entries.getProperty(id);
    return text == null ? PageHelper.escape(id) : text;
  }

  /** The text of an entry with its {0}, {1}... replaced by the arguments. */
  public String getFormattedText(String id, Object... args) {
    return MessageFormat.format(getText(id).replace("'", "''"), args);
  }

  public Collection getEntryIds() {
    return new TreeSet(entries.stringPropertyNames());
  }
}
