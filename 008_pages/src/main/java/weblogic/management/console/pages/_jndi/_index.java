/*
 * Serves the JNDI entry page for the selected server. It first probes the server's naming context
 * by listing its bindings, and the outcome picks one of two outputs. If the probe fails with one
 * of three caught exceptions, the page shows a header and an alert explaining the failure.
 * Otherwise it emits a frameset that pairs home.jsp with sidebar.jsp. The alert message and the
 * caught exception travel from the probe to the rendering branch through the alert and ex locals.
 * Tag handling, error routing and staleness checks follow the same start, end and release pattern
 * as the splash page.
 */
package weblogic.management.console.pages._jndi;

import java.rmi.RemoteException;

import javax.management.InstanceNotFoundException;
import javax.naming.Context;
import javax.naming.NoPermissionException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.console.NavPageHelper;
import weblogic.management.console.PageHelper;
import weblogic.utils.StringUtils;

public class _index extends weblogic.servlet.jsp.JspBase implements weblogic.servlet.jsp.StaleIndicator {



  public _index() {
  }

  /**
   * Returns true when the StaleChecker behind the servlet context reports the resource at this
   * path stale against the fixed timestamp and tag.
   */
  public boolean _isStale() {
    weblogic.servlet.jsp.StaleChecker sci = (weblogic.servlet.jsp.StaleChecker) this.getServletConfig().getServletContext();

    long lastModified = 0;
    if (sci.isResourceStale("/jndi/index.jsp",
                            990733230000L,
                            "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }

    return false;
  }
  /**
   * The parent is read before release so the upward walk continues whatever release does to the
   * tag; exceptions from release are ignored so every tag in the chain is still reached.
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
    weblogic.management.console.tags.FramesetTag framesetTag = null;
    weblogic.management.console.tags.HeaderTag headerTag = null;
    weblogic.management.console.tags.ContentTag contentTag = null;
    _index _jsp = this;
    // Uncaught exceptions, including any the probe below does not catch, end up at
    // /common/error.jsp through handlePageException.
    javax.servlet.jsp.PageContext _pageContext = javax.servlet.jsp.JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp",true,8192,true);
    JspWriter out = _pageContext.getOut();
    javax.servlet.jsp.JspWriter __origOut = out;
    request.getSession(true);

    try {
      out.print("\r\n\r\n\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n\r\n\r\n");

    // NavPageHelper supplies the context MBean whose name labels the alerts and title, rather than
    // the server runtime used by the splash page.
    PageHelper theHelper = new NavPageHelper(_pageContext);
    String serverName = theHelper.getContextMBeanName().getName();
    String alert = null;
    Exception ex = null;

    // The probe lists bindings under the context's own full name. Only InstanceNotFoundException,
    // RemoteException and NoPermissionException are caught, and each sets a catalog message
    // formatted with serverName and keeps the exception. Any other exception skips the rest of the
    // page and goes to the error page.
    try {
      
      Context context = theHelper.getNamingContext();
      
      // this just tests if we can query the context
      context.listBindings(context.getNameInNamespace());
    }catch (InstanceNotFoundException infe) {
      alert = theHelper.getCatalog().getFormattedText("jndi.index.alert.notavailable", serverName);
      ex = infe;
    }catch (RemoteException re) {
      alert = theHelper.getCatalog().getFormattedText("jndi.index.alert.cantconnect", serverName);
      ex = re;
    }catch (NoPermissionException npe) {
      alert = theHelper.getCatalog().getFormattedText("jndi.index.alert.denied", serverName);
      ex = npe;
    }

  // alert is non-null exactly when one of the three catch blocks ran, so a successful probe always
  // takes the frameset branch.
  if (alert != null) {

      out.print("\r\n\r\n<html>\r\n  <head>\r\n");
      theHelper.printStandardHead();
      out.print("\r\n  </head>\r\n  <body>\r\n");

  // headerTag is null here, so each request builds its own HeaderTag.
  headerTag = (headerTag == null) ? new weblogic.management.console.tags.HeaderTag():headerTag;
  headerTag.setPageContext(_pageContext);
  headerTag.setParent(null);
  currentTag = headerTag;
  __jspTagReturn = headerTag.doStartTag();
  if (__jspTagReturn == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
    throw new javax.servlet.jsp.JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return "+"BodyTag.EVAL_BODY_TAG");
  if (__jspTagReturn != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
    /* executed unless doStartTag() returns SKIP_BODY */
{

      out.print("\r\n");
      out.print(theHelper.getCatalog().getFormattedText("jndi.index.title", serverName));
      out.print("\r\n");

    }
  }
  // SKIP_PAGE ends the response early, leaving out the alert and closing markup.
  if (headerTag.doEndTag() == Tag.SKIP_PAGE) {
    currentTag=null;
    _releaseTags(headerTag);
    return;
  }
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

      out.print("\r\n");
      // printAlert receives the catalog message together with the exception that produced it, when
      // one was kept.
      if(ex==null){theHelper.printAlert(alert);}else{theHelper.printAlert(ex, alert);};
      out.print("\r\n");

    }
  }
  if (contentTag.doEndTag() == Tag.SKIP_PAGE) {
    currentTag=null;
    _releaseTags(contentTag);
    return;
  }
  currentTag=currentTag.getParent();
  contentTag.release();

      out.print("\r\n\r\n  </body>\r\n</html>\r\n\r\n");

  }
  else {

      out.print("\r\n  ");

  // FramesetTag takes home.jsp as the body frame and sidebar.jsp as the sidebar frame. It has no
  // body, so doEndTag follows doStartTag directly.
  framesetTag = (framesetTag == null) ? new weblogic.management.console.tags.FramesetTag():framesetTag;
  framesetTag.setPageContext(_pageContext);
  framesetTag.setParent(null);
  currentTag = framesetTag;
  framesetTag.setBody(StringUtils.valueOf("home.jsp"));
  framesetTag.setSidebar(StringUtils.valueOf("sidebar.jsp"));
  __jspTagReturn = framesetTag.doStartTag();
  if (__jspTagReturn == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
    throw new javax.servlet.jsp.JspTagException("Since tag class weblogic.management.console.tags.FramesetTag does not implements BodyTag, it cannot return "+"BodyTag.EVAL_BODY_TAG");
  // If the frameset's end tag returns SKIP_PAGE, the tag is released and nothing after it is
  // written.
  if (framesetTag.doEndTag() == Tag.SKIP_PAGE) {
    currentTag=null;
    _releaseTags(framesetTag);
    return;
  }
  currentTag=currentTag.getParent();
  framesetTag.release();

      out.print(" \r\n");

  }
    }
    catch(Exception e) {
        // Nested body writers are popped back to the original one, and the open tag chain is
        // released before the exception reaches the page context.
        while (out != null && out != __origOut) {
          out = _pageContext.popBody();
        }
        _releaseTags(currentTag);

        _pageContext.handlePageException(e);
    }
  }
  /**
   * Static form of _isStale that uses a checker passed in by the caller.
   */
  public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker sci) {

    long lastModified = 0;
    if (sci.isResourceStale("/jndi/index.jsp",
                            990733230000L,
                            "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }

    return false;
  }
}
