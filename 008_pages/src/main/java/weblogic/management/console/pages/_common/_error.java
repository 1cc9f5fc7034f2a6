/*
 * Renders the error page: the exception the container stored under javax.servlet.jsp.jspException
 * is printed as an HTML-escaped stack trace inside header and content tags, followed by the
 * included /common/requestinfo.jsp. Pages that name /common/error.jsp as their error page, such as
 * the admin redirect page, reach here on failure. HeaderTag and ContentTag are set up, run and
 * released in turn, and _releaseTags unwinds the current tag if rendering fails. _isStale and
 * _staticIsStale report whether the page source must be reloaded.
 */
package weblogic.management.console.pages._common;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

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

import weblogic.management.console.PageHelper;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public class _error extends JspBase implements StaleIndicator
{

  /**
   * Asks the StaleChecker behind the servlet context whether /common/error.jsp is stale against
   * the fixed values passed here.
   */
  public boolean _isStale() {
    ServletContext application = this.getServletConfig().getServletContext();
    Object lastModCal = null;

    if (((StaleChecker)application).isResourceStale("/common/error.jsp", 990733224000L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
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
    _error page = this;
    HeaderTag headerTag = null;
    ContentTag contentTag = null;


    PageContext pageContext;
    // This page names no error page of its own, so a failure while rendering it goes to
    // handlePageException with nowhere to forward.
    pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
    out = pageContext.getOut();
    JspWriter _originalOut = out;
    HttpSession session = request.getSession(true);
    // The attribute is null when the page is requested directly rather than through an error
    // forward; the body then prints a placeholder instead of a trace.
    java.lang.Throwable ex = (java.lang.Throwable) request.getAttribute("javax.servlet.jsp.jspException");

    try {
      out.print("\r\n\r\n\r\n\r\n\r\n");
      out.print("\r\n");
      out.print("\r\n\r\n<html>\r\n  <head>\r\n");
      PageHelper pageHelper = new PageHelper(pageContext);
      Catalog catalog = pageHelper.getCatalog();
      pageHelper.printStandardHead();
      out.print("\r\n  </head>\r\n  <body>\r\n");
      if (headerTag == null)
      {
        headerTag = new HeaderTag();
      }
      headerTag.setPageContext(pageContext);
      headerTag.setParent(null);
      _activeTag = headerTag;
      // HeaderTag is a plain Tag, so a BodyTag result is rejected, the title is written only when
      // the body is not skipped, and SKIP_PAGE from doEndTag ends the page. ContentTag below
      // follows the same pattern.
      int __eval = headerTag.doStartTag();
      if (__eval == BodyTag.EVAL_BODY_TAG)
      {
        throw new JspTagException("Since tag class " + "weblogic.management.console.tags.HeaderTag" + " does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      }
      if (__eval != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
      {
        out.print("\r\n  ");
        out.print(StringUtils.valueOf(catalog.getText("error.title")));
        out.print("\r\n");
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
      out.print("\r\n\r\n");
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
        out.print("\r\n<span class='alert'>\r\n  ");
        out.print(StringUtils.valueOf(catalog.getText("error.message")));
        out.print("\r\n</span>\r\n</p>\r\n\r\n<pre>\r\n<b>");
        out.print(StringUtils.valueOf(catalog.getText("error.exception")));
        out.print("</b>\r\n");
 // The trace is collected into a string and printed HTML-escaped, so it lands inside the pre
 // block as plain text.
 if (ex != null) { StringWriter _trace = new StringWriter(); ex.printStackTrace(new PrintWriter(_trace)); out.print(_escapeHtml(_trace.toString())); }
                   else out.print("[no exception provided]"); 
        out.print("\r\n</pre>\r\n\r\n");
        // The include runs inside the ContentTag body, so request details appear under the trace
        // only when that body is evaluated.
        pageContext.include("/common/requestinfo.jsp");
        out.print("\r\n\r\n");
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
      out.print("\r\n\r\n  </body>\r\n</html>");
    } catch (Exception e) {
      // Nested body writers are popped back to the original writer, then the active tag chain is
      // released and the exception handed to the page context.
      while ((out != null) && (out != _originalOut))
        out = pageContext.popBody();
      _releaseTags(_activeTag);
      pageContext.handlePageException(e);
    }
  }

  // Escapes the characters that HTML reads as markup, so the text is shown literally.
  private static String _escapeHtml(String s) {
    // There is no null check; the only caller passes the collected trace text, which is never
    // null. A frame such as Foo.<init> becomes Foo.&lt;init&gt; and is not read as a tag, while
    // quotes pass through unchanged, which is fine inside the pre block.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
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

    if (checker.isResourceStale("/common/error.jsp", 990733224000L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }
    return false;
  }

}
