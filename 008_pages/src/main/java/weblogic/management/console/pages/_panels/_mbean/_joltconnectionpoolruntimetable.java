/*
 * Renders a console HTML page that lists connection pool runtime MBeans as a table. The rows it
 * lists depend on the request's context MBean: the whole domain, one pool across its servers, or
 * one server. _jspService picks the beans and a view name, and resolves the column and sort names
 * from request parameters, then stored preferences, then per-view defaults. It then writes the
 * head, a header tag, and a content tag holding a customize link and the table. The table is built
 * in two passes over the beans: the first caches cell values in a TableRowData so they can be
 * sorted, and the second prints the rows with a reset link on each.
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

import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.JoltConnectionPoolMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.BaseTag;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.management.runtime.JoltConnectionPoolRuntimeMBean;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

/**
 * Implements StaleIndicator, so the container can call _isStale on an instance or _staticIsStale
 * with a StaleChecker.
 */
public class _joltconnectionpoolruntimetable extends JspBase implements StaleIndicator {


  /**
   * Master column list; the numbered switch cases below match positions in this array (Name 0
   * through Connections 7), so reordering it changes which value each case fills.
   */
  private static final String[] COLUMN_NAMES = new String[] {
    "Name",
    "Server",
    "Machine",
    "PoolName",
    "MaxCapacity",
    "PoolState",
    "SecurityContextPropagation",
    "Connections",
  };

  // views
  
  private String sViews[] = { 
    "domain",
    "pool",
    "server",
    };
                                                       
  /**
   * Default columns per view, row for row with sViews (domain, pool, server); used only when
   * neither the request nor stored preferences give columns.
   */
  private String sViewColumns[][] = { 
    // "domain" = all JoltConnectionPools in all servers (and their server & machine)
    { "Name", "Server", "Machine", "Name", "PoolState", "Connections", "MaxCapacity", },
    // "pool" = 1 connection pool, across all servers, w/ machine
    { "Server", "Machine", "Name", "PoolState", "Connections", "MaxCapacity", },
    // "server" = pools in a server
    { "Name", "PoolState", "Connections", "MaxCapacity", },
  };

  /**
   * Default sorts per view, matched to sViews by index; all are null, so rows keep finder order
   * unless the request or preferences name sort columns.
   */
  private String sViewSorts[][] = { 
    // "domain" = all JoltConnectionPools in all servers (and their server & machine)
    null,
    // "pool" = 1 connection pool, across all servers, w/ machine
    null,
    null,
  };



  /**
   * Fallback columns for a view name found nowhere in sViews, such as "default".
   */
  private String[] sDefaultColumns = 
    { "Name", "Server", "Machine", "Name", "PoolState", "Connections", "MaxCapacity", };

