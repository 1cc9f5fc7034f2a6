/*
 * Builds an HTML table of JMS destination runtime statistics for whichever management bean the
 * request picks as context: a domain, a server, a JMS server (config or runtime) or a JMS
 * destination. The context bean is turned into a collection of destination runtime beans, then a
 * view index is chosen. Columns and sorts come from request parameters, then from saved
 * preferences, then from that view's defaults. Every visible cell is gathered into a TableRowData
 * before any row is written, so the table can be sorted. Then a heading row with sort links and
 * one row per destination with pause and resume links are printed. Header, content and javascript
 * tags wrap parts of the output; _currentTag always names the innermost open tag so the error path
 * can release the chain.
 */
package weblogic.management.console.pages._panels._mbean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletConfig;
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
import weblogic.management.configuration.JMSDestinationMBean;
import weblogic.management.configuration.JMSServerMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.ParameterException;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.BaseTag;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.management.runtime.JMSDestinationRuntimeMBean;
import weblogic.management.runtime.JMSRuntimeMBean;
import weblogic.management.runtime.JMSServerRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

/**
 * Servlet for the table page; implementing StaleIndicator lets the container ask through _isStale
 * or _staticIsStale whether the source page has changed.
 */
public class _jmsdestinationruntimetable extends JspBase implements StaleIndicator {

  /**
   * Master column list; each name's position must equal its Z_ constant. The same names serve as
   * "columns" and "sort" URL values, preference entries, TableRowData keys and catalog key
   * suffixes.
   */
  private final static String[] COLUMN_NAMES = {
    "Destination",                                            /** 0 */
    "Server",                                                 /** 1 */
    "ConsumersCurrentCount",                                  /** 2 */
    "ConsumersHighCount",                                     /** 3 */
    "ConsumersTotalCount",                                    /** 4 */
    "MessagesCurrentCount",                                   /** 5 */
    "MessagesPendingCount",                                   /** 6 */
    "MessagesHighCount",                                      /** 7 */
    "MessagesReceivedCount",                                  /** 8 */
    "MessagesThresholdTime",                                  /** 9 */
    "BytesCurrentCount",                                      /** 10 */
    "BytesPendingCount",                                      /** 11 */
    "BytesReceivedCount",                                     /** 12 */
    "BytesThresholdTime"                                      /** 13 */
   };

  /**
   * Positions in COLUMN_NAMES; names2indeces turns column names into these, and both the
   * value-gathering switch and the rendering switch branch on them.
   */
  private static final int Z_DESTINATION                = 0;
  private static final int Z_SERVER                     = 1;
  private static final int Z_CONSUMERS_CURRENT_COUNT    = 2;
  private static final int Z_CONSUMERS_HIGH_COUNT       = 3; 
  private static final int Z_CONSUMERS_TOTAL_COUNT      = 4; 
  private static final int Z_MESSAGES_CURRENT_COUNT     = 5;
  private static final int Z_MESSAGES_PENDING_COUNT     = 6;
  private static final int Z_MESSAGES_HIGH_COUNT        = 7;
  private static final int Z_MESSAGES_RECEIVED_COUNT    = 8;
  private static final int Z_MESSAGES_THRESHOLD_TIME     = 9; 
  private static final int Z_BYTES_CURRENT_COUNT        = 10;
  private static final int Z_BYTES_PENDING_COUNT        = 11;
  private static final int Z_BYTES_RECEIVED_COUNT       = 12;
  private static final int Z_BYTES_THRESHOLD_TIME        = 13;

  /**
   * View names in index order; name2index maps a view name to its position, e.g. "Server" to 2.
   * This order must match VIEW_COLUMNS, VIEW_SORTS and the case numbers 0 to 3 in every zView
   * switch.
   */
  private String[] VIEWS = {
   "Domain",            
   "JMSServer",         
   "Server",            
   "JMSDestination"     
  };

