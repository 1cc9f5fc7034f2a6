/*
 * Renders an admin-console HTML page listing web application runtime beans as a table. The page's
 * context bean type picks which runtimes are listed and which view applies; the view then supplies
 * default columns and sorts unless request parameters or stored preferences override them. A first
 * pass over the runtimes stores one value per bean and column in a TableRowData, which also does
 * any sorting. A second pass walks the possibly reordered list, writes a sortable header row and
 * one coloured row per bean. Header, content and javascript tags are driven through the start/end
 * tag protocol, and on any exception open tags are released before the error page takes over.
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
import weblogic.management.configuration.ComponentMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.WebAppComponentMBean;
import weblogic.management.console.MBeans;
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
 * Servlet for the runtime table page; StaleIndicator lets the container ask whether the page
 * resource has changed.
 */
public  class _webappcomponentruntimetable extends JspBase implements StaleIndicator {


  /**
   * The position of each name here is the column id used by the switch statements below, e.g.
   * "Server" is id 3 and "Servlets" is id 6.
   */
  private static final String[] COLUMN_NAMES =
  {
    "Name",
    "Application",
    "URI",
    "Server",
    "Machine",
    "SourceInfo",
    "Servlets",
    "OpenSessionsCurrentCount",
    "OpenSessionsHighCount",
    "SessionsOpenedTotalCount"
  };

  /**
   * Indexes in this array line up with VIEW_COLUMNS and VIEW_SORTS, so "server" at index 1 selects
   * the second row of each.
   */
  private String[] VIEWS =
  {
    "domain",
    "server",
    "webapp",
    "application"
  };

  private String[][] VIEW_COLUMNS =
  {
    {
      "Server",
      "Application",
      "Name",
      "Servlets",
      "OpenSessionsCurrentCount"
    },
    {
      "Application",
      "Name",
      "Servlets",
      "OpenSessionsCurrentCount"
    },
    {
      "Server",
      "Machine",
      "SourceInfo",
      "Servlets",
      "OpenSessionsCurrentCount",
      "OpenSessionsHighCount",
      "SessionsOpenedTotalCount"
    },
    {
      "Server",
      "Machine",
      "SourceInfo",
      "Servlets",
      "OpenSessionsCurrentCount",
      "OpenSessionsHighCount",
      "SessionsOpenedTotalCount"
    }
  };

  /**
   * Each view has null sorts, so unless the request or preferences give a sort, the table keeps
   * the finder's order.
   */
  private String[][] VIEW_SORTS =
  {
    null,
    null,
    null,
    null,
  };

  /**
   * Used only when the chosen view name matches no entry in VIEWS.
   */
  private String[] DEFAULT_COLUMNS =
  {
    "Server",
    "Application",
    "Name",
    "Servlets",
    "OpenSessionsCurrentCount"
  };

  private String[] DEFAULT_SORTS = null;

