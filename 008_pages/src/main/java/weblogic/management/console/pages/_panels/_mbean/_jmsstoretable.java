/*
 * Renders a console page that lists the JMS store MBeans found under the domain as an HTML table.
 * _jspService looks up the stores, then picks the view, columns and sort order. Each comes from
 * the request first, then from saved preferences, then from built-in defaults. The column names
 * are mapped to positions in COLUMN_NAMES. Inside header, content and javascript tags, it fills a
 * TableRowData with each bean's column values, lets that object reorder the beans when a sort is
 * set, and prints a row of sort links followed by one row per bean. _isStale and _staticIsStale
 * ask a StaleChecker whether the page resource is stale.
 */
package weblogic.management.console.pages._panels._mbean;

import java.io.IOException;
import java.util.ArrayList;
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
import weblogic.management.configuration.JMSStoreMBean;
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

public class _jmsstoretable extends JspBase implements StaleIndicator {
    /**
     * The position of each name here is the index that the value-collecting and cell-printing
     * switches use: 0 is Name and 1 is Type. Reordering would pair a column with the wrong getter.
     */
    private static final String[] COLUMN_NAMES = { 
      // --> INDECES = { 0, 1 } do not reorder or add columns
      "Name",
      "Type"
    };

    /**
     * The index of a view name here selects the matching row of VIEW_COLUMNS and VIEW_SORTS and
     * the case in each viewIndex switch. The page treats -1 as an unknown view.
     */
    private String[] VIEWS        = { 
      "default"
    };

    /**
     * Holds one column list per entry of VIEWS, in the same order.
     */
    private String[][] VIEW_COLUMNS   = { 
      { 
        // default view columns
        "Name",
        "Type"
      }
    };

    /**
     * The default view's null entry means no sort is applied unless the request or preferences
     * supply one.
     */
    private String[][] VIEW_SORTS     = { 
      null
    };

    /**
     * Used, along with DEFAULT_SORTS, only when the view name does not resolve to an index.
     */
    private String[] DEFAULT_COLUMNS = { 
      "Name",
      "Type"
    };

    private String[] DEFAULT_SORTS   = null;

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        getServletConfig().getServletContext();
        JspWriter out = null;
        Tag __tag = null;
        int __result = Tag.SKIP_BODY;
        HeaderTag headerTag = null;
        ContentTag contentTag = null;
        JavascriptTag javascriptTag = null;
        
