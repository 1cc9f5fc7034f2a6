/*
 * Renders an HTML page that lists the execute queue runtime beans of the server named by the
 * page's context MBean, as a table whose columns and sort order can be changed. _jspService
 * gathers the beans and resolves the view. It takes columns and sorts from request parameters
 * first, then stored preferences, then the view defaults, and maps them to indices in
 * COLUMN_NAMES. It fills a TableRowData with one value per bean and column, optionally sorts, then
 * writes a header tag and a content tag that wraps a customize link, its script and the table.
 * Custom tags are started and ended in nesting order and released through _releaseTags, including
 * on error. _isStale and _staticIsStale report whether the page's source resource has changed.
 */
package weblogic.management.console.pages._panels._mbean;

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
import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.BaseTag;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.management.runtime.ExecuteQueueRuntimeMBean;
import weblogic.utils.StringUtils;

public class _executequeueruntimetable extends weblogic.servlet.jsp.JspBase implements weblogic.servlet.jsp.StaleIndicator {

  /**
   * The position of each name is its column type, which the switch statements use: "Name" is 0,
   * "ExecuteThreads" is 1 and so on up to "PendingRequestCurrentCount" at 5, so reordering this
   * array changes which getter and renderer each column gets.
   */
  private static final String[] COLUMN_NAMES = {"Name", "ExecuteThreads", "ExecuteThreadCurrentIdleCount", "PendingRequestOldestTime", "ServicedRequestTotalCount", "PendingRequestCurrentCount", };
  /**
   * name2index turns a view name into an index into VIEW_COLUMNS and VIEW_SORTS, so those arrays
   * must stay parallel to this one.
   */
  private String[] VIEWS = {"default", };
  private String[][] VIEW_COLUMNS = {
    {"Name", "ExecuteThreads", "ExecuteThreadCurrentIdleCount", "ServicedRequestTotalCount", "PendingRequestCurrentCount", "PendingRequestOldestTime", },
  };
  /**
   * A null sort list for the default view means rows keep the order the finder returned.
   */
  private String[][] VIEW_SORTS = {
    null,
  };
  /**
   * Used only when the requested view name is not in VIEWS, so viewType is -1.
   */
  private String[] DEFAULT_COLUMNS = {"Name", "ExecuteThreads", "ExecuteThreadCurrentIdleCount", "ServicedRequestTotalCount", "PendingRequestCurrentCount", "PendingRequestOldestTime", };
  private String[] DEFAULT_SORTS = null;


