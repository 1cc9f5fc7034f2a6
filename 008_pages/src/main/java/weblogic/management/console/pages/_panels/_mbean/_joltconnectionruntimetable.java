/*
 * Renders a console page listing a Jolt connection pool's connections as an HTML table.
 * _jspService reads the pool from the helper's context MBean and works out the view, the shown
 * columns and the sort order. Each comes first from request parameters, then from saved
 * preferences, then from the view's defaults, and the column and sort names are mapped to
 * positions in COLUMN_NAMES. It fills a TableRowData with each connection's values and sorts it if
 * needed. It then writes a header row of sort links and one row per connection inside the header
 * and content tags. _isStale and _staticIsStale ask a StaleChecker whether the page resource has
 * changed since the recorded timestamp.
 */
package weblogic.management.console.pages._panels._mbean;

import java.net.URLEncoder;
import java.util.Iterator;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.console.ParameterException;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.management.runtime.JoltConnectionPoolRuntimeMBean;
import weblogic.management.runtime.JoltConnectionRuntimeMBean;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public class _joltconnectionruntimetable extends JspBase implements StaleIndicator {

	/**
	 * Master column list: a name's position here is the index that names2indeces yields and that
	 * the value-filling switch below keys on, e.g. "Alive" is position 3 and reads isAlive(), so
	 * reordering this array means renumbering that switch.
	 */
	private static final String[] COLUMN_NAMES = {
		"Name", "Address", "LastAccessTime", "Alive", "RequestCount", 
		"PendingRequestCount", "ErrorCount", "InTransaction"
	};
	/**
	 * A view name from the request is looked up here by name2index, and the resulting index
	 * selects the entry in VIEW_COLUMNS and VIEW_SORTS, so these three arrays must stay parallel.
	 */
	private String[] VIEWS = { "default" };

	private String[][] VIEW_COLUMNS = {
		{
			"Name", "Address", "LastAccessTime", "Alive", "RequestCount", 
			"PendingRequestCount", "ErrorCount", "InTransaction"
		}
	};

	/**
	 * The only view has no sort, so with no sort parameter and no saved sorts the rows keep the
	 * order returned by getConnections().
	 */
	private String[][] VIEW_SORTS = { null };
	/**
	 * Used only when the requested view name is not found in VIEWS, i.e. tab is -1.
	 */
	private String[] DEFAULT_COLUMNS = {
		"Name", "Address", "LastAccessTime", "Alive", "RequestCount", 
		"PendingRequestCount", "ErrorCount", "InTransaction"
	};
	private String[] DEFAULT_SORTS = null;
	
  /**
   * Delegates to the servlet context, which must implement StaleChecker or the cast throws
   * ClassCastException; true means the page resource changed after the timestamp recorded here.
   */
  public boolean _isStale() {
	ServletContext context = this.getServletConfig().getServletContext();
	StaleChecker checker = (StaleChecker) context;
      Object timestamps[][] = null;
      long lastModified = 0;
    if ( checker.isResourceStale ("/panels/mbean/JoltConnectionRuntimeTable.jsp", 990733234023L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
    return true;
    }
    
      return false;
   
  }
  
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws java.io.IOException, ServletException {
  	ServletContext context = this.getServletConfig().getServletContext();
    Tag __currentTag = null;
    int __methodIndex = 0;   
    int __oldIndex = 0;

    HeaderTag __imp_jsp_tag_1 = null;
    ContentTag __imp_jsp_tag_2 = null;
    JavascriptTag __imp_jsp_tag_3 = null;
    
    _joltconnectionruntimetable _jsp_gen_obj = this;

    javax.servlet.jsp.JspFactory _jspxFactory =
      javax.servlet.jsp.JspFactory.getDefaultFactory();
    // Errors go to /common/error.jsp; the page takes part in a session and uses an 8192-byte
    // buffer with autoflush on.
    PageContext pageContext = _jspxFactory.getPageContext(this, request, response,
        "/common/error.jsp", true, 8192, true);
    JspWriter out = pageContext.getOut();
    JspWriter __wl_jsp_oout = out;

    HttpSession session = request.getSession(true);
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;

    try {
      _jspx_out = out; _jspx_page_context = pageContext;
      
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

      // Begin: page helper and urls
      TablePageHelper helper = new TablePageHelper(pageContext);
      weblogic.management.console.catalog.Catalog catalog = helper.getCatalog();

	  String view = null;

	  String up = request.getContextPath();
		String img_prefix = new StringBuffer().append(up).append("/images").toString();
		String self = request.getServletPath();
		String url_prefix = new StringBuffer().append(up).append(request.getServletPath()).append("?").append(request.getQueryString()).toString();
		String sort_url_prefix = null;

      // End: page helper and urls

      // Begin: WEBLOGIC MBEAN CONTEXT

      weblogic.management.WebLogicMBean __mbean = helper.getContextMBean();
      // The table only makes sense under a pool MBean; a missing or other MBean raises
      // ParameterException, which the outer catch hands to the error page.
      if( __mbean == null  || !(__mbean instanceof JoltConnectionPoolRuntimeMBean ) ) {
        throw(new ParameterException(__mbean));
      }
      JoltConnectionPoolRuntimeMBean bean =
        (JoltConnectionPoolRuntimeMBean) __mbean;

      // End: WEBLOGIC MBEAN CONTEXT
	        
	  // Begin: generate list of beans.
      // The pool's connections, wrapped into a Collection

      java.util.Collection beans = java.util.Arrays.asList(bean.getConnections());
      if (beans == null) {
        helper.debug("null collection in bean finder");
        beans = new java.util.ArrayList();
      } else {
        helper.debug(new StringBuffer().append("finder returned ").append(beans.size()).append(" beans.").toString());
      }
      // End: generate list of beans.
	

      // Begin: JAVA custom tab vars

      int tab = -1, current_tab = -1;
		// The view parameter is trimmed, and an absent one means VIEWS[0]; for example, "default"
		// gives tab 0, while "other" gives tab -1, and the column fallback below then uses
		// DEFAULT_COLUMNS.
		String pathInfo = helper.getStringParam("view");
		if (pathInfo != null) view = pathInfo.trim();
		if (view == null) {
			view = VIEWS[0];
		}
		if (view != null) tab = helper.name2index(view, VIEWS);
		current_tab = tab;

		// Preferences are keyed by servlet path plus view, so each view keeps its own saved
		// columns and sorts; the key must be set before getColumns() and getSorts() read them.
		String context_key = new StringBuffer().append(request.getServletPath()).append("?view=").append(view).toString();
		helper.getPreferences().setContextKey(context_key);

      int[] columnIndecesTemp;
      int[] columnIndeces;
      String[] columns = helper.getArrayParam("columns");
      // Precedence is request parameter, then saved preference, then the view's or default list;
      // an empty array counts as absent.
      if(columns == null || columns.length == 0) columns = helper.getPreferences().getColumns();
      if(columns == null || columns.length == 0) {
      	if(tab == -1) {
      		columns = DEFAULT_COLUMNS;
      		helper.debug(new StringBuffer().append("could not find view for '").append(view).append("'").toString());
      	} else {
      		columns = VIEW_COLUMNS[tab];
      	}
      }

      int[] sortIndeces;
      String[] sorts = helper.getArrayParam("sort");
      if(sorts == null || sorts.length == 0) sorts = helper.getPreferences().getSorts();
      if(sorts == null || sorts.length == 0) {
      	if(tab == -1) {
      		sorts = DEFAULT_SORTS;
      	} else {
      		sorts = VIEW_SORTS[tab];
      	}
      }

      // columnIndeces is read in step with columns, e.g. columns {"Alive","Name"} gives {3,0}; the
      // loops below index both with the same counter, so they are expected to match in length.
      columnIndecesTemp = helper.names2indeces(columns, COLUMN_NAMES);
      columnIndeces = columnIndecesTemp;
      // sortIndeces stays null when there is no sort; it is used only to build the customize URL.
      sortIndeces = sorts == null ? null : helper.names2indeces(sorts, COLUMN_NAMES);

      // End: JAVA custom tab vars

      out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");

helper.printStandardHead();

out.print("\r\n    <title>\r\n");

// Tab 0 titles the window with the pool's object name; any other tab uses the context MBean name,
// or the active domain's name when that is null.
switch(tab) {
case 0:

helper.printTitle(((weblogic.management.WebLogicMBean) bean).getObjectName(), false, false);

out.print(catalog.getText("JoltConnectionRuntime.plural"));

break;
default:

      weblogic.management.WebLogicObjectName __bean = helper.getContextMBeanName();
      if(__bean == null) {
        __bean = ((weblogic.management.WebLogicMBean) weblogic.management.console.MBeans.getActiveDomain()).getObjectName();
      }
	  helper.printWindowTitle(__bean, false);

out.print(catalog.getText("JoltConnectionRuntime.plural"));

break;
}

out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");

      // Tag lifecycle: set the page context and parent, set attributes, then call doStartTag; the
      // body runs unless SKIP_BODY is returned, and EVAL_BODY_TAG is refused because HeaderTag is
      // not a BodyTag.
      if ( __imp_jsp_tag_1 == null) {
        __imp_jsp_tag_1 = new HeaderTag();
      }
      __imp_jsp_tag_1.setPageContext(pageContext);//pass the pageContext object
      __imp_jsp_tag_1.setParent(null);
      
      __currentTag = __imp_jsp_tag_1;
      
__imp_jsp_tag_1.setHelpFile( StringUtils.valueOf("joltconnectionruntime.html"));
__imp_jsp_tag_1.setAutoRefresh( Boolean.valueOf( StringUtils.valueOf("true") ).booleanValue());
      int __jsp_tag_starteval_1 = __imp_jsp_tag_1.doStartTag();
      
      if (__jsp_tag_starteval_1 == BodyTag.EVAL_BODY_TAG) {
        throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag " +
                                  "does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      }
      if (__jsp_tag_starteval_1 != Tag.SKIP_BODY) {
             out.print("\r\n");

switch(tab) {
case 0:

helper.printTitle(((weblogic.management.WebLogicMBean) bean).getObjectName(), false, true);

out.print(catalog.getText("JoltConnectionRuntime.plural"));

break;
default:

      weblogic.management.WebLogicObjectName __headerTitleBean = helper.getContextMBeanName();
      if(__headerTitleBean == null) {
        __headerTitleBean = ((weblogic.management.WebLogicMBean) weblogic.management.console.MBeans.getActiveDomain()).getObjectName();
      }
	  helper.printHeaderTitle(__headerTitleBean, false);

out.print(catalog.getText("JoltConnectionRuntime.plural"));

break;
}

out.print("\r\n");

      }//if not skip_body
       
       // doEndTag() processing
       if (__imp_jsp_tag_1.doEndTag() == Tag.SKIP_PAGE) {
       
         // Release Tag objects and return
         __currentTag = null;
         // SKIP_PAGE from doEndTag ends the response here after releasing the tag.
         _releaseTags(__imp_jsp_tag_1);
       	return;
       } else {
         // Restore the previous tag and release tag objects
         __currentTag = __imp_jsp_tag_1.getParent();
         __imp_jsp_tag_1.release();
       }
out.print("\r\n\r\n\r\n\r\n\r\n");

      if ( __imp_jsp_tag_2 == null) {
        __imp_jsp_tag_2 = new ContentTag();
      }
      __imp_jsp_tag_2.setPageContext(pageContext);//pass the pageContext object
      __imp_jsp_tag_2.setParent(null);
      
      __currentTag = __imp_jsp_tag_2;
      
      int __jsp_tag_starteval_2 = __imp_jsp_tag_2.doStartTag();
      
      if (__jsp_tag_starteval_2 == BodyTag.EVAL_BODY_TAG) {
        throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag " +
                                  "does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      }
      if (__jsp_tag_starteval_2 != Tag.SKIP_BODY) {
             out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");

switch(tab) {
default:

out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");

out.print( StringUtils.valueOf(helper.getImageUrl("view.gif")));

out.print("' >");

out.print( StringUtils.valueOf(catalog.getText("table.customize")));

out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");

      if ( __imp_jsp_tag_3 == null) {
        __imp_jsp_tag_3 = new JavascriptTag();
      }
      __imp_jsp_tag_3.setPageContext(pageContext);//pass the pageContext object
      // Its parent is the enclosing ContentTag, so on an error _releaseTags starting from this tag
      // also reaches and releases the ContentTag.
      __imp_jsp_tag_3.setParent(__currentTag);
      
      __currentTag = __imp_jsp_tag_3;
      
      int __jsp_tag_starteval_3 = __imp_jsp_tag_3.doStartTag();
      
      if (__jsp_tag_starteval_3 == BodyTag.EVAL_BODY_TAG) {
        throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag " +
                                  "does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      }
      if (__jsp_tag_starteval_3 != Tag.SKIP_BODY) {
             out.print("\r\n  function customize() {\r\n    window.open(\"");

// The customize window receives all column names, the current column and sort indices, the page
// URL and the context key, so the choices it saves land under the same preference key read above.
out.print( StringUtils.valueOf(helper.getCustomizeTableUrl( 
						COLUMN_NAMES, columnIndeces, sortIndeces,
                        new StringBuffer().append(request.getContextPath()).append(request.getServletPath()).toString(), context_key, 
						"JoltConnectionRuntime")));

out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");

      }//if not skip_body
       
       // doEndTag() processing
       if (__imp_jsp_tag_3.doEndTag() == Tag.SKIP_PAGE) {
       
         // Release Tag objects and return
         __currentTag = null;
         _releaseTags(__imp_jsp_tag_3);
       	return;
       } else {
         // Restore the previous tag and release tag objects
         __currentTag = __imp_jsp_tag_3.getParent();
         __imp_jsp_tag_3.release();
       }
out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='JoltConnectionRuntimeTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

String columnName;
	int columnIndex, columnItem;
	// Values are gathered per bean and column name before any output, so that data.sort can order
	// beans by those values.
	TableRowData data = new TableRowData();
	JoltConnectionRuntimeMBean item;
	for (Iterator beansIt = beans.iterator(); beansIt.hasNext(); ) {
		item = (JoltConnectionRuntimeMBean) beansIt.next();
		for (columnIndex = 0; columnIndex < columnIndeces.length; columnIndex++) {
			columnName = columns[columnIndex];
			columnItem = columnIndeces[columnIndex];
			// A getter that throws does not abort the page: the exception itself becomes the cell
			// value and is logged.
			try {
				data.addBean(item);
				// Case labels are positions in COLUMN_NAMES, e.g. 2 is LastAccessTime.
				switch (columnItem) {
	case 2:
		if (item != null) data.setValue(item, columnName, item.getLastAccessTime());
		break;
	case 6:
		if (item != null) data.setValue(item, columnName, item.getErrorCount());
		break;
	case 4:
		if (item != null) data.setValue(item, columnName, item.getRequestCount());
		break;
	case 5:
		if (item != null) data.setValue(item, columnName, item.getPendingRequestCount());
		break;
	case 7:
		if (item != null) data.setValue(item, columnName, item.isInTransaction());
		break;
	case 3:
		if (item != null) data.setValue(item, columnName, item.isAlive());
		break;
	case 0:
		if (item != null) data.setValue(item, columnName, item.getName());
		break;
	case 1:
		if (item != null) data.setValue(item, columnName, item.getAddress());
		break;
				}
			} catch (Exception e) {
				data.setValue(item, columnName, e);
				helper.debug(e);
			}
		}
	}

	// data.sort returns the beans in sorted order; replacing beans makes the rendering loop below
	// follow that order.
	if (sorts != null) {
		helper.debug("sorting with ", sorts);
		beans = data.sort(sorts);
		helper.debug(new StringBuffer().append("sort returned with ").append(beans.size()).append(" beans").toString());
	}

out.print("<tr bgcolor='#CCCCCC'>");
{
	// Header links reuse the current query string without any old sort parameter.
	sort_url_prefix = new StringBuffer().append(request.getContextPath()).append(request.getServletPath()).append("?")
	.append(helper.removeQueryParam(request.getQueryString(), "sort")).toString();
	String columnIndexName;
	for (int i = 0; i < columns.length; i++) {
		columnIndexName = columns[i];
		String column = catalog.getText( new StringBuffer().append("JoltConnectionRuntime.label.").append(columns[i]).toString());

out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");

out.print(catalog.getFormattedText("formatted.link.sortByColumn", column));

out.print("' href='");

// The query string is entity-escaped because it is written into a single-quoted href attribute.
out.print(_attr(sort_url_prefix));

out.print("&sort=");

// The clicked column is placed first, then the other current sort columns in order; e.g. with
// sorts {"Name","Alive"}, clicking Alive links to sort=Alive,Name.
out.print(URLEncoder.encode(columnIndexName, "UTF-8"));

{
	// the clicked column first, then the other current sort columns
	String sortIndexName;
	if (sorts != null) {
		for (int sortIndex = 0; sortIndex < sorts.length; sortIndex++) {
			sortIndexName = sorts[sortIndex];
			if (!sortIndexName.equals(columnIndexName)) {

out.print(",");

out.print(URLEncoder.encode(sortIndexName, "UTF-8"));

			}
		}
	}
}

out.print("'>");

out.print(column);

out.print("</a></span></td>");

	}
}

out.print("<td>&nbsp;</td>");

out.print("</tr>");

Iterator beansIt = beans.iterator();
	for (int beanIndex = 0; beansIt.hasNext(); beanIndex++) {
		item = (JoltConnectionRuntimeMBean) beansIt.next();
		// Rows alternate colours by position after sorting: even indices get #FFFF99 and odd ones
		// #FFCC66.
		String color = (beanIndex % 2 == 0) ? "#FFFF99" : "#FFCC66";
		
out.print("<tr bgcolor='");

out.print(color);

out.print("'>");

		for (int j = 0; j < columns.length; j++) {

out.print("<td width='2000'>");

			columnName = columns[j];
			columnItem = columnIndeces[j];
			// Values are looked up by bean and column name, so each cell matches its row even
			// after sorting.
			Object retValue = data.getValue(item, columnName);
			try {
				switch (columnItem) {
	default:  
		// A cell with no stored value, as when the item was null and no setter ran, prints the
		// not-available marker instead.
		if (!(data.hasValue(item, columnName))) helper.printNotAvailable();
		else helper.printForTable(retValue);
				}
			} catch (Exception e) {
				helper.debug(e);
			}

out.print("</td>");

		}	

out.print("<td align='right' width='100' nowrap>");

		switch(current_tab) {
		default:

out.print("&nbsp;");

		}

out.print("</td></tr>");

	}

out.print("\r\n</table>\r\n\r\n");

}
      }//if not skip_body
       
       // doEndTag() processing
       if (__imp_jsp_tag_2.doEndTag() == Tag.SKIP_PAGE) {
       
         // Release Tag objects and return
         __currentTag = null;
         _releaseTags(__imp_jsp_tag_2);
       	return;
       } else {
         // Restore the previous tag and release tag objects
         __currentTag = __imp_jsp_tag_2.getParent();
         __imp_jsp_tag_2.release();
       }
out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");

} catch(Exception e){
  // Before the exception goes to the error page, any nested body writers are popped until the
  // page's own writer is current again.
  while ((_jspx_out != null) &&(_jspx_out != __wl_jsp_oout)){
          _jspx_out = _jspx_page_context.popBody();
  }
  // release the tag handlers still open
  _releaseTags(__currentTag);
  // hand the exception to the error page
    pageContext.handlePageException( e );
  }
  
  }
  /**
   * Entity-escapes &, <, >, ' and " so the text can sit inside a quoted HTML attribute; e.g.
   * a&b='c' becomes a&amp;b=&#39;c&#39;. Null returns null.
   */
  private static String _attr(String s) {
    if (s == null) return null;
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

  /**
   * Walks from the given tag up through its parents, releasing each one; the parent is read before
   * release is called, because release may reset the handler, and failures are swallowed so every
   * ancestor still gets released. A null tag does nothing.
   */
  private static void _releaseTags(Tag __tag) {
    //loop thru the tags and call release for each tag that is not null
    while(__tag != null) { //while .. tag needs releasing
      Tag __aux = __tag;
      //see if there is a parent for this 
      __tag = __tag.getParent();
      try {
        __aux.release();
      } catch (Exception e_rel) {
        //ignore any error here         
      }
    }
  }

   /**
    * Does the same check as _isStale, but against a checker passed in by the caller, so it needs
    * no page instance.
    */
   public static boolean _staticIsStale(StaleChecker _stub) {
	Object timestamps[][] = null;
    long lastModified = 0;
    if ( _stub.isResourceStale ("/panels/mbean/JoltConnectionRuntimeTable.jsp", 990733234023L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
	return true;
    }
    
	return false;

   }
}
