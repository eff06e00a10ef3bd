<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>Reports - Sign in failed</title></head>
<body>
<h2>Reports</h2>
<% if (com.cisco.platform.valve.CMPlatformAuthenticationValve.isSessionsExceeded()) { %>
<p>Sign-in refused: the user has reached the limit of <%= com.cisco.platform.valve.CMPlatformAuthenticationValve.maxLimit %> concurrent sessions.</p>
<% } else { %>
<p>Sign-in failed: wrong user name or password.</p>
<% } %>
<p><a href="<%= request.getContextPath() %>/">Try again</a></p>
</body>
</html>
