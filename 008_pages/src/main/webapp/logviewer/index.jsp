<%@ page import="weblogic.management.WebLogicObjectName, weblogic.management.console.PageHelper, weblogic.management.console.catalog.Catalog, weblogic.management.logging.LogSearchCriteria" %>
<%-- The log viewer: the log of the server or domain its mbean names, filtered by the criteria in its query (as
     controls.jsp sends them), shown by /LogfileSearch as on the health page. The controls popup sends its opener,
     by the opener's name, to this page with the new criteria. --%>
<%
  PageHelper helper = new PageHelper(pageContext);
  Catalog catalog = helper.getCatalog();
  WebLogicObjectName mbean = helper.getContextMBeanName();
  LogSearchCriteria criteria = LogSearchCriteria.buildCriteria(request.getQueryString());
  criteria.setHtmlFormatted(true);
  if ("Server".equals(mbean.getType())) criteria.setServers(mbean.getName());
%>
<html>
  <head><% helper.printStandardHead(); %><title><%= PageHelper.escape(catalog.getFormattedText("logviewer.title", mbean.getName())) %></title></head>
  <body>
    <script>if (!window.name) window.name = 'logviewer';</script>
    <a href='controls.jsp?<%= PageHelper.escape(request.getQueryString()) %>'
       onclick="window.open(this.href, window.name + '_controls', 'width=700,height=550,resizable=yes'); return false;"><%= PageHelper.escape(catalog.getFormattedText("logviewer.customize", mbean.getName())) %></a>
    <iframe src='/LogfileSearch?<%= PageHelper.escape(criteria.buildQueryString()) %>' width='100%' height='90%'></iframe>
  </body>
</html>
