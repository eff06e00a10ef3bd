<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>Remote Account</title></head>
<body>
<p><a href="<%= request.getContextPath() %>/">Platform Administration</a></p>
<h2>Remote Account</h2>
<%@ include file="/WEB-INF/pages/banner.jsp" %>
<html:form action="/remoteAccessSave">
<html:hidden property="pkid"/>
<table border="1" cellpadding="3">
<tr><th align="left">Acctname</th><td><html:text property="acctname" size="40"/></td></tr>
<tr><th align="left">Acctduration</th><td><html:text property="acctduration" size="40"/></td></tr>
<tr><th align="left">Expires</th><td><bean:write name="remoteAccessForm" property="expires" ignore="true"/></td></tr>
<tr><th align="left">Passphrase</th><td><bean:write name="remoteAccessForm" property="passphrase" ignore="true"/></td></tr>
<tr><th align="left">Decodeversion</th><td><bean:write name="remoteAccessForm" property="decodeversion" ignore="true"/></td></tr>
</table>
<html:submit value="Save"/>
</html:form>
<html:form action="/remoteAccessDelete"><html:hidden property="pkid"/><html:submit value="Delete"/></html:form>
</body>
</html>
