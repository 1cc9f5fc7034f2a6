/*
 * Renders an HTML table of server configuration beans: every server in the domain, or only one
 * cluster's servers when the "cluster" request parameter names a cluster. A request first settles
 * on a view, a column list and sort keys, taking each from query parameters, then from saved
 * preferences, then from the view's built-in lists, and turns column names into positions in
 * COLUMN_NAMES that both switch statements key on. The table is built in two passes over the
 * beans. The first stores one value per bean and column in a TableRowData and sorts the beans by
 * those values. The second prints rows in the sorted order, reading most cells back from that
 * store. Header, content and script sections are wrapped in custom tags whose start and end
 * results decide whether bodies print and whether the page stops early, and an exception releases
 * the open tag chain and hands control to the page's error handling.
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
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.ConfigurationMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.KernelMBean;
import weblogic.management.configuration.LogMBean;
import weblogic.management.configuration.SSLMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.BaseTag;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.management.runtime.JVMRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.management.runtime.ServerSecurityRuntimeMBean;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

/**
 * Implements StaleIndicator so the container can ask, through _isStale or _staticIsStale, whether
 * the page resource has changed.
 */
public class _servertable extends weblogic.servlet.jsp.JspBase implements StaleIndicator {

  /**
   * Master column list, where a name's position is the id that the case labels in both row passes
   * switch on. Names from requests, preferences and views are mapped to ids against this array, so
   * inserting or reordering an entry changes which case handles every later column.
   */
  private static final java.lang.String[] COLUMN_NAMES = 
    new String[] { 
      "Name",
      "Status",
      "Machine",
      "Cluster",
      "ListenPort",
      "MemoryUsage",
      "ActivationTime",
      "JVMID",
      "OpenSocketsCurrentCount",
      "RestartsTotalCount",
      "SocketsOpenedTotalCount",
      "WeblogicVersion",
      "HeapFreeCurrent",
      "HeapSizeCurrent",
      "JavaVersion",
      "JavaVendor",
      "OSName",
      "OSVersion",
      "UserLockoutTotalCount",
      "InvalidLoginAttemptsTotalCount",
      "LoginAttemptsWhileLockedTotalCount",
      "InvalidLoginUsersHighCount",
      "UnlockedUsersTotalCount",
      "LockedUsersCurrentCount",
      "ObjectName",
      "Class",
      "RootDirectory",
      "ClusterWeight",
      "ExpectedToRun",
      "TrustedCAFileName",
      "ExportKeyLifespan",
      "ClientCertificateEnforced",
      "ServerCertificateFileName",
      "Enabled",
      "ServerCertificateChainFileName",
      "CertificateCacheSize",
      "HandlerEnabled",
      "LoginTimeoutMillis",
      "ServerKeyFileName",
      "JDBCLoggingEnabled",
      "ZACEnabled",
      "ZACPublishRoot",
      "IIOPEnabled",
      "DefaultIIOPUser",
      "HttpdEnabled",
      "HelpPageURL",
      "SystemPassword",
      "WorkspaceShowUserKeysOnly",
      "ListenThreadStartDelaySecs",
      "ListenAddress",
      "AcceptBacklog",
      "LoginTimeoutMillis",
      "AdministrationPort",
      "Notes",
      "XMLRegistry"
    };

  /**
   * View names, kept parallel to VIEW_COLUMNS and VIEW_SORTS: "default" has index 0 and "security"
   * has index 1. The index also chooses the window title, the create link and the per-row tool
   * cell. "cluster", set when a cluster is named, has no entry here; the -1 branches below handle
   * views that match nothing.
   */
  private String[] VIEWS =
    new String[] {
      "default",
      "security"
    };

  /**
   * Per-view column lists, indexed like VIEWS. Row 1 holds the lockout and login counters that
   * come from each server's security runtime. They are used only when neither the request nor the
   * preferences supply columns.
   */
  private String[][] VIEW_COLUMNS =
    new String[][] {
      new String[] {
        "Status",
        "Name",
        "Machine",
        "Cluster",
        "MemoryUsage",
        "OpenSocketsCurrentCount"
      },
      new String[] {
        "Name",
        "UserLockoutTotalCount",
        "LockedUsersCurrentCount",
        "InvalidLoginAttemptsTotalCount",
        "LoginAttemptsWhileLockedTotalCount",
        "InvalidLoginUsersHighCount",
        "UnlockedUsersTotalCount"
      }
    };

  /**
   * Per-view sort keys, indexed like VIEWS. Row 1 sorts by Status first, so the numeric prefixes
   * given to status values put running servers ahead of suspended, shutting-down and stopped ones,
   * with ties broken by Name.
   */
  private String[][] VIEW_SORTS =
    new String[][] {
      new String[] {
        "Name"
      },
      new String[] {
        "Status",
        "Name"
      }
    };

