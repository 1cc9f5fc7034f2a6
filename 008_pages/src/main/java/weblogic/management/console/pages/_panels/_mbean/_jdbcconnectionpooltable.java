/*
 * Renders an HTML page listing the current domain's JDBC connection pool MBeans as a sortable
 * table. The request's "view", "columns" and "sort" parameters pick the columns and the sort
 * order. When a parameter is absent they fall back to stored preferences, then to the VIEW_ and
 * DEFAULT_ arrays. The value of every chosen column is first loaded into a TableRowData keyed by
 * bean and column name, which then sorts the beans and supplies the cell values when rows print.
 * Header, content and nested javascript tags wrap the output in that order, a SKIP_PAGE from a
 * doEndTag ends the page early, and any exception goes to the page context's error handling.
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
import weblogic.management.configuration.JDBCConnectionPoolMBean;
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

public class _jdbcconnectionpooltable extends JspBase implements StaleIndicator {

/**
 * Delegates to _staticIsStale. The servlet context is cast to StaleChecker, so a context of
 * another type throws ClassCastException here.
 */
public boolean _isStale() {
  StaleChecker _stChkr = (StaleChecker) getServletConfig().getServletContext();
  if (_jdbcconnectionpooltable._staticIsStale(_stChkr)) {
    return true;
  }
  return false;
}

public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {
  getServletConfig().getServletContext();
  Tag tag = null;
  int bodycount = 0;
  int __tag_count = 0;
  HeaderTag tag2 = null;
  ContentTag tag3 = null;
  JavascriptTag tag4 = null;
  JspWriter  out = null;
  JspWriter  __out = null;
  _jdbcconnectionpooltable page = this;
  // Arguments are the error page "/common/error.jsp", a session required, an 8192-byte buffer and
  // autoflush on.
  PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response,
                                "/common/error.jsp", true, 8192, true);
  out = pageContext.getOut();
  // __out keeps the base writer so the catch block can pop any pushed body writers back down to
  // it.
  __out = out;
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

// Lists the MBeans of type JDBCConnectionPool.

TablePageHelper helper = new TablePageHelper(pageContext);
Catalog catalog = helper.getCatalog();

String mbeanType     = "JDBCConnectionPool";
String customizeLink = "table.customize";


// this is passed to MBeans.getMBeansByType below
//
String domain = helper.getDomain().getName();


Collection beans;


//
// Get the beans for the table.
//
beans  = MBeans.getMBeansByType(mbeanType, domain);
// A null result is replaced by an empty list so the load loop and the row loop still run; the page
// then shows only column headers.
if (beans == null) {
     helper.debug("null collection in bean finder");
     beans = new ArrayList();
} else {
     helper.debug("finder returned " + beans.size() + " beans.");
}

// indeces into VIEWS
//
int    viewIndex = -1;
String viewName  = null;
// A view parameter of " default " is trimmed to "default" before the lookup.
String viewString = helper.getStringParam("view");
if (viewString != null) {
     viewName = viewString.trim();
}


// fall back to the default view.
//
if (viewName == null) {
     viewName  = "default";
}
// viewName cannot be null by now, so the lookup always runs. Only a -1 result from name2index is
// treated as an unknown view (see 149 and 169).
if (viewName != null) {
     viewIndex = helper.name2index(viewName, VIEWS);
}


// for getting or setting columns for this view
//
String contextKey = request.getServletPath() + "?view=" + viewName;
helper.getPreferences().setContextKey(contextKey);

// names of the columns to show.
//
String[] columns;

String[] sortColumns;

//
// if no explicit columns were specified, get the
// user's preferences.
//
columns = helper.getArrayParam("columns");
// Column precedence: request parameter, then saved preferences, then the view's columns, then
// DEFAULT_COLUMNS.
if (columns == null || columns.length == 0) {
     columns = helper.getPreferences().getColumns();
}
//
// still not set. initialize to defaults.
//
if (columns == null || columns.length == 0) {
     if (viewIndex == -1) {
          columns = DEFAULT_COLUMNS;
          helper.debug("could not find view for '" + viewName + "'");
     } else {
          // VIEWS, VIEW_COLUMNS and VIEW_SORTS are parallel by index, so a new view needs an entry
          // in all three.
          columns = VIEW_COLUMNS[viewIndex];
     }
}

//
// if no explicit sort arguments were made, get
// preferences.
//
sortColumns = helper.getArrayParam("sort");
if (sortColumns == null || sortColumns.length == 0) {
     sortColumns = helper.getPreferences().getSorts();
}
//
// still not set.  initialize to defaults.
//
if (sortColumns == null || sortColumns.length == 0) {
     // Both DEFAULT_SORTS and VIEW_SORTS[0] are null, so sortColumns can stay null here. Every
     // later use checks for that.
     if (viewIndex == -1) {
          sortColumns = DEFAULT_SORTS;
     } else {
          sortColumns = VIEW_SORTS[viewIndex];
     }
}

