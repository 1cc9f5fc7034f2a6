/*
 * Renders an HTML page that lists the transaction resource runtime statistics of one server as a
 * sortable, customizable table. _jspService resolves the context MBean, which must be a server,
 * and walks from it to the JTA runtime to collect the resource beans. It then picks the view,
 * columns and sort order from request parameters, stored preferences or the defaults held in the
 * parallel arrays. Next it fills a TableRowData with one value per bean and column, sorts it, and
 * prints a header, a customize link with its script, sortable column headers and one row per bean.
 * Exceptions thrown while rendering go to the page context's error page, and the two stale checks
 * report whether the page's source resource has changed.
 */
package weblogic.management.console.pages._panels._mbean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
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
import weblogic.management.configuration.ServerMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.ParameterException;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.management.runtime.JTARuntimeMBean;
import weblogic.management.runtime.JTAStatisticsRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.management.runtime.TransactionResourceRuntimeMBean;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public class _transactionresourceruntimetable   extends JspBase
		implements StaleIndicator{

	/**
	 * Positions in this array define the column indices used by the switch in the row-filling
	 * loop: 0 is ResourceName, 1 to 4 are the counts read through JTAStatisticsRuntimeMBean, and 5
	 * to 8 are the heuristic counts read directly from the bean.
	 */
	private static final String[] COLUMN_NAMES = {
		"ResourceName",
		"TransactionTotalCount",
		"TransactionCommittedTotalCount",
		"TransactionRolledBackTotalCount",
		"TransactionHeuristicsTotalCount",
		"TransactionHeuristicCommitTotalCount",
		"TransactionHeuristicRollbackTotalCount",
		"TransactionHeuristicMixedTotalCount",
		"TransactionHeuristicHazardTotalCount",
        };

	/**
	 * VIEWS, VIEW_COLUMNS and VIEW_SORTS are parallel arrays indexed by viewindex, so a view added
	 * here needs an entry at the same position in the other two.
	 */
	private String[] VIEWS = {	"default",
	};

	private String[][] VIEW_COLUMNS = {	{"ResourceName",
		"TransactionTotalCount",
		"TransactionCommittedTotalCount",
		"TransactionRolledBackTotalCount",
		"TransactionHeuristicsTotalCount",
		"TransactionHeuristicCommitTotalCount",
		"TransactionHeuristicRollbackTotalCount",
		"TransactionHeuristicMixedTotalCount",
		"TransactionHeuristicHazardTotalCount",
			}
	};

	private String[][] VIEW_SORTS = {	{"ResourceName",
			},
	};

	/**
	 * Used in place of VIEW_COLUMNS when the requested view name is not found in VIEWS, which
	 * leaves viewindex at -1.
	 */
	private String[] DEFAULT_COLUMNS = {
		"ResourceName",
		"TransactionTotalCount",
		"TransactionCommittedTotalCount",
		"TransactionRolledBackTotalCount",
		"TransactionHeuristicsTotalCount",
		"TransactionHeuristicCommitTotalCount",
		"TransactionHeuristicRollbackTotalCount",
		"TransactionHeuristicMixedTotalCount",
		"TransactionHeuristicHazardTotalCount",
		};

	private String[] DEFAULT_SORTS = {
		"ResourceName",
		};
                    
    /**
     * Asks the servlet context, cast to StaleChecker, whether the page resource differs from the
     * recorded timestamp and build string, so the container can tell whether this class must be
     * rebuilt.
     */
    public boolean _isStale(){

        javax.servlet.ServletContext application = getServletConfig().getServletContext();
        Object page = (Object) this;
        long lastModified = 0;
        StaleChecker sc = (StaleChecker) application;

        if (sc.isResourceStale("/panels/mbean/TransactionResourceRuntimeTable.jsp",990733234695L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {return true;};

        return false;
    }

	
    public void _jspService(HttpServletRequest request, HttpServletResponse response)  throws IOException, ServletException {

        getServletConfig().getServletContext();
     Tag __tag = null;
int __char;
int __begin;
           HeaderTag headerTag = null;
    ContentTag contentTag = null;
    JavascriptTag javascriptTag = null;

        JspWriter out = null;                   

     _transactionresourceruntimetable thisPage = this;
     JspFactory      _jspxFactory = null;
     PageContext pageContext = null;
     JspWriter        original_out = null;

_jspxFactory = JspFactory.getDefaultFactory();
// Obtains the page context with /common/error.jsp as error page, a session, an 8192-byte buffer
// and autoflush on, so uncaught exceptions below are forwarded to that error page.
pageContext = _jspxFactory.getPageContext(this, request, response, "/common/error.jsp" , true, 8192, true);

        
        out = pageContext.getOut();
        original_out = out;
        request.getSession(true);

try{ // __exception_block__

        
        out.print( "\r\n\r\n\r\n\r\n\r\n\r\n" );
  out.print( "\r\n\r\n" );
  out.print( "\r\n" );
  out.print( "\r\n" );
  out.print( "\r\n" );
  out.print( "\r\n" );
  out.print( "\r\n" );
  out.print( "\r\n" );
  out.print( "\r\n" );
  out.print( "\r\n" );
  out.print( "\r\n\r\n\r\n" );
  out.print( "\n" );
  out.print( "\n" );
  out.print( "\n" );
  out.print( "\n" );
  out.print( "\n" );
  out.print( "\n" );
  out.print( "\n" );
  out.print( "\n" );
  out.print( "\n\r\n\r\n\r\n" );
  out.print( "\r\n\r\n" );	



	TablePageHelper helper = new TablePageHelper(pageContext);
	Catalog cat = helper.getCatalog();

	String view = null;
	int viewindex = -1;
	String contextKey = null;
	String[] columns = null;
	String[] sorts = null;
	int[] columnindeces = null;
	int[] sortindeces = null;
	Collection collection = null;

	String contextPath = request.getContextPath();
	String staticPath = new StringBuffer(String.valueOf(contextPath)).append("/images").toString();
	String servletPath = request.getServletPath();
	String fullPath = new StringBuffer(String.valueOf(contextPath)).append(servletPath).append("?").append(request.getQueryString()).toString();

		Object object = null;
		// A context MBean that is not a ServerMBean is rejected with a ParameterException naming
		// the expected type "Server".
		object = (Object)helper.getContextMBean();
		if(!(object instanceof ServerMBean)) {
			throw new ParameterException(((WebLogicMBean)object).getObjectName(), "Server");
		}
		ServerRuntimeMBean serverrt = ((ServerMBean)object).lookupServerRuntime();
		if(serverrt != null) {
			JTARuntimeMBean jtart = serverrt.getJTARuntime();
			if(jtart != null) {
				TransactionResourceRuntimeMBean[] beans = jtart.getTransactionResourceRuntimeMBeans();
				// Arrays.asList wraps the array in a fixed-size list view; the collection is only
				// read below and later replaced by the sorted result.
				collection = Arrays.asList(beans);
			}
		}

		// With no server runtime or no JTA runtime the collection stays null and becomes an empty
		// list, so the page still renders a table with headers and no rows.
		if(collection == null) {
			helper.debug("null collection in bean finder");
			collection = new ArrayList();
		} else {
			helper.debug(new StringBuffer("finder returned ").append(collection.size()).append(" beans.").toString());
		}

		// figure out our "view"
		String viewParam = helper.getStringParam("view");

		// A supplied view name is trimmed and its index resolved below; with no parameter the
		// first view "default" is used.
		if(viewParam != null) {
			viewParam = viewParam.trim();
			viewindex = -1;

			view = viewParam;
		}

		if(view == null) {
			view = VIEWS[0];
			viewindex = 0;
		}
		if(view != null) {
			viewindex = helper.name2index(view, VIEWS);
		}

		// The preference key combines servlet path and view, for example "/t.jsp" with view
		// "default" gives "/t.jsp?view=default". It is set before the column and sort reads below,
		// so those reads are made under this key.
		contextKey = new StringBuffer(String.valueOf(servletPath)).append("?view=").append(view).toString();
		helper.getPreferences().setContextKey(contextKey);

		// sort out the column names & sort names

		columns = helper.getArrayParam("columns");

		// Columns come from the first non-empty source in this order: the "columns" request
		// parameter, stored preferences, then the view's column list, or DEFAULT_COLUMNS when the
		// view is unknown.
		if (columns == null || columns.length == 0) {
			columns = helper.getPreferences().getColumns();
		}

		if (columns == null || columns.length == 0) {

			if(viewindex == -1) {
				columns = DEFAULT_COLUMNS;
				helper.debug(new StringBuffer("could not find view for '").append(view).append("'").toString());
			} else {
				columns = VIEW_COLUMNS[viewindex];
			}
		}

		// Sort names are resolved in the same order as the columns: the "sort" parameter,
		// preferences, then the view or the defaults.
		sorts = helper.getArrayParam("sort");

		if (sorts == null || sorts.length == 0) {
			sorts = helper.getPreferences().getSorts();
		}

		if (sorts == null || sorts.length == 0) {
			if(viewindex == -1) {
				sorts = DEFAULT_SORTS;
			} else {
				sorts = VIEW_SORTS[viewindex];
			}
		}

		// Converts names to positions in COLUMN_NAMES; these indices drive both the value switch
		// and the customize window.
		columnindeces = helper.names2indeces(columns, COLUMN_NAMES);
		sortindeces = sorts == null ? null : helper.names2indeces(sorts, COLUMN_NAMES);

  out.print( "\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    " );
 	helper.printStandardHead(); 
  out.print( "\r\n    <title>\r\n" );
// View 0 titles the page with the context MBean's name and the singular catalog text; any other
// index uses the context MBean name, or the active domain's name when there is none, with the
// plural text.
switch (viewindex) {
		case 0:
			WebLogicMBean mb = (WebLogicMBean)object;
			helper.printWindowTitle(mb.getObjectName(),false);

  out.print( cat.getText("TransactionResourceRuntime") );
			break;
		default:
			WebLogicObjectName name = helper.getContextMBeanName();
			if(name == null) {
				name = MBeans.getActiveDomain().getObjectName();

			}
			helper.printWindowTitle(name,false);

  out.print( cat.getText("TransactionResourceRuntime.plural") );
			break;
	}

  out.print( "\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n" );

         if(headerTag==null)
             headerTag = new HeaderTag();
         
 headerTag.setPageContext(pageContext);
 headerTag.setParent(null);

__tag = headerTag;
	// The header carries the help page name and turns auto-refresh on, so the statistics are
	// reloaded in the browser.
	headerTag.setHelpFile(StringUtils.valueOf(  "transactionresourceruntime.html" ));
	headerTag.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf(  "true" )));
         int __code_char = headerTag.doStartTag();
         // These tags are not body tags, so EVAL_BODY_TAG from doStartTag is treated as an error
         // rather than buffered.
         if( __code_char == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
         }
         if(__code_char != Tag.SKIP_BODY) {
            
  out.print( "\r\n" );
switch (viewindex) {
		case 0:
			WebLogicMBean mb = (WebLogicMBean)object;
			helper.printHeaderTitle(mb.getObjectName(),false);

  out.print( cat.getText("TransactionResourceRuntime") );
			break;
		default:
			WebLogicObjectName name = helper.getContextMBeanName();
			if(name == null) {
				name = MBeans.getActiveDomain().getObjectName();

			}
			helper.printHeaderTitle(name,false);

  out.print( cat.getText("TransactionResourceRuntime.plural") );
			break;
	}

  out.print( "\r\n" );

          }
         // SKIP_PAGE from doEndTag ends the response at once, after releasing the tag and its
         // parents.
         if( headerTag.doEndTag()==Tag.SKIP_PAGE )
         {
__tag = null;
             _releaseTags(headerTag);
             return;
         }
        __tag = headerTag.getParent();
         headerTag.release();
 
  out.print( "\r\n\r\n\r\n\r\n\r\n" );

         if(contentTag==null)
             contentTag = new ContentTag();
         
 contentTag.setPageContext(pageContext);
 contentTag.setParent(null);

__tag = contentTag;
         int __code_char2 = contentTag.doStartTag();
         if( __code_char2 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
         }
         if(__code_char2 != Tag.SKIP_BODY) {
            
  out.print( "\r\n\r\n\r\n<span class='headerlink'>\r\n" );
// The switch has only a default branch, so it always runs; the break at its end leaves this
// switch, not a loop.
switch (viewindex) {
default:
			
  out.print( "  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='" );
	out.print(StringUtils.valueOf( helper.getImageUrl("view.gif") ));
  out.print( "' >" );
	out.print(StringUtils.valueOf( cat.getText("table.customize") ));
  out.print( "\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n" );

         if(javascriptTag==null)
             javascriptTag = new JavascriptTag();
         
 javascriptTag.setPageContext(pageContext);
 javascriptTag.setParent(contentTag);

__tag = javascriptTag;
         int __code_char3 = javascriptTag.doStartTag();
         if( __code_char3 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
         }
         if(__code_char3 != Tag.SKIP_BODY) {
            
  out.print( "\r\n  function customize() {\r\n    window.open(\"" );
	// The popup URL carries all column names, the current column and sort indices, this page's
	// path and the preference key, so the customize window can save choices under the same key
	// used above.
	out.print(StringUtils.valueOf( helper.getCustomizeTableUrl(COLUMN_NAMES, columnindeces, sortindeces, new StringBuffer(String.valueOf(request.getContextPath())).append(request.getServletPath()).toString(), contextKey,"TransactionResourceRuntime")));
  out.print( "\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n" );

          }
         if( javascriptTag.doEndTag()==Tag.SKIP_PAGE )
         {
__tag = null;
             _releaseTags(javascriptTag);
             return;
         }
        __tag = javascriptTag.getParent();
         javascriptTag.release();
  
  out.print( "\r\n" );
  out.print( "</p>\r\n\r\n\r\n\r\n<table name='TransactionResourceRuntimeTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n" );

		TableRowData rowdata = new TableRowData();
		Iterator iterator = collection.iterator();
		for(; iterator.hasNext();) {
			TransactionResourceRuntimeMBean bean = (TransactionResourceRuntimeMBean)iterator.next();
			// Each bean gets one value per selected column; ResourceName is the bean's name and
			// the other columns hold counts from its getters.
			for(int i = 0; i < columnindeces.length; i++) {
				String column = columns[i];
				int columnindex = columnindeces[i];

				try {
					// The bean is registered again for every column before its value is set.
					rowdata.addBean(bean);
				// An index outside 0 to 8 matches no case, so no value is stored for that cell.
				switch (columnindex) {
					case 0: //ResourceName
						if(bean != null){
							rowdata.setValue(bean, column, bean.getResourceName());
						}
						break;
					case 1: //TransactionTotalCount
						if(bean != null){
							// Columns 1 to 4 cast the bean to JTAStatisticsRuntimeMBean; if the
							// cast or a getter fails, the catch below stores the exception itself
							// as the cell value.
							rowdata.setValue(bean, column, ((JTAStatisticsRuntimeMBean)bean).getTransactionTotalCount());
						}
						break;
					case 2: //TransactionCommittedTotalCount
						if(bean != null){
							rowdata.setValue(bean, column, ((JTAStatisticsRuntimeMBean)bean).getTransactionCommittedTotalCount());
						}
						break;
					case 3: //TransactionRolledBackTotalCount
						if(bean != null){
							rowdata.setValue(bean, column, ((JTAStatisticsRuntimeMBean)bean).getTransactionRolledBackTotalCount());
						}
						break;
					case 4: //TransactionHeuristicsTotalCount
						if(bean != null){
							rowdata.setValue(bean, column, ((JTAStatisticsRuntimeMBean)bean).getTransactionHeuristicsTotalCount());
						}
						break;
					case 5: //TransactionHeuristicCommitTotalCount
						if(bean != null){
							rowdata.setValue(bean, column, bean.getTransactionHeuristicCommitTotalCount());
						}
						break;
					case 6: //TransactionHeuristicRollbackTotalCount
						if(bean != null){
							rowdata.setValue(bean, column, bean.getTransactionHeuristicRollbackTotalCount());
						}
						break;
					case 7: //TransactionHeuristicMixedTotalCount
						if(bean != null){
							rowdata.setValue(bean, column, bean.getTransactionHeuristicMixedTotalCount());
						}
						break;
					case 8: //TransactionHeuristicHazardTotalCount
						if(bean != null){
							rowdata.setValue(bean, column, bean.getTransactionHeuristicHazardTotalCount());
						}
						break;
				}
				} catch (Exception e) {
					rowdata.setValue(bean, column, e);
					helper.debug(e);
				}
			}
		}

		if(sorts != null) {
			helper.debug("sorting with ", sorts);
			// TableRowData returns the beans reordered by the sort column names, and this order
			// replaces the finder's order for the row loop.
			collection = rowdata.sort(sorts);
			helper.debug(new StringBuffer("sort returned with ").append(collection.size()).append(" beans").toString());
		}

  out.print( "<tr bgcolor='#CCCCCC'>" );


		// The existing sort parameter is stripped from the query string so each header link can
		// append a new one without duplicating it.
		String sortUrl = new StringBuffer(String.valueOf(request.getContextPath())).append(request.getServletPath()).append("?").append(helper.removeQueryParam(request.getQueryString(), "sort")).toString();
		String columnName;

		for(int i = 0; i < columns.length; i++) {
			columnName = columns[i];

			String column_ = columns[i];
			// Header labels are looked up under the key "TransactionResourceRuntime.label."
			// followed by the column name.
			String currentColumnDisplayName = cat.getText(new StringBuffer("TransactionResourceRuntime.label.").append(columns[i]).toString());
			String sortTitle = cat.getFormattedText("formatted.link.sortByColumn", currentColumnDisplayName);

  out.print( "<td width='2000' valign='bottom'><span class='column-header'><a title='" );
	out.print( escapeHtml(sortTitle));
  out.print( "' href='" );
	out.print( escapeHtml(sortUrl) );
  out.print( "&amp;sort=" );
	out.print( escapeHtml(column_));
  out.print( "" );

                 // The clicked column becomes the primary sort and the other current sorts follow
                 // in order. For example, with sorts ResourceName,TransactionTotalCount, clicking
                 // TransactionCommittedTotalCount links to
                 // sort=TransactionCommittedTotalCount,ResourceName,TransactionTotalCount.
                 if (sorts != null) {
                   for(int j = 0; j < sorts.length; j++) {
                     String currentSort = sorts[j];

                     if (!currentSort.equals(column_)) {

  out.print( "," );
	out.print( escapeHtml(currentSort));
  out.print( "" );

                     }
                   }
                 }
  out.print( "'>" );
	out.print( escapeHtml(currentColumnDisplayName) );
  out.print( "</a></span></td>" );

		}

  out.print( "<td>&nbsp;</td>" );

  out.print( "</tr>" );

		String color;
		int rowindex = 0;
		iterator = collection.iterator();
		for(; iterator.hasNext(); rowindex++) {
			TransactionResourceRuntimeMBean bean = (TransactionResourceRuntimeMBean)iterator.next();
			// Even rows are yellow and odd rows orange, for example rowindex 0 gives #FFFF99 and
			// rowindex 1 gives #FFCC66.
			color = rowindex % 2 == 0 ? "#FFFF99" : "#FFCC66";

  out.print( "<tr bgcolor='" );
	out.print( color);
  out.print( "'>" );

			for(int i = 0; i < columns.length; i++) {
				
  out.print( "<td width='2000'>" );
	String columnName_ = columns[i];
				int columnIndex = columnindeces[i];
				Object value = rowdata.getValue(bean, columnName_);

				try {
					switch(columnIndex) {
						default:
							// A cell with no stored value prints the not-available marker;
							// otherwise the helper formats the stored value, including a stored
							// exception.
							if(!rowdata.hasValue(bean, columnName_)) {
								helper.printNotAvailable();
							} else {
								helper.printForTable(value);
							}
							break;
					}
				} catch (Exception e) {
					// A failure while printing one cell is logged and the row carries on with the
					// next column.
					helper.debug(e);
				}
				
  out.print( "</td>" );
			}

  out.print( "<td align='right' width='100' nowrap>" );
switch (viewindex) {
			default:
				
  out.print( "&nbsp;" );

  out.print( "</td></tr>" );
// continue here skips to the next bean in the enclosing for loop, since a switch has no loop of
// its own.
continue;
		}
		}

  out.print( "\r\n</table>\r\n\r\n" );
break;
}

          }
         if( contentTag.doEndTag()==Tag.SKIP_PAGE )
         {
__tag = null;
             _releaseTags(contentTag);
             return;
         }
        __tag = contentTag.getParent();
         contentTag.release();
  
  out.print( "\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n" );

} // __exception_block__
	catch(Exception _ee) {
		// Any body writers pushed above the original writer are popped first, so the error page
		// writes to the page's own output.
		while (out != null && out != original_out)
			out = pageContext.popBody();
     // Releases the tag that was open when the exception occurred and all of its parents.
     _releaseTags(__tag);
		pageContext.handlePageException(_ee);
	}
    }

  /**
   * Escapes the five HTML-significant characters for attribute and text output, for example "a<b"
   * becomes "a&lt;b". A null input yields the text "null".
   */
  private static String escapeHtml(String s) {
     if (s == null) return "null";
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

  /**
   * Releases a tag and then each parent in turn, ignoring failures so that one failing release
   * does not stop the rest of the chain.
   */
  private static void _releaseTags(Tag __tag) {
     while(__tag != null) {
       Tag __parentTag = __tag.getParent();
       try {
             __tag.release();
       } catch(Exception e) {}
       __tag = __parentTag;
     }
  }
       
    /**
     * Does the same resource check as _isStale but needs only a StaleChecker, so it can be called
     * without an instance of the page.
     */
    public static boolean _staticIsStale(StaleChecker sc) {

        Object page = null;
        long lastModified = 0;

        if (sc.isResourceStale("/panels/mbean/TransactionResourceRuntimeTable.jsp",990733234695L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {return true;};

        return false;
    }
     
}
