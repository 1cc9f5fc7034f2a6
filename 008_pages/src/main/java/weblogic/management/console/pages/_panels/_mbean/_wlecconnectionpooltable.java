/*
 * Renders an HTML page that lists the domain's WLECConnectionPool MBeans as a sortable,
 * customizable table. _jspService picks the view, columns and sort order from request parameters,
 * then from stored preferences, then from the view or default arrays. It first collects every
 * bean's column values into a TableRowData, sorts that data, and then prints the header links and
 * rows. HeaderTag, ContentTag and JavascriptTag each wrap a section: every tag is started,
 * checked, ended and released, and the `_tag` variable tracks the innermost open one so it can be
 * cleaned up on early exit or error. _isStale and _staticIsStale ask a StaleChecker whether the
 * page resource has changed since the stored marker.
 */
package weblogic.management.console.pages._panels._mbean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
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
import weblogic.management.configuration.WLECConnectionPoolMBean;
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

/**
 * This class contains a table displaying a collection of WLECConnectionPool
 * MBeans. 
 *
*/
public class _wlecconnectionpooltable extends JspBase implements StaleIndicator {

	/**
	 * The position of each name is the column index used by the switch statements in _jspService,
	 * from 0 for Name to 5 for MaximumPoolSize. Reordering this array would pair getters with the
	 * wrong names, and a new column needs a matching case in the value-collecting switch.
	 */
	static private final String[] COLUMN_NAMES = {
		"Name",
		"WLEDomain",
		"PrimaryAddresses",
		"FailoverAddresses",
		"MinimumPoolSize",
		"MaximumPoolSize",
	};

	// begin view declarations

	private String[] VIEWS = { "default" };

	/**
	 * Rows here and in VIEW_SORTS line up with VIEWS by position, so row 0 belongs to "default".
	 */
	private String[][] VIEW_COLUMNS = { 
		{ 
			"Name",
			"WLEDomain",
			"PrimaryAddresses",
			"FailoverAddresses",
			"MinimumPoolSize",
			"MaximumPoolSize",
		} 
	};

	private String[][] VIEW_SORTS = {
		{ "Name" },
	};

	// end view declarations

	// begin default view declarations

	private String[] DEFAULT_COLUMNS = {
		"Name",
		"WLEDomain",
        "PrimaryAddresses" ,
		"FailoverAddresses" ,
		"MinimumPoolSize" ,
		"MaximumPoolSize" ,
	};

	/**
	 * DEFAULT_COLUMNS and DEFAULT_SORTS are used only when the requested view name is not in
	 * VIEWS, which gives viewIndex -1.
	 */
	private String[] DEFAULT_SORTS = {
		"Name",
	};

	// end default view declarations

