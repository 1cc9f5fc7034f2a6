<%@ page isErrorPage="true" %>
<%-- The error page of a tool's pages: the exception that ended the page. --%>
<html>
  <head><title>Error</title></head>
  <body>
    <h3>Error</h3>
    <pre><%= String.valueOf(exception).replace("&", "&amp;").replace("<", "&lt;") %></pre>
  </body>
</html>
