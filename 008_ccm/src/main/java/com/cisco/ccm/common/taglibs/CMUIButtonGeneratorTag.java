/*
 * Renders the action buttons of an admin page as HTML and decides which buttons appear from the
 * current session, the request parameters and a form bean. generateHtml loads the form class and
 * expands a short pattern token into '#'-separated 'name,rule,rule' entries. processButtonString
 * then keeps each entry whose rules all pass in checkButtonRule, and builds each kept entry
 * through createNewButton and addButton. Rule checks read the form bean by reflection, looking for
 * the attribute named by form in the session first and then in the request. The joined markup is
 * then wrapped as an icon toolbar or as a fieldset with footnotes, or returned bare, and the
 * fields carry the attributes and the expanded pattern between these calls.
 */
package com.cisco.ccm.common.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.PopupWhereClauses;
import com.cisco.ccm.admin.xmlhandler.DisplayInstance;
import com.cisco.ccm.common.beans.ButtonBean;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.common.utilities.LdapUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.html.Input;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.fieldset;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.legend;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.taglib.TagUtils;

/**
 * Attribute values arrive through the bean-style setters at the bottom. Under the JSP simple tag
 * model a handler instance is created for each use, so the one-time token expansion in
 * replaceTokenWithPattern fits normal page use. Calling generateHtml twice on the same instance
 * fails, because the second call finds an expanded pattern where it expects a token.
 */
public class CMUIButtonGeneratorTag extends SimpleTagSupport {

	/**
	 * Pixel height shared by the toolbar div and the gradient edge images of each toolbar button.
	 * handleIconToolBar lowers it to TOOLBAR_NO_BUTTONS_HEIGHT when no button survived, so an
	 * empty toolbar collapses to a thin strip instead of keeping its full height.
	 */
	private String cmuitoolbarheight = "38"; // override as necessary

	private static Log LOG = LogFactory.getLog(CMUIButtonGeneratorTag.class);
	/**
	 * Name of the attribute holding the form bean. Every reflective read looks for it in the
	 * session first and falls back to the request, so a session object under this name hides a
	 * request object with the same name. If neither scope has it, Method.invoke gets a null target
	 * for an instance getter and throws NullPointerException, which ends the render in
	 * generateHtml's catch.
	 */
	private String form;
	/**
	 * Form bean class that generateHtml resolves from classname. Rule checks look up its public
	 * getters by name, and isInitialized refuses to run any rule while this is still null.
	 */
	private Class theClass = null;
	private String classname;
	/**
	 * Selects the icon toolbar layout in generateHtml and addButton. It also makes the notToolbar
	 * rule fail, which is how the reset and apply-config patterns drop close, OK and cancel from
	 * toolbars.
	 */
	private boolean istoolbar;
	/**
	 * Holds the token given to the tag until replaceTokenWithPattern replaces it with the expanded
	 * pattern. The default token selects the generic find-list set of add, select, clear and
	 * delete buttons.
	 */
	private String buttonpattern = "defaultfl";
	/**
	 * Read in two formats, depending on the rule. The supercompare= rules treat it as a bare
	 * property name and build a getter name from it. The ciscodefault and softkey rules split it
	 * at '#' into a property name and either an expected text or a second property name. Pages
	 * that use both families cannot satisfy both formats with one value.
	 */
	private String supercompare = null;
	/**
	 * Used as the href of the help button in place of a javascript: call. If it is null, the href
	 * is left empty and an error is logged.
	 */
	private String helplink = null;
	private String removebutton = null;
	/**
	 * First path segment of every image URL that createNewButton and handleButtonToolBar build.
	 * generateHtml replaces a null value, or any value containing ccmservice, with ccmadmin before
	 * any button is built.
	 */
	private String webapp = null;
	/**
	 * Message bundle used only for the additional-note keys. The required-field note, the table
	 * summary and every button label use ApplicationResources or altapplicationresources instead.
	 */
	private String bundle = null;
	/**
	 * Message keys for up to four extra footnotes under a config button bar. handleButtonToolBar
	 * reaches them only through getAdditionalnote1 to getAdditionalnote4 by reflection, so
	 * renaming those getters breaks the footnotes at run time, not at compile time.
	 */
	private String additionalnote1 = null;
	private String additionalnote2 = null;
	private String additionalnote3 = null;
	private String additionalnote4 = null;
	/**
	 * Each compareN holds 'formMethod#argument'. A rule named compareN calls that public
	 * one-String-argument method on the form bean with the argument and uses the Boolean it
	 * returns. Only numbers 1 to 6 have getters, and handleComparison finds them by name.
	 */
	private String compare1 = null;
	private String compare2 = null;
	private String compare3 = null;
	private String compare4 = null;
	private String compare5 = null;
	private String compare6 = null;

	/**
	 * Set by doTag, or by the argument passed to generateHtml. All session, request, parameter and
	 * locale reads in the rule and button methods go through this field.
	 */
	private PageContext pageContext = null;

	/**
	 * Copy of the token as given, kept before replaceTokenWithPattern overwrites buttonpattern
	 * with the expansion. generateHtml tests this copy for cfg or config to choose the fieldset
	 * layout.
	 */
	private String origButtonPattern = null;

	/**
	 * handleComparison cuts this many characters from the front of a compare rule to leave its
	 * number, so 'compare4' yields '4' and the getter name getCompare4.
	 */
	private final static String COMPARE_STR = "compare";

	/**
	 * Height swapped into cmuitoolbarheight when the button markup is empty.
	 */
	private final static String TOOLBAR_NO_BUTTONS_HEIGHT = "4";

	/**
	 * Replaces the ApplicationResources bundle name for button labels, the table summary and the
	 * required-field note, but only when it is non-null.
	 */
	private String altapplicationresources = null;

	/**
	 * When false, handleButtonToolBar omits the required-field row but still adds any additional
	 * notes that have keys.
	 */
	private boolean showrequirednote = true;

	/*****************************************************************************
	 * 
	 * Writes the generated button HTML. Exceptions are logged and stored in the page context.
	 * 
	 */

	public final void doTag() throws JspException {
		// SimpleTagSupport exposes only a JspContext. The cast to PageContext gives access to the
		// session, the request and the request scope used below, and it assumes the tag runs
		// inside a servlet JSP page.
		pageContext = (PageContext) getJspContext();

		try {
			// generateHtml catches its own exceptions and returns null, so this catch mainly
			// receives failures raised by writing the markup to the page.
			TagUtils.getInstance().write(pageContext, generateHtml(pageContext));
		} catch (Exception e) {
			LOG.error("TAG EXCEPTION:", e);
			if (pageContext != null) {
				// The exception is stored under the Struts exception key in request scope and is
				// not rethrown, so the rest of the page still renders without the buttons.
				pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
			}
		}
	}

	/**
	 * Can be called directly with any page context, not only from doTag. It first overwrites the
	 * pageContext field so that all rule checks read that page. It returns null when the context
	 * is null, when the token is unknown, or when any step throws.
	 */
	public String generateHtml(PageContext _pageContext) {
		CCMConnector con = null;
		pageContext = _pageContext;

		if (pageContext == null) {
			LOG.error("pageContext is NULL");
			return null;
		}

		try {
			String html = null;

			// Must be read before replaceTokenWithPattern, which replaces the field with the
			// expanded pattern that the layout choice below no longer recognises.
			origButtonPattern = getButtonpattern();

			// Make sure webapp is initialized.
			if (getWebapp() == null) {
				// Image paths are built as '/' plus this value, so without a default a null webapp
				// would produce URLs starting with /null/.
				setWebapp("ccmadmin");
			} else if (getWebapp().indexOf("ccmservice") >= 0) {
				// Any value that merely contains ccmservice is redirected as well, so image paths
				// for those pages point into ccmadmin's theme folder.
				setWebapp("ccmadmin");
			}

			// See if the actual class was submitted or just the classname.
			if (getClassname().indexOf(".") > 0) {
				// A dot after the first character means a fully qualified name, which is loaded as
				// given. A ClassNotFoundException ends in the catch below, and the method returns
				// null. A null classname throws NullPointerException at indexOf, with the same
				// result.
				theClass = Class.forName(getClassname());
			} else {
				// A bare class name is resolved inside the default forms package. For example, a
				// classname of SomeForm loads SomeForm from that package.
				theClass = Class.forName("com.cisco.ccm.admin.forms." + getClassname());
			}

			// Figure out the actual button pattern based on
			// our mnemonic if there is one.
			if (replaceTokenWithPattern()) {

				StringBuffer htmlSb = null;

				// Generate our button HTML
				if (getButtonpattern() == null) {
					LOG.error("ERROR: Button Pattern is NULL");
				}
				LOG.debug("doTag: button pattern =[" + getButtonpattern() + "]");

				// Returns the concatenated markup of the surviving buttons, which may be empty.
				// All three layouts below accept an empty buffer.
				htmlSb = processButtonString();

				// For config pages ONLY....
				if ((!istoolbar) && ((origButtonPattern.indexOf("cfg") > 0) || (origButtonPattern.indexOf("config") > 0))) {
					// Example: the token defaultconfig has config at index 7, so outside a toolbar
					// its buttons go into the fieldset with footnotes. The token defaultfl
					// contains neither text and falls through to the bare branch. Because the test
					// is indexOf > 0, cfg or config must appear after the first character.
					html = handleButtonToolBar(htmlSb);
				} else if (istoolbar) {
					// for config page, there are NO buttons in content area
					// for popups, ALL buttons are in content area.
					html = handleIconToolBar(htmlSb);
				} else {
					// for popups, ALL buttons are in content area.
					html = htmlSb.toString();
				}

			} else {
				// html stays null, and that null is what the method returns.
				LOG.error("Button Pattern Not Found: [" + getButtonpattern() + "]");
			}

			return html;

		} catch (Exception e) {

			// Any failure from class loading, pattern expansion, a rule check or a reflective
			// getter ends here. The caller receives null, and the exception is kept in request
			// scope.
			LOG.error("TAGLIB EXCEPTION:", e);
			if (pageContext != null) {
				pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
			}
			return null;
		} finally {
			if (con != null) {
				con.close();
			}
		}
	}

	/**
	 * Calls a no-argument getter on the form bean and returns its String result, mapping an empty
	 * string to null so callers treat blank and missing values alike. Unlike newGetFormString, it
	 * takes the class as an argument, checks both arguments for null and does not require
	 * isInitialized. A getter that returns a non-String throws ClassCastException.
	 */
	public final String getFormString(Class myClass, String myMethod) throws Exception {

		String value = null;

		if (myClass == null) {
			String msg = "Null value for myClass.";
			LOG.warn(msg);
			throw new Exception(msg);
		}

		if (myMethod == null) {
			String msg = "Null value for myMethod.";
			LOG.warn(msg);
			throw new Exception(msg);
		}

		// getMethod finds only public methods, including inherited ones. A missing getter throws
		// NoSuchMethodException to the caller.
		Method theOtherMethod = myClass.getMethod(myMethod, (Class[]) null);

		if (pageContext.getSession().getAttribute((getForm())) != null) {
			value = (String) (theOtherMethod.invoke((pageContext.getSession().getAttribute(getForm())), (Object[]) null));
		} else {
			value = (String) (theOtherMethod.invoke((pageContext.getRequest().getAttribute(getForm())), (Object[]) null));
		}

		return ((value != null) && (value.length() == 0)) ? value = null : value;

	}

	/**
	 * Uses the same session-then-request lookup as getFormString, but for a Boolean getter, and
	 * returns the value as the text 'true' or 'false'. The syncInProgress and ciscodefault rules
	 * compare that text. A getter that returns null throws NullPointerException at toString.
	 */
	public final String getFormBoolean(Class myClass, String myMethod) throws Exception {

		Boolean value = Boolean.FALSE;

		if (myClass == null) {
			String msg = "Null value for myClass.";
			LOG.warn(msg);
			throw new Exception(msg);
		}

		if (myMethod == null) {
			String msg = "Null value for myMethod.";
			LOG.warn(msg);
			throw new Exception(msg);
		}

		Method theOtherMethod = myClass.getMethod(myMethod, (Class[]) null);

		if (pageContext.getSession().getAttribute((getForm())) != null) {
			value = (Boolean) (theOtherMethod.invoke((pageContext.getSession().getAttribute(getForm())), (Object[]) null));
		} else {
			value = (Boolean) (theOtherMethod.invoke((pageContext.getRequest().getAttribute(getForm())), (Object[]) null));
		}

		return value.toString();
	}

