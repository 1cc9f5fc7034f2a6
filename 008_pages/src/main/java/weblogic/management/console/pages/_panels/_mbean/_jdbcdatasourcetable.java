/*
 * Renders an administration console page that lists the domain's JDBC data source MBeans as an
 * HTML table. _jspService fetches the beans and picks a view, columns and sort order from request
 * parameters, saved preferences or the VIEW_* and DEFAULT_* arrays. It then fills a TableRowData
 * with one value per bean and column, sorts if asked, and prints a header row and one row per
 * bean. Header, content and script tag handlers wrap that output; each is started, checked for its
 * body, ended and released. When an exception or SKIP_PAGE cuts the page short, _releaseTags walks
 * up the parent chain from __current.
 */
package weblogic.management.console.pages._panels._mbean;

import java.io.IOException;
import java.util.ArrayList;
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
import weblogic.management.configuration.JDBCDataSourceMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.BaseTag;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public class _jdbcdatasourcetable extends JspBase implements StaleIndicator {

    /**
     * Positions here are the indices the column switch statements use: 0 is Name, 1 is JNDIName
     * and 2 is PoolName. names2indeces maps column names onto these positions.
     */
    private static final String[] COLUMN_NAMES = {"Name","JNDIName","PoolName"};
    /**
     * A view's position in this array is viewIndex, and VIEW_COLUMNS and VIEW_SORTS are read in
     * parallel by that index. The only entry is "default", at index 0.
     */
    private String[] VIEWS=
    {
    "default",
    };
    private String[][] VIEW_COLUMNS=
    {
        {
      "Name","JNDIName","PoolName",
        },
    };
    /**
     * A null entry means the view has no sort of its own, so its table stays in finder order
     * unless a request or preference supplies sorts.
     */
    private String[][] VIEW_SORTS=
    {
        null,
    };
    private String[] DEFAULT_COLUMNS=
    {
      "Name","JNDIName","PoolName",
    };
    /**
     * Used only when the view name is not found. Null leaves sort_indeces null, which skips
     * sorting.
     */
    private String[] DEFAULT_SORTS=null;
    /**
     * Delegates to the servlet context, which must be a StaleChecker or the cast fails, and
     * returns its verdict for this page's resource path.
     */
    public boolean _isStale() {
      StaleChecker sCache = (StaleChecker) getServletConfig().getServletContext();
      long lastModified;
      lastModified = 0L;
      if (sCache.isResourceStale("/panels/mbean/JDBCDataSourceTable.jsp", 990733233023L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
        return true;
      else
        return false;
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

	getServletConfig().getServletContext();
		
        int __jsp_tag_starteval = 0,__jsp_tag_endeval = 0;
        Tag __current = null;
        HeaderTag __jsp_taghandler_0 = null;
        ContentTag __jsp_taghandler_1 = null;
        JavascriptTag __jsp_taghandler_2 = null;
        _jdbcdatasourcetable __page = this;
        JspFactory __jspFactory = JspFactory.getDefaultFactory();
        // Uses the standard page context arguments: exceptions go to /common/error.jsp, a session
        // is used, and output is buffered at 8192 characters with autoflush on.
        PageContext pageContext = __jspFactory.getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
        JspWriter out = pageContext.getOut() ;
        // Kept so the catch block can pop any nested body writers back down to this writer.
        JspWriter __originalOut = out ;
		
        request.getSession(true);

        try {
            out.print("\r\n\r\n\r\n\r\n\r\n\r\n");
            out.print("\r\n\r\n");

    out.print("\r\n");

    Collection beans;
    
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
    out.print("\n\r\n\r\n\r\n");
    out.print("\r\n\r\n");

    // Get parameters


    TablePageHelper helper = new TablePageHelper(pageContext);
    // The catalog supplies every localized string below, such as titles, column labels and the
    // customize link text.
    Catalog catalog  = helper.getCatalog();
    

    String url;
    String imageUrl;
    String customizeUrl;
    String focus      = null;      
    String context    = request.getContextPath();    
    
    imageUrl      = new StringBuffer(String.valueOf(context)).append("/images").toString();
    url           = request.getServletPath();

    customizeUrl  = new StringBuffer(String.valueOf(context)).append(request.getServletPath()).
	append("?").
	append(request.getQueryString()).toString();


    // Get data to display

    beans = MBeans.getMBeansByType("JDBCDataSource",helper.getDomain());
    
    // A null result becomes an empty list, so the size, iteration and sort steps below need no
    // null checks.
    if ( beans == null ) {
	helper.debug("null collection in bean finder");
	beans = new ArrayList();
    } else {
	helper.debug(new StringBuffer("finder returned ").
			     append(beans.size()).append(" beans.").toString());
    }
    
    // A value of -1 means the requested view name was not found in VIEWS.
    int viewIndex=-1;
    String view = helper.getStringParam("view");
    if ( view != null ) {
	view = view.trim();
    }
    // A missing view parameter falls back to "default", which resolves to index 0.
    if ( view == null ) {
	view = "default";
    } 
    if ( view != null ) {
	viewIndex = helper.name2index(view,VIEWS);
    }

    // Preferences are stored per page and view. For example, servlet path
    // /panels/mbean/JDBCDataSourceTable.jsp with view default gives the key
    // /panels/mbean/JDBCDataSourceTable.jsp?view=default.
    String contextKey =
        new StringBuffer(String.valueOf(request.getServletPath()))
        .append("?view=").append(view).toString();

    helper.getPreferences().setContextKey(contextKey); 

    // Columns come from the first non-empty source: the request parameter, then saved preferences,
    // then the view's column set, or DEFAULT_COLUMNS when the view is unknown.
    String[] columns = helper.getArrayParam("columns");
    if ( columns == null || columns.length == 0 ) {
	columns = helper.getPreferences().getColumns();
    }
    if ( columns == null || columns.length == 0 ) { 
	if (viewIndex == -1) {
	    columns = DEFAULT_COLUMNS;
	    helper.debug(new StringBuffer("could not find view for '").
				 append(view).append("'").toString());
	} else {
	    columns = VIEW_COLUMNS[viewIndex];
	}
    }

    // Sorts use the same order of sources. When all of them are empty or null, the final value
    // stays null and sorting is disabled.
    String[] sorts = helper.getArrayParam("sort");
    if ( sorts == null || sorts.length == 0 ) {
	sorts = helper.getPreferences().getSorts();
    }
    if ( sorts == null || sorts.length == 0 ) {
	if ( viewIndex == -1 ) {
	    sorts = DEFAULT_SORTS;
	} else {
	    sorts = VIEW_SORTS[viewIndex];
	}
    }    
    
    // indeces runs parallel to columns. For example, columns {"PoolName","Name"} give {2,0}.
    int[] indeces       = helper.names2indeces(columns,COLUMN_NAMES);
    int[] sort_indeces = sorts == null ? null : helper.names2indeces(sorts,COLUMN_NAMES);
    
    out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");

    helper.printStandardHead();

    out.print("\r\n    <title>\r\n");
    
    // This switch has only a default branch, so every viewIndex, including -1, renders the whole
    // page below; the break further down ends it.
    switch (viewIndex) {    

    default: {

	WebLogicObjectName win;
	// The title names the context MBean, or the active domain when the request has none.
	win = helper.getContextMBeanName();
	if (win == null) {
	    win = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
	}

    helper.printWindowTitle(win,false);

    out.print(catalog.getText("JDBCDataSource.plural"));

    out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");

if (__jsp_taghandler_0 == null) {
      __jsp_taghandler_0 = new HeaderTag();
}

__current = __jsp_taghandler_0;

__jsp_taghandler_0.setPageContext(pageContext);
__jsp_taghandler_0.setParent(null);

__jsp_taghandler_0.setHelpFile(StringUtils.valueOf("jdbcdatasource.html"));

__jsp_taghandler_0.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")));

__jsp_tag_starteval = __jsp_taghandler_0.doStartTag();

// The body is printed only when doStartTag asks for it. EVAL_BODY_TAG is rejected because the
// handler is not a BodyTag.
if (__jsp_tag_starteval != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
     if (__jsp_tag_starteval == BodyTag.EVAL_BODY_TAG) {
         throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
     }
        out.print("\r\n");

    switch (viewIndex) {    
    
    default: {

	WebLogicObjectName headerName;
	headerName = helper.getContextMBeanName();
	if (headerName == null) {
	    headerName = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
	}

    helper.printHeaderTitle(headerName,false);

    out.print(catalog.getText("JDBCDataSource.plural"));

    out.print("\r\n");
    } 
        
        }

}

// If the tag returns SKIP_PAGE, the handler and its parents are released and the rest of the page
// is not written.
if (__jsp_taghandler_0.doEndTag() == Tag.SKIP_PAGE) {
      __current = null;
      _releaseTags(__jsp_taghandler_0);
	return;
}

// The header tag has no parent, so this leaves __current null until the content tag takes over.
__current = __current.getParent();

__jsp_taghandler_0.release();

        out.print("\r\n\r\n\r\n\r\n\r\n");
if (__jsp_taghandler_1 == null) {
      __jsp_taghandler_1 = new ContentTag();
}

__current = __jsp_taghandler_1;

__jsp_taghandler_1.setPageContext(pageContext);
__jsp_taghandler_1.setParent(null);



__jsp_tag_starteval = __jsp_taghandler_1.doStartTag();

if (__jsp_tag_starteval != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
     if (__jsp_tag_starteval == BodyTag.EVAL_BODY_TAG) {
         throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
     }
        out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");

    switch (viewIndex) {    
    
    // Case 0 has no break and falls into the empty default, so only the default view shows the
    // create link.
    case 0: {
    out.print("<div>");
    helper.printCreateMBeanLink("JDBCDataSource");
    out.print("</div>");
    } 
    default: {
    }
    }
    
        out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
        out.print(StringUtils.valueOf(helper.getImageUrl("view.gif")));
        out.print("' >");
        out.print(StringUtils.valueOf(catalog.getText("table.customize")));
        out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
if (__jsp_taghandler_2 == null) {
      __jsp_taghandler_2 = new JavascriptTag();
}

__current = __jsp_taghandler_2;

__jsp_taghandler_2.setPageContext(pageContext);
// The script tag's parent is the content tag, so releasing from the script tag after an error also
// releases the content tag.
__jsp_taghandler_2.setParent(__jsp_taghandler_1);



__jsp_tag_starteval = __jsp_taghandler_2.doStartTag();

if (__jsp_tag_starteval != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
     if (__jsp_tag_starteval == BodyTag.EVAL_BODY_TAG) {
         throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
     }
        out.print("\r\n  function customize() {\r\n    window.open(\"");
        // The customize window gets every column name, the current column and sort indices, the
        // page URL and contextKey. That lets it save choices under the same key this page reads.
        out.print(StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES,
                     indeces,
                     sort_indeces,
                     new StringBuffer(String.valueOf(request.getContextPath()))
                     .append(request.getServletPath()).toString(),
                     contextKey,
                     "JDBCDataSource")));
        out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");

}

if (__jsp_taghandler_2.doEndTag() == Tag.SKIP_PAGE) {
      __current = null;
      _releaseTags(__jsp_taghandler_2);
	return;
}

__current = __current.getParent();

__jsp_taghandler_2.release();

        out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='JDBCDataSourceTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

    JDBCDataSourceMBean jdbcdatasource;

    // Values are keyed by bean and column name. The first pass stores them here and the second
    // pass reads them back while printing.
    TableRowData rowData = new TableRowData();

    for (Iterator i = beans.iterator(); i.hasNext();) { 
	jdbcdatasource = (JDBCDataSourceMBean)i.next();
	for ( int c=0;c<indeces.length;c++ ) {
	    String column = columns[c];
	    int index     = indeces[c];
	    try {
	    // The bean is registered before any of its values are set.
	    rowData.addBean(jdbcdatasource);
    
    
    switch (index) {
        
    case 0: { // "Name"

	if ( jdbcdatasource != null ) {
	    rowData.setValue(jdbcdatasource,column,jdbcdatasource.getName() );	
	}

    } break;
    
    case 1: { // "JNDIName"

	if ( jdbcdatasource != null ) {
	    rowData.setValue(jdbcdatasource,column,jdbcdatasource.getJNDIName() );	
	}

    } break;
    
    case 2: { // "PoolName"

	if ( jdbcdatasource != null ) {
	    rowData.setValue(jdbcdatasource,column,jdbcdatasource.getPoolName() );	
	}

    } break;
    
    } 
    	    } catch ( Exception e ) {
		// A getter that throws stores its exception as the cell value and logs it, so the row
		// still renders in the second pass.
		rowData.setValue(jdbcdatasource,column,e);
		helper.debug(e);
	    }
	}
    }
    
    if ( sort_indeces !=  null ) {
	helper.debug("sorting with ",sorts);
	// Sorting replaces beans with the collection returned by rowData, and the print loop below
	// uses that order.
	beans = rowData.sort(sorts);
	helper.debug(new StringBuffer("sort returned with ").
			     append(beans.size()).append(" beans").toString());
    }
    
    out.print("<tr bgcolor='#CCCCCC'>");
    // Any existing sort parameter is removed from the query so that each header link can add its
    // own.
    String sortUrl =
        new StringBuffer(String.valueOf(request.getContextPath()))
        .append(request.getServletPath()).
        append("?").append(helper.removeQueryParam(request.getQueryString(),"sort"))
        .toString();
        
    for ( int c=0;c<columns.length;c++ ) {
        String column = columns[c];
        String label = catalog.getText(new StringBuffer("JDBCDataSource.label.")
                                       .append(columns[c]).toString());
        out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
        out.print(catalog.getFormattedText("formatted.link.sortByColumn", label));
        out.print("' href='");
        out.print(escapeAttribute(sortUrl));
        out.print("&sort=");
        out.print(escapeAttribute(column));
        // The clicked column becomes the primary sort, followed by the other current sorts. For
        // example, with sorts {"Name","PoolName"}, the JNDIName header links to
        // sort=JNDIName,Name,PoolName and the PoolName header links to sort=PoolName,Name.
        if ( sort_indeces != null ) {
            for ( int s=0;s<sorts.length;s++ ) {
                String sort = sorts[s];
                if ( !sort.equals(column) ) {
                    out.print(",");
                    out.print(escapeAttribute(sort));
                }
            }
        }
        out.print("'>");
        out.print(label);
        out.print("</a></span></td>");
    }
        out.print("<td>&nbsp;</td>");
        
    out.print("</tr>");

    // Iterate over the list of beans and display the
    // columns requested by the user.
    int rowNum = 0;
    for (Iterator i = beans.iterator(); i.hasNext();) { 

	jdbcdatasource = (JDBCDataSourceMBean)i.next();

	// Row colours alternate: rows 0, 2 and so on use #FFFF99, and rows 1, 3 and so on use #FFCC66.
	String bgcolor = rowNum % 2 == 0 ? "#FFFF99" : "#FFCC66";
	out.print("<tr bgcolor='");
	out.print( bgcolor );
	out.print("'>");

	for ( int c=0;c<columns.length;c++ ) {

	    out.print("<td width='2000'>");

	    String column = columns[c];
	    int index     = indeces[c];
	    Object value  = rowData.getValue(jdbcdatasource,column);

	    try {
    
    
    switch (index) {
        
    // The Name cell prints the bean itself rather than the stored string.
    case 0: { // "Name"

		if ( jdbcdatasource != null ) {
			helper.printForTable(jdbcdatasource);
		}
		else {
		    out.print(catalog.getText("notAvailable"));
		} 

    } break;
    
    // Other cells print the stored value, which may be an exception from the first pass, or the
    // not-available text when nothing was stored.
    default: {
	    if (rowData.hasValue(jdbcdatasource,column)) { 
               helper.printForTable(value);
	    } else {
		helper.printNotAvailable();
	    }
    }
    } 
    	    } catch ( Exception e ) {
		// A printing failure is logged only; the cell is still closed right after.
		helper.debug(e);
	    }

	    out.print("</td>");
        }
        out.print("<td align='right' width='100' nowrap>");

    // Clone and delete tools appear only for view 0. An unknown view (-1) gets a blank cell.
    switch (viewIndex) {    
    
    case 0: {

        helper.printCloneTool(jdbcdatasource);
        helper.printDeleteTool(jdbcdatasource);

    } break;
    
    default: 
        out.print("&nbsp;");
    }

        out.print("</td></tr>");

	rowNum++;
    }
    
        out.print("\r\n</table>\r\n\r\n");

}

// Ending the content tag can also cut the page short, with the same release-and-return handling as
// the header tag.
if (__jsp_taghandler_1.doEndTag() == Tag.SKIP_PAGE) {
      __current = null;
      _releaseTags(__jsp_taghandler_1);
	return;
}

__current = __current.getParent();

__jsp_taghandler_1.release();

        out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
        
        break;
    } 
    } // end switch

        } catch( Exception e) {
            // Before the exception is handed to the page context for the configured error page,
            // any pushed body writers are popped until the original writer is current again.
            while ( out != null && out != __originalOut )
                out = pageContext.popBody() ;
            _releaseTags(__current);
            pageContext.handlePageException(e) ;
        }
    }


    /**
     * Releases the given tag, then each ancestor in turn through getParent. Exceptions from
     * release are ignored so that every ancestor still gets released.
     */
    private static void _releaseTags(Tag tag) {

        while ( tag != null) {
            Tag parent = tag;       
            tag = tag.getParent();
            try {
                parent.release();
            } catch(Exception other) {}
        }
    }


    // Escapes characters that would end a quoted HTML attribute value or start markup.
    private static String escapeAttribute(String value) {
        // Null in gives null out.
        if (value == null) {
            return null;
        }
        // Five characters are escaped so a value cannot close the quoted attribute. For example,
        // a'b becomes a&#39;b.
        StringBuffer escaped = new StringBuffer(value.length());
        for (int k = 0; k < value.length(); k++) {
            char ch = value.charAt(k);
            switch (ch) {
            case '&':
                escaped.append("&amp;");
                break;
            case '<':
                escaped.append("&lt;");
                break;
            case '>':
                escaped.append("&gt;");
                break;
            case '\'':
                escaped.append("&#39;");
                break;
            case '"':
                escaped.append("&quot;");
                break;
            default:
                escaped.append(ch);
            }
        }
        return escaped.toString();
    }


    /**
     * Performs the same staleness check as _isStale, but with the checker passed in, so it can be
     * called without a page instance.
     */
    public static boolean _staticIsStale(StaleChecker ____sc)  {
      boolean ____result = false;
      long lastModified;
      lastModified = 0L;
      if (____sc.isResourceStale("/panels/mbean/JDBCDataSourceTable.jsp", 990733233023L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
        return true;
      else
        return false;
    }

}
