/*
 * Renders an HTML table of the network connections reported by the runtime of the server named in
 * the page context, with user-selectable columns and sort order. _jspService looks up the server
 * runtime and collects its Connection array. It picks columns and sorts from request parameters,
 * then stored preferences, then per-view defaults. It fills a TableRowData with one value per bean
 * and column, optionally sorts it, and prints the header row and data rows inside header and
 * content tag handlers. knownColumns filters column names, escapeAttribute encodes link URLs, and
 * _releaseTags releases a tag chain when the page stops early or fails.
 */
package weblogic.management.console.pages._panels._mbean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.management.InstanceNotFoundException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.runtime.Connection;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;

/**
 * Implements StaleIndicator so the container can ask, through _isStale or the static
 * _staticIsStale, whether the resource this page renders from has changed.
 */
public class _connectiontable extends JspBase
    implements StaleIndicator
{

    /**
     * Requires the servlet context to implement StaleChecker, otherwise the cast throws
     * ClassCastException; the result is simply the checker's answer for the fixed resource path
     * and stamp.
     */
    public boolean _isStale()
    {
        StaleChecker sc = (StaleChecker)getServletConfig().getServletContext();
        Object m0 = null;
        long l0 = 0L;
        if(sc.isResourceStale("/panels/mbean/ConnectionTable.jsp", 990733232460L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
            return true;
        else
            return false;
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        getServletConfig().getServletContext();
        javax.servlet.jsp.tagext.Tag _activeTag = null;
        int __start = 0;
        int __end = 0;
        weblogic.management.console.tags.HeaderTag __jsp_taghandler_0 = null;
        weblogic.management.console.tags.ContentTag __jsp_taghandler_1 = null;
        weblogic.management.console.tags.JavascriptTag __jsp_taghandler_2 = null;
        final _connectiontable page = this;
        // Arguments are the error page, a session flag, an 8192-byte buffer and autoflush; any
        // exception handed to handlePageException at the end is forwarded to /common/error.jsp.
        javax.servlet.jsp.PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
        // The original writer is kept so the catch block can pop any nested body writers back to
        // it before reporting the error.
        javax.servlet.jsp.JspWriter _originalOut = pageContext.getOut();
        javax.servlet.jsp.JspWriter out = _originalOut;
        // Creates the session, if absent, before any output is committed.
        request.getSession(true);
        try
        {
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


            TablePageHelper helper     = null;
            Catalog         catalog    = null;
            String          view       = null;

            // The helper is bound to this page context and supplies catalog text, parameters,
            // preferences and printing, so it must exist before any of those calls below.
            helper              = new TablePageHelper(pageContext);
            catalog             = helper.getCatalog();

            // navigation variables
            String contextPath  = request.getContextPath();
            String imagePath = contextPath + "/images";
            String servletPath  = request.getServletPath();
            String backinstance = contextPath + request.getServletPath() + "?" + request.getQueryString();
    
            // get the connections of the server
            Collection beans = null;
            String domain   = helper.getDomain().getName();
            // The context MBean name is cast to a ServerMBean just below, so this page expects a
            // server as its context.
            WebLogicObjectName targetPage = helper.getContextMBeanName();
            
            // Only InstanceNotFoundException is swallowed, leaving beans null; any other failure,
            // such as a ClassCastException when the context MBean is not a ServerMBean, reaches
            // the outer catch and goes to the error page.
            try {
                ServerMBean mbean = (ServerMBean)MBeans.getMBean(targetPage);
                ServerRuntimeMBean smbean = mbean.lookupServerRuntime();
                // When no server runtime is found, beans stays null and is replaced by an empty
                // list below.
                if ( smbean != null ) {
                	Connection[] rmbeanArray = smbean.getConnections(); 
                	beans = Arrays.asList( rmbeanArray );
                }
            }
            catch( InstanceNotFoundException ie ) {
                
            }
            
            // An empty list instead of null lets both row loops run zero times, so only the header
            // row is printed.
            if( beans == null ) {
                    helper.debug("null collection in bean finder");
                    beans = new ArrayList();
            } else {
                    helper.debug( "finder returned "+beans.size()+ " beans." );
            }

       

            // which view are we working with
            int viewIndex = -1;

            // current view, columns, sorts, title
            String[] columnLabels    	  = null;
            String[] sorts                = null;

            // The view parameter is trimmed, and a missing one becomes "default"; for example
            // "?view= default " yields "default", which maps to index 0.
            String sview            = helper.getStringParam("view");
            if (sview != null) view = sview.trim();
            if (view == null) view = "default";

            // view is never null at this point; an index of -1 is treated below as an unknown
            // view, which falls back to DEFAULT_COLUMNS, DEFAULT_SORTS and the default branch of
            // the title switches.
            if (view != null) {
            	viewIndex = helper.name2index(view, VIEWS);
            }

            // preferences key for this view
            String prefsName = request.getServletPath() + "?view=" + view;
            // The preferences key combines servlet path and view, e.g. "/x.jsp?view=default", and
            // must be set before getColumns and getSorts read preferences; the same key is passed
            // to the customize URL.
            helper.getPreferences().setContextKey(prefsName);

            // column names passed in request override stored preferences
            String[] paramColumns = helper.getArrayParam("columns");
            // Column precedence is the request parameter first, then stored preferences for this
            // key.
            if ( (paramColumns == null) || (paramColumns.length == 0) ) {
                // get columns from preferences
                paramColumns = helper.getPreferences().getColumns();
            } 
            // Filtering runs after both sources, so unknown names never reach names2indeces; e.g.
            // ["Protocol","Foo"] becomes ["Protocol"], and if nothing matches the empty result
            // triggers the defaults below.
            paramColumns = knownColumns(paramColumns);
            if( (paramColumns == null) || (paramColumns.length == 0) ){
                // get columns from column defaults
                if( viewIndex == -1 ){
                    paramColumns = DEFAULT_COLUMNS;
                    helper.debug("could not find view for '" + view + "'");
                 } else {
                    // For view 0 the default is every column in COLUMN_NAMES except RemoteJVMID.
                    paramColumns = VIEW_COLUMNS[viewIndex];
                 }
            }

            // column sort names passed in request override defaults as do all others
            String[] paramSorts = helper.getArrayParam("sort");

            // Sort precedence mirrors the columns: request parameter, then stored preferences,
            // then the view defaults.
            if ( (paramSorts == null) || (paramSorts.length == 0) ) {
                // get sorts from preferences
                paramSorts = helper.getPreferences().getSorts();
            } 
            
                // get sorts from column defaults
                if( (paramSorts == null) || (paramSorts.length == 0) ) {
                    // DEFAULT_SORTS and VIEW_SORTS[0] are both null, so without a sort in the
                    // request or preferences paramSorts stays null and the rows keep the runtime's
                    // order.
                    if( viewIndex == -1 ){
                        paramSorts = DEFAULT_SORTS;
                    } else {
                        paramSorts = VIEW_SORTS[viewIndex];
                    }
                }
            
            columnLabels = paramColumns;
            sorts = paramSorts;

            // lookup indeces of columns
            int[] columnIndeces = helper.names2indeces(columnLabels, COLUMN_NAMES);
            // sortIndeces is null exactly when sorts is null, and that null gates both the sort
            // step and the extra sort names appended to header links.
            int[] sortIndeces   = (sorts==null)? null: helper.names2indeces(sorts, COLUMN_NAMES);

            out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
            helper.printStandardHead();
            out.print("\r\n    <title>\r\n");
             // View 0 titles the page after the context MBean; any other index, including -1, uses
             // the window title of the context MBean or, failing that, the active domain.
             switch (viewIndex)  {
                
                    case 0: // default view
                        
                        helper.printTitle(targetPage, false, false);
                        out.print(catalog.getText("Connection.plural"));
                        break;
                
             default:
                {

                    // fall back to the active domain when there is no context mbean
                    WebLogicObjectName activeDomain = helper.getContextMBeanName();
                    // Without a context MBean name, the active domain's object name is used
                    // instead.
                    if (activeDomain == null) {
                        WebLogicMBean currentDomainMBean = (WebLogicMBean)MBeans.getActiveDomain();
                        activeDomain = currentDomainMBean.getObjectName();
                    }

                    helper.printWindowTitle(activeDomain, false);
                    out.print(catalog.getText("Connection.plural"));
                }
             } // end switch

        
            out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
            if (__jsp_taghandler_0 == null) {
                __jsp_taghandler_0 = new weblogic.management.console.tags.HeaderTag();
            }
            ((weblogic.management.console.tags.BaseTag)__jsp_taghandler_0).setPageContext(pageContext);
            ((weblogic.management.console.tags.BaseTag)__jsp_taghandler_0).setParent(null);
            _activeTag = __jsp_taghandler_0;
            // Configures the header tag with the connection help page and automatic refresh before
            // doStartTag runs.
            __jsp_taghandler_0.setHelpFile(weblogic.utils.StringUtils.valueOf("connection.html"));
            __jsp_taghandler_0.setAutoRefresh(Boolean.valueOf(weblogic.utils.StringUtils.valueOf("true")));
            __start = __jsp_taghandler_0.doStartTag();
            // EVAL_BODY_TAG is rejected because the handler is not a BodyTag; SKIP_BODY omits the
            // header title text entirely.
            if(__start == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
               throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
            if(__start != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
            {
                  out.print("\r\n");
                  // Repeats the title choice above, but prints the header form, passing true as
                  // the third argument for view 0.
                  switch (viewIndex)  {
                
                    case 0: // default view
                        helper.printTitle(targetPage, false, true);
                        out.print(catalog.getText("Connection.plural"));
                        break;

                    default:
                {
                        // fall back to the active domain when there is no context mbean
                        WebLogicObjectName activeDomain = helper.getContextMBeanName();
                    if (activeDomain == null) {
                        WebLogicMBean currentDomainMBean = (WebLogicMBean)MBeans.getActiveDomain();
                        activeDomain = currentDomainMBean.getObjectName();
                        }

                        helper.printHeaderTitle(activeDomain, false);
                    out.print(catalog.getText("Connection.plural"));
                    }
             } // end switch

                  out.print("\r\n");
            }
            // SKIP_PAGE stops rendering: the tag and its parents are released and nothing after
            // the header is printed.
            if(__jsp_taghandler_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
            {
               _activeTag = null;
               _releaseTags(__jsp_taghandler_0);
               return;
            }
            // Resetting to the parent, null for this top-level tag, keeps the catch block from
            // releasing a tag that has already been released.
            _activeTag = ((weblogic.management.console.tags.BaseTag)__jsp_taghandler_0).getParent();
            ((weblogic.management.console.tags.BaseTag)__jsp_taghandler_0).release();
            out.print("\r\n\r\n\r\n\r\n\r\n");
            if (__jsp_taghandler_1 == null) {
                __jsp_taghandler_1 = new weblogic.management.console.tags.ContentTag();
            }
            ((weblogic.management.console.tags.BaseTag)__jsp_taghandler_1).setPageContext(pageContext);
            ((weblogic.management.console.tags.BaseTag)__jsp_taghandler_1).setParent(null);
            _activeTag = __jsp_taghandler_1;
            __start = __jsp_taghandler_1.doStartTag();
            if(__start == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
               throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
            if(__start != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
            {
                  out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
                  // The switch has only a default branch, so every view, known or not, gets the
                  // customize link.
                  switch (viewIndex)  {
                
                    default:
                        {
                            // The link calls customize(), defined in the script block below, and
                            // returns false so the empty href does not navigate.
                            out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
                            out.print(weblogic.utils.StringUtils.valueOf(helper.getImageUrl("view.gif")));
                            out.print("' >");
                            out.print(weblogic.utils.StringUtils.valueOf(catalog.getText("table.customize")));
                            out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
                            if (__jsp_taghandler_2 == null) {
                                __jsp_taghandler_2 = new weblogic.management.console.tags.JavascriptTag();
                            }
                            ((weblogic.management.console.tags.BaseTag)__jsp_taghandler_2).setPageContext(pageContext);
                            ((weblogic.management.console.tags.BaseTag)__jsp_taghandler_2).setParent(__jsp_taghandler_1);
                            _activeTag = __jsp_taghandler_2;
                            __start = __jsp_taghandler_2.doStartTag();
                            if(__start == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                               throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
                            if(__start != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
                            {
                                  out.print("\r\n  function customize() {\r\n    window.open(\"");
                                  // The customize window receives all column names, the current
                                  // column and sort indices, this page's path, the preferences key
                                  // and the type name "Connection".
                                  out.print(weblogic.utils.StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES, columnIndeces, sortIndeces, request.getContextPath() + request.getServletPath(), prefsName, "Connection")));
                                  out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
                            }
                            if(__jsp_taghandler_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                            {
                               _activeTag = null;
                               _releaseTags(__jsp_taghandler_2);
                               return;
                            }
                            _activeTag = ((weblogic.management.console.tags.BaseTag)__jsp_taghandler_2).getParent();
                            ((weblogic.management.console.tags.BaseTag)__jsp_taghandler_2).release();
                            out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='ConnectionTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");
    
            // Every value is collected before anything is printed so the rows can be sorted by any
            // column first.
            TableRowData rowData = new TableRowData();

            Iterator ii = beans.iterator();
            Connection bean = null;
            while( ii.hasNext() ) {
                bean = (Connection)ii.next();
                // columnLabels and columnIndeces are read in parallel; colName is the key the
                // value is stored under and read back with when printing.
                for( int i = 0; i < columnIndeces.length; i++ ) {
                    String colName  = columnLabels[i];
                    int    colIndex = columnIndeces[i];
                    
                    // store value in rowData
                    try {
                        rowData.addBean(bean);
                        // colIndex is a position in COLUMN_NAMES: "Protocol" gives 2 and
                        // getProtocol; an index outside 0 to 7 stores nothing, so that cell later
                        // prints as not available.
                        switch (colIndex)  {
                            
                            case 0:  /* RemoteAddress */                           	
                            	if( bean != null )
                                    rowData.setValue(bean, colName, bean.getRemoteAddress());
                            	break;
                            	
                            case 1:  /* RemoteJVMID */                           	
                            	if( bean != null )
                                    rowData.setValue(bean, colName, bean.getRemoteJVMID());
                            	break;
                            	
                            case 2:  /* Protocol */                           	
                            	if( bean != null )
                                    rowData.setValue(bean, colName, bean.getProtocol());
                            	break;
                            	
                            case 3:  /* ConnectTime */                           	
                            	if( bean != null )
                                    rowData.setValue(bean, colName, bean.getConnectTime());
                            	break;
                            	
                            case 4:  /* BytesReceivedCount */                           	
                            	if( bean != null )
                                    rowData.setValue(bean, colName, bean.getBytesReceivedCount());
                            	break;
                            	
                            case 5:  /* BytesSentCount */                           	
                            	if( bean != null )
                                    rowData.setValue(bean, colName, bean.getBytesSentCount());
                            	break;
                            	
                            case 6:  /* MessagesReceivedCount */                           	
                            	if( bean != null )
                                    rowData.setValue(bean, colName, bean.getMessagesReceivedCount());
                            	break;
                            	
                            case 7:  /* MessagesSentCount */                           	
                            	if( bean != null )
                                    rowData.setValue(bean, colName, bean.getMessagesSentCount());
                            	break;
                            	

                            default:
                        } // end switch

                    } catch( Exception ex ) {
                        // add the exception into the table
                        rowData.setValue(bean, colName, ex);
                        // Storing the exception as the cell value keeps the page rendering, and
                        // the remaining columns of the row still get filled.
                        helper.debug(ex);
                    }                    
                }
            }
            
                // sort the rows and switch the collection to the sorted one
            if( sortIndeces != null ) 
            {
                // sort returns the rows ordered by the sort names, and beans is replaced so the
                // printing loop walks them in that order.
                helper.debug("sorting with ", sorts);
                beans = rowData.sort(sorts);
                helper.debug( "sort returned with "+beans.size()+ " beans" );
            }
            
            

                out.print("<tr bgcolor='#CCCCCC'>");
                // Header links start from this page's path and query with the existing sort
                // parameter removed by helper.removeQueryParam, so each link appends its own sort.
                StringBuffer sortByMethodBuf = new StringBuffer(request.getContextPath())
                    .append(request.getServletPath())
                        .append("?")
                        .append(helper.removeQueryParam(request.getQueryString(), "sort"));
                String sortByMethod = sortByMethodBuf.toString();
                
                for( int i = 0; i < columnLabels.length; i++ ) {	
                    String columnLabel = columnLabels[i];
                    // Column header text comes from the catalog key "Connection.label." plus the
                    // column name.
                    String columnLabelText = catalog.getText("Connection.label."+columnLabels[i]);
                    out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
                    out.print(catalog.getFormattedText("formatted.link.sortByColumn", columnLabelText));
                    out.print("' href='");
                    out.print(escapeAttribute(sortByMethod));
                    out.print("&sort=");
                    out.print(columnLabel);
                    if( sortIndeces != null ) {
                        // The clicked column becomes the first sort key, followed by the previous
                        // sorts minus itself; with sorts [Protocol, ConnectTime], clicking
                        // ConnectTime links to sort=ConnectTime,Protocol.
                        for( int j = 0; j < sorts.length; j++ ) {
                            String sort = sorts[j];
                            if( !sort.equals(columnLabel) ) {
	                            out.print(",");
	                            out.print(escapeAttribute(java.net.URLEncoder.encode(sort, "UTF-8")));
                            }
                        }
                    }
                    out.print("'>");
                    out.print(columnLabelText);
                    out.print("</a></span></td>");
                }
                out.print("<td>&nbsp;</td>");
                out.print("</tr>");
        
                ii = beans.iterator();
            
                int rowNum = 0;
                while( ii.hasNext() ) {

                    bean = (Connection)ii.next();
                    // Even-numbered rows get the first color and odd rows the second, starting at
                    // row 0.
                    String rowColor = (rowNum % 2 == 0) ? "#FFFF99" : "#FFCC66";
                    out.print("<tr bgcolor='");
                    out.print(rowColor);
                    out.print("'>");
            
                    Object value = null;
                    // ----------------------------------------------
                    // loop over columns
                    // ----------------------------------------------
                    for( int i = 0; i < columnLabels.length; i++ ) {
                        out.print("<td width='2000'>");
                        
                        String colName = columnLabels[i];
                        int    colIndex = columnIndeces[i];
                        
                        // Reads the value stored under the same bean and column name during the
                        // collection pass.
                        value = rowData.getValue(bean, colName);

                        try {

                            switch (colIndex)  {
                            
                        // ConnectTime is formatted as a date straight from the bean through
                        // helper.getDate rather than from the stored raw value.
                        case 3:  /* ConnectTime */
                                if( bean == null )
                                	out.print(catalog.getText("notAvailable"));
                                else
                                	out.print(helper.getDate(bean.getConnectTime()));                                          
                            	break;

                        default:
                                // hasValue separates cells where nothing was stored, such as an
                                // unknown column index, from stored values, including stored
                                // exceptions.
                                if (!rowData.hasValue(bean,colName))
                            		helper.printNotAvailable();
                            	else
                            		helper.printForTable(value);
                            }
                        } catch( Exception ex ) {
                            // A failure while printing one cell is only logged, and the closing
                            // tag that follows keeps the row's markup well-formed.
                            helper.debug( ex );
                        }
                        out.print("</td>"); 
            
                    }   // end loop over columns
                    
                    out.print("<td align='right' width='100' nowrap>");
                    // Only a default branch exists, so the last cell of every row holds a
                    // non-breaking space.
                    switch (viewIndex)  {
                    
                        default:
                            out.print("&nbsp;");
                    }
                    out.print("</td></tr>");
                    rowNum ++;
         
            }   // end loop over rows
                    out.print("\r\n</table>\r\n\r\n");
                        }
                  }
            }
            if(__jsp_taghandler_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
            {
               _activeTag = null;
               _releaseTags(__jsp_taghandler_1);
               return;
            }
            _activeTag = ((weblogic.management.console.tags.BaseTag)__jsp_taghandler_1).getParent();
            ((weblogic.management.console.tags.BaseTag)__jsp_taghandler_1).release();
            out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
        }
        catch(Exception e)
        {
            // Pops writers pushed by body tags until the original writer is current, releases the
            // active tag chain, then lets the page context forward the exception to the error
            // page.
            while(out != null && out != _originalOut)
                out = pageContext.popBody();
            _releaseTags(_activeTag);
            pageContext.handlePageException(e);
            return;
        }
    }

    /**
     * Releases the given tag and then each of its parents in turn; a null argument does nothing.
     * The parent is read before release is called, and exceptions from release are ignored so
     * every tag in the chain is still attempted.
     */
    private static void _releaseTags(javax.servlet.jsp.tagext.Tag tag)
    {
        while(tag != null) 
        {
            javax.servlet.jsp.tagext.Tag parent = tag;
            tag = tag.getParent();
            try
            {
                parent.release();
            }
            catch(Exception e) { }
        }
    }

    /**
     * Returns null for null input; otherwise it keeps, in their original order and with
     * duplicates, only the non-null names found in COLUMN_NAMES. For example
     * ["Protocol","Protocol","x"] gives ["Protocol","Protocol"], and no matches give an empty
     * array, not null.
     */
    private static String[] knownColumns(String[] names)
    {
        if (names == null) return null;
        ArrayList known = new ArrayList();
        for (int i = 0; i < names.length; i++) {
            if (names[i] != null && Arrays.asList(COLUMN_NAMES).contains(names[i])) known.add(names[i]);
        }
        return (String[])known.toArray(new String[known.size()]);
    }

    /**
     * HTML-escapes the five markup characters for use inside attribute values. Null becomes an
     * empty string; for example, a&b'c becomes a&amp;b&#39;c.
     */
    private static String escapeAttribute(String s)
    {
        if (s == null) return "";
        StringBuffer buf = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': buf.append("&amp;"); break;
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '"': buf.append("&quot;"); break;
                case '\'': buf.append("&#39;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }

    /**
     * Same check as _isStale, but with the checker passed in, so the question can be asked without
     * an instance.
     */
    public static boolean _staticIsStale(StaleChecker sc)
    {
        Object m0 = null;
        long l0 = 0L;
        if(sc.isResourceStale("/panels/mbean/ConnectionTable.jsp", 990733232460L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
            return true;
        else
            return false;
    }
    
        // cached constants

   private static final String[] COLUMN_NAMES   = new String[]{ "RemoteAddress", "RemoteJVMID", "Protocol", "ConnectTime", "BytesReceivedCount", "BytesSentCount", "MessagesReceivedCount", "MessagesSentCount" };	
    /**
     * A view's position here indexes both VIEW_COLUMNS and VIEW_SORTS, so the three arrays must
     * stay in the same order and length.
     */
    private String[] VIEWS = new String[]{ "default" };

    private String[][] VIEW_COLUMNS = new String[][] { { "RemoteAddress", "Protocol", "ConnectTime", "BytesReceivedCount", "BytesSentCount", "MessagesReceivedCount", "MessagesSentCount" } };

    /**
     * The single null entry means the default view has no default sort order.
     */
    private String[][] VIEW_SORTS = new String[][] { null};

    /**
     * Used only when the requested view is not in VIEWS; it lists the same columns as the default
     * view.
     */
    private String[] DEFAULT_COLUMNS = new String[] { "RemoteAddress", "Protocol", "ConnectTime", "BytesReceivedCount", "BytesSentCount", "MessagesReceivedCount", "MessagesSentCount" };
    /**
     * Null leaves rows unsorted for unknown views unless the request or preferences name sorts.
     */
    private String[] DEFAULT_SORTS = null;

}