    public boolean _isStale() {
        // Assumes the servlet context implements StaleChecker; otherwise this cast throws
        // ClassCastException.
        weblogic.servlet.jsp.StaleChecker checker = (weblogic.servlet.jsp.StaleChecker)this.getServletConfig().getServletContext();

        String staleResource = null;
        long staleCheckTime = 0;

        // Stale Check 1 - JSP weblogic.management.console.pages._panels._mbean._executequeueruntimetable ./panels/mbean/ExecuteQueueRuntimeTable.jsp 990733232726 6.0 Service Pack 2 05/24/2001 11:55:28 #117037
        if (checker.isResourceStale("/panels/mbean/ExecuteQueueRuntimeTable.jsp", 990733232726L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;

        
        // Reached only when the single resource check finds nothing changed.
        return false;
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException
    {
        this.getServletConfig().getServletContext();

        Tag _activeTag = null;

        _executequeueruntimetable _jsp = this;
	    // Uncaught page errors go to /common/error.jsp; the page uses a session and an 8192-byte
	    // auto-flushing buffer.
	    PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
        JspWriter out = pageContext.getOut();
        // Kept so the catch block can pop any pushed body writers back to this original writer.
        final JspWriter outer = out;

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
    
    out.print("\n\r\n\r\n\r\n");
    
    out.print("\r\n\r\n");
    
    
TablePageHelper helper = new TablePageHelper(pageContext);
Catalog catalog = helper.getCatalog();

String view          = null;  // helps us pick the columns/sorts for the view
String contextPath   = request.getContextPath();
String imageRoot     = contextPath + "/images";
String servletUrl    = request.getServletPath();
String refreshUrl    = contextPath + request.getServletPath() + "?" + request.getQueryString();
Collection collection = null;

WebLogicObjectName beanName = helper.getContextMBeanName();
// Beans are looked up only when the context MBean is a Server; for any other type the collection
// stays null and becomes empty below, leaving a table with only its header row.
if (beanName.getType().equals("Server"))
{
  collection = MBeans.getRuntimesOn("ExecuteQueueRuntime", beanName);
}

// handle a null returned by the finder
if (collection == null)
{
  helper.debug("null collection in bean finder");
  // An empty list lets the row-building and rendering loops run without null checks.
  collection = new ArrayList();
}
else
{
  helper.debug("finder returned " + collection.size() + " beans.");
}

// -1 marks a view name that name2index could not find.
int viewType         = -1;

String viewStr = helper.getStringParam("view");
if( viewStr != null ) {
  view = viewStr.trim();
}

// With no view parameter the page uses "default", so view is never null past this point.
if( view==null ) {
  view = "default";
}

if (view != null)
{
  viewType = helper.name2index(view, VIEWS);
}

// For servlet path /x this gives "/x?view=default", the key under which column and sort
// preferences are stored and later read.
String nextContextData = request.getServletPath() + "?" + "view=" + view;

// Must come before getColumns and getSorts so the preferences are read for this page and view.
helper.getPreferences().setContextKey( nextContextData );

        // A non-empty "columns" request parameter wins over saved preferences, which win over the
        // view's built-in columns.
        String[] columns = helper.getArrayParam("columns");
        if (columns == null || columns.length == 0)
        {
          columns = helper.getPreferences().getColumns();
        }

        if (columns == null || columns.length == 0)
        {
          if (viewType == -1)
          {
            columns = DEFAULT_COLUMNS;
            helper.debug("could not find view for '" + view + "'");
          }
          else
          {
            columns = VIEW_COLUMNS[viewType];
          }
        }

        // Sorts follow the same precedence as columns, but may end up null, which means no
        // sorting.
        String[] sorts = helper.getArrayParam("sort");
        if (sorts == null || sorts.length == 0)
        {
          sorts = helper.getPreferences().getSorts();
        }

        if (sorts == null || sorts.length == 0)
        {
          if (viewType == -1)
          {
            sorts = DEFAULT_SORTS;
          }
          else
          {
            sorts = VIEW_SORTS[viewType];
          }
        }

        // columnTypes is parallel to columns: for example {"Name","PendingRequestOldestTime"}
        // becomes {0,3}.
        int[] columnTypes = helper.names2indeces(columns, COLUMN_NAMES);
        int[] sortTypes = (sorts == null) ? null : helper.names2indeces(sorts, COLUMN_NAMES);
      
    
    out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
     
      helper.printStandardHead();
    
    out.print("\r\n    <title>\r\n");
     
      // The switch has only a default branch, so the window title is printed for every viewType,
      // falling back to the active domain's name when there is no context MBean.
      switch (viewType)
      {
        default:
          {
            WebLogicObjectName title = helper.getContextMBeanName();
            if (title == null)
              title = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
            helper.printWindowTitle(title, false);
          }
      }
    
    out.print(catalog.getText( "ExecuteQueueRuntime.plural" ) );
    
    out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");

// _activeTag is still null here, so a new HeaderTag is always created as the outermost tag.
if (_activeTag == null) _activeTag = new HeaderTag();
((weblogic.management.console.tags.BaseTag)_activeTag).setPageContext(pageContext);
((BaseTag)_activeTag).setParent(null);
Tag _oldActiveTag = _activeTag;

{
    ((HeaderTag)_activeTag).setHelpFile(StringUtils.valueOf("executequeueruntime.html"));
    ((HeaderTag)_activeTag).setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")));
}


int _startResult = _activeTag.doStartTag();
// The tag's body is written straight to out, so a tag asking for a buffered body is rejected.
if (_startResult == BodyTag.EVAL_BODY_TAG) throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
if (_startResult != Tag.SKIP_BODY)
{
   
    out.print("\r\n");
       
      switch (viewType)
      {
        default:
          {
            WebLogicObjectName title = helper.getContextMBeanName();
            if (title == null)
              title = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
            helper.printHeaderTitle(title, false);
          }
      }
    
    out.print(catalog.getText( "ExecuteQueueRuntime.plural" ) );
    
    out.print("\r\n");
 
}
// If the header tag asks to skip the rest of the page, it is released and nothing more is written.
if (_activeTag.doEndTag() == Tag.SKIP_PAGE)
{
  _activeTag = null;
  _releaseTags(_oldActiveTag);
  return;
}
// The header tag has no parent, so _activeTag becomes null again before the content tag starts.
_activeTag = ((BaseTag)_activeTag).getParent(); ((BaseTag)_oldActiveTag).release();
    
    out.print("\r\n\r\n\r\n\r\n\r\n");

// This ContentTag stays open around the customize link, the script and the whole table; it is
// ended further down through _oldActiveTag.
_activeTag = new ContentTag();
((weblogic.management.console.tags.BaseTag)_activeTag).setPageContext(pageContext);
((BaseTag)_activeTag).setParent(null);
_oldActiveTag = _activeTag;


_startResult = _activeTag.doStartTag();
if (_startResult == BodyTag.EVAL_BODY_TAG) throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
if (_startResult != Tag.SKIP_BODY)
{
   
    out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
   
    
    // The link's onclick calls the customize() function that the JavascriptTag below writes.
    out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
    
    out.print(StringUtils.valueOf(helper.getImageUrl("view.gif")));
    
    out.print("' >");
    
    out.print(StringUtils.valueOf(catalog.getText( "table.customize" )));
    
    out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");

// The script tag's parent is the content tag, so releasing from it in _releaseTags also releases
// the content tag.
_activeTag = new JavascriptTag();
((weblogic.management.console.tags.BaseTag)_activeTag).setPageContext(pageContext);
((BaseTag)_activeTag).setParent(_oldActiveTag);
Tag _oldActiveTag1 = _activeTag;


_startResult = _activeTag.doStartTag();
if (_startResult == BodyTag.EVAL_BODY_TAG) throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
if (_startResult != Tag.SKIP_BODY)
{
   
    out.print("\r\n  function customize() {\r\n    window.open(\"");
   
      // Passes the current column and sort indices and nextContextData, so choices made in the
      // pop-up window are saved under the same preference key this page reads.
      out.print(StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES,
                                columnTypes,
                                sortTypes,
                                request.getContextPath() + request.getServletPath(),
                                nextContextData,
                                "ExecuteQueueRuntime")));
    
    out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
 
}
if (_activeTag.doEndTag() == Tag.SKIP_PAGE)
{
  _activeTag = null;
  _releaseTags(_oldActiveTag1);
  return;
}
// Makes the content tag active again once the script tag has ended.
_activeTag = ((BaseTag)_activeTag).getParent(); ((BaseTag)_oldActiveTag1).release();
    
    out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='ExecuteQueueRuntimeTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

        // Holds one value per bean and column; the sort step and the default rendering branch both
        // read from it.
        TableRowData trd = new TableRowData();

        Iterator it = collection.iterator();
        while (it.hasNext())
        {
          ExecuteQueueRuntimeMBean bean = (ExecuteQueueRuntimeMBean)it.next();
          // columns and columnTypes are indexed together, so a column's name and its type always
          // match.
          for (int i = 0; i < columnTypes.length; ++i)
          {
            String column = columns[i];
            int type = columnTypes[i];

            try
            {
              // The bean is registered before its getter runs, so it is present in the data even
              // if the getter throws.
              trd.addBean(bean);
              
              switch (type)
              {
                case 0:
                   if(bean != null){
                    trd.setValue(bean, column, ((WebLogicMBean)bean).getName());
                  }
                  break;
                case 1:
                   if(bean != null){
                    // Stores the number of execute threads, for example 15 for a queue with 15
                    // threads, not the thread objects.
                    trd.setValue(bean, column, bean.getExecuteThreads().length);
                  }
                  break;
                case 2:
                   if(bean != null){
                    trd.setValue(bean, column, bean.getExecuteThreadCurrentIdleCount());
                  }
                  break;
                case 3:
                   if(bean != null){
                    trd.setValue(bean, column, bean.getPendingRequestOldestTime());
                  }
                  break;
                case 4:
                   if(bean != null){
                    trd.setValue(bean, column, bean.getServicedRequestTotalCount());
                  }
                  break;
                case 5:
                   if(bean != null){
                    trd.setValue(bean, column, bean.getPendingRequestCurrentCount());
                  }
                  break;
              }
            }
            catch (Exception e)
            {
              // The exception is stored as the cell's value, so one failing getter does not stop
              // the remaining cells or beans.
              trd.setValue(bean, column, e);
              helper.debug(e);
            }
          }
        }

        // Sorting replaces the collection with the order TableRowData returns; without sorts the
        // finder order is kept.
        if (sorts != null)
        {
          helper.debug("sorting with ", sorts);
          collection = trd.sort(sorts);
          helper.debug("sort returned with " + collection.size() + " beans");
        }
      
    
    out.print("<tr bgcolor='#CCCCCC'>");
    
      // The existing sort parameter is removed so each header link can set a new one: with sorts
      // {"Name","ExecuteThreads"}, clicking PendingRequestCurrentCount gives
      // sort=PendingRequestCurrentCount,Name,ExecuteThreads and clicking Name gives
      // sort=Name,ExecuteThreads.
      String url = request.getContextPath() + request.getServletPath() + "?" + helper.removeQueryParam(request.getQueryString(), "sort");
      for (int i = 0; i < columns.length; ++i)
      {
        String column = columns[i];
        // For the Name column this looks up "ExecuteQueueRuntime.label.Name" in the catalog.
        String colkey = "ExecuteQueueRuntime.label." + columns[i];
        String label = catalog.getText(colkey);
    
    out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
    
    out.print(catalog.getFormattedText( "formatted.link.sortByColumn", label ) );
    
    out.print("' href='");
    
        // URL parts are escaped because they are placed inside a single-quoted href attribute.
        out.print(escapeAttribute(url));
        out.print("&amp;sort=");
        out.print(escapeAttribute(column));
      
    
    if (sorts!= null)
    {
      for (int j = 0; j < sorts.length; ++j)
      {
        String sort = sorts[j];
        if (!sort.equals(column))
        {
    
    out.print(",");
    
    out.print(escapeAttribute(sort));
    
        }
      }
    }
    
    out.print("'>");
    
    out.print(label);
    
    out.print("</a></span></td>");
    
      }
    
    // An empty header cell matches the trailing cell written at the end of each row.
    out.print("<td>&nbsp;</td>");
    
    out.print("</tr>");
    
        int count = 0;
        Iterator i = collection.iterator();
        while (i.hasNext())
        {
          ExecuteQueueRuntimeMBean bean = (ExecuteQueueRuntimeMBean)i.next();

          // Rows alternate colors by count: rows 0, 2, 4 are #FFFF99 and rows 1, 3 are #FFCC66.
          String rowColor = (count % 2 == 0) ? "#FFFF99" : "#FFCC66";
    
    out.print("<tr bgcolor='");
    
    out.print(rowColor);
    
    out.print("'>");
    
            for (int j = 0; j < columns.length; ++j)
            {
    
    out.print("<td width='2000'>");
    
              String column = columns[j];
              int type = columnTypes[j];
              // The stored value is used only by the default branch; the other branches read the
              // live bean again.
              Object value = trd.getValue(bean, column);

              try
              {
                // Name and ExecuteThreads cells link to ExecuteThreadTable.jsp for the bean,
                // PendingRequestOldestTime is printed as a date, and types 2, 4 and 5 fall to the
                // default branch.
                switch (type)
                {
                  case 0:
                     if(bean != null){
                      String href = helper.getUrl(((WebLogicMBean)bean).getObjectName(), "ExecuteThreadTable.jsp");
                      String link = helper.getLink(href, ((WebLogicMBean)bean).getName());
    
    out.print(link );
    
                      }else {
    
    out.print(catalog.getText( "notAvailable" ) );
    
                    }
    
                  break;
                case 1:
                     if(bean != null){
                      String url1 = helper.getUrl(((WebLogicMBean)bean).getObjectName(), "ExecuteThreadTable.jsp");
                      // The link text is the thread count, for example 15.
                      String link1 = helper.getLink(url1, bean.getExecuteThreads().length);
    
    out.print(link1 );
    
                      }else {
    
    out.print(catalog.getText( "notAvailable" ) );
    
                    }
    
                  break;
                case 3:
                     if(bean != null){
    
    out.print(helper.getDate(bean.getPendingRequestOldestTime()) );
    
                      }else {
    
    out.print(catalog.getText( "notAvailable" ) );
    
                    }
    
                  break;

                default:
                    // Cells with no stored value for this bean and column are shown as not
                    // available.
                    if (!trd.hasValue(bean, column)) {
    
                      helper.printNotAvailable();
    
                    } else {
                      helper.printForTable(value);
                    }
                }
              }
              catch (Exception e)
              {
                // A rendering error leaves the cell empty but the cell is still closed below, so
                // the row keeps its shape.
                helper.debug(e);
              }
    
    out.print("</td>");
    
            }
    
    out.print("<td align='right' width='100' nowrap>");
  
      // The only branch is default, so count goes up once per row and the next row gets the other
      // color.
      switch (viewType)
      {
        default:
          count++;
       
    
    out.print("&nbsp;");
     
    
    out.print("</td></tr>");
    
      }
        }
    
    out.print("\r\n</table>\r\n\r\n");

}
// _oldActiveTag still refers to the ContentTag here, because the script tag used _oldActiveTag1.
if (_oldActiveTag.doEndTag() == Tag.SKIP_PAGE)
{
  _activeTag = null;
  _releaseTags(_oldActiveTag);
  return;
}
_activeTag = ((BaseTag)_oldActiveTag).getParent(); ((BaseTag)_oldActiveTag).release();
    
    out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");

} catch( Exception e ) {
    // Unwinds any body writers pushed by tags until out is the page's original writer.
    while ( out != null && out != outer)
        out = pageContext.popBody();
    
    // Releases the active tag and its parents before handlePageException forwards the error.
    if (_activeTag != null) {
        _releaseTags(_activeTag);
        _activeTag = null;
    }
    pageContext.handlePageException(e);
} 

    }