  /**
   * Unknown views get no default sort, which skips the sort step entirely.
   */
  private String[] sDefaultSorts = null;
                                                       

/**
 * Asks the servlet context, cast to StaleChecker, whether the named .jsp resource is stale; the
 * two locals are not read.
 */
public boolean _isStale() {
   StaleChecker _jspStaleChecker = (StaleChecker) getServletConfig().getServletContext();
   Object[] _jspDependants = null;
   long _jspLoadedAt = 0L;

   // The path and the two fixed values are passed unchanged; the check returns true only when the
   // checker reports the resource stale.
   if (_jspStaleChecker.isResourceStale("/panels/mbean/JoltConnectionPoolRuntimeTable.jsp", 990733233945L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
   }
   return false;
}



/**
 * Handles one request in a fixed order: choose beans and view, resolve columns and sorts, print
 * the head, the header tag, and then the content tag with the table. Any exception is handed to
 * the page context's error handling.
 */
public void _jspService(HttpServletRequest request, HttpServletResponse response)
	 throws IOException, ServletException
{
getServletConfig().getServletContext();
Tag _activeTag = null;

HeaderTag c3 = null;
ContentTag c5 = null;
JavascriptTag c6 = null;

    Object page = this;
    String exceptionPage = "/common/error.jsp";
    int bufferSize = 8192;
    boolean autoFlush = true;

    JspFactory _jspxFactory = JspFactory.getDefaultFactory();
    // The page context carries "/common/error.jsp" as its error page, an 8192-character buffer
    // with autoflush, and session use enabled.
    PageContext pageContext = _jspxFactory.getPageContext(this, request, response, exceptionPage, true, bufferSize, autoFlush);
    JspWriter out = pageContext.getOut();
    // The first writer is kept so the exception handler can pop any nested body writers back to
    // it.
    JspWriter _originalOut = out;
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
out.print("\n");
out.print("\n\r\n\r\n\r\n");

/*
 * JoltConnectionPoolRuntimeTable
 * All JoltConnectionPools in the domain, tied to their servers and machines.
 */

out.print("\r\n\r\n");
 
  // The helper is built from the page context and supplies the catalog, domain, context MBean,
  // parameters, preferences and printing used throughout.
  final TablePageHelper helper  = new TablePageHelper(pageContext);  
  final Catalog catalog         = helper.getCatalog();
  String        viewName        = null;
  final String  contextPath     = request.getContextPath();
  final String  imagePath       = new StringBuffer(String.valueOf(contextPath)).append("/images").toString();
  final String  servletPath     = request.getServletPath();
  final String  URI             = new StringBuffer(String.valueOf(contextPath))
                                  .append(request.getServletPath())
                                  .append("?")
                                  .append(request.getQueryString())
                                  .toString();
                                                       

  Collection theBeans  = null;
  final DomainMBean theDomain = helper.getDomain();
  final WebLogicObjectName theContextMBeanName = helper.getContextMBeanName();
  // A missing context MBean is treated like a Domain context, so the page lists every runtime bean
  // of this type in the domain.
  if (theContextMBeanName == null || theContextMBeanName.getType().equals("Domain")) {
      theBeans = MBeans.getMBeansByType(
          "JoltConnectionPoolRuntime", theDomain);
      viewName = "domain";
  }
  
  else if (theContextMBeanName.getType().equals("JoltConnectionPool")) {
      // A pool context lists that pool's runtime instances, one per server it runs on.
      theBeans = MBeans.getRuntimesByDeployment(theContextMBeanName);
      viewName = "pool";
  }

  else if (theContextMBeanName.getType().equals("Server")) {
      // A server context lists only the runtime beans on that server.
      theBeans = MBeans.getRuntimesOn(
          "JoltConnectionPoolRuntime", theContextMBeanName);
      viewName = "server";
  }

  else {
    // Any other context type yields an empty table; viewName stays null here, so it becomes
    // "default" unless the request names a view.
    theBeans = new ArrayList();
    helper.debug(
        new StringBuffer("ERROR - unknown context mbean ")
        .append(theContextMBeanName)
        .toString());
  }

  // A null result from a finder is replaced by an empty list so that the later iterator and size
  // calls never see null.
  if (theBeans == null) {
    helper.debug("null collection in bean finder");
    theBeans = new ArrayList();
  }
  else {
    helper.debug(
        new StringBuffer("finder returned ")
        .append(theBeans.size())
        .append(" beans.")
        .toString());
  }


  // find params
  int    cViewIndex   = -1;
  // A "view" request parameter overrides the view chosen from the context; it is trimmed, so "
  // pool " selects "pool".
  String requestView  = helper.getStringParam("view");
  if (requestView != null) {
      viewName = requestView.trim();
  }
  
  if (viewName == null) {
      viewName = "default";
  }
  
  if (viewName != null) {
      // The code treats an index of -1 as an unknown view; for example, "default" falls back to
      // sDefaultColumns and sDefaultSorts.
      cViewIndex = helper.name2index(viewName, sViews);
  }

  // Example: with servlet path /panels/mbean/JoltConnectionPoolRuntimeTable.jsp and view "pool",
  // the key is "/panels/mbean/JoltConnectionPoolRuntimeTable.jsp?view=pool".
  String contextKey = 
        new StringBuffer(String.valueOf(request.getServletPath()))
            .append("?view=")
            .append(viewName).toString();
  // The key is set before any preferences are read, so the getColumns and getSorts calls below are
  // made under this page-and-view key.
  helper.getPreferences().setContextKey(contextKey);

  // Column precedence: the "columns" request parameter, then stored preferences, then the view's
  // defaults; a null or empty array at each step moves on to the next.
  String columnNames[] = helper.getArrayParam("columns");
  if (columnNames == null || columnNames.length == 0) {
    columnNames =  helper.getPreferences().getColumns();
  }

  if (columnNames == null || columnNames.length == 0) {
    if (cViewIndex == -1) {
      columnNames = sDefaultColumns;
      helper.debug(
          new StringBuffer("could not find view for '")
          .append(viewName)
          .append("'")
          .toString());
    }
    else {
      // Only reached with a valid index, so sViewColumns is never indexed with -1.
      columnNames = sViewColumns[cViewIndex];
    }
  }
  // Sort names follow the same precedence as the columns, but can end up null, which means no
  // sorting.
  String[] sortNames = helper.getArrayParam("sort");
  if (sortNames == null || sortNames.length == 0) {
      sortNames =  helper.getPreferences().getSorts();
  }
  if (sortNames == null || sortNames.length == 0) {
      if (cViewIndex == -1) {
          sortNames = sDefaultSorts;
      }
      else {
          sortNames = sViewSorts[cViewIndex];
      }
  }

  // Names are turned into COLUMN_NAMES positions once, so both passes switch on integers;
  // columnIndeces lines up element by element with columnNames.
  final int[] columnIndeces = 
    helper.names2indeces(columnNames, COLUMN_NAMES);
  // Sort indices stay null when there is no sort; they are only passed to the customize URL.
  final int[] sortIndeces = (sortNames == null) ? null :
    helper.names2indeces(sortNames, COLUMN_NAMES);

out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
 helper.printStandardHead();
out.print("\r\n    <title>\r\n");

  // The domain view (index 0) titles the window from the domain; every other index, including -1,
  // uses the context MBean or the active domain's name, followed by the catalog's plural label.
  switch (cViewIndex) {
    default: {
      WebLogicObjectName contextObjectName =
        helper.getContextMBeanName();
      if (contextObjectName == null) {
        contextObjectName = MBeans.getActiveDomain().getObjectName();
      }
      helper.printWindowTitle(contextObjectName, false);
      out.print(catalog.getText("JoltConnectionPoolRuntime.plural"));
    }
    break;
    case 0: {
      helper.printWindowTitle(theDomain, 
        "JoltConnectionPool");
    }
    break;
  }

out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
// Each tag gets the page context and a null parent before doStartTag, and is recorded as the
// active tag so the catch block can release it on failure.
if (c3 == null) {
    c3 = new HeaderTag();
}
((BaseTag)c3).setPageContext(pageContext);
((BaseTag)c3).setParent(null);

_activeTag = c3;

c3.setHelpFile(StringUtils.valueOf(("joltconnectionpoolruntime.html")));
c3.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf(("true"))));

