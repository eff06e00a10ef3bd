<%@ page contentType="text/html;charset=UTF-8" trimDirectiveWhitespaces="true" %>
<%@ page import="com.opensymphony.xwork2.ActionContext, com.opensymphony.xwork2.ModelDriven, com.cisco.ccm.common.utilities.CMUIMessageResources" %>
<%@ page import="org.apache.commons.lang3.StringEscapeUtils" %>
<%-- The view of the actions that are neither a find/list nor an edit: their messages, and the
     text of the result (result.NAME in the bundle) that the action hands back without one; an
     upload's page (its form takes a file) posts a file back to it, with the parameters it was opened with. --%>
<%!
    private static String h(Object o) {
        return o == null ? "" : StringEscapeUtils.escapeHtml4(String.valueOf(o));
    }
%>
<%@ include file="pages.jspf" %>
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
<%
    Object action = ActionContext.getContext() == null ? null : ActionContext.getContext().getActionInvocation().getAction();
    Object model = action instanceof ModelDriven ? ((ModelDriven<?>) action).getModel() : null;
    if (model != null && org.apache.commons.beanutils.PropertyUtils.isWriteable(model, "file")
            && org.apache.commons.beanutils.PropertyUtils.getPropertyType(model, "file") == java.io.File.class) {
%>
<form method="post" enctype="multipart/form-data" action="<%= h(ActionContext.getContext().getName()) %>.do">
<% // the form's flags the upload reads besides its file (findList.properties UPLOAD.flags), check boxes below
   java.util.List<String> flags = java.util.Arrays.asList(pages(application).getProperty(ActionContext.getContext().getName() + ".flags", "").split(","));
   for (java.util.Map.Entry<String, String[]> p : request.getParameterMap().entrySet()) {
       for (String v : flags.contains(p.getKey()) ? new String[0] : p.getValue()) { %><input type="hidden" name="<%= h(p.getKey()) %>" value="<%= h(v) %>"/>
<%     }
   }
   for (String flag : flags) {
       if (flag.length() > 0) { %><label><input type="checkbox" name="<%= h(flag) %>" value="true"/> <%= h(flag) %></label>
<%     }
   } %><input type="file" name="file"/>
<input type="submit" value="Upload"/>
</form>
<% } %>
<p><a href="<%= request.getContextPath() %>/showHome.do">Administration</a></p>
</body>
</html>
