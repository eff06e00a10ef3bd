/*
 * Renders an incoming party transformation editor into a JSP page: a fieldset with a grid of four
 * number types (national, international, unknown, subscriber). Each row pairs a prefix text box, a
 * strip digits text box and a calling search space select. doStartTag builds the pieces and writes
 * them to the page writer in display order. It hands the input fields to TextBoxGeneratorTag and
 * CCMSelectElement with this tag's form, classname and pagename, so they all bind to the same form
 * bean. A generated script links each prefix to its strip digits box and backs the Clear and
 * Default buttons. getPropertyValue reads a form bean property by reflection, checking session
 * scope before request scope.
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
import org.apache.struts.Globals;

/**
 * Description:
 * This Tag is used to create a Incoming Party Transformation component
 * The properties that can be set are as follows :
 *
 * Attributes
 * ===============
 *  	property
 *      form
 *      classname
 *      pagename
 */
public class CCMIncomingPartyTag extends CMUIBaseTag {
    private String pagename;//page name for retrieving message from MRM
    private boolean unknownonly = false;
    private boolean isdevicepool = false;
    /**
     * Raw cell and row markers, used where rows are built by string concatenation instead of
     * through the ECS element classes.
     */
    private String BTD = "<td>";
    private String ETD = "</td>";
    private String BTR = "<tr>";
    /**
     * Widths passed to TextBoxGeneratorTag.setSize as strings: every prefix box gets 20 and every
     * strip digits box gets 10.
     */
    private String PREFIX_SIZE = "20";
    private String STRIP_DIGIT_SIZE = "10";
    private final static Log LOG = LogFactory.getLog(CCMIncomingCallingPartyTag.class);

