/*
 * Drives the console pages that change the domain by posting their forms, then checks each effect
 * outside the page: in the security realm, the domain file, the MBean registry, the application
 * directory or a JMS queue. The helpers login, assertRefused and upload serve several tests, and
 * upload builds its multipart body by hand. All tests share one running server and its domain, so
 * each test works on names of its own such as ann, bob, temps or reports.
 */
package weblogic.management.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import weblogic.management.WebLogicMBean;
import weblogic.management.internal.DomainFile;
import weblogic.management.internal.MBeanRegistry;
import weblogic.management.runtime.JDBCConnectionPoolRuntimeMBean;
import weblogic.security.acl.Security;
import weblogic.security.acl.User;
import weblogic.security.auth.Authenticate;

/** The console pages that change the domain, used the way the browser posts their forms. */
class DomainChangePagesTest extends ConsoleTest {

  /** The realm's login check: whether the user logs in with the password. */
  static boolean login(String user, String password) throws IOException {
    HttpURLConnection c = (HttpURLConnection) new URL(url(Authenticate.LOGIN_PATH)).openConnection();
    c.setDoOutput(true);
    try (OutputStream out = c.getOutputStream()) {
      out.write(("user=" + enc(user) + "&password=" + enc(password)).getBytes(StandardCharsets.UTF_8));
    }
    // Only status 200 counts as a login; a wrong password and a locked-out user both read as
    // false.
    return c.getResponseCode() == 200;
  }

  static String security() {
    // The active domain's security MBean name, encoded for the query, is the mbean parameter of
    // the user, group and ACL tables.
    return enc(MBeans.getActiveDomain().getSecurity().getObjectName());
  }

  /** A page that refuses its request shows the console's error page. */
  static void assertRefused(String body, String reason) {
    // The page must show the error marker and the given reason together.
    assertTrue(body.contains("Console error") && body.contains(reason), body);
  }

  @Test
  void userIsCreatedLogsInChangesPasswordJoinsAndLeavesAGroupAndIsDeleted() throws Exception {
    String users = "/console/domain/UserTable.jsp?mbean=" + security();
    assertTrue(post(users, "create=1&Name=ann&Password=pw1&ConfirmPassword=pw1").contains("ann"));
    assertTrue(login("ann", "pw1"));
    // A change needs the old password and a matching new one; afterwards the old one must fail.
    post(users, "change=1&ChangeName=ann&ChangeOldPassword=pw1&ChangeNewPassword=pw2&ChangeNewPasswordConfirm=pw2");
    assertFalse(login("ann", "pw1"));
    assertTrue(login("ann", "pw2"));

    post("/console/domain/Group.jsp?group=frobbers", "addbutton=1&AddUsers=ann");
    // The cast to DomainRealm is what gives access to isMember.
    assertTrue(((weblogic.security.acl.DomainRealm) Security.getRealm()).isMember("ann", "frobbers"));
    post("/console/domain/Group.jsp?group=frobbers", "removebutton=1&RemoveUsers=ann");
    assertFalse(((weblogic.security.acl.DomainRealm) Security.getRealm()).isMember("ann", "frobbers"));

    // After the delete the realm has no such user, so the new password fails too.
    post(users, "delete=1&DeleteUsers=ann");
    assertNull(Security.getRealm().getUser("ann"));
    assertFalse(login("ann", "pw2"));
  }

  @Test
  void userTableRefusesAPasswordConfirmationThatDiffers() throws Exception {
    String body = post("/console/domain/UserTable.jsp?mbean=" + security(),
        "create=1&Name=bob&Password=pw1&ConfirmPassword=pw2");
    // The mismatch is reported and the user is not created.
    assertTrue(body.contains("The passwords do not match."), body);
    assertNull(Security.getRealm().getUser("bob"));
  }