	public boolean _isStale() {
		// The servlet context is cast to StaleChecker, so a context of any other type throws
		// ClassCastException. The result is true when the checker reports the resource stale
		// against the stored marker values.
		ServletContext servletContext = 
			getServletConfig().getServletContext();
		StaleChecker checker =
			(StaleChecker) servletContext;
		Object compileContext = null;
		long compiledAt = 0;

		compileContext = "/panels/mbean/WLECConnectionPoolTable.jsp";
		compiledAt = 990733234804L;
		if( checker.isResourceStale(
			(String) compileContext,
			compiledAt,
			"6.0 Service Pack 2 05/24/2001 11:55:28 #117037" ) )
		return true;

		return false;
	}
	/**
	 * Builds the page in two passes over the beans: one stores cell values and one prints them,
	 * with a sort in between. Every exception in the body is routed to the page's error handling.
	 */
	public void _jspService(HttpServletRequest request,
		HttpServletResponse response) throws IOException,
		ServletException {
		ServletConfig config = getServletConfig();
		ServletContext application = config.getServletContext();
		javax.servlet.jsp.tagext.Tag _tag = null;
		int _tag0 = 0;
		JspFactory _jspFactory = JspFactory.getDefaultFactory();
		weblogic.management.console.tags.HeaderTag _tag1 = null;
		weblogic.management.console.tags.ContentTag _tag2 = null;
		weblogic.management.console.tags.JavascriptTag _tag3 = null;

		_wlecconnectionpooltable page = this;

		// The error page is "/common/error.jsp", a session is required, the buffer is 8192 bytes
		// and autoflush is on.
		PageContext pageContext = _jspFactory.getPageContext(
			this,
			request,
			response,
			"/common/error.jsp",
			true,
			8192,
			true
		);

		JspWriter out = pageContext.getOut();
		final JspWriter _originalOut = out;

		javax.servlet.http.HttpSession session = request.getSession(true);

		try {
			/* begin initialization */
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
			out.print("\n\r\n\r\n\r\n");

			out.print("\r\n\r\n");

			// The helper wraps the page context and supplies the catalog, domain, request
			// parameters, preferences and all printing used below.
			TablePageHelper helper = new TablePageHelper(pageContext);
			Catalog catalog = helper.getCatalog();

			String queryString = null;
			String imageDir = null;
			String resourceDir = null;

			String contextParam = request.getContextPath();

			String imageDirParam = contextParam +
				"/images";

			String resourceDirParam = contextParam +
				request.getServletPath();
		
			String queryStringParam = contextParam +
				request.getServletPath() + "?" +
				request.getQueryString();

			imageDir = imageDirParam;
			
			resourceDir = resourceDirParam;

			queryString = queryStringParam;

			Object obj = null;

			DomainMBean domain = helper.getDomain();
			// A null result is replaced by an empty list, so the later size() call and both
			// iterations run without a null check and the table has only its header row.
			Collection beans = MBeans.getMBeansByType("WLECConnectionPool", domain);
			if(beans == null) {
				helper.debug("null collection in bean finder");
				beans = new ArrayList();
			} else {
				helper.debug("finder returned " + beans.size() + " beans.");
			}

			String param = "";
			String view = null;
			int viewIndex = -1;

			// A missing view parameter becomes "default", and a present one is trimmed, so "
			// default " maps to index 0 while an unknown name such as "x" gives -1.
			param = helper.getStringParam("view");
			if (param != null) {
				view = param.trim();
			}
			if (view == null) view = "default";

			if (view != null) {
				viewIndex = helper.name2index(view, VIEWS);
			}	

			// preferences are stored per servlet path and view
			String contextKey = request.getServletPath() + "?view=" + view;
			// The context key must be set before getColumns() and getSorts() are read below, so
			// the preferences come from this servlet path and view, for example
			// "<servletPath>?view=default".
			helper.getPreferences().setContextKey(contextKey);

			// Columns come from the first non-empty source, in this order: the request's "columns"
			// parameter, the stored preferences, the view's columns, and finally DEFAULT_COLUMNS.
			String[] columns = helper.getArrayParam("columns");
			if (columns == null || columns.length == 0) {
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

			String[] sorts = helper.getArrayParam("sort");
			if (sorts == null || sorts.length == 0) {
				sorts = helper.getPreferences().getSorts();
			}
			if (sorts == null || sorts.length == 0) {
				if (viewIndex == -1) {
					sorts = DEFAULT_SORTS;
				} else {
					sorts = VIEW_SORTS[viewIndex];
				}
			}

			// Names are turned into indexes against COLUMN_NAMES, and the switches below read each
			// index as a position in that array, so columns {"Name","MinimumPoolSize"} are handled
			// as cases 0 and 4.
			int[] columnIndexes = helper.names2indeces(columns, COLUMN_NAMES);
			int[] sortIndexes = (sorts == null) ? null : helper.names2indeces(sorts, COLUMN_NAMES);

			/* end initialization */

			out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");

			helper.printStandardHead(); 

			out.print("\r\n    <title>\r\n");

			// Only view 0 exists, so the default branch runs for an unknown view. It titles the
			// page from the context MBean, or from the active domain when there is none.
			switch (viewIndex) {
				case 0:
					helper.printTitle(((WebLogicMBean)domain).getObjectName(), false, false); out.print(catalog.getText("WLECConnectionPool.plural"));
					break;
				default: {
					WebLogicObjectName oname =
						helper.getContextMBeanName();
					if (oname == null) oname =
						((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
					helper.printWindowTitle(oname, false); out.print(catalog.getText("WLECConnectionPool.plural"));
				}
			}

			out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");

			// The tag must get its page context and parent before doStartTag. EVAL_BODY_TAG is
			// rejected because HeaderTag is handled as a plain Tag here.
			if (_tag1 == null)
				_tag1 = new weblogic.management.console.tags.HeaderTag();

			_tag1.setPageContext(pageContext);
			_tag1.setParent(null);
			_tag = _tag1;

			_tag1.setHelpFile(StringUtils.valueOf(("wlecconnectionpool.html")));
			_tag1.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf((      "true"))).booleanValue()
			);
			_tag0 = _tag1.doStartTag();
			if (_tag0 == BodyTag.EVAL_BODY_TAG)
				throw new JspTagException("Since tag class "
					+ "weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
			if (_tag0 != Tag.SKIP_BODY) {
				out.print("\r\n");

				switch (viewIndex) {
					case 0:
						helper.printTitle(((WebLogicMBean)domain).getObjectName(), false, true); out.print(catalog.getText("WLECConnectionPool.plural"));
						break;
					default: {
						WebLogicObjectName oname =
							helper.getContextMBeanName();
						if (oname == null) oname =
                            ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
						helper.printHeaderTitle(oname, false); out.print(catalog.getText("WLECConnectionPool.plural")); 
					}
				}

				out.print("\r\n");
			}
			// SKIP_PAGE ends rendering at once: the tag is released and the method returns without
			// writing the rest of the page or closing the HTML.
			if (_tag1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
				_tag = null;
				_releaseTags(_tag1);
				return;
			}
			// `_tag` is reset to the parent (null here), so a later exception does not release
			// this tag a second time.
			_tag = _tag1.getParent();
			_tag1.release();

			out.print("\r\n\r\n\r\n\r\n\r\n");

			if (_tag2 == null)
				_tag2 = new weblogic.management.console.tags.ContentTag();

			_tag2.setPageContext(pageContext);
			_tag2.setParent(null);
			_tag = _tag2;

			_tag0 = _tag2.doStartTag();
			if (_tag0 == BodyTag.EVAL_BODY_TAG)
				throw new JspTagException("Since tag class "
					+ "weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
			if (_tag0 != Tag.SKIP_BODY) {
				out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");

				switch (viewIndex) {
					case 0:
						out.print("<div>");
						// Only the default view offers a create link.
						helper.printCreateMBeanLink("WLECConnectionPool");
						out.print("</div>");
						break;
					default:
				}
				out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
				out.print(StringUtils.valueOf((helper.getImageUrl("view.gif"))));
				out.print("' >");
				out.print(StringUtils.valueOf((catalog.getText("table.customize"))));
				out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
				if (_tag3 == null)
					_tag3 = new weblogic.management.console.tags.JavascriptTag();

				_tag3.setPageContext(pageContext);
				// ContentTag is set as the parent, so _releaseTags starting from _tag3 also
				// releases _tag2.
				_tag3.setParent((javax.servlet.jsp.tagext.Tag) _tag2);
				_tag = _tag3;

				_tag0 = _tag3.doStartTag();
				if (_tag0 == BodyTag.EVAL_BODY_TAG)
					throw new JspTagException("Since tag class "
						+ "weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
				if (_tag0 != Tag.SKIP_BODY) {
					out.print("\r\n  function customize() {\r\n    window.open(\"");
					// The customize URL carries the current column and sort indexes and the
					// preference key, so the popup window can store choices for this same view.
					out.print(StringUtils.valueOf(
						(helper.getCustomizeTableUrl(
							COLUMN_NAMES,
							columnIndexes,
							sortIndexes,
							resourceDir,
							contextKey,
							"WLECConnectionPool"
						))
					));
					out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
				}
				if (_tag3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
					_tag = null;
					_releaseTags(_tag3);
					return;
				}
				_tag = _tag3.getParent();
				_tag3.release();

				out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='WLECConnectionPoolTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

				// TableRowData stores each cell under its bean and column name. addBean runs on
				// every column iteration for the same bean, and a getter that throws stores the
				// exception as the cell value rather than aborting the table.
				TableRowData data = new TableRowData();
				Iterator iterator = beans.iterator();
				while (iterator.hasNext()) {
					WLECConnectionPoolMBean bean = (WLECConnectionPoolMBean) iterator.next();

					for(int i=0; i<columnIndexes.length; i++) {
						String colName = columns[i];
						int colIndex = columnIndexes[i];
						try {
							data.addBean(bean);
							// An index outside 0 to 5 matches no case, so no value is set for that
							// cell.
							switch (colIndex) {

								case 0:
								if (bean != null) {
									data.setValue(bean, colName, ((WebLogicMBean) bean).getName());
								}
								break;

								case 1:
								if (bean != null) {
									data.setValue(bean, colName, bean.getWLEDomain());
								}
								break;

								case 2:
								if (bean != null) {
									data.setValue(bean, colName, bean.getPrimaryAddresses());
								}
								break;

								case 3:
								if (bean != null) {
									data.setValue(bean, colName, bean.getFailoverAddresses());
								}
								break;

								case 4:
								if (bean != null) {
									data.setValue(bean, colName, bean.getMinimumPoolSize());
								}
								break;

								case 5:
								if (bean != null) {
									data.setValue(bean, colName, bean.getMaximumPoolSize());
								}
								break;
							}
						} catch(Exception e2) {
							data.setValue(bean, colName, e2);
							helper.debug(e2);
						}
					}
				}

				// sort if needed
				if (sorts != null) {
					helper.debug("sorting with ", sorts);
					beans = data.sort(sorts);
					helper.debug("sort returned with "+beans.size()+" beans");
				}

				// render column labels row
				String baseUrl = contextParam +
					request.getServletPath() + "?" +
					helper.removeQueryParam(request.getQueryString(), "sort");
				out.print("<tr bgcolor='#CCCCCC'>");

				for (int i=0; i<columns.length; i++) {
					String colName = columns[i];
					String label = catalog.getText("WLECConnectionPool.label."+columns[i]);
					out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
					// The text is escaped because the label and URL are written inside
					// single-quoted HTML attributes.
					out.print(escapeHtml(catalog.getFormattedText("formatted.link.sortByColumn",label)));
					out.print("' href='");
					out.print(escapeHtml(baseUrl));
					out.print("&amp;sort=");
					out.print(escapeHtml(colName));
					if (sorts != null) {
						for(int j=0; j<sorts.length; j++) {
							String sortName = sorts[j];
							if (sortName.equals(colName)) continue;
							out.print(",");
							out.print(escapeHtml(sortName));
						}
					}
					out.print("'>");
					out.print(escapeHtml(label));
					out.print("</a></span></td>");
				}

				out.print("<td>&nbsp;</td>");
				out.print("</tr>");

				// render table data

				String colName = null;
				int colIndex = -1;
				String color = null;
				Object colValue = null;
				int rowCount = 0;

				iterator = beans.iterator();
				while (iterator.hasNext()) {
					WLECConnectionPoolMBean bean = (WLECConnectionPoolMBean) iterator.next();
					// Rows alternate colours by rowCount: rows 0, 2, 4 and so on get the first
					// colour.
					color = (rowCount%2 == 0) ? "#FFFF99" : "#FFCC66";
					out.print("<tr bgcolor='"+color+"'>");
					for(int i=0; i<columns.length; i++) {
						out.print("<td width='2000'>");
						colName = columns[i];
						colIndex = columnIndexes[i];

						colValue = data.getValue(bean, colName);

						try {
							switch (colIndex) {

								// The Name column prints the bean itself through printForTable
								// rather than the stored name. Every other column prints the
								// stored value, or the not-available marker when none was set.
								case 0:
								if (bean != null) {
									helper.printForTable(bean);
								} else {
									out.print(catalog.getText("notAvailable"));
								}
								break;

								default:
								if (!data.hasValue(bean, colName)) {
									helper.printNotAvailable();
								} else {
									helper.printForTable(colValue);
								}
							}
						} catch (Exception e2) {
							helper.debug(e2);
						}

						out.print("</td>");
					}

					// for monitor icons

					out.print("<td align='right' width='100' nowrap>");

					// Only view 0 adds the monitor link to the runtime table and the clone and
					// delete tools; any other view leaves the action cell blank.
					switch (viewIndex) {
						case 0: {

							out.print(helper.getImgTag("monitor.gif",
								null,
								helper.getUrl(((WebLogicMBean)bean).getObjectName(), "WLECConnectionPoolRuntimeTable.jsp"),
								catalog.getFormattedText("monitor.instances", ((WebLogicMBean)bean).getName()),
								null,
								null));


						// for clone & delete icons

							helper.printCloneTool(bean);
							helper.printDeleteTool(bean);
							break;
						}

						default: {
							out.print("&nbsp;");
						}
					}

					out.print("</td></tr>");
					rowCount++;
				}

				out.print("\r\n</table>\r\n\r\n");
			}
			if (_tag2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
				_tag = null;
				_releaseTags(_tag2);
				return;
			}
			_tag = _tag2.getParent();
			_tag2.release();

			out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");

		} catch (Exception e) {
		
			// Any body writers pushed on the page context are popped back to the original writer
			// first. The open tag chain is then released and the exception is handed to the error
			// page.
			while ((out != null) && (out != _originalOut))
				out = pageContext.popBody();

			_releaseTags(_tag);
			pageContext.handlePageException(e);

		}

	}

	/**
	 * Replaces the five characters that are special in HTML text and attributes, and returns null
	 * unchanged. For example, "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;".
	 */
	static private String escapeHtml(String s) {
		if (s == null) return s;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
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

	static private void _releaseTags(final Tag startingTag) {

		for (Tag _tg = startingTag, _parent;
			_tg != null;
			_tg = _parent) {
			Tag _victim = _tg;
			// The parent is read before release(), because the tag is not used after it is
			// released. Exceptions are swallowed so that every ancestor up the chain still gets
			// released.
			_parent = _tg.getParent();
			try {
				_victim.release();
			} catch (Exception _ex) {
			}
		}
	}

	/**
	 * Same check as _isStale, but the caller supplies the checker, so no servlet instance or cast
	 * is needed.
	 */
	public static boolean _staticIsStale(StaleChecker _checker) {
		Object compileContext = null;
		long compiledAt = 0;
		compileContext = "/panels/mbean/WLECConnectionPoolTable.jsp";
		compiledAt = 990733234804L;
		if (_checker.isResourceStale(
			(String) compileContext,
			compiledAt,
			"6.0 Service Pack 2 05/24/2001 11:55:28 #117037"
		)) {
			return true;
		}
		return false;
	}
}
