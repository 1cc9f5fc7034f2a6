/*
 * Serves a console page that runs a no-argument operation on the management bean named by the page
 * context, after the user confirms it. The request's "method" parameter is joined to the bean's
 * type to form a catalog key. The catalog supplies the action, title, prompt and result texts for
 * that key. A plain visit shows a confirm form, and the confirming post finds the method by
 * reflection, invokes it, and prints either the done text or an alert. Header and content tags
 * wrap the output, and any exception unwinds the tags and goes to the error page.
 */
package weblogic.management.console.pages._domain;

import java.lang.reflect.Method;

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

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.console.PageHelper;
import weblogic.management.console.ParameterException;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.utils.StringUtils;

public class _operation extends JspBase implements weblogic.servlet.jsp.StaleIndicator {
  /**
   * Returns true only when the servlet context, cast to a stale checker, reports that the page
   * resource differs from the recorded timestamp and build string; a context that is not a
   * StaleChecker makes the cast fail.
   */
  public boolean _isStale() {
    weblogic.servlet.jsp.StaleChecker checker =
      (weblogic.servlet.jsp.StaleChecker)getServletConfig().getServletContext();
    Object dependency = null;
    long lastmod = 0L;
    if (checker.isResourceStale("/domain/operation.jsp",990733224000L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }
    return false;
  }

  public void _jspService (HttpServletRequest request, HttpServletResponse response) throws java.io.IOException,
javax.servlet.ServletException { ServletConfig config = getServletConfig();
    ServletContext application = config.getServletContext();
    javax.servlet.jsp.tagext.Tag tag = null;
    int count = 0;
    HeaderTag headerTag = null;
    ContentTag contentTag = null;
    _operation thisPage = this;
    // Uncaught errors go to /common/error.jsp, a session is used, and output is buffered in 8192
    // characters with auto-flush.
    PageContext pageContext =
      JspFactory.getDefaultFactory().getPageContext (
        this, request, response, "/common/error.jsp", true, 8192, true);
    JspWriter out = pageContext.getOut();
    JspWriter _drOut = out;
    HttpSession session = request.getSession(true);
    try {
      out.print("\r\n\r\n\r\n\r\n\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n\r\n\r\n<html>\r\n  <head>\r\n\r\n");

  WebLogicMBean                   mbean;
  WebLogicObjectName        mbeanName;
  PageHelper                      pageHelper;
  Catalog                         cat;
  boolean                         doConfirm;
  String                          operation;
  String                          key;
  String                          action;

  pageHelper = new PageHelper(pageContext);

  cat        = pageHelper.getCatalog();
  mbeanName  = pageHelper.getContextMBeanName();
  mbean      = null;
  // A failed lookup is swallowed so mbean stays null and the content section prints the
  // not-available message instead of failing the page.
  try {
    mbean    = pageHelper.getContextMBean();
  }
  catch (Exception e) {
  }

  operation = request.getParameter("method");
  if (StringUtils.isEmptyString(operation))
    throw new ParameterException("no 'method' parameter specified");

  // For example, type "Server" and method "shutdown" give key "Server.shutdown", which must exist
  // as catalog entry "operation.Server.shutdown.action".
  key        = mbeanName.getType() + "." + operation;
  // Only the operations the catalog names for the type are run, not any public method.
  if (!cat.getEntryIds().contains("operation." + key + ".action"))
    throw new ParameterException("no operation '" + operation + "' on " + mbeanName.getType());
  // The action text is formatted with the bean's name and reused in the prompt, trying, failed and
  // not-available messages.
  action     = cat.getFormattedText("operation." + key + ".action", mbeanName.getName());
  // Starts true so the confirm form shows unless the invoke succeeds or the bean is missing.
  doConfirm  = true;

  pageHelper.printStandardHead();

      out.print("\r\n    <title>\r\n");
  pageHelper.printTitle(mbeanName, false, true);
      out.print(cat.getText("operation." + key + ".title") );
      out.print("\r\n    </title>\r\n\r\n    </head>\r\n    <body>\r\n\r\n    ");

  if (headerTag == null)
    headerTag = new HeaderTag();
  headerTag.setPageContext(pageContext);
  headerTag.setParent(null);
  tag = headerTag;
  // HeaderTag is driven as a plain Tag, so EVAL_BODY_TAG is rejected, and any result other than
  // SKIP_BODY prints the title into the header body.
  int __jsp_tag_starteval = headerTag.doStartTag();
  if (__jsp_tag_starteval == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
    throw new JspTagException ("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
  if (__jsp_tag_starteval != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
  {
      out.print("\r\n");
      pageHelper.printTitle(mbeanName, false, true);
      out.print(cat.getText("operation." + key + ".title") );
      out.print("  ");
  }
  // SKIP_PAGE from the end tag stops the rest of the page, so the tag is released here rather than
  // through the catch path.
  if (headerTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
  {
    tag = null;
    _releaseTags (headerTag);
    return;
  }
  tag = headerTag.getParent();
  headerTag.release();
  out.print("\r\n\r\n");

  if (contentTag == null)
    contentTag = new ContentTag();
  contentTag.setPageContext(pageContext);
  contentTag.setParent(null);
  tag = contentTag;
  __jsp_tag_starteval = contentTag.doStartTag();
  if (__jsp_tag_starteval == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
    throw new JspTagException ("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
  if (__jsp_tag_starteval != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
  {
      out.print("\r\n\r\n");

        if (mbean == null) {
          out.print(cat.getFormattedText("operation.not-available", action));
          doConfirm  = false;
        }
        else if (pageHelper.hasParameter("YesButton")) {

          out.print("<p>");
          out.print(cat.getFormattedText("operation.trying", action));

    // Flushes so the trying text reaches the browser before a possibly slow operation runs.
    out.flush();
        

          Method meth;
          try {
            // Null parameter types match only a public method with no arguments; lookup failures
            // become ParameterException and reach the error page through the outer catch.
            meth = mbean.getClass().getMethod(operation, null);
          }
          catch (NoSuchMethodException e) {
            throw new ParameterException(e);
          }
          catch (SecurityException e) {
            throw new ParameterException(e);
          }
  
          try {
            // Any exception from invoke, including a wrapped failure of the operation itself, is
            // shown as an alert and leaves doConfirm true so the form is offered again.
            meth.invoke(mbean, null);
            doConfirm = false;
            out.print(cat.getText("operation.done"));
            out.print("<br><br>");
            out.print(cat.getText("operation." + key+ ".done" ) );
          }
          catch (Exception e) {
            pageHelper.printAlert(e,
              cat.getFormattedText("operation.failed",
                action));
  
                doConfirm = true;
          }
          out.print("</p>");
        }
  
        // The form has no action attribute, so it posts to the same page URL and a method
        // parameter in the query string is sent again along with YesButton; the no button only
        // goes back in history.
        if (doConfirm) {
      out.print("  <p>\r\n     <span class='alert'>\r\n       ");
      out.print(StringUtils.valueOf(cat.getFormattedText("operation.prompt", action)));
      out.print("\r\n     </span>\r\n\r\n     <form method='POST'>\r\n       <input type='submit' \r\n             name='YesButton' \r\n            value='");
      out.print(StringUtils.valueOf(cat.getText("button.yes")));
      out.print("'>\r\n       </input>\r\n       <input  type='button' \r\n            value='");
      out.print(StringUtils.valueOf(cat.getText("button.no")));
      out.print("' \r\n          onclick='window.history.back()' >\r\n       </input>\r\n     &nbsp;\r\n    </form>\r\n  </p>\r\n");
      }
      out.print("\r\n \r\n</p>\r\n\r\n");
  }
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
      // Pops nested body writers back to the base writer so the error page writes to the real
      // output.
      while (out != null && out != _drOut)
        out = pageContext.popBody();
      _releaseTags (tag);
      pageContext.handlePageException (ex);
    }
  }

  /**
   * Walks from the given tag up through its parents, releasing each and ignoring release failures
   * so cleanup still reaches the outermost tag.
   */
  private static void _releaseTags (Tag tag) {
    while (tag != null) {
      Tag t = tag;
      tag = tag.getParent();
      try { t.release(); } catch (Exception ex) {}
    }
  }

  /**
   * Does the same check as _isStale but takes the checker as an argument, so it can be called
   * without an instance.
   */
  public static boolean _staticIsStale(StaleChecker checker) {
    Object dependency = null;
    long lastmod = 0L;
    if (checker.isResourceStale("/domain/operation.jsp",990733224000L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }
    return false;
  }
}
