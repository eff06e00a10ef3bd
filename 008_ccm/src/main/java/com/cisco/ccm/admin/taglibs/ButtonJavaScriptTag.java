/*
 * Generates the button-handling JavaScript for an admin page and writes it into the JSP response
 * as one script block. doTag builds the whole script in the shared StringBuffer through append. It
 * emits one of two function sets: the edit-page set (add, save, copy, delete, find list, apply
 * config) when iscontent is true, or the find-list set (page init, add, delete selected, add
 * selected, reset and apply config for selected rows) otherwise. Alert and confirm texts come from
 * two message bundles. List sizes and form properties are read reflectively from a form bean
 * stored under the form attribute name in the session or request.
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
import org.apache.struts.Globals;
import org.apache.struts.util.ResponseUtils;

/**
 * Tag file which generates button javascript code for appropriate Forms
 */
public class ButtonJavaScriptTag extends SimpleTagSupport
{
    private static final Log LOG = LogFactory.getLog(ButtonJavaScriptTag.class);

    private String bundle;
	private String pagename;
    private String form;
    private boolean iscontent;
    /**
     * Set at the start of doTag from the JSP context; getResultSize also reads it, so it only has
     * a value once doTag has assigned it.
     */
    private PageContext pageContext = null;
	private boolean iscopy;
	private String colcount;
	private String findListOverride;

    /**
     * Page-specific bundle, loaded from "resource." plus the bundle attribute; msgRMain is the
     * shared application bundle used for the common keys.
     */
    private CMUIMessageResources msgR = null ;
    private CMUIMessageResources msgRMain = null ;
    /**
     * Recreated at the start of each doTag; append drops its input while this is null, so nothing
     * can be appended before doTag begins.
     */
    private StringBuffer sb = null;

    /**
     * Column index of the hidden value that onAddSelected returns to the opener, written verbatim
     * into the script; when null, column 0 is used.
     */
    private String flKeyIndex = null;
    private boolean focusFLSearchField = false;

    private String classname = null;      // form class used for property lookups and the utility list
    private boolean hasUtilityList = false;
    /**
     * Name of the JavaScript callback passed to getUtilityListValues; when null, the script uses
     * updateUtilityList.
     */
    private String utilityListCallbackFunc = null;

    /* "false" generates apply config for a single device, anything else the multi-device variant */
    private String multiReset = "false";

