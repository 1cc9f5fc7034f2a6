/*
 * Renders an HTML table page listing every VirtualHost management bean in the domain, one row per
 * bean, with name, host names, log file name and log file format columns. _jspService reads the
 * view from the "view" request parameter, then takes the displayed columns and the sort order from
 * request parameters, else stored preferences, else the view's defaults. It first fills a
 * TableRowData with each bean's column values and may sort through it. It then prints a header row
 * of re-sort links and one data row per bean, with clone and delete tools in view 0. The header,
 * content and javascript tags are driven by hand through their start, end and release calls, and
 * _releaseTags unwinds the parent chain when the page stops early or fails.
 */
package weblogic.management.console.pages._panels._mbean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.VirtualHostMBean;
import weblogic.management.configuration.WebServerMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.utils.StringUtils;

public class _virtualhosttable
  extends weblogic.servlet.jsp.JspBase
  implements weblogic.servlet.jsp.StaleIndicator
{

  /**
   * Master column list: a name's position is the index used by the switch cases 0 to 3 in both row
   * loops, names2indeces maps names to these positions, and each name is also the suffix of the
   * catalog key "VirtualHost.label." used for header text.
   */
  private  static final String [] COLUMN_NAMES = {      
    "Name",
    "VirtualHostNames",
    "LogFileName",
    "LogFileFormat",
  };

  /**
   * View names; the position name2index finds here selects the entry in VIEW_COLUMNS and
   * VIEW_SORTS, and index 0 also turns on the create link and the per-row clone and delete tools.
   */
  private String [] VIEWS = { 
    "default",
  };

  /**
   * Parallel to VIEWS: entry i holds the default columns of view i.
   */
  private String [] [] VIEW_COLUMNS = {
    // default
    {
      "Name",
      "VirtualHostNames",
      "LogFileName",
      "LogFileFormat",
    },
  };

  /**
   * The null entry gives the default view no default sort, so unless the request or preferences
   * supply one, rows keep the order the bean finder returned.
   */
  private String [] [] VIEW_SORTS = { 
    // default
    null,      
  };

  /**
   * Used instead of VIEW_COLUMNS when the view name is not found (viewIndex of -1).
   */
  private String [] DEFAULT_COLUMNS = {
    "Name",
    "VirtualHostNames",
    "LogFileName",
    "LogFileFormat",
  };

  private String [] DEFAULT_SORTS = null;
    
  /**
   * Casts the servlet context to a StaleChecker and returns true only when it reports this page's
   * resource stale for the fixed path and values passed.
   */
  public boolean _isStale() {
    weblogic.servlet.jsp.StaleChecker checker = (weblogic.servlet.jsp.StaleChecker) getServletConfig().getServletContext();
    if ( checker.isResourceStale("/panels/mbean/VirtualHostTable.jsp", 
990733234726L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
    
    return false;
  } 

  public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
    getServletConfig().getServletContext();

    javax.servlet.jsp.tagext.Tag __parent=null;
    int _tag0 = 0;
    int _tag1 = 0;

    weblogic.management.console.tags.HeaderTag header = null;
    weblogic.management.console.tags.ContentTag content = null;
    weblogic.management.console.tags.JavascriptTag javascript = null;

    _virtualhosttable _jspx_page = this;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.jsp.tagext.Tag     __tag = null;
    
    // Page context with "/common/error.jsp" as the error page, session use on, an 8192-byte buffer
    // and auto-flush on.
    pageContext = javax.servlet.jsp.JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
    
    javax.servlet.jsp.JspWriter out = pageContext.getOut();
    // Kept so the catch block can pop nested body writers until output is back on this writer.
    javax.servlet.jsp.JspWriter __originalOut = out;
    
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
      out.print("\r\n");
      out.print("\r\n\r\n\r\n");
      out.print("\n");
      out.print("\n");
      out.print("\n\r\n\r\n\r\n");
      out.print("\r\n\r\n");
    
/*---------------------------------------
 * Variable Initialization
 *---------------------------------------
 */
    Catalog catalog = null;

    String type = null;
    String cxtPath = null;

        
/*---------------------------------------
 * Helper Initialization
 *---------------------------------------
 */    
    TablePageHelper helper = new TablePageHelper(pageContext);
    catalog = helper.getCatalog();
    String viewname = null;

/*---------------------------------------
 * Page Variable Initialization (request etc)
 *---------------------------------------
 */    
    cxtPath = request.getContextPath();
    String imagePath = cxtPath + "/images";
    String servletPath = request.getServletPath();
    String currentPageLink = cxtPath + request.getServletPath() + '?' + request.getQueryString();

    type = "VirtualHost";
        
/*---------------------------------------
 * Table Initialization
 *---------------------------------------
 */    
    int [] columnIndexes, sortIndexes;
    String [] sorts, columns;

    // get the default list of elements to put in the table
    Collection rooms = MBeans.getMBeansByType(type, helper.getDomain());
            
    if (rooms == null) {
      helper.debug("null collection in bean finder");
      rooms = new ArrayList();
    } else {
      helper.debug("finder returned " + rooms.size() + " beans.");
    }

    columns = null;
    sorts = null;

/*---------------------------------------
 * Determine default view
 *---------------------------------------
 */    
    int viewIndex = -1;
    // The parameter is trimmed, and a missing one falls back to "default"; for example
    // "?view=default " resolves to "default" and index 0, while an unknown name gives the -1 the
    // code below treats as no view.
    String tmpparam = helper.getStringParam("view");
    if (tmpparam != null) {
      viewname = tmpparam.trim();
    }
    if (viewname == null) {
      viewname = "default";
    }
    if (viewname != null) viewIndex = helper.name2index(viewname, VIEWS);
    
/*---------------------------------------
 * Determine context key for preferences lookups
 *---------------------------------------
 */    

    String contextKey = request.getServletPath() + "?view=" + viewname;
    helper.getPreferences().setContextKey(contextKey);
  

/*---------------------------------------
 * Determine actual view being used - if params missing use default
 *---------------------------------------
 */    

    // try from request param
    columns = helper.getArrayParam("columns");

    // try from preferences
    if (columns == null || columns.length == 0) 
      columns = helper.getPreferences().getColumns();  
    
    // try from default for view
    if (columns == null || columns.length == 0) {
      if (viewIndex == -1) {
        columns = DEFAULT_COLUMNS;
        helper.debug("could not find view for '" + viewname + "'");
      } else { 
        columns = VIEW_COLUMNS[viewIndex];
      } 
    }
            
    // try from request param
    sorts = helper.getArrayParam("sort");

    // try from preferences
    if (sorts == null || sorts.length == 0) 
      sorts = helper.getPreferences().getSorts();

    // try from default for view
    if (sorts == null || sorts.length == 0) {
      // With no request or preference sort, sorts can remain null here, because both DEFAULT_SORTS
      // and the default view's entry are null.
      if (viewIndex == -1) 
        sorts = DEFAULT_SORTS;
      else
        sorts = VIEW_SORTS[viewIndex];
    }
    
    // create integer representations of columns and sorts
    columnIndexes = helper.names2indeces(columns, COLUMN_NAMES);
    sortIndexes = null;
    // sortIndexes stays null when there are no sorts, and that null later skips both the sort pass
    // and the appending of other sorts to header links.
    if (sorts != null) 
      sortIndexes = helper.names2indeces(sorts, COLUMN_NAMES);
      
 
    
    out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
    helper.printStandardHead();
    out.print("\r\n    <title>\r\n");
    
          
/*---------------------------------------
 * Configurable Page title
 *---------------------------------------
 */
        
          switch (viewIndex) {
            default:
            {
        
        
        // The window title names the context bean when one is set, otherwise the active domain.
        WebLogicObjectName targetObjectName = helper.getContextMBeanName();
        if (targetObjectName == null) {
          targetObjectName = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
        }
        helper.printWindowTitle(targetObjectName, false);
      
                    
    out.print(catalog.getText("VirtualHost.plural"));
     
                
    out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
    if (header == null) header = new weblogic.management.console.tags.HeaderTag();
    // set up parent tag
    header.setPageContext(pageContext);
    header.setParent(__parent);
    __tag = header;
    // set properties
    header.setHelpFile(StringUtils.valueOf("virtualhost.html"));
    header.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")));
    // evaluate body
    int headerStart = header.doStartTag();
    // A tag that does not implement BodyTag may not ask for buffered body evaluation, so that
    // return value is turned into an exception.
    if (headerStart == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
      throw new javax.servlet.jsp.JspTagException("Since tag class " + "weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    if (headerStart != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      out.print("\r\n");
      
      switch (viewIndex) {
        default:
        {
        
        
        WebLogicObjectName headerObjectName = helper.getContextMBeanName();
        if (headerObjectName == null) {
          headerObjectName = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
        }
        helper.printHeaderTitle(headerObjectName, false);
      
      out.print(catalog.getText("VirtualHost.plural"));
    
      out.print("\r\n");
          break;
        }
      }
    }
    // SKIP_PAGE from the end tag stops the page; the tag and its parents are released before
    // returning.
    if (header.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      __tag = null;
      _releaseTags(header);
      return;
    }
    // __tag moves back to the parent so that, on a later failure, the catch block releases only
    // tags still open.
    __tag = ((javax.servlet.jsp.tagext.Tag)header).getParent();
    ((javax.servlet.jsp.tagext.Tag)header).release();
    
    out.print("\r\n\r\n\r\n\r\n\r\n");
    if (content == null) content = new weblogic.management.console.tags.ContentTag();
    // set up parent tag
    content.setPageContext(pageContext);
    content.setParent(__parent);
    __tag = content;
    // evaluate body
    int contentStart = content.doStartTag();
    if (contentStart == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
      throw new javax.servlet.jsp.JspTagException("Since tag class " + "weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    if (contentStart != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
      switch (viewIndex) {
        // The create link appears only in view 0; other views get just the customize link.
        case 0:
          out.print("<div>");
      helper.printCreateMBeanLink(type);
    
          out.print("</div>");
          break;
        default:
          break;
      }
    
      out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
      out.print( StringUtils.valueOf(helper.getImageUrl("view.gif")) );
      out.print("' >");
      out.print( StringUtils.valueOf(catalog.getText("table.customize")) );
      out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
      if (javascript == null) javascript = new weblogic.management.console.tags.JavascriptTag();
      // set up parent tag
      javascript.setPageContext(pageContext);
      // The javascript tag's parent is content, so releasing from javascript on SKIP_PAGE also
      // releases content.
      javascript.setParent(content);
      __tag = javascript;
      // evaluate body
      int javascriptStart = javascript.doStartTag();
      if (javascriptStart == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
        throw new javax.servlet.jsp.JspTagException("Since tag class " + "weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      if (javascriptStart != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        out.print("\r\n  function customize() {\r\n    window.open(\"");
        // The customize window receives all column names, the current column and sort indexes,
        // this page's path and the same context key, so the choices it saves land under the key
        // this page reads.
        out.print( StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES, columnIndexes, sortIndexes, request.getContextPath() + request.getServletPath(), contextKey, type)) );
        out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
      }
      if (javascript.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        __tag = null;
        _releaseTags(javascript);
        return;
      }
      __tag = ((javax.servlet.jsp.tagext.Tag)javascript).getParent();
      ((javax.servlet.jsp.tagext.Tag)javascript).release();
    
      out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='VirtualHostTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");
      //try to sort via temporary table else use list we got from VM
      //build the temp TABLE
      // this begins with an empty table-
      // it is populated with the beans from the sort as we access the order they want
      
      TableRowData tempTable = new TableRowData();
      
      // iterate logic
      // Elements: rooms
      // Type: VirtualHostMBean
      Iterator elements = rooms.iterator();
      while (elements.hasNext()) {
        VirtualHostMBean bean = (VirtualHostMBean) elements.next();

        // iterate logic
        // Column logic
        for (int i = 0; i < columnIndexes.length; i++) {
          String currentColumn = columns[i];
          int currentIndex = columnIndexes[i];
          try {
            tempTable.addBean(bean);
            // Cases 2 and 3 cast the bean to WebServerMBean; any exception from a getter is caught
            // below so one failing value does not stop the other columns or beans.
            switch (currentIndex) {
              case 0:
                // Bean logic
                // name: Name
                if (bean != null) { tempTable.setValue(bean, currentColumn,
                ((WebLogicMBean) bean).getName()); }

              break;
              case 1:
                // Bean logic
                // name: VirtualHostNames
                if (bean != null) { tempTable.setValue(bean, currentColumn,
                bean.getVirtualHostNames()); }

              break;
              case 2:
                // Bean logic
                // name: LogFileName
                if (bean != null) { tempTable.setValue(bean, currentColumn,
                ((WebServerMBean) bean).getLogFileName()); }

              break;
              case 3:
                // Bean logic
                // name: LogFileFormat
                if (bean != null) { tempTable.setValue(bean, currentColumn,
                ((WebServerMBean) bean).getLogFileFormat()); }

              break;
              default:
                break;
            }
          } catch (Exception e) {
            // The exception object itself is stored as the cell's value and logged through the
            // helper.
            tempTable.setValue(bean, currentColumn, e);
            helper.debug(e);
          }
        }
      } // end iterator
      

      //if have sorts see if we have temptable partial ordered collection and perform it
      if (sortIndexes != null) { 
        helper.debug("sorting with ", sorts);
        rooms = tempTable.sort(sorts);
        helper.debug("sort returned with " + rooms.size() + " beans");
      }

      // write header
      
      out.print("<tr bgcolor='#CCCCCC'>");

      // create some variables for links
      String link = new StringBuffer().append( cxtPath ).append( request.getServletPath() ).append("?").append( helper.removeQueryParam(request.getQueryString(), "sort") ).toString();
      String sortParamPrefix = "&sort=";
      String params = null;
      String sortText = "formatted.link.sortByColumn";

      // create the header
      for (int i = 0; i < columns.length; i++) {
        String currentColumn = columns[i];
        String columnText = catalog.getText("VirtualHost.label." + columns[i]);

        // create link to resort the table with the current column first
        params = link + sortParamPrefix + currentColumn;

        // append other sorts in order
        if (sortIndexes != null) {
          // Other active sorts follow the clicked column; with sorts {"LogFileName","Name"}, the
          // Name header links to "&sort=Name,LogFileName", since Name is skipped when met again.
          for (int j = 0; j < sorts.length; j++) {
            String currentSort = sorts[j];
            // don't add them again if they are for the current column
            if (currentSort.equals(currentColumn)) continue;
            params += "," + currentSort;
          }
        }

        // print out the table headers
        out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
        out.print( catalog.getFormattedText(sortText, columnText) );
        out.print("' href='");
        // The link holds raw query text and sits in a single-quoted attribute, so it is escaped,
        // turning ' into &#39; and & into &amp;.
        out.print( escapeAttribute(params) );
        out.print("'>");
        out.print( columnText );
        out.print("</a></span></td>");
      }

      // header placeholder for tools
      out.print("<td>&nbsp;</td>");
      
      out.print("</tr>");
      

      int rIndex = 0;
      
      // iterate logic

      // Elements: rooms/
      // Type: VirtualHostMBean
      elements = rooms.iterator();
      while (elements.hasNext()) {
        VirtualHostMBean bean = (VirtualHostMBean) elements.next();

          // construct a color
          String bgcolor = (rIndex%2 == 0) ? "#FFFF99" : "#FFCC66";
          out.print("<tr bgcolor='");
          out.print( bgcolor );
          out.print("'>");
          // columns iterate
          for (int i = 0; i < columns.length; i++) {
            out.print("<td width='2000'>");
            String currentColumn = columns[i];
            int currentIndex = columnIndexes[i];
            
            // lookup the object
            Object temp = tempTable.getValue(bean, currentColumn);

            // now process the object based on type
            try {
              switch (currentIndex) {
                case 0:
                  // Bean logic
                  // name: Name
                  if (bean != null)
          {
    helper.printForTable(bean);
  } else {
    out.print(catalog.getText("notAvailable"));
  }

                break;
                case 1:
                  // Bean logic
                  // name: VirtualHostNames
                  if (!tempTable.hasValue(bean, currentColumn))
          {
    helper.printNotAvailable();
  } else {
    helper.printForTable(temp);
  }

                break;
                case 2:
                  // Bean logic
                  // name: LogFileName
                  if (!tempTable.hasValue(bean, currentColumn))
          {
    helper.printNotAvailable();
  } else {
    helper.printForTable(temp);
  }

                break;
                case 3:
                  // Bean logic
                  // name: LogFileFormat
                  if (!tempTable.hasValue(bean, currentColumn))
          {
    helper.printNotAvailable();
  } else {
    helper.printForTable(temp);
  }

                break;
                default:
                  if (!tempTable.hasValue(bean, currentColumn))
          {
    helper.printNotAvailable();
  } else {
    helper.printForTable(temp);
  }

                  break;
              }
            } catch (Exception e) {
              helper.debug(e);
            }
            out.print("</td>");
          }
          
        /*---------------------------------------
         * Tools
         *---------------------------------------
         */
                out.print("<td align='right' width='100' nowrap>");  
              
                // Clone and delete tools are printed only in view 0; other views get an empty cell
                // so every row keeps the same column count.
                switch (viewIndex) {
                  case 0:
                    
                
                helper.printCloneTool(bean);
                helper.printDeleteTool(bean);
              
                
                    break;
                  default:
                    out.print("&nbsp;");
                    break;
                }
            
                out.print("</td></tr>");
          
          rIndex++;

        } // end iterator

      
      out.print("\r\n</table>\r\n\r\n");
    }
    if (content.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      __tag = null;
      _releaseTags(content);
      return;
    }
    __tag = ((javax.servlet.jsp.tagext.Tag)content).getParent();
    ((javax.servlet.jsp.tagext.Tag)content).release();
    
    out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
              // Ends the default case that wraps the page body.
              break;
            }
          }

    } catch( Exception e ) {
      // Pops any nested body writers back to the original before the error page is invoked, then
      // releases the open tag chain.
      while ((out != null) && (out != __originalOut)) {
        out = pageContext.popBody();
      }
      _releaseTags(__tag);
      pageContext.handlePageException(e);
    }
  }
  
  /**
   * Replaces the five characters &, <, >, " and ' with entities and copies all others; null yields
   * null, and "a&b='c'" yields "a&amp;b=&#39;c&#39;". The buffer starts 16 chars larger to absorb
   * some growth.
   */
  private static String escapeAttribute(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length() + 16);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c); break;
      }
    }
    return sb.toString();
  }

  /**
   * Walks from the given tag up through each parent, releasing each one; exceptions from release
   * are swallowed so every ancestor is still reached, and a null tag does nothing.
   */
  private static void _releaseTags(javax.servlet.jsp.tagext.Tag __tag) {
    while (__tag != null) {
      javax.servlet.jsp.tagext.Tag t = __tag;
      __tag = __tag.getParent();
      try {
        t.release();
      } catch (Exception e) {}
    }
  }

  /**
   * Static form of _isStale that takes the checker directly and asks about the same resource path
   * and values.
   */
  public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker checker) {
    if ( checker.isResourceStale("/panels/mbean/VirtualHostTable.jsp", 
990733234726L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
    
    return false;
  } 

}
