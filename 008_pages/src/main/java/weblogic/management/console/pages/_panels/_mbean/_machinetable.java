/*
 * Serves an HTML page that lists the domain's machine MBeans as a sortable table with
 * zebra-striped rows. The view, columns and sort keys come from request parameters, then saved
 * preferences, then per-view defaults. Each bean's cell values are gathered into a TableRowData,
 * optionally re-ordered by the sort keys, then rendered inside header, content and javascript
 * tags. The page also carries links to create machines, a script that opens a column customizer,
 * and clone/delete tools per row. Two staleness checks report whether the page's source resource
 * has changed.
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
import weblogic.management.configuration.MachineMBean;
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

public class _machinetable extends JspBase implements StaleIndicator {

  /**
   * Canonical column order: a column's position here is the index the switch cases test, so 0 is
   * Name and 1 is Type.
   */
  private static final String[] COLUMN_NAMES = {
     "Name",
     "Type"
  };

  /**
   * VIEWS, VIEW_COLUMNS and VIEW_SORTS are parallel arrays indexed by viewIndex, so an entry added
   * to one must be added at the same position in the others.
   */
  private String[] VIEWS = {
    "default"
  };

  private String[][] VIEW_COLUMNS = {
    {
      "Name",
      "Type"
    }
  };

  /**
   * A null sort entry means the view shows rows in finder order.
   */
  private String[][] VIEW_SORTS = {
    null
  };

  private String[] DEFAULT_COLUMNS = {
    "Name",
    "Type"
  };

  /**
   * Null means no sorting when the view is not found and nothing else supplies sort keys.
   */
  private String[] DEFAULT_SORTS = null;


    /**
     * Check if the resource has changed.
     */
    public boolean _isStale() {
        // The servlet context is cast to StaleChecker, so this only works in a container whose
        // context implements that interface.
        StaleChecker page = (StaleChecker) getServletConfig().getServletContext();
        // Compares the resource against the stored modification stamp and build tag; true tells
        // the container to reload the page.
        if (page.isResourceStale("/panels/mbean/MachineTable.jsp", 990733234085L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
            return true;
        return false;
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        getServletConfig().getServletContext();
        Tag _activeTag = null;

    HeaderTag headerTag1 = null;
    ContentTag contentTag1 = null;
    JavascriptTag javascriptTag1 = null;

    _machinetable __page = this;
    // The arguments give an error page for uncaught exceptions, session participation, an
    // 8192-byte buffer and auto-flush.
    PageContext __pageContext =
            JspFactory.getDefaultFactory().getPageContext(
            __page,
            request,
            response,
            "/common/error.jsp",
            true,
            8192,
            true);
    JspWriter out = __pageContext.getOut();
    JspWriter __originalOut = out;
    // Creates a session if none exists, since helper preferences are looked up per user.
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
   out.print("\n");
 

  out.print("\n\r\n\r\n\r\n");

   out.print("\r\n\r\n");

// table helper
TablePageHelper helper = new TablePageHelper(__pageContext);      
Catalog catalog = helper.getCatalog();
String view   = null;
String queryString  = request.getQueryString();
String contextUrl   = request.getContextPath();
String servletPath  = request.getServletPath();
                      
// get the list of beans

WebLogicObjectName domainName = null;
WebLogicMBean domain  = helper.getDomain();
domainName  = domain.getObjectName();
Collection beans    = null;
// Finds machine MBeans within the current domain by class.
beans   = MBeans.getMBeansByClass(MBeans.CLASS_MACHINE, domainName);

// finder returns null if no matches are found, change to an empty list
if( beans == null ) {
  helper.debug("null collection in bean finder");
  beans = new ArrayList();
} else {
  helper.debug("finder returned " + beans.size() + " beans.");
}

// get the current view name and map to a columns/sort var pair
int viewIndex   = -1;     // no match
String paramView  = helper.getStringParam("view");
// A blank-padded view parameter is trimmed, so "default " still matches.
if( paramView != null ) view  = paramView.trim();
if( view  == null ) view  = "default";
if( view  != null ) viewIndex = helper.name2index( view, VIEWS );
String param    = "view=" + view;
// For a servlet path "/x/MachineTable.jsp" this gives "/x/MachineTable.jsp?view=default", which
// keys the saved preferences read below.
String contextKey = servletPath + "?" + param;
helper.getPreferences().setContextKey(contextKey);

// get 'columns' parameter
String[]  columns;
columns   = helper.getArrayParam("columns");
// Column precedence is request parameter, then saved preferences, then the view's columns;
// DEFAULT_COLUMNS is used only when viewIndex is -1.
if( columns == null || columns.length==0 )
  columns   = helper.getPreferences().getColumns();
if( columns == null || columns.length==0 ) {
  // use view
  if( viewIndex == -1 ) {
    // no match for view string
    columns   = DEFAULT_COLUMNS;
    helper.debug("could not find view for '" + view + "'");
  } else {
    columns   = VIEW_COLUMNS[viewIndex];
  }
}

// get 'sort' parameter
String[]  sorts;
sorts   = helper.getArrayParam("sort");
if( sorts == null || sorts.length == 0 )
  sorts   = helper.getPreferences().getSorts();
// Sorts follow the same precedence and may stay null, which skips sorting and the sort suffix in
// header links.
if( sorts == null || sorts.length == 0 ) {
  // use view
  if( viewIndex == -1 ) {
    sorts   = DEFAULT_SORTS;
  } else {
    sorts   = VIEW_SORTS[viewIndex];
  }
}

// index the column and sort parameters
int columnIndexes[]   = helper.names2indeces( columns, COLUMN_NAMES );
// A null sort list stays null here, and the customize URL is built with a null sortIndexes.
int sortIndexes[]   = sorts == null ? null : helper.names2indeces(
    sorts, COLUMN_NAMES );
 

  out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");

  helper.printStandardHead();
out.print("\r\n    <title>\r\n");

    // print window title based on view argument and context
    switch( viewIndex ) {
      // The switch has only a default label, so the whole page body always runs and the break
      // before the catch ends it.
      default:
       
        // print the plural class name with context name
        WebLogicObjectName contextMBeanName = helper.getContextMBeanName();
        // Without a context MBean the title falls back to the active domain's name.
        if( contextMBeanName == null ) 
          contextMBeanName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
        helper.printWindowTitle(contextMBeanName, false);
 out.print(catalog.getText("Machine.plural")); 
      
 out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");

  /* <header> */
  if(headerTag1 ==null) headerTag1 = new HeaderTag();
  headerTag1.setPageContext(__pageContext);
  headerTag1.setParent(null);
  _activeTag = headerTag1;
  headerTag1.setHelpFile(StringUtils.valueOf("machine.html"));
  headerTag1.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")));
  int __starteval_headerTag1 = headerTag1.doStartTag();
  // HeaderTag is a plain Tag, so a body-buffering return value is rejected rather than processed.
  if(__starteval_headerTag1 == BodyTag.EVAL_BODY_TAG ) {
    throw new JspTagException(
    "Since tag class weblogic.management.console.tags.HeaderTag does not implements " +
    "BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
  }
  if((__starteval_headerTag1) != Tag.SKIP_BODY) {
 out.print("\r\n");
         
    // print the plural class name with context name
        WebLogicObjectName headerMBeanName = helper.getContextMBeanName();
        if( headerMBeanName == null ) headerMBeanName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
        helper.printHeaderTitle( headerMBeanName, false );
 out.print(catalog.getText("Machine.plural")); 
 out.print("\r\n");
 }
  // On SKIP_PAGE the rest of the page is abandoned after releasing the tag chain.
  if(headerTag1.doEndTag() == Tag.SKIP_PAGE) {
    
    _activeTag = null;
    _releaseTags(headerTag1);
    return;
  }
  
  // Returns the active tag to the parent, which is null for this top-level tag.
  _activeTag = _activeTag.getParent();;
  headerTag1.release();

 out.print("\r\n\r\n\r\n\r\n\r\n");

  /* <content> */
  if(contentTag1 ==null) contentTag1 = new ContentTag();
  contentTag1.setPageContext(__pageContext);
  contentTag1.setParent(null);
  _activeTag = contentTag1;
  int __starteval_contentTag1 = contentTag1.doStartTag();
  if(__starteval_contentTag1 == BodyTag.EVAL_BODY_TAG ) {
    throw new JspTagException(
    "Since tag class weblogic.management.console.tags.ContentTag does not implements " +
    "BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
  }
  if((__starteval_contentTag1) != Tag.SKIP_BODY) {
 out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
                 
    // print the context-sensitive create links
    switch( viewIndex ) {
      // Create links for Machine and UnixMachine appear only for the first view.
      case 0:

        out.print("<div>");
helper.printCreateMBeanLink("Machine");out.print("</div>");
out.print("<div>");
helper.printCreateMBeanLink("UnixMachine");out.print("</div>");
  

        break;
      default:
    }
  
 out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
 out.print(StringUtils.valueOf(helper.getImageUrl("view.gif"))); 
 out.print("' >");
 out.print(StringUtils.valueOf(catalog.getText("table.customize"))); 
 out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");

  /* <javascript> */
  if(javascriptTag1 ==null) javascriptTag1 = new JavascriptTag();
  javascriptTag1.setPageContext(__pageContext);
  // Setting the content tag as parent lets a release started from this tag also walk up and
  // release the content tag.
  javascriptTag1.setParent(contentTag1);
  _activeTag = javascriptTag1;
  int __starteval_javascriptTag1 = javascriptTag1.doStartTag();
  if(__starteval_javascriptTag1 == BodyTag.EVAL_BODY_TAG ) {
    throw new JspTagException(
    "Since tag class weblogic.management.console.tags.JavascriptTag does not implements " +
    "BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
  }
  if((__starteval_javascriptTag1) != Tag.SKIP_BODY) {
 out.print("\r\n  function customize() {\r\n    window.open(\"");
 // The customizer URL carries the current column and sort indexes and the context key, so its
 // choices are saved against this view.
 out.print(StringUtils.valueOf(helper.getCustomizeTableUrl( COLUMN_NAMES, columnIndexes, sortIndexes, contextUrl + servletPath, contextKey, "Machine" ))); 
 out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
 }
  if(javascriptTag1.doEndTag() == Tag.SKIP_PAGE) {
    
    _activeTag = null;
    _releaseTags(javascriptTag1);
    return;
  }
  
  _activeTag = _activeTag.getParent();;
  javascriptTag1.release();

 out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='MachineTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

  // populate table data
  TableRowData data = new TableRowData();
  Iterator iterator = beans.iterator();
  
  while( iterator.hasNext() ) {
    // Each element must be a MachineMBean; any other type throws outside the per-cell catch and
    // goes to page error handling.
    WebLogicMBean bean = (MachineMBean) iterator.next();
    // iterate over columns
    for( int i=0; i<columnIndexes.length; ++i ) {
    
      // get column info
      String column = columns[i];
      int index = columnIndexes[i];
      
      // populate table value
      try {
      // addBean runs once per column for the same bean, so TableRowData is expected to tolerate
      // repeated adds.
      data.addBean(bean);
      switch( index ) {

        case 0:  // Name
      if( bean != null ) data.setValue( bean, column, bean.getName() ); 
      
        break;   // Name

        case 1:  // Type
      if( bean != null ) data.setValue( bean, column, bean.getType() ); 
      
        break;   // Type
    
      }
      } catch( Exception e ) {
        // A failing getter stores the exception itself as the cell value instead of aborting the
        // row.
        data.setValue( bean, column, e );
        helper.debug(e);
      }
      
    }
  }

  // sort table data if specified 
  if( sorts != null ) {
    helper.debug("sorting with ", sorts);
    // The bean list is replaced by the order TableRowData returns, and rendering below follows
    // that order.
    beans = data.sort(sorts);
    helper.debug("sort returned with " + beans.size() + " beans" );
  }

  // table header
  out.print("<tr bgcolor='#CCCCCC'>");
  String baseUrl = contextUrl + servletPath + "?";
  // Any existing sort parameter is stripped so each header link can append its own.
  baseUrl += helper.removeQueryParam(queryString,"sort");
  String columnName;
  String columnLabel;
  for( int i=0; i<columns.length; ++i ) {
    columnName = columns[i];
    columnLabel   = catalog.getText( new String("Machine.label.") + columns[i] );
   
 
    out.print("<td width='2000' valign='bottom'>");

    out.print("<span class='column-header'>");
    out.print("<a title='");
    out.print(escapeHtml(catalog.getFormattedText("formatted.link.sortByColumn", columnLabel)));
    out.print("' href='");
    out.print(escapeHtml(baseUrl));
    out.print("&amp;sort=");
    out.print(escapeHtml(columnName));
    
    // The clicked column becomes the primary key and the other current keys follow; with sorts
    // {"Type","Name"}, clicking Name yields sort=Name,Type.
    if( sorts != null ) {
      for( int j=0; j<sorts.length; ++j ) {
        String sortName = sorts[j];
        if( ! sortName.equals(columnName)) {
          out.print(",");
          out.print(escapeHtml(sortName));
        }
      }
    }

    out.print("'>");
    out.print(escapeHtml(columnLabel));
    out.print("</a>");
    out.print("</span>");

   
    out.print("</td>");
    
  } // next column
  // tool bar
  out.print("<td>&nbsp;</td>");
  out.print("</tr>");
 
  // table content
  int count = 0;
  iterator  = beans.iterator();
  while( iterator.hasNext() ) {
  
    // get next bean
    MachineMBean bean = (MachineMBean) iterator.next();
    
    // get zebra color
    boolean even  = (count % 2) == 0 ? true: false;
    // Row 0 gets "#FFFF99", row 1 "#FFCC66", and so on alternately.
    String color  = even ? "#FFFF99" : "#FFCC66";
    
    // print bean
    out.print("<tr bgcolor='");
    out.print(color);
    out.print("'>");
    for( int j=0; j<columns.length; ++j ) {
    
      // print column label
      out.print("<td width='2000'>");
      
      // get column info
      columnName  = columns[j];
      int columnIndex = columnIndexes[j];
      
      // data value
      Object value  = data.getValue( bean, columnName );
   
      // print value
      try {
        switch( columnIndex ) {
       
          // The Name cell prints the bean itself rather than the stored name value.
          case 0: // Name
          
        if( bean != null )
          helper.printForTable(bean); 
        else
          out.print(catalog.getText("notAvailable"));
          
          
        break; 
        
          default:
          
        // A column with no stored value prints the not-available marker; a stored exception is
        // passed on to printForTable.
        if( !data.hasValue(bean,columnName) )
          helper.printNotAvailable();
        else
          helper.printForTable(value);
          
        break;
          
        }
        } catch( Exception e ) {
          // A rendering failure is only logged, leaving that cell empty.
          helper.debug(e);
        }
      
      out.print("</td>");
      
    } 
    
    // print tool-bar
    out.print("<td align='right' width='100' nowrap>");
    // Only the first view gets clone and delete tools; any other index gets a blank cell.
    switch( viewIndex ) {
      default:
        
  out.print("&nbsp;");


        break;  

      case 0:

        // clone/delete tools

        helper.printCloneTool(bean);
        helper.printDeleteTool(bean);

      
 }
    out.print("</td></tr>");
    
    ++count;
    
  } // next row

  out.print("\r\n</table>\r\n\r\n");
  }
  if(contentTag1.doEndTag() == Tag.SKIP_PAGE) {
    
    _activeTag = null;
    _releaseTags(contentTag1);
    return;
  }
  
  _activeTag = _activeTag.getParent();;
  contentTag1.release();

 out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");

        break;

    } // switch

      } catch (Exception exc) {
          while (out != null && out != __originalOut) out = __pageContext.popBody();
          _releaseTags(_activeTag);
          __pageContext.handlePageException(exc);
      }

    } // _jspService method

    /**
     * Escapes the five HTML-special characters so values are safe inside attributes and text;
     * "a<b" becomes "a&lt;b", and null returns null.
     */
    private static String escapeHtml(String s) {
        if (s == null) return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&':  sb.append("&amp;");  break;
                case '<':  sb.append("&lt;");   break;
                case '>':  sb.append("&gt;");   break;
                case '"':  sb.append("&quot;"); break;
                case '\'': sb.append("&#39;");  break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }

    private static void _releaseTags(Tag t) {
        // each caller has just caught an exception; exceptions thrown here
        // are ignored so that every tag up the parent chain gets released.
        while (t != null) {
            Tag prev = t;
            // The parent is read before release because release may reset the tag's state.
            t = t.getParent();
            try {
                prev.release();
            } catch (Exception e) {}
        }
    }


    /**
     * Does the same resource check as _isStale, but takes the checker as an argument, so it needs
     * no page instance.
     */
    public static boolean _staticIsStale(StaleChecker page) {
        if (page.isResourceStale("/panels/mbean/MachineTable.jsp", 990733234085L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
            return true;
        }
        return false;
    }

}
