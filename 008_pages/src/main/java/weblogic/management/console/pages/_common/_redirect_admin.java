/*
 * Renders a page pointing the user to the administration server's console. The admin server's
 * runtime MBean supplies a listen address and port, which are turned into an http URL ending in
 * /console and set into the redirect_admin.message text. The title and HeaderTag show the same
 * catalog title, and ContentTag wraps the message. Failures are forwarded to /common/error.jsp.
 */
package weblogic.management.console.pages._common;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.console.MBeans;
import weblogic.management.console.PageHelper;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public class _redirect_admin extends JspBase implements StaleIndicator
{

  public boolean _isStale() {
    ServletContext application = this.getServletConfig().getServletContext();
    Object lastModCal = null;

    // Asks the StaleChecker behind the servlet context whether /common/redirect_admin.jsp is stale
    // against the fixed values passed here.
    if (((StaleChecker)application).isResourceStale("/common/redirect_admin.jsp", 990733224000L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }
    return false;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    ServletContext application = this.getServletConfig().getServletContext();
    // the tag currently being processed, released on failure
    Tag _activeTag = null;
    JspFactory _jspxFactory = JspFactory.getDefaultFactory();
    JspWriter out = null;
    _redirect_admin page = this;
    HeaderTag headerTag = null;
    ContentTag contentTag = null;


    PageContext pageContext;
    // Naming /common/error.jsp means an exception in the try block, including a failed MBean
    // lookup, is forwarded by handlePageException to that page.
    pageContext = _jspxFactory.getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
    out = pageContext.getOut();
    JspWriter _originalOut = out;
    HttpSession session = request.getSession(true);

    try {
      out.print("\r\n\r\n\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n\r\n");
      PageHelper pageHelper = new PageHelper(pageContext);
      Catalog catalog = pageHelper.getCatalog();

      ServerRuntimeMBean srvr = MBeans.getAdminServer().lookupServerRuntime();
      String adminUrl = srvr.getListenAddress(); // strip any protocol prefix such as "t3://"
      int protoIndex = adminUrl.lastIndexOf("/");
      if ( (protoIndex != -1) &&
           (protoIndex < ((adminUrl.length()) - 1)) )
        adminUrl = adminUrl.substring(protoIndex + 1);
      adminUrl = "http://" + adminUrl + ":" + String.valueOf(srvr.getListenPort()) + "/console";
      // The admin URL is passed to getLink for both of its arguments, and the result is
      // substituted into the redirect_admin.message text inside the content tag.
      String link = pageHelper.getLink(adminUrl, adminUrl);

      out.print("\r\n\r\n<html>\r\n  <head>\r\n    ");
      pageHelper.printStandardHead();
      out.print("\r\n    <title>");
      out.print(StringUtils.valueOf(catalog.getText("redirect_admin.title")));
      out.print("</title>\r\n  </head>\r\n  <body>\r\n  ");
      if (headerTag == null)
      {
        headerTag = new HeaderTag();
      }
      headerTag.setPageContext(pageContext);
      headerTag.setParent(null);
      _activeTag = headerTag;
      // HeaderTag is a plain Tag, so a BodyTag result is rejected; its body is written only when
      // not skipped, and SKIP_PAGE from doEndTag ends the page. ContentTag below follows the same
      // pattern.
      int __eval = headerTag.doStartTag();
      if (__eval == BodyTag.EVAL_BODY_TAG)
      {
        throw new JspTagException("Since tag class " + "weblogic.management.console.tags.HeaderTag" + " does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      }
      if (__eval != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
      {
        out.print("\r\n      ");
        out.print(StringUtils.valueOf(catalog.getText("redirect_admin.title")));
        out.print("\r\n ");
      }
      if (headerTag.doEndTag() == Tag.SKIP_PAGE)
      {
        _activeTag = null;
        _releaseTags(headerTag);
         return;
      }
      else
      {
        _activeTag = headerTag.getParent();
        headerTag.release();
      }
      out.print("\r\n ");
      if (contentTag == null)
      {
        contentTag = new ContentTag();
      }
      contentTag.setPageContext(pageContext);
      contentTag.setParent(null);
      _activeTag = contentTag;
      __eval = contentTag.doStartTag();
      if (__eval == BodyTag.EVAL_BODY_TAG)
      {
        throw new JspTagException("Since tag class " + "weblogic.management.console.tags.ContentTag" + " does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      }
      if (__eval != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
      {
        out.print("\r\n      ");
        out.print(StringUtils.valueOf(catalog.getFormattedText("redirect_admin.message", link)));
        out.print("\r\n ");
      }
      if (contentTag.doEndTag() == Tag.SKIP_PAGE)
      {
        _activeTag = null;
        _releaseTags(contentTag);
         return;
      }
      else
      {
        _activeTag = contentTag.getParent();
        contentTag.release();
      }
      out.print("\r\n  </body>\r\n</html>");
    } catch (Exception ex) {
      // Nested body writers are popped back to the original writer, then the active tag chain is
      // released before the exception goes to the error page.
      while ((out != null) && (out != _originalOut))
        out = pageContext.popBody();
      _releaseTags(_activeTag);
      pageContext.handlePageException(ex);
    }
  }

  // Releases the given tag and all of its ancestors.
  private static void _releaseTags(Tag parent) {
    // The parent is read before release so the chain is still walked, and each failure is ignored
    // so every ancestor is released.
    while (parent != null) {
      Tag tag = parent;
      parent = parent.getParent();
      try {
        tag.release();
      }
      catch (Exception e) {
      }
    }
  }
  /**
   * Runs the same check as _isStale against a checker supplied by the caller.
   */
  public static boolean _staticIsStale(StaleChecker checker) {
    Object lastModCal = null;

    if (checker.isResourceStale("/common/redirect_admin.jsp", 990733224000L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }
    return false;
  }

}