    // HeaderTag is not a BodyTag, so a return of EVAL_BODY_TAG is rejected with a JspTagException.
    int _jspx_eval_HeaderTag = c3.doStartTag();
    if (_jspx_eval_HeaderTag == BodyTag.EVAL_BODY_TAG) {
	throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    }

    // The header title is written only when the tag asks for its body to be evaluated.
    if (_jspx_eval_HeaderTag != Tag.SKIP_BODY) {

out.print("\r\n");

  // Same view choice as the window title, written through printHeaderTitle inside the header tag's
  // body.
  switch (cViewIndex) {
    default: {
      WebLogicObjectName contextObjectName =
        helper.getContextMBeanName();
      if (contextObjectName == null) {
        contextObjectName = MBeans.getActiveDomain().getObjectName();
      }
      helper.printHeaderTitle(contextObjectName, false);
      out.print(catalog.getText("JoltConnectionPoolRuntime.plural"));
    }
    break;
    case 0: {
      helper.printHeaderTitle(theDomain, 
        "JoltConnectionPool");
    }
    break;
  }

out.print("\r\n");

    }

    // SKIP_PAGE from doEndTag releases the tag chain and returns at once, so nothing after the
    // header is written.
    if (c3.doEndTag() == Tag.SKIP_PAGE) {
        _activeTag = null;
        _releaseTags(c3);
        return;
    }
    // On normal completion the active tag reverts to the parent (null here) and the tag is
    // released.
    _activeTag = ((BaseTag)c3).getParent();
    ((BaseTag)c3).release();

out.print("\r\n\r\n\r\n\r\n\r\n");

if (c5 == null) {
    c5 = new ContentTag();
}
((BaseTag)c5).setPageContext(pageContext);
((BaseTag)c5).setParent(null);

_activeTag = c5;

    // ContentTag gets the same start-tag check as HeaderTag; its body holds the customize link and
    // the whole table.
    int _jspx_eval_ContentTag = c5.doStartTag();
    if (_jspx_eval_ContentTag == BodyTag.EVAL_BODY_TAG) {
	throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    }

