package weblogic.management.console;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The cells of a table, one row per bean, saved so that the rows can be sorted before display.
 * A cell that was never set differs from one set to null (hasValue).
 */
public class TableRowData {

  /**
   * The map keeps insertion order, so sort(null) and ties return beans in the order they were
   * added. Rows are found by the bean's equals and hashCode.
   */
  private final Map rows = new LinkedHashMap();

  /** Adds a row for the bean; adding it again keeps its row. */
  public void addBean(Object bean) {
    if (!rows.containsKey(bean)) rows.put(bean, new HashMap());
  }

  public void setValue(Object bean, String column, Object value) {
    addBean(bean);
    ((Map) rows.get(bean)).put(column, value);
  }

  public Object getValue(Object bean, String column) {
    Map row = (Map) rows.get(bean);
    return row == null ? null : row.get(column);
  }

  public boolean hasValue(Object bean, String column) {
    Map row = (Map) rows.get(bean);
    return row != null && row.containsKey(column);
  }

  /**
   * The beans ordered by the values of the given columns, the first column first; equal rows keep
   * the order they were added in. Unset and null cells come first; numbers compare by value, text
   * ignoring case, everything else by its text.
   */
  public Collection sort(final String[] columns) {
    ArrayList beans = new ArrayList(rows.keySet());
    // No columns means the order the rows were added in. The returned list is always a new copy.
    if (columns == null) return beans;
    // Collections.sort is stable, which keeps tied rows in the order they were added.
    Collections.sort(beans, new Comparator() {
      public int compare(Object a, Object b) {
        for (int i = 0; i < columns.length; i++) {
          int c = compareValues(getValue(a, columns[i]), getValue(b, columns[i]));
          if (c != 0) return c;
        }
        return 0;
      }
    });
    return beans;
  }

  static int compareValues(Object a, Object b) {
    // Unset and null cells both read as null and sort before any value.
    if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
    if (a instanceof Number && b instanceof Number) {
      return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
    }
    // Values of the same class, such as Dates, use their own ordering. Strings skip this step so
    // that case is ignored.
    if (a instanceof Comparable && a.getClass() == b.getClass() && !(a instanceof String)) {
      return ((Comparable) a).compareTo(b);
    }
    // Mixed types compare as text. For example, 10 against "9" compares "10" with "9", which puts
    // 10 first.
    return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
  }
}
