<%@ page contentType="text/html;charset=UTF-8" trimDirectiveWhitespaces="true" %>
<html>
<head><title>Administration - Sign in failed</title></head>
<body>
<h2>Sign in failed</h2>
<p class="error">The user name or password is not valid.</p>
<p><a href="<%= request.getContextPath() %>/">Sign in again</a></p>
</body>
</html>
