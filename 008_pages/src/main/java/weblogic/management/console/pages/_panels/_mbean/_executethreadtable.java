/*
 * Renders an HTML page that lists execute threads for one execute queue, one server or the whole
 * domain, as a sortable table with a customize link. _jspService takes the context MBean name from
 * TablePageHelper, picks a view and gathers the matching ExecuteQueueRuntime MBeans, then flattens
 * their thread arrays into one row list. Columns and sorts come from request parameters, then
 * stored preferences, then the view's defaults, and are mapped to COLUMN_NAMES indices that the
 * COLUMN_* switch relies on. Each cell value is stored in a TableRowData, the rows are sorted, and
 * the output is written inside header, content and javascript custom tags. Each tag goes through
 * setPageContext, setParent, doStartTag, doEndTag and release, and _releaseTags frees the parent
 * chain on SKIP_PAGE or on failure.
 */
package weblogic.management.console.pages._panels._mbean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.runtime.ExecuteQueueRuntimeMBean;
import weblogic.management.runtime.ExecuteThread;
import weblogic.utils.StringUtils;

/**
 * This JSP-generated class displays a table of ExecuteThreads.
 * <p>It finds the appropriate ExecuteThreads and displays them using
 * the TablePageHelper, Preferences and TableRowData classes.
 * <p>     
 *
 * @see  weblogic.management.console.TablePageHelper
 * @see  weblogic.management.console.TableRowData
 * @see  weblogic.management.runtime.ExecuteThread
 *
 */

public class _executethreadtable extends weblogic.servlet.jsp.JspBase implements weblogic.servlet.jsp.StaleIndicator
{
    //******************************  Constants  ******************************

    /**
     * These constants map names to columns
     */
    private final static String COLUMN_NAMES[] =
    {
        "Name",
        "Number",
        "ExecuteQueueRuntimeName",
        "Server",
        "ServicedRequestTotalCount",
        "Transaction",
        "User",
        "CurrentRequest",
        "LastRequest"

    };


    /**
     * The various views for this table.
     */
    private String[] VIEWS =  {
        "queue",
        "server",
        "domain"
    };

    /**
     * Rows run parallel to VIEWS: row 0 is the queue view, 1 the server view, 2 the domain view,
     * and viewIndex selects the row. A row is used only when neither the request nor the stored
     * preferences supply any columns.
     */
    private String[][] VIEW_COLUMNS = {
        { // Queue
            "Number",
            "ServicedRequestTotalCount",
            "CurrentRequest",
            "LastRequest"
        },
        { // Server
            "ExecuteQueueRuntimeName",
            "Number",
            "ServicedRequestTotalCount",
            "CurrentRequest",
            "LastRequest"
        },
        { // Domain
            "Server",
            "ExecuteQueueRuntimeName",
            "Number",
            "ServicedRequestTotalCount",
            "CurrentRequest",
            "LastRequest"
        }
    };

    /**
     * Same row order as VIEWS. The server and domain views sort first by queue name, then by
     * serviced request count, then by thread number.
     */
    private String[][] VIEW_SORTS =  {
        { // Queue
            "Number"
        },
        { // Server
            "ExecuteQueueRuntimeName",
            "ServicedRequestTotalCount",
            "Number"
        },
        { // Domain
            "ExecuteQueueRuntimeName",
            "ServicedRequestTotalCount",
            "Number"
        }
    };

    /**
     * Used when the view name is not found in VIEWS (viewIndex -1). It holds the same columns as
     * the queue view.
     */
    private String[] DEFAULT_COLUMNS = 
    {
        "Number",
        "ServicedRequestTotalCount",
        "CurrentRequest",
        "LastRequest"
    };

    /**
     * Fallback sort for an unknown view, matching the queue view's single sort on thread number.
     */
    private String[] DEFAULT_SORTS = 
    {
        "Number"
    };


    //*****************************  Staleness  *******************************


