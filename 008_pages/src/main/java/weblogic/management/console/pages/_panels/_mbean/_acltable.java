/*
 * Renders an admin-console page that lists the security realm's ACLs as an HTML table, with an
 * add-ACL form, a delete icon per row and sortable column headers. _jspService reads up to 1000
 * ACLs from the realm manager and picks the view, columns and sort keys from request parameters,
 * saved preferences or built-in defaults. It maps those names to indices in COLUMN_NAMES, fills a
 * TableRowData with one value per ACL and column, and optionally sorts it. It then writes the
 * header, content and script tags and the table rows. Each tag handler gets its page context and
 * parent before doStartTag, and _releaseTags frees the tag chain on an early exit or a failure.
 * _isStale and _staticIsStale tell the container whether the page resource changed after a fixed
 * modification time.
 */
package weblogic.management.console.pages._panels._mbean;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.Acl;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.RealmManager;
import weblogic.management.configuration.SecurityMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.PageHelper;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.UnwieldyIterator;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

/**
 * Servlet for the ACL table page; it also implements StaleIndicator so the container can ask
 * whether the page resource is out of date.
 */
public class _acltable extends JspBase implements StaleIndicator {


  /**
   * Casts the servlet context to StaleChecker and returns true only when the checker reports the
   * resource as stale against the fixed timestamp and version string below.
   */
  public boolean _isStale() {
    StaleChecker _checker =
        (StaleChecker) getServletConfig().getServletContext();
    Object _dependencies = null;
    long _lastModified;
    _lastModified =  990733232038L;
    if (_checker.isResourceStale("/panels/mbean/AclTable.jsp",_lastModified,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
      return true;
    return false;
  }


  public void _jspService(HttpServletRequest request,
                          HttpServletResponse response)
    throws java.io.IOException, ServletException
  {
    ServletConfig config = getServletConfig();
    ServletContext application = config.getServletContext();
    Tag _parent = null;
    int __begin = 0;
    int __pos = 0;
    HeaderTag _jspx_th_ws_header = null;
    ContentTag _jspx_th_ws_content = null;
    JavascriptTag _jspx_th_ws_javascript = null;
    _acltable __page =  this;
    JspWriter _jspxout = null;
    // The page context names "/common/error.jsp" as the error page and uses a session, an
    // 8192-byte buffer and auto-flush, so an exception passed to handlePageException in the catch
    // goes to that error page.
    PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response,
              "/common/error.jsp", true, 8192, true);
    // The original writer is kept so the catch block can pop any nested body writers back to it
    // before reporting an error.
    JspWriter _originalOut = pageContext.getOut();
    _jspxout = _originalOut;
    HttpSession session = request.getSession(true);
    try {


      _jspxout.print("\r\n\r\n\r\n\r\n\r\n\r\n");
      _jspxout.print("\r\n\r\n");

  // A view's position in VIEWS is its viewId, which indexes VIEW_COLUMNS and VIEW_SORTS. With one
  // entry, "default" maps to 0, and the code treats -1 as "no matching view".
  final String VIEWS[] = { "default" };

  // Be sure to update the STATIC arrays too!
  String VIEW_COLUMNS[][] = { { "Name", "Permissions" } };
  // Each row of VIEW_COLUMNS and VIEW_SORTS must stay parallel to VIEWS, because both are indexed
  // by viewId.
  String VIEW_SORTS[][] = { { "Name" } };
  String DEFAULT_COLUMNS[] = { "Name", "Permissions" };
  String DEFAULT_SORTS[] = { "Name" };

  
      _jspxout.print("\r\n");
      _jspxout.print("\r\n");
      _jspxout.print("\r\n");
      _jspxout.print("\r\n");
      _jspxout.print("\r\n");
      _jspxout.print("\r\n");
      _jspxout.print("\r\n");
      _jspxout.print("\r\n");
      _jspxout.print("\r\n");
      _jspxout.print("\r\n\r\n\r\n");
      _jspxout.print("\n");
      _jspxout.print("\n");
      _jspxout.print("\n");
      _jspxout.print("\n");
      _jspxout.print("\n");
      _jspxout.print("\n");
      _jspxout.print("\n\r\n\r\n\r\n");
      _jspxout.print("\r\n\r\n");

  // The helper wraps the page context and supplies the domain, request parameters, preferences and
  // output helpers; the catalog turns message keys into display text.
  final TablePageHelper helper = new TablePageHelper(pageContext);
  final Catalog catalog = helper.getCatalog();
  
  /*
   * Get the page "view" (panel) being requested
   */
  String view = null;                       // default is no panel
  String query = request.getQueryString();
  String imgDir = request.getContextPath() + "/images";
  String sPath = request.getServletPath();
  String sQuery = request.getContextPath() + sPath + "?" + query;
  Object errors = null;


  /*
   * Get the root
   */
  DomainMBean domain = helper.getDomain();
  SecurityMBean security = domain.getSecurity();
  RealmManager realmManager = security.getRealm().manager();

  /*
   * Populate the bean collection for this page
   */
  Collection collection = new ArrayList();
  // Copies the realm's ACLs into collection, passing 1000 as the element limit.
  PageHelper.getElements(new UnwieldyIterator(realmManager.listAcls()), 1000, collection);

  if (collection == null) {
    helper.debug("null collection in bean finder");
    collection = new ArrayList();
  } else {
    helper.debug("finder returned " + collection.size() + " beans.");
  }

  // Stays -1 unless name2index finds the view, which sends the column and sort fallbacks to
  // DEFAULT_COLUMNS and DEFAULT_SORTS.
  int viewId = -1;
  
  // A trimmed "view" parameter wins, and otherwise the view is "default". For example, "?view=
  // default " trims to "default" and gives viewId 0.
  String viewName = helper.getStringParam("view");
  if (viewName != null) view = viewName.trim();
  if (view == null) view = "default";
  if (view != null) viewId = helper.name2index(view, VIEWS);

  /*
   * Build up customization
   */
  
  // the context key is the request path. If you need to separate
  // two customizations of the same table, then append a unique page
  // number to the request path.
  String contextKey =
    request.getServletPath() + "?view=" + view;
  // The context key must be set before the getColumns and getSorts calls below, because saved
  // preferences are looked up under it.
  helper.getPreferences().setContextKey(contextKey);
  
  // Columns come first from the "columns" parameter, then from saved preferences, then from the
  // view's defaults. With none given, view 0 gets {"Name","Permissions"}.
  String[] columns = helper.getArrayParam("columns");
  if (columns == null || columns.length == 0)
    columns = helper.getPreferences().getColumns();
  if (columns == null || columns.length == 0) {
    if (viewId == -1) {
      columns = DEFAULT_COLUMNS;
      helper.debug("could not find view for '" + view + "'");
    } else
      columns = VIEW_COLUMNS[viewId];
  }

  // Sort keys follow the same order as columns: request "sort" parameter, then preferences, then
  // VIEW_SORTS or DEFAULT_SORTS.
  String[] sorts = helper.getArrayParam("sort");
  
  if (sorts == null || sorts.length == 0)
    sorts = helper.getPreferences().getSorts();
  if (sorts == null || sorts.length == 0) {
    if (viewId == -1)
      sorts = DEFAULT_SORTS;
    else
      sorts = VIEW_SORTS[viewId];
  }

  // cType runs parallel to columns and holds each name's index in COLUMN_NAMES ("Name" is 0 and
  // "Permissions" is 1); the switch statements below branch on these numbers.
  int[] cType = helper.names2indeces(columns, COLUMN_NAMES);
  int[] sType = sorts == null ? null : helper.names2indeces(sorts, COLUMN_NAMES);


    
      _jspxout.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
 helper.printStandardHead();
      _jspxout.print("\r\n    <title>\r\n");
  // View 0 titles the window from the security MBean's object name. Any other view uses the
  // context MBean, or the active domain when there is none, followed by the plural ACL label.
  switch (viewId) { 
    
    case 0:
      helper.printWindowTitle(security.getObjectName(), "Acl");
      break;

    default:
      WebLogicObjectName name = helper.getContextMBeanName();

      if (name == null) 
	name = MBeans.getActiveDomain().getObjectName();
      
      helper.printWindowTitle(name, false);
      _jspxout.print(catalog.getText("Acl.plural"));

  } 
      _jspxout.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
// The header tag is set up with the page context, help file and auto-refresh before doStartTag.
// EVAL_BODY_TAG is rejected because this tag is not a BodyTag, and the body is written unless
// SKIP_BODY is returned.
if (_jspx_th_ws_header == null) _jspx_th_ws_header = new HeaderTag();
_jspx_th_ws_header.setPageContext(pageContext);
_jspx_th_ws_header.setParent(null);
_parent = _jspx_th_ws_header;
_jspx_th_ws_header.setHelpFile(weblogic.utils.StringUtils.valueOf("acl.html"));
_jspx_th_ws_header.setAutoRefresh(Boolean.valueOf(weblogic.utils.StringUtils.valueOf("true")).booleanValue());
int _jspx_eval_ws_header = _jspx_th_ws_header.doStartTag();
if (_jspx_eval_ws_header == BodyTag.EVAL_BODY_TAG) throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
if (_jspx_eval_ws_header != Tag.SKIP_BODY) {
      _jspxout.print("\r\n");
 switch (viewId) { 
    
    case 0:
      helper.printHeaderTitle(security.getObjectName(), "Acl");
      break;

    default:
      WebLogicObjectName name = helper.getContextMBeanName();

      if (name == null) 
	name = MBeans.getActiveDomain().getObjectName();
      
      helper.printHeaderTitle(name, false);
      _jspxout.print(catalog.getText("Acl.plural"));

  } 
      _jspxout.print("\r\n");
}
// SKIP_PAGE from doEndTag stops the page at once after releasing the tag chain; otherwise _parent
// returns to the tag's parent and the handler is released.
if (_jspx_th_ws_header.doEndTag() == Tag.SKIP_PAGE)
  {
    _parent= null;
    _releaseTags(_jspx_th_ws_header);
    return;
  }
else {
  _parent = _jspx_th_ws_header.getParent();
  _jspx_th_ws_header.release();
}
      _jspxout.print("\r\n\r\n\r\n\r\n\r\n");
if (_jspx_th_ws_content == null) _jspx_th_ws_content = new ContentTag();
_jspx_th_ws_content.setPageContext(pageContext);
_jspx_th_ws_content.setParent(null);
_parent = _jspx_th_ws_content;
int _jspx_eval_ws_content = _jspx_th_ws_content.doStartTag();
if (_jspx_eval_ws_content == BodyTag.EVAL_BODY_TAG) throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
if (_jspx_eval_ws_content != Tag.SKIP_BODY) {
      _jspxout.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
 switch (viewId) { 
    
    case 0:
      _jspxout.print("<div>");

	      // A new ACL is created only when AddButton was submitted and NewAclName is not empty. On
	      // success the response redirects to the new ACL's page and returns, so nothing more is
	      // written; on failure an alert is shown and the form is rendered again.
	      String name = helper.getStringParam("AddButton");
	      
	      if (name != null) {
		
		name = helper.getStringParam("NewAclName");
		
		if (!StringUtils.isEmptyString(name)) {

		  try {
		    realmManager.createAcl(name);

		    // jump to the new MBeanPage
		    Acl acl = realmManager.getAcl(name);
		    String url = helper.getUrl(domain.getObjectName(), acl);
		    response.sendRedirect(url);

		    return;
		  } catch (Exception e) {		    
		    helper.printAlert(e, catalog.getText("Acl.message.addfailed"));
		  }
		}
	      }

	      // When adding an ACL fails over, an alert says the realm is read-only for ACLs.
	      if (realmManager.addAclFailsOver()) {
		helper.printAlert(catalog.getFormattedText
		                  ("message.Realm.readonly",
		                   catalog.getText("Acl.plural")));
	      }
		  
	      
      // The form posts back to this page's URL with the NewAclName and AddButton fields that the
      // code above reads.
      _jspxout.print("\r\n    <form method='POST' action='");
      _jspxout.print(weblogic.utils.StringUtils.valueOf(helper.getUrl()));
      _jspxout.print("'>\r\n      <table cellpadding='2'>\r\n        <tr>\r\n          <td align='right'>\r\n            <span class='dialoglabel'>");
      _jspxout.print(weblogic.utils.StringUtils.valueOf(catalog.getText("Acl.label.addAcl")));
      _jspxout.print("</span>\r\n          </td>\r\n          <td>\r\n            <input type='text' name='NewAclName' >\r\n            <input type='submit' \r\n                   name='AddButton' \r\n                   value='");
      _jspxout.print(weblogic.utils.StringUtils.valueOf(catalog.getText("Acl.button.addacl")));
      _jspxout.print("' >\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </form>\r\n");
      _jspxout.print("</div>");
      break;

    default:
  } 
      _jspxout.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
      _jspxout.print(weblogic.utils.StringUtils.valueOf(helper.getImageUrl("view.gif")));
      _jspxout.print("' >");
      _jspxout.print(weblogic.utils.StringUtils.valueOf(catalog.getText("table.customize")));
      _jspxout.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
// The script tag is a child of the content tag. Its customize() function opens a 500x500 window
// whose URL carries COLUMN_NAMES, cType, sType, the page path and contextKey, so the chosen
// settings are stored under the same key.
if (_jspx_th_ws_javascript == null) _jspx_th_ws_javascript = new JavascriptTag();
_jspx_th_ws_javascript.setPageContext(pageContext);
_jspx_th_ws_javascript.setParent((Tag) _jspx_th_ws_content);
_parent = _jspx_th_ws_javascript;
int _jspx_eval_ws_javascript = _jspx_th_ws_javascript.doStartTag();
if (_jspx_eval_ws_javascript == BodyTag.EVAL_BODY_TAG) throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
if (_jspx_eval_ws_javascript != Tag.SKIP_BODY) {
      _jspxout.print("\r\n  function customize() {\r\n    window.open(\"");
      _jspxout.print(weblogic.utils.StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES, cType, sType, request.getContextPath() + request.getServletPath(), contextKey, "Acl")));
      _jspxout.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
}
if (_jspx_th_ws_javascript.doEndTag() == Tag.SKIP_PAGE)
  {
    _parent= null;
    _releaseTags(_jspx_th_ws_javascript);
    return;
  }
else {
  _parent = _jspx_th_ws_javascript.getParent();
  _jspx_th_ws_javascript.release();
}
      _jspxout.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='AclTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

  //
  // Now, for each bean, create a table row of data
  //

   TableRowData rowData = new TableRowData();
   // This first pass stores a value for every ACL and column in rowData, so the sort below can
   // compare values without reading the ACLs again.
   for(Iterator iter = collection.iterator(); iter.hasNext();) {
     Acl acl = (Acl) iter.next();

    for (int i = 0; i < cType.length; i++) {
      String col = columns[i];
      int type = cType[i];
      try {
	rowData.addBean(acl);

	switch (type) {

              case 0:
                
                if (acl != null)
                  rowData.setValue(acl, col,
			     acl.getName());
                break;
                

              case 1:
                
                if (acl != null)
                  rowData.setValue(acl, col,
			     acl.getPermissions());
                break;
	}
	
      } catch (Exception e) {
	// if we got an exception, set the value
	// to the exception so the user will 
	// see it in the view.
	rowData.setValue(acl, col, e);
        helper.debug(e); // in case we missed something
      }
    }
  }
  
  // do sorting
  if (sType != null) {
    helper.debug("sorting with ", sorts);
    collection = rowData.sort(sorts);
    helper.debug("sort returned with " + collection.size() + " beans");
  }

      _jspxout.print("<tr bgcolor='#CCCCCC'>");

  // save base URL for sorting
  sPath = request.getContextPath() + request.getServletPath();
  // The "sort" parameter is removed from the query so that each header link can append its own
  // sort list.
  String query2 = 
    helper.removeQueryParam(request.getQueryString(), "sort");
  String sortUrl = sPath + "?" + query2;

  // generate the column headers
  for (int i = 0; i < columns.length; i ++) {
    String nextSort = columns[i];
    String label = 
      catalog.getText("Acl.label" + "." + columns[i]);
      _jspxout.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
 _jspxout.print(catalog.getFormattedText("formatted.link.sortByColumn", label)); 
      _jspxout.print("' href='");
 _jspxout.print(escapeAttribute(sortUrl));
      _jspxout.print("&sort=");
 _jspxout.print(escapeAttribute(nextSort));
 if (sorts != null) {
        for (int j = 0; j < sorts.length; j++) {
          String sort = sorts[j];
          if (!sort.equals(nextSort)) {
	_jspxout.print(",");
 _jspxout.print(escapeAttribute(sort));
  
          }
        }
      } 
      _jspxout.print("'>");
 _jspxout.print(label);
      _jspxout.print("</a></span></td>");

  }
  // for the column under the delete icon
  _jspxout.print("<td>&nbsp;</td>");
  _jspxout.print("</tr>");

  int row = 0;
  for (Iterator iter = collection.iterator(); iter.hasNext(); ++row) {

    Acl acl = (Acl) iter.next();

    // Rows alternate colors by index: row 0 is #FFFF99, row 1 is #FFCC66, and so on.
    String bgcolor = (row % 2) == 0 ? "#FFFF99" : "#FFCC66";

      _jspxout.print("<tr bgcolor='");
 _jspxout.print(bgcolor);
      _jspxout.print("'>");

    for (int i = 0; i < columns.length; i++) {

      _jspxout.print("<td width='2000'>");

      String col = columns[i];
      int type = cType[i];
      // The stored value is used only by the default case, for column types other than 0 and 1.
      Object val = rowData.getValue(acl, col);
    try {
      switch (type) {


              case 0:
                
                if (acl != null)
                  helper.printForTable
                    (acl);
                else
                  _jspxout.print(
                    catalog.getText("notAvailable"));
                break;
                

              // Each permission is printed as a link to that ACL's permission page, with a comma
              // and space between them, so {"read","write"} prints as "read, write".
              case 1:
                
                if (acl != null) {
		  String[] permissions = acl.getPermissions();
		  for (int j = 0; j < permissions.length; j++) {
		    _jspxout.print(helper.getLink(
				 helper.getUrl(domain.getObjectName(), acl,
					permissions[j]),
				 permissions[j]
				 )
		       );
		    if (j < permissions.length - 1) _jspxout.print(", ");
		  }
		}
                else
                  _jspxout.print(
                    catalog.getText("notAvailable"));
                break;
                
              default:
                  if (!rowData.hasValue(acl, col))
	            helper.printNotAvailable();
                  else
	            helper.printForTable(val); 
      }
    } catch (Exception e) {
        helper.debug(e); // don't want to quit now
    }
      _jspxout.print("</td>");

    }

    // print delete button
      _jspxout.print("<td align='right' width='100' nowrap>");

    // Only view 0 shows a delete icon; its link targets the delete_acl page with the ACL name
    // URL-encoded as the "acl" parameter.
    switch (viewId) {
    
      case 0: {
        
	String deleteUrl = 
	  helper.getUrl(domain.getObjectName(), "/domain/delete_acl.jsp");
	deleteUrl += "&acl=" + URLEncoder.encode(acl.getName());
        helper.printIcon(
          "delete.gif", 
	  null,
          deleteUrl, 
          catalog.getFormattedText(
            "formatted.link.delete", acl.getName()),
          null);
        break;
      }

      default: 
      _jspxout.print("&nbsp;");
    }

      _jspxout.print("</td></tr>");

  } // and next bean...
      _jspxout.print("\r\n</table>\r\n\r\n");
}
// The content tag's end works like the header's: SKIP_PAGE releases the chain and returns, and
// otherwise the handler is released.
if (_jspx_th_ws_content.doEndTag() == Tag.SKIP_PAGE)
  {
    _parent= null;
    _releaseTags(_jspx_th_ws_content);
    return;
  }
else {
  _parent = _jspx_th_ws_content.getParent();
  _jspx_th_ws_content.release();
}
      _jspxout.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
    }catch (Exception e) {
      while ((_jspxout != null) && (_jspxout != _originalOut)) _jspxout = pageContext.popBody();
      _releaseTags(_parent);
      pageContext.handlePageException(e);
    }
  }
  /**
   * The order of COLUMN_NAMES sets the column type numbers (0 = Name, 1 = Permissions) that the
   * switch cases rely on, so it must change together with them.
   */
  private final static String[] COLUMN_NAMES = { "Name","Permissions"};
  /**
   * This escapes the five HTML-special characters so the value can sit inside a single- or
   * double-quoted attribute. For example, "a&b'" becomes "a&amp;b&#39;". A null input yields the
   * literal text "null".
   */
  private static String escapeAttribute(String s) {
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
   * Walks from the given tag up through its parents and releases each one. The parent is read
   * before release, and exceptions are swallowed so that one failing tag does not stop the rest.
   */
  private static void _releaseTags(Tag t) {
    while (t != null) {
      Tag next = t.getParent();
      try {
        t.release();
      } catch (Exception e) {}
      t = next;
    }
  }

  /**
   * Gives the same answer as _isStale without an instance, taking the StaleChecker as an argument.
   */
  public static boolean _staticIsStale(StaleChecker _checker) {
    Object _dependencies = null;
    long _lastModified;
    _lastModified =  990733232038L;
    if (_checker.isResourceStale("/panels/mbean/AclTable.jsp",_lastModified,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
      return true;
    return false;
  }
}
