/*
 * Renders a console page that lists JMS destination configuration beans as an HTML table with
 * selectable columns and a sort order. The request handler picks its beans: the destinations of
 * the context bean when that bean is a JMSServer, otherwise every JMS destination in the domain.
 * It then settles the view, columns and sorts from request parameters, stored preferences or
 * per-view defaults. A first pass fills a TableRowData with one value per bean and column, and a
 * second pass sorts and prints the rows. Header, content and script tags are driven through start
 * and end in order, and each is released afterwards.
 */
package weblogic.management.console.pages._panels._mbean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.utils.StringUtils;

public class _jmsdestinationtable extends weblogic.servlet.jsp.JspBase implements weblogic.servlet.jsp.StaleIndicator {


    /**
     * The position of each name is the column index that the switch statements in both row loops
     * dispatch on, so reordering this array changes which getter feeds which column; for example
     * "Template" sits at index 3 and is read with getTemplate.
     */
    private static final String[] COLUMN_NAMES = {
	"Name", "Type", "JNDIName", "Template", "StoreEnabled",
	"DestinationKeys", "Destinations",  
	"BytesMaximum", "BytesThresholdHigh",
	"MessagesMaximum", "MessagesThresholdHigh", "MessagesThresholdLow",
	"PriorityOverride", "TimeToLiveOverride", "DeliveryModeOverride"
    };

    /**
     * The position of a name here is viewIndex, which selects the entry at the same position in
     * VIEW_COLUMNS and VIEW_SORTS; index 0 also turns on the create links and the per-row clone
     * and delete tools.
     */
    private String[] VIEWS = {
	"default"
    };
    
    /**
     * Holds one column list per entry of VIEWS, kept in the same order, so the two arrays must
     * grow together.
     */
    private String[][] VIEW_COLUMNS = {
	// default
	{ "Name", "Type", "JNDIName", "Template", "StoreEnabled", 
	  "DestinationKeys", "Destinations"
	} 
    };

    /**
     * Holds one sort list per entry of VIEWS, in the same order as VIEWS; the first name is the
     * primary sort key.
     */
    private String[][] VIEW_SORTS = {
	// default
	{ "Type", "Name" }
    };

    /**
     * Used only when the requested view name matches nothing in VIEWS (viewIndex -1) and neither
     * the request nor the preferences supply columns.
     */
    private String[] DEFAULT_COLUMNS = {
	"Name", "Type", "JNDIName", "Template", "StoreEnabled", 
	  "DestinationKeys", "Destinations"
    };
    
    private String[] DEFAULT_SORTS = {
	"Type", "Name"
    };


