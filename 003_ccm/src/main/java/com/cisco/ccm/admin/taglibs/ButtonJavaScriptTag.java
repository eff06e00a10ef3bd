/*
 * Writes a script block of client-side button handlers into a JSP page. doTag loads two message
 * bundles, builds the script line by line in the shared buffer through append, and writes it to
 * the page output once, at the end. The iscontent attribute picks one of two sets of functions:
 * one for a single-record edit page and one for a find-list page. Some values come from a form
 * bean, found under the form attribute name in the session first and then in the request, and are
 * read by reflection in getResultSize and getPropertyValue. Any exception in the body is logged
 * and stored as a request attribute instead of being rethrown, so the page still renders but gets
 * no script.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class: ButtonJavaScriptTag
 *
 * This is the Tag class that is used to generate Buttons JAVASCRIPT performed functions.
 */
public class ButtonJavaScriptTag extends SimpleTagSupport {

    private static final Log LOG = LogFactory.getLog(ButtonJavaScriptTag.class);

    /**
     * Bundle name without its prefix; doTag prepends "resource." to load the page-specific
     * messages.
     */
    private String bundle; // The Bundle Name
    /**
     * Prefix for every generated action and message key, e.g. "demo" gives "demoEdit.do" and
     * "demo.delete.individual.confirm".
     */
    private String pagename; // The Page Name where this tag is on.

    /**
     * Attribute name of the form bean; every lookup tries session scope before request scope.
     */
    private String form; // Name of the form bean attribute (session or request)

    private boolean iscontent; // Indicates to the Tag that this is the isdetail page or not.
    /**
     * Set at the start of doTag and read later by getResultSize, so that method only works during
     * a doTag call.
     */
    private PageContext pageContext = null;
    private boolean iscopy; // Enable the clone button functionality ? (only in content pages)

    /**
     * Copied as-is into the colCnt query parameter of find-list actions.
     */
    private String colcount; // The column count from FindList

    /**
     * When non-empty, replaces the pagename-based find list action in onFindList; an empty string
     * counts as absent.
     */
    private String findListOverride; //Used instead of pagenameFindList.do as the find list action

    /**
     * msgR holds page-specific messages from bundle; msgRMain holds the shared
     * ApplicationResources messages.
     */
    private CMUIMessageResources msgR = null;
    private CMUIMessageResources msgRMain = null;
    /**
     * Recreated on each doTag call; append does nothing while it is null.
     */
    private StringBuffer sb = null;
    /**
     * Column index of the key value read by onAddSelected; when null, column 0 is used.
     */
    private String flKeyIndex = null;
    private boolean focusFLSearchField = false;

    //Used for retrieving Enums and Utility List values.
    private String classname = null;

    //Used with classname for Utility List
    private boolean hasUtilityList = false;

    //Used with hasUtilityList for Utility List
    private String utilityListCallbackFunc = null;

    /**
     * Only "false", in any case, selects the single-device onApplyConfig; any other value,
     * including null, selects the multi-device form.
     */
    private String multiReset = "false";

    /**
     * Generates all JAVASCRIPT for generic buttons and functions.
     *
     * @throws javax.servlet.jsp.JspException JSP Exception
     */

