/*
 * Shows the catalogued details of one log message, chosen by the id request parameter. A Localizer
 * found for the id through L10nLookup supplies the subsystem, body, detail, cause and action.
 * printLocalizerInfo prints each of these as a headed section and falls back to catalog text when
 * a value is empty. A missing id raises ParameterException, which the catch block hands to
 * /common/error.jsp.
 */
package weblogic.management.console.pages._logviewer;

import java.io.IOException;

import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import weblogic.i18n.Localizer;
import weblogic.i18ntools.L10nLookup;
import weblogic.management.console.PageHelper;
import weblogic.management.console.ParameterException;
import weblogic.management.console.catalog.Catalog;
import weblogic.utils.StringUtils;

public class _message_detail extends weblogic.servlet.jsp.JspBase implements weblogic.servlet.jsp.StaleIndicator {
    
    
    /**
     * Asks the servlet context, cast to StaleChecker, whether /logviewer/message_detail.jsp
     * differs from the recorded stamp.
     */
    public boolean _isStale() {
	weblogic.servlet.jsp.StaleChecker __sc = (weblogic.servlet.jsp.StaleChecker)getServletConfig().getServletContext();
	javax.servlet.http.HttpSession __session = null;
	long __lastModified = 0L;
	if (__sc.isResourceStale("/logviewer/message_detail.jsp",990733230000L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
    return false;
}
    public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
	throws java.io.IOException, javax.servlet.ServletException {

	getServletConfig().getServletContext();
	javax.servlet.jsp.tagext.Tag __parentTag = null;
	//page context
	javax.servlet.jsp.PageContext pageContext = null;
	//session context
	javax.servlet.http.HttpSession session = null;
	//out context
	javax.servlet.jsp.JspWriter out = null;
	_message_detail page = this;
	
	//initializations
	pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response,
			"/common/error.jsp", true, 8192, true);
	       out = pageContext.getOut();
           JspWriter __originalOut = out; //save out for later
		   session = request.getSession(true);

try {
		out.print(" \r\n\r\n\r\n");

//for using weblogic tags

    out.print("\r\n");


    out.print("\r\n");
	
//page imports

    out.print("\r\n");
	
//methods

    out.print("\r\n");
	
//declarations

    out.print("\r\n\r\n\r\n");

    out.print("\r\n\r\n\r\n");
	

PageHelper helper = new PageHelper(pageContext);
Catalog catalog = helper.getCatalog();

// members/locals/etc.
String id;

// This check runs before any head markup is written, so a request without id reaches only the
// error handling.
if (! helper.hasParameter("id"))
	throw new ParameterException("no id param specified.");


    out.print("\r\n\r\n\r\n<head>\r\n\r\n  ");
helper.printStandardHead();
    // The title is the message's body, looked up by the id parameter.
    out.print("\r\n\r\n  <title>\r\n    "); out.print(L10nLookup.getL10n().getLocalizer(helper.getStringParam("id")).getBody(helper.getStringParam("id")));
    out.print("\r\n  </title>\r\n\r\n</head>\r\n\r\n<body>\r\n");

// The id is looked up again here, and every section below reads from this one localizer.
id = helper.getStringParam("id");
Localizer localizer = L10nLookup.getL10n().getLocalizer(id);

// Sections print in this fixed order; the subsystem comes from the localizer itself, while the
// other four are looked up by id.
printLocalizerInfo(out,"subsystem",localizer.getSubSystem(),catalog);
printLocalizerInfo(out,"body",localizer.getBody(id),catalog);
printLocalizerInfo(out,"detail",localizer.getDetail(id),catalog);
printLocalizerInfo(out,"cause",localizer.getCause(id),catalog);
printLocalizerInfo(out,"action",localizer.getAction(id),catalog);

    out.print("\r\n</body>\r\n\r\n\r\n");


		} catch (Exception __ee) {
			while (out != null && out != __originalOut) out = pageContext.popBody();
			_releaseTags(__parentTag);
			pageContext.handlePageException(__ee);
		}
		} // end of method
   
		private static void _releaseTags(javax.servlet.jsp.tagext.Tag t) {
		    while (null != t) {
			javax.servlet.jsp.tagext.Tag zap = t;
			t = t.getParent();
			try {
			    zap.release();
			} catch (Exception e_) {
			    /* nothing */
			}
		    }
		}
		

/**
 * Prints a subheading from catalog key message_detail.<type>, so type cause reads
 * message_detail.cause, then str in a paragraph, or message_detail.unavailable when
 * StringUtils.isEmptyString reports str empty.
 */
private static void printLocalizerInfo (JspWriter out, String type, String str, Catalog catalog) 
	throws IOException {
	
	out.print("<span class='subheading'>");
	out.print(catalog.getText("message_detail." + type));
	out.print("</span>");
	out.print("<p>");
	
	if (StringUtils.isEmptyString(str)) {
		out.print(catalog.getText("message_detail.unavailable"));
	} else {
		out.print(str);
	}
	
	out.print("</p><br>");	
	
}
	

	/**
	 * Makes the same check as _isStale with the checker passed in, so no instance is needed.
	 */
	public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker __sc) {
	javax.servlet.http.HttpSession __session = null;
	long __lastModified = 0L;
	if (__sc.isResourceStale("/logviewer/message_detail.jsp",990733230000L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
    return false;
}
}
