package weblogic.management.console.tags;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.console.MBeans;
import weblogic.management.console.PageHelper;
import weblogic.management.console.catalog.Catalog;

/**
 * The navigation pane of a frameset. Browsers no longer run applets, so it gives the pane's
 * entry points as plain links into the body frame.
 */
public class NavAppletTag extends BaseTag {

  /**
   * The domain's tree: a type of MBean, then what each MBean of that type leads to with it as
   * context: tool pages (paths) and tables (types) that home does not link. The rows of the JMS
   * connection and session runtime tables link the tables of their sessions, consumers and producers.
   */
  private static final String[][] TREE = {
      {"Domain", "/domain/splash.jsp", "/domain/domain_health.jsp", "/logviewer/index.jsp", "/cmp/index.jsp",
          "/domain/unlock_users.jsp", "/domain/upload_xml.jsp", "/common/catalog_report.jsp", "Administrator",
          "CachingRealm", "ClusterRuntime", "DomainLogFilter", "EJBComponentRuntime", "EJBHomeRuntime",
          "JDBCConnectionPoolRuntime", "JDBCTxDataSource", "JMSDestinationKey", "JMSDestinationRuntime", "JMSRuntime",
          "JMSServerRuntime", "JMSSessionPoolRuntime", "JoltConnectionPoolRuntime", "MBean", "WebAppComponentRuntime",
          "WebServer", "WLECConnectionPoolRuntime", "WLECConnection"},
      {"Server", "/domain/start_server.jsp", "/jndi/index.jsp", "/logviewer/index.jsp", "ExecuteQueueRuntime",
          "ExecuteThread", "Connection", "Socket", "JTATransaction", "TransactionNameRuntime",
          "TransactionResourceRuntime", "WebAppComponentRuntime", "Servlet", "ServletSession", "EJBComponentRuntime",
          "JMSConnectionRuntime", "JMSServerRuntime"},
      {"JMSServer", "JMSDestination", "JMSSessionPool"}, {"JMSSessionPool", "JMSConnectionConsumer"},
      {"XMLRegistry", "XMLRegistryEntry"}, {"Application", "Component"}};

  public int doStartTag() throws JspException {
    PageHelper helper = new PageHelper(pageContext);
    String path = getRequest().getServletPath();
    // Keeps the trailing slash, so "/a/b.jsp" gives "/a/" and the folder's own home.jsp and
    // nav.jsp can be looked up.
    String folder = path.substring(0, path.lastIndexOf('/') + 1);
    String query = getRequest().getQueryString();
    // The request's query passes on to the home link, with "?" added only when there is one.
    query = query == null || query.length() == 0 ? "" : "?" + query;
    // a folder without a home page (the repository's) leads to the domain's
    String home = helper.isPage(folder + "home.jsp") ? "home.jsp" : getContextPath() + "/domain/home.jsp";
    try {
      Catalog catalog = helper.getCatalog();
      print("<html><head><link rel='stylesheet' type='text/css' href='" + escape(getContextPath())
          + "/common/stylesheet.jsp'></head><body>\r\n<div class='content'><a target='body' href='" + escape(home + query)
          + "'>" + escape(catalog.getText("home.title")) + "</a></div>\r\n");
      // the tree the applet would show: the folder's nav.jsp (JNDI, repository), else the domain's
      if (helper.isPage(folder + "nav.jsp")) {
        // The included page writes into this response, between the home link and the closing tags.
        pageContext.include(folder + "nav.jsp");
      } else {
        printDomainTree(helper, catalog);
      }
    } catch (ServletException | IOException e) {
      // Only JspException may leave a tag method, so include and print failures are wrapped.
      throw new JspTagException(e.toString());
    }
    print("</body></html>\r\n");
    // The tag's body is never rendered.
    return SKIP_BODY;
  }

  /** Each MBean of TREE's types, with its links; a folder's index.jsp (but the log viewer's) is a frameset, opened in the whole window. */
  private void printDomainTree(PageHelper helper, Catalog catalog) throws JspException {
    for (int b = 0; b < TREE.length; b++) {
      // A row whose type has no MBeans in the domain prints nothing.
      for (Iterator i = MBeans.getMBeansByType(TREE[b][0], helper.getDomain()).iterator(); i.hasNext();) {
        WebLogicObjectName name = ((WebLogicMBean) i.next()).getObjectName();
        StringBuilder links = new StringBuilder("<div class='content'><b>" + escape(TREE[b][0] + " " + name.getName()) + "</b>");
        for (int n = 1; n < TREE[b].length; n++) {
          String page = TREE[b][n];
          // "/cmp/index.jsp" opens as "_top"; "/logviewer/index.jsp" and every type entry open in
          // "body".
          String target = page.endsWith("/index.jsp") && !page.startsWith("/logviewer/") ? "_top" : "body";
          // Paths take their text from "nav." plus the path, types from the type plus ".plural",
          // e.g. "JMSDestination.plural".
          links.append("<br>").append(page.startsWith("/")
              ? helper.getLink(helper.getUrl(name, page), catalog.getText("nav." + page), target)
              : helper.getLink(helper.getTableUrl(name, page), catalog.getText(page + ".plural"), target));
        }
        // One print per MBean: a bold heading of type and name, then one line per entry.
        print(links + "</div>\r\n");
      }
    }
  }
}
