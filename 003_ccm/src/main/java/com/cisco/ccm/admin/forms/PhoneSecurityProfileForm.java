/*
 * Carries the fields of a phone security profile edit page, all held as strings: name,
 * description, security mode, transports, authentication mode, key sizes and order, security
 * policy, port and several "true"/"false" flags. The constructor calls reset after the field
 * initializers have run, so a new form starts with the reset values rather than the declared ones.
 * resetOnCopy prepares a loaded profile to be saved as a copy. Two lists tell the base class which
 * members to skip: a fixed, unmodifiable IGNORE_LIST of getter names, and an update ignore list
 * that is rebuilt on each call. The primary table is "securityprofile" and no procedure is named.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.SecureField;
import com.cisco.ccm.dbl.TypeTables.TypeAuthenticationMode;
import com.cisco.ccm.dbl.TypeTables.TypeKeyOrder;
import com.cisco.ccm.dbl.TypeTables.TypeKeySize;
import com.cisco.ccm.dbl.TypeTables.TypeSecurityPolicy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PhoneSecurityProfileForm extends BaseItemForm {

    private String tkmodel;
    private String tkproduct;
    private static final List IGNORE_LIST;
    private String tkDeviceProtocol;

    public PhoneSecurityProfileForm() {
        super();
        // Java runs all instance field initializers before this line, so reset overwrites each of
        // them and its values are what a new form holds.
        this.reset();
    }

    static {
        // Built once when the class loads and wrapped unmodifiable, so the single list shared by
        // all instances cannot be changed through any of them.
        ArrayList aList = new ArrayList();
        aList.add("getTkmodellist");
        aList.add("getTkproduct");
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    private String name = null;
    private String description = null;

    private String noncepolicytime = null;
    /**
     * Marked SecureField with setAutoDefault set to false; reset still clears it to null.
     */
    @SecureField(setAutoDefault = false)
    private String tkdevicesecuritymode = null;

    private String tktransport = null;

    private String tktransport_out = null;
    private String digestauthall = "false";

    /**
     * String form of the type-table constant, kept in a field so the declaration below can reuse
     * it as a default.
     */
    static final String AUTH_BY_NULL_STR = String.valueOf(TypeAuthenticationMode.AUTH_BY_NULL_STR);
    private String tkauthenticationmode = AUTH_BY_NULL_STR;

    static final String KEY_SIZE_1024 = String.valueOf(TypeKeySize.KEY_SIZE_1024);
    private String tkkeysize = KEY_SIZE_1024;
    private String tkkeyorder = String.valueOf(TypeKeyOrder.KEYORDER_RSA_ONLY);

    private String tkeckeysize = null;

    private String isStandard = "false";

    static final String SECURITY_POLICY_SIP_PHONE = String.valueOf(TypeSecurityPolicy.SECURITY_POLICY_PHONE);
    private String tksecuritypolicy = SECURITY_POLICY_SIP_PHONE;

    private String incomingport = null;
    private String tftpencryptedflag = "false";
    private String sipoauthflag = "false";
    private String excludedigestcredflag = "false";

    private ArrayList tkmodellist;

    /*
     * (non-Javadoc)
     *
     * @see com.cisco.ccm.admin.forms.BaseItemForm#reset()
     */
    public void reset() {
        // Every field goes back to its start value: text fields to null, flags to "false", and
        // type fields to the string forms of their type-table defaults; tkmodellist is dropped as
        // well.
        tkmodel = null;
        tkproduct = null;
        tkDeviceProtocol = null;
        name = null;
        description = null;
        noncepolicytime = null;
        tkdevicesecuritymode = null;
        tktransport = null;
        tktransport_out = null;
        digestauthall = "false";
        tkauthenticationmode = String.valueOf(TypeAuthenticationMode.AUTH_BY_NULL_STR);
        // Uses KEY_SIZE_2048 while the field declaration uses KEY_SIZE_1024; because the
        // constructor calls reset, a new form starts at the 2048 value.
        tkkeysize = String.valueOf(TypeKeySize.KEY_SIZE_2048);
        tkkeyorder = String.valueOf(TypeKeyOrder.KEYORDER_RSA_ONLY);
        tkeckeysize = null;

        tksecuritypolicy = String.valueOf(TypeSecurityPolicy.SECURITY_POLICY_PHONE);

        incomingport = null;
        isStandard = "false";
        tftpencryptedflag = "false";
        sipoauthflag = "false";
        excludedigestcredflag = "false";
        tkmodellist = null;
    }

    public final String getTkmodel() {
        return tkmodel;
    }

    public final void setTkmodel(String _input) {
        this.tkmodel = _input;
    }

    public final String getTkproduct() {
        return this.tkproduct;
    }

    public final void setTkproduct(String _input) {
        this.tkproduct = _input;
    }

    public final String getTkDeviceProtocol() {
        return tkDeviceProtocol;
    }

    public final void setTkDeviceProtocol(String _input) {
        tkDeviceProtocol = _input;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String _input) {
        this.name = _input;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String _input) {
        this.description = _input;
    }

    public String getNoncepolicytime() {
        return this.noncepolicytime;
    }

    public void setNoncepolicytime(String _input) {
        this.noncepolicytime = _input;
    }

    public String getTkdevicesecuritymode() {
        return this.tkdevicesecuritymode;
    }

    public void setTkdevicesecuritymode(String _input) {
        this.tkdevicesecuritymode = _input;
    }

    public String getTktransport() {
        return this.tktransport;
    }

    public void setTktransport(String _input) {
        this.tktransport = _input;
    }

    public String getTktransport_out() {
        return this.tktransport_out;
    }

    public void setTktransport_out(String _input) {
        this.tktransport_out = _input;
    }

    public String getDigestauthall() {
        return this.digestauthall;
    }

    public void setDigestauthall(String _input) {
        this.digestauthall = _input;
    }

    public String getTkauthenticationmode() {
        return this.tkauthenticationmode;
    }

    public void setTkauthenticationmode(String _input) {
        this.tkauthenticationmode = _input;
    }

    public String getTkkeysize() {
        return this.tkkeysize;
    }

    public void setTkkeysize(String _input) {
        this.tkkeysize = _input;
    }

    public String getTkKeyOrder() {
        // The accessor names are camel case (TkKeyOrder, TkEcKeySize) while the fields are all
        // lower case, and JavaBeans property binding goes by the accessor names.
        return this.tkkeyorder;
    }

    public void setTkKeyOrder(String _input) {
        this.tkkeyorder = _input;
    }

    public String getTkEcKeySize() {
        return this.tkeckeysize;
    }

    public void setTkEcKeySize(String _input) {
        this.tkeckeysize = _input;
    }

    public String getTksecuritypolicy() {
        return this.tksecuritypolicy;
    }

    public void setTksecuritypolicy(String _input) {
        this.tksecuritypolicy = _input;
    }

    public String getPrimaryTable() {
        // This is the table name the base class receives for this form.
        return "securityprofile";
    }

    public List getIgnoreList() {
        // Every instance returns the same static list.
        return IGNORE_LIST;
    }

    public String getProcedure() {
        // No procedure is named for this form; the result is always null.
        return null;
    }

    public void resetOnCopy() {
        // Clears pkid and marks the copy as not standard, so the copied profile keeps neither the
        // source's key nor its standard status.
        setPkid(null);
        setIsStandard("false");
    }

    public String getIncomingport() {
        return incomingport;
    }

    public void setIncomingport(String _input) {
        this.incomingport = _input;
    }

    public String getExcludedigestcredflag() {
        return excludedigestcredflag;
    }

    public void setExcludedigestcredflag(String _input) {
        this.excludedigestcredflag = _input;
    }

    public String getTftpencryptedflag() {
        return tftpencryptedflag;
    }

    public void setTftpencryptedflag(String _input) {
        this.tftpencryptedflag = _input;
    }

    public String getSipoauthflag() {
        return sipoauthflag;
    }

    public void setSipoauthflag(String _input) {
        this.sipoauthflag = _input;
    }

    public String getIsStandard() {
        return isStandard;
    }

    public void setIsStandard(String isStandard) {
        this.isStandard = isStandard;
    }

    public final ArrayList getTkmodellist() {
        return tkmodellist;
    }

    public final void setTkmodellist(ArrayList _input) {
        this.tkmodellist = _input;
    }

    public List getUpdateIgnoreList() {
        // The inherited list is cleared first so that repeated calls do not add the four names
        // again; each call returns the same list object, holding exactly these four entries.
        updateIgnoreList.clear();
        updateIgnoreList.add("IsStandard");
        updateIgnoreList.add("tkmodellist");
        updateIgnoreList.add("tkmodel");
        updateIgnoreList.add("tkDeviceProtocol");
        return updateIgnoreList;
    }

}
