/*
 * Writes a JavaScript block for the phone-button reorder page. doTag reflectively calls
 * getRefreshpage on the form object stored as reorderphonebuttonForm, looking in the session first
 * and then the request. It then fills sb through append, by way of genScript, and writes the
 * result to the page. The script makes the opener window load refreshPage when the page loads.
 * onSave submits to saveaction only if the member list starts with the localized line label, and
 * moveIt stops adding buttons once the opener's maxbuttons count is reached.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.lang.reflect.Method;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This Tag Library is used to generate script for reorderphonebuttons
 * -Set save action page
**/

public class CCMReorderPhoneButtonScriptTag  extends SimpleTagSupport
{
  private static final Log LOG = LogFactory.getLog(CCMReorderPhoneButtonScriptTag.class);

  /**
   * Default form action, replaceable through setSaveaction; it is written into the generated
   * onSave function.
   */
  private String saveaction  = "reorderPhoneButtonSave.do";
  private PageContext pageContext=null;
  private StringBuffer sb;
  /**
   * Inserted into the script without quotes, so the form must return a JavaScript expression such
   * as a quoted URL string.
   */
  private String refreshPage;
  private String reorderForm = "reorderphonebuttonForm";

  /**
   * doTag
   */
  public final void doTag() throws JspException {
	LOG.debug("DD Inside DoTag");
    // SimpleTagSupport exposes only a JspContext; the cast needs the page context for the session,
    // request and output writer.
    pageContext = (PageContext)getJspContext();
    try {
    	//Get the method
      String method = "getRefreshpage";
      LOG.debug("DD method:"+method);
      //Get the class
      Class theClass = Class.forName("com.cisco.ccm.admin.forms.ReorderPhoneButtonForm");
      LOG.debug("DD theClass:"+theClass );
      Method theMethodRefreshPage = theClass.getMethod(method, (Class[])null);
      LOG.debug("DD theMethodRefreshPage:"+theMethodRefreshPage.toString() );

      // If neither the session nor the request holds the form, invoke is called with a null
      // target, which throws for an instance method; the catch below then handles it.
      if(pageContext.getSession().getAttribute(reorderForm) != null)
      	refreshPage = (String) theMethodRefreshPage.invoke(pageContext.getSession().getAttribute(reorderForm), (Object[])null);
      else
      	refreshPage = (String) theMethodRefreshPage.invoke(pageContext.getRequest().getAttribute(reorderForm), (Object[])null);
      LOG.debug("DD refreshPage In RPBST:"+refreshPage );

      // A new buffer is created on each call; append discards input while sb is still null.
      sb = new StringBuffer();
      genScript();
      pageContext.getOut().write(sb.toString());
    	}
		catch (Exception e)
			{
			// Nothing is written on failure; the exception is stored in request scope under
			// GLOBALS_EXCEPTION_KEY.
			LOG.error("CCMSpeedDialScripTag : EXCEPTION:",e);
			if(pageContext != null )
				pageContext.setAttribute("GLOBALS_EXCEPTION_KEY",e, PageContext.REQUEST_SCOPE);
			}
  }


  /**
   * genScript
   *
   * Generates the JavaScript for the reorder phone button page
   *
   */
  private final void genScript() throws Exception {
    append("");
    append("");
    append("<!--  ******************* CCMSpeedDialScripTag : Generated Java Script : Start *********************  -->");
    append("");
    append("<script language=\"JavaScript\"  type=\"text/javascript\">");
    append("<!-- Begin");
    append("");
    append("window.onload = initPage;");
    append("");
    append("function initPage() {");
    append("  var f = document.forms[0];");
    // refreshPage is concatenated as raw script text.
    append("  window.opener.location.href = "   + refreshPage + ";");
    append("}");
    append("");
    append("function onSave() {");
    append("  var f = document.forms[0];");
    append("  isPopup = false;");
    append("  var myMsg = '';");
    append("  prepMemberList(f.buttonassoc, f.memberlist);");
    append("  prepMemberList(f.unassignedassoc, f.unassignedmemberlist);");
    append("  prepMemberList(f.removeassoc, f.removememberlist);");
    append("");
    append("  // Need to make sure Line is the first entry in the list");
    append("  // DATABASE requirement.");
    append("  //");
    append("  var tmpStr = new String(f.memberlist.value);");
    // Label taken from the Device bundle for the request locale; onSave compares the member list
    // against it.
    append("  var lineStr = \"" + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"Device","device.associated.line") + "\";");
    append("");
    append("  // Trim off any leading spaces");
    append("  //");
    append("  while ((tmpStr.length > 0) && (tmpStr.charAt(0) == \" \"))");
    append("    {");
    append("    tmpStr = tmpStr.substring(1, tmpStr.length - 1)");
    append("    }");
    append("");
    append("  tmpStr = tmpStr.substr(0, lineStr.length);");
    append("");
    append("  if (tmpStr != lineStr) ");
    append("    {");
    append("    alert('" + jsEscape(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"Device","reorderphonebutton.line.first")) + "');");
    append("    }");
    append("  else ");
    append("    {");
    append("    f.action = \"" + saveaction + "\"");
    append("    f.submit();");
    append("    }");
    append("}");
    append("");
    append("function moveIt() {");
    append("  var f = document.forms[0];");
    // Blocks the move once the assigned list already holds as many entries as the opener form's
    // maxbuttons field.
    append("  if(f.buttonassoc.length>=window.opener.document.forms[0].maxbuttons.value){");
    append("    alert('" + jsEscape(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),"Device","reorderphonebutton.warn.cantmoveuntildelete")) + "');");
    append("    return;");
    append("  }");
    append("  moveSelectedItem(document.forms[0].unassignedassoc, document.forms[0].buttonassoc);");
    append("}");
    append("");
    append("//End -->");
    append("</script>");
    append("");
    append("<!--  ******************* CCMSpeedDialScripTag : Generated Java Script : End ***********************  -->");
    append("");
    append("");
    }


  /**
   * jsEscape
   */
  private static String jsEscape(String s) {
    if (s == null) return s;
    // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes are
    // not doubled again; "it's" becomes "it\'s". Null input returns null.
    return s.replace("\\", "\\\\").replace("'", "\\'");
  }


  /**
   * append
   */
  protected final void append(String input) throws Exception {
    // Logs a warning and drops the input when no buffer has been created.
    if(sb == null){LOG.warn("StringBuffer sb is null."); return;}

    if(input != null){
      sb.append(input);
      // Each appended piece ends with the platform line separator.
      sb.append(System.getProperty("line.separator"));
    }else{
      LOG.warn("Attempt to append null input.");
    }
  }


  public final String  getSaveaction() {
    return this.saveaction;
  }

  /**
   * @param _saveaction
   */
  public final void setSaveaction(String _saveaction) {
    this.saveaction = _saveaction;
  }

}
