/*
 * Renders an HTML table of the JMS producers that belong to the JMS session runtime bean named as
 * the request's context. _jspService picks the columns and the sort order from request parameters,
 * then saved user preferences, then view defaults. It then reads each producer's four counters
 * into a TableRowData, optionally sorts the rows, and writes the header, a customize link with its
 * script, sortable column headers and rows in alternating colors. Custom tags are started and
 * ended in strict order, and activeTag tracks the innermost open tag so the SKIP_PAGE exits and
 * the error path can release the open chain through _releaseTags. _isStale and _staticIsStale both
 * ask the container's StaleChecker whether the page resource has changed.
 */
package weblogic.management.console.pages._panels._mbean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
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
import weblogic.management.runtime.JMSProducerRuntimeMBean;
import weblogic.management.runtime.JMSSessionRuntimeMBean;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

/**
 * Table page listing the JMS producers of a JMS session runtime bean.
 */
public class _jmsproducerruntimetable extends JspBase implements StaleIndicator {

    // Names of all properties shown in the different views
    private static final String[] COLUMN_NAMES = new String[]{
        "MessagesPendingCount",
        "MessagesSentCount",
        "BytesPendingCount",
        "BytesSentCount"
    };
    /**
     * VIEWS holds the only view name; helper.name2index matches the requested view against it, and
     * the code below treats -1 as no matching view.
     */
    private String[] VIEWS = new String[]{"_default"};

    // each string-array represents a column-list for a specific view above
    private String[][] VIEW_COLUMNS = new String[][]{};
    /**
     * VIEW_COLUMNS and VIEW_SORTS are indexed by the same position as VIEWS.
     */
    private String[][] VIEW_SORTS = new String[][]{};

    // default column layout
    private String[] DEFAULT_COLUMNS = new String[]{
        "MessagesPendingCount",
        "MessagesSentCount",
        "BytesPendingCount",
        "BytesSentCount"
    };

    // default sorting is none
    private String[] DEFAULT_SORTS = null;

