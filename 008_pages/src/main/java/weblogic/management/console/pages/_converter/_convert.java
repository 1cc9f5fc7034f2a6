/*
 * Serves the console page that runs a conversion of old property files into a domain. It reads the
 * root, home and domain request parameters, and forwards to index.jsp or choose_props.jsp when
 * root or domain is empty. Otherwise it configures a ConversionSession with the chosen server and
 * cluster property files. It runs the conversion inside a header and content tag pair and echoes
 * the escaped conversion log in a pre block. A ConfigurationException produces an alert with a
 * retry link. Any other exception unwinds the writers, releases the open tags and is passed to the
 * error page.
 */
package weblogic.management.console.pages._converter;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.ConfigurationException;
import weblogic.management.console.PageHelper;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.tools.ConversionSession;
import weblogic.management.tools.ConversionSessionHome;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public class _convert extends JspBase implements StaleIndicator {

	/**
	 * Casts the servlet context to StaleChecker and asks whether /converter/convert.jsp changed
	 * since the fixed timestamp; the cast throws ClassCastException if the context does not
	 * implement StaleChecker.
	 */
	public boolean _isStale() {
		StaleChecker checker = (StaleChecker) getServletConfig().getServletContext();
		if (checker.isResourceStale("/converter/convert.jsp", 990733224000L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
		return false;
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		getServletConfig().getServletContext();
		Tag activeTag = null;
		HeaderTag _jsp_HeaderTag = null;
		ContentTag _jsp_ContentTag = null;

		JspFactory _jspxFactory = JspFactory.getDefaultFactory();
		// The arguments give /common/error.jsp as the error page, require a session, and set an
		// 8192-byte buffer with autoflush on.
		PageContext pageContext = _jspxFactory.getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
		JspWriter out = pageContext.getOut();
		// tmpOut remembers the base writer so the catch block can pop any body writers back down
		// to it.
		JspWriter tmpOut = out;
		request.getSession(true);
		try {
			out.print("\r\n\r\n\r\n");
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
			out.print("\r\n\r\n");
			out.print("\r\n\r\n\r\n<html>\r\n  <head>\r\n");
	PageHelper pageHelper = new PageHelper(pageContext);
	Catalog catalog = pageHelper.getCatalog();
	pageHelper.printStandardHead();
	String propRoot = request.getParameter("root");
	// Clearing the buffer first discards the head already printed, so the forward starts from
	// empty output; return stops the page from rendering further.
	if (StringUtils.isEmptyString(propRoot)) {
		out.clear();
		pageContext.forward("index.jsp");
		return;
	}
	String conversionToolHome = request.getParameter("home");
	if (StringUtils.isEmptyString(conversionToolHome)) {
		// An empty home is passed to getConversionSession as null rather than as an empty string.
		conversionToolHome = null;
	}
	String domainName = request.getParameter("domain");
	if (StringUtils.isEmptyString(domainName)) {
		out.clear();
		pageContext.forward("choose_props.jsp");
		return;
	}
	ConversionSession conversionSession = ConversionSessionHome.getConversionSession(propRoot, conversionToolHome);
	conversionSession.setDomainName(domainName);
	// The server and cluster file lists come from the multi-valued servers and clusters
	// parameters.
	conversionSession.setServerPropertiesFiles(pageHelper.getArrayParam("servers"));
	conversionSession.setClusterPropertiesFiles(pageHelper.getArrayParam("clusters"));
			out.print("\r\n\r\n    <title> \r\n");
			// The domain name is escaped before it is inserted into the formatted title.
			out.print(catalog.getFormattedText("converter.convert.title", PageHelper.escape(domainName)));
			out.print("\r\n    </title>\r\n  </head>\r\n  <body>\r\n   ");
			if (_jsp_HeaderTag == null) {
				_jsp_HeaderTag = new HeaderTag();
			}
			_jsp_HeaderTag.setPageContext(pageContext);
			_jsp_HeaderTag.setParent(null);
			// activeTag always holds the innermost open tag, so the exception handler knows where
			// to start releasing.
			activeTag = _jsp_HeaderTag;
			_jspx_th_header_0: {
				int evalDoTag = _jsp_HeaderTag.doStartTag();
				// These tags are driven as simple tags, so a start result of EVAL_BODY_TAG is
				// rejected as an error.
				if (evalDoTag == BodyTag.EVAL_BODY_TAG)
					throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
				if (evalDoTag != Tag.SKIP_BODY) {
					out.print("\r\n");
					out.print(catalog.getFormattedText("converter.convert.title", PageHelper.escape(domainName)));
					out.print("\r\n  ");
				}
				// SKIP_PAGE from doEndTag releases the tag chain and ends the response, so nothing
				// after the header is written.
				if (_jsp_HeaderTag.doEndTag() == Tag.SKIP_PAGE) {
					activeTag = null;
					_releaseTags(_jsp_HeaderTag);
					if (true) return;
				}
				activeTag = _jsp_HeaderTag.getParent();
				_jsp_HeaderTag.release();
			}
			out.print("\r\n\r\n");
			// Flushing here sends the head and header to the client before the conversion runs.
			out.flush();
			out.print("\r\n  ");
			if (_jsp_ContentTag == null) {
				_jsp_ContentTag = new ContentTag();
			}
			_jsp_ContentTag.setPageContext(pageContext);
			_jsp_ContentTag.setParent(null);
			activeTag = _jsp_ContentTag;
			_jspx_th_content_0: {
				int evalDoTag = _jsp_ContentTag.doStartTag();
				if (evalDoTag == BodyTag.EVAL_BODY_TAG)
					throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
				if (evalDoTag != Tag.SKIP_BODY) {
					out.print("\r\n\r\n<pre>\r\n\r\n");
				try {
					StringWriter log = new StringWriter();
					// The log is written into a StringWriter and printed escaped in finally, so
					// the partial log still appears when convert throws.
					try { conversionSession.convert(new PrintWriter(log)); } finally { out.print(PageHelper.escape(log)); }
						out.print("</pre><p class='content'>");
					out.print(catalog.getText("converter.convert.message.done"));
					// Names the Domain MBean after the domain itself; for domain mydomain the
					// object name has domain mydomain, type Domain, name mydomain. The edit link
					// opens in _top.
					WebLogicObjectName rootMBeanObjectName = new WebLogicObjectName(domainName, "Domain", domainName);
					out.print("<br><br>");
					out.print(pageHelper.getLink(pageHelper.getUrl(rootMBeanObjectName, "/domain/index.jsp"), catalog.getText("converter.convert.link.edit"), "_top"));
					out.print("<br>");
					out.print(pageHelper.getLink(pageHelper.getUrl("/domain/home.jsp"), catalog.getText("converter.convert.link.home")));
				}
				catch(ConfigurationException ce){
			out.print("\r\n\r\n</pre><p class='content'>\r\n");
					pageHelper.printAlert(ce, catalog.getText("converter.convert.message.failed"));
					out.print("<br><br>");
					out.print(pageHelper.getLink("index.jsp?root=" + propRoot, catalog.getText("converter.convert.link.tryagain")));
					out.print("<br>");
					out.print(pageHelper.getLink(pageHelper.getUrl("/domain/home.jsp"), catalog.getText("converter.convert.link.home")));
			out.print("\r\n</p>\r\n\r\n");
				}
				// This closing markup is written after both the success branch and the failure
				// branch.
				out.print("\r\n\r\n</pre>\r\n\r\n\r\n\r\n  ");
				}
				if (_jsp_ContentTag.doEndTag() == Tag.SKIP_PAGE) {
					activeTag = null;
					_releaseTags(_jsp_ContentTag);
					if (true) return;
				}
				activeTag = _jsp_ContentTag.getParent();
				_jsp_ContentTag.release();
			}
			out.print("\r\n\r\n  </body>\r\n</html>\r\n\r\n");
		} catch(Exception ejspException){
			// Pops body writers until out is the base writer again, so the error page writes to
			// the real response writer.
			while (out != null && out != tmpOut) 
				out = pageContext.popBody();
			_releaseTags(activeTag);
			pageContext.handlePageException(ejspException);
		}		
	}
	/**
	 * Walks from the given tag up through its parents and releases each one. Exceptions from
	 * release are swallowed so every ancestor still gets released; a null argument does nothing.
	 */
	private static void _releaseTags(Tag rootTag){
		while(rootTag != null){
			Tag tmpTag = rootTag;
			rootTag = rootTag.getParent();
			try{
				tmpTag.release();
			}catch(Exception ex){}
		}
	}
	/**
	 * Same staleness test as _isStale, but with a checker supplied by the caller instead of the
	 * servlet context.
	 */
	public static boolean _staticIsStale(StaleChecker checker) {
		if (checker.isResourceStale("/converter/convert.jsp", 990733224000L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
		return false;
	}
}
