/*
 * Renders an HTML table of cluster runtime statistics, one row per server, for the console's
 * current context MBean. `_jspService` takes the servers of a domain or a cluster and picks a
 * view. It settles the columns and sort order from request parameters, stored preferences or
 * per-view defaults. It gathers every cell value into a `TableRowData` and sorts it, then prints
 * sortable column headers and alternately coloured rows. The static name tables at the end drive
 * the column-to-index mapping that both passes over the servers rely on. `encodeAttribute` and
 * `_releaseTags` support the output and the tag cleanup.
 */
package weblogic.management.console.pages._panels._mbean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletContext;
import javax.servlet.jsp.JspTagException;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.runtime.ClusterRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.utils.StringUtils;

public class _clusterruntimetable extends weblogic.servlet.jsp.JspBase implements weblogic.servlet.jsp.StaleIndicator {
  /**
   * Asks the servlet context, used as a `StaleChecker`, whether the page resource differs from the
   * stamp and version string this class was built against; true means the class should be rebuilt.
   */
  public boolean _isStale() {
        ServletContext application = this.getServletConfig().getServletContext();
        StaleChecker checker = (StaleChecker)application;
    java.lang.Object obj;
    long version;

    if (checker.isResourceStale("/panels/mbean/ClusterRuntimeTable.jsp", 990733232335L,
                                "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
      return true;

    return false;
  }

  /**
   * Handles one request by writing the whole page. Any exception thrown inside the main try block
   * goes to `handlePageException`, which uses the error page registered with the page context.
   */
  public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
    throws java.io.IOException, javax.servlet.ServletException {
    ServletContext application = this.getServletConfig().getServletContext();
    javax.servlet.jsp.tagext.Tag __currentTag = null;
    int __jspResult = 0;
    int __jspEvalTry = 0;
    weblogic.management.console.tags.HeaderTag __jspx_th_console_header_HeaderTag_0 = null;
    weblogic.management.console.tags.ContentTag __jspx_th_console_content_ContentTag_1 = null;
    weblogic.management.console.tags.JavascriptTag __jspx_th_console_javascript_JavascriptTag_2 = null;

    _clusterruntimetable _this = this;
    // The page context names `/common/error.jsp` as the error page, requests a session, and uses
    // an 8192-character auto-flushing buffer. Its writer is kept in `out1` so the catch block can
    // unwind any nested body writers back to it.
    javax.servlet.jsp.PageContext pageContext = javax.servlet.jsp.JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
    javax.servlet.jsp.JspWriter out = pageContext.getOut();
    final javax.servlet.jsp.JspWriter out1 = out;

    // Creates the session if absent, so the helper and its preferences have a session to work
    // with.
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
out.print("\n\r\n\r\n\r\n");
out.print("\r\n\r\n");

    TablePageHelper helper = new TablePageHelper( pageContext );


    Catalog catalog       = helper.getCatalog();

    String view			= null;
    String context		= request.getContextPath();
    String imgdir		= context + "/images";
    String servlet		= request.getServletPath();
    String url			= context + servlet + '?' + request.getQueryString();

    // read the find type and name parameters

    Collection beanList	= null;
    Object mask		= null;
    Object finder		= null;


    // The context MBean's type picks the rows: a Domain yields every Server MBean under it, and a
    // Cluster yields only that cluster's servers. Either branch also sets the default view name.
    WebLogicObjectName type = helper.getContextMBeanName();

    if (type != null && type.getType().equals("Domain")) {
      beanList = MBeans.getMBeansByType( "Server", type );
      view = "Domain";
    }

    if (type != null && type.getType().equals("Cluster")) {
      // just find the servers for the named cluster
      ClusterMBean cluster = (ClusterMBean)MBeans.getMBean( type );
      beanList = MBeans.getServersFor(cluster);
      ((WebLogicMBean)cluster).getName();
      view = "Cluster";
    } else {
      helper.debug( "unknown mbean parameter " + type );
    }
    // A null collection is replaced by an empty list, so both passes below run zero times and the
    // page shows only the header row.
    if (beanList == null) {
      helper.debug( "null collection in bean finder" );
      beanList = new ArrayList();  // give us something to work with
    } else {
      helper.debug( "finder returned " + beanList.size() + " beans." );
    }

    // first read all of the parameters.

    int   viewIndex    = -1;

    // A `view` request parameter overrides the view chosen from the context type; if neither is
    // set, "default" is used.
    String viewToUse = helper.getStringParam( "view" );
    if (viewToUse != null) view = viewToUse.trim();
    if (view == null) {
      view = "default";
    }
    if (view != null) {
      // Maps the view name to its position in `VIEWS`, so "Cluster" gives 0 and "Domain" gives 1.
      // The code below treats -1 as no matching view, which is the expected outcome for "default".
      viewIndex = helper.name2index( view, VIEWS );
    }

    // Preferences are keyed per servlet path and view, for example `/x?view=Cluster`. The key must
    // be set before `getColumns` and `getSorts` are read, so each view keeps its own stored
    // layout.
    String contextId = servlet + "?view=" + view;
    helper.getPreferences().setContextKey( contextId );

    // get column and sort preferences if given

    String[] columnsToUse  = helper.getArrayParam("columns");
    // Columns come from the first non-empty source in this order: the `columns` request parameter,
    // stored preferences, the view's row in `VIEW_COLUMNS`, and finally `DEFAULT_COLUMNS` when the
    // view is unknown.
    String[] columnNames   =
      (columnsToUse == null || columnsToUse.length == 0) ? helper.getPreferences().getColumns() : columnsToUse;

    if (columnNames == null  || columnNames.length == 0) {
      if (viewIndex == -1) {
        columnNames = DEFAULT_COLUMNS;
        helper.debug( "could not find view for '" + view + "'" );
      } else {
        columnNames = VIEW_COLUMNS[viewIndex];
      }
    }

    // Sort names follow the same precedence as the columns. For example, the Domain view with no
    // parameters or preferences sorts by Cluster, then Server.
    String[] sortsToUse    = helper.getArrayParam( "sort" );
    String[] sortNames     =
      (sortsToUse == null || sortsToUse.length == 0) ? helper.getPreferences().getSorts() : sortsToUse;
    if (sortNames  == null  || sortNames.length == 0) {
      if (viewIndex == -1) {
        sortNames = DEFAULT_SORTS;
      } else {
        sortNames = VIEW_SORTS[viewIndex];
      }
    }

    // convert the column name strings into an integer selector
    int[] columns = helper.names2indeces( columnNames, COLUMN_NAMES );
    // now do the same to any requested sort names.
    int[] sorts   = (sortNames == null) ? null
      : helper.names2indeces( sortNames, COLUMN_NAMES );

// the html element starts here

      out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
      
                helper.printStandardHead();
              
      out.print("\r\n    <title>\r\n");
 
          // This switch has only a default branch, so every view index, including -1, produces the
          // same title.
          switch (viewIndex) {
            default:
              WebLogicObjectName mbeanName = helper.getContextMBeanName();
              // Without a context MBean, the active domain's object name titles the window.
              if (mbeanName == null) {
                mbeanName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
              }

              helper.printWindowTitle( mbeanName, false );
              
              out.print(catalog.getText("ClusterRuntime.plural"));
              out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
// The header tag is created once and then bound to this page. It is asked for the
// `clusterruntime.html` help file and auto-refresh.
if (__jspx_th_console_header_HeaderTag_0 == null) {
  __jspx_th_console_header_HeaderTag_0 = new weblogic.management.console.tags.HeaderTag();
}
__jspx_th_console_header_HeaderTag_0.setPageContext(pageContext);
__jspx_th_console_header_HeaderTag_0.setParent(null);
__currentTag = __jspx_th_console_header_HeaderTag_0;
__jspx_th_console_header_HeaderTag_0.setHelpFile(StringUtils.valueOf("clusterruntime.html"));
__jspx_th_console_header_HeaderTag_0.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")));
__jspResult = __jspx_th_console_header_HeaderTag_0.doStartTag();
// A tag that does not implement `BodyTag` must not ask for a buffered body, so that result is
// rejected with a `JspTagException`.
if (__jspResult == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
  throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
}
if (__jspResult != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
  out.print("\r\n");
 
              switch (viewIndex) {
                default:
                  WebLogicObjectName headerMBeanName = helper.getContextMBeanName();
                  if (headerMBeanName == null) {
                    headerMBeanName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
                  }

                  helper.printHeaderTitle( headerMBeanName, false );
                  
                  out.print(catalog.getText("ClusterRuntime.plural"));
                  out.print("\r\n");
  }
}
// When a tag's end returns `SKIP_PAGE`, its chain is released and the rest of the page is not
// written.
if (__jspx_th_console_header_HeaderTag_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
  __currentTag = null;
  _releaseTags(__jspx_th_console_header_HeaderTag_0);
  return;
}
__currentTag = __jspx_th_console_header_HeaderTag_0.getParent();
__jspx_th_console_header_HeaderTag_0.release();
out.print("\r\n\r\n\r\n\r\n\r\n");
if (__jspx_th_console_content_ContentTag_1 == null) {
  __jspx_th_console_content_ContentTag_1 = new weblogic.management.console.tags.ContentTag();
}
__jspx_th_console_content_ContentTag_1.setPageContext(pageContext);
__jspx_th_console_content_ContentTag_1.setParent(null);
__currentTag = __jspx_th_console_content_ContentTag_1;
__jspResult = __jspx_th_console_content_ContentTag_1.doStartTag();
if (__jspResult == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
  throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
}
if (__jspResult != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
  out.print("\r\n\r\n\r\n<span class=\'headerlink\'>\r\n");
 
            switch (viewIndex) {
              default:
                
                // Writes a customize link that calls the script function defined by the JavaScript
                // tag below instead of following the empty `href`.
                out.print("  \r\n  <div>\r\n    <a href=\'\' onclick=\'customize();return false;\'>\r\n      <img border=\'0\' src=\'");
out.print(StringUtils.valueOf(helper.getImageUrl( "view.gif" )));
out.print("\' >");
out.print(StringUtils.valueOf( catalog.getText("table.customize")));
out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
if (__jspx_th_console_javascript_JavascriptTag_2 == null) {
  __jspx_th_console_javascript_JavascriptTag_2 = new weblogic.management.console.tags.JavascriptTag();
}
__jspx_th_console_javascript_JavascriptTag_2.setPageContext(pageContext);
// The script tag's parent is the content tag, so releasing from the script tag also releases the
// content tag.
__jspx_th_console_javascript_JavascriptTag_2.setParent((javax.servlet.jsp.tagext.Tag)__jspx_th_console_content_ContentTag_1);
__currentTag = __jspx_th_console_javascript_JavascriptTag_2;
__jspResult = __jspx_th_console_javascript_JavascriptTag_2.doStartTag();
if (__jspResult == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
  throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
}
if (__jspResult != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
  out.print("\r\n  function customize() {\r\n    window.open(\"");
// The customize URL carries the current column and sort indices, this page's path, the same
// preference key and the `ClusterRuntime` prefix. Any change made in the popup window is then
// stored where this page reads it.
out.print(StringUtils.valueOf( helper.getCustomizeTableUrl( COLUMN_NAMES, columns, sorts, request.getContextPath() + request.getServletPath(), contextId, "ClusterRuntime" )));
out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
}
if (__jspx_th_console_javascript_JavascriptTag_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
  __currentTag = null;
  _releaseTags(__jspx_th_console_javascript_JavascriptTag_2);
  return;
}
__currentTag = __jspx_th_console_javascript_JavascriptTag_2.getParent();
__jspx_th_console_javascript_JavascriptTag_2.release();
out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name=\'ClusterRuntimeTable\' border=\'0\' cellpadding=\'4\' cellspacing=\'0\'>\r\n\r\n");

      // `columns` holds one `COLUMN_NAMES` index per entry of `columnNames`, in the same order, so
      // position i of each describes the same column.
      int ncolumns = columns.length;

      // first get all of the values, then do any sorting
      TableRowData data = new TableRowData();

      // First pass: every cell value is stored before any output, so `TableRowData` can sort whole
      // rows by any column.
      Iterator iterator = beanList.iterator();
      while (iterator.hasNext()) {
        ServerMBean element = (ServerMBean)iterator.next();

        ClusterRuntimeMBean theClusterRuntime = null;
        
          // A server that is not running, or whose lookup fails, leaves `theClusterRuntime` null.
          // Its runtime-statistics cells then get no value, while the name, machine and cluster
          // cells come from the configuration MBean.
          try {
            ServerRuntimeMBean runtime = element.lookupServerRuntime();
            ClusterRuntimeMBean clusterRuntime = (runtime == null) ? null
              : runtime.getClusterRuntime();
            theClusterRuntime = clusterRuntime;
          } catch (Exception e) {
            helper.debug( "Problem finding theClusterRuntime", e );
          }
        
        
// Here is the real guts of data collection.

        for (int i = 0; i < ncolumns; i++) {
          String     label = columnNames[i];  // here's a local string reference
          int        index = columns[i];     // here's an index for easy switches

          
          try {
            data.addBean( element );
            // Values are stored under the column's name (`label`), not its index. The second pass
            // reads them back under the same name.
            switch (index) {
              case COL_SERVER_NAME:
                {
                  if (element != null) {
                    // The server name is stored so that sorting on the Server column can compare
                    // names; the printing pass prints the MBean itself.
                    data.setValue(element, label, ((WebLogicMBean)element).
                                  getName());
                  }
                } break;
                
              case COL_OHOSTNAME:
                {
                  if (element != null) {
                    data.setValue( element, label, element.getMachine());
                  }
                } break;
                
              case COL_OCLUSTERNAME:
                {
                  if (element != null) {
                    data.setValue( element, label, element.getCluster());
                  }
                } break;
                
              case COL_ALIVESERVERCOUNT:
                {
                    ClusterRuntimeMBean clusterRuntime = theClusterRuntime;
                      if (clusterRuntime != null) {
                        data.setValue( element, label, clusterRuntime.getAliveServerCount());
                      }
                } break;
                
              case COL_RESENDREQUESTSCOUNT:
                {
                    ClusterRuntimeMBean clusterRuntime = theClusterRuntime;
                      if (clusterRuntime != null) {
                        data.setValue( element, label, clusterRuntime.getResendRequestsCount());
                      }
                } break;
                
              case COL_FRAGMENTSSENTCOUNT:
                {
                    ClusterRuntimeMBean clusterRuntime = theClusterRuntime;
                      if (clusterRuntime != null) {
                        data.setValue( element, label, clusterRuntime.getFragmentsSentCount());
                      }
                } break;
                
              case COL_FRAGMENTSRECEIVEDCOUNT:
                {
                    ClusterRuntimeMBean clusterRuntime = theClusterRuntime;
                      if (clusterRuntime != null) {
                        data.setValue( element, label, clusterRuntime.getFragmentsReceivedCount());
                      }
                } break;
                
              case COL_MULTICASTMESSAGESLOSTCOUNT:
                {
                    ClusterRuntimeMBean clusterRuntime = theClusterRuntime;
                      if (clusterRuntime != null) {
                        data.setValue( element, label, clusterRuntime.getMulticastMessagesLostCount());
                      }
                } break;
                
              case COL_FORIEIGNFRAGMENTSDROPPEDCOUNT:
                {
                    ClusterRuntimeMBean clusterRuntime = theClusterRuntime;
                      if (clusterRuntime != null) {
                        data.setValue( element, label, clusterRuntime.getForeignFragmentsDroppedCount());
                      }
                } break;
                
              case COL_OPRIMARYCOUNT:
                {
                    ClusterRuntimeMBean clusterRuntime = theClusterRuntime;
                      if (clusterRuntime != null) {
                        data.setValue( element, label, clusterRuntime.getPrimaryCount());
                      }
                } break;
                
              case COL_OSERVERNAMES:
                {
                    ClusterRuntimeMBean clusterRuntime = theClusterRuntime;
                      if (clusterRuntime != null) {
                        data.setValue( element, label, clusterRuntime.getServerNames());
                      }
                } break;
                
              case COL_OSECONDARYDISTRIBUTIONNAMES:
                {
                    ClusterRuntimeMBean clusterRuntime = theClusterRuntime;
                      if (clusterRuntime != null) {
                        data.setValue( element, label, clusterRuntime.getSecondaryDistributionNames());
                      }
                } break;
                
              // Index 12 matches the second "PrimaryCount" entry in `COLUMN_NAMES` and reads the
              // same getter as index 9.
              case COL_OPRIMARYCOUNT2:
                {
                    ClusterRuntimeMBean clusterRuntime = theClusterRuntime;
                      if (clusterRuntime != null) {
                        data.setValue( element, label, clusterRuntime.getPrimaryCount());
                      }
                } break;
              default: break;
            }
          }
          catch (Exception e) {
            // A getter that throws stores the exception as the cell's value, so the printing pass
            // shows it in that cell instead of dropping the row.
            data.setValue( element, label, e );
            helper.debug( e );
          }
        }
      }

      // maybe sort according to any parameters

      if (sorts != null) {
        helper.debug( "sorting with ", sortNames );
        // The sorted bean list replaces `beanList`, so the printing pass below walks the rows in
        // sorted order.
        beanList = data.sort( sortNames );
        helper.debug( "sort returned with " + beanList.size() + " beans" );
      }


// Now start printing column headers


      
out.print("<tr bgcolor='#CCCCCC'>");

        // The old `sort` parameter is removed from the query string so each header link can append
        // its own.
        String headerBase
          = request.getContextPath() + request.getServletPath()
          + "?" + helper.removeQueryParam( request.getQueryString(), "sort" );

        for (int i = 0; i < columnNames.length; i++) {
          String name  = columnNames[i];
          // Header text comes from the catalog key `ClusterRuntime.label.` plus the column name,
          // for example `ClusterRuntime.label.Server`.
          String label = catalog.getText(
            "ClusterRuntime.label."
            + columnNames[i]
            );
          // use the easy label column headers...
          out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
out.print( catalog.getFormattedText( "formatted.link.sortByColumn", label ));
out.print("' href='");
out.print(encodeAttribute(headerBase));
// The clicked column becomes the first sort key and the other current sort names follow in their
// existing order. With sorts Cluster,Server, clicking Server links to `sort=Server,Cluster`.
out.print("&amp;sort=");
out.print(encodeAttribute(name));

              if (sorts != null) {
                for (int j = 0; j < sortNames.length; j++) {
                  String sort = sortNames[j];
                  if (!sort.equals( name )) {
                    out.print(",");
out.print(encodeAttribute(sort));
}
}
}

out.print("'>");
out.print(label);
out.print("</a></span></td>");
}
        
            // An empty header cell lines up with the trailing cell that each row prints after its
            // data cells.
            out.print("<td>&nbsp;</td>");
            out.print("</tr>");
        
      int row = 0;
      String rowColor = null;

      // Second pass: the runtime MBean is looked up again for each server so each row is built
      // from the same kind of lookup as the first pass.
      iterator = beanList.iterator();
      while (iterator.hasNext()) {
        ServerMBean element = (ServerMBean)iterator.next();
  
        ClusterRuntimeMBean theClusterRuntime = null;
        
          try {
            ServerRuntimeMBean runtime = element.lookupServerRuntime();
            ClusterRuntimeMBean clusterRuntime = (runtime == null) ? null
              : runtime.getClusterRuntime();
            theClusterRuntime = clusterRuntime;
          } catch (Exception e) {
            helper.debug( "Problem finding theClusterRuntime", e );
          }
        

        // Even rows are `#FFFF99` and odd rows are `#FFCC66`, so row 0 is yellow and row 1 orange.
        rowColor = ((row % 2) == 0) ? "#FFFF99" : "#FFCC66";

        out.print("<tr bgcolor='");
out.print(rowColor);
out.print("'>");

        
        for (int i = 0; i < columnNames.length; i++) {
          out.print("<td width='2000'>");

          String     label = columnNames[i];  // here's a local string reference
          int        index = columns[i];     // here's an index for easy switches

          // The stored value is fetched for every column, but the Server column ignores it and
          // prints the server MBean itself through the helper.
          Object value = data.getValue( element, label );
          
          try {
            switch (index) {
              case COL_SERVER_NAME:
                {
                  if (element != null) {helper.printForTable( element );}
                  else {
                    out.print(catalog.getText("notAvailable"));
                  }
                } break;
                
              default:
                {
                  // A column that never received a value, such as a runtime statistic for a
                  // stopped server, prints the helper's not-available text.
                  if (!data.hasValue( element, label )) {
                    helper.printNotAvailable();
                  }
                  else {
                    helper.printForTable(value);
                  }
                }

            }
          }
          catch (Exception e) {
            helper.debug( e );
          }
          
            out.print("</td>");
}
            // Every view takes the default branch, so every row ends with a blank cell. That
            // branch also increments `row`, which drives the alternating colours.
            out.print("<td align='right' width='100' nowrap>");
 
                switch (viewIndex) {
                  default:
                    
                    out.print("&nbsp;");
                    out.print("</td></tr>");
                    row++;
                }
}
          
            out.print("\r\n</table>\r\n\r\n");
}
}
// Closes the content tag that wraps the link, script and table, with the same `SKIP_PAGE` handling
// as the header tag.
if (__jspx_th_console_content_ContentTag_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
  __currentTag = null;
  _releaseTags(__jspx_th_console_content_ContentTag_1);
  return;
}
__currentTag = __jspx_th_console_content_ContentTag_1.getParent();
__jspx_th_console_content_ContentTag_1.release();
out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
}
} catch( Exception e ) {
  while (out != null && out != out1) out = pageContext.popBody();
  // After body writers are popped back to the page's own writer, the tag chain active when the
  // exception occurred is released before the error is handed on.
  _releaseTags(__currentTag);
  pageContext.handlePageException(e);
  return;
}
  }
  
  /**
   * Escapes the five characters that end or alter an HTML attribute. A null input gives an empty
   * string; for example a'b becomes a&#39;b.
   */
  private static String encodeAttribute( String s ) {
    if (s == null) return "";
    StringBuffer buf = new StringBuffer( s.length() );
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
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
   * Releases a tag and then each of its ancestors. An exception from one `release` is ignored, so
   * the tags further up the chain are still released.
   */
  private static void _releaseTags( javax.servlet.jsp.tagext.Tag t ) {
    javax.servlet.jsp.tagext.Tag next;

    while ( t != null ) {
      next = t.getParent();
      
      try {
        t.release();
      } catch( Exception e ) {}        

      t = next;
    }
  }

  /**
   * Performs the same check as `_isStale` with a caller-supplied checker, so staleness can be
   * tested without an instance or servlet context.
   */
  public static boolean _staticIsStale(StaleChecker checker) {
    java.lang.Object obj;
    long version;

    if (checker.isResourceStale("/panels/mbean/ClusterRuntimeTable.jsp", 990733232335L,
                                "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
      return true;

    return false;
  }


    /**
     * Column names in index order. Each name's position must equal its `COL_` constant, and every
     * name used in the view and default arrays must appear here for `names2indeces` to resolve it.
     */
    private static final String[] COLUMN_NAMES = {
	"Server",
	"Machine",
	"Cluster",
	"AliveServerCount",
	"ResendRequestsCount",
	"FragmentsSentCount",
	"FragmentsReceivedCount",
	"MulticastMessagesLostCount",
	"ForeignFragmentsDroppedCount",
	"PrimaryCount",
	"ServerNames",
	"SecondaryDistributionNames",
	"PrimaryCount",
    };

    // indexes into COLUMN_NAMES

    private static final int COL_SERVER_NAME = 0;
	/**
	 * The first three columns come from the configuration MBean; indexes 3 to 12 come from the
	 * cluster runtime.
	 */
	private static final int COL_OHOSTNAME = 1;
	private static final int COL_OCLUSTERNAME = 2;
	private static final int COL_ALIVESERVERCOUNT = 3;
	private static final int COL_RESENDREQUESTSCOUNT = 4;
	private static final int COL_FRAGMENTSSENTCOUNT = 5;
	private static final int COL_FRAGMENTSRECEIVEDCOUNT = 6;
	private static final int COL_MULTICASTMESSAGESLOSTCOUNT = 7;
	private static final int COL_FORIEIGNFRAGMENTSDROPPEDCOUNT = 8;
	private static final int COL_OPRIMARYCOUNT = 9;
	private static final int COL_OSERVERNAMES = 10;
	private static final int COL_OSECONDARYDISTRIBUTIONNAMES = 11;
	private static final int COL_OPRIMARYCOUNT2 = 12;


    // a view keeps track of various important settings for a view

    private String[]   VIEWS         = { "Cluster", "Domain", };
    /**
     * Row i applies to `VIEWS[i]`: row 0 for the Cluster view and row 1 for the Domain view, which
     * adds the Cluster column so rows from several clusters can be told apart.
     */
    private String[][] VIEW_COLUMNS =
      { {
	   "Server",
	   "ResendRequestsCount",
	   "FragmentsSentCount",
	   "FragmentsReceivedCount",
	   "MulticastMessagesLostCount",
	   "ServerNames",
	   "SecondaryDistributionNames",
		"PrimaryCount",
	 },
        {
	   "Cluster",
	   "Server",
	   "AliveServerCount",
	   "ResendRequestsCount",
	   "FragmentsSentCount",
	   "MulticastMessagesLostCount",
		"PrimaryCount",
	 }
      };
    /**
     * Default sort keys per view, paired with `VIEWS` by position like `VIEW_COLUMNS`.
     */
    private String[][] VIEW_SORTS   =
      { {
	   "Server"
	 },
	{
	   "Cluster", "Server"
	 }
      };

    /**
     * Used when the view name is not found in `VIEWS`, for example "default". It matches the
     * Cluster view's column set.
     */
    private String[]   DEFAULT_COLUMNS =
      {
	"Server",
	"ResendRequestsCount",
	"FragmentsSentCount",
	"FragmentsReceivedCount",
	"MulticastMessagesLostCount",
	"ServerNames",
	"SecondaryDistributionNames",
	"PrimaryCount",
      };

    /**
     * Sort order used with `DEFAULT_COLUMNS` when the view is unknown.
     */
    private String[]   DEFAULT_SORTS   = { "Server" };

}
