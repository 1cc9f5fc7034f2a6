/*
 * Drives the MBean dialogs the way a user would. It fetches a table, follows its create, clone or
 * edit link, posts a form, and then reloads the domain file from disk to check what was saved. The
 * tests cover creating and cloning pools and servers, creating a domain in the repository as its
 * own file, editing a capacity, refused applies and names, home's configure links, and saving then
 * clearing a table default on the preferences page. All tests of the class share one server and
 * domain file.
 */
package weblogic.management.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import weblogic.management.internal.DomainFile;

/** The MBean dialog (/panels/mbean/&lt;Type&gt;.jsp) and the preferences page, reached through the console's links. */
class MBeanDialogTest extends ConsoleTest {

  static final String PANELS = "/console/panels/mbean/";
  /**
   * The pool table in the domain's context; the server table is reached by swapping the type in
   * this URL.
   */
  static final String POOLS = PANELS + "JDBCConnectionPoolTable.jsp?mbean=" + enc("mydomain:Name=mydomain,Type=Domain");

  /** The first link in the page that starts with the text. */
  static String link(String body, String start) {
    // Pattern.quote makes the start's "?" and dots literal, and the link runs on to the closing
    // quote.
    Matcher m = Pattern.compile("href='(" + Pattern.quote(start) + "[^']*)'").matcher(body);
    assertTrue(m.find(), body);
    // The page writes & as &amp; inside attributes; undoing this gives a URL that can be
    // requested.
    return m.group(1).replace("&amp;", "&");
  }

  @Test
  void poolAndServerAreCreatedAndAPoolClonedFromTheirTables() throws Exception {
    String pools = page(POOLS);
    // The create form is posted with only a name; success means the answer page shows the new name
    // as a cell.
    assertTrue(post(link(pools, PANELS + "JDBCConnectionPool.jsp?action=create"), "Name=newPool").contains(">newPool<"));
    String clone = link(pools, PANELS + "JDBCConnectionPool.jsp?action=clone");
    // The first clone link belongs to the first row's pool; the URL check below expects that
    // pool's URL to be demoPool's.
    assertTrue(post(clone, "Name=copiedPool").contains(">copiedPool<"));
    String servers = page(POOLS.replace("JDBCConnectionPool", "Server"));
    assertTrue(post(link(servers, PANELS + "Server.jsp?action=create"), "Name=newServer").contains(">newServer<"));
    // The reset drops the cached domain, so get() rereads the file as the server wrote it.
    DomainFile.reset();
    assertNotNull(DomainFile.get().find("JDBCConnectionPool", "newPool"));
    assertEquals("jdbc:h2:./demoPool", DomainFile.get().find("JDBCConnectionPool", "copiedPool").getAttribute("URL"));
    assertNotNull(DomainFile.get().find("Server", "newServer"));
    // a domain created in the repository gets its own domain file, not an element of this one
    String domains = page("/console/repository/sidebar.jsp");
    assertTrue(post(link(domains, PANELS + "Domain.jsp?action=create"), "Name=newDomain").contains("newDomain"));
    DomainFile.reset();
    assertNull(DomainFile.get().find("Domain", "newDomain"));
    // The new domain's file lies in a folder named after the domain, beside the current domain's
    // folder.
    assertTrue(Files.exists(DomainFile.get().getFile().toPath().resolveSibling("../newDomain/config.xml")));
    // Home opened with the new domain's MBean links that domain's Security dialog, so its file
    // loads.
    assertTrue(page("/console/domain/home.jsp?mbean=newDomain:Name=newDomain,Type=Domain").contains(PANELS + "Security.jsp?mbean=newDomain"));
  }

  @Test
  void poolsChangedMaxCapacityIsSaved() throws Exception {
    String dialog = link(page(POOLS), PANELS + "JDBCConnectionPool.jsp?mbean=");
    assertTrue(page(dialog).contains("name='MaxCapacity' value='10'"));
    post(dialog, "MaxCapacity=25&URL=jdbc:h2:./demoPool");
    // The columns parameter limits the table to Name and MaxCapacity, so the new value sits in the
    // cell right after the name.
    assertTrue(page(POOLS + "&columns=Name,MaxCapacity").contains("demoPool</a></td><td width='2000'>25<"));
    DomainFile.reset();
    assertEquals("25", DomainFile.get().find("JDBCConnectionPool", "demoPool").getAttribute("MaxCapacity"));
  }

