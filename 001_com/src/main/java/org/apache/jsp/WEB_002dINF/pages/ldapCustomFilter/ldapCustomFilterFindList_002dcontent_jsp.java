/*
 * Renders the find-and-list page for LDAP custom filters. Each request first builds a paging query
 * string from the lookup, multiple, whereClause and finalAction parameters and makes sure a
 * request-scoped RunTimeParams is present. It then writes a Struts form that wraps a page banner
 * and a find-list tag over the LDAPFilter table, and ends with button JavaScript and an onload
 * script. Form and find-list handlers come from pools that _jspInit creates and _jspDestroy
 * releases. The expression factory and instance manager are created lazily on first use.
 */
package org.apache.jsp.WEB_002dINF.pages.ldapCustomFilter;

import com.cisco.ccm.admin.beans.RunTimeParams;
import com.cisco.ccm.admin.taglibs.ButtonJavaScriptTag;
import com.cisco.ccm.common.taglibs.CMUIFindListTag;
import com.cisco.ccm.common.taglibs.CMUIPageBannerTag;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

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
import org.apache.struts2.views.jsp.ui.FormTag;
import org.apache.tomcat.InstanceManager;

public final class ldapCustomFilterFindList_002dcontent_jsp extends HttpJspBase implements JspSourceDependent
{
    /**
     * Shared by every instance; set once in the static block and used to get and release page
     * contexts.
     */
    private static final JspFactory jspFactory;
    /**
     * Maps included page paths to the modification stamps recorded in the static block; returned
     * by getDependants.
     */
    private static Map<String, Long> dependants;
    /**
     * Pools are created in _jspInit and released in _jspDestroy, so _jspService may only run
     * between those two calls.
     */
    private TagHandlerPool formTagPool;
    private TagHandlerPool findListTagPool;
    /**
     * Declared volatile so the double-checked creation below publishes a fully built object to
     * other request threads.
     */
    private volatile ExpressionFactory elExpressionFactory;
    private volatile InstanceManager instanceManager;
    
    @Override
    public Map<String, Long> getDependants() {
        return ldapCustomFilterFindList_002dcontent_jsp.dependants;
    }
    
    public ExpressionFactory _jsp_getExpressionFactory() {
        // The unsynchronized first check skips the lock once the factory exists; the second check
        // inside the lock stops two threads from both creating it.
        if (this.elExpressionFactory == null) {
            synchronized (this) {
                if (this.elExpressionFactory == null) {
                    this.elExpressionFactory = ldapCustomFilterFindList_002dcontent_jsp.jspFactory.getJspApplicationContext(this.getServletConfig().getServletContext()).getExpressionFactory();
                }
            }
        }
        return this.elExpressionFactory;
    }
    
    public InstanceManager _jsp_getInstanceManager() {
        // Uses the same double-checked pattern as the expression factory; the banner and button
        // tags depend on this manager for injection and cleanup.
        if (this.instanceManager == null) {
            synchronized (this) {
                if (this.instanceManager == null) {
                    this.instanceManager = InstanceManagerFactory.getInstanceManager(this.getServletConfig());
                }
            }
        }
        return this.instanceManager;
    }
    
    public void _jspInit() {
        this.formTagPool = TagHandlerPool.getTagHandlerPool(this.getServletConfig());
        this.findListTagPool = TagHandlerPool.getTagHandlerPool(this.getServletConfig());
    }
    
    public void _jspDestroy() {
        this.formTagPool.release();
        this.findListTagPool.release();
    }
    
