/*
 * Renders an HTML page listing every Cluster MBean in the current domain, one table row per
 * cluster. _jspService fetches the beans, picks the view, display columns and sort order from
 * request parameters, then saved preferences, then built-in defaults. It then prints the head, a
 * header tag, and a content tag holding the create and customize links, a customize() script and
 * the table. Cell values are first gathered into a TableRowData keyed by bean and column name, so
 * they can be sorted before the rows are printed. _isStale and _staticIsStale let the container
 * ask whether the page resource has changed since the recorded modification time.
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
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;

/**
 * Page servlet for the cluster table; it implements StaleIndicator so the container can poll
 * _isStale before reusing an instance.
 */
public class _clustertable extends JspBase implements StaleIndicator{
  /**
   * Master column list. A column's position here is the index that both switch statements in
   * _jspService use, and these names are sent to the customize dialog. MulticastTTL appears only
   * when asked for by parameter or preference, because no default list includes it.
   */
  private static final String[] COLUMN_NAMES = { "Name",
                                                 "ClusterAddress", 
                                                 "MulticastAddress",
                                                 "MulticastTTL",
                                                 "DefaultLoadAlgorithm"
                                                };
    /**
     * View names looked up by name2index. The matching index selects the entry in VIEW_COLUMNS and
     * VIEW_SORTS, so the three arrays must stay parallel. Index 0 also turns on the create link
     * and the per-row tools.
     */
    private String[] VIEWS = {"default"};
    private String[][] VIEW_COLUMNS = {
        /* default view */
        {"Name","ClusterAddress", "MulticastAddress","DefaultLoadAlgorithm"},
    };
    private String[][] VIEW_SORTS = {
        /* default view */ {"Name"}
    };
  /**
   * Fallback columns and sorts, used only when the view lookup leaves viewIndex at -1.
   */
  private String[] DEFAULT_COLUMNS = {"Name","ClusterAddress", "MulticastAddress","DefaultLoadAlgorithm"};
  private String[] DEFAULT_SORTS   = {COLUMN_NAMES[0]};

