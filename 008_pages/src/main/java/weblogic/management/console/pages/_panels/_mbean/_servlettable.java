/*
 * Renders the administration console's HTML table of servlet runtime statistics. _jspService turns
 * the context MBean into a set of web-app runtimes: a single runtime, every runtime of a
 * deployment, or every runtime on a server. It gathers their servlets and chooses columns and sort
 * order from request parameters first, then user preferences, then per-view defaults. A first pass
 * stores one value per servlet and column in a TableRowData and sorts it, then the page emits a
 * header row of sort links and one striped row per servlet. _isStale and _staticIsStale ask a
 * StaleChecker whether the page resource has changed.
 */
package weblogic.management.console.pages._panels._mbean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletContext;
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
import weblogic.management.configuration.ComponentMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.WebAppComponentMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.ParameterException;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.management.runtime.ServletRuntimeMBean;
import weblogic.management.runtime.WebAppComponentRuntimeMBean;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

/**
 * Page servlet for the servlet table; implementing StaleIndicator lets the container ask, through
 * _isStale, whether the page resource is out of date.
 */
public class _servlettable extends JspBase implements StaleIndicator {


    // STATIC SECTION
    //
    private static final String[] COLUMN_NAMES = {
          "Server",
          "Machine",
          "Application",
          "Name",
          "ReloadTotalCount",
          "InvocationTotalCount",
          "PoolMaxCapacity",
          "ExecutionTimeTotal",
          "ExecutionTimeHigh",
          "ExecutionTimeLow",
          "ExecutionTimeAverage",
    };


    /**
     * View names whose positions form the viewindex: 0 is "all", 1 is "server" and 2 is "webapp".
     * The index selects the row of VIEW_COLUMNS and VIEW_SORTS and the case of the title switches,
     * so all of these arrays must keep the same order.
     */
    private String[] VIEWS = {
        "all",
        "server",
        "webapp",
    };


    // default columns per view
    private String[][] VIEW_COLUMNS = {

        { // all
          "Machine",
          "Server",
          "Application",
          "Name",
          "ReloadTotalCount",
          "InvocationTotalCount",
          "PoolMaxCapacity",
          "ExecutionTimeTotal",
          "ExecutionTimeHigh",
          "ExecutionTimeLow",
          "ExecutionTimeAverage",
        },

        { // specific server
          "Name",
          "ReloadTotalCount",
          "InvocationTotalCount",
          "PoolMaxCapacity",
          "ExecutionTimeTotal",
          "ExecutionTimeHigh",
          "ExecutionTimeLow",
          "ExecutionTimeAverage",
        },

        { // specific webapp
          "Server",
          "Name",
          "ReloadTotalCount",
          "InvocationTotalCount",
          "PoolMaxCapacity",
          "ExecutionTimeTotal",
          "ExecutionTimeHigh",
          "ExecutionTimeLow",
          "ExecutionTimeAverage",
        },

    };


    // default sorts per view; only "all" has any
    private String[][] VIEW_SORTS = {
      {
        "Server",
        "Application",
        "Name",
      },
      null,
      null,
    };


    /**
     * Columns used when the view name matches no entry of VIEWS (viewindex -1); they hold the same
     * names as the "all" view.
     */
    private String[] DEFAULT_COLUMNS = {
      "Machine",
      "Server",
      "Application",
      "Name",
      "ReloadTotalCount",
      "InvocationTotalCount",
      "PoolMaxCapacity",
      "ExecutionTimeTotal",
      "ExecutionTimeHigh",
      "ExecutionTimeLow",
      "ExecutionTimeAverage",
    };


    /**
     * Sort keys used when the view matches no entry of VIEWS and neither the request nor the
     * preferences supply any sorts.
     */
    private String[] DEFAULT_SORTS = {
        "Server",
        "Application",
        "Name",
    };