  /**
   * Columns used when the view name matches no entry in VIEWS (index -1). The entries are the same
   * as VIEW_COLUMNS[0].
   */
  private String[] DEFAULT_COLUMNS = new String[] {
    "Status",
    "Name",
    "Machine",
    "Cluster",
    "MemoryUsage",
    "OpenSocketsCurrentCount"
  };

  /**
   * Sort keys used when the view name matches no entry in VIEWS.
   */
  private String[] DEFAULT_SORTS = new String[] {
    "Name"
  };

  /**
   * Delegates to the servlet context, cast to StaleChecker, to compare the page resource against
   * the stamp passed here. The cast fails with ClassCastException if the context does not
   * implement that interface.
   */
  public boolean _isStale() {

    StaleChecker s =
        (StaleChecker) ((weblogic.servlet.jsp.JspBase) this).getServletConfig().getServletContext();

    Object[] deps = null;
    long lastModified = 0L;

    if (s.isResourceStale("/panels/mbean/ServerTable.jsp", 990733234429L,
        "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
      return true;


    return false;
  }

  /**
   * Produces the whole response in one call: it resolves view settings, prints the head and the
   * header tag, then, inside the content tag, collects cell values, sorts and prints the table.
   * Any exception is routed to the page context's error handling.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {

    javax.servlet.ServletContext application = ((weblogic.servlet.jsp.JspBase) this)
        .getServletConfig().getServletContext();

    // Get the intrinsics

    JspWriter out;
    // Arguments are the servlet, request, response, error page path, session required, an
    // 8192-byte output buffer and auto-flush enabled.
    final PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(
        this, request, response, "/common/error.jsp", true, 8192, true);
    final Object page = this;
    out = pageContext.getOut();
    // Saved so the catch block can pop any nested body writers back to this top-level writer
    // before reporting an error.
    final JspWriter toplevel = out;
    // Creates a session when none exists yet, matching the session requirement passed to the page
    // context above.
    request.getSession(true);

    // INITIALIZE THE TAGS

    HeaderTag _headerTag = null;
    ContentTag _contentTag = null;
    JavascriptTag _jsTag = null;

    // Always points at the innermost open tag, so the catch block can release it together with its
    // parents.
    Tag _tag_0 = null;
    int __eval;
    int __eval_tag0;

    try {

      // Template whitespace is written to the response as it stands; it sits before the html
      // element and does not affect the rendered page.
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

      out.print("\n");

      out.print("\n");

      out.print("\n");

      out.print("\n\r\n\r\n\r\n");

      out.print("\r\n\r\n");

      // The helper is bound to this page context and supplies catalog text, request parameters,
      // stored preferences and the print helpers used for every cell below.
      TablePageHelper _helper = new TablePageHelper(pageContext);
      Catalog _cat = _helper.getCatalog();
      String _name = null;
      String _ctx = request.getContextPath();
      String _imgURL = new StringBuffer(String.valueOf(_ctx)).append("/images").toString();
      ServerMBean _bean;
      Iterator _iterator;
      WebLogicObjectName _self;
      String _selfId = request.getServletPath();

      String _selfURL = new StringBuffer(String.valueOf(_ctx)).append(request.getServletPath()).append("?").append(request.getQueryString()).toString();
      DomainMBean _domain = (DomainMBean)null;
      Collection _theCollection = null;
      _domain = _helper.getDomain();
      // A non-empty cluster name limits the rows to that cluster's server array, wrapped as a
      // list, and sets the view to "cluster"; otherwise every Server bean in the domain is listed.
      String _clusterName = _helper.getStringParam("cluster");
      String _view = null;
      if (!StringUtils.isEmptyString(_clusterName)) {
        _theCollection = Arrays.asList(((ClusterMBean)MBeans.getMBean(_clusterName, "Cluster", _domain)).getServers());
        _view = "cluster";
      } else {
        _theCollection = MBeans.getMBeansByType("Server", _domain);
      }
      // A null result becomes an empty list, so both iteration passes run zero times and the page
      // shows only the header row.
      if (_theCollection == null) {
        _helper.debug("null collection in bean finder");
        _theCollection = new ArrayList();
      } else
        _helper.debug(new StringBuffer("finder returned ").append(_theCollection.size()).append(" beans.").toString());
      // Stays -1 when the view name has no entry in VIEWS.
      int _indexToShow = -1;
      // maybe grab view param
      String _viewParam = _helper.getStringParam("view");
      // An explicit view parameter replaces the "cluster" default and is trimmed first; for
      // example view=" security " becomes "security", which maps to index 1.
      if (_viewParam != null)
        _view = _viewParam.trim();
      if (_view == null)
        _view = "default";
      if (_view != null)
        _indexToShow = _helper.name2index(_view, VIEWS);
      // Preferences are keyed by page and view. For a servlet path P and view "security" the key
      // is P?view=security, so each view keeps its own saved columns and sorts. The key must be
      // set before getColumns and getSorts are called below.
      String _contextKey = new StringBuffer(String.valueOf(request.getServletPath())).append("?view=").append(_view).toString();
      _helper.getPreferences().setContextKey(_contextKey);
      // do we have an overriding query for columns?
      String[] _colsByName = _helper.getArrayParam("columns");
      if (_colsByName == null || _colsByName.length == 0) {
        // if user has preferences, we got em
        _colsByName = _helper.getPreferences().getColumns();
      }
      if (_colsByName == null || _colsByName.length == 0) {
        // fallback to view
        if (_indexToShow == -1) {
          _colsByName = DEFAULT_COLUMNS;
          _helper.debug(new StringBuffer("could not find view for '").append(_view).append("'").toString());
        } else {
          _colsByName = VIEW_COLUMNS[_indexToShow];
        }
      }
      // Sort keys resolve in the same order as columns: the "sort" parameter, then preferences,
      // then VIEW_SORTS or DEFAULT_SORTS.
      String[] _sortsByName = _helper.getArrayParam("sort");
      if (_sortsByName == null || _sortsByName.length == 0) {
        _sortsByName = _helper.getPreferences().getSorts();
      }
      if (_sortsByName == null || _sortsByName.length == 0) {
        if (_indexToShow == -1) {
          _sortsByName = DEFAULT_SORTS;
        } else {
          _sortsByName = VIEW_SORTS[_indexToShow];
        }
      }
      // _cols[i] is the id for _colsByName[i]; both row passes index the two arrays together. The
      // sort ids are needed only for the customize URL.
      int[] _cols = _helper.names2indeces(_colsByName, COLUMN_NAMES);
      int[] _sorts = _sortsByName == null ? null : _helper.names2indeces(_sortsByName, COLUMN_NAMES);

      out.print("\r\n\r\n\r\n\r\n");

      out.print("\r\n<html>\r\n\r\n  ");

      out.print("<head>\r\n    ");

      _helper.printStandardHead();

      out.print("\r\n    <title>\r\n");

      // The security view gets a fixed title. Any other index, including -1, titles the window
      // after the context bean or, failing that, the active domain's object name, followed by the
      // catalog's plural label for servers.
      switch (_indexToShow) {
        case 1:

          out.print("Server Security Statistics");

          break;
        default:

          _self = _helper.getContextMBeanName();

          if (_self == null) {

            _self = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
          }

          WebLogicObjectName __wloname0 = _self;

          _helper.printWindowTitle(__wloname0, false);

          out.print(_cat.getText("Server.plural"));

          break;
      }

      out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  ");

      out.print("<body>\r\n\r\n\r\n");

      // A new tag object is made on each request. Per the tag protocol, page context and parent
      // are set before doStartTag, and the parent is null because the header is top level.
      if (_headerTag == null) {

        _headerTag = new HeaderTag();

      }

      ((BaseTag)_headerTag).setPageContext(pageContext);

      ((BaseTag)_headerTag).setParent(null);

      _tag_0 = _headerTag;

      // Sets the help file and auto-refresh attributes; auto-refresh is parsed from the string
      // "true" with Boolean.valueOf.
      _headerTag.setHelpFile(StringUtils.valueOf("server.html"));

      _headerTag.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")));

      __eval_tag0 = _headerTag.doStartTag();

      // 2 is the body-tag buffering result, which a plain tag may not return
      if (__eval_tag0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {

        throw new JspTagException("Since tag class " + "weblogic.management.console.tags.HeaderTag does not implements BodyTag, it " + "cannot return BodyTag.EVAL_BODY_TAG");

      }

      // Any result other than SKIP_BODY prints the body, which repeats the title choice but prints
      // it through printHeaderTitle.
      if (__eval_tag0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {

        out.print("\r\n");

        switch (_indexToShow) {
          case 1:

            out.print("Server Security Statistics");

            break;
          default:

            _self = _helper.getContextMBeanName();

            if (_self == null) {

              _self = ((WebLogicMBean) MBeans.getActiveDomain()).getObjectName();
            }

            WebLogicObjectName __wloname1 = _self;

            _helper.printHeaderTitle(__wloname1, false);

            out.print(_cat.getText("Server.plural"));

            break;
        }

        out.print("\r\n");

      }

      // If the header's end tag returns SKIP_PAGE, the tag is released and the method returns, so
      // nothing after it is written, not even the closing body and html elements.
      if (_headerTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        // found an EndTag that wants us to stop processing the page
        _tag_0 = null;
        _releaseTags(_headerTag);
        return;
      }

      // _tag_0 moves back to the parent, which is null here, before release, so a later exception
      // does not release this tag a second time.
      _tag_0 = ((BaseTag)_headerTag).getParent();

      ((BaseTag)_headerTag).release();

      out.print("\r\n\r\n\r\n\r\n\r\n");

      if (_contentTag == null) {

        _contentTag = new ContentTag();

      }

      ((BaseTag)_contentTag).setPageContext(pageContext);

      ((BaseTag)_contentTag).setParent(null);

      // Everything up to this tag's doEndTag, including the whole table, prints only when
      // doStartTag does not return SKIP_BODY.
      _tag_0 = _contentTag;

      __eval_tag0 = _contentTag.doStartTag();

      if (__eval_tag0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {

        throw new JspTagException("Since tag class " + "weblogic.management.console.tags.ContentTag does not implements BodyTag, it " + "cannot return BodyTag.EVAL_BODY_TAG");

      }

      if (__eval_tag0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {

        out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");

        // Only the default view (index 0) offers the create link; the security view and unmatched
        // views show just the customize link.
        switch (_indexToShow) {
         case 0:

           out.print("<div>");

           _helper.printCreateMBeanLink("Server");

           out.print("</div>");

          break;
         default:
          break;
        }

        // The link's onclick calls customize(), which is defined by the script tag below, and
        // returns false so the empty href is not followed.
        out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");

        out.print(StringUtils.valueOf(_helper.getImageUrl("view.gif")));

        out.print("' >");

        out.print(StringUtils.valueOf(_cat.getText("table.customize")));

        out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");

        if (_jsTag == null) {

          _jsTag = new JavascriptTag();

        }

        ((BaseTag)_jsTag).setPageContext(pageContext);

        ((BaseTag)_jsTag).setParent(_contentTag);

        _tag_0 = _jsTag;

        __eval_tag0 = _jsTag.doStartTag();

        if (__eval_tag0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {

          throw new JspTagException("Since tag class " + "weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it " + "cannot return BodyTag.EVAL_BODY_TAG");

        }

        if (__eval_tag0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {

          out.print("\r\n  function customize() {\r\n    window.open(\"");

          // The customize URL is built from all column names, the current column and sort ids,
          // this page's path without its query, the preference key and the bean type "Server".
          out.print(StringUtils.valueOf(_helper.getCustomizeTableUrl(COLUMN_NAMES, _cols, _sorts, new StringBuffer(String.valueOf(request.getContextPath())).append(request.getServletPath()).toString(), _contextKey, "Server")));

          // The window is named after the current window plus "_customize", so repeated clicks
          // load into the same popup instead of opening new ones.
          out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");

        }

        if (_jsTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          // found an EndTag that wants us to stop processing the page
          _tag_0 = null;
          _releaseTags(_jsTag);
          return;
        }

        _tag_0 = ((BaseTag)_jsTag).getParent();

        ((BaseTag)_jsTag).release();

        out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='ServerTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

        // Holds a value for each bean and column name from the first pass. It is then sorted, and
        // the second pass reads the values back.
        TableRowData sfd = new TableRowData();

        {

          // First pass: gathers every cell value so the beans can be sorted before any row is
          // printed.
          _iterator = _theCollection.iterator();

          for (;_iterator.hasNext(); ) {
            _bean = (ServerMBean) _iterator.next();

            {

              // Each related bean is fetched in its own try, so a failure leaves only that bean
              // null. Cells that depend on it get no value while the other cells still fill.
              LogMBean theLog = null;

              try {

                theLog = _bean == null ? (LogMBean) null : ((KernelMBean)_bean).getLog();

              } catch (Exception e) {

                _helper.debug("Problem finding theLog", e);

              }

              SSLMBean theSSL = null;

              try {

                theSSL = _bean == null ? (SSLMBean) null : ((KernelMBean)_bean).getSSL();

              } catch (Exception e) {

                _helper.debug("Problem finding theSSL", e);

              }

              // When no server runtime is obtained, the JVM and security runtimes below stay null
              // too, and every column drawn from them gets no stored value.
              ServerRuntimeMBean theServerRuntime = null;

              try {

                theServerRuntime = _bean == null ? (ServerRuntimeMBean) null : _bean.lookupServerRuntime();

              } catch (Exception e) {

                _helper.debug("Problem finding theServerRuntime", e);

              }

              JVMRuntimeMBean theJVMRuntime = null;

              try {

                theJVMRuntime = theServerRuntime == null ? (JVMRuntimeMBean) null : theServerRuntime.getJVMRuntime();

              } catch (Exception e) {

                _helper.debug("Problem finding theJVMRuntime", e);

              }

              ServerSecurityRuntimeMBean theSecurityRuntime = null;

              try {

                theSecurityRuntime = theServerRuntime == null ? (ServerSecurityRuntimeMBean) null : theServerRuntime.getServerSecurityRuntime();

              } catch (Exception e) {

                _helper.debug("Problem finding theSecurityRuntime", e);

              }

              // Walks the selected columns in display order; _name is the column name the value is
              // stored under.
              for (int col = 0; col < _cols.length; col++) {
                _name = _colsByName[col];

                int id = _cols[col];

                try {

                  // The same bean is registered once for each column it has.
                  sfd.addBean(_bean);

                  switch (id) {
                    case 0:

                      if (_bean != null) {

                        java.lang.Object wloname = ((WebLogicMBean)_bean).getName();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 1:

                      if (_bean != null) {

                        // the numeric prefix orders the states when sorting; it is stripped for display
                        java.lang.Object wloname = theServerRuntime == null ? "9-stopped" : theServerRuntime.getState().equals(ServerRuntimeMBean.RUNNING) ? "1-running" : theServerRuntime.getState().equals(ServerRuntimeMBean.SUSPENDED) ? "5-suspended" : theServerRuntime.getState().equals(ServerRuntimeMBean.SHUTDOWN_IN_PROCESS) ? "7-shuttingdown" : theServerRuntime.getState().equals(ServerRuntimeMBean.SHUTDOWN_PENDING) ? "7-shuttingdown" : theServerRuntime.getState().equals(ServerRuntimeMBean.UNKNOWN) ? "9-unknown" : theServerRuntime.getState();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 2:

                      if (_bean != null) {

                        java.lang.Object wloname = _bean.getMachine();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 3:

                      if (_bean != null) {

                        java.lang.Object wloname = _bean.getCluster();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 4:

                      if (_bean != null) {

                        java.lang.Object wloname = _bean.getListenPort();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 5:

                      if (theJVMRuntime != null) {

                        // Percent of the heap that is free, multiplied before dividing so integer
                        // division keeps precision. For example, 64 MB free of 256 MB gives
                        // 6400/256 = 25, whereas 64/256 would give 0.
                        java.lang.Object wloname = 100L * theJVMRuntime.getHeapFreeCurrent() / theJVMRuntime.getHeapSizeCurrent();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 6:

                      if (theServerRuntime != null) {

                        java.lang.Object wloname = theServerRuntime.getActivationTime();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 7:

                      if (theServerRuntime != null) {

                        java.lang.Object wloname = theServerRuntime.getJVMID();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 8:

                      if (theServerRuntime != null) {

                        java.lang.Object wloname = theServerRuntime.getOpenSocketsCurrentCount();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 9:

                      if (theServerRuntime != null) {

                        java.lang.Object wloname = theServerRuntime.getRestartsTotalCount();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 10:

                      if (theServerRuntime != null) {

                        java.lang.Object wloname = theServerRuntime.getSocketsOpenedTotalCount();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 11:

                      if (theServerRuntime != null) {

                        java.lang.Object wloname = theServerRuntime.getWeblogicVersion();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 12:

                      if (theJVMRuntime != null) {

                        java.lang.Object wloname = theJVMRuntime.getHeapFreeCurrent();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 13:

                      if (theJVMRuntime != null) {

                        java.lang.Object wloname = theJVMRuntime.getHeapSizeCurrent();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 14:

                      if (theJVMRuntime != null) {

                        java.lang.Object wloname = theJVMRuntime.getJavaVersion();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 15:

                      if (theJVMRuntime != null) {

                        java.lang.Object wloname = theJVMRuntime.getJavaVendor();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 16:

                      if (theJVMRuntime != null) {

                        java.lang.Object wloname = theJVMRuntime.getOSName();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 17:

                      if (theJVMRuntime != null) {

                        java.lang.Object wloname = theJVMRuntime.getOSVersion();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 18:

                      if (theSecurityRuntime != null) {

                        java.lang.Object wloname = theSecurityRuntime.getUserLockoutTotalCount();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 19:

                      if (theSecurityRuntime != null) {

                        java.lang.Object wloname = theSecurityRuntime.getInvalidLoginAttemptsTotalCount();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 20:

                      if (theSecurityRuntime != null) {

                        java.lang.Object wloname = theSecurityRuntime.getLoginAttemptsWhileLockedTotalCount();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 21:

                      if (theSecurityRuntime != null) {

                        java.lang.Object wloname = theSecurityRuntime.getInvalidLoginUsersHighCount();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 22:

                      if (theSecurityRuntime != null) {

                        java.lang.Object wloname = theSecurityRuntime.getUnlockedUsersTotalCount();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 23:

                      if (theSecurityRuntime != null) {

                        java.lang.Object wloname = theSecurityRuntime.getLockedUsersCurrentCount();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 24:

                      if (_bean != null) {

                        java.lang.Object wloname = ((WebLogicMBean)_bean).getObjectName();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 25:

                      if (_bean != null) {

                        // Stores the class name of the bean object itself, not a value read from
                        // the bean.
                        java.lang.Object wloname = ((java.lang.Object)_bean).getClass().getName();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 26:

                      if (_bean != null) {

                        java.lang.Object wloname = _bean.getRootDirectory();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 27:

                      if (_bean != null) {

                        java.lang.Object wloname = _bean.getClusterWeight();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 28:

                      if (_bean != null) {

                        java.lang.Object wloname = _bean.getExpectedToRun();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 29:

                      if (theSSL != null) {

                        java.lang.Object wloname = theSSL.getTrustedCAFileName();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 30:

                      if (theSSL != null) {

                        java.lang.Object wloname = theSSL.getExportKeyLifespan();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 31:

                      if (theSSL != null) {

                        java.lang.Object wloname = theSSL.isClientCertificateEnforced();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 32:

                      if (theSSL != null) {

                        java.lang.Object wloname = theSSL.getServerCertificateFileName();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 33:

                      if (theSSL != null) {

                        java.lang.Object wloname = theSSL.isEnabled();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 34:

                      if (theSSL != null) {

                        java.lang.Object wloname = theSSL.getServerCertificateChainFileName();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 35:

                      if (theSSL != null) {

                        java.lang.Object wloname = theSSL.getCertificateCacheSize();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 36:

                      if (theSSL != null) {

                        java.lang.Object wloname = theSSL.isHandlerEnabled();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 37:

                      if (theSSL != null) {

                        java.lang.Object wloname = theSSL.getLoginTimeoutMillis();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 38:

                      if (theSSL != null) {

                        java.lang.Object wloname = theSSL.getServerKeyFileName();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 39:

                      if (_bean != null) {

                        java.lang.Object wloname = _bean.isJDBCLoggingEnabled();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 40:

                      if (_bean != null) {

                        java.lang.Object wloname = _bean.isZACEnabled();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 41:

                      if (_bean != null) {

                        java.lang.Object wloname = _bean.getZACPublishRoot();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 42:

                      if (_bean != null) {

                        java.lang.Object wloname = _bean.isIIOPEnabled();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 43:

                      if (_bean != null) {

                        java.lang.Object wloname = _bean.getDefaultIIOPUser();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 44:

                      if (_bean != null) {

                        java.lang.Object wloname = _bean.isHttpdEnabled();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 45:

                      if (_bean != null) {

                        java.lang.Object wloname = _bean.getHelpPageURL();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 46:

                      if (_bean != null) {

                        java.lang.Object wloname = _bean.getSystemPassword();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 47:

                      if (_bean != null) {

                        java.lang.Object wloname = _bean.getWorkspaceShowUserKeysOnly();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 48:

                      if (_bean != null) {

                        java.lang.Object wloname = _bean.getListenThreadStartDelaySecs();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 49:

                      if (_bean != null) {

                        java.lang.Object wloname = _bean.getListenAddress();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 50:

                      if (_bean != null) {

                        java.lang.Object wloname = _bean.getAcceptBacklog();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 51:

                      if (_bean != null) {

                        java.lang.Object wloname = _bean.getLoginTimeoutMillis();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 52:

                      if (_bean != null) {

                        java.lang.Object wloname = _bean.getAdministrationPort();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 53:

                      if (_bean != null) {

                        java.lang.Object wloname = ((ConfigurationMBean)_bean).getNotes();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;

                    case 54:

                      if (_bean != null) {

                        java.lang.Object wloname = _bean.getXMLRegistry();

                        sfd.setValue(_bean, _name, wloname);

                      }

                      break;
                  }

                } catch (Exception e) {

                  // An exception while reading a cell is stored as that cell's value and logged.
                  // Sorting and the default display case then see the exception object instead of
                  // an empty cell.
                  sfd.setValue(_bean, _name, e);

                  _helper.debug(e);

                }

              }

            }

          }

        }

        // The sorted collection replaces the original, so the second pass prints rows in sort
        // order.
        if (_sortsByName != null) {
          _helper.debug("sorting with ", _sortsByName);
          _theCollection = sfd.sort(_sortsByName);

          _helper.debug(new StringBuffer("sort returned with ").append(_theCollection.size()).append(" beans").toString());
        }

        out.print("<tr bgcolor='#CCCCCC'>");

        // The current URL with its sort parameter removed, so each header link can append a new
        // sort list.
        String _baseLink = new StringBuffer(String.valueOf(request.getContextPath())).append(request.getServletPath()).append("?").append(_helper.removeQueryParam(request.getQueryString(), "sort")).toString();
        for (int i=0; i<_colsByName.length; ++i) {
          String name = _colsByName[i];
          // Each label comes from the catalog key "Server.label." plus the column name, for
          // example "Server.label.ListenPort".
          String label = _cat.getText(new StringBuffer("Server.label.").append(_colsByName[i]).toString());

          out.print("<td width='2000' valign='bottom'>");

          out.print("<span class='column-header'>");

          out.print("<a title='");

          out.print(_cat.getFormattedText("formatted.link.sortByColumn", label));
          out.print("' href='");
          // The base link and the column names are escaped because they come from the query string
          // and can carry quotes or ampersands.
          out.print(_escapeAttr(_baseLink));
          // The clicked column goes first, followed by the current sort keys in order with the
          // clicked one left out. With sorts Status,Name, clicking Machine gives
          // sort=Machine,Status,Name and clicking Name gives sort=Name,Status.
          out.print("&sort=");


          out.print(_escapeAttr(name));

          if (_sortsByName != null) {

            for (int j = 0; j < _sortsByName.length; j++) {
              String other = _sortsByName[j];

              if (!other.equals(name)) {

                out.print(",");

                out.print(_escapeAttr(other));

              }

            }

          }

          out.print("'>");

          out.print(label);

          out.print("</a>");


          out.print("</span>");

          out.print("</td>");

        }

        // An empty header cell that lines up with the tool cell printed at the end of each row.
        out.print("<td>&nbsp;</td>");

        out.print("</tr>");

        int _row = 0;
        // Second pass, over the sorted beans. Related beans are fetched again for each row because
        // MemoryUsage and ActivationTime are printed from live runtime reads, not from the stored
        // values.
        for (_iterator = _theCollection.iterator(); _iterator.hasNext();) {
          _bean = (ServerMBean) _iterator.next();

          {
            LogMBean theLog = null;
            try {
              theLog = _bean == null ? (LogMBean) null : ((KernelMBean)_bean).getLog();
            } catch (Exception e) {
              _helper.debug("Problem finding theLog", e);
            }
            SSLMBean theSSL = null;
            try {
              theSSL = _bean == null ? (SSLMBean) null : ((KernelMBean)_bean).getSSL();
            } catch (Exception e) {
              _helper.debug("Problem finding theSSL", e);
            }
            ServerRuntimeMBean theServerRuntime = null;
            try {
              theServerRuntime = _bean == null ? (ServerRuntimeMBean) null : _bean.lookupServerRuntime();
            } catch (Exception e) {
              _helper.debug("Problem finding theServerRuntime", e);
            }
            JVMRuntimeMBean theJVMRuntime = null;
            try {
              theJVMRuntime = theServerRuntime == null ? (JVMRuntimeMBean) null : theServerRuntime.getJVMRuntime();
            } catch (Exception e) {
              _helper.debug("Problem finding theJVMRuntime", e);
            }
            ServerSecurityRuntimeMBean theSecurityRuntime = null;
            try {
              theSecurityRuntime = theServerRuntime == null ? (ServerSecurityRuntimeMBean) null : theServerRuntime.getServerSecurityRuntime();
            } catch (Exception e) {
              _helper.debug("Problem finding theSecurityRuntime", e);
            }
            // Alternates row colours by row count: rows 0, 2 and so on get the first colour, and
            // odd rows get the second.
            String bgcolor = _row % 2 == 0 ? "#FFFF99" : "#FFCC66";

            out.print("<tr bgcolor='");

            out.print(bgcolor);

            out.print("'>");

            {

              java.lang.Object sfdColumnValue = null;

              for (int col = 0; col < _colsByName.length; col++) {
                out.print("<td width='2000'>");

                _name = _colsByName[col];

                int id = _cols[col];

                // The stored value is fetched in advance for the default case, which prints it as
                // stored.
                sfdColumnValue = sfd.getValue(_bean, _name);

                try {

                  switch (id) {
                    case 0:

                      if (_bean != null) {

                        _helper.printForTable(_bean);

                      } else {
                        out.print(_cat.getText("notAvailable"));
                      }

                      break;

                    case 1:

                      if (_bean != null) {

                        // Strips the sort prefix, so "1-running" becomes "running", selecting
                        // image status_running.gif and catalog key Server.status.running. A raw
                        // state with no dash is kept whole, since indexOf gives -1 and the
                        // substring then starts at 0.
                        String state = sfd.getValue(_bean, _name).toString();

                        String abbrev = state.substring(state.indexOf("-") + 1);

                        out.print("&nbsp;&nbsp;&nbsp;&nbsp;");

                        String imgtag = _helper.getImgTag(
                            new StringBuffer("status_").append(abbrev).append(".gif").toString(),
                            null, null,
                            _cat.getText(new StringBuffer("Server.status.").append(abbrev).toString()),
                            null);
                        out.print(imgtag);

                      } else {
                        out.print(_cat.getText("notAvailable"));
                      }

                      break;

                    case 5:

                      if (theJVMRuntime != null) {

                        if (theJVMRuntime != null) {

                          // Recomputes the free-heap percent from the live JVM runtime and appends
                          // a percent sign, for example 25%.
                          _helper.printForTable(100L * theJVMRuntime.getHeapFreeCurrent() / theJVMRuntime.getHeapSizeCurrent());

                          out.print("%");
                        } else {
                          _helper.printNotAvailable();
                        }

                      } else {
                        out.print(_cat.getText("notAvailable"));
                      }

                      break;

                    case 6:

                      if (theServerRuntime != null) {

                        // Activation time is printed as a date through the helper, not as the raw
                        // value stored for sorting.
                        out.print(_helper.getDate(theServerRuntime.getActivationTime()));

                      } else {
                        out.print(_cat.getText("notAvailable"));
                      }

                      break;

                    case 54:

                      if (_bean != null) {

                        _helper.printForTable(_bean.getXMLRegistry());

                      } else {
                        out.print(_cat.getText("notAvailable"));
                      }

                      break;

                    default:

                      // Columns with no stored value, such as runtime columns for a server whose
                      // runtime was not found, print the not-available marker.
                      if (!sfd.hasValue(_bean, _name)) {
                        _helper.printNotAvailable();

                      } else {
                        _helper.printForTable(sfdColumnValue);
                      }

                      break;
                  }

                } catch (Exception e) {

                  // A failing cell is only logged. The closing td below still prints, so the row
                  // keeps its column count.
                  _helper.debug(e);

                }

                out.print("</td>");

              }

            }


            out.print("<td align='right' width='100' nowrap>");

            // The default view gets clone and delete tools on each row; other views print a blank
            // cell so the row still matches the header.
            switch (_indexToShow) {

              case 0:

               _helper.printCloneTool(_bean);

               _helper.printDeleteTool(_bean);

              break;
             default:

              out.print("&nbsp;");

             break;
            }

            out.print("</td></tr>");
          }
          _row++;
        }

        out.print("\r\n</table>\r\n\r\n");

      }

      // SKIP_PAGE from the content tag's end stops output before the closing body and html
      // elements are written.
      if (_contentTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        // found an EndTag that wants us to stop processing the page
        _tag_0 = null;
        _releaseTags(_contentTag);
        return;
      }

      _tag_0 = ((BaseTag)_contentTag).getParent();

      ((BaseTag)_contentTag).release();

      out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");

    } catch (Exception __ee) {

      // Pops nested body writers until the page's own writer is current again, so error handling
      // writes to the real response.
      while (out != null && out != toplevel) {
        out = pageContext.popBody();
      }

      // Releases the innermost open tag and each of its parents, then lets the page context report
      // the exception through the error page.
      _releaseTags(_tag_0);

      pageContext.handlePageException(__ee);

    }
  }

  /**
   * Walks from the given tag up through its parents and releases each one. The parent is read
   * before release so the walk continues even if release clears that link. Exceptions from release
   * are ignored so the remaining tags are still released.
   */
  private static void _releaseTags(Tag root) {
    Tag t1 = null, t2 = null;

    if (root != null) {

      t2 = root;
      while (t2 != null) {
        t1 = t2;
        t2 = t2.getParent();
        try {
          t1.release();
        } catch (Exception ignore) {
        }
      }
    }
  }

  // escapes text for use inside a quoted HTML attribute
  private static String _escapeAttr(String value) {
    // Null passes through as null, so callers print the text "null" rather than failing.
    if (value == null) {
      return null;
    }
    StringBuffer buf = new StringBuffer(value.length());
    // Replaces the five characters that can end or break a quoted attribute; for example a'b&c
    // becomes a&#39;b&amp;c. All other characters are copied unchanged.
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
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
   * Static form of the staleness check that takes the checker directly and is callable without a
   * page instance. It uses the same resource path and stamp as _isStale.
   */
  public static boolean _staticIsStale(StaleChecker s) {
    Object[] deps = null;
    long lastModified = 0L;

    if (s.isResourceStale("/panels/mbean/ServerTable.jsp", 990733234429L,
        "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
      return true;


    return false;
  }
}
