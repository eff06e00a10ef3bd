/*
 * Writes a login splash page in one pass. doStartTag builds an outer table holding the product
 * name, optional version, licensing, upgrade and virtual-hardware lines, the login-field table and
 * a product image. A second table follows with optional last-login and failed-attempt lines, an
 * optional custom logon message and the crypto warning. The login-field table and the HTML placed
 * before everything come from the overridable hooks buildInnerTable and buildPrecursorHTML.
 * Attributes arrive through setters, doEndTag calls reset, and any exception while rendering is
 * stored in request scope and logged rather than thrown.
 */
package com.cisco.ccm.common.taglibs;

import com.cisco.platform.realm.Principal;
import com.cisco.vos.platform.api.element.Disk;
import com.cisco.vos.platform.api.element.Processor;
import com.cisco.vos.platform.api.manager.HardwareManager;
import com.cisco.vos.platform.api.manager.PlatformFileManager;

import java.io.BufferedReader;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.br;
import org.apache.ecs.xhtml.button;
import org.apache.ecs.xhtml.div;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.Globals;

/**
 * Builds the login field table for the splash page.
 */
public class CMUILoginSplashTag extends CMUIBaseTag {

    private static final Log LOG = LogFactory.getLog(CMUILoginSplashTag.class);

    /**
     * Tag attributes set through the setters below. userProperty and passwordProperty select the
     * page mode: when both are null the version, hardware and last-login lines may appear, and
     * when both are set the default buildInnerTable draws login fields.
     */
    private String productNameKey = null;
    private String versionKey = null;
    private String version = null;
    private String userProperty = null;
    private String passwordProperty = null;
    private String imagePath = null;
    /**
     * loginInfo, customLogonMsg and hardwareInfo are only tested against null in doStartTag; their
     * text is never output.
     */
    private String loginInfo = null;
    private String customLogonMsg = null;
    /**
     * Appended to the version text with no separator between them.
     */
    private String licensingWarning = null;
    private String bridgeUpgrade = null;
    private String hardwareInfo = null;
    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.Tag#doStartTag()
     */
    @Override
    public int doStartTag() throws JspException {
        try {

            this.initTag();
            // Logical sides: on an rtl page they swap, so every padding and alignment built from
            // virtualLeft or virtualRight mirrors the layout.
            String virtualLeft  = "left";
            String virtualRight = "right";
            if (this.pageDir.equalsIgnoreCase("rtl")) {
                virtualLeft = "right";
                virtualRight = "left";
            }

            // A webapp value starting with cuadmin/cuadmin becomes /cuadmin, and that value later
            // prefixes the product image path.
            if (this.webapp.startsWith("cuadmin/cuadmin")){
                webapp="/cuadmin";
            }
            //outer table for product name and version, logo, inner login table
            table tab1 = new table();
            tab1.setStyle("cuesLoginTable");
            tab1.setSummary(msgRMain.getMessage(this.pageContext.getRequest().getLocale(),"splash.login.summary"));
            tab1.setWidth("100%");
            tab1.setBorder(0);
            tab1.setCellPadding(0);
            tab1.setCellSpacing(0);

            tr tr1 = new tr();
            tr1.setStyle("font-size:1px;background-color:#ffffff");

            tr tr3 = new tr();
            tr3.setStyle("background-color:#2F6681");
            td td31 = new td();
            td31.setStyle("padding-"+virtualLeft+":18px;vertical-align:middle");
            div div311 = new div();
            div311.setClass("cuesLoginProductName");
            div311.setTagText(msgRSpecific.getMessageNoEscape(this.pageContext.getRequest().getLocale(),this.getProductNameKey()));
            br mybr = new br();
            td31.addElement(div311).addElement(mybr);
            // Version and hardware lines appear only when neither login property is set and both
            // versionKey and version are.
            if ((this.getUserProperty() == null) && (this.getPasswordProperty() == null)) {
                if ((this.getVersionKey() != null) && (this.getVersion() != null)) {
                    div div312 = new div();
                    div312.setClass("cuesLoginVersionInfo");
                    if(this.getLicensingWarning() != null)
                    {
                        // The four branches differ only in whether licensingWarning follows the
                        // version directly and whether a non-empty bridgeUpgrade is added after
                        // &nbsp;. For example, version V with warning W and no upgrade gives the
                        // versionKey text, &nbsp;, then VW.
                        if((this.getBridgeUpgrade() != null) && (this.getBridgeUpgrade().length() > 0 ))
                            div312.setTagText(msgRSpecific.getMessage(this.pageContext.getRequest().getLocale(),this.getVersionKey())
                                              +"&nbsp;"+this.getVersion()+this.getLicensingWarning() + "&nbsp;" + this.getBridgeUpgrade() );
                        else
                            div312.setTagText(msgRSpecific.getMessage(this.pageContext.getRequest().getLocale(), this.getVersionKey()) +"&nbsp;"+this.getVersion()+this.getLicensingWarning());

                    }
                    else
                    {
                        if((this.getBridgeUpgrade() != null) && (this.getBridgeUpgrade().length() > 0 ))
                            div312.setTagText(msgRSpecific.getMessage(this.pageContext.getRequest().getLocale(),this.getVersionKey())+"&nbsp;"+this.getVersion() + "&nbsp;"+ this.getBridgeUpgrade());
                        else
                            div312.setTagText(msgRSpecific.getMessage(this.pageContext.getRequest().getLocale(),this.getVersionKey())+"&nbsp;"+this.getVersion());
                    }
                    td31.addElement(div312).addElement(mybr);
                    if(this.getHardwareInfo() != null) {

                        // releaseInstance at the end of this block pairs with this getInstance.
                        HardwareManager manager = HardwareManager.getInstance();
                        StringBuffer hwInfo = new StringBuffer("");
                        // Hardware details are written only for a virtual machine; otherwise the
                        // block adds nothing, but still logs any manager errors and releases the
                        // manager.
                        if (manager.getHardwareModel().isVirtualMachine()) {

                            div div315 = new div();
                            div315.setClass("cuesLoginVersionInfo");

                            // Only the first processor entry is read, for the CPU count and the
                            // speed.
                            Processor procInfo = (Processor)(manager.getProcessors().get(0));
                            int totaldisk = 0;
                            StringBuffer disks = new StringBuffer("");

                            // Each disk adds the localized disk label, its number and its size;
                            // disk 1 of size 80 gives the label, &nbsp;1:&nbsp;80Gbytes,&nbsp;. A
                            // null list adds no disk text.
                            ArrayList diskList = manager.getDisks();
                            if (diskList != null) {
                               totaldisk = diskList.size();
                               for ( int i = 0 ; i < totaldisk ; i++) {
                                   Disk diskInfo = (Disk)diskList.get(i);
                                   disks.append(msgRMain.getMessage(this.pageContext.getRequest().getLocale(),"hardware.disk")).append("&nbsp;"+(diskInfo.getNumber()+":&nbsp;"));
                                   disks.append(diskInfo.getSize()+"Gbytes"+","+ "&nbsp;");
                            }
                             }
                            hwInfo.append(" <BR> "+msgRMain.getMessage(this.pageContext.getRequest().getLocale(),"hardware.vmware")).append(":");
                            hwInfo.append("&nbsp;"+String.valueOf(procInfo.getTotalCpus())).append("&nbsp;"+msgRMain.getMessage(this.pageContext.getRequest().getLocale(),"hardware.cpus"));
                            // A dot is inserted after the first character of the speed value, so
                            // 2400 becomes 2.400, followed by GHz and a comma.
                            hwInfo.append((new StringBuffer(String.valueOf(procInfo.getSpeed())).insert(1,".").toString()) +"GHz,");
                            hwInfo.append("&nbsp;"+disks.toString());
                            hwInfo.append(String.valueOf(manager.getMemory().getTotal())+"Mbytes").append("&nbsp;"+msgRMain.getMessage(this.pageContext.getRequest().getLocale(),"hardware.memory"));
                            div315.setTagText(hwInfo.toString());
                            td31.addElement(div315).addElement(mybr);

                        }
                        if(manager.hasErrors())
                            LOG.debug("HardwareManager has Error(s)  -- check platform api logs");
                        manager.releaseInstance();
                    }
                }
            }
            tr3.addElement(td31);

            td td32 = new td();
            td32.setAlign(virtualRight);
            td32.setStyle("padding-"+virtualLeft+":64px;padding-"+virtualRight+":18px;padding-top:18px;padding-bottom:18px;");

            //inner table for login fields
            table tab2 = new table();
            tab2.setStyle("cuesLoginTable");
            tab2.setStyle("background-color:#2F6681;");
            tab2.setSummary(msgRMain.getMessage(this.pageContext.getRequest().getLocale(),"splash.loginfields.summary"));
            // The hook gets the styled table: the default adds login rows only in the mode where
            // both properties are set, while CMUIChangePasswordTag always adds its password rows.
            tab2 = this.buildInnerTable(tab2, virtualRight);

            td td33 = new td();
            td33.setVAlign("top");
            td33.setStyle("background-color:#2F6681;");
            td33.setWidth("150");
            img img33 = null;

            // A leading slash avoids doubling the separator after webapp. A null imagePath throws
            // here, and the catch below then leaves the page unwritten.
            if (this.getImagePath().startsWith("/")) {
                img33 = new img(webapp+this.getImagePath());
            } else {
                img33 = new img(webapp+"/"+this.getImagePath());
            }
            img33.setAlt(msgRMain.getMessage(this.pageContext.getRequest().getLocale(),"img.alt.product"));
            img33.setHeight("150");
            img33.setWidth("150");
            tr3.addElement(td32.addElement(tab2)).addElement(td33.addElement(img33));

            tab1.addElement(tr3);

            // A thin row of two coloured 26px cells separates the login area from the notices
            // table below.
            tr tr41 = new tr();
            td td41 = new td();
            td41.setColSpan(2);
            td41.setHeight("26px");
            td41.setStyle("font-size:1px;background-color:#6D94A7");

            td td42 = new td();
            td42.setHeight("26px");
            td42.setStyle("font-size:1px;background-color:#C1D0D9");
            tab1.addElement(tr41.addElement(td41.addElement("&nbsp;"))
                    .addElement(td42.addElement("&nbsp;")));


            //table for login info and crypto warning
            table tab3 = new table();
            tab3.setStyle("cuesLoginTable");
            tab3.setSummary(msgRMain.getMessage(this.pageContext.getRequest().getLocale(),"splash.crypto.summary"));
            tab3.setWidth("100%");
            tab3.setBorder(0);
            tab3.setCellPadding(0);
            tab3.setCellSpacing(0);

            td cryptoSpacer = new td();
            cryptoSpacer.setHeight("14px");

            tr tr5 = new tr();
            td td51 = new td();

            // The crypto warning, possibly with a custom message in front of it, always forms the
            // last row of the second table.
            String cryptoWarn = msgRMain.getMessageNoEscape(this.pageContext.getRequest().getLocale(),
                    "splash.cryptoWarning");


            String html = null;
            // When customLogonMsg is set, each line of the platform's login warning file is added
            // followed by <BR>, and the result goes before the crypto warning with three <BR>
            // between them. A null reader or an empty file leaves the warning unchanged.
            if (this.getCustomLogonMsg() != null) {
                BufferedReader in = PlatformFileManager.getInstance().readLoginWarningMessagFile();
                if (in != null) {
                    try {
                    String line = in.readLine();
                    StringBuffer logonMsg = new StringBuffer();
                    while (line != null) {

                        logonMsg.append(line).append("<BR>");

                        line = in.readLine();
                    }
                    in.close();
                    if(logonMsg.length() > 0) {
                        cryptoWarn = logonMsg.toString()+"<BR><BR><BR>"+cryptoWarn;
                    }
                    } finally {
                        in.close();
                    }
                }

            }



            if ((this.getUserProperty() == null) && (this.getPasswordProperty() == null)) {
                if ((this.getVersionKey() != null) && (this.getVersion() != null)) {
                    if(this.getLoginInfo() != null) {
                        // Cast to the platform Principal to read the last login time and the
                        // failed-attempt count. A null principal or null time shows an empty time,
                        // and a time of exactly "0" shows the localized unavailable text.
                        Principal prin = (Principal)((HttpServletRequest)this.pageContext.getRequest()).getUserPrincipal();

                        String lastLoginTime = null;
                        String hackcount = null;
                        if (prin != null) {
                           lastLoginTime = prin.getLastSuccessfulLoginTime();
                           hackcount = prin.getHackount();
                           if(lastLoginTime == null) {
                              lastLoginTime = "";
                              LOG.debug("LastSuccessfulLoginTime = null");
                           }
                        } else {
                           lastLoginTime = "";
                           LOG.debug("Principal == null");
                        }
                        if(lastLoginTime.equalsIgnoreCase("0")) {
                           lastLoginTime = msgRMain.getMessageNoEscape(this.pageContext.getRequest().getLocale(),"splash.unavailable");
                       }
                        String displayLoginTime = msgRMain.getMessageNoEscape(this.pageContext.getRequest().getLocale(),"splash.lastsucessfullogin") +": "+lastLoginTime;

                        tab3.addElement(new tr().addElement(cryptoSpacer.addElement("&nbsp;")))
                        .addElement(tr5.addElement(new tr().addElement(displayLoginTime)));
                        // The failed-attempt line is added only when the principal supplied a
                        // count.
                        if(hackcount != null){
                            String hackWarn = "<BR>"+msgRMain.getMessageNoEscape(this.pageContext.getRequest().getLocale(),"splash.failedattempts")+" "+ hackcount;
                            tab3.addElement(new tr().addElement(cryptoSpacer.addElement("&nbsp;")))
                            .addElement(tr5.addElement(new tr().addElement(hackWarn)));
                        }
                    }
                }

            }
            tab3.addElement(new tr().addElement(cryptoSpacer.addElement("&nbsp;")))
                .addElement(tr5.addElement(td51.addElement(cryptoWarn)));


            // buildPrecursorHTML runs only after both tables are built, yet its markup comes first
            // in the output; a subclass's parsing therefore happens after its buildInnerTable
            // call.
            html = this.buildPrecursorHTML() +
            tab1.toString()+
             tab3.toString();

            //write Results onto the page
            JspWriter out = this.pageContext.getOut();
            out.write(html);
        } catch (Exception e) {
            // Any failure, such as a bad request parameter in a subclass or a missing image path,
            // is stored under the Struts exception key in request scope and logged at debug;
            // nothing is written, and the body is still evaluated.
            this.pageContext.setAttribute( Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE );
            LOG.debug("TAG Exploded :: ", e);
        }

        // The tag body is included after the splash markup that was written.
        return EVAL_BODY_INCLUDE;
    }