    /**
     * Determines whether the generated JSP class is out of date,
     * meaning that the source .jsp file has been updated.
     */
    public boolean _isStale()
    {
        // The servlet context is cast to the checker, so this class expects to run in a container
        // whose context implements StaleChecker.
        weblogic.servlet.jsp.StaleChecker _staleChecker =
          (weblogic.servlet.jsp.StaleChecker) getServletConfig().getServletContext();

    Object _previousDependencies = null;

    long _previousTimestamp = 0L;

        // Asks the checker whether the JSP resource no longer matches the recorded timestamp and
        // build string passed with it.
        if (_staleChecker.isResourceStale("/panels/mbean/ExecuteThreadTable.jsp", 990733232804L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
            return true;

        return false;
    }


    //*******************************  JSP  ***********************************

    public void _jspService(javax.servlet.http.HttpServletRequest request,
                            javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {
        javax.servlet.ServletContext application = getServletConfig().getServletContext();
        Object page = this;
        javax.servlet.jsp.JspWriter out = null;
        javax.servlet.jsp.JspWriter _originalOut = null;
        javax.servlet.jsp.tagext.Tag currentTag = null;
        weblogic.management.console.tags.HeaderTag headerTag = null;
        weblogic.management.console.tags.ContentTag contentTag = null;
        weblogic.management.console.tags.JavascriptTag javascriptTag = null;
        // The arguments are this servlet, the request and response, the error page
        // "/common/error.jsp", a session flag set to true, an 8192-byte buffer and autoflush set
        // to true.
        javax.servlet.jsp.PageContext pageContext = javax.servlet.jsp.JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
        out = pageContext.getOut();
        // The starting writer is kept so the catch block can pop any nested body writers back to
        // it before reporting an error.
        _originalOut = out;
        // Ensures a session exists before any output is written.
        request.getSession(true);

        try {
            // Template whitespace from the JSP source; it only affects the emitted markup.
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
            out.print("\n");
            out.print("\n");
            out.print("\n");
            out.print("\n\r\n\r\n\r\n");

            out.print("\r\n\r\n");

            // One helper serves the whole request: it supplies the catalog, the context MBean
            // name, request parameters, preferences and debug logging.
            TablePageHelper helper = new TablePageHelper(pageContext);

            Catalog c = helper.getCatalog();
            String newline = "\r\n";
            String contextPath = request.getContextPath();
            String v1 = contextPath + "/images";
            String uri = request.getServletPath();
            String moduleName = contextPath + request.getServletPath() +
            "?" + request.getQueryString();
            Collection beanSet = new ArrayList();
            WebLogicObjectName contextMBean = helper.getContextMBeanName();
            String view = null;
            // The context MBean type picks the view and the queues. An ExecuteQueueRuntime context
            // gives just that queue, a Server context gives every ExecuteQueueRuntime on that
            // server, and any other type gives every ExecuteQueueRuntime in the helper's domain.
            if( contextMBean.getType().equals( "ExecuteQueueRuntime" ) ) {
                view = "queue";
                beanSet = new ArrayList();
                beanSet.add( MBeans.getMBean( contextMBean ) );
            } else if( contextMBean.getType().equals( "Server" ) ) {
                view = "server";
                beanSet = MBeans.getRuntimesOn( "ExecuteQueueRuntime", contextMBean );
            } else {
                view = "domain";
                beanSet = MBeans.getMBeansByType( 
                    "ExecuteQueueRuntime", 
                    helper.getDomain() 
                );
            }

            // The queue MBeans are kept in queues so beanSet can be reused for the flattened list
            // of threads.
            Collection queues = beanSet;

            beanSet = new ArrayList();
            ExecuteQueueRuntimeMBean queue;
            // Each queue's thread array is appended in queue order. A queue with 3 threads
            // followed by one with 5 gives 8 rows before sorting.
            for( Iterator iterator = queues.iterator();
            iterator.hasNext();
            ) {
                queue = (ExecuteQueueRuntimeMBean) iterator.next();
                ExecuteThread[] threads = queue.getExecuteThreads();
                beanSet.addAll( Arrays.asList( threads ) );
            }

            // If the finder returned null, fall back to an empty collection
            if (beanSet == null) {
                helper.debug("null collection in bean finder");
                beanSet = new ArrayList();
            } else {
                helper.debug("finder returned " + beanSet.size() + " beans.");
            }

            // get the view. Default to the default view,
            // which gets the table columns from the preferences
            int viewIndex = -1;
            // A "view" request parameter overrides the view derived from the MBean type and is
            // trimmed, so "?view= server " selects "server".
            String vparam = helper.getStringParam("view");
            if (vparam != null) view = vparam.trim();
            if (view == null) view = "default";
            // A view name that is not in VIEWS, such as "default", is treated below as -1, an
            // unknown view.
            if (view != null) viewIndex = helper.name2index(view, VIEWS);

            // since the view can come from a query param, we append
            // it to the servlet path to create a unique prefs 'context'
            String v2 = request.getServletPath() + "?view=" + view;
            // The preferences context key includes the view, for example "…?view=server", so each
            // view stores its own columns and sorts.
            helper.getPreferences().setContextKey(v2);

            // Get the columns from the request - if none, get from the
            // preferences. If none there, get from the view.
            // Get the sorts the same way.
            String[] columns = helper.getArrayParam("columns");
            // Precedence is request parameter first, then preferences. An empty array counts the
            // same as a missing one.
            if (columns == null || columns.length == 0)
                columns = helper.getPreferences().getColumns();
            // Last fallback: the view's column row, or DEFAULT_COLUMNS when the view is unknown.
            if (columns == null || columns.length == 0) {
                if (viewIndex == -1) {
                    helper.debug("could not find view for '" + view + "'");
                    columns = DEFAULT_COLUMNS;
                } else {
                    columns = VIEW_COLUMNS[viewIndex];
                }
            }
            // Sorts are resolved with the same order of precedence as columns, from the "sort"
            // parameter, then preferences, then view defaults.
            String[] sorts = helper.getArrayParam("sort");
            if (sorts == null || sorts.length == 0)
                sorts = helper.getPreferences().getSorts();
            if (sorts == null || sorts.length == 0) {
                if (viewIndex == -1) {
                    sorts = DEFAULT_SORTS;
                } else {
                    sorts = VIEW_SORTS[viewIndex];
                }
            }

            // Set the index arrays for columns and sorts
            int[] acolumns = helper.names2indeces(columns, COLUMN_NAMES);
            // acolumns gives the COLUMN_NAMES position of each entry in columns, in the same
            // order; columns {Number, LastRequest} gives {1, 8}. asorts maps sorts the same way
            // and is passed to the customize URL.
            int[] asorts = (sorts == null ? null :
            helper.names2indeces(sorts, COLUMN_NAMES));

            // All set - start writing out the HTML for the body
            out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
            // The standard head markup is printed by the helper inside the open head element,
            // before the title.
            helper.printStandardHead();
            out.print("\r\n    <title>\r\n");

            //html title
            switch (viewIndex) {
            // The queue view calls printTitle with its first flag true and adds nothing. The
            // server and domain views pass false and append the catalog's plural thread label.
            case 0:
                //queue
                helper.printTitle(contextMBean, true, false);
                break;
            case 1:
                //server
                helper.printTitle(contextMBean, false, false);
                out.print(c.getText("ExecuteThread.plural"));
                break;
            case 2:
                //domain
                helper.printTitle(contextMBean, false, false);
                out.print(c.getText("ExecuteThread.plural"));
                break;
            // For an unknown view the title uses the context MBean name or, if that is null, the
            // active domain's object name.
            default:
                //default
                WebLogicObjectName objName = helper.getContextMBeanName();
                if (objName == null)
                    objName = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
                helper.printWindowTitle(objName, false);
                out.print(c.getText("ExecuteThread.plural"));
                break;
            }


            out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");

            {

                // The header tag is a top-level tag with no parent. It is marked as currentTag so
                // a failure from here on releases it.
                if (headerTag == null) headerTag = new weblogic.management.console.tags.HeaderTag();
                ((weblogic.management.console.tags.BaseTag) headerTag).setPageContext(pageContext);
                ((weblogic.management.console.tags.BaseTag) headerTag).setParent(null);
                currentTag = headerTag;
                headerTag.setHelpFile(weblogic.utils.StringUtils.valueOf("executethread.html"));
                // The string "true" is converted to a Boolean, which turns on auto-refresh for the
                // page.
                headerTag.setAutoRefresh(java.lang.Boolean.valueOf(weblogic.utils.StringUtils.valueOf("true")));
                int startResult = headerTag.doStartTag();
                // A plain Tag must not ask for a buffered body, so EVAL_BODY_TAG is rejected with
                // an exception.
                if (startResult == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
                    throw new javax.servlet.jsp.JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
                }

                // The header body repeats the title logic, passing true as the last printTitle
                // argument and calling printHeaderTitle instead of printWindowTitle.
                if (startResult != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    out.print("\r\n");

                    switch (viewIndex) {
                    case 0:
                        //queue
                        helper.printTitle(contextMBean, true, true);
                        break;
                    case 1:
                        //server
                        helper.printTitle(contextMBean, false, true);
                        out.print(c.getText("ExecuteThread.plural"));
                        break;
                    case 2:
                        //domain
                        helper.printTitle(contextMBean, false, true);
                        out.print(c.getText("ExecuteThread.plural"));
                        break;
                    default:
                        //default
                        WebLogicObjectName objName = helper.getContextMBeanName();
                        if (objName == null)
                            objName = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
                        helper.printHeaderTitle(objName, false);
                        out.print(c.getText("ExecuteThread.plural"));
                        break;
                    }

                    out.print("\r\n");
                }


                // SKIP_PAGE stops the whole page: the tag chain is released and nothing after the
                // header is written.
                if (headerTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    currentTag = null;
 
                    _releaseTags(headerTag);
                    return;
                }
                // currentTag goes back to the parent, null here, before release, so a later
                // failure does not release this tag twice.
                currentTag = ((weblogic.management.console.tags.BaseTag) headerTag).getParent();
                ((weblogic.management.console.tags.BaseTag) headerTag).release();
            }

            out.print("\r\n\r\n\r\n\r\n\r\n");

            {
                // The content tag wraps the customize link, the script and the whole table.
                if (contentTag == null) contentTag = new weblogic.management.console.tags.ContentTag();
                ((weblogic.management.console.tags.BaseTag) contentTag).setPageContext(pageContext);
                ((weblogic.management.console.tags.BaseTag) contentTag).setParent(null);
                currentTag = contentTag;
                int startResult = contentTag.doStartTag();
                if (startResult == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
                    throw new javax.servlet.jsp.JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
                }

                if (startResult != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");

                    // Every case falls through to default, so all views get the same customize
                    // link and table.
                    switch (viewIndex) {

                    case 0:
                        //queue                  
                    case 1:
                        //server

                    case 2:
                        //domain
                    default:

                        out.print("  " + newline);
                        out.print("  <div>" + newline);
                        // The empty href is never followed because onclick calls customize() and
                        // then returns false.
                        out.print("    <a href='' onclick='customize();return false;'>" + newline);
                        out.print("      <img border='0' src='" + StringUtils.valueOf(helper.getImageUrl("view.gif")) + "' >");
                        out.print(StringUtils.valueOf(c.getText("table.customize")) + newline);
                        out.print("    </a>" + newline);
                        out.print("  </div>" + newline + "</span>" + newline + newline);

                        // the script for the customize link
                        if (javascriptTag == null) javascriptTag = new weblogic.management.console.tags.JavascriptTag();
                        ((weblogic.management.console.tags.BaseTag) javascriptTag).setPageContext(pageContext);
                        ((weblogic.management.console.tags.BaseTag) javascriptTag).setParent(contentTag);
                        // The script tag's parent is contentTag, so releasing from the script tag
                        // after a failure also releases the content tag.
                        currentTag = javascriptTag;
                        int startResult_ = javascriptTag.doStartTag();
                        if (startResult_ == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
                            throw new javax.servlet.jsp.JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
                        }

                        if (startResult_ != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                            out.print(newline + "  function customize() {" + newline + "    window.open(\"");
                            // The customize URL carries every column name, the current column and
                            // sort indices, this page's path, the preferences key v2 and the
                            // "ExecuteThread" label.
                            out.print(StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES, acolumns, asorts, request.getContextPath() + request.getServletPath(), v2, "ExecuteThread")));
                            // Opens a 500×500 resizable popup named after the current window with
                            // "_customize" appended, so repeated clicks reuse one popup per
                            // window.
                            out.print("\"," + newline + "                window.name+\"_customize\"," + newline + "                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\"," + newline + "                false);" + newline + "  }" + newline);
                        }


                        // Same SKIP_PAGE handling as the header, applied to the nested script tag.
                        if (javascriptTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {

                            currentTag = null;
                            _releaseTags(javascriptTag);
                            return;
                        }
                        // Control returns to the content tag as currentTag once the script tag has
                        // ended.
                        currentTag = ((weblogic.management.console.tags.BaseTag) javascriptTag).getParent();
                        ((weblogic.management.console.tags.BaseTag) javascriptTag).release();

                        out.print(newline + "</p>" + newline +
                                newline + newline + newline);

                        // Opens the table element. The table is closed after the rows are written.
                        out.print("<table name='ExecuteThreadTable' " + "border='0' cellpadding='4' cellspacing='0'>" + newline + newline);
                    }

                    //Populate table data

                    TableRowData tableData = new TableRowData();
                    // Pass one stores the value of each thread and column in tableData, keyed by
                    // bean and column name, so the rows can be sorted before any HTML is written.
                    for (Iterator iterator = beanSet.iterator(); iterator.hasNext(); ) {

                        ExecuteThread bean = (ExecuteThread) iterator.next();

                        int columnType;

                        // Iterate over all columns for a given row
                        for (int column_index = 0; column_index < acolumns.length; column_index++) {
                            String columnName = columns[column_index];
                            columnType = acolumns[column_index];
                            // A getter that throws does not stop the table: the exception itself
                            // becomes the cell value and is also logged.
                            try {
                                // Fill in the row's data
                                tableData.addBean(bean);
                                switch (columnType) {
                                case COLUMN_Name:
                                    if (bean != null) tableData.setValue(bean, columnName,
                                            bean.getName());
                                    break;
                                case COLUMN_Number:
                                    // Number has no getter; it is parsed from the thread name by
                                    // getNumber and is -1 when the name cannot be parsed.
                                    if (bean != null) tableData.setValue(bean, columnName,
                                            getNumber(bean));
                                    break;
                                case COLUMN_ExecuteQueueRuntimeName:
                                    if (bean != null) tableData.setValue(bean, columnName,
                                            bean.getExecuteQueueRuntimeName());
                                    break;
                                case COLUMN_Server:
                                    // Server is found through the thread's queue runtime name
                                    // rather than read from the thread.
                                    if (bean != null) tableData.setValue(bean, columnName,
                                            MBeans.getServerFor( bean.getExecuteQueueRuntimeName() ) );
                                    break;
                                case COLUMN_ServicedRequestTotalCount:
                                    if (bean != null) tableData.setValue(bean, columnName,
                                            bean.getServicedRequestTotalCount());
                                    break;
                                case COLUMN_Transaction:
                                    if (bean != null) tableData.setValue(bean, columnName,
                                            bean.getTransaction());
                                    break;
                                case COLUMN_User:
                                    if (bean != null) tableData.setValue(bean, columnName,
                                            bean.getUser());
                                    break;
                                case COLUMN_CurrentRequest:
                                    if (bean != null) tableData.setValue(bean, columnName,
                                            bean.getCurrentRequest());
                                    break;
                                case COLUMN_LastRequest:
                                    if (bean != null) tableData.setValue(bean, columnName,
                                            bean.getLastRequest());
                                    break;
                                } // end switch
                            } catch (Exception e) {
                                tableData.setValue(bean, columnName, e);
                                helper.debug(e);
                            }
                        } // end for
                    } // end for

                    // If sorting on 1 or more columns, sort the rows
                    // by those columns.
                    if( sorts != null ) {
                        helper.debug("sorting with ", sorts);
                        // beanSet is replaced by the sorted rows, so pass two writes the data rows
                        // in sort order.
                        beanSet = tableData.sort( sorts );
                        helper.debug("sort returned with " + beanSet.size() + " beans");
                    }

                    // Write out table's header row
                        String headerSortString = contextPath
                        + request.getServletPath()
                            + "?"
                            + helper.removeQueryParam(request.getQueryString(), "sort");

                        // Grey header row. Each cell links back to this page with its own sort
                        // parameter.
                        out.print("<tr bgcolor='#CCCCCC'>");

            // Clicking a header puts that column first and keeps the other current sorts after it.
            // With sorts {ExecuteQueueRuntimeName, ServicedRequestTotalCount, Number}, clicking
            // Number gives sort=Number,ExecuteQueueRuntimeName,ServicedRequestTotalCount.
            for( int i2 = 0; i2 < columns.length; i2++ ) {

                    String column = columns[i2];
                    // Header labels come from catalog keys of the form "ExecuteThread.label." plus
                    // the column name.
                    String text = c.getText("ExecuteThread.label." + columns[i2]);

                    // Both the tooltip and the href are HTML-escaped because they are placed in
                    // single-quoted attributes.
                    out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='" +
                            escapeHtml(c.getFormattedText("formatted.link.sortByColumn", text)) + "' href='" +
                            escapeHtml(headerSortString + "&sort=" + column));

                    // keep the other sort columns after the clicked one
                    if (sorts != null) {
                        for (int j = 0; j < sorts.length; j++) {
                            String col = sorts[j];

                            // The clicked column is skipped here because it has already been
                            // written first.
                            if (!col.equals(column)) {
                                out.print(escapeHtml("," + col));
                            }
                        }
                    }

                    out.print("'>" + escapeHtml(text) + "</a></span></td>");


                } // end for each column


                // Add this to give a small spacer column.
                out.print( "<td>&nbsp;</td>" );

                out.print("</tr>");


                // Write out table's data rows
                int row = 0;
                // Row colours alternate: rows 0, 2, 4 use #FFFF99 and rows 1, 3, 5 use #FFCC66.
                String rowBGColor = "#FFFF99";
                ExecuteThread bean;
                for(Iterator iterator2 = beanSet.iterator();iterator2.hasNext();) {
                    bean = (ExecuteThread) iterator2.next();

                    if (row % 2 == 0) {
                        rowBGColor = "#FFFF99";
                    } else {
                        rowBGColor = "#FFCC66";
                    }

                    out.print("<tr bgcolor='" + rowBGColor + "'>");

                    // Iterate over all columns for a given row
                    for (int i3 = 0; i3 < columns.length; i3++) {

                         String column = columns[i3];
                         int columntype = acolumns[i3];
                         // Pass two reads back the values stored in pass one, looked up by the
                         // same bean and column name.
                         Object cvalue = tableData.getValue( bean, column );

                        out.print("<td width='2000'>");

                        try {
                switch (columntype) {
                    default:
                        // A cell with no stored value, for example when the bean was null, prints
                        // the not-available marker. Otherwise printForTable formats what was
                        // stored, which may be an exception recorded in pass one.
                        if (! tableData.hasValue(bean, column)) {
                            helper.printNotAvailable();
                        } else {
                            helper.printForTable(cvalue);
                        }
                        break;
                    }	
    }


    catch (Exception e) {
        // A failure while printing a cell is only logged, and the cell is still closed below.
        helper.debug(e);
}

        out.print("</td>");
        }


    // A trailing right-aligned cell per row. Every view prints only a non-breaking space in it.
    out.print( "<td align='right' width='100' nowrap>" );

    switch( viewIndex ) {

    default:
        //default
        out.print( "&nbsp;" );
        break;
    }

    out.print("</td></tr>");

    // The row counter only drives the alternating background colour.
    row++;

    } //for (...row...)


    // The table closes inside the content tag body, before the content tag's end.
    out.print("\r\n</table>\r\n\r\n");
                }

                // The content tag ends only after the table has been written, with the same
                // SKIP_PAGE handling as the other tags.
                if (contentTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    currentTag = null;
                    _releaseTags(contentTag);
                    return;
                }
                currentTag = ((weblogic.management.console.tags.BaseTag) contentTag).getParent();
                ((weblogic.management.console.tags.BaseTag) contentTag).release();
            }

                    // Closing markup is written only when no tag returned SKIP_PAGE.
                    out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
                    //  finished with the body of the main file.

                    }
                    catch (Exception _ex)
                    {
                        // Nested body writers are popped until the original page writer is current
                        // again, so the error is reported through the page writer.
                        while (out != null && out != _originalOut) 
                            out = pageContext.popBody();

                        // Releases the tag that was active when the failure happened, together
                        // with all of its ancestors.
                        _releaseTags(currentTag);
                        // Hands the exception to the page context, which routes it to the error
                        // page given when the context was created.
                        pageContext.handlePageException(_ex);
                        }
                    }


                    /**
                     * Walks from the given tag up through its parents and releases each one. A
                     * null tag does nothing, and an exception from one release is ignored so the
                     * ancestors above it are still released.
                     */
                    private static void _releaseTags(javax.servlet.jsp.tagext.Tag currentTag)
                    {
                        while (currentTag != null)
                        {
                            javax.servlet.jsp.tagext.Tag tempTag = currentTag;
                            // The parent is read before release, so the walk does not depend on
                            // the tag's state after it is released.
                            currentTag = currentTag.getParent();
                            try
                            {
                                tempTag.release();
                            }
                            catch (Exception e)
                            {
                                //ignore
                                }
                        }

                        }




                    /**
                     * Static form of _isStale that takes the checker as an argument instead of
                     * reading it from the servlet config, and runs the same resource check.
                     */
                    public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker _staleChecker)
                    {

                        Object _previousDependencies = null;

                        long _previousTimestamp = 0L;

                        if (_staleChecker.isResourceStale("/panels/mbean/ExecuteThreadTable.jsp", 990733232804L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
                            return true;

                        return false;
                    }


                    //--------------------------------------------------------------------

                    // COLUMN_* must match the order of COLUMN_NAMES
                    private final static int COLUMN_Name = 0;
                    private final static int COLUMN_Number = 1;
                    private final static int COLUMN_ExecuteQueueRuntimeName = 2;
                    /**
                     * Each value is the position of its name in COLUMN_NAMES; for example
                     * COLUMN_Server is 3, matching "Server" at index 3.
                     */
                    private final static int COLUMN_Server = 3;
                    private final static int COLUMN_ServicedRequestTotalCount = 4;
                    private final static int COLUMN_Transaction = 5;
                    private final static int COLUMN_User = 6;
                    private final static int COLUMN_CurrentRequest = 7;
                    private final static int COLUMN_LastRequest = 8;


                    // Reads the thread number between the first pair of single
                    // quotes in the thread name; -1 if it cannot be parsed.
                    int getNumber( ExecuteThread bean ) {
                        // The number is the text between the first two single quotes. A name like
                        // "ExecuteThread: '7' for queue: 'default'" gives i past the first quote
                        // and j at the second, so the result is 7. With no quote, j is -1 and
                        // substring throws. A non-numeric or null name also throws, and every such
                        // case returns -1.
                        try {
                            String name = bean.getName();
                            int i = name.indexOf( "'" ) + 1;
                            int j = name.indexOf( "'", i );
                            int number = Integer.parseInt( name.substring( i, j ) );
                            return number;
                        } catch( Exception e ) {
                            return -1;
                        }
                    }


                    // Encodes text for output inside HTML content or attributes.
                    private static String escapeHtml( String s ) {
                        // String.valueOf turns a null argument into the text "null", so the method
                        // never returns null.
                        String str = String.valueOf( s );
                        // The buffer starts at the input length and grows as entities longer than
                        // one character are appended.
                        StringBuffer buf = new StringBuffer( str.length() );
                        for( int k = 0; k < str.length(); k++ ) {
                            char ch = str.charAt( k );
                            // Both quote characters are encoded, so the result is usable inside
                            // single- or double-quoted attributes. For example, "a<b'c" becomes
                            // "a&lt;b&#39;c".
                            switch( ch ) {
                            case '<': buf.append( "&lt;" ); break;
                            case '>': buf.append( "&gt;" ); break;
                            case '&': buf.append( "&amp;" ); break;
                            case '"': buf.append( "&quot;" ); break;
                            case '\'': buf.append( "&#39;" ); break;
                            default: buf.append( ch );
                            }
                        }
                        return buf.toString();
                    }
            }