  @Test
  void aQueueIsCreatedInItsJMSServerAndAPoolInTheDomain() throws Exception {
    String destinations = PANELS + "JMSDestinationTable.jsp?mbean=" + enc("mydomain:Name=examplesJMSServer,Type=JMSServer");
    post(link(page(destinations), PANELS + "JMSQueue.jsp?action=create"), "Name=newQueue");
    assertTrue(page(destinations).contains(">newQueue<"));
    String pools = page(PANELS + "JDBCConnectionPoolTable.jsp?mbean=" + enc("mydomain:Name=myserver,Type=Server"));
    post(link(pools, PANELS + "JDBCConnectionPool.jsp?action=create"), "Name=serverPool");
    DomainFile.reset();
    // The queue's element is nested in its JMS server's element.
    assertEquals("examplesJMSServer", ((Element) DomainFile.get().find("JMSQueue", "newQueue").getParentNode()).getAttribute("Name"));
    // A pool created with a server as its context still goes straight under the domain root.
    assertEquals(DomainFile.get().getRoot(), DomainFile.get().find("JDBCConnectionPool", "serverPool").getParentNode());
  }

  @Test
  void aRefusedApplyChangesNothing() throws Exception {
    String dialog = PANELS + "JDBCConnectionPool.jsp?mbean=" + enc("mydomain:Name=examples,Type=JDBCConnectionPool");
    // MaxCapacity is not a number, so the whole apply is refused and the valid InitialCapacity is
    // not saved either.
    assertTrue(post(dialog, "InitialCapacity=3&MaxCapacity=abc").contains("The configuration could not be saved."));
    assertTrue(page(dialog).contains("name='InitialCapacity' value='1'"));
    DomainFile.reset();
    assertEquals("1", DomainFile.get().find("JDBCConnectionPool", "examples").getAttribute("InitialCapacity"));
  }

  @Test
  void takenAndEmptyNamesAreRefused() throws Exception {
    String create = link(page(POOLS), PANELS + "JDBCConnectionPool.jsp?action=create");
    // Counted before the posts; the reset below rereads the file, so the two counts compare the
    // file before and after.
    int pools = DomainFile.get().elements("JDBCConnectionPool").size();
    assertTrue(post(create, "Name=demoPool").contains("There is already a JDBCConnectionPool named demoPool."));
    // "+" decodes to a space, so a blank name is refused like an empty one.
    assertTrue(post(create, "Name=+").contains("Enter a name."));
    DomainFile.reset();
    assertEquals(pools, DomainFile.get().elements("JDBCConnectionPool").size());
  }

  @Test
  void homesConfigureLinksOpenTheDomainAndSecurity() throws Exception {
    String home = page("/console/domain/home.jsp");
    String domain = page(link(home, PANELS + "Domain.jsp"));
    assertTrue(domain.contains("name='Notes' value='The example domain of the stand-in server'"), domain);
    assertTrue(page(link(home, PANELS + "Security.jsp")).contains(">weblogic</a>"));
  }

  @Test
  void preferencesPageListsASavedTableDefaultAndClearsIt() throws Exception {
    String table = "/panels/mbean/MachineTable.jsp";
    // The table page opens its customize popup with window.open, whose first argument is the
    // popup's URL.
    Matcher popup = Pattern.compile("window.open\\(\"([^\"]*)\"").matcher(page("/console" + table));
    assertTrue(popup.find());
    // Saves Type as the default column and sort of this table.
    post(popup.group(1), "viewbutton=View&makeDefault=on&column_selection=Type&sort_selection=Type");
    String preferences = link(page("/console/domain/home.jsp"), PANELS + "Preferences.jsp");
    assertTrue(page(preferences).contains("<td>Columns</td><td>Type</td>"));
    // The cleared key is the table path, then "?view=default", then "|columns"; afterwards the
    // table falls back to its Name,Type headings.
    assertFalse(post(preferences, "clear=" + enc(table + "?view=default|columns")).contains("<td>Columns</td>"));
    assertEquals("Name,Type", headings(page("/console" + table)));
  }
}
