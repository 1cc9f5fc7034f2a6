/*
 * Checks the console's MBean table pages against the running server. Every table link on home must
 * open a table, and every table page mapped in web.xml, opened with its context MBean, must list
 * at least as many rows as the registry holds MBeans of that type in that context. Before walking
 * the tables, the first test opens a JMS client and runs a pooled connection inside a transaction,
 * so that runtime tables have rows. It then checks chosen runtime tables for non-empty output. A
 * second test shows that an unknown context MBean gives the error page naming the request.
 */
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

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.InitialContext;
import javax.sql.DataSource;
import javax.transaction.UserTransaction;

import org.junit.jupiter.api.Test;

import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.internal.MBeanRegistry;

class ConsoleTablesTest extends ConsoleTest {

  /** Tables listing the children of another MBean: the type of their context MBean. */
  private static final Map<String, String> CONTEXT = new HashMap<>();
  static {
    // Read two at a time, as table type then context type, so the array must have an even length;
    // a lone last entry would make pairs[i + 1] throw when the class loads. For example,
    // "Component", "Application" makes the Component table open with an Application as its
    // context.
    String[] pairs = { "Component", "Application", "Connection", "Server", "Socket", "Server", "JTATransaction", "Server",
        "TransactionNameRuntime", "Server", "TransactionResourceRuntime", "Server", "ExecuteQueueRuntime", "Server",
        "ExecuteThread", "ExecuteQueueRuntime", "Servlet", "WebAppComponentRuntime",
        "ServletSession", "WebAppComponentRuntime", "XMLRegistryEntry", "XMLRegistry", "JMSConnectionRuntime", "JMSRuntime",
        "JMSSessionRuntime", "JMSConnectionRuntime", "JMSConsumerRuntime", "JMSSessionRuntime", "JMSProducerRuntime", "JMSSessionRuntime" };
    for (int i = 0; i < pairs.length; i += 2) CONTEXT.put(pairs[i], pairs[i + 1]);
  }

  /** Tables whose source the stand-in does not have: it runs no Jolt pools. */
  private static final List<String> NO_SOURCE = List.of("JoltConnectionRuntime");

