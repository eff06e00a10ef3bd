<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>TFTP Files</title></head>
<body>
<p><a href="<%= request.getContextPath() %>/">Platform Administration</a></p>
<h2>TFTP Files</h2>
<%@ include file="/WEB-INF/pages/banner.jsp" %>
<html:form action="/tftpFindList">
Find where <html:select property="searchField"><html:option value="filename">File name</html:option><html:option value="directory">Directory</html:option></html:select>
<html:select property="searchLimit"><html:option value="beginsWith">begins with</html:option><html:option value="contains">contains</html:option><html:option value="endsWith">ends with</html:option><html:option value="isExactly">is exactly</html:option></html:select>
<html:text property="searchString"/> <html:hidden property="rowsVisible" value="1"/> <html:submit value="Find"/>
</html:form>
<%-- Rows of the find list: one FindListDisplayCols per row, its columns in order. --%>
<logic:present name="tftpFindListForm" property="result">
<form method="post" action="<%= request.getContextPath() %>/tftpFLDeleteSelected.do">
<table border="1" cellpadding="3">
<%
  java.util.List rows = ((com.cisco.ccm.admin.forms.GenericFindListForm) pageContext.findAttribute("tftpFindListForm")).getResult();
  for (int i = 0; rows != null && i < rows.size(); i++) {
    com.cisco.ccm.admin.beans.FindListDisplayCols row = (com.cisco.ccm.admin.beans.FindListDisplayCols) rows.get(i);
%>
<tr><td><input type="checkbox" name="result[<%= i %>].chked" value="true"/></td><% for (int c = 0; c < row.getCount(); c++) { String v = row.getCol(c).getStringVal(); %><td><%= v == null ? "" : org.apache.commons.lang3.StringEscapeUtils.escapeHtml4(v) %></td><% } %></tr>
<% } %>
</table>
<input type="submit" value="Delete Selected"/>
</form>
</logic:present>
<p><html:link action="/tftpFileUploadPage">Upload File</html:link></p>
</body>
</html>
