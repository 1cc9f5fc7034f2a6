/*
 * Renders an HTML page that lists one server's transactions older than a given number of seconds.
 * _jspService reads request parameters through a TablePageHelper and requires the context bean to
 * be a server. It gets the matching transactions from that server's runtime transaction bean. It
 * then resolves which columns and sort order to show, taking request parameters first, then saved
 * preferences, then the view defaults. It writes the head, the header tag, a query form with a
 * customize link, and a table whose cell values are first collected into a TableRowData buffer so
 * they can be sorted before printing. Tags are started, ended and released in nesting order; on
 * any exception the tag chain is released through _releaseTags and the exception goes to the
 * page's error handling.
 */
package weblogic.management.console.pages._panels._mbean;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.ParameterException;
import weblogic.management.console.PageHelper;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.runtime.JTARuntimeMBean;
import weblogic.management.runtime.JTATransaction;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public class _jtatransactiontable extends JspBase implements StaleIndicator {

  /**
   * Master column list. A column's position here is its column type in the row-filling switch, so
   * "Name" is 0 and "UserProperties" is 4. Reordering it changes which getter fills each column.
   */
  private final static String[] COLUMN_NAMES = { "Name", "Status", "Servers",
      "ResourceNamesAndStatus", "UserProperties", };

  /**
   * Known view names. name2index maps the view parameter to a position here, and that position
   * picks the matching entry of VIEW_COLUMNS and VIEW_SORTS. The only view is "default", at index
   * 0.
   */
  private String[] VIEWS = { "default", };

  /**
   * Columns per view, kept parallel to VIEWS by index.
   */
  private String[][] VIEW_COLUMNS = {
    // JTATransactionTable.default
    { "Name", "Status", "Servers", "ResourceNamesAndStatus", "UserProperties", },
  };

  /**
   * Sort columns per view, parallel to VIEWS. A null entry leaves sortTypes null, so rows print in
   * the order the finder returned them.
   */
  private String[][] VIEW_SORTS = {
    // JTATransactionTable.default
    null,
  };

  /**
   * Columns used when the view name matches no entry in VIEWS and neither the request nor the
   * preferences supply columns.
   */
  private String[] DEFAULT_COLUMNS = { "Name", "Status", "Servers",
      "ResourceNamesAndStatus", "UserProperties", };

  /**
   * Null for unrecognised views, so no sort is applied unless the request or the preferences give
   * one.
   */
  private String[] DEFAULT_SORTS = null;

  /**
   * Data rows alternate between these two colours; row 0 takes the even colour.
   */
  private final static String ROW_EVEN_COLOR = "#FFFF99";
  private final static String ROW_ODD_COLOR = "#FFCC66";

  /**
   * Returns true only when the checker reports the page's source resource as stale against the
   * recorded timestamp and build string.
   */
  public boolean _isStale() {
    StaleChecker sc = (StaleChecker) getServletConfig().getServletContext();
    Object[] deps = null;
    long lastModified = 0;
    if (sc.isResourceStale("/panels/mbean/JTATransactionTable.jsp", 990733233882L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
      return true;
    return false;
  }

  /**
   * Renders the whole page in one pass. pageRef always points at the innermost tag that is
   * currently open, so the catch block releases exactly the open tag chain.
   */
  public void _jspService(HttpServletRequest request,
                          HttpServletResponse response)
      throws IOException, ServletException {
    getServletConfig().getServletContext();
    javax.servlet.jsp.tagext.Tag pageRef = null;
    int anInt = 0;
    weblogic.management.console.tags.HeaderTag headerTag = null;
    weblogic.management.console.tags.ContentTag contentTag = null;
    weblogic.management.console.tags.JavascriptTag javascriptTag = null;

    // Declare Scriptlet Variables
    _jtatransactiontable thisJsp2 = this;
    javax.servlet.jsp.JspFactory factory = javax.servlet.jsp.JspFactory
        .getDefaultFactory();
    // Arguments are error page "/common/error.jsp", session required, an 8192-byte buffer and
    // autoflush on.
    javax.servlet.jsp.PageContext pageContext = factory.getPageContext(this,
        request, response, "/common/error.jsp", true, 8192, true);
    JspWriter out = pageContext.getOut();
    // Keeps the top-level writer so the catch block can pop nested body writers until it is back
    // at this one.
    JspWriter aJspWriter = out;
    request.getSession(true);

    // Write data from JSP file
    try {
      // These runs of line breaks are template whitespace written before the html element and
      // carry no markup.
      out
          .print("\r\n\r\n\r\n\r\n\r\n\r\n");
      out.print("\r\n\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out
          .print("\r\n\r\n\r\n");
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

      // Declare Scriptlet Variables
      TablePageHelper helper = new TablePageHelper(pageContext);
      Catalog cat = helper.getCatalog();
      String view = null;
      String userConfigKey = null;
      String iconPath = null;
      String iconContext = request.getContextPath();
      StringBuffer iconPathBuf = new StringBuffer(iconContext);
      iconPathBuf.append("/images");
      iconPath = iconPathBuf.toString();
      String servletPath = request.getServletPath();
      // Built from the context path, servlet path and raw query string. When there is no query
      // string, StringBuffer.append(null) adds the text "null".
      StringBuffer userConfigBuf = new StringBuffer(iconContext);
      userConfigBuf.append(request.getServletPath());
      userConfigBuf.append("?");
      userConfigBuf.append(request.getQueryString());
      String contextKey = userConfigBuf.toString();
      Collection beans = null;

      // Declare Scriptlets variables specific to this JSP page
      int olderThan;

      // Get all parameters for drill-down
      if (helper.hasParameter("olderThan")) {
        // Age threshold in seconds, 5 when the request has no olderThan parameter.
        olderThan = helper.getIntParam("olderThan");
      } else {
        olderThan = 5;
      }
      WebLogicMBean ctx = helper.getContextMBean();
      WebLogicObjectName ctxName = null;
      ServerMBean serverBean = null;
      // Only server beans are accepted. Any other context bean raises ParameterException with the
      // bean's name and the expected type "Server".
      if (!(ctx instanceof ServerMBean))
          throw new ParameterException(ctx.getObjectName(), "Server");

      serverBean = (ServerMBean)ctx;
      // If either the runtime or its transaction bean is null, beans stays null. The next block
      // then swaps in an empty list, so the table prints only its header row.
      ServerRuntimeMBean runtime =
              ((ServerMBean)ctx).lookupServerRuntime();
      if (runtime != null)
      {
          JTARuntimeMBean jtaMBean = runtime.getJTARuntime();
          if (jtaMBean != null) {
              // The threshold is boxed into an Integer, and the returned array is wrapped as a
              // fixed-size list.
              beans = Arrays.asList(jtaMBean.getTransactionsOlderThan(new Integer(olderThan)));
          }
      }

      if (beans == null) {
        helper.debug("null collection in bean finder");
        beans = new ArrayList();
      } else
        helper.debug("finder returned " + beans.size() + " beans.");

      // Stays -1 when the view name is not found in VIEWS, and -1 selects the DEFAULT_ arrays
      // below.
      int viewIndex = -1;
      // Get view parameter; name it view, if none, name it default
      String viewParam = helper.getStringParam("view");
      if (viewParam != null)
        view = viewParam.trim();
      // An absent view parameter becomes "default", which resolves to index 0.
      if (view == null)
        view = "default";
      if (view != null)
        viewIndex = helper.name2index(view, VIEWS);
      // Preference key of the form servletPath?view=name, for example "/x.jsp?view=default". Saved
      // columns and sorts are therefore per view, not per query string.
      StringBuffer userConfigKeyBuf = new StringBuffer(servletPath);
      userConfigKeyBuf.append("?");
      userConfigKeyBuf.append("view");
      userConfigKeyBuf.append("=");
      userConfigKeyBuf.append(view);
      userConfigKey = userConfigKeyBuf.toString();
      helper.getPreferences().setContextKey(userConfigKey);

      // Column precedence: the request's "columns" parameter, then saved preferences, then the
      // view's columns or DEFAULT_COLUMNS.
      String[] columns = helper.getArrayParam("columns");

      if (columns == null || columns.length == 0) {
        // override with user's preference, if there is any
        columns = helper.getPreferences().getColumns();
      }

      if (columns == null || columns.length == 0) {
        if (viewIndex == -1) {
          // custom view, use system default
          columns = DEFAULT_COLUMNS;
          helper.debug("could not find view for '" + view + "'");
        } else {
          columns = VIEW_COLUMNS[viewIndex];
        }
      }
      // Sorts follow the same precedence as columns and can still end up null.
      String[] sorts = helper.getArrayParam("sort");

      if (sorts == null || sorts.length == 0) {
        sorts = helper.getPreferences().getSorts();
      }

      if (sorts == null || sorts.length == 0) {
        if (viewIndex == -1) {
          // custom view, use system default
          sorts = DEFAULT_SORTS;
        } else {
          sorts = VIEW_SORTS[viewIndex];
        }
      }
      // columnTypes[i] is the position of columns[i] in COLUMN_NAMES, so the two arrays must stay
      // the same length and in the same order.
      int[] columnTypes = helper.names2indeces(columns, COLUMN_NAMES);
      int[] sortTypes = (sorts == null) ? (int[]) null : helper.names2indeces(
          sorts, COLUMN_NAMES);

      // Table header variables
      StringBuffer baseUrlBuf = null;
      String baseUrl = null;
      String column = null;
      String columnLink = null;
      String text = null;
      String title = null;

      // Table row variables
      TableRowData buffer = null;
      String rowColor = null;
      String key = null;
      int columnType = -1;
      Object value = null;

      // Write data from JSP file
      out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
      helper.printStandardHead();
      out.print("\r\n    <title>\r\n");
      // Window title. View 0 uses the context bean's name and the singular label. The default
      // branch uses the context bean name, or the active domain's name when that is null, and the
      // plural label.
      switch (viewIndex) {
        case (0): {
          ctxName = null;
          if (ctx == null) {
            ctxName = null;
          } else {
            ctxName = ctx.getObjectName();
          }
          helper.printWindowTitle(ctxName, false);
          out.print(cat.getText("JTATransaction"));
          break;
        }
        default: {
          ctxName = helper.getContextMBeanName();

          if (ctxName == null)
              ctxName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();

          helper.printWindowTitle(ctxName, false);
          out.print(cat.getText("JTATransaction.plural"));
        }
      }
      out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
      // Set headerTag
      if (headerTag == null)
        headerTag = new weblogic.management.console.tags.HeaderTag();
      // Tag lifecycle: set the page context and parent, record the tag in pageRef, doStartTag,
      // optional body, doEndTag, then release.
      headerTag.setPageContext(pageContext);
      headerTag.setParent(null);
      pageRef = headerTag;
      headerTag.setHelpFile(StringUtils.valueOf("jtatransaction.html"));
      headerTag.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true"))
          .booleanValue());
      // A plain Tag must not ask for body buffering, so EVAL_BODY_TAG is treated as an error.
      anInt = headerTag.doStartTag();
      if (anInt == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
        throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      if (anInt != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        out.print("\r\n");
        switch (viewIndex) {
          case (0): {
            ctxName = null;
            if (ctx == null) {
              ctxName = null;
            } else {
              ctxName = ctx.getObjectName();
            }
            helper.printHeaderTitle(ctxName, false);
            out.print(cat.getText("JTATransaction"));
            break;
          }
          default: {
            ctxName = helper.getContextMBeanName();

            if (ctxName == null)
                ctxName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();

            helper.printHeaderTitle(ctxName, false);
            out.print(cat.getText("JTATransaction.plural"));
          }
        }
        out.print("\r\n");
      }
      // SKIP_PAGE ends the response at this point, after releasing the open tags.
      anInt = headerTag.doEndTag();
      if (anInt == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        pageRef = null;
        _releaseTags(headerTag);
        return;
      }
      // Moves pageRef back to the parent before release, so a later exception does not release
      // this tag a second time.
      pageRef = headerTag.getParent();
      headerTag.release();
      headerTag = null;
      out.print("\r\n\r\n\r\n\r\n\r\n");
      // Set up handle for ContentTag
      if (contentTag == null)
        contentTag = new weblogic.management.console.tags.ContentTag();
      contentTag.setPageContext(pageContext);
      contentTag.setParent(null);
      pageRef = contentTag;
      anInt = contentTag.doStartTag();
      if (anInt == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
        throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      if (anInt != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        out
            .print("\r\n\r\n\r\n<span class='headerlink'>\r\n");

        // TABLE TASKS
        // Query Field
        switch (viewIndex) {
          // The query form resubmits olderThan together with the current bean's name as "mbean"
          // through GET, so a reload keeps the same server and threshold.
          case (0): {
            out.print("<div>");
            out.print("\r\n<p>\r\n  <form method='GET'>\r\n    <span class='dialog-label'>\r\n      ");
            out.print(StringUtils.valueOf(cat.getText("JTATransaction.label.olderThan")));
            out.print("\r\n    </span>\r\n    <input size='4' type='text' name='olderThan' value='");

            // Query field for JTATransactionTable
            out.print(StringUtils.valueOf(olderThan));
            out.print("'/>\r\n    <input type='hidden' name='mbean' value='");
            out.print(StringUtils.valueOf(ctx.getObjectName()));
            out.print("'/>\r\n    <span class='dialog-units'>\r\n      ");
            out.print(StringUtils.valueOf(cat.getText("units.seconds")));
            out.print("\r\n    </span>\r\n    <input type='submit' value='");
            out.print(StringUtils.valueOf(cat.getText("JTATransaction.button.view")));
            out.print("' />\r\n  </form>\r\n</p>\r\n");
            out.print("</div>");
            break;
          }
          default: {
            break;
          }
        }
        out.print("  \r\n");

        // Customize Link
        out
            .print("  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
        out.print(StringUtils.valueOf(helper.getImageUrl("view.gif")));
        out.print("' >");
        out.print(StringUtils.valueOf(cat.getText("table.customize")));
        out.print("\r\n    </a>\r\n  </div>\r\n");
        out.print("</span>\r\n\r\n");

        // Javascript code here
        // Set up handle for JavascriptTag
        if (javascriptTag == null)
          javascriptTag = new weblogic.management.console.tags.JavascriptTag();
        javascriptTag.setPageContext(pageContext);
        // Nested under contentTag, so an exception raised here releases both tags through the
        // parent chain.
        javascriptTag.setParent(contentTag);
        pageRef = javascriptTag;
        anInt = javascriptTag.doStartTag();
        if (anInt == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        if (anInt != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          out
              .print("\r\n  function customize() {\r\n    window.open(\"");
          // The customize window gets the full column list, the current columns and sorts as
          // indexes, this page's URL and the preference key.
          out.print(StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES,
              columnTypes, sortTypes, new StringBuffer(request.getContextPath())
                  .append(request.getServletPath()).toString(), userConfigKey,
              "JTATransaction")));
          out
              .print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
        }
        anInt = javascriptTag.doEndTag();
        if (anInt == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          pageRef = null;
          _releaseTags(javascriptTag);
          return;
        }
        pageRef = javascriptTag.getParent();
        javascriptTag.release();
        javascriptTag = null;
        out.print("\r\n</p>\r\n\r\n");

        // FILL TABLE ROWS AND COLUMNS
        out
            .print("\r\n\r\n<table name='JTATransactionTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

        // Init data buffer for table
        buffer = new TableRowData();

        // Iterate through beans
        for (Iterator it = beans.iterator(); it.hasNext();) {
          // getXid is called only to log a failure early; its result is thrown away.
          JTATransaction theBean = (JTATransaction) it.next();

          try {
            theBean.getXid();
          } catch (Exception ex) {
            helper.debug("Problem finding theXid", ex);
          }

          // For each column, extract the bean's data into the buffer
          for (int i = 0; i < columnTypes.length; i++) {
            // Find the column type
            String col = columns[i];
            columnType = columnTypes[i];
            // If a getter throws, the exception itself is stored as that cell's value, so one bad
            // attribute does not abort the row or the page.
            try {
              buffer.addBean(theBean);
              // A column type outside 0 to 4 stores nothing, and that cell later prints as not
              // available.
              switch (columnType) {
                case (0): {
                  // Attribute JTATransaction.getName

                  if (theBean != null)
                    buffer.setValue(theBean, col, theBean.getName());
                  break;
                }
                case (1): {
                  // Attribute JTATransaction.getStatus

                  if (theBean != null)
                    buffer.setValue(theBean, col, theBean.getStatus());
                  break;
                }
                case (2): {
                  // Attribute JTATransaction.getServers

                  if (theBean != null)
                    buffer.setValue(theBean, col, theBean.getServers());
                  break;
                }
                case (3): {
                  // Attribute JTATransaction.getResourceNamesAndStatus

                  if (theBean != null)
                   buffer.setValue(theBean, col, theBean.getResourceNamesAndStatus());
                  break;
                }
                case (4): {
                  // Attribute JTATransaction.getUserProperties

                  if (theBean != null)
                   buffer.setValue(theBean, col, theBean.getUserProperties());
                  break;
                }
              }
            } catch (Exception ex) {
              buffer.setValue(theBean, col, ex);
              helper.debug(ex);
            }
          }
        }

        // SORT HAS TO HAPPEN AFTER THE BUFFER IS FILLED
        if (sortTypes != null) {
          // Sorting must come after the buffer is filled because it works on buffered values. It
          // replaces beans with the sorted collection.
          helper.debug("sorting with ", sorts);
          beans = buffer.sort(sorts);
          helper.debug("sort returned with " + beans.size() + " beans");
        }

        // Print table header row
        out.print("<tr bgcolor='#CCCCCC'>");

        // Base link is this page's URL with any existing sort parameter removed from the query
        // string, then HTML-escaped.
        baseUrlBuf = new StringBuffer(request.getContextPath());
        baseUrlBuf.append(request.getServletPath());
        baseUrlBuf.append("?");
        baseUrlBuf.append(helper.removeQueryParam(request.getQueryString(),
            "sort"));
        baseUrl = PageHelper.escape(baseUrlBuf.toString());
        for (int i = 0; i < columns.length; i++) {
          column = columns[i];
          columnLink = column;
          // Label key is built from the column name, for example "JTATransaction.label.Status".
          text = cat.getText(new StringBuffer("JTATransaction.label.").append(columns[i]).toString());
          title = cat.getFormattedText("formatted.link.sortByColumn", text);
          out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");

          // print link title: "Sort this table by Column name"
          out.print(title);
          out.print("' href='");

          // print to column for sorting
          out.print(baseUrl);
          out.print("&sort=");

          // print current column link
          out.print(encodeQueryValue(columnLink));

          // print remaining sort names
          if (sortTypes != null) {
            // The clicked column goes first, followed by the earlier sorts minus itself. With
            // sorts {"Name","Status"}, clicking Status links to sort=Status,Name.
            for (int j = 0; j < sorts.length; j++) {
              String sortName = sorts[j];
              if (!sortName.equals(columnLink)) {
                out.print(",");
                out.print(encodeQueryValue(sortName));
              }
            }
          }
          out.print("'>");
          out.print(text);
          out.print("</a></span></td>");
        }

        // COLUMN HEADER -- Need blank column for button column
        out.print("<td>&nbsp;</td>");
        out.print("</tr>");

        // Print table data rows
        int count = 0;
        for (Iterator it = beans.iterator(); it.hasNext(); count++) {
          JTATransaction theBean = (JTATransaction) it.next();

          try {
            theBean.getXid();
          } catch (Exception ex) {
            helper.debug("Problem finding theXid", ex);
          }

          // count 0 gets ROW_EVEN_COLOR, count 1 gets ROW_ODD_COLOR, and so on.
          rowColor = (count % 2 == 0) ? ROW_EVEN_COLOR : ROW_ODD_COLOR;

          // Row alternates color based on odd/even
          out.print("<tr bgcolor='");
          out.print(rowColor);
          out.print("'>");
          for (int i = 0; i < columns.length; i++) {
            out.print("<td width='2000'>");
            key = columns[i];
            columnType = columnTypes[i];
            // hasValue tells an absent cell, printed as not available, apart from a stored value,
            // which may be an exception.
            value = buffer.getValue(theBean, key);
            try {
              // The switch has only a default branch, so every column type prints through
              // printForTable.
              switch (columnType) {
                default: // for Object columns

                  // Print column data here
                  if (!buffer.hasValue(theBean, key))
                    helper.printNotAvailable();
                  else
                    helper.printForTable(value);
                }
            } catch (Exception ex) {
              helper.debug(ex);
            }
            out.print("</td>");
          }
          out.print("<td align='right' width='100' nowrap>");

          // Trailing cell under the blank header column. The only view has no button, so it holds
          // a non-breaking space.
          switch (viewIndex) {
            default: {
              // No button here
              out.print("&nbsp;");
            }
          }
          out.print("</td></tr>");
        }
        out.print("\r\n</table>\r\n\r\n");
      }
      anInt = contentTag.doEndTag();
      if (anInt == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        pageRef = null;
        _releaseTags(contentTag);
        return;
      }
      pageRef = contentTag.getParent();
      contentTag.release();
      contentTag = null;
      out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
    } catch (Exception ex) {
      // Pops nested body writers back to the top-level writer, releases the open tag chain, then
      // forwards the exception to the error page.
      while (out != null && out != aJspWriter) {
        out = pageContext.popBody();
      }
      _releaseTags(pageRef);
      pageContext.handlePageException(ex);
    }
  }

  private static String encodeQueryValue(String value) throws IOException {
    // Null becomes an empty string; otherwise UTF-8 form encoding is used, so a space becomes "+".
    return (value == null) ? "" : URLEncoder.encode(value, "UTF-8");
  }

  /**
   * Walks from the given tag up through its parents, releasing each one. Exceptions are swallowed
   * so one failing release does not stop the rest.
   */
  private static void _releaseTags(javax.servlet.jsp.tagext.Tag tag) {
    while (tag != null) {
      javax.servlet.jsp.tagext.Tag prevTag = tag;
      tag = tag.getParent();
      try {
        prevTag.release();
      } catch (Exception e) {
      }
    }
  }

  /**
   * Static form of _isStale that takes the checker as an argument, so it can be called without a
   * page instance.
   */
  public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker sc) {
    Object[] deps = null;
    long lastModified = 0;
    if (sc
        .isResourceStale("/panels/mbean/JTATransactionTable.jsp",
            990733233882L,
            "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
      return true;
    return false;
  }
}
