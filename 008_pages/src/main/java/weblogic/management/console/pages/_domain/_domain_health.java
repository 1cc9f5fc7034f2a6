/*
 * Renders the domain health view as a two-row frameset. The upper frame loads the domain's Server
 * monitoring table with a refresh flag. The lower frame loads an ongoing, auto-scrolling HTML
 * search of the domain log. _jspService builds the whole page through one PageHelper bound to the
 * page context, and on any exception it unwinds nested body writers before handing the failure to
 * the error page. _isStale and _staticIsStale give the same staleness answer for the page's
 * source, one through the servlet context and one through a checker passed in.
 */
package weblogic.management.console.pages._domain;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.WebLogicMBean;
import weblogic.management.console.PageHelper;
import weblogic.management.logging.LogSearchCriteria;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public class _domain_health extends JspBase implements StaleIndicator {


    public boolean _isStale() {
	// The servlet context is cast to StaleChecker, so a context of any other type fails here with
	// a ClassCastException.
	StaleChecker initChecker =
                    (StaleChecker)getServletConfig().getServletContext();

	if (initChecker.isResourceStale("/domain/domain_health.jsp",
					990733224000L,
					"6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
	    return true;

	return false;
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

	getServletConfig().getServletContext();
	// The page context names /common/error.jsp as the error page, takes part in the session, and
	// buffers 8192 characters with auto-flush on.
	PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
	JspWriter out = pageContext.getOut();
	JspWriter _originalOut = out;

	// Passing true creates an HTTP session if the request has none, so later session use on this
	// page finds one.
	request.getSession(true);
try {
	
    out.print("\r\n\r\n\r\n\r\n");
    out.print("\r\n");
    out.print("\r\n");
    out.print("\r\n\r\n");
  PageHelper pageHelper = new PageHelper(pageContext);

  WebLogicMBean domain = pageHelper.getDomain();

    out.print("\r\n\r\n<html>\r\n  <head>\r\n    ");
        pageHelper.printStandardHead();
    out.print("\r\n  </head>\r\n\r\n\r\n\r\n<frameset rows='*,*' frameborder=yes frameborder=5 >\r\n\r\n  <frame src='");
        // The table URL for the domain's Server type gets view=monitor and refresh added so the
        // upper frame shows live monitoring.
        out.print( StringUtils.valueOf(pageHelper.getTableUrl(domain.getObjectName(), "Server","monitor")+"&view=monitor&refresh") );
    out.print("'\r\n   scrolling='yes' >\r\n\r\n <frame    src='");
  // lower frame: ongoing, auto-scrolling view of the domain log
  LogSearchCriteria lsc = new LogSearchCriteria();
  lsc.setHtmlFormatted(true);
  lsc.setOnGoing(true);
  // The script scrolls far down the window so the newest log lines stay in view as the ongoing
  // search keeps adding them.
  lsc.setAutoScroll("<script>window.scrollTo(0,100000);</script>");
  lsc.setDomainLog(true);
  // Caps how many log messages the lower frame's search requests at 10000.
  lsc.setMaxMessages(10000);

    out.print("/LogfileSearch?");
  
    out.print( lsc.buildQueryString() );
    out.print("' scrolling='yes' >\r\n\r\n\r\n</frameset>\r\n\r\n\r\n\r\n<NOFRAMES>\r\n  <body bgcolor=white text='#666666'>\r\n  <center><H3>Please use a frames-capable browser</H3></center>\r\n  </body>\r\n</NOFRAMES>\r\n\r\n\r\n</HTML>\r\n\r\n");
  return;
} catch( Exception e ) {
    if( out != null )
    {
	// Pops any pushed body writers until the page's own writer is current again, so error output
	// goes to the response.
	while( out != null && out != _originalOut )
	    out = pageContext.popBody();
    }

_releaseTags(null);
    pageContext.handlePageException( e );
 }
 }



private static void _releaseTags(Tag pageTag) {
	// release each tag from the innermost one up to the page level, ignoring failures
	while (pageTag != null) {
	    Tag current = pageTag;
	    pageTag = pageTag.getParent();
	    try {
		current.release();
	    } catch (Exception e) {
	    }
	}
    }

    /**
     * Same check as _isStale, but with the checker supplied by the caller instead of taken from
     * this servlet's context.
     */
    public static boolean _staticIsStale(StaleChecker initChecker) {
	if (initChecker.isResourceStale("/domain/domain_health.jsp",
					990733224000L,
					"6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
	    return true;

	return false;
    }

}
