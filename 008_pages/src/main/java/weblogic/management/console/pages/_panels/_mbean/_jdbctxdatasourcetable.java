/*
 * Renders a console page that lists the JDBCTxDataSource MBeans the finder returns for the
 * helper's domain as an HTML table. _jspService first picks a view, then takes the columns and
 * sorts from the request, the stored preferences or the view defaults, and maps them to positions
 * in COLUMN_NAMES. It then writes the head, a header tag, and a content tag holding the create and
 * customize links, a customize() script, a sortable header row and one row per bean. Cell values
 * are collected into a TableRowData before any output so it can reorder the beans. On any
 * exception the method unwinds pushed bodies, releases the open tag chain and passes the error to
 * the page context.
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
import weblogic.management.configuration.JDBCTxDataSourceMBean;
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

/**
 * Its two stale checks ask a StaleChecker whether the panel's JSP resource has changed.
 */
public class _jdbctxdatasourcetable  extends JspBase implements StaleIndicator {

  //
  //  --------------------------- Constants ---------------------------
  //

  private static final String [] COLUMN_NAMES =
    {"Name", "JNDIName", "PoolName"};

  /**
   * Cell types are positions in COLUMN_NAMES, so names2indeces maps "JNDIName" to 1 and the
   * switches below choose the getter from that number.
   */
  private static final int NAME = 0;
  private static final int JNDINAME = 1;
  private static final int POOLNAME = 2;

  /**
   * View names; name2index turns a view name into an index into this array, which also indexes
   * VIEW_COLUMNS and VIEW_SORTS, and the code treats -1 as not found.
   */
  private String [] VIEWS = {"default"};

  private String [][] VIEW_COLUMNS = {
    {"Name", "JNDIName", "PoolName"},
  };
  /**
   * A null entry means the view is unsorted unless the request or the preferences supply sorts.
   */
  private String [][] VIEW_SORTS = {
    null,
  };

  private String [] DEFAULT_COLUMNS = {"Name", "JNDIName", "PoolName"};
  /**
   * Used only when the view name is not found; being null, it leaves the table in finder order.
   */
  private String [] DEFAULT_SORTS   = null;

  //
  //  --------------------- Stale file checking code ---------------------
  //
  public boolean _isStale () {
    // The cast throws ClassCastException if the servlet context is not a StaleChecker; the result
    // is true only when the checker reports the resource stale.
    StaleChecker checker = (StaleChecker)this.getServletConfig().getServletContext();
    Object stub = null;
    long lastModified = 0L;
    if (checker.isResourceStale("/panels/mbean/JDBCTxDataSourceTable.jsp", 990733233148L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }
    return false;
  }


  //
  //  ------------------------ JSP life-cycle code ------------------------
  //

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    ServletContext application = this.getServletConfig().getServletContext();
    Tag _activeTag = null;
    int _tagCount = 0;
    int _bodyCount = 0;
    HeaderTag _jspx_th_console_header_1 = null;
    ContentTag _jspx_th_console_content_2 = null;
    JavascriptTag _jspx_th_console_javascript_3 = null;
    _jdbctxdatasourcetable _jspx_page = this;
    // Uncaught page exceptions go to /common/error.jsp; the page joins a session and buffers 8192
    // bytes of output with autoflush on.
    PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response,
    	"/common/error.jsp", true, 8192, true);
    JspWriter out = pageContext.getOut();
    // Kept so the catch block can pop nested bodies until output is back at the page writer.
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
      out.print("\n\r\n\r\n\r\n");
      out.print("\r\n\r\n");

  //
  //  initialize page data
  //
  TablePageHelper helper = new TablePageHelper(pageContext);
  Catalog catalog = helper.getCatalog();
  Collection beans;
  String viewAsString = null;
  String contextPath = request.getContextPath();
  String imgPath = contextPath+"/images";
  String pagePath = request.getServletPath();
  String pagePathWithQuery = contextPath+request.getServletPath()+"?"+request.getQueryString();
  ServletContext context = null;
  // A null result becomes an empty list, so both row loops run zero times and only the header row
  // is written.
  beans = MBeans.getMBeansByType("JDBCTxDataSource", helper.getDomain());
  if (beans == null) {
    helper.debug("null collection in bean finder");
    beans = new ArrayList();
  } else {
    helper.debug("finder returned "+beans.size()+" beans.");
  }
  int view = -1;
  String [] columns = null;
  String [] sorts = null;
  String contextKey = null;
  int [] columnIndeces = null;
  int [] sortIndeces = null;