        JspFactory factory = JspFactory.getDefaultFactory();
        // Error page is /common/error.jsp, and a session is required. Output is buffered in 8192
        // bytes with autoflush on.
        PageContext pageContext = 
          factory.getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
        out = pageContext.getOut();
        // Kept so the catch block can pop any pushed body writers back to this one.
        JspWriter __originalOut = out;
        request.getSession(true);
        try {  //outer"try" block for catch statement.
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
out.print("\n\r\n\r\n\r\n");
out.print("\r\n\r\n");

    // ---------------------------------------------------------------------
    // initialization
    // ---------------------------------------------------------------------
    TablePageHelper helper = new TablePageHelper(pageContext);
    Catalog catalog = helper.getCatalog();

    String view = null;
    String link = null;
    String templatePath = request.getContextPath();
    String imagePath    = new StringBuffer(String.valueOf(templatePath)).append("/images").toString();
    String url          = request.getServletPath();
    String contextKey   = new StringBuffer(String.valueOf(templatePath)).append(request.getServletPath()).append("?").append(request.getQueryString()).toString();
    WebLogicMBean                    mbean      = null;

    // ---------------------------------------------------------------------
    // initialization
    // ---------------------------------------------------------------------
    mbean = helper.getDomain();

    // ---------------------------------------------------------------------
    // find the beans
    // ---------------------------------------------------------------------
    java.util.Collection beans = MBeans.getMBeansByClass(MBeans.CLASS_JMSSTORE, 
                      mbean.getObjectName());

          // A null result becomes an empty list, so both loops over beans just run zero times and
          // the table still gets its header row.
          if (beans==null) {
       helper.debug("null collection in bean finder");
       beans=new ArrayList();
    } else
       helper.debug(new StringBuffer("finder returned ").append(beans.size()).append(" beans.").toString());

    // ---------------------------------------------------------------------
    // get the view
    // ---------------------------------------------------------------------
    int viewIndex = -1;
    {
      // The parameter is trimmed, so a view given as " default " resolves the same as "default".
      String viewParam = helper.getStringParam("view");
      if (viewParam!=null) view=viewParam.trim();
    }
    if (view==null) view="default";
    
    // view is never null here because of the fallback above, so name2index always runs.
    if (view!=null)
      viewIndex  = helper.name2index(view, VIEWS);

    // ---------------------------------------------------------------------
    // handle preferences (note: query param OVERRIDES preferences)
    // ---------------------------------------------------------------------
    String contextId = new StringBuffer(String.valueOf(request.getServletPath())).append("?view=").append(view).toString();
    // The preference key combines the servlet path and the view, e.g. "/x?view=default". It must
    // be set before the column and sort preferences are read, so that they are looked up under
    // this view's key.
    helper.getPreferences().setContextKey(contextId);

    // The chosen columns follow this order: the "columns" request parameter, then stored
    // preferences, then the view's list, or DEFAULT_COLUMNS when the view is unknown.
    String[] names   = helper.getArrayParam("columns");
    int [] indeces   = null;
    String[] sort    = null;
    int[] sortic     = null;
    
    if (names==null || names.length==0)
      names = helper.getPreferences().getColumns();
    
    if (names==null || names.length==0) {
      if (viewIndex==-1) {
        names=DEFAULT_COLUMNS;
        helper.debug(new StringBuffer("could not find view for '").append(view).append("'").toString());
      } else
        names=VIEW_COLUMNS[viewIndex];
    }    

    // Sort order follows the same precedence as columns. The final fallback may be null, which
    // skips sorting.
    sort = helper.getArrayParam("sort");
    
    if (sort==null || sort.length==0)
      sort = helper.getPreferences().getSorts();
      
    if (sort==null || sort.length==0) {
      if (viewIndex==-1)
        sort = DEFAULT_SORTS;
      else
        sort = VIEW_SORTS[viewIndex];
    }    
    
    // indeces[i] is later used as the COLUMN_NAMES position of names[i] when choosing how to read
    // and print a cell.
    indeces  = helper.names2indeces(names, COLUMN_NAMES);
    // sortic stays null when there is no sort, and is passed on that way to the customize URL.
    sortic   = sort==null ? null : helper.names2indeces(sort, COLUMN_NAMES);
    
    out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
helper.printStandardHead();
out.print("\r\n    <title>\r\n");

// Both branches print the same title: the context MBean's name, or the active domain's name when
// there is none, followed by the plural store label.
switch (viewIndex) {

  case 0: 
{
     WebLogicObjectName titleName = helper.getContextMBeanName();
     if (titleName == null) {
         titleName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
     }
    helper.printWindowTitle(titleName, false);
    out.print(catalog.getText("JMSStore.plural"));
}
    break;

  default: 
{
     WebLogicObjectName titleName = helper.getContextMBeanName();
     if (titleName == null) {
         titleName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
     }
    helper.printWindowTitle(titleName, false);
    out.print(catalog.getText("JMSStore.plural"));
}
    break;
    
}
out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
if (headerTag == null){
headerTag=new HeaderTag();
}
headerTag.setPageContext(pageContext);
headerTag.setParent(null);
__tag=headerTag;
// The help file and auto-refresh must be set before doStartTag so the header tag can use them.
headerTag.setHelpFile(StringUtils.valueOf("jmsstore.html" ));

headerTag.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")));

__result=headerTag.doStartTag();
// HeaderTag is a plain Tag, so a body-tag result is rejected rather than handled.
if (__result==BodyTag.EVAL_BODY_TAG){
throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG"); 
}
if (__result!=Tag.SKIP_BODY){
out.print("\r\n");

switch (viewIndex) {

  case 0: 
{
     WebLogicObjectName titleName = helper.getContextMBeanName();
     if (titleName == null) {
         titleName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
     }
    helper.printHeaderTitle(titleName, false);
    out.print(catalog.getText("JMSStore.plural"));
}
out.print("\r\n");
    break;

  default: 
{
     WebLogicObjectName titleName = helper.getContextMBeanName();
     if (titleName == null) {
         titleName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
     }
    helper.printHeaderTitle(titleName, false);
    out.print(catalog.getText("JMSStore.plural"));
}
out.print("\r\n");
    break;
    
}
}
// A SKIP_PAGE result from the end tag ends the page at once, after releasing this tag and its
// parents.
if (headerTag.doEndTag() == Tag.SKIP_PAGE){
__tag=null;
_releaseTags(headerTag);
return;
}
__tag=headerTag.getParent();
headerTag.release();
out.print("\r\n\r\n\r\n\r\n\r\n");
if (contentTag == null){
contentTag=new ContentTag();
}
contentTag.setPageContext(pageContext);
contentTag.setParent(null);
__tag=contentTag;
__result=contentTag.doStartTag();
if (__result==BodyTag.EVAL_BODY_TAG){
throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG"); 
}
if (__result!=Tag.SKIP_BODY){
out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");

// Only the default view offers create links, one for each store kind. Any other view prints none.
switch (viewIndex) {

  case 0: 
    out.print("<div>");
helper.printCreateMBeanLink("JMSFileStore");
out.print("</div>");
    out.print("<div>");
helper.printCreateMBeanLink("JMSJDBCStore");
out.print("</div>");
    break;

  default: 
    ;
    break;
}
// The link runs the customize() function written in the javascript block below and suppresses
// navigation.
out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
out.print(StringUtils.valueOf(helper.getImageUrl("view.gif"    )));
out.print("' >");
out.print(StringUtils.valueOf(catalog.getText("table.customize")));
out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
if (javascriptTag == null){
javascriptTag=new JavascriptTag();
}
javascriptTag.setPageContext(pageContext);
// Setting contentTag as parent lets _releaseTags on this tag also release the content tag.
javascriptTag.setParent(contentTag);
__tag=javascriptTag;
__result=javascriptTag.doStartTag();
if (__result==BodyTag.EVAL_BODY_TAG){
throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG"); 
}
if (__result!=Tag.SKIP_BODY){
out.print("\r\n  function customize() {\r\n    window.open(\"");
// The customize window gets the full column list, the current column and sort indexes, the page
// path without its query, and contextId. Choices made there are therefore keyed like the
// preferences read above.
out.print(StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES, indeces, sortic,
                 new StringBuffer(String.valueOf(request.getContextPath())).append(request.getServletPath()).toString(),
                 contextId, "JMSStore")));
out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
}
if (javascriptTag.doEndTag() == Tag.SKIP_PAGE){
__tag=null;
_releaseTags(javascriptTag);
return;
}
__tag=javascriptTag.getParent();
javascriptTag.release();
out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='JMSStoreTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

