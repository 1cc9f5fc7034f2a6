/*
 * Renders an HTML page that lists the permissions of one access control list, named by the "acl"
 * request parameter, and can grant permissions to named users and groups from form input.
 * _jspService gets the realm manager from the domain's security bean and reads the ACL. It picks a
 * view, columns and sort order from request parameters, stored preferences or built-in defaults,
 * then writes the head, a header tag, and a content tag holding a script block and the table. Cell
 * values are first gathered in a TableRowData so it can sort the beans before the body is printed.
 * The variable _tag always points at the open tag handler, so the error path can release it.
 */
package weblogic.management.console.pages._panels._mbean;

import java.util.ArrayList;
import java.util.Arrays;

import javax.management.ObjectName;
import javax.servlet.jsp.JspWriter;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.Acl;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.Principal;
import weblogic.management.configuration.RealmManager;
import weblogic.management.configuration.SecurityMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.ParameterException;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.utils.StringUtils;

/**
 * Implements StaleIndicator so the servlet context can ask, through _isStale or _staticIsStale,
 * whether the page's source resource has changed.
 */
public class _aclpermissiontable extends weblogic.servlet.jsp.JspBase implements weblogic.servlet.jsp.StaleIndicator {

    /**
     * Static column names array.
     */
    private static final String[] COLUMN_NAMES = {"Permission", "Grantees"};

    /**
     * View names are looked up by name2index. Only "default" exists, so index 0 is the only view
     * that prints the ACL title, runs the grant step and shows the create form. The code treats -1
     * as "no matching view".
     */
    private String[] VIEWS = { "default" };
    /**
     * Indexed in parallel with VIEWS, so VIEW_COLUMNS[0] and VIEW_SORTS[0] belong to the "default"
     * view.
     */
    private String[][] VIEW_COLUMNS = { { "Permission", "Grantees" } };
    private String[][] VIEW_SORTS = { { "Permission" } };

    /**
     * Used only when the view index is -1 and neither the request nor the stored preferences
     * supplied columns or sorts.
     */
    private String[] DEFAULT_COLUMNS = { "Permission", "Grantees" };
    private String[] DEFAULT_SORTS   = { "Permission" };

