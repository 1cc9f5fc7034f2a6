/*
 * Renders an HTML table of EJB component runtime MBeans for a console page. Each request picks its
 * bean set from the context MBean's type: the whole domain, one EJB component or one server. It
 * then resolves the view, columns and sorts, trying request parameters first, then stored
 * preferences, then the per-view default arrays. A first pass fills a TableRowData with a value
 * for each bean and column and sorts it, and a second pass prints sortable headers and striped
 * rows in that order. Header, content and javascript tags wrap the sections. On an exception the
 * writer stack is unwound, active tags are released and the error is handed to the page context.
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
import weblogic.management.configuration.EJBComponentMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.runtime.EJBComponentRuntimeMBean;

/**
 * Serves one console page as a servlet; COLUMN_NAMES is shared by all instances while the view
 * arrays below are per instance.
 */
public class _ejbcomponentruntimetable extends weblogic.servlet.jsp.JspBase implements weblogic.servlet.jsp.StaleIndicator
{

  // column ID constants
  private static final String[] COLUMN_NAMES = new String[] {
    "Name", "URI", "Application", "Server",  "Machine", "Homes"
  };

  // view ID contstants
  private String[] VIEWS = new String[] {
    "domain", "ejb", "server"
  };

  // default columns and sorts
  private String[][] VIEW_COLUMNS = new String[][] {
    new String[] {"Server", "Machine", "Application", "Name",   "Homes"}, // 0 domain
    new String[] {"Server", "Machine",                                   "Homes"}, // 1 ejb app
    new String[] {                    "Application", "Name",    "Homes" } // 2 server
  };

  /**
   * Rows are indexed in parallel with VIEWS and VIEW_COLUMNS, so row 1 applies when the view name
   * resolves to index 1 ("ejb"); each entry must match a COLUMN_NAMES entry to map to a column
   * index.
   */
  private String[][] VIEW_SORTS = new String[][] {
    new String[] {"Server", "Name", "Application" }, // 0 domain
    new String[] {"Server" }, // 1 ejb app
    new String[] {"Application", "Name" } // 2 server
  };

  /**
   * Used instead of a VIEW_COLUMNS row whenever viewIndex stays -1, for example when the view name
   * does not resolve to a VIEWS position.
   */
  private String[] DEFAULT_COLUMNS =
    new String[] {"Server", "Machine", "Application", "Name", "Homes"}; // default to domain view

  private String[] DEFAULT_SORTS =
    new String[] {"Server", "Name", "Application"}; // default to domain view




    //---------- StaleIndicator API
    /** returns true if the JSP has changed **/
    public boolean _isStale() {

      // The servlet context is cast to StaleChecker, so a container whose context does not
      // implement that interface makes this cast throw ClassCastException.
      weblogic.servlet.jsp.StaleChecker checker = (weblogic.servlet.jsp.StaleChecker)
                                                    getServletConfig().getServletContext();

      String filename = null;
      long timestamp = 0l;
      String ctag = null;
          filename = "/panels/mbean/EJBComponentRuntimeTable.jsp";
          timestamp = 990733232585l;
          ctag = "6.0 Service Pack 2 05/24/2001 11:55:28 #117037";
          // The comparison is delegated to the checker with the fixed resource path, timestamp and
          // tag; the page counts as stale only when the checker says so.
          if (checker.isResourceStale(filename,timestamp,ctag)) return true;
      return false;
    }

