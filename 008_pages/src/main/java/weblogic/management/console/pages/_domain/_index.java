/*
 * Serves the domain index as a frameset. A FramesetTag is given home.jsp as its body page and
 * sidebar.jsp as its sidebar, then run through start and end with no body content of its own. On
 * any exception, nested writers are unwound, the tag is released and the error goes to
 * /common/error.jsp; the two stale checks let the container detect changes to /domain/index.jsp.
 */
package weblogic.management.console.pages._domain;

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

import weblogic.management.console.tags.FramesetTag;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.utils.StringUtils;

/**
 *
 * Frameset showing the domain home page next to the sidebar.
 *
 */

public class _index extends JspBase implements weblogic.servlet.jsp.StaleIndicator {
  public boolean _isStale() {
    weblogic.servlet.jsp.StaleChecker checker =
      (weblogic.servlet.jsp.StaleChecker)getServletConfig().getServletContext();
    Object dependency = null;
    long lastmod = 0L;
    if (checker.isResourceStale("/domain/index.jsp",990733224000L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }
    return false;
  }

  public void _jspService (HttpServletRequest request, HttpServletResponse response) throws java.io.IOException,
javax.servlet.ServletException { ServletConfig config = getServletConfig();
    ServletContext application = config.getServletContext();
    javax.servlet.jsp.tagext.Tag tag = null;
    int count = 0;
    FramesetTag framesetTag = null;
    _index thisPage = this;
    PageContext pageContext =
      JspFactory.getDefaultFactory().getPageContext (
        this, request, response, "/common/error.jsp", true, 8192, true);
    JspWriter out = pageContext.getOut();
    JspWriter _drOut = out;
    HttpSession session = request.getSession(true);
    try {
      out.print("\r\n\r\n\r\n");

  if (framesetTag == null)
    framesetTag = new FramesetTag();
  framesetTag.setPageContext(pageContext);
  framesetTag.setParent(null);
  tag = framesetTag;
  // Both page names are set on the tag before doStartTag runs.
  framesetTag.setBody(StringUtils.valueOf("home.jsp"));
  framesetTag.setSidebar(StringUtils.valueOf("sidebar.jsp"));
  // Only EVAL_BODY_TAG is checked, and it is rejected because the tag is not a BodyTag; any other
  // start result goes straight to doEndTag, since the element has no body.
  if (framesetTag.doStartTag() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
    throw new JspTagException ("Since tag class weblogic.management.console.tags.FramesetTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
  // SKIP_PAGE releases the tag and returns before the trailing newlines are printed.
  if (framesetTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
  {
    tag = null;
    _releaseTags (framesetTag);
    return;
  }
  tag = framesetTag.getParent();
  framesetTag.release();
  out.print("\r\n\r\n");
    }
    catch (Exception ex) {
      // Pops body writers back to the base writer, releases any tag still set, and forwards the
      // exception to the error page.
      while (out != null && out != _drOut)
        out = pageContext.popBody();
      _releaseTags (tag);
      pageContext.handlePageException (ex);
    }
  }

  /**
   * Walks from the tag up through its parents, reading each parent before calling release and
   * ignoring any release failure.
   */
  private static void _releaseTags (Tag tag) {
    while (tag != null) {
      Tag t = tag;
      tag = tag.getParent();
      try { t.release(); } catch (Exception ex) {}
    }
  }

  /**
   * Static form of _isStale, so the container can check for changes without an instance.
   */
  public static boolean _staticIsStale(StaleChecker checker) {
    Object dependency = null;
    long lastmod = 0L;
    if (checker.isResourceStale("/domain/index.jsp",990733224000L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }
    return false;
  }
}