    /**
     * Returns true only when the checker reports the resource stale. The cast assumes the servlet
     * context implements StaleChecker; otherwise it throws ClassCastException.
     */
    public boolean _isStale() {
        weblogic.servlet.jsp.StaleChecker checker = (weblogic.servlet.jsp.StaleChecker)this.getServletConfig().getServletContext();
        Object exception = null;
        long timeoutInSeconds = 0l;

        if (checker.isResourceStale("/panels/mbean/AclPermissionTable.jsp", 990733231976l, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
            return true;

        return false;
    }

    public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException
    {
        this.getServletConfig().getServletContext();
        javax.servlet.jsp.tagext.Tag _tag = null;
        HeaderTag header = null;
        ContentTag div1 = null;
        JavascriptTag script = null;

        javax.servlet.jsp.PageContext pageContext = null;
        // Sets "/common/error.jsp" as the error page, takes part in the session, and uses an
        // 8192-byte buffer with autoflush. Exceptions caught at the end of this method are passed
        // to handlePageException on this context.
        pageContext = javax.servlet.jsp.JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
javax.servlet.jsp.JspWriter out = pageContext.getOut();
// Keeps the outermost writer so the catch block can pop any nested body writers back down to it.
JspWriter _jspx_out = out;
// Creates a session if none exists, before any output is committed.
request.getSession(true);
try {
      // Template whitespace from the page's directive section, written verbatim.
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
      out.print("\n");
      out.print("\n");
      out.print("\n");
      out.print("\n");
      out.print("\n");
      out.print("\n");
      out.print("\n");
      out.print("\n\r\n\r\n\r\n");
      out.print("\r\n\r\n");

    /**
     * TablePageHelper provides access to various handy methods for tables.
     */
    TablePageHelper pageHelper = new TablePageHelper(pageContext);
    // The catalog supplies every localized label and message on the page; its keys are the dotted
    // strings passed below.
    Catalog catalog = pageHelper.getCatalog();

    
    // which table view?
    String viewName = null;

    /**
     * Collection for all the beans to show up in the table.
     */
    java.util.Collection beans = null;

    /**
     * URL for current page.
     */
    String currentUrl = null;

    /**
     * URL used to navigate to next/previous display.
     */
    String browseUrl = null;

    /**
     * Image URL prefix.
     */
    String imageUrlPrefix = null;

    String contextPath = request.getContextPath();
    // For a context path of "/console", imageUrlPrefix becomes "/console/images".
    imageUrlPrefix = new StringBuffer(String.valueOf(contextPath)).append("/images").toString();
    currentUrl = request.getServletPath();
    browseUrl = new StringBuffer(String.valueOf(contextPath)).append(request.getServletPath()).append("?").append(request.getQueryString()).toString();

    DomainMBean domain = pageHelper.getDomain();
    SecurityMBean security = domain.getSecurity();
    // The realm manager is the single source for the ACL, users and groups used throughout the
    // page.
    RealmManager rman = security.getRealm().manager();

    // A missing or unknown ACL name throws ParameterException with a localized message. The outer
    // catch then sends it to the error page before any HTML is written.
    String aclName = pageHelper.getStringParam("acl");
    Acl acl = rman.getAcl(aclName); 
    if ( acl==null )
        throw new ParameterException(catalog.getFormattedText("message.nosuchthing", catalog.getText("ACL"), aclName ));

    // Each bean is a permission name; later code casts beans to String on that basis.
    beans = Arrays.asList(acl.getPermissions());

    if ( beans == null ) {
        pageHelper.debug("null collection in bean finder");
        beans = new ArrayList();
    }
    else
    {
        pageHelper.debug("finder returned "+beans.size()+" beans.");
    }
    
    int viewIndex = -1;
    String viewNameParam = pageHelper.getStringParam("view");
    // The view parameter is trimmed and defaults to "default". For example, "?view= default "
    // gives "default", which gives view index 0.
    if (viewNameParam!=null) viewName = viewNameParam.trim();
    if (viewName==null) viewName = "default";
        

    if (viewName!=null) viewIndex = pageHelper.name2index(viewName, VIEWS);
    
    // With view "default" this is the servlet path plus "?view=default". Using it as the
    // preferences context key keeps saved columns and sorts separate per view. The same string is
    // passed to the customize URL.
    String browseUrlBase = new StringBuffer(String.valueOf(request.getServletPath())).append("?view=").append(viewName).toString();
    pageHelper.getPreferences().setContextKey(browseUrlBase);

    // check columns param first
    String[] columns = pageHelper.getArrayParam("columns");
    // Precedence for columns is the request parameter, then stored preferences, then the view's
    // columns, or DEFAULT_COLUMNS when no view matched.
    if ( columns==null || columns.length==0 ) 
        columns = pageHelper.getPreferences().getColumns();
    if ( columns==null || columns.length==0 ) {
        if (viewIndex==-1) {
            columns = DEFAULT_COLUMNS;
            pageHelper.debug("could not find view for '"+viewName+"'");
        }
        else
            columns = VIEW_COLUMNS[viewIndex];
    }

    // check sorting params
    String[] sorts = pageHelper.getArrayParam("sort");
    // Sorts follow the same precedence as columns: request, preferences, then view or
    // DEFAULT_SORTS.
    if ( sorts ==null || sorts.length==0 )
        sorts = pageHelper.getPreferences().getSorts();
    if (sorts==null || sorts.length==0) {
        if (viewIndex==-1) 
            sorts = DEFAULT_SORTS;
        else
            sorts = VIEW_SORTS[viewIndex];
    }

    // Maps each chosen column name to its position in COLUMN_NAMES. columnsIndeces[i] pairs with
    // columns[i], and the switch cases below rely on 0 meaning Permission and 1 meaning Grantees.
    int[] columnsIndeces = pageHelper.names2indeces(columns, COLUMN_NAMES);
    int[] sortsIndeces   = (sorts==null ? null : pageHelper.names2indeces(sorts, COLUMN_NAMES));

    

      out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
      pageHelper.printStandardHead();
      out.print("\r\n    <title>\r\n");

   // In view 0 the window title is the security bean's title plus the escaped ACL name. Otherwise
   // it is the context bean's window title, falling back to the active domain, plus the plural
   // label.
   switch (viewIndex) {
    case 0:
        pageHelper.printTitle(((WebLogicMBean) security).getObjectName(), "Acl", false, false);
        out.print(escapeHtml(aclName));
        break;
    default:
        {
        WebLogicObjectName context = pageHelper.getContextMBeanName();
        if (context==null)
            context = MBeans.getActiveDomain().getObjectName();
        pageHelper.printWindowTitle(context, false);
}
        out.print(catalog.getText("AclPermission.plural"));
}
      out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
      // Tag lifecycle: page context and parent are set before doStartTag. EVAL_BODY_TAG is
      // rejected because the handler is not a body tag. SKIP_BODY omits the header text, and
      // SKIP_PAGE from doEndTag releases the tag and stops writing the page.
      if (header == null) {
          header = new HeaderTag();
      }
      header.setPageContext(pageContext);
      header.setParent(null);
      _tag = header;
      header.setHelpFile("aclpermission.html");
      header.setAutoRefresh(Boolean.valueOf("true"));
      int __eval12 = header.doStartTag();
      if (__eval12 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new javax.servlet.jsp.JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      if (__eval12 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          out.print("\r\n");

   // Repeats the title choice inside the header, this time with printHeaderTitle and a true last
   // flag for printTitle.
   switch (viewIndex) {
    case 0:
        pageHelper.printTitle(((WebLogicMBean) security).getObjectName(), "Acl", false, true);
        out.print(escapeHtml(aclName));
        break;
    default:
        {
        WebLogicObjectName context = pageHelper.getContextMBeanName();
        if (context==null)
            context = MBeans.getActiveDomain().getObjectName();
        pageHelper.printHeaderTitle(context, false);
}
        out.print(catalog.getText("AclPermission.plural"));
}
      out.print("\r\n");

      }
      if (header.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          _tag = null;
          _releaseTags(header);
          return;
      }
      // Resetting _tag to the parent, null here, keeps the error path from releasing this handler
      // a second time.
      _tag = header.getParent();
      header.release();
      out.print("\r\n\r\n\r\n\r\n\r\n");
      if (div1 == null) {
          div1 = new ContentTag();
      }
      div1.setPageContext(pageContext);
      div1.setParent(null);
      _tag = div1;
      int __eval13 = div1.doStartTag();
      if (__eval13 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new javax.servlet.jsp.JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      if (__eval13 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");

   // Grant step, only for view 0. It runs before the table is built so newly granted permissions
   // appear in it.
   switch (viewIndex) {
    case 0:
        // handle any actions (which might change the result of 
        // the bean finder)
        {
            out.print("<div>");
    // Handle any user input and relink as necessary
    // create permission  
    String[] permissions = pageHelper.getArrayParam("Permissions", " \n\t\r,");
    String[] user        = pageHelper.getArrayParam("Users", " \n\t\r,");
    String[] groups      = pageHelper.getArrayParam("Groups", " \n\t\r,");
    
    // Grants need at least one permission and at least one user or group. If only one side is
    // given, the else branch prints a message instead.
    if ( permissions != null && (user != null || groups != null) ) {
        // load grantees
        java.util.ArrayList grantees = 
            new java.util.ArrayList();
        // Names that the realm does not know are reported, escaped, and skipped; only resolved
        // principals go into grantees.
        Principal p;
        
        if (user != null) 
        for ( int i=0; i < user.length; i++) {
            p = rman.getUser(user[i]);
            
            if (p == null) {
                out.print(catalog.getFormattedText("Acl.message.nouser", escapeHtml(user[i]))); out.print("<br>");
            }
            else 
                grantees.add(p);
        }
        
        if (groups != null) 
        for ( int i=0; i < groups.length; i++) {
            p = rman.getGroup(groups[i]);
            
            if (p == null) {
                out.print(catalog.getFormattedText("Acl.message.nogroup", escapeHtml(groups[i]))); out.print("<br>");
            }
            else 
                grantees.add(p);
        }

        // Nothing is granted when no principal resolved. For permissions [read, write] with one
        // known user and one known group, the user gets read with the "created" and "granted"
        // messages, then the group gets read, and the same pair follows for write, giving four
        // grants.
        if ( grantees.size() > 0 ) {
            p = (Principal) grantees.get(0);
        
            for (int i=0; i < permissions.length; i++) {			
		
		// A failing grant is reported with an alert and the loops carry on with the next grantee
		// and permission.
		try {
                acl.grantPermission(p, permissions[i]);
		} catch (Exception e1) {
		    pageHelper.printAlert(e1, catalog.getText("Acl.message.grantfailed"));
		}
                out.print(catalog.getFormattedText("Acl.message.createdPermission", escapeHtml(permissions[i]))); out.print("<br>");
                out.print(catalog.getFormattedText("Acl.message.grantedPermission", escapeHtml(permissions[i]), escapeHtml(p.getName()))); out.print("<br>");

                // now grant all other user this new permission
                for (int j=1; j < grantees.size(); j++) {
                    Principal t = (Principal) grantees.get(j);
		    try {
			acl.grantPermission(t, permissions[i]);
		    } catch (Exception e1) {
			pageHelper.printAlert(e1, catalog.getText("Acl.message.grantfailed"));
		    }
                    out.print(catalog.getFormattedText("Acl.message.grantedPermission", escapeHtml(permissions[i]), escapeHtml(t.getName()))); out.print("<br>");
                }
            }
        }
        // Rereads the permissions so the table reflects what the grants just added.
        beans = Arrays.asList(acl.getPermissions());
    }
    else if ( permissions != null || user != null || groups != null ) {
        // inconsistent parameters:
        // permissions or principals given, but not both
        out.print(catalog.getText("Acl.message.principalandpermission"));
        out.print("<br>");
    }
    
      // The create form posts the typed permission to Permission.jsp with the ACL name and the
      // domain's object name as hidden fields. The ACL name is escaped because it sits inside a
      // quoted attribute.
      out.print("\r\n<form method='POST' action='");
      out.print(StringUtils.valueOf( pageHelper.getUrl("/domain/Permission.jsp") ));
      out.print("' >\r\n  <b>");
      out.print(StringUtils.valueOf(catalog.getText("Acl.label.create-permission")));
      out.print("</b>\r\n     <input type='text'   name='permission' >\r\n     <input type='hidden' name='acl' value='");
      out.print(StringUtils.valueOf(escapeHtml(aclName)));
      out.print("' >\r\n     <input type='hidden' name='mbean' value='");
      out.print(StringUtils.valueOf(((ObjectName) ((WebLogicMBean) domain).getObjectName()).toString()));
      out.print("' >\r\n     <input type='submit' value='");
      out.print(StringUtils.valueOf(catalog.getText("Acl.button.create-permission")));
      out.print("' />\r\n\r\n</form>\r\n");
            out.print("</div>");
        }
        break;
    default:
}
      // The link's onclick calls the customize() function written by the script tag below and
      // returns false, so the link itself does not navigate.
      out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
      out.print(StringUtils.valueOf( pageHelper.getImageUrl("view.gif") ));
      out.print("' >");
      out.print(StringUtils.valueOf(catalog.getText("table.customize")));
      out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
      if (script == null) {
          script = new JavascriptTag();
      }
      script.setPageContext(pageContext);
      // The script tag's parent is div1, so on SKIP_PAGE _releaseTags releases the script handler
      // and then the content tag.
      script.setParent(div1);
      _tag = script;
      int __eval2 = script.doStartTag();
      if (__eval2 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new javax.servlet.jsp.JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      if (__eval2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          out.print("\r\n  function customize() {\r\n    window.open(\"");
          // The customize URL carries all column names, the current column and sort indexes, the
          // page's full path and browseUrlBase. It opens in a window named after the current one
          // with "_customize" appended.
          out.print(StringUtils.valueOf( pageHelper.getCustomizeTableUrl(COLUMN_NAMES,columnsIndeces, sortsIndeces,
                                                      new StringBuffer(String.valueOf(request.getContextPath())).append(request.getServletPath()).toString(),
                                                      browseUrlBase,"AclPermission") ));
          out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");

      }
      if (script.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          _tag = null;
          _releaseTags(script);
          return;
      }
      _tag = script.getParent();
      script.release();
      out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='AclPermissionTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

    // Holds per-bean cell values keyed by column name; these values feed the sort and the default
    // cell case.
    TableRowData rows = new TableRowData();

    
    // for each bean, add all columns
    java.util.Iterator iterator = beans.iterator();
    Object currentBean = null;
    while (iterator.hasNext()) {
        currentBean = iterator.next();
        for (int i=0; i<columnsIndeces.length; i++) {
            String column = columns[i];
            int columnIndex = columnsIndeces[i];
            // An exception while filling a cell is stored as that cell's value and logged, so one
            // bad cell does not stop the table.
            try {

                // add this bean
                rows.addBean(currentBean);
                switch (columnIndex) {
                case 0 : // Permission
                    if ( currentBean != null )
                        rows.setValue(currentBean, column, ((String)currentBean));
                    break;
                case 1 : // Grantees
                    if ( currentBean != null ) {
                        String s="";
                        rows.setValue(currentBean, column, s);
                    }
                    break;
                }

            }
            catch (Exception e) {
                // catching any exceptions that may happen
                // to store them in the cell value
                rows.setValue(currentBean, column, e);
                pageHelper.debug(e);
            }
        }
    }


    // sort if necessary
    if (sorts!=null) {
        pageHelper.debug( "sorting with ", sorts );
        beans = rows.sort( sorts );
        pageHelper.debug( "sort returned with "+beans.size()+" beans" );
    }
    
    out.print("<tr bgcolor='#CCCCCC'>"); // table header 
    
    // get base url for sorting links
    String sortUrl = new StringBuffer(String.valueOf(request.getContextPath())).append(request.getServletPath()).append("?").append(pageHelper.removeQueryParam(request.getQueryString(), "sort")).toString();
    
    // print table column headers
    for (int j=0; j<columns.length; j++) {
        // get column name and title
        String column = columns[j];
        // Column titles come from keys such as "AclPermission.label.Permission".
        String columnTitle = catalog.getText(new StringBuffer("AclPermission.label.").append(columns[j]).toString());
        
        // print table header cell
        out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='"); out.print(catalog.getFormattedText("formatted.link.sortByColumn", escapeHtml(columnTitle))); out.print("' href='"); out.print(escapeHtml(sortUrl)); out.print("&amp;sort="); out.print(escapeHtml(column));
        // The clicked column goes first and the other current sorts follow. For example, with
        // sorts [Permission], clicking Grantees links to "&amp;sort=Grantees,Permission".
        if (sorts!=null)
            for (int i=0; i<sorts.length; i++)
                if (!sorts[i].equals(column)) {
                    out.print(","); out.print(escapeHtml(sorts[i]));
                }
        out.print("'>"); out.print(escapeHtml(columnTitle)); out.print("</a></span></td>");

    } // print headers

    // Empty header cell that lines up with the per-row action cell.
    out.print("<td>&nbsp;</td>");
    out.print("</tr>"); // end of table header 

    // table body
    iterator = beans.iterator();
    int count = 0;
    while ( iterator.hasNext() ) {
        currentBean = iterator.next();
 
        String bgcolor = "#FFCC66";
        // Rows alternate colors: count 0 gets #FFFF99, count 1 gets #FFCC66, and so on.
        if (count%2==0) bgcolor = "#FFFF99";

        out.print("<tr bgcolor='"); out.print(bgcolor); out.print("'>");
        for (int j=0; j<columns.length; j++) {
            
             out.print("<td width='2000'>");
            
            String columnName = columns[j];
            int columnIndex = columnsIndeces[j];

            // Only the default case uses this stored value; the two known columns are rendered
            // from the bean and the ACL directly.
            Object value = rows.getValue(currentBean, columnName);
            
            try {
                switch (columnIndex) {
                case 0 : // Permission

                    if ( currentBean != null ) {
                        String name = ((String)currentBean);
                        // Each permission name links to a URL built from the domain name, the ACL
                        // and the permission.
                        String url  = pageHelper.getUrl(((WebLogicMBean)domain).getObjectName(), acl, name);
                        String link = pageHelper.getLink(url, name);
                        out.print(link);
                    }
                    else {
                        out.print(catalog.getText("notAvailable"));
                    }

                    break;
                case 1 : // Grantees

                    if ( currentBean != null ) {
                        // Grantees are read from the ACL for this permission at render time, not
                        // from the stored row value.
                        pageHelper.printForTable(acl.getGrantees((String)currentBean));
                    }
                    else
                        out.print(catalog.getText("notAvailable"));

                    break;

                // Any other column index prints the stored value, or the not-available marker when
                // the row has none for that column.
                default:
                    if (!rows.hasValue(currentBean, columnName)) {
                        pageHelper.printNotAvailable();
                        break;
                    }
                    pageHelper.printForTable(value);
                    break;
                
                }
            }
            catch (Exception e) {
                // A failing cell is logged and still closed with </td>, which keeps the row's cell
                // count intact.
                pageHelper.debug(e);
            }
            out.print("</td>");
        }
        out.print("<td align='right' width='100' nowrap>");

        // The action cell always holds a non-breaking space, since no view defines actions.
        switch (viewIndex) {
        default :
            out.print("&nbsp;");
        }

        out.print("</td></tr>");

        count++;
    }

      out.print("\r\n</table>\r\n\r\n");

      }
      if (div1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          _tag = null;
          _releaseTags(div1);
          return;
      }
      _tag = div1.getParent();
      div1.release();
      out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");

      }
 catch (java.lang.Exception ex) {
       
       // On any exception, pops nested body writers back to the outer writer and releases the open
       // tag chain. It then hands the exception to the page context, which routes it to the error
       // page set above.
       while (out != null && out != _jspx_out)
           out = pageContext.popBody();
       _releaseTags(_tag);
       
       pageContext.handlePageException(ex);
   }
    }
    
    /**
     * Escapes the five HTML-significant characters so text is safe inside element content and
     * quoted attributes. For example, a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;. A null input
     * returns null.
     */
    private static String escapeHtml(String s) {
        if (s == null) return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '&': sb.append("&amp;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Walks from the given tag up through its parents, releasing each one. The parent is read
     * before release is called, and exceptions from release are swallowed so the rest of the chain
     * still gets released. A null tag does nothing.
     */
    private static void _releaseTags(javax.servlet.jsp.tagext.Tag tag) {
        while(tag != null) {
            javax.servlet.jsp.tagext.Tag nextTag = tag;
            tag = tag.getParent();
            try {
                nextTag.release();
            } catch(Exception ex) {}
            
        }
        
        
    }
    
/**
 * Static form of _isStale that takes the checker directly, so the check can run without an
 * instance; it tests the same resource against the same values.
 */
public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker checker) {
    Object exception = null;
    long timeoutInSeconds = 0l;

    if (checker.isResourceStale("/panels/mbean/AclPermissionTable.jsp", 990733231976l, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
            return true;

    return false;
}
    
    }
