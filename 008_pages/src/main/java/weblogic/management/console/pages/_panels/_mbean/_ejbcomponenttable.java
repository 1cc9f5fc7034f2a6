/*
 * Renders an HTML page that lists the domain's EJB component MBeans as a sortable table. The
 * columns and sorts come first from request parameters, then from saved preferences, then from
 * per-view defaults. _jspService finds the beans and resolves the view, columns and sorts, then
 * writes the head and runs the header, content and javascript tags in that order. Inside the
 * content tag, one pass records each bean's value for every chosen column in a TableRowData and
 * may sort it; a second pass prints the header links and the rows. The numeric switch cases depend
 * on the order of COLUMN_NAMES.
 */
package weblogic.management.console.pages._panels._mbean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspTagException;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.ComponentMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.EJBComponentMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.utils.StringUtils;

public class _ejbcomponenttable extends weblogic.servlet.jsp.JspBase implements weblogic.servlet.jsp.StaleIndicator {


  /**
   * Position in this array is the column type used by both switch statements, from 0 for Name to 6
   * for TmpPath. Reordering it makes the wrong getter fill and print each column.
   */
  private static final String[] COLUMN_NAMES = {
    "Name",
     "URI",
     "Application",
     "JavaCompiler",
     "ExtraRmicOptions",
     "KeepGenerated",
     "TmpPath"
  };


  /**
   * A view's position here is its viewType, so "default" is 0. The case 0 branches for the title,
   * links and action icons apply only when the view resolves to this entry.
   */
  private String[] VIEWS = {
    "default"
  };

  /**
   * One row per VIEWS entry, at the same index; used when neither the request nor the preferences
   * name any columns.
   */
  private String[][] VIEW_COLUMNS = {
    new String[] {
      
                    "Application",
                    "Name",
                    "URI"
    }
  };

  /**
   * A null entry means the default view has no sort, so unless sorts are requested or saved, rows
   * keep the finder's order.
   */
  private String[][] VIEW_SORTS = {
    null
  };

  /**
   * Fallback columns when the view name matches no VIEWS entry (viewType -1).
   */
  private String[] DEFAULT_COLUMNS = {
    
                    "Application",
                    "Name",
                    "URI"
  };

  private String[] DEFAULT_SORTS = null;

