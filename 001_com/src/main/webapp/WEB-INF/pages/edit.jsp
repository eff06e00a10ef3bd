<%@ page contentType="text/html;charset=UTF-8" trimDirectiveWhitespaces="true" %>
<%@ page import="java.beans.Introspector, java.beans.PropertyDescriptor, com.opensymphony.xwork2.ActionContext, com.opensymphony.xwork2.ModelDriven, com.cisco.ccm.admin.forms.BaseItemForm, org.apache.struts2.util.TokenHelper, org.apache.struts2.dispatcher.Dispatcher, com.opensymphony.xwork2.config.RuntimeConfiguration, com.cisco.ccm.admin.utilities.SelectOption" %>
<%@ page import="org.apache.commons.lang3.StringEscapeUtils" %>
<%-- The one edit view of every configuration item (the actions ...Edit, and ...Save when the save
     failed): the item form's own fields (those its class declares beyond BaseItemForm), saved
     through ...Save.do (...SaveReset.do where the item's save is that one) with the form's token
     and the page's param where it was opened with one (the feature id of the feature configuration);
     delete through ...Delete.do, with the same token (the delete actions that check one read it) and the page's fields.
     A new item that the action starts from chosen values (a trunk's product and protocol) first
     asks for them, one at a time, back through the same action. --%>
<%!
    private static String h(Object o) {
        return o == null ? "" : StringEscapeUtils.escapeHtml4(String.valueOf(o));
    }

    private static boolean plain(Class<?> t) {
        return t == String.class || t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class;
    }

    /** A bean's properties (those below stop) the page shows as fields: those read and written, of a plain type. */
    private static java.util.List<PropertyDescriptor> fields(Class<?> c, Class<?> stop) throws Exception {
        java.util.List<PropertyDescriptor> out = new java.util.ArrayList<PropertyDescriptor>();
        for (PropertyDescriptor pd : Introspector.getBeanInfo(c, stop).getPropertyDescriptors()) {
            if (pd.getReadMethod() != null && pd.getWriteMethod() != null && plain(pd.getPropertyType())) {
                out.add(pd);
            }
        }
        return out;
    }

    /** The input of a property: a check box for a flag, a choice of rows for a key of another item, else a text field. */
    private static String input(String name, Class<?> type, Object value) throws Exception {
        if (type == boolean.class || type == Boolean.class) {
            return "<input type=\"checkbox\" name=\"" + h(name) + "\" value=\"true\"" + (Boolean.TRUE.equals(value) ? " checked" : "") + "/>";
        }
        // fkNAME[_...] holds the pkid of a row of table NAME, tkNAME[_...] the enum of a row of type table typeNAME,
        // chosen by the row's name (an end user's userid), as the original pages offered them
        java.util.regex.Matcher k = java.util.regex.Pattern.compile("(fk|tk)([a-z0-9]+?)(_\\w*)?").matcher(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        String[] table = k.matches() ? choiceTables().get(("tk".equals(k.group(1)) ? "type" : "") + k.group(2)) : null;
        if (table == null) {
            return "<input type=\"text\" name=\"" + h(name) + "\" value=\"" + h(value) + "\"/>";
        }
        String current = value == null ? "" : String.valueOf(value);
        StringBuilder options = new StringBuilder("<option value=\"\"></option>");
        boolean found = current.length() == 0;
        for (SelectOption row : rows(table[0], table[1], table[2], null, null)) {
            boolean selected = current.equals(row.getVal());
            found |= selected;
            options.append("<option value=\"").append(h(row.getVal())).append("\"").append(selected ? " selected" : "").append(">")
                    .append(h(row.getText())).append("</option>");
        }
        return "<select name=\"" + h(name) + "\">" + options + (found ? "" : "<option value=\"" + h(current) + "\" selected>" + h(current) + "</option>") + "</select>";
    }

    private static java.util.Map<String, String[]> choiceTables;

    /** The tables a key property chooses from: table, key column (pkid, or a type table's enum), name column (name, or userid). */
    private static synchronized java.util.Map<String, String[]> choiceTables() throws Exception {
        if (choiceTables == null) {
            java.util.Map<String, String> columns = new java.util.HashMap<String, String>();
            try (com.cisco.ccm.admin.utilities.CCMConnector con = new com.cisco.ccm.admin.utilities.CCMConnector();
                    java.sql.PreparedStatement ps = con.prepareStatement("select table_name, column_name from information_schema.columns"
                            + " where table_schema = current_schema() and column_name in ('pkid', 'enum', 'name', 'userid')");
                    java.sql.ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    columns.merge(rs.getString(1), "," + rs.getString(2) + ",", String::concat);
                }
            }
            choiceTables = new java.util.HashMap<String, String[]>();
            for (java.util.Map.Entry<String, String> t : columns.entrySet()) {
                String key = t.getKey().startsWith("type") ? "enum" : "pkid";
                String label = t.getValue().contains(",name,") ? "name" : "userid";
                if (t.getValue().contains("," + key + ",") && t.getValue().contains("," + label + ",")) {
                    choiceTables.put(t.getKey(), new String[] { t.getKey(), key, label });
                }
            }
        }
        return choiceTables;
    }

    /** An MGCP gateway slot's choice of module (module null) or a subunit's of card, of the product's layout (gatewaylayout), none -1. */
    private static String layout(String name, String current, String product, String protocol, String slot, String module) throws Exception {
        String col = module == null ? "tkmgcpslotmodule" : "tkmgcpvic";
        boolean byProtocol = protocol != null && protocol.length() > 0;
        StringBuilder options = new StringBuilder("<option value=\"-1\">None</option>");
        try (com.cisco.ccm.admin.utilities.CCMConnector con = new com.cisco.ccm.admin.utilities.CCMConnector();
                java.sql.PreparedStatement ps = con.prepareStatement("select distinct a." + col + ", b.name from gatewaylayout a, type" + col.substring(2)
                        + " b where b.enum = a." + col + " and a.tkproduct = ? and a.slotposition = ?" + (byProtocol ? " and a.tkdeviceprotocol = ?" : "")
                        + (module != null ? " and a.tkmgcpslotmodule = ?" : "") + " order by b.name")) {
            int i = 1;
            ps.setLong(i++, Long.parseLong(product));
            ps.setLong(i++, Long.parseLong(slot));
            if (byProtocol) {
                ps.setLong(i++, Long.parseLong(protocol));
            }
            if (module != null) {
                ps.setLong(i, Long.parseLong(module));
            }
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    options.append("<option value=\"").append(h(rs.getString(1))).append("\"").append(rs.getString(1).equals(current) ? " selected" : "")
                            .append(">").append(h(rs.getString(2))).append("</option>");
                }
            }
        }
        return "<select name=\"" + h(name) + "\">" + options + "</select>";
    }

    /** The rows (enum, name) of a type table (typemodel:tkclass:1: those whose tkclass holds 1; telecasterservice:::pkid: all, by pkid). */
    private static java.util.List<SelectOption> typeRows(String spec) throws Exception {
        String[] t = spec.split(":");
        return rows(t[0], t.length > 3 ? t[3] : "enum", "name", t.length > 2 && t[1].length() > 0 ? t[1] : null, t.length > 2 ? t[2] : null);
    }

    /** The rows (key, label) of a table ordered by label, those whose column holds the number where one is named. */
    private static java.util.List<SelectOption> rows(String table, String key, String label, String column, String number) throws Exception {
        java.util.List<SelectOption> rows = new java.util.ArrayList<SelectOption>();
        try (com.cisco.ccm.admin.utilities.CCMConnector con = new com.cisco.ccm.admin.utilities.CCMConnector();
                java.sql.PreparedStatement ps = con.prepareStatement("select " + key + ", " + label + " from " + table
                        + (column != null ? " where " + column + " = ?" : "") + " order by " + label)) {
            if (column != null) {
                ps.setLong(1, Long.parseLong(number));
            }
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    rows.add(new SelectOption(rs.getString(1), rs.getString(2)));
                }
            }
        }
        return rows;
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
    String askTo = actionName;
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
            // LIST>ACTION: the choice goes on to that action (a gateway's protocol to gatewayEdit)
            askTo = c[1].contains(">") ? c[1].substring(c[1].indexOf('>') + 1) : actionName;
            c[1] = c[1].split(">")[0];
            if (c[1].startsWith("@")) {
                // the rows of a type table (@typemodel:tkclass:1, those of one class), where the form has no list;
                // those of an item table by the key column named fourth (@appserver:tkappserver:2:pkid)
                askOptions = typeRows(c[1].substring(1));
            } else {
                askOptions = org.apache.commons.beanutils.PropertyUtils.getSimpleProperty(form, c[1]);
            }
            break;
        }
        chosen.append("<input type=\"hidden\" name=\"").append(h(c[0])).append("\" value=\"").append(h(value)).append("\"/>\n");
    }
    // the page's other parameters (the user an import page is for) go along with the choice
    for (String name : ask == null ? new java.util.ArrayList<String>() : java.util.Collections.list(request.getParameterNames())) {
        if (!name.equals(ask) && chosen.indexOf("name=\"" + h(name) + "\"") < 0) {
            chosen.append("<input type=\"hidden\" name=\"").append(h(name)).append("\" value=\"").append(h(request.getParameter(name))).append("\"/>\n");
        }
    }
