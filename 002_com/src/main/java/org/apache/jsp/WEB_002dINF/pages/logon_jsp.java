/*
 * Serves the HTML logon page for each request. It sets the text direction from the request locale,
 * writes a script that breaks out of frames unless the page was cross-launched, and sets security
 * headers. It then links the stylesheets and, when a splash message file exists, shows its text in
 * a banner alert. The page header tag (with the navigation tag nested inside it) and the login
 * splash tag render inside a POST form to j_security_check. Tag handlers come from per-tag pools
 * that _jspInit creates and _jspDestroy releases. Each helper returns true when a tag's doEndTag
 * asks to skip the rest of the page, and the service method then stops.
 */
package org.apache.jsp.WEB_002dINF.pages;

import com.cisco.ccm.common.taglibs.CMUILoginSplashTag;
import com.cisco.ccm.common.taglibs.CMUINavigationTag;
import com.cisco.ccm.common.taglibs.CMUIPageHeaderTag;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.io.IOException;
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
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.InstanceManagerFactory;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.tomcat.InstanceManager;

/**
 * One instance serves all requests at once, so the pools and the lazily created factory and
 * instance manager are shared across request threads.
 */
public final class logon_jsp extends HttpJspBase implements JspSourceDependent
{
    /**
     * One pool per custom tag type. Each helper takes a handler from its pool and gives it back
     * only after the tag finishes normally.
     */
    private TagHandlerPool pageHeaderTagPool;
    private TagHandlerPool navigationTagPool;
    private TagHandlerPool loginSplashTagPool;

    /**
     * Volatile so that a thread passing the unlocked null check in the getters below sees a fully
     * built object.
     */
    private volatile ExpressionFactory elExpressionFactory;
    private volatile InstanceManager instanceManager;

    private static final JspFactory _jspFactory = JspFactory.getDefaultFactory();
    /**
     * Maps each included resource path to the timestamp recorded for it; getDependants hands this
     * map to the container so it can check those resources.
     */
    private static java.util.Map<java.lang.String,java.lang.Long> _jspDependants;
    static
    {
        _jspDependants = new HashMap<java.lang.String,java.lang.Long>(2);
        _jspDependants.put("/WEB-INF/pages/themes.jsp", Long.valueOf(1568706442000L));
        _jspDependants.put("/WEB-INF/tlds/ccm-admin-taglibs.tld", Long.valueOf(1568706443000L));
    }

    public java.util.Map<java.lang.String,java.lang.Long> getDependants()
    {
        return _jspDependants;
    }

    /**
     * Double-checked locking: the outer check avoids taking the lock once the factory exists, and
     * the inner check stops two threads that both saw null from each creating one.
     */
    public ExpressionFactory _jsp_getExpressionFactory()
    {
        if (elExpressionFactory == null) {
            synchronized (this) {
                if (elExpressionFactory == null){
                    elExpressionFactory = _jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
                }
            }
        }
        return elExpressionFactory;
    }

    /**
     * Same double-checked pattern as the expression factory; the finally blocks of all three tag
     * helpers call this getter.
     */
    public InstanceManager _jsp_getInstanceManager() {
        if (instanceManager == null) {
            synchronized (this) {
                if (instanceManager == null) {
                    instanceManager = InstanceManagerFactory.getInstanceManager(getServletConfig());
                }
            }
        }
        return instanceManager;
    }

    /**
     * Must run before any request is served, because every helper calls get on these pools.
     */
    public void _jspInit() {
        pageHeaderTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        navigationTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        loginSplashTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
    }

    public void _jspDestroy() {
        pageHeaderTagPool.release();
        navigationTagPool.release();
        loginSplashTagPool.release();
    }

