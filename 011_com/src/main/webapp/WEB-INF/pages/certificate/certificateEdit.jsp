<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>Certificate</title></head>
<body>
<p><a href="<%= request.getContextPath() %>/">Platform Administration</a></p>
<h2>Certificate</h2>
<%@ include file="/WEB-INF/pages/banner.jsp" %>
<table border="1" cellpadding="3">
<tr><th align="left">Name</th><td><bean:write name="certificateForm" property="name" ignore="true"/></td></tr>
<tr><th align="left">Type</th><td><bean:write name="certificateForm" property="type" ignore="true"/></td></tr>
<tr><th align="left">Group</th><td><bean:write name="certificateForm" property="group" ignore="true"/></td></tr>
<tr><th align="left">Filename</th><td><bean:write name="certificateForm" property="filename" ignore="true"/></td></tr>
<tr><th align="left">Root certificate</th><td><bean:write name="certificateForm" property="rootCertificate" ignore="true"/></td></tr>
<tr><th align="left">Description</th><td><bean:write name="certificateForm" property="description" ignore="true"/></td></tr>
</table>
<pre><bean:write name="certificateForm" property="data" ignore="true"/></pre>
<html:form action="/certificateRegenerate"><html:hidden property="pkid"/><html:hidden property="group"/><html:hidden property="type"/><html:hidden property="name"/><html:hidden property="filename"/><html:submit value="Regenerate"/></html:form>
<html:form action="/certificateDelete"><html:hidden property="pkid"/><html:hidden property="group"/><html:hidden property="type"/><html:hidden property="name"/><html:hidden property="filename"/><html:submit value="Delete"/></html:form>
<html:form action="/certificateDownload"><html:hidden property="pkid"/><html:hidden property="group"/><html:hidden property="type"/><html:hidden property="name"/><html:hidden property="filename"/><html:submit value="Download"/></html:form>
<html:form action="/certificateGenerateCsr"><html:hidden property="pkid"/><html:text property="name"/><html:submit value="Generate CSR"/></html:form>
<html:form action="/csrDownload"><html:text property="name"/><html:submit value="Download CSR"/></html:form>
<logic:equal name="org.apache.struts.action.mapping.instance" property="path" value="/csrDownload"><html:form action="/certificateDownloadCsr"><html:select property="name"><html:optionsCollection name="certificateForm" property="nameList" label="text" value="val"/></html:select><html:submit value="Download"/></html:form></logic:equal>
<h3>Upload a certificate</h3>
<html:form action="/certificateUpload" method="post" enctype="multipart/form-data">
<table border="1" cellpadding="3">
<tr><th align="left">Certificate name</th><td><html:select property="name"><logic:present name="certificateForm" property="nameList"><html:optionsCollection name="certificateForm" property="nameList" label="text" value="val"/></logic:present></html:select></td></tr>
<tr><th align="left">Description</th><td><html:text property="description"/></td></tr>
<tr><th align="left">Root certificate</th><td><html:text property="rootCertificate"/></td></tr>
<tr><th align="left">File</th><td><html:file property="file"/></td></tr>
</table>
<html:submit value="Upload File"/>
</html:form>
<h3>Generate a new self-signed certificate</h3>
<html:form action="/certificateGenerate"><html:text property="name"/><html:submit value="Generate"/></html:form>
</body>
</html>
