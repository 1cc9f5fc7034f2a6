/*
 * Renders an HTML page that lists WebLogic MBeans as a table. The columns and sort order come from
 * request parameters, then saved preferences, then fixed view defaults. The service method picks
 * the bean set from an optional domain parameter and resolves the view, columns and sort. It then
 * writes the head and title, a header tag, and a content tag that holds a customize link, a script
 * and the table. The table takes two passes: the first stores each visible column value in a
 * TableRowData, which then sorts the beans, and the second prints the rows in that order. Tags are
 * released up their parent chain when a tag ends the page or an exception occurs.
 */
package weblogic.management.console.pages._panels._mbean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.management.ObjectName;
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
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

/**
 * Implements StaleIndicator so a StaleChecker can be asked whether the page resource is out of
 * date; the view tables below are instance arrays that the service method reads.
 */
public class _mbeantable extends JspBase implements StaleIndicator
{

    /**
     * The position of each name here must equal the matching COLUMN_ byte constant, because the
     * row switches compare the mapped indices against those constants; for example "Parent" sits
     * at 4, which is COLUMN_PARENT.
     */
    private static final String[] COLUMN_NAMES =
      {
        "Name",
        "Type",
        "ObjectName",
        "Domain",
        "Parent",
        "ObjectNameParent",
        "ObjectNameDomain",
        "ObjectNameType",
        "ToString",
        "Class",
      };
    private static final byte COLUMN_NAME = 0;
    private static final byte COLUMN_TYPE = 1;
    private static final byte COLUMN_OBJECTNAME = 2;
    private static final byte COLUMN_DOMAIN = 3;
    private static final byte COLUMN_PARENT = 4;
    private static final byte COLUMN_OBJECTNAME_PARENT = 5;
    private static final byte COLUMN_OBJECTNAME_DOMAIN = 6;
    private static final byte COLUMN_OBJECTNAME_TYPE = 7;
    private static final byte COLUMN_TOSTRING = 8;
    private static final byte COLUMN_CLASS = 9;

    /**
     * VIEWS, VIEW_COLUMNS and VIEW_SORTS are parallel by index, so a view found at index 0 takes
     * its columns and sorts from entry 0 of the other two arrays.
     */
    private String[] VIEWS =
      {
        "default",
      };
    private String[][] VIEW_COLUMNS =
      {
        // default view
        { "Type", "Name", "Parent", "ObjectName" },
      };
    private String[][] VIEW_SORTS =
      {
        // default view
        { "Type" },
      };

    /**
     * Used only when the requested view name gives -1 and neither the request nor the preferences
     * supply columns; DEFAULT_SORTS plays the same role for sorting.
     */
    private String[] DEFAULT_COLUMNS =
      {
        "Type", "Name", "Parent", "ObjectName",
      };
    private String[] DEFAULT_SORTS =
      {
        "Type",
      };

