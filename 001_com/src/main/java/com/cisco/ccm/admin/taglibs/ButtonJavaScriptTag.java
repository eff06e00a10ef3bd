/*
 * Builds a block of page JavaScript for the form buttons and writes it into the JSP output. Which
 * block it builds depends on iscontent: edit-page handlers when true, list or popup-list handlers
 * when false. doTag first loads two message bundles, then appends lines to one shared buffer
 * through append. getResultSize and getPropertyValue use reflection to read values from the form
 * object named by the form attribute, looking in the session first and then in the request. The
 * buffer is written only after the whole script is built, so a failure part way through writes
 * nothing.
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
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * this is the tag to generate the dynamic javascript for the button generation.
 */

public class ButtonJavaScriptTag extends SimpleTagSupport
{
    private static final Log LOG = LogFactory.getLog(ButtonJavaScriptTag.class);

    /**
     * Suffix appended to "resource." to load the page-specific message bundle.
     */
    private String bundle;
    /**
     * Base used for action URLs and message keys; for example "Foo" gives "FooEdit.do",
     * "FooSave.do" and the key "Foo.delete.individual.confirm".
     */
    private String pagename;
    /**
     * Attribute name of the form object, looked up in the session and, failing that, in the
     * request.
     */
    private String form;                //for getting the result set.
    /**
     * True selects the edit-page functions; false selects the list-page functions.
     */
    private boolean iscontent;
    private PageContext pageContext = null;
    private boolean iscopy;
    /**
     * Inserted verbatim as the colCnt query value.
     */
    private String colcount;
    /**
     * When non-empty, replaces pagename + "FindList.do" as the target of onFindList.
     */
    private String findListOverride;
    private CMUIMessageResources msgR = null;                    // individual form/table messages
    private CMUIMessageResources msgRMain = null;                // main form/table messages
    /**
     * Collects the generated lines; replaced on each doTag call so output from earlier calls is
     * not repeated.
     */
    private StringBuffer sb = null;
    /**
     * Inserted as the column index of the hidden value field in onAddSelected; null falls back to
     * column 0.
     */
    private String flKeyIndex = null;                //0 = default
    private boolean focusFLSearchField = false;
    /**
     * Used as the class name in getPropertyValue's reflection and passed as a string to
     * getUtilityListValues.
     */
    private String classname = null;
    private boolean hasUtilityList = false;
    /**
     * Name of a JavaScript function passed as the callback; null falls back to updateUtilityList.
     */
    private String utilityListCallbackFunc = null;
    /**
     * Compared case-insensitively with "false"; any other value, including null, selects the
     * multi-device apply-config script.
     */
    private String multiReset = "false";

