<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/tlds/cucreports.tld" prefix="cucr" %>
<html>
<head><title>Reports</title></head>
<body>
<h2>Reports</h2>
<p>Choose a report:</p>
<cucr:reportTypeMenu/>
<p><a href="<%= request.getContextPath() %>/reportUploadPage.do">Upload a report</a></p>
</body>
</html>
