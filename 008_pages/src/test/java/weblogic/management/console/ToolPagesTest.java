/*
 * Exercises the console's tool pages over HTTP against the in-process server. It covers starting a
 * managed server, the health page and its sample feed, the JNDI tree and binding pages, the log
 * viewer's controls, search and message detail, the domain converter, the repository and CMP
 * frames, and the notices under /common. Most fetches go through page, which requires status 200
 * and no error page; the error cases use get and look for the error text instead. The server start
 * test kills every child process of the JVM when it ends.
 */
package weblogic.management.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.jupiter.api.Test;

import weblogic.management.internal.DomainFile;

/** The console's tool pages, fetched from the in-process server as a browser does. */
class ToolPagesTest extends ConsoleTest {

  static final String DOMAIN = enc("mydomain:Name=mydomain,Type=Domain");
  static final String MYSERVER = enc("mydomain:Name=myserver,Type=Server");
  static final String MANAGED = enc("mydomain:Name=managedserver,Type=Server");

  @Test
  void startsTheManagedServerAndRefusesToStartItAgain() throws Exception {
    // A socket bound to port 0 gets a free port and is closed when the try ends, before the start,
    // so the managed server can bind that port; only the loaded domain element is changed.
    try (ServerSocket s = new ServerSocket(0)) {
      DomainFile.get().find("Server", "managedserver").setAttribute("ListenPort", String.valueOf(s.getLocalPort()));
    }
    try {
      assertTrue(page("/console/domain/start_server.jsp?mbean=" + MANAGED).contains("name='StartButton'"));
      String started = post("/console/domain/start_server.jsp?mbean=" + MANAGED, "StartButton=Yes");
      assertTrue(started.contains("Starting server managedserver") && started.contains("The server was started."), started);
      // Whitespace is removed so that the regex can match across lines; title='Running' must come
      // before the server's name.
      assertTrue(page("/console/panels/mbean/ServerTable.jsp?view=monitor").replaceAll("\\s", "")
          .matches(".*title='Running'.*>managedserver<.*"));
      // The start is sent again as a GET parameter; the page must report the server running and
      // must not start it.
      String again = page("/console/domain/start_server.jsp?mbean=" + MANAGED + "&StartButton=Yes");
      assertTrue(again.contains("The server is already running.") && !again.contains("Starting the server"), again);
    } finally {
      // Each child process of the JVM, including a started server, is killed and waited for, even
      // when an assertion failed.
      ProcessHandle.current().children().forEach(p -> {
        p.destroy();
        p.onExit().join();
      });
    }
  }

  @Test
  void healthPageAndGraphSamples() throws Exception {
    String health = page("/console/domain/domain_health.jsp");
    assertTrue(health.contains("ServerTable.jsp?view=monitor&"), health);
    // The health page embeds the log search servlet by its src; that search must return an Info
    // row of the HTTP subsystem from myserver.
    Matcher log = Pattern.compile("src='(/LogfileSearch\\?[^']*)'").matcher(health);
    assertTrue(log.find() && get(log.group(1)).contains("<td>Info</td><td>HTTP</td><td>myserver</td>"), health);
    HttpURLConnection c = (HttpURLConnection) new URL(url("/console/domain/graphSamples.jsp")).openConnection();
    String key = "mydomain:Name=myserver,Type=ServerRuntime,Location=myserver.State";
    // graphSamples takes the keys to report from request headers and answers with key=value, so
    // the runtime's State must read RUNNING.
    c.setRequestProperty("wls_console_sample1", key);
    assertTrue(new String(c.getInputStream().readAllBytes()).contains(key + "=RUNNING"));
  }

  @Test
  void jndiTreeListsTheBoundObjects() throws Exception {
    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
    // The binding is made over t3 at the server's port, not through the default context.
    env.put(Context.PROVIDER_URL, "t3://localhost:" + server.getPort());
    new InitialContext(env).rebind("ToolPagesTestHome", "a home");
    String nav = page("/console/jndi/nav.jsp?mbean=" + MYSERVER);
    // The tree starts at the server's node with the server icon, and the bound name appears as a
    // link.
    assertTrue(nav.contains("<wl:node label='myserver' icon='server.gif'") && nav.contains(">ToolPagesTestHome</a>"), nav);
    assertTrue(page("/console/jndi/index.jsp?mbean=" + MYSERVER).contains("<frame name='sidebar'"));
  }

