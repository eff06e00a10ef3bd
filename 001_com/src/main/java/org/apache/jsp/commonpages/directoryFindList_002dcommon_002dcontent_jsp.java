/*
 * Renders the content of a directory find-list page. It reads the server and colCnt query
 * parameters, reconciles them with the DirectoryFindListForm request attribute, and then either
 * builds one of two find-list tables or writes a client-side redirect. _jspService drives the
 * whole page: it emits hidden inputs through the four s:property helpers, builds the table with a
 * pooled find-list tag, and adds button script through the buttonJavaScript helpers. The tag pools
 * are created in _jspInit and released in _jspDestroy, so _jspInit must run before any request is
 * served. The page ends with inline JavaScript that appends the current query state to the form
 * action and routes the Add New action.
 */
package org.apache.jsp.commonpages;

import com.cisco.ccm.admin.beans.RunTimeParams;
import com.cisco.ccm.admin.forms.DirectoryFindListForm;

import javax.servlet.ServletException;
import javax.servlet.jsp.PageContext;

public final class directoryFindList_002dcommon_002dcontent_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * One factory is shared by every instance; _jspService uses it to obtain and later release the
   * per-request PageContext.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Maps the path of each included page to a long value, so the JSP runtime can tell when one of
   * these includes has changed.
   */
  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  static {
    // The map is filled once during class initialisation and is never modified afterwards, so
    // getDependants can hand it out without copying.
    _jspx_dependants = new java.util.HashMap<java.lang.String,java.lang.Long>(3);
    _jspx_dependants.put("/WEB-INF/pages/themes.jsp", Long.valueOf(1145918518000L));
    _jspx_dependants.put("/WEB-INF/pages/popupBoxIncludes.jsp", Long.valueOf(1086365893000L));
    _jspx_dependants.put("/commonpages/common-vars.jsp", Long.valueOf(1170707555000L));
  }

  /**
   * One pool per tag kind and attribute set, so tag handlers can be reused across requests instead
   * of being built each time.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_s_property_value_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_cui_findList_toolbar;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_s_text_name_nobody;

  /**
   * Both fields are volatile because they are set lazily under double-checked locking; without
   * volatile, another thread could see a partly built object.
   */
  private volatile javax.el.ExpressionFactory _el_expressionfactory;
  private volatile org.apache.tomcat.InstanceManager _jsp_instancemanager;

  public java.util.Map<java.lang.String,java.lang.Long> getDependants() {
    return _jspx_dependants;
  }

  /**
   * Builds the expression factory on first use from the servlet context's JSP application context,
   * then returns the cached instance.
   */
  public javax.el.ExpressionFactory _jsp_getExpressionFactory() {
    if (_el_expressionfactory == null) {
      // Only the first thread to get past the unsynchronised null check creates the factory, and
      // the second check stops a waiting thread from creating it again.
      synchronized (this) {
        if (_el_expressionfactory == null) {
          _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        }
      }
    }
    return _el_expressionfactory;
  }

  /**
   * Lazily obtains the instance manager used to create, inject and destroy tag handlers, with the
   * same double-checked locking as the expression factory.
   */
  public org.apache.tomcat.InstanceManager _jsp_getInstanceManager() {
    if (_jsp_instancemanager == null) {
      synchronized (this) {
        if (_jsp_instancemanager == null) {
          _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
        }
      }
    }
    return _jsp_instancemanager;
  }

  /**
   * Each pool is tied to this servlet's config; the service code fetches handlers from these
   * pools, so it depends on this having run first.
   */
  public void _jspInit() {
    _jspx_tagPool_s_property_value_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_cui_findList_toolbar = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_s_text_name_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases the pooled tag handlers when the page is taken out of service; a request served after
   * this would find released pools.
   */
  public void _jspDestroy() {
    _jspx_tagPool_s_property_value_nobody.release();
    _jspx_tagPool_cui_findList_toolbar.release();
    _jspx_tagPool_s_text_name_nobody.release();
  }

  // Escapes a value for use inside a quoted JavaScript string literal
  private static java.lang.String escapeJs(java.lang.String value) {
    // Sized to the input length, since most characters are copied unchanged; escaped characters
    // grow to six characters each, and the builder resizes itself as needed.
    java.lang.StringBuilder escaped = new java.lang.StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Quotes and backslash would end or change the literal, '<' and '>' could close the
      // surrounding script element, and control characters below 0x20 plus U+2028 and U+2029 are
      // line terminators that JavaScript does not allow inside a string literal.
      if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c < 0x20 || c == 0x2028 || c == 0x2029) {
        escaped.append(java.lang.String.format("\\u%04x", (int) c));
      } else {
        escaped.append(c);
      }
    }
    return escaped.toString();
  }

  /**
   * Handles one request in a fixed order: resolve the server and colCnt selection, build the
   * paging query string, write the banner and hidden fields, build one of the two find-list tables
   * or a redirect, and finish with the page script.
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html;charset=UTF-8");
      // The page context is created with session support and an 8192-byte auto-flushing buffer;
      // the buffer size matters to the error handling at the end, which can clear output only
      // while nothing has been committed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n");
 // The form must already be in request scope under this name, because it is dereferenced
 // unconditionally below, both to set the server value and to count results.
 DirectoryFindListForm myform = (DirectoryFindListForm)request.getAttribute("directoryFindListForm"); 
      out.write('\n');

    RunTimeParams params = null;
    // Reuses the request-scoped params object if one is already there, and otherwise creates one,
    // so later parts of the same request share a single instance.
    params = (RunTimeParams)_jspx_page_context.getAttribute("params", PageContext.REQUEST_SCOPE);
    if (params == null){
      params = new RunTimeParams();
      _jspx_page_context.setAttribute("params", params, PageContext.REQUEST_SCOPE);
    } 
    
      out.write('\n');
      out.write(' ');
      out.write('\n');

String Server ="";
String colCount = "";
// The parameters are read only when there is a query string, so a form POST without a query string
// leaves both values empty and they fall back to "0" below.
if ((request.getQueryString() != null) ){
	Server = request.getParameter("server");
	colCount = request.getParameter("colCnt");
	}
	
// Normalises a missing or empty parameter to "0"; for example, ?colCnt=5 with no server parameter
// gives Server "0" and colCount "5".
if(Server == null || Server.equals("")) {Server = "0";}
if(colCount == null || colCount.equals("")) {colCount = "0";}

// A non-zero server parameter is stored in the form; otherwise the value already on the form, when
// non-null, is used. For example, with no parameters and a form value of "5", Server becomes "5"
// and the alias list is shown.
if (!(Server.equals("0"))) {myform.setServerValue(Server);}	
else{ if (myform.getServerValue() != null){Server = myform.getServerValue();}}

// Drops the leading slash from the context path, so "/app" becomes "app"; this needs a non-empty
// context path.
String appName = request.getContextPath().substring(1);
String buttonPattern = "ldapdefaultfl";
boolean isMultiSearchBoolean = true;
// Outside the admin context named in the comparison, the "o_" button pattern is used and
// multi-search is turned off.
if(!appName.equalsIgnoreCase("ccmadmin")){ 
	buttonPattern = "o_" + buttonPattern; 
	isMultiSearchBoolean = false;
}
	// Either value being "5" switches to the alias button pattern. For example, colCnt=5 with
	// Server "0" gets the alias buttons even though the directory table is drawn below.
	if (colCount.equals("5") || Server.equals("5"))
{
	buttonPattern = "dnaliasdefaultfl";
	if(!appName.equalsIgnoreCase("ccmadmin")){ 
		buttonPattern = "o_" + buttonPattern; 
		isMultiSearchBoolean = false;
	}
}

      out.write("\n\n");

  String mainTheme = "VtgBlaf";
  String altTheme = "WlfBlaf";
  String pageDir = "ltr";
  String lang = request.getLocale().getLanguage();
  if("iw".equalsIgnoreCase(lang)||"he".equalsIgnoreCase(lang)||"ar".equalsIgnoreCase(lang)){ pageDir="rtl"; }

      out.write(' ');
      out.write('\n');

  // The single theme passed to both the banner tag and the find-list tag.
  String commonTheme = "VtgBlaf";

      out.write(' ');
      out.write('\n');
      out.write('\n');

// Builds the query string that the table's paging links carry. lookup becomes "true" only for an
// exact "true", and multiple becomes "false" only for an exact "false". For example,
// ?lookup=true&finalAction=x gives "lookup=true&multiple=true&finalAction=x".
String reqParams = "lookup=";
if(request.getParameter("lookup") != null && request.getParameter("lookup").equals("true"))
    reqParams += "true";
else
    reqParams += "false";
 
// Any value other than "false", including a missing one, keeps multiple selection on.
if(request.getParameter("multiple") != null && request.getParameter("multiple").equals("false")){
    reqParams += "&multiple=false";
}else{
    reqParams += "&multiple=true";
}
 
// whereClause and finalAction are appended only when present, and their values are passed on
// exactly as received.
if(request.getParameter("whereClause") != null)
    reqParams += "&whereClause=" + request.getParameter("whereClause");
 
if(request.getParameter("finalAction") != null)
    reqParams += "&finalAction=" + request.getParameter("finalAction");

      out.write("\n\n        ");
      // The banner is a simple tag: it is created fresh on each request, registered with the
      // instance manager so it can be injected, and destroyed in the finally block even if doTag
      // throws.
      com.cisco.ccm.common.taglibs.CMUIPageBannerTag _jspx_th_cm_pageBanner_0 = new com.cisco.ccm.common.taglibs.CMUIPageBannerTag();
      _jsp_getInstanceManager().newInstance(_jspx_th_cm_pageBanner_0);
      try {
        _jspx_th_cm_pageBanner_0.setJspContext(_jspx_page_context);
        _jspx_th_cm_pageBanner_0.setTheme(commonTheme);
        _jspx_th_cm_pageBanner_0.doTag();
      } finally {
        _jsp_getInstanceManager().destroyInstance(_jspx_th_cm_pageBanner_0);
      }
      out.write("\n        <input type=\"hidden\" name=\"totalLen\" value=\"");
      // Each hidden field is filled from the named property of the current action. A true return
      // means the tag asked to skip the rest of the page, so the service stops writing at once.
      if (_jspx_meth_s_property_0(_jspx_page_context))
        return;
      out.write("\"/>\n        <input type=\"hidden\" name=\"serverValue\" value=\"");
      if (_jspx_meth_s_property_1(_jspx_page_context))
        return;
      out.write("\"/>\n        <input type=\"hidden\" name=\"dnaliasURL\" value=\"");
      if (_jspx_meth_s_property_2(_jspx_page_context))
        return;
      out.write("\"/>\n        <input type=\"hidden\" name=\"dnaliasdeleteURL\" value=\"");
      if (_jspx_meth_s_property_3(_jspx_page_context))
        return;
      out.write("\"/>\n        ");
 // Server "0" or "4" selects the directory table, and "5" selects the alias table. Any other
 // value, such as "3", falls through to the script redirect.
 if(Server.equals("0") || Server.equals("4") || (colCount.equals("4") && Server.equals("4")) ) { 
      out.write("\n        ");
      // The handler is taken from the pool; the reused flag records whether it went back to the
      // pool cleanly, so the finally block either keeps it or releases it through the instance
      // manager.
      com.cisco.ccm.common.taglibs.CMUIFindListTag _jspx_th_cui_findList_0 = (com.cisco.ccm.common.taglibs.CMUIFindListTag) _jspx_tagPool_cui_findList_toolbar.get(com.cisco.ccm.common.taglibs.CMUIFindListTag.class);
      boolean _jspx_th_cui_findList_0_reused = false;
      try {
        _jspx_th_cui_findList_0.setPageContext(_jspx_page_context);
        _jspx_th_cui_findList_0.setParent(null);
        _jspx_th_cui_findList_0.setMainBundle("CommonApplicationResources");
        _jspx_th_cui_findList_0.setSpecificBundle("System");
        _jspx_th_cui_findList_0.setTitleKey("directory.prompt.directory");
        _jspx_th_cui_findList_0.setForm("directoryFindListForm");
        _jspx_th_cui_findList_0.setClassname("DirectoryFindListForm");
        _jspx_th_cui_findList_0.setPagename("directory");
        _jspx_th_cui_findList_0.setButtonpattern(buttonPattern);
        _jspx_th_cui_findList_0.setTheme(commonTheme);
        // Paging requests return to the find-list action with the query state built above, so
        // lookup, multiple and the optional clauses survive a page change.
        _jspx_th_cui_findList_0.setPageflipaction("/directoryFindList.do?" + reqParams);
        _jspx_th_cui_findList_0.setTablename("directorypluginconfig");
        // dispcols separates columns with '#', while headings, display pattern and sort headings
        // separate entries with ';'. The leading check-box entry in the headings has an empty sort
        // heading, so it cannot be sorted.
        _jspx_th_cui_findList_0.setDispcols("pkid#name#ldapdn#ldapsynchronizationbase#directorypluginhost.hostname#userrank");
        _jspx_th_cui_findList_0.setSearchlist("directory.name&directorypluginconfig.name&System;directory.ldapdn&ldapdn&System;directory.ldapsynchronizationbase&ldapsynchronizationbase&System");
        _jspx_th_cui_findList_0.setDisplayheadings("buildHeaderCheck();directory.heading.name;directory.heading.ldapdn;directory.heading.ldapsynchronizationbase;directory.heading.hostname");
        // The first entry builds the check cell from the rank column (index 5 in dispcols), and
        // the name link uses the pkid column as the key appended to the edit URL.
        _jspx_th_cui_findList_0.setDisplaypattern("buildRankBasedDataCheck,0,1,5,le;buildDataTextLink,1,0,directoryEdit.do?key=;buildDataText,2;buildDataText,3;buildDataText,4");
        _jspx_th_cui_findList_0.setSortheadings(";directorypluginconfig.name;directorypluginconfig.ldapdn;directorypluginconfig.ldapsynchronizationbase;directorypluginhost.hostname");
        _jspx_th_cui_findList_0.setIsmultisearch(isMultiSearchBoolean);
        // The start tag's return value is not used because the tag has no body; only doEndTag
        // decides whether the page goes on.
        int _jspx_eval_cui_findList_0 = _jspx_th_cui_findList_0.doStartTag();
        if (_jspx_th_cui_findList_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
        // The handler goes back to the pool only after a normal end; if doEndTag throws, the flag
        // stays false and releaseTag handles it instead.
        _jspx_tagPool_cui_findList_toolbar.reuse(_jspx_th_cui_findList_0);
        _jspx_th_cui_findList_0_reused = true;
      } finally {
        org.apache.jasper.runtime.JspRuntimeLibrary.releaseTag(_jspx_th_cui_findList_0, _jsp_getInstanceManager(), _jspx_th_cui_findList_0_reused);
      }
      out.write("\n\n        ");
      // The button script uses the same page name and form name as the table, so the generated
      // buttons act on this form.
      if (_jspx_meth_buttonJavaScript_0(_jspx_page_context))
        return;
      out.write("\n        ");
 } else if (Server.equals("5")) { 
      out.write("\n        ");
      // The alias table differs from the directory table in its title, in an extra
      // tkldapdirectoryfunction column, in a plain check cell instead of a rank-based one, and in
      // edit links that carry server=5.
      com.cisco.ccm.common.taglibs.CMUIFindListTag _jspx_th_cui_findList_1 = (com.cisco.ccm.common.taglibs.CMUIFindListTag) _jspx_tagPool_cui_findList_toolbar.get(com.cisco.ccm.common.taglibs.CMUIFindListTag.class);
      boolean _jspx_th_cui_findList_1_reused = false;
      try {
        _jspx_th_cui_findList_1.setPageContext(_jspx_page_context);
        _jspx_th_cui_findList_1.setParent(null);
        _jspx_th_cui_findList_1.setMainBundle("CommonApplicationResources");
        _jspx_th_cui_findList_1.setSpecificBundle("System");
        _jspx_th_cui_findList_1.setTitleKey("directory.prompt.directorynumberalias");
        _jspx_th_cui_findList_1.setForm("directoryFindListForm");
        _jspx_th_cui_findList_1.setClassname("DirectoryFindListForm");
        _jspx_th_cui_findList_1.setPagename("directory");
        _jspx_th_cui_findList_1.setButtonpattern(buttonPattern);
        _jspx_th_cui_findList_1.setTheme(commonTheme);
        _jspx_th_cui_findList_1.setPageflipaction("/directoryFindList.do?" + reqParams);
        _jspx_th_cui_findList_1.setTablename("directorypluginconfig");
        _jspx_th_cui_findList_1.setDispcols("pkid#name#ldapdn#ldapsynchronizationbase#tkldapdirectoryfunction#directorypluginhost.hostname");
        _jspx_th_cui_findList_1.setSearchlist("directory.name&directorypluginconfig.name&System;directory.ldapdn&ldapdn&System;directory.ldapsynchronizationbase&ldapsynchronizationbase&System;directory.tkldapdirectoryfunction&tkldapdirectoryfunction&System");
        _jspx_th_cui_findList_1.setDisplayheadings("buildHeaderCheck();directory.heading.name;directory.heading.ldapdn;directory.heading.ldapsynchronizationbase;directory.heading.tkldapdirectoryfunction;directory.heading.hostname");
        // The edit link fixes server=5, so the edit page opens in alias mode without relying on
        // the current query string.
        _jspx_th_cui_findList_1.setDisplaypattern("buildDataCheck,0,1;buildDataTextLink,1,0,directoryEdit.do?server=5&key=;buildDataText,2;buildDataText,3;buildDataText,4;buildDataText,5");
        _jspx_th_cui_findList_1.setSortheadings(";directorypluginconfig.name;directorypluginconfig.ldapdn;directorypluginconfig.ldapsynchronizationbase;directorypluginconfig.tkldapdirectoryfunction;directorypluginhost.hostname");
        _jspx_th_cui_findList_1.setIsmultisearch(isMultiSearchBoolean);
        int _jspx_eval_cui_findList_1 = _jspx_th_cui_findList_1.doStartTag();
        if (_jspx_th_cui_findList_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
        _jspx_tagPool_cui_findList_toolbar.reuse(_jspx_th_cui_findList_1);
        _jspx_th_cui_findList_1_reused = true;
      } finally {
        org.apache.jasper.runtime.JspRuntimeLibrary.releaseTag(_jspx_th_cui_findList_1, _jsp_getInstanceManager(), _jspx_th_cui_findList_1_reused);
      }
      out.write("\n\n        ");
      if (_jspx_meth_buttonJavaScript_1(_jspx_page_context))
        return;
      out.write("\n         ");
 } else {
      // Any unrecognised server value sends the browser to security.jsp instead of drawing a
      // table.
      out.write("\t<script type=\"text/javascript\">\n \t\t\twindow.location.href =\"security.jsp\";\n \t\t</script> \n       ");
 } 
      // getURLParam lowercases the query string and returns the part after '=' in the first
      // '&'-separated segment that contains the name followed by '='; for
      // "?lookup=false&server=5", server gives "5". When server is 5, the help page is switched.
      out.write("  \n        <script language=\"JavaScript\" type=text/javascript>\n        \n            var server = getURLParam(\"server\");\n            function getURLParam(strParamName){\n\t  var strReturn = \"\";\n\t  var strHref = window.location.href;\n\t  if ( strHref.indexOf(\"?\") > -1 ){\n\t    var strQueryString = strHref.substr(strHref.indexOf(\"?\")).toLowerCase();\n\t    var aQueryString = strQueryString.split(\"&\");\n\t    for ( var iParam = 0; iParam < aQueryString.length; iParam++ )\n\t    {\n\t      if (aQueryString[iParam].indexOf(strParamName + \"=\") > -1 )\n\t      {\n\t        var aParam = aQueryString[iParam].split(\"=\");\n\t        strReturn = aParam[1];\n\t        break;\n\t      }\n\t    }\n\t  }\n\t  return strReturn;\n\t}\n        if(server == 5){\n        csHelpPage=\"ccm_dnaliasFindList.html\";\n        }\n             window.onload = initPage;\n\n        function initPage() {\n        var serverValue = '");
      out.print(escapeJs(Server));
      out.write("';\n        document.forms[0].dnaliasURL.value= \"directoryFindList\";\n        document.forms[0].dnaliasdeleteURL.value= \"directoryFLDeleteSelected\";\n        if(server == 5 || serverValue == 5){\n        document.forms[0].action += \"?");
      out.print(escapeJs(reqParams));
      out.write("\" + \"&recCnt=\" + ");
      // The result count is written as a bare number, outside any quotes. With three results and
      // alias mode, the action gains "&recCnt=" + 3 + "&colCnt=5&server=5".
      out.print(myform.getResult().size());
      out.write(" + \"&colCnt=5\" + \"&server=5\";\n        } \n        else{\n        document.forms[0].action += \"?");
      out.print(escapeJs(reqParams));
      out.write("\" + \"&recCnt=\" + ");
      out.print(myform.getResult().size());
      // onAddNew compares the values loosely, so the string "4" equals the number 4.
      out.write(" + \"&colCnt=4\" + \"&server=4\";\n        }\n        \n        }\n            function onAddNew(){\n            var serverValue = '");
      out.print(escapeJs(Server));
      out.write("';\n            var colCount = '");
      out.print(escapeJs(colCount));
      // The message tags below still run on the server, but their text lands after a JavaScript
      // line comment, so the browser never shows it.
      out.write("';\n             if(serverValue == 4 || colCount == 4 ){\n                // Removed pop messages for the defect CSCtz85299\n                //");
      out.write("\n                //    alert('");
      if (_jspx_meth_s_text_0(_jspx_page_context))
        return;
      out.write("');\n                //    alert('");
      if (_jspx_meth_s_text_1(_jspx_page_context))
        return;
      out.write("');\n                //");
      out.write("\n                }\n                 ");
 // This decision is made on the server, so only one of the two navigation blocks reaches the
 // browser. In the admin context, the edit page opens in alias mode when either value is 5.
 if(appName.equals("ccmadmin")) { 
      out.write("\n                  if(serverValue == \"5\" || colCount == 5){\n                     window.location =\"/ccmadmin/directoryEdit.do?server=5\";\n                     }\n                  else{\n                    window.location =\"/ccmadmin/directoryEdit.do\";\n                 }\n                ");
} else { 
      out.write("\n                    window.location =\"/cuadmin/directoryEdit.do\";\n                ");
} 
      out.write("\n            }\n\n        </script>     \n");
    } catch (java.lang.Throwable t) {
      // SkipPageException only means that output stopped on purpose, so it is swallowed; any other
      // throwable goes to the error handling.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try {
            // Output already sent cannot be taken back, so it is flushed; otherwise the buffer is
            // cleared so that the error page does not follow a half-written page.
            if (response.isCommitted()) {
              out.flush();
            } else {
              out.clearBuffer();
            }
          } catch (java.io.IOException e) {}
        // The page context forwards to the configured error handling; if the context was never
        // created, the throwable is wrapped in a ServletException.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        else throw new ServletException(t);
      }
    } finally {
      // Runs on every path, including the early returns after SKIP_PAGE, so the page context
      // always goes back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Writes the totalLen property into the matching hidden input. Returns true only when the tag's
   * end asks to skip the page, which the caller treats as a signal to stop.
   */
  private boolean _jspx_meth_s_property_0(javax.servlet.jsp.PageContext _jspx_page_context)
          throws java.lang.Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  s:property
    org.apache.struts2.views.jsp.PropertyTag _jspx_th_s_property_0 = (org.apache.struts2.views.jsp.PropertyTag) _jspx_tagPool_s_property_value_nobody.get(org.apache.struts2.views.jsp.PropertyTag.class);
    boolean _jspx_th_s_property_0_reused = false;
    try {
      _jspx_th_s_property_0.setPageContext(_jspx_page_context);
      _jspx_th_s_property_0.setParent(null);
      // The value is the name of a property looked up at render time, not literal text; the other
      // three helpers differ only in this name.
      _jspx_th_s_property_0.setValue("totalLen");
      int _jspx_eval_s_property_0 = _jspx_th_s_property_0.doStartTag();
      if (_jspx_th_s_property_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      _jspx_tagPool_s_property_value_nobody.reuse(_jspx_th_s_property_0);
      _jspx_th_s_property_0_reused = true;
    } finally {
      org.apache.jasper.runtime.JspRuntimeLibrary.releaseTag(_jspx_th_s_property_0, _jsp_getInstanceManager(), _jspx_th_s_property_0_reused);
    }
    return false;
  }

  /**
   * Writes serverValue into its hidden input; this is the value the Server logic above may have
   * just set on the form.
   */
  private boolean _jspx_meth_s_property_1(javax.servlet.jsp.PageContext _jspx_page_context)
          throws java.lang.Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  s:property
    org.apache.struts2.views.jsp.PropertyTag _jspx_th_s_property_1 = (org.apache.struts2.views.jsp.PropertyTag) _jspx_tagPool_s_property_value_nobody.get(org.apache.struts2.views.jsp.PropertyTag.class);
    boolean _jspx_th_s_property_1_reused = false;
    try {
      _jspx_th_s_property_1.setPageContext(_jspx_page_context);
      _jspx_th_s_property_1.setParent(null);
      _jspx_th_s_property_1.setValue("serverValue");
      int _jspx_eval_s_property_1 = _jspx_th_s_property_1.doStartTag();
      if (_jspx_th_s_property_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      _jspx_tagPool_s_property_value_nobody.reuse(_jspx_th_s_property_1);
      _jspx_th_s_property_1_reused = true;
    } finally {
      org.apache.jasper.runtime.JspRuntimeLibrary.releaseTag(_jspx_th_s_property_1, _jsp_getInstanceManager(), _jspx_th_s_property_1_reused);
    }
    return false;
  }

  /**
   * Writes dnaliasURL into its hidden input; the page script later overwrites this field when the
   * page loads.
   */
  private boolean _jspx_meth_s_property_2(javax.servlet.jsp.PageContext _jspx_page_context)
          throws java.lang.Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  s:property
    org.apache.struts2.views.jsp.PropertyTag _jspx_th_s_property_2 = (org.apache.struts2.views.jsp.PropertyTag) _jspx_tagPool_s_property_value_nobody.get(org.apache.struts2.views.jsp.PropertyTag.class);
    boolean _jspx_th_s_property_2_reused = false;
    try {
      _jspx_th_s_property_2.setPageContext(_jspx_page_context);
      _jspx_th_s_property_2.setParent(null);
      _jspx_th_s_property_2.setValue("dnaliasURL");
      int _jspx_eval_s_property_2 = _jspx_th_s_property_2.doStartTag();
      if (_jspx_th_s_property_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      _jspx_tagPool_s_property_value_nobody.reuse(_jspx_th_s_property_2);
      _jspx_th_s_property_2_reused = true;
    } finally {
      org.apache.jasper.runtime.JspRuntimeLibrary.releaseTag(_jspx_th_s_property_2, _jsp_getInstanceManager(), _jspx_th_s_property_2_reused);
    }
    return false;
  }

  /**
   * Writes dnaliasdeleteURL into its hidden input; like dnaliasURL, the page script sets this
   * field again when the page loads.
   */
  private boolean _jspx_meth_s_property_3(javax.servlet.jsp.PageContext _jspx_page_context)
          throws java.lang.Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  s:property
    org.apache.struts2.views.jsp.PropertyTag _jspx_th_s_property_3 = (org.apache.struts2.views.jsp.PropertyTag) _jspx_tagPool_s_property_value_nobody.get(org.apache.struts2.views.jsp.PropertyTag.class);
    boolean _jspx_th_s_property_3_reused = false;
    try {
      _jspx_th_s_property_3.setPageContext(_jspx_page_context);
      _jspx_th_s_property_3.setParent(null);
      _jspx_th_s_property_3.setValue("dnaliasdeleteURL");
      int _jspx_eval_s_property_3 = _jspx_th_s_property_3.doStartTag();
      if (_jspx_th_s_property_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      _jspx_tagPool_s_property_value_nobody.reuse(_jspx_th_s_property_3);
      _jspx_th_s_property_3_reused = true;
    } finally {
      org.apache.jasper.runtime.JspRuntimeLibrary.releaseTag(_jspx_th_s_property_3, _jsp_getInstanceManager(), _jspx_th_s_property_3_reused);
    }
    return false;
  }

  /**
   * The button script tag is a simple tag, so it has no end value and this helper always returns
   * false; the instance is destroyed in the finally block even if doTag throws.
   */
  private boolean _jspx_meth_buttonJavaScript_0(javax.servlet.jsp.PageContext _jspx_page_context)
          throws java.lang.Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  ccmadmin:buttonJavaScriptTag
    com.cisco.ccm.admin.taglibs.ButtonJavaScriptTag _jspx_th_cm_buttonJavaScript_0 = new com.cisco.ccm.admin.taglibs.ButtonJavaScriptTag();
    _jsp_getInstanceManager().newInstance(_jspx_th_cm_buttonJavaScript_0);
    try {
      _jspx_th_cm_buttonJavaScript_0.setJspContext(_jspx_page_context);
      _jspx_th_cm_buttonJavaScript_0.setPagename("directory");
      _jspx_th_cm_buttonJavaScript_0.setForm("directoryFindListForm");
      _jspx_th_cm_buttonJavaScript_0.setIscontent(false);
      // Both button helpers pass a column count of "5" and differ only in which table branch calls
      // them.
      _jspx_th_cm_buttonJavaScript_0.setColcount("5");
      _jspx_th_cm_buttonJavaScript_0.setBundle("System");
      _jspx_th_cm_buttonJavaScript_0.setIscopy(false);
      _jspx_th_cm_buttonJavaScript_0.doTag();
    } finally {
      _jsp_getInstanceManager().destroyInstance(_jspx_th_cm_buttonJavaScript_0);
    }
    return false;
  }

  /**
   * Configured the same way as the first button helper; it serves the alias table branch.
   */
  private boolean _jspx_meth_buttonJavaScript_1(javax.servlet.jsp.PageContext _jspx_page_context)
          throws java.lang.Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  ccmadmin:buttonJavaScriptTag
    com.cisco.ccm.admin.taglibs.ButtonJavaScriptTag _jspx_th_cm_buttonJavaScript_1 = new com.cisco.ccm.admin.taglibs.ButtonJavaScriptTag();
    _jsp_getInstanceManager().newInstance(_jspx_th_cm_buttonJavaScript_1);
    try {
      _jspx_th_cm_buttonJavaScript_1.setJspContext(_jspx_page_context);
      _jspx_th_cm_buttonJavaScript_1.setPagename("directory");
      _jspx_th_cm_buttonJavaScript_1.setForm("directoryFindListForm");
      _jspx_th_cm_buttonJavaScript_1.setIscontent(false);
      _jspx_th_cm_buttonJavaScript_1.setColcount("5");
      _jspx_th_cm_buttonJavaScript_1.setBundle("System");
      _jspx_th_cm_buttonJavaScript_1.setIscopy(false);
      _jspx_th_cm_buttonJavaScript_1.doTag();
    } finally {
      _jsp_getInstanceManager().destroyInstance(_jspx_th_cm_buttonJavaScript_1);
    }
    return false;
  }

  /**
   * Renders the text for key directory.warn.firstdir from the action's resource lookup; the caller
   * places it inside a commented-out alert.
   */
  private boolean _jspx_meth_s_text_0(javax.servlet.jsp.PageContext _jspx_page_context)
          throws java.lang.Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  s:text
    org.apache.struts2.views.jsp.TextTag _jspx_th_s_text_0 = (org.apache.struts2.views.jsp.TextTag) _jspx_tagPool_s_text_name_nobody.get(org.apache.struts2.views.jsp.TextTag.class);
    boolean _jspx_th_s_text_0_reused = false;
    try {
      _jspx_th_s_text_0.setPageContext(_jspx_page_context);
      _jspx_th_s_text_0.setParent(null);
      _jspx_th_s_text_0.setName("directory.warn.firstdir");
      int _jspx_eval_s_text_0 = _jspx_th_s_text_0.doStartTag();
      if (_jspx_th_s_text_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      _jspx_tagPool_s_text_name_nobody.reuse(_jspx_th_s_text_0);
      _jspx_th_s_text_0_reused = true;
    } finally {
      org.apache.jasper.runtime.JspRuntimeLibrary.releaseTag(_jspx_th_s_text_0, _jsp_getInstanceManager(), _jspx_th_s_text_0_reused);
    }
    return false;
  }

  /**
   * Renders the text for key directory.warn.firstdir2; like the previous helper, it returns true
   * only when the tag asks to skip the page.
   */
  private boolean _jspx_meth_s_text_1(javax.servlet.jsp.PageContext _jspx_page_context)
          throws java.lang.Throwable {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  s:text
    org.apache.struts2.views.jsp.TextTag _jspx_th_s_text_1 = (org.apache.struts2.views.jsp.TextTag) _jspx_tagPool_s_text_name_nobody.get(org.apache.struts2.views.jsp.TextTag.class);
    boolean _jspx_th_s_text_1_reused = false;
    try {
      _jspx_th_s_text_1.setPageContext(_jspx_page_context);
      _jspx_th_s_text_1.setParent(null);
      _jspx_th_s_text_1.setName("directory.warn.firstdir2");
      int _jspx_eval_s_text_1 = _jspx_th_s_text_1.doStartTag();
      if (_jspx_th_s_text_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      _jspx_tagPool_s_text_name_nobody.reuse(_jspx_th_s_text_1);
      _jspx_th_s_text_1_reused = true;
    } finally {
      org.apache.jasper.runtime.JspRuntimeLibrary.releaseTag(_jspx_th_s_text_1, _jsp_getInstanceManager(), _jspx_th_s_text_1_reused);
    }
    return false;
  }
}
