/*
 * Renders an HTML table of the Administrator MBeans in the current domain, with a header row of
 * sort links, one striped row per bean and clone and delete tools on each row. _jspService fetches
 * the beans and settles the view, the columns and the sort order from request parameters, then
 * stored preferences, then the view tables in this class. It fills a TableRowData with each cell
 * value, may sort through it, and writes the page inside a header tag and a content tag that holds
 * a script tag. The positions of names in COLUMN_NAMES pick the switch cases in both the fill loop
 * and the print loop.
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
import weblogic.management.configuration.AdministratorMBean;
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
 * Servlet page class whose static tables describe the columns and views and whose single request
 * method builds the whole response; _isStale and _staticIsStale ask a StaleChecker whether the
 * page resource has changed since a recorded stamp.
 */
public class _administratortable
  extends JspBase
  implements StaleIndicator
{
  /**
   * The position of each name is its column index: names2indeces turns requested names into these
   * numbers, and the switch cases 0 to 3 in both row loops depend on them, so reordering this
   * array needs matching edits in those switches.
   */
  private static final String[] COLUMN_NAMES = {
    "Name",                         // 0
    "EmailAddress",                 // 1
    "PhoneNumber",                  // 2
    "WriteAuthorized",              // 3
  };

  /**
   * The position of a view name here is the viewIndex that the page uses; index 0 is the only view
   * that gets the create link and the clone and delete tools.
   */
  private String[] VIEWS = new String[] {
    // view         // 0
    "default",
  };

  private String[][] VIEW_COLUMNS = new String[][] {
    // default
    // using the string array indexer so that it is easy to change
    // this array when the COLUMN_NAMES array changes.
    {
      COLUMN_NAMES[0-0],
      COLUMN_NAMES[1-0],
      COLUMN_NAMES[2-0],
      COLUMN_NAMES[3-0],
    },
  };

  /**
   * A null entry means the view has no sort, so a request that reaches it with no sort parameter
   * and no stored sort ends with sorts null and no sort step.
   */
  private String[][] VIEW_SORTS = new String[][] {
    // default
    // not sorted by default
    null,
  };

  /**
   * Fallback used only when the requested view name does not map to an index (viewIndex -1);
   * DEFAULT_SORTS is the null from VIEW_SORTS[0], so that case is unsorted too.
   */
  private String[] DEFAULT_COLUMNS = VIEW_COLUMNS[0];
  private String[] DEFAULT_SORTS   = VIEW_SORTS[0];

  // Tests whether the JSP this class was compiled from has changed.
  // The isStale instance method must be implemented in order to satisfy the StaleIndicator interface.

  public boolean _isStale() {
    StaleChecker sc = (StaleChecker)getServletConfig().getServletContext();
    Object xv = null;
    long xl=0;
    // Delegates to the servlet context, which must implement StaleChecker or the cast throws
    // ClassCastException; the path and stamp passed here are the same as in _staticIsStale.
    if (sc.isResourceStale("/panels/mbean/AdministratorTable.jsp",990733232101L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) { return true; }
    return false;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
   throws IOException, ServletException
  {
    getServletConfig().getServletContext();
    Object page = this;
    JspFactory __jspxFactory = JspFactory.getDefaultFactory();
    // Arguments name the error page that handlePageException forwards to, ask for a session, and
    // set an 8192-character buffer with auto-flush.
    PageContext pageContext = __jspxFactory.getPageContext(this, request, response,
      "/common/error.jsp", true, 8192, true);
    JspWriter out = pageContext.getOut();
    // Kept so the catch block can pop any pushed body writers until out is back at the page's own
    // writer.
    final JspWriter __originalOut = out;
    request.getSession(true);

    // declare default tags
    JavascriptTag javascriptTag = null;
    ContentTag contentTag = null;
    HeaderTag headerTag = null;
    Tag parent = null;

    // Any exception thrown below, including JspTagException from a tag that returns EVAL_BODY_TAG,
    // ends in the catch block and goes to the error page.
    try {
      
      // String-only bodies are output directly.

      out.print("\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\n\n\n\r\n\r\n\r\n\r\n\r\n");
      TablePageHelper tablePageHelper= new TablePageHelper(pageContext);
      // a lot of times we need a catalog for this one...
      Catalog cat = tablePageHelper.getCatalog();

                  // get the param passed in
            String view = null;
        
            String contextPath = request.getContextPath()
            , imageDir= contextPath+"/images"
            , baseRef = request.getServletPath()
            , requestBase = contextPath+request.getServletPath()+"?"+request.getQueryString()
            ; 

            TableRowData tableRowData = null;

            Collection typeInstances = null;

            // figure out the view and get content for this table
            typeInstances = MBeans.getMBeansByType("Administrator",tablePageHelper.getDomain());
            // A null result is swapped for an empty list so that the iteration below still works
            // and renders a table with a header row and no data rows.
            if (typeInstances == null) {
                tablePageHelper.debug("null collection in bean finder");
                typeInstances = new ArrayList();
            } else {
                tablePageHelper.debug("finder returned "+typeInstances.size()+" beans.");
            }

            int viewIndex = -1;

     /*******************************************************************
     * Request processing
     *******************************************************************/

            String viewParam = tablePageHelper.getStringParam("view");
            // Trimming means a parameter of " default " still finds the "default" view.
            if (viewParam != null)
                view = viewParam.trim();

            // set up context key. this is used to identify
            // the calling context for preferences, and prefs are
            // persisted based on view. this allows a) a user to come back to
            // a given view with his/her prefs and b) different views to have
            // their own preferences
            String contextKey = null;

            // if none given, set to default
            if (view == null)
                view = "default";


            // determine the index of this instantiation
            if (view != null)
                viewIndex = tablePageHelper.name2index(view, VIEWS);

            // set the context
            contextKey = request.getServletPath() + "?view=" + view;
            // Example: a servlet path of "/t" and view "default" give the key "/t?view=default";
            // setting it before getColumns and getSorts ties the stored preferences read below to
            // this view.
            tablePageHelper.getPreferences().setContextKey(contextKey);

            // figure out columns for the view
            String[] columns = tablePageHelper.getArrayParam("columns");

            // if none, check preferences
            if (columns == null || columns.length == 0) {
                // Order of precedence for columns: the "columns" request parameter, then stored
                // preferences, then the view's columns, then DEFAULT_COLUMNS.
                columns = tablePageHelper.getPreferences().getColumns();
            }

            // if none, pick columns based on view (if possible)
            if (columns == null || columns.length == 0) {
                // name2index is taken to return -1 for an unknown view name, which is the only
                // case that uses the class defaults and logs the view name.
                if (viewIndex == -1) {
                    columns = DEFAULT_COLUMNS;
                    tablePageHelper.debug("could not find view for '"+view+"'");
                } else
                    columns = VIEW_COLUMNS[viewIndex];
            }

     //- Parse sort and column:
     //- Handle sort.  Sort overrides defaults used for views
            String[] sorts   = tablePageHelper.getArrayParam("sort");
            // columnTypes holds the COLUMN_NAMES index of each chosen column in the same order as
            // columns; sortTypes does the same for sorts and stays null when there is no sort.
            int[]        columnTypes = null,
                        sortTypes   = null;
            // if not sorting wrt a given view, default to view's sorting criteria
            if (sorts == null || sorts.length == 0) {
                // Sorts follow the same precedence as columns: request parameter, then
                // preferences, then the view's entry, then DEFAULT_SORTS.
                sorts   = tablePageHelper.getPreferences().getSorts(); // persisted
            }
            if ((sorts == null || sorts.length == 0)) {
                if (viewIndex == -1)
                    sorts = DEFAULT_SORTS;
                else
                    sorts   = VIEW_SORTS[viewIndex];
            }
            columnTypes = tablePageHelper.names2indeces(columns, COLUMN_NAMES);
            // Guarded because the default view's sort entry is null, which would otherwise reach
            // names2indeces.
            sortTypes   = sorts   == null  ? null : tablePageHelper.names2indeces(sorts, COLUMN_NAMES);

        
      // String-only bodies are output directly.

      out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
      // printStandardHead writes through the helper, which was built from the same pageContext, so
      // its output lands between the literal head markup around it.
      tablePageHelper.printStandardHead(); out.print("\r\n    <title>\r\n");

                  {
            WebLogicObjectName contextMBeanName =
                tablePageHelper.getContextMBeanName();
            // When the helper has no context MBean, the active domain's object name is used for
            // the window title.
            if (contextMBeanName == null)
                contextMBeanName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();

            // Case 0 falls into default, so every viewIndex, including -1, prints the same title
            // followed by the plural Administrator label.
            switch (viewIndex) {

            // default
            case 0:
            default:
                tablePageHelper.printWindowTitle(contextMBeanName,false); out.print(cat.getText("Administrator.plural"));

            }
        }

      // String-only bodies are output directly.

      out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");

      // jsp action
      if(headerTag==null) {
      	headerTag=new HeaderTag();
      }


                headerTag.setPageContext(pageContext);
                headerTag.setParent(null);
                parent=headerTag;
            // The tag's setters must run before doStartTag; setParent(null) makes it a top-level
            // tag.
            headerTag.setHelpFile(StringUtils.valueOf("administrator.html"));
            headerTag.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")));
    int headerStart = headerTag.doStartTag();
    // These tags are driven through the plain Tag protocol with no body buffering, so a body-tag
    // return value is treated as an error.
    if (headerStart == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
      throw new JspTagException("Since tag class "+ headerTag.getClass().getName()+" does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    // SKIP_BODY leaves out the header title but still runs doEndTag below.
    if (headerStart != Tag.SKIP_BODY) {

      // String-only bodies are output directly.

      out.print("\r\n");

                  {
            WebLogicObjectName contextMBeanName =
                tablePageHelper.getContextMBeanName();
            if (contextMBeanName == null)
                contextMBeanName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();

            switch (viewIndex) {

            // default
            case 0:
            default:
                // Same title logic as the window title, printed as the page header inside the
                // header tag body.
                tablePageHelper.printHeaderTitle(contextMBeanName, false); out.print(cat.getText("Administrator.plural"));

            }
        }

      // String-only bodies are output directly.

      out.print("\r\n");
    }
      // SKIP_PAGE stops the response here after releasing the tag chain starting at parent.
      if (headerTag.doEndTag()==Tag.SKIP_PAGE) { _releaseTags(parent); return; }
      parent=headerTag.getParent();
      headerTag.release();

      out.print("\r\n\r\n\r\n\r\n\r\n");

      // jsp action
      if(contentTag==null) {
      	contentTag=new ContentTag();
      }


                contentTag.setPageContext(pageContext);
                contentTag.setParent(null);
                parent=contentTag;
    // Everything from the customize link to the closing table tag is the content tag's body and is
    // left out when doStartTag returns SKIP_BODY.
    int contentStart = contentTag.doStartTag();
    if (contentStart == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
      throw new JspTagException("Since tag class "+ contentTag.getClass().getName()+" does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    if (contentStart != Tag.SKIP_BODY) {

      // String-only bodies are output directly.

      out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");

                  // Only view 0 shows the create link for new Administrator MBeans.
                  switch (viewIndex) {
          case 0:
                out.print("<div>");
               tablePageHelper.printCreateMBeanLink("Administrator");
                out.print("</div>");
                break;
            default:
                break;
            }

                out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
      out.print(StringUtils.valueOf( tablePageHelper.getImageUrl("view.gif")
                ));

      // String-only bodies are output directly.

      out.print("' >");
      out.print(StringUtils.valueOf( cat.getText("table.customize")));

      // String-only bodies are output directly.

      out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");

      // jsp action
      if(javascriptTag==null) {
      	javascriptTag=new JavascriptTag();
      }


                javascriptTag.setPageContext(pageContext);
                // Nesting under contentTag means _releaseTags on javascriptTag walks up and
                // releases both tags.
                javascriptTag.setParent(contentTag);
                parent=javascriptTag;
    int javascriptStart = javascriptTag.doStartTag();
    if (javascriptStart == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
      throw new JspTagException("Since tag class "+ javascriptTag.getClass().getName()+" does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
    // The body is a customize() script function that opens the customization URL in a new window
    // named after the current window with a "_customize" suffix.
    if (javascriptStart != Tag.SKIP_BODY) {

      // String-only bodies are output directly.

      out.print("\r\n  function customize() {\r\n    window.open(\"");
      out.print(StringUtils.valueOf( 
                    // Customizer links only land on the table on which the customization was done
                    tablePageHelper.getCustomizeTableUrl(
                  COLUMN_NAMES,
                  columnTypes,
                  sortTypes,
                  request.getContextPath() + request.getServletPath(),
                  contextKey,
                  "Administrator"
                 )
              ));

      // String-only bodies are output directly.

      out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
    }
      if (javascriptTag.doEndTag()==Tag.SKIP_PAGE) { _releaseTags(parent); return; }
      parent=javascriptTag.getParent();
      javascriptTag.release();

      out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='AdministratorTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

                        // css1 colours the header row; css3 and css2 alternate on data rows.
                        String css1 = "#CCCCCC", css2 = "#FFCC66", css3 = "#FFFF99";

                        tableRowData = new TableRowData();
                        // Fills tableRowData with one value per bean and chosen column before any
                        // output; the sort step and the print loop both read from it.
                        for (Iterator mbeans = typeInstances.iterator(); mbeans.hasNext();) {
                            AdministratorMBean mbean = (AdministratorMBean)mbeans.next();
                            for(int i = 0; i < columnTypes.length;i++) {
                                String column = columns[i];
                                int col = columnTypes[i];
                                try {
                                    // addBean runs for every column of every bean, so TableRowData
                                    // must tolerate repeated adds of the same bean.
                                    tableRowData.addBean(mbean);
                                    // Cases follow COLUMN_NAMES positions; an index with no case
                                    // stores no value, and the print loop then shows it as not
                                    // available.
                                    switch(col) {
                                    case 0: // Name
                                        if (mbean != null)
                                            tableRowData.setValue(mbean, column, ((WebLogicMBean)mbean).getName());
                                        break;
                                    case 1: // EmailAddress
                                        if (mbean != null)
                                            tableRowData.setValue(mbean, column, mbean.getEmailAddress());
                                        break;
                                    case 2: // PhoneNumber
                                        if (mbean != null)
                                            tableRowData.setValue(mbean, column, mbean.getPhoneNumber());
                                        break;
                                    case 3: // Write Authorized
                                        if (mbean != null)
                                            tableRowData.setValue(mbean, column, mbean.isWriteAuthorized());
                                        break;

                                    }
                                } catch (Exception xx1) {
                                    // the failure itself becomes the cell value
                                    tableRowData.setValue(mbean, column, xx1);
                                    tablePageHelper.debug(xx1);
                                }
                            }

                        }
                        if (sorts != null) {
                            tablePageHelper.debug("sorting with ", sorts);
                            // The sorted collection returned by tableRowData replaces the bean
                            // list, so the print loop below walks the beans in sort order.
                            typeInstances = tableRowData.sort(sorts);
                            tablePageHelper.debug("sort returned with "+typeInstances.size()+" beans");
                        }

                out.print("<tr bgcolor='");
                out.print(css1);
                                    out.print("'>");
                                        // sort information
                                        String requestNoSort = request.getContextPath() + request.getServletPath() + "?" + tablePageHelper.removeQueryParam(request.getQueryString(), "sort");
                    for(int i = 0; i < columns.length;i++) {
                        String column = columns[i];
                        // Catalog keys are "Administrator.label." plus the column name, for
                        // example "Administrator.label.Name".
                        String columnName = "Administrator.label."+columns[i];
                        String columnString = cat.getText(columnName);
                                out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
                                out.print(cat.getFormattedText("formatted.link.sortByColumn", columnString));
                out.print("' href='");
                                out.print(escapeHtml(requestNoSort));
                out.print("&sort=");
                      out.print(escapeHtml(column));

                      
                        // The clicked column becomes the first sort key and the current keys
                        // follow without it. Example: with sorts {"Name","PhoneNumber"}, the
                        // EmailAddress link ends "&sort=EmailAddress,Name,PhoneNumber" and the
                        // Name link ends "&sort=Name,PhoneNumber".
                        if (sorts != null) {
                          for (int s = 0; s < sorts.length; s++) {
                            String sort = sorts[s];
                            if (!sort.equals(column)) {
                              out.print(",");
                        out.print(escapeHtml(sort));
                            }
                          }
                        }
                                out.print("'>");
                                out.print(columnString);
                                out.print("</a></span></td>");
                    }
                    	
		// Empty header cell above the tools column.
		out.print("<td>&nbsp;</td>");
                out.print("</tr>");
        
                        int index = 0;
                        for (Iterator beans=typeInstances.iterator(); beans.hasNext();) {
                            AdministratorMBean interestingMBean = (AdministratorMBean)beans.next();

                                  out.print("<tr bgcolor='");
                                  // Rows 0, 2, 4 get css3 and rows 1, 3, 5 get css2.
                                  String grey = (index++%2 == 0 ? css3 : css2);
                                out.print(grey);
                                  out.print("'>");
                                for(int i = 0; i < columns.length; i++) {
                                    out.print("<td width='2000'>");

                                    String column = columns[i];
                                    int col = columnTypes[i];
                                    // Read before the switch but used only by the default case;
                                    // Name and EmailAddress are printed straight from the bean.
                                    Object columnObject = tableRowData.getValue(interestingMBean, column);
                                    try {
                                        switch(col) {
                                        case 0: // Name
                                            if (interestingMBean != null)
                                                tablePageHelper.printForTable(interestingMBean);
                                            else
                                                out.print(cat.getText("notAvailable"));
                                            break;
                                        case 1: // EmailAddress
                                            // The address goes through escapeHtml for both the
                                            // mailto link and the link text because it is placed
                                            // inside a quoted attribute and in element content.
                                            if (interestingMBean != null) {
                                                out.print("<a href='mailto:");
                                                out.print(escapeHtml(interestingMBean.getEmailAddress()));
                                                out.print("'>");
                                                out.print(escapeHtml(interestingMBean.getEmailAddress()));
                                                out.print("</a>");
                                            } else
                                                out.print(cat.getText("notAvailable"));
                                            break;
                                        // PhoneNumber, WriteAuthorized and unknown indexes print
                                        // the stored value, including a stored exception from the
                                        // fill loop, or the helper's not-available text when none
                                        // was stored.
                                        default:
                                            // default print action
                                            if (tableRowData.hasValue(interestingMBean, column))
                                                tablePageHelper.printForTable(columnObject);
                                            else
                                                tablePageHelper.printNotAvailable();
                                            break;

                                        }
                                    } catch (Exception xx2) {
                                        // A failing cell is logged and left with whatever it had
                                        // printed before the error, and the closing td below is
                                        // still written.
                                        tablePageHelper.debug(xx2);
                                    }
                                            out.print("</td>");
                                }
                                // With a default label only, every viewIndex enters this block, so
                                // the tools cell is always written and only its contents depend on
                                // the view.
                                switch (viewIndex) {

                                default: // view may be no longer defined
                                out.print("<td align='right' width='100' nowrap>");

      
                                    // Only view 0 offers clone and delete tools; other views fill
                                    // the cell with a non-breaking space.
                                    switch (viewIndex) {
                                        case 0:
                                            tablePageHelper.printCloneTool(interestingMBean);
                                            tablePageHelper.printDeleteTool(interestingMBean);
                                            break;
                                    default:
                                        out.print("&nbsp;");
                                        break;
                                    }
                                }
                                        out.print("</td>");
                                        out.print("</tr>");
                        }

                out.print("\r\n</table>\r\n\r\n");
    }
      // Same end handling as the header tag: SKIP_PAGE releases the tags and stops output.
      if (contentTag.doEndTag()==Tag.SKIP_PAGE) { _releaseTags(parent); return; }
      parent=contentTag.getParent();
      contentTag.release();

      out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");

    } catch (Exception e) {
      // Pops bodies pushed by pageContext until the writer is the page's own again, so the error
      // page is not written into a nested body buffer.
      while (out != null && out != __originalOut) {
        out = pageContext.popBody();
      }
      _releaseTags(parent);
      // Forwards to the error page named when the page context was created.
      pageContext.handlePageException(e);
    }
  }

  // escapes text placed inside HTML attribute values and element content
  private static String escapeHtml(String text) {
    // Null passes through unchanged. Example: "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;".
    if (text == null) return null;
    // Sized to the input length as a starting capacity; escaped characters grow the buffer past
    // it.
    StringBuffer buf = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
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
   * Walks from the given tag up through getParent, releasing each tag and ignoring any exception,
   * so a failure in one release does not stop the rest of the chain.
   */
  private static void _releaseTags(Tag t) {
    while (t != null) {
      Tag tmp = t;
      // The parent is read before release so the walk still has the next tag once the current one
      // is released.
      t = t.getParent();
      try { tmp.release(); } catch (Exception xx) { }
    }
  }

  /**
   * Static form of _isStale that takes the checker as an argument, so the staleness test can run
   * without a servlet instance.
   */
  public static boolean _staticIsStale(StaleChecker sc) {
    Object xv = null;
    long xl=0;
    if (sc.isResourceStale("/panels/mbean/AdministratorTable.jsp",990733232101L,"6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) { return true; }
    return false;
  }

}
