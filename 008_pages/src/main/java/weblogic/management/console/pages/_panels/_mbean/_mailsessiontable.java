/*
 * Builds an HTML page listing every mail session MBean in the current domain as a table whose
 * columns and sort order can be customized. The request handler first settles the view, the
 * columns and the sorts, each from a request parameter, then from stored preferences, then from
 * this class's defaults. It maps those names to indices and writes the head, the header tag and
 * the content tag, which holds a create link, a customize link and its script. It then collects
 * each bean's cell values into a TableRowData, sorts them if a sort is set, and prints a header
 * row of sort links and one row per bean. The two stale checks report whether the page's source
 * resource has changed against a recorded stamp.
 */
package weblogic.management.console.pages._panels._mbean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.MailSessionMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.PageHelper;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;

//
// Compiled form of /panels/mbean/MailSessionTable.jsp.
//

public class _mailsessiontable
    extends JspBase
    implements StaleIndicator
{
    // STATIC VARIABLES SECTION
    // ----------------------------------------------------
    private static final java.lang.String[] COLUMN_NAMES =
    {
        /*[ "Name", "Properties" ]*/
        "Name", 
        "Properties"
    };
    /**
     * A view name's position in this array is the view number that indexes VIEW_COLUMNS and
     * VIEW_SORTS, so all three arrays must stay the same length and order.
     */
    private java.lang.String[] VIEWS = 
    {
        /*[ "default" ]*/
        "default"
    };
    /**
     * Default column names for each view, used only when neither the request nor the stored
     * preferences supply any columns.
     */
    private java.lang.String[][] VIEW_COLUMNS =
        {
        /*[ "Name", "Properties" ]*/
        {
            "Name", 
            "Properties"
        }};
    /**
     * A null entry means the view sets no sort, so sortNumbers stays null and the sort step is
     * skipped.
     */
    private java.lang.String[][] VIEW_SORTS =
    {
        null
    };
    /**
     * Fallback columns for a view name that is not found in VIEWS, which leaves viewNumber at -1.
     */
    private java.lang.String[] DEFAULT_COLUMNS =
    {
        /*[ "Name", "Properties" ]*/
        "Name", 
        "Properties"
    };
    /**
     * A null value means an unknown view is not sorted unless the request or the preferences ask
     * for it.
     */
    private java.lang.String[] DEFAULT_SORTS = null;


    /**
     * Casts the servlet context to StaleChecker, so the context must implement that interface or a
     * ClassCastException is thrown; returns true only when the checker reports the page resource
     * stale against the recorded stamp.
     */
    public boolean _isStale()
    {
        weblogic.servlet.jsp.StaleChecker stalechecker_ = (weblogic.servlet.jsp.StaleChecker) getServletConfig().getServletContext();
        if (stalechecker_.isResourceStale("/panels/mbean/MailSessionTable.jsp", 990733234132L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
        {
            return true;
        }
        return false;
    }

    /**
     * Writes the whole table page in a single pass; any exception goes to the catch block at the
     * end, which hands it to the page context.
     */
    public void
    _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException
    {


        String[] columns;
        String[] sorts;
        java.util.Collection beans;
        String view;
        int viewNumber;
        StringBuffer sb;

        getServletConfig().getServletContext();

        JspFactory _jspx_factory = JspFactory.getDefaultFactory();

        _mailsessiontable  page = this;
        javax.servlet.jsp.tagext.Tag _activeTag = null;
        int startResult=0;
        weblogic.management.console.tags.HeaderTag tag_1 = null;
        weblogic.management.console.tags.ContentTag tag_2 = null;
        weblogic.management.console.tags.JavascriptTag tag_3 = null;
        // The arguments name "/common/error.jsp" as the error page, require a session, and set an
        // 8192-byte buffer with autoflush on.
        PageContext _jspx_page_context = _jspx_factory.getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
        javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
        javax.servlet.jsp.JspWriter _jspx_originalOut = out;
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
            out.print("\n\r\n\r\n\r\n");
            out.print("\r\n\r\n");
            // The helper wraps the page context; the domain, the preferences, the request
            // parameters and all formatted output below go through it, and its catalog supplies
            // the localized text.
            TablePageHelper helper = new TablePageHelper(_jspx_page_context);

            /* ----DECLARATION get catalog---- */
            Catalog catalog = helper.getCatalog();
            view = null;
            String base = request.getContextPath();
            String baseImageUrl = new StringBuffer().append(base).append("/images").toString();
            String thisUrl = request.getServletPath();
            base = new StringBuffer().append(base).append(request.getServletPath()).append("?").append(request.getQueryString()).toString();
            // A null result is replaced with an empty list, so the later iterator calls still work
            // and the table simply has no rows.
            beans = MBeans.getMBeansByType("MailSession", helper.getDomain());
            if (beans == null)
            {
                helper.debug("null collection in bean finder");
                beans = new ArrayList();
            }
            else
                helper.debug(new StringBuffer().append("finder returned ").append(beans.size()).append(" beans.").toString());
            viewNumber = -1;
            // A missing view parameter becomes "default" and a present one is trimmed first;
            // viewNumber stays -1 when name2index does not find the name, which selects the
            // DEFAULT_* fallbacks below.
            view = helper.getStringParam("view");
            if (view != null)
                view = view.trim();
            if (view == null)
                view = "default";
            if (view != null)
                viewNumber = helper.name2index(view, VIEWS);

            // The key ties stored preferences to this servlet path and view; for example, path
            // "/x.jsp" with view "default" gives "/x.jsp?view=default". It is set before
            // getColumns and getSorts are called so they read this page's choices, and it is
            // passed on to the customize URL.
            String key = new StringBuffer().append(request.getServletPath()).append("?view=").append(view).toString();
            helper.getPreferences().setContextKey(key);

            // Precedence for columns is the request parameter, then the stored preferences, then
            // the view's columns or DEFAULT_COLUMNS; an empty array counts as missing at each
            // step.
            columns = helper.getArrayParam("columns");
            if (columns == null || columns.length == 0)
                columns = helper.getPreferences().getColumns();
            if (columns == null || columns.length == 0)
                if (viewNumber == -1)
                {
                    columns = DEFAULT_COLUMNS;
                    helper.debug(new StringBuffer().append("could not find view for '").append(view).append("'").toString());
                }

                else
                    columns = VIEW_COLUMNS[viewNumber];

            // Sorts follow the same precedence, but they may end up null, which means no sorting.
            sorts = helper.getArrayParam("sort");
            if (sorts == null || sorts.length == 0)
                sorts = helper.getPreferences().getSorts();

            if (sorts == null || sorts.length == 0)
                if (viewNumber == -1)
                    sorts = DEFAULT_SORTS;

                else
                    sorts = VIEW_SORTS[viewNumber];

            // columnNumbers runs parallel to columns, and each value selects the switch case that
            // fills and prints that column's cells; a null sortNumbers is the signal used later to
            // skip sorting and extra sort parameters.
            int[] columnNumbers = helper.names2indeces(columns, COLUMN_NAMES);
            int[] sortNumbers = (sorts == null) ? null : helper.names2indeces(sorts, COLUMN_NAMES);
            out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
            helper.printStandardHead();
            out.print("\r\n    <title>\r\n");
            // The only label is default, so every view number, -1 included, builds the title the
            // same way, from the context MBean name or, when that is null, the active domain's
            // object name.
            switch (viewNumber)
            {
                default:
                        WebLogicObjectName ctx;

                        ctx = helper.getContextMBeanName();
                        if (ctx == null)
                            ctx = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();

                        helper.printWindowTitle(ctx, false);
                    out.print(catalog.getText("MailSession.plural"));
                    out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
                    tag_1 = new weblogic.management.console.tags.HeaderTag();
                    tag_1.setPageContext(_jspx_page_context);
                    tag_1.setParent(null);
                    _activeTag = tag_1;
                    tag_1.setHelpFile(weblogic.utils.StringUtils.valueOf("mailsession.html"));
                    tag_1.setAutoRefresh(Boolean.valueOf(weblogic.utils.StringUtils.valueOf("true")));
                    // A plain Tag may not ask for a buffered body, so that return value is
                    // rejected; SKIP_BODY leaves out the header title text.
                    if((startResult=tag_1.doStartTag()) == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG){
                        throw new JspTagException(
                                "Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return "
                                        + "BodyTag.EVAL_BODY_TAG");
                    }
                    if(startResult!=Tag.SKIP_BODY){
                    out.print("\r\n");
                    switch (viewNumber)
                    {
                        default:
                                ctx = helper.getContextMBeanName();
                                if (ctx == null)
                                    ctx = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();

                                helper.printHeaderTitle(ctx, false);
                            out.print(catalog.getText("MailSession.plural"));
                            out.print("\r\n");
                            ;
                    }
                    }
                    // When doEndTag returns SKIP_PAGE, the rest of the page is not written; the
                    // tag chain is released and the method returns at once.
                    if(tag_1.doEndTag()==Tag.SKIP_PAGE){
                      _activeTag=null;
                      _releaseTags(tag_1);
                      return;
                    }
                    // The active tag moves back to the parent before release, so an exception from
                    // here on does not release this tag a second time.
                    _activeTag = tag_1.getParent();
                    tag_1.release();
                    out.print("\r\n\r\n\r\n\r\n\r\n");
                    tag_2 = new weblogic.management.console.tags.ContentTag();
                    tag_2.setPageContext(_jspx_page_context);
                    tag_2.setParent(null);
                    _activeTag = tag_2;
                    if((startResult=tag_2.doStartTag()) == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG){
                        throw new JspTagException(
                                "Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return "
                                        + "BodyTag.EVAL_BODY_TAG");
                    }
                    if(startResult!=Tag.SKIP_BODY){
                    out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
                    // Only view 0 gets the create link; any other view number writes nothing here.
                    switch (viewNumber)
                    {
                        case 0:
                            out.print("<div>");
                            helper.printCreateMBeanLink("MailSession");
                            out.print("</div>");
                            break;
                        default:
                            ;
                    }
                    // The link's onclick calls customize(), which the JavascriptTag body below
                    // defines.
                    out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
                    out.print(weblogic.utils.StringUtils.valueOf(helper.getImageUrl("view.gif")));
                    out.print("' >");
                    out.print(weblogic.utils.StringUtils.valueOf(catalog.getText("table.customize")));
                    out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
                    tag_3 = new weblogic.management.console.tags.JavascriptTag();
                    tag_3.setPageContext(_jspx_page_context);
                    // The content tag is the parent, so releasing the chain from tag_3 after
                    // SKIP_PAGE or an exception also releases tag_2.
                    tag_3.setParent(tag_2);
                    _activeTag = tag_3;
                    if((startResult=tag_3.doStartTag()) == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG){
                        throw new JspTagException(
                                "Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return "
                                        + "BodyTag.EVAL_BODY_TAG");
                    }
                    if(startResult!=Tag.SKIP_BODY){
                    out.print("\r\n  function customize() {\r\n    window.open(\"");
                    // The URL carries every column name, the current column and sort indices, the
                    // page URL without its query, and the preferences key, so the popup can edit
                    // and save this page's settings.
                    out.print(weblogic.utils.StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES, columnNumbers, sortNumbers,
                        new StringBuffer().append(request.getContextPath()).append(request.getServletPath()).toString(), key, "MailSession")));
                    out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
                    }
                    if(tag_3.doEndTag()==Tag.SKIP_PAGE){
                      _activeTag=null;
                      _releaseTags(tag_3);
                      return;
                    }
                    _activeTag = tag_3.getParent();
                    tag_3.release();
                    out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='MailSessionTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

                    /* ----DECLARATION information gatherer---- */
                    TableRowData data = new TableRowData();
                    // First pass: fills TableRowData with a value for each bean and column, so
                    // sorting and printing both read the same stored values.
                    Iterator _jspx_iterator_0 = beans.iterator();
                    while (_jspx_iterator_0.hasNext())
                    {
                            MailSessionMBean curBean = (MailSessionMBean) _jspx_iterator_0.next();



                        // The loop runs over columnNumbers, which holds one index for each entry
                        // of columns, so columns[k] and columnNumbers[k] always describe the same
                        // column.
                        for (int k = 0; k < columnNumbers.length; k++)
                        {
                            String curColumn = columns[k];
                            int curNumber = columnNumbers[k];
                            try
                            {
                                data.addBean(curBean);
                                // Index 0 stores the bean's name and index 1 its properties; any
                                // other index stores nothing, so that cell later prints as not
                                // available.
                                switch (curNumber)
                                {
                                    case 0:
                                        if (curBean != null)
                                            data.setValue(curBean, curColumn, ((WebLogicMBean) (curBean)).getName());

                                        break;
                                    case 1:
                                        if (curBean != null)
                                            data.setValue(curBean, curColumn, curBean.getProperties());

                            }
                        }
                        catch(Exception e)
                        {
                            // The exception itself is stored as the cell value, so the second pass
                            // still finds a value and prints it instead of dropping the row.
                            data.setValue(curBean, curColumn, e);
                            helper.debug(e);
                        }
                    }
                    }

                    /* ----DECLARATION sort beans---- */
                    if (sortNumbers != null)
                    {
                        // data.sort replaces the bean collection, so the row loop below follows
                        // the sorted order instead of the finder's order.
                        helper.debug("sorting with ", sorts);
                        beans = data.sort(sorts);
                        helper.debug(new StringBuffer().append("sort returned with ").append(
                            beans.size()).append(" beans").toString());
                    }

                    out.print("<tr bgcolor='#CCCCCC'>");
                    // sb is the current URL with its sort parameter removed; each header link adds
                    // "&sort=" with its own column first, then the other current sort columns. For
                    // example, with sorts {"Properties"}, the Name header links to
                    // "&sort=Name,Properties" and the Properties header to "&sort=Properties".
                    sb = new StringBuffer().append(request.getContextPath()).append(request.getServletPath()).append("?").append(
                        helper.removeQueryParam(request.getQueryString(), "sort"));
                    for (int k = 0; k < columns.length; k++)
                    {
                        String curColumn = columns[k];
                        // Each header label is looked up under the key "MailSession.label." plus
                        // the column name, so every column name needs a matching catalog entry.
                        String name = catalog.getText(new StringBuffer().append("MailSession.label.").append(
                            columns[k]).toString());

                        out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
                        out.print(catalog.getFormattedText("formatted.link.sortByColumn", name));
                        out.print("' href='");
                        out.print(PageHelper.escape(sb.toString()));
                        out.print("&sort=");
                        out.print(PageHelper.escape(curColumn));
                        /* ----DECLARATION other sort columns---- */
                        if (sortNumbers != null)
                            for (int g = 0; g < sorts.length; g++)
                                {
                                    String columnName = sorts[g];
                                    if (!columnName.equals(curColumn))
                                        {
                                            out.print(",");
                                            out.print(PageHelper.escape(columnName));
                                        }    // end if
                                }    // end for
                        out.print("'>");
                        out.print(name);
                        out.print("</a></span></td>");
                    }
                    // An empty header cell lines up with the tools column that every row ends
                    // with.
                    out.print("<td>&nbsp;</td>");
                    out.print("</tr>");
                    /* ----DECLARATION rows---- */
                    int j = 0;
                    // Second pass: j counts the rows printed so far and sets alternating colors,
                    // #FFFF99 for rows 0, 2, 4 and #FFCC66 for rows 1, 3, 5.
                    Iterator _jspx_iterator_1 = beans.iterator();
                    while (_jspx_iterator_1.hasNext())
                    {
                            MailSessionMBean curBean = (MailSessionMBean) _jspx_iterator_1.next();



                        Object value;
                        out.print("<tr bgcolor='");
                        out.print((j % 2 == 0) ? "#FFFF99" : "#FFCC66");
                        out.print("'>");

                        for (int k = 0; k < columns.length; k++)
                        {
                            out.print("<td width='2000'>");
                            String curColumn = columns[k];
                            int curNumber = columnNumbers[k];
                            // The stored value is read before the switch; the name column ignores
                            // it and prints the bean itself through printForTable.
                            value = data.getValue(curBean, curColumn);

                            try
                            {
                                switch (curNumber)
                                {
                                    case 0:
                                        if (curBean != null)
                                            helper.printForTable((WebLogicMBean) curBean);

                                        else
                                            out.print(catalog.getText("notAvailable"));

                                        break;
                                    // Every column other than the name prints its stored value
                                    // when one exists, which includes an exception stored in the
                                    // first pass; otherwise it prints the helper's not-available
                                    // marker.
                                    default:
                                        if (data.hasValue(curBean, curColumn))
                                        {
                                            helper.printForTable(value);
                                        }
                                        else
                                            helper.printNotAvailable();


                                }
                            }
                            catch(Exception e)
                            {
                                // A printing failure is only logged; the cell's closing tag is
                                // still written, so the table structure stays intact.
                                helper.debug(e);
                            }
                            out.print("</td>");
                        }
                        out.print("<td align='right' width='100' nowrap>");
                        // Clone and delete tools appear only in view 0; any other view gets a
                        // blank cell so each row keeps the same number of cells.
                        switch (viewNumber)
                        {
                            case 0:
                                helper.printCloneTool(curBean);
                                helper.printDeleteTool(curBean);
                                break;
                            default:
                                out.print("&nbsp;");
                                ;
                        }
                        out.print("</td></tr>");

                        j += 1;
                    }

                    out.print("\r\n</table>\r\n\r\n");
                }
                if(tag_2.doEndTag()==Tag.SKIP_PAGE){
                  _activeTag=null;
                  _releaseTags(tag_2);
                  return;
                }
                _activeTag = tag_2.getParent();
                tag_2.release();
                out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
                ;
        }

    }
    catch(Exception _jspx_ee) {

        // Any pushed body writers are popped until out is back to the page's own writer, so the
        // error handling writes to the real response stream.
        while(out != null && out != _jspx_originalOut){
           out = _jspx_page_context.popBody();
        }

        // This releases the active tag and every tag above it in the parent chain before the page
        // context forwards the exception to the error page.
        _releaseTags(_activeTag);
        _jspx_page_context.handlePageException(_jspx_ee);
    }
}

/**
 * Walks up the parent chain from the given tag and releases each one in turn; null input does
 * nothing.
 */
private static void
_releaseTags(Tag tag)
{

    Tag tmp_tag;
    while (tag != null)
    {
        tmp_tag = tag;
        // The parent is read before release is called, so the walk can still move up after this
        // tag is released.
        tag = tag.getParent();
        try
        {
            tmp_tag.release();
        }
        catch(Exception _jspx_ee){}
    }
}


/**
 * Does the same check as _isStale, with the same resource path and stamp, but takes the checker as
 * an argument and needs no servlet instance.
 */
public static boolean _staticIsStale(StaleChecker stalechecker_)
{
    if (stalechecker_.isResourceStale("/panels/mbean/MailSessionTable.jsp", 990733234132L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
    {
        return true;
    }
    return false;
}

}