	/**
	 * Builds the complete script in sb and writes it only once at the end, so a failure at any
	 * step leaves the page without any of the block; the exception is logged and stored in request
	 * scope under the Struts exception key rather than rethrown.
	 */
	public final void doTag() throws JspException
    {
        CCMConnector con = null;
        // The cast requires the tag to run inside a JSP page, where getJspContext returns a
        // PageContext; the request, session and locale are all taken from it.
        pageContext = (PageContext) getJspContext();
        try
        {
            LOG.debug("IN Button Javascript TAG");

            msgRMain = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
            msgR = CMUIMessageResources.getCMUIMessageResources("resource." + getBundle());
            sb = new StringBuffer();

            // The context path prefixes the absolute window.location targets, while form actions
            // such as Save.do stay relative to the current page.
            HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
            String contextPath = request.getContextPath();
            append("<!-- ******* BEGIN OF GENERATED JAVASCRIPTS (BUTTONS) ******* -->");
            append("<script language=\"JavaScript\" type=text/javascript>");
            append("<!-- Begin ");
            append("");
            // Edit-page branch: the generated functions act on document.forms[0] and assume it has
            // a pkid field holding the current record key.
            if (iscontent == true)
            {
                append("function onAddNew() {");
                append("	window.location =\"" + contextPath + "/" + getPagename() + "Edit.do\";");
                append("}");
                append("");
                append("function onSave() {");
                append("	var f = document.forms[0];");
                append("	var myMsg = \"\";");
                append("	f.action = \"" + getPagename() + "Save.do\";");
                append("	isPopup = false;");
                // The generated onSave submits only when jTrim(isSubmitValid()) returns an empty
                // string; any other text is shown in an alert instead, with isPopup set to true
                // around it.
                append("	myMsg = jTrim(isSubmitValid());");
                append("	if (myMsg.length == 0) {");
                append("		document.forms[0].submit();");
                append("	} else { ");
                append("		isPopup = true;");
                append("		alert (myMsg);");
                append("	}");
                append("}");
                append("");
                if (iscopy==true)
                {
                    append("function onCopy() {");
                    append("    var f = document.forms[0];");
	                // The clone request reuses the Edit action with clone=1 and the current pkid
	                // as key; for pagename Foo it targets FooEdit.do?clone=1&key= followed by the
	                // pkid value.
	                append("	f.action = \"" + getPagename() + "Edit.do?clone=1&key=\" + f.pkid.value;");
                    append("	f.submit();");
                    append("}");
                    append("");
                }
                append("function onDelete(){");
                // The confirm text is read from the page bundle under pagename +
                // ".delete.individual.confirm" and placed inside single quotes in the script.
                append("	if (confirm('" +  msgR.getMessage(pageContext.getRequest().getLocale(),getPagename() + ".delete.individual.confirm") + "')) {");
                append("		document.forms[0].action = \"" + getPagename() + "Delete.do\";");
                append("		document.forms[0].submit();");
                append("    }");
                append("}");
                append("");
                append("function onFindList(){");
                // A non-empty findListOverride replaces the default pagename + "FindList.do" path
                // entirely and is appended after the context path as given.
                if (getFindListOverride() != null && getFindListOverride().length() > 0) {
                    append("	window.location =\"" + contextPath + "/" + getFindListOverride() + "\";");
                } else {
                    append("	window.location =\"" + contextPath + "/" + getPagename() + "FindList.do\";");
                }
                append("}");
                append("");
                // The comparison ignores case, so "FALSE" also selects the single-device variant;
                // every other value, such as "true", selects the multi-device one.
                if (getMultiReset().equalsIgnoreCase("false"))
                {
                    append("function onApplyConfig() {");
                    append("");
                    append("applyConfig(document.forms[0].pkid.value); // apply config for a single device" );
                    append("");
                    append("}");
                }
                else
                {
                    // Both values come from the form bean through getPropertyValue, which needs
                    // classname; without it both are empty strings and are written as empty quoted
                    // arguments.
                    String tableName = getPropertyValue(pageContext, "primaryTable");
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
                 // Find-list branch: initPage is bound to window.onload, so focusing, action
                 // rewriting and utility-list loading run once the page has loaded.
                 append("");
                append("  window.onload = initPage;");
                append("");
                append("  function initPage() {");
                if (getFocusFLSearchField())
                {
                    append("      document.forms[0].searchString0.focus();");
                }
                // Adds the row count and column count to the form action as a query string;
                // getResultSize gives an empty recCnt when no result list is found. Example: 25
                // rows and colcount 6 give ?recCnt=25&colCnt=6.
                append("     document.forms[0].action += \"?recCnt=" + this.getResultSize() + "&colCnt=" + getColcount() + "\" ;");
                if (getHasUtilityList())
                {
                    if (getUtilityListCallbackFunc() == null)
                    {
                         // The search field index is rowsVisible.value - 1, the last visible
                         // search row; the class name and callback name are written into the call
                         // unchanged.
                         append("     getUtilityListValues( document.getElementById('searchField' + (rowsVisible.value - 1)),\""+getClassname()+"\", updateUtilityList);");
                    }
                    else
                    {
                         append("     getUtilityListValues( document.getElementById('searchField' + (rowsVisible.value - 1)),\""+getClassname()+"\", "+ getUtilityListCallbackFunc()+");");
                    }

                }
                append("}");
                append("");
                append("  function onAddNew(){");
                append("	window.location =\"" + contextPath + "/" + getPagename() + "Edit.do\";" );
                append("}" );
                append("");
                append("function onDeleteSelected() {");
                append("   var count = getSelectedCount(document.forms[0]);");
                append("	 if (count == 0) {");
                // The common message is expected to contain {0} twice; each occurrence is replaced
                // by the page's prompt text from key pagename.prompt.pagename. Example: "Pick {0},
                // no {0}." with prompt "Line" becomes "Pick Line, no Line."
                String selectStr = msgRMain.getMessage(pageContext.getRequest().getLocale(), "common.selectatleastone");
                int ptr1 = selectStr.indexOf("{0}");
                int ptr2 = selectStr.indexOf("{0}",ptr1+3);
                String newSelect = selectStr.substring(0,ptr1) + msgR.getMessage(pageContext.getRequest().getLocale(),getPagename() + ".prompt." + getPagename()) + selectStr.substring(ptr1+3,ptr2) + msgR.getMessage(pageContext.getRequest().getLocale(),getPagename() + ".prompt." + getPagename()) + selectStr.substring(ptr2+3);
                append("	 	alert('" + newSelect + "');");
                append("	 }");
                String tempConfirm = msgR.getMessage(pageContext.getRequest().getLocale(),getPagename() + ".delete.selected.confirm");
                if(tempConfirm.indexOf("{0}")>=0)
                {
                    int ptr3 = tempConfirm.indexOf("{0}");
                    // Only the first {0} is replaced, by ' + count + ', so the generated script
                    // splices in the live selection count. Example: "Delete {0} items?" becomes
                    // confirm('Delete ' + count + ' items?').
                    tempConfirm = tempConfirm.substring(0,ptr3) + "' + count + '" + tempConfirm.substring(ptr3+3);
                }
                append("	else if (confirm('" + tempConfirm + "')) {");
                // Delete-selected posts to the FLDeleteSelected action with the same recCnt and
                // colCnt query that initPage adds to the form action.
                append("		document.forms[0].action = \"" + getPagename() + "FLDeleteSelected.do?recCnt=" + this.getResultSize() + "&colCnt=" + getColcount() + "\" ;");
                append("		document.forms[0].submit();");
                append("	}");
                append("}");
                append("");
                append("function onRefresh() {");
                append("");
                append("}");
                append("");
                append("function onAddSelected()");
                append("{");
                append("	var els = document.forms[0].elements;");
                append("	var txt = null;");
                append("	var val = null;");
                String multipleParam = pageContext.getRequest().getParameter("muliple");
                // only a plain token may be written into the script
                if (multipleParam == null || !multipleParam.matches("\\w+"))
                {
                    // An absent or rejected value becomes the JavaScript literal null. Because
                    // null == false is false in the script, the loop then never breaks, and every
                    // checked row is sent to the opener.
                    multipleParam = "null";
                }
                append("	var multiple = "+ multipleParam + "");
                append("	var numCheckboxes = -1;");
                append("");
                append("	// scan checkboxes for selected rows");
                append("	for (var i = 0; i < els.length; i++)");
                append("	{");
                // The generated loop counts only checkboxes whose names start with result, so
                // numCheckboxes is the zero-based row index used to build hidden field names such
                // as result[n].col[k].stringVal.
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
                // Column 1 supplies the text passed to the opener, and the value comes from column
                // flKeyIndex, or column 0 by default; flKeyIndex "2" reads
                // result[n].col[2].stringVal.
                if (flKeyIndex != null)
                {
                    append("             var elValue = \"result[\" + numCheckboxes + \"].col[" + flKeyIndex + "].stringVal\";");
                }
                else
                {
                    append("				var elValue = \"result[\" + numCheckboxes + \"].col[0].stringVal\";");
                }
                append("					");
                append("					val = els[elValue].value;");
                append("					txt = els[elName].value;");
                append("					");
                append("					// set value in caller");
                // Each selected pair is handed to window.opener.addCurrentSearchItem; without an
                // opener, the selections are read but not delivered.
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
                // When no row was checked, txt and val stay null and the function returns before
                // closeWin is reached.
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
                // The nothing-selected message built for onDeleteSelected is reused as the
                // argument to resetSelected and applyConfigSelected.
                append("resetSelected(0,1,'"+ newSelect + "');");
                append("");
                append("}");
                append("function onApplyConfigSelected() {");
                append("");
                append("applyConfigSelected(0,'"+ newSelect + "');");
                append("");                append("}");
            }
            append("//End -->");
            append("</script>");
            append("<!-- ******* END  OF GENERATED JAVASCRIPTS (BUTTONS) ******* -->");
            // The whole script is written in a single call, only after every line has been built.
            ResponseUtils.write(pageContext, sb.toString());
        }
        catch (Exception e)
        {
        	LOG.error("TAGLIB EXCEPTION:",e);
            if (pageContext != null)
            {
                // The exception is kept in request scope under the Struts exception key instead of
                // propagating, so the page keeps rendering without this block.
                pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
            }
            return;
        }
        finally
        {
            if (con != null) { con.close(); }
        }
    }

    /**
     * This method manages appending to the main String buffer throughout the generation process.
     *
     * @param input The String to be appended. A line separator is added after each input.
     */
    protected final void append(String input) throws Exception
    {
    	// sb is null until doTag starts, so earlier calls are logged and dropped rather than
    	// failing.
    	if (sb == null)
    	{
    		LOG.warn("StringBuffer sb is null.");
    		return;
    	}

        if (input != null)
        {
            sb.append(input);
            // The platform line separator ends every appended line, so append("") yields a blank
            // line in the script.
            sb.append(System.getProperty("line.separator"));
        }
        else
        {
            // just log a warning.
            LOG.warn("Attempting to append null.");
        }
    }

    /**
     * Returns the number of rows in the find-list form's result list as a string, or an empty
     * string when no list is found. The bean is looked up under the form attribute name, first in
     * the session and then in the request. getResult is invoked on it reflectively through
     * GenericFindListForm, so the bean must be an instance of that class.
     */
    protected final String getResultSize()throws Exception
    {
        Class theClass = Class.forName("com.cisco.ccm.admin.forms.GenericFindListForm");
        String myMethod = "getResult";
        Method theMethod = theClass.getMethod(myMethod, (Class[])null);
        LOG.debug("the method :: " + theMethod.toString());
        ArrayList value = null;
        String form = this.getForm();

        // With no pageContext, value stays null and the result is the empty string.
        if(pageContext != null) {
            if (pageContext.getSession() != null && pageContext.getSession().getAttribute(form) != null) {
                value =(ArrayList) theMethod.invoke(pageContext.getSession().getAttribute(form), (Object[])null);
            }
            else {
                value = (ArrayList) theMethod.invoke(pageContext.getRequest().getAttribute(form), (Object[])null);
            }
        }

        String size = null;

        if (value == null)
        {
            size = "";
        } else
        {
            size = "" + value.size();
        }

        return size;
    }

    /**
     * Reads one property of the form bean by calling its getter reflectively and returns it as a
     * string. The result is an empty string when classname is missing, the getter returns null, or
     * its return type is not String, int, boolean or long.
     */
    public String getPropertyValue(PageContext pageContext, String prop) throws Exception
    {
        // resolve the form class
        Class theClass = null;

        if (this.getClassname() == null)
        {
            LOG.debug("Error: Missing class name");
            return "";
        }

        // A name with a dot after its first character is treated as fully qualified; a bare name
        // such as "PhoneForm" is resolved in com.cisco.ccm.admin.forms.
        if(this.getClassname().indexOf(".") > 0)
        {
            theClass = Class.forName(this.getClassname());
        }
        else
        {
            theClass = Class.forName("com.cisco.ccm.admin.forms."+this.getClassname());
        }

        // build the getter for the property
        String myMethod = "get" + prop.substring(0,1).toUpperCase() + prop.substring(1);
        // Only the first letter is upper-cased to form the getter name, so "primaryTable" becomes
        // getPrimaryTable; prop must be non-empty.
        Method theMethod = theClass.getMethod(myMethod, (Class[])null);
        LOG.debug("the method :: " + theMethod.toString());

        Class retType = theMethod.getReturnType();
        String propvalue = null;

        // exceute the selected poperty get method
        if (retType.equals(String.class)) {
            // A session attribute with the form name takes precedence over a request attribute of
            // the same name, and the same lookup order is repeated for each return type.
            if (pageContext.getSession().getAttribute(getForm()) != null) {
                propvalue = (String) theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[]) null);
            }
            else {
                propvalue = (String) theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[]) null);
            }
        }
        else if (retType.getName().equals("int")) {
            // Primitive return types are matched by name, and invoke returns them boxed, hence the
            // casts to Integer, Boolean and Long.
            if (pageContext.getSession().getAttribute(getForm()) != null) {
                propvalue = ((Integer)theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[]) null)).toString();
            }
            else {
                propvalue = ((Integer)theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[]) null)).toString();
            }
        }
        else if (retType.getName().equals("boolean")) {
            if (pageContext.getSession().getAttribute(getForm()) != null) {
                propvalue = ((Boolean)theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[]) null)).toString();
            }
            else {
                propvalue = ((Boolean)theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[]) null)).toString();
            }
        }

         else if (retType.getName().equals("long")) {
            if (pageContext.getSession().getAttribute(getForm()) != null) {
                propvalue = ((Long)theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[]) null)).toString();
            }
            else {
                propvalue = ((Long)theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[]) null)).toString();
            }
        }


        // Any unmatched return type also leaves propvalue null, so it ends here as an empty
        // string.
        if (propvalue == null)
        {
            propvalue = "";
        }

        return propvalue;
    }

    public final String getBundle() {
		return bundle;
	}

	public final void setBundle(String _bundle) {
		this.bundle = _bundle;
	}

	public final String getPagename() {
		return pagename;
	}

	public final void setPagename(String _pagename) {
		this.pagename = _pagename;
	}

    public final String getForm() {
		return form;
	}

	public final void setForm(String _form) {
		this.form = _form;
	}

	public final boolean getIscontent() {
		return iscontent;
	}

	public final void setIscontent(boolean check) {
		this.iscontent = check;
	}

	public final boolean getIscopy() {
		return iscopy;
	}

	public final void setIscopy(boolean check) {
		this.iscopy = check;
	}

	public final String getColcount() {
		return colcount;
	}

	public final void setColcount(String _colcount) {
		this.colcount = _colcount;
	}

    public String getFindListOverride() {
		return findListOverride;
	}

	public void setFindListOverride(String _findListOverride) {
		this.findListOverride = _findListOverride;
	}

    public String getFlKeyIndex()
    {
        return flKeyIndex;
    }

    public void setFlKeyIndex(String flKeyIndex)
    {
        this.flKeyIndex = flKeyIndex;
    }

    public boolean getFocusFLSearchField()
    {
        return focusFLSearchField;
    }

    public void setFocusFLSearchField(boolean focusFLSearchField)
    {
        this.focusFLSearchField = focusFLSearchField;
    }

    public boolean getHasUtilityList()
    {
        return hasUtilityList;
    }

    public void setHasUtilityList(boolean hasUtilityList)
    {
        this.hasUtilityList = hasUtilityList;
    }

    public String getUtilityListCallbackFunc()
    {
        return utilityListCallbackFunc;
    }

    public void setUtilityListCallbackFunc(String utilityListCallbackFunc)
    {
        this.utilityListCallbackFunc = utilityListCallbackFunc;
    }

    public String getClassname()
    {
        return classname;
    }

    public void setClassname(String classname)
    {
        this.classname = classname;
    }

    public String getMultiReset()
    {
        return multiReset;
    }

    public void setMultiReset(String multiReset)
    {
        this.multiReset = multiReset;
    }
}