	/***************************************************************
	 * 
	 * Processes the buttonpattern and replaces tokens with proper buttonpattern
	 * 
	 */
	@SuppressWarnings("deprecation")
	public boolean replaceTokenWithPattern() throws Exception {
		/*
		 * Each button is "name,rule,rule..." and buttons are separated by "#". A button is shown only if all
		 * of its rules hold (see checkButtonRule).
		 */

		if ("defaultfl".equalsIgnoreCase(getButtonpattern())) {
			// Tokens match ignoring case, and each branch overwrites buttonpattern. Example for
			// defaultfl: outside lookup mode, with permission 2 or more and rows present, the page
			// shows addnew, selectall, clearall and deleteselected. In lookup mode with
			// multiple=true and rows present, it shows selectall, clearall, addselected and close.
			setButtonpattern("addnew,lookup=false,permission>=2#selectall,totalLen>0,lookup=true,multiple=true#clearall,totalLen>0,lookup=true,multiple=true#addselected,totalLen>0,lookup=true#close,totalLen>0,lookup=true#selectall,totalLen>0,lookup=false,permission>=2#clearall,totalLen>0,lookup=false,permission>=2#deleteselected,totalLen>0,lookup=false,permission>=2");
		} else if ("bcertmgmtpopupcfg".equalsIgnoreCase(getButtonpattern())) {
			// All four entries need permission 2 or more. The first three also need the form's
			// certaction to equal their own name, and that comparison is case-sensitive, so
			// exactly one of export, consolidate and import can appear at a time.
			setButtonpattern("export,permission>=2,certaction=export#consolidate,permission>=2,certaction=consolidate#import,permission>=2,certaction=import#close,permission>=2#");
		} else if ("bulkcertmgmtconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#export,permission>=2,sftpconfigured=true#consolidate,permission>=2,canconsolidate=true#import,permission>=2,canimport=true#");
		} else if ("defaultflwithsave".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("addnew,lookup=false,permission>=2#save,totalLen>0,lookup=false,permission>=2#selectall,totalLen>0,lookup=true,multiple=true#clearall,totalLen>0,lookup=true,multiple=true#addselected,totalLen>0,lookup=true#close,totalLen>0,lookup=true#selectall,totalLen>0,lookup=false,permission>=2#clearall,totalLen>0,lookup=false,permission>=2#deleteselected,totalLen>0,lookup=false,permission>=2");
		} else if ("viprlearnednumberfl".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,totalLen>0,lookup=false,permission>=2#selectall,totalLen>0,lookup=true,multiple=true#clearall,totalLen>0,lookup=true,multiple=true#close,totalLen>0,lookup=true#selectall,totalLen>0,lookup=false,permission>=2#clearall,totalLen>0,lookup=false,permission>=2#deleteselected,totalLen>0,lookup=false,permission>=2");
		} else if ("defaultconfig".equalsIgnoreCase(getButtonpattern())) {
			// A trailing '#' is harmless because String.split drops trailing empty strings. Here
			// save appears for any user with permission 2 or more. delete and addnew also need a
			// non-empty pkid and no clone request parameter, so a new or cloned record shows only
			// save.
			setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null,clone=null#addnew,permission>=2,pkid!=null,clone=null#");
		} else if ("cusacdefault".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,always#addnew,always#");
		} else if ("cusacfl".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("cusacdeleteselected,always#cusacaddnew,always");
		} else if ("defaultconfigwithcopy".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null,clone=null#copy,permission>=2,pkid!=null,clone=null#addnew,permission>=2,pkid!=null,clone=null#");
		} else if ("enduserfl".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("addnew,permission>=2,issyncon=true#selectall,permission>=2,totalLen>0#clearall,permission>=2,totalLen>0#delete,permission>=2,totalLen>0#addselected,totalLen>0,lookup=true#close,totalLen>0,lookup=true#");
		} else if ("enduserfltemplate".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("addnew,permission>=2#selectall,permission>=2,totalLen>0#clearall,permission>=2,totalLen>0#deleteselected,permission>=2,totalLen>0#addselected,totalLen>0,lookup=true#close,totalLen>0,lookup=true#");
		} else if ("enduserconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null,clone=null#addnew,permission>=2,pkid!=null,clone=null,issyncon=false#");
		} else if ("defaultflwithreset".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("addnew,lookup=false,permission>=2#selectall,totalLen>0,lookup=true,multiple=true#clearall,totalLen>0,lookup=true,multiple=true#addselected,totalLen>0,lookup=true#close,totalLen>0,lookup=true#selectall,totalLen>0,lookup=false,permission>=2#clearall,totalLen>0,lookup=false,permission>=2#deleteselected,totalLen>0,lookup=false,permission>=2#resetselected,totalLen>0,lookup=false,permission>=2#applyconfigselected,totalLen>0,lookup=false,permission>=2#");
		} else if ("precursorconfig".equalsIgnoreCase(getButtonpattern())) {
			// Two-step pages. While the form property named by supercompare is empty and there is
			// no pkid, only next appears. Once that property is set, save appears, and the other
			// buttons also need a pkid and no clone parameter. The variants below differ only in
			// which of copy, reset and appconf they keep.
			setButtonpattern("next,supercompare=null,pkid=null,permission>=2#save,supercompare!=null,permission>=2#delete,supercompare!=null,pkid!=null,permission>=2,clone=null#copy,supercompare!=null,pkid!=null,permission>=2,clone=null#reset,supercompare!=null,pkid!=null,permission>=2,clone=null#appconf,supercompare!=null,pkid!=null,permission>=2,clone=null#addnew,supercompare!=null,pkid!=null,permission>=2,clone=null#");
		} else if ("precursorconfigwithoutcopy".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("next,supercompare=null,pkid=null,permission>=2#save,supercompare!=null,permission>=2#delete,supercompare!=null,pkid!=null,permission>=2,clone=null#reset,supercompare!=null,pkid!=null,permission>=2,clone=null#appconf,supercompare!=null,pkid!=null,permission>=2,clone=null#addnew,supercompare!=null,pkid!=null,permission>=2,clone=null#");
		} else if ("precursorconfigwithoutcopywithoutreset".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("next,supercompare=null,pkid=null,permission>=2#save,supercompare!=null,permission>=2#delete,supercompare!=null,pkid!=null,permission>=2,clone=null#addnew,supercompare!=null,pkid!=null,permission>=2,clone=null#");
		} else if ("precursorconfigwithoutreset".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("next,supercompare=null,pkid=null,permission>=2#save,supercompare!=null,permission>=2#delete,supercompare!=null,pkid!=null,permission>=2,clone=null#copy,supercompare!=null,pkid!=null,permission>=2,clone=null#addnew,supercompare!=null,pkid!=null,permission>=2,clone=null#");
		} else if ("bulkdeletefl".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("submit,totalLen>0,lookup=false,permission>=2#");
		} else if ("bulkselectfl".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("next,totalLen>0,lookup=false,permission>=2#");
		} else if ("bulkconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("back,permission>=2#submit,permission>=2#");
		} else if ("bulkconfigwithoutback".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("submit,permission>=2#");
		} else if ("bulkconfigtoolexportprecursor".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("checkdependency,permission>=2#submit,permission>=2#selectall,permission>=2#clearall,permission>=2#");
		} else if ("bulkconfigtoolimportprecursor".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("next,filename=null,permission>=2#submit,filename!=null,permission>=2#selectall,filename!=null,permission>=2#clearall,filename!=null,permission>=2#");
		} else if ("defaultdeviceprofileconfig".equalsIgnoreCase(getButtonpattern())) {
			// The tkmodelDefault rules read getTkmodel directly rather than the property named by
			// supercompare. next appears only on a page with no model and no pkid, and save
			// appears once a model is present.
			setButtonpattern("next,tkmodelDefault=null,pkid=null,permission>=2#save,tkmodelDefault!=null,permission>=2,clone=null#");
		} else if ("lineappearanceconfig".equalsIgnoreCase(getButtonpattern())) {
			// LApkid rules read getPkid. For LApkid!=null an empty pkid has already been turned
			// into null by newGetFormString, so only a real key shows delete, reset, appconf and
			// addnew.
			setButtonpattern("save,permission>=2#delete,LApkid!=null,permission>=2#reset,LApkid!=null,permission>=2#appconf,LApkid!=null,permission>=2#addnew,LApkid!=null,permission>=2#");
		} else if ("defaultconfigwithcopywithreset".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null,clone=null#copy,permission>=2,pkid!=null,clone=null#reset,permission>=2,pkid!=null,clone=null#appconf,permission>=2,pkid!=null,clone=null#addnew,permission>=2,pkid!=null,clone=null#");
		} else if ("defaultconfigwithcopywithoutreset".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null,clone=null#copy,permission>=2,pkid!=null,clone=null#addnew,permission>=2,pkid!=null,clone=null#");
		} else if ("defaultconfigwithcopywithappconf".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null,clone=null#copy,permission>=2,pkid!=null,clone=null#appconf,permission>=2,pkid!=null,clone=null#addnew,permission>=2,pkid!=null,clone=null#");
		} else if ("defaultconfigwithreset".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null,clone=null#reset,permission>=2,pkid!=null,clone=null#appconf,permission>=2,pkid!=null,clone=null#addnew,permission>=2,pkid!=null,clone=null#");
		} else if ("saveonlyconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2");
		} else if ("savesettingsconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#savesettings,permission>=2#");
		} else if ("savevalidateconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#validate,permission>=2#");
		} else if ("cusacsaveonly".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,always");
		} else if ("resetonlyconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("reset,permission>=2");
		} else if ("saveonlyconfigwithreset".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#reset,permission>=2#appconf,permission>=2#");
		} else if ("calculateconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("calculate,permission>=2#");
		} else if ("popupconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#close,permission>=2#help,permission>=2#");
		} else if ("popupconfigwithoutsave".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("close,permission>=2#help,permission>=2#");
		} else if ("popupconfiglogoutwithoutsave".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("close,permission>=2#help,permission>=2#logout,permission>=2#");
		} else if ("logoutonlyconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("logout,permission>=2#");
		} else if ("nextonlyconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("next,permission>=2#");
		} else if ("nextconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("next,permission>=2#close,permission>=2#");
		} else if ("subscribeconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("subscribe,permission>=2#back,permission>=2#");
		} else if ("unsubscribeconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("unsubscribe,permission>=2#delete,permission>=2#");
		} else if ("securityprofileconfig".equalsIgnoreCase(getButtonpattern())) {
			// ciscodefault is a bare rule that reads supercompare as 'property#expected'. save and
			// delete appear only when the property's text equals the expected text, ignoring case.
			// copy and addnew do not carry that rule.
			setButtonpattern("save,ciscodefault,permission>=2#delete,ciscodefault,permission>=2,pkid!=null,clone=null#copy,permission>=2,pkid!=null,clone=null#addnew,permission>=2,pkid!=null,clone=null#");
		} else if ("securityprofileconfigwithcopy".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#delete,ciscodefault,permission>=2,pkid!=null,clone=null#copy,permission>=2,pkid!=null,clone=null#addnew,permission>=2,pkid!=null,clone=null#");
		} else if ("securityprofileconfigwithreset".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,ciscodefault,permission>=2#delete,ciscodefault,permission>=2,pkid!=null,clone=null#copy,permission>=2,pkid!=null,clone=null#reset,permission>=2,pkid!=null,clone=null#appconf,permission>=2,pkid!=null,clone=null#addnew,permission>=2,pkid!=null,clone=null#");
		} else if ("softkeyconfig".equalsIgnoreCase(getButtonpattern())) {
			// The softkey rule reads supercompare as two property names, and save and delete are
			// kept only when the two values differ, ignoring case.
			setButtonpattern("save,softkey,permission>=2#delete,softkey,permission>=2,pkid!=null,clone=null#copy,permission>=2,pkid!=null,clone=null#addnew,permission>=2,pkid!=null,clone=null#reset,permission>=2,pkid!=null,clone=null#appconf,permission>=2,pkid!=null,clone=null#");
		} else if ("gatewaymainwithpropagate".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null,clone=null#reset,permission>=2,pkid!=null,clone=null#appconf,permission>=2,pkid!=null,clone=null#addnew,permission>=2,pkid!=null,clone=null#propagate,permission>=2,pkid!=null,clone=null#");
		} else if ("popupconfigwithcopy".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null,clone=null#copy,permission>=2,pkid!=null,clone=null#addnew,permission>=2,pkid!=null,clone=null#close,permission>=2#help,permission>=2#");
		} else if ("bulkgatewaymainwithpropagate".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null,clone=null#addnew,permission>=2,pkid!=null,clone=null#propagate,permission>=2,pkid!=null,clone=null#");
		} else if ("bulkdefaultconfigwithoutreset".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null,clone=null#addnew,permission>=2,pkid!=null,clone=null#");
		} else if ("bulkjobfl".equalsIgnoreCase(getButtonpattern())) {
			// stopproc and startproc exclude each other through the Boolean getter named by
			// supercompare: false shows stopproc and true shows startproc. Every button here also
			// needs non-lookup mode, rows and permission 2 or more.
			setButtonpattern("selectall,lookup=false,totalLen>0,permission>=2#clearall,lookup=false,totalLen>0,permission>=2#deleteselected,lookup=false,totalLen>0,permission>=2#activateselected,lookup=false,totalLen>0,permission>=2#stopproc,lookup=false,totalLen>0,permission>=2,supercompare=bool.false#startproc,lookup=false,totalLen>0,permission>=2,supercompare=bool.true");
		} else if ("isstandardcfg".equalsIgnoreCase(getButtonpattern())) {
			// str.false compares the text of the supercompare property with 'false', ignoring
			// case. delete is therefore hidden when that property is empty, 'true' or any other
			// text.
			setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null,clone=null,supercompare=str.false#copy,permission>=2,pkid!=null,clone=null#addnew,permission>=2,pkid!=null,clone=null");
		} else if ("isstandardnocopycfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null,supercompare=str.false#addnew,permission>=2,pkid!=null");
		} else if ("isstandardcopycfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2,supercompare=str.false#delete,permission>=2,pkid!=null,supercompare=str.false#addnew,permission>=2,pkid!=null#copy,permission>=2,pkid!=null,clone=null");
		} else if ("snrdefaultfl".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("addnew,lookup=false#selectall,lookup=false,totalLen>0#clearall,lookup=false,totalLen>0#deleteselected,lookup=false,totalLen>0");
		} else if ("snrdefaultcfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,always#delete,pkid!=null#addnew,pkid!=null#");
		} else if ("snrdefaultnodelcfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,always#addnew,pkid!=null#");
		} else if ("snrsharedlinecfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,pkid=null#delete,pkid!=null#addnew,pkid!=null#");
		} else if ("snrsaveonlycfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,always#");
		} else if ("closebackcfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("closeandback,permission>=2#");
		} else if ("snrbackupcfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("backup,always#restore,always#");
		} else if ("snruseradvsettingcfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("advancedsettings,always#");
		} else if ("usercfgnext".equalsIgnoreCase(getButtonpattern())) {
			// next carries the always rule, so it appears without checks. speeddials and
			// serviceurls also depend on the compare1 and compare3 attributes through
			// handleComparison, and an attribute left unset makes its rule false and hides the
			// button.
			setButtonpattern("next,always#device,permission>=2#linesettings,permission>=2#speeddials,permission>=2,compare1#serviceurls,permission>=2,compare3");
		} else if ("usercfgsave".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2");
		} else if ("usercfgsavedel".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null#");
		} else if ("usercfgsavereset".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#reset,permission>=2#appconf,permission>=2#");
		} else if ("dialplancfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("install,permission>=2#uninstall,permission>=2#");
		} else if ("dbseccfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#reset,permission>=2#appconf,permission>=2#");
		} else if ("dbsecfl".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("selectall,totalLen>0,permission>=2#clearall,totalLen>0,permission>=2#resetselected,totalLen>0,lookup=false,permission>=2#applyconfigselected,totalLen>0,lookup=false,permission>=2#addselected,totalLen>0,lookup=true#close,totalLen>0,lookup=true");
		} else if ("ldapsystemcfg".equalsIgnoreCase(getButtonpattern())) {
			// A rule starting with blocked is matched by that prefix only; the text after it is
			// ignored. The rule passes only when getBlocked returns 'false' in any case, so an
			// empty or null value hides save.
			setButtonpattern("save,permission>=2,blocked!=true#");
		} else if ("ldapdefaultfl".equalsIgnoreCase(getButtonpattern())) {
			// Every entry carries ldapsync. Each ldapsync check that finds synchronization off
			// replaces the request's messages with the directory warning banner.
			setButtonpattern("addnew,ldapsync,lookup=false,permission>=2#selectall,ldapsync,totalLen>0,lookup=true,multiple=true#clearall,ldapsync,totalLen>0,lookup=true,multiple=true#addselected,ldapsync,totalLen>0,lookup=true#close,ldapsync,totalLen>0,lookup=true#selectall,ldapsync,totalLen>0,lookup=false,permission>=2#clearall,ldapsync,totalLen>0,lookup=false,permission>=2#deleteselected,ldapsync,totalLen>0,lookup=false,permission>=2");
		} else if ("ldapdirectorycfg".equalsIgnoreCase(getButtonpattern())) {
			// sync and syncstop exclude each other through the form's isSyncInProgress value.
			// addnew also needs the agreement count reported by LdapUtil to be below its limit.
			setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null,clone=null#copy,permission>=2,pkid!=null,clone=null#sync,permission>=2,pkid!=null,clone=null,syncInProgress=false#syncstop,permission>=2,pkid!=null,clone=null,syncInProgress=true#addnew,permission>=2,pkid!=null,clone=null,agreementctr");
		} else if ("ldapauthcfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2,ldapsync#");
		} else if ("bulkjobcfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2,pkid!=null,compare1,compare2,compare5,compare6#delete,permission>=2,pkid!=null,compare2#jobpending,permission>=2,pkid!=null,compare3#jobhold,permission>=2,pkid!=null,compare4#");
		} else if ("rolecfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2,compare1,compare2#delete,permission>=2,pkid!=null,compare1#next,permission>=2,pkid=null,compare1,compare3#copy,permission>=2,pkid!=null,compare2#addnew,permission>=2,pkid!=null#");
		} else if ("mohaudiocfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#delete,permission>=2#addnew,permission>=2#upload,permission>=2#");
		} else if ("fixedaudiocfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#delete,permission>=2#");
		} else if ("filemgmtfl".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("selectall,totalLen>0,lookup=true,multiple=true#clearall,totalLen>0,lookup=true,multiple=true#addselected,totalLen>0,lookup=true#close,totalLen>0,lookup=true#selectall,totalLen>0,lookup=false,permission>=2#clearall,totalLen>0,lookup=false,permission>=2#deleteselected,totalLen>0,lookup=false,permission>=2#upload,lookup=false,permission>=2");
		} else if ("filemgmtdeletefl".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("selectall,totalLen>0,lookup=true,multiple=true#clearall,totalLen>0,lookup=true,multiple=true#addselected,totalLen>0,lookup=true#close,totalLen>0,lookup=true#selectall,totalLen>0,lookup=false,permission>=2#clearall,totalLen>0,lookup=false,permission>=2#deleteselected,totalLen>0,lookup=false,permission>=2");
		} else if ("locationcfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null,clone=null,supercompare=str.false#copy,permission>=2,pkid!=null,clone=null#addnew,permission>=2,pkid!=null,clone=null#resync,permission>=2,pkid!=null,clone=null");
		} else if ("endusercfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null,blocked=false#addnew,permission>=2,pkid!=null,blocked=false");
		} else if ("usercfgdevice".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#reset,permission>=2#appconf,permission>=2#linesettings,permission>=2#speeddials,permission>=2,compare1#phoneservices,permission>=2,compare2#serviceurls,permission>=2,compare3#remotedestinations,permission>=2,compare4#accesslist,permission>=2,compare5");
		} else if ("usercfgdevicewithoutlinesettings".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#speeddials,permission>=2,compare1#phoneservices,permission>=2,compare2#serviceurls,permission>=2,compare3#remotedestinations,permission>=2,compare4#accesslist,permission>=2,compare5");
		} else if ("usercfglinesettings".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#device,permission>=2#speeddials,permission>=2,compare1#phoneservices,permission>=2,compare2#serviceurls,permission>=2,compare3");
		} else if ("usercfgspeeddials".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#reset,permission>=2#appconf,permission>=2#device,permission>=2#linesettings,permission>=2#phoneservices,permission>=2,compare2#serviceurls,permission>=2,compare3");
		} else if ("usercfgphoneservices".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null#device,permission>=2#linesettings,permission>=2#speeddials,permission>=2,compare1#serviceurls,permission>=2,compare3");
		} else if ("usercfgserviceurls".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#reset,permission>=2#appconf,permission>=2#device,permission>=2#linesettings,permission>=2#speeddials,permission>=2,compare1#phoneservices,permission>=2,compare2#");
		} else if ("userfllinesettings".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("device,permission>=2#speeddials,permission>=2,compare1#phoneservices,permission>=2,compare2#serviceurls,permission>=2,compare3");
		} else if ("userphoneservicesfl".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("addnew,lookup=false,permission>=2#selectall,totalLen>0,lookup=true,multiple=true#clearall,totalLen>0,lookup=true,multiple=true#addselected,totalLen>0,lookup=true#close,totalLen>0,lookup=true#selectall,totalLen>0,lookup=false,permission>=2#clearall,totalLen>0,lookup=false,permission>=2#deleteselected,totalLen>0,lookup=false,permission>=2#device,permission>=2#linesettings,permission>=2#speeddials,permission>=2,compare1#serviceurls,permission>=2,compare3");
		} else if ("copycfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("copy,always#");
		} else if ("bulkgatewaytemplatecfgedit".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,always#delete,always#");
		} else if ("resetcfg".equalsIgnoreCase(getButtonpattern())) {
			// When getSupportedResetType returns '1', only the first reset and close pass. When it
			// returns '2', only the first restart and close pass. Any other text, such as '3',
			// fails the first two entries and passes the third and fourth, showing both reset and
			// restart. close needs notToolbar.
			setButtonpattern("reset,supportedResetType=1#restart,supportedResetType=2#reset,supportedResetType!=1,supportedResetType!=2#restart,supportedResetType!=1,supportedResetType!=2#close,notToolbar#");
		} else if ("resetandapplyconfigcfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("reset,supportedResetType=1#restart,supportedResetType=2#reset,supportedResetType!=1,supportedResetType!=2#restart,supportedResetType!=1,supportedResetType!=2#appconf#close,notToolbar#");
		} else if ("applyconfigcfg".equalsIgnoreCase(getButtonpattern())) {
			// Both buttons carry notToolbar, so a toolbar built from this token is empty and gets
			// the collapsed height.
			setButtonpattern("OK,notToolbar#cancel,notToolbar#");
		} else if ("serviceparamcfg".equalsIgnoreCase(getButtonpattern())) {
			// advanced appears when the list is non-null, the form is not enterprise, showAll is
			// not 'true' and at least one listed parameter is hidden. condensed appears once
			// showAll is 'true'. reset and appconf need isEnterprise to be true.
			setButtonpattern("save,permission>=2,serviceParameters!=null#settodefault,permission>=2,serviceParameters!=null#reset,permission>=2,serviceParameters!=null,enterprise=true#appconf,permission>=2,serviceParameters!=null,enterprise=true#advanced,permission>=2,serviceParameters!=null,enterprise!=true,showAll!=true,showAdvanced=true#condensed,permission>=2,serviceParameters!=null,enterprise!=true,showAll=true#");
		} else if ("cusacserviceparam".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,serviceParameters!=null#settodefault,serviceParameters!=null#advanced,serviceParameters!=null,enterprise!=true,showAll!=true,showAdvanced=true#condensed,serviceParameters!=null,enterprise!=true,showAll=true#");
		} else if ("gatewaydefaultconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null,clone=null#reset,permission>=2,pkid!=null,clone=null#appconf,permission>=2,pkid!=null,clone=null#addnew,permission>=2,pkid!=null,clone=null#");
		} else if ("bulkgatewaydefaultconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null,clone=null#");
		} else if ("gatewayprecursorconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("next,supercompare=null,pkid=null,permission>=2#save,supercompare!=null,permission>=2#delete,supercompare!=null,pkid!=null,permission>=2,clone=null#addnew,permission>=2,pkid!=null,clone=null#");
		} else if ("gatewayprecursorresetconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("next,supercompare=null,pkid=null,permission>=2#save,supercompare!=null,permission>=2#delete,supercompare!=null,pkid!=null,permission>=2,clone=null#reset,supercompare!=null,pkid!=null,permission>=2,clone=null#appconf,supercompare!=null,pkid!=null,permission>=2,clone=null#addnew,permission>=2,pkid!=null,clone=null#");
		} else if ("usergroupsaveconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2,supercompare=str.false#");
		} else if ("savedeleteconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null,clone=null#");
		} else if ("saveaddnewconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#addnew,permission>=2,pkid!=null,clone=null#");
		} else if ("popuphelpconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null#copy,permission>=2,pkid!=null#addnew,permission>=2,pkid!=null#help,always#");
		} else if ("popupdefaultconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#saveandclose,permission>=2#delete,permission>=2,pkid!=null#copy,permission>=2,pkid!=null#addnew,permission>=2,pkid!=null#");
		} else if ("popupparmcfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("next,permission>=2,supercompare=null#save,permission>=2,supercompare!=null#help,always#");
		} else if ("serviceparmcfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null#updatesubscription,permission>=2,pkid!=null#addnew,permission>=2,pkid!=null#");
		} else if ("helpcfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("help,always#");
		} else if ("whousesmecfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("refresh,always#close,always#closeback,always#");
		} else if ("routeplanreportfl".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("selectall,permission>=2,compare1#clearall,permission>=2,compare1#deleteselected,permission>=2,compare1#deleteall,permission>=2,compare1");
		} else if ("closecfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("close,always#");
		} else if ("userfl".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("addnew,permission>=2,lookup=false,issyncon=false#selectall,permission>=2,totalLen>0,lookup=false,issyncon=false#clearall,permission>=2,totalLen>0,lookup=false,issyncon=false#deleteselected,permission>=2,totalLen>0,lookup=false,issyncon=false#selectall,permission>=2,lookup=true#clearall,permission>=2,lookup=true#addselected,permission>=2,lookup=true#close,lookup=true");
		} else if ("userdevassocfl".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("selectall,permission>=2,totalLen>0#clearall,permission>=2,totalLen>0#selectallinsearch,permission>=2,totalLen>0#clearallinsearch,permission>=2,totalLen>0#saveselected,permission>=2,totalLen>0#removeall,permission>=2,totalLen>0");
		} else if ("pingconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("ping,permission>=2");
		} else if ("versioncfg".equalsIgnoreCase(getButtonpattern())) {
			// switch depends on getShowSwitch. The show rules convert the getter's result to text
			// and accept only 'true', ignoring case.
			setButtonpattern("restart,permission>=2#shutdown,permission>=2#switch,permission>=2,showSwitch#");
		} else if ("certificatecfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("delete,permission>=2,showDelete#regenerate,permission>=2,showRegenerate#download,permission>=2#generatecsr,permission>=2,showRegenerate#downloadcsr,permission>=2,showDownloadCsr#");
		} else if ("certificatefl".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("generate,permission>=2#uploadcert,permission>=2#downloadctl,permission>=2,showDownloadCtl#generatecsr,permission>=2#downloadcsr,permission>=2,showDownloadCsr#");
		} else if ("certificategencfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("generate,permission>=2#close,permission>=2#");
		} else if ("csrgeneratecfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("generatecsr,permission>=2#close,permission>=2#");
		} else if ("csrdownloadcfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("downloadcsr,permission>=2#close,permission>=2#");
		} else if ("cmplatformuploadcfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("upload,permission>=2#close,permission>=2#");
		} else if ("cmplatformclmuploadcfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("upload,permission>=2#delete,permission>=2#");
		} else if ("cmplatformclmnodeleteuploadcfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("upload,permission>=2#");
		} else if ("installcfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("cancel,permission>=2,showCancel#next,permission>=2,showNext#assume,permission>=2,showAssume#");
		} else if ("installconfirmcfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("installanother,permission>=2");
		} else if ("bulkassignfl".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("selectall,lookup=false,totalLen>0#clearall,lookup=false,totalLen>0#bulkassign,permission>=2#");
		} else if ("ASTserviceactivationcfg".equalsIgnoreCase(getButtonpattern())) {
			// The rules with the serv prefix read the session permissions table, request
			// parameters and session attributes rather than the form bean. A missing or empty
			// htxtNodeID, a node id of 2000 or a missing OutputInfo session attribute hides all
			// three buttons.
			setButtonpattern("serviceactivationsave,servpermission>=2,servnodeid!=2000,infoResp#serviceactivationdefault,servpermission>=2,servnodeid!=2000,infoResp#serviceactivationrefresh,servpermission>=2,servnodeid!=2000,infoResp#");
		} else if ("ASTalarmcfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("alarmsave,servpermission>=2,servcurrentservice!=1000#alarmdefault,servpermission>=2,servcurrentservice!=1000#");
		} else if ("ASTalarmdet".equalsIgnoreCase(getButtonpattern())) {
			// serverrorcodes passes only while the session has no errorCodes attribute, so both
			// buttons disappear once error codes are stored.
			setButtonpattern("alarmdetsave,servpermission>=2,serverrorcodes#sgclear,servpermission>=2,serverrorcodes#");
		} else if ("ASTauditcfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("auditsave,servpermission>=2,serverrorcodes#auditdefault,servpermission>=2,serverrorcodes#");
		} else if ("ASTtsts1cfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("tstssave,servpermission>=2#");
		} else if ("ASTtsts2cfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("tstssave,servpermission>=2#tstsreset1,servpermission>=2#");
		} else if ("ASTtsts3cfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("tstssave,servpermission>=2#tstsreset2,servpermission>=2#tstsreset1,servpermission>=2#");
		} else if ("ASTtsts4cfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("tstssave,servpermission>=2#tstsreset2,servpermission>=2#");
		} else if ("ASTsgcfg".equalsIgnoreCase(getButtonpattern())) {
			// servsgnodeid needs a non-empty NodeID request parameter. Its value is not otherwise
			// checked.
			setButtonpattern("sgsave,servpermission>=2,servsgnodeid,serverrorcodes#sgclear,servpermission>=2,servsgnodeid,serverrorcodes#");
		} else if ("ASTcommstradd".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("commstradd,servpermission>=2#sgclear,servpermission>=2#commstrcancel,always#");
		} else if ("ASTcommstrupdate".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("sgsave,servpermission>=2#sgclear,servpermission>=2#commstrcancel,always#");
		} else if ("ASTuseradd".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("useradd,servpermission>=2#sgclear,servpermission>=2#commstrcancel,always#");
		} else if ("ASTuserupdate".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("userupdate,servpermission>=2#sgclear,servpermission>=2#commstrcancel,always#");
		} else if ("cmplatformupload".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("upload,permission>=2#close,permission>=2#");
		} else if ("bulkdownloadfl".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("addnew,lookup=false,permission>=2#selectall,totalLen>0,lookup=true,multiple=true#clearall,totalLen>0,lookup=true,multiple=true#addselected,totalLen>0,lookup=true#close,totalLen>0,lookup=true#selectall,totalLen>0,lookup=false,permission>=2#clearall,totalLen>0,lookup=false,permission>=2#deleteselected,totalLen>0,lookup=false,permission>=2#downloadselected,totalLen>0,lookup=false,permission>=2#");
		} else if ("saveordeleteconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2,pkid=null#delete,permission>=2,pkid!=null#");
		} else if ("usergroupuserfl".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("addenduser,lookup=false,permission>=2#addappuser,lookup=false,permission>=2#selectall,lookup=true,multiple=true#clearall, lookup=true,multiple=true#selectall,lookup=false,permission>=2#clearall,lookup=false,permission>=2#deleteselected,lookup=false,permission>=2#");
		} else if ("todaccesslistfl".equalsIgnoreCase(getButtonpattern())) {
			// Rules such as 'totalLen>0 ' carry a trailing space. processButtonString trims each
			// rule, so they still match the exact rule texts in checkButtonRule.
			setButtonpattern("selectall,lookup=true,multiple=true#clearall,lookup=true,multiple=true#selectall,totalLen>0 ,lookup=false,permission>=2#clearall,totalLen>0 ,lookup=false,permission>=2#deleteselected,totalLen>0 ,lookup=false,permission>=2#");
		} else if ("todaccesslistpattern".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("add,lookup=false,permission>=2#remove,lookup=false,permission>=2#savelist,lookup=false,permission>=2#");
		} else if ("clearRepeat".equalsIgnoreCase(getButtonpattern())) {
			// The button name clearRepeat selects the clearrepeat branch of createNewButton
			// because button names are compared ignoring case.
			setButtonpattern("clearRepeat,permission>=2,lookup=false,permission>=2#");
		} else if ("addncopycfg".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("addnew,permission>=2,pkid!=null#copy,permission>=2,pkid!=null,clone=null");
		} else if ("addnewonly".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("addnew,lookup=false,permission>=2#");
		} else if ("o_ldapsystem".equalsIgnoreCase(getButtonpattern())) {
			// None of the o_ tokens carries a permission rule, so their buttons depend only on
			// form values, row counts and directory state.
			setButtonpattern("save,blocked!=true#");
		} else if ("o_ldapdefaultfl".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("addnew,ldapsync#selectall,ldapsync,totalLen>0#clearall,ldapsync,totalLen>0#deleteselected,ldapsync,totalLen>0");
		} else if ("o_ldapdirectory".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,always#delete,pkid!=null#copy,pkid!=null#sync,pkid!=null,syncInProgress=false#syncstop,pkid!=null,syncInProgress=true#addnew,pkid!=null,agreementctr");
		} else if ("o_ldapauth".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,ldapsync#");
		} else if ("o_defaultfl".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("addnew,always#selectall,totalLen>0#clearall,totalLen>0#deleteselected,totalLen>0");
		} else if ("o_server".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,always#delete,pkid!=null#addnew,pkid!=null#");
		} else if ("defaultconfigwithcopywithresetnoappconf".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null,clone=null#copy,permission>=2,pkid!=null,clone=null#reset,permission>=2,pkid!=null,clone=null#addnew,permission>=2,pkid!=null,clone=null#");
		} else if ("defautconfigonly1withreset".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#delete,LApkid!=null,permission>=2#reset,LApkid!=null,permission>=2#");
		} else if ("announcementfl".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("upload,permission>=2#");
		} else if ("announcementconfig".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("save,permission>=2#upload,permission>=2#");
		} else if ("remoteloginfl".equalsIgnoreCase(getButtonpattern())) {
			setButtonpattern("selectall,totalLen>0,multiple=true#clearall,totalLen>0, multiple=true#resetselected,totalLen>0,permission>=2#");
		} else {
			// An unknown token leaves buttonpattern unchanged and returns false, and generateHtml
			// then logs it and returns null. A complete pattern string passed in place of a token
			// is rejected here too, because only tokens are accepted.
			LOG.error("Unrecognized Button Pattern : " + getButtonpattern());
			return false;
		}

		return true;

	} // replaceTokenWithPattern()

	/***************************************************************
	 * 
	 * Handles the buttonpattern
	 * 
	 */
	protected final StringBuffer processButtonString() throws Exception {

		// Turns the expanded pattern into markup, keeping each '#' entry whose rules all pass and
		// appending its rendered button in pattern order. Rule checks stop at the first false
		// rule, so the later rules of that entry are not evaluated and their getters are never
		// called.
		StringBuffer tagStr = new StringBuffer();
		String[] buttonDef = null;

		if (getButtonpattern() != null) {
			// Break out toolbar str into an array of buttons
			buttonDef = getButtonpattern().split("#");

			if (buttonDef == null) {
				throw new Exception("buttonDef instance is null");
			}
		}

		// Loop through pattern str read for rules and create buttons
		for (int i = 0; i < buttonDef.length; i++) {

			LOG.debug("processButtonString: Button Str :: [" + buttonDef[i] + "]");

			// Everything after the first "," is a standalone rule.
			String[] button = buttonDef[i].split(",");

			// An entry with only a name, such as appconf in resetandapplyconfigcfg, skips the loop
			// below and keeps this value, so it is always created.
			Boolean createButton = Boolean.TRUE;

			// Loop through rules and create button if ALL true
			for (int j = 1; j < button.length; j++) {
				// Rule text is trimmed, so spaces around commas are tolerated. Any rule text that
				// checkButtonRule does not recognise returns FALSE, so a misspelled rule silently
				// hides its entry.
				createButton = checkButtonRule(button[j].trim());

				if (createButton.equals(Boolean.FALSE)) {
					// no need to loop through rules if there's one that's false.
					break;
				}
			}

			// If createButton is still true after all button rules
			// have been checked, then create the button.
			if (createButton.equals(Boolean.TRUE)) {
				// The id number is the entry's position in the pattern, counted from 1 and
				// including hidden entries, so ids can skip numbers: if entry 1 is hidden, entry 2
				// still renders as '2tbl'. A name that createNewButton does not know gives null,
				// which addButton turns into an empty string.
				tagStr.append(addButton(createNewButton(button[0].trim()), istoolbar, i + 1));
			}
		}

		return tagStr;
	}

	/****************************************************************************************
	 * 
	 * Handles the buttonrules
	 * 
	 */
	protected final Boolean checkButtonRule(String rule) throws Exception {

		// Evaluates one rule against session, request, form bean or directory state and returns
		// TRUE only when the rule holds. Exact rule texts are tested before the prefix families,
		// and the first matching branch decides; text that no branch matches leaves FALSE. An
		// exception from a getter or a parse propagates up and ends the render in generateHtml's
		// catch.
		Boolean retVal = Boolean.FALSE;

		// Throws before any branch runs if the page context and the form class have not yet been
		// set, which generateHtml does before calling processButtonString.
		isInitialized();

		if ("permission>=2".equalsIgnoreCase(rule)) {

			// The session stores the permission level as text. A missing or non-numeric attribute
			// throws NumberFormatException. Example: '2' or '3' passes and '1' fails.
			int perm = Integer.valueOf((String) (pageContext.getSession().getAttribute("permission")));
			if (perm >= 2) {
				retVal = Boolean.TRUE;
			}

		} else if ("pkid!=null".equalsIgnoreCase(rule)) {

			// A blank pkid has already been mapped to null, so only a non-empty key passes this
			// rule and the pkid=null rule below treats blank and missing alike.
			String pkid = newGetFormString("getPkid");
			if (pkid != null) {
				retVal = Boolean.TRUE;
			}

		} else if ("pkid=null".equalsIgnoreCase(rule)) {

			String pkid = newGetFormString("getPkid");
			if (pkid == null) {
				retVal = Boolean.TRUE;
			}

		} else if ("always".equalsIgnoreCase(rule)) {
			retVal = Boolean.TRUE;

		} else if ("clone=null".equalsIgnoreCase(rule)) {

			// Only presence counts: a request carrying '?clone=' with an empty value still fails
			// the rule and hides the button.
			String clone = pageContext.getRequest().getParameter("clone");
			if (clone == null) {
				retVal = Boolean.TRUE;
			}

		} else if ("totalLen>0".equalsIgnoreCase(rule)) {

			Integer totalLen = null;

			// getTotalLen must return an Integer. A null result throws NullPointerException at
			// intValue below.
			Method theOtherMethod = theClass.getMethod("getTotalLen", (Class[]) null);

			if (pageContext.getSession().getAttribute((getForm())) != null) {
				totalLen = (Integer) (theOtherMethod.invoke((pageContext.getSession().getAttribute(getForm())), (Object[]) null));
			} else {
				totalLen = (Integer) (theOtherMethod.invoke((pageContext.getRequest().getAttribute(getForm())), (Object[]) null));
			}
			if (totalLen.intValue() > 0) {
				retVal = Boolean.TRUE;
			}

		} else if ("lookup=false".equalsIgnoreCase(rule)) {

			// Boolean.valueOf is true only for 'true', ignoring case, so a missing lookup
			// parameter or any other text counts as false and passes lookup=false.
			boolean lookup = Boolean.valueOf(pageContext.getRequest().getParameter("lookup")).booleanValue();

			if (!lookup) {
				retVal = Boolean.TRUE;
			}

		} else if ("lookup=true".equalsIgnoreCase(rule)) {

			boolean lookup = Boolean.valueOf(pageContext.getRequest().getParameter("lookup")).booleanValue();

			if (lookup) {
				retVal = Boolean.TRUE;
			}

		} else if ("multiple=true".equalsIgnoreCase(rule)) {

			// A missing multiple parameter, or any text other than 'true', fails multiple=true.
			boolean multiple = Boolean.valueOf(pageContext.getRequest().getParameter("multiple")).booleanValue();

			if (multiple) {
				retVal = Boolean.TRUE;
			}

		}

		/*****************************************************************************************
		 * 
		 * Uses an external form rule for a rule, this will call an external routine for determination
		 * 
		 */

		else if (rule.startsWith("supercompare")) {

			// The plain spelling and the str. spelling are treated as the same null test on the
			// String property.
			if (("supercompare=null".equalsIgnoreCase(rule)) || ("supercompare=str.null".equalsIgnoreCase(rule))) {
				// The getter name is built from supercompare by capitalising its first letter, so
				// a supercompare of 'name' calls getName. If supercompare is unset, substring
				// throws NullPointerException.
				String sc = newGetFormString("get" + getSupercompare().substring(0, 1).toUpperCase() + getSupercompare().substring(1));

				if (sc == null) {
					retVal = Boolean.TRUE;
				}
			} else if (("supercompare!=null".equalsIgnoreCase(rule)) || ("supercompare!=str.null".equalsIgnoreCase(rule))) {
				String sc = newGetFormString("get" + getSupercompare().substring(0, 1).toUpperCase() + getSupercompare().substring(1));

				if (sc != null) {
					retVal = Boolean.TRUE;
				}
			} else if ("supercompare=bool.true".equalsIgnoreCase(rule)) {
				// The bool. rules need a getter that returns Boolean. newGetFormBoolean unboxes
				// it, so a null Boolean throws NullPointerException rather than counting as false.
				boolean sc = newGetFormBoolean("get" + getSupercompare().substring(0, 1).toUpperCase() + getSupercompare().substring(1));

				if (sc) {
					retVal = Boolean.TRUE;
				}
			} else if ("supercompare=bool.false".equalsIgnoreCase(rule)) {
				boolean sc = newGetFormBoolean("get" + getSupercompare().substring(0, 1).toUpperCase() + getSupercompare().substring(1));

				if (!sc) {
					retVal = Boolean.TRUE;
				}
			} else if ("supercompare=str.true".equalsIgnoreCase(rule)) {
				// str.true and str.false compare text ignoring case. An empty property has become
				// null and matches neither.
				String sc = newGetFormString("get" + getSupercompare().substring(0, 1).toUpperCase() + getSupercompare().substring(1));

				if ("true".equalsIgnoreCase(sc)) {
					retVal = Boolean.TRUE;
				}
			} else if ("supercompare=str.false".equalsIgnoreCase(rule)) {
				String sc = newGetFormString("get" + getSupercompare().substring(0, 1).toUpperCase() + getSupercompare().substring(1));

				if ("false".equalsIgnoreCase(sc)) {
					retVal = Boolean.TRUE;
				}
			} else if ("supercompare=int.1".equalsIgnoreCase(rule)) {
			}
		} else if (rule.startsWith("tkmodelDefault")) {

			// The value is read once before the two cases. A rule text other than the two listed
			// leaves FALSE.
			String dp = newGetFormString("getTkmodel");

			if ("tkmodelDefault=null".equalsIgnoreCase(rule)) {
				if (dp == null) {
					retVal = Boolean.TRUE;
				}
			} else if ("tkmodelDefault!=null".equalsIgnoreCase(rule)) {
				if (dp != null) {
					retVal = Boolean.TRUE;
				}
			}
		} else if (rule.startsWith("LApkid")) {

			String pkid = newGetFormString("getPkid");

			if ("LApkid=null".equalsIgnoreCase(rule)) {
				if ((pkid == null) || (pkid.length() == 0)) {
					retVal = Boolean.TRUE;
				}
			} else if ("LApkid!=null".equalsIgnoreCase(rule)) {
				if (pkid != null) {
					retVal = Boolean.TRUE;
				}
			}
		} else if (rule.startsWith("ciscodefault")) {
			// supercompare must hold 'property#expected'. A value without '#' makes the second
			// nextToken throw NoSuchElementException. Example: 'enabled#false' passes when
			// getEnabled yields 'false' in any case.
			StringTokenizer st = new StringTokenizer(getSupercompare(), "#");
			String varToCompare = st.nextToken();
			String boolToCompare = st.nextToken();
			String bolValue = "";
			try {
				// A getter that returns Boolean makes the String cast inside newGetFormString
				// fail. The catch retries through getFormBoolean, which returns the same value as
				// 'true' or 'false' text.
				bolValue = newGetFormString("get" + varToCompare.substring(0, 1).toUpperCase() + varToCompare.substring(1));
			} catch (java.lang.ClassCastException cce) {
				bolValue = getFormBoolean(theClass, "get" + varToCompare.substring(0, 1).toUpperCase() + varToCompare.substring(1));
			}

			if (boolToCompare.equalsIgnoreCase(bolValue)) {
				retVal = Boolean.TRUE;
			}

		} else if (rule.startsWith("softkey")) {
			// Here both tokens are property names, and the button shows when the two values
			// differ, ignoring case. A first property that is empty becomes null and throws
			// NullPointerException at equalsIgnoreCase.
			StringTokenizer st = new StringTokenizer(getSupercompare(), "#");
			String varToCompare = st.nextToken();
			String boolToCompare = st.nextToken();
			String bolValue = newGetFormString("get" + varToCompare.substring(0, 1).toUpperCase() + varToCompare.substring(1));
			String otherValue = newGetFormString("get" + boolToCompare.substring(0, 1).toUpperCase() + boolToCompare.substring(1));

			if (!bolValue.equalsIgnoreCase(otherValue)) {
				retVal = Boolean.TRUE;
			}

		}

		else if (rule.startsWith("blocked")) {

			String blocked = newGetFormString("getBlocked");

			if ("false".equalsIgnoreCase(blocked)) {
				retVal = Boolean.TRUE;
			}
		} else if (rule.startsWith("ldapsync")) {
			//LDAPSync to be enabled to see the function buttons

			boolean syncOn = LdapUtil.isSyncOn();

			// When sync is off, this branch also writes to the request. It fetches or creates the
			// Struts message list, clears any messages already there and adds the directory
			// warning under the page-banner property. As a result, each failing ldapsync check
			// leaves exactly that one message.
			if (syncOn) {
				retVal = Boolean.TRUE;
			} else {

				// Admin needs to be informed about the cause.
				ActionMessages msgs = (ActionMessages) pageContext.getRequest().getAttribute(Globals.MESSAGE_KEY);
				if (msgs == null) {
					msgs = new ActionMessages();
					pageContext.getRequest().setAttribute(Globals.MESSAGE_KEY, msgs);
				}
				msgs.clear();
				msgs.add("pagebanner-information", new ActionMessage("directory.warn.systemoff"));
			}
		}

		else if (rule.startsWith("syncInProgress")) {
			//Sync in progress or not?

			String syncing = getFormBoolean(theClass, "isSyncInProgress");

			// getFormBoolean has already turned the form's isSyncInProgress Boolean into text, so
			// this compares the strings 'true' and 'false'.
			if ("syncInProgress=true".equalsIgnoreCase(rule) && "true".equalsIgnoreCase(syncing)) {
				retVal = Boolean.TRUE;
			} else if ("syncInProgress=false".equalsIgnoreCase(rule) && "false".equalsIgnoreCase(syncing)) {
				retVal = Boolean.TRUE;
			}
		} else if (rule.startsWith("agreementctr")) {
			//Agreement count cannot exceed the limit

			boolean underLimit = (LdapUtil.getAgreementCount() < LdapUtil.getAgreementLimit()) ? true : false;

			// Example: with an agreement count of 5 and a limit of 5, the rule fails and the
			// button carrying agreementctr is hidden.
			if (underLimit) {
				retVal = Boolean.TRUE;
			}
		} else if (rule.startsWith("supportedResetType")) {
			// Rule would be:
			// supportedResetType=1, supportedResetType!=1 supportedResetType!=2

			String rt = newGetFormString("getSupportedResetType");
			// Example: for 'supportedResetType!=2' the '!=' sits at index 18, so the text after it
			// is '2' and the rule passes for any other type. Without '!=', the code falls back to
			// '=' and requires a match. A null reset type throws NullPointerException at
			// equalsIgnoreCase.
			int notEqualPtr = rule.indexOf("!=");

			if (notEqualPtr > 0) {
				if (!rt.equalsIgnoreCase(rule.substring(notEqualPtr + 2))) {
					retVal = Boolean.TRUE;
				}
			} else {
				notEqualPtr = rule.indexOf("=");
				if (notEqualPtr > 0) {
					if (rt.equalsIgnoreCase(rule.substring(notEqualPtr + 1))) {
						retVal = Boolean.TRUE;
					}
				}
			}

		} else if (rule.startsWith("notToolbar")) {

			if (!istoolbar) {
				retVal = Boolean.TRUE;
			}

		} else if (rule.startsWith("serviceParameters")) {
			// Only the presence of '!=' is checked. Any other serviceParameters rule, whatever its
			// wording, is treated as a null test.
			Object servParamValue = newGetFormObject("getServiceParameters");
			int notEqualPtr = rule.indexOf("!=");

			if (notEqualPtr > 0) {
				if (servParamValue != null) {
					retVal = Boolean.TRUE;
				}
			} else {
				if (servParamValue == null) {
					retVal = Boolean.TRUE;
				}
			}
		} else if (rule.startsWith("enterprise")) {
			// isEnterprise must return Boolean. A '!=' anywhere in the rule inverts the test.
			boolean enterpriseFlag = newGetFormBoolean("isEnterprise");

			int notEqualPtr = rule.indexOf("!=");

			if (notEqualPtr > 0) {
				if (!enterpriseFlag) {
					retVal = Boolean.TRUE;
				}
			} else {
				if (enterpriseFlag) {
					retVal = Boolean.TRUE;
				}
			}
		} else if (rule.startsWith("showAll")) {
			// getShowAll is read as text, so only 'true' in any case counts as set, and an empty
			// value counts as false.
			boolean showAllFlag = Boolean.valueOf(newGetFormString("getShowAll")).booleanValue();

			int notEqualPtr = rule.indexOf("!=");

			if (notEqualPtr > 0) {
				if (!showAllFlag) {
					retVal = Boolean.TRUE;
				}
			} else {
				if (showAllFlag) {
					retVal = Boolean.TRUE;
				}
			}
		} else if (rule.startsWith("showAdvanced")) {

			// The list must be a non-null ArrayList of DisplayInstance, or the cast or the
			// iterator call throws. It is scanned to the end even after the first hidden entry is
			// found.
			ArrayList servParamList = (ArrayList) newGetFormObject("getServiceParameters");
			boolean showAdvanced = false;

			Iterator iterateList = servParamList.iterator();

			while (iterateList.hasNext()) {
				DisplayInstance dispInst = (DisplayInstance) iterateList.next();

				boolean hidden = Boolean.valueOf(dispInst.getHidden()).booleanValue();

				// If there are any instances marked as hidden,
				// then ALL advanced parameters were not shown
				// and it should show the advanced button
				// even though showAll is false.
				if (hidden) {
					showAdvanced = true;
				}
			}

			if (showAdvanced) {
				retVal = Boolean.TRUE;
			}
		}

		else if (rule.startsWith("showSwitch")) {

			// The show rules return immediately and skip the debug log below. Calling toString
			// lets the getter return either a Boolean or text. A null result throws
			// NullPointerException.
			Object showSwitchValue = newGetFormObject("getShowSwitch");

			return Boolean.valueOf(showSwitchValue.toString());
		} else if (rule.startsWith("showNext")) {

			Object showSwitchValue = newGetFormObject("getShowNext");

			return Boolean.valueOf(showSwitchValue.toString());
		} else if (rule.startsWith("showCancel")) {

			Object showSwitchValue = newGetFormObject("getShowCancel");

			return Boolean.valueOf(showSwitchValue.toString());
		} else if (rule.startsWith("showAssume")) {

			Object showSwitchValue = newGetFormObject("getShowAssume");

			return Boolean.valueOf(showSwitchValue.toString());
		} else if (rule.startsWith("showDelete")) {

			Object showSwitchValue = newGetFormObject("getShowDelete");

			return Boolean.valueOf(showSwitchValue.toString());
		} else if (rule.startsWith("showRegenerate")) {

			Object showSwitchValue = newGetFormObject("getShowRegenerate");

			return Boolean.valueOf(showSwitchValue.toString());
		} else if (rule.startsWith("showDownloadCsr")) {

			Object showSwitchValue = newGetFormObject("getShowDownloadCsr");

			return Boolean.valueOf(showSwitchValue.toString());
		} else if (rule.startsWith("showDownloadCtl")) {

			Object showDownloadCtl = newGetFormObject("getShowDownloadCtl");

			return Boolean.valueOf(showDownloadCtl.toString());
		} else if (rule.startsWith("compare")) {
			// Button Rule called "compare"
			retVal = handleComparison(rule);
		} else if (rule.startsWith("issyncon")) {

			// The issyncon rules ask LdapUtil directly, not the form. Unlike ldapsync, they leave
			// the request messages untouched.
			boolean bSyncOn = LdapUtil.isSyncOn();

			if ("issyncon=true".equalsIgnoreCase(rule)) {
				if (bSyncOn) {
					retVal = Boolean.TRUE;
				}
			} else if ("issyncon=false".equalsIgnoreCase(rule)) {
				if (!bSyncOn) {
					retVal = Boolean.TRUE;
				}
			}

		} else if ("filename!=null".equalsIgnoreCase(rule)) // ccmservice
		{
			// The filename rules read getFilename, and an empty name counts as null.
			String pkid = newGetFormString("getFilename");

			if (pkid != null) {
				retVal = Boolean.TRUE;
			}
		} else if ("filename=null".equalsIgnoreCase(rule)) // ccmservice
		{
			String pkid = newGetFormString("getFilename");

			if (pkid == null) {
				retVal = Boolean.TRUE;
			}
		} else if ("servpermission>=2".equalsIgnoreCase(rule)) {
			// Permission here comes from a per-page table in the session, not from the single
			// permission attribute. Example: a servlet path of '/alarm.jsp' gives the key 'alarm'.
			// A key missing from the table counts as 0 and fails. The table itself must exist, or
			// ht.get throws NullPointerException.
			Hashtable ht = (Hashtable) pageContext.getSession().getAttribute("permissions");
			HttpServletRequest myreq = (HttpServletRequest) pageContext.getRequest();
			String pagePrefix = myreq.getServletPath().replaceFirst(".jsp", "").substring(1);
			int perm = 0;
			if (ht.get(pagePrefix.trim()) != null) {
				perm = Integer.parseInt((String) ht.get(pagePrefix.trim()));
			}
			if (perm >= 2) {
				retVal = Boolean.TRUE;
			}

		} else if ("servnodeid!=2000".equalsIgnoreCase(rule)) { // for service activation,alarm configuration
																// buttons
			String param = pageContext.getRequest().getParameter("htxtNodeID");
			// A missing or empty node id fails the rule, and so does '2000', compared ignoring
			// case. Any other value passes.
			if ((param == null) || (param.length() <= 0)) {
			} else {
				if (!param.equalsIgnoreCase("2000")) {
					retVal = Boolean.TRUE;
				}
			}

		} else if ("infoResp".equalsIgnoreCase(rule)) { // for Service Activation
			Object param = pageContext.getSession().getAttribute("OutputInfo");
			if (param != null) {
				retVal = Boolean.TRUE;
			}
		} else if ("servcurrentservice!=1000".equalsIgnoreCase(rule)) { // for Alarm config
			// Same shape as the node id rule, using the ServiceValue parameter and the value 1000.
			String param = pageContext.getRequest().getParameter("ServiceValue");
			if ((param == null) || (param.length() <= 0)) {
			} else {
				if (!param.equalsIgnoreCase("1000")) {
					retVal = Boolean.TRUE;
				}
			}

		} else if ("servsgnodeid".equalsIgnoreCase(rule)) { // for service groups
			String param = pageContext.getRequest().getParameter("NodeID");
			if ((param == null) || (param.length() <= 0)) {
			} else {
				retVal = Boolean.TRUE;
			}

		} else if ("serverrorcodes".equalsIgnoreCase(rule)) { // buttons for alarm, alarm details, audit
			Object param = pageContext.getSession().getAttribute("errorCodes");
			if (param == null) {
				retVal = Boolean.TRUE;
			}
		} else if ("sftpconfigured=true".equalsIgnoreCase(rule)) { // buttons to bulk-cert-management

			String isSftpConfiguredValue = newGetFormString("getSftpconfigured");
			// Boolean.valueOf maps null or any text other than 'true' to FALSE, so an unset
			// property hides the button instead of throwing. The same holds for the two rules
			// below.
			retVal = Boolean.valueOf(isSftpConfiguredValue);
		} else if ("canconsolidate=true".equalsIgnoreCase(rule)) { // buttons to bulk-cert-management
			String canConsolidateValue = newGetFormString("getCanconsolidate");
			retVal = Boolean.valueOf(canConsolidateValue);
		} else if ("canimport=true".equalsIgnoreCase(rule)) { // buttons to bulk-cert-management
			String CanImportValue = newGetFormString("getCanimport");
			retVal = Boolean.valueOf(CanImportValue);
		} else if ("certaction=import".equalsIgnoreCase(rule)) { // buttons to bulk-cert-management
			String theAction = newGetFormString("getCertaction");
			// These certaction comparisons are case-sensitive, unlike the match on the rule text
			// itself. The boolean result is autoboxed into retVal.
			retVal = ("import".equals(theAction));
		} else if ("certaction=export".equalsIgnoreCase(rule)) { // buttons to bulk-cert-management
			String theAction = newGetFormString("getCertaction");
			retVal = ("export".equals(theAction));
		} else if ("certaction=consolidate".equalsIgnoreCase(rule)) { // buttons to bulk-cert-management
			String theAction = newGetFormString("getCertaction");
			retVal = ("consolidate".equals(theAction));
		}
		// Logged for every branch except the show rules, which return earlier.
		LOG.debug("checkButtonRule: return (" + retVal.toString() + ")");

		return retVal;
	}

	/***************************************************************
	 * 
	 * The following method creates a new button in accordance with the matched button condition.
	 * 
	 */
	public ButtonBean createNewButton(String buttonName) throws Exception {
		// Maps a button name, ignoring case, to a ButtonBean built from localized texts, an image
		// under the webapp's theme folder and a JavaScript call. A name with no branch returns
		// null. Labels come from ApplicationResources unless altapplicationresources is set.
		// Several names share one script call; for example save, subscribe, submit and calculate
		// all use onSave().
		ButtonBean newButton = null;
		String defaultBundle = "ApplicationResources";
		if (getAltapplicationresources() != null) {
			defaultBundle = getAltapplicationresources();
		}

		if ("save".equalsIgnoreCase(buttonName)) {
			// save, export, consolidate, import, logout, savesettings and validate fetch their
			// texts with getMRM. Every other branch uses getMRMNoEscape.
			newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), defaultBundle, "button.save"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Save24.gif", "onSave()", CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), defaultBundle, "button.save"));
		} else if ("export".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), defaultBundle, "button.export"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Deploy24T.gif", "onExport()", CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), defaultBundle, "button.export"));
		} else if ("consolidate".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), defaultBundle, "button.consolidate"), "/" + getWebapp()
					+ "/themes/VtgBlaf/downloadsecuritycertificate24tltgry.gif", "onConsolidate()", CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
							defaultBundle, "button.consolidate"));
		} else if ("import".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), defaultBundle, "button.import"), "/" + getWebapp()
					+ "/themes/VtgBlaf/downloadsecuritycertificate24tltgry.gif", "onImport()", CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
					defaultBundle, "button.import"));
		} else if ("savelist".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.savelist"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Save24.gif", "onSaveList()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.savelist"));
		} else if ("remove".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.remove"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Delete24.gif", "onRemoveItem()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.remove"));
		} else if ("add".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.add"), "/" + getWebapp()
					+ "/themes/VtgBlaf/New24.gif", "onAddItem()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.add"));
		} else if ("delete".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.delete"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Delete24.gif", "onDelete()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.delete"));
		} else if ("addnew".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.addNew"), "/" + getWebapp()
					+ "/themes/VtgBlaf/New24.gif", "onAddNew()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.addNew"));
		} else if ("cusacaddnew".equalsIgnoreCase(buttonName)) {
			// cusacaddnew differs from addnew only in calling addNew() instead of onAddNew().
			// Likewise cusacdeleteselected calls deleteObject().
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.addNew"), "/" + getWebapp()
					+ "/themes/VtgBlaf/New24.gif", "addNew()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.addNew"));
		} else if ("checkdependency".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.checkdependency"),
					"/" + getWebapp() + "/themes/VtgBlaf/Approve24.gif", "CheckDependency()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
							defaultBundle, "button.checkdependency"));
		} else if ("selectall".equalsIgnoreCase(buttonName)) {
			// selectall and clearall call the same page function, onSelectAll, with true and
			// false.
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.selectAll"), "/" + getWebapp()
					+ "/themes/VtgBlaf/RowSelectAll24.gif", "onSelectAll(true)", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "button.selectAll"));
		} else if ("clearall".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.clearAll"), "/" + getWebapp()
					+ "/themes/VtgBlaf/RowClearAll24.gif", "onSelectAll(false)", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "button.clearAll"));
		} else if ("clearrepeat".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.clearRepeat"), "/" + getWebapp()
					+ "/themes/VtgBlaf/RowClearAll24.gif", "onClearRepeat()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.clearrepeat"));
		} else if ("addselected".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.addSelected"), "/" + getWebapp()
					+ "/themes/VtgBlaf/RowAdd24.gif", "onAddSelected()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.addSelected"));
		} else if ("close".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.close"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Close24.gif", "closeWin()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.close"));
		} else if ("deleteselected".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.deleteSelected"), "/"
					+ getWebapp() + "/themes/VtgBlaf/RowDelete24.gif", "onDeleteSelected()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "button.deleteSelected"));
		} else if ("cusacdeleteselected".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.deleteSelected"), "/"
					+ getWebapp() + "/themes/VtgBlaf/RowDelete24.gif", "deleteObject()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "button.deleteSelected"));
		} else if ("copy".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.copy"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Copy24.gif", "onCopy()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.copy"));
		} else if ("resetselected".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.resetSelected"), "/"
					+ getWebapp() + "/themes/VtgBlaf/Reset24.gif", "onResetSelected()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "button.resetSelected"));
		} else if ("applyconfigselected".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.applyconfigSelected"), "/"
					+ getWebapp() + "/themes/VtgBlaf/appconf24.gif", "onApplyConfigSelected()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "button.applyconfigSelected"));
		} else if ("activateselected".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.activateSelected"), "/"
					+ getWebapp() + "/themes/VtgBlaf/Unlock24.gif", "onActivateSelected()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "button.activateSelected"));
		} else if ("next".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.next"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Forward24.gif", "onNext()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.next"));
		} else if ("cancel".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.cancel"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Stop24.gif", "onCancel()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.cancel"));
		} else if ("assume".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.assume"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Play24.gif", "onAssume()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.assume"));
		} else if ("reset".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.reset"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Reset24.gif", "onReset()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.reset"));
		} else if ("appconf".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.applyConfig"), "/"
					+ getWebapp() + "/themes/VtgBlaf/appconf24.gif", "onApplyConfig()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "button.applyConfig"));
		} else if ("help".equalsIgnoreCase(buttonName)) {
			// The function text HELP is not a script call. addButton leaves any button with this
			// function out of the input-button layout.
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "toolbar.help"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Help24.gif", "HELP", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "toolbar.help"));
		} else if ("stopproc".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "toolbar.stopProcessing"), "/"
					+ getWebapp() + "/themes/VtgBlaf/Stop24.gif", "onStopProcessing()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "toolbar.stopProcessing"));
		} else if ("startproc".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "toolbar.startProcessing"), "/"
					+ getWebapp() + "/themes/VtgBlaf/Play24.gif", "onStartProcessing()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "toolbar.startProcessing"));
		} else if ("backup".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "toolbar.backup"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Submit24.gif", "onBackup()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"toolbar.backup"));
		} else if ("restore".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "toolbar.restore"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Undo24.gif", "onRestore()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"toolbar.restore"));
		} else if ("install".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "toolbar.install"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Submit24.gif", "onInstall()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"toolbar.install"));
		} else if ("uninstall".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "toolbar.uninstall"), "/"
					+ getWebapp() + "/themes/VtgBlaf/Undo24.gif", "onUninstall()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "toolbar.uninstall"));
		} else if ("advancedsettings".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.advancedSettings"), "/"
					+ getWebapp() + "/themes/VtgBlaf/Zoom16.gif", "onAdvSettings()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "button.advancedSettings"));
		} else if ("sync".equalsIgnoreCase(buttonName)) {
			// sync and syncstop share onSync, passing 1 to start and -1 to stop.
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.sync"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Sync24.gif", "onSync(1)", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.sync"));
		} else if ("syncstop".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.syncstop"), "/" + getWebapp()
					+ "/themes/VtgBlaf/SyncStop24.gif", "onSync(-1)", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.syncstop"));
		} else if ("jobpending".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.jobpending"), "/"
					+ getWebapp() + "/themes/VtgBlaf/Unlock24.gif", "onPending()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.jobpending"));
		} else if ("jobhold".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.jobhold"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Lock24.gif", "onHold()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.jobhold"));
		} else if ("upload".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.upload"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Deploy24T.gif", "onUpload()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.upload"));
		} else if ("resync".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.resync"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Sync24.gif", "onResync()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.resync"));
		} else if ("device".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.device"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Device24.gif", "onDevice()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.device"));
		} else if ("linesettings".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.linesettings"), "/"
					+ getWebapp() + "/themes/VtgBlaf/LineSettings24.gif", "onLineSettings()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "button.linesettings"));
		} else if ("speeddials".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.speeddials"), "/"
					+ getWebapp() + "/themes/VtgBlaf/SpeedDials24.gif", "onSpeedDials()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "button.speeddials"));
		} else if ("phoneservices".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.phoneservices"), "/"
					+ getWebapp() + "/themes/VtgBlaf/IPServices24.gif", "onPhoneServices()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "button.phoneservices"));
		} else if ("serviceurls".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.serviceurls"), "/" + getWebapp()
					+ "/themes/VtgBlaf/ServiceURL24.gif", "onServiceUrls()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.serviceurls"));
		} else if ("remotedestinations".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.remotedestinations"), "/"
					+ getWebapp() + "/themes/VtgBlaf/ServiceURL24.gif", "onRemoteDestinations()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "button.remotedestinations"));
		} else if ("accesslist".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.accesslists"), "/" + getWebapp()
					+ "/themes/VtgBlaf/ServiceURL24.gif", "onAccessLists()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.accesslists"));
		} else if ("closeandback".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.closeback"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Close24.gif", "onCloseAndBack()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.closeback"));
		} else if ("restart".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.restart"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Restart24.gif", "onRestart()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.restart"));
		} else if ("settodefault".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.settodefault"), "/"
					+ getWebapp() + "/themes/VtgBlaf/ResetFacDefaults24T.gif", "onSetToDefault()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest()
					.getLocale(), defaultBundle, "button.settodefault"));
		} else if ("advanced".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.advanced"), "/" + getWebapp()
					+ "/themes/VtgBlaf/ZoomIn24.gif", "onAdvanced()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.advanced"));
		} else if ("condensed".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.condensed"), "/" + getWebapp()
					+ "/themes/VtgBlaf/ZoomOut24.gif", "onCondensed()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.condensed"));
		} else if ("subscribe".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.subscribe"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Subscribe24.gif", "onSave()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.subscribe"));
		} else if ("unsubscribe".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.unsubscribe"), "/" + getWebapp()
					+ "/themes/VtgBlaf/UnSubscribe24.gif", "onDelete()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.subscribe"));
		} else if ("back".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.back"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Back24.gif", "onBack()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.back"));
		} else if ("propagate".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.propagate"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Copy24.gif", "onPropagate()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.propagate"));
		} else if ("submit".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.submit"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Submit24.gif", "onSave()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.submit"));
		} else if ("calculate".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.calculate"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Save24.gif", "onSave()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.calculate"));
		} else if ("saveandclose".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.saveandclose"), "/"
					+ getWebapp() + "/themes/VtgBlaf/Save24.gif", "onSaveClose()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "button.saveandclose"));
		} else if ("updatesubscription".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.updatesubscription"), "/"
					+ getWebapp() + "/themes/VtgBlaf/Save24.gif", "onUpdateSub()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "button.updatesubscription"));
		} else if ("closeback".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.closeback"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Close24.gif", "onCloseBack()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.closeback"));
		} else if ("refresh".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.refresh"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Close24.gif", "onRefresh()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.refresh"));
		} else if ("deleteall".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.deleteAll"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Delete24.gif", "onDeleteAllFoundItems()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.deleteAll"));
		} else if ("selectallinsearch".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.selectAllInSearch"), "/"
					+ getWebapp() + "/themes/VtgBlaf/RowSelectAll24.gif", "onSelectAllInSearch('true')",
					CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.selectAllInSearch"));
		} else if ("clearallinsearch".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.clearAllInSearch"), "/"
					+ getWebapp() + "/themes/VtgBlaf/RowClearAll24.gif", "onSelectAllInSearch('false')",
					CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.clearAllInSearch"));
		} else if ("saveselected".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.saveSelected"), "/"
					+ getWebapp() + "/themes/VtgBlaf/RowAdd24.gif", "onSaveSelected()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "button.saveSelected"));
		} else if ("removeall".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.removeAllMyDevices"), "/"
					+ getWebapp() + "/themes/VtgBlaf/RowDelete24.gif", "onRemoveAllMine()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "button.removeAllMyDevices"));
		} else if ("ping".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.ping"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Subscribe24.gif", "onPing()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.ping"));
		} else if ("shutdown".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.shutdown"), "/" + getWebapp()
					+ "/themes/VtgBlaf/shutdowncallmanager24tltgry.gif", "onShutdown()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "button.shutdown"));
		} else if ("switch".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.switch"), "/" + getWebapp()
					+ "/themes/VtgBlaf/switchingversions24tltgry.gif", "onSwitch()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "button.switch"));
		} else if ("regenerate".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.regenerate"), "/" + getWebapp()
					+ "/themes/VtgBlaf/regeneratesecuritycertificate24tltgry.gif", "onRegenerate()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest()
					.getLocale(), defaultBundle, "button.regenerate"));
		} else if ("generatecsr".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.generatecsr"), "/"
					+ getWebapp() + "/themes/VtgBlaf/regeneratesecuritycertificate24tltgry.gif", "onGeneratecsr()", CMUIMessageResources.getMRMNoEscape(pageContext
					.getRequest().getLocale(), defaultBundle, "button.generatecsr"));
		} else if ("downloadcsr".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.downloadcsr"), "/"
					+ getWebapp() + "/themes/VtgBlaf/downloadsecuritycertificate24tltgry.gif", "onDownloadcsr()", CMUIMessageResources.getMRMNoEscape(pageContext
					.getRequest().getLocale(), defaultBundle, "button.downloadcsr"));
		} else if ("generate".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.generate"), "/" + getWebapp()
					+ "/themes/VtgBlaf/regeneratesecuritycertificate24tltgry.gif", "onGenerate()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest()
					.getLocale(), defaultBundle, "button.generate"));
		} else if ("uploadcert".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.uploadcert"), "/"
					+ getWebapp() + "/themes/VtgBlaf/Deploy24T.gif", "onUploadcert()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "button.uploadcert"));
		} else if ("uploadctl".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.uploadctl"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Deploy24T.gif", "onUploadctl()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.uploadctl"));
		} else if ("download".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.download"), "/" + getWebapp()
					+ "/themes/VtgBlaf/downloadsecuritycertificate24tltgry.gif", "onDownload()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "button.download"));
		} else if ("downloadctl".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.downloadctl"), "/"
					+ getWebapp() + "/themes/VtgBlaf/downloadsecuritycertificate24tltgry.gif", "onDownloadctl()", CMUIMessageResources.getMRMNoEscape(pageContext
					.getRequest().getLocale(), defaultBundle, "button.downloadctl"));
		} else if ("downloadselected".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.downloadSelected"), "/"
					+ getWebapp() + "/themes/VtgBlaf/downloadsecuritycertificate24tltgry.gif", "onDownloadSelected()",
					CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.downloadSelected"));
		} else if ("installanother".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.installanother"), "/"
					+ getWebapp() + "/themes/VtgBlaf/Deploy24T.gif", "onInstallAnother()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "button.installanother"));
		} else if ("bulkassign".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.bulkassign"), "/" + getWebapp()
					+ "/themes/VtgBlaf/UnSubscribe24.gif", "onAssign()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.bulkassign"));
		} else if ("serviceactivationsave".equalsIgnoreCase(buttonName)) { // for service activation save button
			// htxtNodeID goes through escapeJs before it is placed inside the quoted script
			// argument, so characters such as quotes become escapes instead of ending the
			// argument.
			String param1 = pageContext.getRequest().getParameter("htxtNodeID");
			String param2 = (String) pageContext.getSession().getAttribute("pkId");

			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.save"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Save24.gif", "fnUpdate('" + escapeJs(param1) + "','" + param2 + "')", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest()
					.getLocale(), defaultBundle, "button.save"));
		} else if ("serviceactivationdefault".equalsIgnoreCase(buttonName)) { // for service activation default button
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.settodefault"), "/"
					+ getWebapp() + "/themes/VtgBlaf/ResetFacDefaults24T.gif", "fnSetDefault()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest()
					.getLocale(), defaultBundle, "button.settodefault"));
		} else if ("serviceactivationrefresh".equalsIgnoreCase(buttonName)) { // for service activation refresh
																				// button
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.refresh"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Refresh24.gif", "fnRefresh()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.refresh"));
		} else if ("alarmsave".equalsIgnoreCase(buttonName)) { // for alarm config save button
			String param1 = escapeJs(pageContext.getRequest().getParameter("NodeID"));
			String param2 = (String) pageContext.getSession().getAttribute("ServiceValue");

			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.save"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Save24.gif", "fnUpdateAlarmValues('" + param1 + "','" + param2 + "')", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest()
					.getLocale(), defaultBundle, "button.save"));
		} else if ("alarmdefault".equalsIgnoreCase(buttonName)) { // for alarm config default button
			String param1 = escapeJs(pageContext.getRequest().getParameter("NodeID"));

			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.settodefault"), "/"
					+ getWebapp() + "/themes/VtgBlaf/ResetFacDefaults24T.gif", "fnSetDefaultValues('" + param1 + "')", CMUIMessageResources.getMRMNoEscape(pageContext
					.getRequest().getLocale(), defaultBundle, "button.settodefault"));
		} else if ("alarmdetsave".equalsIgnoreCase(buttonName)) { // for alarm details save button
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.save"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Save24.gif", "fnUpdateDetails()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.save"));
		} else if ("auditsave".equalsIgnoreCase(buttonName)) { // for audit configuration save button
			String param1 = escapeJs(pageContext.getRequest().getParameter("NodeID"));

			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.save"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Save24.gif", "fnUpdate('" + param1 + "')", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.save"));
		} else if ("auditdefault".equalsIgnoreCase(buttonName)) { // for audit configuration default button
			String param1 = escapeJs(pageContext.getRequest().getParameter("NodeID"));

			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.settodefault"), "/"
					+ getWebapp() + "/themes/VtgBlaf/ResetFacDefaults24T.gif", "fnSetDefault('" + param1 + "')", CMUIMessageResources.getMRMNoEscape(pageContext
					.getRequest().getLocale(), defaultBundle, "button.settodefault"));
		} else if ("tstssave".equalsIgnoreCase(buttonName)) { // for TSTS save button
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.save"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Save24.gif", "fnUpdateDB()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.save"));
		} else if ("tstsreset1".equalsIgnoreCase(buttonName)) { // for TSTS reset1 button
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.resetTSTAll"), "/"
					+ getWebapp() + "/themes/VtgBlaf/Reset24.gif", "fnResetDB()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
					defaultBundle, "button.resetTSTAll"));
		} else if ("tstsreset2".equalsIgnoreCase(buttonName)) { // for TSTS reset2 button
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.resetTST"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Reset24.gif", "fnResetNodeDB()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.resetTST"));
		} else if ("sgsave".equalsIgnoreCase(buttonName)) { // for service group save button
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.save"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Save24.gif", "fnUpdate()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.save"));
		} else if ("sgclear".equalsIgnoreCase(buttonName)) { // for clear button
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.clearAll"), "/" + getWebapp()
					+ "/themes/VtgBlaf/RowClearAll24.gif", "fnClear()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.clearAll"));
		} else if ("commstradd".equalsIgnoreCase(buttonName)) { // for commstr save button
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.save"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Save24.gif", "fnAdd()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.save"));
		} else if ("commstrcancel".equalsIgnoreCase(buttonName)) { // for commstr cancel button
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.cancel"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Undo24.gif", "fnCancel()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.cancel"));
		} else if ("logout".equalsIgnoreCase(buttonName)) { // for logout button
			newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), defaultBundle, "button.logout"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Undo24.gif", "logoutPhone()", CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), defaultBundle, "button.logout"));
		} else if ("useradd".equalsIgnoreCase(buttonName)) {
			// A missing htxtFlag becomes an empty string, so fnAdd receives an empty second
			// argument.
			String param1 = pageContext.getRequest().getParameter("notificationType");
			String param2 = pageContext.getRequest().getParameter("htxtFlag");

			if (param2 == null) {
				param2 = "";
			}

			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.save"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Save24.gif", "fnAdd('" + escapeJs(param1) + "','" + escapeJs(param2) + "')", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest()
					.getLocale(), defaultBundle, "button.save"));
		} else if ("userupdate".equalsIgnoreCase(buttonName)) {
			String param1 = pageContext.getRequest().getParameter("notificationType");

			if (param1 == null) {
				param1 = "";
			}
			param1 = escapeJs(param1);

			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.save"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Save24.gif", "fnUpdate('" + param1 + "')", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle,
					"button.save"));
		} else if ("addenduser".equalsIgnoreCase(buttonName)) {
			// The group key is doubled for the SQL literal first. PopupWhereClauses.issue receives
			// the clause together with the request. The same clause is then escapeJs-encoded into
			// the search URL, so its quotes, spaces and parentheses become escapes inside the
			// script string. Example: the key it's appears in the clause as it''s.
			String param1 = "pkid not in (select fkenduser from endUserDirGroupMap where fkdirGroup = ~39" + escapeSqlLiteral(pageContext.getRequest().getParameter("key")) + "~39)";
			PopupWhereClauses.issue((HttpServletRequest) pageContext.getRequest(), param1);

			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.addEndUserToGroup"), "/"
					+ getWebapp() + "/themes/VtgBlaf/New24.gif", "search('user', 'userFindList.do?whereClause=" + escapeJs(param1) + "', 'true', '1')",
					CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.addEndUserToGroup"));
		} else if ("addappuser".equalsIgnoreCase(buttonName)) {
			// Same construction as addenduser, but against the application-user map, with the
			// appuserFindList action and search type '2'.
			String param1 = "pkid not in (select fkapplicationuser from applicationUserDirGroupMap where fkdirGroup = ~39"
					+ escapeSqlLiteral(pageContext.getRequest().getParameter("key")) + "~39)";
			PopupWhereClauses.issue((HttpServletRequest) pageContext.getRequest(), param1);

			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.addAppUserToGroup"), "/"
					+ getWebapp() + "/themes/VtgBlaf/New24.gif", "search('applicationuser', 'appuserFindList.do?whereClause=" + escapeJs(param1) + "', 'true', '2')",
					CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.addAppUserToGroup"));
		} else if ("OK".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.OK"), "/" + null,
					"onOK()", CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "button.OK"));
		} else if ("savesettings".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), defaultBundle, "button.savesettings"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Subscribe24.gif", "onSaveSettings()", CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), defaultBundle,
					"button.savesettings"));
		} else if ("validate".equalsIgnoreCase(buttonName)) {
			newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), defaultBundle, "button.validate"), "/" + getWebapp()
					+ "/themes/VtgBlaf/Approve24.gif", "onValidate()", CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), defaultBundle, "button.validate"));
		}
		// Null when no branch matched. addButton logs a warning for it and emits nothing.
		return newButton;
	}

	/***************************************************************
	 * 
	 * Renders the given button as HTML, either as a toolbar item or as a plain input button.
	 * 
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	protected final String addButton(ButtonBean bb, boolean istb, int btnNum) {

		// Renders one ButtonBean. On a toolbar, a bean with an image becomes a nested table with
		// mouse handlers and gradient edge images, and a bean without one becomes a bare anchor.
		// Outside a toolbar, the bean becomes an input of type button. btnNum sets the element id,
		// and the cues script handlers receive that id.
		StringBuffer sb = new StringBuffer();

		if (bb == null) {
			LOG.warn("Attempt to process null ButtonBean.");
			return "";
		}

		String hrefString = "";

		// Only a bean whose name is help links to helplink. Every other bean's href is its
		// function behind the javascript: scheme.
		if ("help".equalsIgnoreCase(bb.getName())) {
			if (getHelplink() == null) {
				LOG.error("Help button defined with NO helpLink");
			} else {
				hrefString = getHelplink();
			}
		} else {
			hrefString = "javascript:" + bb.getFunction();
		}

		// Example: btnNum 3 gives '3tbl', with sub-element ids '3tblleft', '3tblcenter',
		// '3tbllink', '3tblimage' and '3tblright'.
		String id = Integer.toString(btnNum) + "tbl";
		if (istb) {

			StringBuffer result = new StringBuffer("");
			if (bb.getImage() != null) {
				// bDisabled stays false, so the anchor is written without the disabled attribute.
				boolean bDisabled = false;

				result.append("        <td>\n");
				result
						.append("            <table id=\""
								+ id
								+ "\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\"  onMouseOver=\"cuesMakeButton('"
								+ id + "');\" onMouseOut=\"cuesClearButton('" + id
								+ "');\" onMouseDown=\"cuesMakeButtonDown('" + id
								+ "')\" onMouseUp=\"cuesMakeButton('" + id
								+ "');\" onClick=\"cuesToolbarItemOnclickHandler('" + id
								+ "',event);\"  >\n");

				result.append("                <tr>\n");
				// The gradient images use a fixed /ccmadmin path regardless of webapp, and their
				// height follows cmuitoolbarheight.
				result.append("                    <td width=\"3\"><img name=\"" + id
						+ "left\" src=\"/ccmadmin/themes/VtgBlaf/toolbarGradient3px.gif\" width=\"3\" height=\""
						+ cmuitoolbarheight + "\" alt=\"\"></td>\n");

				result.append("                    <td class=\"toolbarCell\" id=\"" + id + "center\">\n");

				result.append("                        <a class=\"toolbarLink\" "
						+ ((bDisabled) ? "disabled" : "")
						+ " id=\""
						+ id
						+ "link\"  title=\""
						+ bb.getName()
						+ "\" href=\""
						+ hrefString
						+ "\" keephref=\""
						+ hrefString
						+ "\">\n");

				// The bean name becomes the link title. The alt text is used both as the image's
				// alt and as the visible label appended after the image.
				result.append("                            <img id=\"" + id + "image\" alt=\"" + bb.getAlttext()
						+ "\" class=\"toolbarIcon\" normalsrc=\"" + bb.getImage() + "\" src=\"" + bb.getImage()
						+ "\" width=\"24\" height=\"24\" border=\"0\" alt=\"\">\n");

				result.append(bb.getAlttext() + "\n");
				result.append("                        </a>\n");
				result.append("                    </td>\n");
				result.append("                    <td width=\"3\"><img name=\"" + id
						+ "right\" src=\"/ccmadmin/themes/VtgBlaf/toolbarGradient3px.gif\" width=\"3\" height=\""
						+ cmuitoolbarheight + "\" alt=\"\"></td>\n");
				result.append("                </tr>\n");
				result.append("            </table>\n");
				result.append("        </td>\n");

				sb.append(result.toString());
			} else {
				a myA = null;

				// Without an image, the anchor gets only its script href, its class and the id.
				myA = new a("javascript:" + bb.getFunction());
				myA.setClass("toolbar-button");
				myA.setID(id);
				sb.append(myA.toString());
			}
		} else {

			// Outside a toolbar, a bean with no function, or with the HELP marker, produces
			// nothing. The input's name and value are both the bean name.
			if (bb.getFunction() != null) {
				if (!"HELP".equalsIgnoreCase(bb.getFunction())) {
					Input myInput = new Input("button", bb.getName(), bb.getName());
					myInput.setClass("cuesButton");
					myInput.setOnClick(bb.getFunction());
					myInput.setAlt(bb.getAlttext());
					myInput.setID(id);
					sb.append(myInput.toString());
				}
			}
		}

		LOG.debug("addButton: return str: " + sb.toString());

		return sb.toString();

	}

	/**
	 * Reads a String property through the named no-argument getter of theClass, from the form bean
	 * in the session or else in the request, and returns null for an empty string. Most String
	 * rules in checkButtonRule rely on this mapping. A getter that returns a non-String throws
	 * ClassCastException, which the ciscodefault rule catches on purpose.
	 */
	public final String newGetFormString(String myMethod) throws Exception {

		String value = null;

		isInitialized();

		Method theOtherMethod = theClass.getMethod(myMethod, (Class[]) null);

		if (pageContext.getSession().getAttribute((getForm())) != null) {
			value = (String) (theOtherMethod.invoke((pageContext.getSession().getAttribute(getForm())), (Object[]) null));
		} else {
			value = (String) (theOtherMethod.invoke((pageContext.getRequest().getAttribute(getForm())), (Object[]) null));
		}

		return ((value != null) && (value.length() == 0)) ? value = null : value;

	}

	/**
	 * Unboxes the getter's Boolean on return, so a null result throws NullPointerException. A
	 * getter that returns another type fails the cast with ClassCastException.
	 */
	public final boolean newGetFormBoolean(String myMethod) throws Exception {

		isInitialized();

		Method theOtherMethod = theClass.getMethod(myMethod, (Class[]) null);

		Boolean value;
		if (pageContext.getSession().getAttribute((getForm())) != null) {
			value = (Boolean) (theOtherMethod.invoke((pageContext.getSession().getAttribute(getForm())), (Object[]) null));
		} else {
			value = (Boolean) (theOtherMethod.invoke((pageContext.getRequest().getAttribute(getForm())), (Object[]) null));
		}

		return value;
	}

	/**
	 * Returns whatever the getter gives, without a cast, for rules that handle lists or convert
	 * the value themselves with toString.
	 */
	public final Object newGetFormObject(String myMethod) throws Exception {

		Object value = null;

		isInitialized();

		Method theOtherMethod = theClass.getMethod(myMethod, (Class[]) null);

		if (pageContext.getSession().getAttribute((getForm())) != null) {
			value = theOtherMethod.invoke((pageContext.getSession().getAttribute(getForm())), (Object[]) null);
		} else {
			value = theOtherMethod.invoke((pageContext.getRequest().getAttribute(getForm())), (Object[]) null);
		}

		return value;
	}

	private static String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// The c < 128 test stops Character.isLetterOrDigit from letting non-ASCII letters
			// through unescaped.
			if ((c < 128) && Character.isLetterOrDigit(c)) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * Doubles the quotes of a value that goes between ~39 and ~39 of a popup where clause. The find
	 * action turns each ~39 into a quote, so a ~39 in the value is doubled as well.
	 */
	private static String escapeSqlLiteral(String value) {
		// Example: it's becomes it''s. A null key stays null.
		return value == null ? null : value.replace("'", "''").replace("~39", "~39~39");
	}

	/**
	 * Precondition check shared by the rule method and the new-style reflective readers. Both the
	 * page context and theClass must be set, which generateHtml does before any rule runs.
	 */
	public void isInitialized() throws Exception {

		if ((pageContext == null) || (theClass == null)) {
			String msg = "Class not initialized.";
			LOG.warn(msg);
			throw new Exception(msg);
		}
	}

	/**
	 * Resolves compareN through getCompareN on this object's runtime class, then calls the named
	 * form method with one String argument. Example: compare2 holding 'checkRole#admin' calls
	 * checkRole('admin') on the form bean and returns its Boolean. An unset compare value gives
	 * FALSE. A number without a getter, such as compare7, throws NoSuchMethodException.
	 */
	public final Boolean handleComparison(String rule) throws Exception {

		// There must be an entry
		if ((rule == null) || (rule.length() <= 0)) {
			return Boolean.FALSE;
		}

		Class thisClass = this.getClass();

		// Get number on end and build getter method name (COMPARE_STR is "compare"
		// and we're building getCompareX)
		String compareNum = rule.substring(COMPARE_STR.length());
		// The lookup uses getClass(), so a subclass can add compareN getters beyond the six
		// declared here.
		Method compareMethod = thisClass.getMethod("getCompare" + compareNum, (Class[]) null);

		// Format: form routine#form value
		String compareString = (String) (compareMethod.invoke(this, (Object[]) null));

		if ((compareString != null) && (compareString.length() > 0)) {
			String[] tokens = compareString.split("#");

			// tokens[0] is empty when the value starts with '#'. That case is rejected before any
			// reflection.
			if ((tokens[0] == null) || (tokens[0].length() <= 0)) {
				LOG.info("handleCompairson: bad Form routine:" + compareString);
				return Boolean.FALSE;
			} else if ((tokens[1] == null) || (tokens[1].length() <= 0)) {
				LOG.info("handleCompairson: bad Form value:" + compareString);
				return Boolean.FALSE;
			} else {
				Boolean value = Boolean.FALSE;

				// Use the form bean and call the routine given and send a
				// parameter as well.
				Method formMethod = theClass.getMethod(tokens[0], (Class[]) (new Class[] { String.class }));
				Object[] args = new Object[] { tokens[1] };

				if (pageContext.getSession().getAttribute((getForm())) != null) {
					value = (Boolean) (formMethod.invoke((pageContext.getSession().getAttribute(getForm())), (Object[]) args));
				} else {
					value = (Boolean) (formMethod.invoke((pageContext.getRequest().getAttribute(getForm())), (Object[]) args));
				}

				return value;
			}
		} else {
			return Boolean.FALSE;
		}
	}

	/***************************************************************
	 * 
	 * Method to handle processing of button toolbar for config page
	 * 
	 * @throws Exception
	 * 
	 */
	private String handleButtonToolBar(StringBuffer buttonHtml) throws Exception {

		// <fieldset class="content-buttonbar">
		fieldset fs = new fieldset();
		// Wraps the button markup for config pages in a fieldset: the buttons go in as the legend
		// text, followed by a table of footnotes. The legend is added only when some button
		// survived, while the notes table is always added, even when it holds only the spacing
		// row.
		fs.setClass("content-buttonbar");

		if (buttonHtml.length() > 0) {
			legend leg = new legend();
			leg.setTagText(buttonHtml.toString());
			fs.addElement(leg);
		}

		String defaultBundle = "ApplicationResources";
		if (getAltapplicationresources() != null) {
			defaultBundle = getAltapplicationresources();
		}

		// Create buttonbar required label
		table notes = new table();
		notes.setClass("content-form");
		// The required-fields message doubles as the summary of the notes table.
		notes.setSummary(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), defaultBundle, "img.alt.requiredFields"));

		// add row for spacing
		td space = new td();
		space.setTagText("&nbsp;");
		// A first row holding only a non-breaking space separates the notes from the legend.
		notes.addElement(new tr().addElement(space));

		// Required-field note followed by additional notes 1-4.
		for (int i = 0; i < 5; i++) {
			// <td style="vertical-align: middle">
			td notestd1 = new td();
			td notestd2 = new td();

			notestd1.setStyle("vertical-align: middle");
			notestd2.setStyle("vertical-align: middle");

			img notesimg = new img("/" + getWebapp() + "/themes/VtgBlaf/About24.gif");
			notesimg.setAlt(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), defaultBundle, "img.alt.requiredFields"));

			img reqImg = new img("/" + getWebapp() + "/themes/VtgBlaf/required.gif");
			reqImg.setAlt(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), defaultBundle, "label.requiredAltText"));

			notestd1.setTagText(notesimg.toString() + "&nbsp;");

			// Pass 0 is the required-fields note, shown unless showrequirednote is false. Passes 1
			// to 4 handle the additional notes.
			if (i == 0) { // 1st notes is required fields.
				if (showrequirednote){
				notestd2.setTagText(reqImg.toString()
						+ CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), defaultBundle, "label.footer.requiredItem"));

				notes.addElement(new tr().addElement(notestd1).addElement(notestd2));
				}
			} else { // addnote1 - addnote4

				// Set value of notes here.
				Class bgClass = Class.forName("com.cisco.ccm.common.taglibs.CMUIButtonGeneratorTag");

				String methodString = "getAdditionalnote";
				// Builds getAdditionalnote1 to getAdditionalnote4 from the loop index. invoke
				// still dispatches on this, so a subclass override of those getters runs.
				Method bgMethod = bgClass.getMethod(methodString + (i), (Class[]) null);

				// Will choke here if no such method is implemented.
				String additionalNoteKey = (String) (bgMethod.invoke(this, (Object[]) null));

				if (additionalNoteKey != null) {
					// Additional note keys are looked up in the bundle attribute, not in
					// defaultBundle. A null key skips the row entirely.
					String additionalNote = CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), getBundle(), additionalNoteKey);

					// Number of ACTUAL imgs to use...
					String imgStr = reqImg.toString();
					// Note i gets i + 1 required images: imgStr starts with one image and the loop
					// adds i more, so note 1 shows two and note 4 shows five.
					for (int j = 0; j < i; j++) {
						imgStr += reqImg.toString();
					}

					notestd2.setTagText(imgStr + additionalNote);

					notes.addElement(new tr().addElement(notestd1).addElement(notestd2));
				}
			}
		}

		fs.addElement(notes);

		return fs.toString();

	}

	/***************************************************************
	 * 
	 * Method to handle processing of icon toolbar for config page
	 * 
	 * @throws Exception
	 * 
	 */
	private String handleIconToolBar(StringBuffer buttonHtml) throws Exception {

		// Shrink the toolbar when there are no buttons.
		if (buttonHtml.length() <= 0) {
			// Applies only when nothing was rendered, so the empty toolbar div shrinks to 4
			// pixels. The button tables, had there been any, would already have used the old
			// height.
			cmuitoolbarheight = TOOLBAR_NO_BUTTONS_HEIGHT;
		}

		StringBuffer toolbarSb = new StringBuffer("");
		toolbarSb.append("\n<!-- ******* TOOLBAR : Start of GENERATED HTML ******* -->\n\n");
		// The div height is cmuitoolbarheight in pixels, 38 by default.
		toolbarSb.append("<div class=\"toolbar\" style=\"height:" + cmuitoolbarheight + "px\">\n");
		toolbarSb.append("    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" \n");
		toolbarSb.append("           summary='<bean:message key=\"table.summary.toolbar\"/> Layout' >\n");
		toolbarSb.append("        <tr><td>\n");

		toolbarSb.append(buttonHtml.toString());

		toolbarSb.append("        </td></tr>\n");
		toolbarSb.append("    </table>\n");
		toolbarSb.append("</div>\n\n");
		toolbarSb.append("<!-- ******* TOOLBAR : End of GENERATED HTML ******* -->\n\n");

		return toolbarSb.toString();
	}

	public final String getForm() {
		return form;
	}

	public final void setForm(String _form) {
		form = _form;
	}

	public final String getClassname() {
		return classname;
	}

	public final void setClassname(String _classname) {
		classname = _classname;
	}

	public final boolean getIstoolbar() {
		return istoolbar;
	}

	public final void setIstoolbar(boolean check) {
		istoolbar = check;
	}

	public final String getButtonpattern() {
		return buttonpattern;
	}

	/**
	 * Called both for the tag attribute and by replaceTokenWithPattern, which stores the expanded
	 * pattern here.
	 */
	public final void setButtonpattern(String _buttonpattern) {
		buttonpattern = _buttonpattern;
	}

	public final String getSupercompare() {
		return supercompare;
	}

	public final void setSupercompare(String _supercompare) {
		supercompare = _supercompare;
	}

	public final String getHelplink() {
		return helplink;
	}

	public final void setHelplink(String _helplink) {
		helplink = _helplink;
	}

	public final String getRemovebutton() {
		return removebutton;
	}

	public final void setRemovebutton(String _removebutton) {
		removebutton = _removebutton;
	}

	public final String getWebapp() {
		return webapp;
	}

	/**
	 * generateHtml may replace the given value before any image path is built.
	 */
	public final void setWebapp(String _webapp) {
		webapp = _webapp;
	}

	/**
	 * getAdditionalnote1 to getAdditionalnote4 are found by name from handleButtonToolBar, so
	 * their names must stay as they are.
	 */
	public String getAdditionalnote1() {
		return additionalnote1;
	}

	public void setAdditionalnote1(String additionalnote1) {
		this.additionalnote1 = additionalnote1;
	}

	public String getAdditionalnote2() {
		return additionalnote2;
	}

	public void setAdditionalnote2(String additionalnote2) {
		this.additionalnote2 = additionalnote2;
	}

	public String getAdditionalnote3() {
		return additionalnote3;
	}

	public void setAdditionalnote3(String additionalnote3) {
		this.additionalnote3 = additionalnote3;
	}

	public void setAdditionalnote4(String additionalnote4) {
		this.additionalnote4 = additionalnote4;
	}

	public String getAdditionalnote4() {
		return additionalnote4;
	}

	public String getBundle() {
		return bundle;
	}

	public void setBundle(String bundle) {
		this.bundle = bundle;
	}

	/**
	 * handleComparison reaches this and the other compare getters by name, so renaming one breaks
	 * every rule that uses its number.
	 */
	public String getCompare1() {
		return compare1;
	}

	public void setCompare1(String value) {
		compare1 = value;
	}

	public String getCompare2() {
		return compare2;
	}

	public void setCompare2(String value) {
		compare2 = value;
	}

	public String getCompare3() {
		return compare3;
	}

	public void setCompare3(String value) {
		compare3 = value;
	}

	public String getCompare4() {
		return compare4;
	}

	public void setCompare4(String value) {
		compare4 = value;
	}

	public String getCompare5() {
		return compare5;
	}

	public void setCompare5(String value) {
		compare5 = value;
	}

	public String getCompare6() {
		return compare6;
	}

	public void setCompare6(String value) {
		compare6 = value;
	}

	public String getAltapplicationresources() {
		return altapplicationresources;
	}

	public void setAltapplicationresources(String altapplicationresources) {
		this.altapplicationresources = altapplicationresources;
	}

	public boolean getShowrequirednote() {
		return showrequirednote;
	}

	public void setShowrequirednote(boolean showrequirednote) {
		this.showrequirednote = showrequirednote;
	}

}
