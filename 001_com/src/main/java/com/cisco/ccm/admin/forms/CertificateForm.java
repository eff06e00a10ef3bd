/*
 * Holds a certificate's subject, issuer, serial number, IPv4 and IPv6 addresses and time to live
 * for the certificate table. It also holds selected roles and services both as strings and as
 * lists, and a member list string. reset, called by the constructor, clears the eight string
 * fields; the two lists and memberList are left alone. The static ignore list names the two list
 * getters, getMemberList and the two selection string getters.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class CertificateForm extends BaseItemForm {

    public CertificateForm() {
        reset();
    }

    private String subjectname = null;
    private String issuername = null;
    private String serialnumber = null;
    private String ipv4address = null;
    private String ipv6address = null;
    private String timetolive = null;
    private String selectedroles = null;
    private String selectedservices = null;

    /**
     * Both lists start as empty ArrayLists when the object is built, but their setters accept any
     * reference, including null, and reset never restores them.
     */
    private List selectedrolelist = new ArrayList();
    private List selectedservicelist = new ArrayList();
    /**
     * memberList starts null and is not touched by reset.
     */
    private String memberList = null;

    public void reset() {
        subjectname = null;
        issuername = null;
        serialnumber = null;
        ipv4address = null;
        ipv6address = null;
        timetolive = null;
        selectedroles = null;
        selectedservices = null;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    public String getIssuername() {
        return issuername;
    }

    public void setIssuername(String issuername) {
        this.issuername = issuername;
    }

    public String getSerialnumber() {
        return serialnumber;
    }

    public void setSerialnumber(String serialnumber) {
        this.serialnumber = serialnumber;
    }

    public String getIpv4address() {
        return ipv4address;
    }

    public void setIpv4address(String ipv4address) {
        this.ipv4address = ipv4address;
    }

    public String getIpv6address() {
        return ipv6address;
    }

    public void setIpv6address(String ipv6address) {
        this.ipv6address = ipv6address;
    }

    /**
     * Returns null for both a null and an empty value, so an empty form field reads like an unset
     * one: "" gives null, while "3600" is returned unchanged.
     */
    public String getTimetolive() {
        if ((timetolive == null) || (timetolive.equals("")) || (timetolive.length() == 0)) {
            return null;
        }
        return timetolive;
    }

    public void setTimetolive(String timetolive) {
        this.timetolive = timetolive;
    }

    public String getSelectedroles() {
        return selectedroles;
    }

    public void setSelectedroles(String selectedroles) {
        this.selectedroles = selectedroles;
    }

    public String getSelectedservices() {
        return selectedservices;
    }

    public void setSelectedservices(String selectedservices) {
        this.selectedservices = selectedservices;
    }

    public String getPrimaryTable()
            {
        return "certificate";
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this form.
     */
    public final java.util.List getSelectedrolelist() {

        return selectedrolelist;
    }

    public final void setSelectedrolelist(java.util.List selectedrolesList) {

        selectedrolelist = selectedrolesList;
    }

    public final java.util.List getSelectedservicelist() {

        return selectedservicelist;
    }

    public final void setSelectedservicelist(java.util.List selectedservicesList) {
        selectedservicelist = selectedservicesList;
    }

    public final String getMemberList() {
        return memberList;
    }

    public final void setMemberList(String theMemberList) {
        memberList = theMemberList;
    }

    /**
     * Built once in the static block and wrapped as unmodifiable, so every instance shares it and
     * callers cannot add to it.
     */
    private static final List IGNORE_LIST;

    static {
        java.util.LinkedList ignore = new java.util.LinkedList();
        ignore.add("getSelectedrolelist");
        ignore.add("getSelectedservicelist");
        ignore.add("getMemberList");
        ignore.add("getSelectedroles");
        ignore.add("getSelectedservices");
        IGNORE_LIST = java.util.Collections.unmodifiableList(ignore);
    } // static

    public List getIgnoreList() {
        return IGNORE_LIST;
    } // getIgnoreList

} // CertificateForm
