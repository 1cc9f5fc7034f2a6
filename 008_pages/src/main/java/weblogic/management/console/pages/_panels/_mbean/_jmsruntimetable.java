/*
 * Renders an HTML table of every JMSRuntime MBean in the current domain, one row per bean, showing
 * its connection counts and JMS server counts. _jspService finds the beans and picks a view. It
 * then resolves the column and sort lists from request parameters, then saved preferences, then
 * the view's defaults, and maps them to indices into COLUMN_NAMES. A first pass fills a
 * TableRowData from each bean's getters, an optional sort reorders the beans, and a second pass
 * writes sortable header links and coloured rows. All of this runs inside header, content and
 * javascript tags driven through their start and end calls. _isStale and _staticIsStale ask a
 * StaleChecker whether the page resource is outdated.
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
import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.BaseTag;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.management.runtime.JMSRuntimeMBean;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

/**
 * Implements StaleIndicator so the container can ask this page whether its source resource has
 * changed.
 */
public class _jmsruntimetable extends JspBase implements StaleIndicator {

  /**
   * Master column list, and a column's position here is the index matched by the switch statements
   * in both the fill loop and the render loop. For example "ConnectionsHighCount" resolves to 2,
   * so reordering this array without renumbering those cases would put the wrong getter under a
   * column.
   */
  private static final String[] COLUMN_NAMES= {
    "Name",
    "ConnectionsCurrentCount",
    "ConnectionsHighCount",
    "ConnectionsTotalCount",
    "JMSServersCurrentCount",
    "JMSServersHighCount",
    "JMSServersTotalCount"} ;

  /**
   * View names. The index of a name here selects its entry in VIEW_COLUMNS and VIEW_SORTS, and a
   * viewIndex of -1 selects the DEFAULT_ arrays instead.
   */
  private String[] VIEWS = {
    "default"
	} ;

  /**
   * Parallel to VIEWS: row i is the column list used when the chosen view is VIEWS[i] and neither
   * the request nor the preferences supply columns.
   */
  private String[][] VIEW_COLUMNS = {
    {"Name",
     "ConnectionsCurrentCount",
     "ConnectionsHighCount",
     "ConnectionsTotalCount",
     "JMSServersCurrentCount",
     "JMSServersHighCount",
     "JMSServersTotalCount"}
	} ;

  /**
   * The single null entry gives the default view no sort order, so sorting happens only when the
   * request or the preferences supply sort keys.
   */
  private String[][] VIEW_SORTS = {
	  null} ;

  /**
   * Fallback column list used when the view name does not resolve to an index (viewIndex == -1).
   */
  private String[] DEFAULT_COLUMNS = {
    "Name",
    "ConnectionsCurrentCount",
    "ConnectionsHighCount",
    "ConnectionsTotalCount",
    "JMSServersCurrentCount",
    "JMSServersHighCount",
    "JMSServersTotalCount"} ;