  // pick the view, then the columns and sorts from the request, the stored preferences or the view defaults
  String viewParam = helper.getStringParam("view");
  // A missing view parameter falls back to "default".
  if (viewParam != null) {
    viewAsString = viewParam.trim();
  }
  if (viewAsString == null) {
    viewAsString = "default";
  }
  if (viewAsString != null) {
    view = helper.name2index(viewAsString, VIEWS);
  }
  // For servlet path "/t.jsp" and the default view the key is "/t.jsp?view=default"; it must be
  // set before getColumns and getSorts so they read the preferences stored for this page and view.
  contextKey = request.getServletPath()+"?view="+viewAsString;
  helper.getPreferences().setContextKey(contextKey);
  // Order of precedence: the "columns" parameter, then stored preferences, then the view's
  // columns; with none given and view 0 this yields Name, JNDIName, PoolName.
  columns = helper.getArrayParam("columns");
  if (columns == null || columns.length == 0) {
    columns = helper.getPreferences().getColumns();
  }
  if (columns == null || columns.length == 0) {
    if (view == -1) {
      columns = DEFAULT_COLUMNS;
      helper.debug("could not find view for '"+viewAsString+"'");
    } else {
      columns = VIEW_COLUMNS[view];
    }
  }
  sorts = helper.getArrayParam("sort");
  if (sorts == null || sorts.length == 0) {
    sorts = helper.getPreferences().getSorts();
  }
  if (sorts == null || sorts.length == 0) {
    if (view == -1) {
      sorts = DEFAULT_SORTS;
    } else {
      sorts = VIEW_SORTS[view];
    }
  }
  // columnIndeces runs parallel to columns; sortIndeces stays null when there are no sorts and is
  // passed to the customize URL as null.
  columnIndeces = helper.names2indeces(columns, COLUMN_NAMES);
  sortIndeces = (sorts == null) ? null : helper.names2indeces(sorts, COLUMN_NAMES);



      out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");

    helper.printStandardHead();

      out.print("\r\n    <title>\r\n");