     // The first pass stores each bean's values under their column names, for sorting and for
     // printing later.
     TableRowData rdata = new TableRowData();
     
     Iterator it = beans.iterator();
     while (it.hasNext()) {
                JMSStoreMBean bean = (JMSStoreMBean)it.next();
         for (int i=0; i<indeces.length; i++) {
           String name   = names[i]; // used by TableRowData utility class
           int    index  = indeces[i];
           
           try {
             rdata.addBean(bean);
             switch(index) {

  case 0: 
    {
      if (bean!=null) {
        rdata.setValue(bean, name, bean.getName());

      }
    }
    break;

  case 1: 
    {
      if (bean!=null) {
        rdata.setValue(bean, name, bean.getType());

      }
    }
    break;
    
             }
           } catch (Exception ex) {
             // A failing getter does not stop the page. The exception becomes the cell value and
             // is printed in place of the data.
             rdata.setValue(bean, name, ex); // keeps error and prints it later
             helper.debug(ex);
           }
         }
     }

     // Sorting replaces beans with the row data's ordering, and the printing loop below iterates
     // that result.
     if (sort!=null) {
        helper.debug("sorting with ", sort);
        beans = rdata.sort(sort);
        helper.debug(new StringBuffer("sort returned with ").append(beans.size()).append(" beans").toString());
     }



out.print("<tr bgcolor='#CCCCCC'>");


     // The existing sort parameter is removed so each header link can append its own.
     link = new StringBuffer(String.valueOf(request.getContextPath())).append(request.getServletPath()).append("?")
                        .append(helper.removeQueryParam(request.getQueryString(), "sort")).toString();
     for (int i=0; i<names.length; i++) {
       String name   = names[i];
       String label  = catalog.getText(new StringBuffer("JMSStore.label.").append(names[i]).toString());

out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
out.print(catalog.getFormattedText("formatted.link.sortByColumn", label));
out.print("' href='");
out.print(encodeAttribute(link));
out.print("&amp;sort=");
out.print(encodeAttribute(name));

       // The clicked column goes first and the other current sort columns keep their order after
       // it. For example, with sort {"Name","Type"}, clicking Type links to sort=Type,Name.
       if (sort!=null) for (int j=0; j<sort.length; j++) if (!sort[j].equals(name)) {
out.print(",");
out.print(encodeAttribute(sort[j]));

       }

out.print("'>");
out.print(label);
out.print("</a></span></td>");

     }

out.print("<td>&nbsp;</td>");

out.print("</tr>");