  /**
   * Null means no default sort. This leaves sortIndeces null, which skips the sort step and adds
   * no extra keys to the header links.
   */
  private String[] DEFAULT_SORTS = null ;


  
  /**
   * Casts the servlet context to StaleChecker, which throws ClassCastException if the context does
   * not implement it. It then asks whether the page resource, recorded with the given timestamp
   * and build string, is stale.
   */
  public boolean _isStale() {
    StaleChecker checker = 
      (StaleChecker) this.getServletConfig().getServletContext();

    Object resourceDate = null;
    long clientVersion = 0;
    
    if (checker.isResourceStale( "/panels/mbean/JMSRuntimeTable.jsp", 990733233554L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037" )) 
      return true;
    
    return false ;
  }


  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException        
  {
    this.getServletConfig().getServletContext();
    Tag            currentTag      = null;
    int            evaluateBody    = 0 ;
    HeaderTag      headerTag       = null;
    ContentTag     contentTag      = null;
    JavascriptTag  javascriptTag   = null;
    
    _jmsruntimetable outer = this ;
    // Creates the page context with "/common/error.jsp" as the error page, a session required, an
    // 8192-byte buffer and autoflush on. Exceptions caught at the end of this method are passed to
    // it through handlePageException.
    PageContext pageContext = 
        JspFactory.getDefaultFactory().getPageContext(
            this, request, response, "/common/error.jsp", true, 8192, true );

    JspWriter out = pageContext.getOut();
    // The page writer is kept so the catch block can pop any nested body writers back to this one
    // before reporting the error.
    JspWriter _saveOut = out; 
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
      out.print("\n");
      out.print("\n\r\n\r\n\r\n");

      out.print("\r\n\r\n");


TablePageHelper helper    = new TablePageHelper(pageContext) ;
Catalog         catalog   = helper.getCatalog() ;
String          view      = null ;
String          context   = null ;
String          imageDir  = null ;
String          thisPage  = null ;
String          thisQuery = null ;


context   = request.getContextPath() ;
imageDir  = context + "/images" ;
thisPage  = request.getServletPath() ;
thisQuery = context + request.getServletPath() + "?" + request.getQueryString() ;

String  propRoot = null;

Collection beans = null ;

WebLogicMBean domain = helper.getDomain();

// A null result is replaced by an empty list so both loops below can iterate. The table then shows
// only its header row.
beans = MBeans.getMBeansByType("JMSRuntime", domain.getName());
if (beans == null)
{
    helper.debug("null collection in bean finder");
    beans = new ArrayList();
}
else
{
    helper.debug("finder returned "+beans.size()+" beans."); 
}

int viewIndex = -1;

// Lets get parameters....

   //
   // Get the view parameter.
   //
   String viewParam = helper.getStringParam( "view" );
   // The trimmed view parameter is used, and a missing parameter falls back to "default". That
   // name resolves through VIEWS to index 0.
   if ( viewParam != null )
   {
	viewParam = viewParam.trim();
   }
   view = viewParam;
   if ( view == null )
   {
	   view = "default";  
   }

if ( view != null )
{
	viewIndex   = helper.name2index( view, VIEWS );
}

// The key combines servlet path and view, for example "/x.jsp?view=default". It is set before
// getColumns and getSorts so those read the preferences stored under this page and view.
String contextKey = request.getServletPath() + "?view=" + view;
helper.getPreferences().setContextKey(contextKey);

//
// Get the columns and sorts.
//

String[] columns = helper.getArrayParam( "columns" );
// Precedence is the "columns" request parameter, then stored preferences, then the view's list. An
// empty array is treated the same as null at each step.
if ( columns == null || columns.length == 0 )
{
	columns = helper.getPreferences().getColumns();
}
if (columns == null || columns.length == 0)
{
	if ( viewIndex == -1 )
	{
		columns = DEFAULT_COLUMNS;
		helper.debug("could not find view for '" + view + "'");
	} else {
		columns = VIEW_COLUMNS[viewIndex];
	}
} 

// Sort keys follow the same precedence as columns but may end up null, since both VIEW_SORTS[0]
// and DEFAULT_SORTS are null.
String[] sorts = helper.getArrayParam( "sort" );
if(sorts == null || sorts.length == 0)
{
	sorts = helper.getPreferences().getSorts();
}
if (sorts == null || sorts.length == 0)
{
    if ( viewIndex == -1 )
    {
        sorts = DEFAULT_SORTS;
    } else {
        sorts = VIEW_SORTS[viewIndex];
    }
}

//
// Get the indeces of the columns and sorts.
//
int[] columnIndeces = helper.names2indeces( columns, COLUMN_NAMES );
// A null sort list yields null indices. This one null value disables both the sort call and the
// extra sort keys added to header links.
int[] sortIndeces = sorts == null ? null : helper.names2indeces( sorts, COLUMN_NAMES );

      out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");

    helper.printStandardHead();
    
      out.print("\r\n    <title>\r\n");

    // View 0 titles the window with the domain's object name. Any other index, including -1, uses
    // the context MBean's name, or the active domain's name if there is none. Both branches then
    // append the plural JMSRuntime label.
    switch( viewIndex ) 
    {
	case 0:


	helper.printWindowTitle(
	    domain.getObjectName(), // The owner MBean
	    false );                                       // Don't include a view string

	    out.print(catalog.getText("JMSRuntime.plural"));
	    break;

	default:
	{
	WebLogicObjectName contextName = helper.getContextMBeanName();
	if (contextName == null)
	    contextName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();

	helper.printWindowTitle(
	    contextName,           // Context MBean, or the active domain
	    false );                                       // Don't include a view string

	    out.print(catalog.getText("JMSRuntime.plural"));
	}
    }

      out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");

    // Tag protocol: set the page context, set the parent (none for a top-level tag), then record
    // it as currentTag so the catch block can release it and its parents if rendering fails.
    if (headerTag == null) {
      headerTag = new HeaderTag();
    }

    ( (BaseTag) headerTag ).setPageContext( pageContext );
    ( (BaseTag) headerTag ).setParent( null );
    // Remember the tag we're working on
    currentTag = headerTag;
    
    headerTag.setHelpFile(  StringUtils.valueOf( "jmsruntime.html" ) );
    // Sets the help page and turns on auto refresh for the header.
    headerTag.setAutoRefresh(  (boolean) Boolean.valueOf( StringUtils.valueOf("true") ) );
    evaluateBody = headerTag.doStartTag();
    // These tags are plain Tags, so a buffered body cannot be provided. Throwing here sends
    // control to the catch block and then to the error page.
    if (evaluateBody == BodyTag.EVAL_BODY_TAG) {
      throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    }
    if (evaluateBody != Tag.SKIP_BODY) {


      out.print("\r\n");

    switch(viewIndex)
    {
	case 0:


	helper.printHeaderTitle(
	    domain.getObjectName(),  //Domain MBean
	    false   );  		   	 // Don't include the view string.

	    out.print(catalog.getText("JMSRuntime.plural"));
	    break;

	default:
	{
	WebLogicObjectName contextName = helper.getContextMBeanName();
	if (contextName == null)
	    contextName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();

	helper.printHeaderTitle(
	    contextName,           // Context MBean, or the active domain
	    false );                                       // Don't include a view string

	    out.print(catalog.getText("JMSRuntime.plural"));
	}
    }

      out.print("\r\n");
    }
    // SKIP_PAGE stops rendering at this point: the tag chain is released and nothing after the
    // header is written. Otherwise currentTag moves to the parent and the tag is released.
    if (headerTag.doEndTag() == Tag.SKIP_PAGE) { currentTag = null;  _releaseTags(headerTag); return; }
    currentTag = ( (BaseTag) headerTag ).getParent();
    ( (BaseTag) headerTag ).release();

      out.print("\r\n\r\n\r\n\r\n\r\n");

    if (contentTag == null) {
      contentTag = new ContentTag();
    }

    ( (BaseTag) contentTag ).setPageContext( pageContext );
    ( (BaseTag) contentTag ).setParent( null );
    // Remember the tag we're working on
    currentTag = contentTag;
    
    evaluateBody = contentTag.doStartTag();
    if (evaluateBody == BodyTag.EVAL_BODY_TAG) {
      throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    }
    if (evaluateBody != Tag.SKIP_BODY) {


      out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");

    // This switch has only a default branch, so the customize link is written for every view.
    switch(viewIndex)
    {

	default:

		out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
	    
	out.print( StringUtils.valueOf(helper.getImageUrl("view.gif")));
        out.print("' >");
        out.print( StringUtils.valueOf(catalog.getText("table.customize")));
        out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");

    if (javascriptTag == null) {
      javascriptTag = new JavascriptTag();
    }

    ( (BaseTag) javascriptTag ).setPageContext( pageContext );
    ( (BaseTag) javascriptTag ).setParent( contentTag );
    // Remember the tag we're working on
    currentTag = javascriptTag;
    
    evaluateBody = javascriptTag.doStartTag();
    if (evaluateBody == BodyTag.EVAL_BODY_TAG) {
      throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    }
    if (evaluateBody != Tag.SKIP_BODY) {


      out.print("\r\n  function customize() {\r\n    window.open(\"");

                // Builds the customization URL from the full column list, the current column and
                // sort indices, this page's path, and the same contextKey used to read the
                // preferences above.
                String customURL = helper.getCustomizeTableUrl(
                                       COLUMN_NAMES, 
                                       columnIndeces, 
                                       sortIndeces, 
                                       request.getContextPath()+request.getServletPath(), 
                                       contextKey, 
                                       "JMSRuntime");

	    
	out.print( StringUtils.valueOf( customURL));
        // Opens the customization page in a resizable 500x500 popup whose window name is derived
        // from the current window's name.
        out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
    }
    if (javascriptTag.doEndTag() == Tag.SKIP_PAGE) { currentTag = null;  _releaseTags(javascriptTag); return; }
    currentTag = ( (BaseTag) javascriptTag ).getParent();
    ( (BaseTag) javascriptTag ).release();

        out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='JMSRuntimeTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");


// Holds one value per bean and column name. The first pass fills it, sort reorders from it, and
// the render pass reads the values back.
TableRowData tableData = new TableRowData();
	
Iterator iterator_1 = beans.iterator() ;
while( iterator_1.hasNext() )
{
	JMSRuntimeMBean	bean = (JMSRuntimeMBean) iterator_1.next() ;
    
    // columns[i] and columnIndeces[i] are parallel. An index that matches no case below stores no
    // value, and that cell later renders as not available.
    for(int i=0; i<columnIndeces.length; i++ )
    {
        String columnName = columns[i];
        int columnIndex = columnIndeces[i];

        try{
    		tableData.addBean(bean) ;
            switch( columnIndex )
            {
            case 0://Name
                    if(bean != null)
                    tableData.setValue(bean, columnName, ((WebLogicMBean) bean).getName() );
                    break;
            case 1://ConnectionsCurrentCount
                    if(bean != null)
                    tableData.setValue(bean, columnName, bean.getConnectionsCurrentCount() );
                    break;
            case 2://ConnectionsHighCount
                    if(bean != null)
                    tableData.setValue(bean, columnName, bean.getConnectionsHighCount() );
                    break;
            case 3://ConnectionsTotalCount
                    if(bean != null)
                    tableData.setValue(bean, columnName, bean.getConnectionsTotalCount() );
                    break;
            case 4://JMSServersCurrentCount
                    if(bean != null)
                    tableData.setValue(bean, columnName, bean.getJMSServersCurrentCount() );
                    break;
            case 5://JMSServersHighCount
                    if(bean != null)
                    tableData.setValue(bean, columnName, bean.getJMSServersHighCount() );
                    break;
            case 6://JMSServersTotalCount
                    if(bean != null)
                    tableData.setValue(bean, columnName, bean.getJMSServersTotalCount() );
                    break;
            }
        }
        catch(Exception e){
            // A getter that throws stores the exception as the cell value, so that column gets the
            // exception while the other columns of the row still fill normally.
            tableData.setValue(bean, columnName, e);
            helper.debug(e);
        }
    }
}

// Only when sort keys exist is the bean collection replaced with the order returned by
// tableData.sort, so the render loop follows it.
if(sortIndeces != null)
{
    helper.debug("sorting with ", sorts);
    beans = tableData.sort( sorts );
    helper.debug("sort returned with "+beans.size()+" beans");
}

      out.print("<tr bgcolor='#CCCCCC'>");

   // The current query has its "sort" parameter removed, and each header link appends a new one.
   String query =  request.getContextPath()+request.getServletPath()+"?"+
                helper.removeQueryParam(request.getQueryString(), "sort");

      for( int j = 0 ; j < columns.length ; j++ ) 
      {
          String columnName = columns[j];
          String columnTitle = catalog.getText("JMSRuntime.label."+columns[j]);
       // The clicked column becomes the first sort key, followed by the existing keys minus that
       // column. For example, with sorts {"Name","ConnectionsHighCount"}, clicking
       // ConnectionsHighCount gives "&sort=ConnectionsHighCount,Name".
       String thisSort = query +
           "&sort=" + columnName; 
    
       if( sortIndeces != null )
       {
	  for( int k = 0 ; k < sorts.length ; k++ )
       	  {
	      String column = sorts[k] ;
	      if( !column.equals( columnName )) 
	          thisSort += "," +column;
	  }
     }

      out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
      out.print(catalog.getFormattedText("formatted.link.sortByColumn", columnTitle));
      out.print("' href='");
      // The href is a single-quoted attribute and the query contains '&', so it is escaped before
      // output.
      out.print(_encodeAttribute(thisSort));
      out.print("'>");
      out.print(columnTitle);
      out.print("</a></span></td>");

      } // for( int j = 0 ; j < columns.length ; j++ )
      out.print("<td>&nbsp;</td>");
      out.print("</tr>");

Iterator iterator = beans.iterator() ;
for( int i = 0 ; iterator.hasNext() ; i++  )
{
   	JMSRuntimeMBean bean = (JMSRuntimeMBean) iterator.next() ;
    
    // Rows alternate by position after sorting: even rows (0, 2, ...) get #FFFF99 and odd rows get
    // #FFCC66.
    String rowColor = ( i%2==0 )? "#FFFF99" : "#FFCC66" ;

      out.print("<tr bgcolor='");
      out.print(rowColor);
      out.print("'>");

   for( int j = 0 ; j < columns.length ; j++ ) 
   {
      out.print("<td width='2000'>");

        
      String columnName = columns[j];
      int columnIndex = columnIndeces[j] ;
        
      // The stored value is read before the switch because the link and image cells also show it
      // as their text.
      Object val = tableData.getValue(bean, columnName);

      try{
	    switch( columnIndex )
	    {
                // The name links to the URL for the server that hosts this bean, found from the
                // bean's object name, with the stored name as the link text.
                case 0: // Name
                    if(bean != null)
                        out.print(helper.getLink( helper.getUrl(
                        MBeans.getServerFor(((WebLogicMBean)bean).getObjectName())), val));
                    else
                        out.print(catalog.getText("notAvailable") );
                    break;

                // Shows the current connection count beside a monitor image that links to the
                // connection runtime table for this bean.
                case 1: // ConnectionsCurrentCount
                    if(bean != null)
                        out.print( helper.getImgTag("monitor.gif", String.valueOf(val), 			
	    	            helper.getUrl(bean.getObjectName(), "JMSConnectionRuntimeTable.jsp"),
                            catalog.getFormattedText("monitor.these",catalog.getText("JMSConnection.plural")),
	    		    			  null ));
                    else
                        out.print(catalog.getText("notAvailable") );
                    break;
                // Same pattern as the connection count, linking to the JMS server runtime table
                // for this bean.
                case 4: // JMSServersCurrentCount
                    if(bean != null)
                        out.print( helper.getImgTag("monitor.gif", String.valueOf(val), 			
	    	            helper.getUrl(bean.getObjectName(), "JMSServerRuntimeTable.jsp"),
                            catalog.getFormattedText("monitor.these",catalog.getText("JMSServer.plural")),
	    		    			  null ));
                    else
                        out.print(catalog.getText("notAvailable") );
                    break;
                // The high and total counts, plus any unmatched index, print the stored value, or
                // the not-available text when no value was stored.
                default: if( !tableData.hasValue(bean, columnName) ) 
                        { helper.printNotAvailable();}
                    else 
                        { helper.printForTable( val ); }
	    } //switch( columnIndex )
}
catch(Exception e){
     // A failure while rendering one cell is only logged. The closing </td> below still runs, so
     // the row keeps its column count.
     helper.debug(e);
}
   out.print("</td>");
    } // for( int j = 0 ; j < columns.length ; j++ ) 

    out.print("<td align='right' width='100' nowrap>");


    // The trailing action cell holds only a non-breaking space in every view.
    switch( viewIndex )
    {

		default:

	out.print("&nbsp;");

    }
   out.print("</td></tr>");
} // for( int i = 0 ; iterator.hasNext() ; i++ )

      out.print("\r\n</table>\r\n\r\n");
    }
    }
    // As with the header, SKIP_PAGE releases the chain and returns before the closing body and
    // html tags are written.
    if (contentTag.doEndTag() == Tag.SKIP_PAGE) { currentTag = null;  _releaseTags(contentTag); return; }
    currentTag = ( (BaseTag) contentTag ).getParent();
    ( (BaseTag) contentTag ).release();

      out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
    }
    catch( Exception e )
    {
        // Unwinds nested body writers back to the page writer, releases the current tag and its
        // parents, and then hands the exception to the page context for the error page.
        while( out != null && out != _saveOut )
	    out = pageContext.popBody();
        _releaseTags( currentTag );
        pageContext.handlePageException(e);
    }
}

    /**
     * Escapes the five HTML-significant characters for use inside attribute values, and null input
     * returns null. For example, a&b='x' becomes a&amp;b=&#39;x&#39;.
     */
    private static String _encodeAttribute(String s) {
        if (s == null) return null;
        StringBuffer buf = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&':  buf.append("&amp;");  break;
                case '<':  buf.append("&lt;");   break;
                case '>':  buf.append("&gt;");   break;
                case '\'': buf.append("&#39;");  break;
                case '"':  buf.append("&quot;"); break;
                default:   buf.append(c);
            }
        }
        return buf.toString();
    }

    /**
     * Walks up the parent chain from the given tag, releasing each tag in turn, and does nothing
     * for null. Exceptions from release are swallowed so one failing tag does not stop its parents
     * from being released.
     */
    private static void _releaseTags(Tag tag) {
        Tag nextTag;
        while( tag != null )
        {
            nextTag = tag;
            tag     = tag.getParent();

            try
            {
                nextTag.release();
            }
            catch( Exception e )
            {}
        }
    }


  /**
   * Performs the same stale check as _isStale, but takes the checker as an argument so it can run
   * without an instance.
   */
  public static boolean _staticIsStale(StaleChecker application) {
    
    Object resourceDate = null;
    long clientVersion = 0;

    if (application.isResourceStale( "/panels/mbean/JMSRuntimeTable.jsp", 990733233554L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037" ) ) return true;
    
    return false ;
  }
}