  /**
   * Returns true only when the servlet context's stale checker reports the resource at this path
   * stale against the fixed long value and build string passed with it.
   */
  public boolean _isStale() {
    // The servlet context must implement StaleChecker, or this cast throws ClassCastException.
    weblogic.servlet.jsp.StaleChecker __ctx  = (weblogic.servlet.jsp.StaleChecker)this.getServletConfig().getServletContext();
    java.lang.Object[] __ctx0 = null;
    long[] __ctx1 = {
      0L};
    if (__ctx.isResourceStale("/panels/mbean/EJBComponentTable.jsp", 990733232632L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }
    return false;
  }

  public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
    throws java.io.IOException, javax.servlet.ServletException {
    this.getServletConfig().getServletContext();
    javax.servlet.jsp.tagext.Tag __currentTag  = null;
    int __oldCounter  = 0;
    int __counter  = 0;
    weblogic.management.console.tags.HeaderTag header_c0  = null;
    weblogic.management.console.tags.ContentTag content_c0  = null;
    weblogic.management.console.tags.JavascriptTag javascript_c0  = null;
    weblogic.servlet.jsp.JspBase __page = this;
    // Registers "/common/error.jsp" as the error page, with a session, an 8192-byte buffer and
    // autoflush. The catch block at the end sends failures there through handlePageException.
    javax.servlet.jsp.PageContext pageContext = javax.servlet.jsp.JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
    javax.servlet.jsp.JspWriter out = pageContext.getOut();
    // Kept so the catch block can pop any pushed body writers back to this one.
    javax.servlet.jsp.JspWriter __originalOut  = out;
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
out.print("\r\n\r\n\r\n");
out.print("\n");
out.print("\n");
out.print("\n");
out.print("\n\r\n\r\n\r\n");
out.print("\r\n\r\n");


TablePageHelper helper = new TablePageHelper(pageContext);
Catalog catalog = helper.getCatalog();
String viewValue = null;
String contextPath = request.getContextPath();
String imgPath = contextPath + "/images";
String servletPath = request.getServletPath();
String pathAndQuery = contextPath +
request.getServletPath() + "?" + request.getQueryString();

Object THIS = null;
TableRowData tableData;
Collection beans;

DomainMBean currentDomain = helper.getDomain();
// A null result becomes an empty list, so both row loops run zero times and the page still renders
// an empty table.
beans = MBeans.getMBeansByType("EJBComponent",
currentDomain);
if (beans == null) {
helper.debug("null collection in bean finder");
beans = new ArrayList();
} else {
helper.debug("finder returned " + beans.size() + " beans.");
}

int viewType = -1;
String viewKey, viewParam;

// The view parameter is trimmed, and a missing one becomes "default", so viewValue is never null
// by the time name2index is called.
viewParam = helper.getStringParam("view");
if (viewParam != null) viewValue = viewParam.trim();
if (viewValue == null) viewValue = "default";

if (viewValue != null) viewType = helper.name2index(viewValue, VIEWS);

// With view "default" the key is the servlet path plus "?view=default". It must be set before
// getColumns and getSorts so they read this view's preferences.
viewKey = request.getServletPath() + "?view=" + viewValue;
helper.getPreferences().setContextKey(viewKey);

// Precedence is the "columns" parameter, then saved preferences, then the view's columns. For
// example, with neither present and view "default", viewType 0 gives Application, Name, URI.
String [] columns = helper.getArrayParam("columns");
if (columns == null || columns.length == 0) {
columns = helper.getPreferences().getColumns();
}
if (columns == null || columns.length == 0) {
if (viewType == -1) {
columns = DEFAULT_COLUMNS;
helper.debug("could not find view for '" + viewValue + "'");
}
else {
columns = VIEW_COLUMNS[viewType];
}
}

// Same precedence for sorts. The default view yields null, which leaves sortTypes null and skips
// the sort step below.
String [] sortNames = helper.getArrayParam("sort");
if (sortNames == null || sortNames.length == 0) {
sortNames = helper.getPreferences().getSorts();
}
if (sortNames == null || sortNames.length == 0) {
if (viewType == -1)
sortNames = DEFAULT_SORTS;
else
sortNames = VIEW_SORTS[viewType];
}

// Turns column names into COLUMN_NAMES positions, so Application, Name, URI line up with cases 2,
// 0 and 1 in the switches below.
int [] columnTypes = helper.names2indeces(columns, COLUMN_NAMES);
int [] sortTypes = sortNames == null ?
                     null : helper.names2indeces(sortNames, COLUMN_NAMES);


out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");

  helper.printStandardHead();

out.print("\r\n    <title>\r\n");

    // View 0 titles the window with the current domain. Any other view uses the context MBean's
    // name, falling back to the active domain's.
    switch (viewType) {
      

      case 0:
        helper.printTitle(((WebLogicMBean)currentDomain).getObjectName(), false, false);
        out.print(catalog.getText("EJBComponent.plural"));
        break;
        

      default:
        WebLogicObjectName name = helper.getContextMBeanName();
        if (name == null)
          name = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
        helper.printWindowTitle(name, false);
        out.print(catalog.getText("EJBComponent.plural"));
        break;
    }

out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");


    // header_c0 is always null here, so each request builds a fresh tag and gives it a page
    // context and parent before doStartTag.
    if (header_c0 == null) {
      header_c0 = new weblogic.management.console.tags.HeaderTag();
    }
    header_c0.setPageContext(pageContext);
    header_c0.setParent(null);
  
    __currentTag = header_c0;
  
  header_c0.setHelpFile(StringUtils.valueOf(
                      "ejbcomponent.html"
                    ));
header_c0.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf(
          "true"
        )).booleanValue());
  
