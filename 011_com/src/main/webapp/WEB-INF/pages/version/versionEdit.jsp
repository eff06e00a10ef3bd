<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>Restart, Shutdown and Switch Version</title></head>
<body>
<p><a href="<%= request.getContextPath() %>/">Platform Administration</a></p>
<h2>Restart, Shutdown and Switch Version</h2>
<%@ include file="/WEB-INF/pages/banner.jsp" %>
<html:form action="/versionSave">
<html:hidden property="pkid"/>
<table border="1" cellpadding="3">
<tr><th align="left">Show switch</th><td><bean:write name="versionForm" property="showSwitch" ignore="true"/></td></tr>
<tr><th align="left">Active version</th><td><bean:write name="versionForm" property="activeVersion" ignore="true"/></td></tr>
<tr><th align="left">Inactive version</th><td><bean:write name="versionForm" property="inactiveVersion" ignore="true"/></td></tr>
<tr><th align="left">Check status</th><td><bean:write name="versionForm" property="checkStatus" ignore="true"/></td></tr>
</table>
<html:submit value="Save"/>
<p>Request: <html:select property="request"><html:option value="restart">Restart</html:option><html:option value="shutdown">Shutdown</html:option><html:option value="switch">Switch Version</html:option></html:select></p>
</html:form>
<p>Status: <span id="status"></span></p>
<script>function poll(){var x=new XMLHttpRequest();x.open("GET","<%= request.getContextPath() %>/shutdownStatus");x.onload=function(){document.getElementById("status").textContent=x.responseText;};x.send();}</script>
<button onclick="poll()">Check status</button>
</body>
</html>