    public void _jspService(final HttpServletRequest request, final HttpServletResponse response) throws IOException, ServletException {
        PageContext pageContext = null;
        HttpSession session = null;
        JspWriter out = null;
        final Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;
        try {
            response.setContentType("text/html;charset=UTF-8");
            // Asks for a session (true), an 8192-byte buffer and autoflush; the context is
            // released in the outer finally block.
            pageContext = ldapCustomFilterFindList_002dcontent_jsp.jspFactory.getPageContext(this, request, response, null, true, 8192, true);
            _jspx_page_context = pageContext;
            pageContext.getServletContext();
            pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            // Writes character 10, a newline, to preserve the page's leading line breaks.
            out.write(10);
            out.write(10);
            out.write(10);
            out.write(10);
            out.write(10);
            String mainTheme = "VtgBlaf";
            final String mBandTheme = "WlfBlaf";
            String dirAttr = "ltr";
            final String pageLang = request.getLocale().getLanguage();
            // Hebrew (both "iw" and "he" codes) and Arabic locales switch dirAttr to "rtl"; every
            // other language stays "ltr".
            if ("iw".equalsIgnoreCase(pageLang) || "he".equalsIgnoreCase(pageLang) || "ar".equalsIgnoreCase(pageLang)) {
                dirAttr = "rtl";
            }
            out.write(32);
            out.write("\n");
            // Example: lookup=true, no multiple, and whereClause "a b" give
            // "lookup=true&multiple=true&whereClause=a+b". Any lookup other than exactly "true"
            // yields false, and any multiple other than exactly "false" yields true.
            String nextParams = "lookup=";
            if (request.getParameter("lookup") != null && request.getParameter("lookup").equals("true")) {
                nextParams += "true";
            }
            else {
                nextParams += "false";
            }
            if (request.getParameter("multiple") != null && request.getParameter("multiple").equals("false")) {
                nextParams += "&multiple=false";
            }
            else {
                nextParams += "&multiple=true";
            }
            // The free-text values are URL-encoded in UTF-8 so that characters such as & or =
            // cannot split the page-flip query string.
            if (request.getParameter("whereClause") != null) {
                nextParams = nextParams + "&whereClause=" + URLEncoder.encode(request.getParameter("whereClause"), "UTF-8");
            }
            if (request.getParameter("finalAction") != null) {
                nextParams = nextParams + "&finalAction=" + URLEncoder.encode(request.getParameter("finalAction"), "UTF-8");
            }
            out.write(10);
            out.write(10);
            RunTimeParams pageParams = null;
            // Scope 2 is request scope, so one RunTimeParams is shared by everything handling this
            // request and is created only if none is there yet.
            pageParams = (RunTimeParams)_jspx_page_context.getAttribute("params", 2);
            if (pageParams == null) {
                pageParams = new RunTimeParams();
                _jspx_page_context.setAttribute("params", (Object)pageParams, 2);
            }
            out.write("\n\n");
            // The reused flag stays false unless doEndTag completes, so releaseTag in the finally
            // block can tell a handler to return to the pool from one to discard.
            FormTag _jspx_th_s_form_0 = (FormTag)this.formTagPool.get(FormTag.class);
            boolean _jspx_th_s_form_0_reused = false;
            try {
                _jspx_th_s_form_0.setPageContext(_jspx_page_context);
                _jspx_th_s_form_0.setParent(null);
                _jspx_th_s_form_0.setId("ldapCustomFilterFindListForm");
                _jspx_th_s_form_0.setName("ldapCustomFilterFindListForm");
                _jspx_th_s_form_0.setAction("ldapCustomFilterFindList");
                final int _jspx_eval_s_form_0 = _jspx_th_s_form_0.doStartTag();
                // 0 (SKIP_BODY) skips the body; 1 (EVAL_BODY_INCLUDE) writes straight to out; any
                // other value buffers the body, and the matching popBody below restores the
                // writer.
                if (_jspx_eval_s_form_0 != 0) {
                    if (_jspx_eval_s_form_0 != 1) {
                        out = JspRuntimeLibrary.startBufferedBody(_jspx_page_context, _jspx_th_s_form_0);
                    }
                    // Writes the form body once, then repeats only while doAfterBody returns 2
                    // (EVAL_BODY_AGAIN).
                    while (true) {
                        out.write("\n        ");
                        // The banner is a simple tag, so it is created fresh each pass and
                        // destroyed through the instance manager in finally, even if doTag throws.
                        final CMUIPageBannerTag _jspx_th_cm_pageBanner_0 = new CMUIPageBannerTag();
                        this._jsp_getInstanceManager().newInstance((Object)_jspx_th_cm_pageBanner_0);
                        try {
                            _jspx_th_cm_pageBanner_0.setJspContext(_jspx_page_context);
                            _jspx_th_cm_pageBanner_0.setParent(_jspx_th_s_form_0);
                            _jspx_th_cm_pageBanner_0.setTheme(mainTheme);
                            _jspx_th_cm_pageBanner_0.doTag();
                        }
                        finally {
                            this._jsp_getInstanceManager().destroyInstance((Object)_jspx_th_cm_pageBanner_0);
                        }
                        out.write("\n\n        ");
                        // Every find-list setting is a fixed string apart from the theme and the
                        // page-flip action, which carries nextParams so paging keeps the caller's
                        // lookup and filter options.
                        final CMUIFindListTag _jspx_th_cm_findList_0 = (CMUIFindListTag)this.findListTagPool.get(CMUIFindListTag.class);
                        boolean _jspx_th_cm_findList_0_reused = false;
                        try {
                            _jspx_th_cm_findList_0.setPageContext(_jspx_page_context);
                            _jspx_th_cm_findList_0.setParent(_jspx_th_s_form_0);
                            _jspx_th_cm_findList_0.setMainBundle("CommonApplicationResources");
                            _jspx_th_cm_findList_0.setSpecificBundle("Ldap");
                            _jspx_th_cm_findList_0.setTitleKey("ldapcustomfilter.prompt.ldapcustomfilter");
                            _jspx_th_cm_findList_0.setForm("ldapCustomFilterFindListForm");
                            _jspx_th_cm_findList_0.setClassname("GenericFindListForm");
                            _jspx_th_cm_findList_0.setTablename("LDAPFilter");
                            _jspx_th_cm_findList_0.setDispcols("pkid#name#filter");
                            _jspx_th_cm_findList_0.setSearchlist("ldapcustomfilter.name&name&Ldap;ldapcustomfilter.filter&filter&Ldap");
                            _jspx_th_cm_findList_0.setDisplayheadings("buildHeaderCheck();ldapcustomfilter.heading.name;ldapcustomfilter.heading.filter;buildHeaderText(findlist.heading.copy,CommonApplicationResources)");
                            // Row links open ldapCustomFilterEdit.do with a key; the copy link
                            // adds clone=1 to the same action.
                            _jspx_th_cm_findList_0.setDisplaypattern("buildDataCheck(0,1);buildDataTextLink,1,0,ldapCustomFilterEdit.do?key=;buildDataText,2;buildDataCopyLink,0,ldapCustomFilterEdit.do?clone=1&key=");
                            _jspx_th_cm_findList_0.setPagename("ldapCustomFilter");
                            _jspx_th_cm_findList_0.setTheme(mainTheme);
                            _jspx_th_cm_findList_0.setButtonpattern("defaultfl");
                            _jspx_th_cm_findList_0.setPageflipaction("/ldapCustomFilterFindList.do?" + nextParams);
                            _jspx_th_cm_findList_0.doStartTag();
                            // 5 is SKIP_PAGE; returning here skips the rest of the page, while the
                            // finally blocks still release the tags and the page context.
                            if (_jspx_th_cm_findList_0.doEndTag() == 5) {
                                return;
                            }
                            // Handlers return to the pool only after a normal end tag, so one left
                            // in an unknown state by an exception is not reused.
                            this.findListTagPool.reuse(_jspx_th_cm_findList_0);
                            _jspx_th_cm_findList_0_reused = true;
                        }
                        finally {
                            JspRuntimeLibrary.releaseTag(_jspx_th_cm_findList_0, this._jsp_getInstanceManager(), _jspx_th_cm_findList_0_reused);
                        }
                        out.write("\n\n");
                        final int evalDoAfterBody = _jspx_th_s_form_0.doAfterBody();
                        if (evalDoAfterBody != 2) {
                            if (_jspx_eval_s_form_0 != 1) {
                                // Buffered bodies must be popped before leaving the loop,
                                // otherwise later output would go to the body buffer instead of
                                // the page writer.
                                out = _jspx_page_context.popBody();
                            }
                            break;
                        }
                    }
                }
                // The form's end tag writes its closing markup; SKIP_PAGE ends the page just as it
                // does for the find-list tag.
                if (_jspx_th_s_form_0.doEndTag() == 5) {
                    return;
                }
                this.formTagPool.reuse(_jspx_th_s_form_0);
                _jspx_th_s_form_0_reused = true;
            }
            finally {
                JspRuntimeLibrary.releaseTag(_jspx_th_s_form_0, this._jsp_getInstanceManager(), _jspx_th_s_form_0_reused);
            }
            out.write("\n\n");
            // The helper returns false once its tag has run, so output continues with the script
            // block.
            if (this.writeButtonJavaScript(_jspx_page_context)) {
                return;
            }
            // Sets initPage as the onload handler and names the help page for this screen.
            out.write("\n\n<script language=\"JavaScript\" type=\"text/javascript\">\n<!-- Begin\n\nwindow.onload = initPage;\ncsHelpPage = \"ccm_ldapCustomFilterFindList.html\";\n\n//End -->\n</script>\n\r\n");
        }
        catch (Throwable t) {
            // SkipPageException is an ordinary early stop, not an error, so it is ignored.
            if (!(t instanceof SkipPageException)) {
                out = _jspx_out;
                // If the response is already committed, the buffered output is flushed; otherwise
                // it is cleared so the error page starts with an empty buffer. Failures while
                // doing either are ignored.
                if (_jspx_out != null && _jspx_out.getBufferSize() != 0) {
                    try {
                        if (response.isCommitted()) {
                            out.flush();
                        }
                        else {
                            out.clearBuffer();
                        }
                    }
                    catch (IOException ex) {}
                }
                // Without a page context no error page can be chosen, so the error is wrapped in a
                // ServletException instead.
                if (_jspx_page_context != null) {
                    _jspx_page_context.handlePageException(t);
                }
                else {
                    throw new ServletException(t);
                }
            }
        }
        finally {
            ldapCustomFilterFindList_002dcontent_jsp.jspFactory.releasePageContext(_jspx_page_context);
        }
    }
    