    int __result = header_c0.doStartTag();
    // EVAL_BODY_TAG is rejected because this tag is driven as a plain Tag. Any result other than
    // SKIP_BODY writes the body.
    if (__result == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
      throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    }
    if (__result != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      out.print("\r\n");

switch (viewType) {
case 0:
  helper.printTitle(((WebLogicMBean)currentDomain).getObjectName(), false, true);
  out.print(catalog.getText("EJBComponent.plural"));
  break;

default:
  WebLogicObjectName name = helper.getContextMBeanName();
  if (name == null)
    name = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
  helper.printHeaderTitle(name, false);
  out.print(catalog.getText("EJBComponent.plural"));
  break;
}

      out.print("\r\n");
    }
  
    // SKIP_PAGE from doEndTag releases the tag chain and returns at once, so the closing HTML is
    // not written.
    if (header_c0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      __currentTag = null;
      _releaseTags(header_c0);
      return ;
    }
    __currentTag = header_c0.getParent();
    header_c0.release();


out.print("\r\n\r\n\r\n\r\n\r\n");


    if (content_c0 == null) {
      content_c0 = new weblogic.management.console.tags.ContentTag();
    }
    content_c0.setPageContext(pageContext);
    content_c0.setParent(null);
  
    __currentTag = content_c0;
  
