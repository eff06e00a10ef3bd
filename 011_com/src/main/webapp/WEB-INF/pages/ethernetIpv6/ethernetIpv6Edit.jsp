<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>Ethernet IPv6 Configuration</title></head>
<body>
<p><a href="<%= request.getContextPath() %>/">Platform Administration</a></p>
<h2>Ethernet IPv6 Configuration</h2>
<%@ include file="/WEB-INF/pages/banner.jsp" %>
<html:form action="/ethernetIpv6Save">
<html:hidden property="pkid"/>
<table border="1" cellpadding="3">
<tr><th align="left">Ipv6address</th><td><html:text property="ipv6address" size="40"/></td></tr>
<tr><th align="left">Ipv6mask</th><td><html:text property="ipv6mask" size="40"/></td></tr>
<tr><th align="left">Ipv6addresssource</th><td><html:text property="ipv6addresssource" size="40"/></td></tr>
<tr><th align="left">Updatereboot</th><td><html:text property="updatereboot" size="40"/></td></tr>
<tr><th align="left">Ipv6enabled</th><td><html:text property="ipv6enabled" size="40"/></td></tr>
<tr><th align="left">Dhcpv6enabled</th><td><html:text property="dhcpv6enabled" size="40"/></td></tr>
<tr><th align="left">Unityonlyinstall</th><td><bean:write name="ethernetIpv6Form" property="unityonlyinstall" ignore="true"/></td></tr>
</table>
<html:submit value="Save"/>
</html:form>
</body>
</html>