    if (_jspx_eval_ContentTag != Tag.SKIP_BODY) {
    out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");

  // There is only a default branch, so every view gets the same customize link and table.
  switch (cViewIndex) {
    default: {
        out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
        out.print(StringUtils.valueOf( helper.getImageUrl("view.gif")));
        out.print("' >");
        out.print(StringUtils.valueOf( catalog.getText("table.customize")));
        out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");

        if (c6 == null) {
            c6 = new JavascriptTag();
        }
        ((BaseTag)c6).setPageContext(pageContext);
        ((BaseTag)c6).setParent(c5);

        _activeTag = c6;

        int _jspx_eval_JavascriptTag = c6.doStartTag();
        if (_jspx_eval_JavascriptTag == BodyTag.EVAL_BODY_TAG) {
            throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        }

        if (_jspx_eval_JavascriptTag != Tag.SKIP_BODY) {
        out.print("\r\n  function customize() {\r\n    window.open(\"");
        // The customize window URL carries the master column list, the current column and sort
        // indices, this page's URL and the preferences key, so chosen settings can be stored under
        // the same key.
        out.print(StringUtils.valueOf( helper.getCustomizeTableUrl(
                COLUMN_NAMES, 
                columnIndeces, 
                sortIndeces, 
                new StringBuffer(String.valueOf(request.getContextPath()))
                    .append(request.getServletPath()).toString(),
                contextKey,
                "JoltConnectionPoolRuntime"
            )));
        out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
        }

        // SKIP_PAGE here stops the page inside the content tag, and releases both the script tag
        // and its parent.
        if (c6.doEndTag() == Tag.SKIP_PAGE) {
            _activeTag = null;
            _releaseTags(c6);
            return;
        }
        _activeTag = ((BaseTag)c6).getParent();
        ((BaseTag)c6).release();

        out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='JoltConnectionPoolRuntimeTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

    // load data
    final TableRowData tableData = new TableRowData();

    // First pass: fills tableData with a value for each bean and column, so that sorting can work
    // on cached values instead of live calls.
    Iterator beanIterator = theBeans.iterator();
    JoltConnectionPoolMBean thePool 
      = null;

    ServerMBean theServer = null;    
    while (beanIterator.hasNext()) {
      final JoltConnectionPoolRuntimeMBean theBean 
        = (JoltConnectionPoolRuntimeMBean)beanIterator.next(); 

      // Failing to find the configuration or the server is logged and leaves the reference null,
      // so the cells that need it are left unset rather than ending the loop.
      try {
        thePool = (JoltConnectionPoolMBean)
                      MBeans.getConfigurationFor(theBean);
      }
      catch (Exception e) {
        helper.debug("Problem finding thePool", e);
        thePool = null;
      }

      try {
        theServer = MBeans.getServerFor(theBean);
      }
      catch (Exception e) {
        helper.debug("Problem finding theServer", e);
        theServer = null;
      }
                                                                                
      // The loop is bounded by columnIndeces, which has the same length as columnNames because it
      // was derived from it.
      final int count = columnIndeces.length;
      for (int c=0; c<count; c++) {
        final String columnName = columnNames[c];

        try {
                
          // The bean is added as a row before the switch runs, so it appears in the sorted result
          // even if every cell fails.
          tableData.addBean(theBean);
          switch(columnIndeces[c]) {
            case 0 /* Name */ : {
              if (thePool != null) {
                tableData.setValue(theBean, columnName,
                  thePool.getName());
              }
            }
            break;
            case 1 /* Server */ : {
              if (theServer != null) {
                tableData.setValue(theBean, columnName, theServer.getName());
              }
            }
            break;
            case 2 /* Machine */ : {
              if (theServer != null) {
                tableData.setValue(theBean, columnName, theServer.getMachine());
              }
            }
            break;
            case 3 /* PoolName */ : {
              if (theBean != null) {
                tableData.setValue(theBean, columnName, theBean.getPoolName());
              }
            }
            break;
            case 4 /* MaxCapacity */ : {
              if (theBean != null) {
                tableData.setValue(theBean, columnName, theBean.getMaxCapacity());
              }
            }
            break;
            case 5 /* PoolState */ : {
              if (theBean != null) {
                tableData.setValue(theBean, columnName, theBean.getPoolState());
              }
            }
            break;
            case 6 /* SecurityContextPropagation */ : {
              if (theBean != null) {
                tableData.setValue(theBean, columnName, theBean.isSecurityContextPropagation());
              }
            }
            break;
            case 7 /* Connections */ : {
              if (theBean != null) {
                // Stores the connection count rather than the array, e.g. 3 for three connections,
                // so this column sorts as a number.
                tableData.setValue(theBean, columnName, theBean.getConnections().length);
              }
            }
            break;
          }
        }
        catch (Exception e) {
          // A failing getter stores the exception itself as the cell value, and the default branch
          // of the second pass prints it in place of a value.
          tableData.setValue(theBean, columnName, e);
          helper.debug(e);
        }
      }
    }


    // sort if requested
    if (sortNames != null) {
      helper.debug("sorting with ", sortNames);
      // Sorting returns a new collection that replaces theBeans, so the second pass prints rows in
      // sorted order.
      theBeans = tableData.sort(sortNames);
      helper.debug(
          new StringBuffer("sort returned with ")
          .append(theBeans.size())
          .append(" beans").toString());
    }
 

                                                

out.print("<tr bgcolor='#CCCCCC'>");
 
      // Any existing "sort" parameter is stripped from the query, so each header link can append a
      // fresh one.
      final String sortURL = new StringBuffer(String.valueOf(request.getContextPath()))
                              .append(request.getServletPath())
                              .append("?")
                              .append(helper.removeQueryParam(request.getQueryString(), "sort"))
                              .toString();
                                                                                

      for (int c=0; c<columnNames.length; c++) {
          final String name = columnNames[c];
          // Header labels come from the catalog key "JoltConnectionPoolRuntime.label." plus the
          // column name.
          final String displayName = catalog.getText("JoltConnectionPoolRuntime.label" + "." + columnNames[c]);
          out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
          out.print(escapeAttribute(catalog.getFormattedText("formatted.link.sortByColumn", displayName)));           out.print("' href='");
          out.print(escapeAttribute(sortURL));out.print("&amp;sort=");
          out.print(escapeAttribute(name));
          // The clicked column goes first and the current sorts follow without it; e.g. clicking
          // PoolState with sorts {Name, PoolState} gives "sort=PoolState,Name".
          if (sortNames != null) {
            for (int s=0; s<sortNames.length; s++) {
              final String sort = sortNames[s];
              if (!sort.equals(name)) {
                out.print(",");out.print(escapeAttribute(sort));
              }
            }
          }
          out.print("'>");
          out.print(displayName);
          out.print("</a></span></td>");
      }
      // An empty header cell sits above the column of reset links.
      out.print("<td>&nbsp;</td>");
      out.print("</tr>");
 
                                                                                
    int row = 0;
    // Second pass: iterates the possibly sorted collection and looks up the pool and server again,
    // since the references left from the first pass belong to the last bean.
    beanIterator = theBeans.iterator();
    while (beanIterator.hasNext()) {
      final JoltConnectionPoolRuntimeMBean theBean 
        = (JoltConnectionPoolRuntimeMBean)beanIterator.next(); 

      try {
        thePool = (JoltConnectionPoolMBean)
          MBeans.getConfigurationFor(theBean);
      }
      catch (Exception e) {
        helper.debug("Problem finding thePool", e);
        thePool = null;
      }

      try {
        theServer = MBeans.getServerFor(theBean);
      }
      catch (Exception e) {
        helper.debug("Problem finding theServer", e);
        theServer = null;
      }


      // Rows alternate colours by a post-incremented counter: row 0 is #FFFF99, row 1 is #FFCC66,
      // row 2 is #FFFF99 again.
      final String rowColor = ((row++)%2==0) ? "#FFFF99" : "#FFCC66";
      out.print("<tr bgcolor='");out.print(rowColor);out.print("'>");

      final int columnCount = columnNames.length;
      for (int c=0; c<columnCount; c++) {
        out.print("<td width='2000'>");
        final String columnName = columnNames[c];
        final int columnIndex = columnIndeces[c];
        // The cached value is read before the switch but is used only by the default branch.
        final Object value = tableData.getValue(theBean, columnName);

        try {
          switch (columnIndex) {
            // Name, Server and Connections are printed from live objects instead of cached values,
            // so they render as links or formatted objects rather than plain values.
            case 0 /* Name */ : {
            if (thePool != null) {
              helper.printForTable(thePool);
            }
            else {
                out.print(catalog.getText("notAvailable"));
            }
            }
            break;
            case 1 /* Server */ : {
              if (theBean != null) {
                helper.printForTable(theServer);
              }
              else {
                out.print(catalog.getText("notAvailable"));
              }
            }
            break;
            // The connection count links to JoltConnectionRuntimeTable.jsp for this bean.
            case 7 /* Connections */ : {
              if (theBean != null) {
                out.print(helper.getLink(
                    helper.getUrl(
                        theBean,
                        "JoltConnectionRuntimeTable.jsp"
                    ),
                    theBean.getConnections().length
                ));
              }
              else {
                out.print(catalog.getText("notAvailable"));
              }
            }
            break;
            default: {
              // hasValue separates a column whose value was never set, for example because the
              // server was not found, from one set to null; unset cells print as not available.
              if (tableData.hasValue(theBean, columnName)) {
                helper.printForTable(value);
              }
              else {
                helper.printNotAvailable();
              }
            }
            break;
          }
        }
        catch (Exception e) {
          // A failure while printing a cell is only logged; the closing </td> below still runs, so
          // the row keeps its shape.
          helper.debug(e); 
        }
        out.print("</td>");
      }
      out.print("<td align='right' width='100' nowrap>");
      // Each known view gets a link that invokes the bean's "reset" operation; an unknown view
      // (-1) gets an empty cell.
      switch (cViewIndex) {
        case 0 /* domain */ : {
          out.print(
                helper.getLink(
                    helper.getOperationUrl(
                            theBean.getObjectName(), 
                            "reset"
                    ),
                    catalog.getText("link.reset")
                )
            );
        }
        break;
        case 1 /* pool */ : {
          out.print(
                    helper.getLink(
                            helper.getOperationUrl(
                                    theBean.getObjectName(), 
                                    "reset"
                            ),
                            catalog.getText("link.reset")
                    )
            );
        }
        break;
        case 2 /* server */ : {
          out.print(
                    helper.getLink(
                            helper.getOperationUrl(
                                theBean.getObjectName(), 
                                "reset"
                            ),
                            catalog.getText("link.reset")
                    )
            );
        }
        break;
        default: {
          out.print("&nbsp;");
        }
        break;
      }
      out.print("</td></tr>");

    }
    
out.print("\r\n</table>\r\n\r\n");
    }
    break;
  }

    }