  // The only branch is default, so it runs for every view, including -1, and its break ends the
  // whole page.
  switch (view) {
  default:
    WebLogicObjectName objectName = helper.getContextMBeanName();
    if (objectName == null) {
      objectName = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
    }
    helper.printWindowTitle(objectName, false);
    out.print(catalog.getText("JDBCTxDataSource.plural"));

      out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");

  // Tag lifecycle: set page context and parent, set attributes, then doStartTag; EVAL_BODY_TAG is
  // rejected because no body content is set up for these tags.
  if (_jspx_th_console_header_1 == null) {
    _jspx_th_console_header_1 = new HeaderTag();
  }
  ((BaseTag)_jspx_th_console_header_1).setPageContext(pageContext);
  ((BaseTag)_jspx_th_console_header_1).setParent(null);
  _activeTag = _jspx_th_console_header_1;
  _jspx_th_console_header_1.setHelpFile(StringUtils.valueOf("jdbctxdatasource.html"));
  _jspx_th_console_header_1.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")).booleanValue());
  int _jspx_eval_console_header_1_r = _jspx_th_console_header_1.doStartTag();
  if (_jspx_eval_console_header_1_r == BodyTag.EVAL_BODY_TAG) {
    throw new JspTagException("Since tag class "+_activeTag.getClass().getName()+" does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
  }
  // The header body, the title text, is written only when the tag does not return SKIP_BODY.
  if (_jspx_eval_console_header_1_r != Tag.SKIP_BODY) {
      out.print("\r\n");


  switch (view) {
  default:
    objectName = helper.getContextMBeanName();
    if (objectName == null) {
      objectName = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
    }
    helper.printHeaderTitle(objectName, false);
    out.print(catalog.getText("JDBCTxDataSource.plural"));

      out.print("\r\n");

  }

  }
  // SKIP_PAGE from doEndTag releases the tag and stops the rest of the page.
  if (_jspx_th_console_header_1.doEndTag() == Tag.SKIP_PAGE) {
    _activeTag = null;
    _releaseTags(_jspx_th_console_header_1);
    return;
  }

      // _activeTag moves to the parent, null here, before release, so the catch block only
      // releases tags still open.
      _activeTag = ((BaseTag)_jspx_th_console_header_1).getParent();
      ((BaseTag)_jspx_th_console_header_1).release();
      out.print("\r\n\r\n\r\n\r\n\r\n");

  if (_jspx_th_console_content_2 == null) {
    _jspx_th_console_content_2 = new ContentTag();
  }
  ((BaseTag)_jspx_th_console_content_2).setPageContext(pageContext);
  ((BaseTag)_jspx_th_console_content_2).setParent(null);
  _activeTag = _jspx_th_console_content_2;
  int _jspx_eval_console_content_2_r = _jspx_th_console_content_2.doStartTag();
  if (_jspx_eval_console_content_2_r == BodyTag.EVAL_BODY_TAG) {
    throw new JspTagException("Since tag class "+_activeTag.getClass().getName()+" does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
  }
  if (_jspx_eval_console_content_2_r != Tag.SKIP_BODY) {
      out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");


  // Only view 0 gets the create link; the clone and delete tools below follow the same rule.
  switch (view) {
  case 0:
    out.print("<div>");
    helper.printCreateMBeanLink("JDBCTxDataSource");
    out.print("</div>");
    break;
  default:
    break;
  }

      out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
      out.print(StringUtils.valueOf(helper.getImageUrl("view.gif")));
      out.print("' >");
      out.print(StringUtils.valueOf(catalog.getText("table.customize")));
      out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");

  if (_jspx_th_console_javascript_3 == null) {
    _jspx_th_console_javascript_3 = new JavascriptTag();
  }
  ((BaseTag)_jspx_th_console_javascript_3).setPageContext(pageContext);
  ((BaseTag)_jspx_th_console_javascript_3).setParent(((BaseTag)_jspx_th_console_content_2));
  _activeTag = _jspx_th_console_javascript_3;
  int _jspx_eval_console_javascript_3_r = _jspx_th_console_javascript_3.doStartTag();
  if (_jspx_eval_console_javascript_3_r == BodyTag.EVAL_BODY_TAG) {
    throw new JspTagException("Since tag class "+_activeTag.getClass().getName()+" does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
  }
  if (_jspx_eval_console_javascript_3_r != Tag.SKIP_BODY) {
      out.print("\r\n  function customize() {\r\n    window.open(\"");
      // The customize window receives the current column and sort indices, this page's path and
      // the same contextKey used to read preferences.
      out.print(StringUtils.valueOf(helper.getCustomizeTableUrl(
                  COLUMN_NAMES, columnIndeces, sortIndeces,
                  request.getContextPath()+request.getServletPath(),
                  contextKey, "JDBCTxDataSource")));
      out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
  }
  if (_jspx_th_console_javascript_3.doEndTag() == Tag.SKIP_PAGE) {
    _activeTag = null;
    _releaseTags(_jspx_th_console_javascript_3);
    return;
  }

      _activeTag = ((BaseTag)_jspx_th_console_javascript_3).getParent();
      ((BaseTag)_jspx_th_console_javascript_3).release();
      out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='JDBCTxDataSourceTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");


  // First pass: collect each bean's value for each shown column; a getter exception is stored as
  // that cell's value and logged, so one failing bean does not stop the page.
  TableRowData trd = new TableRowData();
  for (Iterator iterator = beans.iterator(); iterator.hasNext();) {
    JDBCTxDataSourceMBean bean = (JDBCTxDataSourceMBean)iterator.next();
    for (int i=0; i < columnIndeces.length; i++) {
      String column = columns[i];
      int cellType = columnIndeces[i];
      try {
        trd.addBean(bean);
        switch (cellType) {
          case NAME:
            if (bean != null) {
              trd.setValue(bean, column, ((WebLogicMBean)bean).getName());
            }
            break;
          case JNDINAME:
            if (bean != null) {
              trd.setValue(bean, column, bean.getJNDIName());
            }
            break;
          case POOLNAME:
            if (bean != null) {
              trd.setValue(bean, column, bean.getPoolName());
            }
            break;
        }
      } catch (Exception e) {
        trd.setValue(bean, column, e);
        helper.debug(e);
      }
    }
  }
  // When sorts exist, trd.sort replaces beans with the sorted collection; otherwise rows keep
  // finder order.
  if (sorts != null) {
    helper.debug("sorting with ", sorts);
    beans = trd.sort(sorts);
    helper.debug("sort returned with "+beans.size()+" beans");
  }


      out.print("<tr bgcolor='#CCCCCC'>");

  // The existing sort parameter is stripped so each header link sets its own. The clicked column
  // leads, followed by the current sorts minus that column: with sorts {"PoolName","Name"},
  // JNDIName links to sort=JNDIName,PoolName,Name and Name links to sort=Name,PoolName.
  String sortPath = contextPath+request.getServletPath()+"?"+helper.removeQueryParam(request.getQueryString(),"sort");
  String text = null;
  for (int i=0; i < columns.length; i++) {
    String column = columns[i];
    // Header labels come from catalog keys built as "JDBCTxDataSource.label." plus the column
    // name.
    text = catalog.getText("JDBCTxDataSource.label."+columns[i]);

      out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
      out.print(catalog.getFormattedText("formatted.link.sortByColumn", text));
      out.print("' href='");
      out.print(escapeAttribute(sortPath));
      out.print("&amp;sort=");
      out.print(escapeAttribute(column));

    if (sorts != null) {
      for(int j=0; j<sorts.length; j++) {
        String sort = sorts[j];
        if (!sort.equals(column)) {

      out.print(",");
      out.print(escapeAttribute(sort));

        }
      }
    }

      out.print("'>");
      out.print(text);
      out.print("</a></span></td>");

  }

      out.print("<td>&nbsp;</td>");
      out.print("</tr>");


  int row=0;
  for (Iterator iterator = beans.iterator(); iterator.hasNext();) {
    JDBCTxDataSourceMBean bean = (JDBCTxDataSourceMBean)iterator.next();
    // Rows alternate colours: row 0 gets #FFFF99, row 1 #FFCC66, row 2 #FFFF99 again.
    String rowColour = (row++ % 2 == 0 ? "#FFFF99" : "#FFCC66");

      out.print("<tr bgcolor='");
      out.print(rowColour);
      out.print("'>");

    for (int i=0; i<columns.length; i++) {

      out.print("<td width='2000'>");

      String column = columns[i];
      int cellType = columnIndeces[i];
      // The stored value may be an exception recorded in the first pass.
      Object value = trd.getValue(bean, column);
      try {
        // Name cells print the bean itself; other cells print the stored value, or not-available
        // when none was recorded. A printing exception is logged and the cell is still closed.
        switch (cellType) {
          case NAME:
            if (bean != null) {
              helper.printForTable(bean);
            } else {

        out.print(catalog.getText("notAvailable"));

              }
              break;
            default:
              if (!trd.hasValue(bean, column)) {
                helper.printNotAvailable();
              } else {
                helper.printForTable(value);
              }
        }
      } catch (Exception e) {
        helper.debug(e);
      }

      out.print("</td>");

    }

      out.print("<td align='right' width='100' nowrap>");


      // View 0 adds clone and delete tools per row; other views write an empty cell.
      switch (view) {
      case 0:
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
  // Same end-tag handling as the header: SKIP_PAGE releases and returns before the closing html is
  // written.
  if (_jspx_th_console_content_2.doEndTag() == Tag.SKIP_PAGE) {
    _activeTag = null;
    _releaseTags(_jspx_th_console_content_2);
    return;
  }

      _activeTag = ((BaseTag)_jspx_th_console_content_2).getParent();
      ((BaseTag)_jspx_th_console_content_2).release();
      out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
    break;
  }
    }
    catch (Exception ex) {
      // Unwind any pushed body writers first, then release the open tag and its ancestors, then
      // let the page context forward to the error page.
      while (out != null && out != _originalOut) {
        (pageContext).popBody();
        out = pageContext.getOut();
      }
      _releaseTags(_activeTag);
      pageContext.handlePageException(ex);
    }
  }

  /**
   * String.valueOf turns null into "null". Each of the five characters is replaced by its entity,
   * so "a&b'" becomes "a&amp;b&#39;" and the value cannot end the single-quoted href it sits in.
   */
  private static String escapeAttribute(String s) {
    String value = String.valueOf(s);
    StringBuffer buf = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&':  buf.append("&amp;");  break;
        case '<':  buf.append("&lt;");   break;
        case '>':  buf.append("&gt;");   break;
        case '\'': buf.append("&#39;");  break;
        case '"':  buf.append("&quot;"); break;
        default:   buf.append(c);
      }
    }
    return buf.toString();
  }

  /**
   * The parent is read before release so the walk can go on; exceptions from release are ignored
   * so every ancestor is still released.
   */
  private static void _releaseTags(Tag tag) {
    while (tag != null) {
      Tag t=tag;
      tag = tag.getParent();
      try {
        t.release();
      } catch (Exception e) {
      }
    }
  }

  /**
   * Static form of _isStale that takes the checker as an argument and checks the same resource.
   */
  public static boolean _staticIsStale(StaleChecker checker){
    Object stub = null;
    long lastModified = 0L;
    if (checker.isResourceStale("/panels/mbean/JDBCTxDataSourceTable.jsp", 990733233148L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }
    return false;
  }
}
