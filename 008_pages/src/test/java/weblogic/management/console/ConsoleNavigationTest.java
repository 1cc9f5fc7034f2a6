package weblogic.management.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.InitialContext;

import org.junit.jupiter.api.Test;

class ConsoleNavigationTest extends ConsoleTest {

  /**
   * Pages of web.xml no link leads to: popups (customize a table, the log viewer's controls and
   * message detail), a form target (convert), the trees the JNDI and repository sidebars include,
   * the error page and the request info it includes, notices shown in place of the console
   * (unsupported browser, version mismatch, use the admin server), the health graph's data feed, and
   * a Jolt pool runtime's connections (its row links them; the stand-in runs no Jolt pools).
   */
  private static final List<String> UNLINKED = List.of("/common/customizeTable.jsp", "/logviewer/controls.jsp",
      "/logviewer/message_detail.jsp", "/converter/convert.jsp", "/jndi/nav.jsp", "/repository/nav.jsp",
      "/common/error.jsp", "/common/requestinfo.jsp", "/common/unsupported.jsp", "/common/version_mismatch.jsp",
      "/common/redirect_admin.jsp", "/domain/graphSamples.jsp", "/panels/mbean/JoltConnectionRuntimeTable.jsp");

  @Test
  void linksFromTheConsoleReachEveryPageAndNoneAnswersAnError() throws Exception {
    Set<String> pages = new TreeSet<>();
    try (InputStream in = getClass().getResourceAsStream("/console/WEB-INF/web.xml")) {
      // The class excludes '*', so wildcard mappings are skipped and only exact paths count.
      Matcher m = Pattern.compile("<url-pattern>([^<*]+)</url-pattern>").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
      while (m.find()) pages.add(m.group(1));
    }
    Set<String> unreached = new TreeSet<>(pages);
    // Pages no link leads to are not expected among the reached.
    unreached.removeAll(UNLINKED);
    // a JMS client: the rows of its connection and session runtimes link its sessions, consumers and producers
    QueueConnection qc = ((QueueConnectionFactory) new InitialContext().lookup("weblogic.examples.jms.QueueConnectionFactory")).createQueueConnection();
    QueueSession session = qc.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
    Queue queue = (Queue) new InitialContext().lookup("weblogic.examples.jms.exampleQueue");
    session.createSender(queue);
    session.createReceiver(queue);
    Set<String> opened = new HashSet<>();
    Deque<String> todo = new ArrayDeque<>(List.of("/console/"));
    while (!todo.isEmpty()) {
      String link = todo.poll();
      // Maps a link to its web.xml path: "/console/" gives "/index.jsp",
      // "/console/domain/home.jsp?mbean=d" gives "/domain/home.jsp".
      String page = link.replaceFirst("\\?.*", "").replaceFirst("/$", "/index.jsp").substring("/console".length());
      // each page once per context MBean and set of parameters: sort and column links differ only in their values
      if (!opened.add(link.replaceAll("([?&](?!mbean=)[^=&]*)=[^&]*", "$1"))) continue;
      HttpURLConnection c = (HttpURLConnection) new URL(url(link)).openConnection();
      // A redirect is answered as is, so its Location is queued and fetched on its own.
      c.setInstanceFollowRedirects(false);
      int status = c.getResponseCode();
      // Error bodies are not read; the status alone fails the assertion.
      String body = status < 400 ? new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8) : "";
      // Paths outside web.xml, such as images, are crawled but not checked.
      if (pages.contains(page)) assertTrue(status < 400 && !body.contains("Console error"), link + " " + status + "\n" + body);
      unreached.remove(page);
      // links outside HTML comments (the user page's unlock link sits in one), and a redirect's target
      Matcher m = Pattern.compile("(?:href|src)\\s*=\\s*['\"]([^'\"]*)").matcher(body.replaceAll("(?s)<!--.*?-->", ""));
      List<String> links = new ArrayList<>();
      while (m.find()) links.add(m.group(1).replace("&amp;", "&"));
      if (c.getHeaderField("Location") != null) links.add(c.getHeaderField("Location"));
      for (String l : links) {
        try {
          // Relative links resolve against the page that holds them.
          URL u = new URL(c.getURL(), l);
          // getFile keeps the query, so the context MBean and parameters travel with the link.
          if (u.getPort() == server.getPort() && u.getPath().startsWith("/console/")) todo.add(u.getFile());
        } catch (MalformedURLException e) {
          // javascript: and the like
        }
      }
    }
    qc.close();
    assertEquals(Set.of(), unreached);
  }
}
