/*
 * Holds screen-level settings instead of a table row: a name, tkwebpage, a token kept in its own
 * field, the booleans showBackToFindList and showDepRecords, and tableName, itemName, source and
 * skipTables strings. It names no primary table and no ignore list, since both getters return
 * null. UniversalLineTemplateForm overrides several of these getters with fixed values.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public class UCMAdminForm extends BaseItemForm {

    private String name = null;
    private String tkwebpage = null;
    /**
     * setToken and getToken below read and write only this field, not any token the base class
     * keeps.
     */
    private String token = null;

    /**
     * Starts as true, while showDepRecords starts as false and skipTables as an empty string.
     * There is no reset override, so these values stay until a setter changes them.
     */
    private boolean showBackToFindList = true;

    private boolean showDepRecords = false;
    private String skipTables = "";
    private String tableName = null;
    private String itemName = null;
    private String source = null;
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTkwebpage() {
        return tkwebpage;
    }

    public void setTkwebpage(String tkwebpage) {
        this.tkwebpage = tkwebpage;
    }


    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getToken() {
        return this.token;
    }

    /**
     * Returns null, as getIgnoreList does, so code reading either result must allow for null.
     */
    @Override
    public String getPrimaryTable() {
        return null;
    }

    @Override
    public List getIgnoreList() { return null; }

    public void setShowDepRecords(boolean showDepRecords) {
        this.showDepRecords = showDepRecords;
    }

    public boolean isShowDepRecords() {
        return showDepRecords;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return this.tableName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemName() {
        return this.itemName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return this.source;
    }

    public boolean isShowBackToFindList() {
        return showBackToFindList;
    }

    public void setShowBackToFindList(boolean showBackToFindList) {
        this.showBackToFindList = showBackToFindList;
    }

    public String getSkipTables() {
        return skipTables;
    }

    public void setSkipTables(String skipTables) {
        this.skipTables = skipTables;
    }

}
