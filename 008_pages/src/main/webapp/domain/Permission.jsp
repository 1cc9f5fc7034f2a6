<%@ page import="java.util.Enumeration, weblogic.management.configuration.Principal, weblogic.management.configuration.RealmManager, weblogic.management.console.PageHelper, weblogic.management.console.catalog.Catalog" %>
<%-- The permission dialog: the users and groups to grant the permission of the ACL it is given, posted to the ACL's
     permission table, which grants them. A list with nothing chosen sends nothing, so the table refuses a grant to
     no one. --%>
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
    <form method='POST' action='<%= helper.getUrl("/panels/mbean/AclPermissionTable.jsp") %>'>
      <input type='hidden' name='Permissions' value='<%= PageHelper.escape(helper.getStringParam("permission")) %>'>
      <input type='hidden' name='acl' value='<%= PageHelper.escape(helper.getStringParam("acl")) %>'>
      <input type='hidden' name='mbean' value='<%= PageHelper.escape(helper.getStringParam("mbean")) %>'>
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
