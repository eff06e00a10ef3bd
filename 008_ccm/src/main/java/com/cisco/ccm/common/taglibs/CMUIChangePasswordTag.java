/*
 * Renders the password-change form of the login splash page by filling the two hooks that the
 * parent's doStartTag calls. buildInnerTable is called first and adds new-password and
 * confirm-password fields with Save and Reset buttons. buildPrecursorHTML is called later, and the
 * parent puts its result before its own tables. That method turns the daysLeft, resultCode and
 * needWarning request parameters into an optional status fieldset, and its "change later" link
 * points at the originalUrl parameter only after getOriginalUrl accepts it. The parsed days-left
 * and warning values are also kept in two fields, which reset sets back to 0.
 */
package com.cisco.ccm.common.taglibs;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.button;
import org.apache.ecs.xhtml.fieldset;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.legend;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;

/**
 * Builds the login field table for changing the password.
 */
public final class CMUIChangePasswordTag extends CMUILoginSplashTag {

    private static final Log LOG = LogFactory.getLog(CMUIChangePasswordTag.class);

   /**
    * Days-left value parsed in buildPrecursorHTML; stays 0 when the parameter is absent.
    * theNeedWarning below is filled from needWarning the same way, where non-zero means show the
    * expiry warning.
    */
   private int theDaysLeft = 0;
   private int theNeedWarning = 0;

    /**
     * Sets both parsed values back to 0 before delegating, so a handler reused by the container
     * does not keep the previous request's numbers; the parent's doEndTag calls this.
     */
    @Override
    public void reset() {
        theDaysLeft = 0;
        theNeedWarning = 0;

        super.reset();
    }

    /** Sets the table for the fields.
     *  @param tab - table to add the field inputs to
     *  @param virtualRight - the alignment of the right side of the table
     */
    @Override
    public table buildInnerTable(table tab, String virtualRight) {
        // Unlike the parent, this adds its rows whatever userProperty and passwordProperty hold,
        // and it appends them to the passed table object itself.
        table innerTab = tab;

        // Five rows in order: password label, password input, confirm label, confirm input,
        // buttons; the submitted form carries the fields as strCredentials and
        // confirmStrCredentials.
        tr tr321 = new tr();
        td td3211 = new td();
        td3211.setClass("cuesLoginField");
        td3211.setTagText(msgRSpecific.getMessageNoEscape(this.pageContext.getRequest().getLocale(),
                "directory.password"));

        tr tr322 = new tr();
        td td3221 = new td();
        td3221.setClass("cuesLoginField");
        input input3221 = new input();
        input3221.setType("password");
        input3221.setName("strCredentials");
        input3221.setSize(20);
        input3221.setMaxlength(128);
        input3221.addAttribute("autocomplete","off");

        tr tr323 = new tr();
        td td3231 = new td();
        td3231.setClass("cuesLoginField");
        td3231.setTagText(msgRSpecific.getMessageNoEscape(this.pageContext.getRequest().getLocale(),
                "directory.password.confirm"));

        tr tr324 = new tr();
        td td3241 = new td();
        td3241.setClass("cuesLoginField");
        input input3241 = new input();
        input3241.setType("password");
        input3241.setName("confirmStrCredentials");
        input3241.setSize(20);
        input3241.setMaxlength(128);
        input3241.addAttribute("autocomplete","off");

        tr tr325 = new tr();
        td td3252 = new td();
        td3252.setAlign(virtualRight);
        button but32521 = new button();
        but32521.setID("control-buttons-save");
        but32521.setType("button");
        but32521.setClass("cuesLoginButton");
        but32521.setTagText(msgRMain.getMessageNoEscape(this.pageContext.getRequest().getLocale(),"button.save"));
        // A plain button rather than submit, so clicking it only runs the page's save() script,
        // and whether the form is posted depends on that script.
        but32521.setOnClick("save();");

        button but32522 = new button();
        but32522.setType("reset");
        but32522.setClass("cuesLoginButton");
        but32522.setTagText(msgRMain.getMessageNoEscape(this.pageContext.getRequest().getLocale(),"button.reset"));

        // The "&nbsp;&nbsp" text lies between the two buttons only to space them.
        td3252.addElement(but32521).addElement("&nbsp;&nbsp").addElement(but32522);

        innerTab.addElement(tr321.addElement(td3211))
                .addElement(tr322.addElement(td3221.addElement(input3221)))
                .addElement(tr323.addElement(td3231))
                .addElement(tr324.addElement(td3241.addElement(input3241)))
                .addElement(tr325.addElement(td3252));

        return innerTab;
    }


