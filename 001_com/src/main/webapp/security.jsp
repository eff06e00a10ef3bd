<%@ page contentType="text/html;charset=UTF-8" trimDirectiveWhitespaces="true" %>
<html>
<head><title>Administration - Request refused</title></head>
<body>
<h2>Request refused</h2>
<p class="error">The request carried values that are not allowed.</p>
<p><a href="<%= request.getContextPath() %>/showHome.do">Administration</a></p>
</body>
</html>
