<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>Network Status</title></head>
<body>
<p><a href="<%= request.getContextPath() %>/">Platform Administration</a></p>
<h2>Network Status</h2>
<%@ include file="/WEB-INF/pages/banner.jsp" %>
<table border="1" cellpadding="3">
<tr><th align="left">Dhcp</th><td><bean:write name="networkForm" property="dhcp" ignore="true"/></td></tr>
<tr><th align="left">Status</th><td><bean:write name="networkForm" property="status" ignore="true"/></td></tr>
<tr><th align="left">Ipaddress</th><td><bean:write name="networkForm" property="ipaddress" ignore="true"/></td></tr>
<tr><th align="left">Ipmask</th><td><bean:write name="networkForm" property="ipmask" ignore="true"/></td></tr>
<tr><th align="left">Linkdetected</th><td><bean:write name="networkForm" property="linkdetected" ignore="true"/></td></tr>
<tr><th align="left">Queuelength</th><td><bean:write name="networkForm" property="queuelength" ignore="true"/></td></tr>
<tr><th align="left">Mtu</th><td><bean:write name="networkForm" property="mtu" ignore="true"/></td></tr>
<tr><th align="left">Macaddress</th><td><bean:write name="networkForm" property="macaddress" ignore="true"/></td></tr>
<tr><th align="left">Rxstats</th><td><bean:write name="networkForm" property="rxstats" ignore="true"/></td></tr>
<tr><th align="left">Txstats</th><td><bean:write name="networkForm" property="txstats" ignore="true"/></td></tr>
<tr><th align="left">Primary</th><td><bean:write name="networkForm" property="primary" ignore="true"/></td></tr>
<tr><th align="left">Secondary</th><td><bean:write name="networkForm" property="secondary" ignore="true"/></td></tr>
<tr><th align="left">Options</th><td><bean:write name="networkForm" property="options" ignore="true"/></td></tr>
<tr><th align="left">Domain</th><td><bean:write name="networkForm" property="domain" ignore="true"/></td></tr>
<tr><th align="left">Gateway</th><td><bean:write name="networkForm" property="gateway" ignore="true"/></td></tr>
<tr><th align="left">Rxbytes</th><td><bean:write name="networkForm" property="rxbytes" ignore="true"/></td></tr>
<tr><th align="left">Rxpackets</th><td><bean:write name="networkForm" property="rxpackets" ignore="true"/></td></tr>
<tr><th align="left">Rxerrors</th><td><bean:write name="networkForm" property="rxerrors" ignore="true"/></td></tr>
<tr><th align="left">Rxdropped</th><td><bean:write name="networkForm" property="rxdropped" ignore="true"/></td></tr>
<tr><th align="left">Rxoverrun</th><td><bean:write name="networkForm" property="rxoverrun" ignore="true"/></td></tr>
<tr><th align="left">Rxmulticast</th><td><bean:write name="networkForm" property="rxmulticast" ignore="true"/></td></tr>
<tr><th align="left">Txbytes</th><td><bean:write name="networkForm" property="txbytes" ignore="true"/></td></tr>
<tr><th align="left">Txpackets</th><td><bean:write name="networkForm" property="txpackets" ignore="true"/></td></tr>
<tr><th align="left">Txerrors</th><td><bean:write name="networkForm" property="txerrors" ignore="true"/></td></tr>
<tr><th align="left">Txdropped</th><td><bean:write name="networkForm" property="txdropped" ignore="true"/></td></tr>
<tr><th align="left">Txcarrier</th><td><bean:write name="networkForm" property="txcarrier" ignore="true"/></td></tr>
<tr><th align="left">Txcollisions</th><td><bean:write name="networkForm" property="txcollisions" ignore="true"/></td></tr>
<tr><th align="left">Licensemac</th><td><bean:write name="networkForm" property="licensemac" ignore="true"/></td></tr>
<tr><th align="left">Isvirtualmachine</th><td><bean:write name="networkForm" property="isvirtualmachine" ignore="true"/></td></tr>
</table>
</body>
</html>
