/*
 * Holds one destination of a SIP trunk: the owning device key, an IPv4 and an IPv6 address, a
 * port, a status with its reason and duration, and a numeric sort order. Each field is only stored
 * and returned by its own getter and setter. No value is checked, parsed or derived, so a port or
 * address stays whatever string was set, and is null until set.
 */
package com.cisco.ccm.admin.beans;

public class SIPTrunkDestinationBean {

    /**
     * Public name string for a list of these beans; nothing in this class reads it.
     */
    public final static String SIP_TRUNK_DESTINATION_LIST = "SIPTrunkDestinationBean";

    private String pkid;
    private String fksipdevice;
    private String address;
    private String addressipv6;
    private String port;
    private String status;
    private String statusReason;
    private String duration;
    /**
     * The only numeric field; as a primitive long it reads 0 until set, while the string fields
     * read null.
     */
    private long sortorder;

    public SIPTrunkDestinationBean() {

    }

    public String getPkid() {
        return pkid;
    }

    public void setPkid(String _pkid) {
        pkid = _pkid;
    }

    public String getFksipdevice() {
        return fksipdevice;
    }

    public void setFksipdevice(String _fksipdevice) {
        fksipdevice = _fksipdevice;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String _address) {
        address = _address;
    }

    public String getAddressipv6() {
        return addressipv6;
    }

    public void setAddressipv6(String _addressipv6) {
        addressipv6 = _addressipv6;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String _port) {
        port = _port;
    }

    public long getSortorder() {
        return sortorder;
    }

    public void setSortorder(long _sortorder) {
        sortorder = _sortorder;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }
}
