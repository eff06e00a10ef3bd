<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>Time Settings</title></head>
<body>
<p><a href="<%= request.getContextPath() %>/">Platform Administration</a></p>
<h2>Time Settings</h2>
<%@ include file="/WEB-INF/pages/banner.jsp" %>
<html:form action="/timeSave">
<html:hidden property="pkid"/>
<table border="1" cellpadding="3">
<tr><th align="left">Year</th><td><html:text property="year" size="40"/></td></tr>
<tr><th align="left">Month</th><td><html:text property="month" size="40"/></td></tr>
<tr><th align="left">Day</th><td><html:text property="day" size="40"/></td></tr>
<tr><th align="left">Hour</th><td><html:text property="hour" size="40"/></td></tr>
<tr><th align="left">Minute</th><td><html:text property="minute" size="40"/></td></tr>
<tr><th align="left">Second</th><td><html:text property="second" size="40"/></td></tr>
<tr><th align="left">Ntpenabled</th><td><bean:write name="timeForm" property="ntpenabled" ignore="true"/></td></tr>
</table>
<html:submit value="Save"/>
</html:form>
</body>
</html>
