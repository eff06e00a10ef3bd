/*
 * Holds the fields of an SCCP security profile edit form and maps them to the "securityprofile"
 * table through BaseItemForm. The constructor calls reset, which runs after the field
 * initializers. A new form therefore starts with the 2048 key size and RSA-only key order
 * defaults, isStandard "false", and null for the other fields. A copy is prepared with
 * resetOnCopy, and updates exclude IsStandard through getUpdateIgnoreList.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.TypeTables.TypeKeyOrder;
import com.cisco.ccm.dbl.TypeTables.TypeKeySize;
import com.cisco.ccm.dbl.TypeTables.TypeSecurityPolicy;

import java.util.List;

public final class SCCPSecurityProfileForm extends BaseItemForm {

    /**
     * The field initializers run before this body, so the values set by reset win. For example,
     * tkkeysize starts as the string of TypeKeySize.KEY_SIZE_2048, not null.
     */
    public SCCPSecurityProfileForm() {
        reset();
    }

    private String name                   = null;
    private String description            = null;
    private String tkTransport            = null;
    private String isStandard             = "false";
    private String tkauthenticationmode   = null;
    private String tkkeysize              = null;
    private String tkkeyorder             = null;
    private String tkeckeysize            = null;
    private String tkDeviceSecurityMode   = null;

    /**
     * Computed once when the class loads. getTkSecurityPolicy always returns it, and no setter
     * exists, so every profile built with this form reports
     * TypeSecurityPolicy.SECURITY_POLICY_PHONE.
     */
    private static final String TYPE_SECURITY_POLICY = String.valueOf(TypeSecurityPolicy.SECURITY_POLICY_PHONE);

    public void reset() {
        name = null;
        description = null;
        tkTransport =  null;
        isStandard ="false";
        tkauthenticationmode = null;

        // The defaults are stored as the string forms of the type constants, matching the String
        // type of the other tk fields.
        tkkeysize = String.valueOf(TypeKeySize.KEY_SIZE_2048);
        tkkeyorder =  String.valueOf(TypeKeyOrder.KEYORDER_RSA_ONLY);

        tkeckeysize = null ;
        tkDeviceSecurityMode = null;
    }

    /**
     * @return Returns the name.
     */

    public String getName() {
        return name;
    }
    public void setName(String _input) {
        name = _input;
    }

    /**
     * @return Returns the description.
     */

    public String getDescription() {
        return description;
    }
    public void setDescription(String _input) {
        description = _input;
    }

    /**
     * @return Returns the transport
     */

    public String getTkTransport() {
        return tkTransport;
    }
    public void setTkTransport(String _input) {
        tkTransport = _input;
    }


    public String getPrimaryTable()    {
        return "securityprofile";
    }

    public List getIgnoreList()   {
        return null;
    }

    /**
     * Clears the inherited pkid and forces isStandard back to "false"; every other field keeps the
     * copied value.
     */
    public void resetOnCopy() {
        setPkid(null);
        setIsStandard("false");
    }

    public String getTkSecurityPolicy() {
        return TYPE_SECURITY_POLICY;
    }

    public String getIsStandard() {
        return isStandard;
    }

    public void setIsStandard(String isStandard) {
        this.isStandard = isStandard;
    }

    /**
     * @return Returns the auth.
     */

    public String getTkauthenticationmode() {
        return tkauthenticationmode;
    }
    public void setTkauthenticationmode(String _input) {
        tkauthenticationmode = _input;
    }


    /**
     * @return Returns the keysize.
     */

    public String getTkkeysize() {
        return tkkeysize;
    }
    public void setTkkeysize(String _input) {
        tkkeysize = _input;
    }

    /**
     * @return Returns the keyorder.
     */

    public String getTkkeyorder() {
        return tkkeyorder;
    }
    public void setTkkeyorder(String _input) {
        tkkeyorder = _input;
    }


    /**
     * @return Returns the EC keysize.
     */

    public String getTkeckeysize() {
        return tkeckeysize;
    }
    public void setTkeckeysize(String _input) {
        tkeckeysize = _input;
    }


    /**
     * @return Returns the device security mode.
     */

    public String getTkDeviceSecurityMode() {
        return tkDeviceSecurityMode;
    }
    public void setTkDeviceSecurityMode(String _input) {
        tkDeviceSecurityMode = _input;
    }

    /**
     * The inherited list is cleared before the add, so repeated calls leave exactly one entry,
     * "IsStandard", instead of piling up duplicates.
     */
    public List getUpdateIgnoreList()   {
        updateIgnoreList.clear();
        updateIgnoreList.add("IsStandard");
        return updateIgnoreList;
    }

}
