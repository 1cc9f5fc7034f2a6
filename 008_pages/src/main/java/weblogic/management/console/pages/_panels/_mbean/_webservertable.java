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
import weblogic.management.configuration.WebServerMBean;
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

public class _webservertable extends JspBase implements StaleIndicator {

  /**
   *
   * This is the default table page for <code>WebServer</code>.
   *
   */
  private static final String[] COLUMN_NAMES = {
    "Name",
	"LogFileName",
	"LogFileFormat",
  };

  /**
   * VIEW_COLUMNS and VIEW_SORTS are indexed in parallel with VIEWS. Both are empty, so any index
   * other than -1 would fail when used to look them up.
   */
  private String[] VIEWS = {"_default"};

  private String[][] VIEW_COLUMNS = {
  };

  private String[][] VIEW_SORTS = {
  };

  private String[] DEFAULT_COLUMNS = {"Name", "LogFileName", "LogFileFormat"};
  private String[] DEFAULT_SORTS = null;

  // JSP class methods
  /**
   * Whether the JSP source has changed since this class was generated.
   */
  public boolean _isStale() {
    final StaleChecker scm =
      (StaleChecker) getServletConfig().getServletContext();

    // The page counts as stale when the JSP resource no longer matches the recorded timestamp and
    // build string, and the container then regenerates it.
    if(scm.isResourceStale("/panels/mbean/WebServerTable.jsp", 990733234976L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
       return true;
    }

    return false;
  }

  /*---------------------------------------------------------------------------
   * _jspService()
   *--------------------------------------------------------------------------*/
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException     {

    getServletConfig().getServletContext();
          Tag      currentTag       = null;
          int      _jspx_eval_weblogic_1 = 0;
          int      _jspx_eval_weblogic_2 = 0;
          HeaderTag _jspx_th_weblogic_1 = null;
          ContentTag _jspx_th_weblogic_2 = null;
          JavascriptTag _jspx_th_weblogic_3 = null;

    // Uncaught exceptions are forwarded to /common/error.jsp. The 8192-byte buffer with autoflush
    // set lets that forward work only while the output is still unflushed.
    PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response,
                                  "/common/error.jsp", true, 8192, true);
    JspWriter out = pageContext.getOut();
    JspWriter _jspx_out = out;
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
        WebServerMBean bean = null;

        // which view are we using?
        String view = null;

        String contextPath = request.getContextPath();
        String iconBaseUrl = contextPath + "/images";
        String baseUrl = request.getServletPath();
        // getQueryString returns null when there is no query, so this then ends in "?null".
        String baseUrlWithParams = contextPath + request.getServletPath() + "?" + request.getQueryString();

        // find all WebServer
        Collection beans =
          MBeans.getMBeansByType("WebServer", helper.getDomain());

        // if the finder returns null, use an empty list
        if (beans == null) {
          helper.debug("null collection in bean finder");
          beans = new ArrayList();
        }

        // otherwise, take the beans
	else {
          helper.debug("finder returned " + beans.size() + " beans.");
        }

        // This stays -1 unless the view name is found in VIEWS.
        int index = -1;

        // Run this Page with no params to get a default view
	String viewparam = helper.getStringParam("view");
        if (viewparam!=null) view = viewparam.trim();
	if (view==null) view = "default";

        if (view != null) {
          // name2index maps the view name to its position in VIEWS, and -1 means no match. With
          // the "default" fallback above, that name is not in VIEWS (which holds "_default"), so
          // the DEFAULT_ arrays below are what get used.
          index = helper.name2index(view, VIEWS);
        }

        // The key is required by the preferences
	String key = request.getServletPath() + "?view=" + view;
	helper.getPreferences().setContextKey(key);

	// Whatever fields are needed in this page
        String[] columns = helper.getArrayParam("columns");
	if (columns==null || columns.length==0)
          // no columns from request, get from prefs
          columns = helper.getPreferences().getColumns();

	// Columns come from the request first, then the stored preferences, then the view. An empty
	// array counts the same as null at each step, so a blank "columns" parameter falls through to
	// the preferences.
	if (columns==null || columns.length==0) {
          // no columns from either, need to select view
          if (index==-1) {
            // use the default, safe set
            columns = DEFAULT_COLUMNS;
            helper.debug("could not find view for '" + view + "'");
          }
          else {
            // use view names from array
            columns = VIEW_COLUMNS[index];
          }
        }

	// The columns available to be sort by, typically the
        // same as the name above.
        String[] sorts = helper.getArrayParam("sort");

	if (sorts==null || sorts.length == 0)
          // no sorting from request, get from prefs
          sorts = helper.getPreferences().getSorts();

        if (sorts==null || sorts.length == 0) {
          // no sorts either, need to select view
          if (index==-1) {
            // DEFAULT_SORTS is null, so with no sort in the request or preferences the rows keep
            // the finder's order and sorts_ids stays null.
            sorts = DEFAULT_SORTS;
          }
          else {
            sorts = VIEW_SORTS[index];
          }
        }


	// translate column names to int ids to speed lookups below
        int[] ids = helper.names2indeces(columns, COLUMN_NAMES);
	// sorts may be null here while columns never is, so only the sort lookup is guarded.
	int[] sorts_ids = (sorts==null? null :
			   helper.names2indeces(sorts, COLUMN_NAMES));

    out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");

//Insert Standard Http Header Stuff Here.
helper.printStandardHead();

    out.print("\r\n    <title>\r\n");
 // The switch has only a default branch, so the title is printed whatever index holds, including
 // -1 when the view name is not in VIEWS.
 switch (index) { 
         default:
              WebLogicObjectName domain = helper.getContextMBeanName();

              if (domain == null) {
                domain = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
              }

              helper.printWindowTitle(domain, false);
 out.print(catalog.getText("WebServer.plural")); 
   } 
    out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
// weblogic.headertag // BEGIN _jspx_th_weblogic_1 
      if (_jspx_th_weblogic_1 == null) _jspx_th_weblogic_1 = new HeaderTag();
      _jspx_th_weblogic_1.setPageContext(pageContext);
      _jspx_th_weblogic_1.setParent(null);
      // currentTag always points at the innermost open tag, so the outer catch can release exactly
      // the tags that are still open.
      currentTag = _jspx_th_weblogic_1;

_jspx_th_weblogic_1.setHelpFile(
StringUtils.valueOf("webserver.html") 
);

_jspx_th_weblogic_1.setAutoRefresh(
Boolean.valueOf(
StringUtils.valueOf("true") 
)
);

        _jspx_eval_weblogic_1 = _jspx_th_weblogic_1.doStartTag();
        // These tags implement only Tag, so a body-tag result is rejected before any body output
        // is written.
        if (_jspx_eval_weblogic_1 == BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        }
        if (_jspx_eval_weblogic_1 != Tag.SKIP_BODY) {
    out.print("\r\n");
 switch (index) { 
           default:
                  WebLogicObjectName domain = helper.getContextMBeanName();

                  if (domain == null) {
                    domain = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
                  }

                  helper.printHeaderTitle(domain, false);
 out.print(catalog.getText("WebServer.plural")); 
    out.print("\r\n");
   } 
        }
        // SKIP_PAGE ends the request at once. The tag chain is released here because the normal
        // release after this block is never reached.
        if (_jspx_th_weblogic_1.doEndTag() == Tag.SKIP_PAGE) {
          currentTag = null;
          releaseTags(_jspx_th_weblogic_1);
          return;
        }
        currentTag = _jspx_th_weblogic_1.getParent();
        _jspx_th_weblogic_1.release();
// END [_jspx_th_weblogic_1] 
    out.print("\r\n\r\n\r\n\r\n\r\n");
// weblogic.contenttag // BEGIN _jspx_th_weblogic_2 
      if (_jspx_th_weblogic_2 == null) _jspx_th_weblogic_2 = new ContentTag();
      _jspx_th_weblogic_2.setPageContext(pageContext);
      _jspx_th_weblogic_2.setParent(null);
      currentTag = _jspx_th_weblogic_2;
        _jspx_eval_weblogic_2 = _jspx_th_weblogic_2.doStartTag();
        if (_jspx_eval_weblogic_2 == BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        }
        if (_jspx_eval_weblogic_2 != Tag.SKIP_BODY) {
    out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
 switch (index) { 
           default:
    out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
 
              out.print(StringUtils.valueOf(helper.getImageUrl("view.gif"))); 
    out.print("' >");
 
              out.print(StringUtils.valueOf(catalog.
                            getText(
                            "table.customize"))); 
    out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
   } 
// weblogic.javascripttag // BEGIN _jspx_th_weblogic_3 
        if (_jspx_th_weblogic_3 == null) _jspx_th_weblogic_3 = new JavascriptTag();
        _jspx_th_weblogic_3.setPageContext(pageContext);
        // The javascript tag is nested inside the content tag, so on failure releaseTags walks
        // from it up through the content tag.
        _jspx_th_weblogic_3.setParent(_jspx_th_weblogic_2);
        currentTag = _jspx_th_weblogic_3;
          int _jspx_eval_weblogic_3 = _jspx_th_weblogic_3.doStartTag();
          if (_jspx_eval_weblogic_3 == BodyTag.EVAL_BODY_TAG) {
            throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
          }
          if (_jspx_eval_weblogic_3 != Tag.SKIP_BODY) {
    out.print("\r\n  function customize() {\r\n    window.open(\"");
 out.print(StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES,
                                          ids,
                                          sorts_ids,
                                          request.getContextPath()+
                                          request.getServletPath(),
                                          key,
                                          "WebServer"))); 
    out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
          }
          if (_jspx_th_weblogic_3.doEndTag() == Tag.SKIP_PAGE) {
            currentTag = null;
            releaseTags(_jspx_th_weblogic_3);
            return;
          }
          currentTag = _jspx_th_weblogic_3.getParent();
          _jspx_th_weblogic_3.release();
// END [_jspx_th_weblogic_3] 
    out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='WebServerTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");
 

