<%@ page import="java.util.Enumeration, weblogic.management.configuration.Principal, weblogic.management.configuration.RealmManager, weblogic.management.console.PageHelper, weblogic.management.console.catalog.Catalog" %>
<%-- The permission dialog: the users and groups to grant the permission of the ACL it is given, posted to the ACL's
     permission table at its URL (the ACL and mbean in its query, as the table's own links carry them), which grants
     them. A list with nothing chosen sends nothing, so the table refuses a grant to no one. --%>
<%
  PageHelper helper = new PageHelper(pageContext);
  Catalog catalog = helper.getCatalog();
  RealmManager realm = helper.getDomain().getSecurity().getRealm().manager();
  String title = catalog.getFormattedText("Permission.title", helper.getStringParam("permission"), helper.getStringParam("acl"));
%>
<html>
  <head><% helper.printStandardHead(); %><title><%= PageHelper.escape(title) %></title></head>
  <body>
    <h3><%= PageHelper.escape(title) %></h3>
    <form method='POST' action='<%= PageHelper.escape(helper.getUrl(helper.getContextMBeanName(), "AclPermissionTable.jsp?acl=" + PageHelper.encode(helper.getStringParam("acl")))) %>'>
      <input type='hidden' name='Permissions' value='<%= PageHelper.escape(helper.getStringParam("permission")) %>'>
<% for (String type : new String[] {"User", "Group"}) { %>
      <b><%= catalog.getText(type + ".plural") %></b><br>
      <select multiple name='<%= type %>s' size='6'>
<%   for (Enumeration e = type.equals("User") ? realm.listUsers() : realm.listGroups(); e.hasMoreElements();) {
       String name = PageHelper.escape(((Principal) e.nextElement()).getName()); %>
        <option value='<%= name %>'><%= name %></option>
<%   } %>
      </select><br>
<% } %>
      <input type='submit' value='<%= catalog.getText("Permission.button.grant") %>'>
    </form>
  </body>
</html>
