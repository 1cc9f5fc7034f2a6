/*
 * Renders an HTML page listing JMS session pools as a sortable, customizable table. The pools come
 * from the request's context MBean: every pool of that type in a domain, or a JMS server's own
 * pools. The view, columns and sort order are each resolved from the request, then saved
 * preferences, then built-in defaults. The body runs in two passes over the beans. The first
 * stores each column value in a TableRowData and optionally sorts by it; the second prints header
 * links and rows from that data. Header, content and script sections are wrapped in custom tags,
 * and the innermost open tag is tracked so an exception can release the whole chain.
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
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.JMSServerMBean;
import weblogic.management.configuration.JMSSessionPoolMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.ParameterException;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.BaseTag;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

/**
 * Column, view and sort tables in the fields below drive the request handling; the switch cases in
 * the service method follow the order of COLUMN_NAMES, so Name is 0 and Transacted is 4.
 */
public class _jmssessionpooltable extends JspBase implements StaleIndicator {

  //
  // jsp constants
  //

  // initialize the table-related constants
  private static final String[] COLUMN_NAMES = new String[] {
    //column ids
    "Name",
    "AcknowledgeMode",
    "ListenerClass",
    "SessionsMaximum",
    "Transacted"
  };

  // create the views and get its columns

  // VIEWS
  private String[] VIEWS = new String[] {
    "default"
  };
  // VIEW_COLUMNS
  private String[][] VIEW_COLUMNS = new String[][] {
    {
      "Name",
      "AcknowledgeMode",
      "ListenerClass",
      "SessionsMaximum",
      "Transacted"
    }
  };

  // VIEW_SORTS
  private String[][] VIEW_SORTS = new String[][] {
    null //sort id's

  };

  // DEFAULT_COLUMNS
  private String[] DEFAULT_COLUMNS = new String[] {
    "Name",
    "AcknowledgeMode",
    "ListenerClass",
    "SessionsMaximum",
    "Transacted"
  };

  // DEFAULT_SORTS
  private String[] DEFAULT_SORTS = null;

