<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>Certificate Monitor</title></head>
<body>
<p><a href="<%= request.getContextPath() %>/">Platform Administration</a></p>
<h2>Certificate Monitor</h2>
<%@ include file="/WEB-INF/pages/banner.jsp" %>
<html:form action="/certificateMonitorSave">
<html:hidden property="pkid"/>
<table border="1" cellpadding="3">
<tr><th align="left">Starttime</th><td><html:text property="starttime" size="40"/></td></tr>
<tr><th align="left">Frequency</th><td><html:text property="frequency" size="40"/></td></tr>
<tr><th align="left">Emailenabled</th><td><html:text property="emailenabled" size="40"/></td></tr>
<tr><th align="left">Email</th><td><html:text property="email" size="40"/></td></tr>
<tr><th align="left">Frequency days</th><td><html:text property="frequencyDays" size="40"/></td></tr>
</table>
<html:submit value="Save"/>
</html:form>
</body>
</html>
