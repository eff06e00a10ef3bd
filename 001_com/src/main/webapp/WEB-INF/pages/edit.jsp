<%@ page contentType="text/html;charset=UTF-8" trimDirectiveWhitespaces="true" %>
<%@ page import="java.beans.Introspector, java.beans.PropertyDescriptor, com.opensymphony.xwork2.ActionContext, com.opensymphony.xwork2.ModelDriven, com.cisco.ccm.admin.forms.BaseItemForm, org.apache.struts2.util.TokenHelper, org.apache.struts2.dispatcher.Dispatcher, com.opensymphony.xwork2.config.RuntimeConfiguration, com.cisco.ccm.admin.utilities.SelectOption" %>
<%@ page import="org.apache.commons.lang3.StringEscapeUtils" %>
<%-- The one edit view of every configuration item (the actions ...Edit, and ...Save when the save
     failed): the item form's own fields (those its class declares beyond BaseItemForm), saved
     through ...Save.do (...SaveReset.do where the item's save is that one) with the form's token
     and the page's param where it was opened with one (the feature id of the feature configuration);
     delete through ...Delete.do, with the same token (the delete actions that check one read it).
     A new item that the action starts from chosen values (a trunk's product and protocol) first
     asks for them, one at a time, back through the same action. --%>
<%!
    private static String h(Object o) {
        return o == null ? "" : StringEscapeUtils.escapeHtml4(String.valueOf(o));
    }

    private static boolean plain(Class<?> t) {
        return t == String.class || t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class;
    }

    /** The input of a property: a check box for a flag, else a text field. */
    private static String input(String name, Class<?> type, Object value) {
        if (type == boolean.class || type == Boolean.class) {
            return "<input type=\"checkbox\" name=\"" + h(name) + "\" value=\"true\"" + (Boolean.TRUE.equals(value) ? " checked" : "") + "/>";
        }
        return "<input type=\"text\" name=\"" + h(name) + "\" value=\"" + h(value) + "\"/>";
    }
%>
<%@ include file="pages.jspf" %>
<%
    ActionContext ac = ActionContext.getContext();
    String actionName = ac.getName();
    String item = actionName;
    for (String suffix : new String[] { "Edit", "SaveReset", "Save", "Delete" }) {
        if (actionName.endsWith(suffix)) {
            item = actionName.substring(0, actionName.length() - suffix.length());
            break;
        }
    }
    Object action = ac.getActionInvocation().getAction();
    Object model = action instanceof ModelDriven ? ((ModelDriven<?>) action).getModel() : null;
    BaseItemForm form = model instanceof BaseItemForm ? (BaseItemForm) model : null;
    // the item's key: pkid, or the form property its edit action reads instead (findList.properties)
    String keyProperty = keyOf(application, item)[0];
    keyProperty = "key".equals(keyProperty) ? "pkid" : keyProperty;
    Object keyValue = form == null ? null : org.apache.commons.beanutils.PropertyUtils.getSimpleProperty(form, keyProperty);
    String pkid = keyValue == null ? null : String.valueOf(keyValue);
    boolean isNew = pkid == null || pkid.length() == 0;
    RuntimeConfiguration actions = Dispatcher.getInstance().getConfigurationManager().getConfiguration().getRuntimeConfiguration();
    String save = actions.getActionConfig("/", item + "Save") == null && actions.getActionConfig("/", item + "SaveReset") != null
            ? item + "SaveReset" : item + "Save";
    // the buttons and links of actions the item has
    boolean canSave = actions.getActionConfig("/", save) != null;
    boolean canDelete = actions.getActionConfig("/", item + "Delete") != null;
    boolean canList = actions.getActionConfig("/", item + "FindList") != null;
    // form properties the item's own page does not show (findList.properties ITEM.skip)
    java.util.List<String> skip = java.util.Arrays.asList(pages(application).getProperty(item + ".skip", "").split(","));
    // what a new item is started from (findList.properties ITEM.choose): the request parameters the
    // action reads for it, each chosen in turn from the form's list of options, before the item's form
    // (on the page of the action that reads them, not when a save of the item failed)
    boolean starts = actionName.equals(item + "Edit") || actionName.equals(item);
    String ask = null;
    Object askOptions = null;
    StringBuilder chosen = new StringBuilder();
    for (String choice : isNew && starts && form != null ? pages(application).getProperty(item + ".choose", "").split(",") : new String[0]) {
        String[] c = choice.split("=");
        if (c.length < 2) {
            continue;
        }
        String value = request.getParameter(c[0]);
        if (value == null || value.length() == 0) {
            ask = c[0];
            if (c[1].startsWith("@")) {
                // the rows of a type table (@typemodel:tkclass:1, those of one class), where the form has no list
                String[] t = c[1].substring(1).split(":");
                java.util.List<SelectOption> rows = new java.util.ArrayList<SelectOption>();
                try (com.cisco.ccm.admin.utilities.CCMConnector con = new com.cisco.ccm.admin.utilities.CCMConnector();
                        java.sql.PreparedStatement ps = con.prepareStatement("select enum, name from " + t[0]
                                + (t.length > 2 ? " where " + t[1] + " = ?" : "") + " order by name")) {
                    if (t.length > 2) {
                        ps.setLong(1, Long.parseLong(t[2]));
                    }
                    try (java.sql.ResultSet rs = ps.executeQuery()) {
                        while (rs.next()) {
                            rows.add(new SelectOption(rs.getString(1), rs.getString(2)));
                        }
                    }
                }
                askOptions = rows;
            } else {
                askOptions = org.apache.commons.beanutils.PropertyUtils.getSimpleProperty(form, c[1]);
            }
            break;
        }
        chosen.append("<input type=\"hidden\" name=\"").append(h(c[0])).append("\" value=\"").append(h(value)).append("\"/>\n");
    }
%>
<html>
<head><title>Administration - <%= isNew ? "Add" : "Edit" %> <%= h(item) %></title></head>
<body>
<%@ include file="menu.jspf" %>
<h2><%= isNew ? "Add" : "Edit" %>: <%= h(item) %></h2>
<%@ include file="messages.jspf" %>
<% if (ask != null) { %>
<form method="get" action="<%= h(actionName) %>.do">
<%= chosen %><select name="<%= h(ask) %>">
<%
        for (Object o : askOptions instanceof Iterable ? (Iterable<?>) askOptions : java.util.Collections.emptyList()) {
            // an option built from a number keeps it in lval
            SelectOption option = (SelectOption) o;
%>
<option value="<%= h(option.getVal() != null ? option.getVal() : String.valueOf(option.getLval())) %>"><%= h(option.getText()) %></option>
<%      } %>
</select>
<input type="submit" value="Next"/>
</form>
<% } else if (form != null) { %>
<form method="post"<% if (canSave) { %> action="<%= h(save) %>.do"<% } %>>
<input type="hidden" name="pkid" value="<%= h(form.getPkid()) %>"/>
<% if (request.getParameter("param") != null) { %><input type="hidden" name="param" value="<%= h(request.getParameter("param")) %>"/><% } %>
<input type="hidden" name="struts.token.name" value="token"/>
<% String token = TokenHelper.setToken(); %>
<input type="hidden" name="token" value="<%= h(token) %>"/>
<table>
<%
        for (PropertyDescriptor pd : Introspector.getBeanInfo(form.getClass(), BaseItemForm.class).getPropertyDescriptors()) {
            // pkid is sent once, by the hidden field above, also where the form declares it again
            if (pd.getReadMethod() == null || pd.getWriteMethod() == null || !plain(pd.getPropertyType()) || skip.contains(pd.getName())
                    || "pkid".equals(pd.getName())) {
                continue;
            }
%>
<tr><th align="left"><%= h(pd.getName()) %></th><td><%= input(pd.getName(), pd.getPropertyType(), pd.getReadMethod().invoke(form)) %></td></tr>
<%
        }
%>
</table>
<%
        // the form's row lists, which its handler hands the page as request attributes (a trunk's
        // SIPTrunkDestinationBean, H323AddressBean ...: lists of beans): each row's properties as the
        // indexed inputs LIST[i].PROPERTY that the save reads back (BeanListRequestUtils)
        for (String list : java.util.Collections.list(request.getAttributeNames())) {
            Object rows = request.getAttribute(list);
            Object first = rows instanceof java.util.List && !((java.util.List<?>) rows).isEmpty() ? ((java.util.List<?>) rows).get(0) : null;
            if (first == null || plain(first.getClass()) || first instanceof SelectOption) {
                continue;
            }
            java.util.List<PropertyDescriptor> columns = new java.util.ArrayList<PropertyDescriptor>();
            for (PropertyDescriptor pd : Introspector.getBeanInfo(first.getClass(), Object.class).getPropertyDescriptors()) {
                if (pd.getReadMethod() != null && pd.getWriteMethod() != null && plain(pd.getPropertyType())) {
                    columns.add(pd);
                }
            }
            if (columns.isEmpty()) {
                continue;
            }
%>
<table>
<tr><th align="left"><%= h(list) %></th><% for (PropertyDescriptor pd : columns) { %><th align="left"><%= h(pd.getName()) %></th><% } %></tr>
<%
            int i = 0;
            for (Object row : (java.util.List<?>) rows) {
%>
<tr><td><%= i %></td><%
                for (PropertyDescriptor pd : columns) {
%><td><%= input(list + "[" + i + "]." + pd.getName(), pd.getPropertyType(), row == null ? null : pd.getReadMethod().invoke(row)) %></td><%
                }
%></tr>
<%
                i++;
            }
%>
</table>
<%
        }
        // the parts of the item the save writes, one button each, where it reads which (findList.properties ITEM.save)
        String[] part = pages(application).getProperty(item + ".save", "").split("=");
%>
<% if (canSave && part.length < 2) { %><input type="submit" value="Save"/><% } %>
<% for (String value : canSave && part.length > 1 ? part[1].split("\\|") : new String[0]) { %><input type="submit" name="<%= h(part[0]) %>" value="<%= h(value) %>"/><% } %>
</form>
<% if (!isNew && canDelete) { %>
<form method="post" action="<%= h(item) %>Delete.do">
<input type="hidden" name="<%= h(keyProperty) %>" value="<%= h(pkid) %>"/>
<input type="hidden" name="struts.token.name" value="token"/>
<input type="hidden" name="token" value="<%= h(token) %>"/>
<input type="submit" value="Delete"/>
</form>
<% } %>
<% } %>
<% if (form != null && !isNew && form.getPrimaryTable() != null) {
        // the records that use the item (whousesme: its table, key column and key, its name where it has one)
        Object shown = org.apache.commons.beanutils.PropertyUtils.isReadable(form, "name") ? org.apache.commons.beanutils.PropertyUtils.getSimpleProperty(form, "name") : null; %>
<p><a href="whousesme.do?tableName=<%= h(java.net.URLEncoder.encode(form.getPrimaryTable(), "UTF-8")) %>&amp;columnName=<%= h(java.net.URLEncoder.encode(keyOf(application, item)[1], "UTF-8")) %>&amp;columnValue=<%= h(java.net.URLEncoder.encode(pkid, "UTF-8")) %>&amp;itemName=<%= h(java.net.URLEncoder.encode(item, "UTF-8")) %>&amp;displayValue=<%= h(java.net.URLEncoder.encode(shown == null ? "" : String.valueOf(shown), "UTF-8")) %>">Dependency Records</a></p>
<% } %>
<p><% if (canList) { %><a href="<%= h(item) %>FindList.do">Find and list</a> | <% } %><a href="<%= request.getContextPath() %>/showHome.do">Administration</a></p>
</body>
</html>