        // TableRowData is where each bean's entire row of data
        // is saved and sorted before display.
        TableRowData data = new TableRowData();

	// for each bean found by the finder (i.e. JMX)
	for (Iterator iterations = beans.iterator(); iterations.hasNext();) {
          bean = (WebServerMBean)iterations.next();

	  // record the row in TableRowData for sorting below
	  for (int j=0; j<ids.length; j++) {  //field
            // the column id and name are convenient vars
	    int id = ids[j];
            String col = columns[j]; // adjusted by template

	    // each field gets it's own try/catch to make reporting easy

	    try {
              // because adding column with no value, and filling
              // as values are discovered below.
              data.addBean(bean);

	      // ids are indexes into COLUMN_NAMES
	      switch (id) {
		// The cases follow the order of COLUMN_NAMES: 0 is Name, 1 is LogFileName and 2 is
		// LogFileFormat. A column name that matched nothing falls to default and stores no value.
		case 0: {
                  if (bean != null)
                    data.setValue(bean, col, bean.getName());
                  break;
                } 
		case 1: {
                  if (bean != null)
                    data.setValue(bean, col, bean.getLogFileName());
                  break;
                } 
		case 2: {
                  if (bean != null)
                    data.setValue(bean, col, bean.getLogFileFormat());
                  break;
                } 
               default: {
                  break;
                }
              }

	    } catch (Exception e) {
	      // always on a column, so show this exception for this value
	      data.setValue(bean,col,e);
	      helper.debug(e);
	    }
          }
   }

