/*
 * Generates JavaScript for a speed dial form and writes it into the JSP output. doTag creates a
 * fresh buffer, genScript fills it through append one line at a time, and the finished text is
 * written with Struts TagUtils. The closewindow attribute decides whether the onload handler
 * closes the window, and saveaction is the base of the submit URL. Before submitting, the
 * generated onSave checks each row's speed dial number, label and ASCII label and shows the
 * collected messages instead if any check fails. Exceptions are logged and stored in request scope
 * under the Struts exception key rather than thrown.
 */
package com.cisco.ccm.admin.taglibs;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * CCMSpeedDialScripTag
 * This is the tag that will generate the specific java
 * script for spped dials.
 * Tag to include in jsp
 * <ccm:speedDialscriptsTag this is the tag
  *         closewindow="yes/no"                    tells the popup window to close or not
  *         saveaction="speedDialSave.do"           the next step you want it to do
 * >
  */

public class CCMSpeedDialScriptTag extends SimpleTagSupport {
    /**
     * Standard debug use class Log
     */

    private static final Log LOG = LogFactory.getLog(CCMSpeedDialScriptTag.class);


    /**
     * closewindow
     */

    private String closewindow = "yes";


    /**
     * String passed to the struts html form tag
     * action=
     */

    private String saveaction = "speedDialSave.do";


    /**
     * Set at the start of each doTag and used both to write the script and to store any exception.
     */
    private PageContext pageContext = null;

    /**
     * Replaced on each doTag so a reused tag instance does not repeat earlier output.
     */
    private StringBuffer sb;



    /**
     * This is where all the work is done.
     * @exception JspException
     */

    public final void doTag() throws JspException {

      pageContext = (PageContext) getJspContext();

        try  {

          sb = new StringBuffer();

          // Only fills sb; if it fails, nothing is written.
          genScript();

          TagUtils.getInstance().write(pageContext, sb.toString());

        } catch(Exception e)  {

          LOG.error("CCMSpeedDialScripTag : EXCEPTION:", e);

          if (pageContext != null) {
          // doTag swallows the exception after recording it here, so the page carries on without
          // the script.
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
    	append("<!--  ******************* CCMSpeedDialScripTag : Generated Java Script : Start *********************  -->");
    	append("");
    	append("<script language=\"JavaScript\"  type=\"text/javascript\">");
      append("<!-- Begin");
      append("");
      append("window.onload = initPage;");
      append("");
      append("function initPage() {");
      append("");

      // The match ignores case; any value other than "yes", including null, leaves initPage empty.
      if ("yes".equalsIgnoreCase(closewindow)) {
      append("  if (document.forms[0].closeWin.value == \"true\") {");
      append("    window.close();");
      append("  }");                  
      }

      append("}");
      append("");

      append("function onSave() {");
      append("  var f = document.forms[0];");
      append("  isPopup = false;");
      append("  var myMsg = '';");
      append("  //alert(\"length :: \" + f.defaultmatrixsize.value);");
      append("  var els  = document.forms[0].elements;");
      // The row count comes from the form's defaultmatrixsize field, and each check below runs
      // only if that row's field exists.
      append("  for (var i = 0; i < f.defaultmatrixsize.value; i++) {");
      append("      //VALIDATE");
      append("      var sdnumName = \"defaultmatrix[\" + i + \"].speeddialnumber\";");
      append("      var labelName = \"defaultmatrix[\" + i + \"].label\";");
      append("      var labelasciiName = \"defaultmatrix[\" + i + \"].labelascii\";");
      append("");
      append("      if (els[sdnumName]) {");
      append("         var validsdnum = \"\";");
      append("         validsdnum += isspeeddialnumberValid(els[sdnumName]);");
      append("         //alert(\"VSDN :: \" + validsdnum);");
      append("         if (validsdnum.length > 0) {");
      // Only the first "::" is tagged, so a message for index 0 reads "(1) ::" to number rows from
      // 1.
      append("              myMsg += validsdnum.replace(\"::\", \"(\" + (i+1) + \") ::\");");
      append("         }");
      append("      }");
      append("      if (els[labelName]) {");
      append("         var validlabel = \"\";");
      append("         validlabel += islabelValid(els[labelName]);");
      append("         //alert(\"LABEL :: \" + validlabel);");
      append("         if (validlabel.length > 0) {");
      append("              myMsg += validlabel.replace(\"::\", \"(\" + (i+1) + \") ::\");");
      append("         }");
      append("      }");
      append("      if (els[labelasciiName]) {");
      append("         var validlabelascii = \"\";");
      append("         validlabelascii += islabelasciiValid(els[labelasciiName]);");
      append("         //alert(\"LABELA :: \" + validlabelascii);");
      append("         if (validlabelascii.length > 0) {");
      append("              myMsg += validlabelascii.replace(\"::\", \"(\" + (i+1) + \") ::\");");
      append("         } ");
      append("      }");
      append("  }");
      // Unlike the service URL script, nothing checks for duplicate rows and no closeWin parameter
      // is added.
      append("  if (myMsg.length == 0) {");
      append("    f.action = \"" + saveaction + "?fkDevice=\" + f.fkdevice.value + \"&tkProduct=\" + f.tkproduct.value;");
      append("    f.submit();");
      append("  } else {");
      append("    alert(myMsg);");
  	  append("  }    ");
      append("}");

      append("");
      // Fills the row's ASCII label through copyASCII only when islabelValid returns nothing but
      // whitespace.
      append("function validateLabel(elem, index) {");
      append("\tif(jTrim(islabelValid(elem)).length == 0) {");
      append("\t\tvar target = document.forms[0].elements[\"defaultmatrix[\" + index + \"].labelascii\"];");
  	  append("\t\tcopyASCII (elem,target);");
  	  append("\t}");
      append("}");
      
      append("");
      // Reloads the opening window from the server before closing this one, so the opener shows
      // the saved state.
      append("function onClose() {");
      append("  window.opener.location.reload(true)");
      append("  window.close();");
      append("}");
      append("//End -->");
      append("</script>");
      append("");
      append("<!--  ******************* CCMSpeedDialScripTag : Generated Java Script : End ***********************  -->");
      append("");
      append("");
    }


    /**
     * Appends the string to a StringBuffer.
     * @exception Exception
     * @param String input
    */
    protected final void append(String input) throws Exception  {
    	// Returns quietly after a warning, so text appended before doTag creates the buffer is
    	// lost.
    	if (sb == null)  {
    	    LOG.warn("StringBuffer sb is null.");
    	    return;
    	}
    	if (input != null) {
	      sb.append(input);
	      // Each line ends with the server platform's line separator.
	      sb.append(System.getProperty("line.separator"));
    	} else {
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
      // Defaults to "yes"; read when initPage is generated.
      closewindow = _closewindow;
    }

    /**
     * @return String
     */
    public final String getSaveaction() {
        return saveaction;
    }

    /**
     * Sets the saveaction.
     * @param _saveaction The saveaction to set
     */

    public final void setSaveaction(String _saveaction)  {
      // Placed unchanged before the "?fkDevice=" query in the generated submit URL.
      saveaction = _saveaction;
    }

}
