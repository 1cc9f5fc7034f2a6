/*
 * Renders the console page that lists the domain's basic realms as an HTML table. The page reads
 * the realm beans from the domain and settles the view, columns and sorts from request parameters,
 * then saved preferences, then built-in defaults. It fills a TableRowData with one value per bean
 * and column, sorts it if sort columns were given, and prints a header bar of sort links followed
 * by one row per bean. Header, content and script tags wrap parts of the output and are started
 * and ended in nesting order; a SKIP_PAGE result from any of them ends the page early.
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
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.BasicRealmMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;

//--------------------------------------------------------------------------
/**
 * Compiled page /panels/mbean/BasicRealmTable.jsp: renders the table of
 * basic realms in the domain.
 */
public class _basicrealmtable extends weblogic.servlet.jsp.JspBase implements weblogic.servlet.jsp.StaleIndicator
{

    /**
     * Position in this array is the column type. Index 0, 1 and 2 are the cases of the switches
     * that load and print each cell, so reordering it changes which getter fills which column.
     */
    private static final String[] COLUMN_NAMES = {"Name",
                                                  "Type",
                                                  "RealmClassName"};
    /**
     * VIEWS, VIEW_COLUMNS and VIEW_SORTS are parallel arrays indexed by the view index that
     * name2index returns.
     */
    private String[] VIEWS           = {"default"};
    private String[][] VIEW_COLUMNS  = {{"Name",
                                         "Type",
                                         "RealmClassName"}};
    /**
     * The only view has no sort columns, so without a sort parameter or saved sorts the table
     * stays in finder order.
     */
    private String[][] VIEW_SORTS    = {null};
    private String[] DEFAULT_COLUMNS = {"Name",
                                        "Type",
                                        "RealmClassName"};
    private String[] DEFAULT_SORTS   = null;
    
