<%@ page errorPage="/common/error.jsp" import="java.util.Set, weblogic.management.WebLogicObjectName, weblogic.management.console.MBeans, weblogic.management.console.PageHelper, weblogic.management.console.catalog.Catalog, weblogic.management.logging.LogSearchCriteria, weblogic.management.runtime.ServerRuntimeMBean" %>
<%-- The log viewer: the log of the server or domain its mbean names, filtered by the criteria in its query (as
     controls.jsp sends them; with none, the user's saved default), shown by /LogfileSearch as on the health page; a
     running server other than this one shows its own log, at its listen address. The controls popup sends its
     opener, by the opener's name, to this page with the new criteria. --%>
<%
  PageHelper helper = new PageHelper(pageContext);
  Catalog catalog = helper.getCatalog();
  WebLogicObjectName mbean = helper.getContextMBeanName();
  String query = request.getQueryString();
  String saved = helper.getPreferences().getDefaultLogSearchCriteria();
  if (saved != null && request.getParameterMap().keySet().equals(Set.of("mbean"))) query += "&" + saved;
  LogSearchCriteria criteria = LogSearchCriteria.buildCriteria(query);
  criteria.setHtmlFormatted(true);
  String search = "/LogfileSearch?";
  if ("Server".equals(mbean.getType())) {
    criteria.setServers(mbean.getName());
    ServerRuntimeMBean runtime = helper.getServerRuntime();
    if (runtime != null && !runtime.getName().equals(MBeans.getAdminServer().getName())) {
      search = "http://" + runtime.getListenAddress() + ":" + runtime.getListenPort() + search;
    }
  }
%>
<html>
  <head><% helper.printStandardHead(); %><title><%= PageHelper.escape(catalog.getFormattedText("logviewer.title", mbean.getName())) %></title></head>
  <body>
    <script>if (!window.name) window.name = 'logviewer';</script>
    <a href='controls.jsp?<%= PageHelper.escape(query) %>'
       onclick="window.open(this.href, window.name + '_controls', 'width=700,height=550,resizable=yes'); return false;"><%= PageHelper.escape(catalog.getFormattedText("logviewer.customize", mbean.getName())) %></a>
    <iframe src='<%= PageHelper.escape(search + criteria.buildQueryString()) %>' width='100%' height='90%'></iframe>
  </body>
</html>
