<%@ page contentType="text/html;charset=UTF-8" trimDirectiveWhitespaces="true" %>
<%@ page import="java.util.List, java.util.Properties, com.opensymphony.xwork2.ActionContext, com.opensymphony.xwork2.ModelDriven, com.cisco.ccm.admin.forms.GenericFindListForm, com.cisco.ccm.admin.actions.GenericFindListAction, com.cisco.ccm.admin.beans.FindListDisplayCols, com.cisco.ccm.dbl.ColumnDef, com.cisco.ccm.admin.taglibs.HeadsetSummaryTableTag, org.apache.struts2.dispatcher.Dispatcher, com.opensymphony.xwork2.config.RuntimeConfiguration" %>
<%@ page import="org.apache.commons.lang3.StringEscapeUtils" %>
<%-- The one find/list view of every configuration item (the actions ...FindList): a search on one
     field and the rows the action found, each leading to the item's edit page (and checked for the
     item's Delete Selected where it has one). What each item's
     action searches on, selects and keys its edit page by is in findList.properties beside it. --%>
<%!
    private static String h(Object o) {
        return o == null ? "" : StringEscapeUtils.escapeHtml4(String.valueOf(o));
    }
%>
<%@ include file="pages.jspf" %>
<%
    ActionContext ac = ActionContext.getContext();
    String actionName = ac.getName();
    String item = actionName.endsWith("FindList") ? actionName.substring(0, actionName.length() - "FindList".length()) : actionName;
    // list-only items (no ...Edit action) get no add and edit links
    RuntimeConfiguration actions = Dispatcher.getInstance().getConfigurationManager().getConfiguration().getRuntimeConfiguration();
    // the item's edit page: ITEM.edit of findList.properties where the code names it otherwise (presence groups)
    String edit = pages(application).getProperty(item + ".edit", item + "Edit");
    boolean editable = actions.getActionConfig("/", edit) != null;
    // a new item starts on the item's add page where it has one (the gateway's product), else on its edit
    // page; none where findList.properties' ITEM.add is empty
    String add = pages(application).getProperty(item + ".add", actions.getActionConfig("/", item + "Add") != null ? item + "Add" : edit);
    Object action = ac.getActionInvocation().getAction();
    GenericFindListForm form = null;
    // the names the search is posted under: the search rows (searchField0 ...) of the action's form; a
    // find/list on the older base (GenericFindListAction) keeps its form as its property "form" and
    // reads the single search field, limit and string of it
    String prefix = "";
    String row0 = "0";
    if (action instanceof ModelDriven && ((ModelDriven<?>) action).getModel() instanceof GenericFindListForm) {
        form = (GenericFindListForm) ((ModelDriven<?>) action).getModel();
    } else if (request.getAttribute("genForm") instanceof GenericFindListForm) {
        form = (GenericFindListForm) request.getAttribute("genForm");
    } else if (action instanceof GenericFindListAction) {
        form = ((GenericFindListAction) action).getForm();
        prefix = "form.";
        row0 = "";
    }
    Properties pages = pages(application);
    String table = form != null && form.getPrimaryTable() != null ? form.getPrimaryTable()
            : pages.getProperty(item + ".table", (String) request.getAttribute("table"));
    String dispCols = pages.getProperty(item + ".cols",
            form != null && form.getDispCols() != null && form.getDispCols().length() > 0 ? form.getDispCols() : "pkid#name");
    String[] fields = pages.getProperty(item + ".fields", "name").split(",");
    // the edit page's key: the request parameter it reads and the column that holds it
    String[] keyParam = keyOf(application, item);
    String keyColumn = keyParam[1];
    String field = request.getParameter(prefix + "searchField" + row0) != null ? request.getParameter(prefix + "searchField" + row0) : fields[0];
    String limit = request.getParameter(prefix + "searchLimit" + row0) != null ? request.getParameter(prefix + "searchLimit" + row0) : "beginsWith";
    String pattern = request.getParameter(prefix + "searchString" + row0) != null ? request.getParameter(prefix + "searchString" + row0) : "";
