<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>Platform Administration</title></head>
<body>
<h2>Platform Administration</h2>
<ul>
<li><a href="<%= request.getContextPath() %>/clusterFindList.do">Cluster Nodes</a></li>
<li><a href="<%= request.getContextPath() %>/hardwareEdit.do">Hardware Status</a></li>
<li><a href="<%= request.getContextPath() %>/networkEdit.do">Network Status</a></li>
<li><a href="<%= request.getContextPath() %>/softwareFindList.do">Installed Software</a></li>
<li><a href="<%= request.getContextPath() %>/systemEdit.do">Platform Status</a></li>
<li><a href="<%= request.getContextPath() %>/ethernetEdit.do">Ethernet Configuration</a></li>
<li><a href="<%= request.getContextPath() %>/ethernetIpv6Edit.do">Ethernet IPv6 Configuration</a></li>
<li><a href="<%= request.getContextPath() %>/publisherEdit.do">Publisher</a></li>
<li><a href="<%= request.getContextPath() %>/ntpServerFindList.do">NTP Servers</a></li>
<li><a href="<%= request.getContextPath() %>/smtpEdit.do">SMTP Settings</a></li>
<li><a href="<%= request.getContextPath() %>/timeEdit.do">Time Settings</a></li>
<li><a href="<%= request.getContextPath() %>/versionEdit.do">Restart / Shutdown / Switch Version</a></li>
<li><a href="<%= request.getContextPath() %>/installEdit.do">Software Installation/Upgrade</a></li>
<li><a href="<%= request.getContextPath() %>/tftpFindList.do">TFTP File Management</a></li>
<li><a href="<%= request.getContextPath() %>/pingEdit.do">Ping</a></li>
<li><a href="<%= request.getContextPath() %>/remoteAccessEdit.do">Remote Support</a></li>
<li><a href="<%= request.getContextPath() %>/certificateFindList.do">Certificate Management</a></li>
<li><a href="<%= request.getContextPath() %>/certificateMonitorEdit.do">Certificate Monitor</a></li>
<li><a href="<%= request.getContextPath() %>/bulkCertificateEdit.do">Bulk Certificate Management</a></li>
<li><a href="<%= request.getContextPath() %>/ipsecFindList.do">IPsec Configuration</a></li>
<li><a href="<%= request.getContextPath() %>/ipprefsFindList.do">IP Preferences</a></li>
<li><a href="<%= request.getContextPath() %>/clmFileEdit.do">Customized Logon Message</a></li>
</ul>
</body>
</html>