    /**
     * Writes the page top to bottom; an early return happens only when a tag ends with SKIP_PAGE,
     * and the finally block still releases the page context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException {
        HttpSession session = null;
        JspWriter out = null;
        Object page = (Object)this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;


        try {
            response.setContentType("text/html;charset=UTF-8");
            // The arguments mean no error page URL, a session is required, an 8192-byte buffer and
            // autoflush. Past 8192 bytes the buffer flushes and commits the response, after which
            // the catch block can no longer discard the output.
            PageContext pageContext = _jspFactory.getPageContext(this, request, response, null, true, 8192, true);
            _jspx_page_context = pageContext;
            pageContext.getServletContext();
            pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            out.write('\n');
            out.write('\n');
            out.write('\n');
            
            // setup parameters used throughout this page
          
            String theme = "VtgBlaf";
            String altTheme = "WlfBlaf";
            String dir="ltr";
            // Taken from the request's preferred locale. For Accept-Language "ar-EG" this is "ar",
            // so dir becomes rtl; for "en-US" it stays ltr.
            String language = request.getLocale().getLanguage();
            // "iw" and "he" are the older and newer codes for Hebrew, and "ar" is Arabic; all
            // three are right-to-left languages.
            if("iw".equalsIgnoreCase(language) || "he".equalsIgnoreCase(language) || "ar".equalsIgnoreCase(language))
            {
            	
               dir="rtl";
            }
            
            out.write(' ');
            out.write('\n');
            out.write('\n');
            out.write('\n');
            out.write('\n');
            out.write("<script language=\"JavaScript\" type=\"text/javascript\">\n");

	// Supplies the localized page title below.
	CMUIMessageResources messages =
			CMUIMessageResources.getCMUIMessageResources("resource.ReportsApplicationResources");
			
	// unless cross-launched, make the logon page replace any enclosing frameset
	if(request.getParameter("crossLaunch") == null || !request.getParameter("crossLaunch").equals("true"))
	{
			// Written unless crossLaunch is exactly "true"; the check is case-sensitive, so "TRUE"
			// still emits the script. When the page loads inside a frameset, the script points the
			// parent window at this page.
			out.write("\nif (self.parent != null)\n{\n        if (self.parent.frames.length != 0)\n        {\n                self.parent.location=document.location;\n        }\n}\n");
}
	out.write('\n');
// Only a few hundred bytes have been written so far, well under the buffer size, so the response
// is not yet committed and these headers go out with it.
response.setHeader("X-Frame-Options", "SAMEORIGIN");
		response.setHeader("Strict-Transport-Security", "max-age=31536000;includeSubDomains");
		response.setHeader("Content-Security-Policy", "default-src * 'unsafe-inline' 'unsafe-eval'");
	out.write("\n</script>\n<head>\n                <link rel=\"StyleSheet\" href=\"");
// Prefixing the context path keeps the stylesheet and script links right when the application is
// deployed under a non-root path.
out.print(request.getContextPath());
            out.write("/themes/");
            out.print(theme);
            out.write("/console.css\" type=\"text/css\" media=\"screen\">\n                <link href=\"");
out.print(request.getContextPath());
            out.write("/themes/VtgBlaf/vtgblaf_percent.css\" type=\"text/css\" rel=\"stylesheet\">\n\n                <title>");
// Looks up the title by the request locale in the bundle loaded above.
out.print(messages.getMessage(request.getLocale(), "header.console"));
            out.write("</title>\n                <script type=\"text/javascript\" src=\"");
out.print(request.getContextPath());
            out.write("/javascripts/common/logonBanner.js\"></script>\n\t\t<script language=\"javascript\" type=\"text/javascript\">\n\t\t  ");

                	// When the file is absent, nothing is written between the script tags and no
                	// banner appears.
                	boolean isFileExist = CMUILoginSplashTag.isFileExists();	
                	if(isFileExist)
                	{
                	String customMessage = CMUILoginSplashTag.getMessageString();
			// The message passes through the request attribute "data" and is read back two
			// statements later.
			request.setAttribute("data",customMessage);
               	
            
            out.write("\n                var alertmessage= \"");
out.print(jsStringEscape((String)request.getAttribute("data")));
            out.write("\"\n                bannerAlert(alertmessage);\n          ");

		}
		
		
            out.write("\n       </script>\n\n</head>\n\n<html>\n <body dir=\"");
out.print(dir);
            // The login splash tag below is given the field names j_username and j_password, which
            // the container's form login reads from this POST.
            out.write("\">\n  <form name=\"logonForm\" method=\"POST\" action=\"j_security_check\"> \n   \n<div class=\"header\" >\n");

    // True means a tag's doEndTag returned SKIP_PAGE, so nothing more is written.
    if (doPageHeader(_jspx_page_context))
    {
        return;
    }
            out.write("\n</div>\n\n<div class='content'>\n");

    if (doLoginSplash(_jspx_page_context))
    {
        return;
    }
            // The focus call works only if the splash tag rendered a field named j_username inside
            // logonForm, as configured in doLoginSplash.
            out.write("\n\n</div> \n</form>\n    <script language=\"JavaScript\" type=\"text/javascript\">\n                <!--\n                document.forms[\"logonForm\"].elements[\"j_username\"].focus()\n                // -->\n                ");
response.setHeader("X-Frame-Options", "SAMEORIGIN");
			response.setHeader("Strict-Transport-Security", "max-age=31536000;includeSubDomains");
			response.setHeader("Content-Security-Policy", "default-src * 'unsafe-inline' 'unsafe-eval'");
            out.write("\n        </script>\n     \n        \n  </body> \n  \n  \n\n</html>\n\n");


        } catch (Throwable t) {
          // SkipPageException means a tag deliberately ended the page, so it is dropped without
          // error handling.
          if (!(t instanceof SkipPageException)){
            out = _jspx_out;
            // If output already reached the client, the rest is flushed. Otherwise the partial
            // page is discarded so the error page starts from an empty buffer. An IOException here
            // is ignored so the original throwable is the one reported.
            if (out != null && out.getBufferSize() != 0)
              try { 
                if (response.isCommitted()) { 
                  out.flush(); 
                } else { 
                  out.clearBuffer(); 
                } 
              } catch (java.io.IOException e) {}
            if (_jspx_page_context != null) {
            	_jspx_page_context.handlePageException(t);
            } else {
            	// The page context is null only when getPageContext itself failed, so the
            	// throwable is wrapped and rethrown.
            	throw new ServletException(t);
            }
          }
        } finally {
          _jspFactory.releasePageContext(_jspx_page_context);
        }
    }

    /**
     * Returns true when the page must stop. The body, which holds the navigation tag, is written
     * while doStartTag does not return SKIP_BODY, and written again each time doAfterBody returns
     * EVAL_BODY_AGAIN.
     */
    private boolean doPageHeader(PageContext _jspx_page_context)
            throws Throwable
    {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        CMUIPageHeaderTag _jspx_th_ccm_pageHeader_0 = (CMUIPageHeaderTag) pageHeaderTagPool.get(CMUIPageHeaderTag.class);
        // Set to true only after doEndTag completes without SKIP_PAGE. On an exception or an early
        // return, releaseTag in the finally block disposes of the handler instead of leaving it in
        // the pool.
        boolean _jspx_th_ccm_pageHeader_0_reused = false;
        try {
            _jspx_th_ccm_pageHeader_0.setPageContext(_jspx_page_context);

            _jspx_th_ccm_pageHeader_0.setParent(null);
            _jspx_th_ccm_pageHeader_0.setTitleKey("header.title");

            _jspx_th_ccm_pageHeader_0.setMainBundle("CommonApplicationResources");
            _jspx_th_ccm_pageHeader_0.setSpecificBundle("ReportsApplicationResources");
            _jspx_th_ccm_pageHeader_0.setDisplayUser(false);
            int _jspx_eval_ccm_pageHeader_0 = _jspx_th_ccm_pageHeader_0.doStartTag();
            if (_jspx_eval_ccm_pageHeader_0 != Tag.SKIP_BODY) {
                do {
                    out.write("\n     ");

                    // A SKIP_PAGE from the nested tag is passed up without calling this tag's
                    // doAfterBody or doEndTag.
                    if (doNavigation((JspTag)_jspx_th_ccm_pageHeader_0,_jspx_page_context))
                        return true;
                    out.write('\n');

                    int evalDoAfterBody = _jspx_th_ccm_pageHeader_0.doAfterBody();

                    if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                } while (true);
            }

            if (_jspx_th_ccm_pageHeader_0.doEndTag() == Tag.SKIP_PAGE)
                return true;

            pageHeaderTagPool.reuse(_jspx_th_ccm_pageHeader_0);
            _jspx_th_ccm_pageHeader_0_reused = true;
        } finally {
            JspRuntimeLibrary.releaseTag(_jspx_th_ccm_pageHeader_0,
                    _jsp_getInstanceManager(), _jspx_th_ccm_pageHeader_0_reused);
        }
        return false;
    }

