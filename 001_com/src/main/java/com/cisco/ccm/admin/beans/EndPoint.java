/*
 * Describes one endpoint entry as plain String properties reached only through get/set pairs, with
 * nothing validated or derived.
 */
package com.cisco.ccm.admin.beans;

public class EndPoint {
    
    public String getNameString() {
        return nameString;
    }
    public void setNameString(String nameString) {
        this.nameString = nameString;
    }
    
    
    
    public String getAction() {
        return action;
    }

    public String getProduct() {
        return product;
    }

    public String getPosition() {
        return position;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setProduct(String prod) {
        this.product = prod;
    }

    public void setPosition(String s) {
        this.position = s;
    }
    
    public String getDeviceId() {
        return deviceId;
    }
    
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    
    public String getPortLabel() {
        return portLabel;
    }
    
    public void setPortLabel(String portLabel) {
        this.portLabel = portLabel;
    }
    
    public String getPortType() {
        return portType;
    }
    
    public void setPortType(String portType) {
        this.portType = portType;
    }

    private String position;
    private String product;
    /**
     * The notes below expect Add or Delete here, but setAction accepts any String, including null.
     */
    private String action; 
    private String nameString;
    private String deviceId;
    private String portLabel;
    /**
     * Starts as "0" while every other field starts null; the notes below read "0" as primary and
     * "1" as secondary, so a new object counts as primary until setPortType is called.
     */
    private String portType = "0";
    //action - Add or Delete
    //nameString - Endpoint name
    //deviceId - endpoint id
    //portLabel - port name
    //portType - 0=primary, 1=secondary IS IT PRIMARY OR BACKUP for TK_LINEDESIGNATION in technocal table

}
