/*
 * Generates a block of client-side JavaScript for a service URL form and writes it into the JSP
 * output. doTag loads message resources named "resource." plus the bundle, then creates a fresh
 * buffer. It then runs genScript, which adds each script line through append, and writes the
 * finished text with Struts TagUtils in one call. The closewindow attribute decides whether the
 * onload handler closes the window, saveaction becomes the base of the submit URL, and the
 * locale's duplicate-service messages are written into the script text. Any exception is logged
 * and stored in request scope under the Struts exception key instead of being thrown.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * CCMServiceUrlScripTag
 * This is the tag that will generate the specific java script for Service URL implementation.
 * Tag to include in jsp
 * <ccm:serviceUrlscriptsTag this is the tag
  *         closewindow="yes/no"                    tells the popup window to close or not
  *         saveaction="serviceUrlSave.do"           the next step you want it to do
  *         bundle="phone"  optional attribute if you have defined resource.bundle for the phone
  * >
  */

public class CCMServiceUrlScriptTag extends SimpleTagSupport {
    /**
     * Standard debug use class Log
     */

    private static final Log LOG = LogFactory.getLog(CCMServiceUrlTag.class);


    /**
     * closewindow
     */

    private String closewindow = "yes";


    /**
     * String passed to the struts html form tag
     * action=
     */

    private String saveaction = "serviceUrlSave.do";

    /**
     * bundle used to look up the message resources
     */

    private String bundle = "Device";

    /**
     * Set from the JSP context at the start of each doTag; genScript reads the request locale from
     * it, and the catch block stores the exception on it.
     */
    private PageContext pageContext = null;

    /**
     * Replaced with an empty buffer on each doTag, so script from an earlier use of the tag
     * instance is not carried over; append ignores text while this is null.
     */
    private StringBuffer sb;

    /**
     * Message resource for internationalization.
     */

    private CMUIMessageResources msgR = null;

    /**
     * This is where all the work is done.
     * @exception JspException
     */

    public final void doTag() throws JspException {

        pageContext = (PageContext) getJspContext();

	    try  {

	      // With the default bundle "Device" this looks up "resource.Device"; it must run before
	      // genScript, which reads the duplicate-service messages from msgR.
	      msgR = CMUIMessageResources.getCMUIMessageResources("resource."+getBundle());

	      sb = new StringBuffer();

	      // Only fills sb; nothing reaches the page until the write below, so a failure here
	      // leaves the output without any part of the script.
	      genScript();

	      TagUtils.getInstance().write(pageContext, sb.toString());

	    } catch(Exception e)  {

	      LOG.error("CCMServiceUrlScriptTag : EXCEPTION:", e);

	      if (pageContext != null) {
			// doTag never throws JspException itself; the error is handed to the page through this
			// request-scope attribute instead.
			pageContext.setAttribute(org.apache.struts.Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE); 
	      }//end if
	    }
    }


    /**
     * Generate java script into the buffer.
     * @exception Exception
     */

