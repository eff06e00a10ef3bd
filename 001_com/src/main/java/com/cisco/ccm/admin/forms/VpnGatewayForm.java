/*
 * Holds the editable values of one item stored under the table name "vpngateway": a name, a
 * description and a url, plus the data for a pair of available and selected certificate lists. Two
 * String fields, two Lists and two int totals model the certificate choice, while memberList and
 * copyPkid carry extra values. All eight of these getters are named in IGNORE_LIST, which leaves
 * name, description and url outside it. Each field has a plain getter and setter with no checks.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class VpnGatewayForm extends BaseItemForm {

    private String name = null;
    private String description = null;
    private String url = null;
    private String availablevpncertificates = null;
    private String selectedvpncertificates = null;

    /**
     * Both totals are plain ints that start at 0 and change only through their setters; nothing
     * here derives them from the sizes of the lists.
     */
    private int totalAvailableCertificates;

    private int totalSelectedCertificates;
    /**
     * Both lists start as empty ArrayLists, so reading one before a setter runs gives an empty
     * list rather than null; the setters replace the list object outright.
     */
    private java.util.List availablecertificatelist = new java.util.ArrayList();

    private java.util.List selectedcertificatelist = new java.util.ArrayList();

    private String memberList = null;
    private String copyPkid = null;

    private static final List IGNORE_LIST;

    static {
        // A LinkedList is filled with the eight getter names and wrapped once, so the shared
        // IGNORE_LIST cannot be modified afterwards.
        LinkedList ignore = new LinkedList();
        ignore.add("getAvailablecertificatelist");
        ignore.add("getSelectedcertificatelist");
        ignore.add("getAvailablevpncertificates");
        ignore.add("getSelectedvpncertificates");
        ignore.add("getTotalAvailableCertificates");
        ignore.add("getTotalSelectedCertificates");
        ignore.add("getMemberList");
        ignore.add("getCopyPkid");
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }

    /**
     * Only the five string fields are nulled; the certificate lists, both totals, memberList and
     * copyPkid keep whatever they held.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        name = null;
        description = null;
        url = null;
        availablevpncertificates = null;
        selectedvpncertificates = null;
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

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAvailablevpncertificates() {
        return this.availablevpncertificates;
    }

    public void setAvailablevpncertificates(String available) {
        this.availablevpncertificates = available;
    }

    public String getSelectedvpncertificates() {
        return this.selectedvpncertificates;
    }

    public void setSelectedvpncertificates(String selected) {
        this.selectedvpncertificates = selected;
    }

    public final List getAvailablecertificatelist() {
        return availablecertificatelist;
    }

    public final void setAvailablecertificatelist(List value) {
        availablecertificatelist = value;
    }

    public final List getSelectedcertificatelist() {
        return selectedcertificatelist;
    }

    public final void setSelectedcertificatelist(List value) {
        selectedcertificatelist = value;
    }

    public final String getMemberList() {
        return memberList;
    }

    public final void setMemberList(String value) {
        this.memberList = value;
    }

    public String getCopyPkid() {
        return copyPkid;
    }

    public void setCopyPkid(String value) {
        copyPkid = value;
    }

    public int getTotalAvailableCertificates() {
        return this.totalAvailableCertificates;
    }

    public int getTotalSelectedCertificates() {
        return this.totalSelectedCertificates;
    }

    public void setTotalAvailableCertificates(int newTotal) {
        this.totalAvailableCertificates = newTotal;
    }

    public void setTotalSelectedCertificates(int newTotal) {
        this.totalSelectedCertificates = newTotal;
    }

    public String getPrimaryTable() {
        return "vpngateway";
    }

    public List getIgnoreList() {
        return IGNORE_LIST;
    }
}