    public final void doTag() throws JspException
    {
        CCMConnector con = null;
        // Stored in the field because getResultSize and getPropertyValue read it.
        pageContext = (PageContext)getJspContext();
        try
        {
            LOG.debug("IN Button Javascript TAG");
            msgRMain = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
            msgR = CMUIMessageResources.getCMUIMessageResources("resource." + bundle);

            sb = new StringBuffer();
            HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
            String contextPath = request.getContextPath();
            append("<!-- ******* BEGIN OF GENERATED JAVASCRIPTS (BUTTONS) ******* -->");
            append("<script language=\"JavaScript\" type=text/javascript>");
            append("<!-- Begin ");
            append("");
            // The generated script calls helpers it does not define, such as jTrim, isSubmitValid,
            // applyConfig and closeWin, so the page must supply them.
            if(iscontent)
            {
                append("function onAddNew() {");
                append("	window.location =\"" + contextPath + '/' + pagename + "Edit.do\";");
                append("}");
                append("");

                append("function onSave() {");
                append("	var f = document.forms[0];");
                append("	var myMsg = \"\";");
                // Save, copy and delete actions are relative to the current page, while add-new
                // and find-list navigate with the context path prefixed.
                append("	f.action = \"" + pagename + "Save.do\";");
                append("	isPopup = false;");
                append("	myMsg = jTrim(isSubmitValid());");
                append("	if (myMsg.length == 0) {");
                append("		document.forms[0].submit();");
                append("	} else { ");
                append("		isPopup = true;");
                append("		alert (myMsg);");
                append("	}");
                append("}");
                append("");
                // onCopy reads f.pkid, so the page form needs a pkid field when copy is enabled.
                if(iscopy)
                {
                    append("function onCopy() {");
                    append("    var f = document.forms[0];");
                    append("	f.action = \"" + pagename + "Edit.do?clone=1&key=\" + f.pkid.value;");
                    append("	f.submit();");
                    append("}");
                    append("");
                }
                append("function onDelete(){");
                // The localized text is placed inside single quotes in the script as it is.
                append("	if (confirm('" + msgR.getMessage(pageContext.getRequest().getLocale(), pagename + ".delete.individual.confirm") + "')) {");
                append("		document.forms[0].action = \"" + pagename + "Delete.do\";");
                append("		document.forms[0].submit();");
                append("    }");
                append("}");
                append("");
                append("function onFindList(){");
                if(findListOverride != null && findListOverride.length() > 0 )
                    append("	window.location =\"" + contextPath + '/' + findListOverride + "\";");
                else
                    append("	window.location =\"" + contextPath + '/' + pagename + "FindList.do\";");
                append("}");
                append("");

                // With multiReset "false", only the current record's pkid is applied; otherwise
                // the table name and device count are read reflectively from the form.
                if("false".equalsIgnoreCase(multiReset)) {
                    append("function onApplyConfig() {");
                    append("");
                    append("applyConfig(document.forms[0].pkid.value); // apply config for a single device");
                    append("");
                    append("}");
                } else {
                    String tableName = getPropertyValue(pageContext, "primaryTable"); // get the table name from the form
                    String devCnt = getPropertyValue(pageContext, "affectedDeviceCount");
                    append("function onApplyConfig() {");
                    append("");
                    append("doMultiDeviceApplyConfig(\"" + tableName + "\", document.forms[0].pkid.value, \"" + devCnt + "\");");
                    append("");
                    append("}");
                }

            }
            else
            {
                append("");
                // Registers initPage to run when the browser finishes loading the page.
                append("  window.onload = initPage;");
                append("");

                // getResultSize runs here and again for onDeleteSelected, so the row count appears
                // in both URLs; 25 rows with colcount "4" gives "?recCnt=25&colCnt=4".
                append("  function initPage() {");

            	// set focus on text field at load
                if (focusFLSearchField)
                    append("      document.forms[0].searchString0.focus();");

                // set action to URL.jsp?recCnt=recordCount&colCnt=columnCount
                append("     document.forms[0].action += \"?recCnt=" + getResultSize() + "&colCnt=" + colcount + "\" ;");

                // get the utility list values (if utility list exists)
                if (hasUtilityList)
                {
                    // The field index passed is rowsVisible.value - 1, which is the last visible
                    // search row.
                    if (utilityListCallbackFunc == null)
                        append("     getUtilityListValues( document.getElementById('searchField' + (rowsVisible.value - 1)),\"" + classname + "\", updateUtilityList);"); // call async JS
                    else
                        append("     getUtilityListValues( document.getElementById('searchField' + (rowsVisible.value - 1)),\"" + classname + "\", " + utilityListCallbackFunc + ");"); // call async JS
                }

                append("}");
                append("");
                append("  function onAddNew(){");
                append("	window.location =\"" + contextPath + '/' + pagename + "Edit.do\";");
                append("}");
                append("");

                // Alerts when no rows are checked; otherwise asks for confirmation and submits to
                // the FLDeleteSelected action.
                append("function onDeleteSelected() {");
                append("   var count = getSelectedCount(document.forms[0]);");
                append("	 if (count == 0) {");

                // The common message must hold two "{0}" placeholders, and both are filled with
                // the page prompt text.
                String selectStr = msgRMain.getMessage(
                    pageContext.getRequest().getLocale(), "common.selectatleastone");
                // A missing placeholder throws, which ends the tag in the catch block and writes
                // no script.
                int ptr1 = selectStr.indexOf("{0}");
                if (ptr1 == -1) {
                    String eMsg = "first argument in property key common.selectatleastone does not exist";
                    LOG.error(eMsg);
                    throw new Exception(eMsg);
                }
                // The search starts three characters past the first match because "{0}" is three
                // characters long.
                int ptr2 = selectStr.indexOf("{0}", ptr1+3);
                if (ptr2 == -1) {
                    String eMsg = "Second argument in property key common.selectatleastone does not exist";
                    LOG.error(eMsg);
                    throw new Exception(eMsg);
                }

                // For example, with "A {0} B {0} C" and a prompt of "Foo", the result is "A Foo B
                // Foo C".
                String newSelect = selectStr.substring(0, ptr1) +
                    msgR.getMessage(pageContext.getRequest().getLocale(), pagename + ".prompt." + pagename) +
                    selectStr.substring(ptr1+3, ptr2)+
                    msgR.getMessage(pageContext.getRequest().getLocale(), pagename + ".prompt." + pagename) +
                    selectStr.substring(ptr2+3);

                append("	 	alert('" + newSelect + "');");
                append("	 }");

                // Only the first "{0}" is replaced, with "' + count + '". Inside confirm('...')
                // this splices in the script's count variable, so "Delete {0}?" becomes a
                // concatenation showing the selected count.
                String tempConfirm = msgR.getMessage(pageContext.getRequest().getLocale(), pagename + ".delete.selected.confirm");
                if (tempConfirm.indexOf("{0}") >= 0)
                {
                    int ptr3 = tempConfirm.indexOf("{0}");
                    tempConfirm = tempConfirm.substring(0, ptr3) + "' + count + '" + tempConfirm.substring(ptr3+3);
                }
                append("	else if (confirm('" + tempConfirm + "')) {");
                append("		document.forms[0].action = \"" + pagename + "FLDeleteSelected.do?recCnt=" + getResultSize() + "&colCnt=" + colcount + "\" ;");
                append("		document.forms[0].submit();");
                append("	}");
                append("}");
                append("");
                append("function onRefresh() {");
                append("");
                append("}");
                append("");

                // begin painful JS code for popup list window...
                append("function onAddSelected()");
                append("{");
                append("	var els = document.forms[0].elements;");
                append("	var txt = null;");
                append("	var val = null;");
                // only plain word values may be written into the script
                String multipleParam = pageContext.getRequest().getParameter("muliple");
                // A value that fails the pattern becomes null, so the script gets "var multiple =
                // null".
                if (multipleParam != null && !multipleParam.matches("\\w*"))
                    multipleParam = null;
                // With "false", the loop stops after the first checked row. With "true", or when
                // the parameter is absent (null), the check multiple == false is false in
                // JavaScript, so every checked row is passed.
                append("	var multiple = " + multipleParam + "");
                append("	var numCheckboxes = -1;");
                append("");
                append("	// scan checkboxes for selected rows");
                append("	for (var i = 0; i < els.length; i++)");
                append("	{");
                // numCheckboxes counts every result checkbox, checked or not, so its value matches
                // the row index used in the hidden field names.
                append("        if ( (els[i].type == \"checkbox\") && (els[i].name.slice(0,6) == \"result\") )");
                append("		{");
                append("			if (els[i].name.indexOf(\"result\") == 0)");
                append("            {");
                append("				numCheckboxes++;");
                append("				");
                append("				if (els[i].checked)");
                append("				{");
                append("					// extract the hidden values for this row from form");
                // Column 1 supplies the display text and the key column supplies the value.
                append("					var elName = \"result[\" + numCheckboxes + \"].col[1].stringVal\";");
                if(flKeyIndex != null)
                	append("             var elValue = \"result[\" + numCheckboxes + \"].col["+flKeyIndex+"].stringVal\";");
                else
                    append("				var elValue = \"result[\" + numCheckboxes + \"].col[0].stringVal\";");

                append("					");
                // The hidden fields are looked up by name in the form's elements collection.
                append("					val = els[elValue].value;");
                append("					txt = els[elName].value;");
                append("					");
                append("					// set value in caller");
                append("			    	if (window.opener)");
                append("			    	{");
                append("						if (txt != null && val != null)");
                append("						{");
                // Each selected row is handed to the window that opened this popup.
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
                // Returns without closing the popup when no row was checked.
                append("	if (txt == null & val == null)");
                append("	{");
                append("		return;");
                append("	}");
                append("	    ");
                // Closes the popup after at least one row has been passed to the opener.
                append("	closeWin();");
                append("}");

                // end painful code
                append("");
                append("function onResetSelected() {");
                append("");
                // Both generated helpers reuse the filled "select at least one" message built
                // above.
                append("resetSelected(0,1,'" + newSelect + "');");
                append("");
                append("}");
                append("function onApplyConfigSelected() {");
                append("");
                append("applyConfigSelected(0,'" + newSelect + "');");
                append("");
                append("}");
            }
            append("//End -->");
            append("</script>");
            append("<!-- ******* END  OF GENERATED JAVASCRIPTS (BUTTONS) ******* -->");
            // The whole buffer is written in one call, only after every step has succeeded.
            TagUtils.getInstance().write(pageContext,  sb.toString());
        }
        catch (Exception e)
        {
            // Errors are not rethrown; the exception is stored in request scope under the Struts
            // exception key so that later processing can find it.
            LOG.error("TAGLIB EXCEPTION:", e);
            if (pageContext != null)
                pageContext.setAttribute("org.apache.struts.action.EXCEPTION", e, PageContext.REQUEST_SCOPE);
        }
        finally
        {
            if(con != null)
                con.close();
        }
    }