  /**
   * Default columns for each view, used only when neither the URL nor preferences give any. The
   * Server view drops the Server column and the JMSDestination view drops the Destination column,
   * since the context already fixes that value.
   */
  private String[][] VIEW_COLUMNS = {            
        {
          COLUMN_NAMES[Z_DESTINATION],                 /*** Domain */
          COLUMN_NAMES[Z_SERVER],
          COLUMN_NAMES[Z_CONSUMERS_CURRENT_COUNT],
          COLUMN_NAMES[Z_MESSAGES_CURRENT_COUNT],
          COLUMN_NAMES[Z_MESSAGES_RECEIVED_COUNT],
          COLUMN_NAMES[Z_BYTES_CURRENT_COUNT],
          COLUMN_NAMES[Z_BYTES_PENDING_COUNT],
        },
        {
          COLUMN_NAMES[Z_DESTINATION],                   /** JMSServer */
          COLUMN_NAMES[Z_SERVER],
          COLUMN_NAMES[Z_CONSUMERS_CURRENT_COUNT],
          COLUMN_NAMES[Z_MESSAGES_CURRENT_COUNT],
          COLUMN_NAMES[Z_MESSAGES_RECEIVED_COUNT],
          COLUMN_NAMES[Z_BYTES_CURRENT_COUNT],
          COLUMN_NAMES[Z_BYTES_PENDING_COUNT],
        },
        {
          COLUMN_NAMES[Z_DESTINATION],                   /** Server */
          COLUMN_NAMES[Z_CONSUMERS_CURRENT_COUNT],
          COLUMN_NAMES[Z_MESSAGES_CURRENT_COUNT],
          COLUMN_NAMES[Z_MESSAGES_RECEIVED_COUNT],
          COLUMN_NAMES[Z_BYTES_CURRENT_COUNT],
          COLUMN_NAMES[Z_BYTES_PENDING_COUNT],
        },
        {
          COLUMN_NAMES[Z_SERVER],                      /** JMSDestination */
          COLUMN_NAMES[Z_CONSUMERS_CURRENT_COUNT],
          COLUMN_NAMES[Z_MESSAGES_CURRENT_COUNT],
          COLUMN_NAMES[Z_MESSAGES_RECEIVED_COUNT],
          COLUMN_NAMES[Z_BYTES_CURRENT_COUNT],
          COLUMN_NAMES[Z_BYTES_PENDING_COUNT],
        },
  };

  /***
   * Null means unsorted, unless a sort is given in the 
   * request or in the user's preferences.
   */
  private String[][] VIEW_SORTS = { null, null, null, null };

  /**
   * Columns used when the view name has no position in VIEWS, i.e. zView stays -1.
   */
  private String[] DEFAULT_COLUMNS = { 
           COLUMN_NAMES[Z_DESTINATION], 
           COLUMN_NAMES[Z_SERVER],
           COLUMN_NAMES[Z_CONSUMERS_CURRENT_COUNT], 
           COLUMN_NAMES[Z_MESSAGES_CURRENT_COUNT],
           COLUMN_NAMES[Z_MESSAGES_RECEIVED_COUNT],
           COLUMN_NAMES[Z_BYTES_CURRENT_COUNT],
           COLUMN_NAMES[Z_BYTES_PENDING_COUNT],
   };

  /**
   * With an unknown view and no sort from the URL or preferences, sorts stays null, zSorts is null
   * and the sort step is skipped.
   */
  private String[] DEFAULT_SORTS = null;

