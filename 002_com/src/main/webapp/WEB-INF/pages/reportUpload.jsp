<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="/struts-tags" prefix="s" %>
<html>
<head><title>Reports - Upload</title></head>
<body>
<p><a href="<%= request.getContextPath() %>/">Reports</a></p>
<h2>Upload a report</h2>
<s:form action="reportUpload" method="post" enctype="multipart/form-data">
<s:file name="file" label="Report file"/>
<s:submit value="Upload File"/>
</s:form>
</body>
</html>
