/*
 * Struts form bean for a user record whose primary table is enduser, holding name, password, pin,
 * device, template, partition and voicemail fields as strings plus two integer minimum lengths.
 * Fields are plain properties read and written through getters and setters, and getIgnoreList
 * reports 43 getter names, among them all the password and pin getters. reset clears the personal
 * and credential fields and restores the four voicemail flags to the string false, but leaves
 * device, template and several other fields as they were.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class SuperUserForm extends BaseItemForm {
    /**
     * Name of the table this form maps to, returned by getPrimaryTable.
     */
    private static final String PRIMARY_TABLE = "enduser";

    /**
     * Unmodifiable list of 43 getter names returned by getIgnoreList, built once in the static
     * block and shared by every instance. Names must match getter names exactly, case included:
     * getPrimaryExtension and getPrimaryextension appear as separate entries.
     */
    private static final List IGNORE_LIST;

    static {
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
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    private String firstname;
    private String middlename;
    private String lastname;
    private String userid;
    private String mailid;
    /**
     * password, passwordConfirm and passwordHidden, like the pin trio below, are separate fields
     * that nothing here compares; all six are cleared by reset and named in IGNORE_LIST.
     */
    private String password;
    private String passwordConfirm;
    private String passwordHidden;
    private String pin;
    private String pinConfirm;
    private String pinHidden;
    private String tkproduct;
    private String tkmodel;

    private String tkdeviceprotocol;
    private String fkdevicepool;
    private String name;
    private String fkphonetemplate;

    private String fkcallingsearchspace_dn;

    private String fkcallingsearchspace_phone;

    /**
     * Stored as the text false rather than a boolean. reset does not restore it, so a value posted
     * earlier survives a reset.
     */
    private String allowhotelingflag = "false";
    private String fkroutepartition;
    private String fkvoicemessagingprofile;
    private String telephoneNumber;
    private String tkUserLocale;
    private String status;
    private String e164mask;
    private String dnorpattern;
    private String primaryextension;
    private String appIntegrated = null;
    private String fkappserver;
    private String content;
    /**
     * Starts null on a fresh instance, but reset replaces it with a new empty ArrayList, so after
     * a reset getSubTemplateList returns a list unless a setter stores null.
     */
    private ArrayList subTemplateList;
    private String subTemplateName;
    /**
     * Both default to 0 and are put back to 0 by reset.
     */
    private int mincredlenpwd = 0;
    private int mincredlenpin = 0;
    private String alias;

    private String fknumplan;


    private String fkappserver_name;
    /**
     * Like allowhotelingflag, a string defaulting to false that reset leaves alone.
     */
    private String allowconcertoflag = "false";

    /**
     * These four default to the string false and reset sets them back to false, so a request that
     * omits one of them leaves it false rather than keeping an earlier value.
     */
    private String cfbintvoicemailenabled = "false";
    private String cfbvoicemailenabled = "false";
    private String cfnaintvoicemailenabled = "false";
    private String cfnavoicemailenabled = "false";


    public String getPrimaryextension() {
        return this.primaryextension;
    }
    public void setPrimaryextension(String _input) {
        this.primaryextension = _input;
    }
    public String getCfnavoicemailenabled() {
        return this.cfnavoicemailenabled;
    }
    public void setCfnavoicemailenabled(String _input) {
        this.cfnavoicemailenabled = _input;
    }
    public String getCfnaintvoicemailenabled() {
        return this.cfnaintvoicemailenabled;
    }
    public void setCfnaintvoicemailenabled(String _input) {
        this.cfnaintvoicemailenabled = _input;
    }
    public String getCfbvoicemailenabled() {
        return this.cfbvoicemailenabled;
    }
    public void setCfbvoicemailenabled(String _input) {
        this.cfbvoicemailenabled = _input;
    }

    public String getCfbintvoicemailenabled() {
        return this.cfbintvoicemailenabled;
    }
    public void setCfbintvoicemailenabled (String _input) {
        this.cfbintvoicemailenabled = _input;
    }
    public String getFkroutepartition() {
        return this.fkroutepartition;
    }
    public void setFkroutepartition(String _input) {
        this.fkroutepartition = _input;
    }
    public String getFkvoicemessagingprofile() {
        return this.fkvoicemessagingprofile;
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
    public String getE164mask() {
        return this.e164mask;
    }
    public void setE164mask(String _input) {
        this.e164mask = _input;
    }
    /**
     * Returns the stored string, for example false, not a Boolean.
     */
    public String getAllowhotelingflag() {
        return this.allowhotelingflag;
    }
    public void setAllowhotelingflag(String _input) {
        this.allowhotelingflag = _input;
    }
    public String getFkcallingsearchspace_phone(){
        return this.fkcallingsearchspace_phone;
    }
    public void setFkcallingsearchspace_phone(String _input){
        this.fkcallingsearchspace_phone = _input;
    }
    public String getFkcallingsearchspace_dn(){
        return this.fkcallingsearchspace_dn;
    }
    public void setFkcallingsearchspace_dn(String _input){
        this.fkcallingsearchspace_dn = _input;
    }
    public String getFkphonetemplate(){
        return this.fkphonetemplate;
    }
    public void setFkphonetemplate(String _input){
        this.fkphonetemplate = _input;
    }
    public String getName(){
        return this.name;
    }
    public void setName(String _input){
        this.name = _input;
    }
    public String getTkmodel(){
        return this.tkmodel;
    }
    public void setTkmodel(String _input){
        this.tkmodel = _input;
    }
    public String getTkproduct(){
        return this.tkproduct;
    }
    public void setTkproduct(String _input){
        this.tkproduct = _input;
    }
    public String getTkdeviceprotocol() {
        return this.tkdeviceprotocol;
    }
    public void setTkdeviceprotocol(String _tkdeviceprotocol) {
        this.tkdeviceprotocol = _tkdeviceprotocol;
    }
    public String getFkdevicepool() {
        return this.fkdevicepool;
    }
    public void setFkdevicepool(String _fkdevicepool) {
        this.fkdevicepool = _fkdevicepool;
    }


    @Override
    public String getPrimaryTable() {
        return PRIMARY_TABLE;
    }

    @Override
    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    /**
     * This form names no procedure; it always returns null.
     */
    public String getProcedure() {
        return null;
    }

    /**
     * Struts calls this before copying request parameters in. It clears the inherited pkid, names,
     * user id, credentials, telephone number, locale, mail id, status, partition, voicemail
     * profile, extension, template fields, app server and minimum lengths. It leaves tkproduct,
     * tkmodel, tkdeviceprotocol, fkdevicepool, name, fkphonetemplate, both calling search spaces,
     * e164mask, dnorpattern, alias, fknumplan, fkappserver_name and the hoteling and concerto
     * flags untouched, so those keep values from a previous request on a reused form.
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {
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
        // A fresh list on each reset, so a list set on an earlier request is not carried into the
        // next.
        this.subTemplateList = new ArrayList();
        this.subTemplateName = null;
        this.content = null;
        this.fkappserver = null;
        this.mincredlenpwd = 0;
        this.mincredlenpin = 0;
    }

    public String getFirstname() {
        return (this.firstname);
    }
    public String getLastname() {
        return (this.lastname);
    }
    public String getTkUserLocale() {
        return (this.tkUserLocale);
    }

    public String getMiddlename() {
        return (this.middlename);
    }
    /**
     * Returns the stored password as is; it is named in IGNORE_LIST along with getPin and the
     * confirm and hidden getters.
     */
    public String getPassword() {
        return (this.password);
    }
    public String getPin() {
        return (this.pin);
    }
    public String getTelephoneNumber() {
        return (this.e164mask);
    }
    public String getUserid() {
        return (this.userid);
    }
    public String getMailid() {
        return (this.userid);
    }

    public void setFirstname(String string) {
        this.firstname =  string;
    }
    public void setLastname(String string) {
        this.lastname =  string;
    }
    public void setTkUserLocale(String string) {
        this.tkUserLocale =  string;
    }
    public void setMiddlename(String string) {
        this.middlename =  string;
    }
    public void setPassword(String string) {
        this.password =  string;
    }
    public void setPin(String string) {
        this.pin = string;
    }
    public void setUserid(String string) {
        this.userid =  string;
    }
    public String getPasswordConfirm() {
        return (this.passwordConfirm);
    }
    public String getPinConfirm() {
        return (this.pinConfirm);
    }
    public void setPasswordConfirm(String string) {
       this.passwordConfirm = string;
    }
    public void setPinConfirm(String string) {
       this.pinConfirm = string;
    }
    public String getPasswordHidden() {
        return (this.passwordHidden);
    }
    public String getPinHidden() {
        return (this.pinHidden);
    }
    public void setPasswordHidden(String string) {
       this.passwordHidden = string;
    }
    public void setPinHidden(String string) {
       this.pinHidden = string;
    }
    public String getStatus() {
       return(this.status);
    }
    public void setStatus(String string) {
       this.status = string;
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
    public final void setMincredlenpwd(int mincredlenpwd) {
        this.mincredlenpwd = mincredlenpwd;
    }
    public final int getMincredlenpin() {
        return mincredlenpin;
    }
    public final void setMincredlenpin(int mincredlenpin) {
        this.mincredlenpin = mincredlenpin;
    }

    public String getFkappserver_name() {
        return fkappserver_name;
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
    /**
     * Stores whatever string it gets, including null; nothing maps it back to false outside
     * construction.
     */
    public void setAllowconcertoflag(String flag) {
        allowconcertoflag = flag;
    }

   public String getAllowconcertoflag() {
       return allowconcertoflag;
   }

}
