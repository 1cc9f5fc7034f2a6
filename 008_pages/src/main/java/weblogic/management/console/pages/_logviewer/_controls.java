/*
 * Renders the log viewer's search-controls form and, once that form is submitted, turns it back
 * into a search. A request with an empty viewbutton parameter parses its own query string into a
 * LogSearchCriteria and draws the form, with the choosers, text areas and checkboxes preset from
 * that criteria. A request with viewbutton set builds a new LogSearchCriteria from the submitted
 * fields. It may store that criteria as the preferences default, then writes a script that opens
 * index.jsp with the criteria's query string and closes this window. All choosers share one reused
 * ChooserTag instance, and escapeHtml and escapeJavaScript wrap the request-derived text written
 * into the page.
 */
package weblogic.management.console.pages._logviewer;

import java.util.Collection;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

import weblogic.kernel.Kernel;
import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.PageHelper;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.ChooserTag;
import weblogic.management.logging.LogSearchCriteria;
import weblogic.utils.StringUtils;

public class _controls extends weblogic.servlet.jsp.JspBase implements weblogic.servlet.jsp.StaleIndicator {

    
    private static final java.lang.String[] SEVERITIES = LogSearchCriteria.SEVERITIES;
	private static final java.lang.String[] COLUMN_LIST = LogSearchCriteria.COLUMN_LIST;
	/**
	 * Choices offered in the maxmessages select; only the entry equal to newMaxMessages is marked
	 * selected.
	 */
	private static final long[] MAXMESSAGES = { 10, 50, 100, 500, 1000, 5000, 10000 };
	
	/**
	 * Durations in milliseconds, built from a long SECOND so all products stay long; MONTH is a
	 * fixed 30 days, 30 * 86,400,000 = 2,592,000,000 ms, which would overflow int.
	 */
	private static final long SECOND = 1000;
	private static final long MINUTE = 60*SECOND;
	private static final long HOUR = 60*MINUTE;
	private static final long DAY = 24*HOUR;
	private static final long WEEK = 7*DAY;
	private static final long MONTH = 30*DAY;
	