%>
<html>
<head><title>Administration - <%= isNew ? "Add" : "Edit" %> <%= h(item) %></title></head>
<body>
<%@ include file="menu.jspf" %>
<h2><%= isNew ? "Add" : "Edit" %>: <%= h(item) %></h2>
<%@ include file="messages.jspf" %>
<% if (ask != null) { %>
<form method="get" action="<%= h(askTo) %>.do">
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
<%-- a new item opened with another's key (a phone template's copy: the device its save copies) sends it on --%>
<% if (isNew && request.getParameter("key") != null) { %><input type="hidden" name="key" value="<%= h(request.getParameter("key")) %>"/><% } %>
<input type="hidden" name="struts.token.name" value="token"/>
<% String token = TokenHelper.setToken(); %>
<input type="hidden" name="token" value="<%= h(token) %>"/>
<table>
<%
        // the form's lists of chosen options (findList.properties ITEM.selected): the text properties the
        // save reads them from show the list's current values (and texts), joined by ;
        java.util.Map<String, String[]> chosenIn = new java.util.HashMap<String, String[]>();
        for (String list : pages(application).getProperty(item + ".selected", "").split(",")) {
            String[] l = list.split("[=|]");
            for (int i = 1; i < l.length; i++) {
                chosenIn.put(l[i], new String[] { l[0], String.valueOf(i), String.valueOf(l.length) });
            }
        }
        // properties chosen from a list of options of the form (findList.properties ITEM.options=PROPERTY=LIST,...:
        // a service parameter's server and service), which Show sends back to the item's page
        java.util.Properties optionLists = new java.util.Properties();
        optionLists.load(new java.io.StringReader(pages(application).getProperty(item + ".options", "").replace(',', '\n')));
        // what the page holds, which its Delete sends too (the IPMA pages delete by the user and the device)
        StringBuilder held = new StringBuilder();
        for (PropertyDescriptor pd : fields(form.getClass(), BaseItemForm.class)) {
            // pkid is sent once, by the hidden field above, also where the form declares it again
            if (skip.contains(pd.getName()) || "pkid".equals(pd.getName())) {
                continue;
            }
            Object value = pd.getReadMethod().invoke(form);
            String[] from = chosenIn.get(pd.getName());
            StringBuilder texts = new StringBuilder();
            if (from != null && (value == null || "".equals(value))) {
                StringBuilder values = new StringBuilder();
                for (Object o : (java.util.List<?>) org.apache.commons.beanutils.PropertyUtils.getSimpleProperty(form, from[0])) {
                    // an option, or its value and text joined by ; (a hub group's services)
                    SelectOption option = o instanceof SelectOption ? (SelectOption) o : new SelectOption(String.valueOf(o).split(";", 2)[0], String.valueOf(o).split(";", 2)[1]);
                    values.append(values.length() > 0 ? ";" : "").append("2".equals(from[1]) ? option.getText()
                            : option.getVal() != null ? option.getVal() : String.valueOf(option.getLval()));
                    texts.append(texts.length() > 0 ? "; " : "").append(option.getText());
                }
                value = values.toString();
            }
            if (!pd.getName().equals(keyProperty)) {
                held.append("<input type=\"hidden\" name=\"").append(h(pd.getName())).append("\" value=\"").append(h(value)).append("\"/>\n");
            }
%>
<tr><th align="left"><%= h(pd.getName()) %></th><td><% if (optionLists.containsKey(pd.getName())) { %><select name="<%= h(pd.getName()) %>"><%
                Object options = org.apache.commons.beanutils.PropertyUtils.getSimpleProperty(form, optionLists.getProperty(pd.getName()));
                boolean listed = false;
                for (Object o : options instanceof Iterable ? (Iterable<?>) options : java.util.Collections.emptyList()) {
                    String v = ((SelectOption) o).getVal() != null ? ((SelectOption) o).getVal() : String.valueOf(((SelectOption) o).getLval());
                    listed |= v.equals(String.valueOf(value)); %>
<option value="<%= h(v) %>"<%= v.equals(String.valueOf(value)) ? " selected" : "" %>><%= h(((SelectOption) o).getText()) %></option><% } %><% if (!listed && value != null) { %><option value="<%= h(value) %>" selected><%= h(value) %></option><% } %></select><% } else { %><%= input(pd.getName(), pd.getPropertyType(), value) %><% } %><% if (from != null && "1".equals(from[1]) && "2".equals(from[2])) { %> <%= h(texts) %><% } %></td></tr>
<%
        }
        // the form's beans whose fields the save reads as BEAN.PROPERTY (findList.properties ITEM.beans: the
        // remote object partition rules, each with its global number and remote object)
        for (String bean : pages(application).getProperty(item + ".beans", "").split(",")) {
            Object b = bean.length() > 0 ? org.apache.commons.beanutils.PropertyUtils.getSimpleProperty(form, bean) : null;
            for (PropertyDescriptor pd : b == null ? java.util.Collections.<PropertyDescriptor>emptyList() : fields(b.getClass(), Object.class)) {
%><tr><th align="left"><%= h(bean + "." + pd.getName()) %></th><td><%= input(bean + "." + pd.getName(), pd.getPropertyType(), pd.getReadMethod().invoke(b)) %></td></tr>
<%          }
        }
