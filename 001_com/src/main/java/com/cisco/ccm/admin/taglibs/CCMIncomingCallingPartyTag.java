/*
 * Renders, from doStartTag, a fieldset that holds the incoming calling party settings grid,
 * followed by an inline script block. The grid has one row per number type (national,
 * international, unknown, subscriber), and each row has a prefix text box, a strip-digits text
 * box, a calling search space select and an optional device-pool checkbox. Text boxes are built by
 * TextBoxGeneratorTag and selects by CCMSelectElement. Both receive the same form, classname and
 * pagename, so they bind to one form bean. Checkbox states are read from that bean by reflection
 * in getPropertyValue. The attribute setters must run before doStartTag, because the unknownonly,
 * isdevicepool and isreadonly flags decide which rows and columns appear and whether controls are
 * disabled.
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
import javax.servlet.jsp.tagext.Tag;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.th;
import org.apache.ecs.xhtml.tr;

/**
 *
 * CCMIncomingCallingPartyTag.
 *
 * Creates HTML tags for incoming calling prefixes and strip digits for national/international/unknown/subscriber types
 *
 */
public class CCMIncomingCallingPartyTag extends CMUIBaseTag {

    /**
     * Passed unchanged to every child text box and embedded in each select info string, so all
     * generated controls share one page name.
     */
    private String pagename;
    /**
     * When true, only the unknown-number row is shown. The other three types are posted as hidden
     * inputs with fixed values, and the script gets stub validators for their prefixes.
     */
    private boolean unknownonly     = false;
    /**
     * When true, the device-pool CSS header cell and the four checkbox cells are left out, so each
     * row carries one cell fewer.
     */
    private boolean isdevicepool    = false;
    /**
     * When true, disables both buttons, all eight text boxes and the checkboxes, and appends
     * IS_DISABLED to each select info string.
     */
    private boolean isreadonly      = false;
    /**
     * Literal cell and row markup, concatenated around the label text when each row string is
     * built by hand.
     */
    private String  BTD             = "<td>";
    private String  ETD             = "</td>";
    private String  BTR             = "<tr>";
    private String  ETR             = "</tr>";
    /**
     * Kept as strings because they are handed straight to TextBoxGeneratorTag.setSize. Prefix
     * boxes get a width of 20 and strip-digit boxes a width of 10.
     */
    private String  PREFIX_SIZE    = "20";
    private String  STRIP_DIGIT_SIZE    = "10";

    private static final Log LOG = LogFactory.getLog(CCMIncomingCallingPartyTag.class);

    /**
     * Begins with ';' so that appending it to a select info string adds one more key:value pair,
     * disabled:true, to that semicolon-separated list.
     */
    private static final String IS_DISABLED = ";disabled:true";

