/*
 * Builds an HTML page that lists the JMS connection runtime beans reached from the request's
 * context MBean, with one table row per connection and one column per chosen attribute.
 * _jspService first collects the beans, either from a server (through its server runtime's JMS
 * runtime) or from a JMS runtime. It then resolves the view, the columns and the sort order from
 * request parameters, saved preferences or the defaults, with preferences keyed by the servlet
 * path and view. Each bean's attribute values are copied into a TableRowData and optionally sorted
 * there, then printed as a sortable header row and colour-alternating rows inside header and
 * content tags. The active tag handler is tracked in __currentTag so that an early page skip or an
 * exception releases the open handler chain, and _isStale and _staticIsStale report whether the
 * page resource has changed.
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
import weblogic.management.runtime.JMSConnectionRuntimeMBean;
import weblogic.management.runtime.JMSRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

/**
 * _jmsconnectionruntimetable renders the JMSConnectionRuntime beans of the context
 * server or JMS runtime in a table.
 *
 */

public class _jmsconnectionruntimetable extends JspBase
  implements StaleIndicator {

  /**
   * Bean type name handed to the customize-table URL builder together with the column names.
   */
  private static final String BEAN_TYPE = "JMSConnectionRuntime";
  /**
   * Every column a user may choose. Requested column names are turned into positions in this array
   * by names2indeces, so reordering it means renumbering the ID_ constants and the switch cases
   * that use them.
   */
  private static final String[] COLUMN_NAMES = new String[] {
    "ClientID",
    "SessionsCurrentCount",
    "SessionsHighCount",
    "SessionsTotalCount"
  };

  /**
   * Positions in COLUMN_NAMES. Both the value-collecting switch and the cell-printing switch
   * branch on these, so each constant must equal the index of its name.
   */
  private static final int ID_CLIENT_ID               = 0;
  private static final int ID_SESSIONS_CURRENT_COUNT  = 1;
  private static final int ID_SESSIONS_HIGH_COUNT     = 2;
  private static final int ID_SESSIONS_TOTAL_COUNT    = 3;

  /**
   * View names. name2index maps the view parameter against them to give vindex, which selects from
   * VIEW_COLUMNS and VIEW_SORTS whenever it is not -1.
   */
  private String[] VIEWS = new String[] {
    "_default"
  };

  /**
   * Per-view column lists, read only when vindex is not -1, at the same position as the view in
   * VIEWS.
   */
  private String[][] VIEW_COLUMNS = new String[0][];

  /**
   * Per-view sort lists, read the same way as VIEW_COLUMNS.
   */
  private String[][] VIEW_SORTS = new String[0][];

  // columns shown when no view matches
  private String[] DEFAULT_COLUMNS = new String[] {
    COLUMN_NAMES[ID_CLIENT_ID],
    COLUMN_NAMES[ID_SESSIONS_CURRENT_COUNT],
    COLUMN_NAMES[ID_SESSIONS_HIGH_COUNT],
    COLUMN_NAMES[ID_SESSIONS_TOTAL_COUNT]
  };

  /**
   * Null means no sort is applied when neither the request nor the preferences give one.
   * sortIndices then stays null, and rows keep the order in which the bean lookup returned them.
   */
  private String[] DEFAULT_SORTS = null;


  /**
   * Reports whether the page must be reloaded by delegating to the servlet context, which must
   * implement StaleChecker or the cast throws ClassCastException.
   */
  public boolean _isStale() {
    StaleChecker checker = (StaleChecker)getServletConfig().getServletContext();
    Object arg     = null;
    long   deftime = 0;

    // Passes the page path with its stored stamp and build string; a true answer marks the page
    // stale. The local arg and deftime values take no part.
    if (checker.isResourceStale("/panels/mbean/JMSConnectionRuntimeTable.jsp", 990733233288L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
    return false;
  }

  /**
   * Serves one request: gathers the beans, resolves the view, columns and sorts, then writes the
   * head, the header tag and the content tag in that order. Any exception along the way, including
   * the ParameterException for an unsupported context MBean, reaches the outer catch, which hands
   * it to the page context whose error page is /common/error.jsp.
   */
  public void _jspService(HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {
    getServletConfig().getServletContext();

    Tag __currentTag = null;
    int __tag_import_in = 0;

    int __tag_ext_in = 0;
    HeaderTag __tag_ext_s = null;
    ContentTag __tag_ext_c = null;
    JavascriptTag __tag_ext_a = null;
    Object page = this;

    /* pageContext fields */
    PageContext pageContext = JspFactory.getDefaultFactory()
      .getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
    JspWriter out = pageContext.getOut();
    // out may later be replaced by pushed body writers, so _jspx_out keeps the original and the
    // catch block can pop back to it.
    JspWriter _jspx_out = out;

    /* session field */
    request.getSession(true);

    try 
    {
      {
        /* writing elements */
        out.print("\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n");
        out.print("\r\n" +
          "\r\n");
        out.print("\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n");
        out.print("\r\n" +
          "\r\n" +
          "\r\n");
        out.print("\n" +
          "\n" +
          "\n" +
          "\n" +
          "\n" +
          "\n" +
          "\n");
        out.print("\n" +
          "\r\n" +
          "\r\n" +
          "\r\n");
        out.print("\r\n" +
          "\r\n");
        /* user code */
         TablePageHelper helper = new TablePageHelper(pageContext);
        // The helper wraps the page context and supplies the localized text catalog, request
        // parameters, saved preferences and debug output used throughout the page.
        Catalog catalog = helper.getCatalog();
        String view = null;

        // context:

        String contextPath = request.getContextPath();
        String imageDir    = contextPath + "/images";
        String thisPath    = request.getServletPath();
        String contextUrl  = contextPath + request.getServletPath() + "?" +
                             request.getQueryString();

        /* user code */
         Collection beans = null;

        /* user code */
         WebLogicMBean contextMBean = helper.getContextMBean();

        // The bean list depends on the context MBean's type: a server yields the connections of
        // its JMS runtime, a JMS runtime yields its own connections, and anything else is
        // rejected.
        if (contextMBean instanceof ServerMBean) {

          /* user code */
           ServerMBean server = (ServerMBean) contextMBean;

          /* user code */
           ServerRuntimeMBean serverRuntime = server.lookupServerRuntime();

          // When the server runtime lookup returns null, beans stays null here and is replaced by
          // an empty list below.
          if (serverRuntime != null)
            beans = Arrays.asList(serverRuntime.getJMSRuntime().getConnections());

        } else if (contextMBean instanceof JMSRuntimeMBean) {

          JMSRuntimeMBean jmsRuntimeMBean = (JMSRuntimeMBean) contextMBean;

          beans = Arrays.asList(jmsRuntimeMBean.getConnections());

        } else {
          // Thrown inside the try block, so it goes to handlePageException before any table markup
          // is written.
          throw new ParameterException(contextMBean);

        }

        /* user code */
         if (beans == null) {
          // An empty list lets the later loops run without null checks; the page then shows only
          // the header row.
          helper.debug("null collection in bean finder");

          /* user code */
           beans = new ArrayList();

        } else {
          helper.debug("finder returned " + beans.size() + " beans.");
        }

        /* user code */
         int vindex = -1;

        /* user code */
         String tmp = helper.getStringParam("view");

        // A given view parameter is trimmed. With none given, the name becomes "default" and
        // vindex comes from looking that name up in VIEWS.
        if (tmp != null) { view = tmp.trim(); }
        if (view == null) { view = "default"; }
        if (view != null) {
          // view can no longer be null at this point, so this lookup always runs.
          vindex = helper.name2index(view, VIEWS);
        }

        /* user code */
         String persistKey = request.getServletPath() + "?view=" + view;

        /* user code */
         helper.getPreferences().setContextKey(persistKey);

        /* user code */
         String[] columns = helper.getArrayParam("columns");

        // Column precedence is the columns request parameter, then columns saved in preferences
        // under the context key set just above, then the matched view's list, then DEFAULT_COLUMNS
        // when vindex is -1. With no parameter, no saved preference and vindex -1, all four
        // columns appear in COLUMN_NAMES order.
        if (columns == null || columns.length == 0) {
          columns = helper.getPreferences().getColumns();
        }
        if (columns == null || columns.length == 0) {
          if (vindex == -1) {
            columns = DEFAULT_COLUMNS;
            helper.debug("could not find view for '" + view + "'");
          } else {
            columns = VIEW_COLUMNS[vindex];
          }
        }

        /* user code */
         String[] sorts = helper.getArrayParam("sort");

        // Sorts follow the same precedence, except that the fallback for vindex -1 is
        // DEFAULT_SORTS. That value is null, which makes sortIndices null as well.
        if (sorts == null || sorts.length == 0) {
          sorts = helper.getPreferences().getSorts();
        }
        if (sorts == null || sorts.length == 0) {
          if (vindex == -1) {
            sorts = DEFAULT_SORTS;
          } else {
            sorts = VIEW_SORTS[vindex];
          }
        }

        /* user code */
         int[] indices = helper.names2indeces(columns, COLUMN_NAMES);

        /* user code */
         int[] sortIndices = 
          sorts == null ? (int[]) null : helper.names2indeces(sorts, COLUMN_NAMES);

        out.print("\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n" +
          "<html>\r\n" +
          "\r\n" +
          "  <head>\r\n" +
          "    ");
        /* user code */
         helper.printStandardHead();
        out.print("\r\n" +
          "    <title>\r\n");
        // Only a default branch exists, so this block runs whatever the value of vindex.
        switch (vindex)
        {
        /* user code */
        
          default:
            {
            // window title:

            WebLogicObjectName objectName = helper.getContextMBeanName();

            // Without a context MBean name, the active domain's object name titles the window; the
            // header title below falls back the same way.
            if (objectName == null) {
              objectName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
            }
            helper.printWindowTitle(objectName, false);
          out.print(catalog.getText("JMSConnectionRuntime.plural") +
          "\r\n" +
          "    </title>\r\n" +
          "  </head>\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n" +
          "  <body>\r\n" +
          "\r\n\r\n");
            // Each tag follows the same lifecycle: reuse or create the handler, give it the page
            // context and parent, record it in __currentTag so the catch block can release it,
            // then call doStartTag.
            if (__tag_ext_s == null)
            {
              __tag_ext_s = new HeaderTag();
            }
            ((BaseTag)__tag_ext_s).setPageContext(pageContext);
            ((BaseTag)__tag_ext_s).setParent(null);
            __currentTag = __tag_ext_s;

              // Sets the header's help file and auto-refresh attribute from literal values.
              __tag_ext_s.setHelpFile(StringUtils.valueOf("jmsconnectionruntime.html"));
              __tag_ext_s.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")));
              int __result__tag_ext_s_doStartTag = __tag_ext_s.doStartTag();
              // These handlers are plain Tags without body buffering, so a start result that asks
              // for a buffered body is treated as an error.
              if (__result__tag_ext_s_doStartTag == BodyTag.EVAL_BODY_BUFFERED) {
        throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
              }

              // The header body, made of the context MBean's title and the plural label, is
              // written only when doStartTag does not skip it.
              if (__result__tag_ext_s_doStartTag != Tag.SKIP_BODY) {
                    out.print("\r\n" +
                      "");
                    switch (vindex) {
                    /* user code */
                      default:
                      // header:
                      WebLogicObjectName headerName = helper.getContextMBeanName();
                      if (headerName == null) { headerName = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName(); }
                      helper.printHeaderTitle(headerName, false);
                      out.print(catalog.getText("JMSConnectionRuntime.plural") +
                      "\r\n" +
                      "");
                    }
              }
              int __tag_ext_s_doEndTag = __tag_ext_s.doEndTag();
            // SKIP_PAGE ends the request at once: the handler chain is released and nothing more
            // is written, not even the closing html.
            if (__tag_ext_s_doEndTag == Tag.SKIP_PAGE) {
            __currentTag = null;
              _releaseTags(__tag_ext_s);
              return;
                }
            // On normal completion __currentTag moves back to the parent (null here) before the
            // handler is released, so the catch block does not see this handler again.
            __currentTag = ((BaseTag)__tag_ext_s).getParent();
            ((BaseTag)__tag_ext_s).release();
          out.print("\r\n" +
            "\r\n" +
            "\r\n" +
            "\r\n" +
            "\r\n");
                if (__tag_ext_c == null)
                {
                  __tag_ext_c = new ContentTag();
                }
                ((BaseTag)__tag_ext_c).setPageContext(pageContext);
                ((BaseTag)__tag_ext_c).setParent(null);
                __currentTag = __tag_ext_c;

                  int __result__tag_ext_c_doStartTag = __tag_ext_c.doStartTag();
                  if (__result__tag_ext_c_doStartTag == BodyTag.EVAL_BODY_BUFFERED) {
            throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
                  }

                  if (__result__tag_ext_c_doStartTag != Tag.SKIP_BODY) {
                        out.print("\r\n" +
                            "\r\n" +
                            "\r\n" +
                            "<span class='headerlink'>\r\n" +
                          "");
                        switch (vindex) {
                        /* user code */
                           default:
                          // The customize link calls the customize() function that the JavaScript
                          // tag just below defines.
                          out.print("  \r\n" +
                            "  <div>\r\n" +
                            "    <a href='' onclick='customize();return false;'>\r\n" +
                            "      <img border='0' src='");
                           out.print(StringUtils.valueOf(helper.getImageUrl("view.gif"))); out.print("' >");
                           out.print(StringUtils.valueOf(catalog.getText(
                            "table.customize")));
                          out.print("\r\n" +
                            "    </a>\r\n" +
                            "  </div>\r\n" +
                          "</span>\r\n" +
                          "\r\n" +
                          "");
                            // This tag nests in the content tag, so its parent is __tag_ext_c. On
                            // SKIP_PAGE, _releaseTags walks from it up to and including the
                            // content tag.
                            if (__tag_ext_a == null)
                            {
                              __tag_ext_a = new JavascriptTag();
                            }
                            ((BaseTag)__tag_ext_a).setPageContext(pageContext);
                            ((BaseTag)__tag_ext_a).setParent(__tag_ext_c);
                            __currentTag = __tag_ext_a;

                              int __result__tag_ext_a_doStartTag = __tag_ext_a.doStartTag();
                              if (__result__tag_ext_a_doStartTag == BodyTag.EVAL_BODY_BUFFERED) {
                        throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
                              }

                              if (__result__tag_ext_a_doStartTag != Tag.SKIP_BODY) {
                                    out.print("\r\n" +
                                        "  function customize() {\r\n" +
                                      "    window.open(\"");
                                     // The URL opened by customize() is built from every column
                                     // name, the chosen column and sort positions, this page's own
                                     // path, the preference key and BEAN_TYPE.
                                     out.print(StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES, indices,
                                         sortIndices, request.getContextPath() + request.getServletPath(),
                                         persistKey, BEAN_TYPE))); out.print("\",\r\n" +
                                      "                window.name+\"_customize\",\r\n" +
                                      "                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n" +
                                      "                false);\r\n" +
                                  "  }\r\n" +
                                "");
                              }
                              int __tag_ext_a_doEndTag = __tag_ext_a.doEndTag();
                              if (__tag_ext_a_doEndTag == Tag.SKIP_PAGE) {
                              __currentTag = null;
                                _releaseTags(__tag_ext_a);
                                return;
                              }
                              __currentTag = ((BaseTag)__tag_ext_a).getParent();
                              ((BaseTag)__tag_ext_a).release();
                           
                          out.print("\r\n" +
                            "</p>\r\n" +
                            "\r\n" +
                            "\r\n" +
                            "\r\n" +
                            "<table name='JMSConnectionRuntimeTable' border='0' cellpadding='4' cellspacing='0'>\r\n" +
                            "\r\n");
                          /* user code */
                           TableRowData data = new TableRowData();

                          // First pass: copies the chosen attribute values of each bean into data,
                          // so they can be sorted and then looked up by bean and column name when
                          // the rows are printed.
                          Iterator it = beans.iterator();

                          while (it.hasNext()) {

                            /* user code */
                             JMSConnectionRuntimeMBean bean = (JMSConnectionRuntimeMBean) it.next();

                            // columns and indices are parallel arrays: indices[ii] is the
                            // COLUMN_NAMES position of columns[ii].
                            for (int ii = 0; ii < indices.length; ii++) {

                              /* user code */
                               String column = columns[ii];

                              /* user code */
                               int index  = indices[ii];

                              /* user code */
                                try {
                                // addBean runs once for every column of the bean, each time before
                                // that column's value is set.
                                data.addBean(bean);

                                // An index that matches no case stores no value, so the cell later
                                // goes through hasValue and the not-available branch.
                                switch (index) {
                                
                                  case ID_CLIENT_ID:
                                if (bean != null) {
                                  data.setValue(bean, column, bean.getClientID());
                                }
                                break;
                              case ID_SESSIONS_CURRENT_COUNT:
                                if (bean != null) {
                                  data.setValue(bean, column, bean.getSessionsCurrentCount());
                                }
                                break;
                              case ID_SESSIONS_HIGH_COUNT:
                                if (bean != null) {
                                  data.setValue(bean, column, bean.getSessionsHighCount());
                                }
                                break;
                              case ID_SESSIONS_TOTAL_COUNT:
                                if (bean != null) {
                                  data.setValue(bean, column, bean.getSessionsTotalCount());
                                }
                                break;
                                  default:
                              }
                              } catch (Exception e) {
                                // A failing getter stores the exception object itself as the cell
                                // value, and the loop continues with the next column.
                                data.setValue(bean, column, e);
                                helper.debug(e);
                              }
                            }
                          }

                          /* user code */
                           if (sorts != null) {
                            // Sorting goes by column names. data.sort returns the sorted beans,
                            // which replace the list so that the second pass prints in that order.
                            helper.debug("sorting with ", sorts);
                            beans = data.sort(sorts);
                            helper.debug("sort returned with " + beans.size() + " beans");
                          }
                          /* user code */
                           String vars = "";
                          out.print("<tr bgcolor='#CCCCCC'>");
                          // Header links reuse the current query string without its sort
                          // parameter, then add sort=<column> followed by the previous sort
                          // columns other than that one. With sorts ClientID,SessionsHighCount,
                          // clicking SessionsHighCount links with sort=SessionsHighCount,ClientID,
                          // which makes it the first key.
                          vars = request.getContextPath() + request.getServletPath() + "?" +
                          helper.removeQueryParam(request.getQueryString(), "sort");
                          for (int ii = 0; ii < columns.length; ii++) {
                            /* user code */
                             String key = columns[ii];
                            /* user code */
                             String value = catalog.getText("JMSConnectionRuntime.label." + columns[ii]);
                            out.print("<td width='2000' valign='bottom'>" +
                              "<span class='column-header'>" +
                              "<a title='");
                            // The title, the link and the label are escaped because each is placed
                            // inside an attribute or as link text.
                            out.print(escapeHtml(catalog.getFormattedText(
                              "formatted.link.sortByColumn", value)));
                            out.print("' href='");
                             out.print(escapeHtml(vars)); out.print("&amp;sort=");
                               out.print(escapeHtml(key));
                              if (sorts != null) {
                                for (int ij = 0; ij < sorts.length; ij++) {
                                  /* user code */
                                   String sort = sorts[ij];
                                  if (!sort.equals(key)) {
                                    out.print(",");
                                   out.print(escapeHtml(sort));
                                  }
                                }
                              }
                            out.print("'>"); out.print(escapeHtml(value)); out.print("</a></span></td>");
                          }
                          out.print("<td>&nbsp;</td>" +
                            "</tr>");
                          // Second pass over the possibly sorted beans, writing one row per bean.
                          // The header row and the closing table tag are written even when the
                          // list is empty.
                          it = beans.iterator();

                          int count = 0;

                          /* user code */
                           String color = null;
                        // The do-while body runs only after this check has found at least one
                        // bean.
                        if (!(it.hasNext()) ) /* user code */ ;
                        else do {

                          /* user code */
                           JMSConnectionRuntimeMBean bean = (JMSConnectionRuntimeMBean) it.next();
                          /* user code */
                           color = (count%2 == 0) ? "#FFFF99" : "#FFCC66";
                          // count alternates the background colour: rows 0, 2, … get #FFFF99 and
                          // rows 1, 3, … get #FFCC66.
                          out.print("<tr bgcolor='");
                           out.print(color); out.print("'>");
                          for (int ii = 0; ii < columns.length; ii++) {
                            out.print("<td width='2000'>");
                            /* user code */
                             String column = columns[ii];
                            /* user code */
                             int index = indices[ii];
                            /* user code */
                             Object value = data.getValue(bean, column);
                            /* user code */
                              try {
                              // Cell values come from data rather than from the bean, so they
                              // match the values that were sorted.
                              switch(index) {
                                
                                  // The current session count is printed through an image tag
                                  // built from the value text, a link to the JMS session table
                                  // page for this bean's object name, and a localized caption.
                                  case ID_SESSIONS_CURRENT_COUNT:
                                if (bean != null) {
                                  out.print(helper.getImgTag("monitor.gif",
                                    String.valueOf(value),
                                    helper.getUrl(
                                      bean.getObjectName(),
                                      "JMSSessionRuntimeTable.jsp"),
                                    catalog.getFormattedText(
                                      "monitor.these",
                                        catalog.getText("JMSSession.plural")),
                                    null));
                                } else {
                                out.print(catalog.getText("notAvailable"));
                                }
                                break;
                                  default:
                              // Other columns print the stored value, or the not-available text
                              // when no value was stored for that bean and column.
                              if (!data.hasValue(bean,column)) {
                               helper.printNotAvailable();
                              } else {
                               helper.printForTable(value);
                              }
                              }
                            } catch (Exception e) {
                              // A rendering failure is only logged; the cell is still closed and
                              // the row goes on.
                              helper.debug(e);
                            }
                            out.print("</td>");
                          }
                          // The trailing action cell holds only a non-breaking space for every
                          // view.
                          out.print("<td align='right' width='100' nowrap>");
                          switch (vindex) {
                        /* user code */
                                      default:
                          out.print("&nbsp;");
                        }
                        out.print("</td></tr>");
                          count++;
                         } while(it.hasNext()); out.print("\r\n" +
                        "</table>\r\n" +
                        "\r\n" +
                      "");
                    }
              }
              // Same end-of-tag handling as the header: SKIP_PAGE releases the chain and returns,
              // otherwise control moves back to the parent and the handler is released.
              int __tag_ext_c_doEndTag = __tag_ext_c.doEndTag();
            if (__tag_ext_c_doEndTag == Tag.SKIP_PAGE) {
            __currentTag = null;
              _releaseTags(__tag_ext_c);
              return;
                }
            __currentTag = ((BaseTag)__tag_ext_c).getParent();
            ((BaseTag)__tag_ext_c).release();
          out.print("\r\n" +
            "\r\n" +
            "</body>\r\n" +
            "</html>\r\n" +
            "\r\n" +
            "\r\n" +
            "");
          }
        }
      }
    }
    catch (Exception ex)
    {
      /* Clean up the JspWriter stack... */
      for (; out != null && out != _jspx_out; out = pageContext.popBody())
        ;
      // Releases from whichever handler was active when the exception occurred, up through its
      // parents; finished handlers have already moved __currentTag back to their parent.
      _releaseTags(__currentTag);

      /* ...then call the page with the uncaught exception */
      pageContext.handlePageException(ex);
    }
  }

  /**
   * Escapes the five HTML-special characters so values can go into both attribute values and text;
   * for example, a'b becomes a&#39;b. Null input returns null.
   */
  private static String escapeHtml(String s) {
    if (s == null) return null;
    // Sized to the input because escaping only adds characters; for example a<b&c becomes
    // a&lt;b&amp;c.
    StringBuffer buf = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<':  buf.append("&lt;"); break;
        case '>':  buf.append("&gt;"); break;
        case '&':  buf.append("&amp;"); break;
        case '"':  buf.append("&quot;"); break;
        case '\'': buf.append("&#39;"); break;
        default:   buf.append(c);
      }
    }
    return buf.toString();
  }

  private static void _releaseTags(Tag __currentTag) {
    /* Release all the outstanding tag handlers */
    for(Tag t=__currentTag; t!=null;) {
      Tag tmp=t; t=t.getParent();
      // The parent is read before release, and failures during release are swallowed, so the walk
      // always continues up to the outermost handler.
      try { tmp.release(); } catch(Exception e) { }
    }
  }

  /**
   * Static form of _isStale that takes the checker directly, so staleness can be checked without a
   * page instance.
   */
  public static boolean _staticIsStale(StaleChecker checker) {
    Object arg     = null;
    long   deftime = 0;

    // Uses the same path, stamp and build string as _isStale, so both methods give the same answer
    // for the same checker.
    if (checker.isResourceStale("/panels/mbean/JMSConnectionRuntimeTable.jsp", 990733233288L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
    return false;
  }
}