// indexes into COLUMN_NAMES
//
int[] columnIndeces = helper.names2indeces(columns, COLUMN_NAMES);
int[] sortIndeces   = sortColumns == null ? null : helper.names2indeces(sortColumns, COLUMN_NAMES);


    out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
      helper.printStandardHead();
    out.print("\r\n    <title>\r\n");
// The switch has only a default branch, so the title code runs for every view.
switch (viewIndex) {
default:
  WebLogicObjectName objectName = helper.getContextMBeanName();

  // With no context MBean, the active domain's object name is used for the window title.
  if (objectName == null) {
     WebLogicMBean bean = (WebLogicMBean)MBeans.getActiveDomain();
     objectName = bean.getObjectName();
  }
  helper.printWindowTitle(objectName, false);

    out.print(catalog.getText("JDBCConnectionPool.plural"));
    out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
      // tag2 is still null at this point, so a new HeaderTag is made on every request.
      if (tag2 == null) { 
         tag2 = new HeaderTag();
      } 
      tag2.setPageContext(pageContext);
      tag2.setParent(null);
      tag = tag2;
      tag2.setHelpFile(StringUtils.valueOf("jdbcconnectionpool.html"));
      tag2.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")));
      int __type = tag2.doStartTag(); 
      // A tag that is not a BodyTag may not ask for body buffering, so that return value is
      // rejected.
      if (__type == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG){
        throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG"); 
      }
      if (__type!=javax.servlet.jsp.tagext.Tag.SKIP_BODY){ 
    out.print("\r\n");
switch (viewIndex) {
default:
  WebLogicObjectName headerObjectName = helper.getContextMBeanName();

  if (headerObjectName == null) {
     WebLogicMBean domainBean = (WebLogicMBean)MBeans.getActiveDomain();
     headerObjectName = domainBean.getObjectName();
  }
  helper.printHeaderTitle(headerObjectName, false);

    out.print(catalog.getText("JDBCConnectionPool.plural"));
    out.print("\r\n");
}
      }
      // SKIP_PAGE releases the tag and its parents and returns without printing the rest of the
      // page.
      if (tag2.doEndTag() == Tag.SKIP_PAGE) { 
         tag = null;
         _releaseTags(tag2);
         return;
      }
      tag = tag2.getParent();
      tag2.release();
    out.print("\r\n\r\n\r\n\r\n\r\n");
      if (tag3 == null) { 
         tag3 = new ContentTag();
      } 
      tag3.setPageContext(pageContext);
      tag3.setParent(null);
      tag = tag3;
      __type = tag3.doStartTag(); 
      if (__type == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG){
        throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG"); 
      }
      if (__type!=javax.servlet.jsp.tagext.Tag.SKIP_BODY){ 
    out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
switch (viewIndex) {
// The create link appears only for view index 0, the "default" view.
case 0:

    out.print("<div>");
    helper.printCreateMBeanLink(mbeanType);
    out.print("</div>");

  break;
}

    out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
    out.print( StringUtils.valueOf(helper.getImageUrl("view.gif")) );
    out.print("' >");
    out.print( StringUtils.valueOf(catalog.getText(customizeLink)) );
    out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
        if (tag4 == null) { 
           tag4 = new JavascriptTag();
        } 
        tag4.setPageContext(pageContext);
        // tag4 is nested in tag3, so _releaseTags on tag4 at 283 also releases tag3.
        tag4.setParent(tag3);
        tag = tag4;
        __type = tag4.doStartTag(); 
        if (__type == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG){
          throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG"); 
        }
        if (__type!=javax.servlet.jsp.tagext.Tag.SKIP_BODY){ 
    out.print("\r\n  function customize() {\r\n    window.open(\"");
    // customize() opens a 500x500 popup whose URL carries the current column and sort indexes,
    // this page's path and contextKey.
    out.print( StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES, 
                                     columnIndeces, 
                                     sortIndeces, 
                                     request.getContextPath() + 
                                     request.getServletPath(), 
                                     contextKey, 
                                     mbeanType)) );
    out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
        }
        if (tag4.doEndTag() == Tag.SKIP_PAGE) { 
           tag = null;
           _releaseTags(tag4);
           return;
        }
        tag = tag4.getParent();
        tag4.release();
    out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='");
    out.print( mbeanType );
    out.print("Table' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

// TableRowData standardizes retrieval and display of
// attribute data for mbean beans.
//
TableRowData data = new TableRowData();

// Load the column values of each bean
//
JDBCConnectionPoolMBean jDBCConnectionPoolBean;

String    column;
int       columnIndex;
Object    value;
// First pass: store every chosen column's value for each bean in data, before any sorting or
// printing.
for (Iterator i = beans.iterator(); i.hasNext(); ) {
  
  jDBCConnectionPoolBean = (JDBCConnectionPoolMBean)i.next();
  
  //
  // Load up the data object.
  //
  for (int j = 0; j < columnIndeces.length; j++) {
    column      = columns[j];
    columnIndex = columnIndeces[j];

    // Each cell has its own try. A failing getter stores the exception as that cell's value (379),
    // so the rest of the bean's cells still load.
    try {
    
      data.addBean(jDBCConnectionPoolBean);
      
      // Case numbers follow COLUMN_NAMES order: 0 Name, 1 URL, 2 DriverName, 3 InitialCapacity, 4
      // CapacityIncrement, 5 MaxCapacity. Any other index stores nothing.
      switch (columnIndex) {

 case 0:     
 {

   if (jDBCConnectionPoolBean != null) {
    data.setValue(jDBCConnectionPoolBean, column, jDBCConnectionPoolBean.getName());
   }

break;
 }
 case 1:     
 {

   if (jDBCConnectionPoolBean != null) {
    data.setValue(jDBCConnectionPoolBean, column, jDBCConnectionPoolBean.getURL());
   }

break;
 }
 case 2:     
 {

   if (jDBCConnectionPoolBean != null) {
    data.setValue(jDBCConnectionPoolBean, column, jDBCConnectionPoolBean.getDriverName());
   }

break;
 }
 case 3:     
 {

   if (jDBCConnectionPoolBean != null) {
    data.setValue(jDBCConnectionPoolBean, column, jDBCConnectionPoolBean.getInitialCapacity());
   }

break;
 }
 case 4:     
 {

   if (jDBCConnectionPoolBean != null) {
    data.setValue(jDBCConnectionPoolBean, column, jDBCConnectionPoolBean.getCapacityIncrement());
   }

break;
 }
 case 5:     
 {

   if (jDBCConnectionPoolBean != null) {
    data.setValue(jDBCConnectionPoolBean, column, jDBCConnectionPoolBean.getMaxCapacity());
   }

break;
 }
 
      }
    }
    catch (Exception exception) {
       data.setValue(jDBCConnectionPoolBean, column, exception);
       helper.debug(exception);
    }
  }
}


//
// If sorting by a column, re-order the list.
//
if (sortColumns != null) {
  helper.debug("sorting with ", sortColumns);
  // The sorted collection replaces beans, so the row loop below prints in sort order. Without sort
  // columns the finder's order is kept.
  beans = data.sort(sortColumns);
  helper.debug("sort returned with " + beans.size() + " beans");
}

    out.print("<tr bgcolor='#CCCCCC'>");

//
// Start building the query that will be used when
// sorting by column.
//
String baseSortUrl = request.getContextPath() + request.getServletPath()
+ "?" + helper.removeQueryParam(request.getQueryString(), "sort");

String columnLabel;


//
// Print column headers
//
for (int j = 0; j < columns.length; j++) {
  column      = columns[j];
  // Labels come from catalog keys of the form "JDBCConnectionPool.label.<column>".
  columnLabel = catalog.getText("JDBCConnectionPool.label." +  columns[j] );

    out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
    out.print( catalog.getFormattedText("formatted.link.sortByColumn", columnLabel) );
    out.print("' href='");
    // Escaped because the URL goes inside a single-quoted href attribute.
    out.print( escapeHtml(baseSortUrl + "&sort=" + column) );

  //
  // Stringing together previous sort criteria.
  // If we're currently sorted by this column,
  // we don't want to tack it on again.
  // 
  for (int k = 0; sortColumns != null && k < sortColumns.length; k++) {
    if (!sortColumns[k].equals(column)) {
      out.print(escapeHtml("," + sortColumns[k]));
    }
  }
    out.print("'>");
    out.print( columnLabel );
    out.print("</a></span></td>");

}  // for, print column headers.
    // An empty header cell over the action-icon column.
    out.print("<td>&nbsp;</td>");
    out.print("</tr>");


//
// Print rows
//

int i = 0;
String rowColor;
for (Iterator it = beans.iterator(); it.hasNext(); ) {
  jDBCConnectionPoolBean = (JDBCConnectionPoolMBean)it.next();    
  
  // Rows alternate colors: row 0 is #FFFF99, row 1 is #FFCC66, row 2 is #FFFF99 again.
  rowColor = i % 2 == 0 ? "#FFFF99" : "#FFCC66";
  
    out.print("<tr bgcolor='");
    out.print( rowColor );
    out.print("'>");
  for (int j = 0; j < columns.length; j++) {

    out.print("<td width='2000'>");

    column      = columns[j];
    columnIndex = columnIndeces[j];

    value       = data.getValue(jDBCConnectionPoolBean, column);

    try {
      
      switch (columnIndex) {

 // The Name column prints the bean itself through printForTable, not the stored name value. The
 // other columns print their stored value.
 case 0:     
 {

   if (jDBCConnectionPoolBean != null) {
      helper.printForTable(jDBCConnectionPoolBean);
   } else {

    out.print(catalog.getText("notAvailable"));

   }

break;
 }
 default:     
 {

   // A cell with no stored value prints the not-available marker.
   if (!data.hasValue(jDBCConnectionPoolBean, column)) {
      helper.printNotAvailable();
   } else {
    helper.printForTable(value);
   }

break;
 }

      }
      
    } // try
    catch (Exception exception) {
      // Errors while printing a cell only go to the debug output.
      //
      helper.debug(exception);
    }

    out.print("</td>");
      
  } // for each column.

  //
  // Append action icons
  //
    out.print("<td align='right' width='100' nowrap>");
// View 0 adds clone, delete and monitor icons. The monitor icon links to the runtime table page
// for this pool's object name. Other views get an empty cell.
switch (viewIndex) {
case 0:
  helper.printCloneTool(jDBCConnectionPoolBean);
  helper.printDeleteTool(jDBCConnectionPoolBean);
  helper.printIcon("monitor.gif", null,
     helper.getUrl(((WebLogicMBean)jDBCConnectionPoolBean).getObjectName(), 
     "/panels/mbean/JDBCConnectionPoolRuntimeTable.jsp"),
     catalog.getFormattedText("formatted.link.deploymentInstances", 
                              ((WebLogicMBean)jDBCConnectionPoolBean).getName()),
     null);
  break;
default:
  out.print("&nbsp;");
  break;
}

    out.print("</td></tr>");
  

  i++;
  
}  // for each bean.

    out.print("\r\n</table>\r\n\r\n");
}
      }
      if (tag3.doEndTag() == Tag.SKIP_PAGE) { 
         tag = null;
         _releaseTags(tag3);
         return;
      }
      tag = tag3.getParent();
      tag3.release();
    out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");

  } catch (Exception __ex) {
     while (out != null && out != __out) out = pageContext.popBody();
     _releaseTags(tag);
     pageContext.handlePageException(__ex);
   }
}