    /**
     * Casts the servlet context to StaleChecker, so the container must supply a context that
     * implements it.
     */
    public boolean _isStale() {
        StaleChecker context =
            (StaleChecker)((JspBase)this).getServletConfig().getServletContext();

        Object bean = null;
        long lastSave = 0L;
        // Returns true once the checker reports the named resource stale against the fixed stamp
        // and build label passed here.
        if (context.isResourceStale("/panels/mbean/JMSProducerRuntimeTable.jsp", 990733233523L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;

        return false;
    }

    /**
     * The tag variables start null and are created only when reached; activeTag always holds the
     * innermost tag that has been started but not yet released.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
        JspFactory _jspxFactory = JspFactory.getDefaultFactory();
        ServletContext application = ((JspBase)this).getServletConfig().getServletContext();
        Tag activeTag = null;
        int releaseTag = 0;
        int lastBookmark = 0;
        HeaderTag headerTag = (HeaderTag)null;
        ContentTag contentTag = (ContentTag)null;
        JavascriptTag javascriptTag = (JavascriptTag)null;
    final _jmsproducerruntimetable jspPage = this;
        // Uses "/common/error.jsp" as the error page, takes part in the session, and buffers 8192
        // bytes of output with automatic flushing.
        PageContext pageContext = _jspxFactory.getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
        JspWriter out = pageContext.getOut();
        // toBePopped keeps the base writer so the catch block can pop nested body writers back to
        // it.
        JspWriter toBePopped = out;
        // getSession(true) creates a session when the request has none.
        HttpSession session = request.getSession(true);

        try /* protect body */ {

            // These prints emit only line breaks ahead of the html element.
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

            // helper wraps pageContext and supplies the message catalog, request parameters, user
            // preferences and the printing routines used below.
            TablePageHelper helper = new TablePageHelper(pageContext);
            Catalog cat = helper.getCatalog();
            String page_key;
            String app_name = request.getContextPath();
            String image_url = app_name + "/images";
            String servlet_name = request.getServletPath();
            String page_url = app_name + request.getServletPath() + "?" + request.getQueryString();
            String tempQueryString;
            WebLogicObjectName ref;
            Collection tempCollection;

            // the context bean must be a JMS session; its producers are listed
            WebLogicMBean contextBean = helper.getContextMBean();
            // Any context bean that is not a JMS session raises ParameterException instead of
            // rendering the table.
            if (!(contextBean instanceof JMSSessionRuntimeMBean)) {
                throw new ParameterException(contextBean);
            }
            // getProducers returns an array, which Arrays.asList wraps as a fixed-size list in the
            // bean's order.
            tempCollection = Arrays.asList(((JMSSessionRuntimeMBean)contextBean).getProducers());
            if (tempCollection == null) {
                helper.debug("null collection in bean finder");
                tempCollection = new ArrayList();
            } else {
                helper.debug("finder returned "+tempCollection.size()+" beans.");
            }

            // selected view
            int view_index = -1;
            // The view parameter is trimmed, and a missing parameter becomes "default" before the
            // lookup in VIEWS.
            String view_name = helper.getStringParam("view");
            if (view_name != null) view_name = view_name.trim();
            // default view
            if (view_name == null) view_name = "default";
            if (view_name != null) view_index = helper.name2index(view_name, VIEWS);

            // user preferences key
            page_key =
                request.getServletPath() /* jsp name */ +
                "?view=" + view_name;
            // The key must be set before getColumns and getSorts below, so that they read the
            // layout saved for this page and view; for example, servlet path /x.jsp with no view
            // parameter gives the key /x.jsp?view=default.
            helper.getPreferences().setContextKey(page_key);

            // view relevant columns and sorting ids
            String[] cols = helper.getArrayParam("columns");
            // Column precedence is the request's "columns" parameter, then saved preferences, then
            // the view's defaults; an empty array counts as missing.
            if (cols == null || cols.length == 0)
                cols = helper.getPreferences().getColumns();
            if (cols == null || cols.length == 0) {
                // Without a matching view, all four columns in DEFAULT_COLUMNS are shown.
                if (view_index == -1) {
                    cols = DEFAULT_COLUMNS;
                    helper.debug("could not find view for '"+view_name+"'");
                }
                else cols = VIEW_COLUMNS[view_index];
            }

            // view relevant columns and sorting ids
            String[] sorts = helper.getArrayParam("sort");
            // Sorts follow the same precedence as columns, but the last fallback can leave sorts
            // null, which turns sorting off.
            if (sorts == null || sorts.length == 0) {
                sorts = helper.getPreferences().getSorts();
            }
            if (sorts == null || sorts.length == 0) {
                // DEFAULT_SORTS is null, so an unmatched view with no sort parameter and no saved
                // sorts shows rows unsorted.
                if (view_index == -1) sorts = DEFAULT_SORTS;
                else sorts = VIEW_SORTS[view_index];
            }

            // The switch below reads these ids as positions in COLUMN_NAMES, 0 to 3, one for each
            // entry of cols.
            int[] colIds = helper.names2indeces(cols, COLUMN_NAMES);
            // sortIds is null exactly when sorts is null; null later skips sorting and drops the
            // extra sort terms from the header links.
            int[] sortIds =
                sorts == null
                ? (int[])null
                : helper.names2indeces(sorts, COLUMN_NAMES);

            out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");

            helper.printStandardHead();
            out.print("\r\n    <title>\r\n");

            // The switch has only a default branch, so every view index renders the same page.
            switch (view_index) {
            default: {

                // standard page title
                ref = helper.getContextMBeanName();
                // Without a context bean name, the title falls back to the active domain's object
                // name.
                if (ref == null) {
                    ref = MBeans.getActiveDomain().getObjectName();
                }
                helper.printWindowTitle(ref, false);

                // class of MBean
                out.print(
                    cat.getText("JMSProducerRuntime.plural")
                );

                out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
                // The tag gets its page context and parent before doStartTag; SKIP_BODY skips the
                // body, and EVAL_BODY_TAG is rejected because the tag is not a BodyTag.
                if (headerTag == null)
                    headerTag = new HeaderTag();
                headerTag.setPageContext(pageContext);
                headerTag.setParent(null);
                activeTag = headerTag;
                headerTag.setHelpFile(StringUtils.valueOf("jmsproducerruntime.html"));
                // Auto-refresh is switched on by parsing the literal "true" into a Boolean.
                headerTag.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")));
                releaseTag = headerTag.doStartTag();
                if (releaseTag != headerTag.SKIP_BODY) {
                    if (releaseTag == BodyTag.EVAL_BODY_TAG)
                        throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
                        out.print("\r\n");

                    switch (view_index) {
                    default: {

                // page title
                ref = helper.getContextMBeanName();
                if (ref == null) {
                    ref = MBeans.getActiveDomain().getObjectName();
                }
                helper.printHeaderTitle(ref, false);

                // class of MBean
                out.print(
                    cat.getText("JMSProducerRuntime.plural")
                );

                out.print("\r\n");

                    }
                    }

                }
                // SKIP_PAGE from doEndTag ends rendering: the tag chain is released and the method
                // returns without writing the rest of the page.
                if (headerTag.doEndTag() == headerTag.SKIP_PAGE) {
                    activeTag = null;
                    _releaseTags(headerTag);
                    return;
                }
                // After a normal end, activeTag returns to the parent and the tag is released and
                // nulled, so the error path cannot release it a second time.
                activeTag = headerTag.getParent();
                headerTag.release();
                headerTag = null;

                out.print("\r\n\r\n\r\n\r\n\r\n");
                if (contentTag == null)
                    contentTag = new ContentTag();
                contentTag.setPageContext(pageContext);
                contentTag.setParent(null);
                activeTag = contentTag;
                releaseTag = contentTag.doStartTag();
                // The content tag's body holds everything else the page shows: the customize link,
                // its script and the table.
                if (releaseTag != contentTag.SKIP_BODY) {
                    if (releaseTag == BodyTag.EVAL_BODY_TAG)
                        throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
                        out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");

                    switch (view_index) {
                    default: {

                // customize table
                out.print(
                    "  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='"
                );
                out.print(
                    StringUtils.valueOf(helper.getImageUrl("view.gif"))
                );
                out.print(
                    "' >"
                );
                out.print(
                    StringUtils.valueOf(cat.getText("table.customize"))
                );
                out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
                // The script tag's parent is contentTag, so releasing from it also walks up to and
                // releases contentTag.
                if (javascriptTag == null)
                    javascriptTag = new JavascriptTag();
                javascriptTag.setPageContext(pageContext);
                javascriptTag.setParent(contentTag);
                activeTag = javascriptTag;
                releaseTag = javascriptTag.doStartTag();
                if (releaseTag != javascriptTag.SKIP_BODY) {
                    if (releaseTag == BodyTag.EVAL_BODY_TAG)
                        throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
                        out.print(
                            "\r\n  function customize() {\r\n    window.open(\""
                        );
                        // The customize URL gets every column name, the current column and sort
                        // ids, the page path without its query, page_key so the choices are saved
                        // under this page's preferences, and the bean type name.
                        out.print(
                            StringUtils.valueOf(helper.getCustomizeTableUrl(
                                COLUMN_NAMES, colIds, sortIds,
                                request.getContextPath() + request.getServletPath(), 
                                page_key, "JMSProducerRuntime"
                            ))
                        );
                        // The window name is derived from window.name, so repeated clicks reuse
                        // one 500 by 500 customize window.
                        out.print(
                            "\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n"
                        );
                }
                if (javascriptTag.doEndTag() == javascriptTag.SKIP_PAGE) {
                    activeTag = null;
                    _releaseTags(javascriptTag);
                    return;
                }
                activeTag = javascriptTag.getParent();
                javascriptTag.release();
                javascriptTag = null;

                out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='JMSProducerRuntimeTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

                // prepare sorting

                // collect the column values of each bean for sorting and display
                TableRowData tableRowData = new TableRowData();
                // The first pass stores, for each producer and each chosen column, the counter
                // value in tableRowData keyed by bean and column name; sorting and display both
                // read these stored values.
                Iterator beans = tempCollection.iterator();
                while (beans.hasNext()) {
                    JMSProducerRuntimeMBean mbean
                    = (JMSProducerRuntimeMBean)beans.next();

                    int i;
                    for (i = 0; i < colIds.length; i++) {
                        String col = cols[i];
                        int idx = colIds[i];
                        try {
                            // setup rowData from Array of Beans
                            tableRowData.addBean(mbean);

                        // An id outside 0 to 3 matches no case, so no value is set for that cell.
                        switch (idx) {
                        case 0: { /* property "MessagesPendingCount" */
                            if (mbean != null) {
                                tableRowData.setValue(mbean, col, mbean.getMessagesPendingCount());
                            }
                            break;
                        }
                        case 1: { /* property "MessagesSentCount" */
                            if (mbean != null) {
                                tableRowData.setValue(mbean, col, mbean.getMessagesSentCount());
                            }
                            break;
                        }
                        case 2: { /* property "BytesPendingCount" */
                            if (mbean != null) {
                                tableRowData.setValue(mbean, col, mbean.getBytesPendingCount());
                            }
                            break;
                        }
                        case 3: { /* property "BytesSentCount" */
                            if (mbean != null) {
                                tableRowData.setValue(mbean, col, mbean.getBytesSentCount());
                            }
                            break;
                        }
                        }
                        } catch (Exception ex) {
                            // A failing getter stores the exception as the cell's value and logs
                            // it, so one bean's error does not stop the table.
                            tableRowData.setValue(mbean, col, ex);
                            helper.debug(ex);
                        }
                    }
                }

                // sort results
                if (sortIds != null) {
                    helper.debug("sorting with ", sorts);
                    // The sort uses column names, not ids; the display loop iterates the result,
                    // so rows follow the sort, and without sorting they keep the order from
                    // getProducers.
                    tempCollection = tableRowData.sort(sorts);
                    helper.debug("sort returned with "+tempCollection.size()+" beans");
                }

                // table column headers

                // build current url for column header links, without the sort parameter
                String request_uri =
                    request.getContextPath() + request.getServletPath() + "?";
                tempQueryString = request.getQueryString();

                // Any existing sort parameter is removed so that the header links carry only the
                // new one.
                tempQueryString = helper.removeQueryParam(tempQueryString, "sort");

                // row of column headers with links that sort by the clicked
                // column first, followed by the other current sort columns
                    out.print("<tr bgcolor='#CCCCCC'>");

                    // print column names with sort links
                    for (int i = 0; i < cols.length; i++) {
                        String col = cols[i];
                        String label;
                        // Labels come from catalog keys of the form
                        // JMSProducerRuntime.label.<column>.
                        label = cat.getText(
                            "JMSProducerRuntime" + ".label." + cols[i]
                        );
                        out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
                        out.print(cat.getFormattedText("formatted.link.sortByColumn", label));
                        out.print("' href='");
                        out.print(request_uri);
                        out.print(escapeAttribute(tempQueryString));
                        out.print("&sort=");
                        out.print(escapeAttribute(col));
                        // The clicked column leads and the other current sort columns follow it;
                        // with sorts {BytesSentCount, MessagesSentCount}, clicking
                        // MessagesPendingCount links
                        // sort=MessagesPendingCount,BytesSentCount,MessagesSentCount, and clicking
                        // BytesSentCount links sort=BytesSentCount,MessagesSentCount.
                        if (sortIds != null) {
                            for (int j = 0; j < sorts.length; j++) {
                                String s = sorts[j];
                                if (!s.equals(col)) {
                                    out.print(",");
                                    out.print(escapeAttribute(s));
                                }
                            }
                        }
                        out.print("'>");
                        out.print(label);
                        out.print("</a></span></td>");
                    }
                    out.print("<td>&nbsp;</td>");
                    out.print("</tr>");


                // loop through rows
                int mbean_index = 0;
                beans = tempCollection.iterator();

                while (beans.hasNext()) {
                    JMSProducerRuntimeMBean mbean
                    = (JMSProducerRuntimeMBean)beans.next();

                    // compute bgcolor
                    String bgcolor = null;
                    // Rows alternate colors starting at index 0, so the first row is #FFFF99, the
                    // second #FFCC66, and so on.
                    if (mbean_index % 2 == 0) bgcolor = "#FFFF99";
                    else bgcolor = "#FFCC66";
                    out.print("<tr bgcolor='");
                    out.print(bgcolor);
                    out.print("'>");

                    // one row of values

                    // loop through columns
                    for (int i = 0; i < cols.length; i++) {

                        // open <td>
                        out.print("<td width='2000'>");

                        String col = cols[i];
                        int idx = colIds[i];
                        // The value is taken from the first pass, not read from the bean again.
                        Object value = tableRowData.getValue(mbean, col);

                        try {
                            // generate markup

                        switch (idx) {
                        default: {
                            // check for props which do not participate in querying
                            if (!tableRowData.hasValue(mbean, col)) {
                                helper.printNotAvailable();
                                break;
                            }
                            helper.printForTable(value);
                            break;
                        }
                        }

                        }
                        catch (Exception ex) {
                            // Markup errors are only logged, and the cell is still closed below.
                            helper.debug(ex);
                        }

                        // </td>
                        out.print("</td>");
                    }

                    // The trailing action column is empty on every row.
                    out.print("<td align='right' width='100' nowrap>");

                    switch (view_index) {
                    default: {
                        // no row actions
                        out.print("&nbsp;");
                        break;
                    }
                    }

                    // </td></tr>
                    out.print("</td></tr>");
                    mbean_index++;
                }

                out.print("\r\n</table>\r\n\r\n");

                    }
                    }

                }
                if (contentTag.doEndTag() == contentTag.SKIP_PAGE) {
                    activeTag = null;
                    _releaseTags(contentTag);
                    return;
                }
                activeTag = contentTag.getParent();
                contentTag.release();
                contentTag = null;

                // The closing body and html are written only after the content tag has ended
                // normally.
                out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
                break;

            }
            } // switch
            } catch (Exception ex) {
                // On error, nested body writers are popped back to the base writer, the open tag
                // chain is released, and handlePageException passes the exception to the error
                // page set when the context was created.
                while (((out != null) && (out != toBePopped))) {
                    out = pageContext.popBody();
                }
            _releaseTags(activeTag);
            pageContext.handlePageException(ex);
        }
    }

    // escapes text written into a single-quoted html attribute
    private static String escapeAttribute(String text) {
        // Null passes through unchanged; otherwise the five markup characters are replaced, so
        // a=1&b='x' becomes a=1&amp;b=&#39;x&#39;.
        if (text == null) return null;
        StringBuffer buf = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&': buf.append("&amp;"); break;
            case '<': buf.append("&lt;"); break;
            case '>': buf.append("&gt;"); break;
            case '\'': buf.append("&#39;"); break;
            case '"': buf.append("&quot;"); break;
            default: buf.append(c);
            }
        }
        return buf.toString();
    }

    /**
     * Walks the parent links from startTag, releasing each tag in turn; a null start does nothing.
     */
    private static void _releaseTags(Tag startTag) {
        while (startTag != null) {
            Tag releaseTag = startTag;
            // The parent is read before release, so the walk does not depend on the tag's state
            // after release.
            startTag = startTag.getParent();
            try {
                // Exceptions from release are ignored so that every ancestor still gets released.
                releaseTag.release();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Static form of _isStale: it takes the checker as an argument and tests the same resource,
     * stamp and label.
     */
    public static boolean _staticIsStale(StaleChecker _stateChecker) {
        Object bean = null;
        long lastSave = 0L;
        if (_stateChecker.isResourceStale("/panels/mbean/JMSProducerRuntimeTable.jsp", 990733233523L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;

        return false;
    }
}