    /**
     * Casts the servlet context to StaleChecker, so a context without that interface fails with
     * ClassCastException; it then asks whether the page resource differs from the recorded
     * timestamp, the same test as _staticIsStale.
     */
    public boolean _isStale() {
	weblogic.servlet.jsp.StaleChecker _inf_stale =
	    (weblogic.servlet.jsp.StaleChecker) getServletConfig().getServletContext();
	java.lang.Object _bean = null;
	long _lm = 0;
	if (_inf_stale.isResourceStale("/panels/mbean/JMSDestinationTable.jsp", 990733233492L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
	return false;
    }


    public void _jspService(HttpServletRequest _inf_request, HttpServletResponse _inf_response) throws java.io.IOException, javax.servlet.ServletException
    {
	javax.servlet.ServletConfig _inf_config = getServletConfig();
	javax.servlet.ServletContext _inf_context = _inf_config.getServletContext(); 
	javax.servlet.Servlet _inf_application = this;
	int _inf_lastTagType = 0;
	Tag _inf_tag = null;
	javax.servlet.jsp.tagext.Tag _inf_t = null;
	weblogic.management.console.tags.HeaderTag _inf_headerTag = null;
	weblogic.management.console.tags.ContentTag _inf_contentTag = null;
	weblogic.management.console.tags.JavascriptTag _inf_javascriptTag = null;
	javax.servlet.jsp.PageContext _inf_pageContext = null;
	javax.servlet.jsp.JspWriter out = null;
	javax.servlet.jsp.JspWriter _inf_writer = null;
	java.lang.Object page = this;
	// The page context sends uncaught exceptions to /common/error.jsp, needs a session, and uses
	// an 8192-byte buffer with autoflush.
	_inf_pageContext = javax.servlet.jsp.JspFactory.getDefaultFactory().getPageContext(_inf_application, _inf_request, _inf_response, "/common/error.jsp", true, 8192, true);
	out = _inf_pageContext.getOut();
	_inf_writer = out;
	_inf_request.getSession(true);
	try {
	    out.print("\r\n\r\n\r\n\r\n\r\n\r\n");
	    out.print("\r\n\r\n");
	    out.print("\r\n");
	    out.print("\r\n");
	    out.print("\r\n");
	    out.print("\r\n");
	    out.print("\r\n");
	    out.print("\r\n");
	    out.print("\r\n");
	    out.print("\r\n");
	    out.print("\r\n\r\n\r\n");
	    out.print("\n");
	    out.print("\n");
	    out.print("\n");
	    out.print("\n");
	    out.print("\n");
	    out.print("\n");
	    out.print("\n\r\n\r\n\r\n");
	    out.print("\r\n\r\n");
	    TablePageHelper helper = new TablePageHelper(_inf_pageContext);
	    Catalog catalog = helper.getCatalog();
	    String currentViewName = null;
	    String contextPath = _inf_request.getContextPath();
	    String imagePath = contextPath + "/images";
	    String path = _inf_request.getServletPath();
	    String url = contextPath + path + "?" + _inf_request.getQueryString();
	    String backUrl = null; 
	    weblogic.management.WebLogicObjectName parentMBeanName = null;
	    parentMBeanName = helper.getContextMBeanName(); 
	    java.util.Collection collection = null;
	    // A JMSServer context bean limits the table to that server's destinations; with no context
	    // bean, or one of any other type, all JMS destinations under the domain's object name are
	    // listed.
	    if (parentMBeanName != null && parentMBeanName.getType().equals("JMSServer")){
		weblogic.management.configuration.JMSServerMBean bean = (weblogic.management.configuration.JMSServerMBean) MBeans.getMBean(parentMBeanName);
		collection = java.util.Arrays.asList(bean.getDestinations());
	    }
	    else {
		weblogic.management.WebLogicMBean domain = helper.getDomain();
		collection = MBeans.getMBeansByClass(MBeans.CLASS_JMSDESTINATION, domain.getObjectName());
	    }
	    // A null result is replaced by an empty list, so the page still prints the header row with
	    // no data rows.
	    if (collection == null) {
		helper.debug("null collection in bean finder");
		collection = new java.util.ArrayList();
	    } else
		helper.debug("finder returned " + collection.size() + " beans.");
	    int viewIndex = -1;
	    {
		// tmpName starts as null, so a present "view" parameter is always taken, trimmed; without
		// one the view is "default".
		String tmpName = null;
		String elementParam = helper.getStringParam("view");
		if (tmpName==null && elementParam!=null)
		    tmpName = elementParam.trim();
		if (tmpName == null) tmpName = "default";
		currentViewName = tmpName;
	    }
	    if (currentViewName != null) 
		viewIndex = helper.name2index(currentViewName, VIEWS);

	    // The preferences are keyed by the servlet path plus the view, for example a path ending
	    // in "?view=default", so each view keeps its own stored columns and sorts; the key must be
	    // set before the getColumns and getSorts calls below.
	    String servletWithQuery = _inf_request.getServletPath() + "?view=" + currentViewName;
	    helper.getPreferences().setContextKey(servletWithQuery);

	    // Columns come first from the "columns" request parameter, then from stored preferences,
	    // then from the view's defaults; a null or empty array counts as absent at each step.
	    String[] columns = helper.getArrayParam("columns");
	    if (columns == null || columns.length == 0)
		columns = helper.getPreferences().getColumns();
	    if (columns == null || columns.length == 0) {
		if (viewIndex == -1) {
		    columns = DEFAULT_COLUMNS;
		    helper.debug("could not find view for '" + currentViewName + "'");
		} else
		    columns = VIEW_COLUMNS[viewIndex];
	    }
	    // Sorts follow the same order of sources as columns: request "sort" parameter, then stored
	    // preferences, then the view's defaults.
	    String[] sorts = helper.getArrayParam("sort");
	    if (sorts == null || sorts.length == 0)
		sorts = helper.getPreferences().getSorts();
	    if (sorts == null || sorts.length == 0) {
		if (viewIndex == -1)
		    sorts = DEFAULT_SORTS;
		else
		    sorts = VIEW_SORTS[viewIndex];
	    }
	    int[] columnIndeces = null;
	    {
		// columnIndeces runs parallel to columns: entry j is the COLUMN_NAMES position of
		// columns[j], and that position selects the switch case used to read and print the cell.
		columnIndeces = helper.names2indeces(columns, COLUMN_NAMES);
	    }
	    int[] sortIndeces = null;
	    {
		sortIndeces = (sorts == null) ? null : helper.names2indeces(sorts, COLUMN_NAMES);
	    }
	    out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
	    helper.printStandardHead();
	    out.print("\r\n    <title>\r\n");
	    // Only a default branch exists, so every view gets the same window title: the context
	    // bean's name, or the active domain's when there is no context bean, followed by the
	    // plural label.
	    switch (viewIndex) {
	    default:
		{
		    weblogic.management.WebLogicObjectName on = helper.getContextMBeanName();
		    if (on == null)
			on = ((weblogic.management.WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
		    helper.printWindowTitle(on, false);
		    out.print(catalog.getText("JMSDestination.plural"));
		}
	    }
	    out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
	    {
		// The header tag is top-level (parent null); because it is not a BodyTag, an EVAL_BODY_TAG
		// result is rejected with a JspTagException.
		if (_inf_headerTag == null)
		    _inf_headerTag = new weblogic.management.console.tags.HeaderTag();
		((weblogic.management.console.tags.BaseTag) _inf_headerTag).setPageContext(_inf_pageContext);
		((weblogic.management.console.tags.BaseTag) _inf_headerTag).setParent(null);
		_inf_t = _inf_headerTag;
		_inf_tag = _inf_headerTag;
		_inf_headerTag.setHelpFile(StringUtils.valueOf("jmsdestination.html"));
		_inf_headerTag.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")));
		int _inf_an_int = _inf_headerTag.doStartTag();
		if (_inf_an_int == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
		    throw new javax.servlet.jsp.JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
		if (_inf_an_int != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
		{
		    out.print("\r\n");
		    switch (viewIndex) {
		    default:
			{
			    weblogic.management.WebLogicObjectName on = helper.getContextMBeanName();
			    if (on == null)
				on = ((weblogic.management.WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
			    helper.printHeaderTitle(on, false);
			    out.print(catalog.getText("JMSDestination.plural"));
			    out.print("\r\n");
			}
		    }
		}
		// SKIP_PAGE stops the whole page: the tag chain is released and nothing more is written.
		if (_inf_headerTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		{
		    _inf_t = null;
		    _inf_tag = null;
		    _releaseTags(_inf_headerTag);
		    return;
		}
		// Restores the parent as the current tag, so the next tag and the exception handler see
		// the correct nesting.
		_inf_t = ((weblogic.management.console.tags.BaseTag) _inf_headerTag).getParent();
		((weblogic.management.console.tags.BaseTag) _inf_headerTag).release();
		_inf_tag = _inf_t;
	    }
	    out.print("\r\n\r\n\r\n\r\n\r\n");
	    {
		if (_inf_contentTag == null)
		    _inf_contentTag = new weblogic.management.console.tags.ContentTag();
		((weblogic.management.console.tags.BaseTag) _inf_contentTag).setPageContext(_inf_pageContext);
		((weblogic.management.console.tags.BaseTag) _inf_contentTag).setParent(null);
		_inf_t = _inf_contentTag;
		_inf_tag = _inf_contentTag;
		int _inf_an_int = _inf_contentTag.doStartTag();
		if (_inf_an_int == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
		    throw new javax.servlet.jsp.JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
		if (_inf_an_int != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
		{
		    out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
		    switch (viewIndex) {
		    // In view 0 only, links to create a JMSQueue or a JMSTopic are printed, followed by a
		    // monitor link to the runtime table for the same parent bean.
		    case 0: out.print("<div>"); 
		    helper.printCreateMBeanLink("JMSQueue"); 
		    out.print("</div>"); 
		    out.print("<div>"); 
		    helper.printCreateMBeanLink("JMSTopic");  
		    out.print("</div>"); 
		    out.print("<div>");
		    out.print(helper.getImgTag("monitor.gif",
					       catalog.getFormattedText("monitor.all", catalog.getText("JMSDestinationRuntime.plural")),
					       helper.getUrl(parentMBeanName, "JMSDestinationRuntimeTable.jsp"),
					       null, null, null));
		    out.print("</div>");
			break;
		    default:
			break;
		    }
		    out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
		    out.print(StringUtils.valueOf(helper.getImageUrl("view.gif")));
		    out.print("' >");
		    out.print(StringUtils.valueOf(catalog.getText("table.customize")));
		    out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
		    {
			if (_inf_javascriptTag == null)
			    _inf_javascriptTag = new weblogic.management.console.tags.JavascriptTag();
			((weblogic.management.console.tags.BaseTag) _inf_javascriptTag).setPageContext(_inf_pageContext);
			((weblogic.management.console.tags.BaseTag) _inf_javascriptTag).setParent(_inf_t);
			_inf_t = _inf_javascriptTag;
			_inf_tag = _inf_javascriptTag;
			int _inf_an_int2 = _inf_javascriptTag.doStartTag();
			if (_inf_an_int2 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
			    throw new javax.servlet.jsp.JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
			if (_inf_an_int2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
			{
			    out.print("\r\n  function customize() {\r\n    window.open(\"");
			    // The customize popup URL carries every column name together with the current
			    // column and sort indices, so the dialog can show what is selected now and save it
			    // under servletWithQuery.
			    out.print(StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES, columnIndeces, sortIndeces, _inf_request.getContextPath() + _inf_request.getServletPath(), servletWithQuery, "JMSDestination")));
			    out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
			}
			if (_inf_javascriptTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			{
			    _inf_t = null;
			    _inf_tag = null;
			    _releaseTags(_inf_javascriptTag);
			    return;
			}
			_inf_t = _inf_javascriptTag.getParent();
			((weblogic.management.console.tags.BaseTag) _inf_javascriptTag).release();
			_inf_tag = _inf_t;
		    }
		    out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='JMSDestinationTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");
		    TableRowData rowData = new TableRowData();
		    // First pass: reads each bean's value for each chosen column into rowData, which later
		    // drives both sorting and cell output.
		    for (java.util.Iterator i = collection.iterator(); i.hasNext(); )
		    {
			weblogic.management.configuration.JMSDestinationMBean bean = (weblogic.management.configuration.JMSDestinationMBean) i.next();
			for (int j = 0; j < columnIndeces.length; j++) {
			    String column = columns[j];
			    int i0 = columnIndeces[j];
			    try {
				rowData.addBean(bean);
				// Each case reads one getter and continue moves on to the next column; cases 5 to
				// 14 cast the bean to JMSTemplateMBean. A getter that throws stores the exception
				// as the cell value and logs it, so one failing property does not stop the table.
				switch (i0) {
				case 0:
				    if (bean != null) rowData.setValue(bean, column, ((weblogic.management.WebLogicMBean) bean).getName());
				    continue;
				case 1:
				    if (bean != null) rowData.setValue(bean, column, ((weblogic.management.WebLogicMBean) bean).getType());
				    continue;
				case 2:
				    if (bean != null) rowData.setValue(bean, column, bean.getJNDIName());
				    continue;		
				case 3:
				    if (bean != null) rowData.setValue(bean, column, bean.getTemplate());
				    continue;
				case 4:
				    if (bean != null) rowData.setValue(bean, column, bean.getStoreEnabled());
				    continue;
				case 5:
				    if (bean != null) rowData.setValue(bean, column, ((weblogic.management.configuration.JMSTemplateMBean) bean).getDestinationKeys());
				    continue;
				case 6:
				    if (bean != null) rowData.setValue(bean, column, ((weblogic.management.configuration.JMSTemplateMBean) bean).getDestinations());
				    continue;
				case 7:
				    if (bean != null) rowData.setValue(bean, column, ((weblogic.management.configuration.JMSTemplateMBean) bean).getBytesMaximum());
				    continue;
				case 8:
				    if (bean != null) rowData.setValue(bean, column, ((weblogic.management.configuration.JMSTemplateMBean) bean).getBytesThresholdHigh());
				    continue;
				case 9:
				    if (bean != null) rowData.setValue(bean, column, ((weblogic.management.configuration.JMSTemplateMBean) bean).getMessagesMaximum());
				    continue;
				case 10:
				    if (bean != null) rowData.setValue(bean, column, ((weblogic.management.configuration.JMSTemplateMBean) bean).getMessagesThresholdHigh());
				    continue;
				case 11:
				    if (bean != null) rowData.setValue(bean, column, ((weblogic.management.configuration.JMSTemplateMBean) bean).getMessagesThresholdLow());
				    continue;
				case 12:
				    if (bean != null) rowData.setValue(bean, column, ((weblogic.management.configuration.JMSTemplateMBean) bean).getPriorityOverride());
				    continue;
				case 13:
				    if (bean != null) rowData.setValue(bean, column, ((weblogic.management.configuration.JMSTemplateMBean) bean).getTimeToLiveOverride());
				    continue;
				case 14:
				    if (bean != null) rowData.setValue(bean, column, ((weblogic.management.configuration.JMSTemplateMBean) bean).getDeliveryModeOverride());
				}
			    } catch (Exception ex) {
				rowData.setValue(bean, column, ex);
				helper.debug(ex);
			    }
			}
		    }
		    // sortIndeces is null only when sorts is null; in that case the finder's order is
		    // kept, otherwise rowData.sort returns the beans ordered by the sort names.
		    if (sortIndeces != null) {
			helper.debug("sorting with ", sorts);
			collection = rowData.sort(sorts);
			helper.debug("sort returned with " + collection.size() + " beans");
		    }
		    out.print("<tr bgcolor='#CCCCCC'>");
		    // The existing sort parameter is removed from the query, and each header link puts the
		    // clicked column first, followed by the other current sort columns; with sorts {Type,
		    // Name}, clicking Name yields "&sort=Name,Type".
		    String sortLinkBase = _inf_request.getContextPath() + _inf_request.getServletPath() + "?" + helper.removeQueryParam(_inf_request.getQueryString(), "sort");
		    for (int col = 0; col < columns.length; col++) {
			String colName = columns[col];
			String colLabel = catalog.getText("JMSDestination.label." + columns[col]);
			out.print("<td width='2000' " +
			       "valign='bottom'><span class='column-header'><a title='");
			out.print(escapeHtml(catalog.getFormattedText("formatted.link.sortByColumn", colLabel)));
			out.print("' href='");
			out.print(escapeHtml(sortLinkBase + "&sort=" + colName));
			if (sortIndeces != null)
			    for (int q = 0; q < sorts.length; q++)
				if (!sorts[q].equals(colName))
				    out.print(escapeHtml("," + sorts[q]));
			out.print("'>");
			out.print(escapeHtml(colLabel));
			out.print("</a></span></td>");
		    }
		    out.print("<td>&nbsp;</td>");
		    out.print("</tr>");
		    int r  = 0;
		    // Second pass: prints one row per bean in the sorted order; rows alternate colour by
		    // r, so even rows get #FFFF99 and odd rows #FFCC66.
		    for (java.util.Iterator r2 = collection.iterator(); r2.hasNext(); r++) {
			weblogic.management.configuration.JMSDestinationMBean rowBean = (weblogic.management.configuration.JMSDestinationMBean) r2.next();
			String rowColor = ((r % 2) == 0) ? "#FFFF99" : "#FFCC66";
			out.print("<tr bgcolor='"); 
			out.print(rowColor);
			out.print("'>");
			for (int c = 0; c < columns.length; c++) {
			    out.print("<td width='2000'>");
			    String columnName = columns[c];
			    int i0 = columnIndeces[c];
			    Object value = rowData.getValue(rowBean, columnName);
			    try {
				// The Name column (index 0) prints the bean itself through printForTable; other
				// columns print the stored value, or "not available" when the first pass recorded
				// nothing for that cell.
				switch (i0) {
				case 0:
				    if (rowBean != null)
					helper.printForTable(rowBean);
				    else 
					out.print(catalog.getText("notAvailable"));
				    break;
				default:
				    if (!rowData.hasValue(rowBean, columnName))
					helper.printNotAvailable();
				    else
					helper.printForTable(value);
				}
			    } catch (Exception ex) {
				// Output errors for one cell are only logged, so the remaining cells and rows
				// still render.
				helper.debug(ex);
			    }
			    out.print("</td>");
			}
			out.print("<td align='right' width='100' nowrap>");
			// Clone and delete tools appear only in view 0; any other view gets an empty cell.
			switch (viewIndex) {
			case 0:
			    helper.printCloneTool(rowBean);
			    helper.printDeleteTool(rowBean);
			    break;
			default:
			    out.print("&nbsp;");
			    break;
			}
			out.print("</td></tr>");
		    } // end of beans/rows loop
		    out.print("\r\n</table>\r\n\r\n");
		}
		if (_inf_contentTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		{
		    _inf_t = null;
		    _inf_tag = null;
		    _releaseTags(_inf_contentTag);
		    return;
		}
		_inf_t = ((weblogic.management.console.tags.BaseTag) _inf_contentTag).getParent();
		((weblogic.management.console.tags.BaseTag) _inf_contentTag).release();
		_inf_tag = _inf_t;
	    }
	    out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
	    } catch (java.lang.Exception _inf_exception) {
		while (out != null && out != _inf_writer) out = _inf_pageContext.popBody();
		_releaseTags(_inf_t);
		_inf_pageContext.handlePageException(_inf_exception);
	    }
    }
    /**
     * Escapes the five HTML-special characters for use in text and single- or double-quoted
     * attributes; "a<b'" becomes "a&lt;b&#39;". Null input returns null.
     */
    private static String escapeHtml(String s) {
	if (s == null) return null;
	// The buffer starts at the input length and grows as entity strings add characters.
	StringBuffer sb = new StringBuffer(s.length());
	for (int k = 0; k < s.length(); k++) {
	    char ch = s.charAt(k);
	    switch (ch) {
	    case '&': sb.append("&amp;"); break;
	    case '<': sb.append("&lt;"); break;
	    case '>': sb.append("&gt;"); break;
	    case '\'': sb.append("&#39;"); break;
	    case '"': sb.append("&quot;"); break;
	    default: sb.append(ch);
	    }
	}
	return sb.toString();
    }
    /**
     * Releases t and then each ancestor, from innermost outward; an exception from one release is
     * ignored so the remaining ancestors are still released, and a null tag does nothing.
     */
    private static void _releaseTags(Tag t){
	while (t!=null ) {
	    Tag parent =  t ;
	    t = t.getParent();
	    try {
		parent.release();
	    } catch (Exception ex_from_release ){
	    }
	}
    }
    /**
     * Does the same resource check as _isStale, with the checker supplied by the caller, so no
     * servlet instance is needed.
     */
    public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker _inf_stale) {
	java.lang.Object _bean = null;
	long _lm = 0;
	if (_inf_stale.isResourceStale("/panels/mbean/JMSDestinationTable.jsp", 990733233492L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
	return false;
    }
}