    /**
     * The parent is the enclosing page header handler, so the navigation tag can reach it. The
     * result of doStartTag is ignored because this tag has no body.
     */
    private boolean doNavigation(JspTag _jspx_th_ccm_pageHeader_0, PageContext _jspx_page_context)
            throws Throwable
    {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        CMUINavigationTag _jspx_th_ccm_navigation_0 = (CMUINavigationTag) navigationTagPool.get(CMUINavigationTag.class);
        boolean _jspx_th_ccm_navigation_0_reused = false;
        try {
            _jspx_th_ccm_navigation_0.setPageContext(_jspx_page_context);

            _jspx_th_ccm_navigation_0.setParent((Tag) _jspx_th_ccm_pageHeader_0);
            _jspx_th_ccm_navigation_0.setMainBundle("CommonApplicationResources");
            _jspx_th_ccm_navigation_0.setSpecificBundle("ReportsApplicationResources");
            _jspx_th_ccm_navigation_0.doStartTag();
            if (_jspx_th_ccm_navigation_0.doEndTag() == Tag.SKIP_PAGE)
                return true;

            navigationTagPool.reuse(_jspx_th_ccm_navigation_0);
            _jspx_th_ccm_navigation_0_reused = true;
        } finally {
            JspRuntimeLibrary.releaseTag(_jspx_th_ccm_navigation_0,
                    _jsp_getInstanceManager(), _jspx_th_ccm_navigation_0_reused);
        }
        return false;
    }