%>
</table>
<%
        // the form's row lists, which its handler hands the page as request attributes (a trunk's
        // SIPTrunkDestinationBean, H323AddressBean ...: lists of beans): each row's properties as the
        // indexed inputs LIST[i].PROPERTY that the save reads back (BeanListRequestUtils)
        String[] own = pages(application).getProperty(item + ".rows", "").split("=");
        for (String list : java.util.Collections.list(request.getAttributeNames())) {
            Object rows = request.getAttribute(list);
            Object first = rows instanceof java.util.List && !((java.util.List<?>) rows).isEmpty() ? ((java.util.List<?>) rows).get(0) : null;
            if (first == null || plain(first.getClass()) || first instanceof SelectOption || first instanceof com.cisco.ccm.admin.beans.Slot || (own.length > 2 && list.equals(own[0]))) {
                continue;
            }
            java.util.List<PropertyDescriptor> columns = fields(first.getClass(), Object.class);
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
                    Object cell = row == null ? null : pd.getReadMethod().invoke(row);
                    // a row's link (a phone's line or speed dial page) also as a link, as the original list showed it
%><td><%= input(list + "[" + i + "]." + pd.getName(), pd.getPropertyType(), cell) %><% if ("link".equals(pd.getName()) && cell != null && !"".equals(cell)) { %> <a href="<%= h(cell) %>">open</a><% } %></td><%
                }
                // and its child rows the save reads as LIST[i].CHILD[j].PROPERTY (findList.properties ITEM.children: a role's resources' privileges)
                for (String c : row == null ? new String[0] : pages(application).getProperty(item + ".children", "").split(",")) {
                    java.util.List<?> kids = c.length() > 0 ? (java.util.List<?>) org.apache.commons.beanutils.PropertyUtils.getSimpleProperty(row, c) : java.util.Collections.emptyList();
                    for (int j = 0; j < kids.size(); j++) {
%><td><% for (PropertyDescriptor pd : fields(kids.get(j).getClass(), Object.class)) { %><%= h(pd.getName()) %> <%= input(list + "[" + i + "]." + c + "[" + j + "]." + pd.getName(), pd.getPropertyType(), pd.getReadMethod().invoke(kids.get(j))) %> <% } %></td><%
                    }
                }
