/*
 * Renders an HTML page that lists domain names in a table with Name and Active columns, inside
 * header, content and Javascript console tags. _jspService picks the domain source: the context
 * RepositoryMBean's domains if the context bean is one, and otherwise all domain names. It then
 * resolves a view, and takes columns and sorts from request parameters, then stored preferences,
 * then per-view or default arrays, mapping the names to indexes through COLUMN_NAMES. It fills a
 * TableRowData with one row per domain, sorts it, and prints the header row and then the data
 * rows. _isStale and _staticIsStale report whether the page resource is stale, and _releaseTags
 * and _escapeHtml support tag cleanup and link output.
 */
package weblogic.management.console.pages._panels._mbean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.RepositoryMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;

public class _domaintable
				extends weblogic.servlet.jsp.JspBase
				implements weblogic.servlet.jsp.StaleIndicator {

	/**
	 * The switch statements in the row loops treat column type 0 as Name and 1 as Active, which
	 * matches this array's order as it is passed to names2indeces; reordering it would swap how
	 * cells are built and printed.
	 */
	private static final String[] COLUMN_NAMES = {
		"Name",
        "Active",
	};

	/**
	 * The index that name2index finds here drives every view switch: 0 gives the "all" title, and
	 * 1 gives the repository title plus a create link. The two domainType values are exactly these
	 * names, so without a view parameter the view follows the domain source.
	 */
	private String[] VIEWS = {
		"all", "repository",
	};

	// must correspond to VIEWS
	private String[][] VIEW_COLUMNS = {

		{ 
			"Name", "Active"
		},
        {
			"Name", "Active"
        }
	};

	// must correspond to VIEWS
	private String[][] VIEW_SORTS = {

		{ "Name", },
        { "Name", },
	};

	/**
	 * Used only when the view name is not in VIEWS and neither the request nor the stored
	 * preferences supply columns.
	 */
	private String[] DEFAULT_COLUMNS = {
		"Name", "Active"
	};

	/**
	 * Used only when the view is unknown and neither the request nor the preferences supply sort
	 * keys.
	 */
	private String[] DEFAULT_SORTS = {
		"Name"
	};

	public boolean _isStale() {
		// The cast requires the servlet context to implement StaleChecker, otherwise a
		// ClassCastException is thrown.
		weblogic.servlet.jsp.StaleChecker sc = (weblogic.servlet.jsp.StaleChecker)getServletConfig().getServletContext();

		Object o = null;
		long timestamp = 0;

		// The result is simply the checker's answer for this resource path, timestamp and build
		// string.
		if (sc.isResourceStale(
				"/panels/mbean/DomainTable.jsp",
				990733232523L,
                "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
		return false;
	}

	public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
		throws java.io.IOException, javax.servlet.ServletException {

		getServletConfig().getServletContext();

		javax.servlet.jsp.tagext.Tag _tag = null;
		int _tagCount = 0;
		int _tagIndex = 0;
		weblogic.management.console.tags.HeaderTag __HeaderTag = null;
		weblogic.management.console.tags.ContentTag __ContentTag = null;
		weblogic.management.console.tags.JavascriptTag __JavascriptTag = null;
		_domaintable page = this;

		javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
		// Arguments: error page "/common/error.jsp", session needed, an 8192-byte buffer and
		// autoflush on.
		javax.servlet.jsp.PageContext pageContext = _jspxFactory.getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
		//note: this is jsp writer that might be popped body
		javax.servlet.jsp.JspWriter out = pageContext.getOut();
		//note: this is servlet writer, which will remain same
		final javax.servlet.jsp.JspWriter _jsp_out = out;

		//enabling session through 'session' variable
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
			out.print("\n\r\n\r\n\r\n");
			out.print("\r\n\r\n");

	

	// The helper wraps the page context and supplies catalog text, request parameters, per-key
	// preferences and debug logging used throughout the page.
	TablePageHelper helper = new TablePageHelper(pageContext);
	Catalog catalog = helper.getCatalog();

	// PATHS
	String context = request.getContextPath();
	String images = context + "/images";
	String self = request.getServletPath();
	String selfAndQuery = context + self + "?" + request.getQueryString();

	// INPUT VALUES
	String cookieDomain = null;
	WebLogicMBean cookieBean = helper.getContextMBean();

	RepositoryMBean repository = null;
	// Only a RepositoryMBean context narrows the list; any other bean, or null, falls back to all
	// domain names and is logged.
	if (cookieBean != null && cookieBean instanceof RepositoryMBean) {
		repository = (RepositoryMBean)cookieBean;
	} else {
		helper.debug("didn't get repositorymbean as expected: " + cookieBean);
	}

	// try to get beans for the view, by default
    Collection domains = null;
    String domainType = null;
	if (repository != null) {
		// Each element is later cast to String in both loops, so the array must hold domain names
		// or a ClassCastException follows.
		domains = Arrays.asList(repository.getDomains());
        domainType = "repository";

	} else {
        domains = MBeans.getAllDomainNames();
        domainType = "all";
	}

	WebLogicMBean activeDomain = MBeans.getActiveDomain();

	// A null collection becomes an empty list, so both loops run zero times and the table shows
	// only its header row.
	if (domains == null) {
		helper.debug("null collection in bean finder");
		domains = new ArrayList();
	} else {
		helper.debug("finder returned "+domains.size()+" beans.");
	}

	// get the view; the domain source decides it unless the request names one
	String view = domainType;
	// A trimmed "view" request parameter overrides the source-based view; for example "?view=all"
	// gives index 0 even in a repository context.
	String viewParam = helper.getStringParam("view");
	int viewIndex = -1;

	if (viewParam != null) {
		view = viewParam.trim();
	} 

	if (view == null) {
		view = "default";
	}

	if (view != null) {
		// The code treats -1 as an unknown view, which selects the default title branch and the
		// DEFAULT_COLUMNS and DEFAULT_SORTS arrays.
		viewIndex = helper.name2index(view, VIEWS);
	} 


	// This string keys the preferences, so column and sort choices are stored per view;
	// setContextKey has to run before getColumns and getSorts read them below.
	String viewAndPath = self + "?view=" + view;

	helper.getPreferences().setContextKey(viewAndPath);

	String[] colParams = helper.getArrayParam("columns");
	String[] columns = null;
	// Precedence is the request "columns" parameter, then the stored preferences, then the view's
	// columns or DEFAULT_COLUMNS.
	if (colParams != null && colParams.length != 0) {
		columns = colParams;
	} else {
		// get preferences
		columns = helper.getPreferences().getColumns();
	}
	
	if (columns == null || columns.length == 0) {
		if (viewIndex == -1) {
			columns = DEFAULT_COLUMNS;
			helper.debug("could not find view for '" + view + "'");
		} else {
			columns = VIEW_COLUMNS[viewIndex];
		}
	}


	String[] sortParams = helper.getArrayParam("sort");
	String[] sorts = null;
	// Sort keys follow the same precedence as the columns: request, then preferences, then view or
	// default.
	if (sortParams != null && sortParams.length != 0) {
		sorts = sortParams;
	} else {
		// get preferences
		sorts = helper.getPreferences().getSorts();
	}
	
	if (sorts == null || sorts.length == 0) {
		if (viewIndex == -1) {
			sorts = DEFAULT_SORTS;
		} else {
			sorts = VIEW_SORTS[viewIndex];
		}
	}


	// columnIndeces runs parallel to columns: both loops read them with the same colIndex, so the
	// two arrays must have equal length.
	int[] columnIndeces = helper.names2indeces(columns, COLUMN_NAMES);
	int[] sortIndeces = null;
	if (sorts != null)
		sortIndeces = helper.names2indeces(sorts, COLUMN_NAMES);

	// OUTPUT 

	

      out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
      helper.printStandardHead();
      out.print("\r\n    <title>\r\n");



			// Case 0 prints a fixed title and case 1 formats in the context bean's name. Otherwise
			// the window title comes from the context MBean name, or from the active domain's
			// object name when that is null, followed by the plural label.
			switch (viewIndex) {  

	case (0): {

			out.print(catalog.getText("Domain.title.all"));
  
            break;
	}

	case (1): {

			out.print(catalog.getFormattedText("Domain.title.repository", cookieBean.getName()));
  
            break;
	}

	default: {

						WebLogicObjectName wlon = helper.getContextMBeanName();
						if (wlon == null) {
							wlon = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
						}
						helper.printWindowTitle(wlon, false);
						out.print(catalog.getText("Domain.plural"));
  
						break;
	}

	}

      out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
							// The tag lifecycle is setPageContext, setParent, then doStartTag.
							// EVAL_BODY_TAG is rejected because the tag is not a BodyTag, and the
							// body is printed unless SKIP_BODY is returned.
							if (__HeaderTag == null)
							{
								__HeaderTag = new weblogic.management.console.tags.HeaderTag();
							}
							__HeaderTag.setPageContext(pageContext);
							__HeaderTag.setParent(null);
							_tag = __HeaderTag;

		// Sets the help page for this screen and turns automatic refresh on.
		__HeaderTag.setHelpFile(weblogic.utils.StringUtils.valueOf("domain.html"));
 __HeaderTag.setAutoRefresh( Boolean.valueOf(weblogic.utils.StringUtils.valueOf(
								"true")) );


			_tagCount = __HeaderTag.doStartTag();
			if (_tagCount == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
			{
				throw new javax.servlet.jsp.JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
			}
			if (_tagCount != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
			{

      out.print("\r\n");



			// Same choice as the title switch, but the default branch prints through
			// printHeaderTitle into the header body.
			switch (viewIndex) {  

	case (0): {

			out.print(catalog.getText("Domain.title.all"));
  
            break;
	}

	case (1): {

			out.print(catalog.getFormattedText("Domain.title.repository", cookieBean.getName()));
  
            break;
	}

	default: {

						WebLogicObjectName wlon = helper.getContextMBeanName();
						if (wlon == null) {
							wlon = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
						}
						helper.printHeaderTitle(wlon, false);
						out.print(catalog.getText("Domain.plural"));
  
						break;
	}

	}

      out.print("\r\n");
			}

			// On SKIP_PAGE the rest of the page is dropped, after releasing this tag and any
			// ancestors.
			if (__HeaderTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			{
				_tag = null;
				_releaseTags(__HeaderTag);
				return;
			}
			// _tag moves back to the parent, so the catch block releases only tags that are still
			// open.
			_tag = __HeaderTag.getParent();
			__HeaderTag.release();
     out.print("\r\n\r\n\r\n\r\n");



		out.print("");
      out.print("\r\n");
							if (__ContentTag == null)
							{
								__ContentTag = new weblogic.management.console.tags.ContentTag();
							}
							__ContentTag.setPageContext(pageContext);
							__ContentTag.setParent(null);
							_tag = __ContentTag;

			_tagCount = __ContentTag.doStartTag();
			if (_tagCount == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
			{
				throw new javax.servlet.jsp.JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
			}
			if (_tagCount != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
			{

      out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");



			// The create-domain link appears only in the repository view.
			switch (viewIndex) {
	case (1): {

			out.print("<div>");
			helper.printCreateMBeanLink("Domain");
			out.print("</div>");
			break;
	}
	default: {
		break;
	}
			}






      // The link only calls the customize() function that the Javascript tag below defines, and
      // returns false so the empty href is not followed.
      out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
      out.print(weblogic.utils.StringUtils.valueOf(helper.getImageUrl("view.gif")));
      out.print("' >");
      out.print(weblogic.utils.StringUtils.valueOf(catalog.getText("table.customize")));
      out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");



					if (__JavascriptTag == null)
					{
						__JavascriptTag = new weblogic.management.console.tags.JavascriptTag();
					}
					__JavascriptTag.setPageContext(pageContext);
					// The parent is the content tag, so _releaseTags starting from this tag also
					// releases ContentTag.
					__JavascriptTag.setParent((javax.servlet.jsp.tagext.Tag) __ContentTag);
					_tag = __JavascriptTag;

					_tagCount = __JavascriptTag.doStartTag();
					if (_tagCount == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
					{
						throw new javax.servlet.jsp.JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
					}
					if (_tagCount != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
					{

      out.print("\r\n  function customize() {\r\n    window.open(\"");
      // The popup URL carries every column name, the current column and sort indexes, the page
      // path, and viewAndPath, which is the same key set on the preferences.
      out.print(weblogic.utils.StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES, 
                                                                    columnIndeces, 
                                                                    sortIndeces, 
                                                                    context + self,
                                                                    viewAndPath, 
                                                                    "Domain")));
      out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
					}

					if (__JavascriptTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
					{
						_tag = null;
						_releaseTags(__JavascriptTag);
						return;
					}
					_tag = __JavascriptTag.getParent();
					__JavascriptTag.release();
     out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='DomainTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");



	// Rows are keyed by domain name, and addBean is called once for each column of the same name.
	TableRowData rows = new TableRowData();

	// for each domain
	for (Iterator i = domains.iterator(); i.hasNext(); ) {

        String domainName = (String)i.next();

		for (int colIndex = 0; colIndex < columnIndeces.length; colIndex++) {
			String colName = columns[colIndex];
			int colType = columnIndeces[colIndex];

			try {

				// make row
                rows.addBean(domainName);
				// An unknown column type falls to default and stores no value, so the print loop
				// shows it as not available.
				switch (colType) {

	default: {
		break;
	}


					// Name
					case 0: {
         	     
         	     if (domainName != null)
						rows.setValue(domainName, colName, domainName);
						break;
					}  
				
					// Active
					case 1: {

						if (domainName != null)
							rows.setValue(domainName, 
                                          colName, 
                                          new Boolean(activeDomain.getName().equals(domainName)));
						break;
					}  
				

				}

			} catch (Exception e) {
				// The exception itself is stored as the cell value, so printForTable later
				// receives it; continue moves on to the next column.
				rows.setValue(domainName, colName, e);
				helper.debug(e);
				continue;
			}

		}
		
	}


	// SORT
	if (sorts != null) {
		helper.debug("sorting with ", sorts);
		// The collection returned by the sort replaces domains, so the print loop walks the rows
		// in sorted order.
		domains = rows.sort(sorts);
		helper.debug("sort returned with "+domains.size()+" beans");
	}
	

	// output for each column
	out.print("<tr bgcolor='#CCCCCC'>");
	// The old sort parameter is removed from the query so that the new "&amp;sort=" value does not
	// add a second one.
	String sortURL = context + self + "?" + helper.removeQueryParam(request.getQueryString(), "sort");
	for (int colIndex = 0; colIndex < columns.length; colIndex++) {
		String columnKey = columns[colIndex];
		String label = catalog.getText("Domain.label." + columns[colIndex]);
		// Clicking a column puts it first in the sort list, followed by the earlier keys; for
		// example, with sorts {"Name","Active"}, clicking Active links to sort=Active,Name.
		out.print("<td width='2000' valign='bottom'><span class='column-header'>" +
					"<a title='" + _escapeHtml(catalog.getFormattedText("formatted.link.sortByColumn", label)) + "'" +
					" href='" + _escapeHtml(sortURL) + "&amp;sort=" + _escapeHtml(columnKey));
		// tack on previous sort keys
		if (sorts != null) {
			for (int i = 0; i < sorts.length; i++) {
				String sortKey = sorts[i];
				// Skipping the clicked key keeps it from appearing twice in the new sort list.
				if (!sortKey.equals(columnKey)) {
					out.print("," + _escapeHtml(sortKey));
				}
			}
		}


		out.print("'>");
		out.print(_escapeHtml(label));
		out.print("</a></span></td>");
	}
	// for action
	out.print("<td>&nbsp;</td>");
	// Finishes the header row after the empty action-column cell.
	out.print("</tr>");



	// get the beans
	String linkClass = "";
	int row = 0;
	for (Iterator i = domains.iterator(); i.hasNext(); ) {
	
		String domainName = (String) i.next();

		

        // Post-increment alternates colors: rows 0, 2, 4 get "#FFFF99" and rows 1, 3 get
        // "#FFCC66".
        linkClass = (row++ % 2 == 0) 
            ? linkClass = "#FFFF99"
            : "#FFCC66";


		out.print("<tr bgcolor='");
		out.print(linkClass);
		out.print("'>");


		// for each wanted column
		for (int colIndex = 0; colIndex < columns.length; colIndex++) {


			

			out.print("<td width='2000'>");

			// get the individual value
			int colType;
			String colName;
			Object value = null;

			colName = columns[colIndex];
			colType = columnIndeces[colIndex];
			// The value is fetched before the switch; the Name case ignores it and builds a link
			// from the domain name instead.
			value = rows.getValue(domainName, colName);

			try {
			
				switch (colType) {
					// Name
					case 0: {

						if (domainName != null) {
         
             			String windowTarget = "_top";  

             			String _statusPagePath = "/domain/index.jsp";
             			// Links to the domain's /domain/index.jsp page, built from its domain
             			// object name, and opens it in the "_top" window.
             			String _link = helper.getUrl(MBeans.makeDomainObjectName(domainName),
             			           			 _statusPagePath);
             			out.print(helper.getLink(_link, domainName, windowTarget));						

						} else {
							out.print( catalog.getText("notAvailable"));
                        }
                        break;
					}

					default: {
						
						// hasValue separates a missing cell from a stored one, and a stored
						// exception from the build loop is also passed to printForTable.
						if (rows.hasValue(domainName, colName)) {
							helper.printForTable(value);
						} else {
							helper.printNotAvailable();
						}
					}

				}

			} catch (Exception e) {
				// A failing cell is only logged, and the closing td that follows still prints, so
				// the row stays well formed.
				helper.debug(e);
			}
			
			out.print("</td>");
		}


		// do actions
		out.print("<td align='right' width='100' nowrap>");

			// Every view leaves the action cell as a non-breaking space.
			switch (viewIndex) {
	default: {
				out.print("&nbsp;");
				break;
	}
			}


		out.print("</td></tr>");

	}

	out.print("\r\n</table>\r\n\r\n");
						}

						// As with the other tags, SKIP_PAGE ends the page after releasing
						// ContentTag and its ancestors.
						if (__ContentTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
						{
							_tag = null;
							_releaseTags(__ContentTag);
							return;
						}
						_tag = __ContentTag.getParent();
						__ContentTag.release();
						out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
					}
					catch(Exception e)
					{
						// Nested body writers are popped until the base writer is current again,
						// and then the open tags are released before the page context handles the
						// exception.
						while (out != null && out != _jsp_out)
						{
							out = pageContext.popBody();
						}
						//should release all pending tags
						_releaseTags(_tag);
						pageContext.handlePageException(e);
					}
	}
	/**
	 * String.valueOf turns null into "null", and the five HTML-special characters are replaced;
	 * for example "a&'b" becomes "a&amp;&#39;b".
	 */
	private static String _escapeHtml(String s)
	{
		String str = String.valueOf(s);
		StringBuffer sb = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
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
	private static void _releaseTags(javax.servlet.jsp.tagext.Tag tag)
	{
		while(tag != null)
		{
			javax.servlet.jsp.tagext.Tag t = tag;
			// The parent is read before release, since release may reset the tag's state, and each
			// release failure is ignored so that every ancestor still gets released.
			tag = tag.getParent();
			try {
				t.release();
			} catch(Exception ignore) {}
		}
	}


  /**
   * A static form of _isStale that takes the checker directly and checks the same resource path,
   * timestamp and build string.
   */
  public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker sc) {
      
      Object o = null;
      long timestamp = 0;
      
      if (sc.isResourceStale("/panels/mbean/DomainTable.jsp",
                             990733232523L,
                             "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
      return false;
  }

}