    /**
     * Returns "" for null and replaces the five characters that could end or break an HTML
     * attribute; for example a&b' becomes a&amp;b&#39;.
     */
    private static String escapeAttribute(String s)
    {
        if (s == null) return "";
        StringBuffer sb = new StringBuffer(s.length());
        for (int k = 0; k < s.length(); ++k)
        {
            char c = s.charAt(k);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '\'': sb.append("&#39;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Walks from the given tag up through getParent; the parent is read before release is called,
     * so the walk continues from the value read first.
     */
    private static void _releaseTags(Tag activeTag) 
    {
        // release the active tag and all of it's parents
        while (activeTag != null)
    {
            Tag nextActive = activeTag;
            activeTag = activeTag.getParent();
            try
            {
                // Exceptions are swallowed so the remaining parents are still released.
                nextActive.release();
            }
            catch (Exception r)
            {
                // ignore any exceptions
            }
        }
    }

    /**
     * Same resource check as _isStale, but takes the checker as an argument so it can be called
     * without a servlet instance.
     */
    public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker indicator) {
        weblogic.servlet.jsp.StaleChecker checker = indicator;

        String staleResource = null;
        long staleCheckTime = 0;

        // Stale Check 1 - JSP weblogic.management.console.pages._panels._mbean._executequeueruntimetable ./panels/mbean/ExecuteQueueRuntimeTable.jsp 990733232726 6.0 Service Pack 2 05/24/2001 11:55:28 #117037
        if (checker.isResourceStale("/panels/mbean/ExecuteQueueRuntimeTable.jsp", 990733232726L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;

        return false;
    }
                                                                                                 
}