%></tr>
<%
                i++;
            }
%>
</table>
<%-- and their count, which a save that reads the rows by number reads (a service profile's details) --%>
<input type="hidden" name="<%= h(list) %>.length" value="<%= i %>"/>
<%
        }
        // an MGCP gateway's slots (request attribute slots): each slot's module and each subunit's card, chosen
        // from the product's layout, as slot[i]... that the save reads, and the endpoints linked to their pages
        java.util.List<?> slots = request.getAttribute("slots") instanceof java.util.List ? (java.util.List<?>) request.getAttribute("slots") : null;
        for (int i = 0; slots != null && i < slots.size(); i++) {
            com.cisco.ccm.admin.beans.Slot slot = (com.cisco.ccm.admin.beans.Slot) slots.get(i);
            String s = "slot[" + i + "].";
            com.cisco.ccm.admin.forms.GatewayMainForm gw = (com.cisco.ccm.admin.forms.GatewayMainForm) form;
%>
<p><%= h(slot.getLabel()) %><% for (String p : new String[] { "position", "currentSlot", "hide", "label" }) { %><input type="hidden" name="<%= s + p %>" value="<%= h(org.apache.commons.beanutils.PropertyUtils.getSimpleProperty(slot, p)) %>"/><% } %>
<%= layout(s + "selectedSlot", slot.getSelectedSlot(), gw.getProduct(), gw.getProtocol(), slot.getPosition(), null) %></p>
<%
            for (int j = 0; slot.getSubUnits() != null && j < slot.getSubUnits().size(); j++) {
                com.cisco.ccm.admin.beans.SubUnit sub = (com.cisco.ccm.admin.beans.SubUnit) slot.getSubUnits().get(j);
                String u = s + "subUnits[" + j + "].";
%>
<p>&nbsp; <%= h(sub.getLabel()) %><% for (String p : new String[] { "position", "currentVic", "label" }) { %><input type="hidden" name="<%= u + p %>" value="<%= h(org.apache.commons.beanutils.PropertyUtils.getSimpleProperty(sub, p)) %>"/><% } %><input type="hidden" name="<%= u %>configurableportnumbers" value="<%= h(sub.isConfigurableportnumbers()) %>"/>
<%= layout(u + "selectedVic", sub.getSelectedVic(), gw.getProduct(), gw.getProtocol(), slot.getPosition(), slot.getSelectedSlot()) %>
<% if ("true".equals(sub.isConfigurableportnumbers())) { %><input type="text" name="<%= u %>configuredBeginPort" value="<%= h(sub.getConfiguredBeginPort()) %>"/><% } %>
<% for (Object o : sub.getEndPoints() != null ? sub.getEndPoints() : java.util.Collections.emptyList()) { com.cisco.ccm.admin.beans.EndPoint e = (com.cisco.ccm.admin.beans.EndPoint) o; %> <a href="<%= h(e.getAction()) %>"><%= h(e.getPortLabel()) %><%= e.getDeviceId() != null ? " (configured)" : "" %></a><% } %></p>
<%
            }
        }
        // the form's own row list the page names (findList.properties ITEM.rows=LIST=COLUMN,...: an LDAP
        // agreement's servers, hostVec), each row's columns as LIST[i].COLUMN, and a blank row to add one:
        // the list's next row, with its defaults (a list that grows on get(i), LdapHostVector); LIST=COLUMN,...=COUNT:
        // the rows its handler hands the page (local route groups), a new bean LIST the blank one, and their count as COUNT
        java.util.List<Object> ownRows = own.length > 1 ? (java.util.List<Object>) (own.length > 2 ? new java.util.ArrayList<Object>((java.util.List<?>) request.getAttribute(own[0]))
                : org.apache.commons.beanutils.PropertyUtils.getSimpleProperty(form, own[0])) : null;
        if (own.length > 2) {
            ownRows.add(Class.forName("com.cisco.ccm.admin.beans." + own[0]).getDeclaredConstructor().newInstance());
%><input type="hidden" name="<%= h(own[2]) %>" value="<%= ownRows.size() %>"/>
<%      }
        if (ownRows != null) {
%>
<table>
<tr><th align="left"><%= h(own[0]) %></th><% for (String c : own[1].split(",")) { %><th align="left"><%= h(c) %></th><% } %></tr>
<%          for (int i = 0, n = ownRows.size(); i <= n; i++) {
                Object row;
                try {
                    row = ownRows.get(i);
                } catch (IndexOutOfBoundsException e) {
                    break; // a list that does not grow (the service parameters, a line's URIs) has no blank row
                } %>
<tr><td><%= i %></td><% for (String c : own[1].split(",")) { %><td><%= input(own[0] + "[" + i + "]." + c, org.apache.commons.beanutils.PropertyUtils.getPropertyType(row, c), org.apache.commons.beanutils.PropertyUtils.getSimpleProperty(row, c)) %></td><% } %></tr>
<%          } %>
</table>
<%
        }
        // a report the form lists (findList.properties ITEM.report=LIST=COLUMN,...[=URL]: the firmware loads per
        // model), each row's columns as text, linked to URL with the row's {property} values put in
        String[] report = pages(application).getProperty(item + ".report", "").split("=", 3);
        for (Object row : report.length > 1 ? (java.util.List<?>) org.apache.commons.beanutils.PropertyUtils.getSimpleProperty(form, report[0]) : java.util.Collections.emptyList()) {
            StringBuffer url = new StringBuffer();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{(\\w+)\\}").matcher(report.length > 2 ? report[2] : "");
            while (m.find()) {
                m.appendReplacement(url, java.util.regex.Matcher.quoteReplacement(java.net.URLEncoder.encode(String.valueOf(org.apache.commons.beanutils.PropertyUtils.getSimpleProperty(row, m.group(1))), "UTF-8")));
            }
            m.appendTail(url);
%><p><% for (String c : report[1].split(",")) { %><%= h(org.apache.commons.beanutils.PropertyUtils.getSimpleProperty(row, c)) + " " %><% } %><% if (url.length() > 0) { %><a href="<%= h(url) %>">open</a><% } %></p>
<%
        }
        // the members the form lists with their pages (a hunt or route list's groups, a caller filter list's
        // numbers: ResultBean rows), each linked to its page, as the original page's member list showed them
        for (PropertyDescriptor pd : Introspector.getBeanInfo(form.getClass(), BaseItemForm.class).getPropertyDescriptors()) {
            Object rows = pd.getReadMethod() != null && java.util.List.class.isAssignableFrom(pd.getPropertyType()) ? pd.getReadMethod().invoke(form) : null;
            for (Object row : rows instanceof java.util.List ? (java.util.List<?>) rows : java.util.Collections.emptyList()) {
                if (row instanceof com.cisco.ccm.admin.beans.ResultBean && ((com.cisco.ccm.admin.beans.ResultBean) row).getLink() != null) {
%><p><a href="<%= h(((com.cisco.ccm.admin.beans.ResultBean) row).getLink()) %>"><%= h(((com.cisco.ccm.admin.beans.ResultBean) row).getData()) %></a></p>
<%
                }
            }
        }
        // the rows the form lists itself (a user group's users: its find/list result), each with its check
        // box and columns as the find/list view posts them, which a part of the save reads (userdelete)
        java.util.List<?> found = form instanceof com.cisco.ccm.admin.forms.GenericFindListForm
                ? ((com.cisco.ccm.admin.forms.GenericFindListForm) form).getResult() : null;
        if (found != null && !found.isEmpty()) {
%>
<table>
<tr><th align="left">result</th></tr>
<%
            for (int i = 0; i < found.size(); i++) {
                com.cisco.ccm.admin.beans.FindListDisplayCols row = (com.cisco.ccm.admin.beans.FindListDisplayCols) found.get(i);
%>
<tr><td><input type="checkbox" name="result[<%= i %>].chked" value="true"/></td><%
                for (int j = 0; j < row.getCount(); j++) {
%><td><input type="hidden" name="result[<%= i %>].col[<%= j %>].stringVal" value="<%= h(row.getCol(j).getStringVal()) %>"/><%= h(row.getCol(j).getStringVal()) %></td><%
                }
%></tr>
<%
            }
%>
</table>
<%
        }
        // the form's resources whose permissions the save reads by number (findList.properties ITEM.permissions=
        // LIST=COUNT=...: an advanced role's sub-resources), each as resource_enum_i, guiWidget_i and its permission
        // (widget 2: the check boxes permission_i_1 view and permission_i_2 update, 3: permission_i), their count COUNT
        String[] perm = pages(application).getProperty(item + ".permissions", "").split("=", 4);
        Object permList = perm.length > 3 ? org.apache.commons.beanutils.PropertyUtils.getSimpleProperty(form, perm[0]) : null;
        // (none, and the count 0, before their parent is chosen)
        java.util.List<?> permRows = perm.length < 4 ? null : permList == null ? java.util.Collections.emptyList() : (java.util.List<?>) permList;
        if (permRows != null) {
%><input type="hidden" name="<%= h(perm[1]) %>" value="<%= permRows.size() %>"/>
<table>
<tr><th align="left"><%= h(perm[0]) %></th><th align="left">description</th><th align="left">permission</th></tr>
<%          for (int i = 0; i < permRows.size(); i++) {
                com.cisco.ccm.admin.forms.AdvancedRoleSubResourceForm r = (com.cisco.ccm.admin.forms.AdvancedRoleSubResourceForm) permRows.get(i); %>
<tr><td><input type="hidden" name="resource_enum_<%= i %>" value="<%= r.getResourceEnum() %>"/><input type="hidden" name="guiWidget_<%= i %>" value="<%= r.getGuiWidget() %>"/><%= h(r.getName()) %></td><td><%= h(r.getDescription()) %></td>
<td><% if (r.getGuiWidget() == 2) { %><label><input type="checkbox" name="permission_<%= i %>_1" value="1"<%= (r.getPermission() & 1) != 0 ? " checked" : "" %>/>view</label> <label><input type="checkbox" name="permission_<%= i %>_2" value="2"<%= (r.getPermission() & 2) != 0 ? " checked" : "" %>/>update</label><% } else if (r.getGuiWidget() == 3) { %><input type="text" name="permission_<%= i %>" value="<%= r.getPermission() %>"/><% } else { %><%= r.getPermission() %><% } %></td></tr>
<%          } %>
</table>
<%
        }
        // the parts of the item the save writes, one button each, where it reads which (findList.properties
        // ITEM.save; ITEM.save.PARAM on the item's page opened with that param, which shows that part)
        String[] part = pages(application).getProperty(item + ".save." + request.getParameter("param"),
                pages(application).getProperty(item + ".save", "")).split("=");
