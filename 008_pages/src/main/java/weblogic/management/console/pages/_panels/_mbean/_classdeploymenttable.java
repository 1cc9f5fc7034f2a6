/*
 * Renders an HTML table of the class-deployment MBeans found under the domain that the helper
 * returns, and does all of it inside _jspService. The beans are collected first. The columns and
 * sort order come from request parameters, then from stored preferences, then from the view
 * defaults, and the preferences are keyed by servlet path plus view name. Each bean's Name and
 * Type are gathered into a TableRowData, sorted when a sort order exists, and written as
 * alternating-colour rows under sortable column headers. Header, content and javascript tags wrap
 * the output and are each started, ended and released in turn, while _isStale and _staticIsStale
 * let the container ask whether the source resource changed.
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
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.ClassDeploymentMBean;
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

public class _classdeploymenttable extends JspBase 
  implements StaleIndicator
{
  /**
   * The position of each name here is the column number used by both switch statements: 0 is Name
   * and 1 is Type. names2indeces maps requested column names onto these positions.
   */
  private static final String [] COLUMN_NAMES =
  { "Name",
    "Type" };
  /**
   * Holds a single view name, so a resolved view is index 0. Index 0 is what enables the create
   * links and the clone and delete tools.
   */
  private String [] VIEWS =
  { "default" };
  /**
   * Indexed in parallel with VIEWS, giving each view the columns it shows when neither the request
   * nor the preferences name any.
   */
  private String [][] VIEW_COLUMNS =
  { { "Name",
      "Type" }
  };
  /**
   * Parallel to VIEWS as well; the null entry means the default view starts unsorted.
   */
  private String [][] VIEW_SORTS =
  { null
  };
  private String [] DEFAULT_COLUMNS =
  { "Name",
    "Type" };
  /**
   * Used only when the view name is not found; null leaves mySorts null, so the sort step and the
   * sort-list suffix in header links are skipped.
   */
  private String [] DEFAULT_SORTS =
  null;  
  

  /**
   * Asks the servlet context, cast to StaleChecker, whether the page's source resource differs
   * from the fixed timestamp and build string recorded here. The cast throws if the context is not
   * a StaleChecker.
   */
  public boolean _isStale() {
    StaleChecker context = ((StaleChecker)this.getServletConfig().getServletContext());
    Object ssi = null;
    long lastModified = 0;
    if (context.isResourceStale("/panels/mbean/ClassDeploymentTable.jsp", 990733232257L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
    return true;
    

    
    return false;
  }
  

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    ServletContext application = this.getServletConfig().getServletContext();
    
    Tag activeTag = null;
    int whichError = 0;
    int _tag0counter = 0;
    HeaderTag _iw_header = null;
    ContentTag _iw_content = null;
    JavascriptTag _iw_javascript = null;
    
    JspFactory _jspFactory = JspFactory.getDefaultFactory();
    _classdeploymenttable thisJspPage = this;
    // Sets up the page context with /common/error.jsp as the error page, session support, an
    // 8192-byte buffer and autoflush.
    PageContext pageContext = _jspFactory.getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
    JspWriter out = pageContext.getOut();
    JspWriter _originalOut = out;
    HttpSession session = request.getSession(true);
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

TablePageHelper helper =
  new TablePageHelper(pageContext);
Catalog catalog = helper.getCatalog();

String viewName = null;

String contextPath = request.getContextPath();
String imageUrl = contextPath+"/images";
String myBaseUrl = contextPath+request.getServletPath();
String myUrl = myBaseUrl+"?"+request.getQueryString();

WebLogicMBean domain  = helper.getDomain();
WebLogicObjectName containerMBeanName = domain.getObjectName();
Collection activeBeans =
  MBeans.getMBeansByClass(MBeans.CLASS_CLASSDEPLOYMENT, containerMBeanName);

// A null result is replaced with an empty list, so both later loops over activeBeans still run and
// simply produce no rows.
if (activeBeans==null) {
  helper.debug("null collection in bean finder");
  activeBeans = new ArrayList();
} else {
  helper.debug(new StringBuffer()
               .append("finder returned ")
               .append(activeBeans.size())
               .append(" beans.")
               .toString());
}

//
// fill out information about the table layout
//
int myView = -1;
// A missing view parameter becomes "default", which resolves to index 0. The code treats -1 from
// name2index as an unknown view and falls back to the DEFAULT_ arrays.
String viewParam = helper.getStringParam("view");
if (viewParam!=null) {
  viewName = viewParam.trim();
}
if (viewName==null) {
  viewName = "default";
}
if (viewName!=null) {
  myView = helper.name2index(viewName, VIEWS);
}
String tableKey = new StringBuffer()
  .append(request.getServletPath())
  .append("?view=")
  .append(viewName)
  .toString();
// This must run before getColumns and getSorts below, so that the stored preferences are read for
// this table and view, not for another one.
helper.getPreferences().setContextKey(tableKey);

// Precedence is the columns request parameter, then the stored preferences, then the view's
// columns. An empty array counts as absent at each step.
String[] columns = helper.getArrayParam("columns");
if (columns==null||columns.length==0) {
  columns = helper.getPreferences().getColumns();
}
if (columns==null||columns.length==0) {
  if (myView==-1) {
    columns = DEFAULT_COLUMNS;
    helper.debug(new StringBuffer()
                 .append("could not find view for '")
                 .append(viewName)
                 .append("'")
                 .toString());
  } else {
    columns = VIEW_COLUMNS[myView];
  }
}

String[] sorts = helper.getArrayParam("sort");
if (sorts==null||sorts.length==0) {
  sorts = helper.getPreferences().getSorts();
}
if (sorts==null||sorts.length==0) {
  if (myView==-1) {
    sorts = DEFAULT_SORTS;
  } else {
    sorts = VIEW_SORTS[myView];
  }
}

// myColumns runs parallel to columns: myColumns[i] is the column number of the name at columns[i].
int[] myColumns = helper.names2indeces(columns, COLUMN_NAMES);
int[] mySorts;
if (sorts==null) {
  mySorts = null;
} else {
  mySorts = helper.names2indeces(sorts, COLUMN_NAMES);
}

      out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
      helper.printStandardHead();
      out.print("\r\n    <title>\r\n");
// This switch has only a default branch, so it runs for every view. Its break near the end of the
// page closes the whole body.
switch (myView) {
  default:

WebLogicObjectName title =
  helper.getContextMBeanName();
if (title==null) {
  title = ((WebLogicMBean)MBeans.getActiveDomain())
    .getObjectName();
}
helper.printWindowTitle(title,false);

      out.print(catalog.getText("ClassDeployment.plural"));
      out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
      // HeaderTag is driven by hand through setPageContext, setParent, doStartTag and doEndTag. A
      // body-tag return value is rejected because the class is handled as a plain Tag.
      if (_iw_header==null) _iw_header=new HeaderTag();
      _iw_header.setPageContext(pageContext);
      _iw_header.setParent((Tag) null);
      activeTag = _iw_header;
      _iw_header.setHelpFile(StringUtils.valueOf("classdeployment.html"));
      _iw_header.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")).booleanValue());
      int doStartTagReturnValue4 = _iw_header.doStartTag();
    if (doStartTagReturnValue4 == BodyTag.EVAL_BODY_TAG) {
      throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    }

    if (doStartTagReturnValue4 != Tag.SKIP_BODY) {
      out.print("\r\n");
  switch (myView) {
    default:

WebLogicObjectName headerTitle =
  helper.getContextMBeanName();
if (headerTitle==null) {
  headerTitle = ((WebLogicMBean)MBeans.getActiveDomain())
    .getObjectName();
}
helper.printHeaderTitle(headerTitle,false);

          out.print(catalog.getText("ClassDeployment.plural"));
          out.print("\r\n");
      break;
  }
    }
    // A SKIP_PAGE result stops the page at once, after releasing the header tag.
    if (_iw_header.doEndTag() == Tag.SKIP_PAGE) {
      activeTag=null;
      _releaseTags(_iw_header);
      return;
    }
    activeTag = _iw_header.getParent();
    _iw_header.release();
      
      out.print("\r\n\r\n\r\n\r\n\r\n");
      if (_iw_content==null) _iw_content=new ContentTag();
      _iw_content.setPageContext(pageContext);
      _iw_content.setParent((Tag) null);
      activeTag = _iw_content;
      int doStartTagReturnValue5 = _iw_content.doStartTag();
    if (doStartTagReturnValue5 == BodyTag.EVAL_BODY_TAG) {
      throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    }

    if (doStartTagReturnValue5 != Tag.SKIP_BODY) {
      out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
  switch (myView) {
    // In the default view, links to create StartupClass and ShutdownClass MBeans appear above the
    // table.
    case 0:
          out.print("<div>");

helper.printCreateMBeanLink("StartupClass");

          out.print("</div>");
          out.print("<div>");

helper.printCreateMBeanLink("ShutdownClass");

          out.print("</div>");
      break;
    default:
      break;
  }
      out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img ");
      out.print("border='0' ");
      out.print("src='");
      out.print(StringUtils.valueOf(helper.getImageUrl("view.gif")));
      out.print("' ");
      out.print(">");
      out.print(StringUtils.valueOf(catalog.getText("table.customize")));
      out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
      if (_iw_javascript==null) _iw_javascript=new JavascriptTag();
      _iw_javascript.setPageContext(pageContext);
      // The javascript tag's parent is the content tag, so if an error occurs while it is active,
      // _releaseTags walks up from it and releases the content tag too.
      _iw_javascript.setParent(_iw_content);
      activeTag = _iw_javascript;
      int doStartTagReturnValue6 = _iw_javascript.doStartTag();
    if (doStartTagReturnValue6 == BodyTag.EVAL_BODY_TAG) {
      throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    }

    if (doStartTagReturnValue6 != Tag.SKIP_BODY) {
      // customize() opens the column and sort editor in a window named after the current window
      // plus "_customize". It passes the current columns, sorts and tableKey, so the edits are
      // saved under the same preference key.
      out.print("\r\n  function customize() {\r\n    window.open(\"");
      out.print(StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES, 
                                        myColumns,
                                        mySorts,
                                        new StringBuffer()
                                        .append(request.getContextPath())
                                        .append(request.getServletPath())
                                        .toString(),
                                        tableKey,
                                        "ClassDeployment")));
      out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
    }
    if (_iw_javascript.doEndTag() == Tag.SKIP_PAGE) {
      activeTag=null;
      _releaseTags(_iw_javascript);
      return;
    }
    activeTag = _iw_javascript.getParent();
    _iw_javascript.release();
      out.print("\r\n</p>\r\n\r\n\r\n\r\n<table ");
      out.print("name='ClassDeploymentTable' ");
      out.print("border='0' ");
      out.print("cellpadding='4' ");
      out.print("cellspacing='0'>\r\n\r\n");

// The first pass only collects cell values into beanData. If a getter throws, the exception is
// stored as that cell's value and logged, so one failing bean does not stop the table.
TableRowData beanData = new TableRowData();
Iterator iter = activeBeans.iterator();
while(iter.hasNext()) {
  ClassDeploymentMBean bean = (ClassDeploymentMBean) iter.next();
  
  for (int i=0;i<myColumns.length;i++) {
    String currentColumn = columns[i];
    int columnNumber = myColumns[i];
    Object value;
    
    try {
      // addBean is called once per column for the same bean; the rows only work if TableRowData
      // tolerates re-adding a bean.
      beanData.addBean(bean);
      
      switch (columnNumber) {
        case 0:
          if (bean!=null) {
          value = bean.getName();
          beanData.setValue(bean, currentColumn, value);
          } 
        break;
        case 1:
          if (bean!=null) {
          value = bean.getType();
          beanData.setValue(bean, currentColumn, value);
          } 
        break;
      }
    } catch (Exception e) {
      beanData.setValue(bean, currentColumn, e);
      helper.debug(e);
    }
  }
}

// now sort the beans
if (mySorts!=null) {
  helper.debug("sorting with ",sorts);
  // Sorting replaces activeBeans with the order that beanData returns, and the second loop renders
  // in that order.
  activeBeans = beanData.sort(sorts);
  helper.debug(new StringBuffer()
               .append("sort returned with ")
               .append(activeBeans.size())
               .append(" beans")
               .toString());
}

      out.print("<tr bgcolor='#CCCCCC'>");

// The existing sort parameter is stripped from the query, so each header link can append its own
// sort value without duplicating it.
String baseUrl = new StringBuffer()
  .append(request.getContextPath())
  .append(request.getServletPath())
  .append("?")
  .append(helper.removeQueryParam(request.getQueryString(),
                                  "sort"))
  .toString();
for (int i=0;i<columns.length;i++) {
  String currentColumn = columns[i];
  String label = catalog.getText(
      new StringBuffer()
      .append("ClassDeployment.label.")
      .append(columns[i]).toString());

      out.print("<td ");
      out.print("width='2000' ");
      out.print("valign='bottom'><span class='column-header'><a ");
      out.print("title='");
      out.print(catalog.getFormattedText("formatted.link.sortByColumn", label));
      out.print("' ");
      out.print("href='");
      out.print(_encodeAttr(baseUrl));
      out.print("&sort=");
      out.print(_encodeAttr(currentColumn));
   // The clicked column goes first and the remaining current sorts follow in order, minus that
   // column. For example, with sorts Name,Type, the Type header links to sort=Type,Name.
   if (mySorts!=null) {
    for (int s=0;s<sorts.length;s++) {
      String sortColumn = sorts[s];
      if (!sortColumn.equals(currentColumn)) {
        out.print(",");
        out.print(_encodeAttr(sortColumn));
      }
    }
  }
      out.print("'>");
      out.print(label);
      out.print("</a></span></td>");
}
      out.print("<td>&nbsp;</td>");
      out.print("</tr>");

int rowCount = 0;
iter = activeBeans.iterator();
while(iter.hasNext()) {
    ClassDeploymentMBean bean = (ClassDeploymentMBean) iter.next();
 
  // Rows alternate by index: row 0 is #FFFF99, row 1 is #FFCC66, row 2 is #FFFF99 again.
  String color = (rowCount % 2 == 0) ? "#FFFF99" : "#FFCC66";

      out.print("<tr bgcolor='");
      out.print(color);
      out.print("'>");
  
  for (int i=0;i<columns.length;i++) {
      out.print("<td ");
      out.print("width='2000'>");
  
    String currentColumn = columns[i];
    int columnNumber = myColumns[i];
    Object value = beanData.getValue(bean, currentColumn);
    
    try {
      switch (columnNumber) {
        // The Name column prints the bean itself through printForTable rather than the collected
        // name. A null bean prints the catalog's notAvailable text instead.
        case 0:
          if (bean!=null) {
          helper.printForTable(bean);
          }
          else {
          out.print(catalog.getText("notAvailable"));
          } 
        break;
        default:
          // Other columns print the value collected in the first pass. A cell with no stored value
          // falls back to the helper's not-available output.
          if (beanData.hasValue(bean, currentColumn)) {
          helper.printForTable(value);
          }
          else {
          helper.printNotAvailable();
          } 
        break;
      }
    } catch (Exception e) {
      helper.debug(e);
    }
 
      out.print("</td>");
  }
      out.print("<td align='right' ");
      out.print("width='100' ");
      out.print("nowrap>");
    // The clone and delete tools appear only in view 0; any other view gets an empty cell so the
    // row still has the same number of cells as the header.
    switch (myView) {
      case 0:

helper.printCloneTool(bean);

helper.printDeleteTool(bean);

        break;
      default:
            out.print("&nbsp;");
        break;
    }
      out.print("</td></tr>");

  rowCount++;
}
      out.print("\r\n</table>\r\n\r\n");
    }
    if (_iw_content.doEndTag() == Tag.SKIP_PAGE) {
      activeTag=null;
      _releaseTags(_iw_content);
      return;
    }
    activeTag = _iw_content.getParent();
    _iw_content.release();
      out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
  break;
}
  } catch (Exception t) { 
    // Pops any pushed body writers until out is the original writer again, so the error page is
    // written to the real response stream.
    while(true) {
      if (out == null || out == _originalOut) break;
      out = pageContext.popBody();
    }
    // Releases the tag that was active when the failure happened, together with all of its
    // parents, before handing the exception to the page context.
    _releaseTags(activeTag);
    pageContext.handlePageException(t);
  }
}

/**
 * Escapes the five characters that are significant inside a quoted HTML attribute. For example,
 * a&b becomes a&amp;b; null is returned unchanged.
 */
private static String _encodeAttr(String s) {
  if (s == null) return null;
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
 * Walks from the given tag up through getParent, releasing each tag in turn. Exceptions from
 * release are swallowed, so every ancestor is still released.
 */
private static void _releaseTags(Tag t) {
  while (t != null) {
    Tag parent = t.getParent();
    try {
      t.release();
    } catch(Exception e){}
    t = parent;
  }
}

/**
 * Runs the same staleness check as _isStale, against a checker that the caller supplies instead of
 * the servlet context.
 */
public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker checker) {
  Object ssi = null;
  long lastModified = 0;
  if (checker.isResourceStale("/panels/mbean/ClassDeploymentTable.jsp", 990733232257L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
  return true;
  

  
  return false;
}

}
