/*
 * Holds the settings of a DHCP server as plain strings, one JavaBean get/set pair each, on top of
 * BaseItemForm, with getPrimaryTable returning "dhcpserver" and getIgnoreList and getProcedure
 * returning null. No setter parses or checks its input, so a value such as "abc" for
 * arpcachetimeout or ipaddrleasetime is stored as given. No constructor calls reset(); the fields
 * start null by Java default, and reset() puts them back to null.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

/**********************************************************************
* Form		:DHCPServerForm.java
*
* Class	:DHCPServerForm
*
* Purpose	: Struts Form bean class for DHCP Server item pages.
*			  This class has all data needed for DHCPServer
*
**********************************************************************/
public final class DHCPServerForm extends BaseItemForm {

    // FIELDS
    private String fkprocessnode;

    /**
     * The servers come in numbered pairs, domainnameserver1/2 and tftpserver1/2, each stored on
     * its own; setting the second of a pair while the first is null is accepted.
     */
    private String domainnameserver1;

    private String domainnameserver2;

    private String tftpserver1;

    private String tftpserver2;

    private String nextserver;

    private String domainname;

    private String tftpservername;

    private String arpcachetimeout;

    private String ipaddrleasetime;

    private String t1;

    private String t2;

    // METHODS

    public void reset() {
        // Nulls each of this class's twelve fields; inherited fields such as pkid are not touched
        // here.
        this.fkprocessnode = null;
        this.domainnameserver1 = null;
        this.domainnameserver2 = null;
        this.tftpserver1 = null;
        this.tftpserver2 = null;
        this.nextserver = null;
        this.domainname = null;
        this.tftpservername = null;
        this.arpcachetimeout = null;
        this.ipaddrleasetime = null;
        this.t1 = null;
        this.t2 = null;
    }

    /* Getters and Setters */

    public String getFkprocessnode() {
        return this.fkprocessnode;
    }

    public void setFkprocessnode(String _input) {
        this.fkprocessnode = _input;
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

    public String getDomainname() {
        return this.domainname;
    }

    public void setDomainname(String _input) {
        this.domainname = _input;
    }

    public String getTftpservername() {
        return this.tftpservername;
    }

    public void setTftpservername(String _input) {
        this.tftpservername = _input;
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
        return "dhcpserver";
    }

    /**
     * Returns null rather than an empty list, so a caller iterating the result must check for null
     * first.
     */
    public List getIgnoreList() {
        return null;
    }

    public String getProcedure() {
        return null;
    }

}