  @Test
  void permissionDialogGrantsANewAclsPermissionToAUserAndAGroupAndRefusesNoOne() throws Exception {
    post("/console/panels/mbean/AclTable.jsp?mbean=" + security(), "AddButton=1&NewAclName=reports");
    // The dialog gets the permission, the ACL and the domain's name; its form action must point at
    // the reports ACL and list the group frobbers as a choice.
    String dialog = post("/console/domain/Permission.jsp", "permission=read&acl=reports&mbean=" + enc(MBeans.getActiveDomain().getObjectName()));
    Matcher action = Pattern.compile("action='([^']*)'").matcher(dialog);
    assertTrue(action.find() && action.group(1).contains("acl=reports") && dialog.contains("<option value='frobbers'>"), dialog);
    String fields = "";
    Matcher hidden = Pattern.compile("type='hidden' name='(\\w+)' value='([^']*)'").matcher(dialog);
    while (hidden.find()) fields += "&" + hidden.group(1) + "=" + enc(hidden.group(2));
    // The action is read from HTML, so &amp; is turned back into & before posting.
    String table = action.group(1).replace("&amp;", "&");
    String granted = post(table, "Users=mary&Groups=frobbers" + fields);
    // In the granted row mary is plain text and frobbers is a link, in the order given.
    assertTrue(granted.matches("(?s).*>read</a></td><td width='2000'>mary, <a [^>]*>frobbers</a></td>.*"));
    Matcher sort = Pattern.compile("href='([^']*sort=Permission)'").matcher(granted);
    assertTrue(sort.find() && page(sort.group(1).replace("&amp;", "&")).contains(">read</a>"), granted);
    // The domain file's path comes from the weblogic.ConfigFile property; the grant must be
    // written there with its principals joined by a comma.
    String file = Files.readString(Path.of(System.getProperty("weblogic.ConfigFile")));
    assertTrue(file.contains("<Permission Name=\"read\" Principals=\"mary,frobbers\"/>"), file);
    assertTrue(Security.getRealm().getAcl("reports").checkPermission(new User("mary"), Security.getRealm().getPermission("read")));
    // The same hidden fields with write in place of read and no user or group are refused, and no
    // write row appears.
    String refused = post(table, fields.replace("Permissions=read", "Permissions=write"));
    assertTrue(refused.contains("Give a permission and at least one user or group.") && !refused.contains(">write</a>"), refused);
  }

  @Test
  void groupListsItsMembersThenGroupAndAclAreDeleted() throws Exception {
    String groups = "/console/panels/mbean/GroupTable.jsp?mbean=" + security();
    post(groups, "AddButton=1&NewGroupName=temps");
    // In the form body + stands for a space, so AddUsers names two users, joe and mary.
    post("/console/domain/Group.jsp?group=temps", "addbutton=1&AddUsers=joe+mary");
    String table = page(groups);
    assertTrue(table.contains(">temps</a></td><td width='2000'>joe, mary</td>"), table);
    post("/console/domain/delete_group.jsp?group=temps", "DeleteButton=1");
    assertNull(DomainFile.get().find("Group", "temps"));
    post("/console/domain/delete_acl.jsp?acl=aclexample", "DeleteButton=1");
    assertNull(Security.getRealm().getAcl("aclexample"));
  }

  @Test
  void deleteGroupRefusesAMissingGroupParameter() throws Exception {
    // The request goes out with no group parameter at all.
    assertRefused(get("/console/domain/delete_group.jsp"), "No 'group' parameter specified");
  }

  @Test
  void lockedOutUserIsUnlocked() throws Exception {
    // After these five failures even the right password is refused, which is the lockout to be
    // cleared.
    for (int i = 0; i < 5; i++) assertFalse(login("joe", "wrong"));
    assertFalse(login("joe", "joepassword"));
    // The first ServerSecurityRuntime MBean names the server on which joe is unlocked.
    String runtime = MBeanRegistry.getByType("ServerSecurityRuntime").get(0).getObjectName().toString();
    String body = post("/console/domain/unlock_users.jsp", "UnlockButton=1&users=joe&servers=" + enc(runtime));
    assertTrue(body.contains("joe was unlocked"), body);
    assertTrue(login("joe", "joepassword"));
  }

  @Test
  void uploadedFilesLandInTheApplicationDirectoryAndAreListed() throws Exception {
    // With no destdir the file goes to the first application directory; the body holds the fixed
    // content war bytes, and the domain file gains an application named after the file without
    // .war.
    String body = upload("/console/domain/upload_app.jsp", null, "shop.war");
    File dir = new File(MBeans.getActiveDomain().getApplicationManager().getDirectories()[0]);
    assertEquals("war bytes", Files.readString(new File(dir, "shop.war").toPath()));
    assertTrue(body.contains(new File(dir, "shop.war").getPath()), body);
    assertNotNull(DomainFile.get().find("Application", "shop"));
    // This time destdir names that same directory.
    upload("/console/domain/upload_xml.jsp", dir.getPath(), "shop.xml");
    assertTrue(new File(dir, "shop.xml").exists());
  }

  @Test
  void uploadRefusesADirectoryOutsideTheApplicationDirectories() throws Exception {
    String outside = Files.createTempDirectory("outside").toString();
    // A fresh temporary directory lies outside the application directories; the upload is refused
    // and no file is written there.
    assertRefused(upload("/console/domain/upload_xml.jsp", outside, "x.xml"), "Not an application directory");
    assertFalse(new File(outside, "x.xml").exists());
  }

