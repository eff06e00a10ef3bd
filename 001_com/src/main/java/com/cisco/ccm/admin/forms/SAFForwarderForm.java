/*
 * Holds the fields of one SAF forwarder entry as strings behind getter/setter pairs, plus working
 * state for choosing call managers: available and selected lists, a separate count and several
 * packed string values. The constructor calls reset, so a new instance starts with null text
 * fields, advanceddisplayed false and enabletcplayermonitor set to the string "false".
 * getPrimaryTable names the safclientsettings table, and getIgnoreList returns a fixed list of
 * this class's own getter names.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SAFForwarderForm extends BaseItemForm {

    private String name;
    private String description;
    private String clientlabel;
    private String fksafsecurityprofile;
    private String ipaddress;
    private String port;
    private String safreconnectinterval;
    private String safnotificationswindowsize;
    private String availSAFmanagers;
    private String selSAFmanagers;
    private String safMemberList;
    private boolean advanceddisplayed;
    /**
     * Kept as a String rather than a boolean; reset stores the text "false", so any check against
     * it has to compare strings.
     */
    private String enabletcplayermonitor;

    private String copyPkid;

    /**
     * Both lists start empty at construction and reset does not clear them; their setters store
     * the caller's list reference as given, null included, so the getters can return null after a
     * set.
     */
    private List availableCallManagersSAFList = new ArrayList();
    private List selectedCallManagersSAFList = new ArrayList();

    // number of selected call managers
    private int totalSelectedCallManagers;

    /**
     * Getter names for the support and list-handling members, returned by getIgnoreList;
     * enabletcplayermonitor and the entry fields are not in it.
     */
    private static final List IGNORE_LIST;

    static {
        List aList = new ArrayList();

        aList.add("getAdvanceddisplayed");
        aList.add("getAvailableCallManagersSAFList");
        aList.add("getAvailSAFmanagers");
        aList.add("getCopyPkid");
        aList.add("getSafMemberList");
        aList.add("getSelSAFmanagers");
        aList.add("getTotalSelectedCallManagers");
        aList.add("getSelectedCallManagersSAFList");
        // Wrapping the list as unmodifiable keeps the one shared static instance fixed, since add
        // or remove on it throws UnsupportedOperationException.
        IGNORE_LIST = Collections.unmodifiableList(aList);

    }

    public SAFForwarderForm() {
        // Calling reset here gives every new form the same starting values that reset gives a
        // reused one.
        reset();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // DESCRIPTION

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    // CLIENTIDENTITY

    public String getClientlabel() {
        return clientlabel;
    }

    public void setClientlabel(String clientlabel) {
        this.clientlabel = clientlabel;
    }

    // SAFSECURITYPROFILE

    public String getFksafsecurityprofile() {
        return fksafsecurityprofile;
    }

    public void setFksafsecurityprofile(String fksafsecurityprofile) {
        this.fksafsecurityprofile = fksafsecurityprofile;
    }

    // IPADDRESS

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    // PORT
    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    // RECONNECTINTERVAL
    public String getSafreconnectinterval() {
        return safreconnectinterval;
    }

    public void setSafreconnectinterval(String safreconnectinterval) {
        this.safreconnectinterval = safreconnectinterval;
    }

    // SAFNOTIFICATIONWINDOWSIZE

    public String getSafnotificationswindowsize() {
        return safnotificationswindowsize;
    }

    public void setSafnotificationswindowsize(
            String safnotificationswindowsize) {
        this.safnotificationswindowsize = safnotificationswindowsize;
    }

    @Override
    public String getPrimaryTable() {
        return "safclientsettings";
    }

    @Override
    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    @Override
    public void reset() {
        name = null;
        description = null;
        clientlabel = null;
        fksafsecurityprofile = null;
        ipaddress = null;
        port = null;
        safnotificationswindowsize = null;
        availSAFmanagers = null;
        selSAFmanagers = null;
        advanceddisplayed = false;
        enabletcplayermonitor = "false";
    }

    public String getAvailSAFmanagers() {
        return availSAFmanagers;
    }

    public void setAvailSAFmanagers(String newAvailSAFmanagers) {
        availSAFmanagers = newAvailSAFmanagers;
    }

    public String getSelSAFmanagers() {
        return selSAFmanagers;
    }

    public void setSelSAFmanagers(String newSelSAFmanagers) {
        selSAFmanagers = newSelSAFmanagers;
    }

    // storage for all the selected sites and callmanager
    public List getSelectedCallManagersSAFList() {
        return selectedCallManagersSAFList;
    }

    public void setSelectedCallManagersSAFList(List list) {
        selectedCallManagersSAFList = list;
    }

    public List getAvailableCallManagersSAFList() {
        return availableCallManagersSAFList;
    }

    public void setAvailableCallManagersSAFList(List list) {
        availableCallManagersSAFList = list;
    }

    public String getCopyPkid() {
        return copyPkid;
    }

    public void setCopyPkid(String newCopyPkid) {
        copyPkid = newCopyPkid;
    }

    public void setTotalSelectedCallManagers(int newTotalSelectedCallManagers) {
        // Plain store with no range check; a negative or stale number is kept as given.
        totalSelectedCallManagers = newTotalSelectedCallManagers;
    }

    public int getTotalSelectedCallManagers() {
        return totalSelectedCallManagers;
    }

    public String getSafMemberList() {
        return safMemberList;
    }

    public void setSafMemberList(String newSafMemberList) {
        safMemberList = newSafMemberList;
    }

    public boolean getAdvanceddisplayed() {
        return advanceddisplayed;
    }

    /**
     * Plain boolean store; reset puts it back to false.
     */
    public void setAdvanceddisplayed(boolean advDisplay) {
        advanceddisplayed = advDisplay;
    }

    public String getEnabletcplayermonitor() {
        return enabletcplayermonitor;
    }

    public void setEnabletcplayermonitor(String enabletcplayermonitor) {
        this.enabletcplayermonitor = enabletcplayermonitor;
    }

}
