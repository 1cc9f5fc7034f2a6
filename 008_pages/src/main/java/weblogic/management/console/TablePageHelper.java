package weblogic.management.console;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.RealmIterator;
import weblogic.management.configuration.Acl;
import weblogic.management.configuration.Group;
import weblogic.management.runtime.TransactionNameRuntimeMBean;

/**
 * TablePageHelper provides access to various handy methods for tables: views, columns and sorts,
 * the customize popup, cells, and the create/clone/delete tools.
 */
public class TablePageHelper extends PageHelper {

  public TablePageHelper(PageContext pageContext) {
    super(pageContext);
  }

  /**
   * The URL of the customize popup (/common/customizeTable.jsp) for a table: the available
   * column names, the shown columns and sorts as positions in them, the table's path, this
   * request's query, the preference context and the catalog prefix of the column labels.
   */
  public String getCustomizeTableUrl(String[] names, int[] columns, int[] sorts, String tablePath,
                                     String prefContext, String type) {
    // columns and sorts are positions in names. For example, names {"Name","State","Port"} with
    // columns {0,2} and sorts {2} give available=Name,State,Port&columns=0,2&sorts=2, with the
    // names encoded.
    StringBuffer url = new StringBuffer(request.getContextPath()).append("/common/customizeTable.jsp?available=");
    url.append(encode(String.join(",", names))).append("&columns=").append(join(columns));
    // With no sorts the parameter is left out entirely. A null columns still gives an empty
    // "columns=".
    if (sorts != null) url.append("&sorts=").append(join(sorts));
    // A request without a query string passes an empty query.
    String query = request.getQueryString();
    url.append("&tablepath=").append(encode(tablePath))
       .append("&query=").append(encode(query == null ? "" : query))
       .append("&prefcontext=").append(encode(prefContext))
       .append("&catidprefix=").append(encode(type + ".label."));
    return url.toString();
  }

  private static String join(int[] indexes) {
    StringBuffer sb = new StringBuffer();
    // The result is comma-separated with no trailing comma. A null or empty array gives "".
    for (int i = 0; indexes != null && i < indexes.length; i++) sb.append(i > 0 ? "," : "").append(indexes[i]);
    return sb.toString();
  }

  /** The title prefix for an MBean or object name, then the plural of the listed type. */
  public void printWindowTitle(Object context, String type) throws IOException {
    // The window and header titles both pass showType false and differ only in the header flag.
    printTitle(nameOf(context), type, false, false);
  }

  public void printHeaderTitle(Object context, String type) throws IOException {
    printTitle(nameOf(context), type, false, true);
  }

  public void printTitle(WebLogicObjectName name, String type, boolean showType, boolean header) throws IOException {
    printTitle(name, showType, header);
    // The plural is looked up in the catalog under "<type>.plural".
    getOut().print(escape(getCatalog().getText(type + ".plural")));
  }

  private static WebLogicObjectName nameOf(Object o) {
    // Anything that is not an MBean must be an object name or null; any other type fails the cast.
    return o instanceof WebLogicMBean ? ((WebLogicMBean) o).getObjectName() : (WebLogicObjectName) o;
  }

  /**
   * Prints a cell value: an MBean, object name, ACL or group as a link to its page, a failure (a
   * getter's exception) as an alert, arrays, collections and realm iterators (a group's members)
   * item by item, a date as a date; text as given (pages pass links they made), anything else as
   * its escaped text.
   */
  public void printForTable(Object value) throws IOException {
    JspWriter out = getOut();
    if (value == null) {
      out.print("&nbsp;");
    } else if (value instanceof WebLogicMBean) {
      out.print(getLink(getUrl(value), ((WebLogicMBean) value).getName()));
    } else if (value instanceof WebLogicObjectName) {
      out.print(getLink(getUrl(value), ((WebLogicObjectName) value).getName()));
    } else if (value instanceof Acl || value instanceof Group) {
      String name = value instanceof Acl ? ((Acl) value).getName() : ((Group) value).getName();
      // ACLs and groups are linked through the domain's object name, with the ACL or group itself
      // as the second argument.
      out.print(getLink(getUrl(getDomain().getObjectName(), value), name));
    } else if (value instanceof Throwable) {
      // This check comes before the array and collection case. A getter's exception is printed
      // escaped, in alert style.
      out.print("<span class='alert'>" + escape(value) + "</span>");
    } else if (value instanceof Object[] || value instanceof Collection) {
      // Items are printed one by one through this same method, separated by ", ". Nested arrays
      // and MBeans inside a list therefore each get their own link.
      Iterator i = value instanceof Collection ? ((Collection) value).iterator()
          : java.util.Arrays.asList((Object[]) value).iterator();
      for (int n = 0; i.hasNext(); n++) {
        if (n > 0) out.print(", ");
        printForTable(i.next());
      }
    } else if (value instanceof RealmIterator) {
      Collection items = new java.util.ArrayList();
      // Draining the realm iterator consumes it, so the same value cannot be printed twice.
      for (RealmIterator i = (RealmIterator) value; i.hasNext();) items.add(i.next());
      printForTable(items);
    } else if (value instanceof Date) {
      out.print(escape(getDate(value)));
    } else if (value instanceof String) {
      // Strings are printed unescaped because pages pass markup they built. Text that must not
      // become markup has to be escaped before it gets here.
      out.print((String) value);
    } else {
      out.print(escape(value));
    }
  }

