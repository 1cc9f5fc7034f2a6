/*
 * Renders an HTML table of the sockets held by one server's runtime, with one row per socket and
 * Protocol and RemoteAddress columns. _jspService looks up the server configuration bean named by
 * the request context, asks it for its runtime and then for that runtime's sockets. It then picks
 * the view, columns and sort keys from request parameters, saved preferences or view defaults. All
 * cell values are first gathered into a TableRowData, which may sort them, and are then printed
 * inside header, content and script tags. Each tag is driven in a fixed start, body, end and
 * release order. _isStale and _staticIsStale ask a StaleChecker whether the SocketTable.jsp
 * resource is stale.
 */
package weblogic.management.console.pages._panels._mbean;

import javax.servlet.jsp.JspTagException;

import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;

public class _sockettable extends JspBase implements StaleIndicator
{
    /**
     * Position in this array is the column id that names2indeces returns and that the value switch
     * dispatches on, so Protocol is 0 and RemoteAddress is 1; reordering it requires changing
     * those case labels.
     */
    private static final String[] COLUMN_NAMES = {
					"Protocol",
					"RemoteAddress",
    };

    // Table column constants...
    private String [] VIEWS =
    {
	"default",
    };

    /**
     * Indexed by the view number from name2index; row 0 is the default view's column list, used
     * only when neither the request nor the preferences supply columns.
     */
    private String [][] VIEW_COLUMNS =
    {
	{
     		"Protocol",
		"RemoteAddress",
	},
    };
 
    /**
     * The default view has no sort keys, so rows keep the socket array's order unless a sort is
     * requested or saved.
     */
    private String [][] VIEW_SORTS =
    { 
	null,
    };
    
    /**
     * Fallback columns used when the view name is not found in VIEWS and view is -1.
     */
    private String [] DEFAULT_COLUMNS =
    	{
			"Protocol",
			"RemoteAddress",
    	};