    /**
     * Writes the button-handling script for a three-column list whose rows can be copied, bound to
     * the same form id as the find list.
     */
    private boolean writeButtonJavaScript(final PageContext _jspx_page_context) throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        final ButtonJavaScriptTag _jspx_th_ccm_buttonJavaScript_0 = new ButtonJavaScriptTag();
        this._jsp_getInstanceManager().newInstance((Object)_jspx_th_ccm_buttonJavaScript_0);
        try {
            _jspx_th_ccm_buttonJavaScript_0.setJspContext(_jspx_page_context);
            _jspx_th_ccm_buttonJavaScript_0.setBundle("Ldap");
            _jspx_th_ccm_buttonJavaScript_0.setPagename("ldapCustomFilter");
            _jspx_th_ccm_buttonJavaScript_0.setIscontent(false);
            _jspx_th_ccm_buttonJavaScript_0.setIscopy(true);
            _jspx_th_ccm_buttonJavaScript_0.setColcount("3");
            _jspx_th_ccm_buttonJavaScript_0.setForm("ldapCustomFilterFindListForm");
            _jspx_th_ccm_buttonJavaScript_0.doTag();
        }
        finally {
            this._jsp_getInstanceManager().destroyInstance((Object)_jspx_th_ccm_buttonJavaScript_0);
        }
        // Always returns false, so this helper never ends the page.
        return false;
    }
    
    static {
        // The default factory is resolved once per class load, before any request can reach
        // _jspService.
        jspFactory = JspFactory.getDefaultFactory();
        (ldapCustomFilterFindList_002dcontent_jsp.dependants = new HashMap<String, Long>(2)).put("/WEB-INF/pages/themes.jsp", 1145918518000L);
        ldapCustomFilterFindList_002dcontent_jsp.dependants.put("/WEB-INF/pages/popupBoxIncludes.jsp", 1086365893000L);
    }
}
