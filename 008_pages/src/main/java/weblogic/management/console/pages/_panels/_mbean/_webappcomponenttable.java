/*
 * Renders an HTML console page that lists every WebAppComponent MBean in the domain as a table.
 * The columns and the sort order are taken from request parameters first, then from saved
 * preferences, then from per-view defaults. _jspService maps the view name to an index in VIEWS
 * and the column names to indexes in COLUMN_NAMES, fills a TableRowData with one value per bean
 * and column, sorts it if asked, and prints it inside nested header, content and javascript tags.
 * Each tag is chained to the previous one through jsptag as its parent, so the whole chain can be
 * released on SKIP_PAGE or on an exception. _isStale and _staticIsStale pass the page resource
 * check to a StaleChecker.
 */
package weblogic.management.console.pages._panels._mbean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.ComponentMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.WebAppComponentMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.utils.StringUtils;

public class _webappcomponenttable extends weblogic.servlet.jsp.JspBase
  implements weblogic.servlet.jsp.StaleIndicator {
  /**
   * A name's position in this array is the id that both switch statements in _jspService use to
   * pick a getter and a rendering path, so reordering it changes which property fills a column.
   */
  private static final String[] COLUMN_NAMES = {
"Name", "Application", "URI", "DefaultServlet", "MimeTypeDefault", "MimeTypes", "DocumentRoot", "DefaultServlet", "IndexDirectoryEnabled", "IndexFiles", "ServletClasspath", "ServletExtensionCaseSensitive", "ServletReloadCheckSecs", "ServletReloadCheckSecs", "AuthRealmName"  };
  /**
   * A view's index here selects its row in VIEW_COLUMNS and VIEW_SORTS and the case taken by the
   * viewIndex switches; "default" is index 0.
   */
  private String[] VIEWS = {
"default"};
  private String[][] VIEW_COLUMNS = {
new String[] {"Name", "Application", "URI" } };
  /**
   * A null entry means the view has no default sort, so rows keep the finder's order unless the
   * request or preferences supply sorts.
   */
  private String[][] VIEW_SORTS = {
 null };
  /**
   * Fallback columns for a view name not found in VIEWS, where name2index yields -1.
   */
  private String[] DEFAULT_COLUMNS =  new String[] {"Name", "Application", "URI" };
  private String[] DEFAULT_SORTS = null;
  /**
   * Returns whatever the checker reports for the page resource; the checker is the servlet context
   * cast to StaleChecker, so a context of another type fails with ClassCastException.
   */
  public boolean _isStale() {
    
    weblogic.servlet.jsp.StaleChecker checker =
     (weblogic.servlet.jsp.StaleChecker)getServletConfig().getServletContext();
    Object page = null;
    long lastModified = 0;

    if(checker.isResourceStale("/panels/mbean/WebAppComponentTable.jsp",990733234945L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }
    return false;
  }

  public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
    throws java.io.IOException, javax.servlet.ServletException {

    javax.servlet.ServletConfig config = getServletConfig();
    javax.servlet.ServletContext application = config.getServletContext();
    
    javax.servlet.jsp.tagext.Tag jsptag = null;
    int ret = Tag.SKIP_BODY;
    int ret2 = Tag.SKIP_BODY;
    weblogic.management.console.tags.HeaderTag _jspx_th_cmf_header_0 = null;
    weblogic.management.console.tags.ContentTag _jspx_th_cmf_content_1 = null;
    weblogic.management.console.tags.JavascriptTag _jspx_th_cmf_javascript_2 = null;
    
    _webappcomponenttable page = this;
    // Any exception reaching handlePageException goes to the "/common/error.jsp" error page; the
    // page uses a session, an 8192-byte buffer and autoflush.
    javax.servlet.jsp.PageContext pageContext = javax.servlet.jsp.JspFactory.getDefaultFactory().getPageContext(this,
        request, response, "/common/error.jsp",true,8192,true);
    javax.servlet.jsp.JspWriter out = pageContext.getOut();
    javax.servlet.jsp.JspWriter _jspx_out = out;
    // Passing true creates a session when the request has none.
    javax.servlet.http.HttpSession session = request.getSession(true);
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
      out.print("\r\n\r\n\r\n");

      out.print("\n");
      out.print("\n");
      out.print("\n\r\n\r\n\r\n");
      out.print("\r\n\r\n");

// The helper wraps this pageContext and supplies the catalog, the domain, request parameters,
// preferences and the table-printing routines used below.
TablePageHelper helper = new TablePageHelper(pageContext);
Catalog catalog = helper.getCatalog();

  // viewName: the current view identifier
  //
  String viewName = null;

  // The url to the root of the war file
  //
  String appRoot = request.getContextPath()+"";

  // The url to the images directory
  //
  String imagesRoot = appRoot+"/images";

  String url = request.getServletPath();
  String qstr = appRoot+request.getServletPath()+"?"+request.getQueryString();

  Object key = null;

  // bean finder query finding beans installed on the domain
   DomainMBean domain = helper.getDomain();
    // A null result is replaced by an empty list, so the page still prints its header row with no
    // data rows instead of failing in the loops.
    Collection beans = MBeans.getMBeansByType("WebAppComponent",domain);

    if (beans==null) {
      helper.debug("null collection in bean finder");
      beans = new ArrayList();
    }
    else {
      helper.debug("finder returned "+beans.size()+" beans.");
    }

  int viewIndex = -1;
  String view = helper.getStringParam("view");

  // A view parameter is trimmed; when it is missing, the name "default" is used, which maps to
  // index 0.
  if (view!=null)
    viewName = view.trim();
  if (viewName==null)
    viewName="default";


  // -- translate the view name to an index

  if (viewName!=null)
    viewIndex = helper.name2index(viewName,VIEWS);

  // -- initialize preferences

    String pkey = request.getServletPath()+"?view="+viewName;
    // Each view gets its own preference key, for example "/x.jsp?view=default", so saved columns
    // and sorts are per view. The key must be set before the getColumns and getSorts calls below.
    helper.getPreferences().setContextKey(pkey);

  // ---- determine what the user has selected as columns in the url or user preferences
  String[] columns = helper.getArrayParam("columns");
  // Column lookup order is the request "columns" parameter, then preferences, then the view's
  // defaults. For example, no parameter, no preference and view "default" gives index 0 and the
  // columns Name, Application, URI.
  if (columns==null||columns.length==0)
    columns = helper.getPreferences().getColumns();
  if (columns==null||columns.length==0) {
    if (viewIndex==-1) {
      columns = DEFAULT_COLUMNS;
      helper.debug("could not find view for '"+viewName+"'");
    }
    else
      columns = VIEW_COLUMNS[viewIndex];
  }

  String[] sorts = helper.getArrayParam("sort");
  if (sorts==null||sorts.length==0)
    sorts = helper.getPreferences().getSorts();
  // Sorts follow the same lookup order but may stay null; null skips the sort step and leaves
  // sortIds null.
  if (sorts==null||sorts.length==0) {
    if (viewIndex == -1)
      sorts = DEFAULT_SORTS;
    else
      sorts = VIEW_SORTS[viewIndex];
  }

  // columnIds[j] is parallel to columns[j], and both row loops depend on that order;
  // {"Name","URI"} maps to {0,2}.
  int[] columnIds = helper.names2indeces(columns,COLUMN_NAMES);
  int[] sortIds = (sorts==null)?(null):(helper.names2indeces(sorts,COLUMN_NAMES));

      out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
 helper.printStandardHead(); 
      out.print("\r\n    <title>\r\n");

 // Only the default branch exists: it prints the window title for the context MBean, or for the
 // active domain when there is none, followed by the localized plural label.
 switch (viewIndex) {
  default: {
    WebLogicObjectName contextoid = helper.getContextMBeanName();

    if (contextoid==null)
      contextoid = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();

    helper.printWindowTitle(contextoid, false);

      out.print(catalog.getText("WebAppComponent.plural"));
      out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
   _jspx_th_cmf_header_0 = new weblogic.management.console.tags.HeaderTag();
  _jspx_th_cmf_header_0.setPageContext(pageContext);
  ((weblogic.management.console.tags.BaseTag)_jspx_th_cmf_header_0).setParent(jsptag);
  jsptag = _jspx_th_cmf_header_0;
 _jspx_th_cmf_header_0.setHelpFile(StringUtils.valueOf("webappcomponent.html"));
 _jspx_th_cmf_header_0.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")));

  // The header body is printed only when doStartTag does not return SKIP_BODY; EVAL_BODY_TAG is
  // rejected because this tag does not handle a body.
  ret2 = _jspx_th_cmf_header_0.doStartTag();
  if (ret2 == BodyTag.EVAL_BODY_TAG)
    throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
 if (ret2 != Tag.SKIP_BODY) {
      out.print("\r\n");

 switch (viewIndex) {
  default: {
    contextoid = helper.getContextMBeanName();

    if (contextoid==null)
      contextoid = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();

    helper.printHeaderTitle(contextoid, false);

      out.print(catalog.getText("WebAppComponent.plural"));
      out.print("\r\n");
  }}
  }
  // SKIP_PAGE from doEndTag ends the page at once, after the tag and its parents are released.
  if (_jspx_th_cmf_header_0.doEndTag() == Tag.SKIP_PAGE)  {
    jsptag=null;
    _releaseTags(_jspx_th_cmf_header_0);
    return;
  }
 // The parent is restored as the current tag before the header is released, so the next tag is
 // attached to the right parent.
 jsptag = ((weblogic.management.console.tags.BaseTag)_jspx_th_cmf_header_0).getParent();
  ((weblogic.management.console.tags.BaseTag)_jspx_th_cmf_header_0).release();
      out.print("\r\n\r\n\r\n\r\n\r\n");
   _jspx_th_cmf_content_1 = new weblogic.management.console.tags.ContentTag();
  _jspx_th_cmf_content_1.setPageContext(pageContext);
  ((weblogic.management.console.tags.BaseTag)_jspx_th_cmf_content_1).setParent(jsptag);
  jsptag = _jspx_th_cmf_content_1;

  ret2 = _jspx_th_cmf_content_1.doStartTag();
  if (ret2 == BodyTag.EVAL_BODY_TAG)
    throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
 if (ret2 != Tag.SKIP_BODY) {
      out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");

 // Only view 0 gets the configure and upload links, both built from the domain's object name;
 // since VIEWS has only one entry, viewIndex here is 0 or -1.
 switch (viewIndex) {
  case 0: {
      out.print("<div>");
      out.print(helper.getImgTag("configure.gif", catalog.getFormattedText("formatted.link.configure",catalog.getText("WebAppComponent")), helper.getUrl(((WebLogicMBean)domain).getObjectName(),"WebAppComponent.jsp"),null,null,null
                ));
      out.print("</div>");
      out.print("<div>");
      out.print(helper.getImgTag("tool.gif", catalog.getFormattedText("formatted.link.upload",catalog.getText("WebAppComponent")), helper.getUrl(((WebLogicMBean)domain).getObjectName(),"/domain/upload_app.jsp"),null,null,null
                ));
      out.print("</div>");
      break;
    }
   default:       break;
 }
      // This link runs the customize() function written by the javascript tag below.
      out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
      out.print(StringUtils.valueOf(helper.getImageUrl("view.gif")));
      out.print("' >");
      out.print(StringUtils.valueOf(catalog.getText("table.customize")));
      out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
   _jspx_th_cmf_javascript_2 = new weblogic.management.console.tags.JavascriptTag();
  _jspx_th_cmf_javascript_2.setPageContext(pageContext);
  ((weblogic.management.console.tags.BaseTag)_jspx_th_cmf_javascript_2).setParent(jsptag);
  jsptag = _jspx_th_cmf_javascript_2;

  ret2 = _jspx_th_cmf_javascript_2.doStartTag();
  if (ret2 == BodyTag.EVAL_BODY_TAG)
    throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
 if (ret2 != Tag.SKIP_BODY) {
      out.print("\r\n  function customize() {\r\n    window.open(\"");
      // The customize URL carries every column name, the current column and sort ids, this page's
      // path and pkey, so the pop-up can store its choices under the same preference key.
      out.print(StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES,columnIds,sortIds,request.getContextPath()+request.getServletPath(),pkey,"WebAppComponent")));
      out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
  }
  if (_jspx_th_cmf_javascript_2.doEndTag() == Tag.SKIP_PAGE)  {
    jsptag=null;
    _releaseTags(_jspx_th_cmf_javascript_2);
    return;
  }
 jsptag = ((weblogic.management.console.tags.BaseTag)_jspx_th_cmf_javascript_2).getParent();
  ((weblogic.management.console.tags.BaseTag)_jspx_th_cmf_javascript_2).release();
      out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='WebAppComponentTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

    // trd stores one value per bean and column name; the rendering loop reads from it rather than
    // calling the getters again.
    TableRowData trd = new TableRowData();

    for (Iterator iter = beans.iterator(); iter.hasNext(); ) {
    WebAppComponentMBean bean = (WebAppComponentMBean)iter.next();

      for (int j = 0; j < columnIds.length; j++) {
        String name = columns[j];
        int id = columnIds[j];

        try {
          trd.addBean(bean);

          // The id picks the getter for the column; primitive results from the boolean and int
          // getters are passed as they are.
          switch(id) {
      case 0: {
        if (bean!=null)
          trd.setValue(bean, name, ((WebLogicMBean)bean).getName());
        break;
      }
      case 1: {
        if (bean!=null)
          trd.setValue(bean, name, ((ComponentMBean)bean).getApplication());
        break;
      }
      case 2: {
        if (bean!=null)
          trd.setValue(bean, name, ((ComponentMBean)bean).getURI());
        break;
      }
      case 3: {
        if (bean!=null)
          trd.setValue(bean, name, bean.getDefaultServlet());
        break;
      }
      case 4: {
        if (bean!=null)
          trd.setValue(bean, name, bean.getMimeTypeDefault());
        break;
      }
      case 5: {
        if (bean!=null)
          trd.setValue(bean, name, bean.getMimeTypes());
        break;
      }
      case 6: {
        if (bean!=null)
          trd.setValue(bean, name, bean.getDocumentRoot());
        break;
      }
      case 7: {
        if (bean!=null)
          trd.setValue(bean, name, bean.getDefaultServlet());
        break;
      }
      case 8: {
        if (bean!=null)
          trd.setValue(bean, name, (bean.isIndexDirectoryEnabled()));
        break;
      }
      case 9: {
        if (bean!=null)
          trd.setValue(bean, name, bean.getIndexFiles());
        break;
      }
      case 10: {
        if (bean!=null)
          trd.setValue(bean, name, bean.getServletClasspath());
        break;
      }
      case 11: {
        if (bean!=null)
          trd.setValue(bean, name, (bean.isServletExtensionCaseSensitive()));
        break;
      }
      case 12: {
        if (bean!=null)
          trd.setValue(bean, name, (bean.getServletReloadCheckSecs()));
        break;
      }
      case 13: {
        if (bean!=null)
          trd.setValue(bean, name, (bean.getServletReloadCheckSecs()));
        break;
      }
      case 14: {
        if (bean!=null)
          trd.setValue(bean, name, bean.getAuthRealmName());
        break;
      }
          }
        }
    catch (Exception ex) { 
        // A failing getter does not abort the table: the exception itself becomes that cell's
        // value, and the remaining columns are still filled.
        trd.setValue(bean,name,ex); 
        helper.debug(ex);
    }
  }
}
   if (sorts!=null) {
      helper.debug("sorting with ",sorts);
    // The sorted collection replaces beans, so the rows below are printed in sort order.
    beans = trd.sort(sorts);
      helper.debug("sort returned with "+beans.size()+" beans");
   }

      out.print("<tr bgcolor='#CCCCCC'>");

     // The sort parameter is removed so that each header link can append a new one.
     String sortUrl = request.getContextPath()+request.getServletPath()+"?"+helper.removeQueryParam(request.getQueryString(),"sort");

     for (int j=0; j<columns.length; j++) {
       String col = columns[j];


    // The header text comes from the catalog key "WebAppComponent.label." plus the column name,
    // for example "WebAppComponent.label.URI".
    String displayName = catalog.getText("WebAppComponent"+".label."+columns[j]);

      // The column-header link is written into a single-quoted href, so every inserted piece is
      // passed through escapeAttribute; the literal separator is already written as "&amp;".
      out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
      out.print(escapeAttribute(catalog.getFormattedText("formatted.link.sortByColumn", displayName)));
      out.print("' href='");
      out.print(escapeAttribute(sortUrl));
      // The clicked column is placed first, followed by the existing sorts without it. For
      // example, with sorts {"URI","Name"}, the Name header links to sort=Name,URI.
      out.print("&amp;sort=");
      out.print(escapeAttribute(col));
    if (sorts!=null) {
      for (int i=0; i<sorts.length; i++) {
        String s = sorts[i];

        if (!s.equals(col)) {
      out.print(",");
      out.print(escapeAttribute(s));
        }
     }
    }
      out.print("'>");
      out.print(displayName);
      out.print("</a></span></td>");
}
      out.print("<td>&nbsp;</td>");
      out.print("</tr>");


    int count = 0;
    for (Iterator iter = beans.iterator(); iter.hasNext(); count++) {
      WebAppComponentMBean bean = (WebAppComponentMBean)iter.next();

      // count starts at 0 and increases once per row, so even rows get #FFFF99 and odd rows
      // #FFCC66.
      String bgcolor = (count%2==0)?("#FFFF99"):("#FFCC66");

      out.print("<tr bgcolor='");
      out.print(bgcolor);
      out.print("'>");

      for (int j=0; j<columnIds.length; j++) {
      out.print("<td width='2000'>");
        String name = columns[j];
        int id = columnIds[j];
        // o is read before the switch, but column id 0 prints the bean itself instead of the
        // stored name.
        Object o = trd.getValue(bean,name);

    try {
      switch(id) {
      case 0: {
        if (bean != null) {
          helper.printForTable(bean);
          break;
        }
        else {
      out.print(catalog.getText("notAvailable"));
          break;
        }
      }
      default: {
        // A cell with no stored value prints the not-available text, whereas a stored exception is
        // printed like any other value.
        if (!trd.hasValue(bean,name)) {
          helper.printNotAvailable();
          break;
        }
        helper.printForTable(o); break;
      }
      }
    }
    catch (Exception ex) {
        // A rendering failure is only logged; the cell is still closed, so the row structure stays
        // intact.
        helper.debug(ex);
    }
      out.print("</td>");
}
      out.print("<td align='right' width='100' nowrap>");

 // In view 0 the action cell shows a delete tool unless the application was loaded from the
 // application directory, plus a monitor icon that links to the runtime table for the bean. Any
 // other view prints a blank cell.
 switch (viewIndex) {
  // View Components
  case 0: {
    if (!((ComponentMBean)bean).getApplication().isLoadedFromAppDir())
      helper.printDeleteTool(bean);
      helper.printIcon("monitor.gif", null, helper.getUrl(((WebLogicMBean)bean).getObjectName(),"WebAppComponentRuntimeTable.jsp"),
                      catalog.getFormattedText("formatted.link.deploymentInstances", ((WebLogicMBean)bean).getName()),
                      null);
      break;
 }
  default:
      out.print("&nbsp;");
      break;
}
      out.print("</td></tr>");
}
      out.print("\r\n</table>\r\n\r\n");
  }
  if (_jspx_th_cmf_content_1.doEndTag() == Tag.SKIP_PAGE)  {
    jsptag=null;
    _releaseTags(_jspx_th_cmf_content_1);
    return;
  }
 jsptag = ((weblogic.management.console.tags.BaseTag)_jspx_th_cmf_content_1).getParent();
  ((weblogic.management.console.tags.BaseTag)_jspx_th_cmf_content_1).release();

      out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");

}
}
    }
    catch (Exception ex_) {
      // Pops any body writers back to the page's original writer before the tags are released and
      // the exception is passed to the error page.
      while (out != null && out != _jspx_out)
       out = pageContext.popBody();
      _releaseTags(jsptag);
      pageContext.handlePageException(ex_);
     
    }
  }

  /**
   * Replaces &, <, >, double quote and single quote with entities and leaves other characters as
   * they are; null returns null. For example, "a'b&c" becomes "a&#39;b&amp;c".
   */
  private static String escapeAttribute(String s) {
    if (s == null)
      return null;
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
   * Walks from the given tag up through its parents and releases each one, ignoring failures. The
   * parent is read before release so the walk does not depend on the tag's state after release.
   */
  private static void _releaseTags(javax.servlet.jsp.tagext.Tag tag) {
    while (tag != null) {
      javax.servlet.jsp.tagext.Tag t = tag;
      tag = tag.getParent();
      try {
        t.release();
      }
      catch (Exception ex) {}
    }
  }

  /**
   * Performs the same resource check as _isStale but takes the checker as an argument, so it can
   * be called without a page instance.
   */
  public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker checker) {
    
    Object page = null;
    long lastModified = 0;

    if(checker.isResourceStale("/panels/mbean/WebAppComponentTable.jsp",990733234945L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
        return true;
    }
    return false;
  }
}
