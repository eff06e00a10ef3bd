<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="/struts-tags" prefix="s" %>
<%@ taglib uri="/WEB-INF/tlds/cucreports.tld" prefix="cucr" %>
<html>
<head>
<title>Reports</title>
<script>
function onGenReportAction(ask, prompt, isStandard, name) {
  if (!ask || confirm(prompt)) {
    var f = document.forms["toolbarForm"];
    if (f) { f.submit(); }
    else { location.href = "generateReport.do?isStandard=" + encodeURIComponent(isStandard) + "&name=" + encodeURIComponent(name) + "&transform=true"; }
  }
}
function onDownloadReportAction(isStandard, name) {
  location.href = "reportDownload.do?isStandard=" + encodeURIComponent(isStandard) + "&name=" + encodeURIComponent(name);
}
function onFileUpload() {
  location.href = "reportUploadPage.do";
}
</script>
</head>
<body>
<p><a href="<%= request.getContextPath() %>/">Reports</a></p>
<s:if test="hasFieldErrors()">
<ul><s:iterator value="fieldErrors"><s:iterator value="value"><li><s:property/></li></s:iterator></s:iterator></ul>
</s:if>
<cucr:toolbar/>
<cucr:transformXMLReport/>
</body>
</html>
