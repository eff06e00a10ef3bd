<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>Publisher Settings</title></head>
<body>
<p><a href="<%= request.getContextPath() %>/">Platform Administration</a></p>
<h2>Publisher Settings</h2>
<%@ include file="/WEB-INF/pages/banner.jsp" %>
<html:form action="/publisherSave">
<html:hidden property="pkid"/>
<table border="1" cellpadding="3">
<tr><th align="left">Host</th><td><html:text property="host" size="40"/></td></tr>
<tr><th align="left">Publisher flag</th><td><html:text property="publisherFlag" size="40"/></td></tr>
<tr><th align="left">Hostname</th><td><html:text property="hostname" size="40"/></td></tr>
</table>
<html:submit value="Save"/>
</html:form>
</body>
</html>
