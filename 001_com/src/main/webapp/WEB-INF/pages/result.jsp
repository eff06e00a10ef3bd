<%@ page contentType="text/html;charset=UTF-8" trimDirectiveWhitespaces="true" %>
<%@ page import="com.opensymphony.xwork2.ActionContext" %>
<%-- The view of the actions that are neither a find/list nor an edit: their messages. --%>
<html>
<head><title>Administration</title></head>
<body>
<h2><%= ActionContext.getContext() == null ? "" : ActionContext.getContext().getName() %></h2>
<%@ include file="messages.jspf" %>
<p><a href="<%= request.getContextPath() %>/showHome.do">Administration</a></p>
</body>
</html>