    /**
     * Returns true when the servlet context, cast to StaleChecker, reports the page resource stale
     * against the stamp passed here; a context that does not implement StaleChecker makes the cast
     * throw ClassCastException.
     */
    public boolean _isStale() {

        ServletContext application = ((JspBase)this).getServletConfig().getServletContext();
        StringBuffer cycle_buf     = null;
                long cycle         = 0;


        if(((StaleChecker)application).isResourceStale("/panels/mbean/ServletTable.jsp", 990733234585L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
            return true;
        }
        return false;

    }

    /**
     * Builds the whole response in one pass. It resolves the data and settings, writes head and
     * title, runs the header tag, and then, inside the content tag, writes the customize link, its
     * script and the table. Any exception thrown inside the try block ends up at the page's error
     * handling.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException,
               ServletException {


        ServletContext application  = ((JspBase)this).getServletConfig().getServletContext();
        Tag _curTag                 = null;
        int _curStatus              = 0;
        int _curStatus2             = 0;
        HeaderTag vartag            = null;
        ContentTag vartag2          = null;
        JavascriptTag vartag3       = null;
        _servlettable page          = this;

        JspFactory _jspxFactory = JspFactory.getDefaultFactory();
        // The arguments name "/common/error.jsp" as the error page, request a session, and set an
        // 8192-character buffer with autoflush; handlePageException in the catch block forwards
        // failures to that error page.
        PageContext pageContext = _jspxFactory.getPageContext(
            this, request, response, "/common/error.jsp",
            true, 8192, true);

        JspWriter out = pageContext.getOut();
        // The original writer is kept so the catch block can pop any nested body writers until
        // output is back on it.
        JspWriter _originalOut = out;
        // Creates the session if none exists yet, matching the session requested from
        // getPageContext above.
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
        out.print("\n");
        out.print("\n");
        out.print("\n");
        out.print("\n\r\n\r\n\r\n");
        out.print("\r\n\r\n");

    // The helper is bound to this request's page context; it supplies the catalog of localized
    // text, the parameters, the preferences and the table output used below.
    TablePageHelper helper = new TablePageHelper(pageContext);
    Catalog catalog = helper.getCatalog();

    String this_path=null;

    String this_path_with_query=null;

      String CONTEXT_PATH = request.getContextPath();
      this_path = CONTEXT_PATH + "/images";
      // The second assignment replaces the first, so this_path ends up as the context path
      // followed by the servlet path.
      this_path = CONTEXT_PATH + request.getServletPath();
      this_path_with_query = CONTEXT_PATH + request.getServletPath() + "?" + request.getQueryString();

    WebLogicMBean domain=null;

    WebLogicObjectName contextBeanName=null;

    // The domain is only used to title the "all" view; contextBeanName decides which runtimes are
    // collected below.
    domain=helper.getDomain();
     contextBeanName = helper.getContextMBeanName();

            Collection webapps = null;
            String view        = null;
            // The context bean's type picks both the runtimes and the initial view. For example, a
            // Server context yields every WebAppComponentRuntime on that server with view
            // "server". Any other type throws ParameterException, which the catch block at the end
            // passes to the error page.
            if(contextBeanName.getType().equals("WebAppComponentRuntime")){
              webapps = new ArrayList();
              // A single runtime is wrapped in a list so that the servlet-gathering loop treats
              // every case alike.
              webapps.add(MBeans.getMBean(contextBeanName));
              view = "webapp";
            }
            else if(contextBeanName.getType().equals("WebAppComponent")) {
              // A WebAppComponent configuration bean maps to the runtimes of that deployment,
              // which can be more than one when it is deployed on several servers.
              webapps = MBeans.getRuntimesByDeployment(contextBeanName);
              view = "webapp";
            }
            else if(contextBeanName.getType().equals("Server")) {
              webapps = MBeans.getRuntimesOn("WebAppComponentRuntime", contextBeanName);
              view = "server";
            }
            else {
              throw new ParameterException(contextBeanName, "WebAppComponentRuntime or Server");
            }

            Collection servlets = new ArrayList();
            Iterator m = webapps.iterator();
            while(m.hasNext()) {
              WebAppComponentRuntimeMBean webappBean = (WebAppComponentRuntimeMBean) m.next();
              // Servlets from every web app are flattened into one collection. A null array is
              // logged and skipped, and an empty array adds nothing, so a web app without servlets
              // simply contributes no rows.
              ServletRuntimeMBean[] servletArray = webappBean.getServlets();
              if(servletArray == null) {
                helper.debug("null returned by getServlets() on "+((WebLogicMBean)webappBean).getObjectName());
              }
              else {
                servlets.addAll(Arrays.asList(servletArray));
              }
            }

            if(servlets == null) {
              helper.debug("null collection in bean finder");
              servlets = new ArrayList();
            } 
            else {
              // Logs how many servlet beans were gathered.
              helper.debug("finder returned "+ servlets.size()+" beans.");  
            }

            //
            // the view comes from the request parameter (manual override)
            // or else from the context bean type
            
            String _view = helper.getStringParam("view");
            if(_view != null) {
              // A "view" request parameter overrides the view taken from the context type and is
              // trimmed first, so "?view= all " selects "all".
              view = _view.trim();
            }
              
            if(view == null) {
              // "default" is not an entry of VIEWS, so the lookup below gives the index the code
              // treats as no matching view (-1), which leads to the DEFAULT_ arrays.
              view = "default";
            }


            int viewindex = -1;
            if(view != null) {
              // Maps the view name to its position in VIEWS; for example, "server" gives 1.
              viewindex = helper.name2index(view, VIEWS);
            }

            // calculate the context preferences key
            String key = request.getServletPath() + "?view=" + view;
            helper.getPreferences().setContextKey(key);

            // first look for specific parameters in the request
            String[] columns = helper.getArrayParam("columns");
            


            // get user columns
            if(columns == null || columns.length == 0) {
              columns = helper.getPreferences().getColumns();
            }

            // get some default columns
            if(columns == null || columns.length == 0) {

              // With no request or preference columns, an unknown view uses DEFAULT_COLUMNS and
              // logs the name, while a known view uses its row of VIEW_COLUMNS.
              if(viewindex == -1) {
                columns = DEFAULT_COLUMNS;
                helper.debug("could not find view for '"+view+"'");
              }
              else {
                columns = VIEW_COLUMNS[viewindex];
              }
            }
            //
            // sorts come from the request, then the user preferences,
            // then the view defaults
            String[] sorts = helper.getArrayParam("sort");


            // get user sorts
            if(sorts == null || sorts.length == 0) {
              sorts = helper.getPreferences().getSorts();
            }


            // get some default sorts
            if(sorts == null || sorts.length == 0) {

              if(viewindex == -1) {
                sorts = DEFAULT_SORTS;
              }
              else {
                // VIEW_SORTS is null for the "server" and "webapp" views, so sorts stays null
                // there. The rows are then left unsorted, and sort_types below is null.
                sorts = VIEW_SORTS[viewindex];
              }
            } 

            // Each column name is mapped to its position in COLUMN_NAMES, and that position is the
            // col_type the switches below act on: 0 Server, 1 Machine, 2 Application, 3 Name, 4 to
            // 6 the counts, and 7 to 10 the execution times. In the "all" view the first displayed
            // column, Machine, therefore has type 1.
            int[] column_types = helper.names2indeces(columns, COLUMN_NAMES);
            // The null guard keeps sort_types null when no sort applies, and the customize URL
            // receives that null.
            int[] sort_types = (sorts == null) ? null : helper.names2indeces(sorts, COLUMN_NAMES);

    
        out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
        helper.printStandardHead();
        out.print("\r\n    <title>\r\n");
 // Titles the window by view: the domain for "all", the context bean for "server" and "webapp",
 // and otherwise the context bean or, if that is null, the active domain's name, each followed by
 // the plural servlet label.
 switch(viewindex){ 
            case 0: {
            WebLogicObjectName windowcontext = domain.getObjectName();
                helper.printWindowTitle(windowcontext, false);
                out.print(catalog.getText("Servlet.plural"));
              break;
            }
            case 1: {
            WebLogicObjectName windowcontext = contextBeanName;
                helper.printWindowTitle(windowcontext, false);
                out.print(catalog.getText("Servlet.plural"));
              break;
            }
            case 2: {
            WebLogicObjectName windowcontext = contextBeanName;
                helper.printWindowTitle(windowcontext, false);
                out.print(catalog.getText("Servlet.plural"));
              break;
            }
            default: {
            WebLogicObjectName windowcontext = helper.getContextMBeanName();
            if(windowcontext == null) {
              windowcontext = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
            }
                helper.printWindowTitle(windowcontext, false);
                out.print(catalog.getText("Servlet.plural"));
              break;
            }
           }
        out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
    // The header tag goes through the standard lifecycle: page context, parent, attributes, then
    // doStartTag. EVAL_BODY_TAG is rejected because HeaderTag is not a BodyTag, and the body is
    // written unless SKIP_BODY is returned.
    if(vartag == null) {
        vartag = new HeaderTag();
    }
    vartag.setPageContext(pageContext);
    vartag.setParent(null);
    _curTag = vartag; 
    vartag.setHelpFile(StringUtils.valueOf("servlet.html"));
// The auto-refresh attribute is parsed from the literal "true", so it is always enabled.
vartag.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")).booleanValue());
    _curStatus = vartag.doStartTag();
    if (_curStatus == BodyTag.EVAL_BODY_TAG)
    {
       throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    }
    if ( _curStatus != Tag.SKIP_BODY ) 
    {
        out.print("\r\n");
 // Same view choice as the window title, but printed as the page header title.
 switch(viewindex){ 
            case 0: {
            WebLogicObjectName windowcontext = domain.getObjectName();
                helper.printHeaderTitle(windowcontext, false);
                out.print(catalog.getText("Servlet.plural"));
              break;
            }
            case 1: {
            WebLogicObjectName windowcontext = contextBeanName;
                helper.printHeaderTitle(windowcontext, false);
                out.print(catalog.getText("Servlet.plural"));
              break;
            }
            case 2: {
            WebLogicObjectName windowcontext = contextBeanName;
                helper.printHeaderTitle(windowcontext, false);
                out.print(catalog.getText("Servlet.plural"));
              break;
            }
            default: {
            WebLogicObjectName windowcontext = helper.getContextMBeanName();
            if(windowcontext == null) {
              windowcontext = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
            }
                helper.printHeaderTitle(windowcontext, false);
                out.print(catalog.getText("Servlet.plural"));
              break;
            }
           }
        out.print("\r\n");
    } 

    // SKIP_PAGE from doEndTag stops rendering at once after releasing the tag chain; any other
    // result moves to the parent and releases the tag before continuing.
    if(_curTag.doEndTag() == Tag.SKIP_PAGE)
    {
       _curTag = null;
       _releaseTags(vartag);
       return;
    }
    else
    {
       _curTag = _curTag.getParent();
       vartag.release();
    }

        out.print("\r\n\r\n\r\n\r\n\r\n");
    if(vartag2 == null) {
        vartag2 = new ContentTag();
    }
    vartag2.setPageContext(pageContext);
    vartag2.setParent(null);
    _curTag = vartag2; 
    _curStatus = vartag2.doStartTag();
    if (_curStatus == BodyTag.EVAL_BODY_TAG)
    {
       throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    }
    if ( _curStatus != Tag.SKIP_BODY ) 
    {
        // Everything up to the table's end is written only when the content tag's doStartTag does
        // not return SKIP_BODY. The switch below has only a default case, so its content is
        // emitted for every viewindex.
        out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
 switch(viewindex){ 
             default: 
        
        // The link runs customize(), which the script below defines; "return false" keeps the
        // empty href from navigating.
        out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
				
				out.print(StringUtils.valueOf(helper.getImageUrl("view.gif"))); 
				out.print("' >"); 
				
				out.print(StringUtils.valueOf(catalog.getText("table.customize"))); 
				out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
    if(vartag3 == null) {
        vartag3 = new JavascriptTag();
    }
    vartag3.setPageContext(pageContext);
    // The script tag's parent is the content tag, so releasing from it with _releaseTags also
    // releases the content tag.
    vartag3.setParent(vartag2);
    _curTag = vartag3; 
    _curStatus2 = vartag3.doStartTag();
    if (_curStatus2 == BodyTag.EVAL_BODY_TAG)
    {
       throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    }
    if ( _curStatus2 != Tag.SKIP_BODY ) 
    {
        out.print("\r\n  function customize() {\r\n    window.open(\"");
 
                  // The customize window gets all column names, the current column and sort
                  // indices, this page's path and the preference key. Choices made there can then
                  // be stored under the same key this page reads.
                  out.print(StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES, column_types, sort_types, request.getContextPath()+request.getServletPath(), key, "Servlet")));
                  out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
    } 

    if(_curTag.doEndTag() == Tag.SKIP_PAGE)
    {
       _curTag = null;
       _releaseTags(vartag3);
       return;
    }
    else
    {
       _curTag = _curTag.getParent();
       vartag3.release();
    }

        out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='ServletTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");
    // Holds computed cell values keyed by servlet bean and column name; sort uses these stored
    // values to reorder the beans.
    TableRowData rows= new TableRowData();
    
        
            // First pass: computes each servlet's cell values so that they can be sorted before
            // any row is printed.
            Iterator itr = servlets.iterator();
            while(itr.hasNext()) {
                ServletRuntimeMBean servletBean = (ServletRuntimeMBean)itr.next();

                ServerMBean theServer = null;
                try {
                  // A failed server lookup is logged and leaves theServer null; the
                  // server-dependent columns then fall into the per-column exception handling or
                  // stay unset.
                  theServer = MBeans.getServerFor(servletBean);
                }
                catch (Exception e) {
                  helper.debug("Problem finding theServer", e);
                }

                ComponentMBean theWebApp = null;
                try {
                  // The servlet's parent runtime is mapped to its web-app configuration, which
                  // supplies the Application column; a failure is logged and leaves theWebApp
                  // null.
                  WebAppComponentRuntimeMBean parentbean = 
                    (WebAppComponentRuntimeMBean)((WebLogicMBean)servletBean).getParent();
                  if(parentbean == null ){
                    helper.debug("big problem - servlet has no parent");
                  }
                  theWebApp = (WebAppComponentMBean) MBeans.getConfigurationFor(parentbean);
                }
                catch (Exception e) {
                  helper.debug("Problem finding theWebApp", e);
                }

                for(int col=0; col<column_types.length; col++) {
                    String column = columns[col];
                    int col_type  = column_types[col];
                    // An exception while computing a cell is stored as that cell's value and
                    // logged, so one failing attribute does not stop the table.
                    try {
                        rows.addBean(servletBean);

                        switch(col_type) {
                            case 0: { // SERVER
                                if(servletBean != null) {
                                    rows.setValue(servletBean, column, ((WebLogicMBean)theServer).getName());
                                }
                                break;
                            }
                            case 1: { // MACHINE
                                // Machine is only set when the server was found; otherwise the
                                // cell stays without a value and prints as not available.
                                if(theServer != null) {
                                    rows.setValue(servletBean, column, theServer.getMachine());
                                }
                                break;
                            }
                            case 2: { // APPLICATION
                                if(theWebApp != null) {
                                    rows.setValue(servletBean, column, theWebApp.getApplication());
                                }
                                break;
                            }
                            case 3: { // NAME
                                if(servletBean != null) {
                                    rows.setValue(servletBean, column, servletBean.getName());
                                }
                                break;
                            }
                            case 4: { // RELOADTOTALCOUNT
                                if(servletBean != null) {
                                    // Counts are boxed as Integer and times as Long because rows
                                    // stores values as objects.
                                    rows.setValue(servletBean, column, 
                                        new Integer(servletBean.getReloadTotalCount()));
                                }
                                break;
                            }
                            case 5: { // INVOCATIONTOTALCOUNT
                                if(servletBean != null) {
                                    rows.setValue(servletBean, column, 
                                        new Integer(servletBean.getInvocationTotalCount()));
                                }
                                break;
                            }
                            case 6: { // POOLMAXCAPACITY
                                if(servletBean != null) {
                                    rows.setValue(servletBean, column, 
                                        new Integer(servletBean.getPoolMaxCapacity()));
                                }
                                break;
                            }
                            case 7: { // EXECUTIONTIMETOTAL
                                if(servletBean != null) {
                                    rows.setValue(servletBean, column, 
                                        new Long(servletBean.getExecutionTimeTotal()));
                                }
                                break;
                            }
                            case 8: { // EXECUTIONTIMEHIGH
                                if(servletBean != null) {
                                    rows.setValue(servletBean, column, 
                                        new Long(servletBean.getExecutionTimeHigh()));
                                }
                                break;
                            }
                            case 9: { // EXECUTIONTIMELOW
                                if(servletBean != null) {
                                    rows.setValue(servletBean, column, 
                                        new Long(servletBean.getExecutionTimeLow()));
                                }
                                break;
                            }
                            case 10: { // EXECUTIONTIMEAVERAGE
                                if(servletBean != null) {
                                    rows.setValue(servletBean, column, 
                                        new Long(servletBean.getExecutionTimeAverage()));
                                }
                                break;
                            }
                        }
                    } catch(Exception e) {
                        rows.setValue(servletBean, column, e);
                        helper.debug(e);
                    }
                }
            }

            // Sorting replaces servlets with the order that rows.sort returns, and the second pass
            // prints in that order; without sorts the finder's order is kept.
            if(sorts != null) {
              helper.debug("sorting with ", sorts);
              servlets = rows.sort(sorts);
              helper.debug("sort returned with "+servlets.size()+ " beans");
            } 
            

        
        out.print("<tr bgcolor='#CCCCCC'>");
    
        
            // The old "sort" parameter is removed from the query so each header link sets a fresh
            // sort list.
            String pathAndQuery = request.getContextPath() + request.getServletPath() + "?" + helper.removeQueryParam(request.getQueryString(), "sort");
            for(int col=0; col<columns.length; col++) {
              String column_name  = columns[col];
              String prettyname   = catalog.getText("Servlet.label." + columns[col]);

              
                out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
                
              out.print( escapeHtml(catalog.getFormattedText("formatted.link.sortByColumn", prettyname)));
                out.print("' href='");
                out.print(escapeHtml(pathAndQuery)); 
                out.print("&amp;sort="); 
                out.print(escapeHtml(column_name)); 
                
              // The clicked column comes first, followed by the current sorts except itself. For
              // example, clicking Name with sorts Server, Application, Name gives
              // "&sort=Name,Server,Application". The "&amp;" and escaped names keep the href valid
              // inside the single-quoted attribute.
              if(sorts != null) {
                for(int sort=0; sort<sorts.length; sort++) {
                  String sortname   = sorts[sort];
                  if(!sortname.equals(column_name)) {
                    
                out.print(","); 
                out.print(escapeHtml(sortname)); 
                    
                  }
                }
              }

                out.print("'>"); 
                out.print(escapeHtml(prettyname)); 
                out.print("</a></span></td>");
    
            }

            
    // Empty header cell matching the trailing cell that each data row ends with.
    out.print("<td>&nbsp;</td>");
    out.print("</tr>");
    

        
            // Second pass: writes one row per servlet in sorted order, looking the server up again
            // for the Server column.
            int count=0;
            itr = servlets.iterator();
            while(itr.hasNext()) {
                ServletRuntimeMBean servletBean = (ServletRuntimeMBean)itr.next(); 

                ServerMBean theServer = null;
                try {
                  theServer = MBeans.getServerFor(servletBean);
                }
                catch (Exception e) {
                  helper.debug("Problem finding theServer", e);
                }

                WebAppComponentMBean theWebApp = null;
                try {
                  WebAppComponentRuntimeMBean parentbean = 
                    (WebAppComponentRuntimeMBean)((WebLogicMBean)servletBean).getParent();
                  if(parentbean == null ){
                    helper.debug("big problem - servlet has no parent");
                  }
                  theWebApp = (WebAppComponentMBean) MBeans.getConfigurationFor(parentbean);
                }
                catch (Exception e) {
                  helper.debug("Problem finding theWebApp", e);
                }


                // Rows alternate colours by position: count 0 gives #FFFF99, count 1 gives
                // #FFCC66, and so on.
                String row_color = (count % 2 == 0) ? "#FFFF99" : "#FFCC66";
    
                
                out.print("<tr bgcolor='"); 
                out.print(row_color); 
                out.print("'>");
    
                
                    for(int col=0; col<columns.length; col++) {
                        out.print("<td width='2000'>");

                        String column = columns[col];
                        int col_type  = column_types[col];
                        // The stored value is read before the switch but only the default case
                        // prints it.
                        Object value = rows.getValue(servletBean, column);
                        try {
                            switch(col_type) {
                                // The Server column prints the ServerMBean through printForTable,
                                // not the stored name string.
                                case 0: { // SERVER
                                    if(servletBean != null) {
                                        helper.printForTable(theServer);
                                     }
                                     else {
                                        
                                out.print(catalog.getText("notAvailable"));
                                     }
                                    break;
                                }
                                // The time columns are read live from the bean and formatted with
                                // getTimeMillis, not taken from the stored values used for
                                // sorting.
                                case 7: { // EXECUTIONTIMETOTAL
                                    if(servletBean != null) {
                                        out.print(helper.getTimeMillis(servletBean.getExecutionTimeTotal()));
                                     }
                                     else {
                                        
                                out.print(catalog.getText("notAvailable"));
                                     }
                                    break;
                                }
                                case 8: { // EXECUTIONTIMEHIGH
                                    if(servletBean != null) {
                                        out.print(helper.getTimeMillis(servletBean.getExecutionTimeHigh()));
                                     }
                                     else {
                                        
                                out.print(catalog.getText("notAvailable"));
                                     }
                                    break;
                                }
                                case 9: { // EXECUTIONTIMELOW
                                    if(servletBean != null) {
                                        out.print(helper.getTimeMillis(servletBean.getExecutionTimeLow()));
                                     }
                                     else {
                                        
                                out.print(catalog.getText("notAvailable"));
                                     }
                                    break;
                                }
                                case 10: { // EXECUTIONTIMEAVERAGE
                                    if(servletBean != null) {
                                        out.print(helper.getTimeMillis(servletBean.getExecutionTimeAverage()));
                                     }
                                     else {
                                        
                                out.print(catalog.getText("notAvailable"));
                                     }
                                    break;
                                }
                                default: {
                                    // The remaining columns print the stored value, or the
                                    // not-available marker when rows holds no value for that cell,
                                    // such as Machine after a failed server lookup.
                                    if(!rows.hasValue(servletBean, column)) {
                                        helper.printNotAvailable();
                                    }
                                    else {
                                        helper.printForTable(value);
                                    }
                                    break;
                                }
                            }
                        } catch(Exception e) {
                            // A printing failure is only logged; the cell is still closed, so the
                            // row keeps its column count.
                            helper.debug(e);
                        }
    
                        
                    out.print("</td>");
                        
                    }

                    count++;

                    
                out.print("<td align='right' width='100' nowrap>");
 // Only a default case exists, so the trailing cell is always a non-breaking space.
 switch(viewindex){ 
                    default: 
                  out.print("&nbsp;");
               break;  }
        out.print("</td></tr>");
           }
    out.print("\r\n</table>\r\n\r\n");
          // Leaves the content tag's single switch case after the table is closed.
          break;
           }
    }

    // Ends the content tag, with the same SKIP_PAGE handling as for the header tag.
    if(_curTag.doEndTag() == Tag.SKIP_PAGE)
    {
       _curTag = null;
       _releaseTags(vartag2);
       return;
    }
    else
    {
       _curTag = _curTag.getParent();
       vartag2.release();
    }

        out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
    


        } catch(Exception e){
        	// Pops nested body writers back to the original writer, releases the open tag chain,
        	// and then lets handlePageException forward to the error page.
        	while( out != null && out != _originalOut ) 
        	{
               	out = pageContext.popBody();
        	}
          	_releaseTags(_curTag);
          	pageContext.handlePageException(e);
    	}


    }


    /**
     * Escapes the five HTML-special characters for attribute and text output; "a<b & 'c'" becomes
     * "a&lt;b &amp; &#39;c&#39;". A null input is returned as null.
     */
    private static String escapeHtml(String s)
    {
        if(s == null) {
            return s;
        }
        // The buffer starts at the input length and grows as entities lengthen the output.
        StringBuffer buf = new StringBuffer(s.length());
        for(int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch(c) {
                case '&':  buf.append("&amp;");  break;
                case '<':  buf.append("&lt;");   break;
                case '>':  buf.append("&gt;");   break;
                case '"':  buf.append("&quot;"); break;
                case '\'': buf.append("&#39;");  break;
                default:   buf.append(c);
            }
        }
        return buf.toString();
    }

    /**
     * Walks from the given tag up through its parents, releasing each one. An exception from
     * release is ignored so that every ancestor is still attempted, and a null start does nothing.
     */
    private static void _releaseTags(Tag _curTag)
    {
        while(_curTag != null)
        {
            Tag tagToRelease = _curTag;
            // The parent is read before release so the walk does not depend on the tag's state
            // after release.
            _curTag = _curTag.getParent();
            try
            {
                tagToRelease.release();
            }
            catch(Exception e) {}
        }
   }

    /**
     * Static form of _isStale that takes the checker directly, so staleness can be checked without
     * an instance of the page.
     */
    public static boolean _staticIsStale(StaleChecker application){ 
        
        StringBuffer cycle_buf = null;
        long cycle             = 0;
        if(application.isResourceStale("/panels/mbean/ServletTable.jsp", 990733234585L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
            return true;
        }
        return false;
    }



}