    protected final void append( String input ) throws Exception
    {
        // Called before doTag creates the buffer, append logs a warning and drops the line.
        if ( sb == null )
        {
            LOG.warn("StringBuffer sb is null.");
            return;
        }
        // A null line is skipped with a warning, so the other lines are still written.
        if ( input != null )
        {
            sb.append( input );
            // Each line ends with the platform line separator, which keeps the generated script
            // one statement per line.
            sb.append(System.getProperty("line.separator"));
        } else {
            LOG.warn("Attempting to append null.");
            return;
        }
    }

    /**
     * Method to get the recordCount contained in the result set
     * for the start Struts form.
     */
    protected final String getResultSize() throws Exception
    {
        //1. get the reference to the form, method, and param values
        Class theClass = Class.forName("com.cisco.ccm.admin.forms.GenericFindListForm");
        // The getResult method is resolved on a fixed form class, and it must take no arguments
        // and return an ArrayList.
        String myMethod = "getResult";
        // A missing method throws NoSuchMethodException, which reaches doTag's catch.
        Method theMethod = theClass.getMethod(myMethod, (Class[])null);
        LOG.debug("the method :: " + theMethod.toString());

        //2. invoke the method and get the object
        ArrayList value = null;
        // The local copy shadows the field, and its value is the attribute name used in both
        // lookups.
        String form = this.form;
        if (pageContext != null ) {
            // The session attribute takes priority; the request attribute is used only when the
            // session has none.
            if(pageContext.getSession() != null && pageContext.getSession().getAttribute(form) != null)
                value = (ArrayList)theMethod.invoke( pageContext.getSession().getAttribute(form), (Object[])null);
            else
                value = (ArrayList)theMethod.invoke( pageContext.getRequest().getAttribute(form), (Object[])null);
        }


        String size = null;
        // An empty string rather than "0" is returned when no list is found, giving "recCnt=" in
        // the URL.
        if ( value == null )
            size = "";
        else
            size = String.valueOf(value.size());

        return size;
    }