  public void printForTable(long value) throws IOException {
    getOut().print(value);
  }

  public void printNotAvailable() throws IOException {
    getOut().print(escape(getCatalog().getText("notAvailable")));
  }

  /** The types whose elements sit in another type's element (a JMS server's destinations), with that type. */
  private static final java.util.Map HOLDERS = java.util.Map.of("JMSQueue", "JMSServer", "JMSTopic", "JMSServer",
      "JMSSessionPool", "JMSServer", "JMSConnectionConsumer", "JMSSessionPool", "XMLRegistryEntry", "XMLRegistry");

  /** The link to create an MBean of a type: in the table's MBean when its element holds the type's, else in the domain. */
  public void printCreateMBeanLink(String type) throws IOException {
    String text = getCatalog().getFormattedText("table.create", getCatalog().getText(type));
    WebLogicObjectName parent = getContextMBeanName();
    // For example, creating a JMSQueue from a JMSServer's table creates it in that server. A type
    // not in HOLDERS, or a page with no context MBean, creates in the domain.
    if (parent == null || !parent.getType().equals(HOLDERS.get(type))) parent = getDomain().getObjectName();
    getOut().print(getImgTag("new.gif", text, getUrl(parent, type + ".jsp?action=create"), null, null));
  }

  /** The icon to clone a row's MBean: its page, told to make a copy. */
  public void printCloneTool(Object bean) throws IOException {
    WebLogicMBean mbean = (WebLogicMBean) bean;
    printIcon("clone.gif", null, getUrl(mbean.getObjectName(), mbean.getType() + ".jsp?action=clone"),
        getCatalog().getFormattedText("table.clone", mbean.getName()), null);
  }

  /** The icon to delete a row's MBean (/domain/delete_mbean.jsp asks first). */
  public void printDeleteTool(Object bean) throws IOException {
    WebLogicMBean mbean = (WebLogicMBean) bean;
    printIcon("delete.gif", null, getUrl(mbean.getObjectName(), "/domain/delete_mbean.jsp"),
        getCatalog().getFormattedText("table.delete", mbean.getName()), null);
  }

  public String getImgTag(String image, String text, String url, String tooltip, Object target, Object unused) {
    // The sixth argument is ignored.
    return getImgTag(image, text, url, tooltip, target);
  }

  /** The page that invokes an MBean's no-argument operation after asking. */
  public String getOperationUrl(WebLogicObjectName name, String method) {
    return getUrl(name, "/domain/operation.jsp?method=" + encode(method));
  }

  /** A point in time (a Date, or milliseconds since 1970 as a Number) as text; 0 or null is not available. */
  public String getDate(Object time) throws IOException {
    if (time instanceof Number) {
      long ms = ((Number) time).longValue();
      // Zero or a negative number of milliseconds counts as no time, the same as null.
      time = ms <= 0 ? null : new Date(ms);
    }
    // A Date prints with Date.toString, in the JVM's default time zone. Any other object prints as
    // its own toString.
    return time == null ? getCatalog().getText("notAvailable") : time.toString();
  }

  /**
   * The average time a named transaction took to commit: the runtime does not time commits, so
   * there is none (null, an empty cell) rather than a made-up 0.
   */
  public Object getAverageCommitTime(TransactionNameRuntimeMBean bean) {
    return null;
  }

  /** A duration in milliseconds (a Number) as getTimeMillis(long) gives it; anything else as its text. */
  public String getTimeMillis(Object millis) throws IOException {
    return millis instanceof Number ? getTimeMillis(((Number) millis).longValue()) : String.valueOf(millis);
  }
}
