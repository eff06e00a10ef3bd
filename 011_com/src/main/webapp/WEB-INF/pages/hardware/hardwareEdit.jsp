<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>Hardware Status</title></head>
<body>
<p><a href="<%= request.getContextPath() %>/">Platform Administration</a></p>
<h2>Hardware Status</h2>
<%@ include file="/WEB-INF/pages/banner.jsp" %>
<table border="1" cellpadding="3">
<tr><th align="left">Platformtype</th><td><bean:write name="hardwareForm" property="platformtype" ignore="true"/></td></tr>
<tr><th align="left">Cputype</th><td><bean:write name="hardwareForm" property="cputype" ignore="true"/></td></tr>
<tr><th align="left">Memory</th><td><bean:write name="hardwareForm" property="memory" ignore="true"/></td></tr>
<tr><th align="left">Activeprocessors</th><td><bean:write name="hardwareForm" property="activeprocessors" ignore="true"/></td></tr>
<tr><th align="left">Processorspeed</th><td><bean:write name="hardwareForm" property="processorspeed" ignore="true"/></td></tr>
<tr><th align="left">Objectid</th><td><bean:write name="hardwareForm" property="objectid" ignore="true"/></td></tr>
<tr><th align="left">Osversion</th><td><bean:write name="hardwareForm" property="osversion" ignore="true"/></td></tr>
<tr><th align="left">Licensemac</th><td><bean:write name="hardwareForm" property="licensemac" ignore="true"/></td></tr>
<tr><th align="left">Raiddetails</th><td><bean:write name="hardwareForm" property="raiddetails" ignore="true"/></td></tr>
<tr><th align="left">Serialnumber</th><td><bean:write name="hardwareForm" property="serialnumber" ignore="true"/></td></tr>
<tr><th align="left">Isvirtualmachine</th><td><bean:write name="hardwareForm" property="isvirtualmachine" ignore="true"/></td></tr>
<tr><th align="left">Vmconfig</th><td><bean:write name="hardwareForm" property="vmconfig" ignore="true"/></td></tr>
<tr><th align="left">Vmsupport</th><td><bean:write name="hardwareForm" property="vmsupport" ignore="true"/></td></tr>
</table>
</body>
</html>