    private final void genScript() throws Exception {

    	append("");
    	append("");
    	append("<!--  ******************* CCMServiceUrlScripTag : Generated Java Script : Start *********************  -->");
    	append("");
    	append("");
    	append("<script language=\"JavaScript\"  type=\"text/javascript\">");
	    append("<!-- Begin ");
    	append("window.onload = initPage;  ");
    	append("");
    	append("function initPage() {");
    	append("");

        // The match ignores case, so "YES" also adds the check; "no", null or any other value
        // leaves initPage with an empty body.
        if ("yes".equalsIgnoreCase(closewindow)) {
    	append("  if (document.forms[0].closeWin.value == \"true\") {");
    	append("    window.close();");
    	append("  }");
    	}
    	append("}");
 
    	append("");
    	// Passes false so the submit URL gets no closeWin=1 parameter.
    	append("function onSave()"); 
    	append("{");
    	append("   onUpdate(false);");
    	append("");
    	append("}");
    	append(""); 
    	append("function isButtonDisabled()");
    	append("{");
    	append("   var result = false;");
    	append("   if(document.forms[0].defaultmatrixsize == 0)");
    	append("      result = true;");
    	append("   return result;");
    	append("}");
    	append("");
    	append("");
    	// Works in two passes: the first validates every row's label fields and collects the
    	// messages, and the second runs only if none were found and looks for the same service
    	// chosen in two rows.
    	append("function onUpdate(closeWin) {");
    	append("   var f = document.forms[0];");
    	append("   var count = f.defaultmatrixsize.value;");
    	append("   var i=0,j=0;");
    	append("   var result = false;");
    	append("   var elem1, elem2;");
    	// Joins two resource messages with a JavaScript newline escape inside single quotes; any
    	// #1 and #2 markers in them are later replaced with the two clashing row numbers.
    	append("   var msg = '" + msgR.getMessage(
              pageContext.getRequest().getLocale(), "serviceUrl.duplicateService1") +
              "' + \" \\n \" + " +
              "'" + msgR.getMessage(pageContext.getRequest().getLocale(),"serviceUrl.duplicateService2") + "';");

    	append("   ");
    	append("   isPopup = false;");
    	append("   var myMsg = '';");
    	append("");
    	append("   var els  = document.forms[0].elements;");
    	append("   for (i = 0; i < count; i++) {");
    	append("");
    	append("      var sdnumName = \"defaultmatrix[\" + i + \"].servicename\";");
    	append("      var labelName = \"defaultmatrix[\" + i + \"].urllabel\";");
    	append("      var labelasciiName = \"defaultmatrix[\" + i + \"].urllabelascii\";");
    	append("");
    	append("");
    	append("      if (els[labelName]) {");
    	append("         var validlabel = \"\";");
    	append("         validlabel += isurllabelValid(els[labelName]);");
    	append("         if (validlabel.length > 0) {");
    	// String-pattern replace changes only the first "::", so a message "Label :: bad" for
    	// index 2 becomes "Label (3) :: bad", numbering rows from 1.
    	append("              myMsg += validlabel.replace(\"::\", \"(\" + (i+1) + \") ::\");");
    	append("         }");
    	append("      }");
    	append("      if (els[labelasciiName]) {");
    	append("         var validlabelascii = \"\";");
    	append("         validlabelascii += isurllabelasciiValid(els[labelasciiName]);");
    	append("         if (validlabelascii.length > 0) {");
    	append("            myMsg += validlabelascii.replace(\"::\", \"(\" + (i+1) + \") ::\");");
    	append("         }");
    	append("      }");
    	append("   }");
    	// The action carries the device and product ids from the form's fkdevice and tkproduct
    	// fields, plus closeWin=1 only when onUpdate was called with true.
    	append("   if (myMsg.length == 0) {");
    	append("       if (closeWin) {");
    	append("          f.action = \"" + saveaction + "?fkDevice=\" + document.forms[0].fkdevice.value + \"&tkProduct=\" + document.forms[0].tkproduct.value + \"&closeWin=1\";");
    	append("       } else {");
    	append("          f.action = \"" + saveaction + "?fkDevice=\" + document.forms[0].fkdevice.value + \"&tkProduct=\" + document.forms[0].tkproduct.value;");
    	append("        }");
    	append("       result = true;");
    	append("   } else {");
    	append("      alert(myMsg);");
    	append("   }    ");
    	append("   ");
    	// Compares each row with every later row; rows whose trimmed service name equals 0 are
    	// skipped. If rows 1 and 3 match, #1 becomes 1 and #2 becomes 3, one alert is shown and
    	// both loops stop.
    	append("   for(i=0;i < count && result == true; i++) {");
    	append("      elem1 = f.elements[\"defaultmatrix[\" + i + \"].servicename\"];");
    	append("      if(jTrim(elem1.value) == 0)   {");
    	append("         // do nothing if value is \"None\"");
    	append("         continue;");
    	append("      }");
    	// Rebuilt for each outer row so the #2 marker is still present when a later match is
    	// found.
    	append("      var rowMsg = msg.replace(/#1/gi, i+1);");
    	append("      for (j=i+1; j<count;j++)   {");
    	append("         elem2 = f.elements[\"defaultmatrix[\" + j + \"].servicename\"];");
    	append("         if(jTrim(elem2.value) == 0)   {");
    	append("            // do nothing if value is \"None\" ");
    	append("            continue;");
    	append("         }");
    	append("         if (elem1.value == elem2.value)  {");
    	append("            result = false;");
    	append("            rowMsg = rowMsg.replace(/#2/gi,j+1);");
    	append("            alert(rowMsg);");
    	append("            break;");
    	append("         }");
    	append("      }");
    	append("      if(result == false)");
    	append("         break;");
    	append("   }");
    	append("");
    	// Submits only if validation found no messages and no duplicate service was found.
    	append("   if(result)  {");
    	append("      f.submit();");
    	append("   }");
    	append("}");
    	append("");
        // The select rendered for each row calls this from its onChange with its row index; it
        // only refreshes that row's labels.
        append("function validateServiceName(elem, loopindex)");
        append("{");

        append("   setLabel(loopindex);");
        append("");
        append("}");
        // Copies into the row's ASCII label only when isurllabelValid returns nothing but
        // whitespace.
        append("function validateUrlLabel(elem, loopindex)");
        append("{");
        append("   if(jTrim(isurllabelValid(elem)).length == 0) {");
        append("      copyAsciiLabel(elem,loopindex);");
        append("   }");
        append("}");
        append("");
        // For any choice after the first option, copies the option text into both label fields;
        // choosing the first option clears only the label and leaves the ASCII label unchanged.
        append("function setLabel(loop) {");
        append("   var f = document.forms[0];");
        append("   var els = f.elements[\"defaultmatrix[\" + loop + \"].servicename\"];");
        append("   var index = els.selectedIndex;");
        append("   var src = els.options[index].text;");
        append("   var target = f.elements[\"defaultmatrix[\" + loop + \"].urllabel\"];");
        append("   //var targetserviceascii = f.elements[\"defaultmatrix[\" + loop + \"].servicenameascii\"];");
        append("   var targetlabelascii = f.elements[\"defaultmatrix[\" + loop + \"].urllabelascii\"];");
        append("   if(index > 0)  {");
        append("      target.value = src;");
        append("      targetlabelascii.value = src;");
        append("//    copyASCIIFromDropDown(src,targetserviceascii);");
        append("      ");
        append("   }");
        append("   else  {");
        append("      target.value=\"\";");
        append("   // targetserviceascii.value = \"\";");
        append("   }");
        append("}");
        append("");
		// Finds the ASCII label field of the given row and passes it with the edited label to
		// copyASCII.
		append("function copyAsciiLabel(src, loop)");
    	append("{");
        append("");
    	append("   var targetlabelascii = document.forms[0].elements[\"defaultmatrix[\" + loop + \"].urllabelascii\"];");
    	append("   copyASCII (src,targetlabelascii);");
    	append("");
    	append("");
    	append("}");
    	append("");
    	// Clears the target, then copies the text only if every character code is at most 127;
    	// "Weather" is copied, while a name containing "é" (code 233) leaves the target empty.
    	append("function copyASCIIFromDropDown(srcValue, targetElem)");
    	append("{");
    	append("    targetElem.value = \"\";");
    	append("    var bCopy = true;");
    	append("");
    	append("    for (var i=0; i < srcValue.length; i++)");
    	append("    {");
    	append("        if (srcValue.charCodeAt(i) > 127)");
    	append("        {");
    	append("            bCopy = false;");
    	append("            break;");
    	append("        }");
    	append("    }");
    	append("    ");
    	append("    if (bCopy)");
    	append("    {");
    	append("        targetElem.value = srcValue;");
    	append("    }");
    	append("}");
        append("");
        append("");
    	// Closes the HTML comment opened after the script tag.
    	append("//End -->");
    	append("</script>");
    	append("");
    }


