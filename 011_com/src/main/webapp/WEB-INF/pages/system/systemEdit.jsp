<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>Platform Status</title></head>
<body>
<p><a href="<%= request.getContextPath() %>/">Platform Administration</a></p>
<h2>Platform Status</h2>
<%@ include file="/WEB-INF/pages/banner.jsp" %>
<table border="1" cellpadding="3">
<tr><th align="left">Hostname</th><td><bean:write name="systemForm" property="hostname" ignore="true"/></td></tr>
<tr><th align="left">Date</th><td><bean:write name="systemForm" property="date" ignore="true"/></td></tr>
<tr><th align="left">Timezone</th><td><bean:write name="systemForm" property="timezone" ignore="true"/></td></tr>
<tr><th align="left">Locale</th><td><bean:write name="systemForm" property="locale" ignore="true"/></td></tr>
<tr><th align="left">Productversion</th><td><bean:write name="systemForm" property="productversion" ignore="true"/></td></tr>
<tr><th align="left">Platformversion</th><td><bean:write name="systemForm" property="platformversion" ignore="true"/></td></tr>
<tr><th align="left">Licensemac</th><td><bean:write name="systemForm" property="licensemac" ignore="true"/></td></tr>
<tr><th align="left">Isvirtualmachine</th><td><bean:write name="systemForm" property="isvirtualmachine" ignore="true"/></td></tr>
<tr><th align="left">Uptime</th><td><bean:write name="systemForm" property="uptime" ignore="true"/></td></tr>
<tr><th align="left">Days up</th><td><bean:write name="systemForm" property="daysUp" ignore="true"/></td></tr>
<tr><th align="left">Percent cpu idle</th><td><bean:write name="systemForm" property="percentCpuIdle" ignore="true"/></td></tr>
<tr><th align="left">Percent system usage</th><td><bean:write name="systemForm" property="percentSystemUsage" ignore="true"/></td></tr>
<tr><th align="left">Percent user usage</th><td><bean:write name="systemForm" property="percentUserUsage" ignore="true"/></td></tr>
<tr><th align="left">Percent io wait</th><td><bean:write name="systemForm" property="percentIoWait" ignore="true"/></td></tr>
<tr><th align="left">Percent irg</th><td><bean:write name="systemForm" property="percentIrg" ignore="true"/></td></tr>
<tr><th align="left">Percent soft irg</th><td><bean:write name="systemForm" property="percentSoftIrg" ignore="true"/></td></tr>
<tr><th align="left">Interrupts per sec</th><td><bean:write name="systemForm" property="interruptsPerSec" ignore="true"/></td></tr>
<tr><th align="left">Active total</th><td><bean:write name="systemForm" property="activeTotal" ignore="true"/></td></tr>
<tr><th align="left">Active free</th><td><bean:write name="systemForm" property="activeFree" ignore="true"/></td></tr>
<tr><th align="left">Active used</th><td><bean:write name="systemForm" property="activeUsed" ignore="true"/></td></tr>
<tr><th align="left">Percent active used</th><td><bean:write name="systemForm" property="percentActiveUsed" ignore="true"/></td></tr>
<tr><th align="left">Inactive total</th><td><bean:write name="systemForm" property="inactiveTotal" ignore="true"/></td></tr>
<tr><th align="left">Inactive free</th><td><bean:write name="systemForm" property="inactiveFree" ignore="true"/></td></tr>
<tr><th align="left">Inactive used</th><td><bean:write name="systemForm" property="inactiveUsed" ignore="true"/></td></tr>
<tr><th align="left">Percent inactive used</th><td><bean:write name="systemForm" property="percentInactiveUsed" ignore="true"/></td></tr>
<tr><th align="left">Logging total</th><td><bean:write name="systemForm" property="loggingTotal" ignore="true"/></td></tr>
<tr><th align="left">Logging free</th><td><bean:write name="systemForm" property="loggingFree" ignore="true"/></td></tr>
<tr><th align="left">Logging used</th><td><bean:write name="systemForm" property="loggingUsed" ignore="true"/></td></tr>
<tr><th align="left">Percent logging used</th><td><bean:write name="systemForm" property="percentLoggingUsed" ignore="true"/></td></tr>
<tr><th align="left">Memory total usable</th><td><bean:write name="systemForm" property="memoryTotalUsable" ignore="true"/></td></tr>
<tr><th align="left">Memory available</th><td><bean:write name="systemForm" property="memoryAvailable" ignore="true"/></td></tr>
<tr><th align="left">Memory used</th><td><bean:write name="systemForm" property="memoryUsed" ignore="true"/></td></tr>
<tr><th align="left">Memory cached</th><td><bean:write name="systemForm" property="memoryCached" ignore="true"/></td></tr>
<tr><th align="left">Memory shared</th><td><bean:write name="systemForm" property="memoryShared" ignore="true"/></td></tr>
<tr><th align="left">Memory buffers</th><td><bean:write name="systemForm" property="memoryBuffers" ignore="true"/></td></tr>
<tr><th align="left">Number users</th><td><bean:write name="systemForm" property="numberUsers" ignore="true"/></td></tr>
<tr><th align="left">Load average</th><td><bean:write name="systemForm" property="loadAverage" ignore="true"/></td></tr>
<tr><th align="left">System time</th><td><bean:write name="systemForm" property="systemTime" ignore="true"/></td></tr>
</table>
</body>
</html>
