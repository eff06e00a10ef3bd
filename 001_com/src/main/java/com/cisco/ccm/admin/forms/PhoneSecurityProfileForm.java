/*
 * Form bean that holds the settings of one phone security profile as strings, with
 * "securityprofile" as its primary table. The constructor runs reset(), so a new instance takes
 * the defaults set there rather than the field initializers. resetOnCopy() clears only the key and
 * the standard flag when a profile is duplicated. IGNORE_LIST holds getter names and is fixed at
 * class load. getUpdateIgnoreList() returns property-style names and is rebuilt on every call.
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

    /**
     * Constructor for the PhoneSecurityProfileForm object
     */
    public PhoneSecurityProfileForm() {
        // The field initializers run before this body, so reset() overwrites them. For example,
        // tkkeysize ends up as the KEY_SIZE_2048 value, not the KEY_SIZE_1024 value its
        // initializer assigns.
        reset();
    }

    private String name;
    private String description;
    private String noncepolicytime;

    @SecureField(setAutoDefault = false)
    private String tkdevicesecuritymode;

    private String tktransport;
    private String tktransport_out;
    private String tkmodel;
    private String tkproduct;
    private String tkDeviceProtocol;
    private String digestauthall = "false";

    /**
     * This is the string form of the type-table constant. In this class only the initializer of
     * tkauthenticationmode reads it; reset() computes the same value again.
     */
    static final String AUTH_BY_NULL_STR = String.valueOf(TypeAuthenticationMode.AUTH_BY_NULL_STR);
    private String tkauthenticationmode = AUTH_BY_NULL_STR;

    /**
     * In this class only the tkkeysize initializer reads this constant. Because the constructor
     * calls reset(), a constructed form never keeps this value unless a setter puts it back.
     */
    static final String KEY_SIZE_1024 = String.valueOf(TypeKeySize.KEY_SIZE_1024);
    private String tkkeysize = KEY_SIZE_1024;
    private String tkkeyorder = String.valueOf(TypeKeyOrder.KEYORDER_RSA_ONLY);
    private String tkeckeysize;
    private String isStandard = "false";

    static final String SECURITY_POLICY_SIP_PHONE = String.valueOf(TypeSecurityPolicy.SECURITY_POLICY_PHONE);
    /**
     * reset() puts the same SECURITY_POLICY_PHONE string back, so this default holds both after
     * construction and after a reset.
     */
    private String tksecuritypolicy = SECURITY_POLICY_SIP_PHONE;

    private String incomingport;
    private String tftpencryptedflag = "false";
    private String excludedigestcredflag = "false";

    /**
     * This is a raw list of models. Its getter is in IGNORE_LIST, "tkmodellist" is in the update
     * ignore list, and reset() drops the reference to null.
     */
    private ArrayList tkmodellist;

    private static final List IGNORE_LIST;
    static {
        ArrayList aList = new ArrayList();
        aList.add("getTkmodellist");
        aList.add("getTkproduct");
        // Wrapping makes the shared static list read-only. A caller of getIgnoreList() that tries
        // to add or remove a name gets UnsupportedOperationException instead of changing the list
        // for every instance.
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    /**
     * Clear bean
     */
    @Override
    public void reset() {
        tkmodel = null;
        tkproduct = null;
        tkDeviceProtocol = null;
        name = null;
        description = null;
        noncepolicytime = null;
        tkdevicesecuritymode = null;
        tktransport = null;
        tktransport_out = null;
        // String flags go back to "false" rather than null, so after a reset each flag and
        // type-table field still has a value.
        digestauthall = "false";
        tkauthenticationmode = String.valueOf(TypeAuthenticationMode.AUTH_BY_NULL_STR);
        tkkeysize = String.valueOf(TypeKeySize.KEY_SIZE_2048);
        tkkeyorder = String.valueOf(TypeKeyOrder.KEYORDER_RSA_ONLY);
        tkeckeysize = null;
        tksecuritypolicy = String.valueOf(TypeSecurityPolicy.SECURITY_POLICY_PHONE);
        incomingport = null;
        isStandard = "false";
        tftpencryptedflag = "false";
        excludedigestcredflag = "false";

        tkmodellist = null;
    }

    public final String getTkmodel() { return tkmodel; }

    public final void setTkmodel(String _input) { tkmodel = _input; }

    public final String getTkproduct() { return tkproduct; }

    public final void setTkproduct(String _input) { tkproduct = _input; }

    public final String getTkDeviceProtocol() { return tkDeviceProtocol; }

    public final void setTkDeviceProtocol(String _input) { tkDeviceProtocol = _input; }

    public String getName() {
        return name;
    }

    public void setName(String _input) {
        name = _input;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String _input) {
        description = _input;
    }

    public String getNoncepolicytime() {
        return noncepolicytime;
    }

    public void setNoncepolicytime(String _input) {
        noncepolicytime = _input;
    }

    public String getTkdevicesecuritymode() {
        return tkdevicesecuritymode;
    }

    public void setTkdevicesecuritymode(String _input) {
        tkdevicesecuritymode = _input;
    }

    public String getTktransport() {
        return tktransport;
    }

    public void setTktransport(String _input) {
        tktransport = _input;
    }

    public String getTktransport_out() {
        return tktransport_out;
    }

    public void setTktransport_out(String _input) {
        tktransport_out = _input;
    }

    public String getDigestauthall() {
        return digestauthall;
    }

    public void setDigestauthall(String _input) {
        digestauthall = _input;
    }

    public String getTkauthenticationmode() {
        return tkauthenticationmode;
    }

    public void setTkauthenticationmode(String _input) {
        tkauthenticationmode = _input;
    }

    public String getTkkeysize() {
        return tkkeysize;
    }

    public void setTkkeysize(String _input) {
        tkkeysize = _input;
    }

    public String getTkKeyOrder() { return tkkeyorder; }

    public void setTkKeyOrder(String _input) { tkkeyorder = _input; }

    public String getTkEcKeySize() { return tkeckeysize; }

    public void setTkEcKeySize(String _input) { tkeckeysize = _input; }

    public String getTksecuritypolicy() {
        return tksecuritypolicy;
    }

    public void setTksecuritypolicy(String _input) {
        tksecuritypolicy = _input;
    }

    @Override
    public String getPrimaryTable() {
        return "securityprofile";
    }

    @Override
    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    public String getProcedure() {
        return null;
    }

    @Override
    public void resetOnCopy() {
        // Clearing the inherited key leaves the copy without the source's pkid, and the copy is
        // marked non-standard. Name and every other field keep their copied values.
        setPkid(null);
        setIsStandard("false");
    }

    public String getIncomingport() {
        return incomingport;
    }

    public void setIncomingport(String _input) {
        incomingport = _input;
    }

    public String getExcludedigestcredflag() { return excludedigestcredflag; }

    public void setExcludedigestcredflag(String _input) { excludedigestcredflag = _input; }

    public String getTftpencryptedflag() {
        return tftpencryptedflag;
    }

    public void setTftpencryptedflag(String _input) {
        tftpencryptedflag = _input;
    }

    public String getIsStandard() {
        return isStandard;
    }

    public void setIsStandard(String _input) {
        isStandard = _input;
    }

    public final ArrayList getTkmodellist() {
        return tkmodellist;
    }

    /**
     * @param _input the tkmodellist to set
     */
    public final void setTkmodellist(ArrayList _input) {
        tkmodellist = _input;
    }

    /*
    * (non-Javadoc)
    *
    * @see com.cisco.ccm.admin.forms.BaseItemForm#getUpdateIgnoreList()
    */
    @Override
    public List getUpdateIgnoreList() {
        // updateIgnoreList is an inherited field reused on every call. Clearing it first stops
        // names from piling up as duplicates. The same list object is returned each time, so a
        // list held from an earlier call shows the latest contents.
        updateIgnoreList.clear();

        updateIgnoreList.add("IsStandard");
        updateIgnoreList.add("tkmodellist");

        updateIgnoreList.add("tkmodel");
        updateIgnoreList.add("tkDeviceProtocol");
        return updateIgnoreList;
    }
}
