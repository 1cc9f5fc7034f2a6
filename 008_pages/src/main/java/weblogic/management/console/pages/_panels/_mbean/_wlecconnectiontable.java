/*
 * Renders an HTML page that lists WLEC connection runtime beans as a table the user can sort and
 * customize. _jspService finds the beans through the context MBean that TablePageHelper supplies.
 * It then picks the view, the columns and the sort order, taking each from the request parameters
 * first, then the stored preferences, then the view defaults, and maps the column names to
 * positions in COLUMN_NAMES. It reads every cell value into a TableRowData first and may sort
 * through it before writing a header row of sort links and one row per bean, inside header,
 * content and script tag handlers that are started, ended and released in a fixed order. _isStale
 * and _staticIsStale ask a StaleChecker whether the page resource has changed.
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
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.WLECConnectionPoolMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.BaseTag;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.management.runtime.WLECConnectionRuntimeMBean;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public class _wlecconnectiontable extends JspBase implements StaleIndicator {
  /**
   * The block strings are fixed template text that _jspService writes verbatim, in sequence,
   * between its computed output.
   */
  static final String _wl_block0Bytes =
"\r\n\r\n\r\n\r\n\r\n\r\n";

  static final String _wl_block1Bytes =
"\r\n\r\n";

  static final String _wl_block2Bytes =
"\r\n";

  static final String _wl_block3Bytes =
"\r\n";

  static final String _wl_block4Bytes =
"\r\n";

  static final String _wl_block5Bytes =
"\r\n";

  static final String _wl_block6Bytes =
"\r\n";

  static final String _wl_block7Bytes =
"\r\n";

  static final String _wl_block8Bytes =
"\r\n";

  static final String _wl_block9Bytes =
"\r\n\r\n\r\n";

  static final String _wl_block10Bytes =
"\n";

  static final String _wl_block11Bytes =
"\n";

  static final String _wl_block12Bytes =
"\n";

  static final String _wl_block13Bytes =
"\n";

  static final String _wl_block14Bytes =
"\n";

  static final String _wl_block15Bytes =
"\n";

  static final String _wl_block16Bytes =
"\n\r\n\r\n\r\n";

  static final String _wl_block17Bytes =
"\r\n\r\n";

  static final String _wl_block18Bytes =
"\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ";

  static final String _wl_block19Bytes =
"\r\n    <title>\r\n";

  static final String _wl_block20Bytes =
"\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n";

  static final String _wl_block21Bytes =
"\r\n\r\n\r\n\r\n\r\n";

  static final String _wl_block22Bytes =
"\r\n\r\n\r\n<span class='headerlink'>\r\n";

  static final String _wl_block23Bytes =
"\r\n</p>\r\n\r\n\r\n\r\n<table name='WLECConnectionTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n";

  static final String _wl_block25Bytes =
"\r\n</table>\r\n\r\n";

  static final String _wl_block26Bytes =
"</td></tr>";

  static final String _wl_block27Bytes =
"\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n";

  /**
   * The position of each name here is the case number used when cell values are read, so
   * reordering this array also means renumbering that switch; for example "Alive" is position 4
   * and is read with isAlive().
   */
  private static final String[] COLUMN_NAMES = {
    "Server",
    "Name",
    "Address",
    "LastAccessTime",
    "Alive",
    "RequestCount",
    "PendingRequestCount",
    "ErrorCount",
    "InTransaction",
  };

  // View-independent Definition
  private String[] VIEWS = {
    "default",
  };
  /**
   * Parallel to VIEWS: row n lists the columns of view n, so the single "default" view at index 0
   * shows all nine columns.
   */
  private String[][] VIEW_COLUMNS = {
    { "Server", "Name", "Address", "LastAccessTime", "Alive", "RequestCount", "PendingRequestCount", "ErrorCount", "InTransaction" },
  };
  /**
   * A null entry means the default view has no sort order of its own, so sorting happens only when
   * the request or the preferences supply one.
   */
  private String[][] VIEW_SORTS = {
    null,
  };

  /**
   * Used only when the requested view name is not found in VIEWS, which the code marks with index
   * -1.
   */
  private String[] DEFAULT_COLUMNS = {
    "Server",
    "Name",
    "Address",
    "LastAccessTime",
    "Alive",
    "RequestCount",
    "PendingRequestCount",
    "ErrorCount",
    "InTransaction",
  };
  /**
   * Null here means an unknown view gets no sorting, and the sort step and the sort-link suffixes
   * are both skipped.
   */
  private String[] DEFAULT_SORTS = null;

