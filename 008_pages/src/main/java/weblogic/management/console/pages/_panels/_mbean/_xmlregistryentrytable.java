/*
 * Renders an HTML page that lists the XML registry entry MBeans under the context registry as a
 * sortable table, with a header, a create link, a customize popup and per-row clone and delete
 * tools. _jspService picks the view, columns and sorts from request parameters, then stored
 * preferences, then per-view defaults. It maps those names to indexes into COLUMN_NAMES, gathers
 * each bean's values into a TableRowData for sorting, and prints header cells and
 * alternating-colour rows. HeaderTag, ContentTag and JavascriptTag are opened and closed in
 * nesting order, and _activeTag tracks the innermost open tag so the exception handler can release
 * it and its parents.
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
import weblogic.management.configuration.XMLRegistryEntryMBean;
import weblogic.management.configuration.XMLRegistryMBean;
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

public class _xmlregistryentrytable extends JspBase implements StaleIndicator {
  /**
   * A name's position in this array is the colIndex the switch statements use, so PublicId is 0
   * and ParserClassName is 4; a column name not found here falls to the default branches.
   */
  static private final String[] COLUMN_NAMES = { "PublicId", "SystemId", "RootElementTag", "EntityPath", "ParserClassName" };

  /**
   * VIEWS, VIEW_COLUMNS and VIEW_SORTS are parallel, so entry n of each belongs to view n; the
   * only view, "default", is index 0, which is the index that enables the create link and the
   * clone and delete tools.
   */
  private String[] VIEWS = {
                       "default",
  };

  private String[][] VIEW_COLUMNS = {
    { "PublicId", "SystemId", "RootElementTag", "EntityPath", "ParserClassName" },
  };

  /**
   * The null sort for the default view means rows keep the bean finder's order unless the request
   * or the preferences name sort columns.
   */
  private String[][] VIEW_SORTS = {
    null,
  };

  private String[] DEFAULT_COLUMNS = {
    "PublicId", "SystemId", "RootElementTag", "EntityPath", "ParserClassName",
  };

  /**
   * DEFAULT_COLUMNS and DEFAULT_SORTS are used only when the view name maps to index -1.
   */
  private String[] DEFAULT_SORTS = null;

  /**
   * Asks the servlet context, cast to StaleChecker, whether the page resource differs from the
   * recorded timestamp and build string; it is the same test as _staticIsStale, reached through
   * the servlet config.
   */
  public boolean _isStale()  {
    if (((StaleChecker) getServletConfig().getServletContext()).isResourceStale(
        "/panels/mbean/XMLRegistryEntryTable.jsp", 990733235007L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
      return true;

    return false;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {

    getServletConfig().getServletContext();
    JspWriter out = null;
    JspWriter _originalOut = null;
    PageContext pageContext = null;
    // innermost tag that is currently open; released along with its parents on error
    Tag _activeTag = null;
    int _tag0, _tag1;
    HeaderTag _header = null;
    ContentTag _content = null;
    JavascriptTag _javascript = null;

        // Errors forward to /common/error.jsp; the page takes part in a session and uses an
        // 8192-byte auto-flushing buffer.
        pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp", true, 8192,true);
        out = pageContext.getOut();
        _originalOut = out;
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

  String viewName = null;

  String context = request.getContextPath();
  String imageUrl = context + "/images";
  String query = request.getServletPath();
  String url = context + request.getServletPath() + "?" + request.getQueryString();

  String name = null;

  // collection of things we want in the table
  Collection beans = MBeans.getMBeansByType("XMLRegistryEntry",
                                (XMLRegistryMBean) helper.getContextMBean());

  // make sure collection is not null
  if(beans == null) {
    // A null finder result becomes an empty list, so the page still prints the header row and an
    // empty table.
    helper.debug("null collection in bean finder");
    beans = new ArrayList();
  }
  else {
    helper.debug("finder returned " + beans.size() + " beans.");
  }

  // get view number
  int viewIndex = -1;

  // A missing view parameter falls back to "default"; a given one is trimmed before it is looked
  // up in VIEWS.
  String view = helper.getStringParam("view");

  if(view != null) {
    viewName = view.trim();
  }
  if(viewName == null) {
    viewName = "default";
  }

  if(viewName != null) {
    // The code below treats a result of -1 as no matching view and then takes the DEFAULT_ arrays
    // instead of a VIEW_ entry.
    viewIndex = helper.name2index(viewName, VIEWS);
  }

  // this is convenient for anyone who needs a unique request context
  String contextUrl = request.getServletPath() + "?view=" + viewName;
  // The preference reads below (getColumns, getSorts) come after this key is set, so each view
  // name keeps its own stored columns and sorts.
  helper.getPreferences().setContextKey(contextUrl);

  // get columns from Preferences if they aren't specified
  String[] columnNames = helper.getArrayParam("columns");

  // Precedence example: a request with columns=PublicId,SystemId shows just those two; with no
  // parameter the stored preference is used; with neither, the view's own column list.
  if((columnNames == null) || (columnNames.length == 0)) {
    columnNames = helper.getPreferences().getColumns();
  }

  if((columnNames == null) || (columnNames.length == 0)) {
    if(viewIndex == -1) {
      columnNames = DEFAULT_COLUMNS;
      helper.debug("could not find view for '" + viewName + "'");
    }
    else {
      columnNames = VIEW_COLUMNS[viewIndex];
    }
  }

  // get sort columns from Preferences if they aren't specified
  String[] sortNames = helper.getArrayParam("sort");

  if((sortNames == null) || (sortNames.length == 0)) {
    sortNames = helper.getPreferences().getSorts();
  }

  if((sortNames == null) || (sortNames.length == 0)) {
    if(viewIndex == -1) {
      sortNames = DEFAULT_SORTS;
    }
    else {
      sortNames = VIEW_SORTS[viewIndex];
    }
  }

  // map column and sort names to column indexes
  int[] columns = helper.names2indeces(columnNames, COLUMN_NAMES);
  // columns[i] is the index that pairs with columnNames[i]; sorts stays null when no sort names
  // were found, which skips both the re-sort and the sort suffixes on header links.
  int[] sorts = (sortNames == null ? null : helper.names2indeces(sortNames, COLUMN_NAMES));

      out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");

    helper.printStandardHead();

      out.print("\r\n    <title>\r\n");

  switch (viewIndex) {
    default:

      {
        // The title names the context MBean, or the active domain's object name when the page has
        // no context MBean.
        WebLogicObjectName name2 = helper.getContextMBeanName();
        if(name2 == null) {
          name2 = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
        }

        helper.printWindowTitle(name2, false);
        out.print( catalog.getText("XMLRegistryEntry.plural"));
      }

      break;
  }

      out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
      if (_header == null){
        _header = new HeaderTag();
      }
      _header.setPageContext(pageContext);
      _header.setParent(null);
      _activeTag = _header;
      _header.setHelpFile(StringUtils.valueOf("xmlregistryentry.html"));
      _header.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")));
      // HeaderTag is not a body tag, so EVAL_BODY_TAG is refused with an exception, and SKIP_BODY
      // leaves out the header title entirely.
      _tag0 = _header.doStartTag();
      if (_tag0 != Tag.SKIP_BODY) {
        if (_tag0 == BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag class " + "weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        }
          out.print("\r\n");

  switch (viewIndex) {

    default:

      {
        WebLogicObjectName name2 = helper.getContextMBeanName();
        if(name2 == null) {
          name2 =  ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
        }

        helper.printHeaderTitle(name2, false);

              out.print( catalog.getText("XMLRegistryEntry.plural"));

        out.print("\r\n");
      }

      break;
  }

      }
      // On SKIP_PAGE the tag is released and the rest of the page is not written; otherwise the
      // active tag reverts to the parent, null here, before release.
      _tag0 = _header.doEndTag();
      if (_tag0 == Tag.SKIP_PAGE) {
        _activeTag = null;
        _releaseTags(_header);
        return;
      }
      _activeTag = _header.getParent();
      _header.release();
      out.print("\r\n\r\n\r\n\r\n\r\n");
      if (_content == null){
        _content = new ContentTag();
      }
      _content.setPageContext(pageContext);
      _content.setParent(null);
      _activeTag = _content;
      _tag0 = _content.doStartTag();
      if (_tag0 != Tag.SKIP_BODY) {
        if (_tag0 == BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag class " + "weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        }
          out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");

  // Only view 0 offers a link for creating a new XMLRegistryEntry.
  switch (viewIndex) {

    case 0:
      out.print("<div>");
      helper.printCreateMBeanLink("XMLRegistryEntry");
      out.print("</div>");
      break;
    default:
      break;
  }

      out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
      out.print( StringUtils.valueOf(helper.getImageUrl("view.gif") ));
      out.print("' >");
      out.print( StringUtils.valueOf(catalog.getText("table.customize") ));
      out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
      if (_javascript == null){
        _javascript = new JavascriptTag();
      }
      _javascript.setPageContext(pageContext);
      // With _content as the parent, an error while this tag is open releases both tags through
      // _releaseTags.
      _javascript.setParent(_content);
      _activeTag = _javascript;
      _tag1 = _javascript.doStartTag();
      if (_tag1 != Tag.SKIP_BODY) {
        if (_tag1 == BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag class " + "weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        }
          out.print("\r\n  function customize() {\r\n    window.open(\"");
          // The popup URL carries the column names, the current column and sort indexes, this
          // page's path and the context key; the window is named after the current window plus
          // "_customize", so repeated clicks reuse one popup.
          out.print( StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES, columns, sorts, request.getContextPath() + request.getServletPath(), contextUrl, "XMLRegistryEntry") ));
          out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");

      }
      _tag1 = _javascript.doEndTag();
      if (_tag1 == Tag.SKIP_PAGE) {
        _activeTag = null;
        _releaseTags(_javascript);
        return;
      }
      _activeTag = _javascript.getParent();
      _javascript.release();
      out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='XMLRegistryEntryTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

  // what we need to display
  TableRowData trData = new TableRowData();

  // collect the column values used for sorting
  Iterator iterator = beans.iterator();
  while (iterator.hasNext()) {
    XMLRegistryEntryMBean bean = (XMLRegistryEntryMBean) iterator.next();

    // Each bean's value is stored under the column name; an exception from a getter is stored as
    // the value and logged, so one failing bean does not stop the page.
    for (int i = 0; i < columns.length; i++){
      String colName = columnNames[i];
      int colIndex = columns[i];

      try {
        trData.addBean(bean);

        switch (colIndex) {

          case 0:
            if (bean != null) {
              trData.setValue(bean, colName, bean.getPublicId());
            }
            break;

          case 1:
            if (bean != null) {
              trData.setValue(bean, colName, bean.getSystemId());
            }
            break;

          case 2:
            if (bean != null) {
              trData.setValue(bean, colName, bean.getRootElementTag());
            }
            break;

          case 3:
            if (bean != null) {
              trData.setValue(bean, colName, bean.getEntityPath());
            }
            break;

          case 4:
            if (bean != null) {
              trData.setValue(bean, colName, bean.getParserClassName());
            }
            break;
          default:

            break;
        }
      }
      catch (Exception e) {
        trData.setValue(bean, colName, e);
        helper.debug(e);
      }

    }

  }

  // re-sort
  if(sorts != null) {
    helper.debug("sorting with ", sortNames);
    // The collection from trData.sort replaces beans, so the rows printed below follow the sorted
    // order.
    beans = trData.sort(sortNames);
    helper.debug("sort returned with " + beans.size() + " beans");
  }

  // display headers
  out.print("<tr bgcolor='#CCCCCC'>");

  // format columns for display
  String newQuery = request.getQueryString();
  // The old sort parameter is dropped so each header link carries only the one sort it appends.
  newQuery = helper.removeQueryParam(newQuery, "sort");

  // display column headers
  for (int i = 0; i < columnNames.length; i++) {
    String key = columnNames[i];
    String title = catalog.getText(
                "XMLRegistryEntry.label." +
                columnNames[i]);

    // Each header link sorts by the clicked column first, followed by the earlier sort columns:
    // with sort PublicId,SystemId, clicking SystemId yields sort=SystemId,PublicId.
    out.print("<td width='2000' valign='bottom'><span class='column-header'><a" +
              " title='" +
              _encodeHtml(catalog.getFormattedText("formatted.link.sortByColumn", title)) +
              "' href='" +
              _encodeHtml(request.getContextPath() + request.getServletPath() + "?" + newQuery +
              "&sort=" +
              key));

    if (sorts != null) {
      for (int j = 0; j < sortNames.length; j++) {
        name = sortNames[j];
        // Skipping the clicked column keeps it from appearing twice in the sort list.
        if (!name.equals(key)) {
          out.print(_encodeHtml("," + name));
        }
      }
    }
    out.print("'>" +
              _encodeHtml(title) +
              "</a></span></td>");
  }

  // one more for the spacing
  out.print("<td>&nbsp;</td>");

  // done
  out.print("</tr>");


  // display values
  int i = 0;

  // display beans
  iterator = beans.iterator();

  while(iterator.hasNext()) {
    XMLRegistryEntryMBean bean = (XMLRegistryEntryMBean) iterator.next();

    // i counts printed rows from 0, so even rows get #FFFF99 and odd rows #FFCC66.
    String bgcolor = ((i++) % 2 == 0) ? "#FFFF99" : "#FFCC66";

    out.print("<tr bgcolor='" + bgcolor + "'>");

    for (int j = 0; j < columnNames.length; j++) {
      out.print("<td width='2000'>");

      String key = columnNames[j];
      int colIndex = columns[j];

      // The stored value is used only by the default branch; the known columns read the getter
      // again and print it as a link to the bean's page.
      Object value = trData.getValue(bean, key);

      try {

        switch (colIndex) {

          case 0:
            if (bean != null) {
              helper.printForTable(helper.getLink(helper.getUrl(bean), bean.getPublicId()));
            }
            else {
              out.print(catalog.getText("notAvailable"));
            }
            break;

          case 1:
            if (bean != null) {
              helper.printForTable(helper.getLink(helper.getUrl(bean), bean.getSystemId()));
            }
            else {
              out.print(catalog.getText("notAvailable"));
            }
            break;

          case 2:
            if (bean != null) {
              helper.printForTable(helper.getLink(helper.getUrl(bean), bean.getRootElementTag()));
            }
            else {
              out.print(catalog.getText("notAvailable"));
            }
            break;

          case 3:
            if (bean != null) {
              helper.printForTable(helper.getLink(helper.getUrl(bean), bean.getEntityPath()));
            }
            else {
              out.print(catalog.getText("notAvailable"));
            }
            break;

          case 4:
            if (bean != null) {
              helper.printForTable(helper.getLink(helper.getUrl(bean), bean.getParserClassName()));
            }
            else {
              out.print(catalog.getText("notAvailable"));
            }
            break;
          default:

            if (!trData.hasValue(bean, key)) {
              helper.printNotAvailable();
            }
            else {
              helper.printForTable(value);
            }
            break;
        }

      }
      catch(Exception e) {
        // A failing cell is only logged, and its closing td is still printed so the table layout
        // holds.
        helper.debug(e);
      }

      out.print("</td>");
    }

    // tooling
    out.print("<td align='right' width='100' nowrap>");

    // The clone and delete tools appear only in view 0; other views print an empty cell to keep
    // the column count even.
    switch (viewIndex) {
    case 0:
      helper.printCloneTool(bean);
      helper.printDeleteTool(bean);
      break;
    default:
      out.print("&nbsp;");
    }

    // done
    out.print("</td></tr>");
  }

      out.print("\r\n</table>\r\n\r\n");

      }
      _tag0 = _content.doEndTag();
      if (_tag0 == Tag.SKIP_PAGE) {
        _activeTag = null;
        _releaseTags(_content);
        return;
      }
      _activeTag = _content.getParent();
      _content.release();
      out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
    } catch (Exception _ee) {
      // Body writers pushed onto the page context are popped until the original writer is back,
      // open tags are released, and the exception goes to the error page.
      while ((out != null) && (out != _originalOut)){
        out = pageContext.popBody();
      }
      _releaseTags(_activeTag);
      pageContext.handlePageException(_ee);
    }
  }

  // encodes text for use in HTML content and attribute values
  static private String _encodeHtml(String s) {
    // A null argument becomes the text "null"; for example "a<b" becomes "a&lt;b", and both quote
    // kinds are escaped, so the result can sit inside single-quoted attributes.
    String str = String.valueOf(s);
    StringBuffer buf = new StringBuffer(str.length());
    for (int k = 0; k < str.length(); k++) {
      char c = str.charAt(k);
      switch (c) {
        case '&': buf.append("&amp;"); break;
        case '<': buf.append("&lt;"); break;
        case '>': buf.append("&gt;"); break;
        case '"': buf.append("&quot;"); break;
        case '\'': buf.append("&#39;"); break;
        default: buf.append(c);
      }
    }
    return buf.toString();
  }

  // releases the given tag and all of its parents
  static private void _releaseTags(Tag _tag) {
    // Walks the parent chain from the given tag up, and a failing release is swallowed so every
    // ancestor is still reached; a null tag does nothing.
    while (_tag != null) {
      Tag _current = _tag;
      _tag = _tag.getParent();
      try{_current.release();}catch(Exception _ee){}
    }
  }
  /**
   * Static form of _isStale that takes the checker directly, so no servlet instance or config is
   * needed.
   */
  public static boolean _staticIsStale(StaleChecker checker)  {
    if ((checker).isResourceStale(
      "/panels/mbean/XMLRegistryEntryTable.jsp", 990733235007L, 
      "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")){
      return true;
    }
    return false;
  }
}
