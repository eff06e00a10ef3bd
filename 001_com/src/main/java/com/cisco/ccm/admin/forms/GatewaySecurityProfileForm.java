/*
 * Carries the fields of a gateway security profile page as six strings with plain accessors. reset
 * clears every field to null. resetOnCopy only drops the inherited pkid and marks the profile as
 * not standard, so the remaining values carry over into a copy. The primary table is fixed as
 * securityprofile.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Manages the GatewaySecurityProfile page.  The form provides accessors for all
 * the fields that map to form elements.
 */
public final class GatewaySecurityProfileForm extends BaseItemForm {
    private String name = null;
    private String description = null;
    private String tkpacketcapturemode = null;
    private String packetcaptureduration = null;
    private String tksecuritypolicy = null;
    private String isstandard = null;

    public void reset(ActionMapping mapping, HttpServletRequest request) {
        name = null;
        description = null;
        tkpacketcapturemode = null;
        packetcaptureduration = null;
        tksecuritypolicy = null;
        isstandard = null;
    }

    /**
     * Leaves name, description and the capture and policy fields as they are, so a copy starts
     * from the source profile's values; isstandard becomes the string "false".
     */
    public void resetOnCopy(){
      this.setPkid(null);
      this.setIsstandard("false");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTkpacketcapturemode() {
        return tkpacketcapturemode;
    }

    public void setTkpacketcapturemode(String tkpacketcapturemode) {
        this.tkpacketcapturemode = tkpacketcapturemode;
    }

    public String getPacketcaptureduration() {
        return packetcaptureduration;
    }

    public void setPacketcaptureduration(String packetcaptureduration) {
        this.packetcaptureduration = packetcaptureduration;
    }

    public String getTksecuritypolicy() {
        return tksecuritypolicy;
    }

    public void setTksecuritypolicy(String tksecuritypolicy) {
        this.tksecuritypolicy = tksecuritypolicy;
    }

    public String getIsstandard() {
        return isstandard;
    }

    public void setIsstandard(String type) {
        this.isstandard = type;
    }

    public String getPrimaryTable() {
        return "securityprofile";
    }

    /**
     * Returns null rather than a list, unlike GatewayPortForm, which lists key getters here.
     */
    public List getIgnoreList() {
        return null;
    }

}
