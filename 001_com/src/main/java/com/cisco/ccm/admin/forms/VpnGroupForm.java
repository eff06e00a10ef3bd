/*
 * Holds the editable values of one item stored under the table name "vpngroup": a name and a
 * description, plus a pair of available and selected gateway lists. Two String fields, two Lists
 * and two int totals describe the gateway choice, and memberList and copyPkid carry extra values.
 * All eight of these getters are named in IGNORE_LIST, so only name and description stay outside
 * it. Each field has a plain getter and setter with no checks.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class VpnGroupForm extends BaseItemForm {

    private String name = null;
    private String description = null;
    private String availablevpngateway = null;
    private String selectedvpngateway = null;

    /**
     * Both totals start at 0 and change only through their setters; they are not computed from the
     * gateway lists.
     */
    private int totalAvailableGateways;

    private int totalSelectedGateways;

    // datamodel for availablegateway
    private java.util.List availablegatewaylist = new java.util.ArrayList();

    // datamodel for selectedgateway
    private java.util.List selectedgatewaylist = new java.util.ArrayList();

    private String memberList = null;

    private String copyPkid = null;

    private static final List IGNORE_LIST;

    static {
        // Eight getter names go into a LinkedList that is wrapped once as an unmodifiable list,
        // shared by every instance.
        LinkedList ignore = new LinkedList();
        ignore.add("getAvailablegatewaylist");
        ignore.add("getSelectedgatewaylist");
        ignore.add("getAvailablevpngateway");
        ignore.add("getSelectedvpngateway");
        ignore.add("getTotalAvailableGateways");
        ignore.add("getTotalSelectedGateways");
        ignore.add("getMemberList");
        ignore.add("getCopyPkid");
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }

    /**
     * Clears only the four string fields; the gateway lists, the totals, memberList and copyPkid
     * survive a reset.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        name = null;
        description = null;
        availablevpngateway = null;
        selectedvpngateway = null;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAvailablevpngateway() {
        return this.availablevpngateway;
    }

    public void setAvailablevpngateway(String availablevpn) {
        this.availablevpngateway = availablevpn;
    }

    public String getSelectedvpngateway() {
        return this.selectedvpngateway;
    }

    public void setSelectedvpngateway(String selectedvpn) {
        this.selectedvpngateway = selectedvpn;
    }

    public final List getAvailablegatewaylist() {
        return availablegatewaylist;
    }

    /**
     * Replaces the list object itself, so passing null here makes getAvailablegatewaylist return
     * null.
     */
    public final void setAvailablegatewaylist(List value) {
        this.availablegatewaylist = value;
    }

    public final List getSelectedgatewaylist() {
        return selectedgatewaylist;
    }

    public final void setSelectedgatewaylist(List value) {
        this.selectedgatewaylist = value;
    }

    public String getMemberList() {
        return memberList;
    }

    public void setMemberList(String value) {
        this.memberList = value;
    }

    public String getCopyPkid() {
        return copyPkid;
    }

    public void setCopyPkid(String value) {
        copyPkid = value;
    }

    public int getTotalAvailableGateways() {
        return this.totalAvailableGateways;
    }

    public int getTotalSelectedGateways() {
        return this.totalSelectedGateways;
    }

    public void setTotalAvailableGateways(int newTotal) {
        this.totalAvailableGateways = newTotal;
    }

    public void setTotalSelectedGateways(int newTotal) {
        this.totalSelectedGateways = newTotal;
    }

    /**
     * Returns a fixed table name, the same for every instance.
     */
    public String getPrimaryTable() {
        return "vpngroup";
    }

    public List getIgnoreList() {
        return IGNORE_LIST;
    }
}