    /** Sets the HTML preceding the table.
     *  @return the password status message, or an empty string if there is none
     */
    @Override
    public String buildPrecursorHTML() {
        String returnStr = "";

        String daysLeftStr = this.pageContext.getRequest().getParameter("daysLeft");
        String resultCodeStr = this.pageContext.getRequest().getParameter("resultCode");
        String needWarningStr = this.pageContext.getRequest().getParameter("needWarning");
        String localizedMessage = null;

        //initialize needed values so that we do not NPE
        if(daysLeftStr == null) {
            daysLeftStr ="0";
        }
        if(resultCodeStr == null) {
            resultCodeStr = "0";
        }
        if(needWarningStr == null) {
            needWarningStr = "0";
        }

        // A non-numeric parameter makes Integer.valueOf throw NumberFormatException, which the
        // parent's doStartTag catches, so none of the splash markup is written.
        int daysLeft = Integer.valueOf(daysLeftStr).intValue();
        int resultCode = Integer.valueOf(resultCodeStr).intValue();
        int needWarning = Integer.valueOf(needWarningStr).intValue();

        this.setTheDaysLeft(daysLeft);
        this.setTheNeedWarning(needWarning);

        // result code 5: password expired, 8: password change enforced
        if(resultCode == 5)
           localizedMessage = msgRMain.getMessage(this.pageContext.getRequest().getLocale(),"password.expired");
        else if (resultCode == 8)
           localizedMessage = msgRMain.getMessage(this.pageContext.getRequest().getLocale(),"password.must.change");
        else if (resultCode == 0) {
          // Example: daysLeft=3 with needWarning=1 gives the expire1 text, 3, a space, the expire2
          // text and a "change later" link. A negative daysLeft or needWarning=0 leaves the
          // message null, and then no fieldset is drawn.
          if ((daysLeft > 0) && (needWarning != 0)) {
             localizedMessage = msgRMain.getMessage(this.pageContext.getRequest().getLocale(),
                     "password.will.expire1") + daysLeft + " "
                     + msgRMain.getMessage(this.pageContext.getRequest().getLocale(),"password.will.expire2")+"  ";

                // When getOriginalUrl rejects the parameter, the href is just ?scpwf=true, which a
                // browser resolves against the current page.
                a mya = new a(getOriginalUrl()+"?scpwf=true");
                mya.setTagText(msgRMain.getMessageNoEscape(this.pageContext.getRequest().getLocale(),"password.change.later"));
                localizedMessage += " "+mya.toString();
          }
          // days_left == 0 and should show the message anyway
          if ((daysLeft == 0) && (needWarning != 0)) {
             // Reached only when daysLeft is exactly 0, so it never overwrites the branch above. A
             // resultCode other than 0, 5 or 8 skips both branches and leads to an empty return.
             localizedMessage = msgRMain.getMessageNoEscape(
                    this.pageContext.getRequest().getLocale(),
                     "password.will.expire3");
             a mya = new a(getOriginalUrl()+"?scpwf=true");
             mya.setTagText(msgRMain.getMessageNoEscape(this.pageContext.getRequest().getLocale(),"password.change.later"));
             localizedMessage += " "+mya.toString();
          }

        }

        // The message goes into a fieldset with a localized legend, over a one-row table: a
        // warning icon cell beside a cell holding the text and any link markup.
        if (localizedMessage != null) {
            fieldset fs = new fieldset();

            legend leg = new legend();
            leg.setTagText(msgRMain.getMessageNoEscape(this.pageContext.getRequest().getLocale(),"logon.status"));

            table tab = new table();
            tab.setSummary(msgRMain.getMessage(this.pageContext.getRequest().getLocale(),"logon.status"));

            tr tr1 = new tr();
            td td1 = new td();
            td1.setStyle("vertical-align: middle");
            td td2 = new td();
            td2.setStyle("vertical-align: middle");
            td2.setTagText(localizedMessage);

            img myimg = new img("/ccmadmin/themes/VtgBlaf/Warning24.gif");
            myimg.setAlt(msgRMain.getMessage(this.pageContext.getRequest().getLocale(),"pagebanner.warning"));

            fs.addElement(leg).addElement(
                tab.addElement(tr1.addElement(
                td1.addElement(myimg)).addElement(td2)));

            returnStr = fs.toString();
        }


        return returnStr;
    }

    private String getOriginalUrl() {
        String url = this.pageContext.getRequest().getParameter("originalUrl");
        if (url == null || url.indexOf('\\') >= 0) {
            return "";
        }
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            if (scheme == null) {
                // With no scheme, a path such as /page is kept, while //host/page has an authority
                // and is dropped.
                return uri.getRawAuthority() == null ? url : "";
            }
            if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && uri.getHost() != null
                    && uri.getHost().equalsIgnoreCase(this.pageContext.getRequest().getServerName())) {
                return url;
            }
        } catch (URISyntaxException e) {
            LOG.debug("Invalid originalUrl", e);
        }
        return "";
    }

    public int getTheDaysLeft() {
        return theDaysLeft;
    }

    public void setTheDaysLeft(int theDaysLeft) {
        this.theDaysLeft = theDaysLeft;
    }

    public int getTheNeedWarning() {
        return theNeedWarning;
    }

    public void setTheNeedWarning(int theNeedWarning) {
        this.theNeedWarning = theNeedWarning;
    }
}
