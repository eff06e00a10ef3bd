/*
 * Renders two table rows for a form bean: upgrade-finish year, month, day and hour text inputs
 * with a localized label and format hint, then a localized label and, when one is set, the
 * localized name of the tkCertificateStatus value. doTag fetches each value through
 * getPropertyValue. That method reflectively calls the matching getter of the class named by
 * classname on the bean stored under the form name, looking in the session first and then in the
 * request. Any failure is logged and stored in request scope under the Struts exception key, and
 * nothing is written.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.TypeCertificateStatus;

import java.lang.reflect.Method;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * This tag generates upgradeFinishTime and tkCertificateStatus of Phone/securityprofile/CTI ports add /update
 * 
 * Example usage:
 * 
 * <pre class="code">
 * <ccmi:upgrateFinishGeneratorTag>
 * </pre>
 * 
 * 
 */
public class CapfUpgradeFinishGeneratorTag extends SimpleTagSupport {
    private static final Log LOG = LogFactory.getLog(CapfUpgradeFinishGeneratorTag.class);
    /**
     * Assigned at the start of each doTag and used by the calls made during it.
     */
    private PageContext pageContext = null;
    private String form;
    private String classname;
    /**
     * Loaded from the "resource.Device" bundle on every doTag call; all three labels come from it.
     */
    private CMUIMessageResources msgR = null;

    /**
     * 
     * doTag. <br>
     * 
     * @throws JspException
     */
    public final void doTag() throws JspException {
        pageContext = (PageContext) getJspContext();
        try {
            this.msgR = CMUIMessageResources.getCMUIMessageResources("resource.Device");

            tr tr = new tr();
            td td1 = new td();
            td1.addElement(msgR.getMessage(pageContext.getRequest().getLocale(), "phone.upgradefinishtime"));
            td td2 = new td();

            // Each bean value is passed through ResponseUtils.filter before it becomes the input's
            // value attribute. The sizes 4, 2, 2 and 2 match the year, month, day and hour widths.
            input yYYYBox = new input("text", "upgradeFinishYYYY", ResponseUtils.filter(getPropertyValue(pageContext, "upgradeFinishYYYY")));
            yYYYBox.setSize(4);

            input mMBox = new input("text", "upgradeFinishMM", ResponseUtils.filter(getPropertyValue(pageContext, "upgradeFinishMM")));
            mMBox.setSize(2);

            input dDBox = new input("text", "upgradeFinishDD", ResponseUtils.filter(getPropertyValue(pageContext, "upgradeFinishDD")));
            dDBox.setSize(2);

            input hHBox = new input("text", "upgradeFinishHH", ResponseUtils.filter(getPropertyValue(pageContext, "upgradeFinishHH")));
            hHBox.setSize(2);

            // Only a form named phoneForm, in any case, gets the shared change handler. Every
            // other form gets isNumber with position index 1 to 4 for year, month, day and hour.
            if (form.equalsIgnoreCase("phoneForm")) {
                yYYYBox.setOnChange("onUpgradeFinishTimeChange(this)");
                mMBox.setOnChange("onUpgradeFinishTimeChange(this)");
                dDBox.setOnChange("onUpgradeFinishTimeChange(this)");
                hHBox.setOnChange("onUpgradeFinishTimeChange(this)");
            } else {
                yYYYBox.setOnChange("isNumber(this,1)");
                mMBox.setOnChange("isNumber(this,2)");
                dDBox.setOnChange("isNumber(this,3)");
                hHBox.setOnChange("isNumber(this,4)");
            }

            // The inputs are joined in the fixed order YYYY:MM:DD:HH with a colon and newline
            // between each, followed by a space and the localized date format hint.
            String inputStr = yYYYBox.toString() + ":\n" + mMBox.toString() + ":\n" + dDBox.toString() + ":\n" + hHBox.toString() + " "
                    + msgR.getMessage(pageContext.getRequest().getLocale(), "phone.dateformat");

            td2.setTagText(inputStr);

            tr.addElement(td1);
            tr.addElement(td2);

            tr tr1 = new tr();
            td td3 = new td();

            td3.addElement(msgR.getMessage(pageContext.getRequest().getLocale(), "phone.tkcertificatestatus"));
            tr1.addElement(td3);
            String tkOp = getPropertyValue(pageContext, "tkCertificateStatus");

            // getPropertyValue turns a null getter result into "", so an unset status leaves the
            // second row with only its label cell.
            if (tkOp != null && tkOp.length() > 0) {
                td td4 = new td();
                // A non-numeric status makes the Integer constructor throw, which is caught below,
                // so neither row is written.
                td4.addElement(EnumUtil.getName(TypeCertificateStatus.class, (new Integer(tkOp)).intValue(), pageContext.getRequest().getLocale()));

                tr1.addElement(td4);
            }

            // Both rows are written as one string, only after every step above has succeeded.
            String html = tr.toString() + tr1.toString();

            TagUtils.getInstance().write(pageContext, html);
        } catch (Exception e) {
            LOG.error("TAGLIB EXCEPTION:", e);

            if (pageContext != null) {
                pageContext.setAttribute(org.apache.struts.Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
            }
        }

    }

    /**
     * A classname with a dot after its first character is loaded as is; otherwise it is prefixed
     * with com.cisco.ccm.admin.forms. The getter name capitalizes the first letter, so
     * "upgradeFinishYYYY" becomes getUpgradeFinishYYYY. The session bean takes precedence over the
     * request bean, and the result is cast to String, so a getter of another type throws. A null
     * result is returned as "". The class and method are looked up again on every call, five times
     * per doTag.
     */
    public String getPropertyValue(PageContext pageContext, String property) throws Exception {
        Class theClass = null;
        if (this.getClassname().indexOf(".") > 0) {
            theClass = Class.forName(this.getClassname());
        } else {
            theClass = Class.forName("com.cisco.ccm.admin.forms." + this.getClassname());
        }
        String myMethod = "get" + property.substring(0, 1).toUpperCase() + property.substring(1);
        Method theMethod = theClass.getMethod(myMethod, null);
        LOG.debug("the method :: " + theMethod.toString());

        String propvalue = null;
        if (pageContext.getSession().getAttribute(this.getForm()) != null) {
            propvalue = (String) theMethod.invoke(pageContext.getSession().getAttribute(this.getForm()), null);
        } else {
            propvalue = (String) theMethod.invoke(pageContext.getRequest().getAttribute(this.getForm()), null);
        }
        if (propvalue == null) {
            propvalue = "";
        }
        return propvalue;
    }

    /**
     * ------------------------------------------------------- Gettors/Settors
     * 
     * -------------------------------------------------------
     */

    public final String getForm() {
        return form;
    }

    public final void setForm(String _form) {
        this.form = _form;
    }

    public final String getClassname() {
        return classname;
    }

    public final void setClassname(String _classname) {
        this.classname = _classname;
    }

}
