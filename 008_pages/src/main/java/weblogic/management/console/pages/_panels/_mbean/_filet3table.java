/*
 * Renders the console page that lists every FileT3 MBean of the current domain as an HTML table,
 * with sortable column headers and per-row clone and delete tools. _jspService picks a view, then
 * columns and sort keys from request parameters, then saved preferences, then per-view defaults.
 * It collects each bean's cell values into a TableRowData, optionally reorders the beans from it,
 * then prints the header row and the bean rows. All output goes between a header tag, a content
 * tag and a nested script tag. _releaseTags and _activeTag let an exception release whichever tags
 * are open.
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
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.FileT3MBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.utils.StringUtils;

public class _filet3table extends weblogic.servlet.jsp.JspBase
  implements weblogic.servlet.jsp.StaleIndicator
{
  /**
   * Build identifier passed to the stale checker along with the page path; both staleness methods
   * share it.
   */
  private static final String __WL_JSP_SCSID =
    "6.0 Service Pack 2 05/24/2001 11:55:28 #117037";

  /**
   * Asks the servlet context, cast to a StaleChecker, whether the page resource is stale for the
   * given fixed long value and identifier, and returns that answer; a context of another type
   * makes the cast throw.
   */
  public boolean _isStale()
  {
    weblogic.servlet.jsp.StaleChecker sc = (weblogic.servlet.jsp.StaleChecker)
                                       this.getServletConfig().getServletContext();
    long rmt_lmt_time = 0;

    if (sc.isResourceStale("/panels/mbean/FileT3Table.jsp", 990733232835L, __WL_JSP_SCSID))
      return true;

    return false;
  }

  /**
   * Same test as _isStale, but the caller supplies the checker, so no servlet instance or config
   * is needed.
   */
  public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker sc)
  {
    long rmt_lmt_time = 0;

    if (sc.isResourceStale("/panels/mbean/FileT3Table.jsp", 990733232835L, __WL_JSP_SCSID))
      return true;

    return false;
  }

    /**
     * Every column this table can show; a column's position here is the number the Name and Path
     * switch cases below use (0 is Name, 1 is Path).
     */
    private static final String[] COLUMN_NAMES = {
       "Name",
       "Path",
    };

    /**
     * View names; the position of a name is the viewIndex that selects its row in VIEW_COLUMNS and
     * VIEW_SORTS, so the three arrays must stay the same length and order.
     */
    private String[] VIEWS = {
       "default",
    };

    private String[][] VIEW_COLUMNS = {
       {
           "Name",
           "Path",
       },
    };

    /**
     * A null entry means the view has no default sort, which leaves the table in finder order.
     */
    private String[][] VIEW_SORTS = {
       null,
    };

    /**
     * Columns used when the requested view name is not found in VIEWS.
     */
    private String[] DEFAULT_COLUMNS = {
       "Name",
       "Path",
    };

    /**
     * With no view match and no sort given, sorts stays null and the sort step is skipped.
     */
    private String[] DEFAULT_SORTS = null;

  /**
   * Each request follows one order: resolve the view, columns and sorts, collect values, sort,
   * then print. Printing runs inside the header, content and script tags, and the table body is
   * printed only if the content tag does not skip its body.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {


    ServletConfig config = this.getServletConfig();

    ServletContext application = config.getServletContext();

    Tag _activeTag = null;
    int _result = 0;


    weblogic.management.console.tags.HeaderTag _g_WLHeaderTag = null;
    weblogic.management.console.tags.ContentTag _g_WLContentTag = null;
    weblogic.management.console.tags.JavascriptTag _g_WLJavascriptTag = null;


    // Gets a page context with /common/error.jsp as error page, a session, an 8192-character
    // buffer and autoflush; handlePageException below relies on that error page.
    final javax.servlet.jsp.PageContext pageContext = javax.servlet.jsp.JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
    JspWriter out = pageContext.getOut();
    final JspWriter _originalOut = out;

    // Passing true creates a session when none exists.
    HttpSession session = request.getSession(true);


    try
    {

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



	//
	// Initialize	
	//
	TablePageHelper helper = new TablePageHelper(pageContext);
	// The helper's catalog supplies every localized label printed below, such as the page title
	// and column headers.
	Catalog catalog = helper.getCatalog();
	String view = null;
	final String contextPath = request.getContextPath();
	final String imagesPath = contextPath + "/images";

	//
	// get name of this page, for bookmarking
	//
	final String servletPath = request.getServletPath();
	final String qs = request.getQueryString();
	final String bookmark = contextPath + servletPath + "?" + qs;
	String headerLink = null;

	//
	// get beans
	Collection beans = weblogic.management.console.MBeans.getMBeansByType("FileT3",helper.getDomain());
	// A null finder result is replaced by an empty list, so the loops below print only the header
	// row instead of failing.
	if ( beans == null ) {
	   helper.debug("null collection in bean finder");
	   beans = new ArrayList();
	} else {
	   helper.debug("finder returned "+beans.size()+" beans.");
	}

	//
	// get parameters
	//
	int viewIndex = -1;
	// The view parameter is trimmed; when it is absent, the next line picks "default".
	final String viewParam = helper.getStringParam("view");
	if ( viewParam != null ) {
	   view = viewParam.trim();
	}
	if ( view == null ) view = "default";

	//
	// get view info
	//

	if ( view != null ) {
	   // name2index is expected to give -1 for an unknown view, which later falls back to
	   // DEFAULT_COLUMNS and DEFAULT_SORTS and hides the create, clone and delete tools.
	   viewIndex = helper.name2index(view, VIEWS);
	}
	// The preference context key is the page path plus the view, set before columns and sorts are
	// read from preferences.
	final String tableUrl = request.getServletPath() + "?view=" + view;
	helper.getPreferences().setContextKey(tableUrl);
	// Columns come from the first non-empty source: the columns request parameter, then saved
	// preferences, then the view's defaults.
	String columns[] = helper.getArrayParam("columns");
	if ( ( columns == null ) || ( columns.length == 0 ) ) {
	   //
	   // columns were not specified in request
	   //
	   columns = helper.getPreferences().getColumns();
	}
	// An empty array counts as missing here, just like null.
	if ( ( columns == null ) || ( columns.length == 0 ) ) {
	   //
	   // columns were not specified in user preferences
	   // use defaults for this view
	   //
	   if ( viewIndex == -1 ) {
		columns = DEFAULT_COLUMNS;
		helper.debug("could not find view for '"+view+"'");
	   } else {
		columns = VIEW_COLUMNS[viewIndex];
	   }
	}

	// Sort keys follow the same fallback order as columns; a null result means the table is not
	// sorted.
	String sorts[] = helper.getArrayParam("sort");
	if ( ( sorts == null ) || ( sorts.length == 0 ) ) {
	   //
	   // sorts were not specified in request
	   //
	   sorts = helper.getPreferences().getSorts();
	}
	if ( ( sorts == null ) || ( sorts.length == 0 ) ) {
	   //
	   // sorts were not specified in user preferences
	   // use defaults for this view
	   //
	   if ( viewIndex == -1 ) {
		sorts = DEFAULT_SORTS;
	   } else {
		sorts = VIEW_SORTS[viewIndex];
	   }
	}

	//
	// we now have an array of strings:
	// the column names
	// translate into array of ints, 
	// so we don't keep processing them
	//
	final int columnTypes[] = helper.names2indeces(columns,COLUMN_NAMES);
	// Column names become numbers once, so the switches below compare ints; sortTypes stays null
	// when there is no sort.
	final int sortTypes[] = (sorts==null) ? null : helper.names2indeces(sorts, COLUMN_NAMES);



      out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");

        helper.printStandardHead();
      

      out.print("\r\n    <title>\r\n");


			// Only a default branch exists, so every view gets the title "window title of the
			// context MBean or active domain, then the plural FileT3 label".
			switch ( viewIndex ) { 
			   default:
				WebLogicObjectName context = helper.getContextMBeanName();
				if ( context == null ) {  
				   context = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
				}
				helper.printWindowTitle(context, false); out.print( catalog.getText("FileT3.plural") );
           			break;
			}


      out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");


	            // Standard tag protocol: set context and parent, then doStartTag. The body runs
	            // only if the result is not SKIP_BODY, a SKIP_PAGE from doEndTag ends the request
	            // after releasing tags, and otherwise the tag is released.
	            if (_g_WLHeaderTag == null)
	            {
	                _g_WLHeaderTag = new weblogic.management.console.tags.HeaderTag();

	            }
	            _g_WLHeaderTag.setPageContext(pageContext);
	            _g_WLHeaderTag.setParent(null);

	            _activeTag = _g_WLHeaderTag;

	            _g_WLHeaderTag.setHelpFile(StringUtils.valueOf("filet3.html"));
	            _g_WLHeaderTag.setAutoRefresh(java.lang.Boolean.valueOf(StringUtils.valueOf("true")));
	            _activeTag = _g_WLHeaderTag;
	            // _activeTag is set before doStartTag so that the catch block releases this tag if
	            // the start or body throws.
	            _result = _g_WLHeaderTag.doStartTag();
	            if (_result == BodyTag.EVAL_BODY_TAG)
	            {
	                throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
	            }
	            // The header body prints the page heading, built the same way as the window title.
	            if (_result != Tag.SKIP_BODY)
	            {
	              

      out.print("\r\n");


			switch ( viewIndex ) { 
			   default:
				WebLogicObjectName context = helper.getContextMBeanName();
				if ( context == null ) {  
				   context = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
				}
				helper.printHeaderTitle(context, false); out.print( catalog.getText("FileT3.plural") );
           			break;
			}


      out.print("\r\n");

	            }

	            // SKIP_PAGE stops the rest of the page; the tag chain is released first because
	            // the normal release below is skipped.
	            if (_g_WLHeaderTag.doEndTag() == Tag.SKIP_PAGE)
	            {
	               _activeTag = null;
	               _releaseTags(_g_WLHeaderTag);
	               return;
	            }

	            // Moving _activeTag to the parent (null here) means a later exception no longer
	            // releases the header tag.
	            _activeTag = _g_WLHeaderTag.getParent();

	            _g_WLHeaderTag.release();


      out.print("\r\n\r\n\r\n\r\n\r\n");


	            if (_g_WLContentTag == null)
	            {
	                _g_WLContentTag = new weblogic.management.console.tags.ContentTag();

	            }
	            _g_WLContentTag.setPageContext(pageContext);
	            _g_WLContentTag.setParent(null);

	            _activeTag = _g_WLContentTag;

	            _result = _g_WLContentTag.doStartTag();
	            if (_result == BodyTag.EVAL_BODY_TAG)
	            {
	                throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
	            }
	            if (_result != Tag.SKIP_BODY)
	            {
	              

      out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");

			switch ( viewIndex ) { 
			   // The create link appears only in view 0, the "default" entry of VIEWS.
			   case 0: out.print("<div>"); helper.printCreateMBeanLink( "FileT3" ); out.print("</div>");
           				break;
			   default:
           				break;
			}

      out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
      out.print( StringUtils.valueOf(helper.getImageUrl("view.gif")));
      out.print("' >");
      out.print( StringUtils.valueOf(catalog.getText("table.customize")));
      out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");


	            if (_g_WLJavascriptTag == null)
	            {
	                _g_WLJavascriptTag = new weblogic.management.console.tags.JavascriptTag();

	            }
	            _g_WLJavascriptTag.setPageContext(pageContext);
	            // The script tag's parent is the content tag, so _releaseTags on it also releases
	            // the content tag.
	            _g_WLJavascriptTag.setParent(_g_WLContentTag);

	            _activeTag = _g_WLJavascriptTag;

	            _activeTag = _g_WLJavascriptTag;
	            _result = _g_WLJavascriptTag.doStartTag();
	            if (_result == BodyTag.EVAL_BODY_TAG)
	            {
	                throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
	            }
	            if (_result != Tag.SKIP_BODY)
	            {
	              

      out.print("\r\n  function customize() {\r\n    window.open(\"");
      // The customize script opens the helper's customize URL, which is built from all column
      // names and the current column and sort choices, in a 500 by 500 window named after the
      // current one plus _customize.
      out.print( StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES,columnTypes,sortTypes,request.getContextPath() + request.getServletPath(),tableUrl,"FileT3")));
      out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");

	            }

	            if (_g_WLJavascriptTag.doEndTag() == Tag.SKIP_PAGE)
	            {
	               _activeTag = null;
	               _releaseTags(_g_WLJavascriptTag);
	               return;
	            }

	            _activeTag = _g_WLJavascriptTag.getParent();

	            _g_WLJavascriptTag.release();


      out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='FileT3Table' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");


	//
	// collect the column values of each bean
	//
	TableRowData tableRows = new TableRowData();
	// First pass: stores each bean's cell value per column so the sort can compare values without
	// calling the beans again.
	for ( Iterator beanIter = beans.iterator();
	      beanIter.hasNext(); ) {

	   final weblogic.management.configuration.FileT3MBean bean = (weblogic.management.configuration.FileT3MBean) beanIter.next();

	   for ( int col = 0; col < columnTypes.length; col++ ) {

		final String columnName = columns[col];     // name of column to insert
		final int columnType = columnTypes[col];    // type of column to insert
		try {
		   // addBean is called once per column of the same bean, before the value is set.
		   tableRows.addBean(bean);
		   switch ( columnType ) {
		      case 0: // Name
		        if ( bean != null ) {
			      tableRows.setValue(bean,columnName,bean.getName());
		        }
                        break;
		      case 1: // Path
		        if ( bean != null ) {
			      tableRows.setValue(bean,columnName,bean.getPath());
		        }
                        break;
                   }
		} catch ( Exception ex ) {
		   // A getter that throws stores the exception as the cell value, so the cell later prints
		   // it instead of the page failing.
		   tableRows.setValue(bean, columnName, ex);
		   helper.debug(ex);
		}
	   }
	}

	//
	// now sort
	//
	if ( sorts != null ) {
	   helper.debug("sorting with ",sorts);
	   // The sorted collection replaces beans, so the print loop below follows the sorted order.
	   beans = tableRows.sort(sorts);
	   helper.debug("sort returned with "+beans.size()+" beans");
	}


      out.print("<tr bgcolor='#CCCCCC'>");


	// Header links reuse the current query string without its sort parameter, then add a fresh
	// one.
	String headerLinkArray = request.getContextPath() +
				request.getServletPath() + "?" +
				helper.removeQueryParam(request.getQueryString(), "sort");
	
	for ( int col = 0; col < columns.length; col++ ) {

	   final String columnName = columns[col];     // name of column to insert
	   String visibleName = catalog.getText("FileT3.label." + columns[col]);



      out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
      out.print( escapeHtml(catalog.getFormattedText("formatted.link.sortByColumn",visibleName)));
      out.print("' href='");
      out.print( escapeHtml(headerLinkArray) );
      out.print( "&amp;sort=" ); 
      out.print( escapeHtml(columnName) );

		// Each header link puts its own column first and keeps the other sort keys in order.
		// Example: with sorts {Path, Name}, the Name header gets sort=Name,Path and the Path
		// header gets sort=Path,Name.
		if ( sorts != null ) {
		   for ( int i = 0; i < sorts.length; i++ ) {
		      if ( ! ( sorts[i].equals(columnName) ) ) {
      out.print( "," );
      out.print( escapeHtml(sorts[i]) );

		      }
		   }
		}

      out.print("'>");
      out.print( escapeHtml(visibleName));
      out.print("</a></span></td>");

	}

      out.print("<td>&nbsp;</td>");
      out.print("</tr>");


	//
	// print beans
	//
	int rowCount = 0;
	for ( Iterator beanIter = beans.iterator();
		beanIter.hasNext(); ) {
	   final FileT3MBean bean = (FileT3MBean) beanIter.next();

	   // Rows alternate colors: row 0 is #FFFF99, row 1 is #FFCC66, row 2 is #FFFF99 again.
	   final String rowColor = (rowCount % 2 == 0) ? "#FFFF99" : "#FFCC66";

      out.print("<tr bgcolor='");
      out.print( rowColor );
      out.print("'>");


	   for ( int col = 0; col < columns.length; col++ ) {

      out.print("<td width='2000'>");


		final String columnName = columns[col];     // name of column to insert
		final int columnType = columnTypes[col];    // type of column to insert
		// Values are looked up by bean and column name, the same keys the collection pass used.
		Object value = tableRows.getValue(bean,columnName);
		try {
		switch ( columnType ) {
		   case 0: // Name
			if ( bean != null ) {
			   helper.printForTable( bean );
			} else {
			   out.print(catalog.getText("notAvailable"));
			}
			break;
		   default:
			// The Name column always prints the bean itself, while other columns print "not
			// available" when the collection pass stored nothing for that cell.
			if ( ! tableRows.hasValue(bean,columnName) ) {
			   helper.printNotAvailable();
			} else {
			   helper.printForTable(value);
			}
			break;
		}
		} catch ( Exception ex ) {
		   helper.debug(ex);
		}

      out.print("</td>");


	   }

      out.print("<td align='right' width='100' nowrap>");


		// Clone and delete tools are shown only for view 0; other views get an empty cell.
		switch ( viewIndex ) { 
		   case 0:
			helper.printCloneTool(bean);
			helper.printDeleteTool(bean);
           		break;
		   default:
			out.print( "&nbsp;" );
           		break;
		}

      out.print("</td></tr>");


	   rowCount++;

	}

      out.print("\r\n</table>\r\n\r\n");

	            }

	            // Same end-of-tag handling as the header tag, applied to the content tag that
	            // encloses the table.
	            if (_g_WLContentTag.doEndTag() == Tag.SKIP_PAGE)
	            {
	               _activeTag = null;
	               _releaseTags(_g_WLContentTag);
	               return;
	            }

	            _activeTag = _g_WLContentTag.getParent();

	            _g_WLContentTag.release();


      out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");



    }
    catch (Exception __ex)
    {
      // Restores the writer to the page's original one, popping any body writers still pushed,
      // before the error page writes to it.
      while (out != null && out != _originalOut)
      {
        out = pageContext.popBody();
      }
      _releaseTags(_activeTag);
      // Forwards the exception to the error page given when the page context was created.
      pageContext.handlePageException(__ex);
    }
  }

  /**
   * Escapes the five HTML-special characters, so a value can sit inside a quoted attribute or in
   * text; for example a'b becomes a&#39;b.
   */
  private static String escapeHtml(String s)
  {
    // String.valueOf turns a null argument into the text "null", so the method never returns null.
    String str = String.valueOf(s);
    StringBuffer sb = new StringBuffer(str.length());
    for (int i = 0; i < str.length(); i++)
    {
      char c = str.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c); break;
      }
    }
    return sb.toString();
  }

  /**
   * Walks from the given tag up through its parents and releases each one; a null start does
   * nothing.
   */
  private static void _releaseTags(Tag activeTag)
  {
    while (activeTag != null)
    {
      Tag releaseTag = activeTag;
      activeTag = activeTag.getParent();
      try
      {
        // A release that throws is ignored so the walk still reaches the remaining parents.
        releaseTag.release();
      }
      catch (Exception e)
      {
      }
    }
  }

}
