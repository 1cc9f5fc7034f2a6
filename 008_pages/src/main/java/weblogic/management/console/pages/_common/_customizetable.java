/*
 * Renders a pop-up form for choosing and ordering a table's visible columns and its sort columns.
 * When the form is posted with its View button, the page reopens the table in the opener window
 * with the new choices and closes itself. _jspService reads the request parameters and builds a
 * label-to-name map of the available columns. That map feeds two ChooserTag lists whose field
 * names, column_selection and sort_selection, are the ones read back on the next post, while
 * hidden query and tablepath fields carry the table's address through that post. _isStale and
 * _staticIsStale report whether the page source must be reloaded, and _releaseTags unwinds tags
 * after a failure.
 */
package weblogic.management.console.pages._common;

import java.io.IOException;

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

import weblogic.management.console.PageHelper;
import weblogic.management.console.ParameterException;
import weblogic.management.console.Preferences;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.ChooserTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public class _customizetable extends JspBase implements StaleIndicator
{

  /**
   * Casts the servlet context to StaleChecker and asks whether /common/customizeTable.jsp is stale
   * against the fixed values passed here; the result is returned unchanged.
   */
  public boolean _isStale() {
    ServletContext application = this.getServletConfig().getServletContext();
    Object lastModCal = null;

    if (((StaleChecker)application).isResourceStale("/common/customizeTable.jsp", 990733224000L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }
    return false;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    ServletContext application = this.getServletConfig().getServletContext();
    // the tag currently being processed, released on failure
    Tag _activeTag = null;
    JspFactory _jspxFactory = JspFactory.getDefaultFactory();
    JspWriter out = null;
    _customizetable page = this;
    ChooserTag chooserTag = null;
    JavascriptTag javascriptTag = null;


    PageContext pageContext;
    // No error page is named here, so a failure reaches handlePageException in the catch block
    // with nowhere to forward; output is buffered in 8192 bytes with auto-flush, and a session is
    // required.
    pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
    out = pageContext.getOut();
    JspWriter _originalOut = out;
    HttpSession session = request.getSession(true);

    try {
      out.print("\r\n\r\n\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n\r\n\r\n");
      // The context path prefixes the images directory, and the PageHelper built on this page
      // context supplies the catalog used for every label below.
      java.lang.String path = request.getContextPath();
      java.lang.String imagesDir = path + "/images";
      PageHelper pageHelper = new PageHelper(pageContext);
      Catalog catalog = pageHelper.getCatalog();
      out.print("\r\n\r\n\r\n\r\n<html>\r\n\r\n\r\n\r\n<head>\r\n ");
      pageHelper.printStandardHead();
      out.print("\r\n\r\n ");
      if (javascriptTag == null)
      {
        javascriptTag = new JavascriptTag();
      }
      javascriptTag.setPageContext(pageContext);
      javascriptTag.setParent(null);
      _activeTag = javascriptTag;
      // JavascriptTag is a plain Tag, so a BodyTag result is rejected; the body is written only
      // when the result is not SKIP_BODY, and SKIP_PAGE from doEndTag releases the tag and ends
      // the page. Every tag below follows this pattern.
      int __eval = javascriptTag.doStartTag();
      if (__eval == BodyTag.EVAL_BODY_TAG)
      {
        throw new JspTagException("Since tag class " + "weblogic.management.console.tags.JavascriptTag" + " does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      }
      if (__eval != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
      {
        out.print(" \r\n    window.focus();\r\n ");
      }
      if (javascriptTag.doEndTag() == Tag.SKIP_PAGE)
      {
        _activeTag = null;
        _releaseTags(javascriptTag);
         return;
      }
      else
      {
        _activeTag = javascriptTag.getParent();
        javascriptTag.release();
      }
      out.print("\r\n\r\n  <meta http-equiv=\"Expires\" content=\"-10\">\r\n  <meta http-equiv=\"Pragma\" content=\"No-cache\">\r\n  <meta http-equiv=\"Cache-Control\", \"private\">\r\n\r\n  <title>");
      out.print(StringUtils.valueOf(catalog.getText("customize-table.title")));
      out.print("</title>\r\n");

	java.lang.String tablepath = request.getParameter("tablepath");
	java.lang.String query = request.getParameter("query");
	java.lang.String catidprefix = request.getParameter("catidprefix");
	java.lang.String [] available = pageHelper.getArrayParam("available");
	java.lang.String [] selectedCols = pageHelper.getArrayParam("columns");
	java.lang.String [] sorts = pageHelper.getArrayParam("sorts");
	java.lang.String prefcontext = request.getParameter("prefcontext");
        // The context key is set before any preference is read or saved, so the makeDefault save
        // in the View branch stores columns and sorts under this prefcontext.
        pageHelper.getPreferences().setContextKey(prefcontext);
	// Columns and sorts are mapped against available only when present; a missing parameter stays
	// null and becomes an empty array after the View branch.
	if (selectedCols != null) {
          selectedCols = pageHelper.indeces2names(selectedCols, available);
	}
	if (sorts != null) {
          sorts = pageHelper.indeces2names(sorts, available);
	}
	// Keys are catalog labels for catidprefix plus each column name, values are the raw names, so
	// the TreeMap lists columns in label order; two columns with the same label leave only the
	// last one. The loop reads available.length directly, so the available parameter has to be
	// present.
	java.util.TreeMap avail = new java.util.TreeMap();

        for (int i = 0; i < available.length; i++) {
            avail.put(catalog.getText(catidprefix + available[i]),
		  available[i]);
        }


        if (request.getParameter("viewbutton") != null) {
          // Only a path on this server is opened: another scheme or host would run in the opener.
          if (tablepath != null && (!tablepath.startsWith("/") || tablepath.startsWith("//") || tablepath.startsWith("/\\")))
            throw new ParameterException("invalid 'tablepath' parameter: " + tablepath);
	  // On View the choices come from the posted chooser fields, split on newlines, and replace
	  // whatever the columns and sorts parameters gave above.
	  selectedCols = pageHelper.getArrayParam("column_selection", "\n");
	  sorts = pageHelper.getArrayParam("sort_selection", "\n");
          // Defaults are saved before the query string is built, using the context key set
          // earlier; without the checkbox the choices affect only the reopened table.
          if (request.getParameter("makeDefault") != null) {
	    Preferences prefs = pageHelper.getPreferences();
	    prefs.setColumns(selectedCols);
	    prefs.setSorts(sorts);
            pageHelper.debug("<!-- Preferences Saved -->");
	  }

          // build the new querystring
          java.util.Map pMap;
          // Without a query parameter the new address carries only the columns and sort entries
          // added below.
          if (query != null)
            pMap = pageHelper.parseQueryString(query);
          else
            pMap = new java.util.HashMap();

          // Names are joined with a trailing comma, e.g. name and state give "name,state,"; an
          // empty or missing selection leaves any columns value from the old query in place. Sorts
          // below follow the same rule under the key sort.
          if ( (selectedCols != null) &&
	       (selectedCols.length > 0) ) {
            StringBuffer cbuffer = new StringBuffer();
    	    for (int i = 0; i < selectedCols.length; i++) {
    	      cbuffer.append(selectedCols[i]).append(",");
    	    }
            pMap.put("columns", cbuffer.toString());
          }
          if ( (sorts != null) &&
               (sorts.length > 0) ) {
	    StringBuffer sbuffer = new StringBuffer();
	    for (int i = 0; i < sorts.length; i++) {
	      sbuffer.append(sorts[i]).append(",");
	    }
	    pMap.put("sort", sbuffer.toString());
          }
          // customize and makeDefault are taken out of the map so the reopened table address does
          // not carry them.
          pMap.remove("customize");
          pMap.remove("makeDefault");

          String newQueryString = pageHelper.buildQueryString(pMap);
          // tableNew is tablepath, a question mark and the rebuilt query, and it holds request
          // text, which is why it reaches the script only through escapeScriptString.
          String tableNew = tablepath + "?" + newQueryString;
 
          out.print("\r\n    ");
          if (javascriptTag == null)
          {
            javascriptTag = new JavascriptTag();
          }
          javascriptTag.setPageContext(pageContext);
          javascriptTag.setParent(null);
          _activeTag = javascriptTag;
          __eval = javascriptTag.doStartTag();
          if (__eval == BodyTag.EVAL_BODY_TAG)
          {
            throw new JspTagException("Since tag class " + "weblogic.management.console.tags.JavascriptTag" + " does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
          }
          if (__eval != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
          {
            // The script opens tableNew in the window named after the opener, replacing the table
            // shown there, then closes this pop-up.
            out.print("\r\n      window.open(\"");
            out.print(StringUtils.valueOf(escapeScriptString(tableNew)));
            out.print("\",window.opener.name);\r\n      window.close();\r\n    ");
          }
          if (javascriptTag.doEndTag() == Tag.SKIP_PAGE)
          {
            _activeTag = null;
            _releaseTags(javascriptTag);
             return;
          }
          else
          {
            _activeTag = javascriptTag.getParent();
            javascriptTag.release();
          }
          out.print("\r\n");
	}

	// Empty defaults keep Arrays.asList in the choosers from receiving null, and cover the first
	// visit, when no selection has been posted.
	if (selectedCols == null) {
	  selectedCols = new java.lang.String[0];
          pageHelper.debug("selected columns was null!!!");
	}
	if (sorts == null) {
	  sorts = new java.lang.String[0];
          pageHelper.debug("selected sorts was null!!!");
	}
    out.print("\r\n\r\n    \r\n</head>\r\n\r\n\r\n\r\n\r\n<body>\r\n\r\n<table border='0'  cellpadding='0' cellspacing='4'\r\n");
// The table is stretched to full width only when the browser info reports stretchable dropdowns;
// otherwise it is given width 1.
if (pageHelper.getBrowserInfo().isDropdownStretchable()) {
      out.print("width='100%'");
}
else {
      out.print("width='1'");
}
      // The form has no action, so it posts back to this page's URL; query and tablepath are
      // escaped because they come from the request and sit in single-quoted attributes.
      out.print("\r\n>\r\n  <tr><td width='100%' colspan='2'>\r\n\r\n<form method='POST'  name='customize'>\r\n\r\n    <input type='hidden' name='query' value='");
      out.print(StringUtils.valueOf(escapeAttribute(query)));
      out.print("' >\r\n    <input type='hidden' name='tablepath' value='");
      out.print(StringUtils.valueOf(escapeAttribute(tablepath)));
      out.print("' >\r\n\r\n    <span class='subheading'>");
      out.print(StringUtils.valueOf(catalog.getText("customize-table.columns")));
      out.print("</span>\r\n    ");
      // One ChooserTag instance serves both lists: after release it is reconfigured for the sort
      // list further down. The name column_selection must match the field the View branch reads.
      if (chooserTag == null)
      {
        chooserTag = new ChooserTag();
      }
      chooserTag.setPageContext(pageContext);
      chooserTag.setParent(null);
      _activeTag = chooserTag;
      chooserTag.setDownTooltip(catalog.getText("chooser.tooltip.down"));
      chooserTag.setName(StringUtils.valueOf("column_selection"));
      chooserTag.setForm(StringUtils.valueOf("customize"));
      chooserTag.setAddTooltip(catalog.getText("chooser.tooltip.add"));
      chooserTag.setAvailable(avail);
      chooserTag.setUpTooltip(catalog.getText("chooser.tooltip.up"));
      chooserTag.setChosen(java.util.Arrays.asList(selectedCols));
      // Ordered and the six visible rows are parsed from literal strings, so both choosers always
      // get true and 6.
      chooserTag.setOrdered(new Boolean(StringUtils.valueOf("true")).booleanValue());
      chooserTag.setImagespath(request.getContextPath() + "/images/chooser_orange");
      chooserTag.setRemoveTooltip(catalog.getText("chooser.tooltip.remove"));
      chooserTag.setRows(new Integer(StringUtils.valueOf("6")).intValue());
      __eval = chooserTag.doStartTag();
      if (__eval == BodyTag.EVAL_BODY_TAG)
      {
        throw new JspTagException("Since tag class " + "weblogic.management.console.tags.ChooserTag" + " does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      }
      if (chooserTag.doEndTag() == Tag.SKIP_PAGE)
      {
        _activeTag = null;
        _releaseTags(chooserTag);
         return;
      }
      else
      {
        _activeTag = chooserTag.getParent();
        chooserTag.release();
      }
      out.print("\r\n\r\n</td></tr><tr><td width='100%' colspan='2'>\r\n<br>\r\n    <span class='subheading'>");
      out.print(StringUtils.valueOf(catalog.getText("customize-table.sort")));
      out.print("</span>\r\n    ");
      if (chooserTag == null)
      {
        chooserTag = new ChooserTag();
      }
      chooserTag.setPageContext(pageContext);
      chooserTag.setParent(null);
      _activeTag = chooserTag;
      chooserTag.setDownTooltip(catalog.getText("chooser.tooltip.down"));
      chooserTag.setName(StringUtils.valueOf("sort_selection"));
      chooserTag.setForm(StringUtils.valueOf("customize"));
      chooserTag.setAddTooltip(catalog.getText("chooser.tooltip.add"));
      // The sort chooser offers the same avail map, so any available column can be picked for
      // sorting.
      chooserTag.setAvailable(avail);
      chooserTag.setUpTooltip(catalog.getText("chooser.tooltip.up"));
      chooserTag.setChosen(java.util.Arrays.asList(sorts));
      chooserTag.setOrdered(new Boolean(StringUtils.valueOf("true")).booleanValue());
      chooserTag.setImagespath(request.getContextPath() + "/images/chooser_orange");
      chooserTag.setRemoveTooltip(catalog.getText("chooser.tooltip.remove"));
      chooserTag.setRows(new Integer(StringUtils.valueOf("6")).intValue());
      __eval = chooserTag.doStartTag();
      if (__eval == BodyTag.EVAL_BODY_TAG)
      {
        throw new JspTagException("Since tag class " + "weblogic.management.console.tags.ChooserTag" + " does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      }
      if (chooserTag.doEndTag() == Tag.SKIP_PAGE)
      {
        _activeTag = null;
        _releaseTags(chooserTag);
         return;
      }
      else
      {
        _activeTag = chooserTag.getParent();
        chooserTag.release();
      }
      out.print("\r\n\r\n  </td></tr>\r\n\r\n  <tr>\r\n    <td align='left'>\r\n      <input type='checkbox' name='makeDefault'>\r\n      ");
      out.print(StringUtils.valueOf(catalog.getText("table.savesettings")));
      out.print("\r\n    </td>\r\n    <td align='right'>\r\n      <input type='submit' name='viewbutton' value='View'>\r\n    </td>\r\n  </tr>\r\n</table>\r\n\r\n</form>\r\n\r\n</body>\r\n\r\n</html>\r\n\r\n\r\n\r\n\r\n");
    } catch (Exception ex) {
      // Nested body writers are popped back to the original writer before the active tag chain is
      // released and the exception is handed to the page context.
      while ((out != null) && (out != _originalOut))
        out = pageContext.popBody();
      _releaseTags(_activeTag);
      pageContext.handlePageException(ex);
    }
  }

  // Escapes text for use inside a quoted HTML attribute value.
  private static String escapeAttribute(String s) {
    // A null value comes back as null; otherwise each character is handled once, e.g. O'Neil & co
    // becomes O&#39;Neil &amp; co, and the escaped quote keeps single-quoted attributes intact.
    if (s == null) return null;
    StringBuffer buffer = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': buffer.append("&amp;"); break;
        case '<': buffer.append("&lt;"); break;
        case '>': buffer.append("&gt;"); break;
        case '"': buffer.append("&quot;"); break;
        case '\'': buffer.append("&#39;"); break;
        default: buffer.append(c);
      }
    }
    return buffer.toString();
  }

  // Escapes text for use inside a quoted JavaScript string in a script block.
  private static String escapeScriptString(String s) {
    if (s == null) return null;
    StringBuffer buffer = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '\\': buffer.append("\\\\"); break;
        case '"': buffer.append("\\\""); break;
        case '\'': buffer.append("\\'"); break;
        case '<': buffer.append("\\u003c"); break;
        case '>': buffer.append("\\u003e"); break;
        case '\n': buffer.append("\\n"); break;
        case '\r': buffer.append("\\r"); break;
        default: buffer.append(c);
      }
    }
    return buffer.toString();
  }

  // Releases the given tag and all of its ancestors.
  private static void _releaseTags(Tag parent) {
    // The parent is read before release so the chain is still walked if release clears it, and
    // each failure is ignored so every ancestor is released; tags on this page have a null parent,
    // so one tag is released.
    while (parent != null) {
      Tag tag = parent;
      parent = parent.getParent();
      try {
        tag.release();
      }
      catch (Exception e) {
      }
    }
  }
  /**
   * Runs the same check as _isStale but against a checker supplied by the caller, so no servlet
   * instance is needed.
   */
  public static boolean _staticIsStale(StaleChecker checker) {
    Object lastModCal = null;

    if (checker.isResourceStale("/common/customizeTable.jsp", 990733224000L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }
    return false;
  }

}