  /**
   * Asks the servlet context, used as a StaleChecker, whether the page resource changed since the
   * recorded timestamp and build string; the cast fails with ClassCastException if the context is
   * not a StaleChecker.
   */
  public boolean _isStale() {
    ServletContext _jspx_ctx = getServletConfig().getServletContext();
    StaleChecker _jspx_sci = (StaleChecker)_jspx_ctx;
    long _jsp_time = 0;
    if ( _jspx_sci.isResourceStale("/panels/mbean/JMSSessionPoolTable.jsp", 
                 990733233742L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) 
    return true;
    return false;
  }

  /**
   * Builds the bean list, resolves view, columns and sorts, collects and sorts cell values, then
   * prints header, toolbar, script and table inside tag start/end pairs; any exception is routed
   * to the error page by the catch block at the end.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    ServletContext application = getServletConfig().getServletContext();
    Tag _tag = null;
    int __jspx_eval_throwable = 0;
    int __jspx_eval_ret = 0;
    HeaderTag __jsp_tag_0 = null;
    ContentTag __jsp_tag_1 = null;
    JavascriptTag __jsp_tag_2 = null;
    Object page = this;
    // The page context names "/common/error.jsp" as error page, requests a session, and uses an
    // 8192-character buffer with autoflush.
    PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
    JspWriter out = pageContext.getOut();
    // The original writer is kept so the catch block can pop any nested body writers back to it
    // before handling the exception.
    JspWriter initOut = out;
    HttpSession session = request.getSession(true);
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
out.print("\n\r\n\r\n\r\n");
out.print("\r\n\r\n");
                //
                // page init
                //
                 TablePageHelper helper = new TablePageHelper(pageContext); 
                 // The catalog supplies all localized text below, keyed by strings such as
                 // "JMSSessionPool.plural".
                 Catalog catalog = helper.getCatalog();
                
                // view   
                String view = null;	
                String customizeUrl = null  ;
                
                // for quick access to context info
                String contextPath = request.getContextPath();
                String urlRoot     = contextPath + "/images";
                String servletPath = request.getServletPath();
                String queryString = request.getQueryString();
                String queryURL    = contextPath + servletPath + "?" +  queryString;
                
                // get the beans
                Collection beans   = null;
        
                
                 // The context MBean decides the bean source: a domain yields every JMSSessionPool
                 // MBean found by type, and a JMS server yields just its own pools.
                 WebLogicMBean base = helper.getContextMBean(); 
                if(base instanceof DomainMBean){
                  beans = MBeans.getMBeansByType("JMSSessionPool", (DomainMBean)base);
                } else if (base instanceof JMSServerMBean) {
                  beans = Arrays.asList(((JMSServerMBean)base).getSessionPools());
                } else {
                  // Any other context type, including null, aborts the page through the outer
                  // catch and so reaches the error page.
                  throw new ParameterException(base);
                }
                
                // A null result becomes an empty list so both iteration passes below run zero
                // times instead of failing.
                if (beans == null) {
                  helper.debug("null collection in bean finder");
                  beans = new ArrayList(); // an empty list, to be safe
                } else {
                  helper.debug("finder returned " + beans.size() + " beans.");
                }
                 
                // a param-based condition that aids in determining which view, if
                // any, is being requested.
                int viewIndex = -1;
                
                // get the view index from the URL/ request param.
                String viewStr = helper.getStringParam("view");
                // Trimming lets " default " match the view name.
                if (viewStr != null) {
                  viewStr = viewStr.trim();
                }
                
                // fall back to the default view when none was requested
                if (viewStr == null) {
                  // With no view parameter the only defined view is used, so viewIndex is 0 unless
                  // a different name was requested.
                  viewStr = "default";
                }
        
                // the first condition.  test to see if we have a view request
                if (viewStr != null) {
                  // VIEWS holds only "default"; the code below treats -1 as an unmatched name and
                  // falls back to DEFAULT_COLUMNS and DEFAULT_SORTS.
                  viewIndex = helper.name2index(viewStr, VIEWS);
                }
                
                //the preference key for view specific column preferences.
                String preferenceKey = servletPath + "?" + "view" + "=" + viewStr;
                // Column and sort preferences are stored per page and view; a servlet path of
                // "/t.jsp" with the default view gives the key "/t.jsp?view=default".
                helper.getPreferences().setContextKey( preferenceKey );
                 
                // find the columns/sorts
                String[] columns = helper.getArrayParam("columns");
        
                // Columns come from the first non-empty source: the "columns" request parameter,
                // then saved preferences, then the view's defaults.
                if ((columns == null) || columns.length == 0) {
                  // check the preferences for persisted columns
                  columns = helper.getPreferences().getColumns();
                }
                
                // Reaching this branch means neither the request nor preferences named any column.
                if ((columns == null) || columns.length == 0) {
                  // no columns were in the preferences, getting the default base on
                  // the view.
                  if (viewIndex == -1) {
                    columns = DEFAULT_COLUMNS;
                    helper.debug("could not find view for '" + viewStr + "'");
                  } else {
                    columns = VIEW_COLUMNS[viewIndex];
                  }
                }
                
                // SORT ============================== 
                String[] sorts   = helper.getArrayParam("sort");
                 
                // Sorts use the same fallback chain as columns, with the "sort" parameter first.
                if ((sorts == null) || sorts.length == 0) {
                  // check the preferences for persisted sort columns
                  sorts = helper.getPreferences().getSorts();
                }
                
                // Both DEFAULT_SORTS and VIEW_SORTS[0] are null, so without a parameter or
                // preference sorts stays null and no sorting or sort suffixes happen below.
                if ((sorts == null) || sorts.length == 0) {
                  if (viewIndex == -1) {
                    sorts = DEFAULT_SORTS;
                  } else {
                    sorts = VIEW_SORTS[viewIndex];
                  }
                }
                
                // Each chosen column name is mapped to its position in COLUMN_NAMES; colType[col]
                // selects the switch case for columns[col], for example "SessionsMaximum" gives
                // case 3.
                int[] colType  = helper.names2indeces(columns, COLUMN_NAMES);
                int[] sortType = (sorts == null) ? null  : helper.names2indeces(sorts, COLUMN_NAMES);
                
out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
 helper.printStandardHead(); 
out.print("\r\n    <title>\r\n");
// The switch has only a default branch, so the title block runs for every view index, including
// -1.
switch (viewIndex) {
  default: 
{   

  WebLogicObjectName mbeanName_1 = helper.getContextMBeanName(); 
  // Without a context MBean name the title falls back to the active domain's object name.
  if (mbeanName_1 == null) {
    mbeanName_1 = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
  } 
  helper.printWindowTitle(mbeanName_1, false);
out.print(catalog.getText("JMSSessionPool.plural"));
out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
// Each tag instance is created once, given the page context and a null parent, and recorded in
// _tag so an exception releases it.
if (__jsp_tag_0 == null) {
      __jsp_tag_0 = new HeaderTag();
    }
    ((BaseTag)__jsp_tag_0).setPageContext(pageContext);
    ((BaseTag)__jsp_tag_0).setParent(null);
    _tag = __jsp_tag_0;
    __jsp_tag_0.setHelpFile(StringUtils.valueOf("jmssessionpool.html"));
__jsp_tag_0.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")).booleanValue());
    __jspx_eval_ret = __jsp_tag_0.doStartTag();
    // EVAL_BODY_TAG is only legal for BodyTag implementations, and this tag is driven as a plain
    // Tag.
    if (__jspx_eval_ret == BodyTag.EVAL_BODY_TAG) {
      throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    }
    // The header title is printed only when the tag asks for its body to be evaluated.
    if (__jspx_eval_ret != Tag.SKIP_BODY) {
out.print("\r\n");
switch (viewIndex) {
  default: 
{   

  WebLogicObjectName mbeanName_2 = helper.getContextMBeanName(); 
  if (mbeanName_2 == null) {
    mbeanName_2 = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
  } 
  helper.printHeaderTitle(mbeanName_2, false);
out.print(catalog.getText("JMSSessionPool.plural"));
out.print("\r\n");
}
}
}
// SKIP_PAGE from doEndTag stops the page at once after releasing the tag; otherwise _tag returns
// to the parent and the tag is released.
__jspx_eval_throwable = __jsp_tag_0.doEndTag();
if (__jspx_eval_throwable == Tag.SKIP_PAGE) {
  _tag = null;
  _releaseTags(__jsp_tag_0);
  return;
}
_tag = ((BaseTag)__jsp_tag_0).getParent();
__jsp_tag_0.release();
out.print("\r\n\r\n\r\n\r\n\r\n");
if (__jsp_tag_1 == null) {
      __jsp_tag_1 = new ContentTag();
    }
    ((BaseTag)__jsp_tag_1).setPageContext(pageContext);
    ((BaseTag)__jsp_tag_1).setParent(null);
    _tag = __jsp_tag_1;
    __jspx_eval_ret = __jsp_tag_1.doStartTag();
    if (__jspx_eval_ret == BodyTag.EVAL_BODY_TAG) {
      throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    }
    if (__jspx_eval_ret != Tag.SKIP_BODY) {
out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
switch (viewIndex) {
  // The create and monitor links appear only for view 0; an unmatched view prints neither.
  case 0: 
{
out.print("<div>");
 helper.printCreateMBeanLink("JMSSessionPool"); 
out.print("</div>");
out.print("<div>");
// The monitor icon links to the runtime table page for the same context MBean, with a tooltip
// built from the runtime plural name.
out.print(helper.getImgTag("monitor.gif",
                                    catalog.getFormattedText("monitor.all", 
                                         catalog.getText("JMSSessionPoolRuntime.plural")),
                                    helper.getUrl(base.getObjectName(),
                                                  "JMSSessionPoolRuntimeTable.jsp"),
                                    null, null, null
                             ));
out.print("</div>");
}
break;
}
// The link only calls the customize() function that the JavascriptTag body defines further down.
out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
out.print(StringUtils.valueOf(helper.getImageUrl( "view.gif" )));
out.print("' >");
out.print(StringUtils.valueOf(catalog.getText("table.customize")));
out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
if (__jsp_tag_2 == null) {
      __jsp_tag_2 = new JavascriptTag();
    }
    ((BaseTag)__jsp_tag_2).setPageContext(pageContext);
    ((BaseTag)__jsp_tag_2).setParent(__jsp_tag_1);
    _tag = __jsp_tag_2;
    __jspx_eval_ret = __jsp_tag_2.doStartTag();
    if (__jspx_eval_ret == BodyTag.EVAL_BODY_TAG) {
      throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    }
    if (__jspx_eval_ret != Tag.SKIP_BODY) {
out.print("\r\n  function customize() {\r\n    window.open(\"");
// The customize URL carries every column name, the chosen column and sort indices, the return path
// without query string, and the preference key, so saved choices land under the same key read
// earlier.
out.print(StringUtils.valueOf(
       helper.getCustomizeTableUrl( COLUMN_NAMES,          // mbean attribute list
                                    colType,               // constants that define column type.
                                    sortType,              // same as above for sort
                                    contextPath + servletPath, // the url path (return path)
                                      
                                    preferenceKey,          // the preference key to (optionally) use.
                                    "JMSSessionPool"
                                  )));
// The popup name derives from the current window's name, so repeated clicks reuse one customize
// window.
out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
}
__jspx_eval_throwable = __jsp_tag_2.doEndTag();
if (__jspx_eval_throwable == Tag.SKIP_PAGE) {
  _tag = null;
  _releaseTags(__jsp_tag_2);
  return;
}
_tag = ((BaseTag)__jsp_tag_2).getParent();
__jsp_tag_2.release();
out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='JMSSessionPoolTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");
                
                  // this is the "data object" which can be used to compute all kinds
                  // of stuff about each column --- even if its the same
                  // entity.
                  TableRowData rowData = new TableRowData(); 
                
                  // we need all the individual beans first, then we can sort them,
                  // and then we can print them out.
                  
                  // store values, but don't print anything out (yet)
                  for (Iterator b = beans.iterator(); b.hasNext(); ) {
                    // The cast sits outside the per-column try, so a non-pool element aborts the
                    // page through the outer catch.
                    JMSSessionPoolMBean bean = (JMSSessionPoolMBean)b.next();
                          
                    // colType and columns are parallel arrays, so col indexes both.
                    for (int col = 0; col < colType.length; col++) {
                      String columnName = columns[col];
                      int colFlags = colType[col];
                      
                      try {
                        
                        // force the identity of this column value
                        rowData.addBean(bean);
                        
                        // Each case stores one getter's result under the column name; a column
                        // type with no case stores nothing, and such cells later print as not
                        // available.
                        switch(colFlags) {
                          
        case 0: {
                          if (bean != null) {
                            rowData.setValue(bean, columnName, ((WebLogicMBean)bean).getName());
                          }
                          break; // case Name
                          
        }
                          
        case 1: {
                          if (bean != null) {
                            rowData.setValue(bean, columnName, bean.getAcknowledgeMode());
                          }
                          break; // case AcknowledgeMode
                          
        }
                          
        case 2: {
                          if (bean != null) {
                            rowData.setValue(bean, columnName, bean.getListenerClass());
                          }
                          break; // case ListenerClass
                          
        }
                          
        case 3: {
                          if (bean != null) {
                            rowData.setValue(bean, columnName, bean.getSessionsMaximum());
                          }
                          break; // case SessionsMaximum
                          
        }
                          
        case 4: {
                          if (bean != null) {
                            rowData.setValue(bean, columnName, bean.isTransacted());
                          }
                          break; // case Transacted
                          
        }
                          
                        }
                        
                        
                      } catch (Exception e) {
                        // A getter that throws stores the exception as the cell value, so one bad
                        // attribute leaves the rest of the table intact.
                        rowData.setValue(bean, columnName, e);
                        helper.debug(e);
                      }
                    }
                  }
                     
                  // IMPORTANT!!! sorting needs to happen before any data is printed!
                  if (sortType != null) {
                    helper.debug("sorting with ", sorts);
                    // The sorted collection replaces beans, so the printing loop below follows the
                    // sort order.
                    Collection beanList = rowData.sort(sorts);
                    helper.debug("sort returned with " + beanList.size() + " beans"); 
                    beans = beanList;
                  }
out.print("<tr bgcolor='#CCCCCC'>");

                // sort url
                String sortUrl = contextPath + servletPath + "?" +
                          helper.removeQueryParam(queryString, "sort");
                                        
                                        
                
                // print out just the headers
                for (int col = 0; col < columns.length; col++) {
                  // Column header labels use catalog keys such as
                  // "JMSSessionPool.label.SessionsMaximum".
                  String columnName = columns[col];
          
                  String label      = catalog.getText("JMSSessionPool." 
                                                            + "label."
                                                            + columns[col]);
                  
// Each header links to the current query minus its sort parameter, plus a new sort list led by
// this column.
out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
out.print(catalog.getFormattedText("formatted.link.sortByColumn", label));
out.print("' href='");
out.print(escapeAttribute(sortUrl));
out.print("&sort=");
out.print(escapeAttribute(columnName));
               
                  // print out all *other* sorted columns
                  if (sortType != null) {
                    // Other sort columns are appended after the clicked one; with sorts
                    // {"Name","Transacted"}, clicking Transacted gives "&sort=Transacted,Name",
                    // making it primary and keeping Name second.
                    for(int i = 0; i < sorts.length; i++) {
                      String sortcolName  = sorts[i];
                      if (!sortcolName.equals(columnName)) {
out.print(",");
out.print(escapeAttribute(sortcolName));
                      }
                    }
                  }
out.print("'>");
out.print(label);
out.print("</a></span></td>");
                } 

// An empty header cell lines up with the row action column printed for each row.
out.print("<td>&nbsp;</td>");
out.print("</tr>");

                  // now print out the sorted bean list, if it exists.
                  int i = 0;
                  for (Iterator b = beans.iterator(); b.hasNext(); i++) {
                    JMSSessionPoolMBean bean = (JMSSessionPoolMBean)b.next();
                    // Rows alternate colours by position: row 0 gets the first colour, row 1 the
                    // second, and so on.
                    String c = ((i % 2) == 0) ? "#FFFF99" : "#FFCC66";
out.print("<tr bgcolor='");
out.print(c);
out.print("'>");
                      
                    for (int col = 0; col < columns.length; col++) {
out.print("<td width='2000'>");
                      String columnName = columns[col];
                      int colFlags      = colType[col];
                      // Values are read back from rowData filled in the first pass, not from the
                      // bean again.
                      Object valueObject = null;
                    
                      // get the value
                      valueObject = rowData.getValue(bean, columnName);
                    
                      try {
                        
                        switch(colFlags) {
                          
        // The Name column prints the bean itself through printForTable instead of the stored name
        // string.
        case 0: {
                          if (bean != null) { 
                            helper.printForTable(bean);
                          } else {	
                            out.print(catalog.getText("notAvailable"));
                          } 
                          break; // case Name
                          
        }
                          
        default: {

                          // hasValue separates cells never stored from stored values; a stored
                          // exception is printed like any other value.
                          if(rowData.hasValue(bean, columnName)){
                            helper.printForTable(valueObject);
                          } else {
                            helper.printNotAvailable();
                          }
                        }
                          
                        }
                        
                      } catch (Exception e) {
                        // Print errors are only logged, and the cell is still closed so the row
                        // structure stays intact.
                        helper.debug(e);
                      }
out.print("</td>");
                    }
out.print("<td align='right' width='100' nowrap>");

                // print out any row-based action related helpers, tools, what-have-you.
                // these are formated by the view
                switch (viewIndex) {
                // Clone and delete tools are offered only in view 0; other views print a
                // non-breaking space so the cell is not empty.
                case 0:
                  helper.printCloneTool(bean);
                  helper.printDeleteTool(bean);
                  break;
                default:
                  // there must be at least one item in the column
out.print("&nbsp;");
                  break;
                    
                }
out.print("</td></tr>");
                 }
out.print("\r\n</table>\r\n\r\n");
}
// The content tag ends the same way as the header tag: SKIP_PAGE stops output after releasing it.
__jspx_eval_throwable = __jsp_tag_1.doEndTag();
if (__jspx_eval_throwable == Tag.SKIP_PAGE) {
  _tag = null;
  _releaseTags(__jsp_tag_1);
  return;
}
_tag = ((BaseTag)__jsp_tag_1).getParent();
__jsp_tag_1.release();
out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
}
}
} catch (Exception ex) {
	// Pops nested body writers back to the original one, releases the open tag chain, then hands
	// the exception to the page's error handling.
	while (out != null && out != initOut)
		out = pageContext.popBody();
	_releaseTags(_tag);
	pageContext.handlePageException(ex);
}
}

  // escapes text for use inside a single-quoted HTML attribute
  private static String escapeAttribute(String text) {
    // Null input returns null rather than an empty string.
    if (text == null) {
      return null;
    }
    // The buffer starts at the input length and grows as entities lengthen the text.
    StringBuffer buf = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char ch = text.charAt(i);
      // All five characters that can end or alter an HTML attribute are replaced, so the value
      // works in both single- and double-quoted attributes. For example, a'b becomes a&#39;b.
      switch (ch) {
        case '&': buf.append("&amp;"); break;
        case '<': buf.append("&lt;"); break;
        case '>': buf.append("&gt;"); break;
        case '\'': buf.append("&#39;"); break;
        case '"': buf.append("&quot;"); break;
        default: buf.append(ch);
      }
    }
    return buf.toString();
  }

  /**
   * Walks from the given tag up through its parents, releasing each; exceptions from a release are
   * swallowed so the remaining ancestors are still released.
   */
  private static void _releaseTags(Tag tag) {
    while (tag != null) {
      Tag currTag = tag;
      tag = tag.getParent();
      try {
        currTag.release();
      } catch (Exception e) {}
    }
  }

  /**
   * Static form of the staleness check, taking the checker directly and testing the same resource
   * path, timestamp and build string as _isStale.
   */
  public static boolean _staticIsStale(StaleChecker _jspx_sci) {
	long _jsp_time = 0L;
    if ( _jspx_sci.isResourceStale("/panels/mbean/JMSSessionPoolTable.jsp",
                 990733233742L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) 
    return true;
    return false;
  }

}