  @Test
  void deletedMBeanIsGoneFromItsTableAndFromTheDomainFile() throws Exception {
    String ds = "mydomain:Name=demoDataSource,Type=JDBCDataSource";
    assertTrue(page("/console/panels/mbean/JDBCDataSourceTable.jsp").contains("demoDataSource"));
    post("/console/domain/delete_mbean.jsp?mbean=" + enc(ds), "DeleteButton=1");
    assertFalse(page("/console/panels/mbean/JDBCDataSourceTable.jsp").contains("demoDataSource"));
    // The lookup comes after DomainFile.reset(), so it goes against what get() returns after the
    // reset.
    DomainFile.reset();
    assertNull(DomainFile.get().find("JDBCDataSource", "demoDataSource"));
  }

  @Test
  void resetOfAPoolRuntimeReopensItsConnections() throws Exception {
    WebLogicMBean pool = MBeanRegistry.getByType("JDBCConnectionPoolRuntime").stream()
        .filter(m -> m.getName().equals("demoPool")).findFirst().get();
    // The count before the reset; the reset must raise it by exactly one.
    long opened = ((JDBCConnectionPoolRuntimeMBean) pool).getConnectionsTotalCount();
    String body = post("/console/domain/operation.jsp?method=reset&mbean=" + enc(pool.getObjectName()), "YesButton=Yes");
    assertTrue(body.contains("JDBC Connection Pool Runtime reset done."), body);
    assertEquals(opened + 1, ((JDBCConnectionPoolRuntimeMBean) pool).getConnectionsTotalCount());
  }

  @Test
  void pausedQueueHoldsItsMessagesUntilResumed() throws Exception {
    WebLogicMBean queue = MBeanRegistry.getByType("JMSDestinationRuntime").stream()
        .filter(m -> m.getName().equals("jmsjdbcQueue")).findFirst().get();
    String operation = "/console/domain/operation.jsp?mbean=" + enc(queue.getObjectName()) + "&method=";
    post(operation + "pause", "YesButton=Yes");
    // The vm transport with create=false joins the broker named server without starting a new one.
    javax.jms.Connection c = new org.apache.activemq.ActiveMQConnectionFactory("vm://server?create=false").createConnection();
    try {
      c.start();
      javax.jms.Session s = c.createSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
      javax.jms.Queue q = s.createQueue("jmsjdbcQueue");
      s.createProducer(q).send(s.createTextMessage("held"));
      javax.jms.MessageConsumer consumer = s.createConsumer(q);
      // While the queue is paused the sent message must not arrive within half a second.
      assertNull(consumer.receive(500));
      assertTrue(post(operation + "resume", "YesButton=Yes").contains("resume done"));
      // After resume the held message must arrive within five seconds.
      assertEquals("held", ((javax.jms.TextMessage) consumer.receive(5000)).getText());
    } finally {
      // The connection is closed even when an assertion fails.
      c.close();
    }
  }

  @Test
  void operationRefusesAMissingMethodOrOneThatIsNoOperation() throws Exception {
    String runtime = MBeanRegistry.getByType("ServerSecurityRuntime").get(0).getObjectName().toString();
    assertRefused(get("/console/domain/operation.jsp?mbean=" + enc(runtime)), "no 'method' parameter specified");
    // hashCode is a public method, but the page accepts only operations of the MBean's type.
    assertRefused(post("/console/domain/operation.jsp?method=hashCode&mbean=" + enc(runtime), "YesButton=Yes"),
        "no operation 'hashCode' on ServerSecurityRuntime");
  }

  /** Posts a multipart form with a destdir field (unless null) and one file. */
  static String upload(String path, String destdir, String file) throws IOException {
    // A fixed boundary; the body's parts must not contain it.
    String b = "----boundary42";
    StringBuilder body = new StringBuilder();
    if (destdir != null) {
      body.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"destdir\"\r\n\r\n")
          .append(destdir).append("\r\n");
    }
    // The file part always has the content war bytes, and the body ends with the closing boundary.
    body.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"filename\"; filename=\"")
        .append(file).append("\"\r\nContent-Type: application/octet-stream\r\n\r\nwar bytes\r\n--").append(b).append("--\r\n");
    HttpURLConnection c = (HttpURLConnection) new URL(url(path)).openConnection();
    c.setDoOutput(true);
    c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
    try (OutputStream out = c.getOutputStream()) {
      out.write(body.toString().getBytes(StandardCharsets.UTF_8));
    }
    // Reading the status sends the request; on an error status getErrorStream is not null, so
    // refusal pages are returned as well.
    c.getResponseCode();
    return new String((c.getErrorStream() != null ? c.getErrorStream() : c.getInputStream()).readAllBytes(), StandardCharsets.UTF_8);
  }
}
