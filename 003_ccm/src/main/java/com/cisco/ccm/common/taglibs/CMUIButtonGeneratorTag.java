/*
 * Renders a JSP tag's action buttons, either as an icon toolbar or as a bar of input buttons with
 * a notes table under it. The page sets the tag attributes (form bean name, form class, pattern
 * name, toolbar flag and optional rule settings) through the setters. doTag calls generateHtml,
 * which loads the form class and has replaceTokenWithPattern swap the named pattern for a
 * '#'-separated list of button definitions. processButtonString then tests each definition's
 * comma-separated rules in order with checkButtonRule against the session, the request parameters
 * or the form bean (looked up by name in the session first, then the request), and keeps a button
 * only when all its rules pass. Kept buttons become ButtonBean objects in createNewButton and
 * markup in addButton, and handleIconToolBar or handleButtonToolBar wraps them. The pageContext
 * and theClass fields are shared by every step, so they must be set, as generateHtml does, before
 * any rule or reflective getter runs.
 */
package com.cisco.ccm.common.taglibs;

import com.cisco.ccm.admin.servlets.FormPostCharacterEncodingFilter;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.CloudOnboardingUtil;
import com.cisco.ccm.admin.utilities.PopupWhereClauses;
import com.cisco.ccm.admin.xmlhandler.DisplayInstance;
import com.cisco.ccm.common.beans.ButtonBean;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.common.utilities.LdapUtil;
import java.io.File;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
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
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;

@SuppressWarnings({"rawtypes", "unchecked"})
public class CMUIButtonGeneratorTag extends SimpleTagSupport {
    // Pixel height of the toolbar div and of the gradient images beside each toolbar button.
    // handleIconToolBar lowers it to "4" when no regular button passed its rules, and nothing in
    // this class sets it back to "38", so a later render by the same instance keeps the lower
    // value unless the field is reset.
    private String cmuitoolbarheight = "38";
    private static final Log LOG = LogFactory.getLog(CMUIButtonGeneratorTag.class);
    // Name of the attribute that holds the form bean. Every reflective read (newGetFormString,
    // newGetFormBoolean, newGetFormObject, handleComparison and the totalLen rule) looks in the
    // session under this name first, and falls back to the request attribute of the same name only
    // when the session has none.
    private String form;
    // Form class loaded in generateHtml from classname. Getters are looked up on this class rather
    // than on the bean's runtime class, so the bean found under form must be an instance of it for
    // Method.invoke to accept it. isInitialized refuses to run rules while this is null.
    private Class theClass = null;
    // Form class name from the tag. A value containing a dot is used as a fully qualified name; a
    // bare name such as "XForm" is resolved in the admin forms package that generateHtml prepends.
    private String classname;
    // Chooses the output shape: true gives icon toolbar cells inside a toolbar div, false gives
    // input buttons. Rules and patterns read it too: notToolbar passes only when it is false, and
    // lock and wipe definitions are appended to the precursor patterns only when it is true.
    private boolean istoolbar;
    // Starts as a pattern name (default "defaultfl") and, once replaceTokenWithPattern has matched
    // it, holds the expanded definition string instead. Because the name is overwritten,
    // origButtonPattern keeps it for the layout decision in generateHtml.
    private String buttonpattern = "defaultfl";
    // Name of a form property consulted by the supercompare rules and by several SSO buttons; the
    // getter name is "get" plus this value with its first letter upper-cased. The ciscodefault and
    // softkey rules instead expect two tokens separated by "#" here.
    private String supercompare = null;
    // Serves both as the JavaScript function of the help button and as the href that addButton
    // gives a bean named help; when null the href stays empty and an error is logged.
    private String helplink = null;
    // Read only by the lock and wipe patterns: the exact string "false" keeps the lock or wipe
    // button beside close, while null or any other value leaves close alone.
    private String removebutton = null;
    // Web application prefix of every image path, e.g. "ccmadmin" gives
    // "/ccmadmin/themes/VtgBlaf/Save24.gif". generateHtml replaces null, and any value containing
    // "ccmservice", with "ccmadmin" before buttons are built.
    private String webapp = null;
    // Resource bundle in which handleButtonToolBar resolves the additionalnote keys. Button labels
    // and the required-field note use ApplicationResources or altapplicationresources instead, so
    // a note key is looked up only in this bundle.
    private String bundle = null;
    // Some notes formatting
    private String additionalnote1 = null;
    // Message keys for up to five extra note rows. handleButtonToolBar reads them by building the
    // getter names getAdditionalnote1 to getAdditionalnote5 at run time, so those getters must
    // keep these exact names; a null key adds no row. Notes 1 to 4 are prefixed with
    // required-field markers and note 5 with the dagger image.
    private String additionalnote2 = null;
    private String additionalnote3 = null;
    private String additionalnote4 = null;
    private String additionalnote5 = null;
    // Comparison rules, evaluated by handleComparison
    private String compare1 = null;
    // Each compareN holds "method#argument" for the compareN rule, and handleComparison reaches it
    // through getCompareN by reflection. Some SSO buttons read these fields differently, as a form
    // property name: enablesso uses compare1, enablerecovurl compare2 and compare3, fixservers
    // compare4.
    private String compare2 = null;
    private String compare3 = null;
    private String compare4 = null;
    private String compare5 = null;
    private String compare6 = null;
    // Context of the current render, assigned by doTag or passed into generateHtml; the session,
    // request parameters, request attributes and locale for every rule and label come from it.
    private PageContext pageContext = null;
    // Pattern name exactly as the page gave it, saved before replaceTokenWithPattern overwrites
    // buttonpattern; generateHtml tests it for "cfg" or "config" to pick the button bar with
    // notes.
    private String origButtonPattern = null;
    private static final String COMPARE_STR = "compare";
    private static final String TOOLBAR_NO_BUTTONS_HEIGHT = "4";
    // When set, names the resource bundle used for button labels and for the required-field note
    // in place of ApplicationResources. A few buttons (devicedeleteselected, assignsel, assignall,
    // rebalance) name their own bundle and are not affected by it.
    private String altapplicationresources = null;
    // Defaults to true. When false, handleButtonToolBar omits the first required-field note row
    // and gives each additional note a single marker instead of a growing count.
    private boolean showrequirednote = true;
    // Letters that control the lock and wipe buttons: in toolbar mode an "L" or "W" appends lock
    // or wipe to the precursor patterns, and any non-empty value makes processButtonString place
    // those buttons in the separate right-hand buffer.
    private String lockWipe = null;
    //associate action
    private String associateaction = null;
    // Message key that, when set, replaces the default "button.associate" label of the associate
    // button; the alt text keeps the default label either way.
    private String associationNameKey = null;
    // Appended to every generated button id as "_" plus this value, e.g. button 2 with suffix
    // "bottom" gets id "2tbl_bottom", so two generated bars on one page keep distinct ids; null or
    // empty adds nothing.
    private String suffixId = null;
    // Numeric string for the subrespermission>=2 rule. While it is null that rule's branch does
    // not match, so the rule fails and the button is hidden; "2" or any higher number passes.
    private String subrespermission;
    // Read only by the headsetTemplateSavecfg pattern, where true leaves out the delete and
    // serviceactivationdefault buttons.
    private boolean isstandardButton;


    // Entry point the JSP container calls for this simple tag. Any exception, including one raised
    // while writing, is logged and stored in request scope under GLOBALS_EXCEPTION_KEY instead of
    // being rethrown, so the page goes on rendering without the buttons.
    public final void doTag() throws JspException {
        LOG.info("Inside doTag!!");
        // The simple-tag context is cast to PageContext because the session, request parameters
        // and attributes are all read through it.
        pageContext = (PageContext) getJspContext();
        try {
            // Write the generated html into the output stream
            pageContext.getOut().write(generateHtml(pageContext));
        } catch (Exception e) {
            LOG.error("TAG EXCEPTION:", e);
            if (pageContext != null) {
                pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
            }
        }
    }

    /**
     * This fn constructs the html text in string buffer format and returns it.
     * 
     * @param _pageContext
     * @return the html
     */

