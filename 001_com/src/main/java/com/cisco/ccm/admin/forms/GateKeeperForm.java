/*
 * Holds a gatekeeper device's settings for the "device" table as strings plus one boolean. The
 * constructor calls reset, which restores the defaults: registration time-to-live "60", retry
 * timeout "300", packet capture duration "60", enabled false, and null for the remaining fields.
 * The ignore list names the getters for name and description and is built once, read-only, in the
 * static block.
 */
package com.cisco.ccm.admin.forms;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class GateKeeperForm extends BaseItemForm {

    public GateKeeperForm() {
        this.reset();
    }

    private String name = null;

    private String description = null;

    /**
     * Numeric defaults are kept as strings, and the declarations repeat reset's values, so both
     * paths give the same starting form.
     */
    private String rrqtimetolive = "60";

    private String retrytimeout = "300";

    /**
     * A real boolean, unlike the string flags of the other forms; it starts false.
     */
    private boolean enabledevice = false;

    private String fkdevice = null;

    private static final List IGNORE_LIST;

    private String tkPacketCaptureMode;

    private String packetCaptureDuration = "60";

    public void reset() {
        this.name = null;
        this.fkdevice = null;
        this.description = null;
        this.rrqtimetolive = "60";
        this.retrytimeout = "300";
        this.enabledevice = false;

        // Packet capture
        this.tkPacketCaptureMode = null;
        // The capture duration returns to its "60" default while the capture mode above is cleared
        // to null.
        this.packetCaptureDuration = "60";
    }

    public String getName() {
        return this.name;
    }

    public void setName(String _input) {
        this.name = _input;
    }

    public String getFkdevice() {
        return this.fkdevice;
    }

    public void setFkdevice(String _input) {
        this.fkdevice = _input;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String _input) {
        this.description = _input;
    }

    public String getRrqtimetolive() {
        return this.rrqtimetolive;
    }

    public void setRrqtimetolive(String _input) {
        this.rrqtimetolive = _input;
    }

    public String getRetrytimeout() {
        return this.retrytimeout;
    }

    public void setRetrytimeout(String _input) {
        this.retrytimeout = _input;
    }

    public boolean isEnabledevice() {
        return this.enabledevice;
    }

    public void setEnabledevice(boolean _input) {
        this.enabledevice = _input;
    }

    public String getPrimaryTable() {
        return "device";
    }

    public List getIgnoreList() {
        // The same unmodifiable list is shared by every instance of the form.
        return IGNORE_LIST;
    }

    // Packet capture
    /**
     * @return Returns the tkPacketCaptureMode.
     */
    public String getTkPacketCaptureMode() {
        return tkPacketCaptureMode;
    }

    /**
     * @param _tkPacketCaptureMode The tkPacketCaptureMode to set.
     */
    public void setTkPacketCaptureMode(String _tkPacketCaptureMode) {
        tkPacketCaptureMode = _tkPacketCaptureMode;
    }

    /**
     * @return Returns the packetCaptureDuration.
     */
    public String getPacketCaptureDuration() {
        return packetCaptureDuration;
    }

    /**
     * @param _packetCaptureDuration The packetCaptureDuration to set.
     */
    public void setPacketCaptureDuration(String _packetCaptureDuration) {
        packetCaptureDuration = _packetCaptureDuration;
    }

    static {
        LinkedList aList = new LinkedList();

        // Entries are getter names, not field names; wrapping the list makes add or remove calls
        // on it throw UnsupportedOperationException.
        aList.add("getName");
        aList.add("getDescription");
        
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

}
