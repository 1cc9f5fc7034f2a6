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
import weblogic.management.configuration.XMLRegistryMBean;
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

public class _xmlregistrytable extends JspBase implements StaleIndicator {

	/**
	 * The position of each name here is the index that names2indeces returns, and the switch
	 * statements in both row loops rely on it: Name is 0, DocumentBuilderFactory is 1,
	 * SAXParserFactory is 2. Reordering this array, or adding to it, means updating those cases to
	 * match.
	 */
	static private final String[] COLUMN_NAMES = {
		"Name",
		"DocumentBuilderFactory",
		"SAXParserFactory",
	};

	// ARRAYS FOR EACH "VIEW" OF THE TABLE
	//------------------------------------------------------------------------
	private String[] VIEWS = {
		"default",
	};

	/**
	 * Each entry lines up with the view of the same index in VIEWS, so VIEW_COLUMNS[0] belongs to
	 * "default".
	 */
	private String[][] VIEW_COLUMNS = {
		{
			"Name",
			"DocumentBuilderFactory",
			"SAXParserFactory",
		},
	};

	/**
	 * Indexed like VIEW_COLUMNS, and used only when neither the request nor the preferences give
	 * any sorts.
	 */
	private String[][] VIEW_SORTS = {
		{
			"Name",
		},
	};

	private String[] DEFAULT_COLUMNS = {
			"Name",
			"DocumentBuilderFactory",
			"SAXParserFactory",
	};

	private String[] DEFAULT_SORTS = {
			"Name",
	};
	//------------------------------------------------------------------------


