<%@ page contentType="text/html;charset=UTF-8" trimDirectiveWhitespaces="true" %>
<%@ page import="com.opensymphony.xwork2.ActionContext" %>
<%-- Where SecureRequestProcessorIntercepter sends a user without the right to a page
     (noAuthorizationError) or to change it (noAccessError). --%>
<html>
<head><title>Administration - Not allowed</title></head>
<body>
<h2>Not allowed</h2>
<p class="error"><%= "noAccessError".equals(ActionContext.getContext().getName())
        ? "Your role does not allow changes on this page."
        : "Your role does not give access to this page." %></p>
<p><a href="<%= request.getContextPath() %>/showHome.do">Administration</a></p>
</body>
</html>
