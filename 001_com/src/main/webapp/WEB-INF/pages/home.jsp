<%@ page contentType="text/html;charset=UTF-8" trimDirectiveWhitespaces="true" %>
<html>
<head><title>Administration</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>Administration</h2>
<p>Signed in as <%= request.getRemoteUser() %>. <a href="logoff.do">Sign out</a></p>
<p>Configuration items (find and list, add):</p>
<ul>
<li><a href="aarGroupFindList.do">AAR groups</a></li>
<li><a href="corsFindList.do">Cross-origin domains</a></li>
<li><a href="partitionFindList.do">Partitions</a></li>
</ul>
<p>Any other item: <i>item</i>FindList.do, <i>item</i>Edit.do, <i>item</i>Save.do, <i>item</i>Delete.do.</p>
</body>
</html>
