/*
 * Renders an HTML table of JMS connection consumer MBeans, either every one in a domain or only
 * those of one session pool, depending on the context MBean the helper resolves. _jspService picks
 * the view, columns and sort order from request parameters, stored preferences or built-in
 * defaults, and maps column names to indexes. It caches each consumer's values in a TableRowData,
 * sorts when asked, and prints a sortable header row and alternating-colour data rows inside
 * header, content and javascript tags. The currently open tag is tracked in _parent so the catch
 * block can release it before the error page takes over. _isStale and _staticIsStale report
 * whether the page resource has changed.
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
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.JMSConnectionConsumerMBean;
import weblogic.management.configuration.JMSSessionPoolMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.ParameterException;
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

public class _jmsconnectionconsumertable
    extends JspBase
    implements StaleIndicator
{

    /**
     * Canonical column names; colIndeces are looked up in this array, and those indexes are the
     * case numbers in both switches that fill and print cells, so reordering it changes which
     * getter feeds which column.
     */
    private static final String[] COLUMN_NAMES = {
        "Name",
        "MessagesMaximum",
        "Selector",
        "Destination"
    };

    /**
     * Parallel arrays: VIEWS[i] names a view whose columns are VIEW_COLUMNS[i] and whose sorts are
     * VIEW_SORTS[i]; the one view has no sort, so its table keeps finder order unless a sort is
     * requested or stored.
     */
    private String[] VIEWS = {"default"};
    private String[][] VIEW_COLUMNS = {{"Name","MessagesMaximum","Selector","Destination"}};
    private String[][] VIEW_SORTS = {null};

    private String[] DEFAULT_COLUMNS = {
        "Name",
        "MessagesMaximum",
        "Selector",
        "Destination"
    };
    /**
     * Null means unsorted: sortIndeces stays null and rows.sort is skipped.
     */
    private String[] DEFAULT_SORTS = null;

    /**
     * Asks the servlet context, which the cast requires to be a StaleChecker, whether the page
     * resource is stale against the stored modification time, returning true when it is.
     */
    public boolean _isStale() {
        StaleChecker stale = (StaleChecker)getServletConfig().getServletContext();
        String fileName = null;
        long fileModTime = 0l;

            fileName = "/panels/mbean/JMSConnectionConsumerTable.jsp";
            fileModTime = 990733233179l;

            if (stale.isResourceStale(fileName,fileModTime,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
                return true;


        return false;
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException 
    {
        getServletConfig().getServletContext();
        // the tag handler currently open; released if the page fails
        Tag _parent = null;
        HeaderTag _jtag3 = null;
        ContentTag _jtag4 = null;
        JavascriptTag _jtag5 = null;


        // Error page is /common/error.jsp, a session is requested, and output goes through an
        // 8192-byte autoflushing buffer.
        PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response,
                                                      "/common/error.jsp", true, 8192, true);
        JspWriter out = pageContext.getOut();
        // Keeps the top-level writer so the catch block can pop nested body writers back to it.
        final JspWriter jspwriter = out;
        request.getSession( true );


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
out.print("\n");
out.print("\n");
out.print("\n");
out.print("\n\r\n\r\n\r\n");
out.print("\r\n\r\n");


/*
 * This file displays the JMS connection consumer table,
 * either for a whole domain or for one session pool.
 */

    TablePageHelper             helper = new TablePageHelper(pageContext);
    Catalog                     catalog = helper.getCatalog();
    String                      context = request.getContextPath();
    String                      imgURL = context + "/images";
    String                      mainURL = context + request.getServletPath();
    String                      fullURL = context + request.getServletPath()
                                              + "?" + request.getQueryString();
    WebLogicObjectName          contextName = null;
    WebLogicMBean               bean = helper.getContextMBean();
    Collection                  beanCollection;  
    DomainMBean                 domain = null;


    // A domain context lists the domain's consumers found by type; a session pool lists only its
    // own consumers; any other context MBean is rejected with ParameterException before the table
    // is built.
    if (bean instanceof DomainMBean) {

        beanCollection = MBeans.getMBeansByType("JMSConnectionConsumer", (DomainMBean) bean);
    } else if (bean instanceof JMSSessionPoolMBean) {

        JMSSessionPoolMBean sp = (JMSSessionPoolMBean) bean;

        beanCollection = Arrays.asList(sp.getConnectionConsumers());

    } else {
        throw new ParameterException(bean);
    }

    domain = helper.getDomain();

    // A null finder result becomes an empty list so the row loop and the sort below never see
    // null.
    if (beanCollection == null) { 
        helper.debug("null collection in bean finder");
        beanCollection = new ArrayList();
    } else {
        helper.debug("finder returned " + beanCollection.size() + " beans.");
    }

    /**
     * Columns come from the request, then from the preferences,
     * then from the selected view (or the defaults if there is none)
     */
    int viewIndex = -1;
    String viewName = helper.getStringParam("view");
    if (viewName != null) {
        viewName = viewName.trim();
    }
    // A missing view parameter means the default view; a given name such as ' default ' is trimmed
    // to 'default' and looked up in VIEWS.
    if (viewName == null) { 
	viewName = "default"; 
    }
    if (viewName != null) {
	viewIndex = helper.name2index(viewName, VIEWS);
    }
    String viewURL = request.getServletPath() + "?view=" + viewName;

    // Preferences are keyed by viewURL, so this must run before getColumns and getSorts to read
    // the settings kept for this view.
    helper.getPreferences().setContextKey(viewURL);
    String[] columnNames = helper.getArrayParam("columns");
    if (columnNames == null || columnNames.length == 0) {
	columnNames = helper.getPreferences().getColumns();
    }
    if (columnNames == null || columnNames.length == 0) {
	// An index of -1 means the view name was not found, which is logged.
	if (viewIndex == -1) {
	    columnNames = DEFAULT_COLUMNS;
	    helper.debug("could not find view for '" + viewName + "'");
	} else {
	    columnNames = VIEW_COLUMNS[viewIndex];
	}
    }
    /**
     * Next sorts, looked up the same way
     */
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
    int colIndeces[] = helper.names2indeces(columnNames, COLUMN_NAMES);
    // Without sorts there are no sort indexes, and the customize URL is given null.
    int sortIndeces[] = sorts == null ? null : helper.names2indeces(sorts, COLUMN_NAMES);

out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
        {
            helper.printStandardHead();
        }
out.print("\r\n    <title>\r\n");
{

            // Every view, including an unknown one, takes the default branch, titling the window
            // with the context MBean name or, failing that, the active domain's name.
            switch (viewIndex) {

	    default:

		//
		// Title for default view
		//
		contextName = helper.getContextMBeanName();
		if (contextName == null) {
		    contextName = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
		}
		helper.printWindowTitle(
				  contextName, 
                                  false );
		out.print(catalog.getText("JMSConnectionConsumer.plural"));

		break;
            }
        }
out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
{

        // header tag
        if (_jtag3 == null) {
                _jtag3 = new HeaderTag();
        }

        _jtag3.setPageContext(pageContext);
        _jtag3.setParent(null);
        _parent = _jtag3;
        _jtag3.setHelpFile( StringUtils.valueOf("jmsconnectionconsumer.html") ); 
        _jtag3.setAutoRefresh( Boolean.valueOf(StringUtils.valueOf("true")).booleanValue() ); 
        int _jeval3 = _jtag3.doStartTag();
        // A plain tag may not ask for a buffered body, so EVAL_BODY_TAG is treated as an error.
        if (_jeval3 == BodyTag.EVAL_BODY_TAG) {
            throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        }
        if (_jeval3 != Tag.SKIP_BODY) {
out.print("\r\n");
            switch (viewIndex) {

	    default:
        
		//
		// Default View Page Title
		//

		contextName = helper.getContextMBeanName();

		if (contextName == null) {
		    contextName = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
		}

		helper.printHeaderTitle(
				    contextName, 
                                    false );

		out.print(catalog.getText("JMSConnectionConsumer.plural"));
out.print("\r\n");

	    }
        }
        // SKIP_PAGE ends the page: the tag and its parents are released and the rest of the output
        // is never written.
        if (_jtag3.doEndTag() == Tag.SKIP_PAGE) {
            _parent = null;
            _releaseTags(_jtag3);
            return;
        }
        // On a normal end, _parent goes back to the enclosing tag, null here, before this tag is
        // released.
        _parent = _jtag3.getParent();
        _jtag3.release();
        }
out.print("\r\n\r\n\r\n\r\n\r\n");
{

        // content tag
        if (_jtag4 == null) {
                _jtag4 = new ContentTag();
        }

        _jtag4.setPageContext(pageContext);
        _jtag4.setParent(null);
        _parent = _jtag4;
        int _jeval4 = _jtag4.doStartTag();
        if (_jeval4 == BodyTag.EVAL_BODY_TAG) {
            throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        }
        if (_jeval4 != Tag.SKIP_BODY) {
out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
 {
            // Only the default view, index 0, gets a create link; an unknown view shows none.
            switch (viewIndex) {

	    case 0:

                // the default view offers a create link
                out.print("<div>");
                helper.printCreateMBeanLink("JMSConnectionConsumer");
                out.print("</div>");
		break;

	    default:
		break;
            }
        }
out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
out.print( StringUtils.valueOf(helper.getImageUrl( "view.gif" ))); 
out.print("' >");
out.print( StringUtils.valueOf(catalog.getText( "table.customize" ))); 
out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
{

        // javascript tag, nested in the content tag
        if (_jtag5 == null) {
                _jtag5 = new JavascriptTag();
        }

        _jtag5.setPageContext(pageContext);
        // Being nested in the content tag lets a failure here make _releaseTags walk from this tag
        // up to the content tag and release both.
        _jtag5.setParent(_jtag4);
        _parent = _jtag5;
        int _jeval5 = _jtag5.doStartTag();
        if (_jeval5 == BodyTag.EVAL_BODY_TAG) {
            throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        }
        if (_jeval5 != Tag.SKIP_BODY) {
out.print("\r\n  function customize() {\r\n    window.open(\"");
// The customize pop-up gets all canonical names plus the current column and sort indexes, and
// viewURL, the same key the preferences use.
out.print(StringUtils.valueOf(helper.getCustomizeTableUrl(
                                        COLUMN_NAMES, 
                                        colIndeces, 
                                        sortIndeces, 
                                        request.getContextPath() + request.getServletPath(),
                                        viewURL, 
                                        "JMSConnectionConsumer"))); 

out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
        }
        if (_jtag5.doEndTag() == Tag.SKIP_PAGE) {
            _parent = null;
            _releaseTags(_jtag5);
            return;
        }
        _parent = _jtag5.getParent();
        _jtag5.release();
        }
out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='JMSConnectionConsumerTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");
 {
 
        TableRowData rows = new TableRowData(); 

	{

          // First pass: cache every cell value per consumer so sorting and printing read from
          // rows.
          Iterator i      = beanCollection.iterator();

	  while ( i.hasNext() ) {

	    JMSConnectionConsumerMBean consumer = (JMSConnectionConsumerMBean)i.next();

	    for ( int j = 0; j < colIndeces.length; j++ ) {

	      String column = columnNames[j];
	      int    index  = colIndeces[j];

	      try {

		// addBean runs for each column of the same consumer; being inside the try, its failure is
		// also recorded.
		rows.addBean( consumer ); 

		switch (index) {
                
                case 0:	if ( consumer != null )
	                          rows.setValue( consumer, column, ((WebLogicMBean)consumer).getName() );   

                        break;

		case 1:	if ( consumer != null )
	                          rows.setValue( consumer, column, consumer.getMessagesMaximum() );   

                        break;

		case 2:	if ( consumer != null )
	                          rows.setValue( consumer, column, consumer.getSelector() );   

                        break;

		case 3:	if ( consumer != null )
	                          rows.setValue( consumer, column, consumer.getDestination() );   

                        break;

		} // end switch

 	      } catch (Exception e) {
	      	  // A getter that throws stores the exception as that cell's value and the loop moves
	      	  // on, so one bad attribute doesn't abort the table.
	      	  rows.setValue( consumer, column, e ); 
	          helper.debug(e);
	      } // end catch

	    } // end for

          } // end while

        } // end rows block

	// Sorting replaces beanCollection with the order returned from rows, which the data rows then
	// follow.
	if ( sorts != null ) {

	    helper.debug( "sorting with ", sorts );

	    beanCollection = rows.sort( sorts );

	    helper.debug( "sort returned with " + beanCollection.size() + " beans" );

        } // end if 

out.print("<tr bgcolor='#CCCCCC'>");
 {
            // Header links reuse the current query string minus any sort parameter, then append
            // their own sort list.
            String colurl = request.getContextPath() + 
			    request.getServletPath() + "?" +
			    helper.removeQueryParam( request.getQueryString(), "sort");

	    for (int i = 0; i < columnNames.length; i++) {

		    String colkey = columnNames[i];
		    String colname = catalog.getText("JMSConnectionConsumer.label." + columnNames[i]);

        
        out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
 out.print(_escapeHtml(catalog.getFormattedText("formatted.link.sortByColumn", colname))); 
out.print("' href='");
 out.print(_escapeHtml(colurl)); 
out.print("&amp;sort=");
 out.print(_escapeHtml(colkey)); 
// The clicked column becomes the primary sort and the current sorts follow without it, e.g.
// clicking Selector with sorts Name,Selector gives sort=Selector,Name.
if ( sorts != null ) {


        // keep the other current sort columns after this one
        for (int y = 0; y < sorts.length; y++) {
            String sorty = sorts[y];
            if ( !sorty.equals(colkey) ) {
                out.print(",");
 out.print(_escapeHtml(sorty)); 

            } // end if

        } // end for           

} // end if
out.print("'>");
 out.print(_escapeHtml(colname)); 
out.print("</a></span></td>");

	    } // end for
out.print("<td>&nbsp;</td>");
out.print("</tr>");
 }
 {
            int index = -1;
            for (Iterator i = beanCollection.iterator(); i.hasNext(); ) {
                JMSConnectionConsumerMBean mbean = (JMSConnectionConsumerMBean)i.next();
                index++;
                // Rows alternate colours by position after sorting: index 0 is #FFFF99, 1 is
                // #FFCC66, 2 is #FFFF99 again.
                String color = ((index % 2 == 0) ? "#FFFF99" : "#FFCC66");

        
        out.print("<tr bgcolor='");
 out.print(color); 
out.print("'>");
 

            for (int c = 0; c < columnNames.length; c++) {

        out.print("<td width='2000'>");
 
            String colname        = columnNames[c];
            int    colCansonical  = colIndeces[c];
            Object value = rows.getValue( mbean, colname ); 

	    try {

	    // Column 0 prints the MBean itself rather than the cached name; other columns print the
	    // cached value, which may be a stored exception, or the not-available marker when none was
	    // stored.
	    switch (colCansonical) {

            case 0: if ( mbean != null ) {
	            helper.printForTable( mbean );
	        } else {
                    out.print(catalog.getText("notAvailable"));
                } // end if

            
	        break;

	    default:
	    
                if ( !rows.hasValue( mbean, colname ) ) {
                helper.printNotAvailable();

		} else {
		helper.printForTable( value );

		} // end if 

	    }

	    } catch ( Exception cause ) {
		// A failure while printing one cell is only logged; the cell still gets its closing td.
		helper.debug( cause );
	    } // end catch

out.print("</td>");
 } // end inline for
out.print("<td align='right' width='100' nowrap>");
 // Clone and delete tools appear only in the default view; other views get an empty cell so each
 // row keeps the same column count.
 switch (viewIndex) {
                  case 0:
                     helper.printCloneTool( mbean );
                     helper.printDeleteTool( mbean ); 
                break;

                default:
                    out.print("&nbsp;"); 
                    break;
                } // end switch
out.print("</td></tr>");
 } // end for
 }
}
out.print("\r\n</table>\r\n\r\n");
        }
        if (_jtag4.doEndTag() == Tag.SKIP_PAGE) {
            _parent = null;
            _releaseTags(_jtag4);
            return;
        }
        _parent = _jtag4.getParent();
        _jtag4.release();
}
out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");

} // end try
catch (Exception t) {
// Pops nested body writers until out is the page's own writer, so the error page writes to the
// real response.
while (out != null && out != jspwriter) // find the real JspWriter
out = pageContext.popBody();

    // Releases the open tag and all its parents; between tags _parent is null, so nothing is
    // released then.
    _releaseTags(_parent); // release the open tags

pageContext.handlePageException(t);
} // end catch

    }

    /**
     * Escapes the five HTML-special characters for attribute values and text, e.g. a'b<c becomes
     * a&#39;b&lt;c; null stays null.
     */
    private static String _escapeHtml(String s) {
        if (s == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int k = 0; k < s.length(); k++) {
            char ch = s.charAt(k);
            switch (ch) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * Releases a tag and then each parent up the chain, ignoring exceptions so one failing release
     * doesn't stop the rest.
     */
    private static void _releaseTags(Tag tag) {
        while (tag != null) {
            Tag _t = tag;
            tag = tag.getParent();
            try {
                _t.release();
            } catch (Exception e) {}
        }
    }

    /**
     * Same check as _isStale but with the StaleChecker passed in, so it needs no servlet instance.
     */
    public static boolean _staticIsStale(StaleChecker stale) {
    
        String fileName = null;
        long fileModTime = 0l;

            fileName = "/panels/mbean/JMSConnectionConsumerTable.jsp";
            fileModTime = 990733233179l;

            if (stale.isResourceStale(fileName,fileModTime,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
                return true;


        return false;
    }

}