%>
<html>
<head><title>Administration - Find and list <%= h(item) %></title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>Find and list: <%= h(item) %></h2>
<%@ include file="messages.jspf" %>
<form method="post" action="<%= h(actionName) %>.do">
<input type="hidden" name="<%= prefix %>primaryTable" value="<%= h(table) %>"/>
<input type="hidden" name="<%= prefix %>dispCols" value="<%= h(dispCols) %>"/>
<input type="hidden" name="<%= prefix %>rowsVisible" value="1"/>
<% for (int i = 1; i < 10 && row0.length() > 0; i++) { %>
<input type="hidden" name="searchField<%= i %>" value="<%= h(field) %>"/>
<% } %>
<select name="<%= prefix %>searchField<%= row0 %>">
<% for (String f : fields) { %>
<option value="<%= h(f) %>"<%= f.equals(field) ? " selected" : "" %>><%= h(f) %></option>
<% } %>
</select>
<select name="<%= prefix %>searchLimit<%= row0 %>">
<% for (String l : new String[] { "beginsWith", "contains", "endsWith", "isExactly", "isEmpty", "isNotEmpty" }) { %>
<%-- labelled by the action's localized choices (srchOpt) where it gives them --%>
<%     String text = l; if (request.getAttribute("srchOpt") instanceof List) for (Object o : (List<?>) request.getAttribute("srchOpt")) if (l.equals(((com.cisco.ccm.admin.utilities.SelectOption) o).getVal())) text = ((com.cisco.ccm.admin.utilities.SelectOption) o).getText(); %>
<option value="<%= l %>"<%= l.equals(limit) ? " selected" : "" %>><%= h(text) %></option>
<% } %>
</select>
<% for (int i = 1; i < 10 && row0.length() > 0; i++) { %>
<input type="hidden" name="searchLimit<%= i %>" value="<%= h(limit) %>"/>
<input type="hidden" name="searchString<%= i %>" value=""/>
<% } %>
<input type="text" name="<%= prefix %>searchString<%= row0 %>" value="<%= h(pattern) %>"/>
<% if (pages.getProperty(item + ".additionalsearch") != null) { %>
<select name="additionalsearch">
<% for (String a : pages.getProperty(item + ".additionalsearch").split(",")) { %>
<option value="<%= h(a) %>"<%= a.equals(request.getParameter("additionalsearch")) ? " selected" : "" %>><%= h(a) %></option>
<% } %>
</select>
<% } %>
<input type="submit" value="Find"/>
<%-- the route plan report deletes all the unassigned numbers found when the search comes with a param --%>
<% if (form instanceof com.cisco.ccm.admin.forms.RpRptFindListForm && "1".equals(((com.cisco.ccm.admin.forms.RpRptFindListForm) form).getSomeDelete())) { %><input type="submit" name="param" value="Delete All Found"/><% } %>
<% if (editable && add.length() > 0) { %><a href="<%= h(add) %>.do">Add new</a><% } %>
<%-- the item's Rebalance (presence user assignment) where it has one, with a token of its own that the action checks --%>
<% if (actions.getActionConfig("/", item + "Rebalance") != null) { %><input type="hidden" name="struts.token.name" value="rebalanceToken"/><input type="hidden" name="rebalanceToken" value="<%= h(org.apache.struts2.util.TokenHelper.setToken("rebalanceToken")) %>"/><input type="submit" value="Rebalance" formaction="<%= h(item) %>Rebalance.do"/><% } %>
<% if (pages.getProperty(item + ".upload", ",").indexOf(',') < 0) { %><a href="<%= h(pages.getProperty(item + ".upload")) %>.do">Upload a file</a><% } %>
<%-- the pages of the item's steps (findList.properties ITEM.related, LABEL=URL,...) --%>
<% for (String link : pages.getProperty(item + ".related", "").split(",")) { String[] l = link.split("=", 2); if (l.length > 1 && l[1].indexOf('{') < 0) { %> <a href="<%= h(l[1]) %>"><%= h(l[0]) %></a><% } } %>
</form>
<%
    List<?> rows = form == null ? null : form.getResult();
    if (rows != null && !rows.isEmpty()) {
%>
<p><%= Math.max(form.getTotalLen(), rows.size()) %> found</p>
<%
        // the rows selected for delete go to the item's ...FLDeleteSelected action where it has one
        // (GenericFLDeleteSelectedAction: each checked row's key in its first column, the columns and table)
        boolean deleteSelected = actions.getActionConfig("/", item + "FLDeleteSelected") != null;
        if (deleteSelected) {
%>
<form method="post" action="<%= h(item) %>FLDeleteSelected.do">
<input type="hidden" name="primaryTable" value="<%= h(table) %>"/>
<input type="hidden" name="dispCols" value="<%= h(dispCols) %>"/>
<%-- the route plan report's delete: as many rows as it lists (recCnt) and the numbers' form class (param) --%>
<%          if (rows.get(0) instanceof com.cisco.ccm.admin.beans.RpRptDisplayCols) { %><input type="hidden" name="recCnt" value="<%= rows.size() %>"/><input type="hidden" name="param" value="<%= h(pages.getProperty(item + ".param")) %>"/><% } %>
<%      } %>
<table border="1" class="result">
<%
        int index = 0;
        for (Object o : rows) {
            // a route plan report row: its pattern (linked where it has a url and shows it), partition,
            // type and route details, checked for delete (its pkid) where it allows delete
            if (o instanceof com.cisco.ccm.admin.beans.RpRptDisplayCols) {
                com.cisco.ccm.admin.beans.RpRptDisplayCols rp = (com.cisco.ccm.admin.beans.RpRptDisplayCols) o;
                StringBuilder details = new StringBuilder();
                for (Object d : rp.getRouteDetail()) {
                    com.cisco.ccm.admin.beans.RpRptRouteDetail detail = (com.cisco.ccm.admin.beans.RpRptRouteDetail) d;
                    details.append(h(detail.getDetailType())).append(" ").append(detail.getUrl() != null ? "<a href=\"" + h(detail.getUrl()) + "\">" + h(detail.getName()) + "</a>" : h(detail.getName())).append("<br/>");
                }
%>
<tr><td><% if ("1".equals(rp.getAllowDelete())) { %><input type="checkbox" name="result[<%= index %>].chked" value="true"/><input type="hidden" name="result[<%= index %>].pkid" value="<%= h(rp.getPkid()) %>"/><% } %></td><td class="dn"><%= rp.getUrl() != null && !"0".equals(rp.getShowLink()) ? "<a href=\"" + h(rp.getUrl()) + "\">" + h(rp.getDn()) + "</a>" : h(rp.getDn()) %></td><td class="partition"><%= h(rp.getPartitionName()) %></td><td class="patternType"><%= h(rp.getPatternType()) %></td><td class="routeDetail"><%= details %></td></tr>
<%
                index++;
                continue;
            }
            FindListDisplayCols row = (FindListDisplayCols) o;
            String key = null;
            // the other request parameters the edit action reads the item by (ITEM.keyalso: PARAM=COLUMN&...)
            StringBuilder also = new StringBuilder();
            StringBuilder cells = new StringBuilder();
            StringBuilder posted = new StringBuilder();
            // a row the action marks "bogus" (an MOH audio file a source uses) cannot be selected for delete
            boolean bogus = false;
            // the links of the columns (findList.properties ITEM.links: HeadsetSummaryTableTag's displayPattern)
            String[] links = pages.getProperty(item + ".links", "").split(";");
            for (int i = 0; i < row.getCount(); i++) {
                ColumnDef col = row.getCol(i);
                if ("bogus".equals(col.getColName())) {
                    bogus = "true".equals(col.getStringVal());
                    continue;
                }
                if (("," + pages.getProperty(item + ".post", "") + ",").contains("," + col.getColName() + ",")) {
                    posted.append("<input type=\"hidden\" name=\"result[").append(index).append("].col[").append(i)
                            .append("].stringVal\" value=\"").append(h(col.getStringVal())).append("\"/>");
                }
                for (String pair : pages.getProperty(item + ".keyalso", "").split("&")) {
                    if (pair.endsWith("=" + col.getColName())) {
                        also.append('&').append(pair.substring(0, pair.indexOf('=') + 1)).append(col.getStringVal());
                    }
                }
                if (keyColumn.equalsIgnoreCase(col.getColName())) {
                    // the first such column: the item's own (a device's list may add its line's pkid after it)
                    if (key == null) {
                        key = col.getStringVal();
                    }
                    if ("pkid".equalsIgnoreCase(keyColumn)) {
                        continue;
                    }
                }
                String[] link = i < links.length ? links[i].split(",") : new String[0];
                cells.append("<td class=\"").append(h(col.getColName())).append("\">").append(link.length > 3 && "buildDataTextLink".equals(link[0])
                        ? HeadsetSummaryTableTag.getHyperLink(link[3], col.getStringVal(), row.getCol(Integer.parseInt(link[2])).getStringVal())
                        : h(col.getStringVal())).append("</td>");
            }
%>
<tr><% if (deleteSelected) { %><td><input type="checkbox" name="result[<%= index %>].chked" value="true"<%= bogus ? " disabled" : "" %>/><input type="hidden" name="result[<%= index %>].col[0].stringVal" value="<%= h(key) %>"/><%= posted %></td><% } %><%= cells %><% if (editable) { %><td><a href="<%= h(edit) %>.do?<%= h(keyParam[0]) %>=<%= h(key) %><%= h(also) %>">edit</a></td><% } %></tr>
<%
            index++;
        }
%>
</table>
<%      if (deleteSelected) { %>
<input type="submit" value="Delete Selected"/>
<%-- the same rows reset (type 1) through the item's ...FLResetSelected where it has one --%>
<%          if (actions.getActionConfig("/", item + "FLResetSelected") != null) { %>
<input type="submit" value="Reset Selected" formaction="<%= h(item) %>FLResetSelected.do?type=1"/>
<%          } %>
</form>
<%      } %>
<% } %>
<p><a href="<%= request.getContextPath() %>/showHome.do">Administration</a></p>
</body>
</html>
