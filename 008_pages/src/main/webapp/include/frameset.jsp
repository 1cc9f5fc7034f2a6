<%-- A tool's frameset: its navigation (nav.jsp) beside its start page (splash.jsp), both found beside the including page. --%>
<html>
  <head><title>Console</title></head>
  <frameset cols='220,*'>
    <frame name='sidebar' src='nav.jsp'>
    <frame name='body' src='splash.jsp'>
  </frameset>
</html>
