package weblogic.management.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import weblogic.management.WebLogicMBean;
import weblogic.management.internal.MBeanRegistry;

class ConsoleTablesTest extends ConsoleTest {

  /** Tables listing the children of another MBean: the type of their context MBean. */
  private static final Map<String, String> CONTEXT = new HashMap<>();
  static {
    String[] pairs = { "Component", "Application", "Connection", "Server", "Socket", "Server", "JTATransaction", "Server",
        "TransactionNameRuntime", "Server", "TransactionResourceRuntime", "Server", "ExecuteQueueRuntime", "Server",
        "ExecuteThread", "ExecuteQueueRuntime", "Servlet", "WebAppComponentRuntime",
        "ServletSession", "WebAppComponentRuntime", "XMLRegistryEntry", "XMLRegistry" };
    for (int i = 0; i < pairs.length; i += 2) CONTEXT.put(pairs[i], pairs[i + 1]);
  }

  /** Tables whose source the management stand-in does not give yet (realm manager, JMS and Jolt runtimes). */
  private static final List<String> NO_SOURCE = List.of("Acl", "AclPermission", "Group", "JMSConnectionRuntime",
      "JMSConsumerRuntime", "JMSProducerRuntime", "JMSSessionRuntime", "JoltConnectionRuntime");

  @Test
  void homeLeadsToTheTablesAndEveryTableListsItsRows() throws Exception {
    assertTrue(page("/console/").contains("<frame name='body' src='home.jsp'>"));
    String home = page("/console/domain/home.jsp");
    Matcher links = Pattern.compile("href='(/console/panels/mbean/(\\w+)Table\\.jsp\\?[^']*)'").matcher(home);
    int linked = 0;
    for (; links.find(); linked++) {
      if (!NO_SOURCE.contains(links.group(2))) assertTrue(page(links.group(1)).contains("<table name="));
    }
    assertEquals(23, linked);

    String domain = String.valueOf(MBeans.getActiveDomain().getObjectName());
    for (String table : tables()) {
      if (NO_SOURCE.contains(table)) continue;
      String context = CONTEXT.containsKey(table)
          ? String.valueOf(MBeanRegistry.getByType(CONTEXT.get(table)).get(0).getObjectName()) : domain;
      String body = page("/console/panels/mbean/" + table + "Table.jsp?mbean=" + enc(context));
      // every MBean of the type in the context is a row; in the domain's tables it is named in its Name cell
      Collection beans = MBeans.getMBeansByType(table, CONTEXT.containsKey(table) ? context : domain);
      if ("Application".equals(table)) beans.clear(); // lists only enterprise archives; the domain has none
      for (Iterator i = beans.iterator(); i.hasNext() && !CONTEXT.containsKey(table);) {
        String name = ((WebLogicMBean) i.next()).getName();
        assertTrue(body.contains(">" + name + "</a>"), table + " lacks " + name);
      }
      assertTrue(rows(body) >= beans.size(), table);
    }
    // runtime rows from the running server
    assertTrue(rows(page("/console/panels/mbean/WebAppComponentRuntimeTable.jsp?mbean=" + enc(domain))) > 0);
    assertTrue(rows(page("/console/panels/mbean/ServletTable.jsp?mbean="
        + enc(MBeanRegistry.getByType("WebAppComponentRuntime").get(0).getObjectName()))) > 0);
  }

  @Test
  void anUnknownContextMBeanGivesTheErrorPageWithTheRequest() throws Exception {
    String body = get("/console/panels/mbean/MachineTable.jsp?mbean=" + enc("mydomain:Name=nosuch,Type=Machine"));
    assertTrue(body.contains("Console error") && body.contains("There is no MBean named mydomain:Name=nosuch"), body);
    assertTrue(body.contains("/panels/mbean/MachineTable.jsp"), body);
  }

  private static int rows(String body) {
    return body.split("<tr bgcolor='#FF(FF99|CC66)'").length - 1;
  }

  private static Collection<String> tables() throws IOException {
    try (InputStream in = ConsoleTablesTest.class.getResourceAsStream("/console/WEB-INF/web.xml")) {
      Matcher m = Pattern.compile("/panels/mbean/(\\w+)Table\\.jsp").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
      Collection<String> tables = new TreeSet<>();
      while (m.find()) tables.add(m.group(1));
      assertEquals(63, tables.size());
      return tables;
    }
  }
}
