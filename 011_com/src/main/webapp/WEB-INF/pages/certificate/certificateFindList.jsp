<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>Certificates</title></head>
<body>
<p><a href="<%= request.getContextPath() %>/">Platform Administration</a></p>
<h2>Certificates</h2>
<%@ include file="/WEB-INF/pages/banner.jsp" %>
<html:form action="/certificateFindList">
Find where <html:select property="searchField"><html:option value="name">Name</html:option><html:option value="filename">File name</html:option></html:select>
<html:select property="searchLimit"><html:option value="beginsWith">begins with</html:option><html:option value="contains">contains</html:option><html:option value="endsWith">ends with</html:option><html:option value="isExactly">is exactly</html:option></html:select>
<html:text property="searchString"/> <html:hidden property="rowsVisible" value="1"/> <html:submit value="Find"/>
</html:form>
<%-- Rows of the find list: one FindListDisplayCols per row, its columns in order. --%>
<logic:present name="certificateFindListForm" property="result">
<form method="post" action="<%= request.getContextPath() %>/certificateFindList.do">
<table border="1" cellpadding="3">
<%
  java.util.List rows = ((com.cisco.ccm.admin.forms.GenericFindListForm) pageContext.findAttribute("certificateFindListForm")).getResult();
  for (int i = 0; rows != null && i < rows.size(); i++) {
    com.cisco.ccm.admin.beans.FindListDisplayCols row = (com.cisco.ccm.admin.beans.FindListDisplayCols) rows.get(i);
%>
<%-- The first column is the certificate's key: its link opens the certificate. The .pem and .der
     file names (pemname, dername) link to the key of that file (the column before), whose page
     downloads it. --%>
<tr><% for (int c = 0; c < row.getCount(); c++) { String v = row.getCol(c).getStringVal(); String h = v == null ? "" : org.apache.commons.lang3.StringEscapeUtils.escapeHtml4(v); String n = row.getCol(c).getColName(); String k = c == 0 ? v : ("pemname".equals(n) || "dername".equals(n)) ? row.getCol(c - 1).getStringVal() : null; %><td><% if (k != null && v != null) { %><a href="<%= request.getContextPath() %>/certificateEdit.do?key=<%= java.net.URLEncoder.encode(k, "UTF-8") %>"><%= h %></a><% } else { %><%= h %><% } %></td><% } %></tr>
<% } %>
</table>
</form>
</logic:present>
<p><html:link action="/certificateEdit">Upload or generate a certificate</html:link> | <html:link action="/bulkCertificateEdit">Bulk Certificate Management</html:link></p>
</body>
</html>
