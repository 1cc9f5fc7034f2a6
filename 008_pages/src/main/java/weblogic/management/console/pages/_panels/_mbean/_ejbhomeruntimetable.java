/*
 * Renders the console's HTML table of EJB home runtime MBeans, choosing which homes to list from
 * the context MBean: a domain, a server, an EJB component or a component runtime. _jspService
 * first gathers the homes. It then settles the view, the columns and the sort order from the
 * request, the saved preferences or per-view defaults, and stores preferences under a key built
 * from the servlet path and the view name. It writes the title and the header tag, where views 0
 * to 2 widen the column list through getColumnsToShow. It then reads every cell into a
 * TableRowData, sorts that when sorts are set, and prints sortable column headers and rows in
 * alternating colours. _isStale and _staticIsStale ask a StaleChecker whether the page's source
 * resource is stale.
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
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.EJBComponentMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.ParameterException;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.BaseTag;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.management.runtime.EJBComponentRuntimeMBean;
import weblogic.management.runtime.EJBHomeRuntimeMBean;
import weblogic.management.runtime.EJBMessageDrivenHomeRuntimeMBean;
import weblogic.management.runtime.EJBStatelessHomeRuntimeMBean;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public class _ejbhomeruntimetable extends JspBase implements StaleIndicator {


	/**
	 * The position of each name is the column index that both switch statements in _jspService
	 * use, through names2indeces, so reordering or inserting names changes which value each case
	 * fills and prints.
	 */
	private static final String[] COLUMN_NAMES =
    {
      "Server",
      "Machine",
			"Name",
			"Type",
			
			"TransactionsCommittedTotalCount",
			"TransactionsRolledBackTotalCount",
			"TransactionsInFlightTotalCount",
			
			"CachedBeansCurrentCount",

			"WaiterTotalCount",
			"TimeoutTotalCount"
    };
	
    /**
     * Each index here is also the row used in VIEW_COLUMNS and VIEW_SORTS, and the case number (0,
     * 1, 2) in the title and header switches.
     */
    private String[] VIEWS =
    {
        "domain",
        "component",
        "server"
    };

	
	/**
	 * These are the default columns for each view when neither the request nor the preferences
	 * give any; the server view leaves out Machine and Server.
	 */
	private String[][] VIEW_COLUMNS =
    {
      {"Machine", "Server", "Name", "Type"},
			{"Machine", "Server", "Name", "Type"},
			{"Name", "Type"}
		};

	/**
	 * Every view has a null default sort, so rows stay in finder order unless the request or the
	 * saved preferences name a sort.
	 */
	private String[][] VIEW_SORTS =
    {
      null,
      null,
			null
    };

	/**
	 * This is the fallback used when the view name maps to index -1, such as the "default" view
	 * that is not in VIEWS.
	 */
	private String[] DEFAULT_COLUMNS =
    {
      "Machine", "Server", "Name", "Type"
    };

	private String[] DEFAULT_SORTS = null;



/**
 * Reports true only when the servlet context's StaleChecker says the page resource no longer
 * matches the recorded stamp and build string; the servlet context must implement StaleChecker or
 * the cast fails.
 */
