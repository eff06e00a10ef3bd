package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * H323SecurityProfileForm represents form field for H.323 Security Profile.
 */
public final class H323SecurityProfileForm extends BaseItemForm {

    /**
     * reset() clears every field to null, so the form starts with no values at all.
     */
    public H323SecurityProfileForm () {
        super();
        reset();
    }

    private String name = null;
    private String description = null;
    private String tkpacketcapturemode = null;
    private String packetcaptureduration = null;
    private String tksecuritypolicy = null;
    private String isstandard = null;

    /**
     * Method reset is used to reset form fields
     */
    public void reset() {
        // All six fields are cleared. Unlike resetOnCopy(), this does not touch the pkid.
        name = null;
        description = null;
        tkpacketcapturemode = null;
        packetcaptureduration = null;
        tksecuritypolicy = null;
        isstandard = null;
    }
    
    /**
     * Resets the H.323 Security profile parameters after a copy operation
     */
    public void resetOnCopy() {
        // Clearing the pkid separates the copy from the record it was copied from. Setting
        // isstandard to "false" marks the copy as not standard, even when the source was.
        setPkid(null);
        // The flag is stored as text, so the value is the string "false".
        setIsstandard("false");
    }

    /**
     * Returns the name
     *
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name
     *
     * @param _input The name to set
     */
    public void setName(String _input) {
        this.name = _input;
    }

    /**
     * Returns the description
     *
     * @return String
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description
     *
     * @param _input The description to set
     */
    public void setDescription(String _input) {
        this.description = _input;
    }

    /**
     * Returns the tkpacketcapturemode
     *
     * @return String
     */
    public String getTkpacketcapturemode() {
        return tkpacketcapturemode;
    }

    /**
     * Sets the tkpacketcapturemode
     *
     * @param _input The tkpacketcapturemode to set
     */
    public void setTkpacketcapturemode(String _input) {
        this.tkpacketcapturemode = _input;
    }

    /**
     * Returns the packetcaptureduration
     *
     * @return String
     */
    public String getPacketcaptureduration() {
        return packetcaptureduration;
    }

    /**
     * Sets the packetcaptureduration
     *
     * @param _input The packetcaptureduration to set
     */
    public void setPacketcaptureduration(String _input) {
        this.packetcaptureduration = _input;
    }

    /**
     * Returns the tksecuritypolicy
     *
     * @return String
     */
    public String getTksecuritypolicy() {
        return tksecuritypolicy;
    }

    /**
     * Sets the tksecuritypolicy
     *
     * @param _input The tksecuritypolicy to set
     */
    public void setTksecuritypolicy(String _input) {
        this.tksecuritypolicy = _input;
    }

    /**
     * Returns the isstandard
     *
     * @return String
     */
    public String getIsstandard() {
        return isstandard;
    }

    /**
     * Sets the isstandard
     *
     * @param _input The isstandard to set
     */
    public void setIsstandard(String _input) {
        this.isstandard = _input;
    }

    public String getPrimaryTable() {
        // This form shares the securityprofile table. Its own fields are then written against that
        // table.
        return "securityprofile";
    }

    public List getIgnoreList() {
        return null;
    }
    
}