    /**
     * Appends the string to a StringBuffer.
     * @exception Exception
     * @param String input
    */
    protected final void append(String input) throws Exception  {
    	// Returns without throwing, so a missing buffer only logs a warning and the text is lost.
    	if (sb == null)  {
    	    LOG.warn("StringBuffer sb is null.");
    	    return;
    	}
    	if (input != null) {
	      sb.append(input);
	      // The separator comes from the server's system property, so generated line endings
	      // follow the server platform.
	      sb.append(System.getProperty("line.separator"));
    	} else {
	      // A null line adds neither text nor a separator.
	      LOG.warn("Attempt to append null input.");
    	}
    }

    /**
     * @return String
     */
    public final String getClosewindow() {
        return closewindow;
    }

    /**
     * Sets the closewindow.
     * @param _closewindow The closewindow to set
     */

    public final void setClosewindow(String _closewindow)  {
      // Defaults to "yes"; read once per doTag when initPage is generated.
      closewindow = _closewindow;
    }

    /**
     * @return String
     */
    public final String getSaveaction()  {
      return saveaction;
    }

    /**
     * Sets the saveaction.
     * @param _saveaction The saveaction to set
     */

    public final void setSaveaction(String _saveaction)  {
      // Inserted unchanged in front of the "?fkDevice=" query in both generated action
      // assignments.
      saveaction = _saveaction;
    }

    /**
     * @return String
     */
    public final String getBundle()  {
      return bundle;
    }

    /**
     * Sets the bundle.
     * @param _bundle The bundle to set
     */

    public final void setBundle(String _bundle)  {
      // Used as the suffix after "resource." when doTag loads the message resources.
      bundle = _bundle;
    }

}
