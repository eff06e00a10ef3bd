/*
 * Renders the NTP server find-list page as HTML and picks one of two layouts from the
 * subscriberFlag property of the request-scoped form bean. _jspService builds a query string from
 * the lookup, multiple, whereClause and finalAction parameters and makes sure the params and form
 * beans exist in request scope. It then runs two Struts equal tags. When the flag is "false" it
 * writes a form with a banner, a find list with a check column and the "defaultfl" button pattern,
 * and the button script from doButtonJavaScriptTag; when it is "true" it writes the same list
 * without the check column. _jspInit creates the tag handler pools and _jspDestroy releases them,
 * so pooled handlers are only usable between those two calls.
 */
package org.apache.jsp.WEB_002dINF.pages.ntpServer;

import com.cisco.ccm.admin.beans.RunTimeParams;
import com.cisco.ccm.admin.taglibs.ButtonJavaScriptTag;
import com.cisco.ccm.cmplatform.forms.NTPServerFindListForm;
import com.cisco.ccm.common.taglibs.CMUIFindListTag;
import com.cisco.ccm.common.taglibs.CMUIPageBannerTag;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.el.ExpressionFactory;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.JspTag;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.AnnotationHelper;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.struts.taglib.html.FormTag;
import org.apache.struts.taglib.logic.EqualTag;

/**
 * Servlet for one JSP page; the container calls _jspInit once, _jspService for each request, and
 * _jspDestroy at the end.
 */
public final class ntpServerFindList_002dcontent_jsp extends HttpJspBase implements JspSourceDependent {
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
    /**
     * Paths of the tag library descriptor and the included pages this page depends on; the static
     * block fills the list once and getDependants reports it.
     */
    private static List _jspx_dependants;
    /**
     * Each pool holds reusable handlers for one tag class with one set of attributes; a handler is
     * taken with get and must be handed back with reuse once its doEndTag has run.
     */
    private TagHandlerPool _005fjspx_005ftagPool_005fhtml_005fequal_0026_005fvalue_005fscope_005fprogram_005fproperty_005fname;
    private TagHandlerPool _005fjspx_005ftagPool_005fhtml_005fform_0026_005faction;
    private TagHandlerPool _005fjspx_005ftagPool_005ffindList_0026_005ftheme_005fpagename_005fpageflipaction_005ftablename_005ftitleKey_005fspecificBundle_005fmainBundle_005fform_005fdispcols_005fclassname_005fbuttonpattern;
    private ExpressionFactory _el_expressionfactory;
    /**
     * Read from a servlet-context attribute in _jspInit and passed to AnnotationHelper around each
     * non-pooled simple tag.
     */
    private AnnotationProcessor _jsp_annotationprocessor;

    static {
        _jspx_dependants = new ArrayList(3);
        _jspx_dependants.add("/WEB-INF/tlds/struts-nested.tld");
        _jspx_dependants.add("/WEB-INF/pages/themes.jsp");
        _jspx_dependants.add("/WEB-INF/pages/popupBoxIncludes.jsp");
    }

    /**
     * Builds a new HashMap on every call, so a caller that changes the returned map does not touch
     * the static list.
     */
    public java.util.Map<String, Long> getDependants() {
        // Tomcat 9 asks for each dependency with its last-modified time; -1 means unknown.
        java.util.Map<String, Long> dependants = new java.util.HashMap<String, Long>();
        for (Object dependant : _jspx_dependants) {
            dependants.put((String) dependant, Long.valueOf(-1L));
        }
        return dependants;
    }