  @Test
  void jndiBindingOpensFromTheTreeAndAnUnboundNameShowsTheErrorPage() throws Exception {
    new InitialContext().rebind("ToolPagesTestBinding", "a binding");
    // Only a link aimed at the body frame with the name as its text counts.
    Matcher link = Pattern.compile("href='([^']*)' target='body'>ToolPagesTestBinding<").matcher(page("/console/jndi/nav.jsp?mbean=" + MYSERVER));
    assertTrue(link.find());
    String binding = page(link.group(1).replace("&amp;", "&"));
    assertTrue(binding.contains("<td>ToolPagesTestBinding</td>") && binding.contains("<td>java.lang.String</td>")
        && binding.contains("<td>a binding</td>"), binding);
    // An empty context and an unbound name; get rather than page, because page fails on the error
    // text.
    String unbound = get("/console/panels/mbean/JNDIBinding.jsp?context=&binding=nosuch");
    assertTrue(unbound.contains("Console error") && unbound.contains("nosuch is not bound"), unbound);
  }

  @Test
  void logViewerControlsBuildASearch() throws Exception {
    String form = page("/console/logviewer/controls.jsp?mbean=" + DOMAIN);
    assertTrue(form.contains("<option value='Server'>") && form.contains("<option value='Warning'>"), form);
    String applied = page("/console/logviewer/controls.jsp?mbean=" + DOMAIN
        + "&viewbutton=View&severities=Error%0AWarning&users=joe+mary&maxmessages=50&since=3600000");
    // The view link keeps the severities as given and turns the space between users into a
    // newline, both URL-encoded.
    assertTrue(applied.contains("severities=Error%0AWarning&users=joe%0Amary") && applied.contains("maxmessages=50"), applied);
  }

  @Test
  void logViewerOnMyserverShowsTheMessagesItsControlsChoose() throws Exception {
    // Run once with no substring and once with one that matches nothing; the Info HTTP row may
    // show only in the first run.
    for (String substring : new String[] {"", "no+such+message"}) {
      String applied = page("/console/logviewer/controls.jsp?mbean=" + MYSERVER
          + "&viewbutton=View&severities=Info&subsystems=HTTP&substring=" + substring);
      // The controls open the viewer with window.open and a URL relative to the log viewer folder.
      Matcher opened = Pattern.compile("window.open\\(\"(index.jsp\\?[^\"]*)\"").matcher(applied);
      assertTrue(opened.find(), applied);
      String viewer = page("/console/logviewer/" + opened.group(1));
      Matcher log = Pattern.compile("src='(/LogfileSearch\\?[^']*)'").matcher(viewer);
      assertTrue(viewer.contains("href='controls.jsp?mbean=") && log.find(), viewer);
      String shown = get(log.group(1).replace("&amp;", "&"));
      // Expected true for the empty substring and false otherwise, so the filter is shown to reach
      // the search.
      assertEquals(substring.isEmpty(), shown.contains("<td>Info</td><td>HTTP</td><td>myserver</td>"), shown);
    }
  }

  @Test
  void theSidebarsLogLinkAndItsControlsStartFromTheSavedDefaultSearch() throws Exception {
    // makeDefault stores this search as the default the sidebar's log link starts from.
    page("/console/logviewer/controls.jsp?mbean=" + DOMAIN + "&viewbutton=View&substring=saved+search&makeDefault=true");
    Matcher link = Pattern.compile("href='([^']*logviewer/index.jsp[^']*)' target='body'").matcher(page("/console/domain/sidebar.jsp"));
    assertTrue(link.find());
    String viewer = page(link.group(1).replace("&amp;", "&"));
    Matcher controls = Pattern.compile("href='(controls.jsp[^']*)'").matcher(viewer);
    assertTrue(viewer.contains("substring=saved+search") && controls.find(), viewer);
    assertTrue(page("/console/logviewer/" + controls.group(1).replace("&amp;", "&")).contains(">saved search</textarea>"));
    // A server name with no MBean gives the error page, which names it.
    String ghost = get("/console/logviewer/index.jsp?mbean=" + enc("mydomain:Name=ghost,Type=Server"));
    assertTrue(ghost.contains("Console error") && ghost.contains("There is no MBean named mydomain:Name=ghost,Type=Server"), ghost);
  }

  @Test
  void messageDetailShowsAMessageAndRefusesAnUnknownId() throws Exception {
    String detail = page("/console/logviewer/message_detail.jsp?id=100000");
    // The detail page puts the message text in its title.
    assertTrue(detail.contains("<title>\r\n    Server up, listening on port") && detail.contains("Server"), detail);
    String unknown = get("/console/logviewer/message_detail.jsp?id=999999");
    assertTrue(unknown.contains("Console error") && unknown.contains("No message has the id 999999"), unknown);
  }

