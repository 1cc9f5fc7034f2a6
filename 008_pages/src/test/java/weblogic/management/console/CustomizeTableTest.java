/*
 * Checks how the machine table picks its columns and sort order, first from the query's columns
 * and sort parameters and then from the customize popup, whose choice with makeDefault on is kept
 * for later requests without those parameters. The popup's address is read from the window.open
 * call in the table page, so the test follows the same link a browser would.
 */
package weblogic.management.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class CustomizeTableTest extends ConsoleTest {

  private static final String TABLE = "/console/panels/mbean/MachineTable.jsp";

  @Test
  void columnsAndSortFromTheQueryThenFromTheCustomizePopupKeptAsDefault() throws Exception {
    assertEquals("Name,Type", headings(page(TABLE)));
    String table = page(TABLE + "?columns=Name&sort=Name&x=a%26b");
    assertEquals("Name", headings(table));

    Matcher popup = Pattern.compile("window.open\\(\"([^\"]*)\"").matcher(table);
    assertTrue(popup.find());
    String form = page(popup.group(1));
    assertTrue(form.contains("<option value='Type'>Type</option>"), form);
    String done = post(popup.group(1), "viewbutton=View&makeDefault=on&column_selection=" + enc("Type\nName")
        + "&sort_selection=Type");
    // The popup's answer reopens the table with each list joined by encoded commas and ending in
    // one, and x stays encoded as it came.
    assertTrue(done.contains(TABLE + "?columns=Type%2CName%2C&sort=Type%2C&x=a%26b\",window.opener.name"), done);

    // the default: later requests without columns or sort, in another session too
    String kept = page(TABLE);
    assertEquals("Type,Name", headings(kept));
    // Sorting by Type puts the Machine row above the UnixMachine row.
    assertTrue(kept.indexOf(">Machine<") < kept.indexOf(">UnixMachine<"), kept);
  }

  @Test
  void listParametersSkipEmptyItemsAndSortLinksReplaceTheOldSort() throws Exception {
    String table = page(TABLE + "?columns=,Type,,Name,&sort=Type&sort=Name&view=default");
    assertEquals("Type,Name", headings(table));
    // The Name heading's link drops both old sort parameters and puts Name ahead of Type, keeps
    // columns and view as given, and writes & as &amp; inside the attribute.
    assertTrue(table.contains("href='" + TABLE + "?columns=,Type,,Name,&amp;view=default&amp;sort=Name,Type'"), table);
    // an unknown column shows as "not available" cells, no error
    assertTrue(page(TABLE + "?columns=Bogus&sort=Bogus").contains(">n/a<"));
    // its name from the request is shown as text
    assertFalse(page("/console/panels/mbean/MailSessionTable.jsp?columns=Name,x%3Cb%3Ey").contains("x<b>y"));
  }

  @Test
  void popupOpensOnlyAPathOnThisServer() throws Exception {
    // A tablepath that is a javascript: URL must not reach the popup's window.open.
    HttpURLConnection c = (HttpURLConnection) new URL(url("/console/common/customizeTable.jsp?available=Name&columns=0"
        + "&viewbutton=View&column_selection=Name&tablepath=" + enc("javascript:alert(1)//"))).openConnection();
    assertEquals(500, c.getResponseCode());
    String refused = new String(c.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(refused.contains("Console error") && !refused.contains("window.open"), refused);
  }
}
