<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>Software Installation/Upgrade</title></head>
<body>
<p><a href="<%= request.getContextPath() %>/">Platform Administration</a></p>
<h2>Software Installation/Upgrade</h2>
<%@ include file="/WEB-INF/pages/banner.jsp" %>
<html:form action="/installEdit">
<html:hidden property="pkid"/>
<table border="1" cellpadding="3">
<%-- The options found in the source folder (state 2 on), and the files rejected with their reason. --%>
<tr><th align="left">Option</th><td><logic:present name="installForm" property="optionsList"><html:select property="option"><html:optionsCollection name="installForm" property="optionsList" label="text" value="val"/></html:select></logic:present><logic:notPresent name="installForm" property="optionsList"><html:text property="option" size="40"/></logic:notPresent></td></tr>
<logic:present name="invalidOptions"><tr><th align="left">Rejected files</th><td><logic:iterate id="invalid" name="invalidOptions"><bean:write name="invalid" property="key"/>: <bean:write name="invalid" property="value"/><br/></logic:iterate></td></tr></logic:present>
<tr><th align="left">Directory</th><td><html:text property="directory" size="40"/></td></tr>
<tr><th align="left">Password</th><td><html:password property="password" redisplay="false"/></td></tr>
<tr><th align="left">Protocol</th><td><html:text property="protocol" size="40"/></td></tr>
<tr><th align="left">Server</th><td><html:text property="server" size="40"/></td></tr>
<tr><th align="left">Username</th><td><html:text property="username" size="40"/></td></tr>
<tr><th align="left">Source</th><td><html:text property="source" size="40"/></td></tr>
<tr><th align="left">Email</th><td><html:text property="email" size="40"/></td></tr>
<tr><th align="left">Smtp</th><td><html:text property="smtp" size="40"/></td></tr>
<tr><th align="left">State</th><td><bean:write name="installForm" property="state" ignore="true"/></td></tr>
<tr><th align="left">Status</th><td><bean:write name="installForm" property="status" ignore="true"/></td></tr>
<tr><th align="left">Checksum</th><td><bean:write name="installForm" property="checksum" ignore="true"/></td></tr>
<tr><th align="left">Reboot</th><td><html:text property="reboot" size="40"/></td></tr>
<tr><th align="left">Next version</th><td><bean:write name="installForm" property="nextVersion" ignore="true"/></td></tr>
<tr><th align="left">Previous version</th><td><bean:write name="installForm" property="previousVersion" ignore="true"/></td></tr>
<tr><th align="left">Show next</th><td><bean:write name="installForm" property="showNext" ignore="true"/></td></tr>
<tr><th align="left">Starttime</th><td><html:text property="starttime" size="40"/></td></tr>
<tr><th align="left">Show assume</th><td><bean:write name="installForm" property="showAssume" ignore="true"/></td></tr>
<tr><th align="left">Show cancel</th><td><bean:write name="installForm" property="showCancel" ignore="true"/></td></tr>
<tr><th align="left">Upgrade flag</th><td><bean:write name="installForm" property="upgradeFlag" ignore="true"/></td></tr>
<tr><th align="left">Takeover</th><td><bean:write name="installForm" property="takeover" ignore="true"/></td></tr>
<tr><th align="left">Show reboot</th><td><bean:write name="installForm" property="showReboot" ignore="true"/></td></tr>
<tr><th align="left">Show reboot</th><td><bean:write name="installForm" property="showReboot" ignore="true"/></td></tr>
<tr><th align="left">Windows cucm flag</th><td><bean:write name="installForm" property="windowsCucmFlag" ignore="true"/></td></tr>
<tr><th align="left">Write cache disabled</th><td><bean:write name="installForm" property="writeCacheDisabled" ignore="true"/></td></tr>
</table>
<html:submit value="Save"/>
</html:form>
<%-- A finished install (state 5) starts a new one through the reselect state (9). --%>
<logic:equal name="installForm" property="state" value="5"><html:form action="/installEdit"><input type="hidden" name="state" value="9"/><html:submit value="New installation"/></html:form></logic:equal>
<p><html:link action="/installAssumeControl">Assume control</html:link> | <html:link action="/installCancel">Cancel</html:link></p>
<p>Status: <span id="status"></span></p>
<script>function poll(c){var x=new XMLHttpRequest();x.open("GET","<%= request.getContextPath() %>/installStatus?action="+c);x.onload=function(){document.getElementById("status").textContent=x.responseText;};x.send();}</script>
<button onclick="poll('download')">Download status</button> <button onclick="poll('status')">Install status</button>
</body>
</html>