  public boolean _isStale() {
    // The servlet context doubles as the stale checker here.
    StaleChecker checker = (StaleChecker) getServletConfig()
        .getServletContext();
    Object  lock = null;
    long t = 0;

    // Asks whether the page resource differs from the recorded stamp values; any difference marks
    // this servlet stale.
    if (checker.isResourceStale("/panels/mbean/WebAppComponentRuntimeTable.jsp", 990733234913L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) 	return true;
    
    return false;
  }
  
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            	throws IOException, ServletException{
        getServletConfig().getServletContext();
        Tag tagStack = null;
        HeaderTag headerTag = null;
        ContentTag contentTag = null;
        JavascriptTag javascriptTag = null;
        // Page context with "/common/error.jsp" as error page, a session, an 8192-byte buffer and
        // autoflush on.
        PageContext page = JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
        JspWriter out = page.getOut();
        JspWriter _originalOut = out;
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
      out.print("\n\r\n\r\n\r\n");
      out.print("\r\n\r\n");
      
// The helper supplies the catalog, domain, context bean name, request parameters and stored table
// preferences used throughout the page.
TablePageHelper helper = new TablePageHelper(page);
Catalog          catalog = helper.getCatalog();
String contextPath = request.getContextPath();
String imageBase = contextPath + "/images";
String servletPath = request.getServletPath();
String thisUrl = contextPath + request.getServletPath() + "?" + request.getQueryString();
DomainMBean      domain  = helper.getDomain();
WebLogicObjectName contextMBeanName = helper.getContextMBeanName();
String defaultView = "default";
Collection runtimes = null;
// A missing or Domain context lists every runtime in the domain; a WebAppComponent, Server or
// Application context narrows the list and picks the view of the same role.
if (contextMBeanName != null && !contextMBeanName.getType().equals("Domain")) {
    if (contextMBeanName.getType().equals("WebAppComponent")) {
      runtimes = MBeans.getRuntimesByDeployment(contextMBeanName);
      defaultView="webapp";
    }
    else if(contextMBeanName.getType().equals("Server")) {
      runtimes = MBeans.getRuntimesOn("WebAppComponentRuntime", contextMBeanName);
      defaultView="server";
    }
    else if(contextMBeanName.getType().equals("Application")) {
      runtimes = MBeans.getRuntimesByApplication(contextMBeanName, "WebAppComponentRuntime");
      defaultView="application";
    }
    else {
      // An unrecognised context type yields an empty table rather than failing.
      runtimes = new ArrayList();
      helper.debug("ERROR - unknown theContextBeanName mbean "+contextMBeanName);
    }
  }
  else {
    runtimes = MBeans.getMBeansByType("WebAppComponentRuntime", domain);
    defaultView="domain";
  }
  // Later code iterates runtimes without checks, so a null result is replaced with an empty list.
  if (runtimes == null) {
    helper.debug("null collection in bean finder");
    runtimes = new ArrayList();
  }
  else {
    helper.debug("finder returned "+runtimes.size()+" beans.");
  }

int viewIndex = -1;

// An explicit view parameter overrides the view chosen from the context bean, after trimming
// whitespace.
String view    = helper.getStringParam("view");
if (view != null) {
    defaultView = view.trim();
  }

if (defaultView == null) {
    defaultView = "default";
  }

if (defaultView != null) {
    // The code treats -1 as no matching view, which sends column and sort defaults to
    // DEFAULT_COLUMNS and DEFAULT_SORTS.
    viewIndex = helper.name2index( defaultView, VIEWS);
  }

// Preferences are keyed by servlet path plus view, so the "server" and "domain" views keep
// separate column choices; the key must be set before preferences are read below.
String bookmark = request.getServletPath()+"?view="+defaultView;
helper.getPreferences().setContextKey(bookmark);


// Columns come from the request first, then stored preferences, then the view's defaults; an empty
// array counts as missing.
String[] columns = helper.getArrayParam("columns");

if (columns==null || columns.length==0) {
    columns=helper.getPreferences().getColumns();
}

if (columns==null || columns.length==0) {
    if (viewIndex == -1) {
        columns = DEFAULT_COLUMNS;
        helper.debug("could not find view for '"+defaultView+"'");
    }
    else columns = VIEW_COLUMNS[viewIndex];
  }

// Sorts resolve in the same order as columns, but may end up null, which disables sorting.
String[] sorts   = helper.getArrayParam("sort");

if (sorts==null || sorts.length==0) {
    sorts=helper.getPreferences().getSorts();
}

if (sorts==null || sorts.length==0) {
    if (viewIndex == -1) {
        sorts   = DEFAULT_SORTS;
    }
    else sorts   = VIEW_SORTS[viewIndex];
}

// Column names become ids into COLUMN_NAMES, so columnIds[i] corresponds to columns[i].
int[]    columnIds = helper.names2indeces(columns, COLUMN_NAMES);
int[]    sortIds   = (sorts==null)
  ? null : helper.names2indeces(sorts, COLUMN_NAMES);

      out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");

    helper.printStandardHead();

      out.print("\r\n    <title>\r\n");
      
    // Every view index reaches the single default branch, so the title is the same for all views.
    switch (viewIndex) {

      default:

        // Without a context bean, the active domain's object name titles the window.
        contextMBeanName = helper.getContextMBeanName();
if (contextMBeanName == null) {
    contextMBeanName = ((WebLogicMBean)MBeans.getActiveDomain())
	.getObjectName();
}
helper.printWindowTitle(contextMBeanName, false);

      out.print( catalog.getText("WebAppComponentRuntime.plural") );
      break;
    }

      out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
      
            if (headerTag == null)
              headerTag = new HeaderTag();
            headerTag.setPageContext(page);
            headerTag.setParent(null);
            tagStack = headerTag;
            
      headerTag.setHelpFile( (StringUtils.valueOf( "webappcomponentruntime.html" )));
      headerTag.setAutoRefresh( Boolean.valueOf( StringUtils.valueOf( "true" ) ) );
      
            // None of these tags implements BodyTag, so EVAL_BODY_TAG is rejected and SKIP_BODY
            // suppresses the header body.
            int t1 = headerTag.doStartTag();
            if (t1 == BodyTag.EVAL_BODY_TAG) {
              throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
            }
            if (t1 != Tag.SKIP_BODY) {
              out.print("\r\n");
              
      switch (viewIndex) {

      default:

          contextMBeanName = helper.getContextMBeanName();
if (contextMBeanName == null) {
    contextMBeanName = ((WebLogicMBean)MBeans.getActiveDomain())
	.getObjectName();
}
helper.printHeaderTitle(contextMBeanName, false);
    
      out.print( catalog.getText("WebAppComponentRuntime.plural") );
      out.print("\r\n");
      break;
      }
            }
            // SKIP_PAGE ends the response immediately after releasing the tag.
            if (headerTag.doEndTag() == Tag.SKIP_PAGE) {
              tagStack = null;
              _releaseTags(headerTag);
              return;
            }
            // tagStack always tracks the innermost open tag so the exception handler can release
            // it.
            tagStack = headerTag.getParent();
            headerTag.release();

              out.print("\r\n\r\n\r\n\r\n\r\n");
              
            if (contentTag == null)
              contentTag = new ContentTag();
            contentTag.setPageContext(page);
            contentTag.setParent(null);
            tagStack = contentTag;
            
        int t2 = contentTag.doStartTag();
        if (t2 == BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        }
        if (t2 != Tag.SKIP_BODY) {
          out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
          
      switch (viewIndex) {

      default:

      out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
      out.print(StringUtils.valueOf( helper.getImageUrl("view.gif") ));
      out.print("' >");
      out.print(StringUtils.valueOf( catalog.getText("table.customize") ));
      out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
      
            if (javascriptTag == null)
              javascriptTag = new JavascriptTag();
            javascriptTag.setPageContext(page);
            // The javascript tag is nested in the content tag, so releasing from it also releases
            // the content tag.
            javascriptTag.setParent(contentTag);
            tagStack = javascriptTag;
            
        int t3 = javascriptTag.doStartTag();
        if (t3 == BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        }
        if (t3 != Tag.SKIP_BODY) {
          // The customize link opens a separate window showing the current columns and sort ids;
          // passing the bookmark lets choices there be saved under the same preferences key.
          out.print("\r\n  function customize() {\r\n    window.open(\"");
          out.print(StringUtils.valueOf( 
helper.getCustomizeTableUrl(
	COLUMN_NAMES, 
	columnIds, 
	sortIds, 
	request.getContextPath()
        +request.getServletPath(),
	bookmark,
	"WebAppComponentRuntime")));
          out.print("\",\r\n                window.name+\"_customize\",\r\n");
	  out.print("                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
        }
        if (javascriptTag.doEndTag() == Tag.SKIP_PAGE) {
          tagStack = null;
          _releaseTags(javascriptTag);
          return;
        }
        tagStack = javascriptTag.getParent();
        javascriptTag.release();
      out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='WebAppComponentRuntimeTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");
      
       // First pass: computes every cell value into _d, which is needed before sorting can reorder
       // the rows.
       TableRowData _d = new TableRowData();
       Iterator rows = runtimes.iterator();
       while (rows.hasNext()) {
       final WebAppComponentRuntimeMBean theBean = (WebAppComponentRuntimeMBean)rows.next();


        WebAppComponentMBean theWebApp = null;

        // A failed configuration lookup is logged and leaves theWebApp null, so the Name,
        // Application and URI cells stay unset.
        try {theWebApp = (WebAppComponentMBean)MBeans.getConfigurationFor(theBean);
        } catch (Exception ex) {helper.debug("Problem finding theWebApp", ex);} 

       ServerMBean theServer = null;

        try {
            // The hosting server is found by the location and domain parts of the runtime bean's
            // object name.
            theServer = (ServerMBean)
                    MBeans.getMBean(
                            ((WebLogicMBean)theBean).getObjectName().getLocation(),
                            "Server",
                            ((ObjectName)((WebLogicMBean)theBean).getObjectName()).getDomain());
        } catch (Exception ex) {helper.debug("Problem finding theServer", ex);}


       for (int i=0; i< columnIds.length; i++) {
            String label = columns[i];
            int    id    = columnIds[i];
            
       try {
        // The bean is registered with the row data for each column before its value is set.
        _d.addBean(theBean);
        switch (id) {
        case 0: //    Name 
          
              String methodResult;
            if (theWebApp != null) {
              methodResult = ((WebLogicMBean)theWebApp).getName();
              _d.setValue(theBean, label, methodResult);
            }
          
         break;

         case 1: //    Application 
          
              if (theWebApp != null) {
              _d.setValue(theBean, label, ((ComponentMBean)theWebApp).getApplication());
            }
          
         break;

         case 2: //    URI 
          
              if (theWebApp != null) {
              methodResult = ((ComponentMBean)theWebApp).getURI();
              _d.setValue(theBean, label, methodResult);
            }
          
         break;

         case 3: //    Server 
          
              if (theBean != null) {
              methodResult = ((WebLogicMBean)theServer).getName();
              _d.setValue(theBean, label, methodResult);
            }
          
         break;

         case 4: //    Machine 
          
              if (theServer != null) {
              _d.setValue(theBean, label, theServer.getMachine());
            }
          
         break;

         case 5: //    SourceInfo 
          
              if (theBean != null) {
              methodResult = theBean.getSourceInfo();
              _d.setValue(theBean, label, methodResult);
            }
          
         break;

         case 6: //    Servlets 
          
              int intResult;
            if (theBean != null) {
              // Servlets stores the number of servlet runtimes, not the array.
              intResult = theBean.getServlets().length;
              _d.setValue(theBean, label, intResult);
            }
          
         break;

         case 7: //    OpenSessionsCurrentCount 
          
            if (theBean != null) {
              // The current session count is the number of live servlet session beans.
              _d.setValue(theBean, label, theBean.getServletSessions().length);
            }
          
         break;

         case 8: //    OpenSessionsHighCount 
          
              if (theBean != null) {
              _d.setValue(theBean, label, theBean.getOpenSessionsHighCount());
            }
          
         break;

         case 9: //    SessionsOpenedTotalCount 
          
              if (theBean != null) {
              _d.setValue(theBean, label, theBean.getSessionsOpenedTotalCount());
            }
          
         break;
 
      };
       }  catch (Exception t) {
            // The exception itself is stored as the cell value, so the second pass can still print
            // something for this cell.
            _d.setValue(theBean, label, t);
            helper.debug(t);
        }

            }
        }
    // _d.sort replaces runtimes with a reordered collection; the second pass iterates that result.
    if (sorts != null) {
        helper.debug("sorting with ", sorts);
        runtimes = _d.sort(sorts);
        helper.debug("sort returned with "+runtimes.size()+" beans");
    }

    
      out.print("<tr bgcolor='#CCCCCC'>");
      
      {
      // The current query string minus its sort parameter is the base of each header link.
      String preSortUrl =
  	request.getContextPath()
        +request.getServletPath()
        +"?"
        +helper.removeQueryParam(request.getQueryString(), "sort");
    for (int i=0; i< columns.length; i++) {
    String label = columns[i];
    String headerText =
  	catalog.getText("WebAppComponentRuntime.label."+columns[i]);

      out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
      out.print( catalog.getFormattedText("formatted.link.sortByColumn",headerText) );
      out.print("' href='");
      out.print( escapeAttribute(preSortUrl) );
      out.print("&sort=");
      out.print( escapeAttribute(label));
      // Clicking a header puts that column first and keeps the other current sorts, e.g. sorts
      // {Server, Name} and header Name give "&sort=Name,Server".
      if (sorts != null) {
          for (int j=0; j< sorts.length; j++) {
              String sort = sorts[j];
              if (!sort.equals(label)) {
                 out.print(",");
                 out.print( escapeAttribute(sort));
            }
          }
      }
      out.print("'>");
      out.print( headerText );
      out.print("</a></span></td>");
      }
      out.print("<td>&nbsp;</td>");
      out.print("</tr>");
      }
      
    // Second pass: configuration and server beans are looked up again per row because the first
    // pass kept only the stored values.
    Iterator runtimeIter = runtimes.iterator();
 int rowIndex = 0;
 while (runtimeIter.hasNext()) {
   WebAppComponentRuntimeMBean theBean = (WebAppComponentRuntimeMBean) runtimeIter.next();
   WebAppComponentMBean theWebApp = null;
  try { theWebApp = (WebAppComponentMBean)MBeans.getConfigurationFor(theBean);
  } catch (Exception ex) {helper.debug("Problem finding theWebApp", ex);}

 WebLogicMBean theServer = null;
  try {
      theServer = (ServerMBean)
              MBeans.getMBean(
                      ((WebLogicMBean)theBean).getObjectName().getLocation(),
                      "Server",
                      ((ObjectName)((WebLogicMBean)theBean).getObjectName()).getDomain());
  } catch (Exception ex) {helper.debug("Problem finding theServer", ex);}

   // Rows alternate colours by position after sorting: row 0 is "#FFFF99", row 1 "#FFCC66", row 2
   // "#FFFF99" again.
   String rowColor = (rowIndex % 2 == 0) ? "#FFFF99" : "#FFCC66";

      out.print("<tr bgcolor='");
      out.print( rowColor );
      out.print("'>");
    for (int i=0; i< columns.length; i++) {

      out.print("<td width='2000'>");
      String label = columns[i];
     int    id    = columnIds[i];
     // Stored value for this bean and column, used by the session counts and the default branch.
     Object value = _d.getValue(theBean, label);
    try {
    switch (id) {
      case 0: //    Name 
      
          // Name prints the configuration bean itself rather than the stored name string.
          if (theWebApp != null) {
      helper.printForTable(theWebApp);
    }else {

      out.print(catalog.getText("notAvailable"));
    }
        break;

       case 3: //    Server 
      
          if (theBean != null) {
      // Server prints the server bean looked up for this row.
      helper.printForTable(theServer);
    }else {

      out.print(catalog.getText("notAvailable"));
    }
        break;

       case 6: //    Servlets 
      
          if (theBean != null) {
  try {
    if (theBean == null) throw new Exception("bean is null.");
    // An exception in this block prints the exception into the cell instead of aborting the row.
    ServletRuntimeMBean [] servlets = theBean.getServlets();
    if (servlets==null) throw new Exception("getServlets() returned null");
    if (servlets==null) throw new Exception("getServlets() returned null");

    // The icon shows the servlet count and links to the servlet table for this runtime bean.
    final int numservlets = theBean.getServlets().length;

    String table =
        helper.getUrl(
            ((WebLogicMBean)theBean).getObjectName(),
            "/panels/mbean/ServletTable.jsp");


    helper.printIcon("detail.gif",
                numservlets,
                table,
                helper.getCatalog().getFormattedText(
                             "formatted.link.servletsInWebAppOnServer",
                             ((WebLogicMBean)theWebApp).getName(),
                             theServer.getName()
                             ),
	        null);  

    } catch (Exception t) {
      helper.printForTable(t);
    }
  } else {

      out.print(catalog.getText("notAvailable"));
      }
        break;

       case 7: //    OpenSessionsCurrentCount 
      
          if (theBean != null) {
  if (theBean == null) throw new Exception("bean is null.");
    ServletRuntimeMBean [] servlets = theBean.getServlets();
    if (servlets==null) throw new Exception("getServlets() returned null");
    if (servlets==null) throw new Exception("getServlets() returned null");
    // With session monitoring disabled on the web app, session counts are reported as not
    // available.
    if (!theWebApp.isSessionMonitoringEnabled()) {
        helper.printNotAvailable();
    } else {
        // The session count is read live here, not taken from the stored value.
        final int numsessions = theBean.getServletSessions().length;
        
        String table =
            helper.getUrl(
                ((WebLogicMBean)theBean).getObjectName(),
                "/panels/mbean/ServletSessionTable.jsp");

        
        helper.printIcon("detail.gif",
                               numsessions,
                               table,
                helper.getCatalog().getFormattedText(
                  	"formatted.link.sessionsInWebAppOnServer",
                        ((WebLogicMBean)theWebApp).getName(),                
                        theServer.getName()
                        ),
  	        null);                        
    } 
  } else {

      out.print(catalog.getText("notAvailable"));
      }
        break;

       case 8: //    OpenSessionsHighCount 
      
          if (theBean != null) {
  // High and total session counts come from the stored values, shown only while session monitoring
  // is enabled.
  if (!theWebApp.isSessionMonitoringEnabled()) {
        helper.printNotAvailable(); 
    } else {
  
      helper.printForTable(value);
    }
  } else {

      out.print(catalog.getText("notAvailable"));
      }
        break;

       case 9: //    SessionsOpenedTotalCount 
      
          if (theBean != null) {
  if (!theWebApp.isSessionMonitoringEnabled()) {
        helper.printNotAvailable(); 
    } else {
  
      helper.printForTable(value);
    }
  } else {

      out.print(catalog.getText("notAvailable"));
      }
        break;
 
      default:
      
       // Application, URI, Machine and SourceInfo land here; hasValue separates an unset cell from
       // a stored value, and a stored exception from the first pass is also printed.
       if (!_d.hasValue(theBean, label)) {
        helper.printNotAvailable();
      } else
        helper.printForTable(value);
    }
    } catch (Exception t) {
    // Exceptions while rendering a cell are only logged, so the cell is still closed and the row
    // continues.
    helper.debug(t);
    }

      out.print("</td>");
      }
      out.print("<td align='right' width='100' nowrap>");
      
    // The trailing action cell is blank for every view.
    switch (viewIndex) {default:
          
	  out.print("&nbsp;");

      out.print("</td></tr>");
      
  }
           // rowIndex counts rendered rows and drives the colour alternation.
           rowIndex++;
       }

      out.print("\r\n</table>\r\n\r\n");
      break;
      }
        }
        // As with the header, SKIP_PAGE from the content tag stops the page after releasing it.
        if (contentTag.doEndTag() == Tag.SKIP_PAGE) {
          tagStack = null;
          _releaseTags(contentTag);
          return;
        }
        tagStack = contentTag.getParent();
        contentTag.release();
      out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
      }catch(Exception e) {
      // Any pushed body writers are popped back to the original writer before the error page is
      // invoked.
      while (out != null && out!= _originalOut)
      out = page.popBody();
      _releaseTags(tagStack);
      page.handlePageException(e);
            }
    }

    // Escapes a value for use inside a single-quoted HTML attribute.
    private static String escapeAttribute(String value) {
      // Null passes through as null; otherwise each special character is replaced, e.g. "a&b'c"
      // becomes "a&amp;b&#39;c".
      if (value == null) return null;
      StringBuffer escaped = new StringBuffer(value.length());
      for (int i = 0; i < value.length(); i++) {
        char c = value.charAt(i);
        switch (c) {
          case '&': escaped.append("&amp;"); break;
          case '<': escaped.append("&lt;"); break;
          case '>': escaped.append("&gt;"); break;
          case '"': escaped.append("&quot;"); break;
          case '\'': escaped.append("&#39;"); break;
          default: escaped.append(c);
        }
      }
      return escaped.toString();
    }

    /**
     * Walks up the parent chain releasing each tag; exceptions from release are ignored so every
     * ancestor is still released.
     */
    private static void _releaseTags(Tag tag){
      while(tag != null) {
          Tag  nextTag =  tag.getParent();
          try {
	      tag.release();
          }
          catch (Exception e) {}

          tag =  nextTag;
      }
    }
    /**
     * Same stale check as _isStale, but usable without an instance by passing the checker in.
     */
    public static boolean  _staticIsStale(StaleChecker checker) {
    Object  lock = null;
    long t = 0;

    if (checker.isResourceStale("/panels/mbean/WebAppComponentRuntimeTable.jsp", 990733234913L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) 	return true;
    
    return false;
    }
}
