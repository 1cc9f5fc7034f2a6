/*
 * Renders a console page that lists JMS session pool runtime beans as a sortable HTML table whose
 * columns can be customized. _jspService picks the beans based on the context MBean, which may be
 * a session pool, a JMS server or its runtime, a server or a domain. It then settles on a view
 * name and resolves columns and sorts from request parameters, then stored preferences, then
 * per-view defaults. Every cell value is gathered into a TableRowData first and sorted there when
 * sorts exist. Headers and rows are then printed inside the HeaderTag and ContentTag custom tags.
 * The switch cases on column indexes depend on the order of COLUMN_NAMES, and the two stale checks
 * let the container compare the page with its JSP resource.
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
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.JMSServerMBean;
import weblogic.management.configuration.JMSSessionPoolMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.ParameterException;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.BaseTag;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.management.runtime.JMSRuntimeMBean;
import weblogic.management.runtime.JMSServerRuntimeMBean;
import weblogic.management.runtime.JMSSessionPoolRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public class _jmssessionpoolruntimetable extends JspBase implements StaleIndicator {
  /**
   * Find out whether JSP must be recompiled. 
   * Part of the StaleIndicator implementation.
   *
   * @return true if JSP has changed and must be recompiled, false otherwise
   */
  public boolean _isStale() {
    Object file = null;
    long lastModified = 0;

    // Gets the StaleChecker by casting the servlet context, so this relies on the container's
    // context implementing that interface. The page reports stale exactly when the checker says
    // the JSP path is stale against the values recorded here.
    StaleChecker sc = (StaleChecker)
      getServletConfig().getServletContext();

    if (sc.isResourceStale("/panels/mbean/JMSSessionPoolRuntimeTable.jsp", 990733233695L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
    return false;
  }


  /**
   * Master list of columns. The switch statements in _jspService treat index 0 as SessionPool, 1
   * as Server, 2 as the current consumer count, 3 as the high count and 4 as the total count,
   * which matches the order here. Reordering this array therefore means changing those cases too.
   */
  static private final String COLUMN_NAMES[] = {
    "SessionPool",
    "Server",
    "ConnectionConsumersCurrentCount",
    "ConnectionConsumersHighCount",
    "ConnectionConsumersTotalCount",
  };
  /**
   * View names whose positions line up with the rows of VIEW_COLUMNS and VIEW_SORTS. vi, the index
   * of the chosen view, selects from both arrays, and the title and header switches treat cases 0
   * to 3 as these four views.
   */
  private String VIEWS[] = {
    "Domain",
    "JMSServer",
    "Server",
    "JMSSessionPool",
  };
  /**
   * Default column list for each view, used only when neither the columns parameter nor the stored
   * preferences supply any column.
   */
  private String VIEW_COLUMNS[][] = { 
    { //Domain 
      "SessionPool",
      "Server",
      "ConnectionConsumersCurrentCount",
      "ConnectionConsumersHighCount",
      "ConnectionConsumersTotalCount",
    },
    { //JMSServer 
      "Server",
      "ConnectionConsumersCurrentCount",
      "ConnectionConsumersHighCount",
      "ConnectionConsumersTotalCount",
    },
    { //Server 
      "SessionPool",
      "Server",
      "ConnectionConsumersCurrentCount",
      "ConnectionConsumersHighCount",
      "ConnectionConsumersTotalCount",
    },
    { //JMSSessionPool 
      "Server",
      "Server",
      "ConnectionConsumersCurrentCount",
      "ConnectionConsumersHighCount",
      "ConnectionConsumersTotalCount",
    },
  };
  /**
   * Default sort for each view. Every entry is null, so with no sort parameter and no stored sort,
   * the rows keep the order in which the beans were collected.
   */
  private String VIEW_SORTS[][] = { 
    null,
    null,
    null,
    null,
  };
  /**
   * Fallback columns used when vi is -1, for example when the view parameter holds a name that is
   * not in VIEWS.
   */
  private String DEFAULT_COLUMNS[] = {
    "SessionPool",
    "Server",
    "ConnectionConsumersCurrentCount",
    "ConnectionConsumersHighCount",
    "ConnectionConsumersTotalCount",
  };
  /**
   * Fallback sort for an unknown view; null means no sorting happens.
   */
  private String DEFAULT_SORTS[] = null;


  public void _jspService(HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException
  {
    this.getServletConfig().getServletContext();

    Tag _tag = null;
    int __eventType = 0;
    int __tagCount = 0;

    // declare and set well-known variables:
    HeaderTag pagetag = null;
    ContentTag boxtag = null;
    JavascriptTag javascript = null;
    _jmssessionpoolruntimetable _jspx_page = this;

    JspFactory _jspxFactory = JspFactory.getDefaultFactory();
    // The page context sends uncaught exceptions to /common/error.jsp, requires a session, buffers
    // 8192 bytes and flushes automatically. handlePageException at the end relies on this error
    // page setting.
    PageContext pageContext = _jspxFactory.getPageContext(this, request, response,
      "/common/error.jsp", true, 8192, true);
    JspWriter out = pageContext.getOut();
    JspWriter _jspx_out = out;
    request.getSession(true);

    try {
      // start the HTTP output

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
      out.print("\n");
      out.print("\n\r\n\r\n\r\n");
      out.print("\r\n\r\n");


        // The helper wraps the page context and supplies the context MBean, request parameters,
        // preferences, catalog text and the printing routines used through the rest of the page.
        TablePageHelper helper = new TablePageHelper(pageContext);
        Catalog cat = helper.getCatalog();

        // HTTP Context:
        String view = null;
        String requestContext = request.getContextPath();
        String prefix = requestContext + "/images";
        request.getServletPath();
        String localPage = requestContext + request.getServletPath() + "?" + request.getQueryString();

        Collection beans = null;

        // Determine the type of the Context Bean:
        WebLogicMBean contextBean = helper.getContextMBean();
        Class beanClass = null;
        // A session pool's runtimes become the beans directly. Every other context type first
        // gathers JMS server runtimes, which are then flattened into their session pool runtimes
        // below.
        if (contextBean instanceof JMSSessionPoolMBean) {
          beans = MBeans.getRuntimesByDeployment(contextBean.getObjectName());
          view = "JMSSessionPool";
        }
        else {
          Collection serverRuntimes = null;

          if (contextBean instanceof JMSServerMBean) {
            serverRuntimes = MBeans.getRuntimesByDeployment(contextBean.getObjectName());
            view = "JMSServer";
          }
          else if (contextBean instanceof JMSServerRuntimeMBean) {
            // A JMS server runtime as context leaves view unset, so unless the view parameter
            // names one, view becomes "default" further down.
            serverRuntimes = new ArrayList();
            serverRuntimes.add(contextBean);
          }
          else if (contextBean instanceof ServerMBean) {
            view = "Server";
            ServerMBean server = (ServerMBean)contextBean;
            // When the server has no runtime, or its runtime has no JMS runtime, serverRuntimes
            // stays an empty list and the table shows no rows instead of failing.
            ServerRuntimeMBean srm = server.lookupServerRuntime();
            JMSRuntimeMBean svrs = (srm != null ? srm.getJMSRuntime() : null);
            serverRuntimes = new ArrayList();

            if (svrs != null) {
              serverRuntimes.addAll(Arrays.asList(svrs.getJMSServers()));
            }
          }
          else if (contextBean instanceof DomainMBean) {
            // Collects the JMSServerRuntime MBeans looked up by type under this domain's name.
            serverRuntimes = MBeans.getMBeansByType("JMSServerRuntime", contextBean.getName());
            view = "Domain";
          }
          else {
            // Any other context type aborts the page. The exception reaches the catch at the end
            // and is passed to the error page.
            throw new ParameterException(contextBean);
          }

          // Each item is cast to JMSServerRuntimeMBean, so a collection holding any other type
          // ends in a ClassCastException. The session pool runtimes of all servers are appended in
          // iteration order.
          if (serverRuntimes != null) {
            beans = new ArrayList();
            for (Iterator iter = serverRuntimes.iterator(); iter.hasNext();) {
              JMSServerRuntimeMBean bean = (JMSServerRuntimeMBean)iter.next();
              beans.addAll(Arrays.asList(bean.getSessionPoolRuntimes()));
            }
          }
        }


        // GetCollection:  Collect the beans for this page...
        if (beans == null) {
          helper.debug("null collection in bean finder");
          // An empty list keeps the later iterator and sort calls from hitting null.
          beans = new ArrayList();
        }
        else {
          helper.debug("finder returned " + beans.size() + " beans.");
        }

        // Convert the view to an index:
        int vi = -1;
        String param;
        // A view parameter overrides the view chosen from the context type. It is trimmed but not
        // checked, and a name that matches no entry of VIEWS leads to the default columns and
        // sorts through the vi == -1 branches.
        param = helper.getStringParam("view");
        if (param != null) {
          view = param.trim();
        }

        // Use the default view if the request doesn't provide one.
        if (view == null) {
          view = "default";
        }

        // The viewIndex points to the views array.  If it's -1 then
        // we'll just use the defaults for columns and sort.
        if (view != null) {
          vi = helper.name2index(view, VIEWS);
        }

        // Preferences are keyed by servlet path plus view, so each view of this page keeps its own
        // saved columns and sorts. For example, the Server view uses a key ending in
        // "?view=Server".
        String key = request.getServletPath() + "?view=" + view;
        helper.getPreferences().setContextKey(key);

        // GetColumns:
        String columns[];
        // Columns come from the request first, then the saved preferences, then the defaults. An
        // empty array counts as absent at each step.
        columns = helper.getArrayParam("columns");
        if ((columns == null) || (columns.length == 0)) {
          columns = helper.getPreferences().getColumns();
        }
        if ((columns == null) || (columns.length == 0)) {
          if (vi == -1) {
            // Apparently the caller specified an unknown view:
            columns = DEFAULT_COLUMNS;
            helper.debug("could not find view for '" + view + "'");
          }
          else {
            // Look up the default for this view:
            columns = VIEW_COLUMNS[vi];
          }
        }

        // GetSorts:
        String sorts[];
        // Sorts come from the same sources in the same order as columns. When every source is
        // empty, sorts stays null and sorting is skipped.
        sorts = helper.getArrayParam("sort");
        if ((sorts == null) || (sorts.length == 0)) {
          sorts = helper.getPreferences().getSorts();
        }
        if ((sorts == null) || (sorts.length == 0)) {
          if (vi == -1) {
            sorts = DEFAULT_SORTS;
          }
          else {
            sorts = VIEW_SORTS[vi];
          }
        }

        // These index arrays run parallel to columns and sorts. columnIndeces drives the switch
        // statements that fetch and print each cell, and both arrays are passed to the customize
        // window.
        int columnIndeces[] = helper.names2indeces(columns, COLUMN_NAMES);
        int sortIndeces[] = (sorts == null? null : helper.names2indeces(sorts, COLUMN_NAMES));


      out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
      helper.printStandardHead();
      out.print("\r\n    <title>\r\n");

        // Cases 0 to 3 title the page from the context MBean. The default case uses the context
        // MBean name, or the active domain's object name when that name is null, so an unknown
        // view still gets a title.
        switch (vi) {
          case 0:
            helper.printWindowTitle(contextBean.getObjectName(), false);
            out.print(cat.getText("JMSSessionPoolRuntime.plural"));
            break;
          case 1:
            helper.printWindowTitle(contextBean.getObjectName(), false);
            out.print(cat.getText("JMSSessionPoolRuntime.plural"));
            break;
          case 2:
            helper.printWindowTitle(contextBean.getObjectName(), false);
            out.print(cat.getText("JMSSessionPoolRuntime.plural"));
            break;
          case 3:
            helper.printWindowTitle(contextBean.getObjectName(), false);
            out.print(cat.getText("JMSSessionPoolRuntime.plural"));
            break;
          default:
            WebLogicObjectName ref = helper.getContextMBeanName();
            if (ref == null) {
              WebLogicMBean domain = (WebLogicMBean)MBeans.getActiveDomain();
              ref = domain.getObjectName();
            }
            helper.printWindowTitle(ref, false);
            out.print(cat.getText("JMSSessionPoolRuntime.plural"));
            break;
        }
      out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");

        // HeaderTag goes through the usual custom tag sequence: set the page context and parent,
        // set attributes, doStartTag, the optional body, doEndTag and then release.
        if (pagetag == null) {
            pagetag = new HeaderTag();
        }
        pagetag.setPageContext(pageContext);
        pagetag.setParent(null);
        _tag = pagetag;
	//set the tag parameters
	  pagetag.setHelpFile(StringUtils.valueOf("jmssessionpoolruntime.html"));
  pagetag.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")).booleanValue());
        __tagCount = pagetag.doStartTag();
        // get body:
        if (__tagCount == BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        } 
        else if (__tagCount != Tag.SKIP_BODY) {
          out.print("\r\n");
          // tag body
          switch (vi) {
            case 0:
              helper.printHeaderTitle(contextBean.getObjectName(), false);
              out.print(cat.getText("JMSSessionPoolRuntime.plural"));
              break;
            case 1:
              helper.printHeaderTitle(contextBean.getObjectName(), false);
              out.print(cat.getText("JMSSessionPoolRuntime.plural"));
              break;
            case 2:
              helper.printHeaderTitle(contextBean.getObjectName(), false);
              out.print(cat.getText("JMSSessionPoolRuntime.plural"));
              break;
            case 3:
              helper.printHeaderTitle(contextBean.getObjectName(), false);
              out.print(cat.getText("JMSSessionPoolRuntime.plural"));
              break;
            default:
              WebLogicObjectName ref2 = helper.getContextMBeanName();
              if (ref2 == null) {
                WebLogicMBean domain2 = (WebLogicMBean)MBeans.getActiveDomain();
                ref2 = domain2.getObjectName();
              }
              helper.printHeaderTitle(ref2, false);
              out.print(cat.getText("JMSSessionPoolRuntime.plural"));
              break;
          }
          out.print("\r\n");
        }
        
        // Evaluate any postbody actions:
        
        if (pagetag.doEndTag() == Tag.SKIP_PAGE) {
          _tag = null;
          _releaseTags(pagetag);
          return;
        }
        _tag = pagetag.getParent();
        pagetag.release();
      out.print("\r\n\r\n\r\n\r\n\r\n");


        if (boxtag == null) {
            boxtag = new ContentTag();
        }
        boxtag.setPageContext(pageContext);
        boxtag.setParent(null);
        _tag = boxtag;
        // Everything from the customize link through the data table is printed only when
        // ContentTag lets its body run.
        __tagCount = boxtag.doStartTag();
        // get body:
        if (__tagCount == BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        } 
        else if (__tagCount != Tag.SKIP_BODY) {
          out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
          // tag body
          switch (vi) {
            default:
              //
              // Link that opens the table customization window.
              //
              out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
              out.print(StringUtils.valueOf(helper.getImageUrl("view.gif")));
              out.print("' >");
              out.print(StringUtils.valueOf(cat.getText("table.customize")));
              out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");

                if (javascript == null) {
                    javascript = new JavascriptTag();
                }
                javascript.setPageContext(pageContext);
                // JavascriptTag is nested in ContentTag, so its parent is boxtag. On SKIP_PAGE,
                // _releaseTags walks up from it and releases both tags.
                javascript.setParent(boxtag);
                _tag = javascript;
                __tagCount = javascript.doStartTag();
                // get body:
                if (__tagCount == BodyTag.EVAL_BODY_TAG) {
                  throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
                } 
                else if (__tagCount != Tag.SKIP_BODY) {
                  out.print("\r\n  function customize() {\r\n    window.open(\"");
                  // The customize window receives the full column list, the current column and
                  // sort indexes, this page's path and the preference key. Choices saved there
                  // therefore land under the same key that is read above.
                  out.print(StringUtils.valueOf(helper.getCustomizeTableUrl(
                            COLUMN_NAMES, columnIndeces, sortIndeces,
                            request.getContextPath() + request.getServletPath(),
                            key, "JMSSessionPoolRuntime")));
                  out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
                }
                
                // Evaluate any postbody actions:
                
                if (javascript.doEndTag() == Tag.SKIP_PAGE) {
                  _tag = null;
                  _releaseTags(javascript);
                  return;
                }
                _tag = javascript.getParent();
                javascript.release();
              out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='JMSSessionPoolRuntimeTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");


        // setup the table of data:
        JMSSessionPoolRuntimeMBean bean;
        TableRowData tableData = new TableRowData();
        Iterator iter = beans.iterator();

        for (int i = 0; iter.hasNext(); i++) {
          bean = (JMSSessionPoolRuntimeMBean)iter.next();

          //
          // Get all of the data before printing it so that errors end up
          // in the table data and are easily looked up later on when
          // we print out the columns.
          //
          for (int j = 0; j < columnIndeces.length; j++) {
            String column = columns[j];
            int index = columnIndeces[j];

            try {
              tableData.addBean(bean);

              // Index 0 stores the bean's configuration MBean and index 1 its server, both looked
              // up from its object name. Indexes 2 to 4 store the consumer counts. Any other index
              // stores nothing, so that cell later prints as not available.
              switch (index) {
                case 0:
                  if (bean != null) {
                    tableData.setValue(bean, column, MBeans.getConfigFor(((WebLogicMBean)bean).getObjectName()));
                  }
                  break;
                case 1:
                  if (bean != null) {
                    tableData.setValue(bean, column, MBeans.getServerFor(((WebLogicMBean)bean).getObjectName()));
                  }
                  break;
                case 2:
                  if (bean != null) {
                    tableData.setValue(bean, column, bean.getConnectionConsumersCurrentCount());
                  }
                  break;
                case 3:
                  if (bean != null) {
                    tableData.setValue(bean, column, bean.getConnectionConsumersHighCount());
                  }
                  break;
                case 4:
                  if (bean != null) {
                    tableData.setValue(bean, column, bean.getConnectionConsumersTotalCount());
                  }
                  break;
              }
            }
            catch (Exception e) {
              // A failed getter stores the exception as the cell's value, so the row still appears
              // and the exception becomes that cell's data.
              tableData.setValue(bean, column, e);
              helper.debug(e);
            }
          }
        }

        // See if we should sort this data:
        if (sorts != null) {
          helper.debug("sorting with ", sorts);
          beans = tableData.sort(sorts);
          helper.debug("sort returned with " + beans.size() + " beans");
        }


      out.print("<tr bgcolor='#CCCCCC'>");



                    //
                    // Column headers link back to this page, sorted by
                    // the clicked column first, then by the current sorts.
                    //
                    String sortBy =  request.getContextPath() + request.getServletPath() + "?"
                              + helper.removeQueryParam(request.getQueryString(), "sort");

                    // Each header link puts its own column first and then the other current sorts,
                    // skipping the duplicate. With sorts {Server}, the SessionPool header links to
                    // sort=SessionPool,Server, while the Server header links to sort=Server alone.
                    for (int i = 0; i < columns.length; i++) {
                      String column = columns[i];
                      // Header text comes from the catalog key JMSSessionPoolRuntime.label plus
                      // the column name, for example JMSSessionPoolRuntime.label.Server.
                      String colname = cat.getText("JMSSessionPoolRuntime.label." + columns[i]);
                      out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
                      out.print(cat.getFormattedText("formatted.link.sortByColumn", colname));
                      out.print("' href='");
                      // sortBy is built from the query string with its sort parameter removed, so
                      // the earlier sort value is not repeated in the link.
                      out.print(escapeAttribute(sortBy));
                      out.print("&amp;sort=");
                      out.print(escapeAttribute(column));

                      if (sorts != null) {
                        for (int j = 0; j < sorts.length; j++) {
                          String si = sorts[j];
                          if (!si.equals(column)) {
                            out.print(",");
                            out.print(escapeAttribute(si));
                          }
                        }
                      }
                      out.print("'>");
                      out.print(colname);
                      out.print("</a></span></td>");
                    }
                    out.print("<td>&nbsp;</td>");
      out.print("</tr>");
            // count drives only the alternating row colour: row 0 gets #FFFF99, row 1 gets
            // #FFCC66, and row 2 gets #FFFF99 again.
            int count = 0;

            iter = beans.iterator();

            while (iter.hasNext()) {
              bean = (JMSSessionPoolRuntimeMBean)iter.next();

              //
              // Alternate the background color
              //
              String att = ((count % 2) == 0 ? "#FFFF99" : "#FFCC66");

              out.print("<tr bgcolor='");
              out.print(att);
              out.print("'>");

              //
              // Build the columns
              //
              for (int j = 0; j < columns.length; j++) {
                out.print("<td width='2000'>");

                String column = columns[j];
                int index = columnIndeces[j];
                // The value gathered earlier is looked up by bean and column name, so a column
                // name listed twice reads the same stored value in both cells.
                Object data = tableData.getValue(bean, column);

                //
                // Catch exceptions that the levers might throw.
                //
                try {
                  switch (index) {
                    // The current consumer count prints as a link to JMSConsumerRuntimeTable.jsp
                    // for this bean. The count is read from the bean again here instead of being
                    // taken from tableData.
                    case 2:
                      if (bean != null) {
                        out.print(helper.getLink(
                                  helper.getUrl(((WebLogicMBean)bean).getObjectName(), "JMSConsumerRuntimeTable.jsp"),
                                  bean.getConnectionConsumersCurrentCount()));
                      }
                      else {
                        out.print(cat.getText("notAvailable"));
                      }
                          break;

                    default:
                      // Cells with nothing stored, such as those for a null bean or an unmatched
                      // index, print the not-available marker.
                      if (tableData.hasValue(bean, column) == false) {
                        helper.printNotAvailable();
                      }
                      else {
                        helper.printForTable(data);
                      }
                  }
                }
                catch (Exception e) {
                  // A printing failure leaves the cell unfinished, but the closing td is still
                  // written so the row stays aligned with the headers.
                  helper.debug(e);
                }
                out.print("</td>");
              }

              //
              // And finally the trailing cell of the row.
              //
              out.print("<td align='right' width='100' nowrap>");
                // The trailing cell has only a default branch, so each row ends with a blank cell
                // that matches the blank header cell.
                switch (vi) {
                  default:
                    out.print("&nbsp;");
                    break;
                }
              out.print("</td></tr>");
              count += 1;
            }
      out.print("\r\n</table>\r\n\r\n");
              break;
          }
        }
        
        // Evaluate any postbody actions:
        
        if (boxtag.doEndTag() == Tag.SKIP_PAGE) {
          _tag = null;
          _releaseTags(boxtag);
          return;
        }
        _tag = boxtag.getParent();
        boxtag.release();
      out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
    } catch (Exception ex) {
      // Pops any pushed body writers until out is the page's own writer again, before the error
      // page runs.
      while ((out != null) && (out != _jspx_out)) {
        out = pageContext.popBody();
      }
      // _tag tracks the innermost open tag, so this call releases that tag and all its parents.
      _releaseTags(_tag);
      pageContext.handlePageException(ex); // is a redirect EXCEPTION
    }
  }

  /**
   * Escapes text for a single- or double-quoted HTML attribute. Null becomes an empty string. For
   * example, "a&b'c" becomes "a&amp;b&#39;c".
   */
  private static String escapeAttribute(String s) {
    if (s == null) {
      return "";
    }
    // The buffer starts at the input length and grows when entities lengthen the text.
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

  private static void _releaseTags(Tag t0) {
    // Releases the tag and then each ancestor in turn. The parent is fetched before release is
    // called, and any failure in release is ignored so the rest of the chain is still released.
    for (Tag t = t0, tmp; t != null; ) {
      tmp = t;
      t = t.getParent();
      try {
	tmp.release();
      } catch (Exception e) {
      }
    }
  }


  /**
   * Find out whether JSP must be recompiled. 
   * Part of the StaleIndicator implementation.
   *
   * @return true if JSP has changed and must be recompiled, false otherwise
   */
  public static boolean _staticIsStale(StaleChecker sc) {
    Object file = null;
    long lastModified = 0;



    // Runs the same check as _isStale, but uses a checker passed in by the caller, so no servlet
    // instance is needed.
    if (sc.isResourceStale("/panels/mbean/JMSSessionPoolRuntimeTable.jsp", 990733233695L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
    return false;
  }

}
