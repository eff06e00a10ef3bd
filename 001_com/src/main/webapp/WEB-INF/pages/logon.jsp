<%@ page contentType="text/html;charset=UTF-8" trimDirectiveWhitespaces="true" %>
<html>
<head><title>Administration - Sign in</title></head>
<body>
<h2>Administration</h2>
<form method="post" action="j_security_check">
<table>
<tr><th align="left">User name</th><td><input type="text" name="j_username"/></td></tr>
<tr><th align="left">Password</th><td><input type="password" name="j_password"/></td></tr>
</table>
<input type="submit" value="Sign in"/>
</form>
</body>
</html>
