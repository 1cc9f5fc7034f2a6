package weblogic.management.console;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.management.InstanceNotFoundException;
import javax.management.MalformedObjectNameException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletRegistration;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import weblogic.jndi.internal.ServerNaming;
import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.Acl;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.Principal;
import weblogic.management.configuration.RepositoryMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.catalog.CatalogManager;
import weblogic.management.runtime.ServerRuntimeMBean;

/**
 * Handy methods for a console page: request parameters, URLs and links, titles, the standard
 * head, the catalog and the user's preferences. The context MBean travels as the request
 * parameter <code>mbean</code> (its object name).
 */
public class PageHelper {

  /** Request parameter holding the context MBean's object name. */
  public static final String MBEAN_PARAM = "mbean";
  /** With this system property set to true, debug() writes to the servlet log. */
  public static final String DEBUG_PROPERTY = "weblogic.management.console.debug";

  protected final PageContext pageContext;
  protected final HttpServletRequest request;
  /**
   * Built on the first call to getPreferences and kept for the life of this helper.
   */
  private Preferences preferences;
  /**
   * Set only after a successful lookup; a missing parameter is not remembered and is read again on
   * each call.
   */
  private WebLogicObjectName contextMBeanName;

  public PageHelper(PageContext pageContext) {
    this.pageContext = pageContext;
    this.request = (HttpServletRequest) pageContext.getRequest();
  }

  public JspWriter getOut() {
    return pageContext.getOut();
  }

  // ---- catalog, preferences, browser

  public CatalogManager getCatalogManager() throws IOException {
    return CatalogManager.getInstance();
  }

  public Catalog getCatalog() throws IOException {
    return getCatalogManager().getCatalog(CatalogManager.DEFAULT);
  }

  /** The preferences of the request's user; call setContextKey before reading them. */
  public Preferences getPreferences() {
    // getRemoteUser is null when no user has logged in.
    if (preferences == null) preferences = new Preferences(request.getRemoteUser());
    return preferences;
  }

  public BrowserInfo getBrowserInfo() {
    return new BrowserInfo(request);
  }

  public void debug(Object message) {
    // The property is read at each call, so logging can be switched on while the server runs.
    if (Boolean.getBoolean(DEBUG_PROPERTY)) {
      if (message instanceof Throwable) {
        pageContext.getServletContext().log(request.getServletPath(), (Throwable) message);
      } else {
        pageContext.getServletContext().log(request.getServletPath() + ": " + message);
      }
    }
  }

  public void debug(String message, Object value) {
    // An array prints as its elements rather than as its type and hash code.
    if (value instanceof Object[]) value = Arrays.asList((Object[]) value);
    debug(message + value);
  }

  // ---- parameters

  public boolean hasParameter(String name) {
    return request.getParameter(name) != null;
  }

  public boolean hasParam(String name) {
    return hasParameter(name);
  }

  /** The parameter's value, or null when the request does not have it. */
  public String getStringParam(String name) {
    return request.getParameter(name);
  }

  /** The parameter as an int; 0 when it is missing or not a number. */
  public int getIntParam(String name) {
    return (int) getLongParam(name);
  }

