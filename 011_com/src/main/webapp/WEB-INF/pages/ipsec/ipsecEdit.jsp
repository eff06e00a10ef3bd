<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>IPsec Policy</title></head>
<body>
<p><a href="<%= request.getContextPath() %>/">Platform Administration</a></p>
<h2>IPsec Policy</h2>
<%@ include file="/WEB-INF/pages/banner.jsp" %>
<html:form action="/ipsecSave">
<html:hidden property="pkid"/>
<table border="1" cellpadding="3">
<tr><th align="left">Policy name</th><td><html:text property="policyName" size="40"/></td></tr>
<tr><th align="left">Association name</th><td><html:text property="associationName" size="40"/></td></tr>
<tr><th align="left">Authentication method</th><td><html:text property="authenticationMethod" size="40"/></td></tr>
<tr><th align="left">Enabled</th><td><html:text property="enabled" size="40"/></td></tr>
<tr><th align="left">Peer type</th><td><html:text property="peerType" size="40"/></td></tr>
<tr><th align="left">Dest port</th><td><html:text property="destPort" size="40"/></td></tr>
<tr><th align="left">Dest address</th><td><html:text property="destAddress" size="40"/></td></tr>
<tr><th align="left">Presharedkey</th><td><html:text property="presharedkey" size="40"/></td></tr>
<tr><th align="left">Src address</th><td><html:text property="srcAddress" size="40"/></td></tr>
<tr><th align="left">Src port</th><td><html:text property="srcPort" size="40"/></td></tr>
<tr><th align="left">Mode</th><td><html:text property="mode" size="40"/></td></tr>
<tr><th align="left">Remote port</th><td><html:text property="remotePort" size="40"/></td></tr>
<tr><th align="left">Protocol</th><td><html:text property="protocol" size="40"/></td></tr>
<tr><th align="left">Phase one life time</th><td><html:text property="phaseOneLifeTime" size="40"/></td></tr>
<tr><th align="left">Encryption algorithm</th><td><html:text property="encryptionAlgorithm" size="40"/></td></tr>
<tr><th align="left">Hash algorithm</th><td><html:text property="hashAlgorithm" size="40"/></td></tr>
<tr><th align="left">Phase one dh</th><td><html:text property="phaseOneDH" size="40"/></td></tr>
<tr><th align="left">Phase two life time</th><td><html:text property="phaseTwoLifeTime" size="40"/></td></tr>
<tr><th align="left">Esp algorithm</th><td><html:text property="espAlgorithm" size="40"/></td></tr>
<tr><th align="left">Ah algorithm</th><td><html:text property="ahAlgorithm" size="40"/></td></tr>
<tr><th align="left">Phase two dh</th><td><html:text property="phaseTwoDH" size="40"/></td></tr>
<tr><th align="left">Certificate name</th><td><html:text property="certificateName" size="40"/></td></tr>
</table>
<html:submit value="Save"/>
</html:form>
</body>
</html>
