/*
 * Holds the settings of one DHCP subnet as plain strings, one JavaBean get/set pair each, on top
 * of BaseItemForm, with getPrimaryTable returning "dhcpsubnet" and getIgnoreList and getProcedure
 * returning null. It carries the same server, lease and timer values as DHCPServerForm plus
 * fkdhcpserver, a subnet and mask, two routers and two address ranges. No setter parses or
 * cross-checks anything, so the form accepts any text and any combination of values. No
 * constructor calls reset(), so a new instance relies on Java's null default for its fields.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

/**********************************************************************
* Form		:DHCPSubnetForm.java
*
* Class	:DHCPSubnetForm
*
* Purpose	: Struts Form bean class for DHCP Subnet item pages.
*			  This class has all data needed for DHCPSubnet
*
**********************************************************************/
public final class DHCPSubnetForm extends BaseItemForm {

    // FIELDS
    private String fkdhcpserver;

    private String subnet;

    /**
     * Two ranges, each a from/to pair: ipaddrfrom1 with ipaddrto1 and ipaddrfrom2 with ipaddrto2.
     * Each end is stored alone, so a pair with only one end set, or with its ends in either order,
     * is held as given.
     */
    private String ipaddrfrom1;

    private String ipaddrto1;

    private String ipaddrfrom2;

    private String ipaddrto2;

    /**
     * router1 and router2, like the other numbered pairs, are independent fields; neither setter
     * looks at the other.
     */
    private String router1;

    private String router2;

    /**
     * Held apart from subnet and never combined with it here; a value like "abc" is stored
     * unchanged.
     */
    private String subnetmask;

    private String domainname;

    private String domainnameserver1;

    private String domainnameserver2;

    private String tftpservername;

    private String tftpserver1;

    private String tftpserver2;

    private String nextserver;

    private String arpcachetimeout;

    private String ipaddrleasetime;

    private String t1;

    private String t2;

    // METHODS

    public void reset() {
        // Nulls all twenty fields of this class and no inherited ones such as pkid.
        this.fkdhcpserver = null;
        this.subnet = null;
        this.ipaddrfrom1 = null;
        this.ipaddrto1 = null;
        this.ipaddrfrom2 = null;
        this.ipaddrto2 = null;
        this.router1 = null;
        this.router2 = null;
        this.subnetmask = null;
        this.domainname = null;
        this.domainnameserver1 = null;
        this.domainnameserver2 = null;
        this.tftpservername = null;
        this.tftpserver1 = null;
        this.tftpserver2 = null;
        this.nextserver = null;
        this.arpcachetimeout = null;
        this.ipaddrleasetime = null;
        this.t1 = null;
        this.t2 = null;
    }

    /* Getters and Setters */

    public String getFkdhcpserver() {
        return this.fkdhcpserver;
    }

    public void setFkdhcpserver(String _input) {
        this.fkdhcpserver = _input;
    }

    public String getSubnet() {
        return this.subnet;
    }

    public void setSubnet(String _input) {
        this.subnet = _input;
    }

    public String getIpaddrfrom1() {
        return this.ipaddrfrom1;
    }

    public void setIpaddrfrom1(String _input) {
        this.ipaddrfrom1 = _input;
    }

    public String getIpaddrto1() {
        return this.ipaddrto1;
    }

    public void setIpaddrto1(String _input) {
        this.ipaddrto1 = _input;
    }

    public String getIpaddrfrom2() {
        return this.ipaddrfrom2;
    }

    public void setIpaddrfrom2(String _input) {
        this.ipaddrfrom2 = _input;
    }

    public String getIpaddrto2() {
        return this.ipaddrto2;
    }

    public void setIpaddrto2(String _input) {
        this.ipaddrto2 = _input;
    }

    public String getRouter1() {
        return this.router1;
    }

    public void setRouter1(String _input) {
        this.router1 = _input;
    }

    public String getRouter2() {
        return this.router2;
    }

    public void setRouter2(String _input) {
        this.router2 = _input;
    }

    public String getSubnetmask() {
        return this.subnetmask;
    }

    public void setSubnetmask(String _input) {
        this.subnetmask = _input;
    }

    public String getDomainname() {
        return this.domainname;
    }

    public void setDomainname(String _input) {
        this.domainname = _input;
    }

    public String getDomainnameserver1() {
        return this.domainnameserver1;
    }

    public void setDomainnameserver1(String _input) {
        this.domainnameserver1 = _input;
    }

    public String getDomainnameserver2() {
        return this.domainnameserver2;
    }

    public void setDomainnameserver2(String _input) {
        this.domainnameserver2 = _input;
    }

    public String getTftpservername() {
        return this.tftpservername;
    }

    public void setTftpservername(String _input) {
        this.tftpservername = _input;
    }

    public String getTftpserver1() {
        return this.tftpserver1;
    }

    public void setTftpserver1(String _input) {
        this.tftpserver1 = _input;
    }

    public String getTftpserver2() {
        return this.tftpserver2;
    }

    public void setTftpserver2(String _input) {
        this.tftpserver2 = _input;
    }

    public String getNextserver() {
        return this.nextserver;
    }

    public void setNextserver(String _input) {
        this.nextserver = _input;
    }

    public String getArpcachetimeout() {
        return this.arpcachetimeout;
    }

    public void setArpcachetimeout(String _input) {
        this.arpcachetimeout = _input;
    }

    public String getIpaddrleasetime() {
        return this.ipaddrleasetime;
    }

    public void setIpaddrleasetime(String _input) {
        this.ipaddrleasetime = _input;
    }

    public String getT1() {
        return this.t1;
    }

    public void setT1(String _input) {
        this.t1 = _input;
    }

    public String getT2() {
        return this.t2;
    }

    public void setT2(String _input) {
        this.t2 = _input;
    }

    public String getPrimaryTable() {
        return "dhcpsubnet";
    }

    /**
     * Returns null rather than an empty list; a caller must check for null before iterating.
     */
    public List getIgnoreList() {
        return null;
    }

    /**
     * Returns null, the same answer DHCPServerForm gives.
     */
    public String getProcedure() {
        return null;
    }

}
