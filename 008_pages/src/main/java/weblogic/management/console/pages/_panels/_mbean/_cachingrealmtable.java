/*
 * Renders an HTML page that lists every CachingRealm MBean in the current domain as a table, with
 * sortable column headers, a customize popup and, in the default view, create, clone and delete
 * tools. _jspService picks the view, columns and sorts from request parameters first, then stored
 * preferences, then the class's fixed defaults. It fills a TableRowData with each bean's values,
 * sorts it, and prints the header and content tags around the table. gotoTag tracks the innermost
 * open tag, so that on any exception _releaseTags can release it and its parents before the page
 * exception handler runs.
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
import weblogic.management.configuration.CachingRealmMBean;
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

@SuppressWarnings({"unchecked", "unused"})
public class _cachingrealmtable extends JspBase
  implements StaleIndicator {
  // Casts the servlet context to StaleChecker and asks whether the page resource differs from the
  // fixed path, number and label passed here. Returns true only when the checker reports it stale.
  public boolean _isStale() {
    StaleChecker sci =
      (StaleChecker) getServletConfig().getServletContext();
    if (sci.isResourceStale(
      "/panels/mbean/CachingRealmTable.jsp",
      990733232226L,
      "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }
    return false;
  }

  public void _jspService(
    HttpServletRequest request,
    HttpServletResponse response
  )
    throws IOException, ServletException {
    getServletConfig().getServletContext();
    Tag gotoTag = null;
    HeaderTag __HeaderTag1 = null;
    ContentTag __ContentTag1 = null;
    JavascriptTag __JavascriptTag1 = null;
    // Gets a page context with "/common/error.jsp" as the error page, session use on, an
    // 8192-character buffer and autoflush on. All output below goes through its writer.
    PageContext pageContext =
      JspFactory.getDefaultFactory().getPageContext(
        this,
        request,
        response,
        "/common/error.jsp",
        true,
        8192,
        true);
    JspWriter out = pageContext.getOut();
    // Keeps the first writer so the catch block can pop any pushed body writers back to it.
    JspWriter _originalOut = out;
    // Creates a session if the request has none.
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

      TablePageHelper helper = new TablePageHelper(pageContext);
      Catalog catalog = helper.getCatalog();
      // some vars
      String columns[] = null;
      String sorts[] = null;
      // $$$$------------ helpers ---------------------$$$$
      String viewQuery = null;
      String imgDir =
        request.getContextPath() + "/images";
      String pageRef = request.getServletPath();
      String myUrl =
        request.getContextPath() + request.getServletPath() + "?" + request
          .getQueryString();
      // $$$$------------ end helpers ---------------------$$$$
      // $$$$------------   set up the beans --------------$$$$
      Iterator iterator = null;
      Collection beans;

      // A null result from the finder becomes an empty list, so the loops below print only the
      // header row and no data rows.
      beans =
        MBeans.getMBeansByType(
          "CachingRealm", helper
            .getDomain());

      if (beans == null) {
        helper.debug("null collection in bean finder");
        beans = new ArrayList();
      } else {
        helper.debug("finder returned " + beans.size() + " beans.");
      }
      // $$$$------------ end set up beans --------------$$$$
      // $$$$------------ view is selected --------------$$$$
      int viewId = -1;
      // A missing view parameter becomes "default", and a present one is trimmed. name2index then
      // maps it to its position in VIEWS, and -1 means not found. For example, " default " trims
      // to "default", which gives 0.
      String view = helper.getStringParam("view");
      if (view != null) {
        view = view.trim();
      }
      if (view == null) {
        view = "default";
      }
      if (view != null) {
        viewId = helper.name2index(view, _cachingrealmtable.this.VIEWS);
      }
      // the contextKey is based on the servlet path plus the view
      viewQuery = "?view=" + view;
      // The key is servlet path plus view, such as "/x.jsp?view=default". It must be set before
      // getColumns and getSorts are read, so that those stored choices belong to this page and
      // view.
      String contextKey = pageRef + viewQuery;
      helper.getPreferences().setContextKey(contextKey);
      // $$$$------------ end of view is selected--------------$$$$
      // $$$$------------ columns are specified --------------$$$$
      columns = helper.getArrayParam("columns");
      if (columns == null || columns.length == 0) {
        // use preferences
        columns = helper.getPreferences().getColumns();
      }
      if (columns == null || columns.length == 0) {
        // use the defaults
        if (viewId == -1) {
          columns = _cachingrealmtable.this.DEFAULT_COLUMNS;
          helper.debug("could not find view for '" + view + "'");
        } else {
          columns = _cachingrealmtable.this.VIEW_COLUMNS[viewId];
        }
      }
      // $$$$------------ now sorts are taken care of---------------$$$$
      sorts = helper.getArrayParam("sort");
      if (sorts == null || sorts.length == 0) {
        // if no sort was specified then use preferences
        sorts = helper.getPreferences().getSorts();
      }
      if (sorts == null || sorts.length == 0) {
        // only if preferences is also empty, then use the defaults
        if (viewId == -1) {
          sorts = _cachingrealmtable.this.DEFAULT_SORTS;
        } else {
          sorts = _cachingrealmtable.this.VIEW_SORTS[viewId];
        }
      }
      // prepare column and sort index arrays to quickly determine
      // which column we are dealing with
      int[] columnTypes =
        helper.names2indeces(columns, _cachingrealmtable.this.COLUMN_NAMES);
      int[] sortTypes =
        sorts != null
          ? helper.names2indeces(sorts, _cachingrealmtable.this.COLUMN_NAMES)
          : null;
      // $$$$------------ end runtime setup  --------------$$$$

      out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");

      helper.printStandardHead();

      out.print("\r\n    <title>\r\n");

      // With only a default branch, the title prints for every viewId, including -1. It shows the
      // context MBean name, or the active domain's name when there is none, then the plural realm
      // text.
      switch (viewId) {
        default:
          // if plural then no mbean is selected
          WebLogicObjectName wlon =
            helper.getContextMBeanName();
          // if nothing is found then use the active domain's name as root
          if (wlon == null) {
            wlon =
              ((WebLogicMBean) MBeans.getActiveDomain())
                .getObjectName();
          }

          helper.printWindowTitle(wlon, false);

          out.print(catalog.getText("Realm.plural"));

          out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");

      }
      // start a header...

      if (__HeaderTag1 == null) {
        __HeaderTag1 = new HeaderTag();
      }
      __HeaderTag1.setPageContext(pageContext);
      __HeaderTag1.setParent(null);
      // gotoTag points at the tag being started so the catch block releases it if anything below
      // throws.
      gotoTag = __HeaderTag1;
      __HeaderTag1.setHelpFile(StringUtils.valueOf("realm.html"));
      __HeaderTag1.setAutoRefresh(Boolean.valueOf(StringUtils
        .valueOf("true")));
      // A buffered-body result is rejected because these tags are only handled with unbuffered
      // bodies. Any result other than SKIP_BODY prints the body.
      int __eval__HeaderTag1 = __HeaderTag1.doStartTag();
      if (__eval__HeaderTag1 == BodyTag.EVAL_BODY_BUFFERED) {
        throw new JspTagException(
          "Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, "
            + "it cannot return BodyTag.EVAL_BODY_TAG");

      }
      if (__eval__HeaderTag1 != Tag.SKIP_BODY) {

        out.print("\r\n");

        switch (viewId) {
          default:
            // if plural then no mbean is selected
            WebLogicObjectName wlon =
              helper.getContextMBeanName();
            // if nothing is found then use the active domain's name as root
            if (wlon == null) {
              wlon =
                ((WebLogicMBean) MBeans.getActiveDomain())
                  .getObjectName();
            }

            helper.printHeaderTitle(wlon, false);

            out.print(catalog.getText("Realm.plural"));

            out.print("\r\n");

        }
        // end the header...
      }
      // SKIP_PAGE from doEndTag releases this tag and its parents and stops the page, so nothing
      // after it is written.
      if (__HeaderTag1.doEndTag() == Tag.SKIP_PAGE) {
        gotoTag = null;
        _releaseTags(__HeaderTag1);
        return;
      }
      // After a normal end, gotoTag moves back to the parent, null here, so a later exception only
      // releases tags that are still open.
      gotoTag = __HeaderTag1.getParent();
      __HeaderTag1.release();

      out.print("\r\n\r\n\r\n\r\n\r\n");

      // start the page content
      if (__ContentTag1 == null) {
        __ContentTag1 = new ContentTag();
      }
      __ContentTag1.setPageContext(pageContext);
      __ContentTag1.setParent(null);
      gotoTag = __ContentTag1;
      int __eval__ContentTag1 = __ContentTag1.doStartTag();
      if (__eval__ContentTag1 == BodyTag.EVAL_BODY_BUFFERED) {
        throw new JspTagException(
          "Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, "
            + "it cannot return BodyTag.EVAL_BODY_TAG");

      }
      if (__eval__ContentTag1 != Tag.SKIP_BODY) {

        out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");

        // The create link appears only in view 0; other views print an empty span here.
        switch (viewId) {
          case 0:
            out.print("<div>");

            helper.printCreateMBeanLink("CachingRealm");

            out.print("</div>");
            break;

        }

        // The link calls the customize() function written into the script block below and returns
        // false, so the browser does not follow the empty href.
        out.print(
          "  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");

        out.print(StringUtils.valueOf(helper.getImageUrl("view.gif")));

        out.print("' >");

        out.print(StringUtils.valueOf(catalog.getText("table.customize")));

        out.print(
          "\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");

        if (__JavascriptTag1 == null) {
          __JavascriptTag1 = new JavascriptTag();
        }
        __JavascriptTag1.setPageContext(pageContext);
        // With ContentTag as parent, releasing from JavascriptTag after an error also releases the
        // content tag.
        __JavascriptTag1.setParent(__ContentTag1);
        gotoTag = __JavascriptTag1;
        int __eval__JavascriptTag1 = __JavascriptTag1.doStartTag();
        if (__eval__JavascriptTag1 == BodyTag.EVAL_BODY_BUFFERED) {
          throw new JspTagException(
            "Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, "
              + "it cannot return BodyTag.EVAL_BODY_TAG");

        }
        if (__eval__JavascriptTag1 != Tag.SKIP_BODY) {

          out.print(
            "\r\n  function customize() {\r\n    window.open(\"");

          // The customize URL carries the column names, the current column and sort indices, this
          // page's address and contextKey. This lets the popup save choices under the same key
          // that was read above.
          out.print(StringUtils.valueOf(helper.getCustomizeTableUrl(
            _cachingrealmtable.this.COLUMN_NAMES,
            columnTypes,
            sortTypes,
            request.getContextPath() + request.getServletPath(),
            contextKey,
            "Realm")));

          out.print(
            "\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");

        }
        if (__JavascriptTag1.doEndTag() == Tag.SKIP_PAGE) {
          gotoTag = null;
          _releaseTags(__JavascriptTag1);
          return;
        }
        gotoTag = __JavascriptTag1.getParent();
        __JavascriptTag1.release();

        out.print(
          "\r\n</p>\r\n\r\n\r\n\r\n<table name='CachingRealmTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

        // populate the data table
        // get a table helper so we can keep track of the row data
        // the beans are updated and sorted at this point as well
        TableRowData rowData = new TableRowData();
        // Each bean is registered for every column, and for "Name" its name is stored. An
        // exception while reading a value is stored in place of that value and logged, so one
        // failing bean does not stop the table.
        iterator = beans.iterator();
        while (iterator.hasNext()) {
          CachingRealmMBean b = (CachingRealmMBean) iterator.next();
          for (int j = 0; j < columnTypes.length; j++) {
            String thisColumn = columns[j];
            int thisType = columnTypes[j];
            try {
              // register the bean with the row even if we don't have a value
              // to set
              rowData.addBean(b);
              switch (thisType) {
                case 0: // Name
                  if (b != null) {
                    rowData.setValue(b, thisColumn, b.getName());
                  }
                  break;
              }
            } catch (Exception dontCare) {
              // register the exception instead
              rowData.setValue(b, thisColumn, dontCare);
              helper.debug(dontCare);
            }
          }
        }
        // sort
        if (sorts != null) {
          helper.debug("sorting with ", sorts);
          beans = rowData.sort(sorts);
          helper.debug("sort returned with " + beans.size() + " beans");
        }

        out.print("<tr bgcolor='#CCCCCC'>");

        String linkUrl;
        String colName = null;
        // now headers are handled
        linkUrl =
          request.getContextPath() + request.getServletPath() + "?" + helper
            .removeQueryParam(request.getQueryString(), "sort");
        for (int pp = 0; pp < columns.length; pp++) {
          colName = columns[pp];
          String label =
            catalog.getText("Realm.label." + columns[pp]);

          out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");

          out.print(escapeHtml(catalog.getFormattedText(
            "formatted.link.sortByColumn",
            label)));

          out.print("' href='");

          // linkUrl has the old sort parameter removed, so appending "&amp;sort=" never leaves two
          // sort values in the query.
          out.print(escapeHtml(linkUrl));

          out.print("&amp;sort=");

          out.print(escapeHtml(colName));

          // Each link puts the clicked column first, followed by the other current sort columns in
          // order, skipping the clicked one. With sorts {"A","Name"} and column "Name", the link
          // ends in sort=Name,A.
          if (sorts != null) {
            for (int pX = 0; pX < sorts.length; pX++) {
              String stClmn = sorts[pX];
              if (!stClmn.equals(colName)) {
                out.print(",");

                out.print(escapeHtml(stClmn));

              }
            }
          }

          out.print("'>");

          out.print(escapeHtml(label));

          out.print("</a></span></td>");

        }

        out.print("<td>&nbsp;</td>");

        out.print("</tr>");

        // now loop through the beans and print the rows
        iterator = beans.iterator();
        // j counts printed rows to alternate colours: row 0 gets "#FFFF99", row 1 "#FFCC66", and
        // so on.
        int j = 0;
        while (iterator.hasNext()) {
          CachingRealmMBean b = (CachingRealmMBean) iterator.next();
          String bgcolor =
            ((j % 2) == 0) ? "#FFFF99" : "#FFCC66";

          out.print("<tr bgcolor='");

          out.print(bgcolor);

          out.print("'>");

          for (int k = 0; k < columns.length; k++) {
            out.print("<td width='2000'>");

            String column = columns[k];
            int columnType = columnTypes[k];
            // Name cells print the bean itself. Any other column type prints the stored value, or
            // a not-available marker when nothing was set for it. Exceptions while printing a cell
            // are logged, and the cell is still closed.
            Object value = rowData.getValue(b, column);
            try {
              switch (columnType) {
                case 0: // Name
                  if (b != null) {
                    helper.printForTable(b);
                  } else {
                    // element was removed
                    out.print(catalog.getText("notAvailable"));
                  }
                  break;
                default:
                  if (!rowData.hasValue(b, column)) {
                    helper.printNotAvailable();
                  } else {
                    helper.printForTable(value);
                  }
              }

            } catch (Exception e) {
              // drop
              helper.debug(e);
            }

            out.print("</td>");

          }

          out.print("<td align='right' width='100' nowrap>");

          // Clone and delete tools appear only in view 0. Other views get a blank cell, so every
          // row matches the header's extra cell.
          switch (viewId) {
            case 0:
              helper.printCloneTool(b);
              helper.printDeleteTool(b);
              break;
            default:

              out.print("&nbsp;");

          }

          out.print("</td></tr>");

          j++;
        }

        out.print("\r\n</table>\r\n\r\n");

      }
      // end the page content
      if (__ContentTag1.doEndTag() == Tag.SKIP_PAGE) {
        gotoTag = null;
        _releaseTags(__ContentTag1);
        return;
      }
      gotoTag = __ContentTag1.getParent();
      __ContentTag1.release();

      out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
    } catch (Exception __ee) {
      while (out != null && out != _originalOut) out = pageContext.popBody();
      _releaseTags(gotoTag);
      pageContext.handlePageException(__ee);
    }
  }

  // Replaces &, <, >, single quote and double quote with entities, so values are safe inside text
  // and quoted attributes. For example, "a<b'" becomes "a&lt;b&#39;"; other characters are copied
  // unchanged. Null input is passed to String.valueOf instead of being scanned.
  private static String escapeHtml(String s) {
    if (s == null) {
      return String.valueOf(s);
    }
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

  // Walks from the given tag up through getParent, reading each parent before releasing the
  // current tag. Exceptions from release are ignored so the remaining ancestors are still
  // released; a null tag does nothing.
  private static void _releaseTags(Tag tag)
  {
    while (tag != null) {
      Tag parent = tag;
      tag = tag.getParent();
      try {
        parent.release();
      } catch (Exception e) {
      }
    }
  }

  // the column names of this table
  private static final String COLUMN_NAMES[] =
    {
      "Name" };
  // possible views of this table
  private String[] VIEWS =
    {
      "default" };
  // columns shown for each view
  private String[][] VIEW_COLUMNS =
    {
      COLUMN_NAMES };
  // sorts used for each view
  private String[][] VIEW_SORTS =
    {
      null };
  // set the default columns
  private String[] DEFAULT_COLUMNS =
    {
      COLUMN_NAMES[0] };
  // default sorts
  private String[] DEFAULT_SORTS = null;

  // Runs the same stale check as _isStale, but takes the checker as an argument, so it can be
  // called without a servlet instance.
  public static boolean _staticIsStale(StaleChecker sci)  {
    if (sci.isResourceStale(
      "/panels/mbean/CachingRealmTable.jsp",
      990733232226L,
      "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }
    return false;
  }
}