  /** The parameter as a long; 0 when it is missing or not a number. */
  public long getLongParam(String name) {
    String value = request.getParameter(name);
    try {
      // Blanks around the number are allowed: " 42 " gives 42; "4x" or "" gives 0.
      return value == null ? 0 : Long.parseLong(value.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /** A comma-separated list parameter (e.g. sort=a,b), as getArrayParam(name, ","). */
  public String[] getArrayParam(String name) {
    return getArrayParam(name, ",");
  }

  /**
   * The parameter split at any of the separator characters, trimmed, without empty items; every
   * value of a repeated parameter counts. null when the request does not have the parameter.
   */
  public String[] getArrayParam(String name, String separators) {
    String[] values = request.getParameterValues(name);
    // A parameter that holds only separators gives an empty array, not null.
    if (values == null) return null;
    List items = new ArrayList();
    for (int i = 0; i < values.length; i++) {
      // Each character of separators splits on its own. Example: sort=a,,b&sort= c gives {"a",
      // "b", "c"}.
      StringTokenizer st = new StringTokenizer(values[i], separators);
      while (st.hasMoreTokens()) {
        String item = st.nextToken().trim();
        if (item.length() > 0) items.add(item);
      }
    }
    return (String[]) items.toArray(new String[items.size()]);
  }

  /** The position of name in names, or -1 when it is not there (or is null). */
  public int name2index(String name, String[] names) {
    if (name != null && names != null) {
      for (int i = 0; i < names.length; i++) {
        // The first match wins when names holds a name twice.
        if (name.equals(names[i])) return i;
      }
    }
    return -1;
  }

  /** The positions of each name in names, -1 for an unknown name. */
  public int[] names2indeces(String[] chosen, String[] names) {
    int[] result = new int[chosen == null ? 0 : chosen.length];
    // The result has one entry per chosen name, in the same order.
    for (int i = 0; i < result.length; i++) result[i] = name2index(chosen[i], names);
    return result;
  }

  /** The names at the given positions (decimal strings); items that are no valid position are left out. */
  public String[] indeces2names(String[] indexes, String[] names) {
    List result = new ArrayList();
    for (int i = 0; indexes != null && i < indexes.length; i++) {
      try {
        // " 2 " is read as 2. Items that are not numbers, are negative or are past the end of
        // names are dropped, so the result can be shorter than indexes.
        int index = Integer.parseInt(indexes[i].trim());
        if (names != null && index >= 0 && index < names.length) result.add(names[index]);
      } catch (NumberFormatException e) {
      }
    }
    return (String[]) result.toArray(new String[result.size()]);
  }

  // ---- query strings

  /** The request's own query string as a map. */
  public Map parseQueryString() {
    return parseQueryString(request.getQueryString());
  }

  /**
   * name to decoded value, in the order given; a name given twice keeps its last value, a name
   * without "=" gets "". null or "" gives an empty map.
   */
  public Map parseQueryString(String query) {
    Map map = new LinkedHashMap();
    if (query == null) return map;
    // Empty pieces, as in "a=1&&b=2", yield no token and are passed over.
    StringTokenizer st = new StringTokenizer(query, "&");
    while (st.hasMoreTokens()) {
      String pair = st.nextToken();
      int eq = pair.indexOf('=');
      // Name and value are decoded separately, so an encoded "=" or "&" stays inside them.
      // Example: "a=1&a=2&b" gives {a=2, b=""}.
      String name = decode(eq < 0 ? pair : pair.substring(0, eq));
      // A pair whose name decodes to "" is dropped.
      if (name.length() > 0) map.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
    }
    return map;
  }

  /** name=value pairs, encoded, joined by "&"; the reverse of parseQueryString. */
  public String buildQueryString(Map params) {
    StringBuffer sb = new StringBuffer();
    for (Iterator i = params.entrySet().iterator(); i.hasNext();) {
      Map.Entry e = (Map.Entry) i.next();
      if (sb.length() > 0) sb.append('&');
      // encode is form encoding: a blank becomes "+", which decode turns back into a blank.
      sb.append(encode(String.valueOf(e.getKey()))).append('=');
      // A null value gives "name=", which parseQueryString reads back as "".
      if (e.getValue() != null) sb.append(encode(String.valueOf(e.getValue())));
    }
    return sb.toString();
  }

  /** The query string without any pair of the named parameter; null gives "". */
  public String removeQueryParam(String query, String name) {
    if (query == null) return "";
    StringBuffer sb = new StringBuffer();
    StringTokenizer st = new StringTokenizer(query, "&");
    while (st.hasMoreTokens()) {
      String pair = st.nextToken();
      int eq = pair.indexOf('=');
      // Names are compared decoded, so "a%62" matches "ab". The kept pairs are copied as given,
      // with no decoding or encoding.
      if (decode(eq < 0 ? pair : pair.substring(0, eq)).equals(name)) continue;
      if (sb.length() > 0) sb.append('&');
      sb.append(pair);
    }
    return sb.toString();
  }

  public static String encode(String s) {
    try {
      return URLEncoder.encode(s, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // Every Java platform must support UTF-8, so this is not expected to be reached.
      throw new IllegalStateException(e);
    }
  }

  static String decode(String s) {
    try {
      return URLDecoder.decode(s, "UTF-8");
    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
      // A malformed escape such as "%zz" leaves the whole text as it came.
      return s;
    }
  }

  // ---- the context MBean and the domain

  /**
   * The object name given in the request parameter mbean, or null when there is none.
   * A name that is malformed or names no registered MBean throws ParameterException.
   */
  public WebLogicObjectName getContextMBeanName() {
    if (contextMBeanName == null) {
      String name = request.getParameter(MBEAN_PARAM);
      // A blank value counts as missing; the trimmed name is the one looked up.
      if (name == null || name.trim().length() == 0) return null;
      try {
        WebLogicObjectName on = new WebLogicObjectName(name.trim());
        // Called only to prove the MBean is registered; the result is not kept.
        MBeans.getMBean(on);
        contextMBeanName = on;
      } catch (MalformedObjectNameException | InstanceNotFoundException e) {
        // The message holds the name as the request gave it, untrimmed.
        throw new ParameterException(text("error.nobean", name));
      }
    }
    return contextMBeanName;
  }

  /** The context MBean, or null when the request names none. */
  public WebLogicMBean getContextMBean() throws InstanceNotFoundException {
    WebLogicObjectName name = getContextMBeanName();
    return name == null ? null : MBeans.getMBean(name);
  }

  /** The domain of the context MBean (another domain of the repository, say), else the one this server runs. */
  public DomainMBean getDomain() {
    WebLogicObjectName name = getContextMBeanName();
    // The domain MBean is looked up by the domain part of the context name.
    return name == null ? MBeans.getActiveDomain()
        : (DomainMBean) MBeans.lookup(MBeans.makeDomainObjectName(name.getDomain()));
  }

  private String text(String id, Object arg) {
    try {
      return getCatalog().getFormattedText(id, arg);
    } catch (IOException e) {
      // Without a catalog the message falls back to the id followed by the argument.
      return id + " " + arg;
    }
  }

  // ---- URLs and links

  /** This page's own URL with its query string. */
  public String getUrl() {
    String query = request.getQueryString();
    return request.getContextPath() + request.getServletPath() + (query == null ? "" : "?" + query);
  }

  /**
   * A path within the console (String; a folder gets its closing "/"), or the page of an MBean or object name:
   * /panels/mbean/&lt;Type&gt;.jsp?mbean=&lt;name&gt;.
   */
  public String getUrl(Object target) {
    if (target instanceof WebLogicMBean) target = ((WebLogicMBean) target).getObjectName();
    if (target instanceof WebLogicObjectName) {
      WebLogicObjectName on = (WebLogicObjectName) target;
      // Example: an object name of type Server maps to /panels/mbean/Server.jsp?mbean=<encoded
      // name>.
      return getUrl(on, on.getType() + ".jsp");
    }
    String path = String.valueOf(target);
    // a folder of pages (no "." in its last part) ends with "/", so that its pages' relative links resolve within it
    if (path.substring(path.lastIndexOf('/') + 1).indexOf('.') < 0 && !path.endsWith("/") && path.indexOf('?') < 0) path += "/";
    // "/panels/domain" becomes "<context>/panels/domain/". "/common/x.jsp" and any path with a
    // query stay as they are.
    return request.getContextPath() + path;
  }

  /** A page for an object name (none when null): an absolute path within the console, or a page of /panels/mbean/. */
  public String getUrl(WebLogicObjectName name, String page) {
    // A page that already has a query gets "&", else "?". Example: "AclPermissionTable.jsp?acl=x"
    // becomes /panels/mbean/AclPermissionTable.jsp?acl=x&mbean=...
    String path = page.startsWith("/") ? page : "/panels/mbean/" + page;
    if (name == null) return request.getContextPath() + path;
    return request.getContextPath() + path + (page.indexOf('?') < 0 ? "?" : "&")
        + MBEAN_PARAM + "=" + encode(String.valueOf(name));
  }

  public String getUrl(WebLogicMBean bean, String page) {
    return getUrl(bean.getObjectName(), page);
  }

  /** The page of a realm's ACL (its permissions table; Acl.jsp is not among the pages) or group. */
  public String getUrl(WebLogicObjectName name, Object aclOrGroup) {
    // The ACL and group names are encoded here; getUrl(name, page) adds the mbean parameter.
    if (aclOrGroup instanceof Acl) return getUrl(name, "AclPermissionTable.jsp?acl=" + encode(((Acl) aclOrGroup).getName()));
    // aclOrGroup must be an Acl or a Principal; anything else fails the cast.
    return getUrl(name, "/domain/Group.jsp?group=" + encode(((Principal) aclOrGroup).getName()));
  }

  /** The page of one permission of an ACL. */
  public String getUrl(WebLogicObjectName name, Acl acl, String permission) {
    return getUrl(name, "/domain/Permission.jsp?acl=" + encode(acl.getName()) + "&permission=" + encode(permission));
  }

  /** The table of an MBean type in the context of an object name (the domain when null). */
  public String getTableUrl(WebLogicObjectName context, String type) {
    if (context == null) context = ((WebLogicMBean) getDomain()).getObjectName();
    String page = type + "Table.jsp";
    // most tables are in /panels/mbean/, a few (the realm's users) in /domain/
    if (isPage("/domain/" + page)) page = "/domain/" + page;
    return getUrl(context, page);
  }

  /** Whether web.xml maps a page of its own at the path (the MBean dialog answers the rest of /panels/mbean/). */
  public boolean isPage(String path) {
    for (Iterator i = pageContext.getServletContext().getServletRegistrations().values().iterator(); i.hasNext();) {
      if (((ServletRegistration) i.next()).getMappings().contains(path)) return true;
    }
    return false;
  }

  public String getPreferencesUrl() {
    return getUrl("/panels/mbean/Preferences.jsp");
  }

  public String getImageUrl(String image) {
    return request.getContextPath() + "/images/" + image;
  }

  public String getLink(Object url, Object text) {
    return getLink(url, text, null);
  }

  public String getLink(Object url, Object text, String target) {
    // Attributes are single-quoted, so escape must turn "'" into an entity to keep URLs and
    // targets inside them.
    return "<a href='" + escape(url) + "'" + (target == null ? "" : " target='" + escape(target) + "'")
        + ">" + escape(text) + "</a>";
  }

  /** Copies up to max items from the iterator into the collection. */
  public static void getElements(Iterator items, int max, Collection into) {
    // A max of 0 or less copies nothing. The iterator is left just past the last copied item.
    for (int n = 0; n < max && items.hasNext(); n++) into.add(items.next());
  }

  // ---- printing

  /** The standard head: content type and the console's stylesheet. */
  public void printStandardHead() throws IOException {
    getOut().print("<meta http-equiv='Content-Type' content='text/html; charset=UTF-8'>\r\n"
        + "<link rel='stylesheet' type='text/css' href='" + escape(request.getContextPath())
        + "/common/stylesheet.jsp'>\r\n");
  }

  /** The window title's prefix for an object name: "domain > [Type] name > ". */
  public void printWindowTitle(WebLogicObjectName name, boolean showType) throws IOException {
    if (name == null) return;
    WebLogicMBean domain = getDomain();
    String title = domain.getName() + " > ";
    // Example: "d > Server s > " with showType, "d > s > " without. The domain's own name gives
    // just "d > ".
    if (!name.equals(domain.getObjectName())) title += (showType ? name.getType() + " " : "") + name.getName() + " > ";
    getOut().print(escape(title));
  }

  /** The header's prefix for an object name: the same text as the window title's. */
  public void printHeaderTitle(WebLogicObjectName name, boolean showType) throws IOException {
    printWindowTitle(name, showType);
  }

  /** The window title (header false) or the header title (header true): the same prefix. */
  public void printTitle(WebLogicObjectName name, boolean showType, boolean header) throws IOException {
    // header is not read: both titles print the same text.
    printWindowTitle(name, showType);
  }

  /** An image linked to a URL, with a tooltip and an optional count beside it. */
  public void printIcon(String image, Object count, String url, String tooltip, Object target) throws IOException {
    // A null count prints no text. If there is no tooltip either, alt and title are empty.
    getOut().print(getImgTag(image, count == null ? null : String.valueOf(count), url, tooltip, target));
  }

  /** An image with a tooltip, linked to url when there is one, with text beside it. */
  public String getImgTag(String image, String text, String url, String tooltip, Object target) {
    // The tooltip falls back to text, so an icon with a count shows the count on hover.
    String tip = escape(tooltip == null ? text : tooltip);
    String img = "<img border='0' src='" + escape(getImageUrl(image)) + "' alt='" + tip + "' title='" + tip + "'>"
        + escape(text);
    if (url == null) return img;
    return "<a href='" + escape(url) + "'" + (target == null ? "" : " target='" + escape(target) + "'") + ">" + img + "</a>";
  }

  public void printAlert(String message) throws IOException {
    getOut().print("<p><span class='alert'>" + escape(message) + "</span></p>\r\n");
  }

  public void printAlert(Object failure, String message) throws IOException {
    printAlert(message + (failure == null ? "" : ": " + failure));
    debug(failure);
  }

  public void printMessage(String message) throws IOException {
    getOut().print("<p><span class='message'>" + escape(message) + "</span></p>\r\n");
  }

  // ---- the tool pages (start server, health, JNDI tree, log viewer, converter, repository)

  /** A checkbox: true when the request has the parameter (with any value but "false"). */
  public boolean getBooleanParam(String name) {
    String value = request.getParameter(name);
    // Only "false", in any case, is false: "", "off" and "0" all count as checked.
    return value != null && !"false".equalsIgnoreCase(value.trim());
  }

  /** The values a chooser (or a text area of names) posted: split at white space and line breaks. */
  public String[] getChooserParams(String name) {
    // A name containing blanks cannot be chosen this way, since blanks split it.
    return getArrayParam(name, " \t\r\n");
  }

  /** Fills map with the catalog text of prefix + key, for each key, mapped to the key. */
  public void localize(String[] keys, String prefix, TreeMap map) throws IOException {
    Catalog catalog = getCatalog();
    // Keyed by the displayed text, so the map sorts by it. Two keys with the same text keep only
    // the later key.
    for (int i = 0; keys != null && i < keys.length; i++) map.put(catalog.getText(prefix + keys[i]), keys[i]);
  }

  /** A duration in milliseconds in its largest whole unit, e.g. "3 days" or "5 minutes". */
  public String getTimeMillis(long millis) throws IOException {
    long[] units = {24 * 3600000L, 3600000L, 60000L, 1000L, 1L};
    String[] ids = {"time.days", "time.hours", "time.minutes", "time.seconds", "time.millis"};
    // Picks the largest unit that divides millis exactly. 7200000 gives 2 hours; 90000 gives 90
    // seconds, since it is not a whole number of minutes. 0 and negative values fall through to
    // milliseconds.
    int i = 0;
    while (i < units.length - 1 && (millis < units[i] || millis % units[i] != 0)) i++;
    return getCatalog().getFormattedText(ids[i], Long.valueOf(millis / units[i]));
  }

  /** The table of an MBean type in a view, in the context of an object name. */
  public String getTableUrl(WebLogicObjectName context, String type, String view) {
    if (context == null) context = ((WebLogicMBean) getDomain()).getObjectName();
    // Unlike the two-argument form, this does not look for a page under /domain/.
    return getUrl(context, type + "Table.jsp?view=" + encode(view));
  }

  /** The page that creates an MBean of a type in the scope of a repository. */
  public String getCreateUrl(RepositoryMBean repository, String type) {
    return getUrl(repository.getObjectName(), type + ".jsp?action=create");
  }

  /**
   * The runtime MBean of the server the context MBean names (a Server or its ServerRuntime; this
   * server when there is none), or null when that server is not running.
   */
  public ServerRuntimeMBean getServerRuntime() {
    WebLogicObjectName name = getContextMBeanName();
    ServerMBean server = name == null ? null : MBeans.getServerFor(name);
    // With no context name, or no server found for it, the admin server stands in.
    if (server == null) {
      try {
        server = MBeans.getAdminServer();
      } catch (InstanceNotFoundException e) {
        return null;
      }
    }
    return server.lookupServerRuntime();
  }

  /**
   * The naming context of the context MBean's server: this server's own, or another running server's
   * through its listen address and port. InstanceNotFoundException when the server is not running,
   * RemoteException when it cannot be reached.
   */
  public Context getNamingContext()
      throws InstanceNotFoundException, RemoteException, NamingException {
    ServerRuntimeMBean runtime = getServerRuntime();
    if (runtime == null) throw new InstanceNotFoundException("the server is not running");
    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
    // A server other than the admin server is reached by a t3 URL built from its listen address
    // and port. This server's own context needs no provider URL.
    if (!runtime.getName().equals(MBeans.getAdminServer().getName())) {
      String url = "t3://" + runtime.getListenAddress() + ":" + runtime.getListenPort();
      ServerNaming.at(url).bindings();
      env.put(Context.PROVIDER_URL, url);
    }
    return new InitialContext(env);
  }

  /** An exception's stack trace, as text in the page. */
  public void printStackTrace(Exception e) throws IOException {
    StringWriter trace = new StringWriter();
    e.printStackTrace(new PrintWriter(trace));
    // Escaped so that markup in an exception message prints as text.
    getOut().print(escape(trace));
  }

  // ---- pages that change the domain (delete, realm, upload and unlock pages)

  /** A failure shown in a script alert box (it may be printed in the page head). */
  public void alert(Exception failure, String message) throws IOException {
    String text = message + (failure == null ? "" : "\n" + failure);
    printStartJavascript();
    // Backslashes are doubled first, so the escapes added for quotes are not doubled again. Line
    // breaks become \n because a script string cannot span lines. "</" is broken up so the text
    // cannot close the script element.
    getOut().print("alert('" + text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n")
        .replace("\r", "").replace("</", "<\\/") + "');");
    printEndJavascript();
    debug(failure);
  }

  /** Reloads the navigation sidebar, whose tree shows what the page changed. */
  public void printReloadNav() throws IOException {
    printStartJavascript();
    // Does nothing when the page is not inside a frame set with a frame named sidebar.
    getOut().print("if (parent && parent.frames['sidebar']) parent.frames['sidebar'].location.reload();");
    printEndJavascript();
  }

  /** After a change to the realm's users, groups or ACLs: the sidebar shows them anew. */
  public void handleRealmManagerChange() throws IOException {
    printReloadNav();
  }

  public void printStartJavascript() throws IOException {
    getOut().print("<script language='JavaScript'>\r\n<!--\r\n");
  }

  public void printEndJavascript() throws IOException {
    getOut().print("\r\n// -->\r\n</script>\r\n");
  }

  /** Every value of the parameter (e.g. of checkboxes), or null. */
  public String[] getStringArrayParam(String name) {
    return request.getParameterValues(name);
  }

  /** The parameter's words (split at blanks and commas), or null. */
  public String[] getTokenArrayParam(String name) {
    // Unlike getArrayParam(name), blanks and line breaks split as well as commas.
    return getArrayParam(name, " \n\t\r,");
  }

  /** The parameter's words as a list; empty when it is missing. */
  public Collection getTokenCollectionParam(String name) {
    String[] tokens = getTokenArrayParam(name);
    // The list from Arrays.asList has a fixed size; only the empty result can have items added.
    return tokens == null ? new ArrayList() : Arrays.asList(tokens);
  }

  /** The MBeans a chooser field names (object names, one a line); unknown names are left out. */
  public Collection getMBeanCollectionParam(String name) {
    // Split at line feeds only; trim drops the carriage return of a CRLF line break.
    String[] names = getArrayParam(name, "\n");
    List beans = new ArrayList();
    for (int i = 0; names != null && i < names.length; i++) {
      try {
        beans.add(MBeans.getMBean(new WebLogicObjectName(names[i])));
      } catch (MalformedObjectNameException | InstanceNotFoundException e) {
        // An unknown or malformed name is logged only when debugging is on.
        debug(e);
      }
    }
    return beans;
  }

  /** Maps the HTML-special characters to entities; null gives "". */
  public static String escape(Object o) {
    // null gives "", so callers can pass optional values straight in.
    if (o == null) return "";
    String s = o.toString();
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        // Both quote kinds are mapped, so the result can go in single- or double-quoted
        // attributes.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
