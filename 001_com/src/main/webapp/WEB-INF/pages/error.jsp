<%@ page contentType="text/html;charset=UTF-8" trimDirectiveWhitespaces="true" isErrorPage="true" %>
<%@ page import="com.opensymphony.xwork2.ActionContext, com.opensymphony.xwork2.util.ValueStack" %>
<html>
<head><title>Administration - Error</title></head>
<body>
<h2>Error</h2>
<%@ include file="messages.jspf" %>
<%
    ValueStack stack = ActionContext.getContext() == null ? null : ActionContext.getContext().getValueStack();
    Object ex = stack == null ? null : stack.findValue("exception");
%>
<p class="error">The request could not be carried out<%= ex == null ? "" : ": " + org.apache.commons.lang3.StringEscapeUtils.escapeHtml4(String.valueOf(ex)) %></p>
<p><a href="<%= request.getContextPath() %>/showHome.do">Administration</a></p>
</body>
</html>
