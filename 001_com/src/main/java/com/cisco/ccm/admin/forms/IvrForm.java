/*
 * Holds the editable values of an IVR device page as strings for a form built on BaseItemForm, and
 * reports "device" as its primary table. The constructor runs reset. reset clears the editable
 * fields and restores the product and model codes to their fixed constants. getValidationHashMap
 * supplies, in insertion order, the display label and column spec for each validated field.
 * resetOnCopy blanks the inherited pkid and the process node and leaves the other fields as they
 * were.
 */
package com.cisco.ccm.admin.forms;

import java.util.LinkedHashMap;
import java.util.List;

public final class IvrForm extends BaseItemForm {
    private static final String PRIMARY_TABLE = "device";
    /**
     * Fixed product and model codes written into tkproduct and tkmodel by the initializers and by
     * every reset.
     */
    private static final String PRODUCT_IVR = "36672";
    private static final String MODEL_IVR = "36219";

    private String fkprocessnode = null;
    /**
     * reset does not touch this field, so it keeps its value across resets.
     */
    private String hiddenFkprocessnode = null;
    private String name = null;
    private String description = null;
    private String fkdevicepool = null;
    private String fklocation = null;  // ForeignKey : Location
    /**
     * No setter exists for tkproduct, so it only ever holds PRODUCT_IVR.
     */
    private String tkproduct = PRODUCT_IVR;  // Fixed for IVR
    private String tkmodel = MODEL_IVR;
    private String tkstatus_usetrustedrelaypoint = null;

    /**
     * constructor
     */
    public IvrForm() {
        reset();
    }

    /**
     * Sets process node, name, description, pool, location and the relay-point flag to null, and
     * puts the product and model back to their constants.
     */
    public void reset()
    {
        fkprocessnode = null;
        name = null;
        description = null;
        fkdevicepool = null;
        fklocation = null;
        tkproduct = PRODUCT_IVR;
        tkmodel = MODEL_IVR;
        tkstatus_usetrustedrelaypoint = null;
    }

    /**
     *
     * @return process node
     */
    public  String getFkprocessnode() {
        return fkprocessnode;
    }

    /**
     *
     * @param _input process node
     */
    public void setFkprocessnode(String _input) {
        fkprocessnode = _input;
    }

    /**
     *
     * @return device name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param _input device name
     */
    public void setName(String _input) {
        name = _input;
    }

    /**
     *
     * @return description
     */
    public String getDescription() {
        return description;
    }

    /**
     *
     * @param _input description
     */
    public void setDescription(String _input) {
        description = _input;
    }

    /**
     *
     * @return device pool
     */
    public String getFkdevicepool() {
        return fkdevicepool;
    }

    /**
     *
     * @param _input device pool
     */
    public void setFkdevicepool(String _input) {
        fkdevicepool = _input;
    }

    /**
     *
     * @return location
     */
    public String getFklocation() {
        return fklocation;
    }

    /**
     *
     * @param _input location
     */
    public void setFklocation(String _input) {
        fklocation = _input;
    }

    /**
     *
     * @return List containing items to ignore
     */
    public List getIgnoreList() {
        return null;
    }

    /**
     *
     * @return Primary Table name
     */
    public String getPrimaryTable() {
        return PRIMARY_TABLE;
    }

    /**
     *
     * @return Procedure name
     */
    public String getProcedure() {
        return null;
    }

    /**
     *
     * @return LinkedHashMap
     */
    public LinkedHashMap getValidationHashMap()
    {
        // The LinkedHashMap keeps the order in which the labels are put, so callers iterating it
        // see Name, Description, fkprocessnode, fkdevicepool in that sequence.
        LinkedHashMap lhm = new LinkedHashMap();

        lhm.put("Name", "device.name");
        lhm.put("Description", "device.description");
        // The spec holds the table.column path, then after "$$" a list of "key::value" options
        // separated by "??".
        lhm.put("fkprocessnode", "device.fkProcessNode$$nullallowed::f??isunique::f");
        lhm.put("fkdevicepool", "device.fkdevicepool$$nullallowed::f??isunique::f");

       return lhm;
    }

    /**
     * Uses empty strings rather than null, so after a copy getFkprocessnode returns "".
     */
    public void resetOnCopy () {
        pkid = "";
        fkprocessnode = "";
    }

   public String getTkmodel()
   {
       return tkmodel;
   }

   public String getTkproduct()
   {
       return tkproduct;
   }

   /**
    * Lets a caller change the model, but the next reset restores MODEL_IVR.
    */
   public void setTkmodel(String value)
   {
       tkmodel = value;

   }

   public String getTkstatus_usetrustedrelaypoint() {
        return tkstatus_usetrustedrelaypoint;
    }

   public void setTkstatus_usetrustedrelaypoint(String _input) {
        tkstatus_usetrustedrelaypoint = _input;
    }

    public String getHiddenFkprocessnode() {
        return hiddenFkprocessnode;
    }

    public void setHiddenFkprocessnode(String _input) {
        hiddenFkprocessnode = _input;
    }
}
