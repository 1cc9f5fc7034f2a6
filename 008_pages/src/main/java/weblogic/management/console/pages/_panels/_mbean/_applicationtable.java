/*
 * Renders an HTML table of the domain's application MBeans, keeping only those whose isEar() is
 * true, inside a console page with a header, a content area and a customize popup. The visible
 * columns and the sort order come from the request, then from stored preferences, then from
 * per-view defaults, and are turned into indices into COLUMN_NAMES. A first pass stores one value
 * per bean and column in a TableRowData, which also does the sorting. A second pass prints a
 * header row of sort links and then one row per bean. The header, content and javascript tags each
 * run their start/end calls, and the parent variable tracks the innermost open tag so that an
 * exception can release the whole chain.
 */
package weblogic.management.console.pages._panels._mbean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletContext;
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
import weblogic.management.configuration.ApplicationMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.BaseTag;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public class _applicationtable extends JspBase implements StaleIndicator {

  /**
   * Asks the servlet context, cast to StaleChecker, whether the page resource has changed since
   * the recorded stamp; true tells the container to reload the page.
   */
  public boolean _isStale() {
    ServletContext context = ((JspBase) this).getServletConfig().getServletContext();

    StaleChecker sc = (StaleChecker) context;
    Object relPageRef = null;
    long lastModpage = 0L;
    if (sc.isResourceStale("/panels/mbean/ApplicationTable.jsp", 990733232148L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }
    return false;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

    ServletContext application = ((JspBase) this).getServletConfig().getServletContext();
    JspWriter out = null;
    JspWriter _originalOut = null;
    PageContext pageContext = null;
    Tag parent = null;
    int i = 0;
    HeaderTag __headerTagTag = null; 
    ContentTag __contentTagTag = null; 
    JavascriptTag __javascriptTagTag = null; 

    // The page context sends errors to /common/error.jsp, joins the session, uses an 8192-byte
    // buffer and flushes automatically when the buffer fills.
    pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
    out = pageContext.getOut();
    _originalOut = out;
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
      out.print("\n\r\n\r\n\r\n");

      out.print("\r\n\r\n");

      // The helper wraps the page context and supplies the catalog, the domain, request
      // parameters, preferences and the print routines used below.
      TablePageHelper helper = new TablePageHelper(pageContext);
      Catalog catalog = helper.getCatalog();
      DomainMBean domain;
      String dataKey;
      String tableRow;
      String linkBase;
      String imageBase;

      String contextPath = request.getContextPath();
      imageBase = contextPath + "/images";
      tableRow = request.getServletPath();
      linkBase = contextPath + request.getServletPath() + "?" + request.getQueryString();
      dataKey = "Application";

      domain = helper.getDomain();
      // The loop that follows removes every application whose isEar() is false from the finder's
      // collection. It needs an iterator that supports remove.
      Collection beans = MBeans.getMBeansByType(dataKey, domain);
      Iterator iterator = beans.iterator();
      while(iterator.hasNext()) {
      	if (!((ApplicationMBean) iterator.next()).isEar()) {
          iterator.remove();
        }
      }
      if (beans == null) {
        helper.debug("null collection in bean finder");
        beans = new ArrayList();
      }
      else {
        helper.debug("finder returned "+beans.size()+" beans.");
      }


      // The code treats -1 as "no matching view". With no view parameter the name becomes
      // "default", which is index 0 in VIEWS.
      int viewIndex = -1;
      String viewName = helper.getStringParam("view");
      if (viewName != null) viewName = viewName.trim();
      if (viewName == null) {
        viewName = "default";
      }
      if (viewName != null) {
        viewIndex = helper.name2index(viewName, VIEWS);
      }
      // The preferences context key combines the servlet path and the view name, for example
      // "/t.jsp" and "default" give "/t.jsp?view=default". Saved columns and sorts therefore apply
      // to each page and view separately.
      String localRequestPath = (request.getServletPath()+"?"+"view"+"="+viewName);

      helper.getPreferences().setContextKey(localRequestPath);
      // Columns are chosen in this order: the "columns" request parameter, then the saved
      // preferences, then the view's columns, or DEFAULT_COLUMNS when the view is unknown.
      String[] columns = helper.getArrayParam("columns");
      if (columns == null || columns.length == 0) {
        columns = helper.getPreferences().getColumns();
      }

      if (columns == null || columns.length == 0) {
        if (viewIndex == -1) {
          columns = DEFAULT_COLUMNS;
          helper.debug("could not find view for '" + viewName + "'");
        }
        else {
          columns = VIEW_COLUMNS[viewIndex];
        }
      }
      // Sorts follow the same order, but VIEW_SORTS and DEFAULT_SORTS are null. Without a
      // parameter or a saved preference, sort stays null and the rows keep the finder's order.
      String[] sort = helper.getArrayParam("sort");
      if (sort == null || sort.length == 0) {
        sort = helper.getPreferences().getSorts();
      }

      if (sort == null || sort.length == 0) {
        if (viewIndex == -1) {
          sort = DEFAULT_SORTS;
        }
        else {
          sort = VIEW_SORTS[viewIndex];
        }
      }
      // These indices select the switch cases below: 0 is Name, 1 Path, 2 Deployed, 3 Components.
      int[] columnIndeces = helper.names2indeces(columns, COLUMN_NAMES);
      int[] sortIndeces = (sort == null ? null : helper.names2indeces(sort, COLUMN_NAMES));

      out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
      helper.printStandardHead();
      out.print("\r\n    <title>\r\n");

      // The switch has only a default branch, so every view gets the same title: the context
      // MBean's name, or the active domain's if there is none, followed by the plural label.
      switch (viewIndex)
      {
        default:
        {
          WebLogicObjectName windowMBean = helper.getContextMBeanName();
          if (windowMBean == null) {
              windowMBean = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
          }
          helper.printWindowTitle(windowMBean, false);
          out.print(catalog.getText("Application.plural"));
        }
      }

      out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");

      // The header tag gets the page context and no parent, then its help file and auto-refresh
      // setting. parent points at it so an exception releases it.
      if (__headerTagTag == null) { 
         __headerTagTag = new weblogic.management.console.tags.HeaderTag(); 
      } 
      ((BaseTag)__headerTagTag).setPageContext(pageContext); 
      ((BaseTag)__headerTagTag).setParent(null); 
      parent = __headerTagTag; 
      __headerTagTag.setHelpFile(StringUtils.valueOf("application.html")); 
      __headerTagTag.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true"))); 
      i = __headerTagTag.doStartTag(); 
      // These tags are used as plain Tag handlers, so a request to buffer the body is refused with
      // an exception.
      if (i == BodyTag.EVAL_BODY_TAG) { 
        throw new JspTagException("Since tag class " + "weblogic.management.console.tags.HeaderTag" + " does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG"); 
      } 
      else if (i != Tag.SKIP_BODY) { 
      out.print("\r\n");
      switch (viewIndex)
      {
        default:
      {
        WebLogicObjectName windowMBean = helper.getContextMBeanName();

        if (windowMBean == null) {
            windowMBean = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
        }
        helper.printHeaderTitle(windowMBean, false);
        out.print(catalog.getText("Application.plural"));
      }
      }
      out.print("\r\n");
      } 
      // SKIP_PAGE stops the rest of the page after the open tag chain is released.
      if ((i = __headerTagTag.doEndTag()) == Tag.SKIP_PAGE) { 
        parent = null; 
        _releaseTags(__headerTagTag); 
        return; 
      } 
      // parent goes back to the tag's own parent before release, so a later exception does not
      // release this tag twice.
      parent = ((BaseTag)__headerTagTag).getParent(); 
      ((BaseTag)__headerTagTag).release(); 
      out.print("\r\n\r\n\r\n\r\n");

      out.print("\r\n");

      if (__contentTagTag == null) { 
         __contentTagTag = new weblogic.management.console.tags.ContentTag(); 
      } 
      ((BaseTag)__contentTagTag).setPageContext(pageContext); 
      ((BaseTag)__contentTagTag).setParent(null); 
      parent = __contentTagTag; 
      i = __contentTagTag.doStartTag(); 
      if (i == BodyTag.EVAL_BODY_TAG) { 
        throw new JspTagException("Since tag class " + "weblogic.management.console.tags.ContentTag" + " does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG"); 
      } 
      else if (i != Tag.SKIP_BODY) { 
      out.print("\r\n\r\n\r\n");

      out.print("<span class='headerlink'>\r\n");
      // Only view 0 shows the configure and upload links. Every view shows the customize link.
      switch (viewIndex) {
        case 0:
          out.print("<div>");
            out.print(helper.getImgTag("configure.gif",
                                       catalog.getFormattedText("formatted.link.configure", catalog.getText("Application")),
                                       helper.getUrl(((WebLogicMBean) domain).getObjectName(), "Application.jsp"),
                                       null,
                                       null,
                                       null));
          out.print("</div>");
          out.print("<div>");
            out.print(helper.getImgTag("tool.gif",
                                                catalog.getFormattedText("formatted.link.upload", catalog.getText("Application")),
                                                helper.getUrl(((WebLogicMBean) domain).getObjectName(), "/domain/upload_app.jsp"),
                                                null,
                                                null,
                                                null));
          out.print("</div>");
      }
      // The customize link calls the customize() function written by the javascript tag below.
      // Returning false keeps the browser from following the empty href.
      out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
out.print(StringUtils.valueOf(helper.getImageUrl("view.gif")));
out.print("' >");
out.print(StringUtils.valueOf(catalog.getText("table.customize")));
out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");

if (__javascriptTagTag == null) { 
   __javascriptTagTag = new weblogic.management.console.tags.JavascriptTag(); 
} 
((BaseTag)__javascriptTagTag).setPageContext(pageContext); 
((BaseTag)__javascriptTagTag).setParent(__contentTagTag); 
parent = __javascriptTagTag; 
i = __javascriptTagTag.doStartTag(); 
if (i == BodyTag.EVAL_BODY_TAG) { 
  throw new JspTagException("Since tag class " + "weblogic.management.console.tags.JavascriptTag" + " does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG"); 
} 
else if (i != Tag.SKIP_BODY) { 
out.print("\r\n  function customize() {\r\n    window.open(\"");
// The popup URL carries the column names, the current column and sort indices, the page URL and
// the preferences key, so the customize page can store its choices under the same key used above.
out.print(StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES, columnIndeces, sortIndeces, (contextPath + request.getServletPath()), localRequestPath, "Application")));
out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
} 
if ((i = __javascriptTagTag.doEndTag()) == Tag.SKIP_PAGE) { 
  parent = null; 
  _releaseTags(__javascriptTagTag); 
  return; 
} 
parent = ((BaseTag)__javascriptTagTag).getParent(); 
((BaseTag)__javascriptTagTag).release(); 
out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='ApplicationTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

      // In the first pass, any exception from an MBean getter is stored as that cell's value and
      // logged. One failing column then shows up in its cell instead of stopping the table.
      TableRowData rowData = new TableRowData();

      Iterator iter0 = beans.iterator();
      while (iter0.hasNext()) {
          ApplicationMBean bean = (ApplicationMBean) iter0.next();
          for (int k = 0; k < columnIndeces.length; k++) {
              String tableColumn = columns[k];
              int col = columnIndeces[k];
              try {
                  rowData.addBean(bean);
                  switch (col) {
                      case 0: /* "Name" */
                          if (bean != null) {
                              rowData.setValue(bean, tableColumn, ((WebLogicMBean) bean).getName());
                          }
                          break;
                      case 1: /* "Path" */
                          if (bean != null) {
                              rowData.setValue(bean, tableColumn, bean.getPath());
                          }
                          break;
                      case 2: /* "Deployed" */
                          if (bean != null) {
                              rowData.setValue(bean, tableColumn, bean.isDeployed());
                          }
                          break;
                      case 3: /* "Components" */
                          if (bean != null) {
                              rowData.setValue(bean, tableColumn, bean.getComponents());
                          }
                          break;
                      default:
                          break;
                  }
              }
              catch (Exception e) {
                  rowData.setValue(bean, tableColumn, e);
                  helper.debug(e);
              }
          }
      }

      // rowData.sort returns the beans in sorted order and replaces the collection that the rows
      // are printed from.
      if (sort != null) {
        helper.debug("sorting with ", sort);
        beans = rowData.sort(sort);
        helper.debug("sort returned with " + beans.size() + " beans");
      }

out.print("<tr bgcolor='#CCCCCC'>");
// The base link drops any existing sort parameter. Each header link then puts the clicked column
// first, followed by the other current sort columns. For example, with sort {"Path","Name"},
// clicking Deployed gives "&sort=Deployed,Path,Name" and clicking Name gives "&sort=Name,Path".
String sortPath = contextPath + request.getServletPath() + "?" + helper.removeQueryParam(request.getQueryString(), "sort");
for (int k = 0; k < columns.length; ++k)
  {
      String sortName = columns[k];
      // Header labels come from the catalog key "Application.label." followed by the column name.
      String sortLabel = catalog.getText("Application.label." + columns[k]);
      out.print("<td width='2000' valign='bottom'><span class='column-header'>");
      out.print("<a title='");
      out.print(escapeAttribute(catalog.getFormattedText("formatted.link.sortByColumn", sortLabel)));
      out.print("' href='");
      out.print(escapeAttribute(sortPath + "&sort=" + sortName));
      if (sort != null) {
        for (int m = 0; m < sort.length; ++m) {
          String otherSortName = sort[m];
          if (!otherSortName.equals(sortName)) {
            out.print("," + escapeAttribute(otherSortName));
          }
        }
      }
      out.print("'>");
      out.print(escapeAttribute(sortLabel));
      out.print("</a></span></td>");
  }

  // An empty header cell lines up with the tool cell at the end of each row.
  out.print("<td>&nbsp;</td>");

  out.print("</tr>");
  Iterator iter = beans.iterator();
  int numRows = 0;
  while (iter.hasNext()) {
    ApplicationMBean bean = (ApplicationMBean) iter.next();
    // Row colours alternate: rows 0, 2, 4 get #FFFF99 and rows 1, 3, 5 get #FFCC66.
    String color = (numRows % 2 == 0 ? "#FFFF99" : "#FFCC66");
    out.print("<tr bgcolor='" + color + "'>");

    for (int k = 0; k < columns.length; ++k) {
      out.print("<td width='2000'>");
      String tableColumn = columns[k];
      int col = columnIndeces[k];
      // The stored value may be an Exception from the first pass. The Name column ignores it and
      // prints the bean itself.
      Object value = rowData.getValue(bean, tableColumn);
      try {
        switch (col) {
          case 0: /* "Name" */
                     /* "Column displays a link." */
            if (bean != null) {
                helper.printForTable(bean);
            }
            else {
                out.print(catalog.getText("notAvailable"));
            }
            break;

          case 1: /* "Path" */
          case 2: /* "Deployed" */
          case 3: /* "Components" */
          default:
                     /* "Column displays simple text." */
            if (!rowData.hasValue(bean, tableColumn)) {
                helper.printNotAvailable();
            }
            else {
                helper.printForTable(value);
            }
            break;
        }
        
      } catch (Exception e) {
        helper.debug(e);
      }
      out.print("</td>");
    }

out.print("<td align='right' width='100' nowrap>");
// Only view 0 offers the delete tool, and only for applications not loaded from the application
// directory. Other views print a blank cell.
switch (viewIndex)
{
 case 0: // default
  if (!bean.isLoadedFromAppDir()) {
     helper.printDeleteTool(bean);
  }
  break;
 default:
  out.print("&nbsp;");
}
out.print("</td></tr>");
    numRows++;
  }
out.print("\r\n</table>\r\n\r\n");
} 
// The content tag's end call closes the table area. SKIP_PAGE skips the closing body and html
// markup.
if ((i = __contentTagTag.doEndTag()) == Tag.SKIP_PAGE) { 
  parent = null; 
  _releaseTags(__contentTagTag); 
  return; 
} 
parent = ((BaseTag)__contentTagTag).getParent(); 
((BaseTag)__contentTagTag).release(); 
out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
      return;

    } catch (Exception e) {
      // Body writers pushed by tags are popped back to the original writer before the tags are
      // released. The exception then goes to the page context, which forwards to the error page
      // set above.
      while (out != null && out != _originalOut) {
        out = pageContext.popBody();
      }
      _releaseTags(parent);
      pageContext.handlePageException(e);
    }
  }

    /**
     * Walks up from the given tag through getParent and releases each tag. The parent is read
     * before release so the walk can continue, and exceptions from release are ignored so every
     * tag in the chain is still released.
     */
    private static void _releaseTags(Tag parent) {
        Tag tagToRelease;
        while (parent != null) {
            tagToRelease = parent;
            parent = parent.getParent();
            try {
                tagToRelease.release();
            } catch (Exception e) {
            }
        }
    }

    /** Escapes text for use inside a single-quoted HTML attribute. */
    private static String escapeAttribute(String value) {
        // Null passes through unchanged.
        if (value == null) {
            return null;
        }
        // Each of the five characters becomes an entity, and all other characters are copied. For
        // example, "a'b&c" becomes "a&#39;b&amp;c".
        StringBuffer buffer = new StringBuffer(value.length());
        for (int k = 0; k < value.length(); k++) {
            char c = value.charAt(k);
            switch (c) {
                case '&': buffer.append("&amp;"); break;
                case '<': buffer.append("&lt;"); break;
                case '>': buffer.append("&gt;"); break;
                case '\'': buffer.append("&#39;"); break;
                case '"': buffer.append("&quot;"); break;
                default: buffer.append(c);
            }
        }
        return buffer.toString();
    }


  /**
   * Static form of _isStale that uses a checker supplied by the caller instead of this servlet's
   * context.
   */
  public static boolean _staticIsStale(StaleChecker sc) {
    Object relPageRef = null;
    long lastModpage = 0L;
    if (sc.isResourceStale("/panels/mbean/ApplicationTable.jsp", 990733232148L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }
    return false;
  }

    /**
     * A view's position here is the viewIndex used to pick rows of VIEW_COLUMNS and VIEW_SORTS and
     * to choose the switch cases, so these three arrays must stay in the same order.
     */
    private String[] VIEWS = {
	    "default",
    };

    /**
     * The order of these names fixes the column indices used by the value switch and the print
     * switch.
     */
    private static final String[] COLUMN_NAMES = {
                "Name", 
                "Path", 
                "Deployed", 
                "Components", 
        };

    private String[][] VIEW_COLUMNS =
    {
        /* default */
    { 
                  "Name", 
                  "Path", 
                  "Deployed", 
                  "Components", 
    },
    };

    /**
     * The one entry, for the default view, is null, so the default view has no preset sort.
     */
    private String[][] VIEW_SORTS =
    {
        /* default */
        null,
    };

    /**
     * Used only when the requested view is not in VIEWS and neither the request nor the
     * preferences supply columns.
     */
    private String[] DEFAULT_COLUMNS = {
                  "Name", 
                  "Path", 
                  "Deployed", 
                  "Components", 
    };

    /**
     * Null means an unknown view with no requested or saved sort shows its rows unsorted.
     */
    private String[] DEFAULT_SORTS = null;
}