	  // now collection is sorted, if sorting desired.
          if (sorts != null) {
            helper.debug("sorting with ", sorts);
            // overwrite bean collection
            beans = data.sort(sorts);
            helper.debug("sort returned with " + beans.size() + " beans");
          }

    out.print("<tr bgcolor='#CCCCCC'>");

        // the sort in the header is supported by rebuilding
        // the URL with sort params
	String sortBase = request.getContextPath() +
	  request.getServletPath() + "?" +
	  helper.removeQueryParam(request.getQueryString(), "sort");

	// Print the column titles from the catalog.
        // Titles that link to the sort sequence
        // (only sorts are currently supported)
        for (int j=0; j<columns.length; j++) {
          String col = columns[j];
          String title = catalog.getText("WebServer.label." + columns[j]);

	  // link to sorts with column's delimiter
          out.print("<td width='2000' valign='bottom'><span class='column-header'>");
          out.print("<a title='" + catalog.getFormattedText("formatted.link.sortByColumn", title) + "' ");
	  // The clicked column goes first in the sort parameter, and the other current sorts follow
	  // it. For example, with sorts {Name, LogFileName}, clicking LogFileFormat links to
	  // sort=LogFileFormat,Name,LogFileName.
	  out.print("href='" + escapeHtml(sortBase) + "&sort=" + escapeHtml(col) );

	  // append the other sorts
          if (sorts != null) {
	    for (int i = 0; i<sorts.length; i++) {
              String sort = sorts[i];
	      // The clicked column is skipped here so it is not listed twice in the sort list.
	      if (! sort.equals(col)) out.print("," + escapeHtml(sort));
            }
          }
	  out.print("'>" + title + "</a></span></td>");
        }