    int __result1 = content_c0.doStartTag();
    if (__result1 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
      throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    }
    if (__result1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");

// The configure and upload links appear only in view 0; other views get just the customize link.
switch(viewType) {
case 0: // default
  out.print("<div>");
  out.print(helper.getImgTag("configure.gif", catalog.getFormattedText("formatted.link.configure", catalog.getText("EJBComponent")),
     helper.getUrl(((WebLogicMBean)currentDomain).getObjectName(), 
     "EJBComponent.jsp"), null, null, null));
  out.print("</div>");
  out.print("<div>");
  out.print(helper.getImgTag("tool.gif", catalog.getFormattedText("formatted.link.upload", catalog.getText("EJBComponent")),
     helper.getUrl(((WebLogicMBean)currentDomain).getObjectName(), 
     "/domain/upload_app.jsp"), null, null, null));
  out.print("</div>");
  break;

default:
  break;
}    
 
out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
out.print(StringUtils.valueOf(
               helper.getImageUrl("view.gif")
                  ));
out.print("' >");
out.print(StringUtils.valueOf(
           catalog.getText("table.customize")
       ));
out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");


    if (javascript_c0 == null) {
      javascript_c0 = new weblogic.management.console.tags.JavascriptTag();
    }
    javascript_c0.setPageContext(pageContext);
    // Parented to the content tag, so _releaseTags on this tag also releases content_c0 if the
    // page is skipped.
    javascript_c0.setParent(content_c0);
  
    __currentTag = javascript_c0;
  
    int __result2 = javascript_c0.doStartTag();
    if (__result2 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
      throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    }
    if (__result2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      // customize() opens a 500x500 popup at the customize-table URL, built from the current
      // column and sort indexes, this page's path and viewKey.
      out.print("\r\n  function customize() {\r\n    window.open(\"");
out.print(StringUtils.valueOf(
                helper.getCustomizeTableUrl(
                    COLUMN_NAMES,
                    columnTypes,
                    sortTypes,
                    request.getContextPath() + request.getServletPath(),
                    viewKey, 
                    "EJBComponent"
                )
                                  ));
out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
    }
  
    if (javascript_c0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      __currentTag = null;
      _releaseTags(javascript_c0);
      return ;
    }
    __currentTag = javascript_c0.getParent();
    javascript_c0.release();

      out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='EJBComponentTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

// First pass: for each bean and each chosen column, record the column's value in one shared
// TableRowData. A getter that throws stores the exception as that cell's value rather than failing
// the page.
Iterator iterator_c0 = beans.iterator();
EJBComponentMBean bean_c0;
tableData = new TableRowData();
int i_c0;

while (iterator_c0.hasNext()) {
  bean_c0 = ((EJBComponentMBean)iterator_c0.next());
  for (i_c0=0; i_c0 < columnTypes.length; i_c0++) {
    String columnName = columns[i_c0];
    int columnType = columnTypes[i_c0];

    try {
      tableData.addBean(bean_c0);

      switch(columnType) {

      case 0:  //  Name
          if (bean_c0 != null)
            tableData.setValue(bean_c0, columnName, ((WebLogicMBean)bean_c0).getName());
          break;
          

      case 1:  //  URI
          if (bean_c0 != null)
            tableData.setValue(bean_c0, columnName, ((ComponentMBean)bean_c0).getURI());
          break;
          

      case 2:  //  Application
          if (bean_c0 != null)
            tableData.setValue(bean_c0, columnName, ((ComponentMBean)bean_c0).getApplication());
          break;
          

      case 3:  //  JavaCompiler
          if (bean_c0 != null)
            tableData.setValue(bean_c0, columnName, bean_c0.getJavaCompiler());
          break;
          

      case 4:  //  ExtraRmicOptions
          if (bean_c0 != null)
            tableData.setValue(bean_c0, columnName, bean_c0.getExtraRmicOptions());
          break;
          

      case 5:  //  KeepGenerated
          if (bean_c0 != null)
            tableData.setValue(bean_c0, columnName, bean_c0.getKeepGenerated());
          break;
          

      case 6:  //  TmpPath
          if (bean_c0 != null)
            tableData.setValue(bean_c0, columnName, bean_c0.getTmpPath());
          break;
          

      default:
        break;
      }

    } catch (Exception e) {
      tableData.setValue(bean_c0, columnName, e);
      helper.debug(e);
    }
  }
}

// When sorts exist, beans is replaced by the sorted collection from tableData, so the printing
// pass follows that order; otherwise it keeps the finder's order.
if (sortNames != null) {
  helper.debug("sorting with ", sortNames);
  beans = tableData.sort(sortNames);
  helper.debug(
    "sort returned with " + beans.size() + " beans");
}

iterator_c0 = beans.iterator();

out.print("<tr bgcolor='#CCCCCC'>");
// The existing sort parameter is removed so each header link appends exactly one. A link puts the
// clicked column first, then the other current sorts except that column. For example, with sorts
// URI,Name, clicking Name gives "&amp;sort=Name,URI".
String sortUrl_c0 = request.getContextPath() +
               request.getServletPath() + "?" +
               helper.removeQueryParam(request.getQueryString(), "sort");
for (i_c0=0; i_c0 < columns.length; i_c0++) {
  String columnName = columns[i_c0];
  String columnLabel = catalog.getText("EJBComponent" +
                                               ".label." + columns[i_c0]);
  out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
out.print(catalog.getFormattedText("formatted.link.sortByColumn", columnLabel));
out.print("' href='");
// Escaped because the URL and column names go inside a single-quoted href attribute.
out.print(escapeAttr(sortUrl_c0));
out.print("&amp;sort=");
out.print(escapeAttr(columnName));
if (sortNames != null)
  for (int k=0; k < sortNames.length; k++) { 
      String name = sortNames[k];
      if (!name.equals(columnName)) {
out.print(",");
out.print(escapeAttr(name));
      } 
  }
out.print("'>");
out.print(columnLabel);
out.print("</a></span></td>");
}
//Blank column header for icons
out.print("<td>&nbsp;</td>");
out.print("</tr>");

int j_c0 = 0;

while (iterator_c0.hasNext()) {
  bean_c0 = ((EJBComponentMBean)iterator_c0.next());
  String color;
  Object value_c0;

  // Rows alternate by index j_c0: even rows are #FFFF99 and odd rows #FFCC66.
  color = j_c0%2 == 0 ? "#FFFF99" : "#FFCC66";
out.print("<tr bgcolor='");
out.print(color);
out.print("'>");
  for (i_c0=0; i_c0 < columns.length; i_c0++) {
out.print("<td width='2000'>");

    String columnName = columns[i_c0];
    int columnType = columnTypes[i_c0];
    // Reads the value recorded in the first pass; the bean must match the key it was stored under.
    value_c0 = tableData.getValue(bean_c0, columnName);

    try {
      switch(columnType) {

       // The Name column prints the bean itself through printForTable, not the stored name. Other
       // columns print the stored value, or not-available when none was recorded. A printing
       // exception is logged and the cell is still closed.
       case 0: // check for null
          if (bean_c0 != null)
            helper.printForTable(bean_c0);
          else 
      out.print(catalog.getText("notAvailable"));
          break;
          
      default:
          if (!tableData.hasValue(bean_c0, columnName))
            helper.printNotAvailable();
          else {
            helper.printForTable(value_c0);
          }
      }

    } catch (Exception e) {
      helper.debug(e);
    }

out.print("</td>");
 }
out.print("<td align='right' width='100' nowrap>");

// View 0 adds a delete tool only when the bean's application was not loaded from the application
// directory, plus a monitor icon linking to the bean's EJBHomeRuntimeTable page.
switch (viewType) {
case 0:
  if (!((ComponentMBean)bean_c0).getApplication().isLoadedFromAppDir())
    helper.printDeleteTool(bean_c0);
  helper.printIcon("monitor.gif", null, helper.getUrl(
              ((WebLogicMBean)bean_c0).getObjectName(),
              "/panels/mbean/EJBHomeRuntimeTable.jsp"),
  catalog.getFormattedText("formatted.link.deploymentInstances",((WebLogicMBean)bean_c0).getName()), null);
  break;

default:
  out.print("&nbsp;");
}

out.print("</td></tr>");
   j_c0++;
}
      out.print("\r\n</table>\r\n\r\n");
    }
  
