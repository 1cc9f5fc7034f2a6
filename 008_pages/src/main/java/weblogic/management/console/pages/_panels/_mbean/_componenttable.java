/*
 * Renders an HTML table of the components of the application MBean that the page helper gives as
 * its context, one row per component, with a chosen set of columns. _jspService picks columns and
 * sort order from request parameters first, then from stored preferences keyed by servlet path
 * plus view name, then from the view's arrays or the defaults. It caches each bean's column values
 * in a TableRowData, optionally sorts through it, and writes a title, a header tag, a customize
 * link with its script, and rows in alternating colors. Each tag is ended and released in order;
 * on any exception, nested bodies are popped, the active tag chain is released, and the error goes
 * to the page context. _isStale and _staticIsStale ask a StaleChecker whether the page source has
 * changed since the recorded stamp.
 */
package weblogic.management.console.pages._panels._mbean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.ApplicationMBean;
import weblogic.management.configuration.ComponentMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;

/**
 * Serves requests through _jspService; the view and default arrays are instance fields, but the
 * code only reads them.
 */
public class _componenttable
  extends weblogic.servlet.jsp.JspBase
  implements weblogic.servlet.jsp.StaleIndicator {

  
  //
  // STATIC VARIABLES
  //
  private static final String[] COLUMN_NAMES = { 
    "Name",
    "Type",
    "URI"
  };

  
  //
  // VIEW PREFERENCES
  //
  private String[] VIEWS = {
    "default"
  };
  
  /**
   * Row k lists the columns for VIEWS[k], and the view index v picks the row, so this array and
   * VIEW_SORTS must keep the same length and order as VIEWS.
   */
  private String[][] VIEW_COLUMNS = {
    { "Name",
      "Type",
      "URI"
    }
  };
  
  /**
   * A null entry means the default view has no sort of its own, which leaves sIndeces null and
   * skips sorting.
   */
  private String[][] VIEW_SORTS = {
    null	// default
  };
  
  
  //
  // DEFAULT PREFERENCES
  //
  private String[] DEFAULT_COLUMNS = { 
    "Name",
    "Type",
    "URI"
  };
  
  /**
   * With null here, a view name that matches no entry gets unsorted rows unless the request or
   * stored preferences name a sort.
   */
  private String[] DEFAULT_SORTS = null;
  
  
  /**
   * Lets the container reload the page when the registered source resource is newer than the stamp
   * given here.
   */
  public boolean _isStale(){
    // The cast requires the servlet context to implement StaleChecker; otherwise a
    // ClassCastException is thrown.
    final weblogic.servlet.jsp.StaleChecker _stale = (weblogic.servlet.jsp.StaleChecker)getServletConfig().getServletContext();
    Object _staleResource = null;
    long _lastModified = 0L;
     if (_stale.isResourceStale("/panels/mbean/ComponentTable.jsp", 990733232413L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;

    return false;
  }
  public void _jspService(final javax.servlet.http.HttpServletRequest request,
                          final javax.servlet.http.HttpServletResponse response)
    throws java.io.IOException, javax.servlet.ServletException 
  {
    getServletConfig().getServletContext();
    javax.servlet.jsp.tagext.Tag _activeTag = null;
    int _activeBodyCount = 0;
    weblogic.management.console.tags.HeaderTag _jspx_th_HeaderTag1 = null;
    weblogic.management.console.tags.ContentTag _jspx_th_ContentTag2 = null;
    weblogic.management.console.tags.JavascriptTag _jspx_th_JavascriptTag3 = null;


    final _componenttable page = this;
    final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
    // Errors go to /common/error.jsp; the page joins the session, uses an 8192-character buffer
    // and flushes automatically.
    final javax.servlet.jsp.PageContext pageContext = _jspxFactory.getPageContext(this, request, response,
      "/common/error.jsp", true, 8192, true);
    javax.servlet.jsp.JspWriter out = pageContext.getOut();
    // The catch block pops nested body writers until it is back at this one.
    final javax.servlet.jsp.JspWriter _originalOut = out;

    // Creates a session if none exists yet, before any output is produced.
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
      out.print("\n\r\n\r\n\r\n");
      out.print("\r\n\r\n");
 
	TablePageHelper helper = new TablePageHelper(pageContext);
	Catalog catalog = helper.getCatalog();
	String view = null;
	String ctx = request.getContextPath();
	String images = ctx+"/images";
	String self = request.getServletPath();
	String uri = ctx+request.getServletPath()+"?"+request.getQueryString();
	ComponentMBean bean = null;
	Collection beans = null;
	// A context MBean of another type throws ClassCastException here, which the outer catch hands
	// to the error page.
	ApplicationMBean parent = (ApplicationMBean)helper.getContextMBean();
	beans = Arrays.asList(parent.getComponents());
	    if (beans == null) {
		helper.debug("null collection in bean finder");
		beans = new ArrayList();
	    } else {
		helper.debug("finder returned "+beans.size()+" beans.");
	    }

  
	// configure view
	int v = -1;
	// Example: "?view= default " trims to "default"; with no view parameter the name also becomes
	// "default", and both give v = 0.
	String vp = helper.getStringParam("view");
	if (vp != null) view = vp.trim();
	if (view == null) view = "default";
  
	if (view != null) v = helper.name2index(view, VIEWS);
  
	// configure columns
	String cctx = request.getServletPath() + "?view=" + view;
	// Gives stored preferences a key such as "/panels/mbean/ComponentTable.jsp?view=default", so
	// columns and sorts are kept per page and per view.
	helper.getPreferences().setContextKey(cctx);
  
	String[] fColumns = helper.getArrayParam("columns");
	if (fColumns == null || fColumns.length == 0)
	  fColumns = helper.getPreferences().getColumns();
  
	if (fColumns == null || fColumns.length == 0) {
	  // v of -1 marks a view name not found in VIEWS, so the defaults are used instead of a view
	  // row.
	  if (v == -1) {
	    fColumns = DEFAULT_COLUMNS;
	    helper.debug("could not find view for '"+view+"'");
	  } else {
	    fColumns = VIEW_COLUMNS[v];
	  }
	}
     
	// configure sort
	String[] fSort = helper.getArrayParam("sort");
	if (fSort == null || fSort.length == 0)
	  fSort = helper.getPreferences().getSorts();
  
	if (fSort == null || fSort.length == 0) {
	  if (v == -1) {
	    fSort = DEFAULT_SORTS;
	  } else {
	    fSort = VIEW_SORTS[v];
	  }
	}
  
	// The switch cases below assume 0 is Name, 1 is Type and 2 is URI, the order of COLUMN_NAMES;
	// indeces[i] pairs with fColumns[i].
	int[] indeces = helper.names2indeces(fColumns, COLUMN_NAMES);
	int[] sIndeces = fSort == null ? 
	  null : helper.names2indeces(fSort, COLUMN_NAMES);

      out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
 helper.printStandardHead(); 
      out.print("\r\n    <title>\r\n");
 // Only the default view (v = 0) titles the page with the parent's name and the short plural
 // label; any other v, including -1, uses the context MBean name, falling back to the active
 // domain's name.
 switch (v) { case 0: {
 helper.printHeaderTitle(parent.getObjectName(), false); 
 out.print(catalog.getText("Component.plural.short")); 
 break; } default: {

		WebLogicObjectName objName = helper.getContextMBeanName();
		if (objName == null) {
		    objName = ((weblogic.management.WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
		}

 helper.printWindowTitle(objName, false); 
 out.print(catalog.getText("Component.plural")); 
 } }
      out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");

    if (_jspx_th_HeaderTag1 == null) _jspx_th_HeaderTag1 = new weblogic.management.console.tags.HeaderTag();
    _jspx_th_HeaderTag1.setPageContext(pageContext);
    _jspx_th_HeaderTag1.setParent(null);
    _activeTag = _jspx_th_HeaderTag1;
    _jspx_th_HeaderTag1.setHelpFile(weblogic.utils.StringUtils.valueOf(            "component.html"));
    _jspx_th_HeaderTag1.setAutoRefresh(Boolean.valueOf(weblogic.utils.StringUtils.valueOf(
                      "true")));
    int _jspx_eval_HeaderTag1 = _jspx_th_HeaderTag1.doStartTag();
    // None of these tags takes a buffered body, so a start tag that asks for one is treated as an
    // error.
    if (_jspx_eval_HeaderTag1 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
      throw new javax.servlet.jsp.JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    }
    if (_jspx_eval_HeaderTag1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        out.print("\r\n");
 switch (v) { case 0: {
 helper.printHeaderTitle(parent.getObjectName(), false); 
 out.print(catalog.getText("Component.plural.short")); 
 break; } default: {

		WebLogicObjectName objName = helper.getContextMBeanName();
		if (objName == null) {
		    objName = ((weblogic.management.WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
		}

 helper.printHeaderTitle(objName, false); 
 out.print(catalog.getText("Component.plural")); 
 } }
        out.print("\r\n");
    }
    // SKIP_PAGE stops the page at once after releasing this tag and its ancestors.
    if (_jspx_th_HeaderTag1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {_activeTag = null; _releaseTags(_jspx_th_HeaderTag1); return; }
    // Moving the active tag to the parent keeps the catch block from releasing a tag that is
    // already released.
    _activeTag = ((weblogic.management.console.tags.BaseTag)_jspx_th_HeaderTag1).getParent();
    ((weblogic.management.console.tags.BaseTag)_jspx_th_HeaderTag1).release();
    out.print("\r\n\r\n\r\n\r\n\r\n");

    if (_jspx_th_ContentTag2 == null) _jspx_th_ContentTag2 = new weblogic.management.console.tags.ContentTag();
    _jspx_th_ContentTag2.setPageContext(pageContext);
    _jspx_th_ContentTag2.setParent(null);
    _activeTag = _jspx_th_ContentTag2;
    int _jspx_eval_ContentTag2 = _jspx_th_ContentTag2.doStartTag();
    if (_jspx_eval_ContentTag2 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
      throw new javax.servlet.jsp.JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    }
    if (_jspx_eval_ContentTag2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
 // The only branch is default, so the body always runs; its break closes this block after the
 // table is written.
 switch (v) { default: {
        out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
        out.print(weblogic.utils.StringUtils.valueOf(helper.getImageUrl("view.gif")));
        out.print("' >");
        out.print(weblogic.utils.StringUtils.valueOf(catalog.getText("table.customize")));
        out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");

    if (_jspx_th_JavascriptTag3 == null) _jspx_th_JavascriptTag3 = new weblogic.management.console.tags.JavascriptTag();
    _jspx_th_JavascriptTag3.setPageContext(pageContext);
    // Nested under the content tag, so releasing it on error walks up and releases the content tag
    // as well.
    _jspx_th_JavascriptTag3.setParent(_jspx_th_ContentTag2);
    _activeTag = _jspx_th_JavascriptTag3;
    int _jspx_eval_JavascriptTag3 = _jspx_th_JavascriptTag3.doStartTag();
    if (_jspx_eval_JavascriptTag3 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
      throw new javax.servlet.jsp.JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    }
    if (_jspx_eval_JavascriptTag3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        out.print("\r\n  function customize() {\r\n    window.open(\"");
        // The customize window gets the current columns and sorts, this page's full path and the
        // preference key, so its choices are stored under the same key that this page reads.
        out.print(weblogic.utils.StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES, indeces, sIndeces,  ctx +self, cctx, "Component")));
        out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
    }
    if (_jspx_th_JavascriptTag3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {_activeTag = null; _releaseTags(_jspx_th_JavascriptTag3); return; }
    _activeTag = ((weblogic.management.console.tags.BaseTag)_jspx_th_JavascriptTag3).getParent();
    ((weblogic.management.console.tags.BaseTag)_jspx_th_JavascriptTag3).release();
    out.print("\r\n");
        out.print("</p>\r\n\r\n\r\n\r\n<table name='ComponentTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");


	// use a table data wrapper to allow querying of beans with
	// an optional column name and cache the table data.
	TableRowData trd = new TableRowData();

	// The first pass only fills the row-data cache; the second pass prints.
	Iterator itr = beans.iterator();
	while (itr.hasNext()) {
	    bean = (ComponentMBean)itr.next();

	    // populate the table row data with any column we need
	    // to know about.
	    for (int i=0; i<indeces.length; i++) {
		boolean bb = bean != null;
		String col = fColumns[i];

		try {
		    // The bean is registered before its value is set, so exception cells and null-bean
		    // rows still have an entry.
		    trd.addBean(bean);
		    switch (indeces[i]) {
		    case 0:
			if (bb) trd.setValue(bean, col,
					     ((weblogic.management.WebLogicMBean)bean).getName());
			break;
		    case 1:
			if (bb) trd.setValue(bean, col,
					     ((weblogic.management.WebLogicMBean)bean).getType());
			break;
		    case 2:
			if (bb) trd.setValue(bean, col,
					     (bean.getURI()));
			break;
		    default:
		    }            
		}
		catch (Exception e) {
		    // The exception becomes the cell value, so the row is still drawn and the error text
		    // appears in that cell.
		    trd.setValue(bean, col, e);
		    helper.debug(e);
		}
	    }
	}

	// performing sorting by the TableRowData if necessary.
	if (sIndeces != null) {
	    helper.debug("sorting with ", fSort);
	    // The sorted collection replaces beans, so the second pass prints rows in sort order.
	    beans = trd.sort(fSort);
	    helper.debug("sort returned with "+beans.size()+" beans");
	}
    
	// print the list . . . 

      out.print("<tr bgcolor='#CCCCCC'>");

	// The old sort parameter is removed so that the "&sort=" appended for each header replaces it
	// and does not repeat it.
	String convert = ctx + self + "?" + 
	    helper.removeQueryParam(request.getQueryString(), "sort");

	for (int i=0; i<fColumns.length; i++) {
	    String fileName = fColumns[i];
	    String labelKey = "Component"+".label."+fColumns[i];
	    String label = catalog.getText(labelKey);
	    				  
	  
      out.print("<td width='");
      out.print(2000);
      out.print("' valign='bottom'><span class='column-header'><a title='");
      out.print(catalog.getFormattedText("formatted.link.sortByColumn", label));
      out.print("' href='");
      out.print(escapeAttr(convert));
      out.print("&sort=");
      out.print(escapeAttr(fileName));
 
	    // Example: with sort {"Type","Name"}, the Name header links to sort=Name,Type, so the
	    // clicked column comes first and the others keep their order.
	    if (sIndeces != null) {
		for (int j=0; j<fSort.length; j++) {
		    String s = fSort[j];
		    if (!(s.equals(fileName))) {
		    
      out.print(",");
      out.print(escapeAttr(s));
 
		    }
		}
	    }
	    
      out.print("'>");
      out.print(label);
      out.print("</a></span></td>");

	}
      out.print("<td>&nbsp;</td>");

      out.print("</tr>");

	// iterate over the beans and print only those columns we want
	itr = beans.iterator();
	int lineNum = 0;
	while (itr.hasNext()) {
	    bean = ((weblogic.management.configuration.ComponentMBean)itr.next());

	    // Rows 0, 2, 4 get the first color and odd rows the second.
	    String bgcolor = (lineNum % 2 == 0) ? "#FFFF99" : "#FFCC66";
	  
      out.print("<tr bgcolor='");
      out.print(bgcolor);
      out.print("'>");

	    for (int i=0; i<fColumns.length; i++) {
	      
      out.print("<td width='");
      out.print(2000);
      out.print("'>");

		String col = fColumns[i];
		int val = indeces[i];
		Object res = trd.getValue(bean, col);

		try {    
		    switch (val) {
		    case 0:
			// The Name column prints the bean itself through printForTable, not the cached name
			// string.
			if (bean != null) {
			    helper.printForTable(bean);
			} else {
			  
      out.print(catalog.getText("notAvailable"));
 
			}
			break;
		    default:
			// A cell with no cached value, such as a null bean, or an index outside 0 to 2, prints
			// the not-available marker.
			if (!(trd.hasValue(bean, col))) {
			    helper.printNotAvailable();
			} else {
			    helper.printForTable(res);
			}
			break;
		    }
		} catch (Exception e) {
		    helper.debug(e);
		}
	      
      out.print("</td>");

	    }
	  
      out.print("<td align='right' width='100' nowrap>");
  // The default view adds a detail icon to a runtime table page named after the bean type; for
  // example, type "EJBComponent" gives "/panels/mbean/EJBComponentRuntimeTable.jsp".
  switch (v) { case 0:

			String type = bean.getType();
			String link = "/panels/mbean/" + type + "RuntimeTable.jsp";

			WebLogicObjectName mbn = bean.getObjectName();
			link = helper.getUrl(mbn, link);
	    

			String tip = catalog.getFormattedText("formatted.link.deploymentInstances", bean.getName());
	    
	  
 helper.printIcon("detail.gif", null, link, tip, null); 
  break; default:
      out.print("&nbsp;");
  } 
      out.print("</td></tr>");

	    lineNum++;
	}
	    
      out.print("\r\n</table>\r\n\r\n");
 break; } }
    }
    if (_jspx_th_ContentTag2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {_activeTag = null; _releaseTags(_jspx_th_ContentTag2); return; }
    _activeTag = ((weblogic.management.console.tags.BaseTag)_jspx_th_ContentTag2).getParent();
    ((weblogic.management.console.tags.BaseTag)_jspx_th_ContentTag2).release();
    out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
} 
    catch (Exception ex) { 
      while (out != null && out != _originalOut) out = pageContext.popBody();
      _releaseTags(_activeTag);
      pageContext.handlePageException(ex);
      return;
    }
  }

  // escapes request-derived text for use inside a quoted HTML attribute
  private static String escapeAttr(String value) {
    // Null passes through unchanged; for example "a'b&c" becomes "a&#39;b&amp;c".
    if (value == null) return null;
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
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
   * Walks from the given tag up through its parents, releasing each one; a failed release is
   * ignored so the rest of the chain is still released.
   */
  private static void _releaseTags(javax.servlet.jsp.tagext.Tag t) {
    javax.servlet.jsp.tagext.Tag tmp;
    while (t != null) {
      tmp = t;
      t = t.getParent();
      try { tmp.release(); } catch (final Exception ex) { }
    }
  }

  /**
   * Same check as _isStale, but with the checker passed in, so it can run without an instance;
   * both use the same resource path and stamp.
   */
  public static boolean _staticIsStale(final weblogic.servlet.jsp.StaleChecker _stale) {
    Object _staleResource = null;
    long _lastModified = 0L;
     if (_stale.isResourceStale("/panels/mbean/ComponentTable.jsp", 990733232413L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;

    return false;
  }
}