    @Override
    public int doEndTag() throws JspException {

        // Clears per-use state at the end of each use; CMUIChangePasswordTag extends reset for its
        // own fields.
        this.reset();

        return EVAL_PAGE;
    }

    public String getVersionKey() {
        return versionKey;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    /**
     * @return Returns the licensingWarning.
     */
    public String getLicensingWarning() {
        return licensingWarning;
    }
    /**
     * @param licensingWarning The licensingWarning to set.
     */
    public void setLicensingWarning(String licensingWarning) {
        this.licensingWarning = licensingWarning;
    }

    public String getProductNameKey() {
        return productNameKey;
    }

    public void setProductNameKey(String productNameKey) {
        this.productNameKey = productNameKey;
    }
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
   /**
    * @return Returns the bridgeUpgrade.
    */
    public String getBridgeUpgrade() {
    return bridgeUpgrade;
    }
   /**
    * @param bridgeUpgrade The bridgeUpgrade to set.
    */
   public void setBridgeUpgrade(String bridgeUpgrade) {
      this.bridgeUpgrade = bridgeUpgrade;
   }

    public String getUserProperty() {
        return userProperty;
    }

    public void setUserProperty(String userProperty) {
        this.userProperty = userProperty;
    }

    public String getPasswordProperty() {
        return passwordProperty;
    }

    public void setPasswordProperty(String passwordProperty) {
        this.passwordProperty = passwordProperty;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
    }

    public String getCustomLogonMsg() {
        return customLogonMsg;
    }

    public void setCustomLogonMsg(String customLogonMsg) {
        this.customLogonMsg = customLogonMsg;
    }

    /**
     * Only compared with null in doStartTag, to switch the virtual-hardware line on.
     */
    public String getHardwareInfo() {
        return hardwareInfo;
    }

    public void setHardwareInfo(String hardwareInfo) {
        this.hardwareInfo = hardwareInfo;
    }
    /** Sets the table for the fields.
     *  @param tab - table to add the field inputs to
     *  @param virtualRight - the alignment of the right side of the table
     */
    public table buildInnerTable(table tab, String virtualRight) {
        // Default hook: when both property names are set, it appends a text input and a password
        // input named after them, labelled by the keys prompt.<name>, plus submit and reset
        // buttons. For example, userProperty user gives the key prompt.user and an input named
        // user. Otherwise the table is returned unchanged.
        table innerTab = tab;

        if ((this.getUserProperty() != null) && (this.getPasswordProperty() != null)) {

            tr tr321 = new tr();
            td td3211 = new td();
            td3211.setClass("cuesLoginField");
            td3211.setTagText(msgRSpecific.getMessageNoEscape(this.pageContext.getRequest().getLocale(),
                    "prompt." + this.getUserProperty()));

            tr tr322 = new tr();
            td td3221 = new td();
            td3221.setClass("cuesLoginField");
            input input3221 = new input();
            input3221.setType("text");
            input3221.setName(this.getUserProperty());
            input3221.setSize(20);
            input3221.setMaxlength(128);
            input3221.addAttribute("autocomplete","off");

            tr tr323 = new tr();
            td td3231 = new td();
            td3231.setClass("cuesLoginField");
            td3231.setTagText(msgRSpecific.getMessageNoEscape(this.pageContext.getRequest().getLocale(),
                 "prompt." + this.getPasswordProperty()));

            tr tr324 = new tr();
            td td3241 = new td();
            td3241.setClass("cuesLoginField");
            input input3241 = new input();
            input3241.setType("password");
            input3241.setName(this.getPasswordProperty());
            input3241.setSize(20);
            input3241.setMaxlength(128);
            input3241.addAttribute("autocomplete","off");

            tr tr325 = new tr();
            td td3252 = new td();
            td3252.setAlign(virtualRight);
            button but32521 = new button();
            but32521.setType("submit");
            but32521.setClass("cuesLoginButton");
            but32521.setTagText(msgRMain.getMessageNoEscape(this.pageContext.getRequest().getLocale(),"button.login"));

            button but32522 = new button();
            but32522.setType("reset");
            but32522.setClass("cuesLoginButton");
            but32522.setTagText(msgRMain.getMessageNoEscape(this.pageContext.getRequest().getLocale(),"button.reset"));

            innerTab.addElement(tr321.addElement(td3211))
                    .addElement(tr322.addElement(td3221.addElement(input3221)))
                    .addElement(tr323.addElement(td3231))
                    .addElement(tr324.addElement(td3241.addElement(input3241)))
                    .addElement(tr325.addElement(td3252.addElement(but32521).addElement("&nbsp;&nbsp").addElement(but32522)));
        }

        return innerTab;
    }

    /** Sets the HTML preceding the table.
     *  @return the HTML to place before the table, empty by default
     */
    public String buildPrecursorHTML() {
        // The default returns an empty string, so nothing is written before the tables unless a
        // subclass overrides this.
        String returnStr = "";

        return returnStr;
    }


}
