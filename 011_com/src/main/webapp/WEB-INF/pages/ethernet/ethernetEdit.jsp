<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>Ethernet Configuration</title></head>
<body>
<p><a href="<%= request.getContextPath() %>/">Platform Administration</a></p>
<h2>Ethernet Configuration</h2>
<%@ include file="/WEB-INF/pages/banner.jsp" %>
<html:form action="/ethernetSave">
<html:hidden property="pkid"/>
<table border="1" cellpadding="3">
<tr><th align="left">Dhcp</th><td><html:text property="dhcp" size="40"/></td></tr>
<tr><th align="left">Ipaddress</th><td><html:text property="ipaddress" size="40"/></td></tr>
<tr><th align="left">Mask</th><td><html:text property="mask" size="40"/></td></tr>
<tr><th align="left">Defaultgateway</th><td><html:text property="defaultgateway" size="40"/></td></tr>
<tr><th align="left">Hostname</th><td><html:text property="hostname" size="40"/></td></tr>
<tr><th align="left">Isvirtualmachine</th><td><bean:write name="ethernetForm" property="isvirtualmachine" ignore="true"/></td></tr>
<tr><th align="left">Ispublisher</th><td><bean:write name="ethernetForm" property="ispublisher" ignore="true"/></td></tr>
</table>
<html:submit value="Save"/>
</html:form>
</body>
</html>
