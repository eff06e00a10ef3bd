/*
 * Renders the body of the directory system-configuration page as HTML: a sync checkbox, a
 * server-type drop-down, a user-id attribute field, page buttons and the client script that drives
 * them. _jspService does all the work in one pass, writing markup in order while reading the form
 * bean from request scope and directory state from LdapUtil. When directory authentication is on
 * or at least one agreement exists, it fills the request's GLOBAL_MESSAGE with warnings before the
 * banner is rendered, and it emits a script flag that disables every form control on load. The
 * select tag handler comes from a pool created in _jspInit and released in _jspDestroy, so those
 * two calls bracket every request.
 */
package org.apache.jsp.commonpages;

import com.cisco.ccm.admin.forms.LdapSystemConfigForm;
import com.cisco.ccm.admin.taglibs.SelectTag;
import com.cisco.ccm.admin.utilities.LdapUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.cisco.ccm.common.taglibs.CMUIButtonGeneratorTag;
import com.cisco.ccm.common.taglibs.CMUIPageBannerTag;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.opensymphony.xwork2.ActionContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.InstanceManagerFactory;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.tomcat.InstanceManager;

public final class ldapSystemConfig_002dcommon_002dcontent_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static final JspFactory _jspxFactory =
          JspFactory.getDefaultFactory();

  /**
   * Lists the two included pages this page depends on, keyed by path; getDependants hands out this
   * same map.
   */
  private static Map<String,Long> _jspx_dependants = new HashMap<>(2);

  static {
    _jspx_dependants.put("/WEB-INF/pages/themes.jsp", 1145918518000L);
    _jspx_dependants.put("/commonpages/common-vars.jsp", 1170707555000L);
  }

  /**
   * Pool of reusable SelectTag handlers for the one select tag with this attribute set; it is null
   * until _jspInit runs.
   */
  private TagHandlerPool _005fjspx_005ftagPool_005fccmadmin_005fselect_0026_005fstyleId_005fstyleClass_005fproperty_005fonchange;

  /**
   * Both lazily built helpers are volatile so the double-checked locking in their getters never
   * exposes a half-built value to another request thread.
   */
  private volatile ExpressionFactory _el_expressionfactory;
  private volatile InstanceManager _jsp_instancemanager;

  public Map<String,Long> getDependants() {
    return _jspx_dependants;
  }

  /**
   * Double-checked locking: the unsynchronized null test keeps the common path lock-free, and the
   * second test inside the lock stops two threads that both saw null from building two factories.
   */
  public ExpressionFactory _jsp_getExpressionFactory() {
    if (_el_expressionfactory == null) {
      synchronized (this) {
        if (_el_expressionfactory == null) {
          _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        }
      }
    }
    return _el_expressionfactory;
  }

  public InstanceManager _jsp_getInstanceManager() {
    if (_jsp_instancemanager == null) {
      synchronized (this) {
        if (_jsp_instancemanager == null) {
          _jsp_instancemanager = InstanceManagerFactory.getInstanceManager(getServletConfig());
        }
      }
    }
    return _jsp_instancemanager;
  }

  /**
   * Must run before any request, because _jspService takes select handlers from this pool without
   * a null check.
   */
  public void _jspInit() {
    _005fjspx_005ftagPool_005fccmadmin_005fselect_0026_005fstyleId_005fstyleClass_005fproperty_005fonchange = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases every pooled handler; nothing may call _jspService afterwards.
   */
  public void _jspDestroy() {
    _005fjspx_005ftagPool_005fccmadmin_005fselect_0026_005fstyleId_005fstyleClass_005fproperty_005fonchange.release();
  }

  public void _jspService(final HttpServletRequest request, final HttpServletResponse response)
        throws IOException, ServletException {

final PageContext pageContext;
HttpSession session = null;
final javax.servlet.ServletContext application;
final javax.servlet.ServletConfig config;
JspWriter out = null;
final java.lang.Object page = this;
JspWriter _jspx_out = null;
PageContext _jspx_page_context = null;


    try {
      // The content type is set before the page context is made, so the UTF-8 charset is fixed
      // before the writer is obtained.
      response.setContentType("text/html;charset=UTF-8");
      // No error page, a session is required, an 8192-character buffer and autoflush on; the
      // buffer is what lets the error handler below discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n");
      out.write("\n\n\n\n\n\n\n\n\n\n\n<style>\n    .ldapSelect {\n    width: 200;\n    }\n</style>\n\n");
 String mainTheme = "VtgBlaf"; 
 String altTheme  = "WlfBlaf"; 

  String pageDir = "ltr";
  String lang = request.getLocale().getLanguage();

  // Both Hebrew codes (iw and he) and Arabic switch the direction to rtl; any other language,
  // including an empty one, keeps ltr.
  if("iw".equalsIgnoreCase(lang) || "he".equalsIgnoreCase(lang) || "ar".equalsIgnoreCase(lang))
  {
    pageDir = "rtl";
  }
      out.write(" \n");
 String commonTheme = "VtgBlaf"; 
      out.write(" \n\n\n");
      // form bean kept in request scope
      LdapSystemConfigForm ldapSystemConfigForm = null;
      // Reuses a form bean an earlier step put in request scope; only when none exists is an empty
      // one created and stored, so later reads such as getUserIdSelection never see null from this
      // lookup.
      ldapSystemConfigForm = (LdapSystemConfigForm) _jspx_page_context.getAttribute("ldapSystemConfigForm", PageContext.REQUEST_SCOPE);
      if (ldapSystemConfigForm == null) {
        ldapSystemConfigForm = new LdapSystemConfigForm();
        _jspx_page_context.setAttribute("ldapSystemConfigForm", ldapSystemConfigForm, PageContext.REQUEST_SCOPE);
      }
      out.write('\n');
      // selection list kept in page scope
      Vector v = null;
      // Page scope is fresh for each request, so this normally creates and stores an empty Vector.
      v = (Vector) _jspx_page_context.getAttribute("v", PageContext.PAGE_SCOPE);
      if (v == null) {
        v = new Vector<>();
        _jspx_page_context.setAttribute("v", v, PageContext.PAGE_SCOPE);
      }
      out.write('\n');

    // Drops the leading slash of the context path, e.g. /ccmadmin gives ccmadmin and keeps the
    // saveonlyconfig buttons; any other context name gets cusacsaveonly.
    String appName = request.getContextPath().substring(1);
    String buttonPattern = "saveonlyconfig";
    if (! appName.equalsIgnoreCase("ccmadmin") ) {
        buttonPattern = "cusacsaveonly";
    }

    boolean authOn = LdapUtil.isUseLdapAuth();
    int agreementCnt = LdapUtil.getAgreementCount();
    // Blocked when directory authentication is on or any agreement exists; e.g. authentication off
    // with 2 agreements is still blocked.
    boolean blocked = authOn || ( agreementCnt > 0 );

    if ( blocked ) {
            ActionMessages msgs = (ActionMessages) request.getAttribute("GLOBAL_MESSAGE");
            if (msgs == null)  {
                msgs = new ActionMessages();
                request.setAttribute("GLOBAL_MESSAGE", msgs);
            }
            // Clearing first means only these warnings are shown, even if an earlier step left
            // other messages in the shared list.
            msgs.clear();
            
            // With both conditions true both warnings are added, the non-empty one first.
            if ( agreementCnt > 0 ) {
                msgs.add("pagebanner-information",new ActionMessage("directory.warn.notempty"));
            }
            if ( authOn ) {
                msgs.add("pagebanner-information", new ActionMessage("directory.warn.ldapauthon"));
            }
    }

      out.write("\n\n");
      //  cmui:pagebanner
      CMUIPageBannerTag _jspx_th_cmuipagebanner_005fprimary_005f0 = new CMUIPageBannerTag();
      // The banner handler is a fresh instance each time, registered with the instance manager and
      // always destroyed in the finally block, even if doTag throws.
      _jsp_getInstanceManager().newInstance(_jspx_th_cmuipagebanner_005fprimary_005f0);
      try {
        _jspx_th_cmuipagebanner_005fprimary_005f0.setJspContext(_jspx_page_context);
        _jspx_th_cmuipagebanner_005fprimary_005f0.setTheme(commonTheme);
        _jspx_th_cmuipagebanner_005fprimary_005f0.doTag();
      } finally {
        _jsp_getInstanceManager().destroyInstance(_jspx_th_cmuipagebanner_005fprimary_005f0);
      }
      out.write("\n");
      out.write("<fieldset>\n    <legend><s:text name=\"system.config.info\"/></legend>\n    <table class='content-form'>\n        <tr>\n            <td nowrap>\n                <s:text name=\"system.enable.sync\"/>\n            </td>\n            <td>\n                <s:checkbox name=\"syncEnabled\" fieldValue=\"true\" onclick=\"onCheckSync()\"/>\n            </td>\n        </tr>\n        <tr>\n            <td nowrap>\n                <s:text name=\"directory.servertype\"/>\n            </td>\n            <td nowrap colspan='4'>\n                <input type=\"hidden\" name=\"pkid\" value=\"not used\"/>\n                <input type=\"hidden\" name=\"serverTypeChange\" value=\"false\" id=\"STCHANGE\"/>\n\n\t");
      //  ccmadmin:select
      SelectTag _jspx_th_ccmadmin_005fselect_005f0 = (SelectTag) _005fjspx_005ftagPool_005fccmadmin_005fselect_0026_005fstyleId_005fstyleClass_005fproperty_005fonchange.get(SelectTag.class);
      // Stays false unless the tag finishes normally, so releaseTag in the finally block discards
      // a handler that failed instead of returning it to the pool.
      boolean _jspx_th_ccmadmin_005fselect_005f0_reused = false;
      try {
        _jspx_th_ccmadmin_005fselect_005f0.setPageContext(_jspx_page_context);
        _jspx_th_ccmadmin_005fselect_005f0.setParent(null);
        _jspx_th_ccmadmin_005fselect_005f0.setProperty("tkLdapServer");
        _jspx_th_ccmadmin_005fselect_005f0.setStyleId("SERVERTYPE");
        _jspx_th_ccmadmin_005fselect_005f0.setOnchange("onServerTypeChange()");
        _jspx_th_ccmadmin_005fselect_005f0.setStyleClass("ldapSelect");
        // SKIP_BODY skips the option loop entirely; EVAL_BODY_INCLUDE writes the body straight to
        // the page; any other value buffers it.
        int _jspx_eval_ccmadmin_005fselect_005f0 = _jspx_th_ccmadmin_005fselect_005f0.doStartTag();
        if (_jspx_eval_ccmadmin_005fselect_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          if (_jspx_eval_ccmadmin_005fselect_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            // The body goes into a nested BodyContent that the tag can read; out is switched to it
            // and must be popped after the loop.
            out = JspRuntimeLibrary.startBufferedBody(_jspx_page_context, _jspx_th_ccmadmin_005fselect_005f0);
          }
          do {
            out.write("\n                    <s:iterator var=\"sType\" value=\"ldapSystemConfigForm.serverTypes\">\n\t\t      <s:set scope=\"request\" var=\"sType\" value=\"sType\"/>\n                        ");

                        // Reads the request attribute named sType; its value is turned into an
                        // option value and label below.
                        SelectOption server = (SelectOption) request.getAttribute("sType");
                        // The long value is cast to int before formatting, e.g. an lval of 1
                        // becomes the option value "1".
                        String valSelect = Integer.toString((int) server.getLval());
                        String keySelect = server.getText();

                        // When the lookup hands back the key object itself, treated as no
                        // translation, the label falls back to the numeric value, e.g. "1"; the
                        // chosen label is put in the ActionContext under keySelect.
                        CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.Ldap");
                        // no resource no need to go for translation
                        if( resources.getMessage(request.getLocale(), keySelect) == keySelect ) {keySelect = valSelect;}
                        ActionContext.getContext().put("keySelect", keySelect);
                    
            out.write("\n                        <option value='");
            out.print( valSelect );
            out.write("' ");
 // A null tkLdapServer becomes the text "null", so no numeric option is marked selected in that
 // case.
 if ( valSelect.equalsIgnoreCase(String.valueOf((Long) ActionContext.getContext().getValueStack().findValue("tkLdapServer")))) { 
            out.print("selected=\"selected\"" );
 } 
            out.write("><s:text name=\"%{keySelect}\"/></option>\n                    </s:iterator>\n        ");
            // The loop repeats only while the tag asks for EVAL_BODY_AGAIN; any other answer ends
            // it after one pass.
            int evalDoAfterBody = _jspx_th_ccmadmin_005fselect_005f0.doAfterBody();
            if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
              break;
          } while (true);
          // Restores the page writer only when a buffered body was pushed, keeping push and pop
          // balanced.
          if (_jspx_eval_ccmadmin_005fselect_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = _jspx_page_context.popBody();
          }
        }
        // SKIP_PAGE ends the response here; the finally blocks still release the tag and the page
        // context.
        if (_jspx_th_ccmadmin_005fselect_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
        // Returning the handler to the pool only after a normal end keeps half-used handlers out
        // of it.
        _005fjspx_005ftagPool_005fccmadmin_005fselect_0026_005fstyleId_005fstyleClass_005fproperty_005fonchange.reuse(_jspx_th_ccmadmin_005fselect_005f0);
        _jspx_th_ccmadmin_005fselect_005f0_reused = true;
      } finally {
        JspRuntimeLibrary.releaseTag(_jspx_th_ccmadmin_005fselect_005f0, _jsp_getInstanceManager(), _jspx_th_ccmadmin_005fselect_005f0_reused);
      }
      out.write("\n\n            </td>\n        </tr>\n        <tr>\n            <td nowrap>\n                <s:text name=\"system.field.userid\"/>\n            </td>\n            <td>\n                ");

                // Reassigning the local v does not change the page-scope attribute stored earlier.
                v = ldapSystemConfigForm.getUserIdSelection();  
                // More than one choice renders a drop-down; exactly one renders a hidden field
                // plus its text; an empty list renders no userIdAttributeName field at all.
                if(v.size() > 1) {
                
      out.write("\n                <s:select name=\"userIdAttributeName\" cssStyle=\"ldapSelect\" onchange='warnUPN()' list=\"ldapSystemConfigForm.userIdSelection\" listKey=\"val\" listValue=\"text\"/>                ");
 
                } else if( v.size() == 1 ) {
                    // The single choice's value is written both as the submitted hidden value and
                    // as the visible label.
                    String def = ((SelectOption) v.get(0)).getVal();

                
      out.write("\n                <input type=\"hidden\" name=\"userIdAttributeName\" value=\"");
      out.print(def);
      out.write("\"/>\n                ");
      out.print(def);
      out.write("\n                ");
 } 
                
      out.write("\n            </td>\n        </tr>\n    </table>\n</fieldset>\n\n");
      //  cmui:buttonGenerator
      CMUIButtonGeneratorTag _jspx_th_cmuipagebuttongenerator_005fpagebuttongenerator_005f0 = new CMUIButtonGeneratorTag();
      // Like the banner, the button handler is a fresh instance destroyed in the finally block
      // regardless of failure.
      _jsp_getInstanceManager().newInstance(_jspx_th_cmuipagebuttongenerator_005fpagebuttongenerator_005f0);
      try {
        _jspx_th_cmuipagebuttongenerator_005fpagebuttongenerator_005f0.setJspContext(_jspx_page_context);
        _jspx_th_cmuipagebuttongenerator_005fpagebuttongenerator_005f0.setForm("ldapSystemConfigForm");
        _jspx_th_cmuipagebuttongenerator_005fpagebuttongenerator_005f0.setClassname("LdapSystemConfigForm");
        _jspx_th_cmuipagebuttongenerator_005fpagebuttongenerator_005f0.setIstoolbar(false);
        // Uses the pattern picked from the context path above.
        _jspx_th_cmuipagebuttongenerator_005fpagebuttongenerator_005f0.setButtonpattern(buttonPattern);
        _jspx_th_cmuipagebuttongenerator_005fpagebuttongenerator_005f0.doTag();
      } finally {
        _jsp_getInstanceManager().destroyInstance(_jspx_th_cmuipagebuttongenerator_005fpagebuttongenerator_005f0);
      }
      out.write(" \n\n");
      out.write("<script  formName='ldapSystemConfigForm'></script >\n<script language=\"JavaScript\"  type=\"text/javascript\" language=\"JavaScript1.2\">\n\nvar blocked = ");
      // Prints true or false into the script; when true, onSave returns false without submitting
      // and disableAll turns off every form element once the page loads.
      out.print(blocked);
      // onServerTypeChange marks STCHANGE true and resubmits; onCheckSync enables or disables
      // every named control except checkboxes, buttons and hidden fields to match the sync
      // checkbox; warnUPN alerts when server type 1 is paired with any attribute other than
      // userPrincipalName.
      out.write(";\n\nfunction onSave() {\n    if ( blocked ) {\n        return false;\n    }\n    var f = document.forms[0];\n    f.action = \"ldapSystemConfigSave.do\";\n\tf.submit();\n}\n\nfunction onServerTypeChange() {\n\tvar f = document.forms[0];\n\tf.STCHANGE.value = \"true\";\n\tf.submit();\n}\n\nfunction onCheckSync() {\n    var f = document.forms[0];\n    var elements = f.elements;\n    var syncFlag = f.syncEnabled.checked;\n    for ( i = 0; i < elements.length; i++) {\n        var e = elements[i];\n        if ( e.name && e.type != \"checkbox\" && e.type != \"button\" && e.type != \"hidden\") {\n            //alert(\"disabling \" + e.name);\n            e.disabled = ! syncFlag;\n        }\n    }\n}\n\nfunction disableAll() {\n    if ( ! blocked ) {\n        //alert(\"not blocked\");\n        return;\n    }\n    var elements = document.forms[0].elements;\n    for ( i = 0; i < elements.length; i++) {\n        var e = elements[i];\n        e.disabled = true;\n    }\n}\n\nfunction warnUPN() {\n\tif ( (document.forms[0].SERVERTYPE.value == 1) && \n\t     (document.forms[0].userIdAttributeName.value != \"userPrincipalName\") ) {\n");
      out.write("  \t\talert(\"");
      out.write("<s:text name=\"directory.warn.multiplenamespace\"/>");
      // initPage runs onCheckSync before disableAll, so when blocked the blanket disable wins over
      // the sync-based enabling.
      out.write("\");\n\t} \n}\n\nwindow.onload = initPage;\n\nfunction initPage() {\n    //showTree(getCookie(\"showAppTree\"));\n    onCheckSync();\n    disableAll();\n}\n\n</script>\n");
    } catch( Throwable t ) {
        // SkipPageException is swallowed silently; every other throwable goes to the error
        // handling below.
        if (!(t instanceof SkipPageException)){
            out = _jspx_out;
            // If the response is already committed, buffered output is flushed; otherwise the
            // partial page is discarded so the error output starts clean. An IOException here is
            // ignored so the original error is still reported.
            if (out != null && out.getBufferSize() != 0)
              try {
                if (response.isCommitted()) {
                  out.flush();
                } else {
                  out.clearBuffer();
                }
              } catch (IOException e) {}
            // Without a page context the error is wrapped in a ServletException for the container.
            if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            else throw new ServletException(t);
        }
    } finally {
      // Runs on every exit, including the early SKIP_PAGE return, so the page context is always
      // given back.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
