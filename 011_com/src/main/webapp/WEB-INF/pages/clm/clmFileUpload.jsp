<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>Customized Logon Message</title></head>
<body>
<p><a href="<%= request.getContextPath() %>/">Platform Administration</a></p>
<h2>Customized Logon Message</h2>
<%@ include file="/WEB-INF/pages/banner.jsp" %>
<html:form action="/clmFileUpload" method="post" enctype="multipart/form-data">
<html:file property="file"/> <html:submit value="Upload File"/>
</html:form>
<html:form action="/clmFileDelete"><html:submit value="Delete"/></html:form>
</body>
</html>