  public      boolean
  _isStale() {
    // Assumes the servlet context implements StaleChecker. The method answers true only when the
    // checker reports that the page resource differs from the recorded timestamp and build label.
    final StaleChecker staleChecker = (StaleChecker)getServletConfig().getServletContext();
    final Object oLastModified = null;
    final long lLastModified = 0;

    // check the modified time of this file.
    if(staleChecker.isResourceStale("/panels/mbean/ClusterTable.jsp",990733232367l,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
      return true;
      
    return false;
  }

  public void
  _jspService(HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {
    getServletConfig().getServletContext();
    Tag _activeTag = null;
    int _bufferSize = 8192;
    HeaderTag _jspx_th_HeaderTag_1 = null;
    ContentTag _jspx_th_ContentTag_2 = null;
    JavascriptTag _jspx_th_JavascriptTag_3 = null;
    _clustertable self = this;
    // The page context uses /common/error.jsp as the error page, joins a session, and buffers 8192
    // bytes with autoflush on.
    PageContext pageContext = JspFactory.getDefaultFactory().getPageContext((javax.servlet.Servlet)self, request, response, "/common/error.jsp", true, _bufferSize, true);
    JspWriter out = pageContext.getOut();
    // Kept so the catch block can pop any pushed body writers back to the page's own writer.
    JspWriter _originalOut = out;
    // Creates a session if none exists, which preferences lookups may rely on.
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
            out.print("\n\r\n\r\n\r\n");
            out.print("\r\n\r\n");

    TablePageHelper helper = new TablePageHelper(pageContext);
    Catalog catalog = helper.getCatalog();

  String view = null;
  String contextPath = request.getContextPath();
  String imageUrl    = contextPath + "/images";
  String servletUrl  = request.getServletPath();
  String baseUrl     = contextPath + servletUrl + "?" + request.getQueryString();
  String contextKey  = null;

  WebLogicMBean []beans = null;
  // A null result is swapped for an empty list, so the loops below print a header row with no data
  // rows.
  Collection mbeanFinder = MBeans.getMBeansByType("Cluster", helper.getDomain());
  if(mbeanFinder == null) {
    helper.debug("null collection in bean finder");
    mbeanFinder = new ArrayList();
  }
  else 
    helper.debug("finder returned "+mbeanFinder.size()+" beans.");
  
  int viewIndex = -1;
  String [] columns = null;
  String [] sorts   = null;

  // figure out which page view is wanted
  String v = helper.getStringParam("view");
  // A missing view parameter becomes "default", which maps to index 0. viewIndex stays -1 only
  // when name2index reports no match, and that sends the column and sort choices to the DEFAULT
  // arrays.
  if(v != null)
    view = v.trim();
  if(view == null)
    view = "default";
  if(view != null)
    viewIndex = helper.name2index(view, VIEWS);
  
  // figure out the context for the preferences
  contextKey = servletUrl + "?view=" + view;
  // Preferences are keyed per page and view, for example "/x.jsp?view=default", so each view keeps
  // its own saved columns and sorts.
  helper.getPreferences().setContextKey(contextKey);
  
  // pick up the columns to display 
  
  // #1 Look for a 'columns' param in the request
  columns = helper.getArrayParam("columns");

  // #2 If no columns were specified, check the preferences
  if(columns == null || columns.length == 0)
    columns = helper.getPreferences().getColumns();

  // #3 if still no columns, look in the VIEW arrays
  if(columns == null || columns.length == 0) {
    // Reached only when neither the request nor the preferences supplied columns; the resolution
    // order is request, then preferences, then the view's built-in list.
    if(viewIndex == -1) {
      columns = DEFAULT_COLUMNS;
      helper.debug("could not find view for '"+view+"'");
    }
    else {
      columns = VIEW_COLUMNS[viewIndex];
    }
  }

  // pick up the sort columns
  sorts = helper.getArrayParam("sort");
  // Sort columns follow the same precedence as display columns: request "sort" parameter, then
  // preferences, then view or default list.
  if(sorts == null || sorts.length == 0)
    sorts = helper.getPreferences().getSorts();

  if(sorts == null || sorts.length == 0) {
    if(viewIndex == -1) {
      sorts = DEFAULT_SORTS;
    }
    else {
      sorts = VIEW_SORTS[viewIndex];
    }
  }
  
  // Turns names into positions in COLUMN_NAMES. columns and columnIndexes are parallel, for
  // example {"Name","MulticastTTL"} gives {0,3}, and both table loops read them by the same i.
  int[] columnIndexes = helper.names2indeces(columns, COLUMN_NAMES);
  int[] sortIndexes   = (sorts == null) ? null : 
                         helper.names2indeces(sorts, COLUMN_NAMES);

            out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");

      helper.printStandardHead();

            out.print("\r\n    <title>\r\n");

    // Only a default branch exists, so this runs for every viewIndex. The window title uses the
    // context MBean or, failing that, the active domain's object name.
    switch(viewIndex) {
      default:  {
          WebLogicObjectName contextMBeanName = helper.getContextMBeanName();
          if(contextMBeanName == null) {
            contextMBeanName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
          }
          helper.printWindowTitle(contextMBeanName, false);
        }

            out.print(catalog.getText("Cluster.plural"));

            out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");


    // Standard simple-tag lifecycle: set page context, parent and attributes, then doStartTag.
    // EVAL_BODY_TAG is rejected because the tag is not a body tag. The body prints unless
    // SKIP_BODY is returned, and SKIP_PAGE from doEndTag ends the page after releasing the tag.
    if (_jspx_th_HeaderTag_1 == null) {
      _jspx_th_HeaderTag_1 = new weblogic.management.console.tags.HeaderTag();
    }
    _jspx_th_HeaderTag_1.setPageContext(pageContext);
    _jspx_th_HeaderTag_1.setParent(null);
    _activeTag = _jspx_th_HeaderTag_1;
    // Points the header at the cluster help page and enables auto-refresh.
    _jspx_th_HeaderTag_1.setHelpFile("" + weblogic.utils.StringUtils.valueOf("cluster.html"));
    _jspx_th_HeaderTag_1.setAutoRefresh(java.lang.Boolean.valueOf(weblogic.utils.StringUtils.valueOf("true")));
    int _jspx_eval_HeaderTag_1 = _jspx_th_HeaderTag_1.doStartTag();
    if (_jspx_eval_HeaderTag_1 == BodyTag.EVAL_BODY_TAG)
      throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    if (_jspx_eval_HeaderTag_1 != Tag.SKIP_BODY) {
            out.print("\r\n");

    // Header title uses the same context-MBean-or-domain fallback as the window title.
    switch(viewIndex) {
      default:  {
          WebLogicObjectName contextMBeanName = helper.getContextMBeanName();
          if(contextMBeanName == null) {
            contextMBeanName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
          }
          helper.printHeaderTitle(contextMBeanName, false);
        }

            out.print(catalog.getText("Cluster.plural"));

            out.print("\r\n");

    }

    }
    if (_jspx_th_HeaderTag_1.doEndTag() == Tag.SKIP_PAGE) {
      _activeTag = null;
      _releaseTags(_jspx_th_HeaderTag_1);
      return;
    }
    // On a normal end the active tag returns to the parent, null here, before the tag is released.
    _activeTag = _jspx_th_HeaderTag_1.getParent();
    _jspx_th_HeaderTag_1.release();

            out.print("\r\n\r\n\r\n\r\n\r\n");


    if (_jspx_th_ContentTag_2 == null) {
      _jspx_th_ContentTag_2 = new weblogic.management.console.tags.ContentTag();
    }
    _jspx_th_ContentTag_2.setPageContext(pageContext);
    _jspx_th_ContentTag_2.setParent(null);
    _activeTag = _jspx_th_ContentTag_2;
    int _jspx_eval_ContentTag_2 = _jspx_th_ContentTag_2.doStartTag();
    if (_jspx_eval_ContentTag_2 == BodyTag.EVAL_BODY_TAG)
      throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    if (_jspx_eval_ContentTag_2 != Tag.SKIP_BODY) {
            out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");

    // The create-cluster link is offered only in view 0.
    switch(viewIndex) {
      case 0:
        out.print("<div>"); helper.printCreateMBeanLink("Cluster"); out.print("</div>");
        break;

      default:
        break;
    }

            // The link calls customize(), defined in the script below, and returns false so the
            // empty href is never followed.
            out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
            out.print(weblogic.utils.StringUtils.valueOf(helper.getImageUrl("view.gif")));
            out.print("' >");
            out.print(weblogic.utils.StringUtils.valueOf(catalog.getText("table.customize")));
            out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");


    if (_jspx_th_JavascriptTag_3 == null) {
      _jspx_th_JavascriptTag_3 = new weblogic.management.console.tags.JavascriptTag();
    }
    _jspx_th_JavascriptTag_3.setPageContext(pageContext);
    // Parenting the script tag to the content tag means a failure inside it releases both tags
    // through _releaseTags.
    _jspx_th_JavascriptTag_3.setParent(_activeTag);
    _activeTag = _jspx_th_JavascriptTag_3;
    int _jspx_eval_JavascriptTag_3 = _jspx_th_JavascriptTag_3.doStartTag();
    if (_jspx_eval_JavascriptTag_3 == BodyTag.EVAL_BODY_TAG)
      throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    if (_jspx_eval_JavascriptTag_3 != Tag.SKIP_BODY) {
            out.print("\r\n  function customize() {\r\n    window.open(\"");
            // The customize URL carries all column names, the current column and sort indexes,
            // this page's path, the preference key and the bean type, so the dialog can save
            // choices under the same context key.
            out.print(weblogic.utils.StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES, 
                                                                columnIndexes, 
                                                                sortIndexes, 
                                                                request.getContextPath() + request.getServletPath(), 
                                                                contextKey, 
                                                                "Cluster")));
            // The popup window name derives from the current window's name, so repeated clicks
            // reuse one customize window.
            out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");

    }
    if (_jspx_th_JavascriptTag_3.doEndTag() == Tag.SKIP_PAGE) {
      _activeTag = null;
      _releaseTags(_jspx_th_JavascriptTag_3);
      return;
    }
    _activeTag = _jspx_th_JavascriptTag_3.getParent();
    _jspx_th_JavascriptTag_3.release();

            out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='ClusterTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

  // invoke the queries to fill the table
  TableRowData trd = new TableRowData();
  // For each bean and chosen column, the getter result is stored in trd. A getter that throws
  // stores the exception as the cell value and logs it, so one bad attribute does not abort the
  // table.
  for (Iterator it = mbeanFinder.iterator(); it.hasNext();) {
    ClusterMBean bean = (ClusterMBean)it.next();
    for(int i=0; i < columnIndexes.length; i++) {
      String columnName = columns[i];
      int columnIndex = columnIndexes[i];
      try {  
        trd.addBean(bean);
        // An index outside 0-4 stores nothing, so that cell later prints as not available.
        switch(columnIndex) {
          case 0:
            if(bean != null) trd.setValue(bean, columnName, ((WebLogicMBean)bean).getName());
            break;
          case 1:
            if(bean != null) trd.setValue(bean, columnName, bean.getClusterAddress());
            break;
          case 2:
            if(bean != null) trd.setValue(bean, columnName, bean.getMulticastAddress());
            break;
          case 3:
            if(bean != null) trd.setValue(bean, columnName, bean.getMulticastTTL());
            break;
          case 4:
            if(bean != null) trd.setValue(bean, columnName, bean.getDefaultLoadAlgorithm());
            break;
        }

      } catch (Exception e) { trd.setValue(bean, columnName, e); helper.debug(e);}
    }
  }

  // if a sort is requested, re-order the data
  if(sorts != null) {
    helper.debug("sorting with ",sorts);
    // The sorted collection from trd replaces the finder result, so the row loop below prints
    // beans in sort order. Each element is cast back to ClusterMBean there.
    mbeanFinder = trd.sort(sorts);
    helper.debug("sort returned with "+mbeanFinder.size()+" beans");
  }

            out.print("<tr bgcolor='#CCCCCC'>");

  // Header links drop any existing sort parameter and add a new one with the clicked column first.
  // For example, with sorts {"Name","ClusterAddress"}, clicking ClusterAddress yields
  // sort=ClusterAddress,Name.
  String url = contextPath + servletUrl + "?" + helper.removeQueryParam(request.getQueryString(), "sort");
  for(int i=0; i < columns.length; i++) {
    String column = columns[i];
    // Column labels come from catalog keys "Cluster.label." plus the column name.
    String columnTitle = catalog.getText("Cluster.label."+columns[i]);
    out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");out.print(catalog.getFormattedText("formatted.link.sortByColumn", columnTitle));out.print("' href='");out.print(_escapeHtml(url));out.print("&amp;sort=");out.print(_escapeHtml(column));
    // append the other sort columns
    
    if(sorts != null) {
      for(int j=0; j < sorts.length; j++) {
        String sort = sorts[j];
        if(!sort.equals(column)) {
          out.print(",");out.print(_escapeHtml(sort));
        }
      }
    }
    out.print("'>");out.print(columnTitle);out.print("</a></span></td>");
  }
                    // Empty header cell above the per-row tools column.
                    out.print("<td>&nbsp;</td>");

                    out.print("</tr>");
  int rowNum = 0;
  for (Iterator loop = mbeanFinder.iterator(); loop.hasNext(); rowNum++) {
    ClusterMBean bean = (ClusterMBean)loop.next();
    // Rows alternate colours: row 0 is #FFFF99, row 1 #FFCC66, row 2 #FFFF99 again.
    String color = ((rowNum % 2) == 0) ? "#FFFF99" : "#FFCC66";

            out.print("<tr bgcolor='");out.print(color);out.print("'>");

    for(int i=0; i < columns.length; i++) {
      out.print("<td width='2000'>");
      String columnName = columns[i];
      int columnIndex = columnIndexes[i];
      Object columnValue = trd.getValue(bean, columnName);
      try {  
        switch(columnIndex) {
          // The Name column prints the bean itself rather than the stored name. Other columns
          // print the stored value, or the not-available marker when trd has none. Print errors
          // are logged and the cell is still closed.
          case 0:
            if(bean != null)
              helper.printForTable(bean);
            else
              out.print(catalog.getText("notAvailable"));
            break;
          default:
            if(trd.hasValue(bean, columnName))
              helper.printForTable(columnValue);
            else
              helper.printNotAvailable();
        }
      }
      catch (Exception e) { helper.debug(e); }
      out.print("</td>");
    }
    out.print("<td align='right' width='100' nowrap>");
    
    switch(viewIndex) {
      case 0:
        // In view 0 each row gets a detail icon linking to ClusterRuntimeTable.jsp for this bean,
        // followed by clone and delete tools.
        helper.printIcon("detail.gif", null, helper.getUrl(((WebLogicMBean)bean).getObjectName(), "ClusterRuntimeTable.jsp") , catalog.getFormattedText("formatted.link.deploymentInstances", ((WebLogicMBean)bean).getName()), null);
        out.print("&nbsp;");
        helper.printCloneTool(bean);
        helper.printDeleteTool(bean);
        break;

      default:
        out.print("&nbsp;");
        break;
    }
    out.print("</td></tr>");

  } 

            out.print("\r\n</table>\r\n\r\n");

    }
    if (_jspx_th_ContentTag_2.doEndTag() == Tag.SKIP_PAGE) {
      _activeTag = null;
      _releaseTags(_jspx_th_ContentTag_2);
      return;
    }
    _activeTag = _jspx_th_ContentTag_2.getParent();
    _jspx_th_ContentTag_2.release();

            out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
            // Ends the single-branch switch opened for the title, whose default branch encloses
            // everything from the title to here.
            break;
    }

    } catch (Exception ex) {
      while (out != null && out != _originalOut) out = pageContext.popBody();
      _releaseTags(_activeTag);
      pageContext.handlePageException(ex);
    }
  }

