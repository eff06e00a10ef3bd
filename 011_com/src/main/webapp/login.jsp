<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>Platform Administration - Sign in</title></head>
<body>
<h2>Platform Administration</h2>
<%-- The customized logon message uploaded on its page (kept by the platform's file manager). --%>
<% String customMessage = com.cisco.ccm.common.taglibs.CMUILoginSplashTag.getMessageString();
   if (customMessage != null && customMessage.length() > 0) { %><p><%= customMessage %></p><% } %>
<form method="post" action="j_security_check">
<table>
<tr><th align="left">User name</th><td><input type="text" name="j_username"/></td></tr>
<tr><th align="left">Password</th><td><input type="password" name="j_password"/></td></tr>
</table>
<input type="submit" value="Sign in"/>
</form>
</body>
</html>
