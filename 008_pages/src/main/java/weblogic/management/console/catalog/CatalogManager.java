package weblogic.management.console.catalog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** Holds the console's catalogs, one per language; "English" is the reference catalog. */
public class CatalogManager {

  public static final String DEFAULT = "English";
  private static final String[] LANGUAGES = { DEFAULT };
  private static CatalogManager instance;

  private final Map catalogs = new LinkedHashMap();

  public static synchronized CatalogManager getInstance() throws IOException {
    // The catalogs are built once, under the class lock. If a catalog fails to load, the exception
    // propagates and instance stays null, so the next call tries again.
    if (instance == null) {
      CatalogManager manager = new CatalogManager();
      for (int i = 0; i < LANGUAGES.length; i++) {
        manager.catalogs.put(LANGUAGES[i], new Catalog(LANGUAGES[i]));
      }
      instance = manager;
    }
    return instance;
  }

  /** The catalog of a language, or null when there is none. */
  public Catalog getCatalog(String name) {
    return (Catalog) catalogs.get(name);
  }

  public Collection getCatalogs() {
    // Returns a copy, in the order of LANGUAGES.
    return new ArrayList(catalogs.values());
  }
}