  /**
   * Asks the servlet context, which must be a StaleChecker or the cast fails, whether the source
   * page resource is stale against the stamp it was built from; true tells the container to reload
   * this page.
   */
  public boolean _isStale() {
    StaleChecker application = (StaleChecker) this.getServletConfig().getServletContext();
    Object page = null;
    long time = 0L;

    // check the main page
    if ( application.isResourceStale("/panels/mbean/JMSDestinationRuntimeTable.jsp", 990733233445L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037") ) return true;

    return false;
  }

  /**
   * Runs in a fixed order: resolve the context bean into destination beans, resolve view, columns
   * and sorts, write head and title, write the header tag, then the content tag holding the
   * customize link, script and table. Any exception unwinds through the catch at the end.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException{
    ServletConfig config = this.getServletConfig();
    ServletContext application = config.getServletContext();
    Tag _currentTag = null;
    int __tag_i = 0;
    int _startSearch = 0;
    HeaderTag __headerTag = null;
    ContentTag __contentTag = null;
    JavascriptTag __javascriptTag = null;

    JspFactory _jspxFactory = JspFactory.getDefaultFactory();
    // Page context with "/common/error.jsp" as error page, a session, an 8192-byte buffer and
    // autoflush on.
    PageContext pageContext = _jspxFactory.getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
    JspWriter out = pageContext.getOut();
    // Keeps the base page writer so the error path knows when it has popped every nested body
    // writer.
    JspWriter __pageOut = out;
    HttpSession session = request.getSession(true);
    try {
      // Template whitespace from the page source; it changes no markup.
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
      out.print("\n");
      out.print("\n");
      out.print("\n");
      out.print("\n\r\n\r\n\r\n"); 

      out.print("\r\n\r\n");

      // The helper over the page context supplies the catalog, context bean, parameters,
      // preferences, links and debug output used throughout.
      TablePageHelper helper = new TablePageHelper(pageContext);

      Catalog catalog = helper.getCatalog();
      WebLogicMBean contextMBean = null;
  
      String contextURI = request.getContextPath();
      String imageURL = new StringBuffer(String.valueOf(contextURI)).append("/images").toString();
  
      // produce master/detail query URLs
      String detailURL = request.getServletPath();
      String masterURL = new StringBuffer(String.valueOf(contextURI)).append(request.getServletPath()).append("?")
            .append(request.getQueryString()).toString();
  
      String view = null;
      Collection beans = null; // MBeans to list
  
      // The type of the context bean decides which beans are listed and which view name is used.
      contextMBean = helper.getContextMBean();
  
      // A destination's runtime beans are destination runtimes already, so they are listed as they
      // are, with no expansion through JMS servers.
      if( contextMBean instanceof JMSDestinationMBean ) {
          beans = MBeans.getRuntimesByDeployment( ((JMSDestinationMBean)contextMBean).getObjectName() );
          view  = "JMSDestination";
  
      } else {  
          // The branches below each collect JMS server runtime beans in temp; the loop after them
          // expands those into their destinations.
          Object temp = null;
          JMSServerMBean jmsServer = null;
  
          if( contextMBean instanceof JMSServerMBean ) {
            jmsServer = (JMSServerMBean)contextMBean;
            temp = MBeans.getRuntimesByDeployment(jmsServer.getObjectName());
            view = "JMSServer";  // view must match view as set in switch below
  
          } else if (contextMBean instanceof JMSServerRuntimeMBean) {
            // A single JMS server runtime is wrapped in a one-element list so it goes through the
            // same expansion loop.
            temp = new ArrayList();
            ((ArrayList)temp).add(contextMBean);
            view = "JMSServer";  // view must match view as set in switch below
          
          } else if (contextMBean instanceof ServerMBean) {
            ServerMBean server = (ServerMBean)contextMBean;
            view = "Server";  // view must match view as set in switch below
            // If the server has no runtime or no JMS runtime, temp stays an empty list and the
            // table gets no rows.
            ServerRuntimeMBean serverRuntime = server.lookupServerRuntime();
            JMSRuntimeMBean jmsRuntime = (serverRuntime != null) ? serverRuntime.getJMSRuntime() : null;
            temp = new ArrayList();
            if( jmsRuntime != null ) ((ArrayList)temp).addAll(Arrays.asList(jmsRuntime.getJMSServers()));
  
          } else if (contextMBean instanceof DomainMBean) {
            // Every JMSServerRuntime bean found under the context domain's name; each one's
            // destinations are listed.
            temp = MBeans.getMBeansByType("JMSServerRuntime", 
                                          contextMBean.getName()
                                         );
            view = "Domain";  // view must match view as set in switch below
  
          } else {
            // can't process selected bean as context
            throw new ParameterException( contextMBean );
          }
  
          // Each element must be a JMSServerRuntimeMBean or the cast throws into the page error
          // path. For example, two JMS servers holding 3 and 2 destinations give 5 beans.
          if( temp != null ) {
            // collect the destinations of each JMS server runtime
            beans = new ArrayList();
            for( Iterator i=((Collection)temp).iterator(); i.hasNext(); ) {
              JMSServerRuntimeMBean mbean = (JMSServerRuntimeMBean)i.next();
              beans.addAll( Arrays.asList( mbean.getDestinations() ) );
            } // next
          } // fi  
      } // if-else

      // A null collection is replaced by an empty list so both later iterations over beans still
      // run, just with no rows.
      if( beans == null ) {
        helper.debug("null collection in bean finder");
        beans = new ArrayList();
      } else {
        helper.debug( new StringBuffer("finder returned ").append(beans.size()).append(" beans.").toString() );
      }

      int zView = -1;

      // A "view" URL parameter overrides the view chosen from the context bean, after trimming.
      String tok = helper.getStringParam("view"); // URL view name overrides
      if( tok != null ) view = tok.trim();
      // When no branch set a view and no parameter was given, the name "default" is used; it does
      // not appear in VIEWS.
      if( view == null) view = "default";
      // Position in VIEWS, e.g. "JMSServer" gives 1; -1 selects the DEFAULT_ fallbacks and the
      // default switch cases below.
      if( view != null) zView = helper.name2index( view, VIEWS );

      /***
       * Set context in preferences based on context path and view
       */
      String contextKey = new StringBuffer(String.valueOf(request.getServletPath()))
            .append("?view=")
            .append(view)
            .toString();
      // Preferences are keyed by servlet path plus view, e.g. "<servletPath>?view=Server", so a
      // column choice saved in one view does not change another. The key is set before columns and
      // sorts are read from preferences below, and the customize window gets the same key.
      helper.getPreferences().setContextKey( contextKey );

      String[] columns = null;  // start with null

      // Precedence: URL "columns", then saved preferences, then VIEW_COLUMNS for the view or
      // DEFAULT_COLUMNS if the view is unknown. An empty array counts as not given.
      columns = helper.getArrayParam("columns"); // URL param overrides
      if( columns == null || columns.length == 0) {
        columns = helper.getPreferences().getColumns();
      }
      if( columns == null || columns.length == 0 ) {
        if( zView == -1 ) {
          columns = DEFAULT_COLUMNS;
          helper.debug( new StringBuffer("could not find view for '").append(view).append("'").toString() );
        } else {
          columns = VIEW_COLUMNS[zView];
        }
      }

      // Sorts follow the same precedence as columns, ending in VIEW_SORTS for the view or
      // DEFAULT_SORTS.
      String sorts[] = helper.getArrayParam("sort"); // URL param overrides preferences
      if( sorts == null || sorts.length == 0 ) sorts = helper.getPreferences().getSorts();
      if( sorts == null || sorts.length == 0 ) sorts = (zView == -1) ? DEFAULT_SORTS : VIEW_SORTS[zView];

      // zColumns runs parallel to columns: zColumns[i] is the COLUMN_NAMES position of columns[i],
      // e.g. "BytesPendingCount" gives 11.
      int[] zColumns = helper.names2indeces( columns, COLUMN_NAMES );
      // A null zSorts means no sort at all; it both skips data.sort and stops existing sorts from
      // being added to heading links.
      int[] zSorts = ( sorts == null ) ? null : helper.names2indeces( sorts, COLUMN_NAMES );

      out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
      helper.printStandardHead();
      out.print("\r\n    <title>\r\n");
      // Each known view prints the window title from the context bean's object name, followed by
      // the plural label.
      switch( zView ) { 
          case 0:
              helper.printWindowTitle( contextMBean.getObjectName(), false );
              out.print(catalog.getText("JMSDestinationRuntime.plural"));
                  // Domain
              break;
      
          case 1:
              helper.printWindowTitle( contextMBean.getObjectName(), false );
              out.print(catalog.getText("JMSDestinationRuntime.plural"));
                  // JMSServer
              break;
          case 2:
              helper.printWindowTitle( contextMBean.getObjectName(), false );
              out.print(catalog.getText("JMSDestinationRuntime.plural"));
                  // Server
              break;
          case 3:
              helper.printWindowTitle( contextMBean.getObjectName(), false );
              out.print(catalog.getText("JMSDestinationRuntime.plural"));
                    // JMSDestination
              break;
          // With no known view, the title uses the helper's context bean name, or the active
          // domain's object name if there is none.
          default: // empty context or invalid index
              WebLogicObjectName contextMBeanName =
                  helper.getContextMBeanName();
              if( contextMBeanName == null ) {
                  contextMBeanName = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
              }
              helper.printWindowTitle( contextMBeanName, false );
              
              out.print(catalog.getText("JMSDestinationRuntime.plural"));
                    // default
              break;
      }
      out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
      // Header tag lifecycle: set page context and parent, set help file and auto refresh, start
      // it. _currentTag points at it so the error path can release it.
      if (__headerTag == null){
        __headerTag = new weblogic.management.console.tags.HeaderTag();
      }
      __headerTag.setPageContext(pageContext);
      _currentTag = __headerTag;
      __headerTag.setParent(null);
      __headerTag.setHelpFile(StringUtils.valueOf("jmsdestinationruntime.html"));
      __headerTag.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")));
      __tag_i = __headerTag.doStartTag();
      // The body is written unless the tag returns SKIP_BODY; EVAL_BODY_TAG is refused because
      // HeaderTag has no body buffering.
      if (__tag_i != Tag.SKIP_BODY) {
        if (__tag_i == BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        }
        out.print("\r\n");
      
      // Same title choice as the window title, printed as the page header title inside the header
      // tag's body.
      switch( zView ) { 
          case 0:
              helper.printHeaderTitle( contextMBean.getObjectName(), false );
              out.print(catalog.getText("JMSDestinationRuntime.plural"));
                  // Domain
              break;
      
          case 1:
              helper.printHeaderTitle( contextMBean.getObjectName(), false );
              out.print(catalog.getText("JMSDestinationRuntime.plural"));
                  // JMSServer
              break;
          case 2:
              helper.printHeaderTitle( contextMBean.getObjectName(), false );
              out.print(catalog.getText("JMSDestinationRuntime.plural"));
                  // Server
              break;
          case 3:
              helper.printHeaderTitle( contextMBean.getObjectName(), false );
              out.print(catalog.getText("JMSDestinationRuntime.plural"));
                    // JMSDestination
              break;
          default: // empty context or invalid index
              WebLogicObjectName contextMBeanName =
                  helper.getContextMBeanName();
              if( contextMBeanName == null ) {
                  contextMBeanName = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
              }
              helper.printHeaderTitle( contextMBeanName, false );
              
              out.print(catalog.getText("JMSDestinationRuntime.plural"));
                    // default
              break;
      }
      out.print("\r\n");
      
      }
      // SKIP_PAGE from the end tag stops the page at once, after the tag chain is released.
      if (__headerTag.doEndTag() == Tag.SKIP_PAGE) {
        _currentTag = null;
        _releaseTags(__headerTag);
        return;
      }
      // The header's parent is null, so no tag is open once it has been released.
      _currentTag = __headerTag.getParent();
      ((BaseTag) __headerTag).release();
      
      out.print("\r\n\r\n\r\n\r\n\r\n");

      // Everything from the customize link through the whole table is written only if the content
      // tag's start does not return SKIP_BODY. The cell values have already been gathered above
      // either way.
      if (__contentTag == null){
        __contentTag = new weblogic.management.console.tags.ContentTag();
      }
      __contentTag.setPageContext(pageContext);
      _currentTag = __contentTag;
      __contentTag.setParent(null);
      __tag_i = __contentTag.doStartTag();
      if (__tag_i != Tag.SKIP_BODY) {
        if (__tag_i == BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        }
        out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
      
      // The switch has only a default branch, so every view, including an unknown one, gets the
      // customize link.
      switch (zView) {
          default:                      /*** customize link with icon for every view */
            out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
            out.print(weblogic.utils.StringUtils.valueOf(helper.getImageUrl("view.gif")));
            out.print("' >");
            out.print(weblogic.utils.StringUtils.valueOf(catalog.getText("table.customize")));
            out.print("\r\n    </a>\r\n  </div>\r\n");
        break;
      }
      out.print("</span>\r\n\r\n");

      // The script tag's parent is the content tag, so on error _releaseTags releases the script
      // tag first and then the content tag.
      if (__javascriptTag == null){
        __javascriptTag = new weblogic.management.console.tags.JavascriptTag();
      }
      __javascriptTag.setPageContext(pageContext);
      _currentTag = __javascriptTag;
      __javascriptTag.setParent(__contentTag);
      __tag_i = __javascriptTag.doStartTag();
      if (__tag_i != Tag.SKIP_BODY) {
        if (__tag_i == BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
        }
        // Writes a customize() function that opens a window at a URL built from the full column
        // list, the current column and sort indices, this page's URL and the same contextKey.
        // Choices saved there therefore apply to this view's preferences.
        out.print("\r\n  function customize() {\r\n    window.open(\"");
        out.print(weblogic.utils.StringUtils.valueOf(helper.getCustomizeTableUrl(
                        COLUMN_NAMES,
                        zColumns, 
                        zSorts, 
                        new StringBuffer(String.valueOf(request.getContextPath())).append(request.getServletPath()).toString(), 
                        contextKey, /*** TABLE-SPECIFIC CONTEXT */
                        "JMSDestinationRuntime"
                      )));
        out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
      }
      if (__javascriptTag.doEndTag() == Tag.SKIP_PAGE) {
        _currentTag = null;
        _releaseTags(__javascriptTag);
        return;
      }
      // Leaving the script tag makes the content tag the current tag again.
      _currentTag = __javascriptTag.getParent();
      ((BaseTag) __javascriptTag).release();
      
      out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='JMSDestinationRuntimeTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

      /*** collect column values for each bean */
      TableRowData data = new TableRowData();
      // First pass: for each bean and each visible column, the cell value is stored in data under
      // the bean and the column name. Rendering later reads only from data, and the sort reads it
      // as well.
      for(Iterator iterator = beans.iterator(); iterator.hasNext();) {
        JMSDestinationRuntimeMBean mbean = (JMSDestinationRuntimeMBean) iterator.next();

        // columns[i] and zColumns[i] describe the same column, so the name is the storage key and
        // the index picks the getter.
        for( int i=0; i < zColumns.length; i++) {
          String column = columns[i];
          int z = zColumns[i];

          // Any exception from a getter is stored as that cell's value and logged, so one failing
          // attribute does not stop the page.
          try{
            data.addBean( mbean ); 

            // If no case matches, no value is set for that cell.
            switch( z ) {

                  case Z_DESTINATION:
                              if( mbean != null ) {
                                // Short name only, not the full object name.
                                data.setValue( mbean, column, ((WebLogicMBean)mbean).getName() ); // return name only
                              }
                      break;
                  case Z_SERVER:
                              if( mbean != null ) {
                                // The server is derived from the destination's object name, not
                                // read from the destination bean.
                                data.setValue( mbean, column, MBeans.getServerFor( ((WebLogicMBean)mbean).getObjectName() ) );
                              }
                              break;

                  case Z_CONSUMERS_CURRENT_COUNT:
                              if( mbean != null ) {
                                data.setValue( mbean, column, mbean.getConsumersCurrentCount() );
                              }
                      break; 
                  case Z_CONSUMERS_HIGH_COUNT:
                              if( mbean != null ) {
                                data.setValue( mbean, column, mbean.getConsumersHighCount() );
                              }
                      break; 
                  case Z_CONSUMERS_TOTAL_COUNT:
                              if( mbean != null ) { 
                                data.setValue( mbean, column, mbean.getConsumersTotalCount() );
                              }
                      break; 

                  case Z_MESSAGES_CURRENT_COUNT:
                              if( mbean != null ) {
                                data.setValue( mbean, column, mbean.getMessagesCurrentCount() );
                              }
                      break; 

                  case Z_MESSAGES_PENDING_COUNT:
                              if( mbean != null ) {
                                data.setValue( mbean, column, mbean.getMessagesPendingCount() );
                              }
                      break; 
                  case Z_MESSAGES_HIGH_COUNT:
                              if( mbean != null ) {
                                data.setValue( mbean, column, mbean.getMessagesHighCount() );
                              }
                      break; 
                  case Z_MESSAGES_RECEIVED_COUNT:
                              if( mbean != null ) {
                                data.setValue( mbean, column, mbean.getMessagesReceivedCount() );
                              }
                      break; 

                  case Z_MESSAGES_THRESHOLD_TIME:
                              if( mbean != null ) {
                                data.setValue( mbean, column, mbean.getMessagesThresholdTime() );
                              }
                      break; 

                  case Z_BYTES_CURRENT_COUNT:
                              if( mbean != null ) {
                                data.setValue( mbean, column, mbean.getBytesCurrentCount() );
                              }
                      break; 

                  case Z_BYTES_PENDING_COUNT:
                              if( mbean != null ) {
                                data.setValue( mbean, column, mbean.getBytesPendingCount() );
                              }
                      break; 

                  case Z_BYTES_RECEIVED_COUNT:
                              if( mbean != null ) {
                                data.setValue( mbean, column, mbean.getBytesReceivedCount() );
                               }
                      break; 
                  case Z_BYTES_THRESHOLD_TIME:
                             
                              if( mbean != null ) {
                                data.setValue( mbean, column, mbean.getBytesThresholdTime() );
                              }
                      break; 

            } // switch

          } catch (Exception e){
            // The exception itself becomes the cell value, and the rendering pass prints whatever
            // value is stored.
            data.setValue( mbean, column, e );
            helper.debug(e);
          } // TRY-CATCH
        } // NEXT COLUMN
      } // NEXT BEAN

      // data.sort takes the sort column names and returns the beans in the new order, replacing
      // beans for the rendering pass.
      if( zSorts != null ) {
        helper.debug("sorting with ", sorts);
        beans = data.sort( sorts ); // sort using visible sort columns
        helper.debug( new StringBuffer("sort returned with ").append(beans.size()).append(" beans").toString() );
      }

      /***
       * RENDER TABLE HEADINGS ROW
       */

      out.print("<tr bgcolor='#CCCCCC'>");

      // Page URL with its query string minus "sort", so each heading link can append a new sort
      // without repeating the old one.
      String masterUrl = new StringBuffer(String.valueOf(request.getContextPath()))
            .append(request.getServletPath())   
            .append("?")
            .append(helper.removeQueryParam(request.getQueryString(), "sort"))  // preserve all except sort
            .toString();

      // One heading cell per visible column; its label comes from the catalog key
      // "JMSDestinationRuntime.label." plus the column name, e.g.
      // "JMSDestinationRuntime.label.MessagesCurrentCount".
      for( int i=0; i < columns.length; i++ ) {
        String column = columns[i];
        String bundleKey = new StringBuffer("JMSDestinationRuntime.label.")
              .append(columns[i])
              .toString();
        String label = catalog.getText(bundleKey); // get label from catalog

        out.print("<td width='2000' valign='bottom'>");
        out.print("<span class='column-header'><a title='");
        // Tooltip text built from a catalog pattern with the column label filled in.
        String formatted = catalog.getFormattedText("formatted.link.sortByColumn", label);
        out.print(formatted);
        out.print("' href='");
        out.print(escapeAttribute(masterUrl));
        // The clicked column becomes the first sort key and the current sorts follow it. For
        // example, with sorts {"Server","Destination"}, clicking Destination links to
        // "&sort=Destination,Server".
        out.print("&sort=");
        out.print(escapeAttribute(column));

        /***
         * PRESERVE ANY SORT THAT ISN'T THIS COLUMN
         */

        if( zSorts != null ) {
          // Skips the clicked column so it is not listed twice.
          for( int j = 0; j < sorts.length; j++ ) {
            String scol = sorts[j];  // column name is sort name
            if( !scol.equals(column) ) {
              out.print(",");
              out.print(escapeAttribute(scol));
            }
          }
        }
        // Closes the href attribute, then prints the label as the link text.
        out.print("'>");
        out.print(label);
        out.print("</a></span>");
        out.print("</td>");
      }
      // end title
      out.print("<td>&nbsp;</td>");

      out.print("</tr>");

      /***
       * RENDER TABLE DETAIL ROWS
       */
      int rowIndex = 0;

        // Second pass: rows follow beans, which is the sorted order when a sort ran.
        for(Iterator iterator = beans.iterator(); iterator.hasNext();) {
          JMSDestinationRuntimeMBean mbean = (JMSDestinationRuntimeMBean) iterator.next();
          // Row colours alternate: rows 0, 2, 4 get the first colour and odd rows the second.
          String rowColor = (rowIndex % 2 == 0) ? "#FFFF99" : "#FFCC66";

          out.print("<tr bgcolor='");
          out.print(rowColor);
          out.print("'>");

          /*** column detail */
          for( int i=0; i < columns.length; i++) {
            out.print("<td width='2000'>");

            String column = columns[i];
            int z = zColumns[i];

            // Value stored in the first pass; it may be an Exception stored by that pass's catch.
            Object oValue = data.getValue( mbean, column );
            
            try{
                  switch( z ) {
        
                      // The destination name is printed as it is; a null bean prints the catalog's
                      // "notAvailable" text.
                      case Z_DESTINATION:
                           if( mbean != null ) {
                                out.print( oValue );
                            } else {
                                out.print( catalog.getText("notAvailable") );
                            }
                      break;
                      
                      // Other columns are printed through the helper if the first pass recorded a
                      // value, and the not-available text is printed otherwise.
                      default:
                           if(data.hasValue(mbean, column)){
                               helper.printForTable(oValue);
                           }else{
                               helper.printNotAvailable();
                           }
                      break;
                      
                  }
                
            } catch (Exception e){
              // Errors while printing a cell are only logged; the cell is still closed.
              helper.debug(e);
            } // TRY-CATCH
            // Closes the cell even when printing it failed, so the row keeps its column count.
            out.print("</td>");
          } // for column

          // Last cell of the row, under the blank heading cell, holds the operation links.
          out.print("<td align='right' width='100' nowrap>");

          // Every known view gets pause and resume links built on the destination's object name;
          // an unknown view gets an empty cell.
          switch( zView ) {

              case 0:                                 /*** Domain */
                  out.print(
                    helper.getLink(
                        helper.getOperationUrl(mbean.getObjectName(), "pause"), 
                        catalog.getText("link.pause") 
                      ) 
                    );
                    out.print(
                    helper.getLink(
                        helper.getOperationUrl(mbean.getObjectName(), "resume"), 
                        catalog.getText("link.resume") 
                      ) 
                    );
                  break;
                
              case 1:                                 /*** JMSServer */
                    out.print(
                      helper.getLink(
                          helper.getOperationUrl(mbean.getObjectName(), "pause"), 
                          catalog.getText("link.pause") 
                        ) 
                      );
                      out.print(
                      helper.getLink(
                          helper.getOperationUrl(mbean.getObjectName(), "resume"), 
                          catalog.getText("link.resume") 
                        ) 
                    );
                  break;
                
              case 2:                            /*** Server */
                      out.print(
                       helper.getLink(
                           helper.getOperationUrl(mbean.getObjectName(), "pause"), 
                           catalog.getText("link.pause") 
                         ) 
                       );
                       out.print(
                       helper.getLink(
                           helper.getOperationUrl(mbean.getObjectName(), "resume"), 
                           catalog.getText("link.resume") 
                         ) 
                       );
                  break;

              case 3:                            /*** JMSDestination */
                      out.print(
                       helper.getLink(
                           helper.getOperationUrl(mbean.getObjectName(), "pause"), 
                           catalog.getText("link.pause") 
                         ) 
                       );
                       out.print(
                       helper.getLink(
                           helper.getOperationUrl(mbean.getObjectName(), "resume"), 
                           catalog.getText("link.resume") 
                         ) 
                       );
                  break;

              default:
                  out.print("&nbsp;");
          }

          out.print("</td></tr>");

          // Advances the counter that decides the next row's colour.
          rowIndex++;
        } // next
        out.print("\r\n</table>\r\n\r\n");
      
      }
      // SKIP_PAGE from the content tag's end stops the page before the closing body and html tags
      // are written.
      if (__contentTag.doEndTag() == Tag.SKIP_PAGE) {
        _currentTag = null;
        _releaseTags(__contentTag);
        return;
      }
      // The content tag's parent is null, so no tag remains open after this.
      _currentTag = __contentTag.getParent();
      ((BaseTag) __contentTag).release();
      // Closing markup, written only when no tag asked to skip the rest of the page.
      out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
     
    } catch (Exception e) {
      // Error path: pop nested body writers until the page writer is reached again, release the
      // open tag chain, then pass the exception to the page context, which sends it to the error
      // page set above.
      JspWriter tmpOut = out;
      while (true) {
        if (tmpOut == null || tmpOut == __pageOut) break;
        tmpOut = pageContext.popBody();
      }
      _releaseTags(_currentTag);
      pageContext.handlePageException(e);
    }
  }

  /**
   * Walks from the given tag up through its parents, releasing each one. Exceptions are ignored so
   * every tag in the chain still gets released; a null tag does nothing.
   */
  private static void _releaseTags(Tag tag) {
    while (tag != null) {
      Tag parent = tag;
      tag = tag.getParent();
      try{
        parent.release();
      }catch(Exception ignore){
      }
    }
  }

  /** Escapes text for use inside a quoted HTML attribute value. */
  private static String escapeAttribute(String s) {
    // A null input is returned as null.
    if (s == null) return s;
    StringBuffer buf = new StringBuffer(s.length());
    for (int k = 0; k < s.length(); k++) {
      char c = s.charAt(k);
      // Replaces the five characters below with entity references and keeps the rest, e.g. "a&b"
      // becomes "a&amp;b" and "it's" becomes "it&#39;s".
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
   * Same stale check as _isStale, but takes the checker as an argument so it can be called without
   * an instance of this page.
   */
  public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker application) {
    Object page = null;
    long time = 0L;

    // check the main page
    if ( application.isResourceStale("/panels/mbean/JMSDestinationRuntimeTable.jsp", 990733233445L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037") ) return true;

    return false;
  }

}
