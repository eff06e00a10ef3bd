/*
 * Renders, as a JSP tag, the editing block for incoming calling party settings: a table with a
 * warning row and Clear and Default buttons, then a header row, then one row per number type. Each
 * row holds a prefix text box, a strip-digits text box, an optional device-pool checkbox and a
 * calling search space select. Checkbox states are read by reflection from the form bean stored
 * under the form name in session or request scope. Three flags shape the output: unknownonly keeps
 * only the unknown row, isdevicepool drops the checkbox column, and isreadonly disables every
 * control. The tag finishes by emitting the client script that the buttons and text boxes call.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.common.taglibs.CMUIBaseTag;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.lang.reflect.Method;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.th;
import org.apache.ecs.xhtml.tr;

/**
 * getForm(), getClassname() and getSpecificBundle() come from CMUIBaseTag, so the JSP must set
 * those attributes for the text boxes, selects and reflection lookup to resolve.
 */
public class CCMIncomingCallingPartyTag extends CMUIBaseTag {
    /**
     * Passed to every text box generator and into each select's pagename entry; if never set,
     * string concatenation writes it as "null" in the select info.
     */
    private String pagename;
    /**
     * False by default, which renders all four number types; true renders only the unknown type
     * and submits the other three as hidden defaults.
     */
    private boolean unknownonly = false;
    /**
     * When true, neither the device-pool header cell nor the four checkboxes are built.
     */
    private boolean isdevicepool = false;
    /**
     * When true, the buttons, text boxes, checkboxes and selects are all rendered disabled.
     */
    private boolean isreadonly = false;

    private static final Log LOG = LogFactory.getLog(CCMIncomingCallingPartyTag.class);
    /**
     * Appended straight after "displaysans:label" with no space, so a read-only select info ends
     * in "displaysans:label;disabled:true".
     */
    private static final String IS_DISABLED = ";" + "disabled" + ":" + "true";

