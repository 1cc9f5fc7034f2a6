/*
 * Serves the repository sidebar. Inside a page context that reports errors to /common/error.jsp,
 * it runs one NavAppletTag with no attributes and no body, and writes only that tag's output and a
 * few line breaks. The staleness methods and _releaseTags follow the same pattern as the section's
 * index and nav pages.
 */
package weblogic.management.console.pages._repository;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.console.tags.NavAppletTag;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;

public
class _sidebar extends JspBase  implements StaleIndicator {


  public boolean _isStale() {
    ServletContext _jsp_servletContext = getServletConfig().getServletContext();
	
	StaleChecker _jsp_stale = (StaleChecker) _jsp_servletContext;
	
	// Checks /repository/sidebar.jsp; the cast needs a servlet context that implements
	// StaleChecker.
	if (_jsp_stale.isResourceStale("/repository/sidebar.jsp", 990733230000l, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;

	return false;
	}

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws java.io.IOException, ServletException
  {
    ServletContext _jsp_servletContext = getServletConfig().getServletContext();
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;
    Tag _jspx_parent_tag = null;
    final int _jspx_bufferSize = 8192;

    NavAppletTag _jspx_th_console_nav_applet_0 = null;
    _jspx_page_context = JspFactory.getDefaultFactory().getPageContext(this,request,response,"/common/error.jsp", true, _jspx_bufferSize, true);

    _jspx_out = _jspx_page_context.getOut();
    // the page's own writer, to unwind any pushed bodies on error
    JspWriter _jspx_writer = _jspx_out;
    request.getSession(true);

	try {
      _jspx_out.print("\r\n\r\n\r\n");
      if (_jspx_th_console_nav_applet_0 == null) {
        _jspx_th_console_nav_applet_0 = new NavAppletTag();
      }
      _jspx_th_console_nav_applet_0.setPageContext(_jspx_page_context);
      // The tag is top-level with no parent, so on failure _releaseTags releases this tag alone.
      _jspx_th_console_nav_applet_0.setParent(null);
      _jspx_parent_tag = _jspx_th_console_nav_applet_0;
// The start result matters only in being refused if it asks for body buffering; the tag has no
// body either way.
if (_jspx_th_console_nav_applet_0.doStartTag() == BodyTag.EVAL_BODY_TAG) {
                throw new JspTagException("Since tag class weblogic.management.console.tags.NavAppletTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
              }
// If the applet tag answers SKIP_PAGE, it is released and the method returns with nothing more to
// write.
if (_jspx_th_console_nav_applet_0.doEndTag() == Tag.SKIP_PAGE) {
        _jspx_parent_tag = null;
        _releaseTags(_jspx_th_console_nav_applet_0);
        return;
      }
      // Resets the tracked tag to the tag's parent, which is null, so the catch block will not
      // release it again after this release.
      _jspx_parent_tag = _jspx_th_console_nav_applet_0.getParent();
      _jspx_th_console_nav_applet_0.release();
	}
	catch(Exception ex) {
                // Unwinds pushed body writers back to the page's own writer, so the error page
                // writes to the real response.
                while (_jspx_out != null && _jspx_out != _jspx_writer)
                  _jspx_out = _jspx_page_context.popBody();
                 _releaseTags(_jspx_parent_tag);
   		_jspx_page_context.handlePageException(ex);
	}
  }

  private static void _releaseTags(Tag tag) {
    while (tag != null) {
      Tag parent = tag.getParent();
      try {
        tag.release();
      } catch (Exception ex) {
        // keep releasing the remaining tags
      }
      tag = parent;
    }
  }

  public static boolean _staticIsStale(StaleChecker _jsp_stale) {
    if (_jsp_stale.isResourceStale("/repository/sidebar.jsp", 990733230000l, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
    return false;
  }
}
