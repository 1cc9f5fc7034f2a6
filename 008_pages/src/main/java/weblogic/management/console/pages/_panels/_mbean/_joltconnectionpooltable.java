/*
 * Renders an HTML console page that lists every JoltConnectionPool MBean in the domain as a
 * sortable table. The request handler fetches the beans and resolves the view, columns and sort
 * order from request parameters, then from saved preferences, then from per-view defaults. It maps
 * column names to positions in COLUMN_NAMES and fills a TableRowData with one value per bean and
 * column, sorting through it when a sort list exists. It then prints a header row of sort links
 * and one alternating-color row per bean inside header, content and script tags. Two staleness
 * checks compare the page resource against a fixed stamp.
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
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.JoltConnectionPoolMBean;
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
import weblogic.utils.StringUtils;

public class _joltconnectionpooltable extends JspBase implements StaleIndicator
{
  /**
   * Master column list. A column's position here is the index that the switch statements in
   * _jspService dispatch on, so adding or reordering entries must keep those cases in step.
   */
  private static final String[] COLUMN_NAMES = {
    "Name", "PrimaryAddresses", "FailoverAddresses", "MinimumPoolSize",
    "MaximumPoolSize", "UserName", "UserPassword", "ApplicationPassword",
    "UserRole", "SecurityContextEnabled", "RecvTimeout", };

  /**
   * View names. helper.name2index maps the "view" parameter to a position here, and that position
   * selects the matching row of VIEW_COLUMNS and VIEW_SORTS.
   */
  private String[] VIEWS = { "default", };

  /**
   * One column list per view, parallel to VIEWS. The default view shows four of the eleven
   * columns.
   */
  private String[][] VIEW_COLUMNS = {
    { "Name", "PrimaryAddresses", "FailoverAddresses",
      "SecurityContextEnabled", },
  };

  /**
   * Sort lists parallel to VIEWS. Null means no sort is applied unless the request or the
   * preferences supply one.
   */
  private String[][] VIEW_SORTS = {
    null,
  };

  /**
   * Fallback columns used when the requested view name is not found in VIEWS.
   */
  private String[] DEFAULT_COLUMNS = 
    VIEW_COLUMNS[0];

  private String[] DEFAULT_SORTS =  
    VIEW_SORTS[0];

/**
 * Escapes the five HTML-special characters so catalog text, URLs and column names can sit inside
 * quoted attributes. For example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. Null is returned
 * unchanged.
 */
