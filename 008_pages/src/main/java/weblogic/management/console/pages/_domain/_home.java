/*
 * Renders the console home page as an HTML table of category headings and links, with every
 * heading and link label taken from the page helper's catalog. _jspService builds a PageHelper
 * around the page context and prints the standard head. It then runs a HeaderTag and a ContentTag
 * in turn, and writes the table only when ContentTag's start does not skip its body. The three
 * printSubHeading overloads differ only in how the link is built: an explicit URL with a frame
 * target, an explicit URL, or a table URL made from the context MBean name and the key. The
 * upload, user, group and ACL links appear only when the helper's domain equals the active domain.
 */
package weblogic.management.console.pages._domain;

import java.io.IOException;

import javax.management.MalformedObjectNameException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.PageHelper;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public class _home extends JspBase implements StaleIndicator {
  /**
   * Casts the servlet context to a StaleChecker and asks whether /domain/home.jsp differs from the
   * recorded modification stamp and build string; true tells the container to reload the page. The
   * cast throws ClassCastException if the context does not implement StaleChecker.
   */
  public boolean _isStale() {
    StaleChecker checker =
      (StaleChecker)getServletConfig().getServletContext();
    Object dependency = null;
    long lastmod = 0L;
    if (checker.isResourceStale("/domain/home.jsp",990733224000L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }
    return false;
  }

  /**
   *
   * Home page in console with links for each console pages.
   *
   */
  
  public void _jspService (HttpServletRequest request, HttpServletResponse response) throws java.io.IOException,
javax.servlet.ServletException { ServletConfig config = getServletConfig();
    ServletContext application = config.getServletContext();
    javax.servlet.jsp.tagext.Tag tag = null;
    int count = 0;
    HeaderTag headerTag = null;
    ContentTag contentTag = null;
    _home thisPage = this;
    // Exceptions are forwarded to /common/error.jsp, a session is required, and output uses an
    // 8192-byte buffer that flushes automatically when full.
    PageContext pageContext =
      JspFactory.getDefaultFactory().getPageContext (
        this, request, response, "/common/error.jsp", true, 8192, true);
    JspWriter out = pageContext.getOut();
    // Keeps the base writer so the catch block can pop nested body writers back to it.
    JspWriter _drOut = out;
    HttpSession session = request.getSession(true);
    try {
      out.print("\r\n\r\n\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n\r\n<html>\r\n\r\n<head>\r\n\r\n");

  PageHelper                  pageHelper;
  DomainMBean           domain;
  boolean                     localArea;
  Catalog                     cat;

  pageHelper = new PageHelper(pageContext);

  cat        = pageHelper.getCatalog();
  pageHelper.printStandardHead();

  // get page parameters
  domain = pageHelper.getDomain();
  // localArea is true only when the helper's domain equals the active domain, and it gates the
  // upload link and the user, group and ACL links further down.
  localArea = domain.equals(MBeans.getActiveDomain());

      out.print("\r\n\r\n</head>\r\n\r\n<body>\r\n\r\n");

  // headerTag starts as null in this method, so each request creates a new HeaderTag.
  if (headerTag == null)
    headerTag = new HeaderTag();
  headerTag.setPageContext(pageContext);
  headerTag.setParent(null);
  tag = headerTag;
  int __jsp_tag_starteval = headerTag.doStartTag();
  // HeaderTag is not a BodyTag, so EVAL_BODY_TAG is rejected with a JspTagException, which the
  // catch block passes to the error page.
  if (__jsp_tag_starteval == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
    throw new JspTagException ("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
  // Any result other than SKIP_BODY prints the body, which is the catalog text for home.title.
  if (__jsp_tag_starteval != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
  {
      out.print("\r\n");
      out.print(cat.getText("home.title"));
      out.print("\r\n    ");
  }
  // SKIP_PAGE ends the request here: the tag is released and nothing after the header is printed.
  if (headerTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
  {
    tag = null;
    _releaseTags (headerTag);
    return;
  }
  // After a normal end, tag falls back to the header's parent (null here), so the catch block will
  // not release the header a second time.
  tag = headerTag.getParent();
  headerTag.release();
  out.print("\r\n\r\n\r\n");
  out.print("\r\n\r\n\r\n\r\n");

  if (contentTag == null)
    contentTag = new ContentTag();
  contentTag.setPageContext(pageContext);
  contentTag.setParent(null);
  tag = contentTag;
  __jsp_tag_starteval = contentTag.doStartTag();
  if (__jsp_tag_starteval == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
    throw new JspTagException ("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
  // The table is written only when ContentTag evaluates its body. The helper methods print through
  // pageHelper.getOut() rather than the local out.
  if (__jsp_tag_starteval != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
  {
      out.print("\r\n\r\n<table cellspacing=\"0\" cellpadding=\"12\">\r\n\r\n\r\n\r\n  <tr> \r\n    <td valign='top'>\r\n       ");

        printHeading("start", pageHelper);

      out.print("<br>\r\n       ");
      printSubHeading("properties", pageHelper.getUrl("/converter/index.jsp"), pageHelper);
      out.print("&nbsp;\r\n     ");


      if (localArea)
      {
      out.print("\r\n       ");

        // Unlike the properties link, the upload link is built directly from the request's context
        // path and does not go through pageHelper.getUrl.
        printSubHeading("upload", request.getContextPath() + "/domain/upload_app.jsp", pageHelper);

      out.print("<br>\r\n     ");
      }
      out.print("\r\n       ");

        // The target _top makes the link replace the whole browser window instead of loading
        // inside the current frame.
        printSubHeading("docs", "http://e-docs.bea.com/wls/docs60", "_top", pageHelper);

      out.print("&nbsp;\r\n    </td>\r\n    <td valign='top'>\r\n        ");

        printHeading("http", pageHelper);

      out.print("<br>\r\n        ");

        // The key-only form builds both parts from "VirtualHost": the URL is the VirtualHost table
        // under the context MBean, and the label is the catalog text for
        // "VirtualHost.plural.short".
        printSubHeading("VirtualHost", pageHelper);

      out.print("\r\n    </td>\r\n  </tr>\r\n  <tr> \r\n    <td valign='top'>\r\n        ");

        printHeading("weblogic", pageHelper);

      out.print("<br>\r\n        ");
      printSubHeading("domain", pageHelper.getUrl("/repository/index.jsp"), "_top", pageHelper);
      out.print("&nbsp;\r\n        ");

        printSubHeading("Server", pageHelper);

      out.print("&nbsp;\r\n        ");

        printSubHeading("Cluster", pageHelper);

      out.print("&nbsp;\r\n        ");

        printSubHeading("Machine", pageHelper);

      out.print("&nbsp;\r\n    </td>\r\n    <td valign='top'>\r\n        ");

        printHeading("jdbc", pageHelper);

      out.print("<br>\r\n        ");

        printSubHeading("JDBCConnectionPool", pageHelper);

      out.print("&nbsp;\r\n        ");

        printSubHeading("JDBCMultiPool", pageHelper);

      out.print("&nbsp;\r\n        ");

        printSubHeading("JDBCDataSource", pageHelper);

      out.print("\r\n    </td>\r\n  </tr>\r\n  <tr> \r\n    <td valign='top'>\r\n        ");

        printHeading("j2ee", pageHelper);

      out.print("<br>\r\n        ");

        printSubHeading("Application", pageHelper);

      out.print("&nbsp;\r\n        ");

        printSubHeading("EJBComponent", pageHelper);

      out.print("&nbsp;\r\n        ");

        printSubHeading("WebAppComponent", pageHelper);

      out.print("\r\n    </td>\r\n    <td valign='top'>\r\n        ");

        printHeading("jta", pageHelper);

      out.print("<br>\r\n        ");
      // Points to the domain's Domain.jsp page and appends a tab parameter that names the JTA
      // configuration tab.
      printSubHeading("configure", pageHelper.getUrl(domain.getObjectName(), "Domain.jsp")+"&tab=tab.config-jta", pageHelper);
      out.print("\r\n    </td>\r\n  </tr>\r\n  <tr> \r\n    <td valign='top'> \r\n        ");

        printHeading("security", pageHelper);

      out.print("<br>\r\n        ");

        printSubHeading("configure", pageHelper.getUrl(domain.getSecurity()), pageHelper);

      out.print("\r\n        ");

        printSubHeading("BasicRealm", pageHelper);

      out.print("&nbsp;\r\n     ");
      // The user, group and ACL links are listed only for the local domain, the same condition
      // that gates the upload link.
      if (localArea)
      {
      out.print("\r\n        ");
      printSubHeading("User", pageHelper);
      out.print("&nbsp;\r\n        ");
      printSubHeading("Group", pageHelper);
      out.print("&nbsp;\r\n        ");
      printSubHeading("Acl", pageHelper);
      out.print("&nbsp;\r\n    ");
      }
      out.print("\r\n    </td>\r\n    <td valign='top'>\r\n        ");
      printHeading("jms", pageHelper);
      out.print("<br>\r\n        ");
      printSubHeading("JMSServer", pageHelper);
      out.print("&nbsp;\r\n        ");
      printSubHeading("JMSTemplate", pageHelper);
      out.print("&nbsp;\r\n        ");
      printSubHeading("JMSStore", pageHelper);
      out.print("&nbsp;\r\n        ");
      printSubHeading("JMSConnectionFactory", pageHelper);
      out.print("\r\n    </td>\r\n  </tr>\r\n  <tr> \r\n    <td valign='top'> \r\n        ");

        printHeading("console", pageHelper);

      out.print("<br>\r\n        ");
      printSubHeading("preferences", pageHelper.getPreferencesUrl(), pageHelper);
      out.print("\r\n\r\n    </td>\r\n    <td valign='top'>\r\n        ");

        printHeading("wlec", pageHelper);

      out.print("<br>\r\n        ");

        printSubHeading("WLECConnectionPool", pageHelper);

      out.print("\r\n    </td>\r\n  </tr>\r\n  <tr> \r\n    <td valign='top'> \r\n\r\n        ");

        printHeading("other", pageHelper);

      out.print("<br>\r\n        ");
      // The Jolt link takes its table URL from the domain's object name rather than the context
      // MBean name, and its label comes from home.subheading.jolt.
      printSubHeading("jolt", pageHelper.getTableUrl(domain.getObjectName(), "JoltConnectionPool"), pageHelper);
      out.print("&nbsp;\r\n        ");
      printSubHeading("FileT3", pageHelper);
      out.print("&nbsp;\r\n        ");
      printSubHeading("MailSession", pageHelper);
      out.print("&nbsp;\r\n        ");
      printSubHeading("ClassDeployment", pageHelper);
      out.print("\r\n\r\n\r\n    </td>\r\n    <td valign='top'> \r\n        ");

        printHeading("xml", pageHelper);

      out.print("<br>\r\n        ");

        printSubHeading("XMLRegistry", pageHelper);

      out.print("\r\n    </td>\r\n  </tr>\r\n\r\n  <tr> \r\n    <td valign='top'> \r\n\r\n    </td>\r\n    <td valign='top'> \r\n\r\n    </td>\r\n  </tr>\r\n\r\n  <tr><td>&nbsp;</td></tr>\r\n\r\n  <tr>\r\n    <td valign='bottom'>\r\n      <span class='copyright'> \r\n        ");
      out.print(StringUtils.valueOf(cat.getText("copyright")));
      out.print("\r\n      </span>\r\n    </td>\r\n  </tr>\r\n\r\n</table>\r\n\r\n");
  }
  // The end tag is handled the same way as the header: SKIP_PAGE releases the tag and stops before
  // the closing body and html tags.
  if (contentTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
  {
    tag = null;
    _releaseTags (contentTag);
    return;
  }
  tag = contentTag.getParent();
  contentTag.release();
  out.print("\r\n\r\n</body>\r\n\r\n</html>");
    }
    catch (Exception ex) {
      // Pops nested body writers until the base writer is reached, releases the current tag chain,
      // and then lets the page context route the exception to /common/error.jsp.
      while (out != null && out != _drOut)
        out = pageContext.popBody();
      _releaseTags (tag);
      pageContext.handlePageException (ex);
    }
  }

  /**
   * Releases the given tag and then each ancestor in turn. Each parent is read before release is
   * called, and exceptions from release are ignored, so every tag in the chain gets its release
   * attempt.
   */
  private static void _releaseTags (Tag tag) {
    while (tag != null) {
      Tag t = tag;
      tag = tag.getParent();
      try { t.release(); } catch (Exception ex) {}
    }
  }

  /**
   * Same check as _isStale, but it takes the checker as an argument, so the container can run it
   * without an instance of the page.
   */
  public static boolean _staticIsStale(StaleChecker checker) {
    Object dependency = null;
    long lastmod = 0L;
    if (checker.isResourceStale("/domain/home.jsp",990733224000L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }
    return false;
  }
/**
 * Prints the catalog text for "home.heading." plus the key inside a heading span. For example,
 * "jdbc" looks up "home.heading.jdbc".
 */
private void printHeading(String key, PageHelper pageHelper)
  throws IOException, MalformedObjectNameException {

  JspWriter out           = pageHelper.getOut();

  WebLogicObjectName contextMBeanName = pageHelper.getContextMBeanName();

  out.print("<span class='heading'>");
  out.print(pageHelper.getCatalog().getText("home.heading." + key));
  out.print("</span>");
}

/**
 * Prints a link with an explicit target attribute; the url and target are written exactly as
 * given. Its label is looked up as "home.subheading." plus the key, so "domain" gives
 * "home.subheading.domain".
 */
private void printSubHeading(String key, String url, String target,
  PageHelper pageHelper) throws IOException, MalformedObjectNameException {

  JspWriter out           = pageHelper.getOut();

  WebLogicObjectName contextMBeanName = pageHelper.getContextMBeanName();

  out.print("<span class='subheading'>");
  out.print("<a target='"); out.print(target); out.print("' href='");
  out.print(url); out.print("'>");
  out.print(pageHelper.getCatalog().getText("home.subheading." + key));
  out.print("</a>");
  out.print("</span>");
}

/**
 * Same as the targeted form but with no target attribute, so the link opens in the frame that
 * holds the page.
 */
private void printSubHeading(String key, String url, PageHelper pageHelper)
  throws IOException, MalformedObjectNameException {

  JspWriter out           = pageHelper.getOut();

  WebLogicObjectName contextMBeanName = pageHelper.getContextMBeanName();
  out.print("<span class='subheading'>");

  out.print("<a href='"); out.print(url); out.print("'>");
  out.print(pageHelper.getCatalog().getText("home.subheading." + key));
  out.print("</a>");
  out.print("</span>");
}

/**
 * Uses the key twice: once as the type name for the table URL under the context MBean, and once
 * for the label key plus ".plural.short". For example, "Server" links to the Server table and
 * shows "Server.plural.short".
 */
private void printSubHeading(String key, PageHelper pageHelper)
  throws IOException, MalformedObjectNameException {

  JspWriter out           = pageHelper.getOut();

  WebLogicObjectName contextMBeanName = pageHelper.getContextMBeanName();
  
  out.print("<span class='subheading'>");
  out.print("<a href='");

  out.print(pageHelper.getTableUrl(contextMBeanName, key));

  out.print("'>");
  out.print(pageHelper.getCatalog().getText(key + ".plural.short"));
  out.print("</a>");
  out.print("</span>");
}

}