   it = beans.iterator();
   int row=0;
   while (it.hasNext()) {
          JMSStoreMBean bean = (JMSStoreMBean)it.next();
          // Rows alternate colours, starting with #FFFF99 on row 0, then #FFCC66 on row 1, and so
          // on.
          String color = (row % 2 == 0) ? "#FFFF99" : "#FFCC66"; row++;
          
out.print("<tr bgcolor='");
out.print(color);
out.print("'>");

          for (int i=0; i<names.length; i++) {
            out.print("<td width='2000'>");
     
            String name    = names[i];
            int    index   = indeces[i];
            // The value is read before the switch even though the Name case prints the bean
            // itself.
            Object value   = rdata.getValue(bean, name);
         
            try {
              switch (index) {

  case 0: 
    {
      if (bean!=null) {
        // The Name column passes the whole bean to printForTable rather than the stored name
        // string.
        helper.printForTable(bean);
      } else
        out.print(catalog.getText("notAvailable"));
    }
    break;

  default: 
    {
      // Other columns print the value stored in the first pass, or the not-available marker if
      // none was stored.
      if (rdata.hasValue(bean, name))
        helper.printForTable(value);
      else
        helper.printNotAvailable();
    }
    break;
    
              }
              
            } catch (Exception ex) {
              // A printing error is only logged. The cell is still closed so the row structure
              // stays intact.
              helper.debug(ex);
            }
               
out.print("</td>");

          } // for

out.print("<td align='right' width='100' nowrap>");

          // Clone and delete tools appear only in the default view. Other views get an empty cell.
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

   } // while beans.hasNext()

out.print("\r\n</table>\r\n\r\n");
}
if (contentTag.doEndTag() == Tag.SKIP_PAGE){
__tag=null;
_releaseTags(contentTag);
return;
}
__tag=contentTag.getParent();
contentTag.release();
out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
        }catch( Exception e ){
        // Any pushed body writers are unwound back to the original writer. The open tag chain is
        // then released and the exception passed to the page context for error-page handling.
        for (; out != null && out != __originalOut; out=pageContext.popBody());
        _releaseTags(__tag);
        pageContext.handlePageException(e);

    }

    }

    public boolean _isStale(){
       // The servlet context is cast to StaleChecker and asked about this page's resource path
       // with fixed arguments. The result is true only when the checker reports the resource
       // stale.
       ServletContext application = getServletConfig().getServletContext();
          StaleChecker checker = (StaleChecker) application;
       Object cls = null;
       long loadedAt = 0;
       if ( checker.isResourceStale( "/panels/mbean/JMSStoreTable.jsp", 990733233820l, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037" ))
            return true;
        return false;
    }

    /**
     * Performs the same check as _isStale, but with a caller-supplied checker, so no servlet
     * instance is needed.
     */
    public static boolean _staticIsStale( StaleChecker checker ){
       Object cls = null;
       long loadedAt = 0;
       if ( checker.isResourceStale( "/panels/mbean/JMSStoreTable.jsp", 990733233820l, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037" ))
            return true;
        return false;
    }

    /**
     * Escapes &, <, >, single and double quotes for use inside attribute values, for example "a&b"
     * becomes "a&amp;b". A null input yields the text "null".
     */
    private static String encodeAttribute(String s) {
        if (s == null) return "null";
        StringBuffer buf = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': buf.append("&amp;"); break;
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '\'': buf.append("&#39;"); break;
                case '"': buf.append("&quot;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }

    /**
     * Releases the given tag and then each ancestor in turn. Exceptions from release are swallowed
     * so that one failing tag does not stop the rest from being released.
     */
    private static void _releaseTags(Tag t){
        while (t != null){
            Tag tmp = t;
            t = t.getParent();
            try{
                tmp.release();

            }catch( Exception e ){

        }

    }


       }
                        }
