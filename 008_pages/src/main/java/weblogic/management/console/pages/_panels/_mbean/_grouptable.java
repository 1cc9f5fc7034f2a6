/*
 * Renders the console page that lists the security realm's groups as a sortable, customizable HTML
 * table. A POST that carries AddButton creates a group and redirects to it. _jspService reads the
 * groups from the domain's realm manager and resolves view, columns and sorts. It fills a
 * TableRowData with one value per group and column, sorts it, and prints header links and
 * alternating-color rows inside HeaderTag and ContentTag. _isStale and _staticIsStale ask a
 * StaleChecker whether the page resource changed, and _releaseTags unwinds open tags when the page
 * stops early or fails.
 */
package weblogic.management.console.pages._panels._mbean;

import java.io.IOException;
import java.net.URLEncoder;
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
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.Group;
import weblogic.management.configuration.Principal;
import weblogic.management.configuration.RealmException;
import weblogic.management.configuration.RealmManager;
import weblogic.management.configuration.SecurityMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.PageHelper;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.UnwieldyIterator;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.BaseTag;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.NestedException;
import weblogic.utils.StringUtils;

public class _grouptable 
	extends weblogic.servlet.jsp.JspBase
	implements StaleIndicator {
/**
 * Master column list: a name's position here is the index that both table loops switch on, so Name
 * is 0 and Members is 1. Reordering this array changes which value each case fills and prints.
 */
private static final String[] COLUMN_NAMES = { 
"Name",
"Members"
};

// view names
private String VIEWS[] = {
"default"

};

// default column names for main view
private String VIEW_COLUMNS[][] = {
{	
"Name",
"Members"

}

};

// default sort column(s) for each view
private String VIEW_SORTS[][] = {
{	
"Name",
}

};

// default column names for any view, in case we
// missed one above
private String DEFAULT_COLUMNS[] = {
"Name",
"Members"

};

// default sort column(s) for any view
private String DEFAULT_SORTS[] = {
"Name",
};



/**
 * Returns true when the servlet context, acting as StaleChecker, reports the page resource as
 * stale against the recorded timestamp and build string; otherwise false.
 */
public boolean _isStale() {
    
    // The cast requires the servlet context to implement StaleChecker; any other context throws
    // ClassCastException here.
    StaleChecker sc = (StaleChecker)
        getServletConfig().getServletContext();
        String mds[] = null;
    long lmds[] = null;


        if (sc.isResourceStale("/panels/mbean/GroupTable.jsp",990733232882L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
    
  return false;
}

public void _jspService(HttpServletRequest request, HttpServletResponse response)
  throws java.io.IOException, ServletException
{
  getServletConfig().getServletContext();
  Tag _tag = null;
  int _jspx_eval_page = 0,_jspx_th_headerTag_counter = 0;
  HeaderTag _jspx_th_headerTag = null;
  ContentTag _jspx_th_contentTag = null;
  JavascriptTag _jspx_th_javascriptTag = null;
  _grouptable _jspx_page_context = this;
  // Exceptions passed to handlePageException go to /common/error.jsp; the page needs a session,
  // and output is buffered in 8192 bytes with autoflush on.
  PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response,
			"/common/error.jsp", true, 8192, true);
  JspWriter out = pageContext.getOut();
  JspWriter _jspx_out = out;

  // Creates a session if the request has none, so helper preferences have somewhere to live.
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
      out.print("\n");
      out.print("\n");
      out.print("\n");
      out.print("\n\r\n\r\n\r\n");
      out.print("\r\n\r\n");

  
    // The helper wraps pageContext and supplies request parameters, stored table preferences, the
    // message catalog and the print routines used below.
    TablePageHelper helper = new TablePageHelper(pageContext);
    Catalog catalog = helper.getCatalog();
    
    String currentURL = null;
    String contextPath = request.getContextPath();
    String imageContext = contextPath + "/images";
    String servletPath = request.getServletPath();
    String pathQuery = null;
    currentURL = imageContext;
    // Each assignment overwrites the previous one, so currentURL ends as context path plus servlet
    // path plus "?" plus the raw query string.
    currentURL = contextPath + request.getServletPath();
    currentURL = pathQuery = currentURL + "?" + request.getQueryString();
    
	DomainMBean domain = helper.getDomain();
	SecurityMBean securityMBean = null;
	RealmManager realmManager = null;
securityMBean = domain.getSecurity();
// The same realm manager lists groups here, creates them in the AddButton branch and reports
// read-only status before the form.
realmManager = securityMBean.getRealm().manager();
		

	Collection allbeans  = new ArrayList();
	Collection groups  = new ArrayList();

    // Passes a limit of 1000 to getElements, which adds the realm's groups into allbeans.
    PageHelper.getElements( new UnwieldyIterator (realmManager.listGroups()), 1000, allbeans);
    if (allbeans == null) {
        helper.debug("null collection in bean finder");
	    allbeans = new ArrayList();
	}
	else {
        helper.debug("finder returned " + allbeans.size() + " beans.");
	}
	
	// groups takes over the same list object and the allbeans reference is dropped.
	groups = allbeans;
    allbeans = null;
    
    String viewName = null;
    int viewIndex = -1;
    
    // A missing view parameter becomes "default", which is VIEWS[0]; the fallbacks below treat
    // index -1 as a view not found in VIEWS.
    String value = helper.getStringParam("view");
    if (value != null)
        value = value.trim();
    if (value == null)
        value = "default";
    viewName = value;
    if (viewName != null)
        viewIndex = helper.name2index(viewName, VIEWS);
	// Keys stored preferences by servlet path plus view, so each view remembers its own columns
	// and sorts.
	String viewPath = servletPath + "?view=" + viewName;
    helper.getPreferences().setContextKey(viewPath);

    // Precedence is request parameter, then stored preferences, then the view's defaults. For
    // example, with no columns parameter and nothing stored, view "default" gives
    // {"Name","Members"}.
    String[] columns = helper.getArrayParam("columns");
    if (columns == null || columns.length == 0)
        columns = helper.getPreferences().getColumns();
    if (columns == null || columns.length == 0) {
        if (viewIndex == -1) {
            columns = DEFAULT_COLUMNS;
            helper.debug("could not find view for '" + viewName + "'");
        }
        else
            columns = VIEW_COLUMNS[viewIndex];
    }

    // Sorts follow the same precedence as columns, ending at {"Name"} for either default.
    String[] sorts = helper.getArrayParam("sort");
    if (sorts == null || sorts.length == 0)
        sorts = helper.getPreferences().getSorts();
    if (sorts == null || sorts.length == 0) {
        if (viewIndex == -1)
            sorts = DEFAULT_SORTS;
        else
            sorts = VIEW_SORTS[viewIndex];
    }

    // Maps each chosen name to its COLUMN_NAMES position, so {"Members","Name"} becomes {1,0};
    // both loops index colIndeces by the same colIndex as columns.
    int[] colIndeces = helper.names2indeces(columns, COLUMN_NAMES);
    int[] sortIndeces = null;
    if (sorts != null)
        sortIndeces = helper.names2indeces(sorts, COLUMN_NAMES);
    int colIndex = 0;


      out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
       helper.printStandardHead(); 
      out.print("\r\n    <title>\r\n");
 
    // View 0 titles the window from the security MBean; any other index uses the context MBean, or
    // the active domain when none is set, followed by the plural label.
    switch (viewIndex) {
    case 0:
        helper.printWindowTitle(securityMBean, "Group");
        break;
    default:
        WebLogicObjectName name = helper.getContextMBeanName();
        if (name == null) {
            name = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
        }
        helper.printWindowTitle(name, false);
        out.print(catalog.getText("Group.plural"));
        break;
    }
 
      out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
// Each tag runs the same sequence: set page context and parent, doStartTag, the body unless
// SKIP_BODY, then doEndTag. SKIP_PAGE releases the tag chain and returns without writing the rest.
if (_jspx_th_headerTag == null)
			  _jspx_th_headerTag = new HeaderTag();
		  _jspx_th_headerTag.setPageContext(pageContext);
		  _jspx_th_headerTag.setParent(null);
		  _tag = _jspx_th_headerTag;
          _jspx_th_headerTag.setHelpFile(StringUtils.valueOf("group.html"));
_jspx_th_headerTag.setAutoRefresh(Boolean.valueOf( StringUtils.valueOf("true")).booleanValue());
          _jspx_eval_page = _jspx_th_headerTag.doStartTag();
          // Only BodyTag implementations may ask for a buffered body, so this return value is
          // rejected for this tag.
          if (_jspx_eval_page == BodyTag.EVAL_BODY_TAG) 
		    throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
		if (_jspx_eval_page != Tag.SKIP_BODY) {
			  ;
      out.print("\r\n");
 
    switch (viewIndex) {
    case 0:
        helper.printHeaderTitle(securityMBean, "Group");
        break;
    default:
        WebLogicObjectName name = helper.getContextMBeanName();
        if (name == null) {
            name = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
        }
        helper.printHeaderTitle(name, false);
        out.print(catalog.getText("Group.plural"));
        break;
    }
 
      out.print("\r\n");
     } 
        if (_jspx_th_headerTag.doEndTag() == Tag.SKIP_PAGE ) {
          _tag = null;
          _releaseTags(_jspx_th_headerTag);
        return;
      }
         // Moves _tag back to the parent, null for a top-level tag, so the exception handler
         // releases only tags still open.
         _tag = _tag.getParent();
        _jspx_th_headerTag.release();

      out.print("\r\n\r\n\r\n\r\n\r\n");
if (_jspx_th_contentTag == null)
			  _jspx_th_contentTag = new ContentTag();
		  _jspx_th_contentTag.setPageContext(pageContext);
		  _jspx_th_contentTag.setParent(null);
		  _tag = _jspx_th_contentTag;
          _jspx_eval_page = _jspx_th_contentTag.doStartTag();
          if (_jspx_eval_page == BodyTag.EVAL_BODY_TAG) 
		    throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
		if (_jspx_eval_page != Tag.SKIP_BODY) {
			  ;
      out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
 
    switch (viewIndex) {
    case 0:
        out.print("<div>");
        // AddButton is present only when the create form was submitted; an empty or missing
        // NewGroupName skips creation without any message.
        String groupname = helper.getStringParam("AddButton");
        if (groupname != null) {
            groupname = helper.getStringParam("NewGroupName");
            if (!StringUtils.isEmptyString(groupname)) {
                try {
                    Group group = realmManager.createGroup(groupname);
                    // Redirects to the new group's page and returns at once, so no table output
                    // follows the redirect.
                    response.sendRedirect(helper.getUrl(domain.getObjectName(), group));
                    return;
                }
                catch (RealmException e) {
                    // The RealmException is cast to NestedException so the alert shows its wrapped
                    // cause. On either failure the alert is printed and the page goes on
                    // rendering.
                    helper.printAlert(((NestedException)e).getNestedException(), catalog.getFormattedText("message.create-failed",
                            catalog.getText("Group"), groupname));
                }
                catch (Exception e) {
                    helper.printAlert(e, catalog.getFormattedText("message.create-failed",
                            catalog.getText("Group"), groupname));
                }
           }
        }
        // When the realm cannot add groups an alert is shown, but the create form below is still
        // printed.
        if (realmManager.addGroupFailsOver()) {
            helper.printAlert( catalog.getFormattedText("message.Realm.readonly",catalog.getText("Group.plural")) );
        }
      out.print("\r\n    <form method='POST' action='");
      out.print( StringUtils.valueOf(helper.getUrl()) );
      out.print("'>\r\n      <table cellpadding='2'>\r\n        <tr>\r\n          <td align='right'>\r\n            <span class='dialoglabel'>\r\n              ");
      out.print( StringUtils.valueOf(catalog.getText("Group.label.NewGroupName")) );
      out.print("\r\n            </span>\r\n          </td>\r\n          <td>\r\n            <input type='text' name='NewGroupName' >\r\n            <input type='submit' \r\n                   name='AddButton' \r\n                   value='");
      out.print( StringUtils.valueOf(catalog.getText("button.create")) );
      out.print("' >\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </form>\r\n");
        out.print("</div>");
        break;
    }
 
      out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
      out.print( StringUtils.valueOf(helper.getImageUrl( "view.gif" )) );
      out.print("' >");
      out.print( StringUtils.valueOf( catalog.getText("table.customize") ));
      out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
if (_jspx_th_javascriptTag == null)
			  _jspx_th_javascriptTag = new JavascriptTag();
		  _jspx_th_javascriptTag.setPageContext(pageContext);
		  // Parenting this tag to the content tag lets _releaseTags release both if the script
		  // output fails.
		  _jspx_th_javascriptTag.setParent(_jspx_th_contentTag);
		  _tag = _jspx_th_javascriptTag;
          _jspx_eval_page = _jspx_th_javascriptTag.doStartTag();
          if (_jspx_eval_page == BodyTag.EVAL_BODY_TAG) 
		    throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
		if (_jspx_eval_page != Tag.SKIP_BODY) {
			  ;
      out.print("\r\n  function customize() {\r\n    window.open(\"");
      // The customize popup receives the current column and sort indices plus the view path, so it
      // opens with the table's present layout.
      out.print( StringUtils.valueOf( helper.getCustomizeTableUrl(COLUMN_NAMES,
                                           colIndeces,
                                           sortIndeces,
                                           request.getContextPath() + request.getServletPath(),
                                           viewPath,
                                           "Group") ));
      out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
    }
 
        if (_jspx_th_javascriptTag.doEndTag() == Tag.SKIP_PAGE ) {
          _tag = null;
          _releaseTags(_jspx_th_javascriptTag);
        return;
      }
         _tag = _tag.getParent();
        _jspx_th_javascriptTag.release();

      out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='GroupTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");
 

    // First pass: every group gets one stored value per chosen column, and sorting works on these
    // values; a failure while reading stores the exception itself as that cell's value.
    TableRowData data = new TableRowData();
    Group group = null;
    for (Iterator it = groups.iterator(); it.hasNext();) {
        group = (Group)it.next();
        for (colIndex = 0; colIndex < colIndeces.length; colIndex++) {
            String column = columns[colIndex];
            int columnIndex = colIndeces[colIndex];
            try {
                data.addBean( group );  
                switch(columnIndex) {
                    			     case 0:  
			    if (group != null) {
	                data.setValue( group, column, ((Principal)group).getName() );
    			}

	                break;
        			    
		     case 1:  
			    if (group != null) {
	                data.setValue( group, column, group.getMembers() );
    			}

	                break;
        			    
                }
            }
            catch (Exception e) {
                data.setValue( group, column, e);
                helper.debug(e);
            }
        }
	}
	
	if (sorts != null) {
	    helper.debug("sorting with ", sorts);
	    // groups is replaced by the sorted result, so the row loop below follows the sort order
	    // rather than the realm's listing order.
	    groups = data.sort(sorts);
        helper.debug("sort returned with " + groups.size() + " beans");
    }


    Object unformattedValue = null;
    // The query string without its sort parameter is the base of each header link, so every link
    // adds its own sort list.
    String currentSort = helper.removeQueryParam(request.getQueryString(), "sort");
    
	
	out.print("<tr bgcolor='#CCCCCC'>");
	   pathQuery = request.getContextPath() + request.getServletPath() + "?" + currentSort;
    for (colIndex = 0; colIndex < columns.length; colIndex++) { 
            String column = columns[colIndex];
            String titleRef = "Group.label." + columns[colIndex];
            String labelText = catalog.getText(titleRef);
            out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
            out.print(catalog.getFormattedText( "formatted.link.sortByColumn", labelText));
	        out.print("' href='");
           out.print(escapeAttribute(pathQuery));
            // The clicked column comes first, then the other current sorts in order. For example,
            // with sorts {"Name"}, the Members link carries sort=Members,Name and the Name link
            // carries sort=Name.
            out.print("&sort=");
            out.print(URLEncoder.encode(column));
            
            if (sorts != null) {
                for (int s = 0; s < sorts.length; s++) {
                    String sort = sorts[s];
                    if (!sort.equals(column)) {
            out.print(',');
            out.print(URLEncoder.encode(sort));
                    }
                }
            }
	        out.print("'>");
	        out.print(labelText);
            out.print("</a></span></td>");
	        }
    out.print("<td>&nbsp;</td>");
    out.print("</tr>");
    group = null;
	String rowcolor;
	int mbIndex = 0;
	for (Iterator it = groups.iterator(); it.hasNext(); mbIndex++) {
	    group = (Group)it.next();
	    // mbIndex counts from 0, so rows 0, 2, 4 use #FFFF99 and rows 1, 3 use #FFCC66.
	    rowcolor = mbIndex % 2 == 0 ? "#FFFF99" : "#FFCC66";
	    out.print("<tr bgcolor='");
	    out.print(rowcolor);
	    out.print("'>");

	    for (colIndex = 0; colIndex < columns.length; colIndex++) {
            out.print("<td width='2000'>");
	        String column = columns[colIndex];
            int columnSource = colIndeces[colIndex];
            // Cases 0 and 1 print straight from the group; only the default case uses the stored
            // value.
            unformattedValue = data.getValue( group, column );
            try {
	            switch(columnSource) {
			     case 0:  
			    if (group != null) {
				     helper.printForTable( group );
    			}
				else 
	                out.print(catalog.getText("notAvailable"));
        			    
				break;

			     case 1:  
			    if (group != null) {
				     helper.printForTable( group.getMembers() );
    			}
				else 
	                out.print(catalog.getText("notAvailable"));
        			    
				break;

	            default:
	                // The default case covers any column index other than 0 or 1; it prints the
	                // stored value, or the not-available text when none was stored.
	                if (!data.hasValue(group, column)) {
		                helper.printNotAvailable();
		            }
	                else
		                helper.printForTable(unformattedValue);
	                break;
	            }
            }
            catch (Exception e) {
                // A failing cell is only logged; its td is still closed, so the row keeps its
                // shape.
                helper.debug(e);
            }
            out.print("</td>");
        }
          
        
        out.print("<td align='right' width='100' nowrap>");
        switch (viewIndex) {
        case 0:

        
            // The delete icon appears only in view 0 and links to delete_group.jsp with the group
            // name appended as the group parameter.
            helper.printIcon( "delete.gif" , 
		null, 
		helper.getUrl( domain.getObjectName(), 
                                    "/domain/delete_group.jsp") +
                            "&group=" + URLEncoder.encode(((Principal)group).getName()),
		catalog.getFormattedText("formatted.link.delete", 
                                         ((Principal)group).getName()) , 
		null);


            break;
           
        default:
            out.print("&nbsp;");
        }
        
        out.print("</td></tr>");
    }
 
      out.print("\r\n</table>\r\n\r\n");
     } 
        if (_jspx_th_contentTag.doEndTag() == Tag.SKIP_PAGE ) {
          _tag = null;
          _releaseTags(_jspx_th_contentTag);
        return;
      }
         _tag = _tag.getParent();
        _jspx_th_contentTag.release();

      out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");

    } catch( Exception e ) { 
		// Pops any body writers pushed above the original writer, releases the tags still open,
		// then hands the exception to the error page.
		while( ( out != null ) && ( out != _jspx_out ) )
			out = pageContext.popBody();
		_releaseTags(_tag);
		pageContext.handlePageException(e);
	}
}

  // encodes text for use inside a quoted HTML attribute
  private static String escapeAttribute(String s) {
    if (s == null) return "";
    StringBuffer sb = new StringBuffer(s.length());
    // Every character that could end a quoted attribute or start markup is replaced. For example,
    // a&b'c becomes a&amp;b&#39;c, which is safe inside either quote style.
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

  // releases the given tag and all of its parents, ignoring failures
  private static void _releaseTags(Tag _tag0) {
    // Reads each tag's parent before releasing it, so the walk reaches the root even if release
    // clears the parent link.
    while (_tag0 != null) {
      Tag _current = _tag0;
      _tag0 = _tag0.getParent();
      try {
        _current.release();
      } catch (Exception e) {}
    }
  }


/**
 * Performs the same staleness test as _isStale with a caller-supplied StaleChecker, so no servlet
 * instance is needed.
 */
public static boolean _staticIsStale(StaleChecker sc) {
    
    String mds[] = null;
    long lmds[] = null;


        if (sc.isResourceStale("/panels/mbean/GroupTable.jsp",990733232882L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
    
  return false;
}
}
