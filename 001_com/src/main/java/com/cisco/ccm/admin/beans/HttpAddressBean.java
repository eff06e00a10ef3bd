package com.cisco.ccm.admin.beans;

import java.io.Serializable;

/**
 * One HTTP interface address of a conference bridge.
 */
public class HttpAddressBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The address is stored as given, with no format check here.
     */
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
