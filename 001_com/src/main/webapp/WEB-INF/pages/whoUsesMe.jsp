<%@ page contentType="text/html;charset=UTF-8" trimDirectiveWhitespaces="true" %>
<%@ page import="com.opensymphony.xwork2.ActionContext, com.opensymphony.xwork2.ModelDriven, com.cisco.ccm.admin.forms.WhousesmeForm, com.cisco.ccm.admin.beans.WhousesmeSummary, com.cisco.ccm.admin.beans.WhousesmeDetail" %>
<%@ page import="org.apache.commons.lang3.StringEscapeUtils" %>
<%-- The dependency records of an item: whousesme, per kind of record that uses it, how many do and
     their total; whousesmedetail, the records of one kind, each linked to its page. The summary's
     links are the original page's script calls onSubmit(url, count) (the detail, with its count as
     detailhdrcount) and gotoCalledWindow(url): here the links they open. --%>
<%!
    private static String h(Object o) {
        return o == null ? "" : StringEscapeUtils.escapeHtml4(String.valueOf(o));
    }

    private static final java.util.regex.Pattern SCRIPT =
            java.util.regex.Pattern.compile("^javascript:(?:onSubmit|gotoCalledWindow)\\(\"([^\"]*)\"(?:, \"([^\"]*)\")?\\)$");

    /** the URL a link of the actions opens (the script's \x25 is %) */
    private static String href(String link) {
        java.util.regex.Matcher m = SCRIPT.matcher(link == null ? "" : link);
        if (!m.matches()) {
            return link;
        }
        String url = m.group(1).replace("\\x25", "%");
        return m.group(2) == null ? url : url + "&detailhdrcount=" + m.group(2);
    }
%>
<%
    ActionContext ac = ActionContext.getContext();
    WhousesmeForm form = (WhousesmeForm) ((ModelDriven<?>) ac.getActionInvocation().getAction()).getModel();
    boolean detail = "whousesmedetail".equals(ac.getName());
%>
<html>
<head><title>Administration - Dependency Records</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>Dependency Records<%= form.getDisplayvalue() == null || form.getDisplayvalue().length() == 0 ? "" : ": " + h(form.getDisplayvalue()) %></h2>
<%@ include file="messages.jspf" %>
<% if (!detail) { %>
<table>
<% for (Object o : form.getSummary()) { WhousesmeSummary s = (WhousesmeSummary) o; %>
<tr><td><a href="<%= h(href(s.getLinkdetail())) %>"><%= h(s.getRecordvalue()) %></a></td><td><%= h(s.getRecordcount()) %></td></tr>
<% } %>
<tr><th align="left">Total</th><td><%= h(form.getSummarytotalrecs()) %></td></tr>
</table>
<% } else { %>
<h3><%= h(form.getDetailhdrname()) %></h3>
<table>
<tr><th align="left">Name</th><th align="left"><%= h(form.getDetailhdrdescription()) %></th></tr>
<% for (Object o : form.getDetail()) { WhousesmeDetail d = (WhousesmeDetail) o; %>
<tr><td><a href="<%= h(d.getLinkdetail()) %>"><%= h(d.getName()) %></a></td><td><%= h(d.getDescription()) %></td></tr>
<% } %>
</table>
<% } %>
<p><a href="<%= request.getContextPath() %>/showHome.do">Administration</a></p>
</body>
</html>