    /**
    *
    * doStartTag
    *
    * This method generates the html text and inserts the tag in the jsp page compiled instance.
    *
    * @return EVAL_BODY_INCLUDE
    *
    * @exception JspException
    *
    */
    public int doStartTag() throws JspException {

        // Everything below writes directly to the page, so output produced before an exception
        // stays on the page when the catch block runs.
        try {

            // Base-class initialisation runs before any markup is built or written.
            initTag();

            // Stores the request in the inherited request field before any rendering starts.
            request = (HttpServletRequest) pageContext.getRequest();
            JspWriter out = pageContext.getOut();

            // building the main table
            table tab = new table();
            tab.setClass("content-grid");
            // The summary text comes from the locale-specific bundle through getSpecificBundle,
            // like every label in this method.
            tab.setSummary(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(), "incomingcp.prefixes"));

            // building the head table text
            tr tr1 = new tr();
            td td11 = new td();
            // Spans five columns, which matches the widest grid header (with the device-pool
            // column), so the warning runs across the full width.
            td11.setColSpan(5);
            // The header and warning texts use the NoEscape lookup, while button labels, row
            // labels and the legend use getMRM.
            td11.setTagText(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), getSpecificBundle(), "incomingcp.prefixWarning"));

            // Second row: td21 stays empty and the centered td22 receives the Clear and Default
            // buttons when the table is assembled further down.
            tr tr2= new tr();
            td td21 = new td();
            td td22 = new td();
            td22.setAlign("center");

            // building the table header
            tr headtr = new tr();

            // Header order is number type, prefix, strip digits, CSS, then the optional
            // device-pool column. Each data row must emit its cells in this same order.
            th th0 = new th();
            th0.setID("numbertype");
            th0.setClass("content-grid-th-left-align");
            th0.setTagText(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), getSpecificBundle(), "incomingcp.numbertype"));
            headtr.addElement(th0);

            th th1 = new th();
            th1.setID("prefix");
            th1.setClass("content-grid-th-left-align");
            th1.setTagText(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), getSpecificBundle(), "incomingcp.prefix"));
            headtr.addElement(th1);

            th th2 = new th();
            th2.setClass("content-grid-th-left-align");
            th2.setID("stripdigits");
            th2.setTagText(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), getSpecificBundle(), "incomingcp.stripdigits"));
            headtr.addElement(th2);

            th th4 = new th();
            th4.setClass("content-grid-th-left-align");
            th4.setID("css");
            th4.setTagText(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), getSpecificBundle(), "incomingcp.css"));
            headtr.addElement(th4);

            // The device-pool CSS column exists only on pages that are not the device pool page
            // itself, which matches the checkbox cells written per row.
            if (!isdevicepool) {
                th th3 = new th();
                th3.setID("usedevicepoolcss");
                th3.setClass("content-grid-th-left-align");
                th3.setTagText(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), getSpecificBundle(), "incomingcp.usedevicepoolcss"));
                headtr.addElement(th3);
            }


            // building action buttons
            input clear = new input("button",
                    "clear",CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(),
                                    "incomingcp.button.clear"));
            clear.addAttribute("class", "content-form-button");
            // onClearICP is defined in the script block emitted at the end of this method.
            clear.addAttribute("onclick", "onClearICP()");
            if (isreadonly) {
                clear.setDisabled(true);
            }

            input def = new input("button",
                    "def",CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(),
                                    "incomingcp.button.default"));
            def.addAttribute("class", "content-form-button");
            // onDefaultICP is also defined in the emitted script; it sets every prefix to Default.
            def.addAttribute("onclick", "onDefaultICP()");
            if (isreadonly) {
                def.setDisabled(true);
            }

            // flush out header
            out.write(tab.toString());

            // building the text boxes
            TextBoxGeneratorTag tbgt1 = new TextBoxGeneratorTag();
            // First of eight text boxes. The property names must match the bean getters and the
            // document.forms[0] field names used by the generated JavaScript.
            tbgt1.setProperty("nationalprefix");
            tbgt1.setSize(PREFIX_SIZE);
            tbgt1.setForm(getForm());
            tbgt1.setClassname(getClassname());
            tbgt1.setPagename(getPagename());
            tbgt1.setDisplaysans("label");
            if (isreadonly) {
                tbgt1.setDisabled(true);
            }
            // The override first validates the prefix, then calls checkDefaultPrefix with the
            // matching strip-digits box. For example, typing DEFAULT into nationalprefix disables
            // nationalstripdigits, and typing 011 re-enables it.
            tbgt1.setValidationOverride("isnationalprefixValid(this);checkDefaultPrefix(this,document.forms[0].nationalstripdigits)");

            TextBoxGeneratorTag tbgt2 = new TextBoxGeneratorTag();
            tbgt2.setProperty("internationalprefix");
            tbgt2.setSize(PREFIX_SIZE);
            tbgt2.setForm(getForm());
            tbgt2.setClassname(getClassname());
            tbgt2.setPagename(getPagename());
            tbgt2.setDisplaysans("label");
            if (isreadonly) {
                tbgt2.setDisabled(true);
            }
            tbgt2.setValidationOverride("isinternationalprefixValid(this);checkDefaultPrefix(this,document.forms[0].internationalstripdigits)");

            TextBoxGeneratorTag tbgt3 = new TextBoxGeneratorTag();
            tbgt3.setProperty("unknownprefix");
            tbgt3.setSize(PREFIX_SIZE);
            tbgt3.setForm(getForm());
            tbgt3.setClassname(getClassname());
            tbgt3.setPagename(getPagename());
            tbgt3.setDisplaysans("label");
            if (isreadonly) {
                tbgt3.setDisabled(true);
            }
            tbgt3.setValidationOverride("isunknownprefixValid(this);checkDefaultPrefix(this,document.forms[0].unknownstripdigits)");

            TextBoxGeneratorTag tbgt4 = new TextBoxGeneratorTag();
            tbgt4.setProperty("subscriberprefix");
            tbgt4.setSize(PREFIX_SIZE);
            tbgt4.setForm(getForm());
            tbgt4.setClassname(getClassname());
            tbgt4.setPagename(getPagename());
            tbgt4.setDisplaysans("label");
            if (isreadonly) {
                tbgt4.setDisabled(true);
            }
            tbgt4.setValidationOverride("issubscriberprefixValid(this);checkDefaultPrefix(this,document.forms[0].subscriberstripdigits)");

            // Strip-digit boxes get no validation override. Their enabled state is driven only by
            // the matching prefix through checkDefaultPrefix.
            TextBoxGeneratorTag tbgt11 = new TextBoxGeneratorTag();
            tbgt11.setProperty("nationalstripdigits");
            tbgt11.setSize(STRIP_DIGIT_SIZE);
            tbgt11.setForm(getForm());
            tbgt11.setClassname(getClassname());
            tbgt11.setPagename(getPagename());
            tbgt11.setDisplaysans("label");
            if (isreadonly) {
                tbgt11.setDisabled(true);
            }

            TextBoxGeneratorTag tbgt12 = new TextBoxGeneratorTag();
            tbgt12.setProperty("internationalstripdigits");
            tbgt12.setSize(STRIP_DIGIT_SIZE);
            tbgt12.setForm(getForm());
            tbgt12.setClassname(getClassname());
            tbgt12.setPagename(getPagename());
            tbgt12.setDisplaysans("label");
            if (isreadonly) {
                tbgt12.setDisabled(true);
            }


            TextBoxGeneratorTag tbgt13 = new TextBoxGeneratorTag();
            tbgt13.setProperty("unknownstripdigits");
            tbgt13.setSize(STRIP_DIGIT_SIZE);
            tbgt13.setForm(getForm());
            tbgt13.setClassname(getClassname());
            tbgt13.setPagename(getPagename());
            tbgt13.setDisplaysans("label");
            if (isreadonly) {
                tbgt13.setDisabled(true);
            }

            TextBoxGeneratorTag tbgt14 = new TextBoxGeneratorTag();
            tbgt14.setProperty("subscriberstripdigits");
            tbgt14.setSize(STRIP_DIGIT_SIZE);
            tbgt14.setForm(getForm());
            tbgt14.setClassname(getClassname());
            tbgt14.setPagename(getPagename());
            tbgt14.setDisplaysans("label");
            if (isreadonly) {
                tbgt14.setDisabled(true);
            }

            // build the checkboxes for usedevicepoolcss options ,so the checkbox are created for irrespective of
            // national/international etc.

            td tdchkbox1 = new td();
            td tdchkbox2 = new td();
            td tdchkbox3 = new td();
            td tdchkbox4 = new td();

            // Holds one empty cell and is written as a trailing row after all number-type rows.
            tr trChkBox = new tr();
            td tdChkBox = new td();

            if (!isdevicepool) {
                // checkbox for national
                String chkboxNatl = "usedevicepoolcgpntransformcssnatl";
                // The checkbox posts the value true when ticked. Its id equals its name so the
                // field can be found by either.
                input checkbox1 = new input("checkbox", chkboxNatl, "true");
                checkbox1.setID(chkboxNatl);
                if (isreadonly) {
                    checkbox1.setDisabled(true);
                }

                // The initial checked state comes from the bean through reflection. For example, a
                // boolean getter returning true becomes the string true and ticks the box. A
                // reflection failure throws into the catch block and stops rendering.
                if ("true".equalsIgnoreCase(getPropertyValue(pageContext, chkboxNatl))) {
                    checkbox1.setChecked(true);
                }
                tdchkbox1.addElement(checkbox1);


                // checkbox for international
                String chkboxIntl = "usedevicepoolcgpntransformcssintl";
                input checkbox2 = new input("checkbox", chkboxIntl, "true");
                checkbox2.setID(chkboxIntl);
                if (isreadonly) {
                    checkbox2.setDisabled(true);
                }

                if ("true".equalsIgnoreCase(getPropertyValue(pageContext, chkboxIntl))) {
                    checkbox2.setChecked(true);
                }
                tdchkbox2.addElement(checkbox2);


                // checkbox for unknown
                String chkboxUnkn = "usedevicepoolcgpntransformcssunkn";
                input checkbox3 = new input("checkbox", chkboxUnkn, "true");
                checkbox3.setID(chkboxUnkn);
                if (isreadonly) {
                    checkbox3.setDisabled(true);
                }

                if ("true".equalsIgnoreCase(getPropertyValue(pageContext, chkboxUnkn))) {
                    checkbox3.setChecked(true);
                }
                tdchkbox3.addElement(checkbox3);

                // checkbox for subscriber prefix
                String chkboxSubs = "usedevicepoolcgpntransformcsssubs";
                input checkbox4 = new input("checkbox", chkboxSubs, "true");
                checkbox4.setID(chkboxSubs);
                if (isreadonly) {
                    checkbox4.setDisabled(true);
                }

                if ("true".equalsIgnoreCase(getPropertyValue(pageContext, chkboxSubs))) {
                    checkbox4.setChecked(true);
                }
                tdchkbox4.addElement(checkbox4);

            }


            //1
            String selectinfo_1 = "property:fkcallingsearchspace_cgpnnational; size:1; btnKey:button.elipse; action:cssFindList.do; form:" + getForm() +
                "; classname:" + getClassname() + "; pagename:" + getPagename() + "; displaysans:label";
            if (isreadonly) {
                selectinfo_1 = selectinfo_1 + IS_DISABLED;
            }
            // Options are taken from the callingsearchspace table, with name as the visible text
            // and pkid as the submitted value; a selection is optional.
            String optionsinfo_1 = "table:callingsearchspace; text:name; value:pkid; isRequired:false";

            // The element is configured here but writes nothing until doStart and doEnd are called
            // with the page context inside the row it belongs to.
            CCMSelectElement element_1 = new CCMSelectElement();
            element_1.setSelectinfo(selectinfo_1);
            element_1.setOptionsinfo(optionsinfo_1);

            //2
            String selectinfo_2 = "property:fkcallingsearchspace_cgpnintl; size:1; btnKey:button.elipse; action:cssFindList.do; form:" + getForm() +
                "; classname:" + getClassname() + "; pagename:" + getPagename() + "; displaysans:label";
            if (isreadonly) {
                selectinfo_2 = selectinfo_2 + IS_DISABLED;
            }

            String optionsinfo_2 = "table:callingsearchspace; text:name; value:pkid; isRequired:false";
            CCMSelectElement element_2 = new CCMSelectElement();
            element_2.setSelectinfo(selectinfo_2);
            element_2.setOptionsinfo(optionsinfo_2);

            //3
            String selectinfo_3 = "property:fkcallingsearchspace_cgpnunknown; size:1; btnKey:button.elipse; action:cssFindList.do; form:" + getForm() +
                "; classname:" + getClassname() + "; pagename:" + getPagename() + "; displaysans:label";
            if (isreadonly) {
                selectinfo_3 = selectinfo_3 + IS_DISABLED;
            }

            String optionsinfo_3 = "table:callingsearchspace; text:name; value:pkid; isRequired:false";
            CCMSelectElement element_3 = new CCMSelectElement();
            element_3.setSelectinfo(selectinfo_3);

            if (isreadonly) {
                selectinfo_3 = selectinfo_3 + IS_DISABLED;
            }

            element_3.setOptionsinfo(optionsinfo_3);

            //4
            String selectinfo_4 = "property:fkcallingsearchspace_cgpnsubscriber; size:1; btnKey:button.elipse; action:cssFindList.do; form:" + getForm() +
                "; classname:" + getClassname() + "; pagename:" + getPagename() + "; displaysans:label";
            if (isreadonly) {
                selectinfo_4 = selectinfo_4 + IS_DISABLED;
            }
            String optionsinfo_4 = "table:callingsearchspace; text:name; value:pkid; isRequired:false";
            CCMSelectElement element_4 = new CCMSelectElement();
            element_4.setSelectinfo(selectinfo_4);
            element_4.setOptionsinfo(optionsinfo_4);


            String legendText = CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                                            getSpecificBundle(), "incomingcp.legend");
            // Opens the outer fieldset and a one-cell layout table that wraps the button table and
            // the grid. Both are closed together after the trailing row.
            out.write("<fieldset><legend>" + legendText +
                        "</legend><table class='content-form' summary='" + legendText + "'><tr><td>");

            // Chains the warning row and the button row into the main table, so this write carries
            // the full header block with both buttons.
            tab.addElement(tr1.addElement(td11)).addElement(tr2.addElement(td21).addElement(td22.addElement(clear).addElement(def)));
            out.write(tab.toString());
            // Opens the grid table and writes the header row built above. Data rows are appended
            // to the page stream one piece at a time.
            out.write("<table class='content-grid' width='100%'>");
            out.write(headtr.toString());

            // One buffer is reused for every piece, and setLength(0) empties it before each reuse.
            StringBuffer textHtml = new StringBuffer();

            if (getUnknownonly()) {

                textHtml.setLength(0);

                textHtml.setLength(0);
                // Label cell plus the unknown prefix and strip-digits markup. The buffer is
                // flushed before element_3 runs because the select writes straight to the page,
                // and flushing later would put the select ahead of the text boxes.
                textHtml.append(BTR).append(BTD + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(),
                            "incomingcp.incomingnumber") + ETD).append(tbgt3.buildTextBox(pageContext)).append(tbgt13.buildTextBox(pageContext));
                out.write(textHtml.toString());
                element_3.doStart(pageContext);
                element_3.doEnd();
                if (!isdevicepool) {
                    textHtml.setLength(0);
                    // The checkbox cell is appended after the select, and ETR closes the row.
                    textHtml.append(tdchkbox3.toString()).append(ETR);
                    out.write(textHtml.toString());
                }

                textHtml.setLength(0);
                // With only the unknown row visible, these hidden fields keep the other three
                // types posting fixed values: prefix Default, empty strip digits and CSS, and
                // device-pool usage true.
                textHtml.append("<input type='hidden' name='nationalprefix' value='Default'>").
                            append("<input type='hidden' name='internationalprefix' value='Default'>").
                            append("<input type='hidden' name='subscriberprefix' value='Default'>").
                            append("<input type='hidden' name='nationalstripdigits' value=''>").
                            append("<input type='hidden' name='internationalstripdigits' value=''>").
                            append("<input type='hidden' name='subscriberstripdigits' value=''>").
                            append("<input type='hidden' name='fkcallingsearchspace_cgpnnational' value=''>").
                            append("<input type='hidden' name='fkcallingsearchspace_cgpnintl' value=''>").
                            append("<input type='hidden' name='fkcallingsearchspace_cgpnsubscriber' value=''>").
                            append("<input type='hidden' name='usedevicepoolcgpntransformcssnatl' value='true'>").
                            append("<input type='hidden' name='usedevicepoolcgpntransformcssintl' value='true'>").
                            append("<input type='hidden' name='usedevicepoolcgpntransformcsssubs' value='true'>");

                out.write(textHtml.toString());

            }

            else {

                    // Each number type repeats the same sequence: label and text boxes, flush, the
                    // select rendered into the stream, then the optional checkbox cell. The first
                    // row's label cell carries a size attribute instead of plain BTD.
                    textHtml.append(BTR).append("<td size='20%'>" + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(),
                            "incomingcp.nationalnumber") + ETD).append(tbgt1.buildTextBox(pageContext)).append(tbgt11.buildTextBox(pageContext));

                    out.write(textHtml.toString());
                    element_1.doStart(pageContext);
                    element_1.doEnd();
                    if (!isdevicepool) {
                        textHtml.setLength(0);
                        textHtml.append(tdchkbox1.toString()).append(ETR);
                        out.write(textHtml.toString());
                    }

                    textHtml.setLength(0);
                    textHtml.append(BTR).append(BTD + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(),
                            "incomingcp.internationalnumber") + ETD).append(tbgt2.buildTextBox(pageContext)).append(tbgt12.buildTextBox(pageContext));

                    out.write(textHtml.toString());
                    element_2.doStart(pageContext);
                    element_2.doEnd();
                    if (!isdevicepool) {
                        textHtml.setLength(0);
                        textHtml.append(tdchkbox2.toString()).append(ETR);
                        out.write(textHtml.toString());
                    }

                    textHtml.setLength(0);
                    textHtml.append(BTR).append(BTD + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(),
                            "incomingcp.unknownnumber") + ETD).append(tbgt3.buildTextBox(pageContext)).append(tbgt13.buildTextBox(pageContext));
                    out.write(textHtml.toString());
                    element_3.doStart(pageContext);
                    element_3.doEnd();
                    if (!isdevicepool) {
                        textHtml.setLength(0);
                        textHtml.append(tdchkbox3.toString()).append(ETR);
                        out.write(textHtml.toString());
                    }

                    textHtml.setLength(0);
                    textHtml.append(BTR).append(BTD + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(),
                            "incomingcp.subscribernumber") + ETD).append(tbgt4.buildTextBox(pageContext)).append(tbgt14.buildTextBox(pageContext));
                    out.write(textHtml.toString());
                    element_4.doStart(pageContext);
                    element_4.doEnd();
                    if (!isdevicepool) {
                        textHtml.setLength(0);
                        textHtml.append(tdchkbox4.toString()).append(ETR);
                        out.write(textHtml.toString());
                    }

            }


            // Trailing row holding the single empty cell created earlier.
            trChkBox.addElement(tdChkBox);
            out.write(trChkBox.toString());
            // Closes the grid table, the layout cell, row and table, and the fieldset opened with
            // the legend.
            out.write("</table></td></tr></table></fieldset>");

            // Collects the script block that gives the two buttons and the prefix overrides their
            // behaviour; it is written after all markup.
            StringBuffer dhtml = new StringBuffer();

            dhtml.append("\n<!-- ******* BEGIN OF GENERATED JAVASCRIPTS (CCMIncomingCallingPartyTag) ******* -->\n");
            dhtml.append("<script language=\"JavaScript\" type=text/javascript>\n");
            dhtml.append("<!-- Begin \n");
            dhtml.append("\n");
            // Clear empties each prefix and then re-runs checkDefaultPrefix, which re-enables the
            // paired strip-digits box. National, international and subscriber are guarded by
            // existence checks. Unknown is assigned without a check because its text box is
            // rendered in both modes.
            dhtml.append("function onClearICP() \n");
            dhtml.append("{\n");
            dhtml.append(" if (document.forms[0].nationalprefix) {\n");
            dhtml.append("  document.forms[0].nationalprefix.value=\"\";\n");
            dhtml.append("  checkDefaultPrefix(document.forms[0].nationalprefix,document.forms[0].nationalstripdigits);\n");
            dhtml.append(" }\n");
            dhtml.append(" if (document.forms[0].internationalprefix) {\n");
            dhtml.append("  document.forms[0].internationalprefix.value=\"\";\n");
            dhtml.append("  checkDefaultPrefix(document.forms[0].internationalprefix,document.forms[0].internationalstripdigits);\n");
            dhtml.append(" }\n");
            dhtml.append("  document.forms[0].unknownprefix.value=\"\";\n");
            dhtml.append("  checkDefaultPrefix(document.forms[0].unknownprefix,document.forms[0].unknownstripdigits);\n");
            dhtml.append(" if (document.forms[0].subscriberprefix) {\n");
            dhtml.append("  document.forms[0].subscriberprefix.value=\"\";\n");
            dhtml.append("  checkDefaultPrefix(document.forms[0].subscriberprefix,document.forms[0].subscriberstripdigits);\n");
            dhtml.append(" }\n");
            dhtml.append("}\n");
            dhtml.append("\n");
            // Default writes Default into each prefix. The following checkDefaultPrefix call then
            // disables every paired strip-digits box.
            dhtml.append("function onDefaultICP() \n");
            dhtml.append("{\n");
            dhtml.append(" if (document.forms[0].nationalprefix) {\n");
            dhtml.append("  document.forms[0].nationalprefix.value=\"Default\";\n");
            dhtml.append("  checkDefaultPrefix(document.forms[0].nationalprefix,document.forms[0].nationalstripdigits);\n");
            dhtml.append(" }\n");
            dhtml.append(" if (document.forms[0].internationalprefix) {\n");
            dhtml.append("  document.forms[0].internationalprefix.value=\"Default\";\n");
            dhtml.append("  checkDefaultPrefix(document.forms[0].internationalprefix,document.forms[0].internationalstripdigits);\n");
            dhtml.append(" }\n");
            dhtml.append("  document.forms[0].unknownprefix.value=\"Default\";\n");
            dhtml.append("  checkDefaultPrefix(document.forms[0].unknownprefix,document.forms[0].unknownstripdigits);\n");
            dhtml.append(" if (document.forms[0].subscriberprefix) {\n");
            dhtml.append("  document.forms[0].subscriberprefix.value=\"Default\";\n");
            dhtml.append("  checkDefaultPrefix(document.forms[0].subscriberprefix,document.forms[0].subscriberstripdigits);\n");
            dhtml.append(" }\n");
            dhtml.append("}\n");
            dhtml.append("\n");
            // Compares the lowercased value from getValue(elem) with default. For example, Default
            // or DEFAULT disable stripElem, while 9 or an empty value enable it.
            dhtml.append("function checkDefaultPrefix(elem, stripElem) {\n");
            dhtml.append(" if (getValue(elem).toLowerCase() == \"default\") {\n");
            dhtml.append("   stripElem.disabled = true;\n");
            dhtml.append(" } else {\n");
            dhtml.append("   stripElem.disabled = false;\n");
            dhtml.append(" }\n");
            dhtml.append("}\n");
            dhtml.append("\n");

            // In unknown-only mode, adds the three prefix validator functions as stubs that return
            // an empty string.
            if (getUnknownonly()) {
                dhtml.append("function isnationalprefixValid(elem) {\n");
                dhtml.append("return \"\";\n");
                dhtml.append("}\n");
                dhtml.append("\n");
                dhtml.append("function isinternationalprefixValid(elem) {\n");
                dhtml.append("return \"\";\n");
                dhtml.append("}\n");
                dhtml.append("\n");
                dhtml.append("function issubscriberprefixValid(elem) {\n");
                dhtml.append("return \"\";\n");
                dhtml.append("}\n");
                dhtml.append("\n");
            }

            dhtml.append("//End -->\n");
            dhtml.append("</script>\n");
            dhtml.append("<!-- ******* END  OF GENERATED JAVASCRIPTS (CCMIncomingCallingPartyTag) ******* -->\n");


            //flush out new HTML
            out.write(dhtml.toString());

        } catch (Exception e) {
            // The exception is logged at debug level and stored under the Struts exception key in
            // request scope. The tag still returns EVAL_BODY_INCLUDE, so the body is evaluated.
            LOG.debug("There was an exception while generation the CCMIncomingCallingPartyTag: " + e.getMessage());
            pageContext.setAttribute(org.apache.struts.Globals.EXCEPTION_KEY, e,
            PageContext.REQUEST_SCOPE);
        }
        return Tag.EVAL_BODY_INCLUDE;
    }


    /**
     * Returns the bundle text for key, or the key itself when the bundle has no entry. For
     * example, a missing incomingcp.css yields the string incomingcp.css.
     */
    public String getBundleString(ResourceBundle rb, String key) {
        String value = "";
        try {
            value = rb.getString(key);
        }
        catch(MissingResourceException mre) {
            LOG.debug("Key not Translated :: ", mre);
            value = key;
        }

        return value;
    }

    /**
     * Read back when building the child text boxes and each select info string.
     */
    public final String getPagename() {
        return pagename;
    }


    public final void setPagename(String _pagename) {
        this.pagename = _pagename;
    }

    /**
     * Checked twice in doStartTag: once to choose the rows and once to decide whether the stub
     * validators are emitted.
     */
    public final boolean getUnknownonly() {
        return unknownonly;
    }


    public final void setUnknownonly(boolean _unknownonly) {
        this.unknownonly = _unknownonly;
    }

    /**
     * Determine proper object and method, and call method to return value of given property.
     * @param pageContext current page context
     * @param property passed in property
     * @return Property value.
     * @throws Exception
     */
    public String getPropertyValue(PageContext pageContext, String property) throws Exception {
        // A classname with a dot after its first character is treated as fully qualified.
        // Otherwise it is resolved inside the admin forms package; for example, Phone becomes that
        // package plus .Phone.
        Class theClass = null;
        if (getClassname().indexOf(".") > 0) {
            theClass = Class.forName(getClassname());
        } else {
            theClass = Class.forName("com.cisco.ccm.admin.forms." + getClassname());
        }

        // Builds the getter name by capitalising the first letter. For example,
        // usedevicepoolcgpntransformcssnatl becomes getUsedevicepoolcgpntransformcssnatl; an empty
        // property throws from substring.
        String myMethod = "get" + property.substring(0, 1).toUpperCase() + property.substring(1);

        // Only a public no-argument getter is found. If none exists, getMethod throws
        // NoSuchMethodException to the caller.
        Method theMethod = theClass.getMethod(myMethod, (Class[])null);
        LOG.debug("the method :: " + theMethod.toString());

        Class retType = theMethod.getReturnType();
        String propvalue = null;
        // The bean is looked up under the form name, first in session scope and then in request
        // scope, so a session bean wins when both exist.
        if (retType.equals(String.class)) {
            if (pageContext.getSession().getAttribute(getForm()) != null) {
                propvalue = (String)theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[])null);
            } else {
                propvalue = (String)theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[])null);
            }
        } else if (retType.getName().equals("int")) {
            if (pageContext.getSession().getAttribute(getForm()) != null) {
                propvalue = ((Integer)theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[])null)).toString();
            } else {
                propvalue = ((Integer)theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[])null)).toString();
            }
        } else if (retType.getName().equals("boolean")) {
            if (pageContext.getSession().getAttribute(getForm()) != null) {
                propvalue = ((Boolean)theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[])null)).toString();
            } else {
                propvalue = ((Boolean)theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[])null)).toString();
            }
        } else if (retType.getName().equals("long")) {
            if (pageContext.getSession().getAttribute(getForm()) != null) {
                propvalue = ((Long)theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[])null)).toString();

            } else {
                propvalue = ((Long)theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[])null)).toString();

            }
        }
        // Null getter results and unhandled return types both come back as an empty string, which
        // never equals true for the checkbox test.
        if (propvalue == null) {
            propvalue = "";
        }


        return(propvalue);
    }


    /**
     * Read and written through the bean-style accessors that JSP tag attributes use.
     */
    public boolean isIsdevicepool() {
        return isdevicepool;
    }

    public void setIsdevicepool(boolean isdevicepool) {
        this.isdevicepool = isdevicepool;
    }

    /**
     * Accessor pair for the read-only flag, which disables every input this tag renders.
     */
    public boolean isIsreadonly() {
        return isreadonly;
    }

    public void setIsreadonly(boolean isreadonly) {
        this.isreadonly = isreadonly;
    }
}