    public String generateHtml(final PageContext _pageContext) {
        // Returns the complete markup, or null when the context is missing, the pattern name is
        // unknown or any step throws. The steps run in a fixed order: normalise webapp, load the
        // form class that every rule needs, expand the pattern name, build the buttons, then wrap
        // them in the chosen layout.
        LOG.info("Inside generateHTML");
        CCMConnector con = null;
        // The passed context replaces the field, so a caller can render through this public method
        // without going through doTag.
        pageContext = _pageContext;
        if (pageContext == null) {
            LOG.error("pageContext is NULL");
            return null;
        }
        try {
            String html = null;
            origButtonPattern = this.buttonpattern;
            if (this.webapp == null) {
                this.webapp = "ccmadmin";
            } else if (this.webapp.indexOf("ccmservice") >= 0) {
                // ccmservice pages are served from the ccmadmin application
                this.webapp = "ccmadmin";
            }

            // A null classname throws here, and an unknown class throws ClassNotFoundException; in
            // both cases the catch below stores the exception and null is returned.
            if (this.classname.indexOf(".") >= 0) {
                this.theClass = Class.forName(this.classname);
            } else {
                this.theClass = Class.forName("com.cisco.ccm.admin.forms."
                        + this.classname);
            }

            // False means the name matched no pattern: html stays null and nothing is rendered for
            // this tag.
            if (this.replaceTokenWithPattern()) {

                final StringBuffer htmlSb = new StringBuffer();
                final StringBuffer wipeLockSb = new StringBuffer();

                if (this.buttonpattern == null) {
                    LOG.error("ERROR: Button Pattern is NULL");
                }

                LOG.debug("doTag: button pattern =[" + this.buttonpattern + ']');

                // Fills htmlSb with the regular buttons, and wipeLockSb with lock and wipe buttons
                // when lockWipe is set.
                this.processButtonString(htmlSb, wipeLockSb);

                // Layout chosen by the original name: outside a toolbar, a name containing "cfg"
                // or "config" (e.g. "defaultconfig") gets the fieldset with notes; a toolbar gets
                // the icon toolbar; anything else, such as "defaultfl" outside a toolbar, returns
                // the bare button markup. Only the icon toolbar places the lock/wipe buffer.
                if (!this.istoolbar
                        && (this.origButtonPattern.indexOf("cfg") >= 0 || this.origButtonPattern.indexOf("config") >= 0)) {
                    html = this.handleButtonToolBar(htmlSb);
                } else if (this.istoolbar) {
                    html = this.handleIconToolBar(htmlSb, wipeLockSb);
                } else {
                    html = htmlSb.toString();
                }
            } else {
                LOG.error("Button Pattern Not Found: [" + this.buttonpattern + ']');
            }
            return html;
        } catch (Exception e) {
            // Failures are stored in request scope under the same key doTag uses, and null is
            // returned instead of partial markup.
            LOG.error("TAGLIB EXCEPTION:", e);
            if (pageContext != null) {
                pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
            }
            return null;
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * Queries the variable from class and returns its value, or null if it is empty.
     * 
     * @param myClass
     * @param myMethod
     * @return string
     * @throws Exception
     */
    public final String getFormString(final Class myClass, final String myMethod) throws Exception {
        // Reads a String property of the form bean through a no-argument getter on myClass, so
        // unlike newGetFormString it does not depend on theClass or call isInitialized, though it
        // still needs pageContext and form. The bean comes from the session when present,
        // otherwise from the request, and an empty string is returned as null, e.g. a getter
        // returning "" yields null.
        String value = null;
        if (myClass == null) {
            final String msg = "Null value for myClass.";
            LOG.warn(msg);
            throw new Exception(msg);
        }
        if (myMethod == null) {
            final String msg = "Null value for myMethod.";
            LOG.warn(msg);
            throw new Exception(msg);
        }

        // A null parameter array selects the no-argument getter; a missing getter throws
        // NoSuchMethodException to the caller.
        final Method theOtherMethod = myClass.getMethod(myMethod, (Class[]) null);
        if (this.pageContext.getSession().getAttribute(this.form) != null) {
            value = (String) theOtherMethod.invoke(this.pageContext.getSession().getAttribute(this.form),
                    (Object[]) null);
        } else // look in request object
        {
            // If the bean is in neither scope, invoke receives a null target and throws for an
            // instance getter.
            value = (String) theOtherMethod.invoke(this.pageContext.getRequest().getAttribute(this.form), (Object[]) null);
        }
        if (value != null && value.length() == 0) {
            value = null;
        }

        return value;
    }

    /**
     * Queries the boolean variable from class and returns its value as a string.
     */
    public final String getFormBoolean(final Class myClass, final String myMethod) throws Exception {
        // Same lookup as getFormString, for a getter returning Boolean or boolean; the result is
        // given as the string "true" or "false", which is the form the ciscodefault and
        // syncInProgress rules compare. A getter that returns null makes the final toString throw.
        Boolean value = Boolean.FALSE;
        if (myClass == null) {
            final String msg = "Null value for myClass.";
            LOG.warn(msg);
            throw new Exception(msg);
        }
        if (myMethod == null) {
            final String msg = "Null value for myMethod.";
            LOG.warn(msg);
            throw new Exception(msg);
        }
        // else find the appropriate value
        final Method theOtherMethod = myClass.getMethod(myMethod, (Class[]) null);

        // look in session scope
        if (this.pageContext.getSession().getAttribute(this.form) != null) {
            value = (Boolean) theOtherMethod
                    .invoke(this.pageContext.getSession().getAttribute(this.form), (Object[]) null);
        } else // look in request object
        {
            value = (Boolean) theOtherMethod.invoke(this.pageContext.getRequest().getAttribute(this.form), (Object[]) null);
        }

        return value.toString();
    }


	// Expands a pattern name, matched ignoring case, into button definitions, stores them back in
	// buttonpattern and returns true; an unknown name is logged and gives false. The result is a
	// '#'-separated list where each entry is a button name for createNewButton followed by
	// comma-separated rules that must all pass, e.g.
	// "save,permission>=2#delete,permission>=2,pkid!=null". Entries render in list order, and a
	// trailing '#' adds no empty entry because split drops it. Since the field is overwritten, it
	// must hold a name again before another call.
	public boolean replaceTokenWithPattern() throws Exception    
	{
		LOG.debug("Inside replaceTokenWithPattern(): buttonPattern = " + getButtonpattern());
		if ("defaultfl".equalsIgnoreCase(getButtonpattern()))
        {
			// List page pattern. The lookup request parameter splits it into two sets: with
			// lookup=true only selectall and clearall (when multiple=true), addselected and close
			// can appear; otherwise addnew and the permission-gated selectall, clearall and
			// deleteselected. selectall and clearall are listed twice with opposite lookup rules,
			// so at most one copy of each passes. E.g. lookup absent, permission 2 and ten rows
			// give addnew, selectall, clearall and deleteselected.
			setButtonpattern("addnew,lookup=false,permission>=2#" +
							 "selectall,totalLen>0,lookup=true,multiple=true#" +
							 "clearall,totalLen>0,lookup=true,multiple=true#" +
							 "addselected,totalLen>0,lookup=true#" +
							 "close,totalLen>0,lookup=true#" +
							 "selectall,totalLen>0,lookup=false,permission>=2#" +
							 "clearall,totalLen>0,lookup=false,permission>=2#" +
							 "deleteselected,totalLen>0,lookup=false,permission>=2");
			return true;
        }
        else if ("defaultflnoaddnew".equalsIgnoreCase(getButtonpattern()))
        {
            // Same as defaultfl without the addnew entry.
            setButtonpattern("selectall,totalLen>0,lookup=true,multiple=true#" +
                             "clearall,totalLen>0,lookup=true,multiple=true#" +
                             "addselected,totalLen>0,lookup=true#" +
                             "close,totalLen>0,lookup=true#" +
                             "selectall,totalLen>0,lookup=false,permission>=2#" +
                             "clearall,totalLen>0,lookup=false,permission>=2#" +
                             "deleteselected,totalLen>0,lookup=false,permission>=2");
            return true;
        }
        else if("defaultflnoaddnew1".equalsIgnoreCase(getButtonpattern()))
        {
            // Like defaultfl, but addnew and deleteselected also need the tag's subrespermission
            // attribute to be 2 or more; when the attribute is absent both are hidden.
            setButtonpattern("addnew,lookup=false,permission>=2,subrespermission>=2#" +
                             "selectall,totalLen>0,lookup=true,multiple=true#" +
                             "clearall,totalLen>0,lookup=true,multiple=true#" +
                             "addselected,totalLen>0,lookup=true#" +
                             "close,totalLen>0,lookup=true#" +
                             "selectall,totalLen>0,lookup=false,permission>=2#" +
                             "clearall,totalLen>0,lookup=false,permission>=2#" +
                             "deleteselected,totalLen>0,lookup=false,permission>=2,subrespermission>=2");
            return true;
        }
        else if ("bcertmgmtpopupcfg".equalsIgnoreCase(getButtonpattern()))
        {
            // Popup where the form's getCertaction value decides which single action shows:
            // "export", "consolidate" or "import", compared case-sensitively; close needs only
            // permission.
            setButtonpattern("export,permission>=2,certaction=export#" +
                   "consolidate,permission>=2,certaction=consolidate#" +
                   "import,permission>=2,certaction=import#" +
                   "close,permission>=2#");
            return true;
        }
        else if ("bulkcertmgmtconfig".equalsIgnoreCase(getButtonpattern()))
        {
            // export, consolidate and import each follow a string form property
            // (getSftpconfigured, getCanconsolidate, getCanimport) that must read "true" in any
            // case.
            setButtonpattern("save,permission>=2#" +
                    		 "export,permission>=2,sftpconfigured=true#" +
                    		 "consolidate,permission>=2,canconsolidate=true#" +
                    		 "import,permission>=2,canimport=true#");

            return true;
        }
		else if ("defaultflwithsave".equalsIgnoreCase(getButtonpattern()))
        {
            // Adds save to defaultfl for the normal list view, shown only when rows exist and the
            // page is not in lookup mode.
            setButtonpattern("addnew,lookup=false,permission>=2#" +
            		         "save,totalLen>0,lookup=false,permission>=2#" +
                             "selectall,totalLen>0,lookup=true,multiple=true#" +
                             "clearall,totalLen>0,lookup=true,multiple=true#" +
                             "addselected,totalLen>0,lookup=true#" +
                             "close,totalLen>0,lookup=true#" +
                             "selectall,totalLen>0,lookup=false,permission>=2#" +
                             "clearall,totalLen>0,lookup=false,permission>=2#" +
                             "deleteselected,totalLen>0,lookup=false,permission>=2");
            return true;
        }
        else if ("viprlearnednumberfl".equalsIgnoreCase(getButtonpattern()))
        {
            // List pattern without addnew or addselected; save is gated exactly like
            // deleteselected.
            setButtonpattern("save,totalLen>0,lookup=false,permission>=2#" +
                             "selectall,totalLen>0,lookup=true,multiple=true#" +
                             "clearall,totalLen>0,lookup=true,multiple=true#" +
                             "close,totalLen>0,lookup=true#" +
                             "selectall,totalLen>0,lookup=false,permission>=2#" +
                             "clearall,totalLen>0,lookup=false,permission>=2#" +
                             "deleteselected,totalLen>0,lookup=false,permission>=2");
            return true;
        }        
		else if ("defaultconfig".equalsIgnoreCase(getButtonpattern()))
		{
			// Edit page pattern: save shows for any user with permission 2; delete and addnew also
			// need a stored record (non-empty getPkid) and no clone request parameter. E.g. a new,
			// unsaved record shows save only, while an existing one shows save, delete and addnew.
			setButtonpattern("save,permission>=2#" +
                            "delete,permission>=2,pkid!=null,clone=null#" +
                            "addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}
		else if ("defaultconfigwithassocation".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							"delete,permission>=2,pkid!=null,clone=null#" +
							"associate,permission>=2,pkid!=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}
        else if ("cusacdefault".equalsIgnoreCase(getButtonpattern()))
        {
            // The always rule passes without any check, so these buttons show regardless of
            // permission.
            setButtonpattern("save,always#" +
                            "addnew,always#");
            return true;
        }
        else if ("cusacfl".equalsIgnoreCase(getButtonpattern()))
        {
            setButtonpattern("cusacdeleteselected,always#" +
                            "cusacaddnew,always");
            return true;
        }

		else if ("defaultconfigwithcopy".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							 "delete,permission>=2,pkid!=null,clone=null#" +
							 "copy,permission>=2,pkid!=null,clone=null#" +
							 "addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}
		else if ("enduserfl".equalsIgnoreCase(getButtonpattern()))
		{
			// issyncon=true ties addnew to LdapUtil.isSyncOn() returning true; the other buttons
			// depend only on permission, row count or lookup mode.
			setButtonpattern("addnew,permission>=2,issyncon=true#" +
							"selectall,permission>=2,totalLen>0#" +
							"clearall,permission>=2,totalLen>0#" +
							"delete,permission>=2,totalLen>0#" +
							"addselected,totalLen>0,lookup=true#" +
							"close,totalLen>0,lookup=true#");
			return true;
		}
		else if("enduserfltemplate".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("addnew,permission>=2#" +
							"selectall,permission>=2,totalLen>0#" +
							"clearall,permission>=2,totalLen>0#" +
							"deleteselected,permission>=2,totalLen>0#" +
							"addselected,totalLen>0,lookup=true#" +
							"close,totalLen>0,lookup=true#");
			return true;
		}

		else if ("enduserconfig".equalsIgnoreCase(getButtonpattern()))
		{
			// Here addnew is the reverse: it needs directory sync off (issyncon=false) in addition
			// to an existing, non-cloned record.
			setButtonpattern("save,permission>=2#" +
							"delete,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null,issyncon=false#");
			return true;
		}
		else if ("defaultflwithreset".equalsIgnoreCase(getButtonpattern()))
		{
			// Adds resetselected and applyconfigselected to defaultfl, gated like deleteselected:
			// rows present, lookup off and permission 2 or more.
			setButtonpattern("addnew,lookup=false,permission>=2#" +
							"selectall,totalLen>0,lookup=true,multiple=true#" +
							"clearall,totalLen>0,lookup=true,multiple=true#" +
							"addselected,totalLen>0,lookup=true#" +
							"close,totalLen>0,lookup=true#" +
							"selectall,totalLen>0,lookup=false,permission>=2#" +
							"clearall,totalLen>0,lookup=false,permission>=2#" +
							"deleteselected,totalLen>0,lookup=false,permission>=2#" +
							"resetselected,totalLen>0,lookup=false,permission>=2#" +
							"applyconfigselected,totalLen>0,lookup=false,permission>=2#");
			return true;
		}
		else if ("defaultflwithresetforphone".equalsIgnoreCase(getButtonpattern()))
		{
			// The phone variant also offers addnewfromtemplate and generateprtselected under the
			// same list rules.
			setButtonpattern("addnew,lookup=false,permission>=2#" +
			"addnewfromtemplate,lookup=false,permission>=2#" +
			"selectall,totalLen>0,lookup=true,multiple=true#" +
							"clearall,totalLen>0,lookup=true,multiple=true#" +
							"addselected,totalLen>0,lookup=true#" +
							"close,totalLen>0,lookup=true#" +
							"selectall,totalLen>0,lookup=false,permission>=2#" +
							"clearall,totalLen>0,lookup=false,permission>=2#" +
							"deleteselected,totalLen>0,lookup=false,permission>=2#" +
							"resetselected,totalLen>0,lookup=false,permission>=2#" +
							"applyconfigselected,totalLen>0,lookup=false,permission>=2#" +
							"generateprtselected,totalLen>0,lookup=false,permission>=2#");
							
							return true;
							}
							else if ("defaultflwithresetwoappconf".equalsIgnoreCase(getButtonpattern()))
							{
							setButtonpattern("addnew,lookup=false,permission>=2#" +
							"selectall,totalLen>0,lookup=true,multiple=true#" +
							"clearall,totalLen>0,lookup=true,multiple=true#" +
							"addselected,totalLen>0,lookup=true#" +
							"close,totalLen>0,lookup=true#" +
							"selectall,totalLen>0,lookup=false,permission>=2#" +
							"clearall,totalLen>0,lookup=false,permission>=2#" +
							"deleteselected,totalLen>0,lookup=false,permission>=2#" +
							"resetselected,totalLen>0,lookup=false,permission>=2#");
			return true;
		}
		else if ("precursorconfig".equalsIgnoreCase(getButtonpattern()))
		{
		    // Two-step pattern: before the record exists (supercompare property empty and no pkid)
		    // only next shows; afterwards save and the record actions replace it. In toolbar mode
		    // lockWipe adds lock and wipe, e.g. "LW" appends both and "L" only lock, each gated
		    // like delete. The supercompare attribute must be set, because these rules build a
		    // getter name from it.
		    String pattern = "next,supercompare=null,pkid=null,permission>=2#" +
		                     "save,supercompare!=null,permission>=2#" +
		                     "delete,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                     "copy,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                     "reset,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                     "appconf,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                     "addnew,supercompare!=null,pkid!=null,permission>=2,clone=null#";
		    if(istoolbar && lockWipe!=null && lockWipe.indexOf('L')!=-1)
		    {
		        pattern+="lock,supercompare!=null,pkid!=null,permission>=2,clone=null#";
		    }
		    if(istoolbar && lockWipe!=null && lockWipe.indexOf('W')!=-1)
		    {
		        pattern+="wipe,supercompare!=null,pkid!=null,permission>=2,clone=null#";
		    }
		    setButtonpattern(pattern);
			return true;
		}    
		else if ("precursorconfigwithoutcopy".equalsIgnoreCase(getButtonpattern()))
		{
		    // Same as precursorconfig without copy, including the lock and wipe additions.
		    String pattern="next,supercompare=null,pkid=null,permission>=2#" +
		                    "save,supercompare!=null,permission>=2#" +
		                    "delete,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                    "reset,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                    "appconf,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                    "addnew,supercompare!=null,pkid!=null,permission>=2,clone=null#";
		    if(istoolbar && lockWipe!=null && lockWipe.indexOf('L')!=-1)
		    {
		        pattern+="lock,supercompare!=null,pkid!=null,permission>=2,clone=null#";
		    }
		    if(istoolbar && lockWipe!=null && lockWipe.indexOf('W')!=-1)
		    {
		        pattern+="wipe,supercompare!=null,pkid!=null,permission>=2,clone=null#";
		    }
		    setButtonpattern(pattern);
			return true;		
		
		}
        else if ("precursorconfigwithoutcopywithoutreset".equalsIgnoreCase(getButtonpattern()))
        {
            String pattern = "next,supercompare=null,pkid=null,permission>=2#" +
                   "save,supercompare!=null,permission>=2#" +
                   "delete,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
                   "addnew,supercompare!=null,pkid!=null,permission>=2,clone=null#";
            if(istoolbar && lockWipe!=null && lockWipe.indexOf('L')!=-1)
            {
                pattern+="lock,supercompare!=null,pkid!=null,permission>=2,clone=null#";
            }
            if(istoolbar && lockWipe!=null && lockWipe.indexOf('W')!=-1)
            {
                pattern+="wipe,supercompare!=null,pkid!=null,permission>=2,clone=null#";
            }
            setButtonpattern(pattern);
            return true;

        }
        else if ("precursorconfigwithoutcopywithoutappconf".equalsIgnoreCase(getButtonpattern()))
        {
            // Unlike the neighbouring precursor variants, this one never appends lock or wipe.
            setButtonpattern("next,supercompare=null,pkid=null,permission>=2#" +
                            "save,supercompare!=null,permission>=2#" +
                            "delete,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
                            "reset,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
                            "addnew,supercompare!=null,pkid!=null,permission>=2,clone=null#");
            return true;
        }
		else if ("precursorconfigwithoutreset".equalsIgnoreCase(getButtonpattern()))
		{
		    String pattern="next,supercompare=null,pkid=null,permission>=2#" +
		                    "save,supercompare!=null,permission>=2#" +
		                    "delete,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                    "copy,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                    "addnew,supercompare!=null,pkid!=null,permission>=2,clone=null#";
	        if(istoolbar && lockWipe!=null && lockWipe.indexOf('L')!=-1)
	        {
	            pattern+="lock,supercompare!=null,pkid!=null,permission>=2,clone=null#";
	        }
	        if(istoolbar && lockWipe!=null && lockWipe.indexOf('W')!=-1)
	        {
	            pattern+="wipe,supercompare!=null,pkid!=null,permission>=2,clone=null#";
	        }
            setButtonpattern(pattern);
			return true;
		}
		else if ("precursorconfigwithoutappconfwithoutreset".equalsIgnoreCase(getButtonpattern()))
		{
		    String pattern="next,supercompare=null,pkid=null,permission>=2#" +
		                    "save,supercompare!=null,permission>=2#" +
		                    "delete,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                    "copy,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                    "addnew,supercompare!=null,pkid!=null,permission>=2,clone=null#";
			setButtonpattern(pattern);
			return true;
		}
		else if ("bulkdeletefl".equalsIgnoreCase(getButtonpattern()))
		{
			// Bulk list step: with no rows or in lookup mode its single button is hidden.
			setButtonpattern("submit,totalLen>0,lookup=false,permission>=2#");
			return true;
		}
		else if ("bulkselectfl".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("next,totalLen>0,lookup=false,permission>=2#");
			return true;
		}
		else if ("bulkconfig".equalsIgnoreCase(getButtonpattern()))
		{
			// Bulk configuration pages rely on the permission rule alone.
			setButtonpattern("back,permission>=2#submit,permission>=2#");
			return true;
		}
		else if ("bulkconfigwithoutback".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("submit,permission>=2#");
			return true;
		}
		else if ("bulkconfigtoolexportprecursor".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("checkdependency,permission>=2#submit,permission>=2#selectall,permission>=2#clearall,permission>=2#");
			return true;
		}
		else if ("bulkconfigtoolimportprecursor".equalsIgnoreCase(getButtonpattern()))
		{
			// Import flow keyed on the form's getFilename: with no file name only next shows; once
			// one is set, submit, selectall and clearall replace it.
			setButtonpattern("next,filename=null,permission>=2#submit,filename!=null,permission>=2#selectall,filename!=null,permission>=2#clearall,filename!=null,permission>=2#");
			return true;
		}
		else if ("defaultdeviceprofileconfig".equalsIgnoreCase(getButtonpattern()))
		{

			// Keyed on the form's getTkmodel: next while it is empty and there is no pkid, save
			// once it has a value and no clone parameter is sent.
			setButtonpattern("next,tkmodelDefault=null,pkid=null,permission>=2#" +
							"save,tkmodelDefault!=null,permission>=2,clone=null#");
			return true;
		}
		else if ("lineappearanceconfig".equalsIgnoreCase(getButtonpattern()))
		{

			// The LApkid rules read getPkid like pkid!=null, so delete, reset, appconf and addnew
			// show only for an existing record.
			setButtonpattern("save,permission>=2#" +
							"delete,LApkid!=null,permission>=2#" +
							"reset,LApkid!=null,permission>=2#" +
							"appconf,LApkid!=null,permission>=2#" +
							"addnew,LApkid!=null,permission>=2#");
			return true;
		}

		else if ("defaultconfigwithcopywithreset".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							"delete,permission>=2,pkid!=null,clone=null#" +
							"copy,permission>=2,pkid!=null,clone=null#" +
							"reset,permission>=2,pkid!=null,clone=null#" +
							"appconf,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}
		else if("srstcfg".equalsIgnoreCase(getButtonpattern()))
		{
				// Same as defaultconfigwithcopywithreset except that delete also carries the
				// ciscodefault rule, which compares the form property named in supercompare
				// ("property#expected") with the expected value.
				setButtonpattern("save,permission>=2#" +
							"delete,ciscodefault,permission>=2,pkid!=null,clone=null#" +
							"copy,permission>=2,pkid!=null,clone=null#" +
							"reset,permission>=2,pkid!=null,clone=null#" +
							"appconf,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#");
				return true;
		}
		else if ("defaultconfigwithcopywithresetwithoutdelete".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							"copy,permission>=2,pkid!=null,clone=null#" +
							"reset,permission>=2,pkid!=null,clone=null#" +
							"appconf,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}
		else if ("defaultconfigwithcopywithoutreset".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							"delete,permission>=2,pkid!=null,clone=null#" +
							"copy,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}
		else if ("defaultconfigwithcopywithappconf".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							"delete,permission>=2,pkid!=null,clone=null#" +
							"copy,permission>=2,pkid!=null,clone=null#" +
							"appconf,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}
		else if ("gatekeeperconfigwithoappconf".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							"delete,permission>=2,pkid!=null,clone=null#" +
							"reset,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}
		else if ("defaultconfigwithreset".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							"delete,permission>=2,pkid!=null,clone=null#" +
							"reset,permission>=2,pkid!=null,clone=null#" +
							"appconf,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}
		else if ("saveonlyconfig".equalsIgnoreCase(getButtonpattern()))
		{
			// A single definition has no '#', and split then yields a one-element list.
			setButtonpattern("save,permission>=2");
			return true;
		}        
		else if ("savesettingsconfig".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
					         "savesettings,permission>=2#");
			return true;
		}       
		else if ("savevalidateconfig".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
					         "validate,permission>=2#");
			return true;
		}               
		else if ("cusacsaveonly".equalsIgnoreCase(getButtonpattern()))
        {
            setButtonpattern("save,always");
            return true;
        }
		else if ("resetonlyconfig".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("reset,permission>=2");
			return true;
		}
		else if ("saveonlyconfigwithrefresh".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" + "serviceactivationrefresh,permission>=2");
			return true;
		}
		else if ("saveonlyconfigwithreset".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#reset,permission>=2#appconf,permission>=2#");
			return true;
		}
		else if ("calculateconfig".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("calculate,permission>=2#");
			return true;
		}

		else if ("popupconfig".equalsIgnoreCase(getButtonpattern()))
		{
			// Popup patterns list close and help after save; help takes both its function and its
			// href from helplink.
			setButtonpattern("save,permission>=2#" +
							"close,permission>=2#" +
							"help,permission>=2#");
			return true;
		}
		else if ("popupconfigwithouthelp".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							"close,permission>=2#");
			return true;
		}
		else if ("popupconfigwithoutsave".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("close,permission>=2#help,permission>=2#");
			return true;
		}

		else if ("popupdetail".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("close,permission>=2#");
			return true;
		}    
		else if ("popupconfiglogoutwithoutsave".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("close,permission>=2#help,permission>=2#logout,permission>=2#");
			return true;
		}

		else if ("logoutonlyconfig".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("logout,permission>=2#");
			return true;
		}
		else if ("nextonlyconfig".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("next,permission>=2#");
			return true;            
		}
		else if ("nextconfig".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("next,permission>=2#" + "close,permission>=2#");
			return true;
		}
		else if ("subscribeconfig".equalsIgnoreCase(getButtonpattern()))
		{

			setButtonpattern("subscribe,permission>=2#" + "back,permission>=2#");
			return true;
		}
		else if ("unsubscribeconfig".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("unsubscribe,permission>=2#" + "delete,permission>=2#");

			return true;
		}
		else if ("securityprofileconfig".equalsIgnoreCase(getButtonpattern()))
		{
			// save and delete carry the ciscodefault rule here, so supercompare must hold
			// "property#expected"; copy and addnew do not depend on it.
			setButtonpattern("save,ciscodefault,permission>=2#" +
							"delete,ciscodefault,permission>=2,pkid!=null,clone=null#" +
							"copy,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}

		else if ("securityprofileconfigwithcopy".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							"delete,ciscodefault,permission>=2,pkid!=null,clone=null#" +
							"copy,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}
		else if ("securityprofileconfigwithreset".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,ciscodefault,permission>=2#" +
							"delete,ciscodefault,permission>=2,pkid!=null,clone=null#" +
							"copy,permission>=2,pkid!=null,clone=null#" +
							"reset,permission>=2,pkid!=null,clone=null#" +
							"appconf,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}
		else if ("softkeyconfig".equalsIgnoreCase(getButtonpattern()))
		{
			// The softkey rule on save and delete makes them show only when the two form
			// properties named in supercompare ("first#second") differ.
			setButtonpattern("save,softkey,permission>=2#" +
							"delete,softkey,permission>=2,pkid!=null,clone=null#" +
							"copy,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#" +
							"reset,permission>=2,pkid!=null,clone=null#" +
							"appconf,permission>=2,pkid!=null,clone=null#");
			return true;
		}

		else if ("gatewaymainwithpropagate".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							 "delete,permission>=2,pkid!=null,clone=null#" +
							 "reset,permission>=2,pkid!=null,clone=null#" +
							 "appconf,permission>=2,pkid!=null,clone=null#" +
							 "addnew,permission>=2,pkid!=null,clone=null#" +
							 "propagate,permission>=2,pkid!=null,clone=null#");
			return true;
		}

		else if ("popupconfigwithcopy".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							"delete,permission>=2,pkid!=null,clone=null#" +
							"copy,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#" +
							"close,permission>=2#" +
							"help,permission>=2#");
			return true;
		}
		else if ("bulkgatewaymainwithpropagate".equalsIgnoreCase(getButtonpattern()))
		  {
			setButtonpattern("save,permission>=2#" +
							"delete,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#" +
							"propagate,permission>=2,pkid!=null,clone=null#");
			return true;

		  }

		else if ("bulkdefaultconfigwithoutreset".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2#" +
							"delete,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#");
			return true;
		}
		else if ("bulkjobfl".equalsIgnoreCase(getButtonpattern()))
		{
			// stopproc and startproc read the same boolean form property, named by supercompare,
			// with opposite expectations, so exactly one of them passes when their other rules
			// pass.
			setButtonpattern("selectall,lookup=false,totalLen>0,permission>=2#" +
							"clearall,lookup=false,totalLen>0,permission>=2#" +
							"deleteselected,lookup=false,totalLen>0,permission>=2#" +
							"activateselected,lookup=false,totalLen>0,permission>=2#" +
							"stopproc,lookup=false,totalLen>0,permission>=2,supercompare=bool.false#" +
							"startproc,lookup=false,totalLen>0,permission>=2,supercompare=bool.true");
			return true;
		}
		else if ("isstandardcfg".equalsIgnoreCase(getButtonpattern()))
        {
            // delete shows only when the supercompare property reads "false" in any case; null or
            // "true" hides it.
            setButtonpattern("save,permission>=2#" +
                             "delete,permission>=2,pkid!=null,clone=null,supercompare=str.false#" +
                             "copy,permission>=2,pkid!=null,clone=null#" +
                             "addnew,permission>=2,pkid!=null,clone=null");
            return true;
        }
		else if ("isstandardnocopycfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("save,permission>=2#" +
                             "delete,permission>=2,pkid!=null,supercompare=str.false#" +
                             "addnew,permission>=2,pkid!=null");
            return true;
        }
		else if ("isstandardcopycfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("save,permission>=2,supercompare=str.false#" +
                             "delete,permission>=2,pkid!=null,supercompare=str.false#" +
                             "addnew,permission>=2,pkid!=null#" +
                             "copy,permission>=2,pkid!=null,clone=null");
            return true;
        }
		else if ("snrdefaultfl".equalsIgnoreCase(getButtonpattern()))
        {
			// The snr patterns drop the permission rule: their buttons depend only on lookup mode,
			// row count or pkid.
			setButtonpattern("addnew,lookup=false#" +
					         "selectall,lookup=false,totalLen>0#" +
					         "clearall,lookup=false,totalLen>0#" +
					         "deleteselected,lookup=false,totalLen>0");
			return true;
        }
		else if ("snrdefaultcfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("save,always#" +
							 "delete,pkid!=null#" +
							 "addnew,pkid!=null#");
			return true;
        }
		else if ("snrdefaultnodelcfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("save,always#" +
					         "addnew,pkid!=null#");
			return true;
        }
		else if ("snrsharedlinecfg".equalsIgnoreCase(getButtonpattern()))
        {
			// save shows only for a new record here, while delete and addnew show only for an
			// existing one.
			setButtonpattern("save,pkid=null#" +
					         "delete,pkid!=null#" +
					         "addnew,pkid!=null#");
			return true;
        }
		else if ("snrsaveonlycfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("save,always#");
			return true;
        }
		else if ("closebackcfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("closeandback,permission>=2#");
			return true;
        }
		else if ("snrbackupcfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("backup,always#" +
							 "restore,always#");
			return true;
        }
		else if ("snruseradvsettingcfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("advancedsettings,always#");
			return true;
        }
		else if ("usercfgnext".equalsIgnoreCase(getButtonpattern()))
        {
            // compare1 and compare3 call the form methods configured in the compare1 and compare3
            // attributes (see handleComparison), so speeddials and serviceurls show only when
            // those return TRUE.
            setButtonpattern("next,always#device,permission>=2#linesettings,permission>=2#speeddials,permission>=2,compare1#serviceurls,permission>=2,compare3");
            return true;
        }
		else if ("usercfgsave".equalsIgnoreCase(getButtonpattern()))
        {
            setButtonpattern("save,permission>=2");
            return true;
        }
		else if ("usercfgsavedel".equalsIgnoreCase(getButtonpattern()))
        {
            setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null#");
            return true;
        }
		else if ("usercfgsavereset".equalsIgnoreCase(getButtonpattern()))
        {
            setButtonpattern("save,permission>=2#reset,permission>=2#appconf,permission>=2#");
            return true;
        }
		else if ("dialplancfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("install,permission>=2#" +
							 "uninstall,permission>=2#");
			return true;
        }
		else if ("dbseccfg".equalsIgnoreCase(getButtonpattern()))
		{            
			setButtonpattern("save,permission>=2#reset,permission>=2#appconf,permission>=2#");
			return true;            
		}
		else if ("dbsecfl".equalsIgnoreCase(getButtonpattern()))
		{
			// Mixes both modes: selectall and clearall need rows and permission, the reset and
			// apply actions also need lookup off, and addselected and close need lookup on.
			setButtonpattern("selectall,totalLen>0,permission>=2#" +
							 "clearall,totalLen>0,permission>=2#" +
							 "resetselected,totalLen>0,lookup=false,permission>=2#" +
							 "applyconfigselected,totalLen>0,lookup=false,permission>=2#" +                            
							 "addselected,totalLen>0,lookup=true#" + 
							 "close,totalLen>0,lookup=true");            
			return true;
		}
		else if ("ldapsystemcfg".equalsIgnoreCase(getButtonpattern()))
        {
			// The blocked rule matches on its prefix, so "!=true" is not parsed: the rule passes
			// only when getBlocked reads "false" in any case, and null fails.
			setButtonpattern("save,permission>=2,blocked!=true#");
			return true;
        }
		else if ("ldapdefaultfl".equalsIgnoreCase(getButtonpattern()))
        {
			// agreementctr passes while LdapUtil reports fewer agreements than its limit, so
			// addnew disappears once the limit is reached.
			setButtonpattern("addnew,lookup=false,permission>=2,agreementctr#" +
					         "selectall,totalLen>0,lookup=true,multiple=true#" +
					         "clearall,totalLen>0,lookup=true,multiple=true#" +
					         "addselected,totalLen>0,lookup=true#" +
					         "close,totalLen>0,lookup=true#" +
					         "selectall,totalLen>0,lookup=false,permission>=2#" +
					         "clearall,totalLen>0,lookup=false,permission>=2#" +
					         "deleteselected,totalLen>0,lookup=false,permission>=2");
			return true;
        }
		else if ("dnaliasdefaultfl".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("addnew,lookup=false,permission>=2,agreementctr#" +
					         "selectall,totalLen>0,lookup=true,multiple=true#" +
					         "clearall,totalLen>0,lookup=true,multiple=true#" +
					         "addselected,totalLen>0,lookup=true#" +
					         "close,totalLen>0,lookup=true#" +
					         "selectall,totalLen>0,lookup=false,permission>=2#" +
					         "clearall,totalLen>0,lookup=false,permission>=2#" +
					         "deleteselected,totalLen>0,lookup=false,permission>=2");
			return true;
        }
		else if ("ldapdirectorycfg".equalsIgnoreCase(getButtonpattern()))
        {
			// checkRank compares the session's userRank with the form's getUserrank, and sync and
			// syncstop exclude each other through the form's isSyncInProgress value.
			setButtonpattern("save,permission>=2#" +
					         "delete,permission>=2,pkid!=null,clone=null,checkRank#" +
					         "copy,permission>=2,pkid!=null,clone=null,agreementctr,checkRank#" +
					         "sync,permission>=2,pkid!=null,clone=null,syncInProgress=false#" +
					         "syncstop,permission>=2,pkid!=null,clone=null,syncInProgress=true#" +
					         "addnew,permission>=2,pkid!=null,clone=null,agreementctr");
			return true;
        }
		else if ("dnaliascfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("save,permission>=2#" +
					         "delete,permission>=2,pkid!=null,clone=null#" +
					         "copy,permission>=2,pkid!=null,clone=null#" +
					         "addnew,permission>=2,pkid!=null,clone=null,agreementctr");
			return true;
        }
		else if ("ldapauthcfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("save,permission>=2#");
			return true;
        }
		else if ("bulkjobcfg".equalsIgnoreCase(getButtonpattern()))
	    {
		    // save needs four configured comparisons (compare1, 2, 5 and 6) to return TRUE;
		    // delete, jobpending and jobhold each need one.
		    setButtonpattern("save,permission>=2,pkid!=null,compare1,compare2,compare5,compare6#" +
		    				 "delete,permission>=2,pkid!=null,compare2#" +
		    				 "jobpending,permission>=2,pkid!=null,compare3#" +
		    				 "jobhold,permission>=2,pkid!=null,compare4#");
            return true;
	    }
		else if("rolecfg".equalsIgnoreCase(getButtonpattern()))
	    {
		    // next shows only for a new record (pkid=null) and only when compare1 and compare3
		    // both pass.
		    setButtonpattern("save,permission>=2,compare1,compare2#" +
		    				 "delete,permission>=2,pkid!=null,compare1#" +
		    				 "next,permission>=2,pkid=null,compare1,compare3#" +  
		    				 "copy,permission>=2,pkid!=null,compare2#" +
		       				 "addnew,permission>=2,pkid!=null#");     	
            return true;
	    }
		else if ("mohaudiocfg".equalsIgnoreCase(getButtonpattern()))
		{
		  setButtonpattern("save,permission>=2#" +
		    				 "delete,permission>=2,pkid!=null#" +
		    				 "addnew,permission>=2,pkid!=null#" + 
		    				 "upload,permission>=2#");     	
           return true;        

		}
		else if ("sipnormalizationcfg".equalsIgnoreCase(buttonpattern))
		{
		  // Assigning the field directly has the same effect as setButtonpattern. ispub reads the
		  // form's getIsPub string as a boolean, so every button here needs it to read "true".
		  buttonpattern = "save,ispub,ciscodefault,permission>=2#" +
		  					"delete,ispub,pkid!=null,ciscodefault,permission>=2#" +
		  					"reset,ispub,pkid!=null,permission>=2#" +
		  					"addnew,ispub,pkid!=null,permission>=2#" +
		  					"importfile,ispub,ciscodefault,permission>=2#";
	              return true;
	    }
		else if ("fixedaudiocfg".equalsIgnoreCase(getButtonpattern()))
		{
		  setButtonpattern("save,permission>=2#delete,permission>=2#");
		  return true;
		}
		else if("filemgmtfl".equalsIgnoreCase(getButtonpattern()))
		{
		  // upload has no row rule, so it shows in the normal view even for an empty list.
		  setButtonpattern("selectall,totalLen>0,lookup=true,multiple=true#" +
		  		"clearall,totalLen>0,lookup=true,multiple=true#" +
		  		"addselected,totalLen>0,lookup=true#" +
		  		"close,totalLen>0,lookup=true#" +
		  		"selectall,totalLen>0,lookup=false,permission>=2#" +
		  		"clearall,totalLen>0,lookup=false,permission>=2#" +
		  		"deleteselected,totalLen>0,lookup=false,permission>=2#" + 
		  		"upload,lookup=false,permission>=2");          
		  return true;
		}
		else if("filemgmtdeletefl".equalsIgnoreCase(getButtonpattern()))
 		{
 		  setButtonpattern("selectall,totalLen>0,lookup=true,multiple=true#" +
 		  		"clearall,totalLen>0,lookup=true,multiple=true#" +
 		  		"addselected,totalLen>0,lookup=true#" +
 		  		"close,totalLen>0,lookup=true#" +
 		  		"selectall,totalLen>0,lookup=false,permission>=2#" +
 		  		"clearall,totalLen>0,lookup=false,permission>=2#" +
 		  		"deleteselected,totalLen>0,lookup=false,permission>=2") ;
			return true;
		}
		else if("phoneadd".equalsIgnoreCase(buttonpattern))
 		{
 		  setButtonpattern("add,permission>=2#cancel,permission>=2#");
			return true;
		}
		else if ("locationcfg".equalsIgnoreCase(getButtonpattern()))
        {
			setButtonpattern("save,permission>=2#" +
					         "delete,permission>=2,pkid!=null,clone=null,supercompare=str.false#" +
					         "copy,permission>=2,pkid!=null,clone=null#" +
					         "addnew,permission>=2,pkid!=null,clone=null#");
			return true;
        }
		else if ("endusercfg".equalsIgnoreCase(getButtonpattern()))
        {
			// delete and addnew also need subrespermission of 2 or more, besides an existing
			// record.
			setButtonpattern("save,permission>=2#" +
					         "delete,permission>=2,pkid!=null,subrespermission>=2#" +
					         "addnew,permission>=2,pkid!=null,subrespermission>=2");
			return true;
        }
		else if ("usercfgdevice".equalsIgnoreCase(buttonpattern))
        {
			// The usercfg patterns gate the sub-page buttons with fixed comparisons: compare1
			// speeddials, compare2 phoneservices, compare3 serviceurls, compare4
			// remotedestinations and compare5 accesslist.
			buttonpattern = "save,permission>=2#" +
							"reset,permission>=2#" +
							"appconf,permission>=2#" +
							"linesettings,permission>=2#" +
							"speeddials,permission>=2,compare1#" +
							"phoneservices,permission>=2,compare2#" +
							"serviceurls,permission>=2,compare3#" +
							"remotedestinations,permission>=2,compare4#" +
							"accesslist,permission>=2,compare5";
			return true;
        }
		else if ("usercfgdevicewithoutlinesettings".equalsIgnoreCase(buttonpattern))
        {
			buttonpattern = "save,permission>=2#" +
							"speeddials,permission>=2,compare1#" +
							"phoneservices,permission>=2,compare2#" +
							"serviceurls,permission>=2,compare3#" +
							"remotedestinations,permission>=2,compare4#" +
							"accesslist,permission>=2,compare5";
			return true;
        }        
		else if ("usercfglinesettings".equalsIgnoreCase(buttonpattern))
        {
			buttonpattern = "save,permission>=2#" +
							"device,permission>=2#" + 
							"speeddials,permission>=2,compare1#" +
							"phoneservices,permission>=2,compare2#" +
							"serviceurls,permission>=2,compare3";
			return true;
        }
		else if ("usercfgspeeddials".equalsIgnoreCase(buttonpattern))
        {
			buttonpattern = "save,permission>=2#" +
							"reset,permission>=2#" +							
							"appconf,permission>=2#" +
							"device,permission>=2#" +
							"linesettings,permission>=2#" +							
							"phoneservices,permission>=2,compare2#" +
							"serviceurls,permission>=2,compare3";
			return true;
        }
		else if ("usercfgphoneservices".equalsIgnoreCase(buttonpattern))
        {
			buttonpattern = "save,permission>=2#" +
							"delete,permission>=2,pkid!=null#" +
							"device,permission>=2#" +
							"linesettings,permission>=2#" +
							"speeddials,permission>=2,compare1#" +
							"serviceurls,permission>=2,compare3";
			return true;
        }
		else if ("usercfgserviceurls".equalsIgnoreCase(buttonpattern))
        {
			buttonpattern = "save,permission>=2#" +
							"reset,permission>=2#" +
					        "appconf,permission>=2#" +
							"device,permission>=2#" +
							"linesettings,permission>=2#" +
							"speeddials,permission>=2,compare1#" +
							"phoneservices,permission>=2,compare2#";
			return true;
        }
		else if("userfllinesettings".equalsIgnoreCase(buttonpattern))
        { 
          buttonpattern = "device,permission>=2#" +
		          		   "speeddials,permission>=2,compare1#" +
		          		   "phoneservices,permission>=2,compare2#" + 
		          		   "serviceurls,permission>=2,compare3";
		    return true;
        }
		else if("userphoneservicesfl".equalsIgnoreCase(buttonpattern))
		{
		  // Combines the defaultfl list with the user sub-page buttons, where speeddials and
		  // serviceurls stay gated by compare1 and compare3.
		  buttonpattern = "addnew,lookup=false,permission>=2#" +
         		  "selectall,totalLen>0,lookup=true,multiple=true#" +
         		  "clearall,totalLen>0,lookup=true,multiple=true#" +
         		  "addselected,totalLen>0,lookup=true#" +
         		  "close,totalLen>0,lookup=true#" +
         		  "selectall,totalLen>0,lookup=false,permission>=2#" +
         		  "clearall,totalLen>0,lookup=false,permission>=2#" +
         		  "deleteselected,totalLen>0,lookup=false,permission>=2#" +
         		  "device,permission>=2#" +
         		  "linesettings,permission>=2#" +
         		  "speeddials,permission>=2,compare1#" +
         		  "serviceurls,permission>=2,compare3";        
		   return true;
		}		
		else if("copycfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "copy,always#";
			return true;
		}
		else if("bulkgatewaytemplatecfgedit".equalsIgnoreCase(buttonpattern))
        {
			buttonpattern = "save,always#delete,always#";
			return true;
        }
		else if("resetcfg".equalsIgnoreCase(buttonpattern))
		{
			// Chooses between reset and restart from the form's getSupportedResetType: "1" shows
			// reset only, "2" shows restart only, and any other value shows both; close appears
			// only outside a toolbar.
			buttonpattern = "reset,supportedResetType=1#" +
			 				"restart,supportedResetType=2#" +
			 				"reset,supportedResetType!=1,supportedResetType!=2#" +
			 				"restart,supportedResetType!=1,supportedResetType!=2#" +
							"close,notToolbar#";
			return true;
		}
		else if("resetandapplyconfigcfg".equalsIgnoreCase(buttonpattern))
	    {
	        // appconf has no rule at all, so it shows whenever this pattern is used.
	        buttonpattern = "reset,supportedResetType=1#" +
			 				"restart,supportedResetType=2#" +
			 				"reset,supportedResetType!=1,supportedResetType!=2#" +
			 				"restart,supportedResetType!=1,supportedResetType!=2#" +	        
	                        "appconf#" + 
	                        "close,notToolbar#";
	        return true;
	    }
	    else if("applyconfigcfg".equalsIgnoreCase(buttonpattern))
	    {
	        // notToolbar makes OK and cancel appear only when the tag is not a toolbar.
	        buttonpattern = "OK,notToolbar#" +
	                        "cancel,notToolbar#";
	        return true;
	    }
		else if("serviceparamcfg".equalsIgnoreCase(buttonpattern))
		{        
			// Every button needs a non-null service parameter list. reset and appconf need
			// isEnterprise true, while advanced and condensed need it false and then toggle on the
			// string getShowAll: advanced while not showing all and some parameter is hidden,
			// condensed while showing all.
			buttonpattern = "save,permission>=2,serviceParameters!=null#" +	                        
	                        "settodefault,permission>=2,serviceParameters!=null#" +
	                        "reset,permission>=2,serviceParameters!=null,enterprise=true#" +
	                        "appconf,permission>=2,serviceParameters!=null,enterprise=true#" +
	                        "advanced,permission>=2,serviceParameters!=null,enterprise!=true,showAll!=true,showAdvanced=true#" +
	                        "condensed,permission>=2,serviceParameters!=null,enterprise!=true,showAll=true#";
			return true;
		}
		else if("userrankconfig".equalsIgnoreCase(buttonpattern))
		{
			// delete and addnew test the form's getEnum object for non-null instead of a pkid.
			buttonpattern = "save,permission>=2#" +
							"delete,permission>=2,enum!=null#" +
							"addnew,permission>=2,enum!=null#";
			return true;
		}
		else if("userconfig".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "save,permission>=2#" +
			 				"addnew,permission>=2,enum!=null#";
			return true;       
		}
		else if ("cusacserviceparam".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "save,serviceParameters!=null#" +
	                        "settodefault,serviceParameters!=null#" +
	                        "advanced,serviceParameters!=null,enterprise!=true,showAll!=true,showAdvanced=true#" +
			                "condensed,serviceParameters!=null,enterprise!=true,showAll=true#";
			return true;    
		}    
		else if("gatewaydefaultconfig".equalsIgnoreCase(buttonpattern))
	    {
			buttonpattern = "save,permission>=2#" +
							"delete,permission>=2,pkid!=null,clone=null#" +
							"reset,permission>=2,pkid!=null,clone=null#" +
							"appconf,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#";
			return true ;
	    }
		else if("bulkgatewaydefaultconfig".equalsIgnoreCase(buttonpattern))
 	    {
			buttonpattern = "save,permission>=2#"+
            				"delete,permission>=2,pkid!=null,clone=null#";
			return true;
 	    }
		else if("gatewayprecursorconfig".equalsIgnoreCase(buttonpattern))
	    {
			buttonpattern = "next,supercompare=null,pkid=null,permission>=2#" +
		                     "save,supercompare!=null,permission>=2#" +
		                     "delete,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
					         "addnew,permission>=2,pkid!=null,clone=null#";
			return true;
	    }
		else if("gatewayprecursorresetconfig".equalsIgnoreCase(buttonpattern))
	    {
			buttonpattern = "next,supercompare=null,pkid=null,permission>=2#" +
		                     "save,supercompare!=null,permission>=2#" +
		                     "delete,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                     "reset,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                     "appconf,supercompare!=null,pkid!=null,permission>=2,clone=null#"+
		                     "addnew,permission>=2,pkid!=null,clone=null#";
			return true;
	    }
		else if ("usergroupsaveconfig".equalsIgnoreCase(buttonpattern))
	    {
	    	buttonpattern = "save,permission>=2,supercompare=str.false#";
	    	return true;
	    	
	     }
		else if ("savedeleteconfig".equalsIgnoreCase(buttonpattern))
	    {
	    	buttonpattern = "save,permission>=2#delete,permission>=2,pkid!=null,clone=null#";
	    	return true;
	     }
		else if ("smtpsavedeleteconfig".equalsIgnoreCase(buttonpattern))
		{
			// delete needs a non-empty getHostname instead of a pkid.
			buttonpattern = "save,permission>=2#delete,permission>=2,hostname!=null#";
			return true;
		}
		else if ("saveaddnewconfig".equalsIgnoreCase(buttonpattern))
	    {
	    	buttonpattern = "save,permission>=2#" +
			 				"addnew,permission>=2,pkid!=null,clone=null#";
	    	return true;
	     }
		else if("popuphelpconfig".equalsIgnoreCase(buttonpattern))
		{
			// help uses always, so it appears even without write permission.
			buttonpattern="save,permission>=2#" +
						   "delete,permission>=2,pkid!=null#" +
						   "copy,permission>=2,pkid!=null#" +
						   "addnew,permission>=2,pkid!=null#" +
						   "help,always#";
			return true;
		}
		else if("popupdefaultconfig".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern="save,permission>=2#"+	
			 				"saveandclose,permission>=2#"+
			 				"delete,permission>=2,pkid!=null#" +
							"copy,permission>=2,pkid!=null#" +
							"addnew,permission>=2,pkid!=null#";
			return true;
		}
        else if ("popupparmcfg".equalsIgnoreCase(buttonpattern))
        {
            buttonpattern = "next,permission>=2,supercompare=null#" +
            				"save,permission>=2,supercompare!=null#"+
            				"help,always#";
            return true;
        }
		else if("serviceparmcfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "save,permission>=2#" +
							"delete,permission>=2,pkid!=null#" +
							"updatesubscription,permission>=2,pkid!=null#" +
							"addnew,permission>=2,pkid!=null#";
			return true;
		}
		else if ("helpcfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "help,always#";
			return true;
		}
		else if ("whousesmecfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "refresh,always#" +
			 				"close,always#" +
			 				"closeback,always#";
			return true;
		}
		else if ("routeplanreportfl".equalsIgnoreCase(buttonpattern))
		{
			// Every button here needs compare1 to pass, so none shows unless the compare1
			// attribute is set and its form method returns TRUE.
			buttonpattern ="selectall,permission>=2,compare1#" +
			        		"clearall,permission>=2,compare1#" +
			        		"deleteselected,permission>=2,compare1#" +
			        		"deleteall,permission>=2,compare1";
	    	return true;
		}
		else if ("closecfg".equalsIgnoreCase(buttonpattern))
	    {
	    	buttonpattern = "close,always#";
	    	return true;
	     }
		else if ("userfl".equalsIgnoreCase(buttonpattern))
	    {
			// Reads MaximumInactivePeriod from the processconfig table on every expansion. A value
			// of exactly "0" leaves out the activate and deactivate buttons; any other value, or
			// no row, adds them. E.g. "30" gives ten definitions and "0" gives eight.
			CCMConnector con = null;
			con = new CCMConnector();
			ResultSet dbrs = null;
			boolean fieldValue = false;
			String sql = "select paramvalue from processconfig where paramname='MaximumInactivePeriod'";
			dbrs = con.executeQuery(sql);
			if(dbrs.next()) {
				if(dbrs.getString("paramvalue").equals("0")) {
					fieldValue = true;
				}
			}

			con.close();

	    	buttonpattern = "addnew,permission>=2,lookup=false#" +
	    					"selectall,permission>=2,totalLen>0,lookup=false#" +
	    					"clearall,permission>=2,totalLen>0,lookup=false#" +
	    					"deleteselected,permission>=2,totalLen>0,lookup=false#" +			
	    					"selectall,permission>=2,lookup=true#" +
	    					"clearall,permission>=2,lookup=true#" +
	    					"addselected,permission>=2,lookup=true#" +
	    					"close,lookup=true#";
	    	
	    	// activate/deactivate buttons only when MaximumInactivePeriod is not 0
	    	if(!fieldValue) {
		    	buttonpattern +=
					"activateSelectedlocaluser,permission>=2,totalLen>0#" +
					"deactivateSelectedlocaluser,permission>=2,totalLen>0#";
	    	}
	    	
	    	return true;
	     }
		else if ("userdevassocfl".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "selectall,permission>=2,totalLen>0#" +
			 				"clearall,permission>=2,totalLen>0#" +
			 				"selectallinsearch,permission>=2,totalLen>0#" +
			 				"clearallinsearch,permission>=2,totalLen>0#" +
			 				"saveselected,permission>=2,totalLen>0#" +
			 				"removeall,permission>=2,totalLen>0";
			return true;
		}
		else if ("userdevassocflwithoutremoveall".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "selectall,permission>=2,totalLen>0#" +
			 				"clearall,permission>=2,totalLen>0#" +
			 				"selectallinsearch,permission>=2,totalLen>0#" +
			 				"clearallinsearch,permission>=2,totalLen>0#" +
			 				"saveselected,permission>=2,totalLen>0#";
			return true;
		}
		else if ("emergencynotificationpopup".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "selectall,permission>=2,totalLen>0#" +
			 				"clearall,permission>=2,totalLen>0#" +
			 				"saveselected,permission>=2,totalLen>0#";
			return true;
		}
		else if ("pingconfig".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "ping,permission>=2";
			return true;
		}
		else if ("versioncfg".equalsIgnoreCase(buttonpattern))
		{
			// switch carries showSwitch, whose branch returns the form's getShowSwitch value
			// parsed as a boolean.
			buttonpattern = "restart,permission>=2#shutdown,permission>=2#switch,permission>=2,showSwitch#";
			return true;
		} 
		else if ("clusterRebootcfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "cancel,permission>=2#" +
							"save,permission>=2#" +
							"reset,permission>=2#" +
							"restart,permission>=2#" +
							"switchVersion,permission>=2#";
			return true;
		} 
		else if ("clusterRebootCancelcfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "cancel,permission>=2";
			return true;
		} 
		else if ("certificatecfg".equalsIgnoreCase(buttonpattern))
		{
			// Each show* rule returns the matching form getter's value parsed as a boolean, so
			// these buttons follow flags the form sets; download has no such flag and needs only
			// permission.
			buttonpattern = "delete,permission>=2,showDelete#" +
							"regenerate,permission>=2,showRegenerate#" +							
							"download,permission>=2#" +
							"generatecsr,permission>=2,showGenerateCsr#" +
							"downloadcsr,permission>=2,showDownloadCsr#";
			return true;
		} 
		else if ("certificatecsrcfg".equalsIgnoreCase(buttonpattern))
		{
		 buttonpattern = "regenerate,permission>=2,showRegenerate#" +
		 					"generatecsr,permission>=2,showGenerateCsr#" +
		 					"delete,permission>=2,showDelete#" + 
							"downloadpem,permission>=2,showDownloadPem#" +
			                "downloadder,permission>=2,showDownloadDer#" +
							"downloadcsr,permission>=2,showDownloadCsr#";
			return true;
		} 		
		else if ("certificatefl".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "generate,permission>=2#" +
							"uploadcert,permission>=2#" +
							"downloadctl,permission>=2,showDownloadCtl#" +
							"generatecsr,permission>=2#" + 
							"downloadcsr,permission>=2,showDownloadCsr#" ;
							
			return true;
		}
		else if ("certificatecsrfindlist".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "generateselfsigned,permission>=2#" +
							"uploadcert,permission>=2#" +
							"downloadctl,permission>=2,showDownloadCtl#" +
							"generatecsr,permission>=2#" + 
							"downloadcsr,permission>=2,showDownloadCsr#" ;
							
			return true;
		}
		else if ("certificategencfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "generate,permission>=2#" +
							"close,permission>=2#" ;							
			return true;
		}
		else if ("csrgeneratecfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "generatecsr,permission>=2#" +
							"close,permission>=2#" ;			
			return true;
		} 
		else if ("csrdownloadcfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "downloadcsr,permission>=2#" +
							"close,permission>=2#" ;			
			return true;
		} 
		else if ("certificatemgmtauthenticatecfg".equalsIgnoreCase(buttonpattern))
		{
			// Both buttons use notToolbar, so in a toolbar this pattern yields no buttons.
			buttonpattern = "login,notToolbar#" +
							"cancel,notToolbar#" ;			
			return true;
		}
		else if("certificatemgtgenerateclosecfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "generatelabel,permission>=2#" +
					        "close,permission>=2#";
			return true;
		}
		else if("certificatemgtuploadclosecfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "uploadlabel,permission>=2#" +
							"close,permission>=2#";
			return true;
		}
		else if ("sessionmanagementcfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "terminatesession,permission>=2#" ;			
			return true;
		} 
		else if ("cmplatformuploadcfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "upload,permission>=2#" +
							"close,permission>=2#" ;							
			return true;
		} 
		else if ("cmplatformclmuploadcfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "upload,permission>=2#" +
							"delete,permission>=2#" ;								
			return true;
		}
		else if ("cmplatformbrandinguploadcfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "enable,permission>=2#" +
							"disable,permission>=2#" ;								
			return true;
		}
		else if ("cmplatformccfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "upload,permission>=2#" +
							"delete,permission>=2#" ;								
			return true;
		}
		else if ("cmplatformclmnodeleteuploadcfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "upload,permission>=2#" ;								
			return true;
		}
		else if ("sipnormalizationimportcfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "importfile,permission>=2#" +
			 				"close,permission>=2#" ;							
			return true;
		}        
		else if ("installcfg".equalsIgnoreCase(buttonpattern))
	    {
			// Install wizard buttons follow the form flags getShowCancel, getShowNext and
			// getShowAssume, each parsed as a boolean.
			buttonpattern = "cancel,permission>=2,showCancel#" +
			 				"next,permission>=2,showNext#" +
			 				"assume,permission>=2,showAssume#";
	 		return true;
	      }
	    else if ("installconfirmcfg".equalsIgnoreCase(buttonpattern))
	    {
	    	buttonpattern = "installanother,permission>=2";
	 		return true;
	     }
	    else if("bulkassignfl".equalsIgnoreCase(buttonpattern))
	    {
	    	// bulkassign needs only permission, while selectall and clearall need rows and lookup
	    	// off.
	    	buttonpattern =  "selectall,lookup=false,totalLen>0#" +
	    					 "clearall,lookup=false,totalLen>0#" +
	    					 "bulkassign,permission>=2#";
	    	return true;
	     }
	    else if("ASTserviceactivationcfg".equalsIgnoreCase(buttonpattern))
		{
			// The AST patterns use servpermission, the page permission from the session's
			// permissions table, instead of permission. These three also need request parameter
			// htxtNodeID present and not "2000", and a session OutputInfo attribute.
			buttonpattern = "serviceactivationsave,servpermission>=2,servnodeid!=2000,infoResp#" +
								"serviceactivationdefault,servpermission>=2,servnodeid!=2000,infoResp#" +
								"serviceactivationrefresh,servpermission>=2,servnodeid!=2000,infoResp#";
							
			return true;
		}
		else if("ASTalarmcfg".equalsIgnoreCase(buttonpattern))
		{
			// The alarm buttons need request parameter ServiceValue present and not "1000".
			buttonpattern = "alarmsave,servpermission>=2,servcurrentservice!=1000#" +
							"alarmdefault,servpermission>=2,servcurrentservice!=1000#";
			return true;
		}
		else if("ASTalarmdet".equalsIgnoreCase(buttonpattern))
		{
			// serverrorcodes passes only while the session holds no errorCodes attribute.
			buttonpattern = "alarmdetsave,servpermission>=2,serverrorcodes#" +
						    "sgclear,servpermission>=2,serverrorcodes#";
			return true;
		}
		else if("ASTauditcfg".equalsIgnoreCase(buttonpattern))
		{
				buttonpattern = "auditsave,servpermission>=2,serverrorcodes#" +
							"auditdefault,servpermission>=2,serverrorcodes#";
				return true;
		}
		else if("ASTtsts1cfg".equalsIgnoreCase(buttonpattern))
		{
				buttonpattern = "tstssave,servpermission>=2#";
				return true;
		}
		else if("ASTtsts2cfg".equalsIgnoreCase(buttonpattern))
		{
				buttonpattern = "tstssave,servpermission>=2#" +
									"tstsreset1,servpermission>=2#" ;
				return true;
		}
		else if("ASTtsts3cfg".equalsIgnoreCase(buttonpattern))
		{
				buttonpattern = "tstssave,servpermission>=2#" +
									"tstsreset2,servpermission>=2#" +
									"tstsreset1,servpermission>=2#";
				return true;
		}
		else if("ASTtsts4cfg".equalsIgnoreCase(buttonpattern))
				{
						buttonpattern = "tstssave,servpermission>=2#" +
											"tstsreset2,servpermission>=2#";
						
						return true;
				}
		else if("ASTcallhomecfg".equalsIgnoreCase(buttonpattern))
		{
				buttonpattern = "chcfgsave,servpermission>=2#" +
									"chcfgreset,servpermission>=2#"+ 
									"chcfgcallhomenow,servpermission>=2#";
				return true;
		}
		else if("ASTtopologydownload".equalsIgnoreCase(buttonpattern))
		{
				buttonpattern = "topodownload,servpermission>=2#";
				return true;
		}
		else if("ASTCloseWithoutReqField".equalsIgnoreCase(buttonpattern))
		{
			    buttonpattern = "close,servpermission>=2#" +
			                   "help,servpermission>=2#";
				return true;
		}
		else if("ASTrefresh".equalsIgnoreCase(buttonpattern))
		{
			    buttonpattern = "serviceactivationrefresh,servpermission>=2#";
				return true;
		}
		else if("ASTsgcfg".equalsIgnoreCase(buttonpattern))
		{
			    // servsgnodeid needs a non-empty NodeID request parameter; its value is not
			    // compared.
			    buttonpattern = "sgsave,servpermission>=2,servsgnodeid,serverrorcodes#" +
			    				"sgclear,servpermission>=2,servsgnodeid,serverrorcodes#";				
				return true;
		}
		else if("ASTcommstradd".equalsIgnoreCase(buttonpattern))
		{
				// commstrcancel uses always, so it shows even without page permission.
				buttonpattern = "commstradd,servpermission>=2#" +
									"sgclear,servpermission>=2#" +
				    				"commstrcancel,always#";
									
								                 
				return true;
		}
		else if("ASTcommstrupdate".equalsIgnoreCase(buttonpattern))
		{
				buttonpattern = "sgsave,servpermission>=2#" +
									"sgclear,servpermission>=2#" +
									"commstrcancel,always#";
				return true;
		}
		else if("ASTuseradd".equalsIgnoreCase(buttonpattern))
		{
				buttonpattern = "useradd,servpermission>=2#" +
						       		"sgclear,servpermission>=2#" +
						       		"commstrcancel,always#";
				return true;
		}
		else if("ASTuserupdate".equalsIgnoreCase(buttonpattern))
		{
				buttonpattern = "userupdate,servpermission>=2#" +
									"sgclear,servpermission>=2#" +
									"commstrcancel,always#";
				return true;
		}
		else if ("cmplatformupload".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "upload,permission>=2#" +
			 				"close,permission>=2#" ;							
			return true;
		} 
		else if("bulkdownloadfl".equalsIgnoreCase(buttonpattern))
        {
			buttonpattern = "addnew,lookup=false,permission>=2#" +
							"selectall,totalLen>0,lookup=true,multiple=true#" +
							"clearall,totalLen>0,lookup=true,multiple=true#" +
							"addselected,totalLen>0,lookup=true#" +
							"close,totalLen>0,lookup=true#" +
							"selectall,totalLen>0,lookup=false,permission>=2#" +
							"clearall,totalLen>0,lookup=false,permission>=2#" +
							"deleteselected,totalLen>0,lookup=false,permission>=2#" +					   
							"downloadselected,totalLen>0,lookup=false,permission>=2#" ;
			return true;
        }
		else if("saveordeleteconfig".equalsIgnoreCase(buttonpattern))
        {
			// save shows only for a new record, delete and copy only for an existing one.
			buttonpattern = "save,permission>=2,pkid=null#" +
							"delete,permission>=2,pkid!=null#" +
							"copy,permission>=2,pkid!=null#";
			return true;
        }
		else if("usergroupuserfl".equalsIgnoreCase(buttonpattern))
	    {
			// The space in "clearall, lookup=true" is harmless: processButtonString trims every
			// name and rule before use.
			buttonpattern = "addenduser,lookup=false,permission>=2#" +
							"addappuser,lookup=false,permission>=2#" + 
							"selectall,lookup=true,multiple=true#" +
							"clearall, lookup=true,multiple=true#" +
							"selectall,lookup=false,permission>=2#" +
							"clearall,lookup=false,permission>=2#" +
							"deleteselected,lookup=false,permission>=2#";
	      	return true;
	    }
		else if("todaccesslistf2".equalsIgnoreCase(getButtonpattern()))
		{
			// The trailing space in "totalLen>0 " is removed by the trim in processButtonString,
			// so the rule still matches.
			buttonpattern = "selectall,lookup=true,multiple=true#" +
							"clearall,lookup=true,multiple=true#" +
							"selectall,totalLen>0 ,lookup=false,permission>=2#" +
							"clearall,totalLen>0 ,lookup=false,permission>=2#" +
							"devicedeleteselected,totalLen>0 ,lookup=false,permission>=2#";
			return true;
		}
		else if("switchesAccessPointfl".equalsIgnoreCase(getButtonpattern()))
 	    {
 			buttonpattern = "selectall,lookup=true,multiple=true#" +
 							"clearall, lookup=true,multiple=true#" +
 							"selectall,lookup=false,permission>=2#" +
 							"clearall,lookup=false,permission>=2#" +
 							"switchdeactivateselected,lookup=false,permission>=2#";
 	      	return true;
 	    }
		else if (("switchesAccessPointf2".equalsIgnoreCase(getButtonpattern())))
 	    {
 			buttonpattern = "switchaccesspointdeactivateselected,lookup=false,permission>=2#";
 	      	return true; 
 			
 	    } 
		else if(("inactivedetailf2".equalsIgnoreCase(getButtonpattern())))
		{
			buttonpattern = "reactive,lookup=false,permission>=2#"+
							"delete,lookup=false,permission>=2#"; 
			return true;
		}
		else if("inactiveswitchesAccessPointfl".equalsIgnoreCase(getButtonpattern()))
		 {
			buttonpattern="selectall,lookup=true,multiple=true#" +
						  "clearall, lookup=true,multiple=true#" +
						  "selectall,lookup=false,permission>=2#" +
						  "clearall,lookup=false,permission>=2#" +
						  "reactivateselected,lookup=false,permission>=2#" +
						  "deleteselected,lookup=false,permission>=2#"; 
			return true;
		 }
		else if("todaccesslistfl".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "selectall,lookup=true,multiple=true#" +
							"clearall,lookup=true,multiple=true#" +							
							"selectall,totalLen>0 ,lookup=false,permission>=2#" +
							"clearall,totalLen>0 ,lookup=false,permission>=2#" +
							"deleteselected,totalLen>0 ,lookup=false,permission>=2#";
			return true;
		}
		else if("todaccesslistpattern".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "add,lookup=false,permission>=2#" +
							"remove,lookup=false,permission>=2#" +			
							"savelist,lookup=false,permission>=2#";
			return true;
		}
		else if("clearRepeat".equalsIgnoreCase(buttonpattern))
		{
			// Button names are matched ignoring case, so "clearRepeat" reaches the clearrepeat
			// branch of createNewButton; permission>=2 appears twice and is simply tested twice.
			buttonpattern="clearRepeat,permission>=2,lookup=false,permission>=2#";
			return true;
		}    
		else if("addncopycfg".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern="addnew,permission>=2,pkid!=null#" +
						  "copy,permission>=2,pkid!=null,clone=null";
			return true;
		}
		else if("addnewonly".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern="addnew,lookup=false,permission>=2#";
		    return true;
		}
		else if ("o_ldapsystem".equalsIgnoreCase(buttonpattern))
        {
			buttonpattern = "save,blocked!=true#";
			return true;
        }
		else if ("o_ldapdefaultfl".equalsIgnoreCase(buttonpattern))
	    {
			// ldapsync gates every button on LdapUtil.isSyncOn(), with no permission rule.
			buttonpattern = "addnew,ldapsync#" +
							"selectall,ldapsync,totalLen>0#" +
							"clearall,ldapsync,totalLen>0#" +
							"deleteselected,ldapsync,totalLen>0";
	      	return true;
	    }    
		else if ("o_dnaliasdefaultfl".equalsIgnoreCase(buttonpattern))
		{
			// An entry with no rules, like "addnew", keeps createButton TRUE and always shows.
			buttonpattern = "addnew#"+
							"selectall,totalLen>0#" +
							"clearall,totalLen>0#" +
							"deleteselected,totalLen>0";
			return true;
		}
		else if ("o_ldapdirectory".equalsIgnoreCase(buttonpattern))
	    {
	    	// The o_ variants of the directory pages drop permission but keep the record and sync
	    	// rules.
	    	buttonpattern = "save,always#" +
							"delete,pkid!=null#" +
							"copy,pkid!=null#" +
							"sync,pkid!=null,syncInProgress=false#" +
							"syncstop,pkid!=null,syncInProgress=true#" +
							"addnew,pkid!=null,agreementctr";
	      	return true;
	    }
		else if ("o_dnalias".equalsIgnoreCase(buttonpattern))
	    {
	    	buttonpattern = "save,always#" +
							"delete,pkid!=null#" +
							"copy,pkid!=null#" +
							"addnew,pkid!=null,agreementctr";
	      	return true;
	    }
		else if ("o_ldapauth".equalsIgnoreCase(buttonpattern))
	    {
	    	buttonpattern = "save,ldapsync#";
	      	return true;
	    }
		else if ("o_defaultfl".equalsIgnoreCase(buttonpattern))
	    {
	    	buttonpattern = "addnew,always#" +
							"selectall,totalLen>0#" +
							"clearall,totalLen>0#" +
							"deleteselected,totalLen>0";
	      	return true;
	    }
		else if ("o_server".equalsIgnoreCase(buttonpattern))
	    {
	    	buttonpattern = "save,always#" +
							"delete,pkid!=null#" +
							"addnew,pkid!=null#";
	      	return true;
	    }
		else if("defaultconfigwithcopywithresetnoappconf".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "save,permission>=2#" +
							"delete,permission>=2,pkid!=null,clone=null#" +
							"copy,permission>=2,pkid!=null,clone=null#" +
							"reset,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#";
			return true;
		}
		else if ("defautconfigonly1withreset".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "save,permission>=2#" +
							"delete,LApkid!=null,permission>=2#" +
							"reset,LApkid!=null,permission>=2#";
			return true;
		}                
		else if ("announcementfl".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "upload,permission>=2#";
			return true;
		}
		else if ("announcementconfig".equalsIgnoreCase(buttonpattern))
		{
			buttonpattern = "save,permission>=2#" +                                                     
								"delete,permission>=2,pkid!=null#" +
								"addnew,permission>=2,pkid!=null#" +
								"upload,permission>=2#";
			return true;
		}
		else if ("announcementsystemconfig".equalsIgnoreCase(buttonpattern))
        {
			buttonpattern = "save,permission>=2#" +                                                      
                   "addnew,permission>=2,pkid!=null#" +
                   "upload,permission>=2#";
        return true;
        }
		else if ("remoteloginfl".equalsIgnoreCase(buttonpattern))
		{
			// The space in "clearall,totalLen>0, multiple=true" is trimmed away; these buttons
			// have no lookup rule.
			buttonpattern = "selectall,totalLen>0,multiple=true#" +
	                 		"clearall,totalLen>0, multiple=true#" +
	                 		"resetselected,totalLen>0,permission>=2#";
			return true;
		}
		else if("dntraceconfig".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("save,permission>=2,pkid=null#" +
					         "addnew,permission>=2,pkid!=null");
			return true;
		}
		else if("codeclistconfig".equalsIgnoreCase(getButtonpattern()))
		{
			// Two save entries with complementary rules: one for a record whose getOriginalPkid is
			// set, one for a record with a pkid and no original pkid, so at most one passes. copy
			// is likewise listed twice, once for an unsaved record and once for a stored one.
			buttonpattern = "save,permission>=2,ciscodefault,originalPkid!=null#" +
							"save,permission>=2,ciscodefault,pkid!=null,originalPkid=null#" +
							"copy,permission>=2,pkid=null,originalPkid=null#" +
							"delete,permission>=2,ciscodefault,pkid!=null,clone=null#" +
							"copy,permission>=2,pkid!=null,clone=null#" +
							"addnew,permission>=2,pkid!=null,clone=null#";
			return true;
		}
		else if("locationbwfl".equalsIgnoreCase(buttonpattern))
        {
			buttonpattern = "addlocbw,permission>=2#" +
							"selectall,lookup=true,multiple=true#" +
							"clearall, lookup=true,multiple=true#" +
							"selectall,lookup=false,permission>=2#" +
							"clearall,lookup=false,permission>=2#" +
							"deleteselected,lookup=false,permission>=2#";
			return true;
        }
		else if("userlineassocfl".equalsIgnoreCase(getButtonpattern()))
		{
			buttonpattern  = "selectall,permission>=2,totalLen>0#" +
				            "clearall,permission>=2,totalLen>0#" +					         
				            "save,permission>=2,totalLen>0#" +
				            "cancel,permission>=2,totalLen>0";
			return true;
		}
		else if("httpprofileconfig".equalsIgnoreCase(getButtonpattern()))
		{
			// delete here needs only a stored record, not permission.
			setButtonpattern("save,permission>=2#" +
					         "delete,pkid!=null#");
					         
			return true;
		}
		else if("assignusersfl".equalsIgnoreCase(getButtonpattern()))
		{
			// assignsel needs rows, while assignall and rebalance need only permission.
			setButtonpattern("selectall,totalLen>0#" +
					         "clearall,totalLen>0#" +
					         "assignsel,totalLen>0,permission>=2#" +
					         "assignall,permission>=2#" +
					         "rebalance,permission>=2#");
			return true;
		}
		else if ("lock".equalsIgnoreCase(getButtonpattern()))
	    {
	        // removebutton must be exactly "false" for the lock button to be kept; otherwise only
	        // close remains.
	        if(getRemovebutton()!=null && getRemovebutton().equals("false"))
	            setButtonpattern("lock,permission>=2#close,permission>=2#");
	        else
	            setButtonpattern("close,permission>=2#");
	      	return true;
	    }
		else if ("wipe".equalsIgnoreCase(getButtonpattern()))
	    {
	        if(getRemovebutton()!=null && getRemovebutton().equals("false"))
	            setButtonpattern("wipe,permission>=2#close,permission>=2#");
	        else
	            setButtonpattern("close,permission>=2#");
	      	return true;
	    }
		else if ("selfprovconfig".equalsIgnoreCase(getButtonpattern()))
	    {
	        setButtonpattern("saverestart,permission>=2#savenorestart,permission>=2#cancel,permission>=2#");
	      	return true;
	    }
		else if ("samlssoconfig".equalsIgnoreCase(getButtonpattern()))
	    {
	        // These SSO buttons pass on permission alone; whether each renders enabled is decided
	        // in createNewButton from supercompare and the compare attributes.
	        setButtonpattern("enablesso,permission>=2#exportmetadata,permission>=2#updateidp,permission>=2#fixservers,permission>=2#");
	      	return true;
	    }
		else if ("ssonext".equalsIgnoreCase(getButtonpattern()))
	    {
	        setButtonpattern("ssonext,permission>=2#");
	      	return true;
	    }
		else if ("ssobackandnext".equalsIgnoreCase(getButtonpattern()))
	    {
	        setButtonpattern("back,permission>=2#ssonext,permission>=2#ssonexthidden,permission>=2#");
	      	return true;
	    }
		else if ("ssobackandfinish".equalsIgnoreCase(getButtonpattern()))
	    {
	        setButtonpattern("back,permission>=2#finish,permission>=2#");
	      	return true;
	    }
		else if ("ssoback".equalsIgnoreCase(getButtonpattern()))
	    {
	        setButtonpattern("back,permission>=2#");
	      	return true;
	    }
		else if ("o_samlssoconfig".equalsIgnoreCase(getButtonpattern()))
	    {
	        // The o_ SSO patterns carry no rules, so each button always passes and createNewButton
	        // alone decides its enabled state.
	        setButtonpattern("enablesso#updateidp#exportmetadata#fixservers#");
	      	return true;
	    }
		else if ("o_ssonext".equalsIgnoreCase(getButtonpattern()))
	    {
	        setButtonpattern("ssonext#");
	      	return true;
	    }
		else if ("o_ssobackandnext".equalsIgnoreCase(getButtonpattern()))
	    {
	        setButtonpattern("back#ssonext#ssonexthidden#");
	      	return true;
	    }
		else if ("o_ssobackandfinish".equalsIgnoreCase(getButtonpattern()))
	    {
	        setButtonpattern("back#finish#");
	      	return true;
	    }
		else if ("o_ssoback".equalsIgnoreCase(getButtonpattern()))
	    {
	        setButtonpattern("back#");
	      	return true;
	    }
		else if ("wirelessAccessPointfl".equalsIgnoreCase(getButtonpattern()))
		{
			// wapsyncfl appears only while the form's isSyncNow reads false.
			setButtonpattern("addnew,permission>=2#" +
							"selectall,permission>=2,totalLen>0#" +
							"clearall,permission>=2,totalLen>0#" +
							"deleteselected,permission>=2,totalLen>0#" +
							"wapsyncfl,permission>=2,totalLen>0,syncNow=false#");
			return true;
		}
		else if ("wirelessAccessPointcfg".equalsIgnoreCase(getButtonpattern()))
		{
			// wapsynch and wapcansynch exclude each other through isSyncNow; copy here requires no
			// original pkid rather than no clone parameter.
			setButtonpattern("save,permission>=2#" +
							 "delete,permission>=2,pkid!=null,clone=null#" +
							 "copy,permission>=2,pkid!=null,originalPkid=null#" +
							 "addnew,permission>=2,pkid!=null,clone=null#" +
							 "wapsynch,permission>=2,pkid!=null,clone=null,syncNow=false#" +
							 "wapcansynch,permission>=2,pkid!=null,clone=null,syncNow=true#");
			return true;
		}
		else if(("switchesAccessPointf2".equalsIgnoreCase(getButtonpattern())))
 	    {
 			setButtonpattern("cusacdeactivateselected,always#" +
                                "cusacaddnew,always");
 	      	return true; 
 	    } 
		else if ("licensingregisterCfg".equalsIgnoreCase(getButtonpattern()))
		{
			// The licensing patterns use notToolbar only, so their buttons appear outside a
			// toolbar without any permission check.
			buttonpattern = "register,notToolbar#";
			return true;
		}
		else if ("licensingregistercloseCfg".equalsIgnoreCase(getButtonpattern()))
		{
			buttonpattern = "register,notToolbar#close,notToolbar#";
			return true;
		}
		else if ("licensingreregistercloseCfg".equalsIgnoreCase(getButtonpattern()))
		{
			buttonpattern = "reregister,notToolbar#close,notToolbar#";
			return true;
		}
		else if ("licensingderegistercancelCfg".equalsIgnoreCase(getButtonpattern()))
		{
			buttonpattern = "deregister,notToolbar#cancel,notToolbar#";
			return true;
		}  
		else if ("licensingsavecloseCfg".equalsIgnoreCase(getButtonpattern()))
		{
			buttonpattern = "save,notToolbar#close,notToolbar#";
			return true;
		}       
		else if ("licensingokCfg".equalsIgnoreCase(getButtonpattern()))
		{
			buttonpattern = "OK,notToolbar#";
			return true;
		}
		else if ("licensingduplicateproductcloseCfg".equalsIgnoreCase(getButtonpattern()))
		{
			buttonpattern = "removeandregister,notToolbar#close,notToolbar#";
			return true;
		}
		else if ("cloudonboarding".equalsIgnoreCase(getButtonpattern()))
		{
			// generatevoucher and cloudOnboardingSave work out their disabled state from
			// CloudOnboardingUtil in createNewButton.
			buttonpattern = "cloudOnboardingSave,permission>=2#"
							+"generatevoucher,permission>=2#";
			return true;
		}
        else if ("sendemailcode".equalsIgnoreCase(getButtonpattern()))
		{
			buttonpattern = "sendcode,permission>=2#";
			return true;
		}
		else if ("emailcodewithonboarding".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("resendcode,permission>=2#" +
							 "startonboarding,permission>=2#");
			return true;
		}
		else if ("registerCluster".equalsIgnoreCase(getButtonpattern()))
		{				
			setButtonpattern("registerCluster,permission>=2#");
			return true;
		}
        else if ("cloudonboardingwithnext".equalsIgnoreCase(getButtonpattern()))
		{
			buttonpattern = "cloudOnboardingSave,permission>=2#"
							+"next,permission>=2#" 
							+"generatevoucher,permission>=2#";
			return true;
		}
        else if ("ILS.Connect".equalsIgnoreCase(getButtonpattern()))
 		{
 			buttonpattern =  "ILSregisterCluster,permission>=2#";
 			return true;
 		} 
	 	else if ("ILS.cancel".equalsIgnoreCase(getButtonpattern()))
 		{
 			buttonpattern = "ILScancel,permission>=2#";
 			return true;
 		}
	 	
	 	else if ("isstandardNoaddNewcfg".equalsIgnoreCase(getButtonpattern()))
        {
            // Adds subrespermission of 2 or more to the delete, copy and addnew entries of
            // isstandardcfg.
            setButtonpattern("save,permission>=2#" +
                             "delete,permission>=2,pkid!=null,clone=null,subrespermission>=2,supercompare=str.false#" +
                             "copy,permission>=2,pkid!=null,clone=null,subrespermission>=2#" +
                             "addnew,permission>=2,pkid!=null,clone=null,subrespermission>=2");
            return true;
        }
		else if ("snrdefaultnodelNoaddNewcfg".equalsIgnoreCase(getButtonpattern()))
        {
            setButtonpattern("save,always#" +
                     "addnew,pkid!=null,subrespermission>=2");
            return true;
        }
	else if ("userflNoAddNew".equalsIgnoreCase(buttonpattern))
	    {
            // Same query and activate/deactivate rule as the userfl branch; addnew and
            // deleteselected additionally need subrespermission of 2 or more.
            CCMConnector con = null;
            con = new CCMConnector();
            ResultSet dbrs = null;
            boolean fieldValue = false;
            String sql = "select paramvalue from processconfig where paramname='MaximumInactivePeriod'";
            dbrs = con.executeQuery(sql);
            if(dbrs.next()) {
                if(dbrs.getString("paramvalue").equals("0")) {
                    fieldValue = true;
                }
            }

            con.close();

            buttonpattern = "addnew,permission>=2,lookup=false,subrespermission>=2#" +
                            "selectall,permission>=2,totalLen>0,lookup=false#" +
                            "clearall,permission>=2,totalLen>0,lookup=false#" +
                            "deleteselected,permission>=2,subrespermission>=2,totalLen>0,lookup=false#" +
                            "selectall,permission>=2,lookup=true#" +
                            "clearall,permission>=2,lookup=true#" +
                            "addselected,permission>=2,lookup=true#" +
                            "close,lookup=true#";

            // activate/deactivate buttons only when MaximumInactivePeriod is not 0
            if(!fieldValue) {
                buttonpattern +=
                    "activateSelectedlocaluser,permission>=2,totalLen>0#" +
                    "deactivateSelectedlocaluser,permission>=2,totalLen>0#";
            }

            return true;
         }
        else if ("headsettmpl".equalsIgnoreCase(getButtonpattern()))
		{
			setButtonpattern("selectall,totalLen>0,lookup=false,permission>=2#" +
				"clearall,totalLen>0,lookup=false,permission>=2#" +
				"deleteselected,totalLen>0,lookup=false,permission>=2");
			return true;
		}
		
		else if ("headsetTemplateSavecfg".equalsIgnoreCase(getButtonpattern()))
		{
			// Built in steps: with isstandardButton true the result is save, copy and appconf;
			// with false, delete and serviceactivationdefault are inserted after save and copy,
			// giving five entries.
			String pattern = "save,permission>=2#";
			if(!isstandardButton)
			    pattern+="delete,pkid!=null,permission>=2,clone=null#";
			pattern+="copy,permission>=2,pkid!=null,clone=null#";
			if(!isstandardButton)
			    pattern+="serviceactivationdefault,pkid!=null,permission>=2,clone=null#";
			pattern+="appconf,permission>=2,pkid!=null,clone=null#";
			setButtonpattern(pattern);
			return true;
		}
		else
        {
			// Unknown name: buttonpattern is left as given, and false makes generateHtml render
			// nothing.
			LOG.error("Unrecognized Button Pattern : " + buttonpattern );
        }
		return false;
	}


    /**
     * Process button string
     * 
     * @param buffer receives the regular buttons
     * @param wipeLockBuffer receives the lock and wipe buttons when lockWipe is set
	 * @throws Exception Bubble out of the caller..
     */
    protected final void processButtonString(StringBuffer buffer, StringBuffer wipeLockBuffer) throws Exception {

        // Splits the expanded pattern into definitions and tests each one's rules left to right.
        // The first failing rule stops the test, so later rules, often reflective reads, are not
        // evaluated; e.g. with permission 1, "delete,permission>=2,pkid!=null" never calls
        // getPkid. Passing buttons are numbered by definition position (i+1), counting skipped
        // entries, so ids can have gaps: in defaultfl outside lookup mode, addnew is 1 and the
        // non-lookup selectall is 6.
        String [] buttonDef = null;

        if(buttonpattern != null) {
            // Split the button pattern string into individual buttons
        	buttonDef = buttonpattern.split("#");
            if (buttonDef == null) {
                throw new Exception("buttonDef instance is null");
            }
        }

        // Individual button
        String button[] = null;
        // Process individual button along with the contraint(s)
        for (int i=0; i<buttonDef.length; i++) {
            LOG.debug("processButtonString: Button Str :: [" + buttonDef[i] + ']');
            // Split Button name with constraint(s) (if any)
            button = buttonDef[i].split(",");
            // Check if the button definition is valid. The button constraint can be null which means the button is to be displayed for any permission level
            Boolean createButton = Boolean.TRUE;
            // Check button constraint(s)
            for (int j=1; j<button.length; j++) {
                // Rules are trimmed, so spaces around commas in a pattern do not change matching.
                createButton = checkButtonRule(button[j].trim());
                if (createButton.equals(Boolean.FALSE)) {
                    break;
                }
            }
            if (createButton.equals(Boolean.TRUE)) {
                // lock and wipe go to the right-hand buffer only when lockWipe is non-empty;
                // otherwise they join the regular buttons.
                if ((button[0].trim().equalsIgnoreCase("lock") || button[0].trim().equalsIgnoreCase("wipe")) &&(lockWipe != null) && (lockWipe.length()!=0)) {
					// The number passed on becomes the element id in addButton; a null bean from
					// an unknown name produces an empty string.
					wipeLockBuffer.append(addButton(createNewButton(button[0].trim()),istoolbar,i+1));
                } else {
                	buffer.append(addButton(createNewButton(button[0].trim()),istoolbar,i+1));
                }
            }
        }
    }

    /**
     * Validate Constraint(s) 
     * 
     * @param rule Button Constraint
	 * @throws Exception Bubble out of the caller..
     */
	@SuppressWarnings("null") 
    protected final Boolean checkButtonRule(final String rule) throws Exception {
        // Tests one rule and returns TRUE or FALSE; an unrecognised rule leaves retVal FALSE,
        // which hides the button. Most rules match the whole string ignoring case, some match a
        // prefix only, and the show* rules return straight from their branch. isInitialized runs
        // first, so every rule, even always, throws while pageContext or theClass is missing.
        LOG.debug("checkButtonRule rule is: " + rule);

        String pkid = null;
		Boolean retVal = Boolean.FALSE;
        isInitialized();

        // permission >= 2
		if ("permission>=2".equalsIgnoreCase(rule)) {
            // The session attribute "permission" must hold a number as a String: "2" or "3"
            // passes, "1" fails, and a missing or non-numeric value throws NumberFormatException
            // out of the rule.
            int perm = Integer.valueOf((String)pageContext.getSession().getAttribute("permission"));
            if (perm >= 2) {
                retVal = Boolean.TRUE;
            }
        // pkid != null
		} else if ("pkid!=null".equalsIgnoreCase(rule)) {
            // newGetFormString turns "" into null, so an empty pkid counts as missing for both
            // pkid rules.
            pkid = newGetFormString("getPkid");
            if (pkid != null) {
                retVal = Boolean.TRUE;
            }
        // pkid = null
        } else if ("pkid=null".equalsIgnoreCase(rule)) {
            pkid = newGetFormString("getPkid");
            if (pkid == null) {
                retVal = Boolean.TRUE;
            }
        // originalPkid != null
        } else if ("originalPkid!=null".equalsIgnoreCase(rule)) {
            String originalPkid = newGetFormString("getOriginalPkid");
            if (originalPkid != null) {
                retVal = Boolean.TRUE;
            }
        // originalPkid = null
        } else if ("originalPkid=null".equalsIgnoreCase(rule)) {
            String originalPkid = newGetFormString("getOriginalPkid");
            if (originalPkid == null) {
                retVal = Boolean.TRUE;
            }
        // always
        } else if ("always".equalsIgnoreCase(rule)) {
            retVal = Boolean.TRUE;
        // clone = null
        } else if ("clone=null".equalsIgnoreCase(rule)) {
            // Any clone parameter, even an empty one, fails this rule; it passes only when the
            // request carries no clone parameter.
            String clone = pageContext.getRequest().getParameter("clone");
            if (clone == null) {
                retVal = Boolean.TRUE;
            }

        } else if ("totalLen>0".equalsIgnoreCase(rule)) {
            Integer totalLen = null;
        	// getTotalLen must return an Integer: 0 hides the button, 1 or more shows it.
        	Method theOtherMethod = theClass.getMethod("getTotalLen", (Class[]) null);

        	// The form bean is looked up in the session first, then in the request
        	if(pageContext.getSession().getAttribute(form) != null){
        		totalLen = (Integer)theOtherMethod.invoke(pageContext.getSession().getAttribute(form), (Object[]) null);
           	
            }else{
        		totalLen = (Integer)theOtherMethod.invoke(pageContext.getRequest().getAttribute(form), (Object[]) null);
            }
           
            if (totalLen.intValue() > 0) {
                retVal = Boolean.TRUE;
            }
        } else if ("lookup=false".equalsIgnoreCase(rule)) {
            // Boolean.valueOf treats an absent parameter, or any text other than "true" in some
            // case, as false, so lookup=false also passes when the parameter is missing.
            boolean lookup = Boolean.valueOf(pageContext.getRequest().getParameter("lookup"));
            if (!lookup) {
                retVal = Boolean.TRUE;
            }
        } else if ("lookup=true".equalsIgnoreCase(rule)) {
            boolean lookup = Boolean.valueOf(pageContext.getRequest().getParameter("lookup"));
            if (lookup) {
                retVal = Boolean.TRUE;
            }
        } else if ("multiple=true".equalsIgnoreCase(rule)) {
            boolean multiple = Boolean.valueOf(pageContext.getRequest().getParameter("multiple"));
            if (multiple) {
                retVal = Boolean.TRUE;
            }
        } else if (rule.startsWith("supercompare")) {
            // Compares the form property named by supercompare
            String sc = null;
            // supercompare = null
            if ("supercompare=null".equalsIgnoreCase(rule) ||
                "supercompare=str.null".equalsIgnoreCase(rule)) {
                // The getter name is "get" plus supercompare with its first letter upper-cased,
                // e.g. "deviceName" gives getDeviceName. =null and =str.null mean the same, as do
                // !=null and !=str.null; a supercompare rule with any other suffix returns FALSE.
                sc = newGetFormString("get"+supercompare.substring(0,1).toUpperCase()+supercompare.substring(1));
                if (sc == null) {
                    retVal = Boolean.TRUE;
                }
            //supercompare != null
            } else if ("supercompare!=null".equalsIgnoreCase(rule) ||
                   "supercompare!=str.null".equalsIgnoreCase(rule)) {
                sc = newGetFormString("get"+supercompare.substring(0,1).toUpperCase()+supercompare.substring(1));
                if (sc != null) {
                    retVal = Boolean.TRUE;
                }
            //supercompare = true
            } else if ("supercompare=bool.true".equalsIgnoreCase(rule)) {
                // The bool rules read through newGetFormBoolean, which logs and keeps FALSE when
                // invoking the getter fails, so bool.false passes in that case.
                boolean sauce = newGetFormBoolean("get"+supercompare.substring(0,1).toUpperCase()+supercompare.substring(1));
                if (sauce) {
                    retVal = Boolean.TRUE;
                }
            } else if ("supercompare=bool.false".equalsIgnoreCase(rule)) {
                boolean sauce = newGetFormBoolean("get"+supercompare.substring(0,1).toUpperCase()+supercompare.substring(1));
                if (!sauce) {
                    retVal = Boolean.TRUE;
                }
            } else if ("supercompare=str.true".equalsIgnoreCase(rule)) {
                sc = newGetFormString("get"+supercompare.substring(0,1).toUpperCase()+supercompare.substring(1));
                // The str rules compare the string value ignoring case; null matches neither
                // "true" nor "false".
                if ("true".equalsIgnoreCase(sc)) {
                    retVal = Boolean.TRUE;
                }
            } else if ("supercompare=str.false".equalsIgnoreCase(rule)) {
                sc = newGetFormString("get"+supercompare.substring(0,1).toUpperCase()+supercompare.substring(1));
                if ("false".equalsIgnoreCase(sc)) {
                    retVal = Boolean.TRUE;
                }
            }
        } else if (rule.startsWith("tkmodelDefault")) {
            // getTkmodel is read once for both forms of the rule, and an empty value counts as
            // null.
            String dp = newGetFormString("getTkmodel");
            if ("tkmodelDefault=null".equalsIgnoreCase(rule)) {
                if (dp == null)
                   retVal = Boolean.TRUE;
            } else if ("tkmodelDefault!=null".equalsIgnoreCase(rule)) {
                if(dp != null)
                    retVal = Boolean.TRUE;
            }
        } else if(rule.startsWith("LApkid")) {
        	pkid = newGetFormString("getPkid");

        	if ("LApkid=null".equalsIgnoreCase(rule)) {
        		// Empty is accepted here as well, although newGetFormString already returns "" as
        		// null.
        		if(pkid == null || pkid.length() == 0) {
        			retVal = Boolean.TRUE;
        		}
                } else if ("LApkid!=null".equalsIgnoreCase(rule)) {
                	if(pkid != null) {
                		retVal = Boolean.TRUE;
                	}
            }
        } else if(rule.startsWith("ciscodefault")) {
            // supercompare holds "property#expected" here, e.g. "flag#false" reads getFlag and
            // passes when it reads "false" ignoring case. A getter returning a Boolean fails the
            // String cast in newGetFormString, and the value is then read again through
            // getFormBoolean as "true" or "false".
            StringTokenizer st = new StringTokenizer(supercompare, "#");
            String varToCompare = st.nextToken();
            String boolToCompare = st.nextToken();
            String bolValue = "";
            try {
            	bolValue = newGetFormString("get"+varToCompare.substring(0,1).toUpperCase()+varToCompare.substring(1));
            } catch(ClassCastException cce) {
            	LOG.error("ClassCastException ", cce);
            	bolValue = getFormBoolean(theClass, "get"+varToCompare.substring(0,1).toUpperCase()+varToCompare.substring(1));
            }
            if(boolToCompare.equalsIgnoreCase(bolValue)) {
                retVal = Boolean.TRUE;
            }
        } else if(rule.startsWith("softkey")) {
            // supercompare holds "first#second": both getters are read as strings and the rule
            // passes when the values differ ignoring case, so "A" and "a" count as equal and fail.
            StringTokenizer st = new StringTokenizer(supercompare, "#");
            String varToCompare = st.nextToken();
            String boolToCompare = st.nextToken();
            String bolValue = newGetFormString("get"+varToCompare.substring(0,1).toUpperCase()+varToCompare.substring(1));
            String otherValue = newGetFormString("get"+boolToCompare.substring(0,1).toUpperCase()+boolToCompare.substring(1));
            if(!bolValue.equalsIgnoreCase(otherValue)) {
                retVal = Boolean.TRUE;
            }
        } else if(rule.startsWith("blocked")) {
            String blocked = newGetFormString("getBlocked");
            if("false".equalsIgnoreCase(blocked)) {
                retVal = Boolean.TRUE;
            }
        } else if(rule.startsWith("ldapsync")) {
            // Depends only on the directory sync state reported by LdapUtil, not on the form.
            boolean syncOn = LdapUtil.isSyncOn();
            if(syncOn) {
                retVal = Boolean.TRUE;
            }
        } else if(rule.startsWith("syncInProgress")) {
            // Reads isSyncInProgress through getFormBoolean; the rule must be exactly
            // "syncInProgress=true" or "syncInProgress=false", and any other suffix fails.
            String syncing = getFormBoolean(theClass, "isSyncInProgress");
            if(("syncInProgress=true".equalsIgnoreCase(rule)) && ("true".equalsIgnoreCase(syncing))) {
                retVal = Boolean.TRUE;
            } else if(("syncInProgress=false".equalsIgnoreCase(rule)) && ("false".equalsIgnoreCase(syncing))) {
                retVal = Boolean.TRUE;
            }
        } else if(rule.startsWith("agreementctr")){
            // Passes while the agreement count is below the limit, e.g. 4 of 5 passes and 5 of 5
            // fails.
            boolean underLimit = LdapUtil.getAgreementCount() < LdapUtil.getAgreementLimit() ;
            if(underLimit) {
                retVal = Boolean.TRUE;
            }
        } else if(rule.startsWith("supportedResetType")){
        	// The operator is located in the rule text: in "supportedResetType!=1" the "!=" is at
        	// index 18, so the value compared is "1" from index 20; in "supportedResetType=2" the
        	// "=" is at 18 and the value starts at 19. The comparison with getSupportedResetType
        	// ignores case.
        	String rt = newGetFormString("getSupportedResetType");
        	int notEqualPtr = rule.indexOf("!=");
        	if(notEqualPtr > 0) {
        		if(!rt.equalsIgnoreCase(rule.substring(notEqualPtr+2))) {
        			retVal = Boolean.TRUE;
                }
        	} else {
        		notEqualPtr = rule.indexOf("=");
        		if(notEqualPtr > 0) {
	        		if(rt.equalsIgnoreCase(rule.substring(notEqualPtr+1))) {
	        			retVal = Boolean.TRUE;
	        		}
        		}
        	}
        } else if(rule.startsWith("notToolbar")){
        	// Passes only for the input-button layout, where istoolbar is false.
        	if(!istoolbar) {
        		retVal = Boolean.TRUE;
            }
        } else if(rule.startsWith("serviceParameters")) {
            // Any "!=" in the rule means the service parameter object must be non-null; otherwise
            // it must be null. Text after the operator is ignored.
            Object servParamValue = newGetFormObject("getServiceParameters");
        	int notEqualPtr = rule.indexOf("!=");
        	if(notEqualPtr > 0) {
        		if(servParamValue != null) {
                        retVal = Boolean.TRUE;
        		}
            } else {
            	if(servParamValue == null) {
            		retVal = Boolean.TRUE;
        	}
        }
        } else if(rule.startsWith("enum")) {
            // Same operator test as serviceParameters, applied to the form's getEnum object.
            Object enumParamValue = newGetFormObject("getEnum");
        	int notEqualPtr = rule.indexOf("!=");
        	if(notEqualPtr > 0) {
        		if(enumParamValue != null) {
                        retVal = Boolean.TRUE;
            }
        	} else {
        		if(enumParamValue == null) {
        			retVal = Boolean.TRUE;
        		}
        	}
        } else if(rule.startsWith("enterprise")) {
            // Read through isEnterprise; "!=" anywhere in the rule means the flag must be false.
            boolean enterpriseFlag = newGetFormBoolean("isEnterprise");
        	int notEqualPtr = rule.indexOf("!=");
        	if(notEqualPtr > 0) {
                if(!enterpriseFlag) {
                	retVal = Boolean.TRUE;
        	}
        	} else {
                if(enterpriseFlag) {
                	retVal = Boolean.TRUE;
        		}
            }
        } else if(rule.startsWith("showAll")) {
            // getShowAll is a string parsed with Boolean.valueOf, so null or any text other than
            // "true" counts as false.
            boolean showAllFlag = Boolean.valueOf(newGetFormString("getShowAll"));
        	int notEqualPtr = rule.indexOf("!=");
            if(notEqualPtr > 0) {
                if(!showAllFlag) {
                	retVal = Boolean.TRUE;
                } 
        	} else {
                if(showAllFlag) {
                	retVal = Boolean.TRUE;
                } 
        }    
        } else if(rule.startsWith("showAdvanced")) {
                // Advanced view is offered when any service parameter is hidden
                ArrayList servParamList = (ArrayList)newGetFormObject("getServiceParameters");
                // getHidden is a string parsed with Boolean.valueOf, and one hidden entry is
                // enough. Text after the showAdvanced prefix is not parsed, so "showAdvanced=true"
                // passes exactly when a hidden parameter exists.
                boolean showAdvanced = false;
                Iterator iterateList = servParamList.iterator();
                while(iterateList.hasNext()) {
                        DisplayInstance dispInst = (DisplayInstance)iterateList.next();
						boolean hidden = Boolean.valueOf(dispInst.getHidden());
                        if(hidden == true) {
                                showAdvanced = true;
                        }
                }
                if(showAdvanced == true) {
                        retVal = Boolean.TRUE;
                }
        } else if(rule.startsWith("showSwitch")) {
                Object showSwitchValue = newGetFormObject("getShowSwitch");
                // The show* branches return at once with the getter's value parsed as a boolean,
                // skipping the debug log at the end; "true" in any case shows the button. toString
                // is called on the getter's result, so it must not be null.
                return (Boolean.valueOf(showSwitchValue.toString()));
        } else if(rule.startsWith("showNext")) {
                Object showSwitchValue = newGetFormObject("getShowNext");
                return (Boolean.valueOf(showSwitchValue.toString()));
        } else if(rule.startsWith("showCancel")) {
                Object showSwitchValue = newGetFormObject("getShowCancel");
                return (Boolean.valueOf(showSwitchValue.toString()));
        } else if(rule.startsWith("showAssume")) {
                Object showSwitchValue = newGetFormObject("getShowAssume");
                return (Boolean.valueOf(showSwitchValue.toString()));
        } else if(rule.startsWith("showDelete")) {
                Object showSwitchValue = newGetFormObject("getShowDelete");
                return (Boolean.valueOf(showSwitchValue.toString()));
        } else if(rule.startsWith("showDownloadPem")) {
                Object showSwitchValue = newGetFormObject("getShowDownloadPem");
                return (Boolean.valueOf(showSwitchValue.toString()));
        } else if(rule.startsWith("showDownloadDer")) {
                Object showSwitchValue = newGetFormObject("getShowDownloadDer");
                return (Boolean.valueOf(showSwitchValue.toString()));
        } else if(rule.startsWith("showRegenerate")) {
                Object showSwitchValue = newGetFormObject("getShowRegenerate");
                return (Boolean.valueOf(showSwitchValue.toString()));
        } else if(rule.startsWith("showGenerateCsr")) {
                Object showSwitchValue = newGetFormObject("getShowGenerateCsr");
                return (Boolean.valueOf(showSwitchValue.toString()));
        } else if(rule.startsWith("showDownloadCsr")) {
                Object showSwitchValue = newGetFormObject("getShowDownloadCsr");
                return (Boolean.valueOf(showSwitchValue.toString()));
        } else if(rule.startsWith("showDownloadCtl")) {
                Object showDownloadCtl = newGetFormObject("getShowDownloadCtl");
                return (Boolean.valueOf(showDownloadCtl.toString()));
        } else if (rule.startsWith("compare")){
        	// The rule's suffix selects which compareN attribute is evaluated; see
        	// handleComparison.
        	retVal = handleComparison(rule);
		} else if(rule.startsWith("issyncon")) {
			// Only "issyncon=true" and "issyncon=false" are recognised; any other suffix fails.
			boolean bSyncOn = LdapUtil.isSyncOn();
			if("issyncon=true".equalsIgnoreCase(rule)) {
				if(bSyncOn) {
	                retVal = Boolean.TRUE;
				}
			} else if ("issyncon=false".equalsIgnoreCase(rule)) {
				if(!bSyncOn) {
	                retVal = Boolean.TRUE;
				}
			}
        // filename != null
        } else if ("filename!=null".equalsIgnoreCase(rule)) {
            // The pkid variable is reused for the form's getFilename value; an empty name counts
            // as null.
            pkid = newGetFormString("getFilename");
            if (pkid != null) {
                retVal = Boolean.TRUE;
            }
        // filename = null
        } else if ("filename=null".equalsIgnoreCase(rule)) {
            pkid = newGetFormString("getFilename");
            if (pkid == null) {
                retVal = Boolean.TRUE;
            }
        } else if("servpermission>=2".equalsIgnoreCase(rule)){
        	// Buttons depend on the permission stored for the current page
        	Hashtable ht = (Hashtable)pageContext.getSession().getAttribute("permissions");
			// The page key is the servlet path without ".jsp" and its leading slash, e.g.
			// "/alarmcfg.jsp" gives "alarmcfg". replaceFirst takes a regular expression, so the
			// dot in ".jsp" matches any character.
			HttpServletRequest myreq = ((HttpServletRequest) pageContext.getRequest());
			String servletContext =  myreq.getServletPath();
            String pagePrefix = servletContext.replaceFirst(".jsp", "").substring(1);
			// One named page needs level 1 and every other page level 2. A page missing from the
			// permissions table keeps perm at 0 and fails; a non-numeric entry is logged and
			// rethrown.
			int minPerm = 2;
			if("elcacassertiondetails".equalsIgnoreCase(pagePrefix)) {
				minPerm = 1;
			}
			LOG.info("Inside checkButtonRule(): pagePrefix = " + pagePrefix);
			LOG.info("Inside checkButtonRule(): ht.get(pagePrefix.trim()) = " + ht.get(pagePrefix.trim()));
			int perm = 0;
			if(ht.get(pagePrefix.trim()) != null) {
				try {
					perm = Integer.parseInt((String)ht.get(pagePrefix.trim()));
					LOG.debug("checkButtonRule(): perm = " + perm);
            } catch (NumberFormatException nfe) {
            	LOG.error("NumberFormatException: " + nfe.getMessage());
					throw nfe;
				}
			} 
			if (perm >= minPerm) {
                retVal = Boolean.TRUE;
            }
        //  nodeid != 2000
        } else if ("servnodeid!=2000".equalsIgnoreCase(rule)) {
        	// Passes when htxtNodeID is present, non-empty and not "2000"; a missing parameter
        	// fails.
        	String param = pageContext.getRequest().getParameter("htxtNodeID");
            if ((param != null) &&(param.length() > 0) && !"2000".equalsIgnoreCase(param)) {
                retVal = Boolean.TRUE;
            }
        } else if("infoResp".equalsIgnoreCase(rule)){
        	// Only the presence of the session OutputInfo attribute matters, not its value.
        	Object param = pageContext.getSession().getAttribute("OutputInfo");
            if(param != null) {
                retVal = Boolean.TRUE;
            }
        } else if ("servcurrentservice!=1000".equalsIgnoreCase(rule)) {
            // Same shape as the node rule, using the ServiceValue parameter and "1000".
            String param = pageContext.getRequest().getParameter("ServiceValue");
            if ((param != null) &&(param.length() > 0) && !"1000".equalsIgnoreCase(param)) {
                retVal = Boolean.TRUE;
            }
        } else if ("servsgnodeid".equalsIgnoreCase(rule)) {
            // Needs a non-empty NodeID parameter; its value is not compared.
            String param = pageContext.getRequest().getParameter("NodeID");
            if ((param != null) &&(param.length() > 0)) {
                retVal = Boolean.TRUE;
            }
        } else if ("serverrorcodes".equalsIgnoreCase(rule)) {
            // Inverse presence test: passes only while the session holds no errorCodes attribute.
            Object param = pageContext.getSession().getAttribute("errorCodes");
        	if (param == null) {
        		retVal = Boolean.TRUE;
            }        
        } else if ("sftpconfigured=true".equalsIgnoreCase(rule)) {
      	   // These three parse a string form property with Boolean.valueOf, so null or anything
      	   // other than "true" in some case fails.
      	   String isSftpConfiguredValue = newGetFormString("getSftpconfigured");
      	   retVal = Boolean.valueOf(isSftpConfiguredValue);
        } else if ("canconsolidate=true".equalsIgnoreCase(rule)) {
          	  String canConsolidateValue = newGetFormString("getCanconsolidate");
          	  retVal = Boolean.valueOf(canConsolidateValue);
        } else if ("canimport=true".equalsIgnoreCase(rule)) {
         	   String canImportValue = newGetFormString("getCanimport");
         	   retVal = Boolean.valueOf(canImportValue);
        } else if ("certaction=import".equalsIgnoreCase(rule)) {
         	   // The certaction rules compare case-sensitively, and a null action fails all three.
         	   String theAction = newGetFormString("getCertaction");
         	   retVal = "import".equals(theAction);
        } else if ("certaction=export".equalsIgnoreCase(rule)) {
        	   String theAction = newGetFormString("getCertaction");
        	   retVal = "export".equals(theAction);
        } else if ("certaction=consolidate".equalsIgnoreCase(rule)) {
        	   String theAction = newGetFormString("getCertaction");
        	   retVal = "consolidate".equals(theAction);
        } else if ("ispub".equalsIgnoreCase(rule)){
        	// getIsPub is parsed the same way; null fails.
        	String isPub = newGetFormString("getIsPub");
        	retVal = Boolean.valueOf(isPub);
        } else if ("hostname!=null".equalsIgnoreCase(rule)){
        	String hostname = newGetFormString("getHostname");
        	if (hostname != null) {
        		retVal = Boolean.TRUE;
        	}
        } else if ("syncNow=true".equalsIgnoreCase(rule)) {
        	// isSyncNow is read through newGetFormBoolean, so an invocation failure reads as false
        	// and makes syncNow=false pass.
        	boolean syncStatus = newGetFormBoolean("isSyncNow");
        	if (syncStatus) {
        		retVal=Boolean.TRUE;
        	}
        } else if ("syncNow=false".equalsIgnoreCase(rule)) {
        	boolean syncStatus = newGetFormBoolean("isSyncNow");
        	if (!syncStatus) {
        		retVal=Boolean.TRUE;
        	}
        } else if ("checkRank".equalsIgnoreCase(rule)) {
        	// Passes when the session's userRank is not greater than the form's getUserrank, e.g.
        	// 2 against 3 passes and 4 against 3 fails; no session rank fails.
        	Integer userRank = (Integer)((HttpServletRequest) pageContext.getRequest()).getSession().getAttribute("userRank");
        	Integer configRank = (Integer)newGetFormObject("getUserrank");
        	if ((userRank != null) && (userRank <= configRank)) {
        		retVal=Boolean.TRUE;
        	}
        } else if ("subrespermission>=2".equalsIgnoreCase(rule) && subrespermission != null) {
			int subresPermission = Integer.parseInt(subrespermission);	
			if(subresPermission >= 2) {
				retVal = Boolean.TRUE;
			}
		}
        LOG.debug("checkButtonRule: return (" + retVal.toString() + ')');
        return retVal;
    }


    // Maps a button name, matched ignoring case, to a ButtonBean of label, icon path, JavaScript
    // function and alt text; some buttons add a disabled flag and a disabled icon. Labels come
    // from the bundle chosen below, through getMRM for some buttons and getMRMNoEscape for most. A
    // name with no branch leaves the bean null, which addButton renders as nothing.
    public ButtonBean createNewButton(String buttonName) throws Exception{

        ButtonBean newButton = null;

        // Only the branding, sync, SSO and cloud onboarding branches change isDisabled; the others
        // are built without a disabled state.
        boolean isDisabled = false;
        boolean isupgrade = false;
        String defaultBundle = "ApplicationResources";
         if(altapplicationresources != null) {
                defaultBundle = altapplicationresources;
        }

        if ( "save".equalsIgnoreCase(buttonName) ) {
            newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.save"),
                '/' + webapp + "/themes/VtgBlaf/Save24.gif", "onSave()",
               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.save"));
        }  else if( "export".equalsIgnoreCase(buttonName)){
              newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.export"),
                '/' + webapp + "/themes/VtgBlaf/Deploy24T.gif", "onExport()",
               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.export"));
        }
         else if("enable".equalsIgnoreCase(buttonName) ) {
                  // Enable branding button. When the skin directory exists, the button is built
                  // only if branding.zip exists there and lists a "branding/ccmadmin/" or
                  // "branding/cup/" entry, which picks the handler and leaves it enabled;
                  // otherwise no bean results. When the skin directory is missing, the button is
                  // built disabled with the onEnableBrandingCup handler.
                  isDisabled = true;
                  String skinPath = "/usr/local/cm/skin" ;
                  File skinFilePath = new File(skinPath);
                  if(skinFilePath.exists() ) {
                      String strZipFile = "/usr/local/cm/skin/branding.zip";
                      File fSourceZip = new File(strZipFile);
                      if(fSourceZip.exists()) {
                          isDisabled = false ;
                        // All entry names are collected before the file is closed; only the two
                        // directory entries are then looked for, the ccmadmin one first.
                        ZipFile zipFileCheck = new ZipFile("/usr/local/cm/skin/branding.zip");
                        List <String> zipContent = new ArrayList<String>() ;
                        Enumeration<? extends ZipEntry> e = zipFileCheck.entries();
                        while(e.hasMoreElements()) {
                            ZipEntry entry = (ZipEntry)e.nextElement();
                            String entryName = entry.getName();
                            zipContent.add(entryName);
                        }
                        zipFileCheck.close();
                        if (zipContent.contains("branding/ccmadmin/")) {
                            newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.enable.branding"),
                                '/' + webapp + "/themes/VtgBlaf/EnableBranding.png", "onEnableBrandingCcmadmin()",
                               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.enable.branding"),
                               isDisabled,'/' + webapp + "/themes/VtgBlaf/EnableBrandingDisabled.png");
                        }
                        else if (zipContent.contains("branding/cup/") ) {
                            newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.enable.branding"),
                                '/' + webapp + "/themes/VtgBlaf/EnableBranding.png", "onEnableBrandingCup()",
                               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.enable.branding"),
                               isDisabled,'/' + webapp + "/themes/VtgBlaf/EnableBrandingDisabled.png");
                        }
                      }
               }
               else{
                 newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.enable.branding"),
                                '/' + webapp + "/themes/VtgBlaf/EnableBranding.png", "onEnableBrandingCup()",
                               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.enable.branding"),
                               isDisabled,'/' + webapp + "/themes/VtgBlaf/EnableBrandingDisabled.png");

                }
        }  else if("disable".equalsIgnoreCase(buttonName)) {
                 // The disable button is enabled only when the deployed branding web application
                 // directory exists. With branding.zip present its entries pick the handler as for
                 // enable, and no bean results when neither entry is listed; without the zip the
                 // onDisableBrandingCup handler is used.
                 File file = new File("/usr/local/thirdparty/jakarta-tomcat/webapps/branding");
                 isDisabled = true;
              if(file.exists()){
                  isDisabled = false;
                 }
               String zipFilePath = "/usr/local/cm/skin/branding.zip" ;
               File brandingZipPath = new File(zipFilePath);

              if(brandingZipPath.exists() ) {
                 ZipFile zipFileCheck = new ZipFile("/usr/local/cm/skin/branding.zip");
                 List <String> zipContent = new ArrayList<String>() ;
                 Enumeration<? extends ZipEntry> e = zipFileCheck.entries();
                 while(e.hasMoreElements()) {
                     ZipEntry entry = (ZipEntry)e.nextElement();
                     String entryName = entry.getName();
                     zipContent.add(entryName);
                 }
                 zipFileCheck.close();
                 if(zipContent.contains("branding/ccmadmin/")) {
                         newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.disable.branding"),
                                '/' + webapp + "/themes/VtgBlaf/DisableBranding.png", "onDisableBrandingCcmadmin()",
                               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.disable.branding"),
                               isDisabled,'/' + webapp + "/themes/VtgBlaf/DisableBrandingDisabled.png");
                 }
                 else if(zipContent.contains("branding/cup/")) {
                     newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.disable.branding"),
                                '/' + webapp + "/themes/VtgBlaf/DisableBranding.png", "onDisableBrandingCup()",
                               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.disable.branding"),
                               isDisabled,'/' + webapp + "/themes/VtgBlaf/DisableBrandingDisabled.png");
                 }

             } else {
                 newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.disable.branding"),
                              '/' + webapp + "/themes/VtgBlaf/DisableBranding.png", "onDisableBrandingCup()",
                              CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.disable.branding"),
                              isDisabled,'/' + webapp + "/themes/VtgBlaf/DisableBrandingDisabled.png");
             }
        }
         else if( "consolidate".equalsIgnoreCase(buttonName)){
               newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.consolidate"),
                '/' + webapp + "/themes/VtgBlaf/downloadsecuritycertificate24tltgry.gif", "onConsolidate()",
               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.consolidate"));
        }
        else if( "import".equalsIgnoreCase(buttonName)){
              newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.import"),
                '/' + webapp + "/themes/VtgBlaf/downloadsecuritycertificate24tltgry.gif", "onImport()",
               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.import"));
        }
        else if ("savelist".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.savelist"),
                '/' + webapp + "/themes/VtgBlaf/Save24.gif", "onSaveList()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.savelist"));
        }  else if ("remove".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.remove"),
           '/' + webapp + "/themes/VtgBlaf/Delete24.gif", "onRemoveItem()",
           CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.remove"));
        }  else if ("add".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.add"),
               '/' + webapp + "/themes/VtgBlaf/New24.gif", "onAddItem()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.add"));
        }  else if ("delete".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.delete"),
               '/' + webapp + "/themes/VtgBlaf/Delete24.gif", "onDelete()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.delete"));
        }  else if ("addnew".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.addNew"),
                '/' + webapp + "/themes/VtgBlaf/New24.gif", "onAddNew()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.addNew"));
        }
         else if ("addnewfromtemplate".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.addNewFromTemplate"),
                '/' + webapp + "/themes/VtgBlaf/New24.gif", "onAddNewFromTemplate()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.addNewFromTemplate"));
        } else if("cusacaddnew".equalsIgnoreCase(buttonName)) {
            // Same label and icon as addnew, but calls addNew() instead of onAddNew().
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.addNew"),
              '/' + webapp + "/themes/VtgBlaf/New24.gif", "addNew()",
              CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.addNew"));
        } else if ("activateSelectedlocaluser".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.activateSelectedlocaluser"),
                '/' + webapp + "/themes/VtgBlaf/Approve24.gif", "onActivateSelectedlocaluser()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.activateSelectedlocaluser"));

        } else if ("deactivateSelectedlocaluser".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.deactivateSelectedlocaluser"),
                '/' + webapp + "/themes/VtgBlaf/Approve24.gif", "onDeactivateSelectedlocaluser()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.deactivateSelectedlocaluser"));
        } else if ("checkdependency".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.checkdependency"),
                '/' + webapp + "/themes/VtgBlaf/Approve24.gif", "CheckDependency()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.checkdependency"));
        } else if ("selectall".equalsIgnoreCase(buttonName)) {
            // selectall and clearall call the same page function with true or false.
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.selectAll"),
                '/' + webapp + "/themes/VtgBlaf/RowSelectAll24.gif", "onSelectAll(true)",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.selectAll"));
        }  else if ("clearall".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.clearAll"),
               '/' + webapp + "/themes/VtgBlaf/RowClearAll24.gif", "onSelectAll(false)",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.clearAll"));
        }
         else if ("clearrepeat".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.clearRepeat"),
               '/' + webapp + "/themes/VtgBlaf/RowClearAll24.gif", "onClearRepeat()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.clearrepeat"));
        }
        else if ("addselected".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.addSelected"),
                '/' + webapp + "/themes/VtgBlaf/RowAdd24.gif", "onAddSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.addSelected"));
        }
        else if ("close".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.close"),
               '/' + webapp + "/themes/VtgBlaf/Close24.gif", "closeWin()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.close"));
        }
        else if ("deleteselected".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.deleteSelected"),
               '/' + webapp + "/themes/VtgBlaf/RowDelete24.gif", "onDeleteSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.deleteSelected"));
        }
        else if ("devicedeleteselected".equalsIgnoreCase(buttonName)) {
            // This label is taken from PlatApplicationResources whatever altapplicationresources
            // says.
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),"PlatApplicationResources","button.deleteSelectedLoad"),
                 '/' + webapp + "/themes/VtgBlaf/RowDelete24.gif", "onDeleteSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),"PlatApplicationResources","button.deleteSelectedLoad"));
        }
        else if( "cusacdeleteselected".equalsIgnoreCase(buttonName)) {
            // Same label as deleteselected, but calls deleteObject().
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.deleteSelected"),
               '/' + webapp + "/themes/VtgBlaf/RowDelete24.gif", "deleteObject()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.deleteSelected"));
        }
        else if ("copy".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.copy"),
               '/' + webapp + "/themes/VtgBlaf/Copy24.gif", "onCopy()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.copy"));
        }
        else if ("resetselected".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.resetSelected"),
               '/' + webapp + "/themes/VtgBlaf/Reset24.gif", "onResetSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.resetSelected"));
        }
        else if ("applyconfigselected".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.applyconfigSelected"),
                '/' + webapp + "/themes/VtgBlaf/appconf24.gif", "onApplyConfigSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.applyconfigSelected"));
        }
        else if ("generateprtselected".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.generateprtSelected"),
                '/' + webapp + "/themes/VtgBlaf/Troubleshoot_16.png", "onGeneratePRTSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.generateprtSelected"));
        }
        else if ("activateselected".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.activateSelected"),
               '/' + webapp + "/themes/VtgBlaf/Unlock24.gif", "onActivateSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.activateSelected"));
        }
        else if ("next".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.next"),
               '/' + webapp + "/themes/VtgBlaf/Forward24.gif", "onNext()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.next"));
        }
        else if ("finish".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.finish"),
               '/' + webapp + "/themes/VtgBlaf/Forward24.gif", "onFinish()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.finish"));
        }
        else if ("cancel".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle, "button.cancel"),
               '/' + webapp + "/themes/VtgBlaf/Stop24.gif", "onCancel()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.cancel"));
        }
        else if ("assume".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.assume"),
               '/' + webapp + "/themes/VtgBlaf/Play24.gif", "onAssume()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.assume"));
        }
        else if ("reset".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.reset"),
               '/' + webapp + "/themes/VtgBlaf/Reset24.gif", "onReset()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.reset"));
        }
        else if ("appconf".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.applyConfig"),
               '/' + webapp + "/themes/VtgBlaf/appconf24.gif", "onApplyConfig()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.applyConfig"));
        }
        else if ("help".equalsIgnoreCase(buttonName)) {
            // The help button's function is the helplink value, which addButton also uses as the
            // href of a bean named help.
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.help"),
               '/' + webapp + "/themes/VtgBlaf/Help24.gif",helplink,
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.help"));
        }
        else if ("stopproc".equalsIgnoreCase(buttonName)){
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.stopProcessing"),
               '/' + webapp + "/themes/VtgBlaf/Stop24.gif", "onStopProcessing()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.stopProcessing"));
        }
        else if ("startproc".equalsIgnoreCase(buttonName)){
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.startProcessing"),
               '/' + webapp + "/themes/VtgBlaf/Play24.gif", "onStartProcessing()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.startProcessing"));
        }
        else if ("backup".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.backup"),
               '/' + webapp + "/themes/VtgBlaf/Submit24.gif", "onBackup()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.backup"));
        }
        else if ("restore".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.restore"),
               '/' + webapp + "/themes/VtgBlaf/Undo24.gif", "onRestore()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.restore"));
        }
        else if ("install".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.install"),
               '/' + webapp + "/themes/VtgBlaf/Submit24.gif", "onInstall()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.install"));
        }
        else if ("uninstall".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.uninstall"),
               '/' + webapp + "/themes/VtgBlaf/Undo24.gif", "onUninstall()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"toolbar.uninstall"));
        }
        else if ("advancedsettings".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.advancedSettings"),
               '/' + webapp + "/themes/VtgBlaf/Zoom16.gif","onAdvSettings()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.advancedSettings"));
        }
        else if ("sync".equalsIgnoreCase(buttonName))
        {
             // The DB_CN flag from FormPostCharacterEncodingFilter picks the upgrade label with
             // onSync(-2); otherwise the sync label with onSync(1). In both cases the button is
             // disabled when LdapUtil.getDirSyncServiceStatus() returns false.
             isupgrade = FormPostCharacterEncodingFilter.DB_CN ;
             if(isupgrade) {
               isDisabled = !LdapUtil.getDirSyncServiceStatus();
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.upgrade"),
                                    '/' + webapp + "/themes/VtgBlaf/Sync24.gif" ,"onSync(-2)",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.upgrade"),isDisabled,'/' + webapp + "/themes/VtgBlaf/SyncDisabled24.gif");
             }
             else {
               isDisabled = !LdapUtil.getDirSyncServiceStatus();
                 newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.sync"),
                                '/' + webapp + "/themes/VtgBlaf/Sync24.gif" ,"onSync(1)",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.sync"),isDisabled,'/' + webapp + "/themes/VtgBlaf/SyncDisabled24.gif");
            }
        }
        else if ("syncstop".equalsIgnoreCase(buttonName))
        {
            // Same flag choice as sync, with onSync(-2) or onSync(-1), and no disabled state.
            isupgrade = FormPostCharacterEncodingFilter.DB_CN ;
            if(isupgrade) {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.upgrade"),
                                '/' + webapp + "/themes/VtgBlaf/SyncStop24.gif" ,"onSync(-2)",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.upgrade"));
            }
            else {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.syncstop"),
                                '/' + webapp + "/themes/VtgBlaf/SyncStop24.gif" ,"onSync(-1)",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.syncstop"));
            }
        }
        else if ("jobpending".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.jobpending"),
               '/' + webapp + "/themes/VtgBlaf/Unlock24.gif", "onPending()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.jobpending"));
        }
        else if ("jobhold".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.jobhold"),
               '/' + webapp + "/themes/VtgBlaf/Lock24.gif", "onHold()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.jobhold"));
        }
        else if ("upload".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.upload"),
               '/' + webapp + "/themes/VtgBlaf/Deploy24T.gif", "onUpload()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.upload"));
        }
        else if ("uploadlabel".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.upload.label"),
               '/' + webapp + "/themes/VtgBlaf/Deploy24T.gif", "onUpload()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.upload.label"));
        }
        else if ("importfile".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.importfile"),
               '/' + webapp + "/themes/VtgBlaf/Deploy24T.gif", "onImportFile()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.importfile"));
        }
         else if ("resync".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.resync"),
               '/' + webapp + "/themes/VtgBlaf/Sync24.gif", "onResync()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.resync"));
        }
        else if ("device".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.device"),
               '/' + webapp + "/themes/VtgBlaf/Device24.gif", "onDevice()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.device"));
        }
        else if ("linesettings".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.linesettings"),
               '/' + webapp + "/themes/VtgBlaf/LineSettings24.gif", "onLineSettings()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.linesettings"));
        }
        else if ("speeddials".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.speeddials"),
               '/' + webapp + "/themes/VtgBlaf/SpeedDials24.gif", "onSpeedDials()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.speeddials"));
        }
        else if ("phoneservices".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.phoneservices"),
               '/' + webapp + "/themes/VtgBlaf/IPServices24.gif", "onPhoneServices()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.phoneservices"));
        }
        else if ("serviceurls".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.serviceurls"),
                '/' + webapp + "/themes/VtgBlaf/ServiceURL24.gif", "onServiceUrls()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.serviceurls"));
        }
        else if ("remotedestinations".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.remotedestinations"),
                '/' + webapp + "/themes/VtgBlaf/ServiceURL24.gif", "onRemoteDestinations()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.remotedestinations"));
        }
        else if ("accesslist".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.accesslists"),
                '/' + webapp + "/themes/VtgBlaf/ServiceURL24.gif", "onAccessLists()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.accesslists"));
        }
        else if ("closeandback".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.closeback"),
               '/' + webapp + "/themes/VtgBlaf/Close24.gif", "onCloseAndBack()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.closeback"));
        }
        else if ("restart".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.restart"),
               '/' + webapp + "/themes/VtgBlaf/Restart24.gif", "onRestart()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.restart"));
        }
        else if ("settodefault".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.settodefault"),
                '/' + webapp + "/themes/VtgBlaf/ResetFacDefaults24T.gif", "onSetToDefault()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.settodefault"));
        }
        else if ("advanced".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.advanced"),
                '/' + webapp + "/themes/VtgBlaf/ZoomIn24.gif", "onAdvanced()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.advanced"));
        }
        else if ("condensed".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.condensed"),
                '/' + webapp + "/themes/VtgBlaf/ZoomOut24.gif", "onCondensed()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.condensed"));
        }
        else if ("subscribe".equalsIgnoreCase(buttonName))
        {
              // subscribe and submit both call onSave() with their own labels, while unsubscribe
              // calls onDelete().
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.subscribe"),
               '/' + webapp + "/themes/VtgBlaf/Subscribe24.gif", "onSave()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.subscribe"));
        }
        else if ("unsubscribe".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.unsubscribe"),
               '/' + webapp + "/themes/VtgBlaf/UnSubscribe24.gif", "onDelete()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.unsubscribe"));
        }
        else if ("back".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.back"),
               '/' + webapp + "/themes/VtgBlaf/Back24.gif", "onBack()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.back"));
        }
        else if ("propagate".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.propagate"),
               '/' + webapp + "/themes/VtgBlaf/Copy24.gif", "onPropagate()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.propagate"));
        }
        else if ("submit".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.submit"),
               '/' + webapp + "/themes/VtgBlaf/Submit24.gif", "onSave()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.submit"));
        }
         else if ("calculate".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.calculate"),
               '/' + webapp + "/themes/VtgBlaf/Save24.gif", "onSave()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.calculate"));
        }
        else if ("saveandclose".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.saveandclose"),
               '/' + webapp + "/themes/VtgBlaf/Save24.gif", "onSaveClose()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.saveandclose"));
        }
         else if ("updatesubscription".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.updatesubscription"),
               '/' + webapp + "/themes/VtgBlaf/Save24.gif", "onUpdateSub()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.updatesubscription"));
        }
        else if ("closeback".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.closeback"),
              '/' + webapp + "/themes/VtgBlaf/Close24.gif","onCloseBack()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.closeback"));
        }
        else if ("refresh".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.refresh"),
              '/' + webapp + "/themes/VtgBlaf/Close24.gif","onRefresh()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.refresh"));
        }
        else if ("deleteall".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.deleteAll"),
              '/' + webapp + "/themes/VtgBlaf/Delete24.gif","onDeleteAllFoundItems()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.deleteAll"));
        }
         else if ("selectallinsearch".equalsIgnoreCase(buttonName))
        {
              // The in-search buttons pass the quoted strings 'true' and 'false', unlike
              // onSelectAll, which gets bare booleans.
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.selectAllInSearch"),
              '/' + webapp + "/themes/VtgBlaf/RowSelectAll24.gif","onSelectAllInSearch('true')",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.selectAllInSearch"));
        }
         else if ("clearallinsearch".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.clearAllInSearch"),
              '/' + webapp + "/themes/VtgBlaf/RowClearAll24.gif","onSelectAllInSearch('false')",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.clearAllInSearch"));
        }
         else if ("saveselected".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.saveSelected"),
              '/' + webapp + "/themes/VtgBlaf/RowAdd24.gif","onSaveSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.saveSelected"));
        }
         else if ("removeall".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.removeAllMyDevices"),
              '/' + webapp + "/themes/VtgBlaf/RowDelete24.gif","onRemoveAllMine()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.removeAllMyDevices"));
        }
         else if ("ping".equalsIgnoreCase(buttonName))
        {
              newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.ping"),
                '/' + webapp + "/themes/VtgBlaf/Subscribe24.gif","onPing()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.ping"));
        }

        
        else if("shutdown".equalsIgnoreCase(buttonName)){
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.shutdown"),
                '/' + webapp + "/themes/VtgBlaf/shutdowncallmanager24tltgry.gif","onShutdown()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.shutdown"));
        }

        else if("switch".equalsIgnoreCase(buttonName)){
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.switch"),
                '/' + webapp + "/themes/VtgBlaf/switchingversions24tltgry.gif","onSwitch()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.switch"));
        }
         else if("switchVersion".equalsIgnoreCase(buttonName))
        {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.switchVersion"),
                '/' + webapp + "/themes/VtgBlaf/switchingversions24tltgry.gif","onSwitchVersion()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.switchVersion"));
        }
        else if("regenerate".equalsIgnoreCase(buttonName))
        {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.regenerate"),
                '/' + webapp + "/themes/VtgBlaf/regeneratesecuritycertificate24tltgry.gif","onRegenerate()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.regenerate"));
        }
         else if("generatecsr".equalsIgnoreCase(buttonName))
        {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.generatecsr"),
                '/' + webapp + "/themes/VtgBlaf/regeneratesecuritycertificate24tltgry.gif","onGeneratecsr()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.generatecsr"));
        }
          else if("downloadcsr".equalsIgnoreCase(buttonName))
        {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.downloadcsr"),
                '/' + webapp + "/themes/VtgBlaf/downloadsecuritycertificate24tltgry.gif","onDownloadcsr()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.downloadcsr"));
        }
         else if("terminatesession".equalsIgnoreCase(buttonName)) {
                // This icon comes from the WlfBlaf theme directory rather than VtgBlaf.
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.terminatesession"),
                '/' + webapp + "/themes/WlfBlaf/Delete16.gif","onTerminatesession()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.terminatesession"));
        }
         else if ("generatelabel".equalsIgnoreCase(buttonName)) {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.generate.label"),
                '/' + webapp + "/themes/VtgBlaf/regeneratesecuritycertificate24tltgry.gif" , "onGenerate()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.generate.label"));
        }
          else if ("generate".equalsIgnoreCase(buttonName)) {
                // generatelabel, generate and generateselfsigned differ only in label; all three
                // call onGenerate().
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.generate"),
                '/' + webapp + "/themes/VtgBlaf/regeneratesecuritycertificate24tltgry.gif" , "onGenerate()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.generate"));
        }
          else if ("generateselfsigned".equalsIgnoreCase(buttonName)) {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.generate.selfsigned"),
                '/' + webapp + "/themes/VtgBlaf/regeneratesecuritycertificate24tltgry.gif" , "onGenerate()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.generate.selfsigned"));
        }
          else if("uploadcert".equalsIgnoreCase(buttonName)) {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.uploadcert"),
                '/' + webapp + "/themes/VtgBlaf/Deploy24T.gif", "onUploadcert()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.uploadcert"));
        }
        else if ("uploadctl".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.uploadctl"),
                 '/' + webapp + "/themes/VtgBlaf/Deploy24T.gif", "onUploadctl()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.uploadctl"));
        }
        else if("download".equalsIgnoreCase(buttonName)) {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.download"),
                '/' + webapp + "/themes/VtgBlaf/downloadsecuritycertificate24tltgry.gif","onDownload()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.download"));
        }
          else if("downloadpem".equalsIgnoreCase(buttonName)) {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.downloadPem"),
                '/' + webapp + "/themes/VtgBlaf/downloadsecuritycertificate24tltgry.gif","onDownloadPem()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.downloadPem"));
        }
            else if("downloadder".equalsIgnoreCase(buttonName)) {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.downloadDer"),
                '/' + webapp + "/themes/VtgBlaf/downloadsecuritycertificate24tltgry.gif","onDownloadDer()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.downloadDer"));
        }
          else if("downloadctl".equalsIgnoreCase(buttonName)) {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.downloadctl"),
                '/' + webapp + "/themes/VtgBlaf/downloadsecuritycertificate24tltgry.gif","onDownloadctl()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.downloadctl"));
        }
          else if("downloadselected".equalsIgnoreCase(buttonName)) {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.downloadSelected"),
                '/' + webapp + "/themes/VtgBlaf/downloadsecuritycertificate24tltgry.gif","onDownloadSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.downloadSelected"));
        }
          else if("installanother".equalsIgnoreCase(buttonName)) {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.installanother"),
                '/' + webapp + "/themes/VtgBlaf/Deploy24T.gif", "onInstallAnother()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.installanother"));
        }
       else if ("bulkassign".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.bulkassign"),
               '/' + webapp + "/themes/VtgBlaf/UnSubscribe24.gif", "onAssign()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.bulkassign"));
        }
       else if ("serviceactivationsave".equalsIgnoreCase(buttonName)){
           String param1 = pageContext.getRequest().getParameter("htxtNodeID");
           String param2 = (String)pageContext.getSession().getAttribute("pkId");
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"),
                                '/' + webapp + "/themes/VtgBlaf/Save24.gif" ,"fnUpdate('"+jsEscape(param1)+"','"+jsEscape(param2)+"')",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"));
       }
       else if ("serviceactivationdefault".equalsIgnoreCase(buttonName)){
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.settodefault"),
                '/' + webapp + "/themes/VtgBlaf/ResetFacDefaults24T.gif", "fnSetDefault()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.settodefault"));
       }
       else if ("serviceactivationrefresh".equalsIgnoreCase(buttonName)){
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.refresh"),
                '/' + webapp + "/themes/VtgBlaf/Refresh24.gif","fnRefresh()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.refresh"));
       }
       else if ("alarmsave".equalsIgnoreCase(buttonName)){
           String param1 = pageContext.getRequest().getParameter("NodeID");
           // The session's ServiceValue attribute is cast to String, so a value of another type
           // there throws ClassCastException.
           String param2 = (String)pageContext.getSession().getAttribute("ServiceValue");
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"),
                                '/' + webapp + "/themes/VtgBlaf/Save24.gif" ,"fnUpdateAlarmValues('"+jsEscape(param1)+"','"+jsEscape(param2)+"')",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"));
       }
       else if ("alarmdefault".equalsIgnoreCase(buttonName)){
           // A missing NodeID becomes the text null inside the call.
           String param1 = pageContext.getRequest().getParameter("NodeID");
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.settodefault"),
                '/' + webapp + "/themes/VtgBlaf/ResetFacDefaults24T.gif", "fnSetDefaultValues('"+jsEscape(param1)+"')",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.settodefault"));
       }
       else if ("alarmdetsave".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"),
                                '/' + webapp + "/themes/VtgBlaf/Save24.gif" ,"fnUpdateDetails()",
                                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"));
       }
       else if ("auditsave".equalsIgnoreCase(buttonName)){
           String param1 = pageContext.getRequest().getParameter("NodeID");
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"),
                                '/' + webapp + "/themes/VtgBlaf/Save24.gif" ,"fnUpdate('"+jsEscape(param1)+"')",
                                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"));
       }
       else if ("auditdefault".equalsIgnoreCase(buttonName)){
           String param1 = pageContext.getRequest().getParameter("NodeID");
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.settodefault"),
                                '/' + webapp + "/themes/VtgBlaf/ResetFacDefaults24T.gif" , "fnSetDefault('"+jsEscape(param1)+"')" ,
                                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.settodefault"));
       }
       else if ("tstssave".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"),
                '/' + webapp + "/themes/VtgBlaf/Save24.gif" ,"fnUpdateDB()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"));
       }

       else if ("tstsreset1".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.resetTSTAll"),
                '/' + webapp + "/themes/VtgBlaf/Reset24.gif" , "fnResetDB()" ,
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.resetTSTAll"));
       }
       else if ("tstsreset2".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.resetTST"),
                '/' + webapp + "/themes/VtgBlaf/Reset24.gif" , "fnResetNodeDB()" ,
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.resetTST"));
       }

       else if ("chcfgsave".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"),
                '/' + webapp + "/themes/VtgBlaf/Save24.gif" ,"doUpdate()",
              CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"));
       }
       else if ("chcfgreset".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.reset"),
                '/' + webapp + "/themes/VtgBlaf/Reset24.gif" ,"doReset()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.reset"));
       }
       else if ("chcfgcallhomenow".equalsIgnoreCase(buttonName)) {
                 newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.callHomeNow"),
                '/' + webapp + "/themes/VtgBlaf/Submit24.gif" ,"doCallHomeNow()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.callHomeNow"));
           }
            else if ("topodownload".equalsIgnoreCase(buttonName)) {
                 newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.topologyDownload"),
                '/' + webapp + "/themes/VtgBlaf/bdg_download.gif" ,"doTopologyDownload()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.topologyDownload"));
           }

       else if ("sgsave".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"),
                '/' + webapp + "/themes/VtgBlaf/Save24.gif" ,"fnUpdate()",
              CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"));
       }
       else if ("sgclear".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.clearAll"),
                '/' + webapp + "/themes/VtgBlaf/RowClearAll24.gif" ,"fnClear()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.clearAll"));
       }

       else if ("commstradd".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"),
                '/' + webapp + "/themes/VtgBlaf/Save24.gif" ,"fnAdd()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"));
       }
       else if ("commstrcancel".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.cancel"),
                '/' + webapp + "/themes/VtgBlaf/Undo24.gif" ,"fnCancel()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.cancel"));
       }

       else if ("logout".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.logout"),
                '/' + webapp + "/themes/VtgBlaf/Undo24.gif" ,"logoutPhone()",
                CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.logout"));
       }

       else if ("useradd".equalsIgnoreCase(buttonName)){
           String param1 = pageContext.getRequest().getParameter("notificationType");
           String param2 = pageContext.getRequest().getParameter("htxtFlag");
           // A missing htxtFlag is replaced by "", but a missing notificationType reaches jsEscape
           // and becomes the text null.
           if(param2 == null) param2 = "";
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"),
                '/' + webapp + "/themes/VtgBlaf/Save24.gif" ,"fnAdd('"+jsEscape(param1)+"','"+jsEscape(param2)+"')",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"));
       }
       else if ("userupdate".equalsIgnoreCase(buttonName)){
           String param1 = pageContext.getRequest().getParameter("notificationType");
           if(param1 == null) param1 = "";
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"),
                '/' + webapp + "/themes/VtgBlaf/Save24.gif" ,"fnUpdate('"+jsEscape(param1)+"')",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.save"));
       }
       else if ("addenduser".equalsIgnoreCase(buttonName)){
           // The key parameter is SQL-escaped before it is spliced into this clause (its quotes, and
           // the ~39 the find action turns into quotes, doubled); the clause is registered as the link
           // sends it, and is escaped again where it is placed inside a single-quoted JavaScript argument.
           String param1 = "pkid not in (select fkenduser from endUserDirGroupMap where fkdirGroup = ~39"+escapeSqlLiteral(pageContext.getRequest().getParameter("key"))+"~39)";
           PopupWhereClauses.issue((HttpServletRequest) pageContext.getRequest(), param1);
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.addEndUserToGroup"),
                                '/' + webapp + "/themes/VtgBlaf/New24.gif" , "search('user', 'userFindList.do?'+encodeURI('whereClause="+jsEscape(param1)+"'), 'true', '1')" ,
                                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.addEndUserToGroup"));
       }
       else if ("addappuser".equalsIgnoreCase(buttonName)){
           // Built the same way as the addenduser clause, but against the application-user map
           // table and the appUserFindList.do page.
           String param1 = "pkid not in (select fkapplicationuser from applicationUserDirGroupMap where fkdirGroup = ~39"+escapeSqlLiteral(pageContext.getRequest().getParameter("key"))+"~39)";
           PopupWhereClauses.issue((HttpServletRequest) pageContext.getRequest(), param1);
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.addAppUserToGroup"),
                                '/' + webapp + "/themes/VtgBlaf/New24.gif" , "search('applicationuser', 'appUserFindList.do?'+encodeURI('whereClause="+jsEscape(param1)+"'), 'true', '2')" ,
                                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.addAppUserToGroup"));
       }
       else if ("OK".equalsIgnoreCase(buttonName)){
           // The image path is the literal "/null"; OK and login appear only in notToolbar
           // patterns, where addButton renders an input and does not use the image.
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.OK"),
                "/"+null, "onOK()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.OK"));
       }
       else if ("login".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.login"),
                "/"+null, "onLogin()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.login"));
       }
       else if("savesettings".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.savesettings"),
           '/' + webapp + "/themes/VtgBlaf/Subscribe24.gif","onSaveSettings()",
           CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.savesettings"));
       }
	   else if("validate".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.validate"),
           '/' + webapp + "/themes/VtgBlaf/Approve24.gif","onValidate()",
           CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.validate"));
       }else if ("addlocbw".equalsIgnoreCase(buttonName))
        {
               newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
                defaultBundle,"button.add"),
                '/' + webapp + "/themes/VtgBlaf/New24.gif", "onAddLocationBandwidth()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,
                "button.add"));
        }
       //Button for assigning the selected users
		else if ("assignsel".equalsIgnoreCase(buttonName)){
            // These three labels come from the User bundle, not from defaultBundle.
            newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"User","button.assignselectedusers"),
                                "/"+ webapp +"/themes/VtgBlaf/Subscribe24.gif" , "onAssign()" ,
                                CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"User","button.assignselectedusers"));
        }
       //Button for assigning all users
       else if ("assignall".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"User","button.assignallusers"),
                                "/"+ webapp +"/themes/VtgBlaf/SubscribeAll24.gif" , "onAssignAll()" ,
                                CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"User","button.assignallusers"));
        }
       //Button for rebalancing users
       else if ("rebalance".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"User","button.rebalanceusers"),
                                "/"+ webapp +"/themes/VtgBlaf/Refresh24.gif" , "onRebalance()",
                                CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"User","button.rebalanceusers"));
       }
       else if ("lock".equalsIgnoreCase(buttonName)) {
            // Whether lock and wipe end up in the right-hand table is decided by
            // processButtonString, not here.
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
                            defaultBundle,"button.lock"),
                            '/' + webapp + "/themes/VtgBlaf/Lock24.gif" , "onLock()",
                            CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.lock"));
        }
       else if ("wipe".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),
                            defaultBundle,"button.wipe"),
                            '/' + webapp + "/themes/VtgBlaf/Wipe24.gif" , "onWipe()",
                            CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.wipe"));
        }
       else if ("saverestart".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.saveandrestart"),
                '/' + webapp + "/themes/VtgBlaf/Restart24.gif" ,"onSaveAndRestart()",
                CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.saveandrestart"));
       }
       else if ("savenorestart".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.savenorestart"),
                '/' + webapp + "/themes/VtgBlaf/Save24.gif" ,"onSaveWithoutRestart()",
                CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.savenorestart"));
       }
       else if ("associate".equalsIgnoreCase(buttonName)){
           // The label can be replaced through associationNameKey, and the function call puts the
           // associateaction attribute in double quotes; an unset action appears as the text null.
           String assocButtonNameText = CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.associate");
           if ( getAssociationNameKey()!= null) {
                assocButtonNameText = CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,getAssociationNameKey());
           }
           newButton = new ButtonBean(assocButtonNameText,
                '/' + webapp + "/themes/VtgBlaf/Save24.gif" ,"onAssociateSelected(\""+getAssociateaction()+"\")",
                CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.associate"));
       }
       else if ("enablesso".equalsIgnoreCase(buttonName)) {

			// SSO state comes from the boolean form property named by supercompare, and the
			// permission to enable it from the one named by compare1; if either attribute is unset
			// both stay false. E.g. enabled true gives an active onDisableSSO button, enabled
			// false with allowed true gives an active onEnableSSO, and both false give a greyed
			// enable button.
			boolean ssoEnabled = false;
			boolean canEnableSSO = false;
			if ((supercompare != null) && (compare1 != null)) {
				 ssoEnabled = newGetFormBoolean( "get" + supercompare.substring(0,1).toUpperCase() + supercompare.substring(1) );
				 canEnableSSO = newGetFormBoolean( "get" + compare1.substring(0,1).toUpperCase() + compare1.substring(1) );
			}

			isDisabled = false;
			String thisLabel = "button.enablesso";
			String thisFunc = "onEnableSSO()";
			String thisIcon = '/' + webapp + "/themes/VtgBlaf/Enable_16.png";

			if(!ssoEnabled && !canEnableSSO) {
				isDisabled = true;
			}
			if(ssoEnabled) {
				thisLabel = "button.disablesso";
				thisFunc = "onDisableSSO()";
				thisIcon = '/' + webapp + "/themes/VtgBlaf/fail24.png";
			}

            newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,thisLabel),
               thisIcon, thisFunc,
               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,thisLabel),
               isDisabled,
               '/' + webapp + "/themes/VtgBlaf/Enable_disabled_16.png");
        } 
        else if ("updateidp".equalsIgnoreCase(buttonName)) {

			isDisabled = false;

			// Disabled unless the supercompare property is true; with supercompare unset the
			// button stays enabled.
			if (supercompare != null) {
                 			isDisabled = !( newGetFormBoolean( "get" + supercompare.substring(0,1).toUpperCase() + supercompare.substring(1) ));
			}
 
            		newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.updateidp"),
               		'/' + webapp + "/themes/VtgBlaf/Update_16.png", "onUpdateIdP()",
               		CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.updateidp"),
               		isDisabled,
               		'/' + webapp + "/themes/VtgBlaf/Update_disabled_16.png");
        } 
        else if ("exportmetadata".equalsIgnoreCase(buttonName)) {

			isDisabled = false;
 
            		newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.exportmetadata"),
               		'/' + webapp + "/themes/VtgBlaf/Export_16.png", "onExportMetadata()",
               		CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.exportmetadata"),
               		isDisabled,
               		'/' + webapp + "/themes/VtgBlaf/Export_disabled_16.png");
        } 
        else if ("ssonext".equalsIgnoreCase(buttonName)) {

			isDisabled = false;
			LOG.debug("disabled " +  isDisabled);

			// Same rule as updateidp: the step is enabled only when the supercompare property is
			// true.
			if (supercompare != null) {
                 			isDisabled = !( newGetFormBoolean( "get" + supercompare.substring(0,1).toUpperCase() + supercompare.substring(1) ));
				LOG.debug("disabled " +  isDisabled);
			}
 
            newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.next"),
               '/' + webapp + "/themes/VtgBlaf/Next24.gif", "onNext()",
               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.next"),
               isDisabled,
               '/' + webapp + "/themes/VtgBlaf/Next24-Disabled.gif");
        } 

        else if ("ssonexthidden".equalsIgnoreCase(buttonName)) {
            // Always enabled and calls onNext1, unlike ssonext.
            newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.next"),
               '/' + webapp + "/themes/VtgBlaf/Next24.gif", "onNext1()",
               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.next"),
               false,
               '/' + webapp + "/themes/VtgBlaf/Next24-Disabled.gif");
        } 
 
        else if ("fixservers".equalsIgnoreCase(buttonName)) {
            		//use two parameters here
			boolean ssoEnabled = false;
			// Enabled only when both the supercompare property and the compare4 property are true;
			// if either attribute is unset the button stays disabled.
			boolean disableServerInCluster = false;
			if ((supercompare != null) && (compare4 != null) ) {
                		ssoEnabled = newGetFormBoolean( "get" + supercompare.substring(0,1).toUpperCase() + supercompare.substring(1) );
				disableServerInCluster = newGetFormBoolean( "get" + compare4.substring(0,1).toUpperCase() + compare4.substring(1) );
			}

			isDisabled = true;

			if((ssoEnabled && disableServerInCluster)) {
				isDisabled = false;
			}

            newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.fixservers"),
               '/' + webapp + "/themes/VtgBlaf/Troubleshoot_16.png", "onFixServers()",
               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.fixservers"),
               isDisabled,
               '/' + webapp + "/themes/VtgBlaf/Troubleshoot_disabled_16.png");
		
        }
 
        else if ("enablerecovurl".equalsIgnoreCase(buttonName)) {

			// Three form properties feed ssoEnabled (supercompare), allServersUp (compare2) and
			// ssoRecovery (compare3), the last read only when ssoEnabled is true. The button is
			// enabled only when ssoEnabled is true and allServersUp false, and ssoRecovery true
			// switches it to the disable label, handler and icon.
			boolean ssoEnabled = false;
			boolean allServersUp = false;
			boolean ssoRecovery = false;

			if ((supercompare != null) && (compare2 != null)) {
                 		ssoEnabled = newGetFormBoolean( "get" + supercompare.substring(0,1).toUpperCase() + supercompare.substring(1));
				allServersUp = newGetFormBoolean( "get" + compare2.substring(0,1).toUpperCase() + compare2.substring(1));
			}

			if(ssoEnabled) {
				ssoRecovery = newGetFormBoolean( "get" + compare3.substring(0,1).toUpperCase() + compare3.substring(1));
			}

			isDisabled = true;
			String thisLabel = "button.enablerecovurl";
			String thisFunc = "onEnableRecoveryURL()";
			String thisIcon = '/' + webapp + "/themes/VtgBlaf/Recovery.png";

			if(ssoEnabled && !allServersUp) {
				isDisabled = false;
			}
			if(ssoRecovery) {
				thisLabel = "button.disablerecovurl";
				thisFunc = "onDisableRecoveryURL()";
				thisIcon = '/' + webapp + "/themes/VtgBlaf/Recovery-Disabled.png";
			}

            newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,thisLabel),
               thisIcon, thisFunc, 
               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,thisLabel),
               isDisabled,
               '/' + webapp + "/themes/VtgBlaf/Recovery_disabled_16.png");
        }
       else if ("wapsyncfl".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.wapsyncfl"),
                '/' + webapp + "/themes/VtgBlaf/Sync24.gif" ,"onWAPSync(true)",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.wapsyncfl"));
        }
       else if ("wapsynch".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.wapsync"),
                '/' + webapp + "/themes/VtgBlaf/Sync24.gif" ,"onWAPSync(true)",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.wapsync"));
        }

        else if ("wapcansynch".equalsIgnoreCase(buttonName))
        {
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.wapcansynch"),
                '/' + webapp + "/themes/VtgBlaf/SyncStop24.gif" ,"onWAPCancelSync(true)",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.wapcansynch"));
        }
       else if("switchdeactivateselected".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.accessPointdeactivateSelected"),
               '/' + webapp + "/themes/VtgBlaf/RowDelete24.gif", "onDeactivateSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.accessPointdeactivateSelected"));
        }
       else if("switchaccesspointdeactivateselected".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.switchesaccessPointdeactivateSelected"),
               '/' + webapp + "/themes/VtgBlaf/RowDelete24.gif", "onDeactivateSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.switchesaccessPointdeactivateSelected"));
        }
       else if ("reactivateselected".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.reactivateselected"),
               '/' + webapp + "/themes/VtgBlaf/RowAdd24.gif", "onDeactivateSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.reactivateselected"));
        }
       else if ("reactive".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.reactive"),
               '/' + webapp + "/themes/VtgBlaf/New24.gif", "onReactiveSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.reactive"));
        }
       else if ("delete".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.delete"),
               '/' + webapp + "/themes/VtgBlaf/RowDelete24.gif", "onDelete()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.delete"));
        }
       else if ("deleteselected".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.reactivateselected"),
               '/' + webapp + "/themes/VtgBlaf/RowDelete24.gif", "onDeleteSelected()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.reactivateselected"));
        }
        else if ("generatevoucher".equalsIgnoreCase(buttonName)) {
            // Enabled only when CloudOnboardingUtil reports no voucher, provisioning allowed and
            // registration status true; any other combination greys it out.
            isDisabled = true;
            if(!CloudOnboardingUtil.isVoucherPresent() && CloudOnboardingUtil.isProvisionAllowed() && CloudOnboardingUtil.isCSSMRegStatus()) {
                isDisabled = false;
            }
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.generatevoucher"),
               '/' + webapp + "/themes/VtgBlaf/Sync24.gif", "onGenerateVoucher()",
               CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.generatevoucher"),isDisabled,
               '/' + webapp + "/themes/VtgBlaf/SyncDisabled24.gif");
        } else if ("cloudOnboardingSave".equalsIgnoreCase(buttonName)) {
            // Disabled only when there is no voucher and neither push notification nor
            // troubleshooting is enabled; the disabled icon is the same image as the normal one.
            isDisabled = false;
            if(!CloudOnboardingUtil.isVoucherPresent() && !CloudOnboardingUtil.isPushNotificationOrTroubleshootingEnabled()) {
             isDisabled = true;
            }
            newButton = new ButtonBean(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.cloudOnboardingSave"),
               '/' + webapp + "/themes/VtgBlaf/Save24.gif", "onSave()",
               CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),defaultBundle,"button.cloudOnboardingSave"),isDisabled,
               '/' + webapp + "/themes/VtgBlaf/Save24.gif");
        }


        else if("register".equalsIgnoreCase(buttonName)){
                // The licensing buttons use the literal image path "/null" and appear only in
                // notToolbar patterns, where the image is not rendered.
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"licensingreport.smartSoftwareLicensing.register.button"),
                "/"+null, "onRegister()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"licensingreport.smartSoftwareLicensing.register.button"));
       }
       else if ("deregister".equalsIgnoreCase(buttonName)){
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"licensingDeregister.deregister.button"),
                "/"+null, "onDeregister()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"licensingDeregister.deregister.button"));
       }
       else if ("reregister".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"licensingReregister.reregister.button"),
                "/"+null, "onReregister()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"licensingReregister.reregister.button"));
       }
        else if ("removeandregister".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"licensingduplicateproduct.removeandregister.button"),
                "/"+null, "onRemoveAndRegister()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"licensingduplicateproduct.removeandregister.button"));
       }

       else if("sendcode".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.sendVerficationCode"),
                "/"+webapp +"/themes/VtgBlaf/bevel.gif", "onSendVerificationCode()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.sendVerficationCode"));
       }
       else if ("resendcode".equalsIgnoreCase(buttonName)){
                newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.resendVerficationCode"),
                "/"+webapp +"/themes/VtgBlaf/bevel.gif", "onResendVerificationCode()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.resendVerficationCode"));
       }
       else if("startonboarding".equalsIgnoreCase(buttonName)){
           newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.startOnboarding"),
                "/"+webapp +"/themes/VtgBlaf/Submit24.gif", "onStartOnboarding()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"button.startOnboarding"));
       }

       else if ("registerCluster".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"fusionRegistration.button"),
                "/"+webapp+null, "onRegister()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"fusionRegistration.button"));
       }
       else if ("ILSregisterCluster".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"ILS.Connect"),
                "/"+webapp+null, "connectToAdditionalHub()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"ILS.Connect"));
       }
       else if ("ILScancel".equalsIgnoreCase(buttonName)) {
            newButton = new ButtonBean(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"ILS.cancel"),
                "/"+webapp+null, "cancelConnect()",
                CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"ILS.cancel"));
       } 

        // Null when no branch matched the name.
        return newButton;
    }

    // Doubles the quotes of a value that goes between ~39 and ~39 of a popup where clause; the find
    // action turns each ~39 into a quote, so a ~39 in the value is doubled as well.
    private static String escapeSqlLiteral(String value) {
        // Example: a'b~39c becomes a''b~39~39c. A null value becomes the text null through
        // String.valueOf.
        return String.valueOf(value).replace("'", "''").replace("~39", "~39~39");
    }

    // Encodes a value for use inside a single-quoted JavaScript string in an HTML attribute.
    private static String jsEscape(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '_' || c == '.' || c == ',') {
                sb.append(c);
            } else {
                // Four hex digits cover every char value, since a Java char is 16 bits.
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

	/**
     * Adds a button
     * 
     * @param bb - ButtonBean
     * @param istb - Are we the Toolbar
     * @param btnNum - button number
     * @return the button markup
     */

    protected final String addButton(ButtonBean bb, boolean istb, int btnNum) {


        // Returns the markup for one button. The href is helplink for a bean named help and
        // "javascript:" plus the function otherwise; the id is the button number plus "tbl", e.g.
        // 3 gives "3tbl", with "_" and suffixId appended when set. In toolbar mode an icon button
        // becomes a td holding a three-cell table and a text-only button an anchor; otherwise an
        // input of type button is produced unless the function is missing or reads HELP.
        StringBuffer sb = new StringBuffer();
         if (bb == null) {
            LOG.warn("Attempt to process null ButtonBean.");
            return "";
        }

        String hrefString = ""; 
        if ("help".equalsIgnoreCase(bb.getName())) {
            if (helplink == null) {
                LOG.error("Help button defined with NO helpLink");
            } else {
                hrefString = helplink;
            }
        } else {
           hrefString = "javascript:" + bb.getFunction(); 
       } 
        // ************** GENERATE MARKUP BASED ON isToolBar ********
        String id = Integer.toString(btnNum) + "tbl";
        if(suffixId != null && suffixId.length() > 0) {
        	id = id.concat("_").concat(suffixId);
        }
        if (istb) {
            StringBuffer result = new StringBuffer("");
            String strButtonStyling = "";
            boolean bDisabled = bb.isDisabled();
            if (bb.getImage() != null) {  // Button with an icon
                String thisImg = bb.getImage(); 
                // The mouse handlers pass this id to the toolbar script, and the string also
                // supplies the > that closes the table tag.
                strButtonStyling = "onMouseOver=\"cuesMakeButton('" + id + "');\" onMouseOut=\"cuesClearButton('" + id + "');\" onMouseDown=\"cuesMakeButtonDown('" + id + "')\" onMouseUp=\"cuesMakeButton('" + id + "');\" onClick=\"cuesToolbarItemOnclickHandler('" +
                                    id + "',event);\"  >";
                // A disabled button shows its disabled image and receives neither the handlers nor
                // the href written below.
                if (bDisabled) {
                  thisImg = bb.getImage_disabled();
                  strButtonStyling = "";
                } 
                result.append("        <td>\n");
                result.append("            <table id=\"" + id + "\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\"" + strButtonStyling + "\n");  
                result.append("                <tr>\n");
                // The gradient cells on both sides use cmuitoolbarheight, matching the height of
                // the toolbar div.
                result.append("                    <td width=\"3\"><img name=\"" + id + "left\" src=\"/" + webapp + "/themes/VtgBlaf/toolbarGradient3px.gif\" width=\"3\" height=\"" + cmuitoolbarheight + "\" alt=\"\"></td>\n");
                result.append("                    <td class=\"toolbarCell\" id=\"" + id + "center\">\n");
                result.append("                        <a class=\"toolbarLink\" " + ((bDisabled) ? "disabled" : "") + " id=\"" + id + "link\"  title=\"" + bb.getName() + "\" \n");
                if (!bDisabled) {
                      result.append(" href=\"" + hrefString + "\" keephref=\"" + hrefString + "\"\n"); 
                }
                result.append("                            ><img id=\"" + id + "image\" alt=\"" + bb.getAlttext() + "\" class=\"toolbarIcon\" normalsrc=\"" + thisImg + "\" src=\"" + thisImg + "\" width=\"24\" height=\"24\" border=\"0\" alt=\"\"> \n");
                // The alt text doubles as the visible caption next to the icon.
                result.append(bb.getAlttext() + "\n");
                result.append("                        </a>\n");
                result.append("                    </td>\n");
                result.append("                    <td width=\"3\"><img name=\"" + id + "right\" src=\"/" + webapp + "/themes/VtgBlaf/toolbarGradient3px.gif\" width=\"3\" height=\"" + cmuitoolbarheight + "\" alt=\"\"></td>\n");
                result.append("                </tr>\n");
                result.append("            </table>\n");
                result.append("        </td>\n");
                sb.append(result.toString());

            } else {  // button with only text
                a myA = null;
                // Text-only toolbar buttons use the ECS anchor element with class toolbar-button;
                // a disabled one gets a disabled attribute but keeps its href.
                myA = new a("javascript:"+bb.getFunction());
                myA.setClass("toolbar-button");
                myA.setID(id);
                if(bDisabled) {
                    myA.addAttribute("disabled", Boolean.valueOf(bDisabled));
                }                        
                sb.append(myA.toString());
            }

        } else {

            if (bb.getFunction() != null) {
                String bFunction = bb.getFunction();
                // A function equal to HELP in any case produces no input.
                if (!"HELP".equalsIgnoreCase(bFunction)) {
                    // The bean name serves as both the input's name and its visible value, and the
                    // function becomes its onclick handler.
                    Input myInput = new Input("button",bb.getName(),bb.getName());
                    myInput.setClass("cuesButton");
                    myInput.setOnClick(bb.getFunction());
                    myInput.setAlt(bb.getAlttext());
                    myInput.setID(id);
                    if (bb.isDisabled()) {
                        myInput.addAttribute("disabled", bb.isDisabled());
                    }
                    sb.append(myInput.toString());

               }
    
            } 
      }

         LOG.debug("addButton: return str: " + sb.toString());
        return sb.toString();
    }
    

     /**
     * Gets a String form value; an empty value is returned as null.
     */

     public final String newGetFormString(String myMethod) throws Exception {

        // Reads a String property of the form bean through the named no-argument getter on
        // theClass, after isInitialized; the session bean is preferred over the request one, and
        // "" comes back as null. Most string rules in checkButtonRule use it, so a getter
        // returning another type throws ClassCastException, which only the ciscodefault rule
        // catches.
        String value = null;

        isInitialized();
        Method theOtherMethod = theClass.getMethod(myMethod, (Class[])null);

       if(pageContext.getSession().getAttribute(form)!=null)
    	   value  = (String) theOtherMethod.invoke(pageContext.getSession().getAttribute(form), (Object [])null);
       else	   
    	   value  = (String) theOtherMethod.invoke(pageContext.getRequest().getAttribute(form), (Object [])null);
        if (value != null && value.length() == 0) {
            value = null;
        }
        return (value);
    }

     /**
     * Gets a boolean form value; FALSE if the value cannot be retrieved.
     */

    public final boolean newGetFormBoolean(String myMethod) throws Exception {

    	// The getter is looked up outside the try, so a missing method throws to the caller, while
    	// a failure during the call is logged and the result stays FALSE. The Boolean is unboxed
    	// on return.
    	Boolean value = Boolean.FALSE;

        isInitialized();
        Method theOtherMethod = theClass.getMethod(myMethod, (Class[])null);

        try {
           if(pageContext.getSession().getAttribute(form)!=null)
        	   value  = (Boolean) theOtherMethod.invoke(pageContext.getSession().getAttribute(form), (Object [])null);
           else	   
        	   value  = (Boolean) theOtherMethod.invoke(pageContext.getRequest().getAttribute(form), (Object [])null);
        } catch (Exception e) {
           LOG.error("Error while retrieving value for form variable " + myMethod + " (value is default to FALSE). TAG EXCEPTION:"  ,e );
        }


        return value; 
    }

     /**
     * Gets an Object form value
     *
     * @param myMethod - The name of the method to invoke to get the form value.
     * @return value - The form value
     * @throws Exception
     *
     */
     public final Object newGetFormObject(String myMethod) throws Exception {

        // Returns the getter's result uncast, so each caller decides the type: the
        // serviceParameters and enum rules test it for null, the show* rules parse its toString,
        // and checkRank casts it to Integer.
        Object value = null;

        isInitialized();
        Method theOtherMethod = theClass.getMethod(myMethod, (Class[])null);
        if(pageContext.getSession().getAttribute(form)!=null)
        	value = theOtherMethod.invoke(pageContext.getSession().getAttribute(form), (Object [])null);
        else
        	value = theOtherMethod.invoke(pageContext.getRequest().getAttribute(form), (Object [])null);
        return value;
    }


    /**
     * INTERNAL Throws an exception if the page context or the form class
     * is not set.
     *
     */
     public void isInitialized() throws Exception {

        // Guards the reflective readers and checkButtonRule; theClass is set only in generateHtml,
        // so calling them before that throws.
        if ((pageContext == null) || (theClass == null)) {
            String msg = "Class not initialized.";
            LOG.warn(msg);
            throw new Exception(msg);
        }

    }


     /**
     * 
     * Handles the substitution logic for the comparison rules
     * 
     * @param  rule - The rule
     * @return Boolean with the result.
     * 
     * For example:
     *      getCompare1 => text#Default
     * 
     *      where text is the method to call and Default is the parameter passed to text.
     *      in this case text('Default') must return a Boolean.
     *      
     */
    public final Boolean handleComparison(String rule) throws Exception {
        // Evaluates rule "compareN" by calling getCompareN on this tag (e.g. "compare3" calls
        // getCompare3), splitting its value at "#", and calling the form method named by the first
        // token with the second token as its only String argument; the Boolean result is returned.
        // An unset or empty compareN gives FALSE, so a rule whose attribute was not set hides the
        // button.
        if ((rule == null) || (rule.length() <= 0)) {
            return Boolean.FALSE;
        }

        Class thisClass = this.getClass();
        // The suffix after the seven characters of "compare" picks the getter; "compare1" to
        // "compare6" have getters, and any other suffix throws NoSuchMethodException.
        String compareNum = rule.substring("compare".length());

        Method compareMethod = thisClass.getMethod("getCompare" + compareNum, (Class[])null);
        String compareString = (String) compareMethod.invoke(this, (Object [])null);
        if ((compareString == null) || (compareString.length() <= 0)) {
            return Boolean.FALSE;
        }
        // E.g. "hasItems#Phone" gives the tokens "hasItems" and "Phone"; tokens after the second
        // are ignored.
        String tokens[] = compareString.split("#");

        if ((tokens[0] == null) || (tokens[0].length() <= 0)) {
            LOG.info("handleCompairson: bad Form routine:" + compareString);
            return Boolean.FALSE;
        }

        if ((tokens[1] == null) || (tokens[1].length() <= 0)) {
            LOG.info("handleCompairson: bad Form value:" + compareString);
            return Boolean.FALSE;
        }



        Boolean value = Boolean.FALSE;
        // The form method must take exactly one String and return Boolean; it is invoked on the
        // session bean when present, otherwise on the request bean.
        Method formMethod = theClass.getMethod(tokens[0], String.class);
        Object[] args = {tokens[1]};
        if(pageContext.getSession().getAttribute(form)!=null)
           value = (Boolean) formMethod.invoke(pageContext.getSession().getAttribute(form), args);
        else	   
           value = (Boolean) formMethod.invoke(pageContext.getRequest().getAttribute(form), args);
        
        return value;
    }





     /**
     * Builds the button bar with its notes table.
     * 
     * @param buttonHtml the buttons markup
     * @return the button bar markup
     * @throws Exception 
     * 
     */

    private String handleButtonToolBar(StringBuffer buttonHtml) throws Exception  {

        // Builds the non-toolbar bar: a fieldset holding the buttons and, below them, a notes
        // table. The fieldset is borderless when the request URI contains "branding" and an upload
        // button (onUpload()) is present, and has class content-buttonbar otherwise. The table
        // starts with a spacer row and then gets up to six note rows, one per loop pass.
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        String URL_BRANDING = request.getRequestURI();
        
        //For a button bar - height is NOT an issue.
        fieldset fs = new fieldset();
        if(URL_BRANDING.contains("branding") && buttonHtml.toString().contains("onUpload()")) { 
        	fs.setStyle("border-left: 0px;border-right: 0px; border-bottom: 0px; border-top: 0px; margin-top: 0px;");
        } else {        
        	fs.setClass("content-buttonbar");
        }        
        if(buttonHtml.length() > 0)
        	fs.addElement(buttonHtml.toString());
       
        // Labels in the notes table use the same bundle choice as createNewButton, while the
        // additional note texts are resolved in the bundle attribute.
        String defaultBundle = "ApplicationResources";
        if(altapplicationresources != null) {
            defaultBundle = altapplicationresources; 
        }
        
        table notes = new table();
        notes.setClass("content-form");
        notes.setSummary(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), defaultBundle,"img.alt.requiredFields"));
        
       //Add a space on top
       td space = new td();
       space.setTagText("&nbsp;");
       notes.addElement(new tr().addElement(space));
      	
        // Pass 0 is the required-field note, shown only with showrequirednote; passes 1 to 4 read
        // additionalnote1 to 4 and pass 5 reads additionalnote5. A pass whose key is null adds no
        // row.
        for(int i=0;i<6;i++){
	       	 td notestd1 = new td();
	       	 td notestd2 = new td();
	       	 td notestd3 = new td();
	       	 notestd1.setStyle("vertical-align: middle");
	       	 notestd2.setStyle("vertical-align: middle");
	       	 notestd3.setStyle("vertical-align: middle");
        	
	        // The images are rebuilt on every pass, and the info icon heads each row.
	        img notesimg = new img('/' + webapp + "/themes/VtgBlaf/About24.gif");// store the icon image
	        notesimg.setAlt(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), defaultBundle,"pagebanner.message"));
        
            img reqImg = new img('/' + webapp + "/themes/VtgBlaf/required.gif");
            reqImg.setAlt(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), defaultBundle,"label.requiredAltText"));
        	
            img reqImg2 = new img('/' + webapp + "/themes/VtgBlaf/dagger.gif");
            reqImg2.setAlt(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), defaultBundle,"label.requiredAltText"));

	        notestd1.setTagText(notesimg.toString() + "&nbsp;");// store the icon image
	        
	        //show the required field logic only if i=0
	        if(i==0){
	        	if (showrequirednote){
			        notestd2.setTagText(reqImg.toString() + CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"label.footer.requiredItem"));// store the text
			        notes.addElement(new tr().addElement(notestd1).addElement(notestd2));
	        	}
	        }else if(i>=0 && i<=4) {
	            // The getter is found by name, getAdditionalnote plus the pass number, on this tag
	            // class, so renaming those getters would drop the notes.
	            Class bgClass = Class.forName("com.cisco.ccm.common.taglibs.CMUIButtonGeneratorTag");
                String methodString = "getAdditionalnote";
                Method bgMethod = bgClass.getMethod(methodString+ i, (Class[])null);
                String additionalNoteKey = (String) bgMethod.invoke(this, (Object [])null);
                if(additionalNoteKey != null){
                    String additionalNote = CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), bundle, additionalNoteKey);
                    String imgStr = reqImg.toString();
                    // The marker count grows with the note number: the loop adds i markers to the
                    // first one, so note 1 gets two required images and note 4 gets five; without
                    // showrequirednote each note gets one.
                    if(showrequirednote){
                    	for(int j=0;j<i;j++){
                    		imgStr += reqImg.toString(); 
                    	}
                    }else{
                    	imgStr = reqImg.toString();
                    }
                    notestd2.setTagText(imgStr + additionalNote);// store the text
                    notes.addElement(new tr().addElement(notestd1).addElement(notestd2));

                }	        	
	        } else {
	            // Pass 5 marks its note with the dagger image instead of the required image and
	            // puts it in the third cell object.
	            Class bgClass = Class.forName("com.cisco.ccm.common.taglibs.CMUIButtonGeneratorTag");
                String methodString = "getAdditionalnote";
                Method bgMethod = bgClass.getMethod(methodString+ i, (Class[])null);
                String additionalNoteKey = (String) bgMethod.invoke(this, (Object [])null);
                if(additionalNoteKey != null){
                    String additionalNote = CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), bundle, additionalNoteKey);
                    String imgStr = reqImg2.toString();
                    notestd3.setTagText(imgStr + additionalNote);// store the text
                    notes.addElement(new tr().addElement(notestd1).addElement(notestd3));

                }
	        }  	
        }
 
	   if(URL_BRANDING.contains("branding") && buttonHtml.toString().contains("onUpload()")) { 
		   fieldset fs1 = new fieldset();
		   fs1.setStyle("border: none;");
		   fs1.addElement(notes);        	
	  } else {        
	        fs.addElement(notes); // END NOTES ADDITION
	  } 
        return fs.toString();

    }
    
    

   /**
     * Handles the icon toolbar
     * 
     * @param buttonHtml that is built
     * @param wipeLockHtml for handling wipeLock and lock buttons
     * @return String with the toolbar markup.
    */
    private String handleIconToolBar(StringBuffer buttonHtml, StringBuffer wipeLockHtml) throws Exception {

        // Wraps the toolbar cells in a div whose height is cmuitoolbarheight pixels: a
        // left-floating table holds the regular buttons and, when lock or wipe buttons were
        // produced, a right-floating table holds those. With no regular buttons the height drops
        // to 4 before the div is written, so an empty toolbar collapses to a thin strip; the
        // lock/wipe buffer does not affect the height.
        if (buttonHtml.length() <= 0) {
            // If we have no content, don't display a massive fat border
            cmuitoolbarheight = "4";
        }

        /* NOW DO THE TOOLBAR draw */
        StringBuffer toolbarSb = new StringBuffer("");
        toolbarSb.append("\n<!-- ******* TOOLBAR : Start of GENERATED HTML ******* -->\n\n");
        toolbarSb.append("<div class=\"toolbar\" style=\"height:" + cmuitoolbarheight + "px; width:100%\">\n");
    	toolbarSb.append("    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" style=\"display:table-cell; float:left\"> \n");
        toolbarSb.append("        <tr>\n");
        toolbarSb.append(buttonHtml.toString());
        toolbarSb.append("        </tr>\n");
        toolbarSb.append("    </table>\n");
        //display wipeLock Button if it is provided
        if(wipeLockHtml != null && wipeLockHtml.toString().length() > 0) {
        	toolbarSb.append("    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" style=\"display:table-cell; float:right\"> \n");
        	toolbarSb.append("    <tr>\n");
        	toolbarSb.append(wipeLockHtml.toString());
        	toolbarSb.append("        </tr>\n");
        	toolbarSb.append("    </table>\n");
        }
        toolbarSb.append("</div>\n\n");
        toolbarSb.append("<!-- ******* TOOLBAR : End of GENERATED HTML ******* -->\n\n");

        return toolbarSb.toString();
    }
    

    //----------------------------------------------------------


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

    // Called by the page to give a pattern name and by replaceTokenWithPattern to store the
    // expansion, so the value read depends on whether generateHtml has run.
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

    public final void setWebapp(String _webapp) {
        webapp = _webapp;
    }

    public String getAdditionalnote1() {
        // Read by reflection in handleButtonToolBar together with the other note getters.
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
    public String getAdditionalnote5() {
        return additionalnote5;
   }

   public void setAdditionalnote5(String additionalnote5) {
       this.additionalnote5 = additionalnote5;
   }

    public String getBundle() {
        return bundle;
    }


    public void setBundle(String bundle) {
        this.bundle = bundle;
    }


    public String getCompare1() {
        // handleComparison reaches the compareN getters by building the name "getCompare" plus the
        // rule suffix, so these names must stay as they are.
        return compare1;
    }

    public void setCompare1(String str) {
        compare1 = str;
    }

    public String getCompare2() {
        return compare2;
    }

    public void setCompare2(String str) {
        compare2 = str;
    }

    public String getCompare3() {
        return compare3;
    }

    public void setCompare3(String str) {
        compare3 = str;
    }


    public String getCompare4() {
        return compare4;
    }

    public void setCompare4(String str) {
        compare4 = str;
    }

    public String getCompare5() {
        return compare5;
    }

    public void setCompare5(String str) {
        compare5 = str;
    }


    public String getCompare6() {
        return compare6;
    }

    public void setCompare6(String str) {
        compare6 = str;
    }

    public String getAltapplicationresources() {
        return altapplicationresources;
    }

    public void setAltapplicationresources(String _input) {
        altapplicationresources = _input;
    }

    public boolean getShowrequirednote() {
        return showrequirednote;
    }

    public void setShowrequirednote(boolean showrequirednote) {
        this.showrequirednote = showrequirednote;
    }

	public String getLockWipe() {
		return lockWipe;
	}

	public void setLockWipe(String lockWipe) {
		// Only whether the value is empty and whether it contains "L" or "W" is examined.
		this.lockWipe = lockWipe;
	}

	public String getAssociateaction() {
		return associateaction;
	}

	public void setAssociateaction(String associateaction) {
		this.associateaction = associateaction;
	}

	public String getAssociationNameKey() {
		return associationNameKey;
	}

	public void setAssociationNameKey(String associationName) {
		this.associationNameKey = associationName;
	}

	public String getSuffixId() {
		return suffixId;
	}

	public void setSuffixId(String suffixId) {
		this.suffixId = suffixId;
	}

	public String getSubrespermission() {
		return subrespermission;
	}

	public void setSubrespermission(String subrespermission) {
		// Kept as a string and parsed only when a subrespermission rule is evaluated.
		this.subrespermission = subrespermission;
	}

	public boolean isIsstandardButton() {
		return isstandardButton;
	}

	public void setIsstandardButton(boolean isstandardButton) {
		this.isstandardButton = isstandardButton;
	}

}
