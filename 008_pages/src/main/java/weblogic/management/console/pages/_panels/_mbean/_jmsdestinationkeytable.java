/*
 * Renders an HTML page listing the JMSDestinationKey MBeans that the finder returns for the
 * helper's domain as a table with sortable column headers, plus create, clone and delete links in
 * the default view. _jspService first fetches the beans and decides which view, columns and sort
 * order apply, taking request parameters first, then stored preferences, then the view's defaults.
 * It maps those names to indexes into COLUMN_NAMES and then writes the head, the header tag and
 * the content tag in that order. Rows are built in two passes: one copies each bean's values into
 * a TableRowData, which can sort them, and a second walks the resulting collection to print cells.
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
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.JMSDestinationKeyMBean;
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

/**
 * Generate JMS Destination Keys table.
 */
public class _jmsdestinationkeytable extends JspBase
  implements StaleIndicator
{
  /**
   * Position in this array is the index names2indeces maps a column name to, and the switch cases
   * in both row passes depend on it (0 Name, 1 Property, 2 KeyType, 3 Direction), so reordering
   * means changing those cases too.
   */
  private static final String[] COLUMN_NAMES = new String[] {
    "Name",
    "Property",
    "KeyType",
    "Direction",
  };

  /**
   * name2index looks a view name up here; the index found selects the matching entries of
   * VIEW_COLUMNS and VIEW_SORTS, and index 0 is the only view that gets the create, clone and
   * delete links.
   */
  private String[] VIEWS = new String[] {
    "default",
  };

  private String[][] VIEW_COLUMNS = new String[][] {
    new String[] {
      "Name",
      "Property",
      "KeyType",
      "Direction",
    },
  };

  /**
   * A null entry means this view has no preset sort, so rows stay in finder order unless the
   * request or preferences supply one.
   */
  private String[][] VIEW_SORTS = new String[][] {
    null,
  };

  /**
   * Used instead of VIEW_COLUMNS when the requested view name is not in VIEWS (viewIndex is -1).
   */
  private String[] DEFAULT_COLUMNS = new String[] {
    "Name",
    "Property",
    "KeyType",
    "Direction",
  };

  private String[] DEFAULT_SORTS = null;


/**
 * Asks the servlet context, cast to StaleChecker, whether the page resource at this path has
 * changed since the stored timestamp.
 */
public boolean _isStale() {
   StaleChecker application = (StaleChecker) this.getServletConfig().getServletContext();
   Object __depends = null;
   long __lastModified = 0L;

if(application.isResourceStale("/panels/mbean/JMSDestinationKeyTable.jsp",990733233382L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))return true;
return false;
}

/* START JSP FILE panels/mbean/JMSDestinationKeyTable.jsp */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
	{
		this.getServletConfig().getServletContext();
		_jmsdestinationkeytable page = null;

		Tag __currentTag = null;
			int __tagStatus = 0;
			int __tagSkip = 0;
		HeaderTag __Header_82_0_121_32 = null;
		ContentTag __Content_82_0_122_32 = null;
		JavascriptTag __Javascript_82_0_123_32 = null;
page = this;
 // The page context names /common/error.jsp as the error page, creates a session and uses an
 // 8192-byte auto-flushing buffer; handlePageException in the catch block relies on this setup.
 PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
 JspWriter out = pageContext.getOut();
	JspWriter _out = out;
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

 out.print("\n\r\n\r\n\r\n");

 out.print("\r\n\r\n");

	TablePageHelper helper = new TablePageHelper(pageContext);
	Catalog catalog = helper.getCatalog();
	String view = null;

	String contextPath = request.getContextPath();
	String imageUrl = new StringBuffer(String.valueOf(contextPath)).append("/images").toString();
	String servletPath = request.getServletPath();
	Collection beans = null;
	int viewIndex = -1;
	String param = null;
	String viewUrl = null;
	String[] columnStrings = null;
	String[] sortStrings = null;
	int[] columns = null;
	int[] sorts = null;

	String path = new StringBuffer(String.valueOf(contextPath)).append(request.getServletPath()).append("?").append(request.getQueryString()).toString();

	// A null finder result becomes an empty list so both iterator passes still work; the table
	// then shows only its header row.
	beans = MBeans.getMBeansByType("JMSDestinationKey",helper.getDomain());
	if (beans == null) {
		helper.debug("null collection in bean finder");
		beans = new ArrayList();
	} else {
		helper.debug(new StringBuffer().append("finder returned ").append(beans.size()).append(" beans.").toString());
	}

	// The view name is trimmed and falls back to "default" when absent; for example
	// ?view=%20default trims to "default", which resolves to index 0.
	param = helper.getStringParam("view");
	if (param != null) {
		view = param.trim();
	}
	if (view == null) {
		view = "default";
	}
	if (view != null) {
		viewIndex = helper.name2index(view, VIEWS);
	}
	// viewUrl serves as the preferences context key, so stored columns and sorts are kept per
	// view; it is also passed to the customize window.
	viewUrl = new StringBuffer().append(request.getServletPath()).append("?view=").append(view).toString();
	helper.getPreferences().setContextKey(viewUrl);

	// get columns & sorts from the request, the preferences or the view defaults
	columnStrings = helper.getArrayParam("columns");
	// Precedence is request, then preferences, then view default; with no columns parameter and no
	// stored preference in view "default", all four names from VIEW_COLUMNS[0] are used.
	if (columnStrings == null || columnStrings.length == 0) {
		columnStrings = helper.getPreferences().getColumns();
	}
	if (columnStrings == null || columnStrings.length == 0) {
		if (viewIndex == -1) {
			columnStrings = DEFAULT_COLUMNS;
			helper.debug(new StringBuffer().append("could not find view for '").append(view).append("'").toString());
		} else {
			columnStrings = VIEW_COLUMNS[viewIndex];
		}
	}
	sortStrings = helper.getArrayParam("sort");
	if (sortStrings == null || sortStrings.length == 0) {
		sortStrings = helper.getPreferences().getSorts();
	}
	if (sortStrings == null || sortStrings.length == 0) {
		if (viewIndex == -1) {
			sortStrings = DEFAULT_SORTS;
		} else {
			sortStrings = VIEW_SORTS[viewIndex];
		}
	}
	// map column & sort names to their indices
	columns = helper.names2indeces(columnStrings, COLUMN_NAMES);
	// sorts stays null when no level supplies a sort, which later skips trd.sort and the extra
	// sort terms in header links.
	sorts = sortStrings == null ? null : helper.names2indeces(sortStrings, COLUMN_NAMES);

 out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");

helper.printStandardHead();

 out.print("\r\n    <title>\r\n");

	// The switch has only a default branch, so it runs for every viewIndex, including -1; the
	// title uses the context MBean's name, or the active domain's name when there is none.
	switch (viewIndex) {
	default: {
		WebLogicObjectName oname = helper.getContextMBeanName();
		if (oname == null) {
			oname = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
		}
		helper.printWindowTitle(oname, false);
		
 out.print(catalog.getText("JMSDestinationKey.plural"));

		break;
	}
	}

 out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");

		// Tag lifecycle: set context, parent and attributes, then doStartTag; EVAL_BODY_TAG is
		// rejected, the body is written unless SKIP_BODY is returned, and SKIP_PAGE from doEndTag
		// releases the tags and ends the page. __currentTag tracks the innermost open tag so the
		// catch block can release it.
		if (__Header_82_0_121_32 == null)
			__Header_82_0_121_32 = new HeaderTag();
			__Header_82_0_121_32.setPageContext(pageContext);
			__Header_82_0_121_32.setParent((Tag) null);
			__currentTag = __Header_82_0_121_32;
			__Header_82_0_121_32.setHelpFile(StringUtils.valueOf("jmsdestinationkey.html"));
			__Header_82_0_121_32.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")));
				__tagStatus =  __Header_82_0_121_32.doStartTag();

                if(__tagStatus == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
					throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");

			if (__tagStatus != Tag.SKIP_BODY) {
 out.print("\r\n");

	switch (viewIndex) {
	default: {
		WebLogicObjectName oname = helper.getContextMBeanName();
		if (oname == null) {
			oname = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
		}
		helper.printHeaderTitle(oname, false);
		
 out.print(catalog.getText("JMSDestinationKey.plural"));

		break;
	}
	}

 out.print("\r\n");

			}
				if (__Header_82_0_121_32.doEndTag() == Tag.SKIP_PAGE) {
					__currentTag = null;
					_releaseTags(__Header_82_0_121_32);
					return;
}
				__currentTag = __Header_82_0_121_32.getParent();
				__Header_82_0_121_32.release();

 out.print("\r\n\r\n\r\n\r\n\r\n");

		if (__Content_82_0_122_32 == null)
			__Content_82_0_122_32 = new ContentTag();
			__Content_82_0_122_32.setPageContext(pageContext);
			__Content_82_0_122_32.setParent((Tag) null);
			__currentTag = __Content_82_0_122_32;
				__tagStatus =  __Content_82_0_122_32.doStartTag();

                if(__tagStatus == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
					throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");

			if (__tagStatus != Tag.SKIP_BODY) {
 out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");

	// Only view 0 offers the create link.
	switch (viewIndex) {
	case 0: {

 out.print("<div>");

	helper.printCreateMBeanLink("JMSDestinationKey");

 out.print("</div>");

		break;
	}
	default: {
		break;
	}
	}

 out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");

	out.print(StringUtils.valueOf(helper.getImageUrl("view.gif")));

 out.print("' >");

	out.print(StringUtils.valueOf(catalog.getText("table.customize")));

 out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");

		if (__Javascript_82_0_123_32 == null)
			__Javascript_82_0_123_32 = new JavascriptTag();
			__Javascript_82_0_123_32.setPageContext(pageContext);
			// The script tag's parent is the content tag, so releasing it through _releaseTags
			// also releases the enclosing ContentTag.
			__Javascript_82_0_123_32.setParent(__Content_82_0_122_32);
			__currentTag = __Javascript_82_0_123_32;
				__tagStatus =  __Javascript_82_0_123_32.doStartTag();

                if(__tagStatus == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
					throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");

			if (__tagStatus != Tag.SKIP_BODY) {
 out.print("\r\n  function customize() {\r\n    window.open(\"");

	// The customize window URL carries all column names, the current column and sort indexes, the
	// page's base path and viewUrl.
	out.print(StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES, columns, sorts, new StringBuffer().append(request.getContextPath()).append(request.getServletPath()).toString(), viewUrl, "JMSDestinationKey")));

 out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");

			}
				if (__Javascript_82_0_123_32.doEndTag() == Tag.SKIP_PAGE) {
					__currentTag = null;
					_releaseTags(__Javascript_82_0_123_32);
					return;
}
				__currentTag = __Javascript_82_0_123_32.getParent();
				__Javascript_82_0_123_32.release();

 out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='JMSDestinationKeyTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

	TableRowData trd = new TableRowData();
	JMSDestinationKeyMBean item = null;
	Iterator it = beans.iterator();

	// First pass: stores each bean's value for every chosen column under that column name; an
	// exception while reading is stored as the value itself, and the loop carries on.
	for ( ; it.hasNext(); ) {
		item = (JMSDestinationKeyMBean)it.next();
		// columnStrings is read at the same position as columns, so the two arrays must line up
		// entry for entry.
		for (int i = 0; i < columns.length; i++) {
			String column = columnStrings[i];	
			int index = columns[i];

			try {
				trd.addBean(item);				
				// An index outside 0 to 3 stores no value, and the second pass then prints that
				// cell as not available.
				switch (index) {
				case 0: {
				if (item != null) {
					trd.setValue(item, column, ((WebLogicMBean)item).getName());
				}

//end of extraction(Name)
					break;
				}
				case 1: {
				if (item != null) {
					trd.setValue(item, column, item.getProperty());
				}

//end of extraction(Property)
					break;
				}
				case 2: {
				if (item != null) {
					trd.setValue(item, column, item.getKeyType());
				}

//end of extraction(KeyType)
					break;
				}
				case 3: {
				if (item != null) {
					trd.setValue(item, column, item.getDirection());
				}

//end of extraction(Direction)
					break;
				}
				default: {
					break;
				}
				}								
			} catch (Exception e) {
				trd.setValue(item, column, e);
				helper.debug(e);
			}
		}
	}
	// When a sort applies, beans is replaced by the order TableRowData returns; otherwise finder
	// order is kept.
	if (sortStrings != null) {
		helper.debug("sorting with ", sortStrings);
		beans = trd.sort(sortStrings);
		helper.debug(new StringBuffer().append("sort returned with ").append(beans.size()).append(" beans").toString());
	}

 out.print("<tr bgcolor='#CCCCCC'>");

	// sortPath drops any existing sort parameter, and each header link puts its own column first,
	// followed by the other current sort columns; with sort Property,KeyType, the Name link gets
	// sort=Name,Property,KeyType and the KeyType link gets sort=KeyType,Property.
	String sortPath = new StringBuffer().append(request.getContextPath()).append(request.getServletPath()).append("?").append(helper.removeQueryParam(request.getQueryString(), "sort")).toString();
	for (int i = 0; i < columnStrings.length; i++) {
		String column = columnStrings[i];
		// Header labels come from catalog keys of the form JMSDestinationKey.label.<column name>.
		String label = catalog.getText(new StringBuffer().append("JMSDestinationKey.label.").append(columnStrings[i]).toString());

 out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");

		out.print(catalog.getFormattedText("formatted.link.sortByColumn", label));

 out.print("' href='");

		out.print(escapeAttr(sortPath));

 out.print("&sort=");

		out.print(escapeAttr(column));

		if (sortStrings != null) {
			for (int s = 0; s < sortStrings.length; s++) {
				String tmp = sortStrings[s];
				if (!tmp.equals(column)) {

 out.print(",");

 out.print(escapeAttr(tmp));

				}
			}
		}

 out.print("'>");

		out.print(label);

 out.print("</a></span></td>");

	}

 out.print("<td>&nbsp;</td>");

 out.print("</tr>");

	// walk the (possibly sorted) beans again for the rows
	it = beans.iterator();
	for (int row = 0; it.hasNext();row++) {
		item = (JMSDestinationKeyMBean)it.next();
		// Even rows (0, 2, ...) get #FFFF99 and odd rows get #FFCC66.
		String rowColor = (row % 2 == 0) ? "#FFFF99" : "#FFCC66";

 out.print("<tr bgcolor='");

		out.print(rowColor);

 out.print("'>");

		for (int col = 0; col < columns.length; col++) {

 out.print("<td width='2000'>");

			String column = columnStrings[col];
			int index = columns[col];
			Object o = trd.getValue(item, column);
			try {
				switch (index) {
				// The Name column prints the bean itself through printForTable rather than the
				// stored name string; other columns print the stored value, or not-available when
				// the first pass stored none.
				case 0: {
					if (item != null) {
						helper.printForTable(item);
					} else {
						out.print(catalog.getText("notAvailable"));
					}
					break;
				}
				default: {
					if (!trd.hasValue(item, column)) {
						helper.printNotAvailable();
					} else {
						helper.printForTable(o);
					}
					break;
				}
				}

			} catch (Exception e) {
				// A failing cell is only logged, and the closing td below is still written, so the
				// row keeps its column count.
				helper.debug(e);
			}

 out.print("</td>");

		}

 out.print("<td align='right' width='100' nowrap>");

		// Clone and delete tools appear only in view 0; other views write a non-breaking space so
		// each row still has the extra cell.
		switch (viewIndex) {
		case 0: {

	helper.printCloneTool(item);
	helper.printDeleteTool(item);

		break;
		}
		default: {

 out.print("&nbsp;");

			break;
		}
		}

 out.print("</td></tr>");

	}

 out.print("\r\n</table>\r\n\r\n");

			}
				if (__Content_82_0_122_32.doEndTag() == Tag.SKIP_PAGE) {
					__currentTag = null;
					_releaseTags(__Content_82_0_122_32);
					return;
}
				__currentTag = __Content_82_0_122_32.getParent();
				__Content_82_0_122_32.release();

 out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");

}
catch (Exception ex) {
	while((out != null) && (out != _out)) out = pageContext.popBody();
	_releaseTags(__currentTag);
	pageContext.handlePageException(ex);
}

	}

/**
 * Walks from the given tag up through its parents, releasing each one; exceptions from release are
 * ignored so the remaining parents are still released, and a null tag does nothing.
 */
private static void _releaseTags(javax.servlet.jsp.tagext.Tag __currentTag) {
        javax.servlet.jsp.tagext.Tag tag = __currentTag;
        Tag prev;
        while (tag != null) {
               prev = tag;
 		 tag = tag.getParent();
 		try {
                    prev.release();
 		} catch (Exception x) {
		}
	}
}

/**
 * Replaces the five HTML-special characters with entities for use inside single-quoted attributes;
 * "a&b'c" becomes "a&amp;b&#39;c", and a null input yields the text "null".
 */
private static String escapeAttr(String s) {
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
		default: sb.append(c); break;
		}
	}
	return sb.toString();
}

/**
 * Performs the same staleness check as _isStale, but takes the StaleChecker as an argument so it
 * can run without a page instance.
 */
public static boolean _staticIsStale(StaleChecker application) {

   Object __depends = null;
   long __lastModified = 0L;

if(application.isResourceStale("/panels/mbean/JMSDestinationKeyTable.jsp",990733233382L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))return true;
return false;

}
/* END JSP File */
}
