<%-- Banner of the page: the messages and errors the action saved. --%>
<logic:messagesPresent message="true"><ul><html:messages id="msg" message="true"><li><bean:write name="msg" filter="false"/></li></html:messages></ul></logic:messagesPresent>
<logic:messagesPresent><ul style="color:red"><html:messages id="err"><li><bean:write name="err" filter="false"/></li></html:messages></ul></logic:messagesPresent>
