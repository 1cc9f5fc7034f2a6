/*
 * Renders an HTML table of WLEC connection pool runtime MBeans for the admin console, picking the
 * beans from the context MBean: one pool, one server or the whole domain. _jspService chooses the
 * bean collection and a view, then resolves display and sort columns from request parameters,
 * stored preferences and per-view defaults. It fills a TableRowData with one value per bean and
 * column, sorts it, and prints sortable header links and coloured rows inside header and content
 * tags. Column names become positions in COLUMN_NAMES, and the switches in both row loops depend
 * on that order. _isStale and _staticIsStale let the container check whether the page resource has
 * changed.
 */
package weblogic.management.console.pages._panels._mbean;

import java.util.Collection;
import java.util.Iterator;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.runtime.WLECConnectionPoolRuntimeMBean;

public class _wlecconnectionpoolruntimetable extends weblogic.servlet.jsp.JspBase
  implements weblogic.servlet.jsp.StaleIndicator {

  /**
   * A column's position here is the columnId the row switches test, so reordering this array
   * changes which value each case prints; for example "PoolState" resolves to 5 and "Machine" to
   * 2.
   */
  private static final String[] COLUMN_NAMES = new String[] {
    "Name", "Server", "Machine", "WLEDomainName",
    "MaxCapacity","PoolState",
    "SecurityContextPropagation", "CertificateBasedAuthentication"
  };

  /**
   * A view's position is the viewId: "domain" is 0, "server" is 1 and "pool" is 2. It indexes
   * VIEW_COLUMNS and VIEW_SORTS and selects the title, header and reset-link cases; the code
   * treats -1 as an unknown view name.
   */
  private String[] VIEWS  = new String[] {
     "domain", "server", "pool"
  };

  /**
   * Rows line up with VIEWS. The server view drops Server and the pool view drops Name, the
   * attribute that its context already fixes.
   */
  private String[][] VIEW_COLUMNS = new String[][] {
    {
      "Name","Server",
      "PoolState",
      "WLEDomainName","MaxCapacity",
      "SecurityContextPropagation","CertificateBasedAuthentication"
    },
    {
      "Name",
      "PoolState",
      "WLEDomainName","MaxCapacity",
      "SecurityContextPropagation", "CertificateBasedAuthentication"
    },
    {
      "Server",
      "PoolState",
      "WLEDomainName","MaxCapacity",
      "SecurityContextPropagation", "CertificateBasedAuthentication"
    }
  };

  /**
   * Every view sorts by Server when neither the request nor stored preferences give a sort.
   */
  private String[][] VIEW_SORTS = new String[][] {
    { "Server" }, { "Server" }, { "Server" }
  };

  /**
   * Used only when the view name matches nothing in VIEWS; it holds the same columns as the domain
   * view.
   */
  private String[] DEFAULT_COLUMNS =  new String[] {
      "Name","Server",
      "PoolState",
      "WLEDomainName","MaxCapacity",
      "SecurityContextPropagation", "CertificateBasedAuthentication"
    };

  private String[] DEFAULT_SORTS =  new String[] {
    "Server"
  };

  /**
   * Casts the servlet context to StaleChecker and asks it about this page's resource path, using a
   * fixed stamp and build string; returns true when the checker reports the resource stale,
   * otherwise false.
   */
  public boolean _isStale() {
    final javax.servlet.ServletContext application = 
       getServletConfig().getServletContext();
    final javax.servlet.ServletContext page = null;
    final long now = 0;
    boolean stale = false;
    weblogic.servlet.jsp.StaleChecker checker = 
      (weblogic.servlet.jsp.StaleChecker) application;
    if (checker.isResourceStale("/panels/mbean/WLECConnectionPoolRuntimeTable.jsp", 
            990733234773l, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
    return stale;
  }

  public void _jspService(javax.servlet.http.HttpServletRequest request, 
                 javax.servlet.http.HttpServletResponse response)
                  throws java.io.IOException, javax.servlet.ServletException {
    final javax.servlet.ServletContext application = 
       getServletConfig().getServletContext();
    javax.servlet.jsp.tagext.Tag __parent = null;
    int __eval = 0;
    int __begin = 0;
    weblogic.management.console.tags.HeaderTag __HeaderTag = null;
    weblogic.management.console.tags.ContentTag __ContentTag = null;
    weblogic.management.console.tags.JavascriptTag __JavascriptTag = null;
    final _wlecconnectionpoolruntimetable page = this;
    // The page context sends errors to /common/error.jsp, joins the session and uses an
    // 8192-character autoflushing buffer; exceptions caught at the bottom are passed to
    // handlePageException with it.
    javax.servlet.jsp.PageContext pageContext = javax.servlet.jsp.JspFactory
           .getDefaultFactory().getPageContext(this, request, response, 
           "/common/error.jsp", true, 8192, true);
    javax.servlet.jsp.JspWriter out = pageContext.getOut();
    // Keeps the top-level writer so the catch block can pop nested body writers back down to it.
    javax.servlet.jsp.JspWriter writer = out;
    javax.servlet.http.HttpSession session = request.getSession(true);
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
 out.print("\r\n\r\n");


    TablePageHelper helper = new TablePageHelper(pageContext);
    Catalog catalog = helper.getCatalog();
    String view = null;
    String context = request.getContextPath();
    String images = context + "/images";
    String pagePath = request.getServletPath();
    String pageURL = context + request.getServletPath() + "?" + request.getQueryString();
    String pageName = null;
    WebLogicMBean theDomain = helper.getDomain();
    WebLogicObjectName theContextBeanName = helper.getContextMBeanName();
    Collection theClusters = null;

    // A null or Domain context lists every WLECConnectionPoolRuntime bean in the domain. A
    // WLECConnectionPool context lists that pool's runtimes, and a Server context lists the
    // runtimes on that server. Any other type yields an empty list and leaves view null, so it
    // becomes "default" unless the request names a view.
    if (theContextBeanName != null && !theContextBeanName.getType().equals("Domain")) {
      if (theContextBeanName.getType().equals("WLECConnectionPool")) { 

        theClusters = MBeans.getRuntimesByDeployment(theContextBeanName);
        view = "pool";

      } else if (theContextBeanName.getType().equals("Server")) {

        theClusters = MBeans.getRuntimesOn("WLECConnectionPoolRuntime", theContextBeanName);
        view = "server";

      } else {
        theClusters = new java.util.ArrayList();
        helper.debug("ERROR - unknown theContextBeanName mbean " + theContextBeanName);
      }
    } else {
       theClusters = MBeans.getMBeansByType("WLECConnectionPoolRuntime", theDomain.getObjectName());
       view = "domain";
    }

    // A null finder result becomes an empty list, so both row loops run zero times and only the
    // column headers print.
    if (theClusters == null) {
      helper.debug("null collection in bean finder");
      theClusters = new java.util.ArrayList();
    } else {
      helper.debug("finder returned " + theClusters.size() + " beans.");
    }

    int viewId = -1;

    // The request's view parameter overrides the one chosen from the context; for example
    // ?view=server on a domain context shows the server columns while still listing every bean in
    // the domain.
    String viewParam = helper.getStringParam("view");
    if (viewParam != null) view = viewParam.trim();
    if (view == null) view = "default";

    if (view != null) viewId = helper.name2index(view, VIEWS);
    // The preferences key includes the view, so columns saved for the pool view (key servlet path
    // plus "?view=pool") do not leak into the domain or server views.
    String theContextKey = request.getServletPath() + "?view=" + view;
    helper.getPreferences().setContextKey(theContextKey);
    // Column lookup order: the request's columns parameter, then stored preferences, then
    // VIEW_COLUMNS[viewId], or DEFAULT_COLUMNS when viewId is -1. An empty array counts as absent
    // at each step.
    String[] displayColumns = helper.getArrayParam("columns");
    if ((displayColumns == null) || (displayColumns.length == 0)) {
      displayColumns = helper.getPreferences().getColumns();
    }
    if ((displayColumns == null) || (displayColumns.length == 0)) {
      if (viewId == -1) {
        displayColumns = DEFAULT_COLUMNS;
        helper.debug("could not find view for '" + view + "'");
      } else {
        displayColumns = VIEW_COLUMNS[viewId];
      }
    }
    // Sort columns follow the same order of sources as display columns, ending with VIEW_SORTS or
    // DEFAULT_SORTS.
    String[] sortColumns = helper.getArrayParam("sort");
    if ((sortColumns == null) || (sortColumns.length == 0)) {
      sortColumns = helper.getPreferences().getSorts();
    }
    if ((sortColumns == null) || (sortColumns.length == 0)) {
      if (viewId == -1) {
        sortColumns = DEFAULT_SORTS;
      } else {
        sortColumns = VIEW_SORTS[viewId];
      }
    }

    // displayColumnIds[i] is the COLUMN_NAMES position of displayColumns[i]; both loops below read
    // the two arrays side by side.
    int[] displayColumnIds = helper.names2indeces(displayColumns, COLUMN_NAMES);
    int[] sortColumnIds = null;
    if (sortColumns != null) sortColumnIds = helper.names2indeces(sortColumns, COLUMN_NAMES);


 out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
 helper.printStandardHead(); 
 out.print("\r\n    <title>\r\n");
 // The domain view titles the window with the domain's name. The server and pool views use the
 // context bean, and the pool view adds the "instances" text. An unknown view falls back to the
 // active domain when there is no context bean.
 switch (viewId) {
     case 0:
       helper.printTitle(theDomain.getObjectName(), false, false); out.print(catalog.getText("WLECConnectionPoolRuntime.plural"));
       break;
     case 1:
       helper.printTitle(theContextBeanName, false, false); out.print(catalog.getText("WLECConnectionPoolRuntime.plural"));
       break;
     case 2:
       helper.printTitle(theContextBeanName, false, false); out.print(catalog.getText("instances"));
       break;
     default:
       WebLogicObjectName contextMBeanName = helper.getContextMBeanName();
       if (contextMBeanName==null) {
         contextMBeanName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
       }
       helper.printWindowTitle(contextMBeanName, false); out.print(catalog.getText("WLECConnectionPoolRuntime.plural"));
 }

 out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
 // The header tag has no parent, gets the help page name and turns on auto refresh for this page.
 __HeaderTag = new weblogic.management.console.tags.HeaderTag(); __HeaderTag.setPageContext(pageContext); __HeaderTag.setParent(null);
 __parent = __HeaderTag;
 __ContentTag = null;
 __JavascriptTag = null;
 __HeaderTag.setHelpFile(weblogic.utils.StringUtils.valueOf( "wlecconnectionpoolruntime.html" ));
 __HeaderTag.setAutoRefresh(java.lang.Boolean.valueOf(weblogic.utils.StringUtils.valueOf("true" )));
 // The body runs unless doStartTag returns SKIP_BODY. A buffered-body result is refused with a
 // JspTagException because this body is written straight to out with no body content.
 if ( (__eval = __HeaderTag.doStartTag()) != javax.servlet.jsp.tagext.Tag.SKIP_BODY )   {
 if (__eval == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED) {
   throw new javax.servlet.jsp.JspTagException("Since tag class " +
          "weblogic.management.console.tags.HeaderTag does not implements " +
          "BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
 }

 out.print("\r\n");
 // Same choice of name as the window title, but printTitle's third argument is true here and an
 // unknown view uses printHeaderTitle.
 switch (viewId) {
     case 0:
       helper.printTitle(theContextBeanName, false, true); out.print(catalog.getText("WLECConnectionPoolRuntime.plural"));
       break;
     case 1:
       helper.printTitle(theContextBeanName, false, true); out.print(catalog.getText("WLECConnectionPoolRuntime.plural"));
       break;
     case 2:
       helper.printTitle(theContextBeanName, false, true); out.print(catalog.getText("instances"));
       break;
     default:
       WebLogicObjectName contextMBeanName = helper.getContextMBeanName();
       if (contextMBeanName==null) {
         contextMBeanName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
       }
       helper.printHeaderTitle(contextMBeanName, false); out.print(catalog.getText("WLECConnectionPoolRuntime.plural"));
 }

 out.print("\r\n");
 }
 // SKIP_PAGE from doEndTag ends the request at once: the tag chain is released and nothing after
 // the header is written.
 if (__HeaderTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
   {
     __parent = null;
     __ContentTag = null;
     __JavascriptTag = null;
   _releaseTags( __HeaderTag );
     return;
   }
 // On a normal end the parent is restored and the tag released before the next top-level tag
 // starts.
 __parent = __HeaderTag.getParent(); __HeaderTag.release(); __HeaderTag = null;

 out.print("\r\n\r\n\r\n\r\n\r\n");
 __ContentTag = new weblogic.management.console.tags.ContentTag(); __ContentTag.setPageContext(pageContext); __ContentTag.setParent(null);
 __parent = __ContentTag;
 __JavascriptTag = null;
 if ( (__eval = __ContentTag.doStartTag()) != javax.servlet.jsp.tagext.Tag.SKIP_BODY )   {
 if (__eval == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED) {
   throw new javax.servlet.jsp.JspTagException("Since tag class " +
          "weblogic.management.console.tags.ContentTag does not implements " +
          "BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
 }

 out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
 // All cases, the unknown view included, print the same customize link, which calls the script
 // function defined below.
 switch (viewId) {
  case 0:
  case 1:
  case 2:
  default:
 out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
 out.print(weblogic.utils.StringUtils.valueOf(  helper.getImageUrl("view.gif") ));
 out.print("' >");
 out.print(weblogic.utils.StringUtils.valueOf(  catalog.getText("table.customize") ));
 out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
 }
 // The script tag's parent is the content tag, so releasing it through _releaseTags also releases
 // the content tag by walking getParent.
 __JavascriptTag = new weblogic.management.console.tags.JavascriptTag(); __JavascriptTag.setPageContext(pageContext); __JavascriptTag.setParent(__ContentTag);
 __parent = __JavascriptTag;
 if ( (__eval = __JavascriptTag.doStartTag()) != javax.servlet.jsp.tagext.Tag.SKIP_BODY )   {
 if (__eval == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED) {
   throw new javax.servlet.jsp.JspTagException("Since tag class " +
          "weblogic.management.console.tags.JavascriptTag does not implements " +
          "BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
 }

 out.print("\r\n  function customize() {\r\n    window.open(\"");
 // The customize window receives all column names, the ids now shown and sorted, the page path and
 // the same context key set on the preferences, so saved choices land where this page reads them.
 out.print(weblogic.utils.StringUtils.valueOf(  helper.getCustomizeTableUrl(COLUMN_NAMES, displayColumnIds, sortColumnIds, request.getContextPath() + request.getServletPath(), theContextKey, "WLECConnectionPoolRuntime") ));
 out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
 }
 if (__JavascriptTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
   {
     __parent = null;
   _releaseTags( __JavascriptTag );
     return;
   }
 __parent = __JavascriptTag.getParent(); __JavascriptTag.release(); __JavascriptTag = null;

 out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='WLECConnectionPoolRuntimeTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

      // First pass over the beans: it stores each displayed cell's value in the table so it can be
      // sorted. Name comes from the pool's configuration MBean, Server and Machine from its
      // server, and the rest from the runtime bean. A failed lookup is logged and leaves those
      // cells unset.
      TableRowData table = new TableRowData();
      for (Iterator it = theClusters.iterator(); it.hasNext();) {
        WLECConnectionPoolRuntimeMBean bean = (WLECConnectionPoolRuntimeMBean) it.next();
            weblogic.management.configuration.WLECConnectionPoolMBean pool = null;
            try {
              pool = (weblogic.management.configuration.WLECConnectionPoolMBean) MBeans.getConfigurationFor(bean);
            } catch (Exception noConfig) {
              helper.debug("Problem finding thePool", noConfig);
            }
            ServerMBean server = null;
            try {
              server = (ServerMBean) MBeans.getMBean(MBeans.getServerFor(bean.getObjectName()));
            } catch (Exception noServer) {
              helper.debug("Problem finding theServer", noServer);
            }

        for (int i = 0; i < displayColumnIds.length; i++) {
          String columnName = displayColumns[i];
          int columnId = displayColumnIds[i];

          try {
            table.addBean(bean);
            switch (columnId) {
              case 0:  // Name
                if (pool != null)  table.setValue(bean, columnName, pool.getName());
                break;
              case 1:  // Server
                if (server != null)  table.setValue(bean, columnName, server.getName());
                break;
              case 2:  // Machine
                if (server != null)  table.setValue(bean, columnName, server.getMachine());
                break;
              case 3:  // WLEDomainName
                if (bean != null)  table.setValue(bean, columnName, bean.getWLEDomainName());
                break;
              case 4:  // MaxCapacity
                if (bean != null)  table.setValue(bean, columnName, bean.getMaxCapacity());
                break;
              case 5:  // PoolState
                if (bean != null)  table.setValue(bean, columnName, bean.getPoolState());
                break;
              case 6:  // SecurityContextPropagation
                if (bean != null)  table.setValue(bean, columnName, bean.isSecurityContextPropagation());
                break;
              case 7:  // CertificateBasedAuthentication
                if (bean != null)  table.setValue(bean, columnName, bean.isCertificateBasedAuthentication());
                break;
            }
          } catch (Exception e) {
            // The exception itself is stored as the cell value, so the cell still holds an entry
            // for sorting and display.
            table.setValue(bean, columnName, e);
            helper.debug(e);
          }
        }
      }

      // table.sort returns the beans in sorted order and replaces theClusters, so the second loop
      // prints rows in that order.
      if (sortColumns != null) {
        helper.debug("sorting with ", sortColumns);
        theClusters = table.sort(sortColumns);
        helper.debug("sort returned with " + theClusters.size() + " beans");
      }


 out.print("<tr bgcolor='#CCCCCC'>");
 // Dropping the current sort parameter from the query leaves the appended sort as the only one in
 // each header link.
 String baseURL = request.getContextPath() + request.getServletPath() + "?";
 
        // The existing sort parameter is stripped from the query first, so the appended
        // "&amp;sort=" is the only one in the link.
        String qstring = helper.removeQueryParam(request.getQueryString(), "sort");
        baseURL += qstring;
 for (int i = 0; i < displayColumns.length; i++) {
          String name = displayColumns[i];
          String label = catalog.getText("WLECConnectionPoolRuntime.label." + displayColumns[i]);
     
          // Each header link sorts by the clicked column first, followed by the other current sort
          // columns; with sort "Server", clicking PoolState links to sort=PoolState,Server and
          // clicking Server links to sort=Server.
          out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='"); out.print(escapeHtml(catalog.getFormattedText("formatted.link.sortByColumn", label))); out.print("' href='");
          out.print(escapeHtml(baseURL));
        out.print("&amp;sort=");
        out.print(escapeHtml(name));
        if (sortColumns!=null) {
          for (int j = 0; j < sortColumns.length; j++) {
            String sorted = sortColumns[j];
            if (!sorted.equals(name)) {
              out.print(",");
              out.print(escapeHtml(sorted));
            }
          }
        }
        out.print("'>");
        out.print(escapeHtml(label));
        out.print("</a></span></td>");
        }
 out.print("<td>&nbsp;</td>");
 out.print("</tr>");

        int rownum = 0;
        for (Iterator it = theClusters.iterator(); it.hasNext();) {
          WLECConnectionPoolRuntimeMBean bean = (WLECConnectionPoolRuntimeMBean) it.next();
          // Row colours alternate by parity: rows 0, 2, 4 get #FFFF99 and rows 1, 3 get #FFCC66.
          String color = (rownum % 2 == 0) ? "#FFFF99" : "#FFCC66";
          rownum++;
          out.print("<tr bgcolor='"); out.print(color); out.print("'>");
      // The pool and server are looked up again for each row because the first pass kept only cell
      // values.
      weblogic.management.configuration.WLECConnectionPoolMBean pool = null;
      try {
        pool = (weblogic.management.configuration.WLECConnectionPoolMBean) MBeans.getConfigurationFor(bean);
      } catch (Exception noConfig) {
        helper.debug("Problem finding thePool", noConfig);
      }
      ServerMBean server = null;
      try {
        server = (ServerMBean) MBeans.getMBean(MBeans.getServerFor(bean.getObjectName()));
      } catch (Exception noServer) {
        helper.debug("Problem finding theServer", noServer);
      }

          for (int i = 0; i < displayColumns.length; i++) {
            out.print("<td width='2000'>");
            String columnName = displayColumns[i];
            int columnId = displayColumnIds[i];
            Object object = table.getValue(bean, columnName);

            try {
              // Name and Server print the MBean itself through printForTable, or the notAvailable
              // text when its lookup failed. Other columns print the stored value, or
              // printNotAvailable when the table holds none, such as Machine after a failed server
              // lookup.
              switch (columnId) {
                case 0:
                  if (pool != null) {
                    helper.printForTable(pool);
                  } else { out.print(catalog.getText("notAvailable")); }
                  break;
                case 1:
                  if (server != null) {
                    helper.printForTable(server);
                  } else { out.print(catalog.getText("notAvailable")); }
                  break;
                default:
                   if (!table.hasValue(bean, columnName))
                     helper.printNotAvailable();
                   else
                     helper.printForTable(object);
              }
                  } catch (Exception e) {
                      // A failure while printing one cell is only logged; the cell is still closed
                      // so the row keeps its shape.
                      helper.debug(e);
                  }
                  out.print("</td>");
                }
         out.print("<td align='right' width='100' nowrap>");

        // Each of the three known views gives a reset operation link for the bean; an unknown view
        // leaves the cell blank.
        switch (viewId) {
          case 0:
            out.print(
              helper.getLink(
                         helper.getOperationUrl(bean.getObjectName(),
                 "reset"),catalog.getText("link.reset")));
          break;
          case 1:
            out.print(
              helper.getLink(
                         helper.getOperationUrl(bean.getObjectName(),
                 "reset"),catalog.getText("link.reset")));
          break;
          case 2:
            out.print(
              helper.getLink(
                         helper.getOperationUrl(bean.getObjectName(),
                 "reset"),catalog.getText("link.reset")));
          break;
          default:
            out.print("&nbsp;");
        }

       out.print("</td></tr>");
        }

 out.print("\r\n</table>\r\n\r\n");
 }
 // Same SKIP_PAGE handling as the header tag; the closing body and html markup is then skipped.
 if (__ContentTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
   {
     __parent = null;
     __JavascriptTag = null;
   _releaseTags( __ContentTag );
     return;
   }
 __parent = __ContentTag.getParent(); __ContentTag.release(); __ContentTag = null;

 out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
 }
 catch (java.lang.Exception ex) {
      // Pops any nested body writers back to the top-level writer before releasing tags from the
      // current parent upward and handing the exception to the page context.
      while (out != null && out != writer) {
        out = pageContext.popBody();
      }
      _releaseTags(__parent);
      pageContext.handlePageException(ex);
    }
  }
  /**
   * Replaces the five HTML-special characters with entities and passes null through unchanged; for
   * example "a<b" becomes "a&lt;b", which keeps catalog text and URLs from breaking the quoted
   * attributes.
   */
  private static String escapeHtml(String s) {
    if (s == null) return s;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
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
   * Walks from the given tag up through getParent and releases each one; exceptions from release
   * are ignored so one failing tag does not stop the others from being released.
   */
  private static void _releaseTags(javax.servlet.jsp.tagext.Tag t) {
    while(t != null) {
      javax.servlet.jsp.tagext.Tag next = t.getParent();
      try { t.release(); } catch (java.lang.Exception re) {}
      t = next;
    }
  }

  /**
   * Static form of _isStale that uses the given checker instead of the servlet context; with the
   * same path, stamp and build string it gives the same answer.
   */
  public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker checker) {
    final javax.servlet.ServletContext application = null;
    final javax.servlet.ServletContext page = null;
    final long now = 0;
    boolean stale = false;
    if (checker.isResourceStale("/panels/mbean/WLECConnectionPoolRuntimeTable.jsp", 
            990733234773l, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
    return stale;
  }

}