    /** Use this method from JSPs with static includes of this
     *  file, when you may not have an instance,
     *  but need to check the included JSP **/
    public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker checker) {

      // Same check as _isStale, but the checker is passed in, so no instance or servlet config is
      // needed.
      String filename = null;
      long timestamp = 0l;
      String ctag = null;
          filename = "/panels/mbean/EJBComponentRuntimeTable.jsp";
          timestamp = 990733232585l;
          ctag = "6.0 Service Pack 2 05/24/2001 11:55:28 #117037";
          if (checker.isResourceStale(filename,timestamp,ctag)) return true;
      return false;
    }
    //-------------------------------

  public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
  	throws java.io.IOException, javax.servlet.ServletException
  {

    //----------------------------------
    //initialize local variables


      javax.servlet.ServletContext context = getServletConfig().getServletContext();
      javax.servlet.jsp.tagext.Tag _activeTag = null;
      int jspVersion = 0;
      boolean exceptionThrown = false;
      weblogic.management.console.tags.HeaderTag header_tag = null;
      weblogic.management.console.tags.ContentTag content_tag = null;
      weblogic.management.console.tags.JavascriptTag javascript_tag = null;
      _ejbcomponentruntimetable pageToCompile = this;
      // The page context sends uncaught page exceptions to /common/error.jsp, takes part in the
      // session, and buffers 8192 bytes with autoflush on.
      javax.servlet.jsp.PageContext pageContext =
        javax.servlet.jsp.JspFactory.getDefaultFactory().getPageContext(
          this,request, response, "/common/error.jsp", true, 8192, true);
      javax.servlet.jsp.JspWriter out = pageContext.getOut();
      // Kept so the catch block can pop any pushed body writers back down to this one.
      javax.servlet.jsp.JspWriter _originalOut = out;

      // Creates a session if none exists, before any page output is written.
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

	// HELPER
	TablePageHelper helper = new TablePageHelper(pageContext);

	// CATALOG
	Catalog catalog = helper.getCatalog();

	// MODEL
	Collection beans = null;
	String view = null; // e.g. "domain", "server" or "ejb"

	// MISC
	int row = 0;
	String rowColor = null;

	// CONTEXT	
	String contextPath = request.getContextPath();
	String imageURLBase = contextPath+"/images";
	String pathTranslated = request.getServletPath();
	String thisURL = contextPath +
					 request.getServletPath() +"?"+ request.getQueryString();
	WebLogicObjectName contextMBeanName = null;


	//
	// FIND BEANS
	//
	weblogic.management.configuration.DomainMBean domain = helper.getDomain();
	contextMBeanName = helper.getContextMBeanName();
	// A missing context name or a Domain context lists every EJBComponentRuntime in the domain;
	// EJBComponent and Server contexts narrow the set; any other type yields an empty list and
	// leaves view null.
	if ((contextMBeanName == null) ||
	    (contextMBeanName.getType().equals("Domain"))) {

	  // ALL EJBComponentS FROM ENTIRE DOMAIN
	  beans = MBeans.getMBeansByType("EJBComponentRuntime", domain);
	  view = "domain";

	} else {

	  if (contextMBeanName.getType().equals("EJBComponent")) {

	    // ALL EJBComponentS FROM AN EJBComponent
	    beans = MBeans.getRuntimesByDeployment(contextMBeanName);
	    view = "ejb";

	  } else {
		
	    if (contextMBeanName.getType().equals("Server")) {

	      // ALL EJBComponentS ON A SERVER
	      beans = MBeans.getRuntimesOn("EJBComponentRuntime", contextMBeanName);
	      view = "server";

          } else {

            // unknown context mbean!
	    beans = new ArrayList();
	    helper.debug("ERROR - unknown context mbean "+contextMBeanName);

          }
	}
    }

    // A null finder result becomes an empty list so the iterator calls below do not throw.
    if (beans == null) {
      helper.debug("null collection in bean finder");
      beans = new ArrayList();
    } else {
      helper.debug("finder returned "+ beans.size()+" beans.");
    }

    //----------------------------------------------------------------------
    // PROCESS PARAMETERS

    int viewIndex = -1;
    // PARAM: view, sort, columns
    String viewParam = helper.getStringParam("view");
    // An explicit "view" parameter overrides the view chosen from the context, e.g. ?view=server
    // on a domain context picks the row 2 defaults and title, but not a different bean set.
    if (viewParam != null)
      view = viewParam.trim();

    if (view == null)
      view = "default";

    // view is never null here; name2index maps it to its VIEWS position, and -1 serves below as
    // the not-found marker.
    if (view != null)
      viewIndex = helper.name2index(view, VIEWS);

    // The key joins the servlet path and the view, and it is set before the preference lookups
    // below so they read the entry for this view, e.g. "...?view=server".
    String contextKey = request.getServletPath()+"?view="+view;
    helper.getPreferences().setContextKey(contextKey);

    // calculate array of columns
    String[] columns = helper.getArrayParam("columns");
    // Column precedence: request parameter, then stored preference, then the view's VIEW_COLUMNS
    // row, then DEFAULT_COLUMNS when viewIndex is -1; an empty array counts as absent at each
    // step.
    if ((columns == null) || (columns.length == 0))
      // if user didn't just set the columns, use users pref
      columns = helper.getPreferences().getColumns();

    if ((columns == null) || (columns.length == 0)) {
      // if still null, use the specified view
      if (viewIndex == -1) {
	// fall back to generic columns
	columns = DEFAULT_COLUMNS;
	helper.debug("could not find view for '"+view+"'");
      } else {
	columns = VIEW_COLUMNS[viewIndex];
      }
    }

    // calculate the user's sort
    String[] sorts = helper.getArrayParam("sort");
    // Sorts follow the same precedence as columns, ending at VIEW_SORTS or DEFAULT_SORTS.
    if ((sorts == null) || (sorts.length == 0))
      sorts = helper.getPreferences().getSorts();

    if ((sorts == null) || (sorts.length == 0)) {
      // if still null, use the default view
      if (viewIndex == -1) {
	// fall back to default
	sorts = DEFAULT_SORTS;
      } else {
	sorts = VIEW_SORTS[viewIndex];
      }
    }

    // convert from names to indeces
    int[] columnIndexes = helper.names2indeces(columns, COLUMN_NAMES);

    int[] sortIndexes = null;
    if (sorts != null) {
      // Names are mapped to positions in COLUMN_NAMES, e.g. "Server" becomes 3, the number the
      // switch statements below dispatch on.
      sortIndexes = helper.names2indeces(sorts, COLUMN_NAMES);
    }
    


    out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
    helper.printStandardHead();
    out.print("\r\n    <title>\r\n");

    // Views 0 to 2 take the title from the domain or the context MBean; any other index falls back
    // to the context MBean name, or the active domain's object name when there is none, followed
    // by the catalog's plural label.
    switch (viewIndex) {
	case 0: // domain view
	  helper.printWindowTitle(domain, "EJBComponentRuntime");
	  break;
	case 1: // ejb view
	  helper.printWindowTitle(helper.getContextMBean(), "EJBComponentRuntime");
	  break;
	case 2: // server view
	  helper.printWindowTitle(helper.getContextMBean(), "EJBComponentRuntime");
	  break;
	default:
	  // LOCATE CONTEXT MBEAN
	  contextMBeanName = helper.getContextMBeanName();
	  if (contextMBeanName == null) {
	    contextMBeanName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
	  }

	  helper.printWindowTitle(contextMBeanName, false);

	  out.print(catalog.getText("EJBComponentRuntime.plural"));
    }

    out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
 // The header tag has no parent and becomes the active tag, so the catch block knows what to
 // release if an exception occurs inside it.
 if (header_tag == null) {header_tag = new weblogic.management.console.tags.HeaderTag();}header_tag.setPageContext(pageContext);header_tag.setParent(null);_activeTag = header_tag;
  header_tag.setHelpFile(weblogic.utils.StringUtils.valueOf("ejbcomponentruntime.html"));
  header_tag.setAutoRefresh(new java.lang.Boolean(weblogic.utils.StringUtils.valueOf( "true" )).booleanValue());
 // A tag that is not a BodyTag may not return EVAL_BODY_TAG; SKIP_BODY suppresses the title
 // section below.
 int startval=header_tag.doStartTag();if (startval == BodyTag.EVAL_BODY_TAG) {throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");}
  if (startval!=Tag.SKIP_BODY) {
   out.print("\r\n");

	// HEADER TABLE - PAGE TITLE
	switch (viewIndex) {
	case 0: // domain view
	  helper.printHeaderTitle(domain, "EJBComponentRuntime");
	  break;
	case 1: // ejb view
	  helper.printHeaderTitle(helper.getContextMBean(), "EJBComponentRuntime");
	  break;
	case 2: // server view
	  helper.printHeaderTitle(helper.getContextMBean(), "EJBComponentRuntime");
	  break;
	// Same fallback as the window title, applied again because this text is written into the
	// header body.
	default:

	  // LOCATE CONTEXT MBEAN
	  contextMBeanName = helper.getContextMBeanName();
	  if (contextMBeanName == null) {
	    contextMBeanName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
	  }

	  helper.printHeaderTitle(contextMBeanName, false);

	  out.print(catalog.getText("EJBComponentRuntime.plural"));
	}
	
	out.print("\r\n");
 }
   // If the tag's end asks to skip the rest of the page, the tag is released and the method
   // returns without writing the content or the closing HTML.
   if (header_tag.doEndTag()==Tag.SKIP_PAGE) {
    _activeTag = null;
    _releaseTags(header_tag);
    return;
  }
  // The active tag moves to the header's parent (null) before release, so a later failure does not
  // release it a second time.
  _activeTag=_activeTag.getParent();header_tag.release();

    out.print("\r\n\r\n\r\n\r\n\r\n");
 if (content_tag == null) {content_tag = new weblogic.management.console.tags.ContentTag();}content_tag.setPageContext(pageContext);content_tag.setParent(null);_activeTag = content_tag;
 startval=content_tag.doStartTag();if (startval == BodyTag.EVAL_BODY_TAG) {throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");}
  if (startval!=Tag.SKIP_BODY) {
  out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");

    //----------------------------------------------------------------------
    // CUSTOMIZE LINK (shown for every view)
    switch (viewIndex) {
    // All three views and the default fall through to the same link, so these labels make no
    // difference.
    case 0: // domain view
    case 1: // ejb view
    case 2: // server view
    default:

    // The empty href with "return false" keeps the browser on this page and calls the customize()
    // function defined in the javascript tag body below.
    out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
    out.print(weblogic.utils.StringUtils.valueOf( helper.getImageUrl("view.gif")));
    out.print("' >");
    out.print(weblogic.utils.StringUtils.valueOf( catalog.getText("table.customize")));
    out.print("\r\n    </a>\r\n  </div>\r\n");
    }
    out.print("\r\n</span>\r\n\r\n");
 // Nested under content_tag so that, on failure, _releaseTags walks from this tag up through the
 // content tag.
 if (javascript_tag == null) {javascript_tag = new weblogic.management.console.tags.JavascriptTag();}javascript_tag.setPageContext(pageContext);javascript_tag.setParent(content_tag);_activeTag = javascript_tag;
 startval=javascript_tag.doStartTag();if (startval == BodyTag.EVAL_BODY_TAG) {throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");}
  if (startval!=Tag.SKIP_BODY) {
  out.print("\r\n  function customize() {\r\n    window.open(\"");
    // The customize URL is built from the current column and sort indexes, this page's URL and the
    // preference key, so the opened window works on the same preference entry.
    out.print(weblogic.utils.StringUtils.valueOf( helper.getCustomizeTableUrl(COLUMN_NAMES,
			 columnIndexes, sortIndexes, 
			 request.getContextPath()+request.getServletPath(),
			 contextKey, "EJBComponentRuntime")));
    out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
 }
   if (javascript_tag.doEndTag()==Tag.SKIP_PAGE) {
    _activeTag = null;
    _releaseTags(javascript_tag);
    return;
  }
  _activeTag=_activeTag.getParent();javascript_tag.release();

    out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='EJBComponentRuntimeTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");


					  
	// First pass: one TableRowData collects a value per bean and shown column so the sort can
	// compare them; the second pass does the printing.
	TableRowData trd = new TableRowData();

	Iterator itor = beans.iterator();
	EJBComponentRuntimeMBean theBean = null;
	EJBComponentMBean theConfig = null;
	ServerMBean theServer = null;
	int count = 0;
	String bgColor = null;
	
    while (itor.hasNext()) {
	  theBean = (EJBComponentRuntimeMBean) itor.next();
	  try {
	    // A failed configuration lookup leaves theConfig null, which leaves Name, URI and
	    // Application unset for this bean instead of aborting the page.
	    theConfig = (EJBComponentMBean) MBeans.getConfigurationFor(theBean);
	  } catch (Exception e) {
	    theConfig = null;
	    helper.debug("Problem finding theConfig", e);
	  }
	  try {
	    // The server is found through the bean's object name; a failure leaves theServer null and
	    // leaves Server and Machine unset.
	    theServer = (ServerMBean) MBeans.getMBean(
								 MBeans.getServerFor(theBean.getObjectName()));
	  } catch (Exception e) {
	    theServer = null;
	    helper.debug("Problem finding theServer", e);
	  }

	  // Relies on columnIndexes and columns lining up position by position, since the index picks
	  // the getter and the name is the storage key.
	  for (int ii=0; ii<columnIndexes.length; ii++) {
	    String column = columns[ii];
	    int columnIndex = columnIndexes[ii];
	    try {
		  trd.addBean(theBean);

		  switch (columnIndex) {
		  case 0: // Name
			if (theConfig != null)
			  trd.setValue(theBean, column, theConfig.getName());
			break;
		  case 1: // URI
			if (theConfig != null)
			  trd.setValue(theBean, column, theConfig.getURI());
			break;
		  case 2: // Application
			if (theConfig != null)
			  trd.setValue(theBean, column, theConfig.getApplication());
			break;
		  case 3: // Server
			if (theServer != null)
			  trd.setValue(theBean, column, theServer.getName());
			break;
		  case 4: // Machine
			if (theServer != null)
			  trd.setValue(theBean, column, theServer.getMachine());
			break;
		  case 5: // Homes
			if (theBean != null)
			  trd.setValue(theBean, column, theBean.getEJBHomes().length);
			break;
		  }

	    } catch (Exception e) {
	      // A failing getter stores the exception itself as the cell value, and the loop goes on
	      // to the next column.
	      trd.setValue(theBean, column, e);
	      helper.debug(e);
	    }
	  }
    }

    // PERFORM THE SORT AS PER PARAMS
	if (sortIndexes != null) {
	  helper.debug("sorting with ", sorts);
	  // The sorted collection replaces beans, so the print pass iterates in sort order; the sort
	  // is given column names, not indexes.
	  beans = trd.sort(sorts);
	  helper.debug("sort returned with "+beans.size()+" beans");
	}



    // PRINT COLUMN HEADERS
    out.print("<tr bgcolor='#CCCCCC'>");

    // Any existing sort parameter is dropped from the query string, so each header link sets a
    // fresh one.
    String sortURL = request.getContextPath() +
		     request.getServletPath() +"?"+ 
					 helper.removeQueryParam(request.getQueryString(), "sort");

    for (int ii=0; ii<columns.length; ii++) {
	  String columnName = columns[ii];
	  String headerLabel = catalog.getText("EJBComponentRuntime.label."+columns[ii]);
	  out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
    out.print(catalog.getFormattedText("formatted.link.sortByColumn", headerLabel));
    out.print("' href='");
    out.print(escapeAttribute(sortURL));
    out.print("&sort=");
    out.print(escapeAttribute(columnName));

	  // append other sorts to end of this sort
	  if (sortIndexes != null) {
        // The clicked column becomes the first key and the current sorts follow as tie-breakers,
        // e.g. with sorts Server,Name clicking Application gives sort=Application,Server,Name, and
        // clicking Name gives Name,Server.
        for (int kk=0; kk<sorts.length; kk++) {
          String otherColumn = sorts[kk];
          if (!otherColumn.equals(columnName)) {
            out.print(",");
            out.print(escapeAttribute(otherColumn));
          }
        }
	  }

	  out.print("'>");
    out.print(headerLabel);
    out.print("</a></span></td>");
    }
    // This empty header cell lines up with the extra right-aligned cell printed at the end of each
    // body row.
    out.print("<td>&nbsp;</td>");
    out.print("</tr>");


    // PRINT BODY ROWS
  itor = beans.iterator();
  // The second pass looks up config and server again for each bean in sorted order, because the
  // first pass did not keep them per bean.
  row = 0;
  while (itor.hasNext()) {
	theBean = (EJBComponentRuntimeMBean) itor.next();
	try {
	  theConfig = (EJBComponentMBean) MBeans.getConfigurationFor(theBean);
	} catch (Exception e) {
	  theConfig = null;
	  helper.debug("Problem finding theConfig", e);
	}
	try {
	  theServer = (ServerMBean) MBeans.getMBean(
								 MBeans.getServerFor(theBean.getObjectName()));
	} catch (Exception e) {
	  theServer = null;
	  helper.debug("Problem finding theServer", e);
	}

	// Even rows (0, 2, ...) get the first color and odd rows the second, giving alternating
	// stripes.
	rowColor = (row%2) == 0 ? "#FFFF99" : "#FFCC66";

    out.print("<tr bgcolor='");
    out.print(rowColor);
    out.print("'>");
	for (int ii=0; ii<columns.length; ii++) {
      out.print("<td width='2000'>");
      String column = columns[ii];
	  int columnIndex = columnIndexes[ii];

	  // GET THE VALUE
	  Object value = trd.getValue(theBean, column);

	  // Name, Server and Homes render live objects as links or icons; every other column prints
	  // the value stored in the first pass.
	  try {
		switch (columnIndex) {

		case 0: // Name
		  if (theConfig != null) {
			helper.printForTable(theConfig);
		  } else {
		    out.print(catalog.getText("notAvailable"));
		  }
		  break;

		case 3: // Server
		  if (theServer != null) {
			helper.printForTable(theServer);
		  } else {
		    out.print(catalog.getText("notAvailable"));
		  }
		  break;

		case 5: // Homes
		  if (theBean != null) {
			// Shows an icon with the home count, linking to the home runtime table for this bean's
			// object name.
			helper.printIcon("detail.gif",
								theBean.getEJBHomes().length,
								helper.getUrl(((WebLogicMBean)theBean).getObjectName(),
												"EJBHomeRuntimeTable.jsp"),
								 catalog.getText("EJBComponentRuntime.tooltip.monitor-homes"), null);
		  } else {
		    out.print(catalog.getText("notAvailable"));
		  }
		  break;

		default:
		  // A column with nothing stored, e.g. URI when the configuration lookup failed, prints a
		  // not-available marker.
		  if (!trd.hasValue(theBean, column))
			helper.printNotAvailable();
		  else
			helper.printForTable(value);
		}

      } catch (Exception e) {
		// Cell errors are logged and the cell is still closed, so one bad bean does not stop the
		// table.
		helper.debug(e);
      }
      out.print("</td>");
    }

	out.print("<td align='right' width='100' nowrap>");

	// No view adds content to this cell; only the &nbsp; below fills it.
	switch (viewIndex) {
	case 0: // domain view
	  break;
	case 1: // ejb view
	  break;
	case 2: // server view
	break;
	default:
    }

	out.print("&nbsp;");
    out.print("</td></tr>");
    row++;
  }

   out.print("\r\n</table>\r\n\r\n");
 }
   // As with the header, a SKIP_PAGE result releases the tag and returns before the closing body
   // and html tags.
   if (content_tag.doEndTag()==Tag.SKIP_PAGE) {
    _activeTag = null;
    _releaseTags(content_tag);
    return;
  }
  _activeTag=_activeTag.getParent();content_tag.release();

    out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");

    } catch( Exception _ee ) {
        // Pops any body writers pushed by tags until the original writer is back, so
        // handlePageException works with the writer the page started with.
        for (; out!=null && out != _originalOut; out=pageContext.popBody()) {}
        _releaseTags(_activeTag);
        pageContext.handlePageException( _ee );
    }
}


/**
 * Walks from the given tag up through getParent, releasing each in turn; a null argument does
 * nothing, and release exceptions are swallowed so every ancestor is still reached.
 */
private static void _releaseTags(javax.servlet.jsp.tagext.Tag _activeTag) {
   while(_activeTag!=null) {
     javax.servlet.jsp.tagext.Tag _t = _activeTag;
     _activeTag=_activeTag.getParent();
     try {_t.release();}catch(Exception e) {} //just in case a tag hoses itself
   }
}

/** escapes text for use inside a quoted HTML attribute **/
private static String escapeAttribute(String s) {
   // A null input is returned unchanged.
   if (s == null) return s;
   StringBuffer buf = new StringBuffer(s.length());
   for (int i=0; i<s.length(); i++) {
     char c = s.charAt(i);
     // Replaces the five characters that could end or break a quoted attribute, e.g. a&b'c becomes
     // a&amp;b&#39;c; all other characters are copied as they are.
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

}