    /**
     * Builds and writes the whole component in one pass. It returns EVAL_BODY_INCLUDE whether or
     * not rendering succeeded, so the tag body is still processed after a failure.
     */
    public int doStartTag() throws JspException {
        try {
            // initTag comes from CMUIBaseTag and runs before anything is read from the request or
            // written to the page.
            initTag();
            // request is inherited from CMUIBaseTag and is assigned here for the current
            // invocation.
            request = (HttpServletRequest)pageContext.getRequest();
            JspWriter out = pageContext.getOut();
            // Header table with two rows: the prefix warning spanning five columns, then an empty
            // cell next to a centred cell holding the Clear and Default buttons. Its summary is
            // the localized prefixes message.
            table tab = new table();
            tab.setClass("content-grid");
            tab.setSummary(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                    getSpecificBundle(),
                    "incomingcp.prefixes"));
            tr tr1 = new tr();
            td td11 = new td();
            // Spanning five columns lets the warning stretch across the full width of the header
            // table.
            td11.setColSpan(5);
            td11.setTagText(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                    getSpecificBundle(),
                    "incomingcp.prefixWarning"));
            tr tr2 = new tr();
            td td21 = new td();
            td td22 = new td();
            td22.setAlign("center");
            // Column headers for the grid: number type, prefix, strip digits and calling search
            // space. This is the same order in which each data row's cells are written below, and
            // each header gets its own id.
            tr headtr = new tr();
            th th0 = new th();
            th0.setID("numbertype");
            th0.setClass("content-grid-th-left-align");
            th0.setTagText(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                    getSpecificBundle(),
                    "incomingcp.numbertype"));
            headtr.addElement(th0);
            th th1 = new th();
            th1.setID("prefix");
            th1.setClass("content-grid-th-left-align");
            th1.setTagText(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                    getSpecificBundle(),
                    "incomingcp.prefix"));
            headtr.addElement(th1);
            th th2 = new th();
            th2.setClass("content-grid-th-left-align");
            th2.setID("stripdigits");
            th2.setTagText(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                    getSpecificBundle(),
                    "incomingcp.stripdigits"));
            headtr.addElement(th2);
            th th4 = new th();
            th4.setClass("content-grid-th-left-align");
            th4.setID("css");
            th4.setTagText(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                    getSpecificBundle(),
                    "incomingcp.css"));
            headtr.addElement(th4);
            // Both button labels are localized. Their onclick handlers call onClearICP and
            // onDefaultICP, which are defined in the script block written at the end of this
            // method.
            input clear = new input("button",
                    "clear",
                    CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                            getSpecificBundle(),
                            "incomingcp.button.clear"));
            clear.addAttribute("class", "content-form-button");
            clear.addAttribute("onclick", "onClearICP()");
            input def = new input("button",
                    "def",
                    CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                            getSpecificBundle(),
                            "incomingcp.button.default"));
            def.addAttribute("class", "content-form-button");
            def.addAttribute("onclick", "onDefaultICP()");
            //Prefixes
            TextBoxGeneratorTag tbgt1 = new TextBoxGeneratorTag();
            tbgt1.setProperty("nationalprefix");
            tbgt1.setSize(this.PREFIX_SIZE);
            tbgt1.setForm(getForm());
            tbgt1.setClassname(getClassname());
            tbgt1.setPagename(getPagename());
            tbgt1.setDisplaysans("label");
            tbgt1.setValidationOverride(
                    "isnationalprefixValid(this);checkDefaultPrefix(this,document.forms[0].nationalstripdigits)");
            TextBoxGeneratorTag tbgt2 = new TextBoxGeneratorTag();
            tbgt2.setProperty("internationalprefix");
            tbgt2.setSize(this.PREFIX_SIZE);
            tbgt2.setForm(getForm());
            tbgt2.setClassname(getClassname());
            tbgt2.setPagename(getPagename());
            tbgt2.setDisplaysans("label");
            tbgt2.setValidationOverride(
                    "isinternationalprefixValid(this);checkDefaultPrefix(this,document.forms[0].internationalstripdigits)");
            TextBoxGeneratorTag tbgt3 = new TextBoxGeneratorTag();
            tbgt3.setProperty("unknownprefix");
            tbgt3.setSize(this.PREFIX_SIZE);
            tbgt3.setForm(getForm());
            tbgt3.setClassname(getClassname());
            tbgt3.setPagename(getPagename());
            tbgt3.setDisplaysans("label");
            tbgt3.setValidationOverride(
                    "isunknownprefixValid(this);checkDefaultPrefix(this,document.forms[0].unknownstripdigits)");
            TextBoxGeneratorTag tbgt4 = new TextBoxGeneratorTag();
            tbgt4.setProperty("subscriberprefix");
            tbgt4.setSize(this.PREFIX_SIZE);
            tbgt4.setForm(getForm());
            tbgt4.setClassname(getClassname());
            tbgt4.setPagename(getPagename());
            tbgt4.setDisplaysans("label");
            tbgt4.setValidationOverride(
                    "issubscriberprefixValid(this);checkDefaultPrefix(this,document.forms[0].subscriberstripdigits)");
            //Strip digits
            TextBoxGeneratorTag tbgt11 = new TextBoxGeneratorTag();
            tbgt11.setProperty("nationalstripdigits");
            tbgt11.setSize(this.STRIP_DIGIT_SIZE);
            tbgt11.setForm(getForm());
            tbgt11.setClassname(getClassname());
            tbgt11.setPagename(getPagename());
            tbgt11.setDisplaysans("label");
            TextBoxGeneratorTag tbgt12 = new TextBoxGeneratorTag();
            tbgt12.setProperty("internationalstripdigits");
            tbgt12.setSize(this.STRIP_DIGIT_SIZE);
            tbgt12.setForm(getForm());
            tbgt12.setClassname(getClassname());
            tbgt12.setPagename(getPagename());
            tbgt12.setDisplaysans("label");
            TextBoxGeneratorTag tbgt13 = new TextBoxGeneratorTag();
            tbgt13.setProperty("unknownstripdigits");
            tbgt13.setSize(this.STRIP_DIGIT_SIZE);
            tbgt13.setForm(getForm());
            tbgt13.setClassname(getClassname());
            tbgt13.setPagename(getPagename());
            tbgt13.setDisplaysans("label");
            TextBoxGeneratorTag tbgt14 = new TextBoxGeneratorTag();
            tbgt14.setProperty("subscriberstripdigits");
            tbgt14.setSize(this.STRIP_DIGIT_SIZE);
            tbgt14.setForm(getForm());
            tbgt14.setClassname(getClassname());
            tbgt14.setPagename(getPagename());
            tbgt14.setDisplaysans("label");
            //Drop Downs
            String selectinfo_1 =
                    "property:fkcallingsearchspace_national; size:1; btnKey:button.elipse; action:cssFindList.do; form:" +
                    getForm() + "; classname:" + getClassname() + "; pagename:" + getPagename() +
                    "; displaysans:label";
            String optionsinfo_1 = "table:callingsearchspace; text:name; value:pkid; isRequired:false";
            CCMSelectElement element_1 = new CCMSelectElement();
            element_1.setSelectinfo (selectinfo_1);
            element_1.setOptionsinfo (optionsinfo_1);
            // Same settings as the national select, differing only in the bound property; the
            // unknown and subscriber selects below follow the same pattern.
            String selectinfo_2 =
                    "property:fkcallingsearchspace_intl; size:1; btnKey:button.elipse; action:cssFindList.do; form:" +
                    getForm() + "; classname:" + getClassname() + "; pagename:" + getPagename() +
                    "; displaysans:label";
            String optionsinfo_2 = "table:callingsearchspace; text:name; value:pkid; isRequired:false";
            CCMSelectElement element_2 = new CCMSelectElement();
                element_2.setSelectinfo (selectinfo_2);
            element_2.setOptionsinfo (optionsinfo_2);
            String selectinfo_3 =
                    "property:fkcallingsearchspace_unknown; size:1; btnKey:button.elipse; action:cssFindList.do; form:" +
                    getForm() + "; classname:" + getClassname() + "; pagename:" + getPagename() +
                    "; displaysans:label";
            String optionsinfo_3 = "table:callingsearchspace; text:name; value:pkid; isRequired:false";
            CCMSelectElement element_3 = new CCMSelectElement();
            element_3.setSelectinfo (selectinfo_3);
            element_3.setOptionsinfo (optionsinfo_3);
            String selectinfo_4 =
                    "property:fkcallingsearchspace_subscriber; size:1; btnKey:button.elipse; action:cssFindList.do; form:" +
                    getForm() + "; classname:" + getClassname() + "; pagename:" + getPagename() +
                    "; displaysans:label";
            String optionsinfo_4 = "table:callingsearchspace; text:name; value:pkid; isRequired:false";
            CCMSelectElement element_4 = new CCMSelectElement();
            element_4.setSelectinfo (selectinfo_4);
            element_4.setOptionsinfo (optionsinfo_4);
            // The legend text also serves as the summary of the outer content-form table written
            // next.
            String legendText = CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                    getSpecificBundle(), "incomingp.legend" );

            // Opens the fieldset and an outer table whose single cell holds both the header table
            // and the grid. The matching close tags are written only after the last data row.
            out.write("<fieldset><legend>" + legendText + "</legend><table class='content-form' summary='" +
                    legendText + "'><tr><td>");
            // addElement returns the element it was called on. This chain therefore puts tr1 and
            // tr2 into tab, td11 into tr1, td21 and td22 into tr2, and both buttons into td22.
            tab.addElement(tr1.addElement(td11)).addElement(tr2.addElement(td21).addElement(td22.addElement(
                    clear).addElement(
                    def
                    )
            ));

            out.write(tab.toString());
            //Table with textboxes and lists for Incoming Calling Party Transformation.
            out.write("<table class='content-grid' width='100%'>");
            out.write(headtr.toString());
            // Holds one row's label cell and text box markup. It is emptied with setLength(0)
            // between rows instead of being reallocated.
            StringBuffer textHtml = new StringBuffer();
            textHtml.append(
                    this.BTR
                    )
                    .append("<td size='20%'>" + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                    getSpecificBundle(), "incomingcp.nationalnumber")+this.ETD
                    ).append(
                    tbgt1.buildTextBox
                    (pageContext)
                    )
                    .append(
                    tbgt11.buildTextBox
                    (pageContext)
                    );
            // The row's leading cells are written before element_1 is started, so anything the
            // select renders follows the label, prefix and strip digits cells.
            out.write(textHtml.toString());
            element_1.doStart(pageContext);
            element_1.doEnd();
            // Cleared so the international row does not repeat the national row's markup.
            textHtml.setLength(0);
            textHtml.append(BTR)
                    .append(this.BTD + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                    getSpecificBundle(), "incomingcp.internationalnumber") + this.ETD)
                    .append(
                    tbgt2.buildTextBox(pageContext)
                    )
                    .append(
                    tbgt12.buildTextBox(pageContext)
                    );
            out.write(textHtml.toString());
            element_2.doStart(pageContext);
            element_2.doEnd();
            textHtml.setLength(0);
            textHtml.append(BTR)
                    .append(this.BTD + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                    getSpecificBundle(), "incomingcp.unknownnumber") + this.ETD)
                    .append(
                    tbgt3.buildTextBox(pageContext)
                    )
                    .append(
                    tbgt13.buildTextBox(pageContext)
                    );
            out.write(textHtml.toString());
            element_3.doStart(pageContext);
            element_3.doEnd();
            textHtml.setLength(0);
            textHtml.append(BTR)
                    .append(this.BTD + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
                    getSpecificBundle(), "incomingcp.subscribernumber") + this.ETD)
                    .append(
                    tbgt4.buildTextBox(pageContext)
                    )
                    .append(
                    tbgt14.buildTextBox(pageContext)
                    );
            out.write(textHtml.toString());
            element_4.doStart(pageContext);
            element_4.doEnd();
            // Closes the grid, the outer cell, row and table, and the fieldset opened before the
            // header table.
            out.write("</table></td></tr></table></fieldset>");
            // Client script emitted after the markup. onClearICP empties each prefix and
            // onDefaultICP sets each to Default, and both rerun checkDefaultPrefix so the paired
            // strip digits box is re-enabled or disabled to match. National, international and
            // subscriber fields are touched only if they exist on forms[0]. The unknown fields are
            // used unconditionally, so the form must contain them.
            StringBuffer dhtml = new StringBuffer();
            dhtml.append(
                    "\n<!-- ******* BEGIN OF GENERATED JAVASCRIPTS (CCMIncomingCallingPartyTag) ******* -->\n"
                    );
            dhtml.append("<script language=\"JavaScript\" type=text/javascript>\n");
            dhtml.append("<!-- Begin \n");
            dhtml.append("\n");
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
            // The comparison ignores case: Default, DEFAULT or default disables the strip digits
            // box, and any other value, including empty, enables it again.
            dhtml.append("function checkDefaultPrefix(elem, stripElem) {\n");
            dhtml.append(" if (getValue(elem).toLowerCase() == \"default\") {\n");
            dhtml.append("   stripElem.disabled = true;\n");
            dhtml.append(" } else {\n");
            dhtml.append("   stripElem.disabled = false;\n");
            dhtml.append(" }\n");
            dhtml.append("}\n");
            dhtml.append("\n");
            dhtml.append("//End -->\n");
            dhtml.append("</script>\n");
            dhtml.append(
                    "<!-- ******* END  OF GENERATED JAVASCRIPTS (CCMIncomingCallingPartyTag) ******* -->\n"
                    );
            out.write(dhtml.toString());
        } catch (Exception e) {
            LOG.debug("There was an exception while generation the CCMIncomingCallingPartyTag: " +
                    e.getMessage());
            pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
        }
        return EVAL_BODY_INCLUDE;

    }
    /**
     * Looks up key in rb and falls back to the key itself when it is absent, so a missing
     * incomingcp.prefix shows as that literal text. Only MissingResourceException is caught, so a
     * null rb or null key still throws.
     */
    public String getBundleString(ResourceBundle rb, String key) {
        String value = "";
        try {
            value = rb.getString(key);
        } catch (MissingResourceException mre) {
            LOG.debug("Key not Translated :: ", mre);
            value = key;
        }
        return value;
    }


    public final String getPagename() {
        return this.pagename;
    }

    public final void setPagename(String _pagename) {
        this.pagename = _pagename;
    }


    public final boolean getUnknownonly() {
        return this.unknownonly;
    }

    public final void setUnknownonly(boolean _unknownonly) {
        this.unknownonly = _unknownonly;
    }


    /**
     * Reads a form bean property through its public no-argument getter. A classname with a dot
     * after its first character is loaded as given. Otherwise it is treated as a simple class name
     * and prefixed with the admin forms package.
     */
    public String getPropertyValue(PageContext pageContext, String property) throws Exception {
        Class theClass = null;
        if (this.getClassname().indexOf(".") > 0) {
            theClass = Class.forName(this.getClassname());
        } else {
            theClass = Class.forName("com.cisco.ccm.admin.forms." + this.getClassname());
        }
        // The getter name comes from capitalising only the first letter: nationalprefix gives
        // getNationalprefix. An empty property makes substring throw.
        String myMethod = "get" + property.substring(0, 1).toUpperCase() + property.substring(1);
        Method theMethod = theClass.getMethod(myMethod, (Class[])null);
        LOG.debug("the method :: " + theMethod.toString());
        Class retType = theMethod.getReturnType();
        String propvalue = null;

        // The bean is taken from session scope under the form name when present, otherwise from
        // request scope. Only String, int, boolean and long getters are read, the primitives
        // through their boxed results. Any other return type leaves propvalue null.
        if (retType.equals(String.class)) {
            if (pageContext.getSession().getAttribute(this.getForm()) != null) {
                propvalue = (String)theMethod.invoke(pageContext.getSession().getAttribute(this.getForm()),
                        (Object[])null);
            } else {
                propvalue = (String)theMethod.invoke(pageContext.getRequest().getAttribute(this.getForm()),
                        (Object[])null);
            }
        } else if (retType.getName().equals("int")) {
            if (pageContext.getSession().getAttribute(this.getForm()) != null) {
                propvalue = ((Integer)theMethod.invoke(pageContext.getSession().getAttribute(this.getForm()),
                        (Object[])null)).toString();
            } else {
                propvalue = ((Integer)theMethod.invoke(pageContext.getRequest().getAttribute(this.getForm()),
                        (Object[])null)).toString();
            }
        } else if (retType.getName().equals("boolean")) {
            if (pageContext.getSession().getAttribute(this.getForm()) != null) {
                propvalue = ((Boolean)theMethod.invoke(pageContext.getSession().getAttribute(this.getForm()),
                        (Object[])null)).toString();
            } else {
                propvalue = ((Boolean)theMethod.invoke(pageContext.getRequest().getAttribute(this.getForm()),
                        (Object[])null)).toString();
            }
        }
        else if (retType.getName().equals("long")) {
            if (pageContext.getSession().getAttribute(this.getForm()) != null) {
                propvalue = ((Long)theMethod.invoke(pageContext.getSession().getAttribute(this.getForm()),
                        (Object[])null)).toString();
            } else {
                propvalue = ((Long)theMethod.invoke(pageContext.getRequest().getAttribute(this.getForm()),
                        (Object[])null)).toString();
            }
        }

        // A null String result and an unsupported return type both come back as an empty string,
        // so callers never receive null.
        if (propvalue == null) {
            propvalue = "";
        }

        return propvalue;
    }


    public boolean isIsdevicepool() {
        return isdevicepool;
    }


    public void setIsdevicepool(boolean isdevicepool) {
        this.isdevicepool = isdevicepool;
    }
}