    // Same SKIP_PAGE handling as the header tag; a normal end releases the content tag before the
    // closing HTML.
    if (content_c0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      __currentTag = null;
      _releaseTags(content_c0);
      return ;
    }
    __currentTag = content_c0.getParent();
    content_c0.release();


out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");

    } catch (java.lang.Exception __ex) {
      // Pops writers back to the original, releases the current tag and its ancestors, then lets
      // the page context forward the exception to the error page.
      while (out != null && out != __originalOut)
        out = pageContext.popBody();
      _releaseTags(__currentTag);
      pageContext.handlePageException(__ex);
    }
  }

  /**
   * Replaces &, <, >, ' and " with entities, so "a&b'c" becomes "a&amp;b&#39;c". A null input
   * yields the text "null".
   */
  private static String escapeAttr(String s) {
    if (s == null) return "null";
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
   * Walks from the given tag up its parent chain and releases each one. Exceptions are swallowed
   * so every ancestor still gets a release; a null tag does nothing.
   */
  private static void _releaseTags(javax.servlet.jsp.tagext.Tag t) {
    while (t != null) {
      javax.servlet.jsp.tagext.Tag t2 = t;
      t = t.getParent();
      try {
        t2.release();
      } catch (java.lang.Exception e) {
        // ignore
      }
    }
  }

  /**
   * Static form that takes the checker directly instead of reading it from the servlet config,
   * with the same path and fixed values as _isStale.
   */
  public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker __ctx) {
    java.lang.Object[] __ctx0 = null;
    long[] __ctx1 = {
      0L};
    if (__ctx.isResourceStale("/panels/mbean/EJBComponentTable.jsp", 990733232632L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }
    return false;
  }
}
