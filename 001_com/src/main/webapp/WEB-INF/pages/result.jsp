<%@ page contentType="text/html;charset=UTF-8" trimDirectiveWhitespaces="true" %>
<%@ page import="com.opensymphony.xwork2.ActionContext, com.opensymphony.xwork2.ModelDriven, com.cisco.ccm.common.utilities.CMUIMessageResources" %>
<%@ page import="org.apache.commons.lang3.StringEscapeUtils" %>
<%-- The view of the actions that are neither a find/list nor an edit: their messages, and the
     text of the result (result.NAME in the bundle) that the action hands back without one; an
     upload's page (its form takes a file) posts a file back to it, with the parameters it was opened with;
     the text of a page that asks before its job, with its save; the settings the device configuration
     pages hand over, and the checks of the validate services page. --%>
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
<%
    // a page that asks before its job (the reset page, a headset template's Apply Config): the text its
    // model describes the job by and, where the action has a save (NAME + Save) and the job is offered
    // (its model not displayable: none to apply it to), the button that posts the model's pkid to it
    Object told = model != null && org.apache.commons.beanutils.PropertyUtils.isReadable(model, "description")
            ? org.apache.commons.beanutils.PropertyUtils.getSimpleProperty(model, "description") : null;
    if (told != null && String.valueOf(told).length() > 0) {
%><p><%= h(told) %></p>
<%      if (org.apache.commons.beanutils.PropertyUtils.isReadable(model, "pkid") && org.apache.struts2.dispatcher.Dispatcher.getInstance().getConfigurationManager()
                .getConfiguration().getRuntimeConfiguration().getActionConfig("/", ActionContext.getContext().getName() + "Save") != null
                && !(org.apache.commons.beanutils.PropertyUtils.isReadable(model, "displayable")
                        && Boolean.FALSE.equals(org.apache.commons.beanutils.PropertyUtils.getSimpleProperty(model, "displayable")))) {
%><form method="post" action="<%= h(ActionContext.getContext().getName()) %>Save.do"><input type="hidden" name="pkid" value="<%= h(org.apache.commons.beanutils.PropertyUtils.getSimpleProperty(model, "pkid")) %>"/>
<input type="submit" value="Save"/></form>
<%      }
    }
%>
<%
    // the device configuration pages' settings (DeviceConfigurationUtil: group, then label, then its
    // Label and Value), of the device, the remote device and its roaming device pool
    for (String name : new String[] { "displayHashMap", "remotedisplayHashMap", "roamingdevicepoolHashMap" }) {
        if (!(request.getAttribute(name) instanceof java.util.Map)) {
            continue;
        }
        for (Object group : new java.util.TreeMap<Object, Object>((java.util.Map<?, ?>) request.getAttribute(name)).entrySet()) {
%><table border="1" class="result"><caption><%= h(((java.util.Map.Entry<?, ?>) group).getKey()) %></caption>
<%          for (Object item : new java.util.TreeMap<Object, Object>((java.util.Map<?, ?>) ((java.util.Map.Entry<?, ?>) group).getValue()).values()) {
%><tr><th align="left"><%= h(((java.util.Map<?, ?>) item).get("Label")) %></th><td><%= h(((java.util.Map<?, ?>) item).get("Value")) %></td></tr>
<%          }
%></table>
<%      }
    }
    // the validate services page's checks (vsXMLString: rows of checking, result and error)
    if (request.getAttribute("vsXMLString") instanceof String && ((String) request.getAttribute("vsXMLString")).length() > 0) {
        javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        org.w3c.dom.NodeList rows = factory.newDocumentBuilder().parse(new org.xml.sax.InputSource(
                new java.io.StringReader((String) request.getAttribute("vsXMLString")))).getElementsByTagName("row");
        CMUIMessageResources system = CMUIMessageResources.getCMUIMessageResources("resource.System");
%><table border="1" class="result"><caption><%= h(system.getMessage(request.getLocale(), "validateServices.title")) %></caption>
<tr><th><%= h(system.getMessage(request.getLocale(), "validateServices.configurations")) %></th><th><%= h(system.getMessage(request.getLocale(), "validateServices.status")) %></th><th><%= h(system.getMessage(request.getLocale(), "validateServices.error")) %></th></tr>
<%      for (int i = 0; i < rows.getLength(); i++) {
            org.w3c.dom.Element row = (org.w3c.dom.Element) rows.item(i);
%><tr><% for (String cell : new String[] { "checking", "result", "error" }) { %><td><%= h(row.getElementsByTagName(cell).getLength() == 0 ? "" : row.getElementsByTagName(cell).item(0).getTextContent()) %></td><% } %></tr>
<%      }
%></table>
<%  }
%>
<p><a href="<%= request.getContextPath() %>/showHome.do">Administration</a></p>
</body>
</html>
