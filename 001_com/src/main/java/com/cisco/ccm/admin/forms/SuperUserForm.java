/*
 * Holds the values of an end-user form bean as plain String, int and list properties, tied to the
 * enduser table through getPrimaryTable. Most fields pair with a getter and a setter. The
 * constructor calls reset, which puts most fields back to null, the four voicemail flags back to
 * "false", the two length counters to 0 and the sub-template list to a new empty list.
 * getIgnoreList hands every instance one shared, read-only list of getter names, and getProcedure
 * returns null.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SuperUserForm extends BaseItemForm {

    /**
     * Returned by getPrimaryTable; being static final, every instance reports the same table name.
     */
    private static final String PRIMARY_TABLE = "enduser";

    public SuperUserForm() {
        // Field initializers run before this body even though most appear later in the source, so
        // the values reset assigns are the ones a new form starts with, and fields reset does not
        // touch keep their initializer values (for example allowhotelingflag stays "false").
        reset();
    }

    private String firstname;

    private String middlename;

    private String lastname;

    private String userid;

    private String mailid;

    private String password;

    private String passwordConfirm;

    private String passwordHidden;

    private String pin;

    private String pinConfirm;

    private String pinHidden;

    private String tkproduct; // product field in the enduser table...

    private String tkmodel; // model field in the enduser table...

    private String tkdeviceprotocol;

    private String fkdevicepool;

    private String name; // phone name...

    private String fkphonetemplate; // template name...

    private String fkcallingsearchspace_dn;

    private String fkcallingsearchspace_phone;

    /**
     * Reads the primaryextension field declared further down; reset sets it back to null.
     */
    public String getPrimaryextension() {
        return primaryextension;
    }

    public void setPrimaryextension(String _input) {
        this.primaryextension = _input;
    }

    /**
     * Kept as the text "false" rather than a boolean, like the other flag fields; reset does not
     * touch it, so a form that is reset keeps the last value set here.
     */
    private String allowhotelingflag = "false";

    private String fkroutepartition;

    private String fkvoicemessagingprofile;

    private String telephoneNumber;

    private String tkUserLocale;

    private String status;

    private String e164mask;

    private String dnorpattern;

    private String directoryUri;

    private String primaryextension;

    private String appIntegrated = null;

    private String fkappserver;

    private String content;

    /**
     * Raw ArrayList with no element type; reset replaces it with a new empty list, so it is
     * non-null after construction until setSubTemplateList stores something else.
     */
    private ArrayList subTemplateList;

    private String subTemplateName;

    /**
     * Both counters start at 0 and reset writes 0 back; as ints they can never be null, unlike the
     * String fields around them.
     */
    private int mincredlenpwd = 0;

    private int mincredlenpin = 0;

    private String alias;

    /**
     * The four voicemail flags start as "false" and reset writes "false" back, so right after
     * reset none of their getters returns null.
     */
    private String cfnavoicemailenabled = "false";

    private String cfnaintvoicemailenabled = "false";

    private String cfbvoicemailenabled = "false";

    private String cfbintvoicemailenabled = "false";

    private String fkappserver_name;

    private String fknumplan;

    /**
     * Starts as "false"; reset leaves it alone, so it only changes through setAllowconcertoflag.
     */
    private String allowconcertoflag = "false";

    public String getCfnavoicemailenabled() {
        return cfnavoicemailenabled;
    }

    public void setCfnavoicemailenabled(String _input) {
        this.cfnavoicemailenabled = _input;
    }

    public String getCfnaintvoicemailenabled() {
        return cfnaintvoicemailenabled;
    }

    public void setCfnaintvoicemailenabled(String _input) {
        this.cfnaintvoicemailenabled = _input;
    }

    public String getCfbvoicemailenabled() {
        return cfbvoicemailenabled;
    }

    public void setCfbvoicemailenabled(String _input) {
        this.cfbvoicemailenabled = _input;
    }

    public String getCfbintvoicemailenabled() {
        return cfbintvoicemailenabled;
    }

    public void setCfbintvoicemailenabled(String _input) {
        this.cfbintvoicemailenabled = _input;
    }

    public String getFkroutepartition() {
        return fkroutepartition;
    }

    public void setFkroutepartition(String _input) {
        this.fkroutepartition = _input;
    }

    public String getFkvoicemessagingprofile() {
        return fkvoicemessagingprofile;
    }

    public void setFkvoicemessagingprofile(String _input) {
        this.fkvoicemessagingprofile = _input;
    }

    public String getDnorpattern() {
        return this.dnorpattern;
    }

    public void setDnorpattern(String _input) {
        this.dnorpattern = _input;
    }

    public String getDirectoryUri() {
        return this.directoryUri;
    }

    public void setDirectoryUri(String _uri) {
        this.directoryUri = _uri;
    }

    public String getTelephoneNumber() {
        return this.e164mask;
    }

    public String getE164mask() {
        return e164mask;
    }

    public void setE164mask(String _input) {
        e164mask = _input;
    }

    public String getAllowhotelingflag() {
        return this.allowhotelingflag;
    }

    public void setAllowhotelingflag(String _input) {
        this.allowhotelingflag = _input;

    }

    public String getFkcallingsearchspace_phone() {
        return fkcallingsearchspace_phone;
    }

    public void setFkcallingsearchspace_phone(String _input) {
        fkcallingsearchspace_phone = _input;
    }

    public String getFkcallingsearchspace_dn() {
        return fkcallingsearchspace_dn;
    }

    public void setFkcallingsearchspace_dn(String _input) {
        fkcallingsearchspace_dn = _input;
    }

    public String getFkphonetemplate() {
        return fkphonetemplate;
    }

    public void setFkphonetemplate(String _input) {
        fkphonetemplate = _input;
    }

    public String getName() {

        return this.name;
    }

    public void setName(String _input) {
        this.name = _input;
    }

    public String getTkmodel() {
        return tkmodel;
    }

    public void setTkmodel(String _input) {
        this.tkmodel = _input;
    }

    public String getTkproduct() {
        return tkproduct;
    }

    public void setTkproduct(String _input) {
        this.tkproduct = _input;
    }

    public String getTkdeviceprotocol() {
        return tkdeviceprotocol;
    }

    public void setTkdeviceprotocol(String _tkdeviceprotocol) {
        this.tkdeviceprotocol = _tkdeviceprotocol;
    }

    public String getFkdevicepool() {
        return fkdevicepool;
    }

    public void setFkdevicepool(String _fkdevicepool) {
        this.fkdevicepool = _fkdevicepool;
    }

    public String getPrimaryTable() {
        return PRIMARY_TABLE;
    }

    /**
     * Entries are method names with the get prefix in exact case, not field names; getFirstname,
     * getLastname, getMiddlename, getUserid, getMailid, getTkUserLocale and getDirectoryUri are
     * among the getters here that are not listed.
     */
    private static final List IGNORE_LIST;

    static {
        // Filled as a raw ArrayList and only then wrapped, so no caller ever sees the list while
        // it is still being built.
        ArrayList aList = new ArrayList();

        aList.add("getPassword");

        aList.add("getPin");

        aList.add("getPasswordConfirm");

        aList.add("getPinConfirm");

        aList.add("getPrimaryExtension");
        aList.add("getIcdExtension");

        aList.add("getPasswordHidden");

        aList.add("getPinHidden");

        aList.add("getStatus");

        aList.add("getTkmodel");

        aList.add("getTkdeviceprotocol");

        aList.add("getFkdevicepool");

        aList.add("getName");

        aList.add("getFkphonetemplate");

        aList.add("getFkcallingsearchspace_dn");

        aList.add("getFkcallingsearchspace_phone");

        aList.add("getAllowhotelingflag");

        aList.add("getE164mask");

        aList.add("getDnorpattern");

        aList.add("getTkproduct");

        aList.add("getFkroutepartition");

        aList.add("getFkvoicemessagingprofile");

        aList.add("getCfbintvoicemailenabled");

        aList.add("getCfbvoicemailenabled");

        aList.add("getCfnaintvoicemailenabled");

        aList.add("getCfnavoicemailenabled");

        aList.add("getPrimaryextension");

        aList.add("getAppIntegrated");

        aList.add("getFkappserver");

        aList.add("getContent");

        aList.add("getSubTemplateList");

        aList.add("getSubTemplateName");

        aList.add("getMincredlenpwd");

        aList.add("getMincredlenpin");

        aList.add("getFkappserver_name");

        aList.add("getAppUserName");

        aList.add("getAppUserPassword");

        aList.add("getAlias");

        aList.add("getConcertoAddType");

        aList.add("getLegacyConcertoUrl");

        aList.add("getAllowconcertoflag");

        aList.add("getIpaddress");

        aList.add("getFknumplan");
        
        aList.add("getDefaults");

        // Collections.unmodifiableList makes add or remove through the returned list throw
        // UnsupportedOperationException, so the one static list shared by every form stays as
        // built here.
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    /**
     * Returns the same list object to every caller on every instance; it is not copied.
     */
    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    public String getProcedure() {
        return null;
    }

    /**
     * Clears pkid, the name and credential fields with their confirm and hidden copies, locale,
     * status, the voicemail settings and the application-related fields. The phone and device
     * fields (tkmodel, tkproduct, tkdeviceprotocol, fkdevicepool, name, fkphonetemplate, both
     * calling search spaces), e164mask, dnorpattern, directoryUri, alias, fknumplan,
     * fkappserver_name, allowhotelingflag, allowconcertoflag and defaults are not touched.
     */
    public void reset() {
        // pkid is an inherited field; this method clears it directly alongside the fields declared
        // in this class.
        this.pkid = null;
        this.firstname = null;
        this.middlename = null;
        this.lastname = null;
        this.userid = null;
        this.password = null;
        this.pin = null;
        this.passwordConfirm = null;
        this.pinConfirm = null;
        this.telephoneNumber = null;
        this.tkUserLocale = null;
        this.mailid = null;
        this.passwordHidden = null;
        this.pinHidden = null;
        this.status = null;
        this.fkroutepartition = null;
        this.fkvoicemessagingprofile = null;
        this.cfbintvoicemailenabled = "false";
        this.cfbvoicemailenabled = "false";
        this.cfnaintvoicemailenabled = "false";
        this.cfnavoicemailenabled = "false";
        this.primaryextension = null;
        this.appIntegrated = null;
        // A new list rather than clear(), so a list handed in earlier through setSubTemplateList
        // is left unchanged for anyone else still holding it.
        this.subTemplateList = new ArrayList();
        this.subTemplateName = null;
        this.content = null;
        this.fkappserver = null;
        this.mincredlenpwd = 0;
        this.mincredlenpin = 0;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getTkUserLocale() {
        return tkUserLocale;
    }

    public String getMiddlename() {
        return middlename;
    }

    public String getPassword() {
        return password;
    }

    public String getPin() {
        return pin;
    }

    public String getUserid() {
        return userid;
    }

    public String getMailid() {
        return userid;
    }

    public void setFirstname(String value) {
        this.firstname = value;
    }

    public void setLastname(String value) {
        this.lastname = value;
    }

    public void setTkUserLocale(String value) {
        tkUserLocale = value;
    }

    public void setMiddlename(String value) {
        this.middlename = value;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public void setPin(String value) {
        this.pin = value;
    }

    public void setUserid(String value) {
        this.userid = value;
    }

    public String getPasswordConfirm() {
        return passwordConfirm;
    }

    public String getPinConfirm() {
        return pinConfirm;
    }

    public void setPasswordConfirm(String value) {
        this.passwordConfirm = value;
    }

    public void setPinConfirm(String value) {
        this.pinConfirm = value;
    }

    public String getPasswordHidden() {
        return passwordHidden;
    }

    public String getPinHidden() {
        return pinHidden;
    }

    public void setPasswordHidden(String value) {
        this.passwordHidden = value;
    }

    public void setPinHidden(String value) {
        this.pinHidden = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public final String getAppIntegrated() {
        return appIntegrated;
    }

    public final void setAppIntegrated(String appIntegrated) {
        this.appIntegrated = appIntegrated;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this form.
     */
    public final ArrayList getSubTemplateList() {
        return subTemplateList;
    }

    /**
     * Keeps the caller's list by reference; null is accepted, and getSubTemplateList then returns
     * null until the next reset.
     */
    public final void setSubTemplateList(ArrayList subTemplateList) {
        this.subTemplateList = subTemplateList;
    }

    public final String getSubTemplateName() {
        return subTemplateName;
    }

    public final void setSubTemplateName(String subTemplateName) {
        this.subTemplateName = subTemplateName;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getFkappserver() {
        return fkappserver;
    }

    public final void setFkappserver(String fkappserver) {
        this.fkappserver = fkappserver;
    }

    public final int getMincredlenpwd() {
        return mincredlenpwd;
    }

    /**
     * No range check: zero or negative values are stored as given.
     */
    public final void setMincredlenpwd(int mincredlenpwd) {
        this.mincredlenpwd = mincredlenpwd;
    }

    public final int getMincredlenpin() {
        return mincredlenpin;
    }

    /**
     * Same as setMincredlenpwd: the value is stored as given, without a range check.
     */
    public final void setMincredlenpin(int mincredlenpin) {
        this.mincredlenpin = mincredlenpin;
    }

    public String getFkappserver_name() {
        return this.fkappserver_name;
    }

    public void setFkappserver_name(String fkappserver_name) {
        this.fkappserver_name = fkappserver_name;
    }

    public String getFknumplan() {
        return fknumplan;
    }

    public void setFknumplan(String fknumplan) {
        this.fknumplan = fknumplan;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAllowconcertoflag(String flag) {
        allowconcertoflag = flag;
    }

    public String getAllowconcertoflag() {
        return allowconcertoflag;
    }

    /**
     * Starts as null; reset does not clear it, and its getter is listed in IGNORE_LIST.
     */
    private String defaults = null;
    
    public String getDefaults() {
        return defaults;
    }

    public void setDefaults(String defaults) {
        this.defaults = defaults;
    }
}
