/*
 * Renders an HTML table of JDBC connection pool runtime statistics for a whole domain, for one
 * pool or for one server. _jspService picks the runtime beans from the type of the context bean.
 * It then settles the view, columns and sort order from request parameters, saved preferences or
 * the built-in arrays. The table is built in two passes: the first copies each column value into a
 * TableRowData that may then be sorted, and the second prints the header links and the rows. The
 * header, content and script tags each go through start, body, end and release, while the local
 * tag variable tracks the open tag so a failure can release it before the error page takes over.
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

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.JDBCConnectionPoolMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.BaseTag;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.management.runtime.JDBCConnectionPoolRuntimeMBean;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public class _jdbcconnectionpoolruntimetable extends JspBase implements StaleIndicator {
  // begin class properties
  private static final String[] COLUMN_NAMES = {
    "Name", "Server", "Machine", "ActiveConnectionsHighCount",
    "WaitSecondsHighCount", "WaitingForConnectionCurrentCount",
    "WaitingForConnectionHighCount", "ConnectionsTotalCount",
    "ActiveConnectionsCurrentCount", "VersionJDBCDriver", "MaxCapacity"};
  /**
   * View names, one per context kind: index 0 for a domain or no context, 1 for a single pool, 2
   * for a single server. The same index selects a row of VIEW_COLUMNS and VIEW_SORTS.
   */
  private String[] VIEWS = { "domain", "pool", "server"
  };
  /**
   * Row i lists the columns shown for VIEWS[i]. The pool view drops Name because every row belongs
   * to the same pool. The server view drops Server and Machine, and the domain view leaves out
   * MaxCapacity.
   */
  private String[][] VIEW_COLUMNS = { {
    "Name", "Server", "Machine", "ActiveConnectionsCurrentCount",
    "ActiveConnectionsHighCount", "ConnectionsTotalCount",
    "WaitingForConnectionCurrentCount", "WaitingForConnectionHighCount",
    "WaitSecondsHighCount", "VersionJDBCDriver"},
    {
      "Server", "Machine", "MaxCapacity", "ActiveConnectionsCurrentCount",
      "ActiveConnectionsHighCount", "ConnectionsTotalCount",
      "WaitingForConnectionCurrentCount", "WaitingForConnectionHighCount",
    "WaitSecondsHighCount", "VersionJDBCDriver"}, {
      "Name", "MaxCapacity", "ActiveConnectionsCurrentCount",
      "ActiveConnectionsHighCount", "ConnectionsTotalCount",
      "WaitingForConnectionCurrentCount", "WaitingForConnectionHighCount",
    "WaitSecondsHighCount", "VersionJDBCDriver"}
  };
  /**
   * Each entry is null, so a view sorts only when the request or the saved preferences supply a
   * sort.
   */
  private String[][] VIEW_SORTS = { null, null, null

  };
  /**
   * Used only when the view name matches no entry of VIEWS; it holds the same list as the domain
   * view.
   */
  private String[] DEFAULT_COLUMNS = {
    "Name", "Server", "Machine", "ActiveConnectionsCurrentCount",
    "ActiveConnectionsHighCount", "ConnectionsTotalCount",
    "WaitingForConnectionCurrentCount", "WaitingForConnectionHighCount",
    "WaitSecondsHighCount", "VersionJDBCDriver"};
  private String[] DEFAULT_SORTS = null;

  // end class properties

  public boolean _isStale() {
    // The cast needs the servlet context to implement StaleChecker, or a ClassCastException is
    // thrown. True is returned when the checker reports the page's source resource stale against
    // the recorded modification time and build string.
    StaleChecker staleChecker = (StaleChecker) getServletConfig().getServletContext();
    Object info = null;
    long lastModified = 0l;
    if (staleChecker.isResourceStale("/panels/mbean/JDBCConnectionPoolRuntimeTable.jsp", 990733232945l, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
    return false;
  }

  /**
   * Every response follows this order: choose the runtimes, choose the columns and sorts, collect
   * the cell values, sort, then print the header row and the data rows.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {
    getServletConfig().getServletContext();
    JspWriter out = null;
    Tag tag = null;
    int __begin = 0;
    int __eval = 0;
    HeaderTag _jspx_th_0 = null;
    ContentTag _jspx_th_1 = null;
    JavascriptTag _jspx_th_2 = null;
    // The arguments name /common/error.jsp as the error page, require a session, and use an
    // 8192-character buffer with autoflush on. handlePageException in the catch block relies on
    // that error page.
    PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
    JspWriter _jspx_out = out = pageContext.getOut();
    // Creates a session if the request has none, so the preference lookups below have one to use.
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
      out.print("\n\r\n\r\n\r\n");
      out.print("\r\n\r\n");


  //------------------------- page content --------------------------

  TablePageHelper helper = new TablePageHelper(pageContext);
  // The catalog returns localized text by key, such as the plural title, the column labels and the
  // notAvailable text.
  Catalog catalog = helper.getCatalog();
  final int DEFAULT_INDEX = -1;
  String DEFAULTVIEW = null;
  String viewParam = null;
  int viewIndex = DEFAULT_INDEX;
  String[] columns = null;
  String[] sorts = null;
  int[] columnIndeces = null;
  int[] sortIndeces = null;
  String CONTEXT_PATH = request.getContextPath();
  final String IMAGES     = CONTEXT_PATH + "/images";
  final String THISPAGE   = CONTEXT_PATH + request.getServletPath();
  final String THISPARAMS =  THISPAGE + '?' + request.getQueryString();
  final String DOMAIN_CHOOSER = "Domain";
  final String SERVER_CHOOSER = "Server";

  DomainMBean useDomain = null;
  Collection ourRuntimes = null;
  useDomain = helper.getDomain();
  WebLogicObjectName chooser = helper.getContextMBeanName();
  // A null context or a Domain context lists every JDBCConnectionPoolRuntime in the domain. A
  // JDBCConnectionPool context lists that pool's runtimes, and a Server context lists the runtimes
  // on that server. Any other type yields an empty list and leaves DEFAULTVIEW null.
  if ((chooser == null) || (chooser.getType().equals(DOMAIN_CHOOSER))) {
    ourRuntimes = MBeans.getMBeansByType(
        "JDBCConnectionPoolRuntime", useDomain);
    DEFAULTVIEW = VIEWS[0];
  }
  else if (chooser.getType().equals("JDBCConnectionPool")) {
    ourRuntimes = MBeans.getRuntimesByDeployment(chooser);
    DEFAULTVIEW = VIEWS[1];
  }
  else if (chooser.getType().equals(SERVER_CHOOSER)) {
    ourRuntimes = MBeans.getRuntimesOn(
      "JDBCConnectionPoolRuntime", chooser);
    DEFAULTVIEW = VIEWS[2];
  }
  else {
    ourRuntimes = new ArrayList();
    helper.debug(new StringBuffer().append("ERROR - unknown context mbean ").append(chooser).toString());
  }

  // A null finder result is replaced by an empty list, so both iterator loops below still run and
  // simply print no rows.
  if (ourRuntimes == null) {
    helper.debug("null collection in bean finder");
    ourRuntimes = new ArrayList();
  }
  else {
    helper.debug(new StringBuffer().append("finder returned ").append(ourRuntimes.size()).append(" beans.").toString());
  }

  viewIndex = DEFAULT_INDEX; //will catch errors if we don't see the view by mistake.

  // A "view" request parameter overrides the view chosen from the context, after trimming.
  viewParam = helper.getStringParam("view");
  if (viewParam != null) {
    DEFAULTVIEW = viewParam.trim();
  }
  // With no view from either source, the literal name "default" is used. It goes into VIEWURL and
  // the name lookup like any other name.
  if (DEFAULTVIEW == null) DEFAULTVIEW = "default";
  if (DEFAULTVIEW != null) {
    // Unless the result equals DEFAULT_INDEX, it indexes VIEW_COLUMNS and VIEW_SORTS below.
    viewIndex = helper.name2index(DEFAULTVIEW, VIEWS);
  }
  // For servlet path /p.jsp and view pool this gives /p.jsp?view=pool. It keys the preference
  // lookups that follow and is passed on to the customize link.
  String VIEWURL = new StringBuffer().append(request.getServletPath()).append("?view=").append(DEFAULTVIEW).toString();
  helper.getPreferences().setContextKey(VIEWURL);
  // Columns come from the first source that is non-empty: the "columns" request parameter, then
  // saved preferences, then the view's row of VIEW_COLUMNS, then DEFAULT_COLUMNS.
  columns = helper.getArrayParam("columns");
  if ((columns == null)||(columns.length == 0)) columns = helper.getPreferences().getColumns();
  if ((columns == null)||(columns.length == 0)) {
    if (viewIndex == DEFAULT_INDEX) {
      columns = DEFAULT_COLUMNS;
      helper.debug(new StringBuffer().append("could not find view for '").append(DEFAULTVIEW).append("'").toString());
    }
    else { //columns == null
      columns = VIEW_COLUMNS[viewIndex];
    }
  }
  // Sorts use the same order of sources, but the last fallback can be null, and in that case the
  // table keeps the order the finder returned.
  sorts = helper.getArrayParam("sort");
  if ((sorts == null)||(sorts.length == 0))  sorts = helper.getPreferences().getSorts();
  if ((sorts == null)||(sorts.length == 0)) {
    if (viewIndex == DEFAULT_INDEX) {
      sorts = DEFAULT_SORTS;
    }
    else {
      sorts = VIEW_SORTS[viewIndex];
    }
  }
  // The switch cases below expect COLUMN_NAMES positions here; for example, Machine is position 2.
  columnIndeces = helper.names2indeces(columns, COLUMN_NAMES);
  // sortIndeces stays null when no sort applies and is used only for the customize link.
  sortIndeces = sorts == null?null:helper.names2indeces(sorts, COLUMN_NAMES);
  String bean = null;
  int col = 0;
  int row = 0;

  // Both are reset and looked up again for every runtime in each pass.
  WebLogicMBean thePool = null; //to support the computed columns
  WebLogicMBean theServer = null; //to support the computed columns

  Object dataValue = null;

      out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
      helper.printStandardHead();

      out.print("\r\n    <title>\r\n");
      // Each switch on viewIndex has only a default branch, so its body always runs whatever the
      // view is.
      switch (viewIndex) {
      default:
        WebLogicObjectName thisTitleBean = helper.getContextMBeanName();
        // With no context bean, the active domain's object name is used for the title.
        if (thisTitleBean == null) thisTitleBean = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
        helper.printWindowTitle(thisTitleBean,false);
        out.print(catalog.getText("JDBCConnectionPoolRuntime.plural"));
        out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
        {
          {
            // The tag is set up, started, and its body printed unless it returns SKIP_BODY. A
            // buffered-body result is rejected because HeaderTag is not a BodyTag, and SKIP_PAGE
            // from doEndTag ends the response after the open tags are released.
            if (_jspx_th_0 == null) _jspx_th_0 = new HeaderTag();
            _jspx_th_0.setPageContext(pageContext);
            _jspx_th_0.setParent(null);
            tag = _jspx_th_0;
            _jspx_th_0.setHelpFile(StringUtils.valueOf( new String("jdbcconnectionpoolruntime.html") ));
            // Turns on auto-refresh for this runtime page and points its help link at the pool
            // runtime help file.
            _jspx_th_0.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf( new String("true") )).booleanValue());
            __begin = _jspx_th_0.doStartTag();
            if (__begin == BodyTag.EVAL_BODY_BUFFERED) {
              throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
            }
            else if (__begin != Tag.SKIP_BODY) {
              out.print("\r\n");
              switch (viewIndex) {
              default:
                WebLogicObjectName theHeaderBean2 = helper.getContextMBeanName();
                if (theHeaderBean2 == null) theHeaderBean2 = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
                helper.printHeaderTitle(theHeaderBean2,false);
                out.print(catalog.getText("JDBCConnectionPoolRuntime.plural"));
                out.print("\r\n");
                break;
              }
            }
      
            // Returning here skips the rest of the page, so everything after the header is not
            // written.
            int __evalHeader = _jspx_th_0.doEndTag();
            if (__evalHeader == Tag.SKIP_PAGE) {
              _releaseTags(_jspx_th_0);
              tag = null;
              return;
            }
      
            // tag falls back to the parent, which is null here, so a later failure does not
            // release this tag a second time.
            tag = _jspx_th_0.getParent();
            _jspx_th_0.release();
          }
    				
          out.print("\r\n\r\n\r\n\r\n\r\n");
          {
            // The content tag wraps the customize link, the script and the whole table.
            if (_jspx_th_1 == null) _jspx_th_1 = new ContentTag();
            _jspx_th_1.setPageContext(pageContext);
            _jspx_th_1.setParent(null);
            tag = _jspx_th_1;
            __begin = _jspx_th_1.doStartTag();
            if (__begin == BodyTag.EVAL_BODY_BUFFERED) {
              throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
            }
            else if (__begin != Tag.SKIP_BODY) {
              out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
              switch (viewIndex) {
              default:
                // The link calls the customize() script defined below and returns false, so the
                // empty href does not navigate.
                out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
                out.print(StringUtils.valueOf( helper.getImageUrl("view.gif") ));
                out.print("' >");
                out.print(StringUtils.valueOf( catalog.getText("table.customize")  ));
                out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
                {
                  if (_jspx_th_2 == null) _jspx_th_2 = new JavascriptTag();
                  _jspx_th_2.setPageContext(pageContext);
                  // Making the content tag its parent lets _releaseTags release both tags if the
                  // script body fails.
                  _jspx_th_2.setParent(_jspx_th_1);
                  tag = _jspx_th_2;
                  __eval = _jspx_th_2.doStartTag();
                  if (__eval == BodyTag.EVAL_BODY_BUFFERED) {
                    throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
                  }
                  else if (__eval != Tag.SKIP_BODY) {
                    out.print("\r\n  function customize() {\r\n    window.open(\"");
                    // The popup URL carries every column name, the current column and sort
                    // positions, this page's full path, VIEWURL and the type name. The window
                    // opens 500 by 500 and is named after the current window plus "_customize".
                    out.print(StringUtils.valueOf(  helper.getCustomizeTableUrl(
                    COLUMN_NAMES,
                    columnIndeces,
                    sortIndeces,
                    new StringBuffer().append(request.getContextPath()).append(request.getServletPath()).toString(),
                    VIEWURL,
                    "JDBCConnectionPoolRuntime"
                  )  ));
                    out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
                  }
      
                  int __evalJavascript = _jspx_th_2.doEndTag();
                  if (__evalJavascript == Tag.SKIP_PAGE) {
                    _releaseTags(_jspx_th_2);
                    tag = null;
                    return;
                  }
      
                  tag = _jspx_th_2.getParent();
                  _jspx_th_2.release();
                }
                  
                out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='JDBCConnectionPoolRuntimeTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");
                // First pass: a value is stored for every chosen column of each runtime, so the
                // table can be sorted by those values before anything is printed.
                TableRowData tableData = new TableRowData();
                Iterator runtimeIterator = ourRuntimes.iterator();
                while (runtimeIterator.hasNext()) {
                  JDBCConnectionPoolRuntimeMBean runtime = (JDBCConnectionPoolRuntimeMBean) runtimeIterator.next();
      
                  /*
                                This is the body of the loop to collect values for the given bean.
                  */
                    thePool = null;
                    try {
                      // A failed lookup is logged and leaves thePool null. The Name cell then
                      // stays unset, and the second pass prints notAvailable for it.
                      thePool = (JDBCConnectionPoolMBean) MBeans.getConfigurationFor(runtime);
                    } catch (Exception ex) {
                      helper.debug("Problem finding thePool",ex);
                    }
                    theServer = null;
                    try {
                      theServer = MBeans.getServerFor(runtime);
                    } catch (Exception ex) {
                      helper.debug("Problem finding theServer",ex);
                    }
                  for (col = 0; col < columnIndeces.length; col++) {
                    bean = columns[col];
                    try {
                      tableData.addBean(runtime);
                      // Case numbers are positions in COLUMN_NAMES, so reordering that array needs
                      // the same change to these cases.
                      switch (columnIndeces[col]) {
      
                        // The Name column shows the configured pool's name, not the runtime's own
                        // name.
                        case 0: if (thePool != null) tableData.setValue(runtime, bean, thePool.getName());
                          break;
                      case 1: if (theServer != null) tableData.setValue(runtime, bean, theServer.getName());
                        break;
                      // theServer is declared as WebLogicMBean, so the cast reaches getMachine.
                      case 2: if (theServer != null) tableData.setValue(runtime, bean, ((ServerMBean)theServer).getMachine());
                        break;
                      case 3: if (runtime != null) tableData.setValue(runtime, bean, runtime.getActiveConnectionsHighCount());
                        break;
                      case 4: if (runtime != null) tableData.setValue(runtime, bean, runtime.getWaitSecondsHighCount());
                        break;
                      case 5: if (runtime != null) tableData.setValue(runtime, bean, runtime.getWaitingForConnectionCurrentCount());
                        break;
                      case 6: if (runtime != null) tableData.setValue(runtime, bean, runtime.getWaitingForConnectionHighCount());
                        break;
                      case 7: if (runtime != null) tableData.setValue(runtime, bean, runtime.getConnectionsTotalCount());
                        break;
                      case 8: if (runtime != null) tableData.setValue(runtime, bean, runtime.getActiveConnectionsCurrentCount());
                        break;
                      case 9: if (runtime != null) tableData.setValue(runtime, bean, runtime.getVersionJDBCDriver());
                        break;
                      case 10: if (runtime != null) tableData.setValue(runtime, bean, runtime.getMaxCapacity());
                        break;
                      }
                    }
                    catch (Exception ex) {
                      // A getter that throws stores the exception as the cell value, so the row
                      // still renders and the remaining columns still fill.
                      tableData.setValue(runtime, bean, ex);
                      helper.debug(ex);
                    }
                  }
                } // end of loop over beans
      
      
                // The sorted result replaces ourRuntimes, and the rendering loop iterates that
                // collection.
                if (sorts != null) {
                  helper.debug("sorting with ", sorts);
                  ourRuntimes = tableData.sort(sorts);
                  helper.debug(new StringBuffer().append("sort returned with ").append(ourRuntimes.size()).append(" beans").toString());
                }
                out.print("<tr bgcolor='#CCCCCC'>");
                String baseSortPath =
                new StringBuffer().append(request.getContextPath()).append(request.getServletPath()).append("?").append( helper.removeQueryParam(request.getQueryString(), "sort") ).toString();
                int colNum = 0;
                String tmp = null;
                String tmp2 = null;
                for (colNum = 0; colNum < columns.length; colNum++) {
                  tmp = columns[colNum];
                  // Column labels come from the key JDBCConnectionPoolRuntime.label. followed by
                  // the column name.
                  tmp2 = catalog.getText(new StringBuffer().append("JDBCConnectionPoolRuntime.label.").append(columns[colNum]).toString());
                  out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
                  out.print( _attr(catalog.getFormattedText("formatted.link.sortByColumn", tmp2)) );
                  out.print("' href='");
                  out.print(_attr(baseSortPath));
                  out.print("&amp;sort=");
                  // The clicked column goes first, followed by the earlier sort columns without
                  // it. With sorts {Server, Name}, clicking Name gives sort=Name,Server.
                  out.print(_attr(tmp));
      
                  if (sorts != null) {
                    for (int k = 0; k < sorts.length; k++) {
                      if (!sorts[k].equals(tmp)) {
                        out.print(",");
                        out.print(_attr(sorts[k]));
                      }
                    }
                  }
                  out.print("'>");
                  out.print(tmp2);
                  out.print("</a></span></td>");
                }
                out.print("<td>&nbsp;</td>");
                out.print("</tr>");
      
                // Second pass: prints one table row per runtime, in sorted order when a sort
                // applied.
                runtimeIterator = ourRuntimes.iterator();
                // ourRuntimes is used from here whether it was sorted or not
                for ( row = 0; runtimeIterator.hasNext(); row++) {
                  JDBCConnectionPoolRuntimeMBean runtime = (JDBCConnectionPoolRuntimeMBean) runtimeIterator.next();
      
                    // The pool and server are looked up again because cases 0 and 1 print the
                    // beans themselves through printForTable, not the names stored in the first
                    // pass.
                    thePool = null;
                    try {
                      thePool = (JDBCConnectionPoolMBean) MBeans.getConfigurationFor(runtime);
                    } catch (Exception ex) {
                      helper.debug("Problem finding thePool",ex);
                    }
                    theServer = null;
                    try {
                      theServer = MBeans.getServerFor(runtime);
                    } catch (Exception ex) {
                      helper.debug("Problem finding theServer",ex);
                    }
                  out.print("<tr bgcolor='");
                  // Row colors alternate: row 0 is #FFFF99, row 1 is #FFCC66, and so on.
                  out.print((row%2 == 0)?"#FFFF99":"#FFCC66");
                  out.print("'>");
                  for (col = 0; col < columns.length; col++) {
                    out.print("<td width='2000'>");
                    bean = columns[col];
                    // The stored value is read before the switch; cases 0 and 1 do not use it.
                    dataValue = tableData.getValue(runtime, bean);
                    try {
                      switch (columnIndeces[col]) {
      
                        case 0: if (thePool != null) helper.printForTable(thePool);
                          else out.print(catalog.getText("notAvailable"));
                          break;
                      case 1: if (theServer != null) helper.printForTable(theServer);
                        else out.print(catalog.getText("notAvailable"));
                        break;
                      default:
                           // A cell that was never set prints as not available. A stored exception
                           // still counts as a value and goes to printForTable.
                           if (! tableData.hasValue(runtime, bean)) {
                          helper.printNotAvailable();
                        } else {
                          helper.printForTable(dataValue);
                        }
                      }
                    }
                    catch (Exception ex) {helper.debug(ex); }
      
                    out.print("</td>");
                  }
                  out.print("<td align='right' width='100' nowrap>");
                  // The trailing action cell holds only a non-breaking space in every view.
                  switch (viewIndex) {
      
                    default:
                      out.print("&nbsp;");
                      break;
                  }
                  out.print("</td></tr>");
                }
                out.print("\r\n</table>\r\n\r\n");
                break;
              }
            }
      
            // SKIP_PAGE here also ends the response before the closing body and html tags.
            int __evalContent = _jspx_th_1.doEndTag();
            if (__evalContent == Tag.SKIP_PAGE) {
              _releaseTags(_jspx_th_1);
              tag = null;
              return;
            }
      
            tag = _jspx_th_1.getParent();
            _jspx_th_1.release();
          }
        }
        out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
        break;
      }
    } catch (Exception _jspx_ex) {
      while (out != null && out != _jspx_out) out = pageContext.popBody();
      // Nested body writers are popped back to the page writer and the open tag chain is released.
      // The exception then goes to handlePageException, which uses the error page given to
      // getPageContext.
      _releaseTags(tag);
      pageContext.handlePageException(_jspx_ex);
    }
  }
        
  /**
   * Escapes text for a single- or double-quoted HTML attribute. For example, a'b&c becomes
   * a&#39;b&amp;c. A null input yields the literal text "null".
   */
  private static String _attr(String s) {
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
   * Walks from the given tag up through its parents and releases each one. Each release exception
   * is ignored so that the rest of the chain is still released.
   */
  private static void _releaseTags(Tag tag) {
    while(tag != null) {
      Tag prev = tag;
      tag = tag.getParent();
      try {prev.release();} catch (Exception _jspx_t) {}
    }
  }

  /**
   * Same check as _isStale with the same path, time and build string, but static and given the
   * checker directly, so it needs no page instance.
   */
  public static boolean _staticIsStale(StaleChecker staleChecker) {
    Object info = null;
    long lastModified = 0l;
    if (staleChecker.isResourceStale("/panels/mbean/JDBCConnectionPoolRuntimeTable.jsp", 990733232945l, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
    return false;
  }
}
