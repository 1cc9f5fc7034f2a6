/*
 * Renders an HTML page that lists JMS server runtime MBeans as a table with one row per bean and
 * one column per selected attribute. `_jspService` first finds the beans from the context MBean,
 * which may be a JMS runtime, JMS server, server or domain. It then picks columns and sort order
 * from request parameters, then stored preferences, then view defaults. It fills a `TableRowData`
 * with one value per bean and column, sorts it if a sort is set, and writes a header row of sort
 * links and then alternating-colour data rows. Header, content and JavaScript tags wrap the
 * output, and `dbgTag` tracks the innermost open tag so the error path can release the chain.
 * `_isStale` and `_staticIsStale` ask the servlet context whether the page source has changed.
 */
package weblogic.management.console.pages._panels._mbean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.management.ObjectName;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.JMSServerMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.ParameterException;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.BaseTag;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.management.runtime.JMSRuntimeMBean;
import weblogic.management.runtime.JMSServerRuntimeMBean;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

/**
 * Page servlet for the JMS server runtime table; `StaleIndicator` lets the container ask whether
 * the page is out of date.
 */
public class _jmsserverruntimetable
  extends JspBase
  implements StaleIndicator {

  /**
   * Master column list: a name's position is the column ID that both switch statements in
   * `_jspService` dispatch on, so reordering entries changes which getter and renderer a column
   * uses.
   */
  static final private String[]	COLUMN_NAMES = {
    "Name",
    "Server",
    "DestinationsCurrentCount",
    "SessionPoolsCurrentCount",
    "SessionPoolsHighCount",
    "SessionPoolsTotalCount",
    "DestinationsCurrentCount",
    "DestinationsHighCount",
    "DestinationsTotalCount",
    "MessagesCurrentCount",
    "MessagesPendingCount",
    "MessagesHighCount",
    "MessagesReceivedCount",
    "MessagesThresholdTime",
    "BytesCurrentCount",
    "BytesPendingCount",
    "BytesReceivedCount",
    "BytesThresholdTime"
  };

  /**
   * `VIEWS`, `VIEW_COLUMNS` and `VIEW_SORTS` are parallel arrays indexed by the view index from
   * `name2index`, so each must keep one entry per view.
   */
  private String[]      VIEWS = { 
    "default"
  };

  /**
   * Columns shown for the "default" view when neither the request nor stored preferences supply
   * any.
   */
  private String[][]	VIEW_COLUMNS = { 
    {
      "SessionPoolsCurrentCount",
      "DestinationsCurrentCount",
      "MessagesCurrentCount",
      "MessagesPendingCount",
      "BytesCurrentCount",
      "BytesPendingCount"
    }
  };
  
  /**
   * A null entry means the view has no default sort, so rows keep the finder's order unless a sort
   * is requested.
   */
  private String[][]	VIEW_SORTS = { 
    null
  };

  /**
   * Fallback columns used only when the requested view name is not found in `VIEWS` (view index
   * -1).
   */
  private String[]	DEFAULT_COLUMNS = {
    "SessionPoolsCurrentCount",
    "DestinationsCurrentCount",
    "MessagesCurrentCount",
    "MessagesPendingCount",
    "BytesCurrentCount",
    "BytesPendingCount"
  };

  /**
   * Null means no sort for an unknown view, which also skips the `row_data.sort` step.
   */
  private String[]	DEFAULT_SORTS = null;
    /**
     * Returns true when the servlet context, cast to `StaleChecker`, reports the page resource as
     * stale against the constant stamp and build string passed in; otherwise false.
     */
    public boolean _isStale() {
	StaleChecker staleChecker = (StaleChecker) getServletConfig().getServletContext();
	Object mgr = null;
	long lastModified = 0;

	    if (staleChecker.isResourceStale("/panels/mbean/JMSServerRuntimeTable.jsp", 990733233617L,
"6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
        {
            return true;
        }

	return	false;
    }
    

    
    /**
     * Builds the whole page in one pass: resolve beans, choose view, columns and sorts, write the
     * head and title, then the header tag, the customize link and script, and the table. Any
     * exception is routed to the page's error handling at the end.
     */
    public void _jspService(HttpServletRequest request,
                        HttpServletResponse response)
        throws IOException, ServletException
  
    {
	getServletConfig().getServletContext();
        Tag dbgTag = null;
        int depth_dbgTag = 0;
        int count_dbgTag = 0;
        HeaderTag    _jspx_th_HeaderTag = null;
        ContentTag   _jspx_th_ContentTag = null;
        JavascriptTag _jspx_th_JavascriptTag = null;
        Object page = this;
	JspWriter out = null;
	// Arguments are the error page URL, whether a session is needed, an 8192-byte buffer and
	// autoflush, so uncaught exceptions go to /common/error.jsp via `handlePageException`.
	PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response,"/common/error.jsp",true,8192,true);
	out = pageContext.getOut();
	JspWriter __out = out;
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

    TablePageHelper helper = new TablePageHelper(pageContext);

    Catalog cat = helper.getCatalog();

    String viewString, columnsString, sortString, viewname, nowString = null;
    String contextRoot = request.getContextPath();
    String images = new StringBuffer(String.valueOf(contextRoot)).append("/images").toString();
    String servlet = request.getServletPath();
    String pageName = new StringBuffer(String.valueOf(contextRoot)).append(request.getServletPath()).append("?").append(request.getQueryString()).toString();
    String bannerName = null;
    Collection beans;
    WebLogicMBean rootBean = helper.getContextMBean();

    // A JMS runtime context is swapped for the "Server" MBean at the same location and domain, so
    // the server branch below lists its JMS servers. If that lookup yields null, the
    // `ParameterException` branch is reached.
    if (rootBean instanceof JMSRuntimeMBean) { 
	WebLogicObjectName on = rootBean.getObjectName();
	rootBean = MBeans.getMBean(
	    new WebLogicObjectName(
		on.getLocation(), "Server", ((ObjectName) on).getDomain()));
    }

    // Chooses the finder by context type: a JMS server gives its runtimes by deployment, a server
    // gives the JMSServerRuntime beans on it, and a domain gives all of that type by domain name.
    // Any other type, including null, throws.
    if (rootBean instanceof JMSServerMBean) { 
	beans = MBeans.getRuntimesByDeployment(rootBean.getObjectName());
    } else if (rootBean instanceof ServerMBean) { 
	beans = MBeans.getRuntimesOn("JMSServerRuntime", rootBean.getObjectName());
    } else if (rootBean instanceof DomainMBean) {
	beans = MBeans.getMBeansByType("JMSServerRuntime", rootBean.getName());
    } else {
	throw new ParameterException(rootBean);
    }
     
    // A null result is replaced by an empty list so the iterations below still run and render a
    // header-only table.
    if (beans == null) {
	helper.debug("null collection in bean finder");
	beans = new ArrayList();
    } else {
	helper.debug(new StringBuffer("finder returned ").append(beans.size()).append(" beans.").toString());
    }

    int  view_index = -1;

    // The "view" parameter is trimmed and defaults to "default"; `name2index` gives -1 for an
    // unknown name, which selects the `DEFAULT_*` fallbacks.
    sortString    = helper.getStringParam("view");

    if (sortString != null) {
	viewname = sortString.trim();
    } else {
	viewname = null;
    }

    if (viewname == null) {
	// the default view
	viewname = "default";
    }

    if (viewname != null) {
	view_index = helper.name2index(viewname, VIEWS);
    }

    // For example, servlet path "/t.jsp" and view "default" give "/t.jsp?view=default". The key is
    // set on the preferences before they are read below, and the same key is passed to the
    // customize URL.
    String queryKey = new StringBuffer(String.valueOf(request.getServletPath())).append("?view=").append(viewname).toString();
    helper.getPreferences().setContextKey(queryKey);
        
    // Column precedence is the "columns" request parameter, then stored preferences, then the
    // view's columns; an empty array counts the same as null at each step.
    String      columns[] = helper.getArrayParam("columns");

    if (columns == null || columns.length == 0) {
	columns = helper.getPreferences().getColumns();
    }

    if (columns == null || columns.length == 0) {
	if (view_index == -1) {
	    columns = DEFAULT_COLUMNS;
	    helper.debug(new StringBuffer("could not find view for '").append(viewname).append("'").toString());
	} else {
	    columns = VIEW_COLUMNS[view_index];
	}
    }

    // Sorts follow the same precedence as columns, but the view default is null here, so `sorts`
    // can stay null and sorting is skipped.
    String         sorts[] = helper.getArrayParam("sort");

    if (sorts == null || sorts.length == 0) {
	sorts = helper.getPreferences().getSorts();
    }

    if (sorts == null || sorts.length == 0) {
	// there is no default sort
	if (view_index == -1) {
	    sorts = DEFAULT_SORTS;
	} else {
	    sorts = VIEW_SORTS[view_index];
	}
    }

    int[]          column_indeces;
    int[]          sort_indeces;

    // `column_indeces[j]` pairs with `columns[j]` and is the ID used in both switches;
    // `sort_indeces` stays null when there are no sorts.
    column_indeces = helper.names2indeces(columns, COLUMN_NAMES);
    sort_indeces   = (sorts == null ? null : helper.names2indeces(sorts, COLUMN_NAMES));




out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
helper.printStandardHead();out.print("\r\n    <title>\r\n");
		// View 0 titles the window with the root bean's name; any other index uses the context
		// MBean name, or the active domain's name when that is null.
		switch (view_index) {
		    case 0:
helper.printWindowTitle(rootBean.getObjectName(), false);out.print(cat.getText("JMSServerRuntime.plural"));
			break;
		    default:
			WebLogicObjectName nonNullObjectName = helper.getContextMBeanName();
			if (nonNullObjectName == null) {
			    nonNullObjectName = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
			} 
			
helper.printWindowTitle(nonNullObjectName, false); out.print(cat.getText("JMSServerRuntime.plural"));
			break;
		}
out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");

        // Tag lifecycle: set the page context and parent, set attributes, call `doStartTag`, write
        // the body unless `SKIP_BODY`, then `doEndTag`. `dbgTag` is pointed at the tag first so a
        // failure releases it.
        if (_jspx_th_HeaderTag == null ) {
          _jspx_th_HeaderTag = new HeaderTag();
        }
        ((BaseTag) _jspx_th_HeaderTag).setPageContext(pageContext);
        ((BaseTag) _jspx_th_HeaderTag).setParent(null);
        dbgTag = _jspx_th_HeaderTag;
        _jspx_th_HeaderTag.setHelpFile(StringUtils.valueOf("jmsserverruntime.html"));
        // Passes help file "jmsserverruntime.html" and auto-refresh true to the header tag.
        _jspx_th_HeaderTag.setAutoRefresh(java.lang.Boolean.valueOf(StringUtils.valueOf("true")).booleanValue());
        int __eval_HeaderTag = _jspx_th_HeaderTag.doStartTag();
        // The tag is driven as a plain `Tag`, so a body-tag return value is rejected instead of
        // being handled with a body buffer.
        if (__eval_HeaderTag == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        }
        if (__eval_HeaderTag != Tag.SKIP_BODY) {

out.print("\r\n");
switch (view_index) {
		    case 0:
helper.printHeaderTitle(rootBean.getObjectName(), false);out.print(cat.getText("JMSServerRuntime.plural"));
			break;
		    default:
			WebLogicObjectName nonNullObjectName = helper.getContextMBeanName();
			if (nonNullObjectName == null) {
			    nonNullObjectName = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
			} 
			
helper.printHeaderTitle(nonNullObjectName, false); out.print(cat.getText("JMSServerRuntime.plural"));
			break;
		}
out.print("\r\n");
        }

        // `SKIP_PAGE` from `doEndTag` stops the page: the tag chain is released and nothing after
        // the header is written.
        if (_jspx_th_HeaderTag.doEndTag() == Tag.SKIP_PAGE) {
          dbgTag = null;
          _releaseTags(_jspx_th_HeaderTag);
          return;
        }
        // After a normal end, `dbgTag` moves back to the parent (null here) and the tag is
        // released.
        dbgTag = _jspx_th_HeaderTag.getParent();
        _jspx_th_HeaderTag.release();
        out.print("\r\n\r\n\r\n\r\n\r\n");

        if (_jspx_th_ContentTag == null ) {
          _jspx_th_ContentTag = new ContentTag();
        }
        ((BaseTag) _jspx_th_ContentTag).setPageContext(pageContext);
        ((BaseTag) _jspx_th_ContentTag).setParent(null);
        dbgTag = _jspx_th_ContentTag;
        int __eval_ContentTag = _jspx_th_ContentTag.doStartTag();
        if (__eval_ContentTag == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        }
        if (__eval_ContentTag != Tag.SKIP_BODY) {

out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
// The only branch is default, so every view gets the same customize link, which calls the script's
// `customize()` and cancels navigation by returning false.
switch (view_index) {

	    default:

out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
out.print(StringUtils.valueOf( helper.getImageUrl("view.gif") ));
out.print("' >");
out.print(StringUtils.valueOf( cat.getText("table.customize") ));
out.print("\r\n    </a>\r\n  </div>\r\n");
		break;

	    }
out.print("</span>\r\n\r\n");

        if (_jspx_th_JavascriptTag == null ) {
          _jspx_th_JavascriptTag = new JavascriptTag();
        }
        ((BaseTag) _jspx_th_JavascriptTag).setPageContext(pageContext);
        ((BaseTag) _jspx_th_JavascriptTag).setParent(_jspx_th_ContentTag);
        dbgTag = _jspx_th_JavascriptTag;
        int __eval_JavascriptTag = _jspx_th_JavascriptTag.doStartTag();
        if (__eval_JavascriptTag == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        }
        if (__eval_JavascriptTag != Tag.SKIP_BODY) {

out.print("\r\n  function customize() {\r\n    window.open(\"");
// `customize()` opens a 500x500 window whose URL carries the column names, current column and sort
// indexes, the page path, the preferences key and the type name.
out.print(StringUtils.valueOf( helper.getCustomizeTableUrl(COLUMN_NAMES, column_indeces, sort_indeces, new StringBuffer(String.valueOf(request.getContextPath())).append(request.getServletPath()).toString(), queryKey, "JMSServerRuntime") ));
out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
        }

        if (_jspx_th_JavascriptTag.doEndTag() == Tag.SKIP_PAGE) {
          dbgTag = null;
          _releaseTags(_jspx_th_JavascriptTag);
          return;
        }
        dbgTag = _jspx_th_JavascriptTag.getParent();
        _jspx_th_JavascriptTag.release();
out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='JMSServerRuntimeTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");
	{
	    String columnName, 
		undecoratedName,
		linkURL,
		linkValue,
		testString,
		sortBaseURL,
		requestQuery, 
		sortValue;

	    Object   value;

	    int      columnID;

	    // Holds one value per bean and column name; later used both for sorting and for rendering
	    // cell text.
	    TableRowData    row_data = new TableRowData();
	    JMSServerRuntimeMBean    nextBean;

	    Iterator i = beans.iterator();

	    while (i.hasNext()) {
		nextBean = (JMSServerRuntimeMBean) i.next();

		// First pass over the beans: only the selected columns are read, so getters for hidden
		// attributes are never called.
		for(int j = 0; j < column_indeces.length; j++) {
		    columnName = columns[j];
		    columnID   = column_indeces[j];

		    try {
			// The bean is registered in `row_data` before any value is set on it, on each column
			// iteration.
			row_data.addBean(nextBean);

			// Cases 0 and 1 both store the object name's location; the rest store the matching
			// runtime counter. Unknown IDs store nothing, which later renders as not available.
			switch(columnID) { 
			case 0:
			    {
				 if (nextBean != null) { 
				  row_data.setValue(nextBean, columnName, nextBean.getObjectName().getLocation());
				 }
		    
								break; 
			    }
			case 1:
			    {
				 if (nextBean != null) { 
				  row_data.setValue(nextBean, columnName, nextBean.getObjectName().getLocation());
				 }
		    
								break; 
			    }
			case 3:
			    {
				 if (nextBean != null) { 
				  row_data.setValue(nextBean, columnName, nextBean.getSessionPoolsCurrentCount());
				 }
		    
								break; 
			    }
			case 4:
			    {
				 if (nextBean != null) { 
				  row_data.setValue(nextBean, columnName, nextBean.getSessionPoolsHighCount());
				 }
		    
								break; 
			    }
			case 5:
			    {
				 if (nextBean != null) { 
				  row_data.setValue(nextBean, columnName, nextBean.getSessionPoolsTotalCount());
				 }
		    
								break; 
			    }
			case 2:
			    {
				 if (nextBean != null) { 
				  row_data.setValue(nextBean, columnName, nextBean.getDestinationsCurrentCount());
				 }
		    
								break; 
			    }
			case 6:
			    {
				 if (nextBean != null) { 
				  row_data.setValue(nextBean, columnName, nextBean.getDestinationsCurrentCount());
				 }
		    
								break; 
			    }
			case 7:
			    {
				 if (nextBean != null) { 
				  row_data.setValue(nextBean, columnName, nextBean.getDestinationsHighCount());
				 }
		    
								break; 
			    }
			case 8:
			    {
				 if (nextBean != null) { 
				  row_data.setValue(nextBean, columnName, nextBean.getDestinationsTotalCount());
				 }
		    
								break; 
			    }
			case 9:
			    {
				 if (nextBean != null) { 
				  row_data.setValue(nextBean, columnName, nextBean.getMessagesCurrentCount());
				 }
		    
								break; 
			    }
			case 10:
			    {
				 if (nextBean != null) { 
				  row_data.setValue(nextBean, columnName, nextBean.getMessagesPendingCount());
				 }
		    
								break; 
			    }
			case 11:
			    {
				 if (nextBean != null) { 
				  row_data.setValue(nextBean, columnName, nextBean.getMessagesHighCount());
				 }
		    
								break; 
			    }
			case 12:
			    {
				 if (nextBean != null) { 
				  row_data.setValue(nextBean, columnName, nextBean.getMessagesReceivedCount());
				 }
		    
								break; 
			    }
			case 13:
			    {
				 if (nextBean != null) { 
				  row_data.setValue(nextBean, columnName, nextBean.getMessagesThresholdTime());
				 }
		    
								break; 
			    }
			case 14:
			    {
				 if (nextBean != null) { 
				  row_data.setValue(nextBean, columnName, nextBean.getBytesCurrentCount());
				 }
		    
								break; 
			    }
			case 15:
			    {
				 if (nextBean != null) { 
				  row_data.setValue(nextBean, columnName, nextBean.getBytesPendingCount());
				 }
		    
								break; 
			    }
			case 16:
			    {
				 if (nextBean != null) { 
				  row_data.setValue(nextBean, columnName, nextBean.getBytesReceivedCount());
				 }
		    
								break; 
			    }
			case 17:
			    {
				 if (nextBean != null) { 
				  row_data.setValue(nextBean, columnName, nextBean.getBytesThresholdTime());
				 }
		    
								break; 
			    }
			default:
			    {
			    }
			}
		    } catch (Exception e) {
			// A failing getter stores the exception itself as the cell value, so the row still
			// exists and is still sortable.
			row_data.setValue(nextBean, columnName, e);

			// for debugging errors only
			helper.debug(e);

		    }
		}
	    }

	    // `row_data.sort` returns the reordered beans and replaces `beans`, so the second pass
	    // iterates in sorted order.
	    if (sorts != null) {
		helper.debug("sorting with ", sorts);
		beans = row_data.sort(sorts);
		helper.debug(new StringBuffer("sort returned with ").append(beans.size()).append(" beans").toString());
	    }
	    
	    //
	    // the initial table row with headers and links to sort
	    //

	    out.print("<tr bgcolor='#CCCCCC'>");

	    // Base link is context path + servlet path + "?" + the current query with any "sort"
	    // parameter removed, so each header link sets a fresh sort.
	    sortBaseURL   = 
		new StringBuffer(
                String.valueOf(request.getContextPath()))
                .append(request.getServletPath())
                .append("?")
                .append(helper.removeQueryParam(request.getQueryString(), "sort"))
		.toString();

	    // Header cell text comes from the catalog key "JMSServerRuntime.label." plus the column
	    // name.
	    for(int j = 0; j < columns.length; j++) {
		sortValue      = columns[j];
		undecoratedName = cat.getText(new StringBuffer("JMSServerRuntime.label.").append(
                columns[j]).toString());
		linkURL    = new StringBuffer(String.valueOf(sortBaseURL)).append("&sort=").toString();

		requestQuery  = sortValue; 

		// The clicked column goes first and the other current sorts follow. For example, column
		// "MessagesCurrentCount" with sorts {"BytesCurrentCount","MessagesCurrentCount"} gives
		// "&sort=MessagesCurrentCount,BytesCurrentCount".
		if (sorts != null) {
		    for(int k = 0; k < sorts.length; k++) {
				testString = sorts[k];

				if (testString.equals(sortValue)) continue;
				requestQuery = new StringBuffer(String.valueOf(requestQuery)).append(",").append(testString).toString();
		    }
		}

		linkURL = new StringBuffer(String.valueOf(linkURL)).append(
               requestQuery).toString();
		linkValue  = undecoratedName;

		out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
out.print(cat.getFormattedText("formatted.link.sortByColumn", undecoratedName));
out.print("' href='");
// The link is passed through `encodeAttribute` because it sits inside a single-quoted HTML
// attribute and contains "&".
out.print( encodeAttribute(linkURL) );
out.print("'>");
out.print( linkValue );
out.print("</a></span></td>");

	    }
	    // Extra empty header cell, matching the trailing cell written on each data row.
	    out.print("<td>&nbsp;</td>");

	    out.print("</tr>");

	    //
	    // now the table rows themselves
	    //

	    int    rowcount = 0;

	    String         rowColor;

	    // Second pass renders rows in the order chosen above (sorted or finder order).
	    i = beans.iterator();
	    while (i.hasNext()) {
		nextBean = (JMSServerRuntimeMBean) i.next();

		// Rows alternate colours by count: row 0 is #FFFF99, row 1 #FFCC66, row 2 #FFFF99 again.
		rowColor = (rowcount%2 == 0) ? "#FFFF99" : "#FFCC66";

		out.print("<tr bgcolor='");
out.print(rowColor);
out.print("'>");

		//
		// first all the columns for this row
		//

		for(int j = 0; j < columns.length; j++) {
		    out.print("<td width='2000'>");

		    columnName = columns[j];
		    columnID   = column_indeces[j];
		    // The cached value is fetched for every cell, but cases 0, 1 and 2 below read from the
		    // bean again instead.
		    value      = row_data.getValue(nextBean, columnName);

		    try {
			switch(columnID) { 
			// The destinations count becomes a link to the destination table for this bean, using
			// a fresh getter call.
			case 2:
			    {
                if (nextBean != null) { 
				  out.print(helper.getLink(helper.getUrl(nextBean.getObjectName(), "JMSDestinationRuntimeTable.jsp"), nextBean.getDestinationsCurrentCount()));
                } else {
 out.print(cat.getText("notAvailable"));
                }
		    
				break; 
			    }
			// Names print the bean's configuration MBean, and the server column prints its server
			// MBean, via `printForTable`.
			case 0:
			    {
				if (nextBean != null) {
                      helper.printForTable(MBeans.getConfigFor(nextBean.getObjectName())); 
                } else {
 out.print(cat.getText("notAvailable")); 
                } 
			    
				break;
			    }
			case 3:
			    {
                if (nextBean != null) { 
				  // The session-pool count links to the session-pool table and shows the value
				  // cached in `row_data`.
				  out.print(helper.getLink(helper.getUrl(nextBean.getObjectName(), "JMSSessionPoolRuntimeTable.jsp"), value));
                } else {
 out.print(cat.getText("notAvailable"));
                }
		    
				break; 
			    }
			case 1:
			    {
				if (nextBean != null) {
                      helper.printForTable(MBeans.getServerFor(nextBean.getObjectName())); 
                } else {
 out.print(cat.getText("notAvailable")); 
                } 
			    
				break;
			    }
			default:
			    {
				  // Cells with no stored value print not-available; stored values, including a
				  // stored exception, go to `printForTable`.
				  if (!row_data.hasValue(nextBean, columnName)) {
					helper.printNotAvailable();
				  } else {
				  	helper.printForTable(value);
				  }
			    }
			}
		    } catch (Exception e) {

			// for debugging errors only
			helper.debug(e);
		    }

		    out.print("</td>");

		}
		//
		// trailing cell of the row, left empty
		//		

		out.print("<td align='right' width='100' nowrap>");

		// Only the default branch exists, so the trailing cell is always a non-breaking space.
		switch (view_index) {
		    default:
			out.print("&nbsp;");
			break;
		}
		out.print("</td></tr>");
            
		rowcount++;            
            }
	    out.print("\r\n</table>\r\n\r\n");
	}
        }

        // As with the header tag, `SKIP_PAGE` here releases the tag and skips the closing body and
        // html markup.
        if (_jspx_th_ContentTag.doEndTag() == Tag.SKIP_PAGE) {
          dbgTag = null;
          _releaseTags(_jspx_th_ContentTag);
          return;
        }
        dbgTag = _jspx_th_ContentTag.getParent();
        _jspx_th_ContentTag.release();
out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
} 
catch (Exception ex) {
	// Pops any pushed body writers back to the page's own writer so the error output goes to the
	// response.
	while (out != null && out != __out) {
		out = pageContext.popBody();
	}
// Releases the tag that was open when the exception occurred and all its parents, then hands the
// exception to the page context.
_releaseTags(dbgTag);
pageContext.handlePageException(ex);
}
}
/**
 * Escapes the five HTML-special characters for use in an attribute value. For example, "a&b='c'"
 * becomes "a&amp;b=&#39;c&#39;"; null gives "".
 */
private static String encodeAttribute(String s) {
	if (s == null) {
		return "";
	}
	StringBuffer sb = new StringBuffer(s.length() + 16);
	for (int n = 0; n < s.length(); n++) {
		char c = s.charAt(n);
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
 * Walks from the given tag up through its parents, releasing each one. Exceptions from `release`
 * are ignored so one failing tag does not stop the rest.
 */
private static void _releaseTags(Tag tag) {
	while (tag != null) {
		Tag old = tag;
		tag = tag.getParent();
		try {
			old.release();
		} catch (Exception e) {
		}
	}
}

/**
 * Same staleness test as `_isStale`, but static and taking the checker as an argument, so it can
 * run without a page instance.
 */
public static boolean _staticIsStale(StaleChecker staleChecker) {
	Object mgr = null;
	long lastModified = 0;

	    if (staleChecker.isResourceStale("/panels/mbean/JMSServerRuntimeTable.jsp", 990733233617L,
"6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
        {
            return true;
        }

	return	false;
}
}