    /**
     * Must run before any _jspService call, because the pool, expression factory and annotation
     * processor fields stay null until it does.
     */
    public void _jspInit() {
        this._005fjspx_005ftagPool_005fhtml_005fequal_0026_005fvalue_005fscope_005fprogram_005fproperty_005fname = TagHandlerPool.getTagHandlerPool(getServletConfig());
        this._005fjspx_005ftagPool_005fhtml_005fform_0026_005faction = TagHandlerPool.getTagHandlerPool(getServletConfig());
        this._005fjspx_005ftagPool_005ffindList_0026_005ftheme_005fpagename_005fpageflipaction_005ftablename_005ftitleKey_005fspecificBundle_005fmainBundle_005fform_005fdispcols_005fclassname_005fbuttonpattern = TagHandlerPool.getTagHandlerPool(getServletConfig());
        this._el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        // The attribute is looked up under the fully qualified class name of AnnotationProcessor;
        // if nothing is stored there the field stays null.
        this._jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
    }

    /**
     * Pairs with _jspInit: each of the three pools created there is released here.
     */
    public void _jspDestroy() {
        this._005fjspx_005ftagPool_005fhtml_005fequal_0026_005fvalue_005fscope_005fprogram_005fproperty_005fname.release();
        this._005fjspx_005ftagPool_005fhtml_005fform_0026_005faction.release();
        this._005fjspx_005ftagPool_005ffindList_0026_005ftheme_005fpagename_005fpageflipaction_005ftablename_005ftitleKey_005fspecificBundle_005fmainBundle_005fform_005fdispcols_005fclassname_005fbuttonpattern.release();
    }

