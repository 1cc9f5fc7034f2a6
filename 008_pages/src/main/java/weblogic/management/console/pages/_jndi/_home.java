/*
 * Renders the JNDI splash page for the current server: a standard head, a header tag whose body is
 * a localized title formatted with the server runtime's name, then a content tag whose body holds
 * an introduction and a two-item legend. The legend pairs the folder image with the context text
 * and the bullet image with the binding text. _jspService drives each tag through setPageContext,
 * setParent, doStartTag, its body, doEndTag and release, in that order. It tracks the open tag in
 * currentTag so the catch block can release it. _isStale and _staticIsStale give the same
 * staleness answer, one through the instance's servlet context and one through a checker passed
 * in.
 */
package weblogic.management.console.pages._jndi;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.console.PageHelper;
import weblogic.utils.StringUtils;

public class _home extends weblogic.servlet.jsp.JspBase implements weblogic.servlet.jsp.StaleIndicator {



  public _home() {
  }

  /**
   * Works only when the servlet context implements StaleChecker, since the cast fails otherwise;
   * returns true when the checker reports the resource at this path stale against the fixed
   * timestamp and tag.
   */
  public boolean _isStale() {
    weblogic.servlet.jsp.StaleChecker sci = (weblogic.servlet.jsp.StaleChecker) this.getServletConfig().getServletContext();

    long lastModified = 0;
    if (sci.isResourceStale("/jndi/home.jsp",
                            990733230000L,
                            "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }

    return false;
  }
  /**
   * The parent is fetched before release is called, so the walk upward does not depend on the
   * tag's state after release; a null argument does nothing, and an exception from one release
   * does not stop the rest.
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
    weblogic.management.console.tags.HeaderTag headerTag = null;
    weblogic.management.console.tags.ContentTag contentTag = null;
    _home _jsp = this;
    // Page exceptions are routed to /common/error.jsp; the page takes part in a session and gets
    // an 8192-byte buffer with autoflush on.
    javax.servlet.jsp.PageContext _pageContext = javax.servlet.jsp.JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp",true,8192,true);
    JspWriter out = _pageContext.getOut();
    javax.servlet.jsp.JspWriter __origOut = out;
    request.getSession(true);

    try {
      out.print("\r\n\r\n\r\n");
      out.print("\r\n");

    PageHelper theHelper = new PageHelper(_pageContext);
    // The server runtime's name is read once here and later formatted into the header title.
    String serverName = theHelper.getServerRuntime().getName();

      out.print("\r\n\r\n<head>\r\n  ");
      theHelper.printStandardHead();
      out.print("\r\n</head>\r\n\r\n<html>\r\n\r\n  <body>\r\n\r\n");

  // headerTag is still null at this point, so a fresh HeaderTag is built for every request.
  headerTag = (headerTag == null) ? new weblogic.management.console.tags.HeaderTag():headerTag;
  headerTag.setPageContext(_pageContext);
  headerTag.setParent(null);
  currentTag = headerTag;
  __jspTagReturn = headerTag.doStartTag();
  // HeaderTag is driven as a plain Tag with no body buffer set up, so a start result asking for
  // buffered body evaluation is turned into a JspTagException.
  if (__jspTagReturn == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
    throw new javax.servlet.jsp.JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return "+"BodyTag.EVAL_BODY_TAG");
  if (__jspTagReturn != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
    /* executed unless doStartTag() returns SKIP_BODY */
{

      out.print("\r\n    ");
      out.print(StringUtils.valueOf(theHelper.getCatalog().getFormattedText( "jndi.splash.title", serverName)));
      out.print("\r\n");

    }
  }
  // SKIP_PAGE from the end tag abandons the rest of the page, so the content section and the
  // closing body and html markup are never written.
  if (headerTag.doEndTag() == Tag.SKIP_PAGE) {
    currentTag=null;
    _releaseTags(headerTag);
    return;
  }
  // The tag's parent was set to null, so currentTag becomes null and the catch block has no tag
  // left to release once this one has been released.
  currentTag=currentTag.getParent();
  headerTag.release();

      out.print("\r\n");

  contentTag = (contentTag == null) ? new weblogic.management.console.tags.ContentTag():contentTag;
  contentTag.setPageContext(_pageContext);
  contentTag.setParent(null);
  currentTag = contentTag;
  __jspTagReturn = contentTag.doStartTag();
  if (__jspTagReturn == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
    throw new javax.servlet.jsp.JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return "+"BodyTag.EVAL_BODY_TAG");
  if (__jspTagReturn != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
    /* executed unless doStartTag() returns SKIP_BODY */
{

      out.print("\r\n\r\n");
      out.print(StringUtils.valueOf(theHelper.getCatalog().getText("jndi.splash.intro")));
      out.print("\r\n\r\n<ul>\r\n  <li><img src='");
      out.print(StringUtils.valueOf(theHelper.getImageUrl("folder.gif")));
      out.print("'> \r\n      ");
      out.print(StringUtils.valueOf(theHelper.getCatalog().getText("jndi.splash.context")));
      out.print("\r\n  </li>  \r\n  <li><img src='");
      out.print(StringUtils.valueOf(theHelper.getImageUrl("bullet.gif")));
      out.print("'> \r\n      ");
      out.print(StringUtils.valueOf(theHelper.getCatalog().getText("jndi.splash.binding")));
      out.print("\r\n  </li>  \r\n</ul>\r\n\r\n");

    }
  }
  if (contentTag.doEndTag() == Tag.SKIP_PAGE) {
    currentTag=null;
    _releaseTags(contentTag);
    return;
  }
  currentTag=currentTag.getParent();
  contentTag.release();

      out.print("\r\n\r\n  </body>\r\n\r\n</html>\r\n\r\n");
    }
    catch(Exception e) {
        // Any nested body writers are popped until the original writer is back, the open tag chain
        // is released, and only then is the exception handed to the page context.
        while (out != null && out != __origOut) {
          out = _pageContext.popBody();
        }
        _releaseTags(currentTag);

        _pageContext.handlePageException(e);
    }
  }
  /**
   * Same check as _isStale, but with the checker supplied by the caller, so no instance or servlet
   * config is needed.
   */
  public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker sci) {

    long lastModified = 0;
    if (sci.isResourceStale("/jndi/home.jsp",
                            990733230000L,
                            "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }

    return false;
  }
}
