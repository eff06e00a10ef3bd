<%@ page contentType="text/html;charset=UTF-8" trimDirectiveWhitespaces="true" %>
<%@ page import="com.opensymphony.xwork2.ActionContext, com.cisco.ccm.common.utilities.CMUIMessageResources" %>
<%-- The view of the actions that are neither a find/list nor an edit: their messages, and the
     text of the result (result.NAME in the bundle) that the action hands back without one. --%>
<html>
<head><title>Administration</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2><%= ActionContext.getContext() == null ? "" : ActionContext.getContext().getName() %></h2>
<%@ include file="messages.jspf" %>
<%
    String resultKey = ActionContext.getContext() == null ? null : "result." + ActionContext.getContext().getActionInvocation().getResultCode();
    String resultText = resultKey == null ? null
            : CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessage(request.getLocale(), resultKey);
    if (resultText != null && !resultText.equals(resultKey)) {
%><p class="error"><%= resultText %></p>
<% } %>
<p><a href="<%= request.getContextPath() %>/showHome.do">Administration</a></p>
</body>
</html>
