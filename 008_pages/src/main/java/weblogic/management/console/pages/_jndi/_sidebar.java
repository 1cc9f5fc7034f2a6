/*
 * Renders the JNDI sidebar, which consists only of a NavAppletTag with no attributes and no body.
 * The tag goes through setPageContext, setParent, doStartTag, doEndTag and release. currentTag
 * tracks the tag so the catch block can release it if an exception comes before release. Staleness
 * checks are answered for the resource at /jndi/sidebar.jsp.
 */
package weblogic.management.console.pages._jndi;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

public class _sidebar extends weblogic.servlet.jsp.JspBase implements weblogic.servlet.jsp.StaleIndicator {



  public _sidebar() {
  }

  /**
   * Relies on the servlet context being a StaleChecker; true means the checker reports this path
   * stale against the fixed timestamp and tag.
   */
  public boolean _isStale() {
    weblogic.servlet.jsp.StaleChecker sci = (weblogic.servlet.jsp.StaleChecker) this.getServletConfig().getServletContext();

    long lastModified = 0;
    if (sci.isResourceStale("/jndi/sidebar.jsp",
                            990733230000L,
                            "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }

    return false;
  }
  /**
   * Each parent is fetched before release, and release exceptions are swallowed so the whole chain
   * is still walked.
   */
  private static void _releaseTags(javax.servlet.jsp.tagext.Tag parent) {
    // releases the given tag and all of its parents
    while (parent != null) {
      javax.servlet.jsp.tagext.Tag next = parent;
      parent = parent.getParent();
      try {
        next.release();
      }catch (Exception e) {}
    }
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws java.io.IOException, ServletException {
    javax.servlet.ServletConfig config = getServletConfig();
    javax.servlet.ServletContext application = config.getServletContext();
    javax.servlet.jsp.tagext.Tag currentTag = null;
    int __jspTagReturn = 0;
    weblogic.management.console.tags.NavAppletTag navAppletTag = null;
    _sidebar _jsp = this;
    // Exceptions are directed to /common/error.jsp, with an 8192-byte autoflushing buffer and a
    // session.
    javax.servlet.jsp.PageContext _pageContext = javax.servlet.jsp.JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp",true,8192,true);
    JspWriter out = _pageContext.getOut();
    javax.servlet.jsp.JspWriter __origOut = out;
    request.getSession(true);

    try {
      out.print("\r\n\r\n\r\n");

  // A new NavAppletTag is built on each request, since the local starts as null.
  navAppletTag = (navAppletTag == null) ? new weblogic.management.console.tags.NavAppletTag():navAppletTag;
  navAppletTag.setPageContext(_pageContext);
  navAppletTag.setParent(null);
  currentTag = navAppletTag;
  __jspTagReturn = navAppletTag.doStartTag();
  // The applet tag is handled as a plain Tag, so a request for buffered body evaluation is refused
  // with a JspTagException.
  if (__jspTagReturn == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
    throw new javax.servlet.jsp.JspTagException("Since tag class weblogic.management.console.tags.NavAppletTag does not implements BodyTag, it cannot return "+"BodyTag.EVAL_BODY_TAG");
  // SKIP_PAGE releases the tag and returns at once; nothing follows the tag on this page anyway.
  if (navAppletTag.doEndTag() == Tag.SKIP_PAGE) {
    currentTag=null;
    _releaseTags(navAppletTag);
    return;
  }
  currentTag=currentTag.getParent();
  navAppletTag.release();
    }
    catch(Exception e) {
        // Body writers are unwound to the original one, and the tag is released before
        // handlePageException takes over.
        while (out != null && out != __origOut) {
          out = _pageContext.popBody();
        }
        _releaseTags(currentTag);

        _pageContext.handlePageException(e);
    }
  }
  /**
   * Same staleness test as _isStale, using the caller's checker.
   */
  public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker sci) {

    long lastModified = 0;
    if (sci.isResourceStale("/jndi/sidebar.jsp",
                            990733230000L,
                            "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }

    return false;
  }
}