private static String _escapeHtml( String s ) {
  if (s == null) return s;
  StringBuffer sb = new StringBuffer(s.length());
  for (int i = 0; i < s.length(); i++) {
    char c = s.charAt(i);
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
 * Walks from the given tag up through its parents and releases each one. Exceptions from release
 * are swallowed so one failing tag does not stop the rest; a null tag does nothing.
 */
private static void _releaseTags( Tag t ) {
  while (t != null) {
    Tag parent = t;
    t = t.getParent();
    try { parent.release(); } catch (Exception e) { }
  }
}

/**
 * Returns true when the servlet context, used as a StaleChecker, reports the page resource stale
 * against the stored stamp and version string.
 */
public boolean _isStale() {
    StaleChecker sc = (StaleChecker)getServletConfig().getServletContext();
    final String[] files = null;
    final long[] times = null;
    if( sc.isResourceStale("/panels/mbean/JoltConnectionPoolTable.jsp", 990733233976l, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037") )
      return true;
    return false;
  }

  /**
   * All output goes through out. Any exception inside the try unwinds nested body writers,
   * releases the open tag chain and is passed to handlePageException.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
        {
        getServletConfig().getServletContext();

        javax.servlet.jsp.tagext.Tag tag=null;
        int bufferSize = 8192;
        int _tag0 = 0;
        HeaderTag _header=null;
        ContentTag _content=null;
        JavascriptTag _javascript=null;
        _joltconnectionpooltable _jsp=this;
        // The page context names "/common/error.jsp" as its error page, requires a session, and
        // uses an 8192-byte buffer with autoflush on.
        PageContext pageContext = JspFactory.getDefaultFactory().getPageContext( this, request, response, "/common/error.jsp", true, bufferSize, true );
        JspWriter out = pageContext.getOut();
        JspWriter locOut = out;
        // Creates an HTTP session if the request has none.
        request.getSession( true );
        try {

 out.print( "\r\n\r\n\r\n\r\n\r\n\r\n" );
 out.print( "\r\n\r\n" );
 out.print( "\r\n" );
 out.print( "\r\n" );
 out.print( "\r\n" );
 out.print( "\r\n" );
 out.print( "\r\n" );
 out.print( "\r\n" );
 out.print( "\r\n" );
 out.print( "\r\n" );
 out.print( "\r\n\r\n\r\n" );
 out.print( "\n" );
 out.print( "\n" );
 out.print( "\n" );
 out.print( "\n\r\n\r\n\r\n" );
 out.print( "\r\n\r\n" );

    TablePageHelper helper = new TablePageHelper(pageContext);
    Catalog cat = helper.getCatalog();
    String viewName = null;
    int viewIndex = -1;
    String[] columns = null;
    String[] sorts = null;
    int[] columnIndeces = null;
    int[] sortIndeces = null;
    String rowColor = null;

    String contextPath = request.getContextPath();
    String imageUrl = contextPath + "/images"; 
    String servletPath = request.getServletPath();
    String queryString = request.getQueryString();
    String url = contextPath + servletPath + "?" + queryString;

    Collection mbeans = null;

    //
    // Retrieve the collection of managed beans
    //
    WebLogicObjectName group = null;
    // A null result from the finder becomes an empty list, so the loops below just render a table
    // with only its header row.
    mbeans = MBeans.getMBeansByType( "JoltConnectionPool", helper.getDomain() );
    if (mbeans == null) {
      helper.debug( "null collection in bean finder" );
      mbeans = new ArrayList();
    } else {
      helper.debug( "finder returned " + mbeans.size() + " beans." );
    }

    viewIndex = -1;
    // The view parameter is trimmed, and an absent parameter means "default". An unknown name
    // leaves viewIndex at -1, which later selects the DEFAULT_* arrays.
    viewName = helper.getStringParam("view");
    if (viewName != null) viewName = viewName.trim(); 
    if (viewName == null) viewName = "default";
    if (viewName != null)
      viewIndex = helper.name2index(viewName, VIEWS);

    //
    // set the context with the preferences manager
    //
    String contextKey = servletPath + "?view=" + viewName;
    // The preference key joins the servlet path and the view, e.g. "/panel.jsp?view=default", so
    // saved column and sort choices are kept separately for each view.
    helper.getPreferences().setContextKey(contextKey);

    //
    // get the columns parameter
    //
    columns = helper.getArrayParam("columns");
    // Columns come from the request first, then from saved preferences, and only then from the
    // view's list, or from DEFAULT_COLUMNS when the view is unknown.
    if (columns == null || columns.length == 0) {
      columns = helper.getPreferences().getColumns();
    }
    if (columns == null || columns.length == 0) {
      if (viewIndex == -1) {
        columns = DEFAULT_COLUMNS;
        helper.debug("could not find view for '" + viewName + "'");
      } else {
        columns = VIEW_COLUMNS[viewIndex];
      }
    }
    //
    // get the sort parameter
    //
    sorts = helper.getArrayParam("sort");
    // Sorts use the same three-step fallback. With the default view and nothing saved, sorts stays
    // null and no sort runs below.
    if (sorts == null || sorts.length == 0) {
      sorts = helper.getPreferences().getSorts();
    }
    if (sorts == null || sorts.length == 0) {
      if (viewIndex == -1) {
        sorts = DEFAULT_SORTS;
      } else {
        sorts = VIEW_SORTS[viewIndex] ;
      }
    }

    // These indices are parallel to columns. The loops use columns[i] as the TableRowData key and
    // columnIndeces[i] to choose which getter or printer applies.
    columnIndeces = helper.names2indeces(columns, COLUMN_NAMES);
    sortIndeces = (sorts == null) ? 
                  null :
                  helper.names2indeces(sorts, COLUMN_NAMES);

 out.print( "\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    " ); 
    helper.printStandardHead();
 out.print( "\r\n    <title>\r\n" );

    // Both branches print the same title: the window title for the context MBean (or the active
    // domain), followed by the plural label.
    switch (viewIndex) {

      case 0: 

        // Falls back to the active domain's object name when the request carries no context MBean.
        group = helper.getContextMBeanName();
        if (group == null) {
          group = MBeans.getActiveDomain().getObjectName();
        }
        helper.printWindowTitle(group, false);
 out.print( cat.getText ("JoltConnectionPool.plural") ); 
        break;

      default: 

        group = helper.getContextMBeanName();
        if (group == null) {
          group = MBeans.getActiveDomain().getObjectName();
        }
        helper.printWindowTitle(group, false);
 out.print( cat.getText ("JoltConnectionPool.plural") ); 
        break;
     }

 out.print( "\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n" );

            if( _header==null ) _header = new HeaderTag();
            { _header.setPageContext(pageContext); _header.setParent(null); };
            tag=_header;
            _header.setHelpFile( StringUtils.valueOf( "joltconnectionpool.html" ) );
            _header.setAutoRefresh( Boolean.valueOf( StringUtils.valueOf( "true" ) ).booleanValue() );
            int evalBody = _header.doStartTag();
            // A tag that is not a BodyTag may not ask for buffered body evaluation, so that return
            // value is rejected with an exception.
            if (evalBody == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
              throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
            if( evalBody!=javax.servlet.jsp.tagext.Tag.SKIP_BODY ) { 
 out.print( "\r\n" );

    switch (viewIndex) {

      case 0: 

        group = helper.getContextMBeanName();
        if (group == null) {
          group = MBeans.getActiveDomain().getObjectName();
        }
        helper.printHeaderTitle(group, false);
 out.print( cat.getText ("JoltConnectionPool.plural") ); 
        break;

      default: 

        group = helper.getContextMBeanName();
        if (group == null) {
          group = MBeans.getActiveDomain().getObjectName();
        }
        helper.printHeaderTitle(group, false);
 out.print( cat.getText ("JoltConnectionPool.plural") ); 
        break;
     }

 out.print( "\r\n" );

    }
    // If the end tag returns SKIP_PAGE, the tag chain is released and the page stops at once.
    // Otherwise tag is moved back to the parent before release, so the exception handler later
    // releases the correct chain.
    if( _header.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) { 
  tag = null; _releaseTags(_header); return; }
tag = _header.getParent();
_header.release();
 out.print( "\r\n\r\n\r\n\r\n\r\n" );

            if( _content==null ) _content = new ContentTag();
            { _content.setPageContext(pageContext); _content.setParent(null); };
            tag=_content;
            int evalContentBody = _content.doStartTag();
            if (evalContentBody == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
              throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
            if( evalContentBody!=javax.servlet.jsp.tagext.Tag.SKIP_BODY ) { 
 out.print( "\r\n\r\n\r\n<span class='headerlink'>\r\n" );

      // Only view index 0 prints the create link. Every other index prints nothing here.
      switch (viewIndex) {
        case 0: 
          out.print("<div>");
          helper.printCreateMBeanLink("JoltConnectionPool");
          out.print("</div>");
        break;
        case 1: 
        break;
        default: 
        break;
      }

 out.print( "  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='" ); out.print( StringUtils.valueOf( helper.getImageUrl("view.gif") ) );  out.print( "' >" ); out.print( StringUtils.valueOf(cat.getText("table.customize")) );  out.print( "\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n" );

            if( _javascript==null ) _javascript = new JavascriptTag();
            { _javascript.setPageContext(pageContext); _javascript.setParent(_content); };
            tag=_javascript;
            int evalJavascriptBody = _javascript.doStartTag();
            if (evalJavascriptBody == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
              throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
            if( evalJavascriptBody!=javax.servlet.jsp.tagext.Tag.SKIP_BODY ) { 
 // The customize() script opens a window built from the full column list, the current column and
 // sort indices, the page URL and the preference key. Choices made there can then be tied to the
 // same context key.
 out.print( "\r\n  function customize() {\r\n    window.open(\"" ); out.print( StringUtils.valueOf( helper.getCustomizeTableUrl(
                          COLUMN_NAMES, columnIndeces, sortIndeces,
                          request.getContextPath() + request.getServletPath(),
                          contextKey, "JoltConnectionPool") ) );  out.print( "\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n" );

 
    }
    if( _javascript.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) { 
  tag = null; _releaseTags(_javascript); return; }
tag = _javascript.getParent();
_javascript.release();
 out.print( "\r\n</p>\r\n\r\n\r\n\r\n<table name='JoltConnectionPoolTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n" );

    JoltConnectionPoolMBean bean = null;
    Object value = null;
    // First pass: values are collected into TableRowData, keyed by bean and column name, so they
    // can be sorted before anything is printed.
    TableRowData td = new TableRowData();
    for (Iterator mbeansIt = mbeans.iterator(); mbeansIt.hasNext(); ) {

      bean = (JoltConnectionPoolMBean) mbeansIt.next();

      for (int i = 0; i < columnIndeces.length; i++) {
        String method = columns[i];
        int index = columnIndeces[i];
        try {
          // addBean is called before the getter, so the bean keeps its row even when every getter
          // throws.
          td.addBean(bean); // this guarantees that we have a row for the mbean

          // Dispatches on the column's position in COLUMN_NAMES; for example, "UserName" has index
          // 5 and reads getUserName.
          switch (index) {
            case 0: if (bean != null) { td.setValue(bean, method, ((WebLogicMBean) bean).getName()); } break;
            case 1: if (bean != null) { td.setValue(bean, method, bean.getPrimaryAddresses()); } break;
            case 2: if (bean != null) { td.setValue(bean, method, bean.getFailoverAddresses()); } break;
            case 3: if (bean != null) { td.setValue(bean, method, bean.getMinimumPoolSize()); } break;
            case 4: if (bean != null) { td.setValue(bean, method, bean.getMaximumPoolSize()); } break;
            case 5: if (bean != null) { td.setValue(bean, method, bean.getUserName()); } break;
            case 6: if (bean != null) { td.setValue(bean, method, bean.getUserPassword()); } break;
            case 7: if (bean != null) { td.setValue(bean, method, bean.getApplicationPassword()); } break;
            case 8: if (bean != null) { td.setValue(bean, method, bean.getUserRole()); } break;
            case 9: if (bean != null) { td.setValue(bean, method, bean.isSecurityContextEnabled()); } break;
            case 10: if (bean != null) { td.setValue(bean, method, bean.getRecvTimeout()); } break;
          }

        } catch (Exception e) {
          // A getter failure stores the exception itself as that cell's value and logs it. The
          // remaining columns are still read.
          td.setValue(bean, method, e);
          helper.debug(e);
        }
      }
    }
    //
    // Apply sort by columns
    //
    if (sorts != null) {
      helper.debug("sorting with ", sorts);
      // mbeans is replaced by the collection td.sort returns, so the second pass iterates in
      // sorted order.
      mbeans = td.sort(sorts);
      helper.debug("sort returned with " + mbeans.size() +" beans");
    }
    //
    // The header
    //
    out.print("<tr bgcolor='#CCCCCC'>");
    // Any existing sort parameter is removed from the query, so each header link appends exactly
    // one sort parameter.
    url = contextPath + servletPath + "?" + 
          helper.removeQueryParam(request.getQueryString(), "sort");
    String name = null;
    String cname = null;
    String scname = null;
    // Each header link puts its own column first, then the other current sort columns in order.
    // For example, with sorts {"UserName","Name"}, the Name header links to sort=Name,UserName.
    for (int i = 0; i < columns.length; i++) {
      name = columns[i];
      scname = "JoltConnectionPool.label." + columns[i];
      // Header labels come from the catalog key "JoltConnectionPool.label." followed by the column
      // name.
      cname = cat.getText(scname);

out.print( "<td width='2000' valign='bottom'><span class='column-header'><a title='" );
out.print( _escapeHtml(cat.getFormattedText("formatted.link.sortByColumn", cname)) );
out.print( "' href='" );
out.print( _escapeHtml(url) );
out.print( "&amp;sort=" );
out.print( _escapeHtml(name) );
    // ensure the proper sorting comma delimited list is printed
    if (sorts != null && sorts.length > 0) {
      for (int j = 0; j < sorts.length; j++) {
        String sname = sorts[j];
        if (! sname.equals(name)) {
out.print( "," );
out.print( _escapeHtml(sname) );
        }
      }
    }
out.print( "'>" );
out.print( _escapeHtml(cname) );
out.print( "</a></span></td>" );
    } 
// An empty header cell sits above the per-row tools column.
out.print( "<td>&nbsp;</td>" );
out.print( "</tr>" );
    //
    // Iterate through each mbean
    //
    int record = 0;
    for (Iterator mbeansIt = mbeans.iterator(); mbeansIt.hasNext();) {
      bean = (JoltConnectionPoolMBean) mbeansIt.next();
      // Row colors alternate, and record 0 gets #FFFF99. For example, the third bean (record 2) is
      // #FFFF99 again and the fourth is #FFCC66.
      rowColor = (record % 2 == 0) ? "#FFFF99" : "#FFCC66" ;
out.print( "<tr bgcolor='" );
out.print( rowColor );
out.print( "'>" );
      for (int i = 0; i < columns.length; i++) {
out.print( "<td width='2000'>" );
        name = columns[i];
        int index = columnIndeces[i];
        value = td.getValue(bean, name);
        try {
          // The Name column prints the bean itself through printForTable. Every other index falls
          // through to default, which prints the stored value or a not-available marker when
          // nothing was stored.
          switch (index) {
            case 0:   // Name
              if (bean != null) { helper.printForTable((WebLogicMBean) bean); } else { out.print(cat.getText("notAvailable")); } break;
            case 1:   // PrimaryAddresses
            case 2:   // FailoverAddresses
            case 3:   // MinimumPoolSize
            case 4:   // MaximumPoolSize
            case 5:   // UserName
            case 6:   // UserPassword
            case 7:   // ApplicationPassword
            case 8:   // UserRole
            case 9:   // SecurityContextEnabled
            case 10:   // RecvTimeout
            default: 
              if ( ! td.hasValue(bean, name) ) { helper.printNotAvailable(); } else { helper.printForTable(value); } break;
          }
        } catch (Exception e) {
          // A failure while printing one cell is logged, and the rest of the row still renders.
          helper.debug(e);
        }
out.print( "</td>" );
      }
out.print( "<td align='right' width='100' nowrap>" );
      // The default view adds clone and delete tools, plus a monitor icon linking to the runtime
      // table page for this bean's object name.
      switch (viewIndex) {

        case 0: 
          helper.printCloneTool(bean);
          helper.printDeleteTool(bean);
out.print( helper.getImgTag("monitor.gif",
                 cat.getFormattedText("monitor.instances", ((WebLogicMBean) bean).getName()),
                 helper.getUrl( ((WebLogicMBean) bean).getObjectName(), "JoltConnectionPoolRuntimeTable.jsp" ),
                 null, null, null
                 ) );
          break;

        case 1: 

            out.print("&nbsp;");

          break;

        default: 

            out.print("&nbsp;");

      }
out.print( "</td></tr>" );
      record++;
    }

 out.print( "\r\n</table>\r\n\r\n" );

 
    }
    // The content tag closes the same way as the header: SKIP_PAGE releases its chain and returns,
    // and otherwise tag steps back to its parent before release.
    if( _content.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) { 
  tag = null; _releaseTags(_content); return; }
tag = _content.getParent();
_content.release();
 out.print( "\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n" );

        } catch ( Exception t ) {
          while( out != null && out != locOut ) out = pageContext.popBody();
          _releaseTags(tag);
          pageContext.handlePageException( t );
        }
    }
  /**
   * Performs the same staleness check as _isStale, but against a StaleChecker passed in, so it can
   * run without an instance of the page.
   */
  public static boolean _staticIsStale( StaleChecker sc )
    {
    final String[] files = null;
    final long[] times = null;
    if( sc.isResourceStale("/panels/mbean/JoltConnectionPoolTable.jsp", 990733233976l, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037") )
      return true;
    return false;
    }
}