  // encodes text for use inside an HTML attribute value
  static private String _escapeHtml(String s) {
    // Null passes through unchanged. Each of the five special characters becomes an entity, for
    // example "a'b" becomes "a&#39;b".
    if (s == null) return s;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&':  sb.append("&amp;"); break;
        case '<':  sb.append("&lt;"); break;
        case '>':  sb.append("&gt;"); break;
        case '"':  sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default:   sb.append(c);
      }
    }
    return sb.toString();
  }

  // releases the given tag and all of its ancestors
  static private void _releaseTags(Tag _activeTag) {
    // Walks up through getParent from the given tag. Release errors are ignored so every ancestor
    // still gets released, and a null argument does nothing.
    while (_activeTag != null) {
      Tag _prev = _activeTag;
      _activeTag = _activeTag.getParent();
      try { _prev.release(); } catch (Exception ignore) {} // release tag
    }
  }

  /**
   * Static form of _isStale that takes the checker as an argument, so staleness can be tested
   * without a servlet instance or config.
   */
  public static boolean _staticIsStale(StaleChecker staleChecker) {
    final Object oLastModified = null;
    final long lLastModified = 0;

    // check the modified time of this file.
    if(staleChecker.isResourceStale("/panels/mbean/ClusterTable.jsp",990733232367l,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
      return true;
      
    return false;
  }

}
