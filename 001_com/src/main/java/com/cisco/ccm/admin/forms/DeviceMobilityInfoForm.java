/*
 * Holds the string fields of one devicemobilityinfo record as a form bean on top of BaseItemForm,
 * with a getter and setter for each field. reset clears the eight scalar fields to null but leaves
 * seldplist and memberList as they are. getPrimaryTable names the table, and getIgnoreList returns
 * a fixed set of five getter names: the two fkdevicepool getters, getSeldplist, getMemberList and
 * getSubnetipv6expanded.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DeviceMobilityInfoForm extends BaseItemForm {
    private String name;

    private String subnet;

    private String subnetmasksz;

    private String subnetipv6;

    private String subnetmaskszipv6;

    private String subnetipv6expanded;

    private String fkdevicepool_avail;

    private String fkdevicepool;

    /**
     * Starts as an empty list rather than null, so getSeldplist returns a usable list before any
     * setter runs, and reset never replaces it.
     */
    private List seldplist = new ArrayList();

    private String memberList;

    /**
     * Entries are getter method names stored as strings, so renaming one of these getters means
     * changing its entry here as well.
     */
    private static final List IGNORE_LIST;
    static {
        ArrayList aList = new ArrayList();
        aList.add("getFkdevicepool_avail");
        aList.add("getSeldplist");
        aList.add("getFkdevicepool");
        aList.add("getMemberList");
        aList.add("getSubnetipv6expanded");
        // Wrapping in an unmodifiable view stops callers of getIgnoreList from adding or removing
        // names in this one static list, which every instance shares.
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    /**
     * seldplist and memberList are not cleared here, so values set before a reset survive it.
     */
    public void reset() {
        name = null;
        subnet = null;
        subnetmasksz = null;
        subnetipv6 = null;
        subnetmaskszipv6 = null;
        subnetipv6expanded = null;
        fkdevicepool_avail = null;
        fkdevicepool = null;
    }

    public String getName() {
        return name;
    }

    public void setName(String _input) {
        name = _input;
    }

    public String getSubnet() {
        return subnet;
    }

    public void setSubnet(String _input) {
        subnet = _input;
    }

    public String getSubnetmasksz() {
        return subnetmasksz;
    }

    public void setSubnetmasksz(String _input) {
        subnetmasksz = _input;
    }

    public String getSubnetipv6() {
        return subnetipv6;
    }

    public void setSubnetipv6(String _input) {
        subnetipv6 = _input;
    }
    
    public String getSubnetipv6expanded() {
        return subnetipv6expanded;
    }

    public void setSubnetipv6expanded(String _input) {
        subnetipv6expanded = _input;
    }
    
    public String getSubnetmaskszipv6() {
        return subnetmaskszipv6;
    }

    public void setSubnetmaskszipv6(String _input) {
        subnetmaskszipv6 = _input;
    }

    public String getFkdevicepool_avail() {
        return fkdevicepool_avail;
    }

    public void setFkdevicepool_avail(String _input) {
        fkdevicepool_avail = _input;
    }

    public String getFkdevicepool() {
        return fkdevicepool;
    }

    public void setFkdevicepool(String _input) {
        fkdevicepool = _input;
    }

    public String getPrimaryTable() {
        return "devicemobilityinfo";
    }

    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    /**
     * @return the seldplist
     */
    public List getSeldplist() {
        return seldplist;
    }

    /**
     * @param seldplist the seldplist to set
     */
    public void setSeldplist(List seldplist) {
        // Stores the caller's reference as given, so a null argument makes getSeldplist return
        // null.
        this.seldplist=seldplist;
    }
	public String getMemberList() {
		return memberList;
	}
	public void setMemberList(String _input) {
		memberList = _input;
	}
}
