/*
 * Writes the HTML for the incoming called party settings of a form: a fieldset holding a header
 * table with a warning and Clear/Default buttons, then a grid with one row per number type showing
 * a prefix box, a strip-digits box, a calling search space select and, unless isdevicepool is set,
 * a checkbox read from the form bean. doStartTag builds header cells and buttons with ECS
 * elements, configures TextBoxGeneratorTag and CCMSelectElement helpers, and writes rows for the
 * Unknown type alone or for all four types. It then emits the JavaScript that the buttons and the
 * text boxes' validation overrides call. The checkbox states come from getPropertyValue, which
 * reflects on the form bean found in session or request scope. The attributes pagename,
 * unknownonly, isdevicepool and isreadonly must be set through their setters before doStartTag
 * runs.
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
 * Renders the incoming called party settings: prefix, strip digits, calling
 * search space and (outside device pools) the "use device pool CSS" checkbox
 * for the National, International, Unknown and Subscriber number types, or
 * only for the Unknown number type when unknownonly is set.
 */
public class CCMIncomingCalledPartyTag extends CMUIBaseTag
{

    /**
     * Passed unchanged to every text box and select element this tag configures.
     */
    private String pagename;

    /**
     * When true, only the Unknown row is written, the other types go out as hidden inputs, and
     * stub validators for those types are added to the script.
     */
    private boolean unknownonly = false;

    /**
     * When true, the "use device pool CSS" header and the per-row checkbox cells are left out, so
     * the grid has four columns instead of five.
     */
    private boolean isdevicepool = false;

    /**
     * When true, the buttons, text boxes and checkboxes are disabled, and IS_DISABLED is appended
     * to each select's info string.
     */
    private boolean isreadonly = false;

    /**
     * Raw markup pieces for rows built by string concatenation, because the select elements write
     * straight to the page between these pieces.
     */
    private String BTD = "<td>";

    private String ETD = "</td>";

    private String BTR = "<tr>";

    private String ETR = "</tr>";

    /**
     * Sizes are kept as strings because TextBoxGeneratorTag.setSize takes a String.
     */
    private String PREFIX_SIZE = "20";

    private String STRIP_DIGIT_SIZE = "10";

    private static final Log LOG = LogFactory.getLog(CCMIncomingCalledPartyTag.class);

    /**
     * Starts with a semicolon so it joins the select info string as one more key:value entry, e.g.
     * "...; displaysans:label;disabled:true".
     */
    private static final String IS_DISABLED = ";disabled:true";

