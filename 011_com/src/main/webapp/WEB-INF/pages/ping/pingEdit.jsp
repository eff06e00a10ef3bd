<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>Ping</title></head>
<body>
<p><a href="<%= request.getContextPath() %>/">Platform Administration</a></p>
<h2>Ping</h2>
<%@ include file="/WEB-INF/pages/banner.jsp" %>
<html:form action="/pingEdit" onsubmit="return runPing();">
<table border="1" cellpadding="3">
<tr><th align="left">Hostname</th><td><html:text property="hostname" size="40"/></td></tr>
<tr><th align="left">Interval</th><td><html:text property="interval" size="40"/></td></tr>
<tr><th align="left">Packetsize</th><td><html:text property="packetsize" size="40"/></td></tr>
<tr><th align="left">Count</th><td><html:text property="count" size="40"/></td></tr>
<tr><th align="left">Secureping</th><td><html:text property="secureping" size="40"/></td></tr>
</table>
<input type="submit" value="Ping"/>
</html:form>
<pre id="result"></pre>
<script>
function runPing() {
  var f = document.forms[0];
  var q = "hostname=" + encodeURIComponent(f.hostname.value) + "&interval=" + encodeURIComponent(f.interval.value)
    + "&packetsize=" + encodeURIComponent(f.packetsize.value) + "&count=" + encodeURIComponent(f.count.value)
    + "&secure=" + (f.secureping.value == "yes" || f.secureping.value == "true");
  var out = document.getElementById("result");
  out.textContent = "";
  function next() {
    var x = new XMLHttpRequest();
    x.open("GET", "<%= request.getContextPath() %>/pingExecute?" + q);
    x.onload = function() {
      var r = x.responseXML ? x.responseXML.documentElement.textContent : x.responseText;
      if (r == "done") { return; }
      out.textContent += r;
      next();
    };
    x.send();
  }
  next();
  return false;
}
</script>
</body>
</html>
