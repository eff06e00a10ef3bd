/*
 * Backs a page for one row of the ucservice table as a mutable bean extending BaseItemForm, with a
 * field and a getter and setter for each column or display value. getPrimaryTable names that
 * table, and getIgnoreList returns a fixed list of getter and field names marked as not required
 * by it. The constructor calls reset, which clears only name, so other fields keep their declared
 * defaults. getUpdateIgnoreList empties an inherited list before returning it, so the caller gets
 * it empty.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UcServiceForm extends BaseItemForm {

    /**
     * Starts null, and reset sets it null again.
     */
    private String name = null;

    /**
     * Calls reset during construction; because reset is public and not final, a subclass override
     * would run before that subclass's own fields are set up.
     */
    public UcServiceForm() { reset(); }

//    Define Primary Table
    private static final String PRIMARY_TABLE = "ucservice";
    
    /**
     * Clears only name; every other field keeps its value, so reusing the same form leaves those
     * values in place.
     */
    public void reset() {
        name = null;
    }

    public String getPrimaryTable() { return PRIMARY_TABLE; }
    /**
     * Final, so subclasses cannot swap the list; the list itself is read-only, so add or remove on
     * it throws UnsupportedOperationException.
     */
    public final List getIgnoreList() { return IGNORE_LIST; }

    public String getName() { return name; }
    public void setName(String _name) { name = _name; }
    
    /**
     * Clears the inherited updateIgnoreList on every call before returning it, so entries a caller
     * adds are gone after the next call.
     */
    public List getUpdateIgnoreList() {
        updateIgnoreList.clear();
        return updateIgnoreList;
    }
    
    private String tkucservice;
    private String tkucservice_name;
    private String tkucproduct;
    private String tkucproduct_name;
    private String description;
    private String hostnameorip;
    /**
     * A primitive long, so it reads as 0 until set, and its setter takes any long with no range
     * check.
     */
    private long port;
    private String tkucproductconnectprotocolmap;
    private String fkappserver;
    private String tkproduct;
    private String tkservice;
    private String tkprotocol;
    /**
     * A primitive int, so it reads as 0 until set.
     */
    private int tkdefaultproduct;
    /**
     * instanceName starts as an empty string and productSpecificCount as 0, so neither reads as
     * null on a new form.
     */
    private String instanceName = "";
    private int productSpecificCount = 0;
    private String fileloc;
    private String showport;
    private String showprotocol;
    private String protocol;
    private String showhostnameorip;
    //Define list of fields not required by this table.....
    private static final List IGNORE_LIST;
    static
    {
        ArrayList aList = new ArrayList();
        aList.add("getTkucservice");
        aList.add("getTkproduct");
        aList.add("getTkprotocol");
        aList.add("getTkdefaultproduct");
        aList.add("getInstanceName");
        aList.add("getProductSpecificCount");
        aList.add("getFileloc");
        aList.add("getShowport");
        aList.add("getShowprotocol");
        aList.add("getShowhostnameorip");
        aList.add("getProtocol");
        aList.add("tkucservice_name");
        aList.add("tkucproduct_name");
        // Wrapping makes the list read-only, and aList is held nowhere else, so its contents
        // cannot change after this block.
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }
    
    public String getTkucservice() {
        return tkucservice;
    }
    public void setTkucservice(String _input) {
        tkucservice = _input;
    }
    
    public String getTkucservice_name() {
        return tkucservice_name;
    }
    public void setTkucservice_name(String _input) {
        tkucservice_name = _input;
    }
    
    public String getTkucproduct() {
        return tkucproduct;
    }
    public void setTkucproduct(String _input) {
        tkucproduct = _input;
    }
    
    public String getTkucproduct_name() {
        return tkucproduct_name;
    }
    public void setTkucproduct_name(String _input) {
        tkucproduct_name = _input;
    }
    
    public String getDescription() {
        return description;
    }
    public void setDescription(String _input) {
        description = _input;
    }
    
    public String getHostnameorip() {
        return hostnameorip;
    }
    public void setHostnameorip(String _input) {
        hostnameorip = _input;
    }
    
    public long getPort() {
        return port;
    }
    public void setPort(long _input) {
        port = _input;
    }
    
    public String getTkucproductconnectprotocolmap() {
        return tkucproductconnectprotocolmap;
    }
    public void setTkucproductconnectprotocolmap(String _input) {
        tkucproductconnectprotocolmap = _input;
    }
    
    public String getFkappserver() {
        return fkappserver;
    }
    public void setFkappserver(String _input) {
        fkappserver = _input;
    }
    
    public String getTkproduct() { return tkproduct; }
    public void setTkproduct(String _input) { tkproduct = _input; }
    
    public String getTkprotocol() { return tkprotocol; }
    public void setTkprotocol(String _input) { tkprotocol = _input; }
    
    public String getTkservice() { return tkservice; }
    public void setTkservice(String _input) { tkservice = _input; }
    
    public int getTkdefaultproduct() { return tkdefaultproduct; }
    /**
     * Takes any int; the default of 0 stays until a caller sets another value.
     */
    public void setTkdefaultproduct(int _input) { tkdefaultproduct = _input; }
    
    public String getInstanceName() { return instanceName; }
    public void setInstanceName(String instanceName) { this.instanceName = instanceName; }
    
    public int getProductSpecificCount() { return productSpecificCount; }
    /**
     * Takes any int with no range check; a new form reads 0.
     */
    public void setProductSpecificCount(int productSpecificCount) { this.productSpecificCount = productSpecificCount; }
    
    public String getFileloc() { return fileloc; }
    public void setFileloc(String fileloc) { this.fileloc = fileloc; }
    
    public String getShowport() { return showport; }
    public void setShowport(String showport) { this.showport = showport; }
    
    public String getShowprotocol() { return showprotocol; }
    public void setShowprotocol(String showprotocol) { this.showprotocol = showprotocol; }
    
    public String getProtocol() { return protocol; }
    public void setProtocol(String protocol) { this.protocol = protocol; }
    
    public String getShowhostnameorip() { return showhostnameorip; }
    public void setShowhostnameorip(String showhostnameorip) { this.showhostnameorip = showhostnameorip; }
}
