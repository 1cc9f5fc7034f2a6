/*
 * Renders an HTML page that lists every JMS template MBean in the current domain as a table. The
 * table's columns and sort order come from the request, then from saved preferences, then from the
 * chosen view's defaults. _jspService fetches the beans and resolves the view, columns and sorts
 * through TablePageHelper. It then writes the head, a HeaderTag section, and a ContentTag section
 * that holds links, a customize script inside a JavascriptTag, and the table. Cell values are
 * first gathered into a TableRowData keyed by bean and column name, which serves both sorting and
 * printing. _activeTag tracks the innermost open tag so that _releaseTags can free the chain on
 * SKIP_PAGE or on an exception.
 */
package weblogic.management.console.pages._panels._mbean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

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
import weblogic.management.configuration.JMSTemplateMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

/**
 * Servlet for the JMS template table page; _isStale and _staticIsStale let the container ask
 * whether the page's resource has changed.
 */
public class _jmstemplatetable
extends JspBase
implements StaleIndicator
{
  // column defs
  private static final String COLUMN_NAMES[] = {
        "Name",
        "BytesMaximum",
        "BytesThresholdHigh",
        "BytesThresholdLow",
        "MessagesMaximum",
        "MessagesThresholdHigh",
        "MessagesThresholdLow",
        "PriorityOverride",
        "TimeToLiveOverride",
        "DeliveryModeOverride",
        };

  // view defs
  private String VIEWS[] = { "default" };
  /**
   * One row per entry of VIEWS: row i lists the columns view i shows when neither the request nor
   * preferences supply any. Positions in COLUMN_NAMES give the column ids the switches below use,
   * so 0 is Name and 9 is DeliveryModeOverride.
   */
  private String VIEW_COLUMNS[][] = {
                {
        "Name",
        "BytesMaximum",
        "BytesThresholdHigh",
        "BytesThresholdLow",
        "MessagesMaximum",
        "MessagesThresholdHigh",
        "MessagesThresholdLow",
        "PriorityOverride",
        "TimeToLiveOverride",
        "DeliveryModeOverride",
                },
        };
  /**
   * A null entry means the view has no default sort, so rows keep the order the finder returned.
   */
  private String VIEW_SORTS[][] = {
                null,
        };
  /**
   * Used instead of VIEW_COLUMNS when the requested view name is not in VIEWS (index -1).
   */
  private String DEFAULT_COLUMNS[] = {
        "Name",
        "BytesMaximum",
        "BytesThresholdHigh",
        "BytesThresholdLow",
        "MessagesMaximum",
        "MessagesThresholdHigh",
        "MessagesThresholdLow",
        "PriorityOverride",
        "TimeToLiveOverride",
        "DeliveryModeOverride",
        };
  /**
   * Null here makes the page skip the sort step and omit the existing sort list from header links.
   */
  private String DEFAULT_SORTS[] = null;

  /**
   * Delegates to the servlet context, cast to StaleChecker, for this page's resource path and
   * returns its answer unchanged.
   */
  public boolean _isStale() {
    StaleChecker checker = (StaleChecker) getServletConfig().getServletContext();
    if( checker.isResourceStale( "/panels/mbean/JMSTemplateTable.jsp", 990733233851L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037" ) )
        return true;
    return false;
  }

  public void _jspService(HttpServletRequest request,
                          HttpServletResponse response)
    throws IOException, ServletException
  {
    getServletConfig().getServletContext();
    Tag _activeTag = null;
HeaderTag _jsp_0 = null;
ContentTag _jsp_1 = null;
JavascriptTag _jsp_2 = null;
    PageContext pageContext = null;
    JspWriter _originalOut = null;
    JspWriter out = null;
    // Arguments are the error page "/common/error.jsp", session required, an 8192-byte buffer and
    // autoflush on.
    pageContext = JspFactory.getDefaultFactory().getPageContext(this, request,
                    response, "/common/error.jsp", true, 8192, true);
    out = pageContext.getOut();
    // Kept so the catch block can pop any nested body writers back down to the page's own writer.
    _originalOut = out;
    request.getSession( true );
try {
    out.print( "\r\n\r\n\r\n\r\n\r\n\r\n" );
    out.print( "\r\n\r\n" );
    out.print( "\r\n" );
    out.print( "\r\n" );
    out.print( "\r\n" );
    out.print( "\r\n" );
    out.print( "\r\n" );
    out.print( "\r\n" );
    out.print( "\r\n" );
    out.print( "\r\n" );
    out.print( "\r\n\r\n\r\n" );
    out.print( "\n" );
    out.print( "\n" );
    out.print( "\n\r\n\r\n\r\n" );
          
  out.print( "\r\n\r\n" );


  TablePageHelper helper = new TablePageHelper(pageContext);
  Catalog catalog = helper.getCatalog();
  
  // ---------------------------------------------------
  // init general variables 
  // ---------------------------------------------------
  String
    contextKey = null,
    contextPath = request.getContextPath(),
    tableName = "JMSTemplateTable";

  Collection coll = null;

  // A null result becomes an empty list, so both row loops run zero times and only the header row
  // is printed.
  coll = MBeans.getMBeansByType("JMSTemplate", helper.getDomain());
  if (coll == null) {
    helper.debug("null collection in bean finder");
    coll = new ArrayList();
  }
  else {
    helper.debug("finder returned "+coll.size()+" beans.");
  }

  int chosenViewIndex = -1;
  String chosenView = null;

  // The view name is trimmed and falls back to "default"; for example " default " resolves to
  // index 0.
  String viewParam = helper.getStringParam("view");

  if (viewParam!=null)
    chosenView = viewParam.trim();

  if (chosenView == null)
    chosenView = "default";

  // An index of -1 is treated below as an unknown view: default columns are used, no create link
  // is shown and no row tools are printed.
  if (chosenView != null) 
    chosenViewIndex = helper.name2index(chosenView,VIEWS);

  // ---------------------------------------------------
  // init the preferences 
  // ---------------------------------------------------

  contextKey = request.getServletPath()+"?view="+chosenView;
  // Preferences are keyed by servlet path plus view, so each view keeps its own saved columns and
  // sorts.
  helper.getPreferences().setContextKey(contextKey);

  String[] columns = helper.getArrayParam("columns");  // from the request, from the preferences, or use default
  if (columns == null || columns.length == 0)
    columns = helper.getPreferences().getColumns();

  // Only reached when neither the request's "columns" parameter nor preferences gave a non-empty
  // list.
  if (columns == null || columns.length == 0) { 

    if (chosenViewIndex == -1) {
      columns = DEFAULT_COLUMNS;
      helper.debug("could not find view for '"+chosenView+"'");
    }
    else
      columns = VIEW_COLUMNS[chosenViewIndex];
  }
    
  String[] sort = helper.getArrayParam("sort");  // from the request, from the preferences, or use default (null)
  if (sort == null || sort.length == 0)
    sort = helper.getPreferences().getSorts();

  // Same three-step fallback as columns, except the last step may still leave sort null.
  if (sort == null || sort.length == 0) {

    if (chosenViewIndex == -1)
      sort = DEFAULT_SORTS;
    else 
      sort = VIEW_SORTS[chosenViewIndex];
  }

  // ---------------------------------------------------
  // init the columns and sorts 
  // ---------------------------------------------------

  int[] colIds = helper.names2indeces(columns,COLUMN_NAMES);
  // colIds runs parallel to columns, so colIds[j] is the id of columns[j]; sortIds stays null when
  // there is no sort.
  int[] sortIds  = (sort==null ? null : helper.names2indeces(sort,COLUMN_NAMES));

  out.print( "\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    " );
   helper.printStandardHead();
    out.print( "\r\n    <title>\r\n" );
   

  // The switch has only a default branch, so every view gets this title. The context MBean is used
  // when present, otherwise the active domain's object name.
  switch (chosenViewIndex) {


    default: {

      WebLogicObjectName mbeanName = helper.getContextMBeanName();
      if (mbeanName == null)
        mbeanName = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();

      helper.printWindowTitle(mbeanName,
        false);
    }
    break;
  }
     out.print( catalog.getText("JMSTemplate.plural"));
    out.print( "\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n" );

  // Each tag gets its page context and parent before doStartTag, and _activeTag is set so a
  // failure releases it.
  if (_jsp_0 == null)
    _jsp_0 = new HeaderTag();
  _jsp_0.setPageContext(pageContext);
  _jsp_0.setParent(null);
_activeTag=(Tag)_jsp_0;
  _jsp_0.setHelpFile("jmstemplate.html");
  _jsp_0.setAutoRefresh(Boolean.valueOf("true"));

int _eval = _jsp_0.doStartTag();
// These tags do not implement BodyTag, so a request to buffer the body is rejected as an error.
if (_eval == BodyTag.EVAL_BODY_TAG)
  throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
if (_eval != Tag.SKIP_BODY)
  {
    out.print( "\r\n" );

      switch (chosenViewIndex) {

        default: {

          WebLogicObjectName mbeanName = helper.getContextMBeanName();
          if (mbeanName == null)
            mbeanName = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();

          helper.printHeaderTitle(mbeanName,
            false);
          out.print( catalog.getText("JMSTemplate.plural"));
        
        }
        break;
        
      }
    out.print( "\r\n" );
  }
// SKIP_PAGE ends the response at once, after releasing this tag and any parents.
if (_jsp_0.doEndTag() == Tag.SKIP_PAGE) {
  _activeTag = null;
  _releaseTags(_jsp_0);
  return;
}
_activeTag = _jsp_0.getParent();
_jsp_0.release();
    out.print( "\r\n\r\n\r\n\r\n\r\n" );

  if (_jsp_1 == null)
    _jsp_1 = new ContentTag();
  _jsp_1.setPageContext(pageContext);
  _jsp_1.setParent(null);
_activeTag=(Tag)_jsp_1;

_eval = _jsp_1.doStartTag();
if (_eval == BodyTag.EVAL_BODY_TAG)
  throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
if (_eval != Tag.SKIP_BODY)
  {
    out.print( "\r\n\r\n\r\n<span class='headerlink'>\r\n" );

        switch (chosenViewIndex) {

          // Only view 0 gets the create link; any other index, including -1, prints nothing here.
          case 0: {
    out.print( "<div>" );
    helper.printCreateMBeanLink("JMSTemplate");
    out.print( "</div>" );
  }
            break;
            
        }
      
    out.print( "  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='" );
    out.print( StringUtils.valueOf(helper.getImageUrl("view.gif")));
    out.print( "' >" );
    out.print( StringUtils.valueOf(catalog.getText("table.customize")));
    out.print( "\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n" );

  if (_jsp_2 == null)
    _jsp_2 = new JavascriptTag();
  _jsp_2.setPageContext(pageContext);
  // The content tag is set as parent, so _releaseTags started from this tag also releases the
  // content tag.
  _jsp_2.setParent(_jsp_1);
_activeTag=(Tag)_jsp_2;

_eval = _jsp_2.doStartTag();
if (_eval == BodyTag.EVAL_BODY_TAG)
  throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
if (_eval != Tag.SKIP_BODY)
  {
    out.print( "\r\n  function customize() {\r\n    window.open(\"" );
    // The customize URL carries all column names, the current column and sort ids, the page URL
    // and the preference context key, so the popup can edit this view's settings.
    out.print( StringUtils.valueOf(
                  helper.getCustomizeTableUrl(
                    COLUMN_NAMES,
                    colIds,
                    sortIds,
                    request.getContextPath()+request.getServletPath(),
                    contextKey,
                    "JMSTemplate"
                  )));
    // Naming the popup after the current window plus "_customize" makes repeated clicks reuse one
    // popup per console window.
    out.print( "\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n" );
  }
if (_jsp_2.doEndTag() == Tag.SKIP_PAGE) {
  _activeTag = null;
  _releaseTags(_jsp_2);
  return;
}
_activeTag = _jsp_2.getParent();
_jsp_2.release();
    out.print( "\r\n</p>\r\n\r\n\r\n\r\n<table name='" );
    out.print( tableName );
    out.print( "' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n" );


      // First pass: store each visible cell value per bean and column, so sorting and printing
      // read the same values.
      TableRowData rows = new TableRowData();
      for (Iterator it = coll.iterator(); it.hasNext(); ) {
        JMSTemplateMBean bean = (JMSTemplateMBean) it.next();

        for (int j=0;j<colIds.length;j++) {
          String col = columns[j];
          int colId = colIds[j];

          try {

            rows.addBean(bean);
            // colId selects the getter; an id with no case stores nothing, and the second pass
            // then prints not-available via hasValue.
            switch (colId) {
              case 0: {

                if (bean != null)
                  rows.setValue(bean,col,((WebLogicMBean) bean).getName());

              }
              break;
              case 1: {

                if (bean != null)
                  rows.setValue(bean,col,bean.getBytesMaximum());

              }
              break;
              case 2: {

                if (bean != null)
                  rows.setValue(bean,col,bean.getBytesThresholdHigh());

              }
              break;
              case 3: {

                if (bean != null)
                  rows.setValue(bean,col,bean.getBytesThresholdLow());

              }
              break;
              case 4: {

                if (bean != null)
                  rows.setValue(bean,col,bean.getMessagesMaximum());

              }
              break;
              case 5: {

                if (bean != null)
                  rows.setValue(bean,col,bean.getMessagesThresholdHigh());

              }
              break;
              case 6: {

                if (bean != null)
                  rows.setValue(bean,col,bean.getMessagesThresholdLow());

              }
              break;
              case 7: {

                if (bean != null)
                  rows.setValue(bean,col,bean.getPriorityOverride());

              }
              break;
              case 8: {

                if (bean != null)
                  rows.setValue(bean,col,bean.getTimeToLiveOverride());

              }
              break;
              case 9: {

                if (bean != null)
                  rows.setValue(bean,col,bean.getDeliveryModeOverride());

              }
              break;
            }
          }
          catch (Exception ex) {
            // A getter failure is stored as that cell's value and logged, and the loop continues
            // with the next column instead of failing the page.
            rows.setValue(bean,col,ex);
            helper.debug(ex);
          }
        }
 }

      // sort the beans now
      if (sort != null) {
        helper.debug("sorting with ", sort);
        // coll is replaced by the sorted collection from rows, so the print loop below follows the
        // sort order.
        coll = rows.sort(sort);
        helper.debug("sort returned with "+coll.size()+" beans");
      }

      
    // -----------------------------------------------
    // generate table data
    // -----------------------------------------------

    out.print( "<tr bgcolor='#CCCCCC'>" );

    // The sort parameter is removed from the query string so each header link can supply its own.
    String queryStringWithoutSort = helper.removeQueryParam(request.getQueryString(),"sort");
    String unsortedLinkBase = request.getContextPath()+request.getServletPath()+"?"+queryStringWithoutSort;

    for (int j=0;j<columns.length;j++) {
      String col = columns[j];

      // Labels come from catalog keys built as "JMSTemplate.label." plus the column name.
      String label = catalog.getText("JMSTemplate.label."+columns[j]);

      out.print( "<td width='2000' valign='bottom'><span class='column-header'><a title='" );
    out.print( escapeHtml(catalog.getFormattedText("formatted.link.sortByColumn",label)));
    out.print( "' href='" );
    out.print( escapeHtml(unsortedLinkBase));
    out.print( "&amp;sort=" );
    out.print( escapeHtml(col));

        // the current sorted column goes first in the sort list
        if (sort != null) { // we have sorts

          String currSort = "";
          // Puts the clicked column first, then the previous sort columns minus that one. For
          // example, with sort {"Name","BytesMaximum"}, clicking BytesMaximum links to
          // sort=BytesMaximum,Name.
          for (int k=0;k<sort.length;k++) {

            currSort = sort[k];
            if (!currSort.equals(col)) {
              out.print( "," );
    out.print( escapeHtml(currSort));
            }
          }
        }
      
    out.print( "'>" );
    out.print( escapeHtml(label));
    out.print( "</a></span></td>" );
}
    out.print( "<td>&nbsp;</td>" );
    out.print( "</tr>" );
    int bgc = 0;
      for (Iterator it = coll.iterator(); it.hasNext(); bgc++)
      {
        JMSTemplateMBean bean = (JMSTemplateMBean) it.next();

        // Rows alternate colours by position: bgc 0 gives #FFFF99, bgc 1 gives #FFCC66, and so on.
        String backgroundColor = (bgc % 2 == 0 ? "#FFFF99" : "#FFCC66");

        out.print( "<tr bgcolor='");
    out.print( backgroundColor);
    out.print( "'>" );

        for (int j=0;j<columns.length;j++) {

          out.print( "<td width='2000'>" );

              String col = columns[j];
              int colId = colIds[j];
              Object value = rows.getValue(bean,col);

              try {
            

                switch (colId) {
                  // The Name column prints the bean itself through printForTable rather than the
                  // stored name string.
                  case 0: {

                    if (bean != null) {
                      helper.printForTable(bean);
                    }
                    else
                      out.print( catalog.getText("notAvailable"));
                  }
                  break;

                  default: {

                    // hasValue separates a cell that was never stored from one holding a value, so
                    // unset cells show not-available.
                    if (rows.hasValue(bean,col))
                      helper.printForTable(value);
                    else
                      helper.printNotAvailable();
                  }
                  break;
                  
                }
              }
              catch (Exception ex) {

                // A printing failure is only logged; the cell keeps whatever was already written
                // and the row continues.
                helper.debug(ex);
              }
          
    out.print( "</td>" );
}
        
          
    out.print( "<td align='right' width='100' nowrap>" );

          // View 0 adds clone and delete tools for each row; other views print a blank cell.
          switch (chosenViewIndex) {

            case 0: {
              helper.printCloneTool(bean);
              helper.printDeleteTool(bean);
            }
            break;

            default: {
              out.print( "&nbsp;");
            }
            break;
            }
          
    out.print( "</td></tr>" );

      }
    
    out.print( "\r\n</table>\r\n\r\n" );
  }
if (_jsp_1.doEndTag() == Tag.SKIP_PAGE) {
  _activeTag = null;
  _releaseTags(_jsp_1);
  return;
}
_activeTag = _jsp_1.getParent();
_jsp_1.release();
    out.print( "\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n" );
    
  } catch (Exception _ex) { 

   // Pops body writers until the original writer is back, releases the open tag chain, then hands
   // the exception to the page context, which uses the error page set above.
   for( ; out != null && out != _originalOut; out = pageContext.popBody() );
   _releaseTags(_activeTag);
   pageContext.handlePageException(_ex);
}
        
  }

  /**
   * Escapes the five HTML-special characters for use in text or in quoted attributes. For example,
   * a'b&c becomes a&#39;b&amp;c. Null is returned unchanged.
   */
  private static String escapeHtml(String s) {
    if (s == null)
      return s;
    // The buffer starts at the input length and grows as entities lengthen the text.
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
   * Walks from the given tag up through its parents, releasing each one. A failing release is
   * ignored so the rest of the chain is still freed, and a null tag does nothing.
   */
  private static void _releaseTags(Tag t) {
    while (t != null) {
      Tag tag = t;
      t = t.getParent();
      try { tag.release(); } catch (Exception _ex) { }
    }
  }





  //----- relativeURI = /panels/mbean/JMSTemplateTable.jsp
  public static boolean _staticIsStale(StaleChecker checker) {
    // Static form of _isStale that uses a caller-supplied checker with the same resource path and
    // stored values.
    if( checker.isResourceStale( "/panels/mbean/JMSTemplateTable.jsp", 990733233851L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037" ) )
        return true;
    return false;
  }
}
