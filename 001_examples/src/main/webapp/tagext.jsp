<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/tagext.tld" prefix="tagext" %>
<%-- The tag handlers of examples.jsp.tagext: ListTag lists the session's attributes, ConnectionTag holds a
     connection of the domain's pool demoPool open around its body. --%>
<%
    session.setAttribute("color", "blue");
    session.setAttribute("size", "large");
%>
<html>
<head><title>JSP tag extensions</title></head>
<body>
<h1>Session attributes</h1>
<ul>
<tagext:list><li>${name} = ${value}</li>
</tagext:list></ul>
<h1>Connection pool</h1>
<tagext:connection pool_name="demoPool"><p>A connection of demoPool is open.</p></tagext:connection>
</body>
</html>
