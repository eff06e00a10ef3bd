package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * The base form for managing PhoneDeviceProfile(a base Device page)
 */

public final class PhoneDeviceProfileForm extends BaseItemForm {

    // form fields
    // remember, since this is a base bean, we are mapping some field to
    // needed table fields and keeping the field names the same to save
    // typing in the jsp.

    private String tkproduct;

    /**
     * Field names are kept lowercase to match the device table columns the page binds to.
     */
    private String devicename;

    // compoundfield values below
    private String fkdevice;

    private String ikdevice_defaultprofile;

    private String ikdevice_defaultprofilestring;

    // we need tkmodel in each bean in order to get some feature profile
    // information.
    private String tkmodel;

    private String tkDeviceProtocol;

    /**
     * reset() clears the fields on construction, but fkdevice is not part of reset.
     */
    public PhoneDeviceProfileForm() {
        reset();
    }

    // Reset bean properties to their default state, needed for *DISPLAY*
    // among other things
    public void reset() {
        // fkdevice is left out here, so it keeps its value across a reset.
        tkproduct = null;
        devicename = null;
        ikdevice_defaultprofile = null;
        ikdevice_defaultprofilestring = null;
        tkmodel = null;
        tkDeviceProtocol = null;
    }// end reset

    public String getPrimaryTable() {

        // Maps this form to the device table.
        return "device";
    }

    public List getIgnoreList() {

        // Returns null rather than an empty list, so callers of getIgnoreList must handle null.
        return null;
    }

    public String getProcedure() {

        return null;
    }

    public String getTkproduct() {
        return tkproduct;
    }

    public void setTkproduct(String _input) {
        tkproduct = _input;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String _input) {
        devicename = _input;
    }

    public String getFkdevice() {
        return fkdevice;
    }

    public void setFkdevice(String _input) {
        fkdevice = _input;
    }

    public String getIkdevice_defaultprofile() {
        return ikdevice_defaultprofile;
    }

    public void setIkdevice_defaultprofile(String _input) {
        ikdevice_defaultprofile = _input;
    }

    public String getIkdevice_defaultprofilestring() {
        return ikdevice_defaultprofilestring;
    }

    public void setIkdevice_defaultprofilestring(String _input) {
        ikdevice_defaultprofilestring = _input;
    }

    public String getTkDeviceProtocol() {
        return this.tkDeviceProtocol;
    }

    public void setTkDeviceProtocol(String _tkDeviceProtocol) {
        this.tkDeviceProtocol = _tkDeviceProtocol;
    }

    public String getTkmodel() {
        return tkmodel;
    }

    public void setTkmodel(String _input) {
        tkmodel = _input;
    }

}// end class definition
