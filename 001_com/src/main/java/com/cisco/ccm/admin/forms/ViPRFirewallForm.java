/*
 * Holds one off-path firewall server as three plain string properties: name, description and IP
 * address, each null until set. getPrimaryTable names the table ViprOffpathServer, and
 * getIgnoreList returns null rather than an empty list.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * One off-path firewall server of call control discovery (table ViprOffpathServer): its name, description and IP address.
 */
public class ViPRFirewallForm extends BaseItemForm {

    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private String ipaddress;

    @Override
    public String getPrimaryTable() {
        return "ViprOffpathServer";
    }

    @Override
    public List getIgnoreList() {
        return null;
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

    /**
     * The address is kept as the string given and its format is not checked here, so an empty or
     * malformed value passes through unchanged.
     */
    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }
}
