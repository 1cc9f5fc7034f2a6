/*
 * Renders an HTML page that lists the JDBCMultiPool MBeans returned for the current domain as a
 * table with name, load-balance, high-availability and pool-list columns. _jspService picks a view
 * from the "view" parameter. It resolves the shown columns and sort order from request parameters
 * first, then stored preferences, then the view's defaults, and maps those names to positions in
 * COLUMN_NAMES. It fills a TableRowData with each bean's values, reorders the beans when a sort
 * order exists, and writes sort links, a customize popup script and one row per bean inside header
 * and content tags. _isStale and _staticIsStale report whether the page resource has changed.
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
import weblogic.management.configuration.JDBCMultiPoolMBean;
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

public class _jdbcmultipooltable extends weblogic.servlet.jsp.JspBase implements StaleIndicator {

    /**
     * Master column list whose positions are the column indices the switch statements use: 0 Name,
     * 1 LoadBalance, 2 HighAvail, 3 PoolList. Requested column and sort names are turned into
     * these positions by names2indeces, so reordering this array changes what every case label
     * means.
     */
    private static final String[] COLUMN_NAMES =
                    { "Name",
                      "LoadBalance",
                      "HighAvail",
                      "PoolList" };

    /**
     * View names whose positions, found by name2index, select entries in VIEW_COLUMNS and
     * VIEW_SORTS, so all three arrays must keep the same order and length.
     */
    private String[] VIEWS = { 
      "default"
    };

    private String[][] VIEW_COLUMNS = { 
     { // default
      "Name",
      "LoadBalance",
      "HighAvail",
      "PoolList",
     },
    };

    /**
     * A null entry means the default view is unsorted unless the request or the stored preferences
     * supply a sort.
     */
    private String[][] VIEW_SORTS = { 
     null, // default
    };

    /**
     * Fallback columns and sorts, used only when the requested view name is not found and view
     * stays -1.
     */
    private String[] DEFAULT_COLUMNS = {       
      "Name",
      "LoadBalance",
      "HighAvail",
      "PoolList",
    };

    private String[] DEFAULT_SORTS = null;

    /**
     * Casts the servlet context to StaleChecker, so it only works in a container whose context
     * implements that interface, and asks whether the page resource differs from the recorded
     * timestamp and build stamp.
     */
    public boolean _isStale() {
	StaleChecker context = (StaleChecker) this.getServletConfig().getServletContext();
	if(context.isResourceStale("/panels/mbean/JDBCMultiPoolTable.jsp", 990733233054L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) { return true; }
	return false;
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
         throws IOException, ServletException
    {
        this.getServletConfig().getServletContext();
        Tag                  _activeTag = null;
        JspWriter            out = null;
        PageContext          pageContext = null;

        HeaderTag            _t_1 = null;
        ContentTag           _t_2 = null;
        JavascriptTag        _t_3 = null;

        {
         // The page context uses "/common/error.jsp" as the error page, joins a session, and uses
         // an 8192-byte auto-flushing buffer.
         pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
         out = pageContext.getOut();
        }

        // Remembered so the exception handler can pop any pushed body writers back to this one
        // before reporting the error.
        JspWriter _originalJspWriter  = out;
        request.getSession(true);
        try {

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
    

  //--------------------------------------------------------------
  //
  // JSP Utils
  //
  //--------------------------------------------------------------

  TablePageHelper helper = new TablePageHelper(pageContext);

  //--------------------------------------------------------------
  //
  // get catalog
  //
  //--------------------------------------------------------------

  Catalog catalog = helper.getCatalog();

  //--------------------------------------------------------------
  //
  // URL shortcuts
  //
  //--------------------------------------------------------------

  String  cpath        = request.getContextPath();
  String  imgDirURL    = cpath + "/images";
  String  servletPath  = request.getServletPath();
  String  contentURL   = cpath + request.getServletPath() + "?"   + request.getQueryString();


  //--------------------------------------------------------------
  //
  // request related variables
  //
  //--------------------------------------------------------------

  Collection beans = MBeans.getMBeansByType("JDBCMultiPool",helper.getDomain());
  // A null lookup result becomes an empty list, so both row loops run zero times and the page
  // shows only the header row.
  if (beans == null) {
    helper.debug("null collection in bean finder");
    beans = new ArrayList();
  } else {
    helper.debug("finder returned " + beans.size() + " beans.");
  }


  // view
  int    view   = -1;
  // A missing view parameter means "default", and surrounding spaces are trimmed; the code below
  // treats a view of -1 as no matching view and falls back to DEFAULT_COLUMNS and DEFAULT_SORTS.
  String _view_ = helper.getStringParam("view");
  if (_view_ != null) _view_ = _view_.trim();
  if (_view_ == null) _view_ = "default";
  if (_view_ != null) view = helper.name2index(_view_, VIEWS);

  // Preferences are keyed by servlet path plus view, so choices are kept per page and per view; a
  // request for path /p without a view parameter gives the key "/p?view=default".
  String contextKey = request.getServletPath() + "?view=" + _view_;
  helper.getPreferences().setContextKey(contextKey);

  // columns
  String[] columns = helper.getArrayParam("columns");
  // An empty array counts as absent, so the order is the "columns" request parameter, then saved
  // preferences, then the view's column list.
  if (columns == null || columns.length == 0)
    columns = helper.getPreferences().getColumns();
  if (columns == null || columns.length == 0) {
    if (view == -1) {
      columns = DEFAULT_COLUMNS;
      helper.debug("could not find view for '" + _view_ + "'");
    } else {
      columns = VIEW_COLUMNS[view];
    }
  }

  // sorts
  String[] sorts      = helper.getArrayParam("sort");
  // Same three-step lookup for the sort order, except that sorts may end up null, meaning the rows
  // keep the lookup order.
  if (sorts == null || sorts.length == 0)
    sorts = helper.getPreferences().getSorts();
  if (sorts == null || sorts.length == 0) {
    if (view == -1) {
      sorts = DEFAULT_SORTS;
    } else {
      sorts = VIEW_SORTS[view];
    }
  }

  // column and sort index vectors
  int[] columnIndeces = helper.names2indeces(columns, COLUMN_NAMES);
  int[] sortIndeces   = (sorts == null) ? null : helper.names2indeces(sorts, COLUMN_NAMES);

    out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
    helper.printStandardHead();
    out.print("\r\n    <title>\r\n");
// Only a default label, so this block runs for every view value, including -1.
switch (view) {

  default:
{
      // window title
      {
        // The title names the navigation-tree context MBean, falling back to the active domain's
        // object name when there is none.
        WebLogicObjectName navTreeContext = helper.getContextMBeanName();
        if (navTreeContext == null)
          navTreeContext = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
        helper.printWindowTitle(navTreeContext, false);
      }
      out.print(catalog.getText("JDBCMultiPool.plural"));
      out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
      // begin HeaderTag
      {
        // setPageContext and setParent must be called before doStartTag; a null parent makes this
        // a top-level tag.
        if (_t_1 == null) {
          _t_1 = new HeaderTag();
        }
        _t_1.setPageContext(pageContext);
        _t_1.setParent(null);
        _activeTag = _t_1;
      }
        _t_1.setHelpFile(StringUtils.valueOf("jdbcmultipool.html"));
        _t_1.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")).booleanValue());
       
        // A buffered-body result is rejected because this tag's body is written straight to out;
        // the thrown exception reaches the outer catch and the error page.
        int isStartTagReturn_1 = _t_1.doStartTag();
        if (isStartTagReturn_1 == BodyTag.EVAL_BODY_BUFFERED)
          throw new JspTagException("Since tag class " + _t_1.getClass().getName() + " does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
           
        if (isStartTagReturn_1 != Tag.SKIP_BODY) {
          out.print("\r\n");
          switch (view) {
            default:
              {
                WebLogicObjectName val_1 = helper.getContextMBeanName();
                if (val_1 == null) {
                  val_1 = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
                }
                helper.printHeaderTitle(val_1, false);
                out.print(catalog.getText("JDBCMultiPool.plural"));
                out.print("\r\n");
                break;
              }
          }
        }
        // SKIP_PAGE from the end tag stops the page: the tag is released and the method returns
        // without writing the rest of the document.
        if (_t_1.doEndTag() == Tag.SKIP_PAGE) {
          _activeTag = null;
          _releaseTags(_t_1);
          return;
        }
         // Resetting _activeTag to the parent, null here, before release keeps the exception
         // handler from releasing this tag a second time.
         _activeTag = _t_1.getParent();
      _t_1.release();

      out.print("\r\n\r\n\r\n\r\n\r\n");
      // begin ContentTag
      {
        if (_t_2 == null) {
          _t_2 = new ContentTag();
        }
        _t_2.setPageContext(pageContext);
        _t_2.setParent(null);
        _activeTag = _t_2;
      }
       
        int isStartTagReturn_2 = _t_2.doStartTag();
        if (isStartTagReturn_2 == BodyTag.EVAL_BODY_BUFFERED)
          throw new JspTagException("Since tag class " + _t_2.getClass().getName() + " does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
           
        if (isStartTagReturn_2 != Tag.SKIP_BODY) {
          out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
      // begin switch#begin
switch (view) {

  // Only the default view shows the link for creating a new JDBCMultiPool.
  case 0: // default
      out.print("<div>");
    // begin customize MBean TableTag    
    {
      helper.printCreateMBeanLink("JDBCMultiPool");
    }
    // end customize MBean TableTag    
      out.print("</div>");
      break;

  default:
      break;
}
      // end switch#begin
{
      // begin TableCustomizationTag
        {
          // The link does nothing on its own; it calls the customize() function that the
          // JavascriptTag below writes into the page.
          out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
          out.print(StringUtils.valueOf(helper.getImageUrl("view.gif")));
          out.print("' >");
          String TEXT_CUSTOMIZE = catalog.getText("table.customize");
          out.print(StringUtils.valueOf(TEXT_CUSTOMIZE));
          out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
          if (_t_3 == null) {
            _t_3 = new JavascriptTag();
          }
          _t_3.setPageContext(pageContext);
          // The script tag is nested under the content tag, so an error while it is active
          // releases both through the parent chain.
          _t_3.setParent(_activeTag );
          _activeTag = _t_3;
         
        int isStartTagReturn_3 = _t_3.doStartTag();
        if (isStartTagReturn_3 == BodyTag.EVAL_BODY_BUFFERED)
          throw new JspTagException("Since tag class " + _t_3.getClass().getName() + " does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
           
        if (isStartTagReturn_3 != Tag.SKIP_BODY) {
            out.print("\r\n  function customize() {\r\n    window.open(\"");
            // The popup URL carries every column name, the current column and sort indices, this
            // page's URL and the same context key, so choices saved there are found by the
            // preference lookup above on the next load.
            out.print(StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES, columnIndeces, sortIndeces,
                request.getContextPath() + request.getServletPath(),
                contextKey, "JDBCMultiPool")));
            out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
        }
        if (_t_3.doEndTag() == Tag.SKIP_PAGE) {
          _activeTag = null;
          _releaseTags(_t_3);
          return;
        }
         _activeTag = _t_3.getParent();
      _t_3.release();

        }
      // end TableCustomizationTag
}
      out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='JDBCMultiPoolTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");
      // begin TableTag <<table>>
          TableRowData data = new TableRowData();
     
        // First pass: records each bean's value for each shown column in data, which both the sort
        // and the second row loop read.
        for (Iterator it = beans.iterator(); it.hasNext();) {
            JDBCMultiPoolMBean bean = (JDBCMultiPoolMBean) it.next();
            for( int i_1 = 0; i_1 < columnIndeces.length; i_1++) {
                String    column = columns[i_1];
                int    columnIndex = columnIndeces[i_1];
                // An exception from a getter is stored as that cell's value and logged, so one
                // failing bean does not abort the page.
                try {
                   
              // begin <<table>> RowTag    
                data.addBean(bean);
       
                switch (columnIndex) {
      
                  case 0: // Name
      
                      // begin <<table>> AttributeTag
                        {
                          if (bean != null) {
                              // The name comes from the WebLogicMBean interface, hence the cast.
                              data.setValue(bean, column, ((WebLogicMBean) bean).getName());
		        }
                        }
                      break;
                  
                  case 1: // LoadBalance
      
                      // begin <<table>> AttributeTag
                        {
                          if (bean != null) {
                              data.setValue(bean, column, bean.isLoadBalance());
		        }
                        }
                      break;
                  
                  case 2: // HighAvail
      
                      // begin <<table>> AttributeTag
                        {
                          if (bean != null) {
                              data.setValue(bean, column, bean.isHighAvail());
		        }
                        }
                      break;
                  
                  case 3: // PoolList
      
                      // begin <<table>> AttributeTag
                        {
                          if (bean != null) {
                              data.setValue(bean, column, bean.getPoolList());
		        }
                        }
                      break;
                  
                  default:
                      break;
                }
      
              // end <<table>> RowTag
                } catch (Exception e) {
                  data.setValue(bean, column, e);
                  helper.debug(e);
                }
           }
        }
     
         // When a sort order exists, beans is replaced by the collection data.sort returns, and
         // the row loop below follows that order.
         if (sorts != null) {
             helper.debug("sorting with ", sorts);
             beans = data.sort(sorts);
             helper.debug("sort returned with " + beans.size() + " beans");
         }
      // end TableTag <<table>>
      out.print("<tr bgcolor='#CCCCCC'>");
    // Any existing sort parameter is removed from the query string so each header link sets
    // exactly one new sort parameter.
    String sortURL = request.getContextPath() + request.getServletPath() + "?" + helper.removeQueryParam(request.getQueryString(), "sort");
      // begin TableTag heading
      
      for( int i_2 = 0; i_2 < columns.length; i_2++ ) {
        String     column = columns[i_2];
       
          // The label key is built from the column name, for example JDBCMultiPool.label.PoolList.
          String  TEXT_SORT_BY_COLUMN    = catalog.getText(
             "JDBCMultiPool.label." + columns[i_2]);
          out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
          out.print(catalog.getFormattedText(
             "formatted.link.sortByColumn", TEXT_SORT_BY_COLUMN));
          out.print("' href='");
          // The URL goes inside a single-quoted attribute, so quotes and ampersands must be
          // escaped. The separator in the next line is already written as &amp;.
          out.print(escapeHtml(sortURL));
          out.print("&amp;sort=");
          out.print(escapeHtml(column));
       
          // The clicked column goes first and the earlier sorts follow without it: with sorts
          // Name,HighAvail, clicking LoadBalance gives sort=LoadBalance,Name,HighAvail, and
          // clicking HighAvail gives sort=HighAvail,Name.
          if (sorts != null) {
          	for( int i_3 = 0; i_3 < sorts.length; i_3++ ) {
              		String sort = sorts[i_3];
              		if (! sort.equals(column)) {
                  		out.print(",");
                  		out.print(escapeHtml(sort));
              		}
          	}
      	  }
          out.print("'>");
          out.print(TEXT_SORT_BY_COLUMN);
          out.print("</a></span></td>");
      }
      // end TableTag heading
  out.print("<td>&nbsp;</td>");
  out.print("</tr>");

        int _rowIndex = 0;

         for (Iterator it = beans.iterator(); it.hasNext();) {
             JDBCMultiPoolMBean bean = (JDBCMultiPoolMBean) it.next();
             // Rows alternate colors by position after sorting: rows 0, 2, 4 get #FFFF99 and rows
             // 1, 3, 5 get #FFCC66.
             String strTmp =  ((_rowIndex % 2) == 0) ? "#FFFF99" : "#FFCC66";
             out.print("<tr bgcolor='");
             out.print(strTmp);
             out.print("'>");
             for( int i_1 = 0; i_1 < columns.length; i_1++ ) {
                 out.print("<td width='2000'>");
                 String     column = columns[i_1];
                 int     columnIndex = columnIndeces[i_1];
                 // The Name column prints the bean itself rather than the stored value; other
                 // columns print a not-available marker when no value was recorded, which includes
                 // cells whose columnIndex matched no case.
                 Object     value = data.getValue(bean, column);
                 try {                     
           
                   // begin <<table>> AttributeTag
                   switch (columnIndex) {

                     case 0: // Name
                         if (bean != null) {
                           helper.printForTable(bean);
                         }
                         else {
                             out.print(catalog.getText("notAvailable"));
                         }
                           break;
           
                     default:
                       if (!data.hasValue(bean, column)) {
                         helper.printNotAvailable();
                       }
                       else {
                         helper.printForTable(value);
                       }
                   }
                 }
      
                 catch (Exception e) {
                   helper.debug(e);
                 }
               out.print("</td>");
             }
             // begin <<_1>> CellTag
               out.print("<td align='right' width='100' nowrap>");
               // The default view adds clone and delete tools for the bean; any other view gets an
               // empty cell so the column count still matches the header.
               switch (view) {

                 case 0: // default
                     helper.printCloneTool(bean);
                     helper.printDeleteTool(bean);
                     break;
               
                 default:
                   out.print("&nbsp;");
                   break;
               }
               out.print("</td>");
             // end <<_1>> CellTag
             out.print("</tr>");
         _rowIndex++;
       }
      out.print("\r\n</table>\r\n\r\n");
        }
        // Same SKIP_PAGE handling as the header tag; the closing body and html markup is written
        // only when the page continues.
        if (_t_2.doEndTag() == Tag.SKIP_PAGE) {
          _activeTag = null;
          _releaseTags(_t_2);
          return;
        }
         _activeTag = _t_2.getParent();
      _t_2.release();

      out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
      break;
}
}
}

        } catch(Exception e) {
            // Pops pushed body writers until out is the original writer again, releases the active
            // tag and its parents, then lets the page context send the exception to the error page
            // given above.
            while((out != null) && (out != _originalJspWriter)) {
                out = pageContext.popBody();
            }
            _releaseTags(_activeTag);
            pageContext.handlePageException(e);
        }
    }

  /**
   * This escapes the five characters that matter in markup and attributes, and a null input
   * returns null. For example, a'b& becomes a&#39;b&amp;.
   */
  private static String escapeHtml(String s) {
    if (s == null) return null;
    // The buffer starts at the input length and grows as entities make the output longer.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&':  sb.append("&amp;");  break;
        case '<':  sb.append("&lt;");   break;
        case '>':  sb.append("&gt;");   break;
        case '\'': sb.append("&#39;");  break;
        case '"':  sb.append("&quot;"); break;
        default:   sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Walks from the given tag up through its parents, releasing each; a null tag does nothing. The
   * parent is read before release is called, so the walk does not depend on what release leaves in
   * the tag.
   */
  private static void _releaseTags(Tag _activeTag) {
    Tag _nextTag = null;
    while (_activeTag != null) {
        _nextTag = _activeTag.getParent();
        try {
          _activeTag.release ();
        } catch (Exception _x) {
          // don't let an exception prevent us from releasing the rest
        }
        _activeTag = _nextTag;
    }
  }


  /**
   * Static form of the same staleness check, taking the StaleChecker as an argument so it can be
   * called without a servlet instance.
   */
  public static boolean _staticIsStale(StaleChecker context) {
    if (context.isResourceStale("/panels/mbean/JDBCMultiPoolTable.jsp", 990733233054L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))  { return true; }
    return false;
  }
}
