<%@ page errorPage="/common/error.jsp" import="javax.naming.Context, weblogic.management.console.PageHelper, weblogic.management.console.catalog.Catalog" %>
<%-- A binding of the JNDI tree, as the tree links it (its context and name): its full name, its object's class and
     its string form, looked up in the tree's naming service. A name that is not bound ends on the error page. --%>
<%
  PageHelper helper = new PageHelper(pageContext);
  Catalog catalog = helper.getCatalog();
  Context context = helper.getNamingContext();
  String name = context.composeName(helper.getStringParam("binding"), helper.getStringParam("context"));
  Object object = context.lookup(name);
  String title = catalog.getFormattedText("jndi.binding.title", name);
%>
<html>
  <head><% helper.printStandardHead(); %><title><%= PageHelper.escape(title) %></title></head>
  <body>
    <h3><%= PageHelper.escape(title) %></h3>
    <table>
      <tr><td><b><%= catalog.getText("jndi.binding.name") %></b></td><td><%= PageHelper.escape(name) %></td></tr>
      <tr><td><b><%= catalog.getText("jndi.binding.class") %></b></td><td><%= PageHelper.escape(object.getClass().getName()) %></td></tr>
      <tr><td><b><%= catalog.getText("jndi.binding.value") %></b></td><td><%= PageHelper.escape(object) %></td></tr>
    </table>
  </body>
</html>