%>
<% if (canSave && part.length < 2) { %><input type="submit" value="Save"/><% } %>
<% for (String value : canSave && part.length > 1 ? part[1].split("\\|") : new String[0]) { String[] v = value.split(":", 2); %><% if (v.length > 1) { %><button type="submit" name="<%= h(part[0]) %>" value="<%= h(v[0]) %>"><%= h(v[1]) %></button><% } else { %><input type="submit" name="<%= h(part[0]) %>" value="<%= h(value) %>"/><% } } %>
<% if (!optionLists.isEmpty()) { %><button type="submit" formmethod="get" formaction="<%= h(item) %>Edit.do">Show</button><% } %>
</form>
<% if (!isNew && canDelete) { %>
<form method="post" action="<%= h(item) %>Delete.do">
<input type="hidden" name="<%= h(keyProperty) %>" value="<%= h(pkid) %>"/>
<input type="hidden" name="struts.token.name" value="token"/>
<input type="hidden" name="token" value="<%= h(token) %>"/>
<%= held %><input type="submit" value="Delete"/>
</form>
<% } %>
<%
    // the rows the item's own page lists (a user group's users), found by the columns and search fields of ITEM.find
    String[] finds = pages(application).getProperty(item + ".find", "").split("=");
    if (!isNew && finds.length > 1) {
%>
<form method="get" action="<%= h(item) %>Edit.do">
<input type="hidden" name="<%= h(keyOf(application, item)[0]) %>" value="<%= h(pkid) %>"/>
<input type="hidden" name="dispCols" value="<%= h(finds[0]) %>"/>
<select name="searchField0"><% for (String f : finds[1].split(",")) { %><option value="<%= h(f) %>"><%= h(f) %></option><% } %></select>
<select name="searchLimit0"><% for (String l : new String[] { "beginsWith", "contains", "endsWith", "isExactly" }) { %><option value="<%= l %>"><%= l %></option><% } %></select>
<input type="text" name="searchString0" value=""/>
<input type="submit" value="Find"/>
</form>
<% } %>
<%
    // ...=PARAM=@TABLE:COLUMN:{PROPERTY} of ITEM.permissions: the parent resource whose resources the page shows,
    // chosen from the rows of TABLE whose COLUMN holds the form's PROPERTY, back through the page with its parameters
    String[] permBy = form == null || isNew ? new String[0] : pages(application).getProperty(item + ".permissions", "").split("=", 4);
    if (permBy.length > 3) {
        String[] t = permBy[3].substring(1).split(":");
        Object by = org.apache.commons.beanutils.PropertyUtils.getSimpleProperty(form, t[2].replaceAll("[{}]", ""));
%>
<form method="get" action="<%= h(item) %>Edit.do">
<% for (String name : java.util.Collections.list(request.getParameterNames())) { if (!name.equals(permBy[2])) { %><input type="hidden" name="<%= h(name) %>" value="<%= h(request.getParameter(name)) %>"/><% } } %>
<select name="<%= h(permBy[2]) %>"><% for (SelectOption o : by == null || "".equals(by) ? new java.util.ArrayList<SelectOption>() : rows(t[0], "enum", "name", t[1], String.valueOf(by))) { %><option value="<%= h(o.getVal()) %>"<%= o.getVal().equals(request.getParameter(permBy[2])) ? " selected" : "" %>><%= h(o.getText()) %></option><% } %></select>
<input type="submit" value="Show resources"/>
</form>
<% } %>
<%
    // the upload page of the item's files, opened with the item's own values (findList.properties ITEM.upload)
    String[] upload = pages(application).getProperty(item + ".upload", "").split(",");
    if (!isNew && upload.length > 1) {
%>
<form method="get" action="<%= h(upload[0]) %>.do">
<%
        for (int i = 1; i < upload.length; i++) {
            String[] p = upload[i].split("=");
            if (p[1].startsWith("@")) {
%><select name="<%= h(p[0]) %>"><% for (SelectOption o : typeRows(p[1].substring(1))) { %><option value="<%= h(o.getVal()) %>"><%= h(o.getText()) %></option><% } %></select>
<%          } else { %><input type="hidden" name="<%= h(p[0]) %>" value="<%= h(org.apache.commons.beanutils.PropertyUtils.getSimpleProperty(form, p[1])) %>"/>
<%          }
        }
%><input type="submit" value="Upload a file"/>
</form>
<% } %>
<% if (!isNew && "device".equalsIgnoreCase(form.getPrimaryTable()) && actions.getActionConfig("/", "resetDevices") != null) { %>
<%-- a device's reset (type 1), restart (2) and apply config (3): the device's pkid and the type, as the reset page posted them --%>
<form method="post" action="resetDevices.do">
<input type="hidden" name="pkid" value="<%= h(pkid) %>"/>
<button type="submit" name="type" value="1">Reset</button>
<button type="submit" name="type" value="2">Restart</button>
<% if (actions.getActionConfig("/", "resetApplyConfigDevices") != null) { %><button type="submit" name="type" value="3" formaction="resetApplyConfigDevices.do">Apply Config</button><% } %>
</form>
<% } %>
<% } %>
<% for (String other : form == null || isNew ? new java.util.TreeSet<String>() : new java.util.TreeSet<String>(pages(application).stringPropertyNames())) {
       // the item's page opened with another param, where that shows another part (ITEM.save.PARAM)
       if (other.startsWith(item + ".save.") && !other.equals(item + ".save." + request.getParameter("param"))) { %>
<p><a href="<%= h(item) %>Edit.do?<%= h(keyOf(application, item)[0]) %>=<%= h(pkid) %>&amp;param=<%= h(other.substring(item.length() + 6)) %>"><%= h(other.substring(item.length() + 6)) %></a></p>
<%     }
   } %>