    private boolean doLoginSplash(PageContext _jspx_page_context)
            throws Throwable
    {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        // Works like doPageHeader, except the body is only a newline.
        CMUILoginSplashTag _jspx_th_ccm_loginSplash_0 = (CMUILoginSplashTag) loginSplashTagPool.get(CMUILoginSplashTag.class);
        boolean _jspx_th_ccm_loginSplash_0_reused = false;
        try {
            _jspx_th_ccm_loginSplash_0.setPageContext(_jspx_page_context);

            _jspx_th_ccm_loginSplash_0.setParent(null);

            _jspx_th_ccm_loginSplash_0.setMainBundle("CommonApplicationResources");
            _jspx_th_ccm_loginSplash_0.setSpecificBundle("ReportsApplicationResources");
            _jspx_th_ccm_loginSplash_0.setProductNameKey("header.title");
            // These names must match the form fields the container's form login expects and the
            // field focused by the script at the end of the page.
            _jspx_th_ccm_loginSplash_0.setUserProperty("j_username");
            _jspx_th_ccm_loginSplash_0.setPasswordProperty("j_password");
            _jspx_th_ccm_loginSplash_0.setImagePath("/images/masthead.jpg");
            _jspx_th_ccm_loginSplash_0.setCustomLogonMsg("true");
            int _jspx_eval_ccm_loginSplash_0 = _jspx_th_ccm_loginSplash_0.doStartTag();
            if (_jspx_eval_ccm_loginSplash_0 != Tag.SKIP_BODY) {
                do {
                    out.write('\n');

                    int evalDoAfterBody = _jspx_th_ccm_loginSplash_0.doAfterBody();

                    if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                } while (true);
            }

            if (_jspx_th_ccm_loginSplash_0.doEndTag() == Tag.SKIP_PAGE)
                return true;

            loginSplashTagPool.reuse(_jspx_th_ccm_loginSplash_0);
            _jspx_th_ccm_loginSplash_0_reused = true;
        } finally {
            JspRuntimeLibrary.releaseTag(_jspx_th_ccm_loginSplash_0,
                    _jsp_getInstanceManager(), _jspx_th_ccm_loginSplash_0_reused);
        }
        return false;
    }

    /**
     * Escapes text for use inside a JavaScript string literal within an inline script block.
     */
    private static String jsStringEscape(String s)
    {
        // Null passes through unchanged.
        if (s == null)
            return null;
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Covers every control character below 0x20 as well as the quote, backslash and markup
            // characters. U+2028 and U+2029 are included because they end a string literal in
            // older JavaScript engines.
            if (c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>'
                    || c == '&' || c == '/' || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
