package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>
 * Represents the location bandwidth manager group form bean, this class is responsible for add
 * and update pages
 * </p>
 * <p>
 * <strong>Table:</strong> LbmGroup
 * </p>
 */
public final class LocationBandwidthManagerGroupForm extends BaseItemForm {
    private String name = null;

    private String description = null;

    private String fkprocessnode_active = null;

    private String fkprocessnode_standby = null;

    /**
     * Both flags start true and are set back to true by reset, never to null.
     */
    private Boolean fkprocessnode_active_isactive = true;

    private Boolean fkprocessnode_standby_isactive = true;

    private ArrayList serverList;

    /**
     * Names of getters in this list are skipped by the base form, so these values are never
     * treated as columns of the lbmgroup table.
     */
    private final static List IGNORE_LIST;

    static {
        // Built once at class load and wrapped unmodifiable, so every instance shares the same
        // list and callers cannot add to it.
        LinkedList ignore = new LinkedList();
        ignore.addLast("getFkprocessnode_standby_isactive");
        ignore.addLast("getFkprocessnode_active_isactive");
        ignore.addLast("getServerList");
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }

    public LocationBandwidthManagerGroupForm() {
        super();
    }

    /**
     * reset the instance variables
     */
    public void reset() {
        this.name = null;
        this.description = null;
        this.fkprocessnode_active = null;
        this.fkprocessnode_standby = null;
        this.fkprocessnode_active_isactive = true;
        this.fkprocessnode_standby_isactive = true;
        this.serverList = null;
    }

    /**
     * method to return the table name of this form
     */
    public String getPrimaryTable() {
        return "lbmgroup";
    }

    /**
     * method to get the ignore list.
     */
    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    /**
     * method to get the OnValidate ignoreList
     */
    public List getValidationIgnoreList() {
        return getIgnoreList();
    }

    /**
     * method to set the name.
     * 
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * method to get the name.
     */
    public String getName() {
        return this.name;
    }

    /**
     * method to get the description of the Lbm group
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * method to set the description of the Lbm group
     * 
     * @param description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * get the active node of the the Lbm group
     */
    public String getFkprocessnode_active() {
        return fkprocessnode_active;
    }

    /**
     * set active node for the Lbm group
     * 
     * @param fkprocessnode_active
     */
    public void setFkprocessnode_active(String fkprocessnode_active) {
        this.fkprocessnode_active = fkprocessnode_active;
    }

    /**
     * get the standby node of the the Lbm group
     */
    public String getFkprocessnode_standby() {
        return fkprocessnode_standby;
    }

    /**
     * set the standby node for the lbm group
     * 
     * @param fkprocessnode_standby
     */
    public void setFkprocessnode_standby(String fkprocessnode_standby) {
        this.fkprocessnode_standby = fkprocessnode_standby;
    }

    /**
     * Method to get the the isactive flag for standby node of the bean.
     */
    public Boolean getFkprocessnode_standby_isactive() {
        return this.fkprocessnode_standby_isactive;
    }

    /**
     * Method to set the the isactive flag for standby node of the bean.
     * 
     * @param fkprocessnode_standby_isactive
     */
    public void setFkprocessnode_standby_isactive(Boolean fkprocessnode_standby_isactive) {
        this.fkprocessnode_standby_isactive = fkprocessnode_standby_isactive;
    }

    /**
     * Method to get a fkprocessnode_active_isactive flag
     */
    public Boolean getFkprocessnode_active_isactive() {
        return this.fkprocessnode_active_isactive;
    }

    /**
     * Method to set a fkprocessnode_active_isactive flag
     * 
     * @param fkprocessnode_active_isactive
     */
    public void setFkprocessnode_active_isactive(Boolean fkprocessnode_active_isactive) {
        this.fkprocessnode_active_isactive = fkprocessnode_active_isactive;
    }

    /**
     * Method to set the serverlist for bandwidth manager group.
     */
    public void setServerList(ArrayList _input) {
        this.serverList = _input;

    }

    /**
     * Method to get the server list.
     */
    public ArrayList getServerList() {
        return this.serverList;

    }

}