<%
    // the item's Related Links (findList.properties ITEM.related): the pages that take its key, each
    // LABEL=URL with the form's {property} values put in, on the page of a saved item
    String related = isNew || form == null ? "" : pages(application).getProperty(item + ".related", "");
    if (related.length() > 0) {
%>
<p>Related links:
<%
        String separator = "";
        for (String link : related.split(",")) {
            String[] l = link.split("=", 2);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{(\\w+)\\}").matcher(l[1]);
            StringBuffer url = new StringBuffer();
            while (m.find()) {
                Object value = org.apache.commons.beanutils.PropertyUtils.getSimpleProperty(form, m.group(1));
                m.appendReplacement(url, java.util.regex.Matcher.quoteReplacement(
                        java.net.URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8")));
            }
            m.appendTail(url);
%><%= separator %><a href="<%= h(url) %>"><%= h(l[0]) %></a><%
            separator = " | ";
        }
%>
</p>
<% } %>
<% if (form != null && !isNew && form.getPrimaryTable() != null) {
        // the records that use the item (whousesme: its table, key column and key, its name where it has one);
        // a form that also lists other rows (a user group's users) names their table: ITEM.table names its own
        String ownTable = form instanceof com.cisco.ccm.admin.forms.GenericFindListForm ? pages(application).getProperty(item + ".table", form.getPrimaryTable()) : form.getPrimaryTable();
        Object shown = org.apache.commons.beanutils.PropertyUtils.isReadable(form, "name") ? org.apache.commons.beanutils.PropertyUtils.getSimpleProperty(form, "name") : null; %>
<p><a href="whousesme.do?tableName=<%= h(java.net.URLEncoder.encode(ownTable, "UTF-8")) %>&amp;columnName=<%= h(java.net.URLEncoder.encode(keyOf(application, item)[1], "UTF-8")) %>&amp;columnValue=<%= h(java.net.URLEncoder.encode(pkid, "UTF-8")) %>&amp;itemName=<%= h(java.net.URLEncoder.encode(item, "UTF-8")) %>&amp;displayValue=<%= h(java.net.URLEncoder.encode(shown == null ? "" : String.valueOf(shown), "UTF-8")) %>">Dependency Records</a></p>
<% } %>
<p><% if (canList) { %><a href="<%= h(item) %>FindList.do">Find and list</a> | <% } %><a href="<%= request.getContextPath() %>/showHome.do">Administration</a></p>
</body>
</html>
