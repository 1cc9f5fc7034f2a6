/*
 * Renders an HTML page that lists the JMS sessions of the JMS connection runtime bean named as the
 * request's context, one row per session and one column per chosen attribute. The service method
 * picks the view, columns and sorts from request parameters, then from stored preferences, then
 * from the built-in defaults, and maps the names to positions in COLUMN_NAMES. It then reads every
 * chosen attribute of every session into a TableRowData and sorts that data when sort names exist.
 * Last it writes a header row of sort links and the data rows inside HeaderTag and ContentTag
 * wrappers. The staleness checks hand the page resource to a StaleChecker.
 */
package weblogic.management.console.pages._panels._mbean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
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
import weblogic.management.console.MBeans;
import weblogic.management.console.ParameterException;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.management.runtime.JMSConnectionRuntimeMBean;
import weblogic.management.runtime.JMSSessionRuntimeMBean;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

/**
 * Servlet page that writes the session table; its service method keeps no state between requests
 * apart from the fixed column, view and default arrays.
 */
public class _jmssessionruntimetable extends JspBase implements StaleIndicator {
  // START workspace annotation
  // 6.0 Service Pack 2 05/24/2001 11:55:28 #117037
  // END workspace annotation

  public boolean _isStale() {
    // The servlet context is cast to StaleChecker, so a context of another type fails here with
    // ClassCastException.
    javax.servlet.ServletContext context = getServletConfig().getServletContext();
    StaleChecker __jsp_stalechecker;
    __jsp_stalechecker = (StaleChecker) context;
    Object deps[]={null};
    long lastModified[] = { 0 };
    // True only when the checker reports the resource stale for this path, number and label; the
    // static variant below makes the same call on a checker passed in.
    if( __jsp_stalechecker.isResourceStale("/panels/mbean/JMSSessionRuntimeTable.jsp", 990733233788L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037") ) {
      return true;
    }
    return false;
  }
//-----------------------------------------------------------------------
// Static fields
//-----------------------------------------------------------------------
  // column indexes
  private static final int A_CONSUMERSCURRENTCOUNT = 0;
  /**
   * These indexes, together with the 0 above, must equal each name's position in COLUMN_NAMES,
   * because both switch statements choose getters and renderers by them; for example, index 6 is
   * "AcknowledgeMode".
   */
  private static final int A_CONSUMERSHIGHCOUNT = 1;
  private static final int A_CONSUMERSTOTALCOUNT = 2;
  private static final int A_PRODUCERSCURRENTCOUNT = 3;
  private static final int A_PRODUCERSHIGHCOUNT = 4;
  private static final int A_PRODUCERSTOTALCOUNT = 5;
  private static final int A_ACKNOWLEDGEMODE = 6;
  private static final int A_MESSAGESPENDINGCOUNT = 7;
  private static final int A_MESSAGESSENTCOUNT = 8;
  private static final int A_BYTESPENDINGCOUNT = 9;
  private static final int A_BYTESSENTCOUNT = 10;
  private static final int A_BYTESRECEIVEDCOUNT = 11;
  // list the selectable column names
  private static final String[] COLUMN_NAMES = {
    "ConsumersCurrentCount",
    "ConsumersHighCount",
    "ConsumersTotalCount",
    "ProducersCurrentCount",
    "ProducersHighCount",
    "ProducersTotalCount",
    "AcknowledgeMode",
    "MessagesPendingCount",
    "MessagesSentCount",
    "BytesPendingCount",
    "BytesSentCount",
    "BytesReceivedCount"
  };
  // available views and preselected columns/sorts
  private String VIEWS[] = { "_default" };
  /**
   * Per-view column and sort lists, meant to be read at viewIndex; both arrays hold no rows.
   */
  private String VIEW_COLUMNS[][] = new String[0][];
  private String[][] VIEW_SORTS = new String[0][];

  // generic defaults
  private String[] DEFAULT_COLUMNS = {
    "ConsumersCurrentCount",
    "ConsumersHighCount",
    "ConsumersTotalCount",
    "ProducersCurrentCount",
    "ProducersHighCount",
    "ProducersTotalCount",
    "AcknowledgeMode",
    "MessagesPendingCount",
    "MessagesSentCount",
    "BytesPendingCount",
    "BytesSentCount",
    "BytesReceivedCount"
  };
  /**
   * Null means no sort: the data keeps the order of the sessions array, and each header link
   * carries only its own column as the sort key.
   */
  private String[] DEFAULT_SORTS = null;

  /**
   * Handles one request from start to end: it resolves the settings, writes the head, opens the
   * header tag, then runs the content tag that gathers, sorts and prints the rows.
   */
  public  void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    javax.servlet.ServletConfig config = getServletConfig();
    javax.servlet.ServletContext application = config.getServletContext();
    // Tracks the innermost open tag so the catch block at the end can release it and its parents
    // if rendering fails part way.
    Tag tag_stack = null;
    int dup_last_tag = 0;
    int number_of_tags_to_skip = 0;
    HeaderTag tag2 = null;
    ContentTag tag3 = null;
    JavascriptTag tag4 = null;
    // declare and set well-known variables
    _jmssessionruntimetable page = this;
    // Uses "/common/error.jsp" as the error page, requests a session, and sets an 8192-character
    // buffer with autoflush on.
    PageContext pageContext = JspFactory.getDefaultFactory().getPageContext( this, request, response, "/common/error.jsp", true, 8192, true);
    JspWriter out = pageContext.getOut();
    JspWriter _writer = out;
    // Passing true creates a session when the request has none.
    javax.servlet.http.HttpSession session = request.getSession(true);
    try {

      {
        // text
        out.print(
          "\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n");
      }
      {
        // text
        out.print(
          "\r\n" +
          "\r\n");
      }
      {
        // text
        out.print(
          "\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n" +
          "\n" +
          "\n" +
          "\n" +
          "\n" +
          "\n" +
          "\n" +
          "\n" +
          "\r\n" +
          "\r\n" +
          "\r\n");
      }
      {
        // text
        out.print(
          "\r\n" +
          "\r\n");
      }

      // variable declaration
      TablePageHelper helper = new TablePageHelper(pageContext);

      String anchor, view;
      Catalog catalog;
      JMSSessionRuntimeMBean mbean;
      Collection beans;
      TableRowData row_data;
      int viewIndex = -1;
      String servletPath;
      String appPath;
      String imagePath;
      String url;
      String viewUrl;
      String[] sorts;
      String[] columns;
      int[] sort_indeces;
      int[] column_indeces;

      // initialize other useful stuff
      catalog = helper.getCatalog();

      view = null;
      appPath = request.getContextPath();
      imagePath = new StringBuffer(String.valueOf(appPath)).append("/images").toString();
      servletPath = request.getServletPath();
      // Holds the full request address; for context "/console", servlet "/p.jsp" and query "a=1"
      // it is "/console/p.jsp?a=1".
      anchor = new StringBuffer(String.valueOf(appPath)).append(request.getServletPath()).append("?").append(request.getQueryString()).toString();

      // the context bean must be a JMS connection; its sessions are listed
      WebLogicMBean mbean0 =  helper.getContextMBean();
      // A null context bean also fails this instanceof test, so it throws as well; the outer catch
      // passes the ParameterException to the error page.
      if( !(mbean0 instanceof JMSConnectionRuntimeMBean) ) {
        throw new ParameterException(mbean0);
      }
      // The sessions array is wrapped as a list, so the rows follow the array's order until a sort
      // replaces the list.
      beans = Arrays.asList(((JMSConnectionRuntimeMBean)mbean0).getSessions ());
      if( beans == null ) {
        helper.debug("null collection in bean finder");
        beans = new ArrayList();
      } else {
        helper.debug(new StringBuffer( "finder returned "). append(beans.size()). append(" beans.").toString());
      }

      // get view and convert it
      viewIndex = -1;
      // The view parameter is trimmed, so "?view= x " gives "x"; an absent parameter becomes
      // "default".
      view = helper.getStringParam("view");
      if( view != null ) {
        view = view.trim();
      }
      if( view == null ) {
        view = "default";
      }
      if( view != null ) {
        // The code below treats -1 as no matching entry in VIEWS and falls back to the generic
        // defaults.
        viewIndex = helper.name2index(view, VIEWS);
      }

      // For view "default" this gives the servlet path plus "?view=default"; it becomes the
      // preferences context key before the column and sort reads below use that same preferences
      // object.
      viewUrl = new StringBuffer(String.valueOf(servletPath)).append("?view=").append(view).toString();
      {
        helper.getPreferences().setContextKey(viewUrl);
      }

      // get column names and validate them via conversion
      columns = helper.getArrayParam("columns");
      // Order of precedence: "columns" request parameter, then stored preference, then the view's
      // or generic defaults; an empty array counts as missing.
      if( columns == null || columns.length == 0 ) {
        columns = helper.getPreferences().getColumns();
      }
      if( columns == null || columns.length == 0 ) {
        if( viewIndex == -1 ) {
          columns = DEFAULT_COLUMNS;
          helper.debug(new StringBuffer( "could not find view for '"). append(view). append("'").toString());
        } else {
          columns = VIEW_COLUMNS[viewIndex];
        }
      }

      // get sort names and validate them via conversion
      sorts = helper.getArrayParam("sort");
      // Same precedence as for columns, but with the generic defaults sorts ends up null, which
      // turns off sorting further down.
      if( sorts == null || sorts.length == 0 ) {
        sorts = helper.getPreferences().getSorts();
      }
      if( sorts == null || sorts.length == 0 ) {
        if( viewIndex == -1 ) {
          sorts = DEFAULT_SORTS;
        } else {
          sorts = VIEW_SORTS[viewIndex];
        }
      }

      // now convert the names
      column_indeces = helper.names2indeces(columns, COLUMN_NAMES);
      // get sort names and indeces
      sort_indeces = (sorts == null) ? null : helper.names2indeces(sorts, COLUMN_NAMES);
      {
        // text
        out.print("\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n" +
          "<html>\r\n" +
          "\r\n" +
          "  <head>\r\n" +
          "    ");
      }
      // Writes the standard head content between <head> and <title>.
      helper.printStandardHead();
      {
        // text
        out.print(
          "\r\n" +
          "    <title>\r\n");
      }

      // ------------------------------------------------------------------------
      // table
      switch( viewIndex ) {

        // The only branch, so every viewIndex gets this title: the context bean's name, or the
        // active domain's name when there is none, followed by the plural session label.
        default:
          {
            WebLogicObjectName contextName = helper.getContextMBeanName();
            if( contextName == null ) {
              contextName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
            }
            helper.printWindowTitle(contextName, false);
            out.print(catalog.getText("JMSSessionRuntime.plural"));
          }
          out.print(
            "\r\n" +
            "    </title>\r\n" +
            "  </head>\r\n" +
            "\r\n" +
            "\r\n" +
            "\r\n" +
            "  <body>\r\n" +
            "\r\n" +
            "\r\n");
      }
      {
        // tag
        if( tag2 == null ) {
          // tag2 is still null at this point, so a new header tag is made on each request and goes
          // through setPageContext, setParent, attributes, doStartTag and doEndTag in that order.
          tag2 = new HeaderTag();
        }
        // set up common tag attributes
        tag2.setPageContext(pageContext);
        tag2.setParent( null );
        tag_stack = tag2;
        // set up tag attributes
        tag2.setHelpFile(StringUtils.valueOf( "jmssessionruntime.html" ));
        // The string "true" is turned into a Boolean, which turns automatic refresh on for the
        // header.
        tag2.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf( "true" )));
        // evaluate the tag
        int _jspx_eval_tag2 = tag2.doStartTag();
        // HeaderTag is a plain Tag, so a body-buffering result is rejected here instead of being
        // ignored.
        if( _jspx_eval_tag2 == BodyTag.EVAL_BODY_TAG ) {
          throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        }
        if( _jspx_eval_tag2 != Tag.SKIP_BODY ) {
          out.print(
            "\r\n");
          switch( viewIndex ) {

            default:
              {
                WebLogicObjectName contextName = helper.getContextMBeanName();
                if( contextName == null ) {
                  contextName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
                }
                helper.printHeaderTitle(contextName, false);
                out.print(catalog.getText("JMSSessionRuntime.plural"));
              }
              out.print(
                "\r\n");
          }
        }
        // SKIP_PAGE stops the response at once: the tag chain is released and nothing after this
        // point is written.
        if( tag2.doEndTag() == Tag.SKIP_PAGE ) {
          tag_stack = null;
          _releaseTags( tag2 );
          return;
        }
        // set the stackPointer to indicate that the Tag cycle is complete
        tag_stack = tag2.getParent();
        // Releasing the tag after its cycle ends lets it drop per-request state before the next
        // tag starts.
        tag2.release();
      }
      {
        // text
        out.print(
          "\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n" +
          "\r\n");
      }
      {
        // tag
        if( tag3 == null ) {
          // The content tag wraps the customize link, the script and the whole table; when its
          // start returns SKIP_BODY, no table is written.
          tag3 = new ContentTag();
        }
        // set up common tag attributes
        tag3.setPageContext(pageContext);
        tag3.setParent( null );
        tag_stack = tag3;
        // evaluate the tag
        int _jspx_eval_tag3 = tag3.doStartTag();
        if( _jspx_eval_tag3 == BodyTag.EVAL_BODY_TAG ) {
          throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        }
        if( _jspx_eval_tag3 != Tag.SKIP_BODY ) {
          {
            // text
            out.print(
              "\r\n" +
              "\r\n" +
              "\r\n" +
              "<span class='headerlink'>\r\n");
          }
          // Only the default branch exists, so every view gets the same customize link and table
          // opening.
          switch( viewIndex ) {

            default:
              {
                out.print(
                  "  \r\n" +
                  "  <div>\r\n" +
                  "    <a href='' onclick='customize();return false;'>\r\n" +
                  "      <img border='0'");
                {
                  // text
                  out.print(
                    " src='");
                }
                // The link image comes from "view.gif" by way of the helper's image URL.
                out.print(
                  StringUtils.valueOf(helper.getImageUrl( "view.gif" )));
                {
                  // text
                  out.print(
                    "' >");
                }
                out.print(
                  StringUtils.valueOf(catalog.getText( "table.customize" )));
                {
                  // text
                  out.print(
                    "\r\n" +
                    "    </a>\r\n" +
                    "  </div>\r\n" +
                    "</span>\r\n" +
                    "\r\n");
                }
                {
                  // tag
                  if( tag4 == null ) {
                    tag4 = new JavascriptTag();
                  }
                  // set up common tag attributes
                  tag4.setPageContext(pageContext);
                  // The script tag's parent is the content tag, so releasing from tag4 also
                  // releases tag3.
                  tag4.setParent(tag3);
                  tag_stack = tag4;
                  // evaluate the tag
                  int _jspx_eval_tag4 = tag4.doStartTag();
                  if( _jspx_eval_tag4 == BodyTag.EVAL_BODY_TAG ) {
                    throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
                  }
                  if( _jspx_eval_tag4 != Tag.SKIP_BODY ) {
                    out.print(
                      "\r\n" +
                      "  function customize() {\r\n" +
                      "    window.open(\"");
                    // The customize URL carries all column names, the current column and sort
                    // indexes (the sort indexes may be null), the page path and viewUrl. It is
                    // written into a JavaScript double-quoted string, and customize() opens it in
                    // a resizable 500 by 500 window named after the current window plus
                    // "_customize".
                    out.print(
                      StringUtils.valueOf(helper.getCustomizeTableUrl(
                        COLUMN_NAMES,
                        column_indeces,
                        sort_indeces,
                        new StringBuffer(String.valueOf(request.getContextPath())). append(request.getServletPath()). toString(),
                        viewUrl, "JMSSessionRuntime" ))); out.print(
                      "\",\r\n" +
                      "                window.name+\"_customize\",\r\n" +
                      "                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n" +
                      "                false);\r\n" +
                      "  }\r\n");
                  }
                  // As with the header tag, SKIP_PAGE from the script tag ends the response after
                  // releasing it and its parent.
                  if( tag4.doEndTag() == Tag.SKIP_PAGE ) {
                    tag_stack = null;
                    _releaseTags( tag4 );
                    return;
                  }
                  // set the stackPointer to indicate that the Tag cycle is complete
                  tag_stack = tag4.getParent();
                  tag4.release();
                }
                out.print(
                  "\r\n" +
                  "</p>\r\n" +
                  "\r\n" +
                  "\r\n" +
                  "\r\n" +
                  "<table name='JMSSessionRuntimeTable' border='0' cellpadding='4' cellspacing='0'>\r\n" +
                  "\r\n");
              }
          }
          // end of switch tag in view
          row_data = new TableRowData();
          // First pass: stores each chosen attribute of each session in row_data, keyed by bean
          // and column name, so the sort can run before anything is printed.
          for( Iterator it = beans.iterator(); it.hasNext(); ) {

            mbean = (JMSSessionRuntimeMBean) it.next();
            for( int i=0; i<column_indeces.length; i++ ) {
              String col  =  columns[i];
              int index = column_indeces[i];
              try {
                row_data.addBean(mbean);
                // An index outside 0 to 11 matches no case, so no value is stored and the second
                // pass prints the not-available marker for that cell.
                switch(index) {
                  case A_CONSUMERSCURRENTCOUNT:  {
                    if( mbean != null ) {
                      row_data.setValue(mbean, col, mbean.getConsumersCurrentCount());
                    }
                  }
                  break;
                  case A_CONSUMERSHIGHCOUNT:  {
                    if( mbean != null ) {
                      row_data.setValue(mbean, col, mbean.getConsumersHighCount());
                    }
                  }
                  break;
                  case A_CONSUMERSTOTALCOUNT:  {
                    if( mbean != null ) {
                      row_data.setValue(mbean, col, mbean.getConsumersTotalCount());
                    }
                  }
                  break;
                  case A_PRODUCERSCURRENTCOUNT:  {
                    if( mbean != null ) {
                      row_data.setValue(mbean, col, mbean.getProducersCurrentCount());
                    }
                  }
                  break;
                  case A_PRODUCERSHIGHCOUNT:  {
                    if( mbean != null ) {
                      row_data.setValue(mbean, col, mbean.getProducersHighCount());
                    }
                  }
                  break;
                  case A_PRODUCERSTOTALCOUNT:  {
                    if( mbean != null ) {
                      row_data.setValue(mbean, col, mbean.getProducersTotalCount());
                    }
                  }
                  break;
                  case A_ACKNOWLEDGEMODE:  {
                    if( mbean != null ) {
                      // The acknowledge mode is stored as the getter returns it; the generic
                      // printer formats it later.
                      row_data.setValue(mbean, col, mbean.getAcknowledgeMode());
                    }
                  }
                  break;
                  case A_MESSAGESPENDINGCOUNT:  {
                    if( mbean != null ) {
                      row_data.setValue(mbean, col, mbean.getMessagesPendingCount());
                    }
                  }
                  break;
                  case A_MESSAGESSENTCOUNT:  {
                    if( mbean != null ) {
                      row_data.setValue(mbean, col, mbean.getMessagesSentCount());
                    }
                  }
                  break;
                  case A_BYTESPENDINGCOUNT:  {
                    if( mbean != null ) {
                      row_data.setValue(mbean, col, mbean.getBytesPendingCount());
                    }
                  }
                  break;
                  case A_BYTESSENTCOUNT:  {
                    if( mbean != null ) {
                      row_data.setValue(mbean, col, mbean.getBytesSentCount());
                    }
                  }
                  break;
                  case A_BYTESRECEIVEDCOUNT:  {
                    if( mbean != null ) {
                      row_data.setValue(mbean, col, mbean.getBytesReceivedCount());
                    }
                  }
                  break;
                }
              } catch(Exception e) {
                // A failing getter stores the exception itself as the cell value, so the other
                // columns and sessions still fill in and the printer later shows the exception in
                // that cell.
                row_data.setValue(mbean, col, e);
                helper.debug(e);
              }
            } // end for
          } // end bean loop
          if( sorts != null ) {
            helper.debug("sorting with ", sorts);
            // The sorted collection from row_data replaces beans, so the print loop below walks
            // the sessions in sort order.
            beans = row_data.sort(sorts);
            helper.debug(new StringBuffer( "sort returned with "). append(beans.size()). append(" beans").toString());
          }
          {
            // text
            out.print("<tr bgcolor='#CCCCCC'>");
          }
          // determine the url to use for header.
          // Add current sort fields to sortkey
          url = new StringBuffer(String.valueOf(request.getContextPath())). append(request.getServletPath()). append("?"). append(helper.removeQueryParam(request.getQueryString(), "sort")). toString();
          // Each header links to the current query minus "sort", plus "&sort=" with the clicked
          // column first and then the other current sort keys, without repeating it. With sorts
          // {"BytesSentCount","AcknowledgeMode"}, clicking AcknowledgeMode gives
          // "&sort=AcknowledgeMode,BytesSentCount".
          for( int i=0; i<columns.length; i++ ) {
            String col = columns[i];
            // The label key is "JMSSessionRuntime.label." plus the column name, for example
            // "JMSSessionRuntime.label.BytesSentCount".
            String friendly = catalog.getText(new StringBuffer( "JMSSessionRuntime" ). append(".label."). append(columns[i]). toString());
            {
              // text
              out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
            }
            out.print(catalog.getFormattedText("formatted.link.sortByColumn", friendly));
            {
              // text
              out.print("' href='");
            }
            // Escaped because the value sits inside a single-quoted href attribute.
            out.print(_escapeAttribute(url));
            {
              // text
              out.print("&sort=");
            }
            out.print(_escapeAttribute(col));
            if( sorts != null ) {
              for( int j = 0; j < sorts.length; j++ ) {
                if( !sorts[j].equals(col) ) {
                  {
                    // text
                    out.print(",");
                  }
                  out.print(_escapeAttribute(sorts[j]));
                }
              }
            }
            {
              // text
              out.print("'>");
            }
            out.print(friendly);
            {
              // text
              out.print("</a></span></td>");
            }
          }
          {
            // text
            out.print("<td>&nbsp;</td>");
          }
          {
            // text
            out.print("</tr>");
          }
          int row = 0;
          for( Iterator it = beans.iterator(); it.hasNext(); ) {
            mbean = (JMSSessionRuntimeMBean) it.next();
            // Row colours alternate: even rows (0, 2, …) are #FFFF99 and odd rows are #FFCC66.
            String color = ((row % 2) == 0) ? "#FFFF99" : "#FFCC66";
            {
              // text
              out.print("<tr bgcolor='");
            }
            out.print(color);
            {
              // text
              out.print("'>");
            }

            // table data loop. For each column in a row

            for( int i=0; i<columns.length; i++ ) {
              {
                // text
                out.print("<td width='2000'>");
              }

              String col  = columns[i];
              int index = column_indeces[i];
              // The cell value stored in the first pass; it may be a number, another value or an
              // exception caught then.
              Object obj = row_data.getValue(mbean, col); // has the cell obj
              // begin try
              try {
                switch(index) {
                  // action column
                  case A_CONSUMERSCURRENTCOUNT:  {
                    // The current consumer count is shown as the text of a monitor image link to
                    // the consumer table for this session; the break inside the if skips the
                    // not-available text.
                    if( mbean != null ) {
                      out.print(
                        helper.getImgTag("monitor.gif",
                                         String.valueOf(obj),
                                         helper.getUrl( mbean.getObjectName(), "JMSConsumerRuntimeTable.jsp" ),
                                         catalog.getFormattedText( "monitor.these", catalog.getText( "JMSConsumer.plural" )),
                                         null ));
                      break;
                    }
                    out.print(catalog.getText("notAvailable"));
                  }
                  break;
                  case A_PRODUCERSCURRENTCOUNT:  {
                    // Same form as the consumer cell, but the link goes to the producer table of
                    // this session.
                    if( mbean != null ) {
                      out.print(
                        helper.getImgTag("monitor.gif",
                                         String.valueOf(obj),
                                         helper.getUrl( mbean.getObjectName(), "JMSProducerRuntimeTable.jsp" ),
                                         catalog.getFormattedText( "monitor.these", catalog.getText( "JMSProducer.plural" )),
                                         null ));
                      break;
                    }
                    out.print(catalog.getText("notAvailable"));
                  }
                  break;
                  // value exists, but no actions
                  default: {
                    // A column with no stored value for this bean prints the not-available marker;
                    // any stored value, an exception included, goes to printForTable.
                    if( !row_data.hasValue(mbean, col) ) {
                      // notavail
                      helper.printNotAvailable();
                      break;
                    }
                    helper.printForTable(obj);
                    break;
                  }
                } // end of switch
                // end try
              } catch(Exception e) {
                // A failure while printing one cell is only logged; the closing </td> below still
                // runs, so the table stays well formed.
                helper.debug(e);
              }
              {
                // text
                out.print("</td>");
              }
            } // end col for loop
            {
              // text
              out.print("<td align='right' width='100' nowrap>");
            }
            // The action column always holds a non-breaking space, and because default is the only
            // branch, row is counted up for every session, which keeps the colours alternating.
            switch( viewIndex ) {
              // for each case, the action column content is printed

              default:
                {
                  // text
                  out.print("&nbsp;");
                }

                {
                  // text
                  out.print("</td></tr>");
                }
                row++;
            }
          }
          {
            // text
            out.print(
              "\r\n" +
              "</table>\r\n" +
              "\r\n");
          }
        }
        // SKIP_PAGE from the content tag ends the response before the closing body and html are
        // written.
        if( tag3.doEndTag() == Tag.SKIP_PAGE ) {
          tag_stack = null;
          _releaseTags( tag3 );
          return;
        }
        // set the stackPointer to indicate that the Tag cycle is complete
        tag_stack = tag3.getParent();
        tag3.release();
      }
      {
        // text
        out.print(
          "\r\n" +
          "\r\n" +
          "</body>\r\n" +
          "</html>\r\n" +
          "\r\n" +
          "\r\n");
      }
    } catch(java.lang.Exception e) {
      // On any failure, nested body writers are popped back to the page writer, the open tag chain
      // is released, and the exception goes to the error page set when the page context was made.
      while( out != null && out !=_writer )
        out = pageContext.popBody();
      _releaseTags( tag_stack );
      pageContext.handlePageException(e);
    }
  }

  // Encodes a value for use inside a quoted HTML attribute.
  private static String _escapeAttribute(String s) {
    // A null input returns the text "null" instead of throwing.
    if( s == null ) {
      return String.valueOf(s);
    }
    // Escapes the five characters that can break a quoted attribute; "a&b'" becomes
    // "a&amp;b&#39;".
    StringBuffer sb = new StringBuffer(s.length());
    for( int i = 0; i < s.length(); i++ ) {
      char c = s.charAt(i);
      switch( c ) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '\'': sb.append("&#39;"); break;
        case '"': sb.append("&quot;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  // This method releases each element in the tag stack wich is non-null.
  private static void _releaseTags(Tag tag) {
    // Walks from the given tag up through its parents, reading each parent before releasing the
    // child; a failing release is ignored so every ancestor is still reached.
    while( tag != null ) {
      Tag tag_ = tag;
      tag = tag.getParent();
      try {
        tag_.release();
      } catch(Exception e) {}
    }
  }

  /**
   * Static form of the staleness check that takes the checker as an argument instead of casting
   * the servlet context.
   */
  public static boolean _staticIsStale(StaleChecker s) {
    Object deps[]={null};
    long lastModified[] = { 0 };
    if( s.isResourceStale("/panels/mbean/JMSSessionRuntimeTable.jsp", 990733233788L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037") ) {
      return true;
    }
    return false;
  }
}
