<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>Reports - Request refused</title></head>
<body>
<h2>Request refused</h2>
<p>The request named a report with characters or a path that are not allowed.</p>
<p><a href="<%= request.getContextPath() %>/">Reports</a></p>
</body>
</html>
