/*
 * Renders an HTML page that lists servlet sessions in a sortable table. The request's context
 * MBean may be a web-app runtime, a web-app configuration or a server. _jspService gathers the
 * matching web-app runtime beans and flattens their session beans into one collection. It then
 * picks a view index, columns and sort keys from request parameters, stored preferences or
 * per-view defaults. A first pass fills a TableRowData that drives sorting; a second pass writes
 * header links and one row per bean, inside header, content and script tags tracked through
 * __current_tag so releaseTags can unwind them on error.
 */
package weblogic.management.console.pages._panels._mbean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.WebAppComponentMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.ParameterException;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.runtime.ServletSessionRuntimeMBean;
import weblogic.management.runtime.WebAppComponentRuntimeMBean;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;

/**
 * The per-view arrays below are instance fields that _jspService only reads and never reassigns.
 */
public class _servletsessiontable extends JspBase implements StaleIndicator {



  /**
   * Positions in this array are the column indexes used by both switch statements: 0
   * MainAttribute, 1 TimeLastAccessed, 2 Name, 3 Server, 4 Machine, 5 Application. Reordering it
   * changes which case handles which column.
   */
  private static final String COLUMN_NAMES[] = new String[] {
    "MainAttribute",
    "TimeLastAccessed",
    "Name",
    "Server",
    "Machine",
    "Application",
  };

  /**
   * A view's position here is its view index. VIEW_COLUMNS and VIEW_SORTS rows must follow the
   * same order, and the title switches treat 0 as domain-wide and 1 or 2 as titled by the context
   * bean.
   */
  private String VIEWS[] = new String[] {
    "all",
    "server",
    "webapp",
  };

  /**
   * Row i holds the columns for view i when neither the request nor the preferences supply any;
   * for example view "webapp" (index 2) shows Server, MainAttribute and TimeLastAccessed.
   */
  private String VIEW_COLUMNS[][] = new String[][] {
    // MainAttribute  TimeLastAccessed
    new String[] { "MainAttribute",
                   "TimeLastAccessed", },
    new String[] { "MainAttribute",
                   "TimeLastAccessed", },
    // Server  MainAttribute  TimeLastAccessed
    new String[] { "Server",
                   "MainAttribute",
                   "TimeLastAccessed", },
  };

  /**
   * Row i is the fallback sort for view i; every view currently sorts by TimeLastAccessed.
   */
  private String VIEW_SORTS[][] = new String[][] {
    // TimeLastAccessed              
    new String[] { "TimeLastAccessed",                  },
    new String[] { "TimeLastAccessed",                  },
    new String[] { "TimeLastAccessed",                  },
  };

  /**
   * Used when the view name gives no index, so viewIndex stays -1.
   */
  private String DEFAULT_COLUMNS[] = new String[] {
    "MainAttribute",
    "TimeLastAccessed",
  };

  private String DEFAULT_SORTS[] = new String[] {
    "TimeLastAccessed",
  };