  /**
   * Casts the servlet context to StaleChecker, so the context must implement that interface, and
   * passes the fixed resource path with the same two fixed arguments that _staticIsStale uses.
   */
  public boolean _isStale()
  {
       StaleChecker _c =
         (StaleChecker)this.getServletConfig().getServletContext();
       boolean _stale = false;
       Object _oldL = null;
       long _age = 0;
       _stale =
         _c.isResourceStale("/panels/mbean/MBeanTable.jsp",990733234054L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037");
           if(_stale) return true;
    return false;
  }

  /**
   * Writes the whole page in one pass. Any exception thrown inside the try block is routed to the
   * error page given to getPageContext, after nested writers are popped and the open tags are
   * released.
   */
  public void _jspService(HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException
  {

         this.getServletConfig().getServletContext();
         Object page = this;
         Tag __currentTag = null;
         int __tagStatus = 0;
        int argc = 0;
        HeaderTag headerTag = null;
        ContentTag contentTag = null;
        JavascriptTag javascriptTag = null;

	// The arguments set the page's error page to "/common/error.jsp", request a session, and use
	// an 8192-character buffer with autoflush.
	PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response,"/common/error.jsp", true, 8192, true);
	 
	JspWriter out = pageContext.getOut();
    	// Keeps the page's own writer so the exception handler can pop any pushed body writers
    	// back down to it.
    	final JspWriter out__ = out;
    	request.getSession(true);
        
    try {
        out.print("\r\n" +
"\r\n" +
"\r\n" +
"\r\n" +
"\r\n" +
"\r\n");
out.print("\r\n" +
"\r\n");
out.print("\r\n");
out.print("\r\n");
out.print("\r\n");
out.print("\r\n");
out.print("\r\n");
out.print("\r\n");
out.print("\r\n");
out.print("\r\n");
out.print("\r\n" +
"\r\n" +
"\r\n");
out.print("\n");
out.print("\n");
out.print("\n");
out.print("\n" +
"\r\n" +
"\r\n" +
"\r\n");
out.print("\r\n" +
"\r\n");
 

     Catalog                catalog  = null;
     // The helper wraps the page context and supplies the catalog, request parameters, preferences
     // and the table printing used below.
     TablePageHelper        helper   = new TablePageHelper(pageContext);

          catalog = helper.getCatalog();

     // this is where we are in this page
     String                 thisPageImagesUrl = null;
     String                 thisPageUrl       = null;

          thisPageImagesUrl = request.getContextPath() + "/images";
          thisPageUrl       = request.getContextPath() + request.getServletPath() + "?" + request.getQueryString();

     // get view values based on request parameters and internal variables
     String              domainParam  = null;
     String              viewParam    = null;
     int                 viewIndex    = -1;
     String              viewName     = null;
     String              viewKey      = null;
     String[]            columns      = null;
     String[]            sort         = null;
     int[]               visibleTypes = null;
     int[]               sortTypes    = null;

      Collection beans = null;

          // A missing domain parameter lists every MBean; otherwise only the beans of the named
          // domain are listed.
          domainParam = helper.getStringParam( "domain" );

          if( domainParam == null ) {
              beans = MBeans.getAllMBeans();
          }
          else {
              beans = MBeans.getAllMBeans( MBeans.getDomain(domainParam));
          }
          // A null result is replaced by an empty list, so both iteration passes below still run
          // and print only the header row.
          if (beans == null) {
              helper.debug("null collection in bean finder");
              beans = new ArrayList();
          } else {
              helper.debug("finder returned " + beans.size() + " beans.");
          }

          viewIndex = -1;
          viewParam = helper.getStringParam( "view" );
          // Surrounding whitespace is trimmed, so " default " selects the same view as "default";
          // an absent parameter falls back to "default".
          if ((viewParam != null)) {
              viewName = viewParam.trim();
          }
          if ((viewName == null)) {
              viewName = "default";
          }

          if (viewName != null) {
              // The code treats -1 as no matching view. Only "default" is in VIEWS, so any other
              // name leads to the DEFAULT_ arrays and to the default branches of the title
              // switches.
              viewIndex = helper.name2index(viewName, VIEWS);
          }              

          // For a view named default this gives the servlet path followed by "?view=default".
          // Preferences are keyed by it, and it is passed into the customize URL so saved columns
          // and sorts stay per view.
          viewKey = request.getServletPath() + "?view=" + viewName;
          helper.getPreferences().setContextKey(viewKey);

          // Columns follow a fixed precedence: the "columns" request parameter, then the saved
          // preference, then the view's or the global defaults. An empty array counts as absent at
          // each step.
          columns = helper.getArrayParam("columns");
          if ((columns == null) || (columns.length == 0)) {
              columns = helper.getPreferences().getColumns();
          }
          if ((columns == null) || (columns.length == 0)) {
              if (viewIndex == -1) {
                  columns = DEFAULT_COLUMNS;
                  helper.debug("could not find view for '" + viewName + "'");
              } else {
                  columns = VIEW_COLUMNS[viewIndex];
              }
          }

          // Sort order follows the same precedence as the columns, using the "sort" parameter and
          // the saved sorts.
          sort = helper.getArrayParam( "sort" );
          if ((sort == null) || (sort.length == 0)) {
              sort = helper.getPreferences().getSorts();
          }
          if ((sort == null) || (sort.length == 0)) {
              if (viewIndex == -1) {
                  sort = DEFAULT_SORTS;
              } else {
                  sort = VIEW_SORTS[viewIndex];
              }
          }

          // The switches below read these values as COLUMN_ constants, so the default columns
          // Type, Name, Parent and ObjectName correspond to 1, 0, 4 and 2.
          visibleTypes =
            helper.names2indeces(columns, COLUMN_NAMES);

          // The sort indices are only used to build the customize link; the actual sorting is done
          // by name through TableRowData.
          sortTypes =
            (sort == null) ? null
            : helper.names2indeces(sort, COLUMN_NAMES);

        out.print("\r\n" +
"\r\n" +
"\r\n" +
"\r\n" +
"\r\n" +
"<html>\r\n" +
"\r\n" +
"  <head>\r\n" +
"    ");

    helper.printStandardHead();

        out.print("\r\n" +
"    <title>\r\n");

    // Case 0 is the "default" view and titles the page by domain. Any other index, which can only
    // be -1, titles it by the context MBean.
    switch (viewIndex) {
      case 0:
          if (domainParam == null) {
              out.print("All MBeans");
          }
          else {
              // The domain name comes straight from the request, so it is HTML-escaped before
              // being written into the title.
              out.print( "All MBeans in "+ escapeHtml(domainParam) );
          }
          break;

      default:
        {
          // fall back to the active domain when no context MBean is given
          WebLogicObjectName contextName = helper.getContextMBeanName();
          if (contextName == null) {
              // When no context MBean name is available, the active domain's object name is used
              // instead.
              contextName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
          }
          helper.printWindowTitle
            (contextName, false);
          out.print(catalog.getText("WebLogicMBean.plural"));
        }
    }

        out.print("\r\n" +
"    </title>\r\n" +
"  </head>\r\n" +
"\r\n" +
"\r\n" +
"\r\n" +
"  <body>\r\n" +
"\r\n" +
"\r\n" +
"");

    if (headerTag == null) {
        headerTag = new weblogic.management.console.tags.HeaderTag();
    }

    ((BaseTag)(headerTag)).setPageContext(pageContext);

    ((BaseTag)(headerTag)).setParent(null);

    __currentTag = headerTag;

    {
        headerTag.setHelpFile(weblogic.utils.StringUtils.valueOf(("weblogicmbean.html")));
        headerTag.setAutoRefresh(Boolean.valueOf(weblogic.utils.StringUtils.valueOf(("true"))));
    }

    // HeaderTag is driven through the plain Tag protocol: returning EVAL_BODY_TAG raises a
    // JspTagException, and any value other than SKIP_BODY writes the body below.
    int headerStart = headerTag.doStartTag();

    if (headerStart == BodyTag.EVAL_BODY_TAG) {
        throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    }
    else if (headerStart != Tag.SKIP_BODY) {
        out.print("\r\n" +
"");
 // Repeats the window-title choice for the visible header, printing through printHeaderTitle
 // instead of printWindowTitle.
 switch (viewIndex) {
      case 0:
          if (domainParam == null) {
              out.print("All MBeans");
          }
          else {
              out.print( "All MBeans in "+ escapeHtml(domainParam) );
          }
          break;

      default:
        {
          WebLogicObjectName contextName = helper.getContextMBeanName();
          if (contextName == null) {
              contextName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
          }
          helper.printHeaderTitle
            (contextName, false);
          out.print(catalog.getText("WebLogicMBean.plural"));
        }
    }
        out.print("\r\n");

    }


    // SKIP_PAGE ends the response at this point, and the header and any parents are released
    // before returning.
    if (headerTag.doEndTag() == Tag.SKIP_PAGE) {
       __currentTag = null;

       _releaseTags( headerTag);
        return;
    }

    // Moving the current tag to the parent, which is null here, keeps the exception handler from
    // releasing the header tag a second time.
    __currentTag = ((BaseTag)(headerTag)).getParent();

    ((BaseTag)(headerTag)).release();

        out.print("\r\n" +
"\r\n" +
"\r\n" +
"\r\n" +
"\r\n" +
"");

    if (contentTag == null) {
        contentTag = new weblogic.management.console.tags.ContentTag();
    }

    ((BaseTag)(contentTag)).setPageContext(pageContext);

    ((BaseTag)(contentTag)).setParent(null);

    __currentTag = contentTag;

    int contentStart = contentTag.doStartTag();

    if (contentStart == BodyTag.EVAL_BODY_TAG) {
        throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    }
    else if (contentStart != Tag.SKIP_BODY) {
        out.print("\r\n" +
"\r\n" +
"\r\n" +
"<span class='headerlink'>\r\n" +
"");
 // The customize link calls the customize() script function that the JavascriptTag writes just
 // below.
 switch (viewIndex) {
      default:
        out.print("  \r\n" +
"  <div>\r\n" +
"    <a href='' onclick='customize();return false;'>\r\n" +
"      <img border='0' src='");
        out.print(StringUtils.valueOf( helper.getImageUrl( "view.gif") ));
        out.print("' >");
        out.print(StringUtils.valueOf( catalog.getText( "table.customize") ));
        out.print("\r\n" +
"    </a>\r\n" +
"  </div>\r\n" +
"</span>\r\n" +
"\r\n");

    if (javascriptTag == null) {
        javascriptTag = new weblogic.management.console.tags.JavascriptTag();
    }

    ((BaseTag)(javascriptTag)).setPageContext(pageContext);

    ((BaseTag)(javascriptTag)).setParent( contentTag);

    __currentTag = javascriptTag;

    int javascriptStart = javascriptTag.doStartTag();

    if (javascriptStart == BodyTag.EVAL_BODY_TAG) {
        throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    }
    else if (javascriptStart != Tag.SKIP_BODY) {
        out.print("\r\n" +
"  function customize() {\r\n" +
"    window.open(\"");
        // The popup URL carries all column names, the visible and sort indices, the page URL
        // without its query string, the view key and the "WebLogicMBean" label prefix.
        out.print(StringUtils.valueOf( helper.getCustomizeTableUrl(COLUMN_NAMES, visibleTypes, sortTypes
, request.getContextPath() + request.getServletPath(), viewKey, "WebLogicMBean")));
        out.print("\",\r\n" +
"                window.name+\"_customize\",\r\n" +
"                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n" +
"                false);\r\n" +
"  }\r\n");

    }


    if (javascriptTag.doEndTag() == Tag.SKIP_PAGE) {
       __currentTag = null;

       _releaseTags( javascriptTag);
        return;
    }

    __currentTag = ((BaseTag)(javascriptTag)).getParent();

    ((BaseTag)(javascriptTag)).release();

        out.print("\r\n" +
"</p>\r\n" +
"\r\n" +
"\r\n" +
"\r\n" +
"<table name='MBeanTable' border='0' cellpadding='4' cellspacing='0'>\r\n" +
"\r\n");
 

                            String                              columnName         = null;
                            int                                 columnType         = -1;

      // Holds one value per bean and column name. The first pass fills it, sorting reads it, and
      // the second pass prints from it.
      TableRowData tableRowData = new TableRowData();

      Iterator     target = beans.iterator();
      while( target.hasNext() ) {
           WebLogicMBean mbean = (WebLogicMBean)target.next();

          // Both passes index columns and visibleTypes together, so the two arrays must have the
          // same length.
          for (int xxx = 0; xxx < visibleTypes.length; xxx++) {
              columnName = columns[xxx];
              columnType = visibleTypes[xxx];

              try {
                  tableRowData.addBean(mbean);
                  // Each COLUMN_ constant selects one accessor. A mapped index that matches no
                  // constant stores nothing, and that cell later prints as not available.
                  switch (columnType) {
                        case COLUMN_NAME:
                            if (mbean != null ) tableRowData.setValue(mbean,columnName, mbean.getName() );
                            break;
                        case COLUMN_TYPE:
                            if (mbean != null ) tableRowData.setValue(mbean,columnName, mbean.getType() );
                            break;
                        case COLUMN_OBJECTNAME:
                            if (mbean != null ) tableRowData.setValue(mbean,columnName, ((ObjectName)mbean.getObjectName()).toString() );
                            break;
                        case COLUMN_DOMAIN:
                            if (mbean != null ) tableRowData.setValue(mbean,columnName, MBeans.getDomainFor(mbean));
                            break;
                        case COLUMN_PARENT:
                            if (mbean != null ) tableRowData.setValue(mbean,columnName, mbean.getParent().getName() );
                            break;
                        case COLUMN_OBJECTNAME_PARENT:
                            if (mbean != null ) tableRowData.setValue(mbean,columnName, mbean.getObjectName().getParent().getName() );
                            break;
                        case COLUMN_OBJECTNAME_DOMAIN:
                            if (mbean != null ) tableRowData.setValue(mbean,columnName, ((ObjectName)mbean.getObjectName()).getDomain() );
                            break;
                        case COLUMN_OBJECTNAME_TYPE:
                            if (mbean != null ) tableRowData.setValue(mbean,columnName, mbean.getObjectName().getType() );
                            break;
                        case COLUMN_TOSTRING:
						    if (mbean != null ) tableRowData.setValue(mbean,columnName, mbean.toString() );
                            break;
                        case COLUMN_CLASS:
                            if (mbean != null ) tableRowData.setValue(mbean,columnName, mbean.getClass().getName() );
                            break;
                        default:
                            break;
                  }
              }
              catch( Exception ex ) {
                  // A failing accessor, such as a bean without a parent in the Parent column,
                  // stores the exception itself as the cell value, so the row still renders.
                  tableRowData.setValue( mbean, columnName, ex );
                  helper.debug(ex);
              }
          }
      }
      if (sort != null) {
          helper.debug("sorting with ", sort); 
          // The sorted collection replaces the original, so the second pass prints the rows in
          // sorted order.
          beans = tableRowData.sort(sort);
          helper.debug("sort returned with " + beans.size() + " beans");
      }

     // print table header with column names

     out.print("<tr bgcolor='#CCCCCC'>");
     for( int xxx =0; xxx<columns.length; xxx++ ) {
          columnName = columns[xxx];
		  // The query string is passed through removeQueryParam with "sort", and a new sort
		  // parameter is appended to the result.
		  String urlToAppend = helper.removeQueryParam(request.getQueryString(),  "sort");
		  urlToAppend = request.getContextPath() + request.getServletPath()+"?"+urlToAppend;
      out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");

        // Both the link title and the link text look up the label key "WebLogicMBean.label." plus
        // the column name, for example "WebLogicMBean.label.Type".
        out.print(catalog.getFormattedText("formatted.link.sortByColumn",catalog.getText( "WebLogicMBean.label."+columns[xxx])));

        out.print("' href='");
        out.print( escapeHtml(urlToAppend) );
        // The ampersand is written as &amp; because it sits inside an HTML attribute.
        out.print("&amp;sort=");
        out.print(escapeHtml(columnName));
        // The clicked column goes first and the current sort columns follow, minus that column.
        // With sort {Type}, the Name header links with sort=Name,Type and the Type header with
        // sort=Type.
        if (sort != null) {
          for (int yyy = 0; yyy < sort.length; yyy++) {
              String columnToAppend = sort[yyy];
              if (!columnToAppend.equals(columnName)) {
                out.print(",");
                out.print(escapeHtml(columnToAppend));
              }
          }
        }
        out.print("'>");
        out.print(catalog.getText("WebLogicMBean.label."+columns[xxx]));
        out.print("</a></span></td>");
      }
      out.print("<td>&nbsp;</td>");
      out.print("</tr>");

      target = beans.iterator();
      int                        nextRowColorNumber = 0;
      while( target.hasNext() ) {
          WebLogicMBean mbean = (WebLogicMBean)target.next();

          // determine fill color for next row
          String        rowColor = ((nextRowColorNumber++%2)==0) ? "#FFFF99" : "#FFCC66";
          out.print("<tr bgcolor='");
          out.print(rowColor);
          out.print("'>");

          for( int xxx =0; xxx<columns.length; xxx++ ) {
			  out.print("<td width='2000'>");
              columnName = columns[xxx];
              columnType = visibleTypes[xxx];

              // The stored value is read before the switch but is used only by the default branch.
              // The Name column prints the bean itself.
              Object value = tableRowData.getValue( mbean, columnName );
              try {
                  switch( columnType ) {
                      case COLUMN_NAME:
                          if( mbean != null ) {
                              helper.printForTable( mbean );
                              break;
                          }
                          out.print(catalog.getText("notAvailable"));
                          break;
                      default:
                          // A stored exception from the first pass also counts as a value here and
                          // is handed to printForTable; a column never set prints the
                          // not-available marker.
                          if( tableRowData.hasValue( mbean, columnName ) ) {
                              helper.printForTable( value );
                          } else {
                              helper.printNotAvailable();
                          }
                    }
              }
              catch( Exception ex ) {
                  helper.debug(ex);
              }
			  out.print("</td>");
          }

		  out.print("<td align='right' width='100' nowrap>");
          // Every view index reaches the default branch, so this trailing cell always holds a
          // non-breaking space.
          switch (viewIndex) {
            default:
            out.print("&nbsp;");
          }
          out.print("</td></tr>");
      }

        out.print("\r\n" +
"</table>\r\n" +
"\r\n");
 }

    }


    // The content tag ends last. A SKIP_PAGE return here skips the closing body and html markup.
    if (contentTag.doEndTag() == Tag.SKIP_PAGE) {
       __currentTag = null;

       _releaseTags( contentTag);
        return;
    }

    __currentTag = ((BaseTag)(contentTag)).getParent();

    ((BaseTag)(contentTag)).release();

        out.print("\r\n" +
"\r\n" +
"</body>\r\n" +
"</html>\r\n" +
"\r\n" +
"\r\n");

  } catch (Exception e) {
     // Pops nested body writers until the page's own writer is current again, so the error
     // handling below works with that writer.
     if (out != null) { 
         while ((out != null) && (out != out__)) { 
            out = pageContext.popBody(); 
         } 
     }
     
     // Releases the tag active when the failure happened and all of its parents before the
     // exception is passed to the page context.
     _releaseTags(__currentTag);
     pageContext.handlePageException(e);
	}
}

/**
 * Walks from the given tag up through its parents and releases each one. A failing release is
 * swallowed so the parents are still released, and a null tag does nothing.
 */
private static void _releaseTags(javax.servlet.jsp.tagext.Tag tag) {
    while (tag != null) {
        javax.servlet.jsp.tagext.Tag releaseTag = tag;
        tag = tag.getParent();
        try { releaseTag.release(); } catch (Exception e) { /* do nothing */ }
    }
}

/**
 * Escapes the five HTML-special characters for element text and for quoted attributes, e.g. a<b&'c
 * becomes a&lt;b&amp;&#39;c. A null input is written as the text "null".
 */
private static String escapeHtml(String s) {
    String text = String.valueOf(s);
    StringBuffer buf = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
        char c = text.charAt(i);
        switch (c) {
            case '<': buf.append("&lt;"); break;
            case '>': buf.append("&gt;"); break;
            case '&': buf.append("&amp;"); break;
            case '"': buf.append("&quot;"); break;
            case '\'': buf.append("&#39;"); break;
            default: buf.append(c);
        }
    }
    return buf.toString();
}

/**
 * Same check as _isStale, but takes the checker as an argument so it can be called without an
 * instance of the page.
 */
public static boolean _staticIsStale( StaleChecker _c )
  {
    boolean _stale = false;
    Object _oldL = null;
    long _age = 0;
    _stale =
      _c.isResourceStale("/panels/mbean/MBeanTable.jsp",990733234054L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037");
        if(_stale) return true;
    return false;
  }
}