    /**
     * Writes the page in a fixed order: the query string, then the request-scoped beans, then the
     * non-subscriber block, then the subscriber block. Any tag's doEndTag returning SKIP_PAGE ends
     * the method early.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;
        try {
            response.setContentType("text/html;charset=UTF-8");
            // Arguments: no error page URL, a session is needed, an 8192-byte buffer, and
            // auto-flush on. The buffer is what lets the catch block discard partial output.
            pageContext = _jspxFactory.getPageContext(this, request, response, (String) null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            out.write("\n\n\n\n\n\n\n\n");
            String vtgBlaf = "VtgBlaf";
            String wlfBlaf = "WlfBlaf";
            String directionality = "ltr";
            // Hebrew can arrive as the older "iw" code or as "he", so both are checked along with
            // Arabic; any other language keeps "ltr". For example, a request with locale he_IL
            // gives "rtl".
            String reqloc = request.getLocale().getLanguage();
            if ("iw".equalsIgnoreCase(reqloc) || "he".equalsIgnoreCase(reqloc) || "ar".equalsIgnoreCase(reqloc)) {
                directionality = "rtl";
            }
            // Character codes 32 and 10 write a space and a newline.
            out.write(32);
            out.write(10);
            // Example: lookup=true with no multiple parameter gives "lookup=true&multiple=true".
            // Only the exact string "true" turns lookup on (so "TRUE" gives false), and multiple
            // stays true unless it is exactly "false".
            String qs = "lookup=";
            if (request.getParameter("lookup") == null || !request.getParameter("lookup").equals("true")) {
                qs += "false";
            } else {
                qs += "true";
            }
            if (request.getParameter("multiple") == null || !request.getParameter("multiple").equals("false")) {
                qs += "&multiple=true";
            } else {
                qs += "&multiple=false";
            }
            // whereClause and finalAction are URL-encoded as UTF-8 so that '&', '=' and spaces
            // cannot split the query string. For example, "a=b c" becomes "a%3Db+c".
            if (request.getParameter("whereClause") != null) {
                qs += "&whereClause=" + URLEncoder.encode(request.getParameter("whereClause"), "UTF-8");
            }
            if (request.getParameter("finalAction") != null) {
                qs += "&finalAction=" + URLEncoder.encode(request.getParameter("finalAction"), "UTF-8");
            }
            out.write(10);
            out.write(10);
            // Same steps as jsp:useBean: scope 2 is request scope, and the bean is created only if
            // no attribute of that name exists. Locking the request keeps the check and the store
            // together.
            RunTimeParams params = null;
            synchronized (request) {
                params = (RunTimeParams) _jspx_page_context.getAttribute("params", 2);
                if (params == null) {
                    params = new RunTimeParams();
                    _jspx_page_context.setAttribute("params", params, 2);
                }
            }
            out.write(10);
            // If an action has already stored a form under this name in the request, that form and
            // its subscriberFlag are used; otherwise a fresh form is stored. The equal tags below
            // find it through this exact name and the request scope.
            NTPServerFindListForm ntpserverFindListForm = null;
            synchronized (request) {
                ntpserverFindListForm = (NTPServerFindListForm) _jspx_page_context.getAttribute("ntpserverFindListForm", 2);
                if (ntpserverFindListForm == null) {
                    ntpserverFindListForm = new NTPServerFindListForm();
                    _jspx_page_context.setAttribute("ntpserverFindListForm", ntpserverFindListForm, 2);
                }
            }
            out.write(10);
            out.write(13);
            out.write(10);
            // The body of this tag runs only when subscriberFlag equals "false"; doStartTag
            // returns 0 (SKIP_BODY) otherwise. If the flag holds some other value, neither this
            // block nor the subscriber block below writes anything.
            EqualTag _jspx_th_html_005fequal_005f0 = (EqualTag) this._005fjspx_005ftagPool_005fhtml_005fequal_0026_005fvalue_005fscope_005fprogram_005fproperty_005fname.get(EqualTag.class);
            _jspx_th_html_005fequal_005f0.setPageContext(_jspx_page_context);
            _jspx_th_html_005fequal_005f0.setParent(null);
            _jspx_th_html_005fequal_005f0.setName("ntpserverFindListForm");
            _jspx_th_html_005fequal_005f0.setProperty("subscriberFlag");
            _jspx_th_html_005fequal_005f0.setValue("false");
            _jspx_th_html_005fequal_005f0.setScope("request");
            int _jspx_eval_html_005fequal_005f0 = _jspx_th_html_005fequal_005f0.doStartTag();
            // The body runs once and then repeats only while doAfterBody returns 2
            // (EVAL_BODY_AGAIN).
            if (_jspx_eval_html_005fequal_005f0 != 0) {
                while (true) {
                    out.write(10);
                    // Form handler taken from the pool and nested in the equal tag, posting to the
                    // ntpServerFindList action.
                    FormTag _jspx_th_html_005fform_005f0 = (FormTag) this._005fjspx_005ftagPool_005fhtml_005fform_0026_005faction.get(FormTag.class);
                    _jspx_th_html_005fform_005f0.setPageContext(_jspx_page_context);
                    _jspx_th_html_005fform_005f0.setParent(_jspx_th_html_005fequal_005f0);
                    _jspx_th_html_005fform_005f0.setAction("ntpServerFindList");
                    int _jspx_eval_html_005fform_005f0 = _jspx_th_html_005fform_005f0.doStartTag();
                    if (_jspx_eval_html_005fform_005f0 != 0) {
                        while (true) {
                            out.write(13);
                            out.write(10);
                            // The banner is a simple tag, so a new instance is made for each use,
                            // not pooled. postConstruct and preDestroy run around its single doTag
                            // call.
                            CMUIPageBannerTag _jspx_th_ccmf_005fpageBanner_005f0 = new CMUIPageBannerTag();
                            AnnotationHelper.postConstruct(this._jsp_annotationprocessor, _jspx_th_ccmf_005fpageBanner_005f0);
                            _jspx_th_ccmf_005fpageBanner_005f0.setJspContext(_jspx_page_context);
                            _jspx_th_ccmf_005fpageBanner_005f0.setParent(_jspx_th_html_005fform_005f0);
                            _jspx_th_ccmf_005fpageBanner_005f0.setTheme(vtgBlaf);
                            _jspx_th_ccmf_005fpageBanner_005f0.doTag();
                            AnnotationHelper.preDestroy(this._jsp_annotationprocessor, _jspx_th_ccmf_005fpageBanner_005f0);
                            out.write("\r\n \r\n  ");
                            // The list shows three columns: displayheadings has three entries (a
                            // check header and two text headers), displaypattern has three
                            // matching entries, and dispcols names three fields. Any change to one
                            // of these lists has to be matched in the others.
                            CMUIFindListTag _jspx_th_findList_005f0 = (CMUIFindListTag) this._005fjspx_005ftagPool_005ffindList_0026_005ftheme_005fpagename_005fpageflipaction_005ftablename_005ftitleKey_005fspecificBundle_005fmainBundle_005fform_005fdispcols_005fclassname_005fbuttonpattern.get(CMUIFindListTag.class);
                            _jspx_th_findList_005f0.setPageContext(_jspx_page_context);
                            _jspx_th_findList_005f0.setParent(_jspx_th_html_005fform_005f0);
                            _jspx_th_findList_005f0.setMainBundle("CommonApplicationResources");
                            _jspx_th_findList_005f0.setSpecificBundle("Settings");
                            _jspx_th_findList_005f0.setTitleKey("ntpServer.prompt.ntpServer");
                            _jspx_th_findList_005f0.setForm("ntpserverFindListForm");
                            _jspx_th_findList_005f0.setClassname("com.cisco.ccm.cmplatform.forms.NTPServerFindListForm");
                            _jspx_th_findList_005f0.setButtonpattern("defaultfl");
                            _jspx_th_findList_005f0.setPagename("ntpServer");
                            _jspx_th_findList_005f0.setTheme(vtgBlaf);
                            // Page-flip links carry qs, so lookup, multiple, whereClause and
                            // finalAction survive when the user moves between pages of results.
                            _jspx_th_findList_005f0.setPageflipaction("/ntpServerFindList.do?" + qs);
                            _jspx_th_findList_005f0.setTablename("none");
                            _jspx_th_findList_005f0.setDispcols("pkid#hostname#status");
                            _jspx_th_findList_005f0.setSearchlist("ntpServer.prompt.hostname&name&Seettings;ntpServer.prompt.status&status&Settings");
                            _jspx_th_findList_005f0.setDisplayheadings("buildHeaderCheck();buildHeaderText(ntpServer.heading.hostname,Settings);buildHeaderText(ntpServer.heading.status,Settings)");
                            _jspx_th_findList_005f0.setDisplaypattern("buildDataCheck,0,1;buildDataText,1;buildDataText,2");
                            _jspx_th_findList_005f0.setIssearchquerydisplayed(false);
                            _jspx_th_findList_005f0.doStartTag();
                            // A doEndTag result of 5 (SKIP_PAGE) stops the whole page. The handler
                            // still goes back to its pool before the return, and the finally block
                            // still releases the page context.
                            if (_jspx_th_findList_005f0.doEndTag() == 5) {
                                this._005fjspx_005ftagPool_005ffindList_0026_005ftheme_005fpagename_005fpageflipaction_005ftablename_005ftitleKey_005fspecificBundle_005fmainBundle_005fform_005fdispcols_005fclassname_005fbuttonpattern.reuse(_jspx_th_findList_005f0);
                                return;
                            }
                            this._005fjspx_005ftagPool_005ffindList_0026_005ftheme_005fpagename_005fpageflipaction_005ftablename_005ftitleKey_005fspecificBundle_005fmainBundle_005fform_005fdispcols_005fclassname_005fbuttonpattern.reuse(_jspx_th_findList_005f0);
                            out.write(13);
                            out.write(10);
                            out.write(10);
                            // The form body repeats only if doAfterBody returns 2; otherwise the
                            // loop ends and the form's doEndTag closes it.
                            int evalDoAfterBody = _jspx_th_html_005fform_005f0.doAfterBody();
                            if (evalDoAfterBody != 2) {
                                break;
                            }
                        }
                    }
                    if (_jspx_th_html_005fform_005f0.doEndTag() == 5) {
                        this._005fjspx_005ftagPool_005fhtml_005fform_0026_005faction.reuse(_jspx_th_html_005fform_005f0);
                        return;
                    }
                    this._005fjspx_005ftagPool_005fhtml_005fform_0026_005faction.reuse(_jspx_th_html_005fform_005f0);
                    out.write(13);
                    out.write(10);
                    out.write(10);
                    // The button script is written after the form closes, inside the
                    // non-subscriber block. A true result would end the page; as written,
                    // doButtonJavaScriptTag always returns false, so rendering continues.
                    if (doButtonJavaScriptTag(_jspx_th_html_005fequal_005f0, _jspx_page_context)) {
                        return;
                    }
                    out.write(10);
                    int evalDoAfterBody2 = _jspx_th_html_005fequal_005f0.doAfterBody();
                    if (evalDoAfterBody2 != 2) {
                        break;
                    }
                }
            }
            if (_jspx_th_html_005fequal_005f0.doEndTag() == 5) {
                this._005fjspx_005ftagPool_005fhtml_005fequal_0026_005fvalue_005fscope_005fprogram_005fproperty_005fname.reuse(_jspx_th_html_005fequal_005f0);
                return;
            }
            this._005fjspx_005ftagPool_005fhtml_005fequal_0026_005fvalue_005fscope_005fprogram_005fproperty_005fname.reuse(_jspx_th_html_005fequal_005f0);
            out.write("\r\n\r\n");
            // Second equal tag, for the subscriber case (subscriberFlag "true"). A single flag
            // value cannot match both tags, so at most one of the two blocks renders.
            EqualTag _jspx_th_html_005fequal_005f1 = (EqualTag) this._005fjspx_005ftagPool_005fhtml_005fequal_0026_005fvalue_005fscope_005fprogram_005fproperty_005fname.get(EqualTag.class);
            _jspx_th_html_005fequal_005f1.setPageContext(_jspx_page_context);
            _jspx_th_html_005fequal_005f1.setParent(null);
            _jspx_th_html_005fequal_005f1.setName("ntpserverFindListForm");
            _jspx_th_html_005fequal_005f1.setProperty("subscriberFlag");
            _jspx_th_html_005fequal_005f1.setValue("true");
            _jspx_th_html_005fequal_005f1.setScope("request");
            int _jspx_eval_html_005fequal_005f1 = _jspx_th_html_005fequal_005f1.doStartTag();
            if (_jspx_eval_html_005fequal_005f1 != 0) {
                while (true) {
                    // This HTML comment is written into the response only in the subscriber case.
                    out.write("\r\n<!-- THIS IS A SUBSCRIBER, USER CANNOT CHANGE THE NTP SETTINGS -->\r\n");
                    FormTag _jspx_th_html_005fform_005f1 = (FormTag) this._005fjspx_005ftagPool_005fhtml_005fform_0026_005faction.get(FormTag.class);
                    _jspx_th_html_005fform_005f1.setPageContext(_jspx_page_context);
                    _jspx_th_html_005fform_005f1.setParent(_jspx_th_html_005fequal_005f1);
                    _jspx_th_html_005fform_005f1.setAction("ntpServerFindList");
                    int _jspx_eval_html_005fform_005f1 = _jspx_th_html_005fform_005f1.doStartTag();
                    if (_jspx_eval_html_005fform_005f1 != 0) {
                        while (true) {
                            out.write(13);
                            out.write(10);
                            CMUIPageBannerTag _jspx_th_ccmf_005fpageBanner_005f1 = new CMUIPageBannerTag();
                            AnnotationHelper.postConstruct(this._jsp_annotationprocessor, _jspx_th_ccmf_005fpageBanner_005f1);
                            _jspx_th_ccmf_005fpageBanner_005f1.setJspContext(_jspx_page_context);
                            _jspx_th_ccmf_005fpageBanner_005f1.setParent(_jspx_th_html_005fform_005f1);
                            _jspx_th_ccmf_005fpageBanner_005f1.setTheme(vtgBlaf);
                            _jspx_th_ccmf_005fpageBanner_005f1.doTag();
                            AnnotationHelper.preDestroy(this._jsp_annotationprocessor, _jspx_th_ccmf_005fpageBanner_005f1);
                            out.write("\r\n  ");
                            CMUIFindListTag _jspx_th_findList_005f1 = (CMUIFindListTag) this._005fjspx_005ftagPool_005ffindList_0026_005ftheme_005fpagename_005fpageflipaction_005ftablename_005ftitleKey_005fspecificBundle_005fmainBundle_005fform_005fdispcols_005fclassname_005fbuttonpattern.get(CMUIFindListTag.class);
                            _jspx_th_findList_005f1.setPageContext(_jspx_page_context);
                            _jspx_th_findList_005f1.setParent(_jspx_th_html_005fform_005f1);
                            _jspx_th_findList_005f1.setMainBundle("CommonApplicationResources");
                            _jspx_th_findList_005f1.setSpecificBundle("Settings");
                            _jspx_th_findList_005f1.setTitleKey("ntpServer.prompt.ntpServer");
                            _jspx_th_findList_005f1.setForm("ntpserverFindListForm");
                            _jspx_th_findList_005f1.setClassname("com.cisco.ccm.cmplatform.forms.NTPServerFindListForm");
                            // Compared with the first list, the button pattern here is empty.
                            // displayheadings and displaypattern drop the check entry and keep two
                            // entries each, while dispcols still names the same three fields.
                            _jspx_th_findList_005f1.setButtonpattern("");
                            _jspx_th_findList_005f1.setPagename("ntpServer");
                            _jspx_th_findList_005f1.setTheme(vtgBlaf);
                            // Uses the same qs as the first list, so paging behaves the same in
                            // both layouts.
                            _jspx_th_findList_005f1.setPageflipaction("/ntpServerFindList.do?" + qs);
                            _jspx_th_findList_005f1.setTablename("none");
                            _jspx_th_findList_005f1.setDispcols("pkid#hostname#status");
                            _jspx_th_findList_005f1.setSearchlist("ntpServer.prompt.hostname&name&Seettings;ntpServer.prompt.status&status&Settings");
                            _jspx_th_findList_005f1.setDisplayheadings("buildHeaderText(ntpServer.heading.hostname,Settings);buildHeaderText(ntpServer.heading.status,Settings)");
                            _jspx_th_findList_005f1.setDisplaypattern("buildDataText,1;buildDataText,2");
                            _jspx_th_findList_005f1.setIssearchquerydisplayed(false);
                            _jspx_th_findList_005f1.doStartTag();
                            if (_jspx_th_findList_005f1.doEndTag() == 5) {
                                this._005fjspx_005ftagPool_005ffindList_0026_005ftheme_005fpagename_005fpageflipaction_005ftablename_005ftitleKey_005fspecificBundle_005fmainBundle_005fform_005fdispcols_005fclassname_005fbuttonpattern.reuse(_jspx_th_findList_005f1);
                                return;
                            }
                            this._005fjspx_005ftagPool_005ffindList_0026_005ftheme_005fpagename_005fpageflipaction_005ftablename_005ftitleKey_005fspecificBundle_005fmainBundle_005fform_005fdispcols_005fclassname_005fbuttonpattern.reuse(_jspx_th_findList_005f1);
                            out.write(13);
                            out.write(10);
                            int evalDoAfterBody3 = _jspx_th_html_005fform_005f1.doAfterBody();
                            if (evalDoAfterBody3 != 2) {
                                break;
                            }
                        }
                    }
                    if (_jspx_th_html_005fform_005f1.doEndTag() == 5) {
                        this._005fjspx_005ftagPool_005fhtml_005fform_0026_005faction.reuse(_jspx_th_html_005fform_005f1);
                        return;
                    }
                    this._005fjspx_005ftagPool_005fhtml_005fform_0026_005faction.reuse(_jspx_th_html_005fform_005f1);
                    out.write(13);
                    out.write(10);
                    int evalDoAfterBody4 = _jspx_th_html_005fequal_005f1.doAfterBody();
                    if (evalDoAfterBody4 != 2) {
                        break;
                    }
                }
            }
            // Both branches only return the handler to its pool, because no output follows this
            // tag; SKIP_PAGE and a normal end give the same result here.
            if (_jspx_th_html_005fequal_005f1.doEndTag() == 5) {
                this._005fjspx_005ftagPool_005fhtml_005fequal_0026_005fvalue_005fscope_005fprogram_005fproperty_005fname.reuse(_jspx_th_html_005fequal_005f1);
            } else {
                this._005fjspx_005ftagPool_005fhtml_005fequal_0026_005fvalue_005fscope_005fprogram_005fproperty_005fname.reuse(_jspx_th_html_005fequal_005f1);
            }
        } catch (Throwable th) {
            // A SkipPageException means a tag or forward ended the page on purpose, so the output
            // is neither cleared nor reported as an error.
            if ((th instanceof SkipPageException)) {
                return;
            }
            out = _jspx_out;
            // Discards buffered output that has not been sent yet, so an error response does not
            // follow half a page. A buffer size of 0 means the output is unbuffered and there is
            // nothing to clear. An IOException from clearing is ignored, so the original error is
            // still the one that gets handled.
            if (out != null && out.getBufferSize() != 0) {
                try {
                    out.clearBuffer();
                } catch (IOException e) {
                }
            }
            // Hands the error to the page context, which forwards to an error page if one is set
            // up or rethrows it as a servlet error. The check is needed because getPageContext may
            // have failed before the context was assigned.
            if (_jspx_page_context != null) {
                _jspx_page_context.handlePageException(th);
            }
        } finally {
            // Runs on every path, including the early SKIP_PAGE returns and after exceptions, so
            // the page context and its writer are always given back to the factory.
            _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

    /**
     * Writes the button script for the non-subscriber list and is called with the first equal tag
     * as parent. Its colcount of "3" matches the three display columns of that list, and its
     * bundle and form name match that list's "Settings" bundle and form. It always returns false,
     * so the caller never stops the page because of it.
     */
    private boolean doButtonJavaScriptTag(JspTag _jspx_th_html_005fequal_005f0, PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // A simple tag, so it is built fresh for each call, not taken from a pool, with
        // postConstruct and preDestroy around doTag.
        ButtonJavaScriptTag _jspx_th_html_005fbuttonJavaScript_005f0 = new ButtonJavaScriptTag();
        AnnotationHelper.postConstruct(this._jsp_annotationprocessor, _jspx_th_html_005fbuttonJavaScript_005f0);
        _jspx_th_html_005fbuttonJavaScript_005f0.setJspContext(_jspx_page_context);
        _jspx_th_html_005fbuttonJavaScript_005f0.setParent(_jspx_th_html_005fequal_005f0);
        _jspx_th_html_005fbuttonJavaScript_005f0.setPagename("ntpServer");
        _jspx_th_html_005fbuttonJavaScript_005f0.setForm("ntpserverFindListForm");
        _jspx_th_html_005fbuttonJavaScript_005f0.setIscontent(false);
        _jspx_th_html_005fbuttonJavaScript_005f0.setColcount("3");
        _jspx_th_html_005fbuttonJavaScript_005f0.setBundle("Settings");
        _jspx_th_html_005fbuttonJavaScript_005f0.setIscopy(false);
        _jspx_th_html_005fbuttonJavaScript_005f0.doTag();
        AnnotationHelper.preDestroy(this._jsp_annotationprocessor, _jspx_th_html_005fbuttonJavaScript_005f0);
        return false;
    }
}