        // an extra column for "more"
    out.print("<td>&nbsp;</td>");

    out.print("</tr>");


        // for each bean found by the finder (i.e. JMX)
        int icon_index = 0;
	for (Iterator iterations = beans.iterator();
          iterations.hasNext();
          icon_index++) {
          bean = (WebServerMBean)iterations.next();

	  // alternate row colors
          String bgcolor = (icon_index % 2 == 0) ? "#FFFF99" : "#FFCC66";
    out.print("<tr bgcolor='" + bgcolor + "'>");


	    // print one column for each field 
	    for (int j=0; j<columns.length; j++) {
    out.print("<td width='2000'>");

	      // the column id, name and value are all convenient vars
              String col = columns[j]; // adjusted by template
	      int id = ids[j];
              // The value is fetched outside the try, so it comes from the TableRowData built
              // above and never from the bean directly. Case 0 ignores it and prints the bean
              // itself.
              Object value = data.getValue(bean, col);

	      // each field gets it's own try/catch to make reporting easy
	      try {
		switch (id) {
                 case 0: {
                    if (bean != null)
		      helper.printForTable(bean);
		    else
                      out.print(catalog.getText("notAvailable"));
                    break;
                 } 
                  default:
                    // A column with no stored value, such as an unknown column id, prints the
                    // not-available marker instead of an empty cell.
                    if (!data.hasValue(bean, col))
                      helper.printNotAvailable();
                    else
                      helper.printForTable(value);
              }

	      } catch (Exception e) {
		// always on a column, so show this as the value
                helper.debug(e);
	      }

    out.print("</td>");
            }

    out.print("<td align='right' width='100' nowrap>");
    out.print("&nbsp;");
    out.print("</td></tr>");

        // end the row
       }
    out.print("\r\n</table>\r\n\r\n");
        }
        if (_jspx_th_weblogic_2.doEndTag() == Tag.SKIP_PAGE) {
          currentTag = null;
          releaseTags(_jspx_th_weblogic_2);
          return;
        }
        currentTag = _jspx_th_weblogic_2.getParent();
        _jspx_th_weblogic_2.release();
// END [_jspx_th_weblogic_2] 

      out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");

    } catch (Exception _ex) {
      // pop till out is the current out
      while( out != null && out != _jspx_out) out = pageContext.popBody();
      releaseTags(currentTag);
      pageContext.handlePageException(_ex);
    }
  }  


/*------------------------------------------------
releaseTags method
------------------------------------------------*/
  private static void releaseTags(Tag currentTag) {
    Tag tmpTag = null;
    // Releases the given tag and then each of its parents in turn. A failure in one release is
    // swallowed so the rest of the chain is still released.
    while (currentTag != null) {
      tmpTag = currentTag;
      currentTag = currentTag.getParent();
      try {
        tmpTag.release();
      } catch (Exception e1) {
        // just eat the exception
      }
    }
  }

  // escapes request-supplied text for use inside an HTML attribute
  private static String escapeHtml(String text) {
    // Returns null for null input, which string concatenation then prints as "null". Ampersands,
    // angle brackets and both quote characters are replaced, so text inside a quoted attribute
    // cannot end the attribute.
    if (text == null) return null;
    StringBuffer buf = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': buf.append("&amp;"); break;
        case '<': buf.append("&lt;"); break;
        case '>': buf.append("&gt;"); break;
        case '\'': buf.append("&#39;"); break;
        case '"': buf.append("&quot;"); break;
        default: buf.append(c);
      }
    }
    return buf.toString();
  }

  /**
   * Same check as _isStale, but callable without an instance, given any StaleChecker.
   */
  public static boolean _staticIsStale(StaleChecker p) {
    if(p.isResourceStale("/panels/mbean/WebServerTable.jsp", 990733234976L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
       return true;
    }

    return false;
  }
}
