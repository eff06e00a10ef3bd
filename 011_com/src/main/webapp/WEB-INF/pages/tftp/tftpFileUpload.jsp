<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>Upload TFTP File</title></head>
<body>
<p><a href="<%= request.getContextPath() %>/">Platform Administration</a></p>
<h2>Upload TFTP File</h2>
<%@ include file="/WEB-INF/pages/banner.jsp" %>
<html:form action="/tftpFileUpload" method="post" enctype="multipart/form-data">
<table border="1" cellpadding="3">
<tr><th align="left">File</th><td><html:file property="file"/></td></tr>
<tr><th align="left">Directory</th><td><html:text property="directory"/></td></tr>
</table>
<html:submit value="Upload File"/>
</html:form>
</body>
</html>