  @Test
  void homeLeadsToTheTablesAndEveryTableListsItsRows() throws Exception {
    // Both the frameset and the domain sidebar point the body frame at home.jsp, so home is
    // reachable from the console's root before its links are followed.
    assertTrue(page("/console/").contains("<frame name='body' src='home.jsp'>"));
    assertTrue(page("/console/domain/sidebar.jsp").contains("<a target='body' href='home.jsp'>"));
    String home = page("/console/domain/home.jsp");
    // Group 1 is the table's whole URL with its query, ready to fetch; group 2 is the type before
    // "Table.jsp", which is checked against NO_SOURCE.
    Matcher links = Pattern.compile("href='(/console/panels/mbean/(\\w+)Table\\.jsp\\?[^']*)'").matcher(home);
    int linked = 0;
    // linked counts every matching link, including those skipped for NO_SOURCE, so the expected
    // count below is a count of links, not of pages opened.
    for (; links.find(); linked++) {
      if (!NO_SOURCE.contains(links.group(2))) assertTrue(page(links.group(1)).contains("<table name="));
    }
    assertEquals(23, linked);

    // The domain's object name is the context of every table that CONTEXT does not list.
    String domain = String.valueOf(MBeans.getActiveDomain().getObjectName());
    // a JMS client of the server: its connection, session, consumer and producer have runtime rows
    QueueConnection qc = ((QueueConnectionFactory) new InitialContext().lookup("weblogic.examples.jms.QueueConnectionFactory")).createQueueConnection();
    QueueSession session = qc.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
    Queue queue = (Queue) new InitialContext().lookup("weblogic.examples.jms.exampleQueue");
    // The sent message and the receiver give the session producer and consumer runtimes; the
    // connection stays open until qc.close, so those rows exist while the tables are read.
    session.createSender(queue).send(session.createTextMessage("row"));
    session.createReceiver(queue);
    // a transaction with a pool's connection: the pool's transaction resource runtime counts it
    UserTransaction ut = (UserTransaction) new InitialContext().lookup("javax.transaction.UserTransaction");
    // The statement runs inside the transaction, so the pool's connection takes part in it; the
    // rollback ends it without keeping any change.
    ut.begin();
    ((DataSource) new InitialContext().lookup("examples-dataSource-demoPool")).getConnection().createStatement().execute("select 1");
    ut.rollback();
    for (String table : tables()) {
      if (NO_SOURCE.contains(table)) continue;
      // For a child table, the first registered MBean of the context type is the context; get(0)
      // throws if none is registered, so every context type in CONTEXT needs at least one MBean at
      // this point.
      String context = CONTEXT.containsKey(table)
          ? String.valueOf(MBeanRegistry.getByType(CONTEXT.get(table)).get(0).getObjectName()) : domain;
      // The AclPermission table needs an acl parameter besides its context.
      String body = page("/console/panels/mbean/" + table + "Table.jsp?mbean=" + enc(context)
          + ("AclPermission".equals(table) ? "&acl=aclexample" : ""));
      // every MBean of the type in the context is a row; in the domain's tables with a Name column it is named there
      Collection beans = MBeans.getMBeansByType(table, CONTEXT.containsKey(table) ? context : MBeans.getActiveDomain());
      if ("Application".equals(table)) beans.clear(); // lists only enterprise archives; the domain has none
      // Names are checked only for domain-context tables whose page offers a Name sort link; every
      // other table gets only the row count check.
      boolean named = !CONTEXT.containsKey(table) && body.contains("title='Sort by Name'");
      for (Iterator i = beans.iterator(); i.hasNext() && named;) {
        String name = ((WebLogicMBean) i.next()).getName();
        assertTrue(body.contains(">" + name + "<"), table + " lacks " + name);
      }
      // At least, not exactly: the page may show more rows than the registry's MBeans of the type,
      // and for Application, whose collection was cleared, the check always holds.
      assertTrue(rows(body) >= beans.size(), table);
    }
    // runtime rows from the running server
    assertTrue(rows(page("/console/panels/mbean/WebAppComponentRuntimeTable.jsp?mbean=" + enc(domain))) > 0);
    assertTrue(rows(page("/console/panels/mbean/ServletTable.jsp?mbean="
        + enc(MBeanRegistry.getByType("WebAppComponentRuntime").get(0).getObjectName()))) > 0);
    assertTrue(rows(page("/console/panels/mbean/ExecuteThreadTable.jsp?mbean="
        + enc(MBeanRegistry.getByType("ExecuteQueueRuntime").get(0).getObjectName()))) > 0);
    assertTrue(rows(page("/console/panels/mbean/JDBCConnectionPoolRuntimeTable.jsp?mbean=" + enc(domain))) > 0);
    assertTrue(rows(page("/console/panels/mbean/JMSDestinationRuntimeTable.jsp?mbean=" + enc(domain))) > 0);
    // with the running server as context: the destinations and session pools of its JMS servers
    String server = enc(MBeanRegistry.find(ServerMBean.class, MBeanRegistry.getServerName()).getObjectName());
    assertTrue(rows(page("/console/panels/mbean/JMSDestinationRuntimeTable.jsp?mbean=" + server)) > 0);
    // Only fetched through page, which asserts status 200 and no error page; its row count is not
    // checked.
    page("/console/panels/mbean/JMSSessionPoolRuntimeTable.jsp?mbean=" + server);
    assertTrue(rows(page("/console/panels/mbean/JMSProducerRuntimeTable.jsp?mbean="
        + enc(MBeanRegistry.getByType("JMSSessionRuntime").get(0).getObjectName()))) > 0);
    assertTrue(rows(page("/console/panels/mbean/TransactionResourceRuntimeTable.jsp?mbean="
        + enc(MBeanRegistry.find(ServerMBean.class, MBeanRegistry.getServerName()).getObjectName()))) > 0);
    qc.close();
    // Once the connection is closed the registry holds no session runtimes, so the producer rows
    // above came from the open client.
    assertTrue(MBeanRegistry.getByType("JMSSessionRuntime").isEmpty());
  }

  @Test
  void anUnknownContextMBeanGivesTheErrorPageWithTheRequest() throws Exception {
    // get rather than page, because page fails on the error text; get still asserts status 200, so
    // the error page answers with 200.
    String body = get("/console/panels/mbean/MachineTable.jsp?mbean=" + enc("mydomain:Name=nosuch,Type=Machine"));
    assertTrue(body.contains("Console error") && body.contains("There is no MBean named mydomain:Name=nosuch"), body);
    // The error page also shows the requested path.
    assertTrue(body.contains("/panels/mbean/MachineTable.jsp"), body);
  }

  private static int rows(String body) {
    // Rows are recognised by the two alternating background colours. split gives one more piece
    // than there are matches, hence the minus one: three rows give four pieces.
    return body.split("<tr bgcolor='#FF(FF99|CC66)'").length - 1;
  }

  private static Collection<String> tables() throws IOException {
    try (InputStream in = ConsoleTablesTest.class.getResourceAsStream("/console/WEB-INF/web.xml")) {
      // Each mapping of a table page adds its type; the TreeSet keeps one entry when a path occurs
      // more than once in web.xml.
      Matcher m = Pattern.compile("/panels/mbean/(\\w+)Table\\.jsp").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
      Collection<String> tables = new TreeSet<>();
      while (m.find()) tables.add(m.group(1));
      // Adding or removing a table page in web.xml means changing this expected count.
      assertEquals(63, tables.size());
      return tables;
    }
  }
}