	public boolean _isStale(){
		// The servlet context is cast to StaleChecker, so this page relies on the container's
		// context implementing it.
		StaleChecker sc = (StaleChecker) getServletConfig().getServletContext();
		Object compilationUnit = null;
		long lastModified = 0;
		// Returns true when the page source differs from the timestamp and build string recorded
		// here, so the container knows to recompile.
		if (sc.isResourceStale("/panels/mbean/XMLRegistryTable.jsp", 990733235023L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
			return true;
		}
		return false;
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		getServletConfig().getServletContext();
		Tag activeTag = null;
		int tagStack = 0, bodyStack = 0;

		HeaderTag headerTag = null;
		ContentTag contentTag = null;
		JavascriptTag javascriptTag = null;

		_xmlregistrytable page = this;
		// Errors go to /common/error.jsp. The page uses a session and an 8192-byte buffer with
		// auto-flush on.
		PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(page, request, response,
			"/common/error.jsp", true, 8192, true);
		JspWriter out = pageContext.getOut();
		// Kept so the catch block can unwind any nested body writers back to this one.
		JspWriter baseOut = out;

		// Force the creation of a session if there isn't already one
		request.getSession(true);

		try {
			// Write the content of the .JSP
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

			// initialize a helper objects.
			TablePageHelper helper = new TablePageHelper(pageContext);
			Catalog catalog = helper.getCatalog();
			String view_name = null;

			String contextPath = request.getContextPath();
			String imgsPath = contextPath + "/" + "images";
			String urlSelf = request.getServletPath();
			String query = contextPath + request.getServletPath() + "?" + request.getQueryString();
			Collection mbeans = null;


			// LOOK UP THE BEANS WE'RE GOING TO TABLE
			mbeans = MBeans.getMBeansByType("XMLRegistry", helper.getDomain());

			// If nothing was found, just return an empty list...
			if (mbeans == null) {
				helper.debug("null collection in bean finder");
				mbeans = new ArrayList();
			} else {
				helper.debug("finder returned " + mbeans.size() + " beans.");
			}


			// determine if a specific *VIEW* of the table was requested
			int view = -1;
			String requestedViewName = helper.getStringParam("view");
			if (requestedViewName != null) view_name = requestedViewName.trim();
			
			// With no "view" parameter, the first view is used, so view becomes 0 unless
			// name2index cannot match the name. The value -1 is what later code treats as "no
			// view".
			if (view_name == null) {
				view_name = VIEWS[0];
			}
			if (view_name != null) {
				view = helper.name2index(view_name, VIEWS);
			}

			// determine the "context key" for the user's preferences.
			String contextKey = null;
			
			// The key includes the view name, so each view stores its own column and sort
			// preferences. For example, "/x.jsp?view=default".
			contextKey = request.getServletPath() + "?view=" + view_name;
			helper.getPreferences().setContextKey(contextKey);

			// fetch any user columns and sorts.  finding out what columns
			// and sorts to user could come down to the following...
			// 1.  are they specified as query parameters?.
			// 2.  is there a user preference?
			// 3.  if no pref, is a certain view being requested?
			// 4.  if they're still unresolved, use default columns
			//
			String[] columns, sorts;
			// Columns are chosen in this order: request parameter, then stored preferences, then
			// the view's columns, then DEFAULT_COLUMNS. An empty array counts as missing at every
			// step.
			columns = helper.getArrayParam("columns");

			// if the user didn't specify any, use their prefs...
			if (columns == null || columns.length == 0) {
				columns = helper.getPreferences().getColumns();
			}

			// if we *still* don't have necessary preferences, determine if a view needs to be selected...
			if (columns == null || columns.length == 0) {
				if (view == -1) {
					columns = DEFAULT_COLUMNS;
					helper.debug("could not find view for '"+view_name+"'");
				} else {
					columns = VIEW_COLUMNS[view];
				}
			}

			// do the same for sorts.
			// else use defaults...
			sorts = helper.getArrayParam("sort");
			if (sorts == null || sorts.length == 0) {
				sorts = helper.getPreferences().getSorts();
			}

			// as above...
			if (sorts == null || sorts.length == 0) {
				if (view == -1) {
					sorts = DEFAULT_SORTS;
				} else {
					sorts = VIEW_SORTS[view];
				}
			}

			// The names of the fields are hard coded below, so a correspondence
			// table is established between the field names and field indeces.
			// The indeces are used when accessing the bean itself, while
			// accessing the bean via the TableRowData uses the field names.
			//
			int[] column_indeces;
			int[] sort_indeces;
			column_indeces = helper.names2indeces(columns, COLUMN_NAMES);
			if (sorts == null) sort_indeces = null;
			else sort_indeces = helper.names2indeces(sorts, COLUMN_NAMES);

			out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
			helper.printStandardHead();
			out.print("\r\n    <title>\r\n");
			// This switch has only a default branch, so the whole page body runs whatever the
			// value of view.
			switch (view) {
			default:
				WebLogicObjectName oname = helper.getContextMBeanName();
				if (oname == null) {
					oname = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
				}
				helper.printWindowTitle(oname, false);

				out.print(catalog.getText("XMLRegistry.plural"));
				out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");

				// +++ Process <console:header>
				if (headerTag == null) headerTag = new HeaderTag();

				(headerTag).setPageContext(pageContext);
				(headerTag).setParent(null);

				activeTag = (headerTag);
				(headerTag).setHelpFile(StringUtils.valueOf("xmlregistry.html"));
				(headerTag).setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")));
				int headerStart = (headerTag).doStartTag();
				// These tags are not BodyTags, so a start result of EVAL_BODY_TAG is an error
				// rather than something the page can buffer.
				if (headerStart == BodyTag.EVAL_BODY_TAG)
					throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
				if (headerStart != Tag.SKIP_BODY) {
					out.print("\r\n");
					switch (view) {
					default:
						oname = helper.getContextMBeanName();
						if (oname == null) {
							oname = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
						}
						helper.printHeaderTitle(oname, false);

						out.print(catalog.getText("XMLRegistry.plural"));
						out.print("\r\n");
						break;
					}
				}

				// FINALLY, PROCESS THE END OF THE TAG.
				int headerEnd = (headerTag).doEndTag();
				// SKIP_PAGE ends the response right here. The tag, and any parents it has, are
				// released before returning.
				if (headerEnd == Tag.SKIP_PAGE) {
					activeTag = null;
					_releaseTags(headerTag);

					return;
				}
				else {
					activeTag = (headerTag).getParent();
					(headerTag).release();
				}

				out.print("\r\n\r\n\r\n\r\n\r\n");

				// +++ Process <console:content>
				if (contentTag == null) contentTag = new ContentTag();

				(contentTag).setPageContext(pageContext);
				(contentTag).setParent(null);

				activeTag = (contentTag);
				int contentStart = (contentTag).doStartTag();
				if (contentStart == BodyTag.EVAL_BODY_TAG)
					throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
				if (contentStart != Tag.SKIP_BODY) {
					out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
					switch (view) {
					// Only view 0 gets the "create" link. The missing break does no harm because
					// this is the last case.
					case 0:
						out.print("<div>");
						helper.printCreateMBeanLink("XMLRegistry");
						out.print("</div>");
					}
					out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
					out.print(StringUtils.valueOf(helper.getImageUrl("view.gif")));
					out.print("' >");
					out.print(StringUtils.valueOf(catalog.getText("table.customize")));
					out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");

					// +++ Process <console:javascript>
					if (javascriptTag == null) javascriptTag = new JavascriptTag();

					(javascriptTag).setPageContext(pageContext);
					(javascriptTag).setParent((contentTag));

					// This tag's parent is contentTag. If it returns SKIP_PAGE, _releaseTags walks
					// up and releases contentTag too.
					activeTag = (javascriptTag);
					int javascriptStart = (javascriptTag).doStartTag();
					if (javascriptStart == BodyTag.EVAL_BODY_TAG)
						throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
					if (javascriptStart != Tag.SKIP_BODY) {
						out.print("\r\n  function customize() {\r\n    window.open(\"");
						out.print(StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES,
                        column_indeces,
                        sort_indeces,
                        request.getContextPath() + request.getServletPath(),
                        contextKey, "XMLRegistry")));
						out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
					}

					// FINALLY, PROCESS THE END OF THE TAG.
					int javascriptEnd = (javascriptTag).doEndTag();
					if (javascriptEnd == Tag.SKIP_PAGE) {
						activeTag = null;
						_releaseTags(javascriptTag);

						return;
					}
					else {
						activeTag = (javascriptTag).getParent();
						(javascriptTag).release();
					}

					out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='XMLRegistryTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

					// this pattern directly populates a TableRowData using a loop on columns
					// and assigning data to the TableRowData directly. Each accessor is
					// wrapped in a try / catch block because any bean field might throw
					// an exception.
					TableRowData trd = new TableRowData();
					for (Iterator beans = mbeans.iterator(); beans.hasNext();) {
						XMLRegistryMBean mbean = (XMLRegistryMBean) beans.next();
						// Values are collected in a first pass so that trd can sort the beans
						// before anything is printed. addBean is called once per column, not just
						// once per bean.
						for (int i=0; i<column_indeces.length; i++) {
							String column = columns[i];
							int index = column_indeces[i];
							try {
								trd.addBean(mbean);
								switch (index) {
									case 0:
										if (mbean != null) trd.setValue(mbean, column, ((WebLogicMBean)mbean).getName());
										break;
									case 1:
										if (mbean != null) trd.setValue(mbean, column, mbean.getDocumentBuilderFactory());
										break;
									case 2:
										if (mbean != null) trd.setValue(mbean, column, mbean.getSAXParserFactory());
										break;
								}
							} catch (Exception e) {
								// An exception from a getter is stored as that cell's value
								// instead of aborting the table. It is later printed like any
								// other value.
								trd.setValue(mbean, column, e);
								helper.debug(e);
							}
						}
					}

					// if we have columns to sort, hang on to the new list of
					// "sorted beans".
					if (sorts != null) {
						helper.debug("sorting with ", sorts);
						// The row loop below walks this sorted collection, so the rows come out in
						// sort order, not in finder order.
						mbeans = trd.sort(sorts);
						helper.debug("sort returned with "+mbeans.size()+" beans");
					}

					// PRINT TABLE HEADERS:
					// The headers can be hyperlinks to re-sort the data
					// by the desired column.
					//
					out.print("<tr bgcolor='#CCCCCC'>");
					// Any existing sort parameter is stripped first, so each header link carries
					// exactly one sort parameter.
					String base_link = request.getContextPath() + request.getServletPath() + "?" + helper.removeQueryParam(request.getQueryString(), "sort");
					for (int i=0; i<columns.length; i++) {
						String column = columns[i];
						String alt = catalog.getText("XMLRegistry" + ".label." + columns[i]);
						out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
						out.print(catalog.getFormattedText("formatted.link.sortByColumn", alt));
						out.print("' href='");
						out.print(encodeAttribute(base_link));
						out.print("&sort=");
						out.print(encodeAttribute(column));

						// add the sorts to the link...
						if (sorts != null) {
							for (int j=0; j<sorts.length; j++) {
								String temp = sorts[j];
								if (!temp.equals(column)) {
									out.print(",");
									out.print(encodeAttribute(temp));
								}
							}
						}

						out.print("'>");
						out.print(alt);
						out.print("</a></span></td>");
					}
					out.print("<td>&nbsp;</td>");
					out.print("</tr>");

					// PRINT ROWS OF TABLE:
					// We're already have in our possession a list of mbeans to print.
					// Loop over each one, printing the columns that the user has selected.
					// The columns are selected via an array in the
					// user preferences -- OR -- an array in the view defaults.
					//
					int row = 0;
					for (Iterator mbeanIt = mbeans.iterator(); mbeanIt.hasNext();) {
						XMLRegistryMBean mbean = (XMLRegistryMBean) mbeanIt.next();

						// Rows alternate colours, starting with #FFFF99 on row 0.
						String color = (row % 2 == 0) ? "#FFFF99" : "#FFCC66";
						out.print("<tr bgcolor='");
						out.print(color);
						out.print("'>");

						// Pring the columns for this row/mbean
						//
						for (int i=0; i<columns.length; i++) {
							out.print("<td width='2000'>");

							String column = columns[i];
							int index = column_indeces[i];
							// The value is looked up by column name, while the switch below uses
							// the index. Both must refer to the same column.
							Object value = trd.getValue(mbean, column);
							try {
								switch (index) {

// ****** MAKE SURE ALL CASES IN THIS SWITCH BLOCK MATCH THE CASES
// ****** FOR COLUMNS EARLIER IN THE FILE.

// Name
case 0:
	// The Name column prints the bean itself rather than the stored name string.
	if (mbean != null) {
		helper.printForTable(mbean);
	} else { out.print(catalog.getText("notAvailable")); }
	break;

default:
	// A column with no recorded value, for example because the bean was null, prints as not
	// available.
	if (! trd.hasValue(mbean, column)) {
		helper.printNotAvailable();
	} else { helper.printForTable(value); }

								}
							} catch (Exception e) {
								// A failure while printing one cell is only logged. The cell still
								// gets closed, so the table layout stays intact.
								helper.debug(e);
							}
							out.print("</td>");
						}
						out.print("<td align='right' width='100' nowrap>");
						// Clone and delete tools appear only in view 0. Any other view gets an
						// empty cell.
						switch (view) {
						case 0:
								helper.printCloneTool(mbean);
								helper.printDeleteTool(mbean); break;
						default: out.print("&nbsp;");
						}
						out.print("</td></tr>");
						row++;
					}

					out.print("\r\n</table>\r\n\r\n");
				}

				// FINALLY, PROCESS THE END OF THE TAG.
				int contentEnd = (contentTag).doEndTag();
				if (contentEnd == Tag.SKIP_PAGE) {
					activeTag = null;
					_releaseTags(contentTag);

					return;
				}
				else {
					activeTag = (contentTag).getParent();
					(contentTag).release();
				}

				out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
				break;
			}

		}
		// Handle any exceptions we haven't caught yet.
		catch (Exception e) {
			// Any nested body writers are popped back to the page's base writer, so the error page
			// writes to the real response.
			while (out != null && out != baseOut)
				out = pageContext.popBody();

			// Releases whichever tag was active when the failure happened, along with all of its
			// ancestors.
			_releaseTags(activeTag);

			pageContext.handlePageException(e);

		}

	}

	private static String encodeAttribute(String s) {
		// A null input returns the string "null" rather than null.
		if (s == null) return String.valueOf(s);
		// The extra 16 characters of capacity leave room for a few entity expansions without the
		// buffer growing.
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Escapes the five characters that could end or break a quoted HTML attribute, whether
			// it uses single or double quotes.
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
	 * Releases the given tag and then every parent up the chain. The parent is read before release
	 * is called, and an exception from one release does not stop the rest.
	 */
	private static void _releaseTags(Tag tag) {
		while (tag != null) {
			Tag parent = tag;
			tag = tag.getParent();

			try {
				parent.release();
			}
			catch (Exception e) {
				// failures while releasing are ignored
			}
		}
	}

	/**
	 * Same check as _isStale, but it takes the checker as an argument so it can be called without
	 * an instance.
	 */
	public static boolean _staticIsStale(StaleChecker sc) {
		Object compilationUnit = null;
		long lastModified = 0;
		if (sc.isResourceStale("/panels/mbean/XMLRegistryTable.jsp", 990733235023L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
			return true;
		}
		return false;
	}
}