    /**
     * Fallback for an unknown view; null leaves sortIds null and skips the sort step.
     */
    private String [] DEFAULT_SORTS = null;

/**
 * Gets the StaleChecker by casting the servlet context and returns its answer for this page's
 * resource.
 */
public boolean _isStale() {
StaleChecker sc = (StaleChecker)  getServletConfig().getServletContext();
Object[] deps = null;
long when = 0;
if (sc.isResourceStale("/panels/mbean/SocketTable.jsp", 990733234617l, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
	return true;
return false;
}
public void _jspService(javax.servlet.http.HttpServletRequest request,javax.servlet.http.HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException { javax.servlet.ServletConfig config = getServletConfig();
javax.servlet.ServletContext application = config.getServletContext();
javax.servlet.jsp.tagext.Tag __current = null;
int iterating0=0;
HeaderTag headerTag = null;
ContentTag contentTag = null;
JavascriptTag javascriptTag = null;

_sockettable page = this;

javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
// Requests a session, an 8192-byte buffer with autoflush, and /common/error.jsp as the error page
// that handlePageException uses at the end.
javax.servlet.jsp.PageContext pageContext = _jspxFactory.getPageContext(this, request, response,
			"/common/error.jsp", true, 8192, true);

javax.servlet.jsp.JspWriter out = pageContext.getOut();
// Kept so the catch block can pop any nested body writers back to the page's own writer.
javax.servlet.jsp.JspWriter _originalOut = out;

javax.servlet.http.HttpSession session = request.getSession(true);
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
out.print("\r\n\r\n\r\n");
out.print("\r\n\r\n");
weblogic.management.console.TablePageHelper helper = new weblogic.management.console.TablePageHelper(pageContext);
weblogic.management.console.catalog.Catalog catalog = helper.getCatalog();
java.lang.String contextPath;
java.lang.String imageBaseUrl;
java.lang.String servletUrl;
contextPath = request.getContextPath();
imageBaseUrl = contextPath + "/images";
servletUrl = request.getServletPath();
servletUrl = contextPath + request.getServletPath() + "?" + request.getQueryString();
java.util.Collection socketBeans = null;
helper.getDomain();
weblogic.management.WebLogicObjectName contextMBeanName = helper.getContextMBeanName();
weblogic.management.runtime.ServerRuntimeMBean serverRuntimeBeans = null;
weblogic.management.configuration.ServerMBean bean = null;
try {
// The context bean must be a ServerMBean; if no bean has that name, InstanceNotFoundException is
// swallowed and socketBeans stays null.
bean = (weblogic.management.configuration.ServerMBean)
weblogic.management.console.MBeans.getMBean(contextMBeanName);
serverRuntimeBeans = bean.lookupServerRuntime();

if (serverRuntimeBeans != null) {
weblogic.management.runtime.Socket [] array = serverRuntimeBeans.getSockets();
// A null socket array becomes an empty list so later loops need no null checks.
if (array != null) 
    socketBeans = java.util.Arrays.asList(array);
else socketBeans = new java.util.ArrayList();
}
}
catch (javax.management.InstanceNotFoundException infe) {
}
// Covers both a missing bean and a null runtime; the table then renders with only its header row.
if (socketBeans == null) {
helper.debug("null collection in bean finder");
socketBeans = new java.util.ArrayList();
}  else {
helper.debug("finder returned " + socketBeans.size() + " beans.");
}
java.lang.String viewName = null;
int view = -1;
// The view parameter is trimmed and defaults to "default"; name2index maps it to its position in
// VIEWS, so view=default gives 0, while an unknown name gives -1.
java.lang.String tmp = helper.getStringParam("view");
if (tmp != null) {
viewName = tmp.trim();
}
if (viewName == null) viewName = "default";
if (viewName != null) {
view = helper.name2index(viewName, VIEWS);
}
// Preferences are keyed by servlet path plus view name, so each view keeps its own saved columns
// and sorts.
java.lang.String objectNameKey = request.getServletPath() + "?view=" + viewName;
helper.getPreferences().setContextKey(objectNameKey);
// Columns come from the columns parameter first, then saved preferences, then the view's list;
// with neither present and view 0, this gives Protocol, RemoteAddress.
java.lang.String [] columns = helper.getArrayParam("columns");
if (columns == null || columns.length == 0) {
columns = helper.getPreferences().getColumns();
}
if (columns == null || columns.length == 0) {
if (view == -1) {
columns = DEFAULT_COLUMNS;
helper.debug("could not find view for '" + viewName + "'");
}
else {
columns = VIEW_COLUMNS[view];
}
}
java.lang.String [] sorts = helper.getArrayParam("sort");
if (sorts == null || sorts.length == 0) {
sorts = helper.getPreferences().getSorts();
}
if (sorts == null || sorts.length == 0) {
if (view == -1) {
sorts = DEFAULT_SORTS;
}
else {
sorts = VIEW_SORTS[view];
}
}
int [] columnIds = null;
// columnIds[i] is the id of columns[i], and both loops below rely on that pairing.
columnIds = helper.names2indeces(columns, COLUMN_NAMES);
int [] sortIds = null;
if (sorts != null) {
sortIds = helper.names2indeces(sorts, COLUMN_NAMES);
}
out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
helper.printStandardHead();
out.print("\r\n    <title>\r\n");
// Only view 0 exists in VIEWS; the default branch covers an unknown view and uses the active
// domain's name when the request has no context bean.
switch (view) {
case 0 : 
helper.printTitle(contextMBeanName, false, false);
out.print(catalog.getText("Socket.plural"));
break;
default: 
contextMBeanName = helper.getContextMBeanName();
if (contextMBeanName == null) {
weblogic.management.WebLogicMBean domain = (weblogic.management.WebLogicMBean) weblogic.management.console.MBeans.getActiveDomain();
contextMBeanName = domain.getObjectName();
}
helper.printWindowTitle(contextMBeanName, false);
out.print(catalog.getText("Socket.plural"));
break;
}
out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
// Standard tag protocol: set the page context and parent, then attributes, then call doStartTag,
// print the body unless SKIP_BODY, and call doEndTag. SKIP_PAGE ends the request after releasing
// the tag chain. __current tracks the innermost open tag so the catch block can release it.
if (true) {
if (headerTag == null) 
headerTag = new HeaderTag();
headerTag.setPageContext(pageContext);
headerTag.setParent(null);
__current = headerTag;
headerTag.setHelpFile(weblogic.utils.StringUtils.valueOf("socket.html"));
headerTag.setAutoRefresh(java.lang.Boolean.valueOf(weblogic.utils.StringUtils.valueOf("true")));
int evalDoStartTag = headerTag.doStartTag();
// EVAL_BODY_TAG needs BodyTag support, which this tag class lacks, so it is raised as an error.
if (evalDoStartTag == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
}
if (evalDoStartTag != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
out.print("\r\n");
switch (view) {
case 0 : 
helper.printTitle(contextMBeanName, false, true);
out.print(catalog.getText("Socket.plural"));
break;
default: 
contextMBeanName = helper.getContextMBeanName();
if (contextMBeanName == null) {
weblogic.management.WebLogicMBean domain = (weblogic.management.WebLogicMBean) weblogic.management.console.MBeans.getActiveDomain();
contextMBeanName = domain.getObjectName();
}
helper.printHeaderTitle(contextMBeanName, false);
out.print(catalog.getText("Socket.plural"));
break;
}
out.print("\r\n");
}
if (headerTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
__current = null;
_releaseTags(headerTag);
return;
}
__current = headerTag.getParent();
headerTag.release();
}
out.print("\r\n\r\n\r\n\r\n\r\n");
if (true) {
if (contentTag == null) 
contentTag = new ContentTag();
contentTag.setPageContext(pageContext);
contentTag.setParent(null);
__current = contentTag;
int evalDoStartTag = contentTag.doStartTag();
if (evalDoStartTag == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
}
if (evalDoStartTag != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
// The switch has only a default branch, so every view renders the table, and the break near its
// end only leaves this switch.
switch (view) {
default:
out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
out.print(weblogic.utils.StringUtils.valueOf(helper.getImageUrl("view.gif")));
out.print("' >");
out.print(weblogic.utils.StringUtils.valueOf(catalog.getText("table.customize")));
out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
if (true) {
if (javascriptTag == null) 
javascriptTag = new JavascriptTag();
javascriptTag.setPageContext(pageContext);
// Parenting to contentTag means a SKIP_PAGE release starting here also releases contentTag.
javascriptTag.setParent(contentTag);
__current = javascriptTag;
int evalDoStartTag1 = javascriptTag.doStartTag();
if (evalDoStartTag1 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
}
if (evalDoStartTag1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
out.print("\r\n  function customize() {\r\n    window.open(\"");
// The customize window's URL carries all column names, the current column and sort ids, and
// objectNameKey, so edits are saved under this view's preference key.
out.print(weblogic.utils.StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES, columnIds, sortIds, request.getContextPath() + request.getServletPath(), objectNameKey, "Socket")));
out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
}
if (javascriptTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
__current = null;
_releaseTags(javascriptTag);
return;
}
__current = javascriptTag.getParent();
javascriptTag.release();
}
out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='SocketTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");
// First pass: store each requested column value per socket in row, so sorting can use the values
// before anything is printed.
weblogic.management.console.TableRowData row = new weblogic.management.console.TableRowData();
weblogic.management.runtime.Socket socket = null;
{
for (java.util.Iterator iter = socketBeans.iterator();iter.hasNext();) { socket = (weblogic.management.runtime.Socket)iter.next();
{
for (int i=0; i<columnIds.length; i++) {
java.lang.String key = columns[i];
int val = columnIds[i];
try {
row.addBean(socket);
// A column id with no case stores nothing, so that cell later prints as not available.
switch (val) {
// Socket
case 0 :
if (socket != null) {
row.setValue(socket, key, socket.getProtocol());
}
break;

case 1 :
if (socket != null) {
row.setValue(socket, key, socket.getRemoteAddress());
}
break;

}
}
catch (Exception e) {
// A getter failure is stored as the cell's value instead of aborting the table, and the exception
// object is later passed to printForTable.
row.setValue(socket, key, e);
helper.debug(e);
}
}
}
}
}
if (sorts != null) {
helper.debug("sorting with ", sorts);
// row.sort takes the sort column names, not sortIds, and returns the sockets in sorted order,
// which replaces socketBeans for the printing pass.
socketBeans = row.sort(sorts);
helper.debug("sort returned with " + socketBeans.size() + " beans");
}
out.print("<tr bgcolor='#CCCCCC'>");
// The existing sort parameter is removed so each header link can set a fresh one.
java.lang.String baseUrl = request.getContextPath() + request.getServletPath() + "?" + helper.removeQueryParam(request.getQueryString(), "sort");
{
for (int i=0; i<columns.length; i++) {
java.lang.String headerLabel = columns[i];
java.lang.String colName = catalog.getText("Socket.label." + columns[i]);
out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
out.print(catalog.getFormattedText("formatted.link.sortByColumn", colName));
out.print("' href='");
out.print(_attrEncode(baseUrl));
out.print("&amp;sort=");
// The clicked column becomes the first key, followed by the earlier keys without it; with sorts
// {Protocol,RemoteAddress}, clicking RemoteAddress gives sort=RemoteAddress,Protocol.
out.print(_attrEncode(headerLabel));
if (sorts != null) {
for (int j=0; j<sorts.length; j++) {
java.lang.String ckey = sorts[j];
if (!ckey.equals(headerLabel)) {
out.print(",");
out.print(_attrEncode(ckey));
}
}
}
out.print("'>");
out.print(colName);
out.print("</a></span></td>");
}
}
out.print("<td>&nbsp;</td>");
out.print("</tr>");
java.util.Iterator iterator = socketBeans.iterator();
{
for (int i=0; iterator.hasNext(); i++) {
socket = (weblogic.management.runtime.Socket)iterator.next();
// Rows alternate colors, starting with #FFFF99 for i=0.
java.lang.String color = i%2==0 ? "#FFFF99" : "#FFCC66";
out.print("<tr bgcolor='");
out.print(color);
out.print("'>");
{
for (int j=0; j<columns.length; j++) {
out.print("<td width='2000'>");
java.lang.String key = columns[j];
int value = columnIds[j];
// Cell values are read from the row built in the first pass, looked up by socket and column name,
// not from the bean again.
java.lang.Object obj  = row.getValue(socket, key);
try {
switch (value) {
default:
// Cells never set, for example when socket was null or the id matched no case, print as not
// available.
if (row.hasValue(socket, key))
{ 
helper.printForTable(obj);
}
else {
helper.printNotAvailable();
}
break;
}
}
catch (Exception e) {
// A printing failure is only logged, so the cell closes empty and the row continues.
helper.debug(e);
}
out.print("</td>");
}
}
out.print("<td align='right' width='100' nowrap>");
// The trailing cell is a blank for every view, and this print also closes the row.
switch (view) {
default:
out.print("&nbsp;");
out.print("</td></tr>");
}
}
}
out.print("\r\n</table>\r\n\r\n");
break;
}
}
if (contentTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
__current = null;
_releaseTags(contentTag);
return;
}
__current = contentTag.getParent();
contentTag.release();
}
out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
} catch (java.lang.Exception e) {
while (out != null && out != _originalOut) out = pageContext.popBody();
_releaseTags(__current);
pageContext.handlePageException(e);
}
}
/**
 * Escapes the five HTML-special characters for use in single- or double-quoted attributes. For
 * example, a&b' becomes a&amp;b&#39;. A null input yields the literal text "null".
 */
private static java.lang.String _attrEncode(java.lang.String s) {
if (s == null) return "null";
java.lang.StringBuffer sb = new java.lang.StringBuffer(s.length() + 16);
for (int k = 0; k < s.length(); k++) {
char c = s.charAt(k);
switch (c) {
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
/**
 * Releases the tag and then each ancestor, reading the parent before release and ignoring release
 * failures so every tag in the chain is reached; starting from javascriptTag, it releases
 * javascriptTag and then contentTag.
 */
private static void _releaseTags(javax.servlet.jsp.tagext.Tag tag) {
while (tag != null) {
javax.servlet.jsp.tagext.Tag freeTag = tag;
tag = tag.getParent();
try {
freeTag.release();
}
catch (java.lang.Exception e) {}
}
}

/**
 * Same check as _isStale, but takes the StaleChecker as an argument and needs no instance.
 */
public static boolean _staticIsStale(StaleChecker sc)
{
Object[] deps = null;
long when = 0;
if (sc.isResourceStale("/panels/mbean/SocketTable.jsp", 990733234617l, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
	return true;
return false;
}
}