    /**
     * Get the value of a particular property from the form specified
     */
    public String getPropertyValue(PageContext pageContext, String prop) throws Exception
    {
        Class theClass = null;

        // With no classname the result is always an empty string, and no reflection happens.
        if (classname == null) {
            LOG.debug("Error: Missing class name");
            return "";
        }

        // A name containing a dot is taken as fully qualified; otherwise the fixed forms package
        // shown is prefixed.
        if (classname.indexOf(".") >= 0) {
            theClass = Class.forName(classname);
        } else {
            theClass = Class.forName("com.cisco.ccm.admin.forms." + classname);
        }

        // Builds the getter name from the property; "primaryTable" becomes "getPrimaryTable".
        String myMethod = "get"+
        prop.substring(0,1).toUpperCase() + prop.substring(1);
        Method theMethod = theClass.getMethod(myMethod, (Class[])null);
        LOG.debug("the method :: " + theMethod.toString());

        // check the return type of the method; String, int, boolean and long are handled,
        // any other type yields an empty string.
        Class retType = theMethod.getReturnType();
        String propvalue = null;
        // The form object is taken from the session when present, else from the request, as in
        // getResultSize.
        if (retType.equals(java.lang.String.class)) {
            if(pageContext.getSession().getAttribute(form) != null) {
                propvalue = (String) theMethod.invoke(pageContext.getSession().getAttribute(form), (Object[])null);
            }
            else {
                propvalue = (String) theMethod.invoke(pageContext.getRequest().getAttribute(form), (Object[])null);
            }
        } else if ("int".equals(retType.getName())) {
            if(pageContext.getSession().getAttribute(form) != null) {
                propvalue = ((Integer)theMethod.invoke(pageContext.getSession().getAttribute(form), (Object[])null)).toString();
            }
            else {
                propvalue = ((Integer)theMethod.invoke(pageContext.getRequest().getAttribute(form), (Object[])null)).toString();
            }
        } else if ("boolean".equals(retType.getName())) {
            if(pageContext.getSession().getAttribute(form) != null) {
                propvalue = ((Boolean)theMethod.invoke(pageContext.getSession().getAttribute(form), (Object[])null)).toString();
            }
            else {
                propvalue = ((Boolean)theMethod.invoke(pageContext.getRequest().getAttribute(form), (Object[])null)).toString();
            }
        } else if ("long".equals(retType.getName())) {
            if(pageContext.getSession().getAttribute(form) != null) {
                propvalue = ((Long)theMethod.invoke(pageContext.getSession().getAttribute(form), (Object[])null)).toString();
            }
            else {
                propvalue = ((Long)theMethod.invoke(pageContext.getRequest().getAttribute(form), (Object[])null)).toString();
            }
        }

        // A null String result, or any unhandled return type, gives an empty string.
        if (propvalue == null)
            propvalue = "";
        return propvalue;
    }

