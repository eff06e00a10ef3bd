<%-- Banner of the page: the messages and errors the action saved, and those an action before a
     redirect kept in the session (shown once). --%>
<% if (request.getAttribute(org.apache.struts.Globals.MESSAGE_KEY) != null) { pageContext.setAttribute("sessionMessages", session.getAttribute(org.apache.struts.Globals.MESSAGE_KEY)); } %>
<logic:present name="sessionMessages" scope="page"><ul><html:messages id="msg" name="sessionMessages"><li><bean:write name="msg" filter="false"/></li></html:messages></ul></logic:present>
<logic:messagesPresent message="true"><ul><html:messages id="msg" message="true"><li><bean:write name="msg" filter="false"/></li></html:messages></ul></logic:messagesPresent>
<logic:messagesPresent><ul style="color:red"><html:messages id="err"><li><bean:write name="err" filter="false"/></li></html:messages></ul></logic:messagesPresent>