/**
 * Casts the servlet context to StaleChecker, so a context that does not implement it throws
 * ClassCastException; returns true when the checker reports the page resource as changed against
 * the recorded stamp.
 */
public boolean _isStale() {
    StaleChecker  checker   = (StaleChecker)
    getServletConfig().getServletContext();
    Tag                                tag       = null;
    int                                offset    = 0;
    int                                lineNum   = 0;
  
    if (checker.isResourceStale("/panels/mbean/WLECConnectionTable.jsp", 990733234851L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
    return false;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response) 
    throws IOException, ServletException
  {
    getServletConfig().getServletContext();
    Tag                                tag       = null;
    int                                offset    = 0;
    int                                lineNum   = 0;
    HeaderTag 
                                    headerTag = null;
    ContentTag 
                                    contentTag = null;
    JavascriptTag 
                                    javascriptTag = null;
    _wlecconnectiontable             page      = this;
    // The arguments set the error page to "/common/error.jsp", ask for a session, and give an
    // 8192-byte output buffer with autoflush on.
    PageContext  pageContext   = JspFactory
      .getDefaultFactory().getPageContext(
        this, request, response, "/common/error.jsp", true, 8192, true);
    JspWriter  out             = pageContext.getOut();
    // Kept so the catch block can pop any nested body writers back to this original writer before
    // the error is handled.
    JspWriter  _originalOut    = out;
    javax.servlet.http.HttpSession session       = request.getSession(true);
    
    try {
        out.print(_wl_block0Bytes);
          out.print(_wl_block1Bytes);
          out.print(_wl_block2Bytes);
                out.print(_wl_block3Bytes);
                out.print(_wl_block4Bytes);
                out.print(_wl_block5Bytes);
                out.print(_wl_block6Bytes);
                out.print(_wl_block7Bytes);
                out.print(_wl_block8Bytes);
                out.print(_wl_block8Bytes);
          out.print(_wl_block9Bytes);
          out.print(_wl_block10Bytes);
          out.print(_wl_block11Bytes);
          out.print(_wl_block12Bytes);
          out.print(_wl_block13Bytes);
          out.print(_wl_block14Bytes);
          out.print(_wl_block15Bytes);
          out.print(_wl_block16Bytes);
          out.print(_wl_block17Bytes);

    // The helper wraps the page context and supplies the catalog of localized text, the request
    // parameters, the preferences and the print routines used below.
    TablePageHelper  helper = new TablePageHelper(pageContext);
    Catalog          catalog = helper.getCatalog();
    Collection       beansPayload;
    String[]         columns;
    String[]         sorts;
    int[]            columnIndeces;	
    int[]            sortIndeces;
    String           theView = null;
    String           theServletAndView;
    int              theViewIndex = -1;

    String           theContextPath = 
      request.getContextPath();

    String           theImagesUrl       = theContextPath+"/images";
    String           theServlet         = request.getServletPath();
    String           theServletUrl      = theContextPath+request.getServletPath()+"?"+request.getQueryString();

    beansPayload = null;

    // Let's step through the various finders...	
    WebLogicMBean mb = helper.getContextMBean();

    // The finder is scoped by the type of the context MBean: a domain uses the DomainMBean
    // overload, and a pool or a server passes itself as the scope. Any other context type leaves
    // beansPayload null.
    if (mb instanceof DomainMBean) {
        beansPayload = MBeans.getMBeansByType("WLECConnection", (DomainMBean) mb);           
    } else if (mb instanceof WLECConnectionPoolMBean) {
        
        beansPayload = MBeans.getMBeansByType("WLECConnection", mb);           

    } else if (mb instanceof ServerMBean) {
        
        beansPayload = MBeans.getMBeansByType("WLECConnection", mb);           
    }
    
    // A null result is replaced by an empty list, so the page still renders a header row and an
    // empty table instead of failing in the loops.
    if (beansPayload == null) {
      helper.debug("null collection in bean finder");
      beansPayload = new ArrayList();
    } else {	
      helper.debug(new StringBuffer()
                   .append("finder returned ")
                   .append(beansPayload.size())
                   .append(" beans.").toString());

    }

    {
      // Resolve the requested view, falling back to the default one
      theViewIndex = -1;
      // The view parameter is trimmed; when it is absent, "default" is used. An unmatched name
      // gives index -1, and the later steps fall back to DEFAULT_COLUMNS and DEFAULT_SORTS.
      String theRequestedView = helper.getStringParam("view");
      if (theRequestedView != null) theView  = theRequestedView.trim();
      if (theView == null) theView = "default";
      if (theView != null) theViewIndex = helper.name2index(theView, VIEWS);
      // Builds the servlet path plus "?view=" and the view name; it serves as the preferences
      // context key, so saved columns and sorts are kept per page and per view.
      theServletAndView = 
        new StringBuffer().append(request.getServletPath()).append("?view=").append(theView).toString();
      // Give the preferences the context key 
      helper.getPreferences().setContextKey(theServletAndView);
    }
			
    {
		
      // Columns come from the request parameters, then from the client preferences
      columns = helper.getArrayParam("columns");
      // An empty array counts the same as a missing one, so "columns=" with no values still falls
      // back to the preferences.
      if ((columns == null) || (columns.length == 0)) columns = helper.getPreferences().getColumns();

      if ((columns == null) || (columns.length == 0)) {
        // Nothing user-set, let's get the view's defaults
        if (theViewIndex == -1) {
          columns = DEFAULT_COLUMNS;
          helper.debug("could not find view for '"+theView+"'");
        } else {
          columns = VIEW_COLUMNS[theViewIndex];
        }
      }

      // Sorts come from the request parameters, then from the client preferences
      sorts = helper.getArrayParam("sort");
      if ((sorts == null) || (sorts.length == 0)) sorts = helper.getPreferences().getSorts();
      if ((sorts == null) || (sorts.length == 0)) {
        // Nothing user-set, let's get the view's defaults
        if (theViewIndex == -1) {
          sorts = DEFAULT_SORTS;
        } else {
          sorts = VIEW_SORTS[theViewIndex];
        }
      }

      // The later loops rely on columnIndeces[i] being the position of columns[i] in COLUMN_NAMES;
      // for example, columns {"Name","Alive"} gives {1,4}.
      columnIndeces = helper.names2indeces(columns, COLUMN_NAMES);
      sortIndeces   = (sorts == null) ? null : helper.names2indeces(sorts, COLUMN_NAMES); 

    }

        out.print(_wl_block18Bytes);
        helper.printStandardHead();
        out.print(_wl_block19Bytes);
 // Window title: view index 0 titles the page from the context MBean. Any other index, including
 // -1 for an unknown view, uses the context MBean's name or else the active domain's object name.
 switch (theViewIndex) { 
                    case 0:
	    helper.printTitle(mb.getObjectName(), false, false);    
        out.print(catalog.getText("WLECConnection.plural"));
        break;
                    default:
                               WebLogicObjectName objectName = helper.getContextMBeanName();
	      if (objectName == null) objectName = ((WebLogicMBean)(MBeans.getActiveDomain())).getObjectName();
	      helper.printWindowTitle(objectName, false);
        
        out.print(catalog.getText("WLECConnection.plural"));
        } 
        out.print(_wl_block20Bytes);

      // Start(HeaderTag)
      if (headerTag == null) headerTag = new HeaderTag();
      headerTag.setPageContext(pageContext);
      headerTag.setParent(null);
      tag = headerTag;
      // Sets the header's help page to wlecconnection.html and turns on automatic refresh for this
      // page.
      headerTag.setHelpFile(StringUtils.valueOf("wlecconnection.html"));
      headerTag.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")));
      {
        int evalDoStartTag = headerTag.doStartTag();
        // These tag handlers are plain Tags, so a body-buffering result is rejected. SKIP_BODY
        // leaves out the header title, but the page goes on.
        if (evalDoStartTag == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        }
        if (evalDoStartTag != Tag.SKIP_BODY) {
        out.print(_wl_block2Bytes);
 // Same choice as the window title, but this one prints into the header area.
 switch (theViewIndex) {
                      
                    case 0:
	    helper.printTitle(mb.getObjectName(), false, true);    
        out.print(catalog.getText("WLECConnection.plural"));
        break;
                    default:
      WebLogicObjectName objectName = helper.getContextMBeanName();
      if (objectName == null) objectName = ((WebLogicMBean)(MBeans.getActiveDomain())).getObjectName();
      helper.printHeaderTitle(objectName, false);
            
        out.print(catalog.getText("WLECConnection.plural"));
        } 
        out.print(_wl_block2Bytes);
        }
        // SKIP_PAGE from doEndTag ends the response at once, after the tag chain is released so no
        // handler stays in use.
        if (headerTag.doEndTag() == Tag.SKIP_PAGE) {
          tag = null;
          _releaseTags(headerTag);
          return;
        }
      }
      // end(HeaderTag) 
        tag = ((BaseTag)headerTag).getParent();
        ((BaseTag)headerTag).release();
        out.print(_wl_block21Bytes);

      // Start(ContentTag)
      if (contentTag == null) contentTag = new ContentTag();
      contentTag.setPageContext(pageContext);
      contentTag.setParent(null);
      tag = contentTag;
      {
        int evalDoStartTag = contentTag.doStartTag();
        if (evalDoStartTag == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        }
        if (evalDoStartTag != Tag.SKIP_BODY) {
        out.print(_wl_block22Bytes);
        // The link runs customize() and returns false, so the empty href is never followed.
        out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
        out.print(StringUtils.valueOf(helper.getImageUrl("view.gif")));
        out.print("' >");
        out.print(StringUtils.valueOf(catalog.getText("table.customize")));
        out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");

      // Start(JavascriptTag)
      if (javascriptTag == null) javascriptTag = new JavascriptTag();
      javascriptTag.setPageContext(pageContext);
      // The content tag is set as parent, so releasing from this tag on the error path also
      // reaches the content tag.
      javascriptTag.setParent(contentTag);
      tag = javascriptTag;
      {
        int evalJavascriptStartTag = javascriptTag.doStartTag();
        if (evalJavascriptStartTag == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        }
        if (evalJavascriptStartTag != Tag.SKIP_BODY) {
        out.print("\r\n  function customize() {\r\n    window.open(\"");
        // The customize URL receives every column name, the current column and sort positions, the
        // page URL and the preferences key, so the popup can save choices for this page and view.
        out.print(StringUtils.valueOf(helper.getCustomizeTableUrl(
                    COLUMN_NAMES, 
                    columnIndeces, 
                    sortIndeces,
                    theContextPath + request.getServletPath(), 
                    theServletAndView,
                    "WLECConnection")));
        // The popup window is named after the current window plus "_customize", so repeated clicks
        // reuse one 500 by 500 window.
        out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
        }
        if (javascriptTag.doEndTag() == Tag.SKIP_PAGE) {
          tag = null;
          _releaseTags(javascriptTag);
          return;
        }
      }
      // end(JavascriptTag) 
        tag = ((BaseTag)javascriptTag).getParent();
        ((BaseTag)javascriptTag).release();
        out.print(_wl_block23Bytes);

      // All cell values are collected here before any row is written, so sorting can work on the
      // values that will be displayed.
      TableRowData data = new TableRowData();

		for (Iterator iter = beansPayload.iterator(); iter.hasNext(); ) { 

         // Every element must be a WLECConnectionRuntimeMBean; any other type throws
         // ClassCastException, which reaches the outer catch and the error page.
         WLECConnectionRuntimeMBean bean = (WLECConnectionRuntimeMBean) iter.next();

			for(int i = 0; i < columnIndeces.length; i++) {

				String theColumn      = columns[i];
				int    theColumnIndex = columnIndeces[i];

				try {

					data.addBean(bean);		

					// The case numbers follow COLUMN_NAMES positions. Case 0 works out the server
					// from the bean's object name instead of reading an attribute.
					switch (theColumnIndex) { 

						case 0:
                  if (bean != null) data.setValue(bean, theColumn, MBeans.getServerFor(((WebLogicMBean)bean).getObjectName())); 					
						break;
						case 1:
                  if (bean != null) data.setValue(bean, theColumn, ((WebLogicMBean)bean).getName()); 					
						break;
						case 2:
                  if (bean != null) data.setValue(bean, theColumn, (bean).getAddress()); 					
						break;
						case 3:

                  if (bean != null) data.setValue(bean, theColumn, (bean).getLastAccessTime()); 			
                  
						break;
						case 4:
                  if (bean != null) data.setValue(bean, theColumn, (bean).isAlive()); 			
                  
						break;
						case 5:
                  if (bean != null) data.setValue(bean, theColumn, (bean).getRequestCount()); 			
                  
						break;
						case 6:
                  if (bean != null) data.setValue(bean, theColumn, (bean).getPendingRequestCount()); 			
                  
						break;
						case 7:
                  if (bean != null) data.setValue(bean, theColumn, (bean).getErrorCount()); 			
                  
						break;
						case 8:
                  if (bean != null) data.setValue(bean, theColumn, (bean).isInTransaction()); 			
                  
        } 

            } catch (Exception e) {
               // put the error in the cell if the value could not be read
               data.setValue(bean, theColumn, e);
	       // The failure is also logged; the stored exception then becomes that cell's value at
	       // print time.
	       helper.debug(e);
            }	
		    }         }	

    // Sort 
    if (sorts != null) {
      helper.debug("sorting with ", sorts);
      // The sorted collection replaces the finder's result, so rows appear in sorted order;
      // without sorts they keep the finder's order.
      beansPayload = data.sort(sorts);
      helper.debug(new StringBuffer()
		       .append("sort returned with ")
		       .append(beansPayload.size())
		       .append(" beans")
		       .toString());
    }

	// Header row for the table.
	out.print("<tr bgcolor='#CCCCCC'>");
        
	// The base URL drops any existing sort parameter, so each header link sets the sort order from
	// scratch.
	String theSortBaseUrl = theContextPath+request.getServletPath()+"?"+helper.removeQueryParam(request.getQueryString(), "sort"); 
	
    for(int i = 0; i < columns.length; i++) {  

      String theColumnLetter = columns[i];
      // Label keys are built from the column name; for example, "ErrorCount" looks up
      // "WLECConnection.label.ErrorCount".
      String theText = catalog.getText(
	    new StringBuffer()           
		    .append("WLECConnection.")
        .append("label.")
        .append(columns[i])
        .toString());
		
      // The clicked column becomes the first sort key, and the current keys follow with that
      // column removed; with sorts {"Name","Alive"}, the Alive link carries "sort=Alive,Name".
      out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='" 
          + catalog.getFormattedText("formatted.link.sortByColumn", theText) 
          + "' href='"
          + escapeAttribute(theSortBaseUrl)
          + "&sort="
          + escapeAttribute(theColumnLetter));
      
      if (sorts != null) {
        for(int j = 0; j < sorts.length; j++) { 
          String theSort = sorts[j];
          if (!(theSort.equals(theColumnLetter))) {
	    out.print (","+escapeAttribute(theSort));
          }
        }
      }
      out.print ("'>"+theText+"</a></span></td>");
    }

	// An empty trailing cell lines up with the trailing cell that each data row ends with.
	out.print("<td>&nbsp;</td>");
	out.print("</tr>");

	int counter = 0;

// Walks the beans in display order, writing one table row per bean.
for (Iterator iter = beansPayload.iterator(); iter.hasNext(); ) { 

  WLECConnectionRuntimeMBean bean = (WLECConnectionRuntimeMBean) iter.next();

  // Rows alternate colours starting with the first row at counter 0: even rows get #FFFF99 and odd
  // rows #FFCC66.
  String theColor = (counter % 2 == 0) ? "#FFFF99" : "#FFCC66";

  out.print("<tr bgcolor='"+theColor+"'>");
  for(int i = 0; i < columns.length; i++) {

    out.print("<td width='2000'>");

    String theColumn      = columns[i];
    int    theColumnIndex = columnIndeces[i];

        // Cells show the values captured in the first pass, not fresh reads from the bean, so the
        // display matches what was sorted.
        Object    value        = data.getValue(bean, theColumn);

    try {                
      // Only the default case exists, so every column is printed the same way, and a cell with no
      // recorded value prints as not available.
      switch (theColumnIndex) { 

						default:
                 if (!data.hasValue(bean, theColumn)) { helper.printNotAvailable();  }
        else { helper.printForTable(value); } 
        } 
    } 
    catch (Exception e) { helper.debug(e); }
    out.print("</td>");
  }

      // Every row ends with a right-aligned blank cell, and the next template block closes that
      // cell and the row.
      out.print("<td align='right' width='100' nowrap>");
        out.print("&nbsp;");
  out.print(_wl_block26Bytes);
   counter++; 
		}
        // Closes the table inside the content tag's body.
        out.print(_wl_block25Bytes);
        }
        // As with the header, SKIP_PAGE stops output after the tag chain is released.
        if (contentTag.doEndTag() == Tag.SKIP_PAGE) {
          tag = null;
          _releaseTags(contentTag);
          return;
        }
      }
      // end(ContentTag) 
        tag = ((BaseTag)contentTag).getParent();
        ((BaseTag)contentTag).release();
        // Closes the body and html elements.
        out.print(_wl_block27Bytes);
    } catch (Exception e) {
        // Unwinds any pushed body writers first, so the error page is written to the page's real
        // output.
        while (out != null && out != _originalOut) {
            out = pageContext.popBody();
        }
        // Releases from the innermost active tag up through its parents; tag is null when no
        // handler is active, which releases nothing.
        _releaseTags(tag);
        // With the error page given to getPageContext, the exception is handed to
        // "/common/error.jsp".
        pageContext.handlePageException(e);
    }
  }

  /**
   * Walks from the given tag up through getParent and releases each one. A failing release is
   * ignored so that the tags above it are still released; a null tag does nothing.
   */
  private static void _releaseTags(Tag tag) {
      while (tag != null) {
          Tag parent = tag;
          tag = tag.getParent();
          try {parent.release();} catch (Exception ignore){}
      }
  }

  // Escapes a value for use inside a single-quoted HTML attribute
  private static String escapeAttribute(String value) {
      // A null input returns null, which string concatenation at the call sites writes as the text
      // null.
      if (value == null) return null;
      StringBuffer buffer = new StringBuffer(value.length());
      for (int i = 0; i < value.length(); i++) {
          char c = value.charAt(i);
          // Each character is mapped once in a single pass, so entities are never escaped twice;
          // "a&b" becomes "a&amp;b".
          switch (c) {
              case '&': buffer.append("&amp;"); break;
              case '<': buffer.append("&lt;"); break;
              case '>': buffer.append("&gt;"); break;
              // Attributes on this page are written in single quotes, so the apostrophe must be
              // encoded. Example: "it's" becomes "it&#39;s".
              case '\'': buffer.append("&#39;"); break;
              // Double quotes are encoded too, so the value is also safe inside a double-quoted
              // attribute.
              case '"': buffer.append("&quot;"); break;
              default: buffer.append(c);
          }
      }
      return buffer.toString();
  }

  /**
   * Static form of _isStale that takes the checker directly, so no page instance or servlet
   * context is needed; it checks the same resource path and stamp.
   */
  public static boolean _staticIsStale(StaleChecker checker) {
    Tag                                tag       = null;
    int                                offset    = 0;
    int                                lineNum   = 0;

    if (checker.isResourceStale("/panels/mbean/WLECConnectionTable.jsp", 990733234851L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
    return false;
  }

}