  /**
   * Casts the servlet context to StaleChecker, which throws ClassCastException if the context is
   * not one, then asks whether the page resource differs from the recorded stamp and string.
   */
  public boolean _isStale() {
    StaleChecker __sc 
      = (StaleChecker)getServletConfig().getServletContext();

    Object __cs = null;
    long __cl = 0;

    if(__sc.isResourceStale("/panels/mbean/ServletSessionTable.jsp", 990733234538L,
          "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
      return true;
    return false;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {
    getServletConfig().getServletContext();
    JspFactory factory = JspFactory.getDefaultFactory();
    Object page = this;

    javax.servlet.jsp.tagext.Tag __current_tag = null;
    int __jtag0;
    int __jtag1;
    weblogic.management.console.tags.HeaderTag __jtag2 = null;
    weblogic.management.console.tags.ContentTag __jtag3 = null;
    weblogic.management.console.tags.JavascriptTag __jtag4 = null;

    // The page context names /common/error.jsp as the error page, joins the session, and uses an
    // 8192-character buffer with auto-flush; exceptions passed to handlePageException go to that
    // error page.
    PageContext pageContext = factory.getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
    JspWriter out = pageContext.getOut();
    // Kept so the catch block can pop any pushed body writers back to this one.
    JspWriter __originalOut = out;

    // Makes sure an HTTP session exists before any output is written.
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
        out.print("\n");
        out.print("\n");
        out.print("\n");
        out.print("\n\r\n\r\n\r\n");
        out.print("\r\n\r\n");

        // The helper supplies the catalog, domain, context bean name, request parameters,
        // preferences and debug logging for the rest of the method.
        TablePageHelper helper = new TablePageHelper(pageContext);
        Catalog catalog = helper.getCatalog();
        String imageDirectory = null;
        String requestUrl = null;
        String helpParam = null;

        DomainMBean domain = null;
        WebLogicObjectName contextMBeanName = null;
        WebLogicObjectName parentMBeanName = null;

        Collection found = null;
        String viewName = null;
        domain = helper.getDomain();
        contextMBeanName = helper.getContextMBeanName();
        parentMBeanName = null;

        imageDirectory  = request.getContextPath() + "/images";
        requestUrl      = request.getServletPath();
        helpParam       = request.getContextPath()
                              + request.getServletPath()
                              + "?" + request.getQueryString();

        // we can show this with either a server or webapp.
        if (contextMBeanName.getType().equals(
          "WebAppComponentRuntime")) {

          // A runtime context is one bean, so it is wrapped in a list and the flattening loop
          // below handles it like the other cases.
          found = new ArrayList();
          found.add(MBeans.getMBean(contextMBeanName));
          viewName = "webapp";  // want "all web apps"

        } else if (contextMBeanName.getType().equals(
          "WebAppComponent")) {

          // A configuration context is expanded to the runtime beans for that deployment.
          found = MBeans.getRuntimesByDeployment(contextMBeanName);
          viewName = "webapp";

        } else if (contextMBeanName.getType().equals(
          "Server")) {

          // all web apps on a server
          found = MBeans.getRuntimesOn(
            "WebAppComponentRuntime", contextMBeanName);
          // The server case lists every web-app runtime on that server and starts in the "server"
          // view.
          viewName = "server";

        } else {

          // Any other bean type stops the page; the exception reaches the outer catch and the
          // error page.
          throw new ParameterException(contextMBeanName,
            "WebAppComponentRuntime or Server");
        }

      // Each runtime contributes its session array. A null array is logged and skipped so one
      // runtime without sessions does not abort the page, while a non-runtime element in found
      // fails the cast and goes to the error page.
      Collection objects = new ArrayList();
      WebAppComponentRuntimeMBean localMBean = null;
      Iterator iterator = found.iterator();
      while (iterator.hasNext()) {
        localMBean = (WebAppComponentRuntimeMBean) iterator.next();
        ServletSessionRuntimeMBean[] ssc = localMBean.getServletSessions();
        if (ssc == null) {
          helper.debug("null returned by getServletSessions() on " + ((WebLogicMBean)localMBean).getObjectName());
          continue;
        }
        objects.addAll(Arrays.asList(ssc));
      }

        if (objects == null) {

          helper.debug("null collection in bean finder");
          objects = new ArrayList();

        } else {

          helper.debug("finder returned " + objects.size() + " beans.");
        }

        // DEFINE THE VIEW, SORTS, AND COLUMNS TO DISPLAY
        int viewIndex = -1;
        // An explicit view parameter overrides the view chosen from the context type, after
        // trimming spaces.
        String queryString = helper.getStringParam("view");
        if (queryString != null) {
          viewName = queryString.trim();
        }
        if (viewName == null) {
          viewName = "default";
        }

        if (viewName != null) {
          // viewIndex stays -1 unless name2index places the name in VIEWS; -1 selects
          // DEFAULT_COLUMNS and DEFAULT_SORTS and the default title branch.
          viewIndex = helper.name2index(viewName, VIEWS);
        }

        //CURRENT KEY
	String currentKey = request.getServletPath() + "?view"
	                        + "=" + viewName;
        // The preference key is the servlet path plus the view, e.g. "/x.jsp?view=server". It must
        // be set before getColumns and getSorts below, so that they read the settings stored under
        // this view.
        helper.getPreferences().setContextKey(currentKey);

        // COLUMNS
        String[] columns
                   = helper.getArrayParam("columns");

        // Columns come from the request first, then from preferences, then from the view's row,
        // and last from DEFAULT_COLUMNS when the view is unknown.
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

        // to sort
        String[] sorts
                   = helper.getArrayParam("sort");

        // Sort keys follow the same order of precedence as columns: request, preferences, view
        // row, then DEFAULT_SORTS.
        if (sorts == null || sorts.length == 0) {
          sorts = helper.getPreferences().getSorts();
        }

        if (sorts == null || sorts.length == 0) {
          if (viewIndex == -1) {
            sorts = DEFAULT_SORTS;
          } else {
            sorts = VIEW_SORTS[viewIndex];
          }
        }

        // columnIndeces[j] is the COLUMN_NAMES position of columns[j], and later loops read both
        // arrays with the same j; for example columns {"Server","MainAttribute"} gives {3,0}.
        int[] columnIndeces = helper.names2indeces(columns, COLUMN_NAMES);
        int[] sortIndeces   = (sorts == null) ? null :
                                  helper.names2indeces(sorts, COLUMN_NAMES);


      
        out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
        helper.printStandardHead();
        out.print("\r\n    <title>\r\n");
  /** Window title.
   *
   */
  // DEFINE:  Title
  switch (viewIndex) {
    // The default branch covers -1 and any unlisted index. It titles the window with the context
    // bean, or with the active domain if the context name is null, and then adds the localized
    // plural.
    default: {
      WebLogicObjectName objectName = helper.getContextMBeanName();
      if (objectName == null) {
        objectName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
      }
      helper.printWindowTitle(objectName, false);
      out.print(catalog.getText("ServletSession.plural"));
      break;
    }
    // The "all" view titles the window with the whole domain.
    case 0: {
      helper.printWindowTitle(domain, "ServletSession");
      break;
    }
    case 2:
    case 1: {
      helper.printWindowTitle(contextMBeanName, "ServletSession");
      break;
    }
  }
  // END:  Title

        out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");

        // The tag is created once, given the page context and no parent, and recorded as current
        // so an exception can release it. A start result of EVAL_BODY_BUFFERED is rejected because
        // the tag does not implement BodyTag.
        if (__jtag2==null) { __jtag2 = new weblogic.management.console.tags.HeaderTag(); };
        __jtag2.setPageContext(pageContext);
        __jtag2.setParent(null);
        __current_tag = __jtag2; // push
        __jtag2.setHelpFile(weblogic.utils.StringUtils.valueOf("servletsession.html"));
        // Header tag options: the help file name and auto-refresh switched on.
        __jtag2.setAutoRefresh(Boolean.valueOf(weblogic.utils.StringUtils.valueOf("true")));
        __jtag0 = __jtag2.doStartTag();
        if (__jtag0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        if (__jtag0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          out.print("\r\n");
      /** Page header.
       *
       */
      // DEFINE:  Title
      switch (viewIndex) {
        // Same title choice as the window title, written into the page header instead.
        default: {
          WebLogicObjectName objectName = helper.getContextMBeanName();
          if (objectName == null) {
            objectName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
          }
          helper.printHeaderTitle(objectName, false);
          out.print(catalog.getText("ServletSession.plural"));
          break;
        }
        case 0: {
          helper.printHeaderTitle(domain, "ServletSession");
          break;
        }
        case 2:
        case 1: {
          helper.printHeaderTitle(contextMBeanName, "ServletSession");
          break;
        }
      }
      // END:  Title

          out.print("\r\n");
        }
        // SKIP_PAGE ends the request after releasing the tag. Otherwise the current tag is reset
        // to its parent and the header tag is released.
        if (__jtag2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) { __current_tag = null; releaseTags(__jtag2); return; }
        __current_tag = __jtag2.getParent();
        __jtag2.release();


        out.print("\r\n\r\n\r\n\r\n\r\n");
        if (__jtag3==null) { __jtag3 = new weblogic.management.console.tags.ContentTag(); };
        __jtag3.setPageContext(pageContext);
        __jtag3.setParent(null);
        __current_tag = __jtag3; // push
        __jtag0 = __jtag3.doStartTag();
        if (__jtag0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        if (__jtag0!=javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
      /** Page header links.
       *
       */
      // DEFINE: query

      switch (viewIndex) {
        // Only a default branch exists, so every view index gets the customize link and its
        // script.
        default: {
          // customize show columns
          out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
          out.print(weblogic.utils.StringUtils.valueOf(helper.getImageUrl("view.gif")));
          out.print("' >");
          out.print(weblogic.utils.StringUtils.valueOf(catalog.getText("table.customize")));
          out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
          if (__jtag4==null) { __jtag4 = new weblogic.management.console.tags.JavascriptTag(); };
          __jtag4.setPageContext(pageContext);
          // The script tag's parent is the content tag, so releaseTags walks from it up to __jtag3
          // if an exception occurs inside.
          __jtag4.setParent(__jtag3);
          __current_tag = __jtag4; // push
          __jtag1 = __jtag4.doStartTag();
          if (__jtag1 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
            throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
          if (__jtag1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            out.print("\r\n  function customize() {\r\n    window.open(\"");
            // The popup URL carries every column name, the current column and sort indexes, this
            // page's path, and currentKey, which is the same key set on the preferences.
            out.print(weblogic.utils.StringUtils.valueOf(
                helper.getCustomizeTableUrl(
              COLUMN_NAMES,
              columnIndeces,
              sortIndeces,
              (request.getContextPath() + request.getServletPath()),
              currentKey,
              "ServletSession")));
            out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
          }
          if (__jtag4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) { __current_tag = null; releaseTags(__jtag4); return; }
          __current_tag = __jtag4.getParent();
          __jtag4.release();

          break;
        }
      }
      // END: query

          out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='ServletSessionTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");
          // Holds one value per bean and column name; sort uses these values, and the second pass
          // reads them back for display.
          TableRowData trd = new TableRowData();
    WebAppComponentMBean theWebApp = null;
    // web app
    ServerMBean theServer = null;

   
    // First pass: the values are stored before sorting, so that the sort can use them.
    ServletSessionRuntimeMBean bean = null;
    Iterator i = objects.iterator();
    while (i.hasNext()) {
      bean = (ServletSessionRuntimeMBean)i.next();

      // Find the server information.
      theServer = null;
      // A failed server lookup is only logged; theServer stays null and the columns that depend on
      // it are handled per case.
      try {
         theServer=MBeans.getServerFor(bean);
      }
      catch (Exception e) {
         helper.debug("Problem finding theServer", e);
      }


        theWebApp = null;
        try {
           // The session's parent is cast to a web-app runtime and mapped to its configuration for
           // the Application column; any failure is logged and leaves theWebApp null.
           WebAppComponentRuntimeMBean theDeploy = (WebAppComponentRuntimeMBean)((WebLogicMBean)bean).getParent();
           if (theDeploy == null) {
               helper.debug("big problem - servlet has no parent");
           }
           theWebApp = (WebAppComponentMBean)
              MBeans.getConfigurationFor(theDeploy);
        }
        catch (Exception e) {
           helper.debug("Problem finding theWebApp", e);
        }

      
      // For each selected column, the raw value is stored under the column name, not under its
      // index.
      for ( int j = 0; j < columnIndeces.length; j++ ) {
        String column = columns[j];
        int columnIndex = columnIndeces[j];

        try {
          trd.addBean(bean);
          switch (columnIndex) {
            case 0: {
              if (bean != null) {
                trd.setValue(bean, column, bean.getMainAttribute());
              }
              break;
            }
            case 1: {
              if (bean != null) {
                trd.setValue(bean, column, bean.getTimeLastAccessed());
              }
              break;
            }
            case 2: {
              if (bean != null) {
                trd.setValue(bean, column, ((WebLogicMBean)bean).getName());
              }
              break;
            }
            case 3: {
              if (bean != null) {
                // The Server column stores the server's name, while the second pass prints the
                // server bean itself.
                trd.setValue(bean, column, ((WebLogicMBean)theServer).getName());
              }
              break;
            }
            case 4: {
              if (theServer != null) {
                trd.setValue(bean, column, theServer.getMachine());
              }
              break;
            }
            case 5: {
              if (theWebApp != null) {
                trd.setValue(bean, column, theWebApp.getApplication());
              }
              break;
            }
            default: {
              break;
            }
          }
        } catch (Exception e) {
          // The exception becomes the cell's stored value, so hasValue sees a value and the
          // default display branch passes the exception to printForTable.
          trd.setValue(bean, column, e);
          helper.debug(e);
        }
      }
    }

    // sort returns the beans ordered by the sort keys, and objects is replaced so the second pass
    // prints rows in that order.
    if ( sortIndeces != null ) {
      helper.debug("sorting with ", sorts);
      Collection ac = trd.sort(sorts);
      objects = ac;
      helper.debug("sort returned with " + objects.size() + " beans");
    }


          //
          // Table heading
          String tmpURL = request.getContextPath()
                        + request.getServletPath()
                        + "?"
                        + helper.removeQueryParam(
                            request.getQueryString(),
                              "sort");

          // Header row: one sort link per displayed column, then a blank cell above the action
          // column.
          out.print("<tr bgcolor='#CCCCCC'>");

          // Each link is the current URL with its sort parameter removed, followed by sort=clicked
          // column and the other current keys. With sorts {TimeLastAccessed}, clicking
          // MainAttribute yields sort=MainAttribute,TimeLastAccessed, and clicking
          // TimeLastAccessed yields sort=TimeLastAccessed.
          for (int j = 0; j < columns.length; j++ ) {
            String column   = columns[j];
            String headerValue = catalog.getText("ServletSession.label." + columns[j]);
            out.print("<td width='2000' valign='bottom'>");
            out.print("<span class='column-header'>");
            out.print("<a title='");
            out.print(catalog.getFormattedText("formatted.link.sortByColumn", headerValue));
            out.print("' href='");
            // Escaped because the URL sits inside a single-quoted href attribute.
            out.print(escapeAttribute(tmpURL));

            // ADD ADDITIONAL PARAMETER TO QUERY STRING DEFINITION
            out.print("&");
            out.print("sort");
            out.print("=");
            out.print(escapeAttribute(column));

            if ( sortIndeces != null) {
              String test = null;
              for (int k=0; k < sorts.length; k++) {
                test = sorts[k];
                if ( test.equals(column) == false ) {
                  out.print(",");
                  out.print(escapeAttribute(test));
                }
              }
            }

            // SHOW THE COLUMN HEADING VALUE
            out.print("'>");
            out.print(headerValue);

            out.print("</a>");
            out.print("</span>");
            out.print("</td>");
          }

          // blank heading
          out.print("<td>&nbsp;</td>");

          out.print("</tr>");

          //
          // Table body
          //
    i = objects.iterator();
    // cnt counts rows printed; even rows get the first color and odd rows the second.
    int cnt=0;

    while (i.hasNext()) {
      bean = (ServletSessionRuntimeMBean)i.next();

      // Find the server information.
      theServer = null;
      try {
         // Server and web-app lookups are repeated because the rows now follow the sorted order
         // rather than the first pass's order.
         theServer=MBeans.getServerFor(bean);
      }
      catch (Exception e) {
         helper.debug("Problem finding theServer", e);
      }


        theWebApp = null;
        try {
           WebAppComponentRuntimeMBean theDeploy = (WebAppComponentRuntimeMBean)((WebLogicMBean)bean).getParent();
           if (theDeploy == null) {
               helper.debug("big problem - servlet has no parent");
           }
           theWebApp = (WebAppComponentMBean)
              MBeans.getConfigurationFor(theDeploy);
        }
        catch (Exception e) {
           helper.debug("Problem finding theWebApp", e);
        }

      String color = (cnt%2==0) ? "#FFFF99" : "#FFCC66";
      out.print("<tr bgcolor='");
      out.print(color);
      out.print("'>");


      for (int j = 0; j < columns.length; j++){
        out.print("<td width='2000'>");

	String column      = columns[j];
        int columnIndex    = columnIndeces[j];
        // The value stored in the first pass for this bean and column.
        Object columnValue = trd.getValue(bean, column);

        try {
          switch (columnIndex) {
            // Time is formatted from the bean directly through getDate instead of printing the
            // stored raw value.
            case 1: {
              if (bean != null) {
                out.print(helper.getDate(bean.getTimeLastAccessed()));
              } else {
                out.print(catalog.getText("notAvailable"));
              }
              break;
            }
            case 3: {
              if (bean != null) {
                // The Server column prints the server bean through printForTable, which may be
                // null if the lookup failed.
                helper.printForTable(theServer);
              } else {
                out.print(catalog.getText("notAvailable"));
              }
              break;
            }
            default: {
              // IF ANY VALUE EXISTS, PRINT IT
              // OTHERWISE STICK IN THE NOT AVAILABLE MESSAGE
              if (trd.hasValue(bean, column) == false ) {
                helper.printNotAvailable();
              } else {
                helper.printForTable(columnValue);
              }
              break;
            }
          }
        } catch (Exception e) {
          // A failing cell is logged and the cell is still closed, so one bad value does not break
          // the row.
          helper.debug(e);
        }

        out.print("</td>");
      }


      // The trailing action cell always holds a non-breaking space, because the action switch has
      // only a default branch.
      out.print("<td align='right' width='100' nowrap>");
        // DEFINE: query
        switch (viewIndex) {
          default: {
            out.print("&nbsp;");

            break;
          }
        }
        // END: query

      out.print("</td></tr>");
      cnt++;
    }

          out.print("\r\n</table>\r\n\r\n");
        }
        // Same end-of-tag handling as the header tag, for the content tag.
        if (__jtag3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) { __current_tag = null; releaseTags(__jtag3); return; }
        __current_tag = __jtag3.getParent();
        __jtag3.release();
        
        out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");

      } catch (Exception e) {
        // Pops pushed body writers until out is the original writer again, releases the tag chain
        // from the current tag upward, and hands the exception to the page context.
        if( out!=null ) {
          while( out!=__originalOut ) out = pageContext.popBody();
        }
        releaseTags(__current_tag);
        pageContext.handlePageException( e );
      }
  } // end service

    /**
     * Returns null for null input and replaces the five HTML-special characters with entities;
     * "a&b'c" becomes "a&amp;b&#39;c".
     */
    private static String escapeAttribute(String s) {
      if (s == null) return null;
      StringBuffer sb = new StringBuffer(s.length());
      for (int n = 0; n < s.length(); n++) {
        char c = s.charAt(n);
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
     * Reads each tag's parent before releasing it, because release resets the tag's state.
     * Exceptions from release are ignored so every ancestor still gets released.
     */
    private static void releaseTags(javax.servlet.jsp.tagext.Tag t) {
      while(t != null) {
        javax.servlet.jsp.tagext.Tag current = t;
        t = t.getParent();
        try {
          current.release();
        } catch(Exception ignore) { }
      }
    }

    /**
     * Same resource check as _isStale, but it takes the checker as an argument and needs no
     * instance.
     */
    public static boolean _staticIsStale(StaleChecker __sc) {
    Object __cs = null;
    long __cl = 0;

    if(__sc.isResourceStale("/panels/mbean/ServletSessionTable.jsp", 990733234538L,
          "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
      return true;
    return false;
  }

} // End of class