    /**
     * Builds the ECS elements and generator tags first, then writes the table, header row, data
     * rows and script block in that order. Any exception is caught, so the method returns
     * EVAL_BODY_INCLUDE on both success and failure.
     */
    @Override
    public int doStartTag() throws JspException {
        try {
            initTag();

            request = (HttpServletRequest)pageContext.getRequest();
            JspWriter out = pageContext.getOut();

            table tab = new table();
            tab.setClass("content-form");
            // The summary attribute takes its text from the prefixes resource key in the request
            // locale.
            tab.setSummary(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(), "incomingcp.prefixes"));

            tr tr1 = new tr();
            td td11 = new td();
            // Spans both cells of the button row below so the warning sits over the full width.
            td11.setColSpan(2);
            td11.setTagText(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), getSpecificBundle(), "incomingcp.prefixWarning"));

            tr tr2 = new tr();
            td td21 = new td();
            td td22 = new td();
            // td21 stays empty as a left spacer, and td22 centres the Clear and Default buttons.
            td22.setAlign("center");

            // build the label Header line
            tr headtr = new tr();

            th th0 = new th();
            th0.setID("numbertype");
            th0.setTagText(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), getSpecificBundle(), "incomingcp.numbertype"));
            headtr.addElement(th0);

            th th1 = new th();
            th1.setID("prefix");
            th1.setTagText(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), getSpecificBundle(), "incomingcp.prefix"));
            headtr.addElement(th1);

            th th2 = new th();
            th2.setID("stripdigits");
            th2.setTagText(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), getSpecificBundle(), "incomingcp.stripdigits"));
            headtr.addElement(th2);

            // This header cell is added only when checkbox cells are also built at the checkbox
            // step, so header and data columns stay aligned.
            if (!isdevicepool) {
                th th3 = new th();
                th3.setID("usedevicepoolcss");
                th3.setTagText(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), getSpecificBundle(), "incomingcp.usedevicepoolcss"));
                headtr.addElement(th3);
            }
            th th4 = new th();
            th4.setID("css");
            th4.setTagText(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), getSpecificBundle(), "incomingcp.css"));

            headtr.addElement(th4);

            // The onclick handler calls onClearICP, which the script block at the end of this
            // method defines.
            input clear = new input("button", "clear", CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(), "incomingcp.button.clear"));
            clear.addAttribute("class", "content-form-button");
            clear.addAttribute("onclick", "onClearICP()");
            // A disabled button cannot be clicked, so onClearICP never runs in read-only mode.
            if(isreadonly){
            	clear.setDisabled(true);
            }

            // The onclick handler calls onDefaultICP, which sets every present prefix to Default.
            input def = new input("button", "def", CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(), "incomingcp.button.default"));
            def.addAttribute("class", "content-form-button");
            def.addAttribute("onclick", "onDefaultICP()");
            if(isreadonly){
            	def.setDisabled(true);
            }

            // write out the ecs string and get ready to generate the other
            // tags.
            out.write(tab.toString());

            // setup the text boxes
            TextBoxGeneratorTag tbgt1 = new TextBoxGeneratorTag();
            // Each prefix box carries a validation override that runs its own validator and then
            // checkDefaultPrefix on the matching strip-digits box; for example, nationalprefix is
            // paired with nationalstripdigits.
            tbgt1.setProperty("nationalprefix");
            tbgt1.setForm(getForm());
            tbgt1.setClassname(getClassname());
            tbgt1.setPagename(getPagename());
            tbgt1.setDisplaysans("label");
            if(isreadonly){
            	tbgt1.setDisabled(true);
            }
            // checkDefaultPrefix must name the strip box of the same number type, or editing one
            // prefix would toggle another type's strip field.
            tbgt1.setValidationOverride("isnationalprefixValid(this);checkDefaultPrefix(this,document.forms[0].nationalstripdigits)");

            TextBoxGeneratorTag tbgt2 = new TextBoxGeneratorTag();
            tbgt2.setProperty("internationalprefix");
            tbgt2.setForm(getForm());
            tbgt2.setClassname(getClassname());
            tbgt2.setPagename(getPagename());
            tbgt2.setDisplaysans("label");
            if(isreadonly){
            	tbgt2.setDisabled(true);
            }
            tbgt2.setValidationOverride("isinternationalprefixValid(this);checkDefaultPrefix(this,document.forms[0].internationalstripdigits)");

            TextBoxGeneratorTag tbgt3 = new TextBoxGeneratorTag();
            tbgt3.setProperty("unknownprefix");
            tbgt3.setForm(getForm());
            tbgt3.setClassname(getClassname());
            tbgt3.setPagename(getPagename());
            tbgt3.setDisplaysans("label");
            if(isreadonly){
            	tbgt3.setDisabled(true);
            }
            tbgt3.setValidationOverride("isunknownprefixValid(this);checkDefaultPrefix(this,document.forms[0].unknownstripdigits)");

            TextBoxGeneratorTag tbgt4 = new TextBoxGeneratorTag();
            tbgt4.setProperty("subscriberprefix");
            tbgt4.setForm(getForm());
            tbgt4.setClassname(getClassname());
            tbgt4.setPagename(getPagename());
            tbgt4.setDisplaysans("label");
            if(isreadonly){
            	tbgt4.setDisabled(true);
            }
            tbgt4.setValidationOverride("issubscriberprefixValid(this);checkDefaultPrefix(this,document.forms[0].subscriberstripdigits)");

            // Strip-digits boxes get no override; their enabled state changes only through
            // checkDefaultPrefix calls driven by the prefix boxes and buttons.
            TextBoxGeneratorTag tbgt11 = new TextBoxGeneratorTag();
            tbgt11.setProperty("nationalstripdigits");
            tbgt11.setForm(getForm());
            tbgt11.setClassname(getClassname());
            tbgt11.setPagename(getPagename());
            tbgt11.setDisplaysans("label");
            if(isreadonly){
            	tbgt11.setDisabled(true);
            }
            TextBoxGeneratorTag tbgt12 = new TextBoxGeneratorTag();
            tbgt12.setProperty("internationalstripdigits");
            tbgt12.setForm(getForm());
            tbgt12.setClassname(getClassname());
            tbgt12.setPagename(getPagename());
            tbgt12.setDisplaysans("label");
            if(isreadonly){
            	tbgt12.setDisabled(true);
            }

            TextBoxGeneratorTag tbgt13 = new TextBoxGeneratorTag();
            tbgt13.setProperty("unknownstripdigits");
            tbgt13.setForm(getForm());
            tbgt13.setClassname(getClassname());
            tbgt13.setPagename(getPagename());
            tbgt13.setDisplaysans("label");
            if(isreadonly){
            	tbgt13.setDisabled(true);
            }
            TextBoxGeneratorTag tbgt14 = new TextBoxGeneratorTag();
            tbgt14.setProperty("subscriberstripdigits");
            tbgt14.setForm(getForm());
            tbgt14.setClassname(getClassname());
            tbgt14.setPagename(getPagename());
            tbgt14.setDisplaysans("label");
            if(isreadonly){
            	tbgt14.setDisabled(true);
            }
            // All four cells are always created so the row builders can append them; they stay
            // empty when isdevicepool is true.
            td tdchkbox1 = new td();
            td tdchkbox2 = new td();
            td tdchkbox3 = new td();
            td tdchkbox4 = new td();

            if (!isdevicepool){
                String chkboxNatl = "usedevicepoolcgpntransformcssnatl";

                // The checkbox submits "true" only when checked, because browsers omit unchecked
                // checkboxes from a form submission.
                input checkbox1 = new input("checkbox", chkboxNatl, "true");
                checkbox1.setID(chkboxNatl);
                if(isreadonly){
                	checkbox1.setDisabled(true);
                }
                // For a boolean getter this returns "true" or "false", and equalsIgnoreCase also
                // accepts "TRUE". A missing getter throws and jumps to the catch block, which
                // abandons the rest of the output.
                String strChecked = getPropertyValue(pageContext, chkboxNatl);
                if("true".equalsIgnoreCase(strChecked))
                    checkbox1.setChecked(true);
                tdchkbox1.addElement(checkbox1);

                String chkboxIntl = "usedevicepoolcgpntransformcssintl";

                input checkbox2 = new input("checkbox", chkboxIntl, "true");
                checkbox2.setID(chkboxIntl);
                if(isreadonly){
                	checkbox2.setDisabled(true);
                }
                strChecked = getPropertyValue(pageContext, chkboxIntl);
                if("true".equalsIgnoreCase(strChecked))
                    checkbox2.setChecked(true);
                tdchkbox2.addElement(checkbox2);

                String chkboxUnkn = "usedevicepoolcgpntransformcssunkn";

                input checkbox3 = new input("checkbox", chkboxUnkn, "true");
                checkbox3.setID(chkboxUnkn);
                if(isreadonly){
                	checkbox3.setDisabled(true);
                }
                strChecked = getPropertyValue(pageContext, chkboxUnkn);
                if("true".equalsIgnoreCase(strChecked))
                    checkbox3.setChecked(true);
                tdchkbox3.addElement(checkbox3);

                String chkboxSubs = "usedevicepoolcgpntransformcsssubs";

                input checkbox4 = new input("checkbox", chkboxSubs, "true");
                checkbox4.setID(chkboxSubs);
                if(isreadonly){
                	checkbox4.setDisabled(true);
                }
                strChecked = getPropertyValue(pageContext, chkboxSubs);
                if("true".equalsIgnoreCase(strChecked))
                    checkbox4.setChecked(true);
                tdchkbox4.addElement(checkbox4);
            }

            // Select info is a list of key:value pairs separated by "; ". Here it binds the
            // national CSS property, with a button labelled by button.elipse that posts to
            // cssFindList.do, plus the current form, class and page names.
            String selectinfo_1 = "property:" + "fkcallingsearchspace_cgpnnational" + "; " +
            "size:1" + "; " +
            "btnKey:" + "button.elipse" + "; " +
            "action:" + "cssFindList.do" + "; " +
            "form:" + getForm() + "; " +
            "classname:" + getClassname() + "; " +
            "pagename:" + getPagename() + "; " +
            "displaysans:label";
            // The disabled flag is added to the select info string instead of being set on the
            // element.
            if(isreadonly){
            	selectinfo_1 +=  IS_DISABLED;
            }
            // Options are described by table, display column and value column, drawing names and
            // pkids from callingsearchspace with isRequired set to false.
            String optionsinfo_1 = "table:callingsearchspace; "+
            "text:name; "+
            "value:pkid; "+
            "isRequired:false";
            CCMSelectElement element_1 = new CCMSelectElement();
            element_1.setSelectinfo(selectinfo_1);
            element_1.setOptionsinfo(optionsinfo_1);


            // Same layout as the national select, bound to the international CSS property.
            String selectinfo_2 = "property:" + "fkcallingsearchspace_cgpnintl" + "; " +
            "size:1" + "; " +
            "btnKey:" + "button.elipse" + "; " +
            "action:" + "cssFindList.do" + "; " +
            "form:" + getForm() + "; " +
            "classname:" + getClassname() + "; " +
            "pagename:" + getPagename() + "; " +
            "displaysans:label";
            if(isreadonly){
            	selectinfo_2 +=  IS_DISABLED;
            }
            String optionsinfo_2 = "table:callingsearchspace; "+
            "text:name; "+
            "value:pkid; "+
            "isRequired:false";
            CCMSelectElement element_2 = new CCMSelectElement();
            element_2.setSelectinfo(selectinfo_2);
            element_2.setOptionsinfo(optionsinfo_2);


            // Same layout, bound to the unknown CSS property; this select is rendered in both
            // modes.
            String selectinfo_3 = "property:" + "fkcallingsearchspace_cgpnunknown" + "; " +
            "size:1" + "; " +
            "btnKey:" + "button.elipse" + "; " +
            "action:" + "cssFindList.do" + "; " +
            "form:" + getForm() + "; " +
            "classname:" + getClassname() + "; " +
            "pagename:" + getPagename() + "; " +
            "displaysans:label";
            if(isreadonly){
            	selectinfo_3 +=  IS_DISABLED;
            }
            String optionsinfo_3 = "table:callingsearchspace; "+
            "text:name; "+
            "value:pkid; "+
            "isRequired:false";
            CCMSelectElement element_3 = new CCMSelectElement();
            element_3.setSelectinfo(selectinfo_3);
            element_3.setOptionsinfo(optionsinfo_3);


            // Same layout, bound to the subscriber CSS property.
            String selectinfo_4 = "property:" + "fkcallingsearchspace_cgpnsubscriber" + "; " +
            "size:1" + "; " +
            "btnKey:" + "button.elipse" + "; " +
            "action:" + "cssFindList.do" + "; " +
            "form:" + getForm() + "; " +
            "classname:" + getClassname() + "; " +
            "pagename:" + getPagename() + "; " +
            "displaysans:label";
            if(isreadonly){
            	selectinfo_4 +=  IS_DISABLED;
            }
            String optionsinfo_4 = "table:callingsearchspace; "+
            "text:name; "+
            "value:pkid; "+
            "isRequired:false";
            CCMSelectElement element_4 = new CCMSelectElement();
            element_4.setSelectinfo(selectinfo_4);
            element_4.setOptionsinfo(optionsinfo_4);

            // finish building the page
            tab.addElement(tr1.addElement(td11)).addElement(tr2.addElement(td21).addElement(td22.addElement(clear).addElement(def)));

            // The table now holds the warning row and button row; the header row goes out right
            // after it, before any data rows.
            out.write(tab.toString());
            out.write(headtr.toString());

            StringBuffer textHtml = new StringBuffer();

            // In unknown-only mode, one visible row is written, and hidden fields stand in for the
            // other three types.
            if (getUnknownonly()) {
                textHtml.setLength(0);
                textHtml.append("<tr>")
                        .append("<td>" + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(), "incomingcp.unknownnumber") + "</td>")
                        .append(tbgt3.buildTextBox(pageContext))
                        .append(tbgt13.buildTextBox(pageContext))
                        .append(tdchkbox3.toString());
                out.write(textHtml.toString());
                // The select is started and ended between the row's leading cells and its closing
                // tag, so whatever it writes falls inside this row.
                element_3.doStart(pageContext);
                element_3.doEnd();
                out.write("</tr>");

                textHtml.setLength(0);
                // These hidden inputs keep the national, international and subscriber fields in
                // the submitted form. Prefixes are sent as Default, strip digits and CSS as empty,
                // and device-pool flags as true. They also let the guarded references in
                // onClearICP and onDefaultICP find those fields.
                textHtml.append("<input type='hidden' name='nationalprefix' value='Default'>")
                        .append("<input type='hidden' name='internationalprefix' value='Default'>")
                        .append("<input type='hidden' name='subscriberprefix' value='Default'>")
                        .append("<input type='hidden' name='nationalstripdigits' value=''>")
                        .append("<input type='hidden' name='internationalstripdigits' value=''>")
                        .append("<input type='hidden' name='subscriberstripdigits' value=''>")
                        .append("<input type='hidden' name='fkcallingsearchspace_cgpnnational' value=''>")
                        .append("<input type='hidden' name='fkcallingsearchspace_cgpnintl' value=''>")
                        .append("<input type='hidden' name='fkcallingsearchspace_cgpnsubscriber' value=''>")
                        .append("<input type='hidden' name='usedevicepoolcgpntransformcssnatl' value='true'>")
                        .append("<input type='hidden' name='usedevicepoolcgpntransformcssintl' value='true'>")
                        .append("<input type='hidden' name='usedevicepoolcgpntransformcsssubs' value='true'>");
                out.write(textHtml.toString());
            }
            else {
                // Each of the four rows has the same shape: a label cell, prefix box, strip box,
                // optional checkbox cell, the CSS select, then the closing tag. The buffer is new
                // here, so it needs no reset before the first row.
                textHtml.append("<tr>")
                        .append("<td>" + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(), "incomingcp.nationalnumber") + "</td>")
                        .append(tbgt1.buildTextBox(pageContext))
                        .append(tbgt11.buildTextBox(pageContext));
                // The checkbox cell is appended only when the header also has the device-pool
                // column.
                if (!isdevicepool)
                    textHtml.append(tdchkbox1.toString());
                out.write(textHtml.toString());
                element_1.doStart(pageContext);
                element_1.doEnd();
                out.write("</tr>");

                // The buffer is reset so the national row's markup is not written a second time.
                textHtml.setLength(0);
                textHtml.append("<tr>")
                        .append("<td>" + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(), "incomingcp.internationalnumber") + "</td>")
                        .append(tbgt2.buildTextBox(pageContext))
                        .append(tbgt12.buildTextBox(pageContext));
                if (!isdevicepool)
                    textHtml.append(tdchkbox2.toString());
                out.write(textHtml.toString());
                element_2.doStart(pageContext);
                element_2.doEnd();
                out.write("</tr>");

                // The unknown row is written in both modes, with the same property names as in the
                // unknown-only branch.
                textHtml.setLength(0);
                textHtml.append("<tr>")
                        .append("<td>" + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(), "incomingcp.unknownnumber") + "</td>")
                        .append(tbgt3.buildTextBox(pageContext))
                        .append(tbgt13.buildTextBox(pageContext));
                if (!isdevicepool)
                    textHtml.append(tdchkbox3.toString());
                out.write(textHtml.toString());
                element_3.doStart(pageContext);
                element_3.doEnd();
                out.write("</tr>");

                textHtml.setLength(0);
                textHtml.append("<tr>")
                        .append("<td>" + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(), "incomingcp.subscribernumber") + "</td>")
                        .append(tbgt4.buildTextBox(pageContext))
                        .append(tbgt14.buildTextBox(pageContext));
                if (!isdevicepool)
                    textHtml.append(tdchkbox4.toString());
                out.write(textHtml.toString());
                element_4.doStart(pageContext);
                element_4.doEnd();
                out.write("</tr>");
            }

            // write the needed javascripts for this component
            StringBuffer dhtml = new StringBuffer();
            // The script is wrapped in an HTML comment opener and a closing "//End -->" so old
            // browsers that do not run scripts skip it.
            dhtml.append("<!-- ******* BEGIN OF GENERATED JAVASCRIPTS (CCMIncomingCallingPartyTag) ******* -->\n");
            dhtml.append("<script language=\"JavaScript\" type=text/javascript>\n");
            dhtml.append("<!-- Begin \n");

            dhtml.append("\n");
            // onClearICP empties each prefix and re-runs checkDefaultPrefix, so the matching strip
            // boxes become enabled again. The national, international and subscriber fields are
            // tested for existence first, while unknownprefix is used unguarded because every mode
            // renders it.
            dhtml.append("function onClearICP() \n");
            dhtml.append("{\n");
            dhtml.append(" if (document.forms[0].nationalprefix) {\n");
            dhtml.append("  document.forms[0].nationalprefix.value=\"" + "\";\n");
            dhtml.append("  checkDefaultPrefix(document.forms[0].nationalprefix,document.forms[0].nationalstripdigits);\n");
            dhtml.append(" }\n");
            dhtml.append(" if (document.forms[0].internationalprefix) {\n");
            dhtml.append("  document.forms[0].internationalprefix.value=\"" + "\";\n");
            dhtml.append("  checkDefaultPrefix(document.forms[0].internationalprefix,document.forms[0].internationalstripdigits);\n");
            dhtml.append(" }\n");
            dhtml.append("  document.forms[0].unknownprefix.value=\"" + "\";\n");
            dhtml.append("  checkDefaultPrefix(document.forms[0].unknownprefix,document.forms[0].unknownstripdigits);\n");
            dhtml.append(" if (document.forms[0].subscriberprefix) {\n");
            dhtml.append("  document.forms[0].subscriberprefix.value=\"" + "\";\n");
            dhtml.append("  checkDefaultPrefix(document.forms[0].subscriberprefix,document.forms[0].subscriberstripdigits);\n");
            dhtml.append(" }\n");
            dhtml.append("}\n");

            dhtml.append("\n");
            // onDefaultICP sets each prefix to Default, so checkDefaultPrefix then disables every
            // matching strip box.
            dhtml.append("function onDefaultICP() \n");
            dhtml.append("{\n");
            dhtml.append(" if (document.forms[0].nationalprefix) {\n");
            dhtml.append("  document.forms[0].nationalprefix.value=\"" + "Default\";\n");
            dhtml.append("  checkDefaultPrefix(document.forms[0].nationalprefix,document.forms[0].nationalstripdigits);\n");
            dhtml.append(" }\n");
            dhtml.append(" if (document.forms[0].internationalprefix) {\n");
            dhtml.append("  document.forms[0].internationalprefix.value=\"" + "Default\";\n");
            dhtml.append("  checkDefaultPrefix(document.forms[0].internationalprefix,document.forms[0].internationalstripdigits);\n");
            dhtml.append(" }\n");
            dhtml.append("  document.forms[0].unknownprefix.value=\"" + "Default\";\n");
            dhtml.append("  checkDefaultPrefix(document.forms[0].unknownprefix,document.forms[0].unknownstripdigits);\n");
            dhtml.append(" if (document.forms[0].subscriberprefix) {\n");
            dhtml.append("  document.forms[0].subscriberprefix.value=\"" + "Default\";\n");
            dhtml.append("  checkDefaultPrefix(document.forms[0].subscriberprefix,document.forms[0].subscriberstripdigits);\n");
            dhtml.append(" }\n");
            dhtml.append("}\n");

            dhtml.append("\n");
            // checkDefaultPrefix compares the prefix case-insensitively with "default". For
            // example, "Default" or "DEFAULT" disables the strip box and "9" enables it. Browsers
            // do not submit disabled controls, so a disabled strip value is left out of the post.
            dhtml.append("function checkDefaultPrefix(elem, stripElem) {\n");
            dhtml.append(" if (getValue(elem).toLowerCase() == \"" + "default" + "\") {\n");
            dhtml.append("   stripElem.disabled = true;\n");
            dhtml.append(" } else {\n");
            dhtml.append("   stripElem.disabled = false;\n");
            dhtml.append(" }\n");
            dhtml.append("}\n");

            dhtml.append("\n");

            // In unknown-only mode, the national, international and subscriber prefixes are hidden
            // inputs. Stub validators returning an empty string are emitted for them, and no
            // unknown-prefix validator is emitted by this tag.
            if (getUnknownonly()) {
                dhtml.append("function isnationalprefixValid(elem) {\n");
                dhtml.append("return \"" + "\";\n");
                dhtml.append("}\n");

                dhtml.append("\n");
                dhtml.append("function isinternationalprefixValid(elem) {\n");
                dhtml.append("return \"" + "\";\n");
                dhtml.append("}\n");

                dhtml.append("\n");
                dhtml.append("function issubscriberprefixValid(elem) {\n");
                dhtml.append("return \"" + "\";\n");
                dhtml.append("}\n");

                dhtml.append("\n");
            }

            dhtml.append("//End -->\n");
            dhtml.append("</script>\n");
            dhtml.append("<!-- ******* END  OF GENERATED JAVASCRIPTS (CCMIncomingCallingPartyTag) ******* -->\n");

            // The whole script block is written in one call after all rows, so the functions are
            // defined by the time the page finishes loading.
            out.write(dhtml.toString());
        }
        catch (Exception e) {
            // Only the exception message is logged, at debug level, and no stack trace is
            // recorded.
            LOG.debug("There was an exception while generation the CCMIncomingCallingPartyTag: " + e.getMessage());
            // The exception is stored under the Struts exception key in request scope, where later
            // request processing can read it; any markup already written stays in the output.
            pageContext.setAttribute(org.apache.struts.Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
        }

        // The body is always included, even after a caught exception.
        return EVAL_BODY_INCLUDE;
    }

    /**
     * Returns the bundle text for the key, or the key itself when the bundle lacks it; for
     * example, a missing "incomingcp.css" comes back as "incomingcp.css". The miss is logged at
     * debug level with its exception.
     */
    public String getBundleString(ResourceBundle rb, String key) {
        String value = "";
        try {
            value = rb.getString(key);
        }
        catch (MissingResourceException mre) {
            LOG.debug("Key not Translated :: ", mre);
            value = key;
        }
        return value;
    }

    /** Getter for property pagename.
     * @return Value of property pagename.
     */
    public final String getPagename() {
        return pagename;
    }

    /** Setter for property pagename.
     * @param _pagename New value of property pagename.
     */
    public final void setPagename(String _pagename) {
        this.pagename = _pagename;
    }

    /** Getter for property unknownonly.
     * @return Value of property unknownonly.
     */
    public final boolean getUnknownonly() {
        // Read twice in doStartTag, once to choose the rows and once to decide on the stub
        // validators, so both follow the same setting.
        return unknownonly;
    }

    /** Setter for property unknownonly.
     * @param _unknownonly New value of property unknownonly.
     */
    public final void setUnknownonly(boolean _unknownonly) {
        this.unknownonly = _unknownonly;
    }

       @Override
       public String getPropertyValue(PageContext pageContext, String property) throws Exception {
           Class theClass = null;
          // A dot after the first character marks a fully qualified name. For example,
          // "a.b.SomeForm" is loaded as given, while "SomeForm" or ".SomeForm" gets the
          // com.cisco.ccm.admin.forms prefix.
          if (getClassname().indexOf(".") > 0) {
            theClass = Class.forName(getClassname());
          }
          else {
            theClass = Class.forName("com.cisco.ccm.admin.forms." + getClassname());
          }

        // Only the first character is uppercased; "usedevicepoolcgpntransformcssnatl" becomes
        // "getUsedevicepoolcgpntransformcssnatl". An empty property throws
        // StringIndexOutOfBoundsException from substring.
        String myMethod = "get" + property.substring(0, 1).toUpperCase() + property.substring(1);
        // getMethod finds only public no-argument methods, inherited ones included, and throws
        // NoSuchMethodException when none matches.
        Method theMethod = theClass.getMethod(myMethod, (Class[])null);
        LOG.debug("the method :: " + theMethod.toString());

        // invoke returns primitive int, boolean and long values boxed, so they are cast to their
        // wrappers before toString. Any return type other than these and String leaves propvalue
        // null.
        Class retType = theMethod.getReturnType();
        String propvalue = null;
            if (retType.equals(String.class)) {
                // The session copy of the form bean takes precedence over the request copy. If
                // neither holds it, invoking an instance method on a null target throws
                // NullPointerException.
                if (pageContext.getSession().getAttribute(getForm()) != null)
                    propvalue = (String)theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[])null);
                else
                    propvalue = (String)theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[])null);
            }
            else if (retType.getName().equals("int")) {
                if (pageContext.getSession().getAttribute(getForm()) != null)
                    propvalue = ((Integer)theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[])null)).toString();
                else
                    propvalue = ((Integer)theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[])null)).toString();
            }
            else if (retType.getName().equals("boolean")) {
                if (pageContext.getSession().getAttribute(getForm()) != null)
                    propvalue = ((Boolean)theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[])null)).toString();
                else
                    propvalue = ((Boolean)theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[])null)).toString();
            }
            else if (retType.getName().equals("long")) {
                if (pageContext.getSession().getAttribute(getForm()) != null)
                    propvalue = ((Long)theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[])null)).toString();
                else
                    propvalue = ((Long)theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[])null)).toString();
            }
            // Callers always get a non-null string, so a null String from the getter compares as
            // unchecked.
            if (propvalue == null) propvalue = "";
        return propvalue;
    }

    /**
     * @return the isdevicepool
     */
    public boolean isIsdevicepool() {
        // Read-only view of the flag that suppresses the device-pool column.
        return isdevicepool;
    }

    /**
     * @param isdevicepool the isdevicepool to set
     */
    public void setIsdevicepool(boolean isdevicepool) {
        this.isdevicepool = isdevicepool;
    }

	/**
	 * @return the isreadonly
	 */
	public boolean isIsreadonly() {
		// Read-only view of the flag that disables all generated controls.
		return isreadonly;
	}

	/**
	 * @param isreadonly the isreadonly to set
	 */
	public void setIsreadonly(boolean isreadonly) {
		this.isreadonly = isreadonly;
	}
}
