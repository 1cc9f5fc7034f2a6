/*
 * Renders an HTML page listing the JMS consumers of the session or session pool that the request's
 * context MBean points to, with one row per consumer and one column per chosen attribute.
 * _jspService finds the consumers and picks columns and sort order from request parameters, then
 * stored preferences, then view defaults. It then writes the head, a header tag, and a content tag
 * holding a customize link, a script function and the table. Cell values are first gathered into a
 * TableRowData, so the sort step and the rendered cells read the same captured values. _isStale
 * asks the servlet context's StaleChecker whether the page resource is stale; escapeHtml and
 * _releaseTags support output and tag cleanup.
 */
package weblogic.management.console.pages._panels._mbean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.console.MBeans;
import weblogic.management.console.ParameterException;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.management.runtime.JMSConsumerRuntimeMBean;
import weblogic.management.runtime.JMSSessionPoolRuntimeMBean;
import weblogic.management.runtime.JMSSessionRuntimeMBean;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public class _jmsconsumerruntimetable  extends JspBase implements StaleIndicator  {
	/**
	 * Positions here are the column indexes. names2indeces maps each chosen name to its position,
	 * and that position selects the case in the value switch, so DestinationName is 0 and
	 * BytesReceivedCount is 7. Reordering this array without reordering the switch puts values
	 * under the wrong column.
	 */
	private static final String[] COLUMN_NAMES = {
		"DestinationName",
		"Active",
		"Selector",
		"Durable",
		"MessagesPendingCount",
		"MessagesReceivedCount",
		"BytesPendingCount",
		"BytesReceivedCount",
	};
		
	/**
	 * name2index searches this array to get viewIndex, and VIEW_COLUMNS and VIEW_SORTS are read
	 * with that same index, so their entries are positional.
	 */
	private String[] VIEWS = {
		"_default",
	};

        private String[][] VIEW_COLUMNS = {
	}; 

        private String[][] VIEW_SORTS = {
	};

				
	/**
	 * Used only when the request and the preferences give no columns and the code finds no
	 * matching view (viewIndex is -1).
	 */
	private String[] DEFAULT_COLUMNS = {
		"DestinationName",
		"Active",
		"Selector",
		"Durable",
		"MessagesPendingCount",
		"MessagesReceivedCount",
		"BytesPendingCount",
		"BytesReceivedCount",
	};
	/**
	 * Null means no sort, so sortIndeces stays null and the sort step is skipped.
	 */
	private String[] DEFAULT_SORTS = null;

	
	public static boolean _staticIsStale(StaleChecker _stale) {
	// Passes the page path and two fixed values recorded for it to the checker, which decides
	// whether the resource is stale.
	if (_stale.isResourceStale("/panels/mbean/JMSConsumerRuntimeTable.jsp",990733233335L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) { return true; };
		return false;
	}
	public boolean _isStale() {
		// The cast throws ClassCastException if the container's servlet context does not implement
		// StaleChecker.
		StaleChecker _stale = (StaleChecker)this.getServletConfig().getServletContext();
		return _staticIsStale(_stale);
	}

	public void
	_jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException
	{
		this.getServletConfig().getServletContext();
	Tag _currentTag = null;
	int _postTagReturn=0;
		HeaderTag headerTag = null;
		ContentTag contentTag = null;
		JavascriptTag javascriptTag = null;
	PageContext _jspx_page_context = null;
	_jmsconsumerruntimetable _jsp = this;
		// The arguments set the error page to /common/error.jsp, require a session, and set an
		// 8192-byte buffer with autoflush on.
		_jspx_page_context = JspFactory.getDefaultFactory().getPageContext(_jsp, request, response, "/common/error.jsp",true,8192,true);
		JspWriter out = _jspx_page_context.getOut();
		// Keeps the top-level writer so the catch block can pop nested body writers back to it.
		final JspWriter outP = out;
		request.getSession(true);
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
		out.print("\n");
		out.print("\n\r\n\r\n\r\n");
		out.print("\r\n\r\n");
	TablePageHelper helper = new TablePageHelper(_jspx_page_context);
	Catalog catalog = helper.getCatalog();
	String view = null;
	String contextPath = request.getContextPath();
	String imagePath = new StringBuffer(String.valueOf(contextPath)).append("/images").toString();
	String tablePath = request.getServletPath();
	String actionUrl = new StringBuffer(String.valueOf(contextPath)).append(request.getServletPath()).append("?").append(request.getQueryString()).toString();
	WebLogicMBean contextBean = helper.getContextMBean();
		
	Collection beanCollection = null;
		// The context MBean's type decides the source: a session gives its consumers, a session
		// pool gives its connection consumers. Any other type raises ParameterException, which the
		// catch block hands to handlePageException.
		if (contextBean instanceof JMSSessionRuntimeMBean) {
			beanCollection = Arrays.asList(((JMSSessionRuntimeMBean)contextBean).getConsumers());
		}
		else if (contextBean instanceof JMSSessionPoolRuntimeMBean) {
			beanCollection = Arrays.asList(((JMSSessionPoolRuntimeMBean)contextBean).getConnectionConsumers());
		}
		else throw new ParameterException(contextBean);

		if (beanCollection == null) { 
			helper.debug("null collection in bean finder");
			beanCollection = new ArrayList(); 
		}
		else {
			helper.debug(new StringBuffer("finder returned ").append(beanCollection.size()).append(" beans.").toString());
		}

	int viewIndex = -1;
	
	// The parameter is trimmed, and a missing one becomes "default". The code treats a name2index
	// result of -1 as no matching view.
	view = helper.getStringParam("view");
	if (view != null) view = view.trim();

	if (view == null) view = "default";
	if (view != null) viewIndex = helper.name2index(view, VIEWS);
	
	// Produces, for example, "<servletPath>?view=default". Used as the preferences context key, it
	// keeps saved columns and sorts separate for each view.
	String tableUrl = new StringBuffer(String.valueOf(request.getServletPath())).append("?view=").append(view).toString();
	helper.getPreferences().setContextKey(tableUrl);
	
	// Lookup order is the "columns" request parameter, then preferences, then view or default
	// columns. An empty array counts as missing at each step.
	String[] columns = helper.getArrayParam("columns");
	
	if (columns == null || columns.length == 0)
		columns = helper.getPreferences().getColumns();

	if (columns == null || columns.length == 0) {
		if (viewIndex == -1) {
			columns = DEFAULT_COLUMNS;
			helper.debug(new StringBuffer("could not find view for '").append(view).append("'").toString());
		}
		else columns = VIEW_COLUMNS[viewIndex];
	}
					
	// Sorts use the same lookup order as columns but may end up null, which turns off sorting.
	String[] sorts = helper.getArrayParam("sort");

	if (sorts == null || sorts.length == 0)
		sorts = helper.getPreferences().getSorts();
	
	if (sorts == null || sorts.length == 0) {
		if (viewIndex == -1) sorts = DEFAULT_SORTS;
		else sorts = VIEW_SORTS[viewIndex];
	}

	// Runs parallel to columns: columnIndeces[n] is the COLUMN_NAMES position of columns[n]. For
	// example, {"Selector","Active"} gives {2,1}.
	int[] columnIndeces = helper.names2indeces(columns, COLUMN_NAMES);
	int[] sortIndeces = sorts == null ? null : helper.names2indeces(sorts, COLUMN_NAMES);
	
		out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
	helper.printStandardHead();
		out.print("\r\n    <title>\r\n");
	// Every viewIndex, including -1, reaches the one default block. The title is the context
	// MBean's name, or the active domain's object name when that is null, followed by the
	// localized plural label.
	switch (viewIndex) {
	// panel title for: 
	case 0:
//_default
	default:
		{
		WebLogicObjectName n = helper.getContextMBeanName();
		if (n == null) n = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
		helper.printWindowTitle(n, false);
		out.print(catalog.getText("JMSConsumerRuntime.plural"));
		break; }
	}
		out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
	// Each tag follows the same order: set page context and parent, doStartTag, write the body
	// unless SKIP_BODY, then doEndTag. SKIP_PAGE releases the tag chain and returns without
	// writing the rest of the page. _currentTag tracks the open tag so the catch block can release
	// it.
	if (headerTag == null) {
		headerTag = new weblogic.management.console.tags.HeaderTag();
	}
	headerTag.setPageContext(_jspx_page_context);
	headerTag.setParent(null);
	    _currentTag = headerTag;

	headerTag.setHelpFile(StringUtils.valueOf("jmsconsumerruntime.html"));

	headerTag.setAutoRefresh(
		                                                Boolean.valueOf( 
		                                                        StringUtils.valueOf("true")));

	_postTagReturn = headerTag.doStartTag();
	// EVAL_BODY_TAG is rejected because no body buffering is set up for these tags.
	if(_postTagReturn==BodyTag.EVAL_BODY_TAG) {
		throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
	}
	if (_postTagReturn != Tag.SKIP_BODY) {

		out.print("\r\n");
	switch (viewIndex) {
	// panel title for: 
	case 0:
//_default
	default:
		{
		WebLogicObjectName n = helper.getContextMBeanName();
		if (n == null) n = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
		helper.printHeaderTitle(n, false);
		out.print(catalog.getText("JMSConsumerRuntime.plural"));
		break; }
	}
		out.print("\r\n");
	}
	if (headerTag.doEndTag() == Tag.SKIP_PAGE) {
		_currentTag = null;
		 _releaseTags(headerTag );
		 return;
	}

	_currentTag = headerTag.getParent();

	headerTag.release();
		out.print("\r\n\r\n\r\n\r\n\r\n");
	if (contentTag == null) {
		contentTag = new weblogic.management.console.tags.ContentTag();
	}
	contentTag.setPageContext(_jspx_page_context);
	contentTag.setParent(null);
	    _currentTag = contentTag;

	_postTagReturn = contentTag.doStartTag();
	if(_postTagReturn==BodyTag.EVAL_BODY_TAG) {
		throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
	}
	if (_postTagReturn != Tag.SKIP_BODY) {

		out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
	switch (viewIndex) {
	// panel toolbar for: 
	case 0:
//_default
	default:
		{
		out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
		out.print(StringUtils.valueOf( helper.getImageUrl("view.gif")));
		out.print("' >");
		out.print(StringUtils.valueOf( catalog.getText("table.customize")));
		out.print("\r\n    </a>\r\n  </div>\r\n");
		break; }
	}
		out.print("\r\n</span>\r\n\r\n");
	if (javascriptTag == null) {
		javascriptTag = new weblogic.management.console.tags.JavascriptTag();
	}
	javascriptTag.setPageContext(_jspx_page_context);
	// Setting contentTag as the parent means releasing the script tag from the catch block also
	// releases the content tag above it.
	javascriptTag.setParent(contentTag);
	    _currentTag = javascriptTag;

	_postTagReturn = javascriptTag.doStartTag();
	if(_postTagReturn==BodyTag.EVAL_BODY_TAG) {
		throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
	}
	if (_postTagReturn != Tag.SKIP_BODY) {

		// Writes a script function customize() that opens the customize-table URL in a 500x500
		// window named after the current window plus "_customize". The link written above calls
		// it.
		out.print("\r\n  function customize() {\r\n    window.open(\"");
	switch (viewIndex) {
	// panel custom columns for: 
	case 0:
//_default
	default:
		{
		// The customize URL is built from all column names, the current column and sort indexes,
		// this page's full path, and tableUrl.
		out.print(StringUtils.valueOf( helper.getCustomizeTableUrl(COLUMN_NAMES, columnIndeces, sortIndeces, new StringBuffer(String.valueOf(request.getContextPath())).append(request.getServletPath()).toString(), tableUrl, "JMSConsumerRuntime")));
		break; }
	}
		out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
	}
	if (javascriptTag.doEndTag() == Tag.SKIP_PAGE) {
		_currentTag = null;
		 _releaseTags(javascriptTag );
		 return;
	}

	_currentTag = javascriptTag.getParent();

	javascriptTag.release();
		out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='JMSConsumerRuntimeTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");
	// Collect the column values of every bean
	TableRowData trd = new TableRowData();
	// First pass: for each consumer and each chosen column, stores the value in trd keyed by bean
	// and column name. An exception from a getter is stored as that cell's value and logged, so
	// one failing attribute does not abort the page. An index that matches no case stores nothing.
	Iterator i = beanCollection.iterator();
	while (i.hasNext()) {
		JMSConsumerRuntimeMBean bean = (JMSConsumerRuntimeMBean) i.next();
		for (int n = 0; n < columnIndeces.length; n++) {
			String columnName = columns[n];
			int index = columnIndeces[n];
			try {
				trd.addBean(bean);
				switch (index) {

// Attribute name: DestinationName ; Method name: getDestinationName
case 0:
	if (bean != null) {
		trd.setValue(bean, columnName, bean.getDestinationName());
	}
	break;
// Attribute name: Active ; Method name: isActive
case 1:
	if (bean != null) {
		trd.setValue(bean, columnName, bean.isActive());
	}
	break;
// Attribute name: Selector ; Method name: getSelector
case 2:
	if (bean != null) {
		trd.setValue(bean, columnName, bean.getSelector());
	}
	break;
// Attribute name: Durable ; Method name: isDurable
case 3:
	if (bean != null) {
		trd.setValue(bean, columnName, bean.isDurable());
	}
	break;
// Attribute name: MessagesPendingCount ; Method name: getMessagesPendingCount
case 4:
	if (bean != null) {
		trd.setValue(bean, columnName, bean.getMessagesPendingCount());
	}
	break;
// Attribute name: MessagesReceivedCount ; Method name: getMessagesReceivedCount
case 5:
	if (bean != null) {
		trd.setValue(bean, columnName, bean.getMessagesReceivedCount());
	}
	break;
// Attribute name: BytesPendingCount ; Method name: getBytesPendingCount
case 6:
	if (bean != null) {
		trd.setValue(bean, columnName, bean.getBytesPendingCount());
	}
	break;
// Attribute name: BytesReceivedCount ; Method name: getBytesReceivedCount
case 7:
	if (bean != null) {
		trd.setValue(bean, columnName, bean.getBytesReceivedCount());
	}
	break;
				}
			}
			catch (Exception e) {
				trd.setValue(bean, columnName, e);
				helper.debug(e);
			}
		}
	}
				
	// Replaces the iteration order with trd.sort(sorts). This runs only when some source supplied
	// sort names.
	if (sortIndeces != null) {
		helper.debug("sorting with ", sorts);
		beanCollection = trd.sort(sorts);
		helper.debug(new StringBuffer("sort returned with ").append(beanCollection.size()).append(" beans").toString());
	}

		out.print("<tr bgcolor='#CCCCCC'>");
	// The current URL with "sort" removed, so each header link appends one fresh sort parameter
	// instead of stacking them.
	String removeSortUrl = new StringBuffer(String.valueOf(request.getContextPath())).append(request.getServletPath()).append("?").append(helper.removeQueryParam(request.getQueryString(), "sort")).toString();

		for (int n = 0; n < columns.length; n++) {
			String columnName = columns[n];
			String label = catalog.getText(new StringBuffer("JMSConsumerRuntime.label.").append(columns[n]).toString());

		out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
		out.print(escapeHtml(catalog.getFormattedText("formatted.link.sortByColumn", label)));
		out.print("' href='");
		out.print(escapeHtml(removeSortUrl));
		out.print("&sort=");
		out.print(escapeHtml(columnName));

			// The clicked column comes first, followed by the existing sorts without it. With
			// sorts {"Active","Selector"}, clicking Selector links to "&sort=Selector,Active".
			if (sorts != null) {
				for (int n2 = 0; n2 < sorts.length; n2++) {
					String sortName = sorts[n2];
					if (!sortName.equals(columnName)) {
					out.print(",");
					out.print(escapeHtml(sortName));
					}
				}
			}

		out.print("'>");
		out.print(escapeHtml(label));
		out.print("</a></span></td>");
		}
		out.print("<td>&nbsp;</td>");
		out.print("</tr>");
int rowNumber = 0;
		Iterator iter = beanCollection.iterator();
		while ( iter.hasNext() ) {
			JMSConsumerRuntimeMBean bean = (JMSConsumerRuntimeMBean) iter.next();
			// Row colors alternate by parity: rows 0 and 2 are #FFFF99, rows 1 and 3 are #FFCC66.
			String tableColor = rowNumber % 2 == 0 ? "#FFFF99" : "#FFCC66";

		out.print("<tr bgcolor='");
		out.print(tableColor);
		out.print("'>");
			for (int i1 = 0; i1 < columns.length; i1++) {
		out.print("<td width='2000'>");

				String columnName = columns[i1];
				int columnId = columnIndeces[i1];
				// Reads the value captured in the first pass, so the printed cells match the
				// values used for sorting.
				Object crdValue = trd.getValue(bean, columnName);

				try {
					switch (columnId) {
					// Every column goes through the default case. Cells without a value print as
					// not available, and printing errors are only logged so the cell still closes.
					default : {
					
			if (trd.hasValue(bean,columnName)) helper.printForTable(crdValue);
			else helper.printNotAvailable();
						break;
					}
			}
				}
				catch (Exception e) {
					helper.debug(e);
				}

		out.print("</td>");

			}

		out.print("<td align='right' width='100' nowrap>");
			// The action cell holds only a non-breaking space for every view.
			switch(viewIndex) {
			// panel action for: 
			case 0:
//_default
			default:
				{
				out.print("&nbsp;");
				break; }
			}
		out.print("</td></tr>");
			rowNumber++;
		}

		out.print("\r\n</table>\r\n\r\n");
	}
	if (contentTag.doEndTag() == Tag.SKIP_PAGE) {
		_currentTag = null;
		 _releaseTags(contentTag );
		 return;
	}

	_currentTag = contentTag.getParent();

	contentTag.release();
		out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");


		}
		catch (Exception _ex) {
			// Pops body writers until back at the top-level writer, releases the open tag and its
			// parents, and then hands the exception to the page context's error handling.
			while (out != null && (out != outP)) {
				out = _jspx_page_context.popBody();
			}
			 _releaseTags(_currentTag );
			_jspx_page_context.handlePageException(_ex);
		}


	}

	/**
	 * A null input is returned as null. Both quote characters are escaped because the output goes
	 * inside single-quoted attributes. For example, "a<b'c" becomes "a&lt;b&#39;c".
	 */
	private static String escapeHtml(String s) {
		if (s == null) return s;
		StringBuffer sb = new StringBuffer(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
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

	/**
	 * Walks up from the given tag through getParent, releasing each one. Exceptions from release
	 * are swallowed so cleanup reaches the root. A null tag does nothing.
	 */
	private static void _releaseTags(Tag tag) {
		while (tag != null) {
			Tag tmp = tag;
			tag = tag.getParent();
			try { tmp.release(); } catch (Exception ignore) {}
		}
	}
 }