    public final String getBundle() {
        return this.bundle;
    }

    public final void setBundle(String _bundle) {
        this.bundle = _bundle;
    }

    public final String getPagename() {
        return this.pagename;
    }

    public final void setPagename(String _pagename) {
        this.pagename = _pagename;
    }

    public final String getForm() {
        return this.form;
    }

    public final void setForm(String _form) {
        this.form = _form;
    }

    public final boolean getIscontent() {
        return this.iscontent;
    }

    public final void setIscontent(boolean check) {
        this.iscontent = check;
    }

    public final boolean getIscopy() {
        return this.iscopy;
    }

    public final void setIscopy(boolean check) {
        this.iscopy = check;
    }

    public final String getColcount() {
        return this.colcount;
    }

    public final void setColcount(String _colcount) {
        this.colcount = _colcount;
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

    public void setFlKeyIndex(String flKeyIndex) {
        this.flKeyIndex = flKeyIndex;
    }

    public boolean getFocusFLSearchField() {
        return focusFLSearchField;
    }

    public void setFocusFLSearchField(boolean focusFLSearchField) {
        this.focusFLSearchField = focusFLSearchField;
    }

    public boolean getHasUtilityList() {
        return hasUtilityList;
    }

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

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getMultiReset() {
        return multiReset;
    }

    /**
     * Any value other than a case-insensitive "false" switches onApplyConfig to the multi-device
     * form.
     */
    public void setMultiReset(String multiReset) {
        this.multiReset = multiReset;
    }
}