    public final void doTag() throws JspException {

        CCMConnector con = null; // ccm connection

        // This cast comes before the try block, so a failure here is not caught by the handler
        // below.
        pageContext = (PageContext) getJspContext();

        try {
            LOG.debug("IN Button Javascript TAG");
            // Shared messages come from ApplicationResources; page messages come from the bundle
            // named by the attribute.
            msgRMain = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
            msgR = CMUIMessageResources.getCMUIMessageResources("resource." + bundle);
            sb = new StringBuffer(); // Declare our character buffer.


            HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
            String contextPath = request.getContextPath();

            // The "<!-- Begin" line and the "//End -->" line written at the end bracket the script
            // body inside an HTML comment.
            append("<!-- ******* BEGIN OF GENERATED JAVASCRIPTS (BUTTONS) ******* -->");
            append("<script language=\"JavaScript\" type=text/javascript>");
            append("<!-- Begin ");
            append("");

            // True means a single-record edit page; false means a find-list page.
            if (iscontent) {


                append("function onAddNew() {");
                // Absolute path built from the context path, e.g. context "/app" and pagename
                // "demo" give "/app/demoEdit.do".
                append("	window.location =\"" + contextPath + '/' + pagename + "Edit.do\";");
                append("}");
                append("");
                append("function onSave() {");
                append("	var f = document.forms[0];");
                append("	var myMsg = \"\";");
                // Relative action, resolved against the current page URL, unlike onAddNew, which
                // includes the context path.
                append("	f.action = \"" + pagename + "Save.do\";");
                append("	isPopup = false;");
                // isSubmitValid and jTrim must be defined by the page; an empty trimmed message
                // means the form is valid and is submitted.
                append("	myMsg = jTrim(isSubmitValid());");
                append("	if (myMsg.length == 0) {");
                append("		document.forms[0].submit();");
                append("	} else { ");
                append("		isPopup = true;");
                append("		alert (myMsg);");
                append("	}");
                append("}");
                append("");

                if (iscopy) {
                    append("function onCopy() {");
                    append("    var f = document.forms[0];");
                    // The clone request reuses the hidden pkid field of the current record as its
                    // key.
                    append("	f.action = \"" + pagename + "Edit.do?clone=1&key=\" + f.pkid.value;");
                    append("	f.submit();");
                    append("}");
                    append("");
                }


                //INLINE AUTO GENERATED BUTTON FUNCTIONS
                append("function onAssociateSelected(action){");
                // The caller's action string is appended directly to the context path.
                append("	window.location =\"" + contextPath + "\" + action");
                append("}");
                append("");

                append("function onDelete(){");
                // The localized message is placed inside a single-quoted script string.
                append("	if (confirm('" +
                                           msgR.getMessage(pageContext.getRequest().getLocale(),
                                                           pagename + ".delete.individual.confirm") + "')) {");
                append("		document.forms[0].action = \"" + pagename + "Delete.do\";");
                append("		document.forms[0].submit();");
                append("    }");
                append("}");
                append("");

                append("function onFindList(){");

                if (findListOverride != null && findListOverride.length() > 0) {
                    append("	window.location =\"" + contextPath + '/' + findListOverride + "\";");
                } else {
                    append("	window.location =\"" + contextPath + '/' + pagename + "FindList.do\";");
                }

                append("}");
                append("");

                // Single-device apply needs only pkid; the multi-device form also needs the table
                // name and affected device count from the form bean.
                if ("false".equalsIgnoreCase(multiReset)) {
                    append("function onApplyConfig() {");
                    append("");
                    append("applyConfig(document.forms[0].pkid.value); // apply config for a single device");
                    append("");
                    append("}");

                } else {
                    // Both values come from getPropertyValue, which returns "" when classname is
                    // not set.
                    String tableName = getPropertyValue(pageContext, "primaryTable");
                    String devCnt = getPropertyValue(pageContext, "affectedDeviceCount");

                    append("function onApplyConfig() {");
                    append("");
                    append("doMultiDeviceApplyConfig(\"" + tableName + "\", document.forms[0].pkid.value, \"" +
                                                          devCnt + "\");");
                    append("");
                    append("}");

                }
            } else { // is find list page
                // Find-list branch: the functions below act on rows of a result table.
                append("");
                // Assigning onload makes initPage run only after the form elements exist.
                append("  window.onload = initPage;");

                append("");
                append("  function initPage() {");
                if (focusFLSearchField) {
                    append("      document.forms[0].searchString0.focus();");
                }
                // With 25 results and colcount "5" this adds "?recCnt=25&colCnt=5"; with no result
                // list recCnt is empty.
                append("     document.forms[0].action += \"?recCnt=" + getResultSize() + "&colCnt=" +
                       colcount + "\" ;");

                //Set the initial callback function for the utility list update
                if (hasUtilityList) {
                    // With no callback set, updateUtilityList is used; otherwise the given name is
                    // written verbatim as a script identifier.
                    if (utilityListCallbackFunc == null) {
                        append(
                                "     getUtilityListValues( document.getElementById('searchField' + (rowsVisible.value - 1)),\"" +
                                classname + "\", updateUtilityList);");
                    } else {
                        append(
                                "     getUtilityListValues( document.getElementById('searchField' + (rowsVisible.value - 1)),\"" +
                                classname + "\", " + utilityListCallbackFunc + ");");
                    }
                }


                // Scans search rows 0 to 9; a row whose selected field is one of the listed values
                // has its limit and text inputs disabled and its text set to a single space.
                append("    for(var i=0;i<10;i++){ \n");
                append("	var e = document.getElementById(\"searchField\" +i); \n");
                append("	var m = document.getElementById(\"searchField\" +i).options[e.selectedIndex].value; \n");
                append(
                        " 	if(m == \"isLocalUser0\" || m == \"isLocalUser1\" || m == \"enduserdevicemap0\" || m == \"enduserdevicemap1\" || m == \"enablecups\" || m == \"isLocalUser2\" || m == \"isLocalUser3\" || m == \"numplan.isEmergencyServiceNumber\" || m == \"isNotEsn\" || m == \"isNotEsnRoute\") {\n");

                append(" 		document.getElementById(\"searchLimit\" +i).disabled=true;\n");
                append(" 		document.getElementById(\"searchString\" +i).disabled=true;\n");
                append(" 		document.getElementById(\"searchString\" +i).value=' ';\n");
                append("	}\n");
                append("	}\n");
                append("}");


                append("");
                append("  function onAddNew(){");
                append("	window.location =\"" + contextPath + '/' + pagename + "Edit.do\";");
                append("}");
                append("");
                append("function onDeleteSelected() {");
                append("   var count = getSelectedCount(document.forms[0]);");
                append("	 if (count == 0) {");

                // This shared message must contain "{0}" twice; both are replaced with the page's
                // prompt message.
                String selectStr = msgRMain.getMessage(pageContext.getRequest().getLocale(),
                                                       "common.selectatleastone");
                int ptr1 = selectStr.indexOf("{0}"); // "{" (123)  "0" (48)  "}" (125)
                if (ptr1 == -1) {
                    String eMsg = "first argument in property key common.selectatleastone does not exist";
                    LOG.error(eMsg);
                    // The thrown exception is caught by the handler at the end of doTag, so no
                    // script is written for the page.
                    throw new Exception(eMsg);
                }

                // The search starts past the first three-character placeholder. For "A {0} B {0}."
                // ptr1 is 2 and ptr2 is 8, and the prompt "item" gives "A item B item.".
                int ptr2 = selectStr.indexOf("{0}", ptr1 + 3);
                if (ptr2 == -1) {
                    String eMsg = "Second argument in property key common.selectatleastone does not exist";
                    LOG.error(eMsg);
                    throw new Exception(eMsg);
                }
                String newSelect = selectStr.substring(0, ptr1) +
                                   msgR.getMessage(pageContext.getRequest().getLocale(),
                                                   pagename + ".prompt." + pagename) +
                                   selectStr.substring(ptr1 + 3, ptr2) +
                                   msgR.getMessage(pageContext.getRequest().getLocale(),
                                                   pagename + ".prompt." + pagename) + selectStr.substring(ptr2 + 3);

                //JS AlerT
                append("	 	alert('" + newSelect + "');");
                append("	 }");

                String tempConfirm =
                        msgR.getMessage(pageContext.getRequest().getLocale(), pagename + ".delete.selected.confirm");
                // Only the first "{0}" is replaced, with "' + count + '", which closes the script
                // string, adds the count variable and reopens it. "Delete {0}?" becomes
                // confirm('Delete ' + count + '?').
                if (tempConfirm.indexOf("{0}") >= 0) {
                    int ptr3 = tempConfirm.indexOf("{0}");
                    tempConfirm = tempConfirm.substring(0, ptr3) + "' + count + '" + tempConfirm.substring(ptr3 + 3);
                }

                append("	else if (confirm('" + tempConfirm + "')) {");
                // Keeps the same recCnt and colCnt parameters as initPage, computed again by
                // getResultSize.
                append("		document.forms[0].action = \"" + pagename + "FLDeleteSelected.do?recCnt=" +
                       getResultSize() + "&colCnt=" + colcount + "\" ;");
                append("		document.forms[0].submit();");
                append("	}");
                append("}");
                append("");
                // Generated with an empty body.
                append("function onRefresh() {");
                append("");
                append("}");
                append("");
                append("function onAddSelected()");
                append("{");
                append("	var els = document.forms[0].elements;");
                append("	var txt = null;");
                append("	var val = null;");
                // The request parameter name is used exactly as written here.
                String multipleParam = pageContext.getRequest().getParameter("muliple");
                // only plain boolean or numeric values may be written into the script
                if (multipleParam != null && !multipleParam.matches("true|false|\\d+")) {
                    multipleParam = null;
                }
                append("	var multiple = " + multipleParam + "");
                // Starts at -1 so the first result checkbox gets index 0, matching the result[0]
                // field names.
                append("	var numCheckboxes = -1;");
                append("");
                append("	// scan checkboxes for selected rows");
                append("	for (var i = 0; i < els.length; i++)");
                append("	{");
                append("        if ( (els[i].type == \"checkbox\") && (els[i].name.slice(0,6) == \"result\") )");
                append("		{");

                append("			if (els[i].name.indexOf(\"result\") == 0)");
                append("            {");
                append("				numCheckboxes++;");
                append("				");
                append("				if (els[i].checked)");
                append("				{");
                append("					// extract the hidden values for this row from form");
                append("					var elName = \"result[\" + numCheckboxes + \"].col[1].stringVal\";");
                // The display text always comes from column 1; the key value comes from column
                // flKeyIndex, or column 0 when it is null.
                if (flKeyIndex != null) {
                    append(
                            "             var elValue = \"result[\" + numCheckboxes + \"].col[" + flKeyIndex +
                            "].stringVal\";");
                } else {
                    append("				var elValue = \"result[\" + numCheckboxes + \"].col[0].stringVal\";");
                }
                append("					");
                append("					val = els[elValue].value;");
                append("					txt = els[elName].value;");
                append("					");
                append("					// set value in caller");
                // Values are passed only when the page was opened by another window that defines
                // addCurrentSearchItem.
                append("			    	if (window.opener)");
                append("			    	{");
                append("						if (txt != null && val != null)");
                append("						{");
                append("							window.opener.addCurrentSearchItem(txt, val);");
                append("						}");
                append("					}");
                append("					");
                append("					if (multiple == false)");
                append("					{");
                append("						break;");
                append("					}");
                append("            	}");
                append("			}");
                append("		}");
                append("	}");
                append("		");
                // If no row was checked, both stay null and the window stays open; otherwise
                // closeWin runs.
                append("	if (txt == null & val == null)");
                append("	{");
                append("		return;");
                append("	}");
                append("	    ");
                append("	closeWin();");
                append("}");
                append("");
                append("function onResetSelected() {");
                append("");
                // The same "select at least one" text built above is reused as the message for
                // reset, apply config and generate.
                append("resetSelected(0,1,'" + newSelect + "');");
                append("");
                append("}");
                append("function onApplyConfigSelected() {");
                append("");
                append("applyConfigSelected(0,'" + newSelect + "');");
                append("");
                append("}");
                append("function onGeneratePRTSelected() {");
                append("");
                append("generatePRTSelected(0,'" + newSelect + "');");
                append("");
                append("}");
            }

            append("//End -->");
            append("</script>");
            append("<!-- ******* END  OF GENERATED JAVASCRIPTS (BUTTONS) ******* -->");

            // Output happens only after the whole script is built, so an exception partway through
            // writes nothing.
            pageContext.getOut().write(sb.toString()); // Write it to screen.

        } catch (Exception e) {
            // The exception is not rethrown; the page can read it from the request attribute
            // GLOBALS_EXCEPTION_KEY.
            LOG.error("TAGLIB EXCEPTION:", e);
            if (pageContext != null) {
                pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);

            }
        } finally {
            // con is declared as null at the start of doTag and only closed here when it is set.
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * Adds one script line followed by the platform line separator; null input is skipped with a
     * warning, and nothing is added before doTag creates the buffer.
     */
    protected final void append(String input) throws Exception {
        if (sb == null) {
            LOG.warn("StringBuffer sb is null.");
            return;
        }
        if (input != null) {
            sb.append(input);
            sb.append(System.getProperty("line.separator"));
        } else {
            LOG.warn("Attempting to append null.");
        }
    }

    /*
     * Gets size of the result list; used in multi-delete in find lists.
     * Calls "getResult" (an ArrayList) on the form bean.
     */
    protected final String getResultSize() throws Exception {

        // The result list is read through GenericFindListForm.getResult, so the bean under form
        // must be of that class or a subclass, or invoke fails.
        Class theClass = Class.forName("com.cisco.ccm.admin.forms.GenericFindListForm");
        String myMethod = "getResult";
        Method theMethod = theClass.getMethod(myMethod, (Class[]) null);

        LOG.debug("the method :: " + theMethod.toString()); // for debugging.

        ArrayList value = null;

        String form = this.form;

        // The session bean wins when present; otherwise the request attribute is used as the
        // target. Without a pageContext the size is "".
        if (pageContext != null) {
            if (pageContext.getSession() != null && pageContext.getSession().getAttribute(form) != null) {
                value = (ArrayList) theMethod.invoke(pageContext.getSession().getAttribute(form), (Object[]) null);
            } else {
                value = (ArrayList) theMethod.invoke(pageContext.getRequest().getAttribute(form), (Object[]) null);
            }
        }

        String size = null;
        // A null list gives an empty string, not "0", so recCnt is then written with no value.
        if (value == null) {
            size = "";
        } else {
            size = String.valueOf(value.size());
        }

        return size;
    }


    //method to retrieve a Enum class property value
    public String getPropertyValue(PageContext pageContext, String prop) throws Exception {

        // A classname containing a dot is loaded as a full class name; otherwise it is resolved in
        // the forms package. The getter's result is taken from the bean in session scope, or else
        // from the request.
        Class theClass = null;

        if (classname == null) { //if no enum class is specified, return ""
            LOG.debug("Error: Missing class name");
            return "";
        }

        if (classname.indexOf(".") >= 0) { //i.e. if classname is full classpath
            theClass = Class.forName(classname);
        } else {
            theClass = Class.forName("com.cisco.ccm.admin.forms." + classname);
        }

        // Builds the getter name from the property, e.g. "primaryTable" becomes "getPrimaryTable".
        String myMethod = "get" + prop.substring(0, 1).toUpperCase() + prop.substring(1);
        Method theMethod = theClass.getMethod(myMethod, (Class[]) null);

        LOG.debug("the method :: " + theMethod.toString()); // for debugging.


        Class retType = theMethod.getReturnType();
        String propvalue = null;
        // Only String, int, boolean and long return types are read; any other type leaves
        // propvalue null.
        if (retType.equals(String.class)) {
            if (pageContext.getSession().getAttribute(form) != null) {
                propvalue = (String) theMethod.invoke(pageContext.getSession().getAttribute(form), (Object[]) null);
            } else {
                propvalue = (String) theMethod.invoke(pageContext.getRequest().getAttribute(form), (Object[]) null);
            }

        } else if ("int".equals(retType.getName())) {
            if (pageContext.getSession().getAttribute(form) != null) {
                propvalue = ((Integer) theMethod.invoke(pageContext.getSession().getAttribute(form),
                                                        (Object[]) null)).toString();
            } else {
                propvalue = ((Integer) theMethod.invoke(pageContext.getRequest().getAttribute(form),
                                                        (Object[]) null)).toString();
            }

        } else if ("boolean".equals(retType.getName())) {
            if (pageContext.getSession().getAttribute(form) != null) {
                propvalue = ((Boolean) theMethod.invoke(pageContext.getSession().getAttribute(form),
                                                        (Object[]) null)).toString();
            } else {
                propvalue = ((Boolean) theMethod.invoke(pageContext.getRequest().getAttribute(form),
                                                        (Object[]) null)).toString();
            }

        } else if ("long".equals(retType.getName())) {
            if (pageContext.getSession().getAttribute(form) != null) {
                propvalue = ((Long) theMethod.invoke(pageContext.getSession().getAttribute(form), (Object[]) null)).toString();
            } else {
                propvalue = ((Long) theMethod.invoke(pageContext.getRequest().getAttribute(form), (Object[]) null)).toString();
            }

        }

        // A null String result or an unhandled return type both end up as "".
        if (propvalue == null) {
            propvalue = "";
        }

        return propvalue;
    }


    /**
     * Getter method for attribute bundle.
     *
     * @return the bundle name
     */
    public final String getBundle() {
        return bundle;
    }

    /**
     * Setter method for attribute bundle.
     *
     * @param _bundle The target value
     */
    public final void setBundle(String _bundle) {
        bundle = _bundle;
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

    public final boolean getIscontent() {
        return iscontent;
    }

    /**
     * Chooses which function set doTag generates.
     */
    public final void setIscontent(boolean check) {
        iscontent = check;
    }


    public final boolean getIscopy() {
        return iscopy;
    }

    /**
     * Only used on content pages, where it adds onCopy.
     */
    public final void setIscopy(boolean check) {
        iscopy = check;
    }


    public final String getColcount() {
        return colcount;
    }

    public final void setColcount(String _colcount) {
        colcount = _colcount;
    }

    public String getFindListOverride() {
        return findListOverride;
    }

    public void setFindListOverride(String _findListOverride) {
        findListOverride = _findListOverride;
    }


    public String getFlKeyIndex() {
        return flKeyIndex;
    }

    /**
     * Written into the script as a column index without checks.
     */
    public void setFlKeyIndex(String flKeyIndex) {
        this.flKeyIndex = flKeyIndex;
    }

    public boolean getFocusFLSearchField() {
        return focusFLSearchField;
    }

    /**
     * When true, initPage focuses searchString0.
     */
    public void setFocusFLSearchField(boolean focusFLSearchField) {
        this.focusFLSearchField = focusFLSearchField;
    }


    public boolean getHasUtilityList() {
        return hasUtilityList;
    }

    /**
     * Needs classname, which is written into the initPage call as the list class name.
     */
    public void setHasUtilityList(boolean hasUtilityList) {
        this.hasUtilityList = hasUtilityList;
    }

    public String getUtilityListCallbackFunc() {
        return utilityListCallbackFunc;
    }

    public void setUtilityListCallbackFunc(String utilityListCallbackFunc) {
        this.utilityListCallbackFunc = utilityListCallbackFunc;
    }

    public String getClassname() {
        return classname;
    }

    /**
     * Also used by getPropertyValue to load the class whose getters are read.
     */
    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getMultiReset() {
        return multiReset;
    }

    /**
     * Compared without case against "false" in doTag.
     */
    public void setMultiReset(String multiReset) {
        this.multiReset = multiReset;
    }
}
