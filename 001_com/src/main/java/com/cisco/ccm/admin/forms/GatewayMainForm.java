/*
 * Holds the gateway edit form's values between a Struts request and its action: mostly strings,
 * plus a template flag, a product-specific count and a growable list of Slot beans. reset, which
 * takes the Struts ActionMapping and request, clears most fields before reuse. The indexed slot
 * getter grows the list on demand, so a slot at a new index can be filled without creating its
 * predecessors first. Most accessors pass values straight through; the call manager group getter
 * reports an empty string as null.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.Slot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class GatewayMainForm extends BaseItemForm {
    /**
     * Built empty in the static block and wrapped unmodifiable, so every form shares one empty
     * list and any add to it throws UnsupportedOperationException.
     */
    private static final List           IGNORE_LIST;
    private String              domainname = null;
    private String              oldname = null;
    private String              productName=null;
    private String              description=null;
    private String              callmanagergroup=null;
    private String              product=null;
    private String              macaddress=null;
    private String              xml ;
    private int                 productSpecificCount ;
    /**
     * Starts as an empty string, but reset sets it to null, so callers can see either value
     * depending on whether reset has run.
     */
    private String              instanceName = "";
    private String              deviceNames = null;
    private String              specialloadinformation;
    /**
     * Held as text rather than a boolean; it starts as "false" and reset restores "false".
     */
    private String              propagateAllowed="false";
    private String          protocol=null;
    private String          protocolName=null;
    private String          tkstatus_usetrustedrelaypoint = null; 
    private String          devicePkid = null;
    private boolean         template = false;
    private ArrayList       slots = new ArrayList();
    // the most slots an index can add, the limit Struts 2 puts on a list it grows by index
    private static final int    MAX_SLOTS = 255;
    
    static {
        ArrayList               aList = new ArrayList();
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    /**
     * Leaves productName, oldname, deviceNames, devicePkid, template, productSpecificCount and
     * slots untouched, so those values carry over when the same form instance is reset and reused.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // pkid is not declared in this class; it is a field inherited from the superclass.
        pkid                            =null;
        domainname                      =null;
        description             =null;
        callmanagergroup        =null;
        product                         =null;
        xml                                     =null;
        macaddress                      =null;
        specialloadinformation  =null;
        propagateAllowed                =  "false";
        instanceName                    = null;
        protocol                =null;
        protocolName                =null;
        tkstatus_usetrustedrelaypoint = null;
    }

    public String getDomainname() {
        return domainname;
    }

    public void setDomainname(String _input) {
        this.domainname = _input;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String _input) {
        this.description = _input;
    }

    /**
     * Returns the fixed table name "MGCP" whatever product or protocol is set.
     */
    public String getPrimaryTable() {
        return "MGCP";
    }

    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    /**
     * Always returns null.
     */
    public String getProcedure() {
        return null;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String _input) {
        xml = _input;
    }

    public String getCallmanagergroup() {
        // An empty string is reported as null, so "" gives null and "G1" gives "G1"; a null value
        // stays null.
        if (callmanagergroup != null &&
            callmanagergroup.length() == 0)

            return null;

        return callmanagergroup;
    }

    public String getProduct() {
        return product;
    }

    public void setCallmanagergroup(String _input) {
        this.callmanagergroup = _input;
    }

    public void setProduct(String _input) {
        this.product = _input;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String _input) {
        this.productName = _input;
    }

    public String getMacaddress() {
        return macaddress;
    }

    public void setMacaddress(String _input) {
        this.macaddress = _input;
    }

    public String getSpecialloadinformation() {
        return specialloadinformation;
    }

    public void setSpecialloadinformation(String _input) {
        this.specialloadinformation = _input;
    }
    public String getOldname() {
        return oldname;
    }
    public void setOldname(String _input) {
        this.oldname = _input;
    }

    public String getPropagateAllowed() {
        return propagateAllowed;
    }

    public void setPropagateAllowed(String value) {
        this.propagateAllowed = value;
    }
    public String getInstanceName() {
        return instanceName;
    }
    
    public void setInstanceName(String value) {
        this.instanceName = value;
    }
    
    public String getDeviceNames() {
        return deviceNames;
    }
    
    public void setDeviceNames(String value) {
        this.deviceNames = value;
    }

    public String getProtocol() {
        return protocol;
    }
    public void setProtocol(String protocol){
        this.protocol = protocol;
    }

    public String getDevicePkid() {
        return devicePkid;
    }

    public void setDevicePkid(String devicePkid) {
        this.devicePkid = devicePkid;
    }

    public String getProtocolName(){
        return protocolName;
    }
    public void setProtocolName(String protocolName){
        this.protocolName = protocolName;
    }

    public boolean isTemplate() {
        return template;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    public int getProductSpecificCount() {
        return productSpecificCount;
    }
    
    public void setProductSpecificCount(int productSpecificCount) {
        this.productSpecificCount = productSpecificCount;
    }

    public ArrayList getSlots() {
        return slots;
    }
    
    /**
     * Appends new Slot objects until the list holds idx + 1 elements: with 0 slots, idx 2 adds
     * three and returns the third. The loop stops once the list holds MAX_SLOTS elements, so an
     * idx of 255 or more beyond the current size, or a negative idx, reaches get with no element
     * there and throws IndexOutOfBoundsException.
     */
    public  Slot getSlots(int idx) {
        while (idx >= slots.size() && idx < MAX_SLOTS) {
            slots.add(new Slot());
        }
        return (Slot)slots.get(idx); 
    }

    /**
     * Stores the given list itself rather than a copy, so later growth through the indexed getter
     * also changes the caller's list.
     */
    public void setSlots(ArrayList list) {
       slots = list;
    }

    public String getTkstatus_usetrustedrelaypoint() {
        return tkstatus_usetrustedrelaypoint;
    }

    public void setTkstatus_usetrustedrelaypoint(String _input) {
        this.tkstatus_usetrustedrelaypoint = _input;
    }



}