    /**
     * Writes the whole block in one pass. Any exception is logged at debug level and stored under
     * the Struts exception key in request scope, so output may stop part way. The body is still
     * included either way.
     */
    public int doStartTag() throws JspException
    {
        try
        {
            initTag();
            //Build table
            super.request = (HttpServletRequest) pageContext.getRequest();
            // All markup, including output from the select elements, goes through this writer in
            // the order it is written.
            JspWriter out = pageContext.getOut();
            // This table is written once below while it is still empty, and again inside the
            // fieldset after the warning row and the button row are added to it.
            table tab = new table();
            tab.setClass("content-grid");
            // Text comes from CMUIMessageResources, using the request locale and the bundle from
            // getSpecificBundle. Every label in this method is looked up the same way.
            tab.setSummary(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(),
                    "incomingcp.prefixes"));
            // Build table row
            tr tr1 = new tr();
            // Build table column
            td td11 = new td();
            // Lets the warning text span five columns of the header table.
            td11.setColSpan(5);
            td11.setTagText(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(),
                    "incomingcp.prefixWarning"));
            // Build table row
            tr tr2 = new tr();
            // Build table column
            td td21 = new td();
            // Build table column
            td td22 = new td();
            // td22 holds the Clear and Default buttons; td21 stays empty as the left cell of that
            // row.
            td22.setAlign("center");
            // Header row for the grid. It is written right after the grid's opening table tag, so
            // its column order must match the cells each row appends.
            tr headtr = new tr();
            th th0 = new th();
            th0.setID("numbertype");
            th0.setClass("content-grid-th-left-align");
            th0.setTagText(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(),
                    "incomingcp.numbertype"));
            headtr.addElement(th0);
            th th1 = new th();
            th1.setID("prefix");
            th1.setClass("content-grid-th-left-align");
            th1.setTagText(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(),
                    "incomingcp.prefix"));
            headtr.addElement(th1);
            th th2 = new th();
            th2.setClass("content-grid-th-left-align");
            th2.setID("stripdigits");
            th2.setTagText(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(),
                    "incomingcp.stripdigits"));
            headtr.addElement(th2);

            th th4 = new th();
            th4.setClass("content-grid-th-left-align");
            th4.setID("css");
            th4.setTagText(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(),
                    "incomingcp.css"));
            headtr.addElement(th4);

            // Same condition as the checkbox cells below, so the header and the rows keep the same
            // column count.
            if (!isdevicepool)
            {
                th th3 = new th();
                th3.setClass("content-grid-th-left-align");
                th3.setID("usedevicepoolcss");
                th3.setTagText(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(),
                        "incomingcp.usedevicepoolcss"));
                headtr.addElement(th3);
            }

            // The onclick handler is a function emitted at the end of this method; renaming one
            // side without the other breaks the button.
            input clear = new input("button", "clear", CMUIMessageResources.getMRM(
                    pageContext.getRequest().getLocale(), getSpecificBundle(), "incomingcp.button.clear"));
            clear.addAttribute("class", "content-form-button");
            clear.addAttribute("onclick", "onClearCalledICP()");
            if (isreadonly)
            {
                clear.setDisabled(true);
            }

            // Calls onDefaultCalledICP, which sets each prefix to "Default" and so disables the
            // matching strip-digits box.
            input def = new input("button", "def", CMUIMessageResources.getMRM(
                    pageContext.getRequest().getLocale(), getSpecificBundle(), "incomingcp.button.default"));
            def.addAttribute("class", "content-form-button");
            def.addAttribute("onclick", "onDefaultCalledICP()");
            if (isreadonly)
            {
                def.setDisabled(true);
            }
            // At this point the table has only its class and summary, so an empty table is written
            // ahead of the fieldset.
            out.write(tab.toString());

            /*
             * Tag Builder for Text Box. This tag writes the HTML for text box
             * input tag.
             */
            TextBoxGeneratorTag tbgt1 = new TextBoxGeneratorTag();
            // Each text box is given its property name, size, form, classname and pagename, and
            // shows its label. HTML is produced later by buildTextBox(pageContext). The property
            // names match the hidden input names used in unknown-only mode.
            tbgt1.setProperty("callednationalprefix");
            tbgt1.setSize(PREFIX_SIZE);
            tbgt1.setForm(getForm());
            tbgt1.setClassname(getClassname());
            tbgt1.setPagename(getPagename());
            tbgt1.setDisplaysans("label");
            if (isreadonly)
            {
                tbgt1.setDisabled(true);
            }
            // On validation, the per-type check runs first, then checkDefaultPrefix with the
            // matching strip-digits box. Example: typing "default" in this box disables
            // callednationalstripdigits; typing "9" enables it again.
            tbgt1
                    .setValidationOverride("iscallednationalprefixValid(this);checkDefaultPrefix(this,document.forms[0].callednationalstripdigits)");

            TextBoxGeneratorTag tbgt2 = new TextBoxGeneratorTag();
            tbgt2.setProperty("calledinternationalprefix");
            tbgt2.setSize(PREFIX_SIZE);
            tbgt2.setForm(getForm());
            tbgt2.setClassname(getClassname());
            tbgt2.setPagename(getPagename());
            tbgt2.setDisplaysans("label");
            if (isreadonly)
            {
                tbgt2.setDisabled(true);
            }
            // Same pattern as the national prefix, paired with calledinternationalstripdigits.
            tbgt2
                    .setValidationOverride("iscalledinternationalprefixValid(this);checkDefaultPrefix(this,document.forms[0].calledinternationalstripdigits)");

            TextBoxGeneratorTag tbgt3 = new TextBoxGeneratorTag();
            tbgt3.setProperty("calledunknownprefix");
            tbgt3.setSize(PREFIX_SIZE);
            tbgt3.setForm(getForm());
            tbgt3.setClassname(getClassname());
            tbgt3.setPagename(getPagename());
            tbgt3.setDisplaysans("label");
            if (isreadonly)
            {
                tbgt3.setDisabled(true);
            }
            // Used in both modes, because the Unknown row is the only row written when unknownonly
            // is set.
            tbgt3
                    .setValidationOverride("iscalledunknownprefixValid(this);checkDefaultPrefix(this,document.forms[0].calledunknownstripdigits)");

            TextBoxGeneratorTag tbgt4 = new TextBoxGeneratorTag();
            tbgt4.setProperty("calledsubscriberprefix");
            tbgt4.setSize(PREFIX_SIZE);
            tbgt4.setForm(getForm());
            tbgt4.setClassname(getClassname());
            tbgt4.setPagename(getPagename());
            tbgt4.setDisplaysans("label");
            if (isreadonly)
            {
                tbgt4.setDisabled(true);
            }
            // Paired with calledsubscriberstripdigits for the default-prefix check.
            tbgt4
                    .setValidationOverride("iscalledsubscriberprefixValid(this);checkDefaultPrefix(this,document.forms[0].calledsubscriberstripdigits)");

            // Strip-digits boxes are narrower (size 10) and have no validation override. They are
            // enabled or disabled only by checkDefaultPrefix on the paired prefix box.
            TextBoxGeneratorTag tbgt11 = new TextBoxGeneratorTag();
            tbgt11.setProperty("callednationalstripdigits");
            tbgt11.setSize(STRIP_DIGIT_SIZE);
            tbgt11.setForm(getForm());
            tbgt11.setClassname(getClassname());
            tbgt11.setPagename(getPagename());
            tbgt11.setDisplaysans("label");
            if (isreadonly)
            {
                tbgt11.setDisabled(true);
            }

            TextBoxGeneratorTag tbgt12 = new TextBoxGeneratorTag();
            tbgt12.setProperty("calledinternationalstripdigits");
            tbgt12.setSize(STRIP_DIGIT_SIZE);
            tbgt12.setForm(getForm());
            tbgt12.setClassname(getClassname());
            tbgt12.setPagename(getPagename());
            tbgt12.setDisplaysans("label");
            if (isreadonly)
            {
                tbgt12.setDisabled(true);
            }

            TextBoxGeneratorTag tbgt13 = new TextBoxGeneratorTag();
            tbgt13.setProperty("calledunknownstripdigits");
            tbgt13.setSize(STRIP_DIGIT_SIZE);
            tbgt13.setForm(getForm());
            tbgt13.setClassname(getClassname());
            tbgt13.setPagename(getPagename());
            tbgt13.setDisplaysans("label");
            if (isreadonly)
            {
                tbgt13.setDisabled(true);
            }

            TextBoxGeneratorTag tbgt14 = new TextBoxGeneratorTag();
            tbgt14.setProperty("calledsubscriberstripdigits");
            tbgt14.setSize(STRIP_DIGIT_SIZE);
            tbgt14.setForm(getForm());
            tbgt14.setClassname(getClassname());
            tbgt14.setPagename(getPagename());
            tbgt14.setDisplaysans("label");
            if (isreadonly)
            {
                tbgt14.setDisabled(true);
            }

            // These cells are always created but are only filled and written when isdevicepool is
            // false.
            td tdchkbox1 = new td();
            td tdchkbox2 = new td();
            td tdchkbox3 = new td();
            td tdchkbox4 = new td();

            // A row with one empty cell, written after the number-type rows in both modes.
            tr trChkBox = new tr();
            td tdChkBox = new td();

            // "Use device pool CSS" checkboxes, not shown on the device pool page
            if (!isdevicepool)
            {
                // Checkbox for National Number
                String chkboxNatl = "usedevicepoolcalledcssnatl";
                // Each checkbox submits "true" when ticked and has its id equal to its name. It is
                // pre-checked only when the form bean property reads "true", ignoring case.
                input checkbox1 = new input("checkbox", chkboxNatl, "true");
                checkbox1.setID(chkboxNatl);
                if (isreadonly)
                {
                    checkbox1.setDisabled(true);
                }
                // getPropertyValue throws if the form class has no such getter. That exception
                // ends the whole method through the outer catch, so no rows are written.
                if ("true".equalsIgnoreCase(this.getPropertyValue(pageContext, chkboxNatl)))
                {
                    checkbox1.setChecked(true);
                }
                tdchkbox1.addElement(checkbox1);
                // Checkbox for International Number
                String chkboxIntl = "usedevicepoolcalledcssintl";
                input checkbox2 = new input("checkbox", chkboxIntl, "true");
                checkbox2.setID(chkboxIntl);
                if (isreadonly)
                {
                    checkbox2.setDisabled(true);
                }
                // An empty or null bean value yields "", which leaves the box unchecked.
                if ("true".equalsIgnoreCase(this.getPropertyValue(pageContext, chkboxIntl)))
                {
                    checkbox2.setChecked(true);
                }
                tdchkbox2.addElement(checkbox2);
                // Checkbox for Unknown Number
                String chkboxUnkn = "usedevicepoolcalledcssunkn";
                input checkbox3 = new input("checkbox", chkboxUnkn, "true");
                checkbox3.setID(chkboxUnkn);
                if (isreadonly)
                {
                    checkbox3.setDisabled(true);
                }
                if ("true".equalsIgnoreCase(this.getPropertyValue(pageContext, chkboxUnkn)))
                {
                    checkbox3.setChecked(true);
                }
                tdchkbox3.addElement(checkbox3);
                // Checkbox for Subscriber Number
                String chkboxSubs = "usedevicepoolcalledcsssubs";
                input checkbox4 = new input("checkbox", chkboxSubs, "true");
                checkbox4.setID(chkboxSubs);
                if (isreadonly)
                {
                    checkbox4.setDisabled(true);
                }
                if ("true".equalsIgnoreCase(this.getPropertyValue(pageContext, chkboxSubs)))
                {
                    checkbox4.setChecked(true);
                }
                tdchkbox4.addElement(checkbox4);
            }

            // Select Box Begin for National Number
            String selectinfo_1 = "property:fkcallingsearchspace_callednational; size:1; btnKey:button.elipse; "
                + "action:cssFindList.do; form:" + getForm() + "; classname:" + getClassname() + "; pagename:"
                + getPagename() + "; displaysans:label";
            // Example: read-only turns the tail "displaysans:label" into
            // "displaysans:label;disabled:true".
            if (isreadonly)
            {
                selectinfo_1 += IS_DISABLED;
            }
            // Options come from the callingsearchspace table, showing name and submitting pkid.
            // Selecting nothing is allowed.
            String optionsinfo_1 = "table:callingsearchspace; text:name; value:pkid; isRequired:false";

            // The select element writes its own cell straight through pageContext in
            // doStart/doEnd. For that reason, each row's text is written to out before doStart is
            // called.
            CCMSelectElement element_1 = new CCMSelectElement();
            element_1.setSelectinfo(selectinfo_1);
            element_1.setOptionsinfo(optionsinfo_1);
            // Select Box End

            // Select Box Begin for International Number
            String selectinfo_2 = "property:fkcallingsearchspace_calledintl; size:1; btnKey:button.elipse; "
                + "action:cssFindList.do; form:" + getForm() + "; classname:" + getClassname() + "; pagename:"
                + getPagename() + "; displaysans:label";
            if (isreadonly)
            {
                selectinfo_2 += IS_DISABLED;
            }
            String optionsinfo_2 = "table:callingsearchspace; text:name; value:pkid; isRequired:false";

            CCMSelectElement element_2 = new CCMSelectElement();
            element_2.setSelectinfo(selectinfo_2);
            element_2.setOptionsinfo(optionsinfo_2);
            // Select Box End

            // Select Box Begin for Unknown Number
            String selectinfo_3 = "property:fkcallingsearchspace_calledunknown; size:1; btnKey:button.elipse; "
                + "action:cssFindList.do; form:" + getForm() + "; classname:" + getClassname() + "; pagename:"
                + getPagename() + "; displaysans:label";
            if (isreadonly)
            {
                selectinfo_3 += IS_DISABLED;
            }
            String optionsinfo_3 = "table:callingsearchspace; text:name; value:pkid; isRequired:false";

            CCMSelectElement element_3 = new CCMSelectElement();
            element_3.setSelectinfo(selectinfo_3);
            element_3.setOptionsinfo(optionsinfo_3);
            // Select Box End

            // Select Box Begin for Subscriber Number
            String selectinfo_4 = "property:fkcallingsearchspace_calledsubscriber; size:1; btnKey:button.elipse; "
                + "action:cssFindList.do; form:" + getForm() + "; classname:" + getClassname() + "; pagename:"
                + getPagename() + "; displaysans:label";
            if (isreadonly)
            {
                selectinfo_4 += IS_DISABLED;
            }
            String optionsinfo_4 = "table:callingsearchspace; text:name; value:pkid; isRequired:false";

            CCMSelectElement element_4 = new CCMSelectElement();
            element_4.setSelectinfo(selectinfo_4);
            element_4.setOptionsinfo(optionsinfo_4);
            // Select Box End

            String legendText = CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(),
                    "incomingcalledcp.legend");
            // Opens the fieldset and an outer single-cell table. They are closed in reverse order
            // by the closing string written after the grid.
            out
                    .write("<fieldset><legend>" + legendText + "</legend><table class="
                            + "'content-form'" + " summary='" + legendText + "'><tr><td>");
            // Writing HTML
            tab.addElement(tr1.addElement(td11)).addElement(tr2.addElement(td21).addElement(td22.addElement(clear)
                    .addElement(def)));
            // Second write of the same table object, now holding the warning row and the button
            // row.
            out.write(tab.toString());

            // Opens the inner grid that all number-type rows go into.
            out.write("<table class='content-grid' width='100%'>");
            out.write(headtr.toString());

            // Reused buffer, cleared with setLength(0) before each segment so no earlier text is
            // written twice.
            StringBuffer textHtml = new StringBuffer();

            // Chooses between the single Unknown row and all four number-type rows.
            if (this.getUnknownonly())
            {
                // Only Unknown
                // first Row
                textHtml.setLength(0);
                textHtml.setLength(0);
                // The row label uses the incomingnumber key rather than the unknownnumber key used
                // in the four-row layout.
                textHtml.append(BTR).append(
                        BTD
                                + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                                        getSpecificBundle(), "incomingcp.incomingnumber") + ETD).append(
                        tbgt3.buildTextBox(pageContext)).append(tbgt13.buildTextBox(pageContext));
                out.write(textHtml.toString());
                // doStart/doEnd append the select cell right after the two text-box cells already
                // written.
                element_3.doStart(pageContext);
                element_3.doEnd();

                // Without the checkbox column, the row is left without the closing row tag
                // appended here.
                if (!isdevicepool)
                {
                    textHtml.setLength(0);
                    textHtml.append(tdchkbox3.toString()).append(ETR);
                    out.write(textHtml.toString());
                }

                // create hidden fields for the element
                textHtml.setLength(0);
                // Hidden inputs keep the other three types in the submitted form: prefixes as
                // "Default", strip digits and calling search spaces empty, and their
                // use-device-pool flags as "true". They are written whatever isdevicepool is.
                textHtml.append("<input type='hidden' name='callednationalprefix' value='Default'>").append(
                        "<input type='hidden' name='calledinternationalprefix' value='Default'>").append(
                        "<input type='hidden' name='calledsubscriberprefix' value='Default'>").append(
                        "<input type='hidden' name='callednationalstripdigits' value=''>").append(
                        "<input type='hidden' name='calledinternationalstripdigits' value=''>").append(
                        "<input type='hidden' name='calledsubscriberstripdigits' value=''>").append(
                        "<input type='hidden' name='fkcallingsearchspace_callednational' value=''>").append(
                        "<input type='hidden' name='fkcallingsearchspace_calledintl' value=''>").append(
                        "<input type='hidden' name='fkcallingsearchspace_calledsubscriber' value=''>").append(
                        "<input type='hidden' name='usedevicepoolcalledcssnatl' value='true'>").append(
                        "<input type='hidden' name='usedevicepoolcalledcssintl' value='true'>")
                        .append("<input type='hidden' name='usedevicepoolcalledcsssubs' value='true'>");
                out.write(textHtml.toString());

            }

            else
            {
                // All 4 Number Types
                // National
                textHtml.append(BTR).append(
                        "<td size='20%'>"
                                + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(),
                                        "incomingcp.nationalnumber") + ETD).append(tbgt1.buildTextBox(pageContext))
                        .append(tbgt11.buildTextBox(pageContext));

                // Row text is flushed before the select element writes directly to the page.
                out.write(textHtml.toString());
                element_1.doStart(pageContext);
                element_1.doEnd();
                // The checkbox cell closes the row only when the fifth column exists.
                if (!isdevicepool)
                {
                    textHtml.setLength(0);
                    textHtml.append(tdchkbox1.toString()).append(ETR);
                    out.write(textHtml.toString());
                }

                // International
                textHtml.setLength(0);
                // Same structure as the national row: label cell, prefix cell, strip-digits cell,
                // then the select and an optional checkbox.
                textHtml.append(BTR).append(
                        BTD
                                + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                                        getSpecificBundle(), "incomingcp.internationalnumber") + ETD).append(
                        tbgt2.buildTextBox(pageContext)).append(tbgt12.buildTextBox(pageContext));

                out.write(textHtml.toString());
                element_2.doStart(pageContext);
                element_2.doEnd();
                if (!isdevicepool)
                {
                    textHtml.setLength(0);
                    textHtml.append(tdchkbox2.toString()).append(ETR);
                    out.write(textHtml.toString());
                }

                // Unknown
                textHtml.setLength(0);
                // In this layout the Unknown row uses the unknownnumber label key.
                textHtml.append(BTR).append(
                        BTD
                                + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                                        getSpecificBundle(), "incomingcp.unknownnumber") + ETD).append(
                        tbgt3.buildTextBox(pageContext)).append(tbgt13.buildTextBox(pageContext));

                out.write(textHtml.toString());
                element_3.doStart(pageContext);
                element_3.doEnd();
                if (!isdevicepool)
                {
                    textHtml.setLength(0);
                    textHtml.append(tdchkbox3.toString()).append(ETR);
                    out.write(textHtml.toString());
                }

                // Subscriber
                textHtml.setLength(0);
                // Last of the four rows; after it the extra single-cell row is written and the
                // tables are closed.
                textHtml.append(BTR).append(
                        BTD
                                + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                                        getSpecificBundle(), "incomingcp.subscribernumber") + ETD).append(
                        tbgt4.buildTextBox(pageContext)).append(tbgt14.buildTextBox(pageContext));

                out.write(textHtml.toString());
                element_4.doStart(pageContext);
                element_4.doEnd();
                if (!isdevicepool)
                {
                    textHtml.setLength(0);
                    textHtml.append(tdchkbox4.toString()).append(ETR);
                    out.write(textHtml.toString());
                }

            }

            //Writing last row end
            trChkBox.addElement(tdChkBox);
            // Written in both modes, after the number-type rows and before the closing tags.
            out.write(trChkBox.toString());

            // Writing HTML End's so all the attached objects are written to
            // HTML
            out.write("</table></td></tr></table></fieldset>");

            // Begin generated JavaScript
            StringBuffer dhtml = new StringBuffer();
            // Comment markers around the script make it easy to find in the page source.
            dhtml.append("\n<!-- ******* BEGIN OF GENERATED JAVASCRIPTS (CCMIncomingCalledPartyTag) ******* -->\n");
            dhtml.append("<script language=\"JavaScript\" type=text/javascript>\n");
            dhtml.append("<!-- Begin \n");
            dhtml.append("\n");

            // Blanks each prefix and reruns checkDefaultPrefix so the strip-digits boxes become
            // enabled. The existence checks also pass for the hidden inputs written in
            // unknown-only mode, so Clear blanks those hidden values too.
            dhtml.append("function onClearCalledICP() \n");
            dhtml.append("{\n");
            dhtml.append(" if (document.forms[0].callednationalprefix) {\n");
            dhtml.append("  document.forms[0].callednationalprefix.value=\"\";\n");
            dhtml
                    .append("  checkDefaultPrefix(document.forms[0].callednationalprefix,document.forms[0].callednationalstripdigits);\n");
            dhtml.append(" }\n");
            dhtml.append(" if (document.forms[0].calledinternationalprefix) {\n");
            dhtml.append("  document.forms[0].calledinternationalprefix.value=\"\";\n");
            dhtml
                    .append("  checkDefaultPrefix(document.forms[0].calledinternationalprefix,document.forms[0].calledinternationalstripdigits);\n");
            dhtml.append(" }\n");
            // The Unknown prefix is not guarded because a field by that name is written in both
            // modes.
            dhtml.append("  document.forms[0].calledunknownprefix.value=\"\";\n");
            dhtml
                    .append("  checkDefaultPrefix(document.forms[0].calledunknownprefix,document.forms[0].calledunknownstripdigits);\n");
            dhtml.append(" if (document.forms[0].calledsubscriberprefix) {\n");
            dhtml.append("  document.forms[0].calledsubscriberprefix.value=\"\";\n");
            dhtml
                    .append("  checkDefaultPrefix(document.forms[0].calledsubscriberprefix,document.forms[0].calledsubscriberstripdigits);\n");
            dhtml.append(" }\n");
            dhtml.append("}\n");
            dhtml.append("\n");
            // Sets every present prefix to "Default"; checkDefaultPrefix then disables the paired
            // strip-digits boxes.
            dhtml.append("function onDefaultCalledICP() \n");
            dhtml.append("{\n");
            dhtml.append(" if (document.forms[0].callednationalprefix) {\n");
            dhtml.append("  document.forms[0].callednationalprefix.value=\"Default\";\n");
            dhtml
                    .append("  checkDefaultPrefix(document.forms[0].callednationalprefix,document.forms[0].callednationalstripdigits);\n");
            dhtml.append(" }\n");
            dhtml.append(" if (document.forms[0].calledinternationalprefix) {\n");
            dhtml.append("  document.forms[0].calledinternationalprefix.value=\"Default\";\n");
            dhtml
                    .append("  checkDefaultPrefix(document.forms[0].calledinternationalprefix,document.forms[0].calledinternationalstripdigits);\n");
            dhtml.append(" }\n");
            dhtml.append("  document.forms[0].calledunknownprefix.value=\"Default\";\n");
            dhtml
                    .append("  checkDefaultPrefix(document.forms[0].calledunknownprefix,document.forms[0].calledunknownstripdigits);\n");
            dhtml.append(" if (document.forms[0].calledsubscriberprefix) {\n");
            dhtml.append("  document.forms[0].calledsubscriberprefix.value=\"Default\";\n");
            dhtml
                    .append("  checkDefaultPrefix(document.forms[0].calledsubscriberprefix,document.forms[0].calledsubscriberstripdigits);\n");
            dhtml.append(" }\n");
            dhtml.append("}\n");
            dhtml.append("\n");

            // Relies on a getValue function already on the page. The comparison ignores case, so
            // "DEFAULT" also disables the strip-digits box.
            dhtml.append("function checkDefaultPrefix(elem, stripElem) {\n");
            dhtml.append(" if (getValue(elem).toLowerCase() == \"default\") {\n");
            dhtml.append("   stripElem.disabled = true;\n");
            dhtml.append(" } else {\n");
            dhtml.append("   stripElem.disabled = false;\n");
            dhtml.append(" }\n");
            dhtml.append("}\n");
            dhtml.append("\n");

            // In unknown-only mode the other three prefix validators are stubbed to return "", so
            // any call to them finds a function that reports no error.
            if (this.getUnknownonly())
            {
                dhtml.append("function iscallednationalprefixValid(elem) {\n");
                dhtml.append("return \"\";\n");
                dhtml.append("}\n");
                dhtml.append("\n");

                dhtml.append("function iscalledinternationalprefixValid(elem) {\n");
                dhtml.append("return \"\";\n");
                dhtml.append("}\n");
                dhtml.append("\n");

                dhtml.append("function iscalledsubscriberprefixValid(elem) {\n");
                dhtml.append("return \"\";\n");
                dhtml.append("}\n");
                dhtml.append("\n");
            }

            //Writing Generated Javascript
            dhtml.append("//End -->\n");
            dhtml.append("</script>\n");

            dhtml.append("<!-- ******* END  OF GENERATED JAVASCRIPTS (CCMIncomingCalledPartyTag) ******* -->\n");

            // The script is written after the markup, so the functions exist by the time the user
            // can click the buttons.
            out.write(dhtml.toString());
            // End generated JavaScript
        }
        catch (Exception e)
        {
            // Only the message is logged. The exception itself is stored where Struts looks for a
            // request-scoped exception.
            LOG.debug("There was an exception while generation the CCMIncomingCalledPartyTag: " + e.getMessage());
            pageContext.setAttribute("org.apache.struts.action.EXCEPTION", e, PageContext.REQUEST_SCOPE);

        }
        return (EVAL_BODY_INCLUDE);
    }

    /**
     * Returns the translation for key, or the key itself when the bundle lacks it, so missing
     * translations show up as their keys.
     */
    public String getBundleString(ResourceBundle rb, String key)
    {
        String value = "";
        try
        {
            value = rb.getString(key);
        }
        catch (MissingResourceException mre)
        {
            LOG.debug("Key not Translated :: ", mre);
            value = key;
        }
        return value;
    }

    public final String getPagename()
    {
        return (this.pagename);
    }

    public final void setPagename(String pagename)
    {
        this.pagename = pagename;
    }

    public final boolean getUnknownonly()
    {
        return unknownonly;
    }

    /**
     * Read through getUnknownonly twice in doStartTag: once for the rows and once for the stub
     * validators.
     */
    public final void setUnknownonly(boolean unknownonly)
    {
        this.unknownonly = unknownonly;
    }

    /**
     * Get the value for 'property' from the form bean, looked up in session
     * scope first and then in request scope using pageContext
     */
    public String getPropertyValue(PageContext pageContext, String property) throws Exception
    {
        // Resolves the form bean class from getClassname().
        Class theClass = null;
        // A name with a dot after its first character is treated as fully qualified. Otherwise it
        // is looked up in the admin forms package, e.g. "Foo" becomes that package name plus
        // ".Foo".
        if (this.getClassname().indexOf(".") > 0)
        {
            theClass = Class.forName(this.getClassname());
        }
        else
        {
            theClass = Class.forName("com.cisco.ccm.admin.forms." + this.getClassname());
        }
        // Builds a JavaBean getter name by upper-casing the first letter, e.g.
        // "usedevicepoolcalledcssnatl" becomes "getUsedevicepoolcalledcssnatl". An empty property
        // would throw on substring.
        String myMethod = "get" + property.substring(0, 1).toUpperCase() + property.substring(1);
        // Only public no-argument getters are found. A missing getter throws NoSuchMethodException
        // to the caller.
        Method theMethod = theClass.getMethod(myMethod, (Class[]) null);
        LOG.debug("the method :: " + theMethod.toString());
        // Only String, int, boolean and long getters are read. Any other return type leaves
        // propvalue null, which becomes "" below.
        Class retType = theMethod.getReturnType();
        String propvalue = null;

        if (retType.equals(String.class))
        {
            // The session attribute named by the form takes precedence over the request attribute.
            // If neither holds a bean, invoke gets null and throws for an instance getter.
            if (pageContext.getSession().getAttribute(this.getForm()) != null)
                propvalue = (String) theMethod.invoke(pageContext.getSession().getAttribute(this.getForm()), (Object[]) null);
            else
                propvalue = (String) theMethod.invoke(pageContext.getRequest().getAttribute(this.getForm()), (Object[]) null);
        }
        else if (retType.getName().equals("int"))
        {
            // Primitive results come back boxed from invoke, so they are cast to their wrapper
            // types before toString.
            if (pageContext.getSession().getAttribute(this.getForm()) != null)
                propvalue = ((Integer) theMethod.invoke(pageContext.getSession().getAttribute(this.getForm()), (Object[]) null))
                        .toString();
            else
                propvalue = ((Integer) theMethod.invoke(pageContext.getRequest().getAttribute(this.getForm()), (Object[]) null))
                        .toString();
        }
        else if (retType.getName().equals("boolean"))
        {
            if (pageContext.getSession().getAttribute(this.getForm()) != null)
                propvalue = ((Boolean) theMethod.invoke(pageContext.getSession().getAttribute(this.getForm()), (Object[]) null))
                        .toString();
            else
                propvalue = ((Boolean) theMethod.invoke(pageContext.getRequest().getAttribute(this.getForm()), (Object[]) null))
                        .toString();
        }
        else if (retType.getName().equals("long"))
        {
            if (pageContext.getSession().getAttribute(this.getForm()) != null)
                propvalue = ((Long) theMethod.invoke(pageContext.getSession().getAttribute(this.getForm()), (Object[]) null))
                        .toString();
            else
                propvalue = ((Long) theMethod.invoke(pageContext.getRequest().getAttribute(this.getForm()), (Object[]) null))
                        .toString();
        }

        // Null becomes "", so callers can compare the result without a null check.
        if (propvalue == null)
        {
            propvalue = "";
        }

        return propvalue;
    }

    /**
     * Read by JSP property introspection. doStartTag uses the field directly.
     */
    public boolean isIsdevicepool()
    {
        return isdevicepool;
    }

    public void setIsdevicepool(boolean isdevicepool)
    {
        this.isdevicepool = isdevicepool;
    }

    public boolean isIsreadonly()
    {
        return isreadonly;
    }

    /**
     * Drives every setDisabled call and the IS_DISABLED suffix in doStartTag.
     */
    public void setIsreadonly(boolean isreadonly)
    {
        this.isreadonly = isreadonly;
    }
}