  /**
   * Asks the servlet context, used as a stale checker, whether the page resource changed against
   * the timestamp and build string recorded here.
   */
  public boolean _isStale() {
      weblogic.servlet.jsp.StaleChecker sc =(weblogic.servlet.jsp.StaleChecker) getServletConfig().getServletContext();
      Object o = null;
      long lastModified = 0;

      if (sc.isResourceStale("/panels/mbean/BasicRealmTable.jsp", 990733232195L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
         return true;
      return false;
  }
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws java.io.IOException, ServletException
  {
    getServletConfig().getServletContext();
    javax.servlet.jsp.tagext.Tag  __current  =  null;  // the current tag
    int __tagCount = 0;
    int __methodCount = 0;
    weblogic.management.console.tags.HeaderTag __wl_tag1 = null;
    weblogic.management.console.tags.ContentTag __wl_tag2 = null;
    weblogic.management.console.tags.JavascriptTag __wl_tag3 = null;
    _basicrealmtable  __jsp  =  this;;
    // Errors raised while rendering are forwarded to /common/error.jsp; the page uses a session
    // and an 8192-byte buffer that flushes automatically.
    PageContext __pageContext  = JspFactory.getDefaultFactory().getPageContext(this, request, response,
           "/common/error.jsp",       true,     8192,    true);
    JspWriter out = __pageContext.getOut();
    JspWriter __originalOut = out;
    // Creates a session if the request has none, before any output is committed.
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
      out.print("\r\n\r\n");
      
  TablePageHelper helper = new TablePageHelper(__pageContext);
  Catalog catalog = helper.getCatalog();
  
  String viewName                = null;                          // current view
  String contextPath             = request.getContextPath();
  String contextImagePath        = contextPath + "/images";       
  String contextServletPath      = request.getServletPath();
  String contextServletPathQuery = contextPath + 
                                   contextServletPath + "?" + 
                                   request.getQueryString();
                                   
  WebLogicMBean              downlinkMBean = null; // MBean with local beans
  Collection       localFileDownloadBeans = null; // filtered MBean list
  int                         viewIndex    = -1;   // index for current view
  String[]                    columns      = null; // names of current columns
  String[]                    sorts        = null; // names of sorted columns for
                                                   // current view
  int[]                       columnTypes  = null; // indices of current columns
  int[]                       sortTypes    = null; // indices of sorted columns
  TableRowData                tableData    = null; // data used to construct the table
  Iterator                    iterator     = null; // iterator over local beans
  
  // find the basic realms of the domain
  downlinkMBean = helper.getDomain();
  // The lookup is limited to beans under the domain's object name.
  localFileDownloadBeans   = 
      MBeans.getMBeansByClass(MBeans.CLASS_BASICREALM, 
                              downlinkMBean.getObjectName());
  // treat a null result as an empty collection
  if (localFileDownloadBeans == null) {
    helper.debug("null collection in bean finder");
    localFileDownloadBeans = new ArrayList();
  }
  else {
    helper.debug("finder returned " +
                 localFileDownloadBeans.size() + " beans.");
  }

  // figure out the current view
  String stringParam = helper.getStringParam("view");
  if (stringParam != null) viewName = stringParam.trim();
  // A missing or blank-free absent view parameter falls back to "default", the only entry in
  // VIEWS.
  if (viewName == null) viewName = "default";
  // The code treats -1 as "no matching view", which selects DEFAULT_COLUMNS and DEFAULT_SORTS
  // below.
  if (viewName != null) {
    viewIndex = helper.name2index(viewName, VIEWS);
  }

  // set the preferences context key to the servlet path and the view
  String contextKey = contextServletPath + "?view=" + viewName;
  // Preferences are stored per path and view; for example servlet path "/x" and view "default"
  // give key "/x?view=default".
  helper.getPreferences().setContextKey(contextKey);

  // get the columns
  columns = helper.getArrayParam("columns");
  // Column order of precedence: the "columns" request parameter, then saved preferences, then the
  // view's columns or the defaults.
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

  // get the sorts
  sorts = helper.getArrayParam("sort");
  // Sorts follow the same precedence as columns, and may stay null at the end, which turns off
  // sorting.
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

  // get the column and sort types
  columnTypes = helper.names2indeces(columns, COLUMN_NAMES);
  // sortTypes is only passed to the customize URL; a null sorts list leaves it null.
  sortTypes = (sorts == null) ? null : helper.names2indeces(sorts, COLUMN_NAMES);

      out.print("\r\n\r\n\r\n\r\n\r\n");
      out.print("<html>\r\n\r\n  <head>\r\n    ");
      //  Get information needed to build the table title 
  
  helper.printStandardHead();

      out.print("\r\n    <title>\r\n");

// Case -1 and default share one body, so the title is the same for every view index.
switch(viewIndex) {
      case -1:    // default
      default: {

  WebLogicObjectName contextMBeanName = helper.getContextMBeanName();

  // Without a context bean, the active domain's name is used for the window title.
  if (contextMBeanName == null) {
    contextMBeanName = 
      (MBeans.getActiveDomain()).getObjectName();
  }
  helper.printWindowTitle(contextMBeanName, false);

      out.print(catalog.getText("BasicRealm.plural")
      );
      out.print("\r\n");
      break;
      }
}

      out.print("    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
      
     // Tag lifecycle: set the page context and parent, make this tag current, then start it; its
     // body is written only when doStartTag does not return SKIP_BODY.
     if(__wl_tag1 == null) {
        __wl_tag1 = new weblogic.management.console.tags.HeaderTag();
     }
     __wl_tag1.setPageContext(__pageContext);
     __wl_tag1.setParent(__current);
     __current = __wl_tag1;
     __wl_tag1.setHelpFile(weblogic.utils.StringUtils.valueOf("basicrealm.html"));
     __wl_tag1.setAutoRefresh(Boolean.valueOf(weblogic.utils.StringUtils.valueOf("true")));
     int __result =__wl_tag1.doStartTag();
  // These tags are not body tags, so a body-buffering result from doStartTag is rejected as an
  // error.
  if (__result == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) { 
  throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
  }
  if (__result != Tag.SKIP_BODY) { 
      out.print("\r\n");
      // begin [customize] table header

switch(viewIndex) {
      case -1:    // default
      default: {

  WebLogicObjectName contextMBeanName = helper.getContextMBeanName();

  if (contextMBeanName == null) {
    contextMBeanName = 
      (MBeans.getActiveDomain()).getObjectName();
  }
  helper.printHeaderTitle(contextMBeanName, false);

      out.print(catalog.getText("BasicRealm.plural")
      );
      out.print("\r\n");
      break;
      }
}

  }

  // SKIP_PAGE releases this tag and its parents and stops the page, so nothing after the header is
  // written.
  if (__wl_tag1.doEndTag() == Tag.SKIP_PAGE) {
    __current =  null;
    __jsp._releaseTags(__wl_tag1);
    return;
  }

  // Restores the enclosing tag as current before the next tag starts.
  __current = __wl_tag1.getParent();
  __wl_tag1.release();

      out.print("\r\n\r\n\r\n\r\n\r\n");
      
     if(__wl_tag2 == null) {
        __wl_tag2 = new weblogic.management.console.tags.ContentTag();
     }
     __wl_tag2.setPageContext(__pageContext);
     __wl_tag2.setParent(__current);
     __current = __wl_tag2;
     __result =__wl_tag2.doStartTag();
  if (__result == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) { 
  throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
  }
  if (__result != Tag.SKIP_BODY) { 
      out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");

// View 0 prints create links for the five realm kinds and then falls through to the customize
// link; any other index prints only the customize link.
switch(viewIndex) {
   
      case 0: {

      out.print("<div>");

  helper.printCreateMBeanLink("RDBMSRealm");

      out.print("</div>");
      out.print("<div>");

  helper.printCreateMBeanLink("LDAPRealm");

      out.print("</div>");
      out.print("<div>");

  helper.printCreateMBeanLink("NTRealm");

      out.print("</div>");
      out.print("<div>");

  helper.printCreateMBeanLink("UnixRealm");

      out.print("</div>");
      out.print("<div>");

  helper.printCreateMBeanLink("CustomRealm");

      out.print("</div>");
      // fall through
      }
      default: {

      out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
      out.print(weblogic.utils.StringUtils.valueOf(helper.getImageUrl("view.gif"))
      );
      out.print("' >");
      out.print(weblogic.utils.StringUtils.valueOf(catalog.getText("table.customize"))
      );
      out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
      break;
      }
}
 
      // begin [customize] scripting and links
      
     if(__wl_tag3 == null) {
        __wl_tag3 = new weblogic.management.console.tags.JavascriptTag();
     }
     __wl_tag3.setPageContext(__pageContext);
     // The script tag's parent is the content tag, because the script is written inside the
     // content body.
     __wl_tag3.setParent(__wl_tag2);
     __current = __wl_tag3;
     __result =__wl_tag3.doStartTag();
  if (__result == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) { 
  throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
  }
  if (__result != Tag.SKIP_BODY) { 
      out.print("\r\n  function customize() {\r\n    window.open(\"");
      // The popup URL carries the full column list, the current column and sort indices, the page
      // path and the preferences key, so the customize window can save choices under the same key.
      out.print(weblogic.utils.StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES, 
                                         columnTypes,
                                         sortTypes,
                                         contextPath + 
                                           contextServletPath,
                                         contextKey,
                                         "BasicRealm"))
      );
      out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
  }

  if (__wl_tag3.doEndTag() == Tag.SKIP_PAGE) {
    __current =  null;
    __jsp._releaseTags(__wl_tag3);
    return;
  }

  __current = __wl_tag3.getParent();
  __wl_tag3.release();

      out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='BasicRealmTable' ");
      out.print("border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");
      // begin [bean scan]
      
    tableData = new TableRowData();
    BasicRealmMBean eBean;
    for (Iterator ie = localFileDownloadBeans.iterator();
         ie.hasNext(); ) {
      eBean = (BasicRealmMBean)ie.next();
      // For each bean, one value is stored per visible column, keyed by the column name.
      for (int ia=0; ia < columnTypes.length; ia++) {
        
        // load the table data for this bean and column
        
        String attributeName = columns[ia];
        int    attributeType = columnTypes[ia];
        try {
          // Registers the bean with the table data before any value is set for it.
          tableData.addBean(eBean);
          
          switch (attributeType) {
            case 0:  {
              // Name
              if (eBean != null) {   // Should always be true
                tableData.setValue(eBean, attributeName, eBean.getName());
              }
              break;
            }
            case 1:  {
              // Type
              if (eBean != null) {   // Should always be true
                tableData.setValue(eBean, attributeName, eBean.getType());
              }
              break;
            }
            case 2:  {
              // RealmClassName
              if (eBean != null) {   // Should always be true
                tableData.setValue(eBean, attributeName, eBean.getRealmClassName());
              }
              break;
            }
          }
        }
        catch (Exception ex) {
          // A getter that throws stores the exception itself as the cell value, so the row still
          // renders and the error shows in that cell.
          tableData.setValue(eBean, attributeName, ex);
          helper.debug(ex);
        }
      }
    }

    if (sorts != null) {
      // Sort the local bean list
      helper.debug("sorting with ", sorts);
      // The sorted collection replaces the finder result, so the render loop below prints rows in
      // sort order.
      localFileDownloadBeans = tableData.sort(sorts);
      helper.debug("sort returned with " +
        localFileDownloadBeans.size() + " beans");
    }

       // end [bean scan]

      // begin [print header bar]
      
  out.print("<tr bgcolor='#CCCCCC'>");

  // The sort parameter is removed from the query so each header link can append a fresh one.
  String downlinkUrl = contextPath + contextServletPath
         + "?" + helper.removeQueryParam(request.getQueryString(), "sort");

  for (int ia=0; ia < columns.length; ia++) {
    String columnName  = columns[ia];
    String sortKey     = "BasicRealm.label." + columns[ia];
    String sortName    = catalog.getText(sortKey);
                
    out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
    out.print(catalog.getFormattedText("formatted.link.sortByColumn", sortName)
    );
    out.print("' href='");
    out.print(escapeAttribute(downlinkUrl)
    );
    out.print("&amp;sort=");
    out.print(escapeAttribute(columnName));
    // The clicked column becomes the first sort key and the earlier keys follow without it; with
    // sorts {"Type","Name"}, the Name link gets sort=Name,Type.
    if (sorts != null) {
      for (int is=0; is < sorts.length; is++) {
        String sortField = sorts[is];
        if (!sortField.equals(columnName)) {
          out.print(",");
          out.print(escapeAttribute(sortField));
        }
      }
    }
    out.print("'>");
    out.print(sortName
    );
    out.print("</a></span></td>");
  }

  // define a column header for the "tool" column
  switch (viewIndex) {
  
    // Adds a blank header cell above the tool column so header and rows have the same number of
    // cells.
    default: out.print("<td>&nbsp;</td>"); 
  }

  out.print("</tr>");

      // begin [render for table]
      
  int indexMbean = 0;
  iterator = localFileDownloadBeans.iterator();
  while (iterator.hasNext()) {
    eBean = (BasicRealmMBean)iterator.next();
    // alternate the row color
    String rowColor = (indexMbean % 2 == 0) ? "#FFFF99" : "#FFCC66";

    out.print("<tr bgcolor='");
    out.print(rowColor
    );
    out.print("'>");
    
    for (int ia=0; ia < columns.length; ia++) {
      out.print("<td width='2000'>");
      
      String attributeName = columns[ia];
      int attributeType = columnTypes[ia];
      Object tableValue = tableData.getValue(eBean, attributeName);
      
      try {
        switch (attributeType) {
          // The Name column prints the bean itself rather than its stored name.
          case 0:  {
            //  Name
            if (eBean != null) {
              helper.printForTable(eBean);
            } else {
              out.print(catalog.getText("notAvailable")
              );
            }
            break;
          }
          default: {
            // Columns whose value was never stored print the not-available marker; stored values,
            // including caught exceptions, print through printForTable.
            if (! tableData.hasValue(eBean,
                attributeName)) {
              helper.printNotAvailable();
            } else {
              helper.printForTable(tableValue);
            }
          }
        }
      }
      catch (Exception ex) {
          helper.debug(ex);
      }
      out.print("</td>");
    }

    // add "tool" column
    out.print("<td align='right' width='100' nowrap>");
    // Clone and delete tools appear only in view 0; other views get an empty cell.
    switch (viewIndex) {
          case 0: {
            helper.printCloneTool(eBean);
            helper.printDeleteTool(eBean);
            break;
          }
    default:
              out.print("&nbsp;");
    }
    out.print("</td>");

    // end row
    out.print("</tr>");
    indexMbean++;
  }  // end while

      out.print("\r\n</table>\r\n\r\n");
  }

  if (__wl_tag2.doEndTag() == Tag.SKIP_PAGE) {
    __current =  null;
    __jsp._releaseTags(__wl_tag2);
    return;
  }

  __current = __wl_tag2.getParent();
  __wl_tag2.release();

      out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");

} catch (Exception e) {
   while (out != null && out != __originalOut) out = __pageContext.popBody();
   // Releases the tag that was current and every parent above it.
   __jsp._releaseTags(__current);
   __pageContext.handlePageException(e);
   }
}
/**
 * Walks from the given tag up through its parents and releases each one; an exception from one
 * release is ignored so the rest are still released.
 */
private static void _releaseTags(javax.servlet.jsp.tagext.Tag t) {
   while (t != null) {
        javax.servlet.jsp.tagext.Tag tmp = t;
        t = t.getParent();
        try {tmp.release();} catch (Exception e) {}
        }
    }
/**
 * Escapes the five HTML-special characters for use inside attribute values; for example a&b'
 * becomes a&amp;b&#39;. A null argument yields the text "null".
 */
private static String escapeAttribute(String s) {
   if (s == null) return "null";
   StringBuffer sb = new StringBuffer(s.length());
   for (int i = 0; i < s.length(); i++) {
        char c = s.charAt(i);
        switch (c) {
          case '&':  sb.append("&amp;");  break;
          case '<':  sb.append("&lt;");   break;
          case '>':  sb.append("&gt;");   break;
          case '"':  sb.append("&quot;"); break;
          case '\'': sb.append("&#39;");  break;
          default:   sb.append(c);
        }
        }
   return sb.toString();
    }
/**
 * Same stale check as _isStale, but with the checker passed in, so it can run without a servlet
 * instance.
 */
public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker sc) {
      Object o = null;
      long lastModified = 0;

      if (sc.isResourceStale("/panels/mbean/BasicRealmTable.jsp", 990733232195L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
         return true;
      return false;
 }
}
