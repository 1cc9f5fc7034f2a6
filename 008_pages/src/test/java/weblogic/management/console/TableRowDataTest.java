/*
 * Checks how TableRowData orders rows by several columns: numbers by value across Long and
 * Integer, text ignoring case, nulls first, and equal rows kept stable.
 */
package weblogic.management.console;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class TableRowDataTest {

  @Test
  void sortsByEachColumnInTurnNumbersByValueTextIgnoringCaseNullsFirst() {
    TableRowData data = new TableRowData();
    String[] rows = { "a", "b", "c", "d", "e" };
    Object[][] cells = { { "x", 10L }, { "X", 9 }, { "w", 100 }, { "x", null }, { null, 1 } };
    for (int i = 0; i < rows.length; i++) {
      data.addBean(rows[i]);
      data.setValue(rows[i], "Type", cells[i][0]);
      data.setValue(rows[i], "Count", cells[i][1]);
    }
    // By Type, e (null) comes first, then c ("w"); a, b and d share "x" and fall to Count: d null,
    // b 9, a 10.
    assertEquals(Arrays.asList("e", "c", "d", "b", "a"), new ArrayList(data.sort(new String[] { "Type", "Count" })));
    // By Count alone: d null, e 1, b 9, a 10, c 100.
    assertEquals(Arrays.asList("d", "e", "b", "a", "c"), new ArrayList(data.sort(new String[] { "Count" })));
    // equal rows keep the order they were added in; the same bean added per cell is one row
    data.addBean("a");
    assertEquals(Arrays.asList("a", "b", "c", "d", "e"), new ArrayList(data.sort(new String[] { "Unset" })));
  }
}
