/*
 * Renders an HTML page that lists the domain's JMS connection factory MBeans as a table with
 * selectable columns, sortable headers and per-row tools. Each request first resolves the view,
 * the column list and the sort list. Each falls back from request parameters to saved preferences
 * to the view's defaults. The selected columns are read from each bean into a TableRowData and, if
 * sort keys exist, the beans are reordered by it. The header row and one row per bean are then
 * written. HeaderTag, ContentTag and JavascriptTag wrap sections of the page, and each is started,
 * given its body, ended and released in turn.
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
import weblogic.management.configuration.JMSConnectionFactoryMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;

public class _jmsconnectionfactorytable extends weblogic.servlet.jsp.JspBase implements weblogic.servlet.jsp.StaleIndicator
{
  /**
   * Positions in this array are the column indices used by both switch statements below: 0 is Name
   * through 4 DefaultTimeToLive, so reordering it changes which getter fills which column.
   */
  private static final String[] COLUMN_NAMES = { "Name", "JNDIName", "ClientId", "DefaultPriority", "DefaultTimeToLive" };
  private String[] VIEWS = { "default" };
  /**
   * Parallel to VIEWS: entry idx holds the columns shown when the view at idx is selected and no
   * columns come from the request or preferences.
   */
  private String[][] VIEW_COLUMNS = { {"Name","JNDIName","ClientId","DefaultPriority","DefaultTimeToLive"}};

  /**
   * Also parallel to VIEWS; the null entry means the default view is unsorted unless the request
   * or preferences supply sort keys.
   */
  private String[][] VIEW_SORTS = { null };

  private String[] DEFAULT_COLUMNS = { "Name", "JNDIName", "ClientId", "DefaultPriority", "DefaultTimeToLive" };

  private String[] DEFAULT_SORTS = null;
  /**
   * Asks the servlet context, which must implement StaleChecker for the cast to succeed, whether
   * the page resource has changed; returns true in that case, otherwise false.
   */
  public boolean _isStale() {
    weblogic.servlet.jsp.StaleChecker __jsp_stale_checker = (weblogic.servlet.jsp.StaleChecker) this.getServletConfig().getServletContext();
    boolean __jsp_isStale = false;
        if (__jsp_stale_checker.isResourceStale(
          "/panels/mbean/JMSConnectionFactoryTable.jsp",
          990733233257L,
          "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
          return true;
        }
    return __jsp_isStale;
  }
  public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
    throws java.io.IOException, javax.servlet.ServletException
  {
    Tag _tag = null;
    int _eval = 0;
    HeaderTag _de_tag0 = null;
    ContentTag _de_tag1 = null;
    JavascriptTag _de_tag2 = null;
    // Page context uses /common/error.jsp as the error page, joins the session, and has an
    // 8192-byte autoflushing buffer.
    javax.servlet.jsp.PageContext pageContext = javax.servlet.jsp.JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
    javax.servlet.jsp.JspWriter writer = pageContext.getOut();
    javax.servlet.jsp.JspWriter out = writer;
    request.getSession(true);
    try {
      writer.print("\r\n\r\n\r\n\r\n\r\n\r\n");
      writer.print("\r\n\r\n");
      writer.print("\r\n");
      writer.print("\r\n");
      writer.print("\r\n");
      writer.print("\r\n");
      writer.print("\r\n");
      writer.print("\r\n");
      writer.print("\r\n");
      writer.print("\r\n");
      writer.print("\r\n\r\n\r\n");
      writer.print("\n");
      writer.print("\n");
      writer.print("\n\r\n\r\n\r\n");
      writer.print("\r\n\r\n");
 TablePageHelper helper = new TablePageHelper(pageContext); 
 Catalog catalog = helper.getCatalog(); 
 String contextKey = null; 
 String imagesLocation = null; 
 Collection beans = null; 

  // A null result from the finder is replaced by an empty list, so both iteration passes below
  // still run and render an empty table.
  beans = MBeans.getMBeansByType("JMSConnectionFactory", helper.getDomain());
  if(beans == null)
  {
    helper.debug("null collection in bean finder");
    beans = new ArrayList();
  }
  else
    helper.debug(new StringBuffer().append("finder returned ").append(beans.size()).append(" beans.").toString());
  
  
  int idx = -1;
  
  /*
  * fall back to the default view when no view parameter is given
  */
  String view = null;
  String viewParam = helper.getStringParam("view");
  if(viewParam != null)
    view = viewParam.trim();
  
  // After this line view is never null, so the following name lookup always runs; an unknown name
  // such as view=summary leaves idx at -1, which the code treats as "no such view".
  if(view == null)
    view = VIEWS[0];
    
  if(view != null)
    idx = helper.name2index(view,VIEWS);
    
  // With view "default" the key is the servlet path followed by "?view=default"; preferences are
  // bound to this key before columns and sorts are read from them.
  contextKey = new StringBuffer().append(request.getServletPath()).append("?view=").append(view).toString();
  helper.getPreferences().setContextKey(contextKey);
  
  // Columns come from the request first, then saved preferences, then the view's column list, or
  // DEFAULT_COLUMNS when the view is unknown.
  String[] columns = helper.getArrayParam("columns");
  if((columns == null) || (columns.length == 0))
    columns = helper.getPreferences().getColumns();
    
  if((columns == null) || (columns.length == 0))
  {  
    if(idx == -1)
    {
      columns = DEFAULT_COLUMNS;
      helper.debug(new StringBuffer().append("could not find view for '").append(view).append("'").toString());
    }
    else
      columns = VIEW_COLUMNS[idx];
  }
  
  // Same precedence as columns; sorts may still end up null, which disables sorting and the extra
  // keys in the header links.
  String[] sorts = helper.getArrayParam("sort");
  if((sorts == null) || (sorts.length == 0))
    sorts = helper.getPreferences().getSorts();
    
  if((sorts == null) || (sorts.length == 0))
    if(idx == -1)
      sorts = DEFAULT_SORTS;
    else
      sorts = VIEW_SORTS[idx];
  
  
  
  // Maps each selected name to its COLUMN_NAMES position, e.g. {ClientId, Name} gives {2, 0};
  // indeces[i] stays aligned with columns[i] for both passes.
  int[] indeces = helper.names2indeces(columns, COLUMN_NAMES);
  int[] sortIndeces = (sorts == null)? null : helper.names2indeces(sorts, COLUMN_NAMES);

      writer.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
 helper.printStandardHead(); 
      writer.print("\r\n    <title>\r\n");
 // Only a default branch exists, so the title is the same for every view.
 switch (idx) { 
        default:
          // Falls back to the active domain's object name when the page has no context MBean.
          WebLogicObjectName objName = helper.getContextMBeanName();
          if(objName == null)
            objName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
          helper.printWindowTitle(objName, false);
          writer.print(catalog.getText("JMSConnectionFactory.plural"));
          break;
        } 
      writer.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
      // Each tag follows the same sequence: set page context and parent, set attributes, call
      // doStartTag, reject EVAL_BODY_TAG since the tag is not a BodyTag, print the body unless
      // SKIP_BODY, then stop the page on SKIP_PAGE after releasing the tag chain.
      if(_de_tag0 == null) _de_tag0 = new HeaderTag();
      ((weblogic.management.console.tags.BaseTag)_de_tag0).setPageContext(pageContext);
      ((weblogic.management.console.tags.BaseTag)_de_tag0).setParent(null);
      _tag = _de_tag0;
      _de_tag0.setHelpFile(weblogic.utils.StringUtils.valueOf("jmsconnectionfactory.html"));
      _de_tag0.setAutoRefresh(new Boolean(weblogic.utils.StringUtils.valueOf("true")).booleanValue());
      _eval = _de_tag0.doStartTag();
      if (_eval == BodyTag.EVAL_BODY_TAG) throw new JspTagException("Since tag class " + "weblogic.management.console.tags.HeaderTag" + " does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      if (_eval != Tag.SKIP_BODY) {
      writer.print("\r\n");
 switch (idx) { 
        default:
          WebLogicObjectName objName = helper.getContextMBeanName();
          if(objName == null)
            objName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
          helper.printHeaderTitle(objName, false);
          writer.print(catalog.getText("JMSConnectionFactory.plural"));
      writer.print("\r\n");
          break;
        } 
      }
      if (_de_tag0.doEndTag() == Tag.SKIP_PAGE) { _tag = null; _releaseTags(_de_tag0); return; }
      // _tag is moved back to the parent so the exception handler releases only tags still open.
      _tag = ((weblogic.management.console.tags.BaseTag)_de_tag0).getParent();
      ((weblogic.management.console.tags.BaseTag)_de_tag0).release();
      writer.print("\r\n\r\n\r\n\r\n\r\n");
      if(_de_tag1 == null) _de_tag1 = new ContentTag();
      ((weblogic.management.console.tags.BaseTag)_de_tag1).setPageContext(pageContext);
      ((weblogic.management.console.tags.BaseTag)_de_tag1).setParent(null);
      _tag = _de_tag1;
      _eval = _de_tag1.doStartTag();
      if (_eval == BodyTag.EVAL_BODY_TAG) throw new JspTagException("Since tag class " + "weblogic.management.console.tags.ContentTag" + " does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      if (_eval != Tag.SKIP_BODY) {
      writer.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
 switch(idx) { 
        // The create link appears only for view 0.
        case 0:
      writer.print("<div>");
 helper.printCreateMBeanLink("JMSConnectionFactory"); 
      writer.print("</div>");
          break;
        default:
          break;
        } 
      writer.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
 imagesLocation = helper.getImageUrl("view.gif"); 
      writer.print(weblogic.utils.StringUtils.valueOf(imagesLocation));
      writer.print("' >");
      writer.print(weblogic.utils.StringUtils.valueOf(catalog.getText("table.customize")));
      writer.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
      if(_de_tag2 == null) _de_tag2 = new JavascriptTag();
      ((weblogic.management.console.tags.BaseTag)_de_tag2).setPageContext(pageContext);
      ((weblogic.management.console.tags.BaseTag)_de_tag2).setParent(_de_tag1);
      _tag = _de_tag2;
      _eval = _de_tag2.doStartTag();
      if (_eval == BodyTag.EVAL_BODY_TAG) throw new JspTagException("Since tag class " + "weblogic.management.console.tags.JavascriptTag" + " does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      if (_eval != Tag.SKIP_BODY) {
      writer.print("\r\n  function customize() {\r\n    window.open(\"");
      // The customize popup receives all column names, the current column and sort indices, this
      // page's full URL and the preference key, so saved choices land under the same contextKey.
      writer.print(weblogic.utils.StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES,indeces,sortIndeces,
                     new StringBuffer().append(request.getContextPath()).append(request.getServletPath()).toString(),
                     contextKey,
                     "JMSConnectionFactory")));
      writer.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
      }
      if (_de_tag2.doEndTag() == Tag.SKIP_PAGE) { _tag = null; _releaseTags(_de_tag2); return; }
      _tag = ((weblogic.management.console.tags.BaseTag)_de_tag2).getParent();
      ((weblogic.management.console.tags.BaseTag)_de_tag2).release();
      writer.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='JMSConnectionFactoryTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");
 
  TableRowData table = new TableRowData();
  Iterator itr = beans.iterator();
  String column = null;
  int col = -1;
  Object value = null;

  // First pass: load the selected column values of every bean into the table so they can be sorted
  // and printed later.
  while(itr.hasNext())
  {
    JMSConnectionFactoryMBean bean = (JMSConnectionFactoryMBean)itr.next();
    
    for(int i=0; i < indeces.length; ++i)
    {  
      // populate display table
      column = columns[i];
      col = indeces[i];
      
      try // don't let exception stop processing
      {
        table.addBean(bean);     
        switch(col)
        {
          case 0: if(bean != null)
                    table.setValue(bean, column, (Object)((WebLogicMBean)bean).getName());
                  break;
          case 1: if(bean != null)
                    table.setValue(bean, column, (Object)bean.getJNDIName());
                  break;
          case 2: if(bean != null)
                    table.setValue(bean, column, (Object)bean.getClientId());
                  break;
          case 3: if(bean != null)
                    table.setValue(bean, column, (Object)bean.getDefaultPriority());
                  break;
          case 4: if(bean != null)
                    table.setValue(bean, column, (Object)bean.getDefaultTimeToLive());
                  break;
        }
      }
      catch(Exception e)
      { 
        // A failing getter stores the exception itself as the cell value and logs it; the
        // remaining columns and beans are still processed.
        table.setValue(bean, column, e);
        helper.debug(e);
      }
    }
  }
  if(sorts != null)
  {
    helper.debug("sorting with ", sorts);
    // The sorted collection replaces beans, so the row-printing pass below follows the sort order.
    beans = table.sort(sorts);
    helper.debug(new StringBuffer().append("sort returned with ").append(beans.size()).append(" beans").toString());
  }

      writer.print("<tr bgcolor='#CCCCCC'>");
 // Any existing sort parameter is removed from the query, so each header link appends exactly one
 // new sort parameter.
 String baseUrl = new StringBuffer().append(request.getContextPath())
        .append(request.getServletPath())
        .append("?")
        .append(helper.removeQueryParam(request.getQueryString(), "sort")).toString();

  for(int i=0; i < columns.length; ++i)
  { 
    column = columns[i];
    String label = catalog.getText(new StringBuffer().append("JMSConnectionFactory.label.").append(columns[i]).toString());
          
      writer.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
 writer.print(catalog.getFormattedText("formatted.link.sortByColumn", label)); 
      writer.print("' href='");
 writer.print(encodeAttribute(baseUrl)); 
 writer.print("&amp;sort="); 
 writer.print(encodeAttribute(column)); 
  
      // The clicked column becomes the first key and the other current keys follow in order, e.g.
      // sorts {JNDIName, Name} on the Name header gives sort=Name,JNDIName.
      if(sorts != null)
      {
        for(int j=0; j < sorts.length;++j)
        {
          String sort = sorts[j];
          if(!sort.equals(column))
          {
      writer.print(",");
 writer.print(encodeAttribute(sort)); 
          }
        }
      }
  
      writer.print("'>");
 writer.print(label);
      writer.print("</a></span></td>");
 } 
      writer.print("<td>&nbsp;</td>");
      writer.print("</tr>");
 int row = 0; 
  
  itr = beans.iterator();
  while(itr.hasNext()) 
  {
    JMSConnectionFactoryMBean bean = (JMSConnectionFactoryMBean)itr.next();
    // Rows alternate colors by even and odd row number, starting from row 0.
    String bgColor = ((row%2) == 0)? "#FFFF99" : "#FFCC66";

      writer.print("<tr bgcolor='");
 writer.print(bgColor); 
      writer.print("'>");
 
    
    for(int i=0; i < columns.length; ++i)
    {
      
      writer.print("<td width='2000'>");
 
      column = columns[i];
      col = indeces[i];
      // The stored value is fetched before the switch, but the Name column prints the bean itself
      // instead of the stored name.
      value = table.getValue(bean,column);

      try
      {
        switch(col)
        {
          case 0: if(bean != null)
                    helper.printForTable(bean); 
                  else
                    writer.print(catalog.getText("notAvailable"));
                  break;
          // A column with no stored value prints the not-available marker; a stored exception is
          // passed to printForTable like any other value.
          default: if(!table.hasValue(bean,column))
                    helper.printNotAvailable();
                  else
                    helper.printForTable(value);
                  break;
        } 
      }
      catch(Exception e)
      {
        // A printing failure is only logged, so the cell is still closed and the row stays well
        // formed.
        helper.debug(e);
      }
      writer.print("</td>");
 } 
  
      writer.print("<td align='right' width='100' nowrap>");
  // row tools depend on the selected view
  switch(idx)
  {
    // Clone and delete tools are offered only in view 0; other views get an empty cell.
    case 0: helper.printCloneTool(bean); helper.printDeleteTool(bean); break;    default: writer.print("&nbsp;"); break;
  }  
      writer.print("</td></tr>");

    ++row;
  }
      writer.print("\r\n</table>\r\n\r\n");
      }
      if (_de_tag1.doEndTag() == Tag.SKIP_PAGE) { _tag = null; _releaseTags(_de_tag1); return; }
      _tag = ((weblogic.management.console.tags.BaseTag)_de_tag1).getParent();
      ((weblogic.management.console.tags.BaseTag)_de_tag1).release();
      writer.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
    } catch(Exception e) {
      while ((out != null) && (out != writer)) out = pageContext.popBody();
      _releaseTags(_tag);
      pageContext.handlePageException(e);
    }
  }

  /**
   * Escapes text for use inside a quoted HTML attribute. Both quote kinds are covered, so single-
   * or double-quoted attributes are handled. Null is returned unchanged. For example, a&b'c
   * becomes a&amp;b&#39;c.
   */
  private static String encodeAttribute(String s) {
    if (s == null) return s;
    // The length is only an initial capacity; the buffer grows when entities are appended.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); ++i) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '\'': sb.append("&#39;"); break;
        case '"': sb.append("&quot;"); break;
        default: sb.append(c); break;
      }
    }
    return sb.toString();
  }

  /**
   * Walks from the given tag up through getParent, releasing each tag; exceptions from release are
   * ignored so one failure does not stop the rest, and a null tag does nothing.
   */
  private static void _releaseTags(Tag tag) {
    while (tag != null) { Tag p = tag; tag = tag.getParent(); try { p.release(); } catch(Exception _ee) {}}
  }
  /**
   * Performs the same resource check as _isStale, but takes the checker as an argument so it needs
   * no servlet instance.
   */
  public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker __jsp_stale_checker) {
    boolean __jsp_isStale = false;
        if (__jsp_stale_checker.isResourceStale(
          "/panels/mbean/JMSConnectionFactoryTable.jsp",
          990733233257L,
          "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
          return true;
        }
    return __jsp_isStale;
  }
}