    // Same end-tag handling as the header: SKIP_PAGE releases the content tag and stops before the
    // closing body and html tags.
    if (c5.doEndTag() == Tag.SKIP_PAGE) {
        _activeTag = null;
        _releaseTags(c5);
        return;
    }
    _activeTag = ((BaseTag)c5).getParent();
    ((BaseTag)c5).release();

out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");


  } catch (Exception _ex) {
    // pop out to the first non-buffered writer
    for(;out != null && out != _originalOut;)
      out = pageContext.popBody();
    
    // release any remaining active tags
    _releaseTags(_activeTag);
    // Before this call, nested body writers are popped back to the original writer and the active
    // tag chain is released. handlePageException then forwards to the error page set above or
    // rethrows.
    pageContext.handlePageException(_ex);
  }
}


/**
 * Escapes the five HTML-special characters for use in a quoted attribute, e.g. "a'b&c" becomes
 * "a&#39;b&amp;c"; null input returns null.
 */
private static String escapeAttribute(String s) {
  if (s == null) {
    return null;
  }
  // Sixteen spare characters leave room for a few entities to be added before the buffer must
  // grow.
  final StringBuffer sb = new StringBuffer(s.length() + 16);
  for (int i = 0; i < s.length(); i++) {
    final char ch = s.charAt(i);
    switch (ch) {
      case '&': sb.append("&amp;"); break;
      case '<': sb.append("&lt;"); break;
      case '>': sb.append("&gt;"); break;
      case '\'': sb.append("&#39;"); break;
      case '"': sb.append("&quot;"); break;
      default: sb.append(ch); break;
    }
  }
  return sb.toString();
}

/**
 * Releases the tag and then each of its ancestors in turn; exceptions from release are ignored, so
 * one failing tag never stops the rest of the chain from being released.
 */
private static void _releaseTags(Tag t) {
  while(t != null) {
    Tag tmp = t;
    t = t.getParent();
    try {
      tmp.release();
    } catch (Exception e) {
    } /* ignore */
  }
}

/**
 * Static form of _isStale that takes the checker as an argument, so the check works without a
 * servlet config.
 */
public static boolean _staticIsStale(StaleChecker _jspStaleChecker) {
   Object[] _jspDependants = null;
   long _jspLoadedAt = 0L;

   if (_jspStaleChecker.isResourceStale("/panels/mbean/JoltConnectionPoolRuntimeTable.jsp", 990733233945L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
   }
   return false;
}
}
