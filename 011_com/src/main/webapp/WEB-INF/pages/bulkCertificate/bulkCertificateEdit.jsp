<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>Bulk Certificate Management</title></head>
<body>
<p><a href="<%= request.getContextPath() %>/">Platform Administration</a></p>
<h2>Bulk Certificate Management</h2>
<%@ include file="/WEB-INF/pages/banner.jsp" %>
<html:form action="/bulkCertificateSave">
<html:hidden property="pkid"/>
<table border="1" cellpadding="3">
<tr><th align="left">Ipaddress</th><td><html:text property="ipaddress" size="40"/></td></tr>
<tr><th align="left">Port</th><td><html:text property="port" size="40"/></td></tr>
<tr><th align="left">Userid</th><td><html:text property="userid" size="40"/></td></tr>
<tr><th align="left">Password</th><td><html:password property="password" redisplay="false"/></td></tr>
<tr><th align="left">Directory</th><td><html:text property="directory" size="40"/></td></tr>
<tr><th align="left">Sftpconfigured</th><td><bean:write name="bulkCertificateManagementForm" property="sftpconfigured" ignore="true"/></td></tr>
<tr><th align="left">Canconsolidate</th><td><bean:write name="bulkCertificateManagementForm" property="canconsolidate" ignore="true"/></td></tr>
<tr><th align="left">Canimport</th><td><bean:write name="bulkCertificateManagementForm" property="canimport" ignore="true"/></td></tr>
<tr><th align="left">Unit</th><td><html:text property="unit" size="40"/></td></tr>
<tr><th align="left">Certaction</th><td><html:text property="certaction" size="40"/></td></tr>
</table>
<html:submit value="Save"/>
</html:form>
</body>
</html>
