package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.BuildType;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.lang.reflect.Method;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.br;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.label;
import org.apache.ecs.xhtml.span;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;

public class CheckBoxGeneratorTag extends SimpleTagSupport {
	private static final Log LOG = LogFactory.getLog(CheckBoxGeneratorTag.class);

	private String form; // key in session for form object
	private String classname; // If in a different package this could contain the package name
	private String property; // property which in this case is boolean such as Redirect is getter sub=getRedirect()
	private String pagename; // JSP name or page name needed for the resource.properties file
	private String bundle; // resource properties file name
	private PageContext pageContext = null; // page context stored for gentime

	private CMUIMessageResources msgR = null; // resources
	private CMUIMessageResources msgRMain = null; // resources
	private String displaysans;
	private String onclick;
	private String onchange;
	private boolean displayCheckbox;
	private String checkboxPrefix;
	private String asterisks;

	private String labeloverride;
	private boolean disabled = false; // default to enabled
	private boolean reverseorder = false; // default to checkbox then label
	private String appendedTextKey;
	private String appendedTextBundle;
	private String colSpan;
	private String indent;
	private String additionalTextKey;
	private boolean isCMS = false;

	/**
	 * This method will process the boolean property tag writing the checkbox out in html
	 */
	public final void doTag() throws JspException {
		pageContext = (PageContext) getJspContext();

		try {
			// lookup resource.properties value from pagename.
			// NOTE: if its a JSP file of EmailSetup pagename could be EmailSetup
			msgRMain = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
			msgR = CMUIMessageResources.getCMUIMessageResources("resource." + getBundle());

			Class formClass = getFormClass();

			Method theMethod = getBooleanMethod(formClass);

			Object invokeResult = invokeBooleanMethod(theMethod);

			String value = "";

			// this little guy checks for null's
			if (invokeResult != null)
				value = invokeResult.toString();

			// this allows us to override the label value normally a one to one mapping to property.
			// ie- if system sets UseString=true the label would be UseString unless labeloverride is used.
			String labelStr;
			if (getIsCMS()) {
				labelStr = msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "confBridge.cms_siptrunkaddressoverride");
			} else if (getLabeloverride() != null)
				labelStr = msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getLabeloverride());
			else // lowercase 1st character of property for lookup
				labelStr = msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), pagename + "."
						+ property.substring(0, 1).toLowerCase() + property.substring(1));

			// build table stuff
			tr mytr = new tr();
			td mytd = new td();

			// if displayCheckbox is set we put a checkbox before the current checkbox
			input myinputcheck = null;
			if (getDisplayCheckbox()) {
				// build ids as "chk_" + getCheckboxPrefix + "_" + property
				if (getCheckboxPrefix() != null) {
					myinputcheck = new input("checkbox", "chk_" + getCheckboxPrefix() + "_" + property.substring(0, 1).toLowerCase()
							+ property.substring(1), "true");
					myinputcheck.setID("chk_" + getCheckboxPrefix() + "_" + property.toLowerCase());
				} else {
					myinputcheck = new input("checkbox", "chk" + property.substring(0, 1).toLowerCase() + property.substring(1), "true");
					myinputcheck.setID("chk" + property.toLowerCase());
				}
			}

			// build the checkbox ID
			// build checkbox object ie. useString or numberEnable
			input myinput = new input("checkbox", property.substring(0, 1).toLowerCase() + property.substring(1), "true");
			// The id is the whole property upper-cased ("UseString" gives "USESTRING"), and the
			// label's for attribute below must build the same string to stay bound to this input.
			myinput.setID(property.toUpperCase());

			if (onchange != null)
				myinput.setOnChange(onchange);
			else if (onclick != null)
				myinput.setOnClick(onclick);

			// boolean methods return an Object which we've converted to STR while we could possibly
			// probably cast the boolean method to calling .booleanValue() to make it a primitive
			// this might not be the way to treat boolean methods so lets use string
			if ("true".equalsIgnoreCase(value.toString()))
				myinput.setChecked(true);

			// When both handlers are set, onchange wins above but this still adds onclick, so a
			// non-empty onclick is always written.
			if ((onclick != null) && (onclick.length() > 0)) {
				myinput.setOnClick(onclick);
			}

			// Disable the Checkbox for unrestricted build.
			if (BuildType.isActiveUnrestricted()) {
				// Secure fields are matched by classname as passed to the tag and the property
				// with its first letter lowercased, the same form used for the input name.
				if (BuildType.isSecureField(classname, property.substring(0, 1).toLowerCase() + property.substring(1))) {
					if (LOG.isDebugEnabled())
						LOG.debug("Build is Unrestricted. Disabling checkbox for secure field - " + property);
					// This sets the tag's own disabled field, so it stays true on this instance
					// even for fields that are not secure if the instance is reused.
					setDisabled(true);
				}
			}

			if (getDisabled())
				myinput.setDisabled(true);

			// body of TD Label and input
			td td1 = new td();

			// set Colspan
			if (getColSpan() == null)
				td1.setColSpan(2);
			else
				td1.setColSpan(getColSpan());

			if (indent != null) {
				td1.setStyle("text-indent:" + indent + ";");
			}

			label mylabel = new label();
			mylabel.setFor(property.toUpperCase());

			// do asterisk stuff all ie *,**,***
			if (getAsterisks() != null && getAsterisks().length() > 0) {
				// A value that is not a whole number throws here, which the outer catch turns into
				// a logged error and no output for this tag.
				int numberOfAsterisks = Integer.parseInt(getAsterisks());
				for (int i = 0; i < numberOfAsterisks; i++) {
					img reqImg = new img("/ccmadmin/themes/VtgBlaf/required.gif");
					String imgStr = reqImg.toString();
					// The rendered img ends in " />"; dropping the last two characters and adding
					// ">" turns it into a plain "<img ...>" tag.
					imgStr = imgStr.substring(0, imgStr.length() - 2) + ">"; // get rid of space and close back up
					labelStr += imgStr;
				}
			}

			// if we need to add some additional text below the label use < br/>
			if (additionalTextKey != null) {
				// set the tagtext on the 1st span
				span span1 = new span();
				span1.setTagText(labelStr);

				// set the text of the 2nd span
				span span2 = new span();
				span2.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), additionalTextKey));

				if (isLeftToRight(pageContext.getRequest())) {
					span2.setStyle("float:left;padding-left:20px;");
				} else {
					span2.setStyle("float:right;padding-right:20px;");
				}

				mylabel.addElement(span1).addElement(new br()).addElement(span2);
			} else
				mylabel.setTagText(labelStr);

			// myinputcheck is still null when displayCheckbox is false.
			td1.addElement(myinputcheck);

			// If we have a valid display semantic, put the html out
			String html = null;
			// Only null, "tr", "label" and "notd" are handled; a null displaysans gives a full
			// row, "tr" the cell only, "label" the cell without the label and "notd" bare input
			// and label markup with no cell.
			if (getDisplaysans() == null) {
				if (getReverseorder()) {
					td1.addElement(mylabel);
					td1.addElement(myinput);
				} else
					td1.addElement(myinput).addElement(mylabel);
				if (getAppendedTextKey() != null && getAppendedTextBundle() != null)
					td1.addElement(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), getAppendedTextBundle(),
							getAppendedTextKey()));
				mytr.addElement(td1);
				html = mytr.toString();
			} else if ("tr".equalsIgnoreCase(getDisplaysans())) {
				if (getReverseorder()) {
					td1.addElement(mylabel);
					td1.addElement(myinput);
				} else
					td1.addElement(myinput).addElement(mylabel);
				if (getAppendedTextKey() != null && getAppendedTextBundle() != null)
					td1.addElement(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), getAppendedTextBundle(),
							getAppendedTextKey()));
				html = td1.toString();
			} else if ("label".equalsIgnoreCase(getDisplaysans())) {
				td1.addElement(myinput);
				if (getAppendedTextKey() != null && getAppendedTextBundle() != null)
					td1.addElement(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), getAppendedTextBundle(),
							getAppendedTextKey()));
				html = td1.toString();
			} else if ("notd".equalsIgnoreCase(getDisplaysans())) {
				String appendString = "";
				if (getAppendedTextKey() != null && getAppendedTextBundle() != null)
					appendString = CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), getAppendedTextBundle(),
							getAppendedTextKey());
				html = myinput.toString() + mylabel.toString() + appendString;
			}
			// Any other displaysans value leaves html null, and the write fails into the catch
			// below.
			pageContext.getOut().write(html);
		} catch (Exception e) {
			// Errors are not rethrown; the page goes on rendering and the exception is stored as a
			// request attribute for later handling.
			LOG.error("TAGLIB EXCEPTION:", e);
			if (pageContext != null)
				pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
		}
	}

	/**
	 * Looks up the form under the key getForm(), first in the session and then in the request, and
	 * calls the getter on it. Returns null when no method was found, no form was stored or the
	 * call failed.
	 */
	private Object invokeBooleanMethod(Method theMethod) {
		Object invokeResult = null;
		try {
			if (theMethod != null) {
				// Get some vars
				HttpSession session = pageContext.getSession();
				ServletRequest request = pageContext.getRequest();

				// is the session null or the object wasn't in session try the request.
				if (session == null || session.getAttribute(getForm()) == null) {
					if (request != null && request.getAttribute(getForm()) != null) {
						Object formObj = request.getAttribute(getForm());
						// at this point we have the form so lets invoke on it.
						invokeResult = theMethod.invoke(formObj, (Object[]) null);
					}
				} else {
					Object formObj = session.getAttribute(getForm());
					// at this point we have the form so lets invoke on it.
					invokeResult = theMethod.invoke(formObj, (Object[]) null);
				}
			}
		} catch (Exception e) {
			LOG.error("Form Method Invocation Failed!", e);
		}
		return invokeResult;
	}

	// Grab getter or is method for ie: the property name Enabled
	// in getEnabled or isEnabled; the method found is not assured to be boolean.
	private Method getBooleanMethod(Class formClass) {
		if (property == null || formClass == null)
			return null;

		// ie. getUseString
		String properCaseProperty = property.substring(0, 1).toUpperCase() + property.substring(1);
		Method getBoolMethod = null;
		try {
			// 1st try a getProperty method with no parameters(ignore int or string get(i) )
			String methodName = "get" + properCaseProperty;
			getBoolMethod = formClass.getMethod(methodName, (Class[]) null);
		} catch (NoSuchMethodException e) {
			// We failed to find a getXXXX looking for isXXXX
			LOG.debug("Could not map using getXXX trying isXXX", e);

			try {
				// then try an isProperty method with no parameters
				String iStr = "is" + properCaseProperty;
				getBoolMethod = formClass.getMethod(iStr, (Class[]) null);
			} catch (NoSuchMethodException ex) {
				// bomb on bad property, neither getter was found
				LOG.error("Form is missing boolean getter for property: " + property, ex);
				return null;
			}
		}

		LOG.debug("the method :: " + getBoolMethod.toString());

		return getBoolMethod;
	}

	/**
	 * Returns null when the class cannot be loaded, which makes getBooleanMethod return null and
	 * leaves the checkbox unchecked.
	 */
	private Class getFormClass() {
		Class formClass = null;
		try {

			// A name with a dot after its first character is taken as fully qualified; otherwise
			// "EmailSetupForm" becomes "com.cisco.ccm.admin.forms.EmailSetupForm".
			if (getClassname().indexOf(".") > 0) { // string contains a . just use it
				formClass = Class.forName(getClassname());
			} else { // package string is not provided assume com.cisco.ccm.admin.forms.
				formClass = Class.forName("com.cisco.ccm.admin.forms." + getClassname());
			}
		} catch (ClassNotFoundException e) {
			LOG.error("Was not able to load Form class", e);
		}
		return formClass;
	}

	/**
	 * Hebrew, under both the older "iw" and newer "he" codes, and Arabic are treated as
	 * right-to-left; all other languages are treated as left-to-right.
	 */
	private boolean isLeftToRight(ServletRequest request) {
		String lang = request.getLocale().getLanguage();
		if ("iw".equalsIgnoreCase(lang) || "he".equalsIgnoreCase(lang) || "ar".equalsIgnoreCase(lang)) {
			return false;
		} else {
			return true;
		}
	}

	public final String getProperty() {
		return property;
	}

	public final void setProperty(String _property) {
		property = _property;
	}

	public final String getPagename() {
		return pagename;
	}

	public final void setPagename(String _pagename) {
		pagename = _pagename;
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

	public final String getBundle() {
		return bundle;
	}

	public final void setBundle(String _bundle) {
		bundle = _bundle;
	}

	public final String getDisplaysans() {
		return displaysans;
	}

	public final void setDisplaysans(String _displaysans) {
		displaysans = _displaysans;
	}

	/**
	 * @return Returns the onchange.
	 */
	public String getOnchange() {
		return onchange;
	}

	/**
	 * @param _onchange The onchange to set.
	 */
	public void setOnchange(String _onchange) {
		this.onchange = _onchange;
	}

	/**
	 * @return Returns the onclick.
	 */
	public String getOnclick() {
		return onclick;
	}

	/**
	 * @param _onclick The onclick to set.
	 */
	public void setOnclick(String _onclick) {
		this.onclick = _onclick;
	}

	/**
	 * @return Returns displayCheckbox.
	 */
	public boolean getDisplayCheckbox() {
		return this.displayCheckbox;
	}

	/**
	 * @param b The displayCheckbox to set.
	 */
	public void setDisplayCheckbox(boolean b) {
		this.displayCheckbox = b;
	}

	/**
	 * @return Returns checkboxPrefix
	 */
	public String getCheckboxPrefix() {
		return this.checkboxPrefix;
	}

	/**
	 * @param checkboxPrefix The checkboxPrefix to set.
	 */
	public void setCheckboxPrefix(String checkboxPrefix) {
		this.checkboxPrefix = checkboxPrefix;
	}

	/**
	 * @return Returns asterisks
	 */
	public String getAsterisks() {
		return this.asterisks;
	}

	/**
	 * @param asterisks The asterisks to set.
	 */
	public void setAsterisks(String asterisks) {
		this.asterisks = asterisks;
	}

	public final String getLabeloverride() {
		return labeloverride;
	}

	public final void setLabeloverride(String _labeloverride) {
		labeloverride = _labeloverride;
	}

	public boolean getDisabled() {
		return disabled;
	}

	public void setDisabled(boolean _disabled) {
		disabled = _disabled;
	}

	public boolean getReverseorder() {
		return reverseorder;
	}

	public void setReverseorder(boolean _reverseorder) {
		reverseorder = _reverseorder;
	}

	public final String getAppendedTextKey() {
		return appendedTextKey;
	}

	public final void setAppendedTextKey(String _appendedTextKey) {
		appendedTextKey = _appendedTextKey;
	}

	public final String getAppendedTextBundle() {
		return appendedTextBundle;
	}

	public final void setAppendedTextBundle(String _appendedTextBundle) {
		appendedTextBundle = _appendedTextBundle;
	}

	public final String getColSpan() {
		return this.colSpan;
	}

	public final void setColSpan(String _colSpan) {
		this.colSpan = _colSpan;
	}

	public void setIndent(String indent) {
		this.indent = indent;
	}

	public String getIndent() {
		return indent;
	}

	public String getAdditionalTextKey() {
		return additionalTextKey;
	}

	public void setAdditionalTextKey(String additionalTextKey) {
		this.additionalTextKey = additionalTextKey;
	}

	/**
	 * @return if this object is CMS.
	 */
	public boolean getIsCMS() {
		return this.isCMS;
	}

	/**
	 * @param _isCMS the isCMS to set.
	 */
	public void setIsCMS(boolean _isCMS) {
		this.isCMS = _isCMS;
	}

}
