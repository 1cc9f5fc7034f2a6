/*
 * Renders an HTML table of per-transaction-name statistics for the server that is the page's
 * context MBean. _jspService gets the transaction-name beans from that server's runtime and its
 * JTA runtime. It then picks the columns and sort keys from request parameters, then stored
 * preferences, then the view defaults, and fills a TableRowData with one value per bean and
 * column. After sorting, it prints a header row of sort links and then data rows in alternating
 * colours. The header, content and javascript tags are run by hand, and on an exception the
 * innermost open tag and its parents are released before the error page takes over.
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
import javax.servlet.jsp.JspTagException;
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
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.management.runtime.JTARuntimeMBean;
import weblogic.management.runtime.JTAStatisticsRuntimeMBean;
import weblogic.management.runtime.JTATransactionStatisticsRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.management.runtime.TransactionNameRuntimeMBean;
import weblogic.utils.StringUtils;

public class _transactionnameruntimetable extends weblogic.servlet.jsp.JspBase implements weblogic.servlet.jsp.StaleIndicator {

  /**
   * The position of each name here is the column index that the switch statements in the fill and
   * print loops branch on, so this order must match cases 0 through 9; names2indeces maps names to
   * these positions.
   */
  private static final String[] COLUMN_NAMES = {
    "TransactionName",
    "TransactionTotalCount",
    "TransactionCommittedTotalCount",
    "TransactionRolledBackTotalCount",
    "TransactionRolledBackTimeoutTotalCount",
    "TransactionRolledBackResourceTotalCount",
    "TransactionRolledBackAppTotalCount",
    "TransactionRolledBackSystemTotalCount",
    "TransactionHeuristicsTotalCount",
    "AverageCommitTime",
  };

  /**
   * VIEWS, VIEW_COLUMNS and VIEW_SORTS are parallel arrays: a view found at index n takes its
   * columns and sorts from row n. "default" is the only entry, so a match always gives index 0.
   */
  private String[] VIEWS = {
    "default",
  };

  private String[][] VIEW_COLUMNS = {
    { "TransactionName","TransactionTotalCount","TransactionCommittedTotalCount","TransactionRolledBackTotalCount","TransactionRolledBackTimeoutTotalCount","TransactionRolledBackResourceTotalCount","TransactionRolledBackAppTotalCount","TransactionRolledBackSystemTotalCount","TransactionHeuristicsTotalCount","AverageCommitTime" },
  };

  private String[][] VIEW_SORTS = {
    { "TransactionName" },
  };

  /**
   * These defaults apply only when the view name matches no VIEWS entry (viewIndex stays -1) and
   * neither the request nor the preferences supply columns.
   */
  private String[] DEFAULT_COLUMNS = {
    "TransactionName",
    "TransactionTotalCount",
    "TransactionCommittedTotalCount",
    "TransactionRolledBackTotalCount",
    "TransactionRolledBackTimeoutTotalCount",
    "TransactionRolledBackResourceTotalCount",
    "TransactionRolledBackAppTotalCount",
    "TransactionRolledBackSystemTotalCount",
    "TransactionHeuristicsTotalCount",
    "AverageCommitTime",
  };

  private String[] DEFAULT_SORTS = {
    "TransactionName"
  };

  /**
   * Reports staleness by asking the servlet context, used as a StaleChecker, whether the page
   * resource has changed since the recorded timestamp.
   */
  public boolean _isStale() {
      javax.servlet.ServletContext context = 
        ((weblogic.servlet.jsp.JspBase) this).getServletConfig().getServletContext();
      weblogic.utils.classloaders.ChangeAwareClassLoader ccl = null;
      long pageCheckSeconds = 0l;
      if (((weblogic.servlet.jsp.StaleChecker) context).isResourceStale("/panels/mbean/TransactionNameRuntimeTable.jsp",990733234663l, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037" )) return true;
    return false;
  }

  public void _jspService(HttpServletRequest request,
           HttpServletResponse response)
    throws IOException, ServletException {
      javax.servlet.ServletContext context = 
        ((weblogic.servlet.jsp.JspBase) this).getServletConfig().getServletContext();
      javax.servlet.jsp.tagext.Tag tag = null;
      int bCnt = 0;
      int iCnt = 0;
      weblogic.management.console.tags.HeaderTag header = null;
      weblogic.management.console.tags.ContentTag content = null;
      weblogic.management.console.tags.JavascriptTag javascript = null;



      javax.servlet.jsp.JspFactory jf = javax.servlet.jsp.JspFactory.getDefaultFactory();
      _transactionnameruntimetable page = this;
      // Gets a page context that sends errors to /common/error.jsp, uses a session, and has an
      // 8192-character auto-flushing buffer.
      javax.servlet.jsp.PageContext pageContext = jf.getPageContext(this, request, response,
              "/common/error.jsp", true, 8192, true);
      javax.servlet.jsp.JspWriter out = pageContext.getOut();
      // The starting writer is kept so the catch block can pop pushed body writers until it is
      // back at this one.
      javax.servlet.jsp.JspWriter _originalOut = out;
      // Passing true creates a session if the request has none.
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

  TablePageHelper helper = new TablePageHelper( pageContext );
  Catalog catalog = helper.getCatalog();

  int viewIndex = -1;
  String view = null;
  String[] columns = null;
  int[] columnIndeces = null;
  String[] sorts = null;
  int[] sortIndeces = null;

  Collection beans = null;
  ServerRuntimeMBean serverRuntime = null;



  String basePath = request.getContextPath();
  String baseImages = basePath + "/images";
  String me = request.getServletPath();
  // Holds the full URL of the current request; it is rebuilt further down without its sort
  // parameter to form the column header links.
  String myQuery = basePath + me + "?" + request.getQueryString();

  WebLogicMBean contextMBean = helper.getContextMBean();

  
  String contextMBeanTypeName = null;
  // Only a ServerMBean context is accepted; any other context fails with a ParameterException that
  // names the required "Server" type. If the server runtime or its JTA runtime is null, beans
  // stays null.
  if (contextMBean instanceof ServerMBean) {
    ServerMBean serverMe = (ServerMBean) contextMBean;
    serverRuntime = serverMe.lookupServerRuntime();
    if (serverRuntime != null) {
      JTARuntimeMBean jtaRuntime = serverRuntime.getJTARuntime();
      if (jtaRuntime != null) {
        beans = Arrays.asList(jtaRuntime.getTransactionNameRuntimeMBeans());
      }
    }
  } else {
    throw new ParameterException(contextMBean.getObjectName(),
            "Server");
  }

  // A null bean list becomes an empty list, so the page still draws the header row with no data
  // rows.
  if (beans == null) {
    helper.debug("null collection in bean finder");
    beans = new ArrayList();
  } else {
    helper.debug("finder returned " + beans.size() + " beans.");
  }



  
  // A missing view parameter falls back to "default" after trimming, so view is never null when it
  // is matched against VIEWS.
  view = helper.getStringParam("view");
  if (view != null) view = view.trim();
  if (view == null) view = "default";

  
  if (view != null) {
    viewIndex = helper.name2index(view,VIEWS);
  }




   // The preference key is the servlet path plus the view, for example
   // "/panels/mbean/TransactionNameRuntimeTable.jsp?view=default". It must be set before
   // getColumns and getSorts read preferences, and it is also passed to the customize URL.
   String m_ContextKevInfo = me + "?view=" + view; 

  helper.getPreferences().setContextKey(m_ContextKevInfo);

  // Columns come first from the "columns" request parameter, then from stored preferences; an
  // empty array counts the same as a missing one.
  columns = helper.getArrayParam("columns");
  if (columns == null || columns.length == 0)
    columns = helper.getPreferences().getColumns();

  // With view "default", viewIndex is 0, so all ten columns in VIEW_COLUMNS[0] are used.
  if (columns == null || columns.length == 0) {
    if (viewIndex == -1) {
      columns = DEFAULT_COLUMNS;
      helper.debug("could not find view for '" + view + "'");
    } else {
      columns = VIEW_COLUMNS[viewIndex];
    }
  }


  // Sort keys follow the same order of precedence as columns; with no request or preference value
  // the table sorts by TransactionName.
  sorts = helper.getArrayParam("sort");
  if (sorts == null || sorts.length == 0)
    sorts = helper.getPreferences().getSorts();

  if (sorts == null || sorts.length == 0) {
    if (viewIndex == -1) {
      sorts = DEFAULT_SORTS;
    } else {
      sorts = VIEW_SORTS[viewIndex];
    }
  }

  // columnIndeces runs parallel to columns: for columns {"TransactionName","AverageCommitTime"} it
  // is {0,9}, and those numbers select the switch cases below.
  columnIndeces = helper.names2indeces(columns, COLUMN_NAMES);
  sortIndeces = null;
  if (sorts != null) 
    sortIndeces = helper.names2indeces(sorts, COLUMN_NAMES);
      out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
        helper.printStandardHead();
        out.print("\r\n    <title>\r\n");

        // Index 0 titles the window with the context MBean name and the singular label. Any other
        // index falls back to the context MBean name, or the active domain's name when there is
        // none, with the plural label.
        switch (viewIndex) {
          case 0:
            helper.printWindowTitle(
            contextMBean.getObjectName()
              , 
            false
              ); 
            out.print(
            catalog.getText("TransactionNameRuntime")
              );
            break;
          default:
            WebLogicObjectName contextObjectName = helper.getContextMBeanName();
            if (contextObjectName == null) {
              contextObjectName = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
            }

            helper.printWindowTitle(contextObjectName, false);
            out.print(
            catalog.getText("TransactionNameRuntime.plural")
              );
        }
        out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");

      // The tag is set up, then doStartTag runs; its body prints unless SKIP_BODY is returned. The
      // local tag variable tracks the innermost open tag so the catch block can release it.
      if (header == null) header = new HeaderTag();
      ((weblogic.management.console.tags.BaseTag)header).setPageContext(pageContext);
      ((weblogic.management.console.tags.BaseTag)header).setParent(null);
      tag = (javax.servlet.jsp.tagext.Tag)header;
      header.setHelpFile(StringUtils.valueOf(
    "transactionnameruntime.html" 
        ));
    // The literal "true" is parsed into a boolean, which turns auto refresh on.
    header.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")).booleanValue());
      iCnt = header.doStartTag();
      // HeaderTag is not a BodyTag, so no body writer is pushed; a return of EVAL_BODY_TAG breaks
      // that contract and becomes a JspTagException.
      if (iCnt == BodyTag.EVAL_BODY_TAG)
        throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      if (iCnt != Tag.SKIP_BODY) {
        out.print("\r\n");

        switch (viewIndex) {
          case 0:
            helper.printHeaderTitle(
            contextMBean.getObjectName()
              , 
            false
              ); 
            out.print(
            catalog.getText("TransactionNameRuntime")
              );
            break;
          default:
            WebLogicObjectName contextObjectName = helper.getContextMBeanName();
            if (contextObjectName == null)
                contextObjectName = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();

            helper.printHeaderTitle(contextObjectName, false);
            out.print(
            catalog.getText("TransactionNameRuntime.plural")
              );
        }
        out.print("\r\n");
      }
      // SKIP_PAGE ends the response here after releasing the tag; otherwise tag goes back to the
      // header's parent, which is null, before the header is released.
      if (header.doEndTag() == Tag.SKIP_PAGE) {
        tag = null;
        _releaseTags(header);
        return;
      } else {
        tag = ((weblogic.management.console.tags.BaseTag)header).getParent();
        ((weblogic.management.console.tags.BaseTag)header).release();
      }
        out.print("\r\n\r\n\r\n\r\n\r\n");

      // The content tag's body holds the customize link, the script and the whole table, so all of
      // them are skipped if doStartTag returns SKIP_BODY.
      if (content == null) content = new ContentTag();
      ((weblogic.management.console.tags.BaseTag)content).setPageContext(pageContext);
      ((weblogic.management.console.tags.BaseTag)content).setParent(null);
      tag = (javax.servlet.jsp.tagext.Tag)content;
      iCnt = content.doStartTag();
      if (iCnt == BodyTag.EVAL_BODY_TAG)
        throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      if (iCnt != Tag.SKIP_BODY) {
        out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
 switch (viewIndex) {
          default:
        out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
        out.print(StringUtils.valueOf(
  helper.getImageUrl("view.gif") 
    ));
        out.print("' >");
        out.print(StringUtils.valueOf(
  catalog.getText("table.customize") 
    ));
        out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");

      // The javascript tag's parent is set to the content tag, so a failure inside it releases the
      // javascript tag and then the content tag.
      if (javascript == null) javascript = new JavascriptTag();
      ((weblogic.management.console.tags.BaseTag)javascript).setPageContext(pageContext);
      ((weblogic.management.console.tags.BaseTag)javascript).setParent((weblogic.management.console.tags.BaseTag)content);
      tag = (javax.servlet.jsp.tagext.Tag)javascript;
      iCnt = javascript.doStartTag();
      if (iCnt == BodyTag.EVAL_BODY_TAG)
        throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      if (iCnt != Tag.SKIP_BODY) {
        out.print("\r\n  function customize() {\r\n    window.open(\"");
        // The customize URL carries every column name, the current column and sort indexes, this
        // page's path, the preference key and the label prefix. The popup window is named after
        // the current window.
        out.print(StringUtils.valueOf(
    helper.getCustomizeTableUrl(COLUMN_NAMES, columnIndeces, sortIndeces,
                                request.getContextPath() + request.getServletPath(),
                                m_ContextKevInfo, "TransactionNameRuntime" ) 
      ));
        out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
      }
      if (javascript.doEndTag() == Tag.SKIP_PAGE) {
        tag = null;
        _releaseTags(javascript);
        return;
      } else {
        tag = ((weblogic.management.console.tags.BaseTag)javascript).getParent();
        ((weblogic.management.console.tags.BaseTag)javascript).release();
      }
        out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='TransactionNameRuntimeTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");


  int i, j, row;
  TransactionNameRuntimeMBean bean;
  // trd stores cell values keyed by bean and column name, so the beans can be sorted by those
  // values and the values read back when printing.
  TableRowData trd = new TableRowData();
  String column;
  int columnIndex;

  for (Iterator iter = beans.iterator(); iter.hasNext();) {
    bean = (TransactionNameRuntimeMBean) iter.next();
    for (i=0; i<columnIndeces.length; i++) {
      column = columns[i];
      columnIndex = columnIndeces[i];

      // Each cell is computed in its own try block. A getter that throws stores the exception as
      // that cell's value, and the other cells still fill.
      try {
        trd.addBean(bean);
        switch (columnIndex) {
          case 0: 
            if (bean != null){
          trd.setValue(bean,column,(bean.getTransactionName()));
        }
            break;
          case 1: 
            if (bean != null){
          // The bean is cast to the statistics interfaces for these getters; a bean that does not
          // implement one throws ClassCastException, which the catch below records as the cell
          // value.
          trd.setValue(bean,column,(((JTAStatisticsRuntimeMBean)bean).getTransactionTotalCount()));
        }
            break;
          case 2: 
            if (bean != null){
          trd.setValue(bean,column,(((JTAStatisticsRuntimeMBean)bean).getTransactionCommittedTotalCount()));
        }
            break;
          case 3: 
            if (bean != null){
          trd.setValue(bean,column,(((JTAStatisticsRuntimeMBean)bean).getTransactionRolledBackTotalCount()));
        }
            break;
          case 4: 
            if (bean != null){
          trd.setValue(bean,column,(((JTATransactionStatisticsRuntimeMBean)bean).getTransactionRolledBackTimeoutTotalCount()));
        }
            break;
          case 5: 
            if (bean != null){
          trd.setValue(bean,column,(((JTATransactionStatisticsRuntimeMBean)bean).getTransactionRolledBackResourceTotalCount()));
        }
            break;
          case 6: 
            if (bean != null){
          trd.setValue(bean,column,(((JTATransactionStatisticsRuntimeMBean)bean).getTransactionRolledBackAppTotalCount()));
        }
            break;
          case 7: 
            if (bean != null){
          trd.setValue(bean,column,(((JTATransactionStatisticsRuntimeMBean)bean).getTransactionRolledBackSystemTotalCount()));
        }
            break;
          case 8: 
            if (bean != null){
          trd.setValue(bean,column,(((JTAStatisticsRuntimeMBean)bean).getTransactionHeuristicsTotalCount()));
        }
            break;
          case 9: 
            if (bean != null){
          // The computed average commit time is stored so that this column can be sorted like the
          // others.
          trd.setValue(bean,column,(helper.getAverageCommitTime(bean)));
        }
            break;
          default:
       }
      } catch(Exception e) {
        trd.setValue(bean, column, e);
        helper.debug(e);
      }
    }
  }


  // trd.sort returns the beans in sorted order and replaces beans, so the data rows below follow
  // that order.
  if (sorts != null) {
    helper.debug("sorting with ", sorts);
    beans = trd.sort(sorts);
    helper.debug("sort returned with " + beans.size() + " beans");
  }
      out.print("<tr bgcolor='#CCCCCC'>");
      // The existing sort parameter is removed so each header link can append a new one without a
      // duplicate.
      myQuery = basePath + me + "?" + helper.removeQueryParam(request.getQueryString(),"sort"); 
  for (i=0; i<columns.length; i++) {
    column = columns[i];
    // The localized label key is "TransactionNameRuntime.label." followed by the column name.
    String columnName = catalog.getText("TransactionNameRuntime.label." + columns[i]);
      out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
      out.print(
    catalog.getFormattedText("formatted.link.sortByColumn",columnName)
      );
      out.print("' href='");
      out.print(escapeAttribute(
    myQuery
      )); 
      out.print("&sort=");
      out.print(escapeAttribute(
    column
      ));

    // The clicked column becomes the first sort key, and the other current keys follow in order.
    // For example, with sorts {"TransactionName","TransactionTotalCount"}, clicking
    // TransactionTotalCount gives sort=TransactionTotalCount,TransactionName.
    if (sorts != null)
      for (j=0; j<sorts.length; j++) {
        String sort = sorts[j];
        if (! sort.equals(column)) {
      out.print(",");
      out.print(escapeAttribute(
    sort
      ));
    }
      }
      out.print("'>");
      out.print(
    columnName
      );
      out.print("</a></span></td>");
  }
      // This empty cell lines up with the right-hand cell at the end of each data row.
      out.print("<td>&nbsp;</td>");
      out.print("</tr>");

  row = 0;
  for (Iterator iter = beans.iterator(); iter.hasNext();) {
    bean = (TransactionNameRuntimeMBean) iter.next();
    // Row 0 gets #FFFF99, row 1 gets #FFCC66, and so on alternating; row is incremented after the
    // test.
    String rowColor = (row++ % 2 == 0) ? "#FFFF99" : "#FFCC66";
      out.print("<tr bgcolor='");
      out.print(
    rowColor
      );
      out.print("'>");
    for (i=0; i<columns.length; i++) {
      out.print("<td width='2000'>");
      column = columns[i];
      columnIndex = columnIndeces[i];
      // The value may be an exception stored while filling, which printForTable then receives.
      Object value = trd.getValue(bean,column);

      try {
        switch (columnIndex) {
          // Average commit time is fetched again and formatted with getTimeMillis rather than
          // printing the stored raw value; with a null bean the localized "notAvailable" text is
          // printed instead.
          case 9: 
            if (bean != null){
          out.print(helper.getTimeMillis(helper.getAverageCommitTime(bean)));
        }else{
          out.print(
      catalog.getText("notAvailable")
    );
        }
            break;
          default:
            // A cell with no stored value, such as a null bean or an index outside 0 to 9, prints
            // the not-available marker; the inner break leaves the switch before printForTable.
            if (!trd.hasValue(bean,column)){ 
            helper.printNotAvailable();
            break;
          }
          helper.printForTable(value);
            break;
        }

      } catch(Exception e) {
        // A printing failure is only logged, so the cell is still closed and the row carries on.
        helper.debug(e);
      }
      out.print("</td>");
    }

      out.print("<td align='right' width='100' nowrap>");

// Every view falls to the default case, which writes only a non-breaking space in the row's
// right-hand cell.
switch (viewIndex) {
        default:
      out.print("&nbsp;");
    }
      out.print("</td></tr>");
  }
      out.print("\r\n</table>\r\n\r\n");
        }
      }
      // Same end-of-tag handling as the header: SKIP_PAGE releases the tag and returns before the
      // closing body and html tags are written.
      if (content.doEndTag() == Tag.SKIP_PAGE) {
        tag = null;
        _releaseTags(content);
        return;
      } else {
        tag = ((weblogic.management.console.tags.BaseTag)content).getParent();
        ((weblogic.management.console.tags.BaseTag)content).release();
      }
        out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
      } catch (Exception _ee) {
        while (out != null && out != _originalOut) out = pageContext.popBody();
      // tag is whichever tag was innermost when the failure happened, or null if all tags had
      // closed; releasing it also releases its parents.
      _releaseTags(tag);
      // The page context forwards the failure to the error page set up when it was created.
      pageContext.handlePageException(_ee);
      }
  }

    // Escapes text for use inside a single-quoted HTML attribute.
    private static String escapeAttribute(String value) {
      // A null input comes back as null. The buffer starts at the input length and grows as
      // entities replace characters, for example "a&b" becomes "a&amp;b".
      if (value == null) return null;
      StringBuffer buf = new StringBuffer(value.length());
      for (int k = 0; k < value.length(); k++) {
        char c = value.charAt(k);
        switch (c) {
          case '&': buf.append("&amp;"); break;
          case '<': buf.append("&lt;"); break;
          case '>': buf.append("&gt;"); break;
          case '\'': buf.append("&#39;"); break;
          case '"': buf.append("&quot;"); break;
          default: buf.append(c);
        }
      }
      return buf.toString();
    }

    /**
     * Walks from the given tag up through its parents and releases each one; an exception from
     * release is ignored so the remaining parents are still released. A null tag does nothing.
     */
    private static void _releaseTags(javax.servlet.jsp.tagext.Tag tag) {
      while (tag != null) {
        // The parent is read before release, so moving up the chain does not depend on the tag's
        // state after release.
        javax.servlet.jsp.tagext.Tag next = tag;
        tag = tag.getParent();
        try { next.release(); }
        catch (Exception ignore) { /* Ignore */ }
      }
    }


   /**
    * Does the same check as _isStale with the same resource path and timestamp, but uses a checker
    * passed in rather than the servlet context.
    */
   public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker sc) {
      weblogic.utils.classloaders.ChangeAwareClassLoader ccl = null;
      long pageCheckSeconds = 0l;
      if (sc.isResourceStale("/panels/mbean/TransactionNameRuntimeTable.jsp",990733234663l, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037" )) return true;
    return false;
   }
}