	/**
	 * Look-back windows offered in the since select, longest first; each option's value is the raw
	 * millisecond count, which the submit branch subtracts from the current time.
	 */
	private static final long[] SINCE = { 3*MONTH, MONTH, WEEK, 3*DAY, DAY, 8*HOUR, HOUR, 5*MINUTE, MINUTE };
	
    
    /**
     * Casts the servlet context to StaleChecker, so it throws ClassCastException if the
     * container's context does not implement it, then asks whether /logviewer/controls.jsp differs
     * from the recorded stamp.
     */
    public boolean _isStale() {
	weblogic.servlet.jsp.StaleChecker __sc = (weblogic.servlet.jsp.StaleChecker)getServletConfig().getServletContext();
	javax.servlet.http.HttpSession __session = null;
	long __lastModified = 0L;
	if (__sc.isResourceStale("/logviewer/controls.jsp",990733230000L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
    return false;
}
    /**
     * Serves one request; whether viewbutton is empty alone decides whether the form is drawn or
     * the submitted values are processed.
     */
    public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
	throws java.io.IOException, javax.servlet.ServletException {

	getServletConfig().getServletContext();
	javax.servlet.jsp.tagext.Tag __parentTag = null;
	int __initialIndent = 0;
	ChooserTag __tag0 = null;
	//page context
	javax.servlet.jsp.PageContext pageContext = null;
	//session context
	javax.servlet.http.HttpSession session = null;
	//out context
	javax.servlet.jsp.JspWriter out = null;
	_controls page = this;
	
	//initializations
	pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response,
			"/common/error.jsp", true, 8192, true);
	       out = pageContext.getOut();
           JspWriter __originalOut = out; //save out for later
		   session = request.getSession(true);

try {
		out.print("\r\n\r\n\r\n\r\n");

//for using weblogic tags

    out.print("\r\n");
	
//page imports

    out.print("\r\n");
	
//declarations

    out.print("\r\n");
	
//constants

    out.print("\r\n");
	
//methods

    out.print("\r\n");
	
//jsp:useBean


    out.print("\r\n\r\n");

    out.print("\r\n");
// The helper supplies the catalog for localized text, the MBean the page is viewed for, and the
// domain whose servers are listed.
PageHelper helper = new PageHelper(pageContext);
Catalog catalog = helper.getCatalog();
WebLogicMBean contextMBean = helper.getContextMBean();
DomainMBean domain = helper.getDomain();

// Fixed at 1000, so the 1000 option of maxmessages is the one preselected on every render.
long newMaxMessages = 1000;
long newSince = -1;

    out.print("\r\n\r\n    \r\n<html>\r\n\r\n<head>\r\n  ");
helper.printStandardHead();
    out.print("\r\n  <title>");
    // contextMBean must be non-null at this point, since its name is substituted into the
    // logviewer.customize title text.
    out.print(StringUtils.valueOf(catalog.getFormattedText("logviewer.customize", contextMBean.getName())));
    out.print("</title>\r\n</head>\r\n\r\n<body>\r\n\r\n");

// An absent or empty viewbutton means the form has not been submitted yet, so the form is drawn;
// otherwise the else branch builds and opens the search.
if (StringUtils.isEmptyString(helper.getStringParam("viewbutton"))) {
    
// Parsing this request's own query string lets the page reopen showing the search it was opened
// from.
LogSearchCriteria criteria = LogSearchCriteria.buildCriteria(request.getQueryString());

String[] chosenSubSystems;
String[] chosenServers;
String[] chosenUsers;
String[] chosenColumns = criteria.getColumns();
String[] chosenSeverities = null;
String subString = criteria.getSubString();
int perServerMaxMessages = criteria.getMaxMessages();

// A mask of 0xFF is taken as all severities, and then chosenSeverities stays null and is passed to
// the severity chooser as null.
if (criteria.getSeverityMask() != 0xFF) {
	chosenSeverities = criteria.getSeverities();
}

chosenSubSystems = criteria.getSubsystems();
chosenServers = criteria.getServers();
chosenUsers = criteria.getUsers();

// The TreeSet sorts the subsystem names and drops duplicates before they reach the chooser.
TreeSet subsystems = new TreeSet();
subsystems.addAll(Kernel.getLogManager().getAllSubsystems());
	
Collection servers = MBeans.getMBeansByType("Server", domain);

// localize is given the key list, a catalog prefix and a TreeMap to fill, so the entries come out
// in key order.
TreeMap columns = new TreeMap();
helper.localize(COLUMN_LIST, "logviewer.column.", columns);

TreeMap severities = new TreeMap();
helper.localize(SEVERITIES, "logviewer.severity.", severities);

// Only a Domain context spans several servers, so only then is the servers chooser drawn.
boolean multiServerContext = false;

if (contextMBean != null && 
	contextMBean.getType().equals("Domain")) {
	multiServerContext = true;
}

// Choosers are 4 rows tall when four of them are drawn and 6 rows when the servers chooser is left
// out.
int rows = (multiServerContext) ? 4 : 6;

    out.print("\r\n\r\n<form name='controls'>\r\n\r\n<table width='100%' cellpadding='8' border='0'>\r\n<tr>\r\n\r\n<td>\r\n\r\n\r\n\r\n\r\n\r\n<b>");
    out.print(StringUtils.valueOf(catalog.getText("logviewer.label.columns")));
    out.print("</b>\r\n");
	// This one instance is reused by every chooser below; before each use it gets the page
	// context, a null parent and the attributes that chooser sets.
	if (__tag0 == null) {
			__tag0 = new ChooserTag();
		}
		__tag0.setPageContext(pageContext);
		__tag0.setParent(null);
		__parentTag = __tag0;
		// The columns chooser is the only one set as ordered; the subsystems, severities and
		// servers choosers pass false.
		__tag0.setOrdered(Boolean.valueOf(StringUtils.valueOf("true")));
		__tag0.setChosen(chosenColumns);
		__tag0.setName(StringUtils.valueOf("columns"));
		__tag0.setIcon(helper.getImageUrl("transparent.gif"));
		__tag0.setForm(StringUtils.valueOf("controls"));
		__tag0.setImagespath(new StringBuffer().append(request.getContextPath()).append("/images/chooser_orange").toString());
		__tag0.setRows(rows);
		__tag0.setAvailable(columns);
		int __evalTag0 = __tag0.doStartTag();
		// ChooserTag is run as a bodyless tag: EVAL_BODY_TAG from doStartTag is rejected, and
		// SKIP_PAGE from doEndTag releases the tag chain and ends the response at once.
		if (__evalTag0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
			throw new JspTagException("Since tag class weblogic.management.console.tags.ChooserTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
		} else if (__tag0.doEndTag() == __tag0.SKIP_PAGE) {
			__parentTag = null;
			_releaseTags(__tag0);
			return;
		} else {
			// On normal completion the parent, which is null, is restored before release, so the
			// exception handler has no open tag left to release.
			__parentTag = __tag0.getParent();
			__tag0.release();
		}
    out.print("\r\n<br>\r\n<b>");
    out.print(StringUtils.valueOf(catalog.getText("logviewer.label.subsystems")));
    out.print("</b>\r\n");
	if (__tag0 == null) {
			__tag0 = new ChooserTag();
		}
		__tag0.setPageContext(pageContext);
		__tag0.setParent(null);
		__parentTag = __tag0;
		__tag0.setOrdered(Boolean.valueOf(StringUtils.valueOf("false")));
		__tag0.setChosen(chosenSubSystems);
		__tag0.setName(StringUtils.valueOf("subsystems"));
		__tag0.setIcon(helper.getImageUrl("transparent.gif"));
		__tag0.setForm(StringUtils.valueOf("controls"));
		__tag0.setImagespath(new StringBuffer().append(request.getContextPath()).append("/images/chooser_orange").toString());
		__tag0.setRows(rows);
		__tag0.setAvailable(subsystems);
		int __evalTag1 = __tag0.doStartTag();
		if (__evalTag1 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
			throw new JspTagException("Since tag class weblogic.management.console.tags.ChooserTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
		} else if (__tag0.doEndTag() == __tag0.SKIP_PAGE) {
			__parentTag = null;
			_releaseTags(__tag0);
			return;
		} else {
			__parentTag = __tag0.getParent();
			__tag0.release();
		}
    out.print("\r\n<br>\r\n\r\n<b>");
    out.print(StringUtils.valueOf(catalog.getText("logviewer.label.severities")));
    out.print("</b>\r\n");
	if (__tag0 == null) {
			__tag0 = new ChooserTag();
		}
		__tag0.setPageContext(pageContext);
		__tag0.setParent(null);
		__parentTag = __tag0;
		__tag0.setOrdered(Boolean.valueOf(StringUtils.valueOf("false")));
		__tag0.setChosen(chosenSeverities);
		__tag0.setName(StringUtils.valueOf("severities"));
		__tag0.setIcon(helper.getImageUrl("transparent.gif"));
		__tag0.setForm(StringUtils.valueOf("controls"));
		__tag0.setImagespath(new StringBuffer().append(request.getContextPath()).append("/images/chooser_orange").toString());
		__tag0.setRows(rows);
		__tag0.setAvailable(severities);
		int __evalTag2 = __tag0.doStartTag();
		if (__evalTag2 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
			throw new JspTagException("Since tag class weblogic.management.console.tags.ChooserTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
		} else if (__tag0.doEndTag() == __tag0.SKIP_PAGE) {
			__parentTag = null;
			_releaseTags(__tag0);
			return;
		} else {
			__parentTag = __tag0.getParent();
			__tag0.release();
		}
    out.print("\r\n\r\n\r\n");


if (multiServerContext) {
    out.print("\r\n<br>\r\n<b>");
    out.print(StringUtils.valueOf(catalog.getText("logviewer.label.servers")));
    out.print("</b>\r\n");
	if (__tag0 == null) {
			__tag0 = new ChooserTag();
		}
		__tag0.setPageContext(pageContext);
		__tag0.setParent(null);
		__parentTag = __tag0;
		__tag0.setOrdered(Boolean.valueOf(StringUtils.valueOf("false")));
		__tag0.setName(StringUtils.valueOf("servers"));
		__tag0.setIcon(helper.getImageUrl("server.gif"));
		__tag0.setForm(StringUtils.valueOf("controls"));
		__tag0.setImagespath(new StringBuffer().append(request.getContextPath()).append("/images/chooser_orange").toString());
		__tag0.setRows(rows);
		// The available servers are the Server MBeans collected from the domain.
		__tag0.setAvailable(servers);
		int __evalTag3 = __tag0.doStartTag();
		if (__evalTag3 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
			throw new JspTagException("Since tag class weblogic.management.console.tags.ChooserTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
		} else if (__tag0.doEndTag() == __tag0.SKIP_PAGE) {
			__parentTag = null;
			_releaseTags(__tag0);
			return;
		} else {
			__parentTag = __tag0.getParent();
			__tag0.release();
		}
    out.print("\r\n");
}
    out.print("\r\n  </td>\r\n  <td nowrap width='20%' height='100%' valign='right'>\r\n    <table height='100%'><tr>\r\n      <td valign='top' colspan='2'>\r\n\r\n\r\n        <b>");
    out.print(StringUtils.valueOf(catalog.getText("logviewer.label.substring")));
    out.print("</b><br>\r\n        <textarea name='substring' rows='2' cols='25'>");
// The previous substring is HTML-escaped so that an angle bracket or quote in it cannot close the
// textarea early.
if (criteria.getSubString() != null) { out.print(escapeHtml(criteria.getSubString())); }
    out.print("</textarea>\r\n        <br><br>\r\n\r\n        <b>");
    out.print(StringUtils.valueOf(catalog.getText("logviewer.label.users")));
    out.print("</b><br>\r\n        <textarea name='users' rows='2' cols='25'>");
// All users go into one text area, joined with single spaces.
if (criteria.getUsers() != null) { out.print(escapeHtml(StringUtils.join(criteria.getUsers()," "))); }
    out.print("</textarea>\r\n        <br><br>\r\n\r\n        <b>");
    out.print(StringUtils.valueOf(catalog.getText("logviewer.label.since")));
    out.print("</b><br>\r\n          <select name='since'>\r\n");

// Each since option shows helper.getTimeMillis of its duration as the label; none is marked
// selected, so the browser shows the first, 3*MONTH.
for (int i = 0; i < SINCE.length; i++) {

    out.print("<option value='");
    out.print(SINCE[i]);
    out.print("'");
    out.print(">");
    out.print(helper.getTimeMillis(SINCE[i]));
    out.print("</option>");

}

    out.print("\r\n        </select>\r\n        <br><br>\r\n\r\n        <b>");
    out.print(StringUtils.valueOf(catalog.getText("logviewer.label.maxmessages")));
    out.print("</b><br>\r\n        <select name='maxmessages'>\r\n");

for (int i = 0; i < MAXMESSAGES.length; i++) {

    out.print("<option value='");
    out.print(MAXMESSAGES[i]);
    out.print("'");
    // Example: with newMaxMessages at 1000, only the fifth option, 1000, gets the selected
    // attribute.
    if (newMaxMessages == MAXMESSAGES[i]) {  out.print(" selected"); }
    out.print(">");
    out.print(MAXMESSAGES[i]);
    out.print("</option>");

}

    out.print("\r\n        </select>\r\n\r\n        <br><br>\r\n        <input type='checkbox' name='stacktraces' value='true'\r\n        ");
// The checkboxes start ticked exactly when the parsed criteria has stack traces or ongoing set.
if (criteria.isStackTraces()) { out.print(" checked='true'"); }
    out.print(" >&nbsp;<b>");
    out.print(StringUtils.valueOf(catalog.getText("logviewer.label.stacktraces")));
    out.print("</b>&nbsp;\r\n\r\n        <br><br>\r\n        <input type='checkbox' name='ongoing' value='true'\r\n        ");
if (criteria.isOnGoing()) { out.print(" checked='true'"); }
    out.print(" >&nbsp;<b>");
    out.print(StringUtils.valueOf(catalog.getText("logviewer.label.ongoing")));
    // The mbean parameter is echoed from the request, hence the escaping; the submit branch puts
    // it back at the front of the query string.
    out.print("</b>&nbsp;\r\n\r\n\r\n\r\n        <input name='mbean' type='hidden' \r\n              value='");
    out.print(escapeHtml(StringUtils.valueOf(helper.getStringParam("mbean"))));
    out.print("' />\r\n\r\n     </tr><tr>\r\n\r\n    <td align='left'>\r\n      <input type='checkbox' name='makeDefault' value='true'>\r\n      ");
    out.print(StringUtils.valueOf(catalog.getText("logviewer.label.default")));
    // This button's name, viewbutton, is what sends the next request into the processing branch.
    out.print("\r\n\r\n\r\n      </td><td valign='bottom' align='right'>\r\n        <input name='viewbutton' type='submit' \r\n              value='");
    out.print(StringUtils.valueOf(catalog.getText("logviewer.viewbutton")));
    out.print("' />\r\n      </td></tr>\r\n    </table>\r\n  </td>\r\n\r\n</tr>\r\n\r\n</table>\r\n\r\n</form>\r\n</body>\r\n</html>\r\n");

} else {
	
	// Fields are set only when their parameter is present, so any absent field keeps whatever a
	// new LogSearchCriteria starts with.
	LogSearchCriteria criteria = new LogSearchCriteria();
	
	if (helper.hasParameter("since")) {
		// since holds a duration, so the start time is now minus it; choosing HOUR (3,600,000 ms)
		// searches from one hour before the request.
		long value = helper.getLongParam("since");
		criteria.setStartTime(System.currentTimeMillis() - value);
	}

	if (helper.hasParameter("columns")) {
		// Multi-valued fields are read through getChooserParams, the same call for each of them.
		criteria.setColumns(helper.getChooserParams("columns"));
	}

	if (helper.hasParameter("subsystems")) {
		criteria.setSubsystems(helper.getChooserParams("subsystems"));
	}
	
	if (helper.hasParameter("severities")) {
		criteria.setSeverities(helper.getChooserParams("severities"));
	}

 	if (helper.hasParameter("users")) {
		criteria.setUsers(helper.getChooserParams("users"));
	}
	
	if (helper.hasParameter("servers")) {
		criteria.setServers(helper.getChooserParams("servers"));
	}
	
	// Unlike the other fields, these two are set unconditionally, since an unticked checkbox sends
	// no parameter at all.
	criteria.setOnGoing(helper.getBooleanParam("ongoing"));
	criteria.setStackTraces(helper.getBooleanParam("stacktraces"));
	
	if (helper.hasParameter("maxmessages")) {
		criteria.setMaxMessages(helper.getIntParam("maxmessages"));
	}
	
	if (helper.hasParameter("substring")) {
		criteria.setSubString(helper.getStringParam("substring"));
	}
	
// With makeDefault ticked, the criteria is stored in the preferences before the search window is
// opened.
if (helper.hasParameter("makeDefault")) {
		helper.getPreferences().setDefaultLogSearchCriteria(criteria);
}

// mbean comes first and the criteria's own encoding follows, the same form that buildCriteria
// parses when the controls page is opened with it.
String queryString = new StringBuffer().append("mbean=").append(helper.getStringParam("mbean")).append("&").append(criteria.buildQueryString()).toString();

    out.print("\r\n\r\n");


// The script opens index.jsp in the window named after window.opener and closes this one; the
// query string is JavaScript-escaped because it sits inside a double-quoted literal.
helper.printStartJavascript();
String opener = helper.getStringParam("opener");
    out.print("\r\n  window.open(\"index.jsp?");
    out.print(escapeJavaScript(StringUtils.valueOf(queryString)));
    out.print("\",window.opener.name);\r\n    window.close();\r\n");

helper.printEndJavascript();

    out.print("</body>");

}

    out.print("\r\n\r\n\r\n\r\n");


		} catch (Exception __ee) {
			while (out != null && out != __originalOut) out = pageContext.popBody();
			_releaseTags(__parentTag);
			pageContext.handlePageException(__ee);
		}
		} // end of method
   
		/**
		 * Walks from t up through its parents, releasing each one; a failing release is ignored so
		 * the rest of the chain is still released, and a null t does nothing.
		 */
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
		
		// escapes text written into HTML content or attribute values
		private static String escapeHtml(String s) {
		    // Null comes back as null; ampersand, angle brackets and both quote kinds become
		    // entities, so a<b'c prints as a&lt;b&#39;c.
		    if (s == null) return null;
		    StringBuffer sb = new StringBuffer(s.length());
		    for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		    }
		    return sb.toString();
		}
		
		// escapes text written inside a JavaScript string literal
		private static String escapeJavaScript(String s) {
		    // Null comes back as null; backslashes and both quotes gain a backslash, CR and LF
		    // become \r and \n because a literal cannot span lines, and angle brackets become \x3C
		    // and \x3E so text such as </script> cannot end the script block.
		    if (s == null) return null;
		    StringBuffer sb = new StringBuffer(s.length());
		    for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '"': sb.append("\\\""); break;
			case '\'': sb.append("\\'"); break;
			case '<': sb.append("\\x3C"); break;
			case '>': sb.append("\\x3E"); break;
			case '\r': sb.append("\\r"); break;
			case '\n': sb.append("\\n"); break;
			default: sb.append(c);
			}
		    }
		    return sb.toString();
		}
		

	/**
	 * Makes the same staleness check as _isStale, but takes the checker as an argument, so it can
	 * be called without an instance.
	 */
	public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker __sc) {
	javax.servlet.http.HttpSession __session = null;
	long __lastModified = 0L;
	if (__sc.isResourceStale("/logviewer/controls.jsp",990733230000L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
    return false;
}
}