// Escapes text placed inside an HTML attribute value.
private static String escapeHtml(String s) {
  // Null input gives null output.
  if (s == null) {
    return null;
  }
  // Sized to the input length, since the output is at least that long.
  StringBuffer buf = new StringBuffer(s.length());
  for (int n = 0; n < s.length(); n++) {
    char c = s.charAt(n);
    switch (c) {
    case '&':
      buf.append("&amp;");
      break;
    case '<':
      buf.append("&lt;");
      break;
    case '>':
      buf.append("&gt;");
      break;
    case '\'':
      buf.append("&#39;");
      break;
    case '"':
      buf.append("&quot;");
      break;
    default:
      buf.append(c);
      break;
    }
  }
  return buf.toString();
}

/**
 * Releases a tag and then each of its ancestors.
 */
private static void _releaseTags(Tag tag) {
  while (tag != null) {
     // The parent is read before release, so the walk does not depend on what release leaves in
     // the tag.
     Tag parent = tag.getParent();
     try {
        tag.release();
     } catch (Exception ex) {}
     tag = parent;
  }
}

public static boolean _staticIsStale(StaleChecker _stChkr) {
  // True when the checker reports the page source at this path stale against the two recorded
  // values.
  if (_stChkr.isResourceStale("/panels/mbean/JDBCConnectionPoolTable.jsp", 990733232976L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
    return true;
  }
  return false;
}


/**
 * Order is fixed: each name's position is its case number in both switches, so reordering breaks
 * the mapping to getters.
 */
private static final String[] COLUMN_NAMES = {
                              "Name",
                              "URL",
                              "DriverName",
                              "InitialCapacity",
                              "CapacityIncrement",
                              "MaxCapacity"
};
private String[] VIEWS = {
                              "default"
};
private String[][] VIEW_COLUMNS = {
{"Name", "DriverName", "InitialCapacity", "CapacityIncrement"}
};
/**
 * A null entry means the view is unsorted unless the request or preferences give sort columns.
 */
private String[][] VIEW_SORTS = {
null
};
/**
 * Used only when the view name is not found in VIEWS. It matches the default view's columns, so
 * URL and MaxCapacity appear only when chosen explicitly.
 */
private String[] DEFAULT_COLUMNS = {"Name", "DriverName", "InitialCapacity", "CapacityIncrement"};
private String[] DEFAULT_SORTS = null;

}