public boolean _isStale() {
  javax.servlet.ServletContext servletcontext = ((JspBase) this).getServletConfig().getServletContext();
  java.lang.Object oldClass = null;
  long lastModified = 0;
  if(((StaleChecker) servletcontext).isResourceStale("/panels/mbean/EJBHomeRuntimeTable.jsp",  990733232695L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
    return true;
  
	return false;
}

public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
{
    javax.servlet.ServletContext application = ((JspBase) this).getServletConfig().getServletContext();
    JspWriter out = null;   Tag parentTag = null;  int __jspx_curVal = 0;  int __jspx_bufSize = 0;  HeaderTag t__header = null;  ContentTag t__content = null;  JavascriptTag t__javascript = null;
     _ejbhomeruntimetable page = this;   

 // The arguments set /common/error.jsp as the error page, request a session, and give an 8192-byte
 // buffer that flushes itself when full.
 PageContext __jspx_page_context = JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
out = __jspx_page_context.getOut();
JspWriter __jspx_original_out = out;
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
out.print("\n");
out.print("\n");
out.print("\n\r\n\r\n\r\n");
out.print("\r\n\r\n");




	// obtain helper
	TablePageHelper helper = new TablePageHelper(__jspx_page_context); 
	

	// Every visible label below comes from this catalog by key, so the page text follows the
	// catalog rather than literals.
	Catalog catalog = helper.getCatalog();


  // --- Get the context Path ---
	    String contextPath = request.getContextPath();

  // --- Calculate the imagePath ---
  String imagePath = contextPath+"/images";


  // This path is reused for the preferences context key and for the sort links, both of which must
  // point back at this same page.
  String servletPath = request.getServletPath();


  // --- Calculate default URL ---
  String defaultURL = contextPath + request.getServletPath() + "?" + request.getQueryString();


  // --- READ THE CONTEXT PARAMS -------------------------------------------------------------------------------
  Collection beans = null;
  WebLogicMBean theBean = null;
	WebLogicObjectName parentMBean = null;


  // this function initializes the bean as per the context
  theBean = helper.getContextMBean(); // this is the context bean
  parentMBean = helper.getContextMBeanName(); // this is the Context MBean Name
	String viewContext = null;
	

	// Four context types are supported. The domain context queries every home runtime directly,
	// the server and component contexts collect the homes of each EJB component runtime, and a
	// component runtime (its row's link) gives its own. Any other context, including null, throws
	// ParameterException.
	if (theBean instanceof DomainMBean){
		// The domain context asks for every home runtime of the home runtime class under the
		// domain name in a single query, with no per-component walk.
		beans = MBeans.getMBeansByClass(MBeans.CLASS_EJBHOMERUNTIME, parentMBean);
		viewContext = "domain";
	}else if (theBean instanceof ServerMBean){
		// The homes of each EJB component runtime on this server are concatenated, so a server
		// with two components gives one list holding both sets of homes.
		Collection ejbComponentRuntimes = MBeans.getRuntimesOn("EJBComponentRuntime", parentMBean);
		beans = new ArrayList();
		Iterator iter= ejbComponentRuntimes.iterator();
		while(iter.hasNext()){
    		EJBComponentRuntimeMBean ejbcr = (EJBComponentRuntimeMBean)iter.next();
    		beans.addAll(Arrays.asList(ejbcr.getEJBHomes()));
		}
		viewContext = "server";
	}else if(theBean instanceof EJBComponentMBean){
		beans = new ArrayList();
		Collection ejbComponentRuntimes = MBeans.getRuntimesByDeployment(parentMBean);
		Iterator iter= ejbComponentRuntimes.iterator();
		while(iter.hasNext()){
			EJBComponentRuntimeMBean ejbcr = (EJBComponentRuntimeMBean)iter.next();
			beans.addAll(Arrays.asList(ejbcr.getEJBHomes()));
		}
		viewContext = "component";
	}else if(theBean instanceof EJBComponentRuntimeMBean){
		// This is a fixed-size list view of the array; that is acceptable because beans is only
		// iterated afterwards or replaced by the sort result.
		beans = Arrays.asList(((EJBComponentRuntimeMBean)theBean).getEJBHomes());
		viewContext = "component";
	}else throw new ParameterException(theBean);

	// A null result becomes an empty list so the row loops below run zero times instead of
	// failing.
	if (beans == null){
		helper.debug("null collection in bean finder");
		beans = new ArrayList();
	}else{
		helper.debug(new StringBuffer().append("finder returned ").append(beans.size()).append(" beans.").toString());
	}

  // -------check if we need a view --------------
  String view = null;
  String[] columns = null;
  String[] sorts = null;

  if (theBean != null){
		view = viewContext;
  }


  // -------ALWAYS check if there is a request view override --------------
  int viewIndex = -1;
  // A "view" request parameter replaces the context's view, with surrounding spaces trimmed; an
  // unknown name leads to index -1 and the default columns.
  String temp = helper.getStringParam("view"); // view override
  if (temp != null) view =  temp.trim();

  if (view == null){
    view = "default";
  }
  if (view !=  null)  viewIndex = helper.name2index(view, VIEWS);

  // Preferences are kept per page and view, e.g. servletPath + "?view=server", so each view
  // remembers its own columns and sorts.
  String contextKey = servletPath+"?view="+  view;
  helper.getPreferences().setContextKey(contextKey);

  // ------- check if we need new "columns" or "sorts" intervention --------------
  columns = helper.getArrayParam("columns");

  if (columns == null || columns.length == 0 ){
     columns = helper.getPreferences().getColumns();
  }

  if (columns == null || columns.length == 0 ){
    if (viewIndex == -1){
      columns = DEFAULT_COLUMNS;
      helper.debug(new StringBuffer().append("could not find view for '").append(view).append("'").toString());
    }else{
      columns = VIEW_COLUMNS[viewIndex];
    }
  }

  // Sorts follow the same order of sources as the columns; they can end up null, which turns
  // sorting off.
  sorts = helper.getArrayParam("sort");

  if (sorts == null || sorts.length == 0 ){
     sorts = helper.getPreferences().getSorts();
  }

  if (sorts == null || sorts.length == 0 ){
    if (viewIndex == -1){
      sorts = DEFAULT_SORTS;
    }else{
      sorts = VIEW_SORTS[viewIndex];
    }
  }



	// Names become positions in COLUMN_NAMES for the switches. sortIndeces is null exactly when
	// sorts is null, and later it decides whether to sort.
	int[] columnIndeces = helper.names2indeces(columns, COLUMN_NAMES);
  int[] sortIndeces = (sorts==null)?null:helper.names2indeces(sorts, COLUMN_NAMES);




out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");

  
  helper.printStandardHead();

out.print("\r\n    <title>\r\n");

  // Views 0 to 2 title the window with the context name. The default branch looks the name up
  // again and falls back to the active domain when there is no context name.
  switch(viewIndex){
    default:
  

    WebLogicObjectName pn = helper.getContextMBeanName();
    if (pn == null){
      pn = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
    }



  helper.printWindowTitle(pn, false);

out.print( catalog.getText("EJBHomeRuntime.plural") );


      break;
      case 0:
  

  helper.printWindowTitle(parentMBean, false);

out.print( catalog.getText("EJBHomeRuntime.plural") );  

      break;
      case 1:
  

  helper.printWindowTitle(parentMBean, false);

out.print( catalog.getText("EJBHomeRuntime.plural") );  

      break;
      case 2:
  

  helper.printWindowTitle(parentMBean, false);

out.print( catalog.getText("EJBHomeRuntime.plural") );  

      break;
  }

out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");

  
{if ( t__header == null ) {t__header = new HeaderTag(); }; ((BaseTag) t__header).setPageContext(__jspx_page_context); ((BaseTag) t__header).setParent(null);}; parentTag = t__header;
					 // The header tag is given the help page and auto-refresh turned on before
					 // doStartTag runs.
					 t__header.setHelpFile(StringUtils.valueOf("ejbhomeruntime.html"));					 t__header.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")));				__jspx_curVal = t__header.doStartTag();
// HeaderTag is not a BodyTag, so EVAL_BODY_TAG is rejected as an error; SKIP_BODY skips the title
// block.
if (__jspx_curVal == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {{ throw new JspTagException("Since tag class " + "weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");}}
if (__jspx_curVal != Tag.SKIP_BODY){
out.print("\r\n");

  switch(viewIndex){
    default:
  

    WebLogicObjectName pn = helper.getContextMBeanName();
    if (pn == null){
      pn = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
    }



  helper.printHeaderTitle(pn, false);

out.print( catalog.getText("EJBHomeRuntime.plural") );


      break;
      case 0:
  

  helper.printHeaderTitle(parentMBean, false);

out.print( catalog.getText("EJBHomeRuntime.plural") );



		// Unless the request named columns itself, the list is widened with the count columns that
		// suit these homes. The indices are then rebuilt, so the customize link and the table both
		// use the widened list.
		columns = getColumnsToShow(request, beans, columns);
		columnIndeces = helper.names2indeces(columns, COLUMN_NAMES);
	

      break;
      case 1:
  

  helper.printHeaderTitle(parentMBean, false);

out.print( catalog.getText("EJBHomeRuntime.plural") );



		columns = getColumnsToShow(request, beans, columns);
		columnIndeces = helper.names2indeces(columns, COLUMN_NAMES);


      break;
      case 2:
  

  helper.printHeaderTitle(parentMBean, false);

out.print( catalog.getText("EJBHomeRuntime.plural") );



		columns = getColumnsToShow(request, beans, columns);
		columnIndeces = helper.names2indeces(columns, COLUMN_NAMES);
	

      break;
  }
out.print("\r\n");
}
// When the tag returns SKIP_PAGE, the rest of the page is abandoned and the tag chain is released.
if (t__header.doEndTag() == Tag.SKIP_PAGE){  parentTag = null; _releaseTags(t__header);  return; }
parentTag = ((BaseTag) t__header).getParent();((BaseTag) t__header).release();

out.print("\r\n\r\n\r\n\r\n\r\n");

  {if ( t__content == null ) {t__content = new ContentTag(); }; ((BaseTag) t__content).setPageContext(__jspx_page_context); ((BaseTag) t__content).setParent(null);}; parentTag = t__content;				__jspx_curVal = t__content.doStartTag();
if (__jspx_curVal == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {{ throw new JspTagException("Since tag class " + "weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");}}
if (__jspx_curVal != Tag.SKIP_BODY){
out.print("\r\n\r\n\r\n<span class=\'headerlink\'>\r\n");

  switch(viewIndex){
    default:
  
// The link runs the customize() function written by the JavascriptTag below, rather than following
// an href.
out.print("  \r\n  <div>\r\n    <a href=\'\' onclick=\'customize();return false;\'>\r\n      <img border=\'0\' src=\'");
out.print(  StringUtils.valueOf(helper.getImageUrl("view.gif"))  );
out.print("\' >");
out.print(  StringUtils.valueOf(catalog.getText("table.customize"))  );
out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");



  {if ( t__javascript == null ) {t__javascript = new JavascriptTag(); }; ((BaseTag) t__javascript).setPageContext(__jspx_page_context); ((BaseTag) t__javascript).setParent(t__content);}; parentTag = t__javascript;				__jspx_curVal = t__javascript.doStartTag();
if (__jspx_curVal == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {{ throw new JspTagException("Since tag class " + "weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");}}
if (__jspx_curVal != Tag.SKIP_BODY){
out.print("\r\n  function customize() {\r\n    window.open(\"");
// The dialog gets every column name, the current column and sort positions, this page's URL and
// the context key, so the choices it saves land under the same preferences key read above.
out.print(  StringUtils.valueOf(helper.getCustomizeTableUrl(
              COLUMN_NAMES
            , columnIndeces
            , sortIndeces
            , (request.getContextPath()+request.getServletPath())
            , contextKey
            , "EJBHomeRuntime"))  );
out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
}
if (t__javascript.doEndTag() == Tag.SKIP_PAGE){  parentTag = null; _releaseTags(t__javascript);  return; }
parentTag = ((BaseTag) t__javascript).getParent();((BaseTag) t__javascript).release();

out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name=\'EJBHomeRuntimeTable\' border=\'0\' cellpadding=\'4\' cellspacing=\'0\'>\r\n\r\n");



  // Every cell value is read once into beanRows before any output, so sorting and rendering use
  // the same snapshot of counts.
  TableRowData beanRows = new TableRowData();
  EJBHomeRuntimeMBean bean = null;



	Iterator bit = beans.iterator();

  while ( bit.hasNext() ){


    bean = (EJBHomeRuntimeMBean) bit.next();

    ServerMBean theServer = null;
    try{
      // A failed server lookup is logged and leaves theServer null; the Machine cell is then never
      // set and renders as not available.
      theServer = MBeans.getServerFor(bean);
    }	catch (Exception ex){
      helper.debug("Problem finding theServer", ex);
    }


    for (int ci=0; ci < columnIndeces.length; ci++ ){
      String column = columns[ci];
			int columnIndex = columnIndeces[ci];

      try{
        // The bean is registered in beanRows before any value is set for it.
        beanRows.addBean(bean);

      	switch( columnIndex ){
          case 0: // "Server"
						if (bean != null ){
							beanRows.setValue(bean, column, theServer.getName());
            }
            break;
          case 1: // "Machine"
						if (theServer != null ) beanRows.setValue(bean, column, theServer.getMachine());
            break;
          case 2: // "Name"
						if (bean != null ) beanRows.setValue(bean, column, ((WebLogicMBean) bean).getName());
            break;
          case 3: // "Type"

            // The label key is built from the MBean type, e.g. type X gives
            // "EJBHomeRuntime.label.Type.X".
            if (bean != null ) beanRows.setValue(bean, column, catalog.getText(
                new StringBuffer().append("EJBHomeRuntime").append(".label.").append("Type").append(".").append(((WebLogicMBean) bean).getType()).toString()
              ));
            break;
          case 4: // "TransactionsCommittedTotalCount"
						if (bean != null ) beanRows.setValue(bean, column, bean.getTransactionsCommittedTotalCount());
            break;
          case 5: // "TransactionsRolledBackTotalCount"
						if (bean != null ) beanRows.setValue(bean, column, bean.getTransactionsRolledBackTotalCount());
            break;
          case 6: // "TransactionsInFlightTotalCount"
						if (bean != null ) beanRows.setValue(bean, column, bean.getTransactionsInFlightTotalCount());
            break;
          case 7: // "CachedBeansCurrentCount"
						// Stateless and message-driven homes store null here, which the render
						// loop prints as not available.
						if (bean != null ) beanRows.setValue(bean, column, showCachedBeansCurrentFor(bean) ? new Integer(bean.getCachedBeansCurrentCount()) : null);
            break;
          case 8: // "WaiterTotalCount"
						// Only stateless homes have waiter and timeout counts; other home types
						// store null so the cell shows not available instead of zero.
						if (bean != null ) beanRows.setValue(bean, column, !(bean instanceof EJBStatelessHomeRuntimeMBean) ? (Long)null : new Long(((EJBStatelessHomeRuntimeMBean)bean).getWaiterTotalCount()));
            break;
          case 9: // "TimeoutTotalCount"
						if (bean != null ) beanRows.setValue(bean, column, !(bean instanceof EJBStatelessHomeRuntimeMBean) ? (Long)null : new Long(((EJBStatelessHomeRuntimeMBean)bean).getTimeoutTotalCount()));
            break;
        }
      }catch (Exception ex){
        // A failing getter stores its exception as the cell value, so the row still renders with
        // the remaining columns filled.
        beanRows.setValue(bean, column, ex);
        helper.debug(ex);
      }
    }
  }

  // sort if needed

  if (sortIndeces != null){
     helper.debug("sorting with ", sorts);
     // The sorted collection replaces beans, and the render loop below walks beans again, so rows
     // print in sort order.
     beans = beanRows.sort(sorts);
     helper.debug( new StringBuffer().append("sort returned with ").append(beans.size()).append(" beans").toString());
  }


out.print("<tr bgcolor=\'#CCCCCC\'>");
  String column = null;
  // The existing sort parameter is stripped from the query so each header link carries exactly one
  // sort parameter.
  String sortBaseLink = contextPath + servletPath+"?"+helper.removeQueryParam(request.getQueryString(), "sort");
	for(int ci=0; ci<columns.length;ci++){
		column = columns[ci];
    String label = catalog.getText(new StringBuffer().append("EJBHomeRuntime").append(".label.").append(columns[ci]).toString());
out.print("<td width=\'2000\' valign=\'bottom\'><span class=\'column-header\'><a title=\'");
out.print(  catalog.getFormattedText("formatted.link.sortByColumn", label)  );
out.print("\' href=\'");
out.print(  attributeText(sortBaseLink)  );
out.print("&amp;sort=");
out.print(  attributeText(column)  );

    // The clicked column becomes the first sort key and the current keys follow it without
    // repeating it. With sorts {Name, Type}, clicking Server gives sort=Server,Name,Type and
    // clicking Type gives sort=Type,Name.
    if (sortIndeces != null){
      for (int i=0; i<sorts.length;i++){
			  String thisSort = sorts[i];
        if (!thisSort.equals(column)){

out.print(  "," + attributeText(thisSort)  );
        }
      }
    }

out.print("\'>");
out.print(  label  );
out.print("</a></span></td>");
	}
out.print("<td>&nbsp;</td>");
out.print("</tr>");



	int rowCount = 0;

	bit = beans.iterator();
  while ( bit.hasNext() ){

    bean = (EJBHomeRuntimeMBean) bit.next();



    ServerMBean theServer = null;
    try{
      theServer = MBeans.getServerFor(bean);
    }	catch (Exception ex){
      helper.debug("Problem finding theServer", ex);
    }


		// Even rows (0, 2, …) get #FFFF99 and odd rows get #FFCC66.
		String bgcolor = ( (rowCount%2==0) ? "#FFFF99" : "#FFCC66" );

out.print("<tr bgcolor=\'");
out.print(  bgcolor  );
out.print("\'>");




    for (int li=0; li < columns.length ; li++){
out.print("<td width=\'2000\'>");
      column=columns[li];
      int columnIndex = columnIndeces[li];
      // The value is fetched before the switch; Server ignores it and prints theServer directly.
      Object value = beanRows.getValue(bean, column);
      try{
        switch(columnIndex){

          default:
            // Columns 1 to 6 land here; a cell that was never set prints as not available, while a
            // stored value, including a stored exception, goes to printForTable.
            if (beanRows.hasValue(bean, column)){
              helper.printForTable(value);
            }else{
              helper.printNotAvailable();
            }
            break;

          case 0: // "Server"
            if (bean != null ){
              helper.printForTable(theServer);
            }else{
out.print(  catalog.getText("notAvailable")  );
            }
            break;

          // Cases 7 to 9 treat a stored null as "does not apply to this home type" and print not
          // available instead of passing null to printForTable.
          case 7:
            if (bean != null ){
              if (value == null){
                helper.printNotAvailable();
              }else{
                helper.printForTable(value);
              }
            }else{
out.print(  catalog.getText("notAvailable")  );
            }
            break;

          case 8:
            if (bean != null ){
              if (value == null){
                helper.printNotAvailable();
              }else{
                helper.printForTable(value);
              }
            }else{
out.print(  catalog.getText("notAvailable")  );
            }
            break;

          case 9:
            if (bean != null ){
              if (value == null){
                helper.printNotAvailable();
              }else{
                helper.printForTable(value);
              }
            }else{
out.print(  catalog.getText("notAvailable")  );
            }
            break;



        }
      }catch (Exception ex){
        helper.debug(ex);
      }
out.print("</td>");
    }
// The trailing action cell holds only a non-breaking space for every view.
out.print("<td align=\'right\' width=\'100\' nowrap>");

  switch(viewIndex){
    default:
out.print("&nbsp;");
      break;
  }
out.print("</td></tr>");
		rowCount++;
  }
out.print("\r\n</table>\r\n\r\n");
}
}
// The closing html is written only when the content tag does not ask to skip the rest of the page.
if (t__content.doEndTag() == Tag.SKIP_PAGE){  parentTag = null; _releaseTags(t__content);  return; }
parentTag = ((BaseTag) t__content).getParent();((BaseTag) t__content).release();

out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
     } catch (Exception __jspx_ex) {       while (out != null && out != __jspx_original_out) {         out = __jspx_page_context.popBody();       }       _releaseTags(parentTag);       __jspx_page_context.handlePageException(__jspx_ex);     } }private static void _releaseTags(Tag t) {     while (t != null) {       Tag t1 = t;       t = t.getParent();       try { t1.release(); } catch (Exception ignore) {}     }   }
/**
 * This does the same check as _isStale with a caller-supplied StaleChecker, so it can run without
 * an instance of the page.
 */
public static boolean _staticIsStale(StaleChecker sc){
  java.lang.Object oldClass = null;
  long lastModified = 0;
  if(sc.isResourceStale("/panels/mbean/EJBHomeRuntimeTable.jsp",  990733232695L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
    return true;
  
	return false;
}
	/**
	 * Starts from the given columns and appends only the columns still missing, keeping the given
	 * order first. Defaults {Machine, Server, Name, Type} with one stateless and one entity home
	 * give those four, the three transaction counts, WaiterTotalCount, TimeoutTotalCount, then
	 * CachedBeansCurrentCount. An empty beans collection adds just the transaction counts.
	 */
	private static String[] getColumnsToShow(Collection beans, String[] defaultColumns) {
		Collection columnsAsCollection = new ArrayList();

		if (columnsAsCollection != null)
			columnsAsCollection.addAll(Arrays.asList(defaultColumns));

		/*
		 * Determine whether there are any stateless and/or cached entities
		 * in the collection of MBeans.
		 */
		boolean containsStateless = false;
		boolean containsCached = false;
		// The scan stops early once both a stateless home and a home with a cached count have been
		// seen, since neither flag can change after that.
		EJBHomeRuntimeMBean bean;
		for (Iterator iter = beans.iterator();
				iter.hasNext() && (!containsStateless || !containsCached);) {
			bean = (EJBHomeRuntimeMBean) iter.next();
			if (!containsStateless && (bean instanceof EJBStatelessHomeRuntimeMBean))
				containsStateless = true;
			if (!containsCached && showCachedBeansCurrentFor(bean))
				containsCached = true;
		}
		// The three transaction counts are added on every call, whatever the home types.
		if (!columnsAsCollection.contains("TransactionsCommittedTotalCount")) columnsAsCollection.add("TransactionsCommittedTotalCount");
		if (!columnsAsCollection.contains("TransactionsRolledBackTotalCount")) columnsAsCollection.add("TransactionsRolledBackTotalCount");
		if (!columnsAsCollection.contains("TransactionsInFlightTotalCount")) columnsAsCollection.add("TransactionsInFlightTotalCount");

		if (containsStateless) {
			if (!columnsAsCollection.contains("WaiterTotalCount")) columnsAsCollection.add("WaiterTotalCount");
			if (!columnsAsCollection.contains("TimeoutTotalCount")) columnsAsCollection.add("TimeoutTotalCount");
		}
		if (containsCached && !columnsAsCollection.contains("CachedBeansCurrentCount"))
			columnsAsCollection.add("CachedBeansCurrentCount");

		String[] columnsToReturn = new String[columnsAsCollection.size()];
		columnsAsCollection.toArray(columnsToReturn);
		return columnsToReturn;
	}
	
	/**
	 * When the request names columns, that explicit choice is kept exactly; otherwise the columns
	 * from preferences or defaults are widened to suit the homes listed.
	 */
	private static String[] getColumnsToShow(HttpServletRequest request, Collection beans, String[] defaultColumns) {

		if (request.getParameter("columns") != null)
			return defaultColumns;
		return getColumnsToShow(beans, defaultColumns);
	}
	/**
	 * This escapes the five characters that could end or alter an HTML attribute value, including
	 * the single quote these attributes are wrapped in. For example, a&b becomes a&amp;b. A null
	 * input returns null.
	 */
	private static String attributeText(String s) {
		if (s == null) return null;
		// The buffer starts at the input length and grows as each escaped character expands into
		// an entity.
		StringBuffer buf = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': buf.append("&amp;"); break;
				case '<': buf.append("&lt;"); break;
				case '>': buf.append("&gt;"); break;
				case '"': buf.append("&quot;"); break;
				case '\'': buf.append("&#39;"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	}

	/**
	 * Used both when widening the columns and when filling each row's cached-count cell, so the
	 * column appears only if at least one listed home returns true here.
	 */
	private static boolean showCachedBeansCurrentFor(EJBHomeRuntimeMBean bean) {
		/*
		 * The cached beans count is shown for neither stateless nor
		 * message-driven homes
		 */
		return (!(bean instanceof EJBStatelessHomeRuntimeMBean)
				&& !(bean instanceof EJBMessageDrivenHomeRuntimeMBean));
	}

}