  @Test
  void converterBrowsesFoldersWritesADomainThatOpensAndWantsARoot() throws Exception {
    // Builds an old-style layout: a root holding a server folder whose weblogic.properties sets a
    // listen port and a startup class.
    Path root = Files.createTempDirectory("old");
    Files.createDirectories(root.resolve("myserver"));
    Files.write(root.resolve("myserver/weblogic.properties"),
        "weblogic.system.listenPort=7555\nweblogic.system.startupClass.hello=examples.Hello\n".getBytes());
    String props = root.resolve("myserver/weblogic.properties").toString();
    // choose_props lists the properties files found under the root as option values.
    assertTrue(page("/console/converter/choose_props.jsp?root=" + enc(root)).contains("value='" + props + "'"));
    // The folder browser, opened at myserver, links its parent by the root's name; following that
    // link must list myserver.
    Matcher folder = Pattern.compile("href='([^']*)'>" + root.getFileName() + "</a>")
        .matcher(page("/console/converter/index.jsp?root=" + enc(root.resolve("myserver"))));
    assertTrue(folder.find() && page(folder.group(1)).contains(">myserver</a>"), folder.group());
    // Three parents up from config.xml: <tmp>/config/mydomain/config.xml gives mydomain, then
    // config, then <tmp>, so the converted domain lands at config/converted/config.xml beside
    // mydomain.
    Path home = DomainFile.get().getFile().toPath().getParent().getParent().getParent();
    String done = post("/console/converter/convert.jsp",
        "root=" + enc(root) + "&home=" + enc(home) + "&domain=converted&servers=" + enc(props));
    Path file = home.resolve("config/converted/config.xml");
    String written = Files.readString(file);
    // The listen port and the startup class from the properties file become attributes in the new
    // file.
    assertTrue(written.contains("ListenPort=\"7555\"") && written.contains("ClassName=\"examples.Hello\""), written);
    String mbean = enc("converted:Name=converted,Type=Domain");
    assertTrue(done.contains("The conversion is done.") && done.contains("/domain/index.jsp?mbean=" + mbean), done);
    assertTrue(page("/console/domain/home.jsp?mbean=" + mbean).contains("ServerTable.jsp?mbean=" + mbean));
    String servers = page("/console/panels/mbean/ServerTable.jsp?mbean=" + mbean);
    // The converted domain's server table lists only its own server, shown as stopped.
    assertTrue(servers.contains(enc("converted:Name=myserver,Type=Server") + "'>myserver<")
        && servers.contains("title='Stopped'") && !servers.contains("managedserver"), servers);
    // Deleting the startup class through the converted domain's MBean writes to that domain's
    // file, not the test domain's.
    page("/console/domain/delete_mbean.jsp?DeleteButton=Yes&mbean=" + enc("converted:Name=hello,Type=StartupClass"));
    assertFalse(Files.readString(file).contains("hello"));
    // Creating a pool with the converted domain as context also goes to its file.
    assertTrue(post("/console/panels/mbean/JDBCConnectionPool.jsp", "action=create&Name=newPool&mbean=" + mbean)
        .contains(">newPool<") && Files.readString(file).contains("newPool"));
    // Without a root, the converter asks for one.
    assertTrue(page("/console/converter/convert.jsp?domain=x").contains("Choose a root directory"));
  }

  @Test
  void repositoryAndCmpPagesOpen() throws Exception {
    String nav = page("/console/repository/nav.jsp");
    assertTrue(nav.contains(">domains</a>") && nav.contains("Create a domain"), nav);
    assertTrue(page("/console/repository/index.jsp").contains("DomainTable.jsp"));
    // The CMP frames are fetched with get, which checks the status only.
    assertTrue(get("/console/cmp/index.jsp").contains("<frame name='body' src='splash.jsp'>"));
    assertTrue(get("/console/cmp/splash.jsp").contains("CMP DD editor"));
  }

  @Test
  void commonNoticesRender() throws Exception {
    assertTrue(page("/console/common/unsupported.jsp").contains("Continue with my current browser"));
    assertTrue(page("/console/common/stylesheet.jsp").contains("A:hover"));
    assertTrue(page("/console/common/version_mismatch.jsp").contains("<b>Server Version: </b>6.0"));
    assertTrue(page("/console/common/redirect_admin.jsp").contains("http://localhost:" + server.getPort() + "/console"));
    String report = page("/console/common/catalog_report.jsp");
    assertTrue(report.contains("reference catalog"));
    assertFalse(report.contains("Exception"));
  }
}
