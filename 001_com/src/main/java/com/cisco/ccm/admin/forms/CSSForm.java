/*
 * Holds the form values for a calling search space whose primary table is CallingSearchSpace: name
 * and description, the available and selected partition values and lists, their totals, a member
 * string, a partition prefix and a query string. The constructor calls reset, which clears the
 * single-value fields and the inherited pkid but leaves the two lists, the totals, the prefix and
 * the query string as they were. Getters named in the ignore list are left out of processing; name
 * and description are not among them.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * CSSForm is the FormBean that represents the many-to-many relationship
 * among CallingSearchSpace/RoutePartition/CSSPartitionMap Tables in the CCM Admin database.
 */
public final class CSSForm extends BaseItemForm {

    private final static String PRIMARY_TABLE = "CallingSearchSpace";

    /**
     * Nine getter names, wrapped unmodifiable so that callers of getIgnoreList cannot add to or
     * remove from the shared static list; every instance returns the same list.
     */
    private final static List IGNORE_LIST;
    static {
        ArrayList aList = new ArrayList();
        aList.add("getAvailablePartitionList");
        aList.add("getSelectedPartitionList");
        aList.add("getAvailablePartition");
        aList.add("getMemberList");
        aList.add("getPartitionPrefix");
        aList.add("getTotalAvailablePartition");
        aList.add("getTotalSelectedPartition");
        aList.add("getSelectedPartition");
        aList.add("getCssForQuery");
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    /**
     * Returns the name of the primary table to be
     * associated with this ActionForm.
     * * @return The name of the primary table.
     */
    public String getPrimaryTable(){
        return PRIMARY_TABLE;
    }

    /**
     * Returns the list of attributes that are to be ignored
     * for processing.
     * * @return java.util.List - A list of method names to ignore.
     */
    public List getIgnoreList(){
        return IGNORE_LIST;
    }

    /**
     * Returns null, so no procedure name is given for this form.
     */
    public String getProcedure(){
        return null;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String _description) {
        this.description = _description;
    }

    public void setName(String _name) {
        this.name = _name;
    }
    
    /**
     * Returns the live list held by the form, not a copy, so changes a caller makes show up here;
     * the setters likewise keep the caller's list reference.
     */
    public List getAvailablePartitionList() {
        return availablePartitionList;
    }

    public List getSelectedPartitionList() {
        return selectedPartitionList;
    }
    
    public void setAvailablePartitionList(List _availablePartitionList) {
    	availablePartitionList = _availablePartitionList;
    }

    public void setSelectedPartitionList(List _selectedPartitionList) {
    	selectedPartitionList =  _selectedPartitionList;
    }    
    
    public String getAvailablePartition() {
    	return availablePartition;
    }
    
    public String getSelectedPartition() {
    	return selectedPartition;
    }
    
    public void setAvailablePartition(String _availablePartition) {
    	availablePartition = _availablePartition;
    }
    
    public void setSelectedPartition(String _selectedPartition) {
    	selectedPartition = _selectedPartition;
    }
    

    /**
     * Resets the class member variables.
     */
    public void reset() {
        // pkid is inherited from the base form; the partition lists, totals, prefix and
        // cssForQuery keep their values across a reset, so a reused form still holds the last
        // lists.
        name = null;
        description = null;
        pkid = null;
        availablePartition = null;
        selectedPartition = null;
        memberList = null;
    }
    
    /**
     * The member list is held as one String, not a java.util.List, and getMemberList is in the
     * ignore list.
     */
    public String getMemberList() {
        return memberList;
    }

    public void setMemberList(String _memberList) {
        this.memberList = _memberList;
    }
    
    public String getPartitionPrefix() {
        return partitionPrefix;
    }

    public void setPartitionPrefix(String _partitionPrefix) {
        this.partitionPrefix = _partitionPrefix ;
    }
    
    /**
     * Both totals are ints that start at 0 and change only through their setters.
     */
    public int getTotalAvailablePartition() {
    	return totalAvailablePartition;
    }

    public int getTotalSelectedPartition(){
    	return totalSelectedPartition;
    }
    
    public void setTotalAvailablePartition(int _totalAvailablePartition) {
    	this.totalAvailablePartition = _totalAvailablePartition;
    }

    public void setTotalSelectedPartition(int _totalSelectedPartition){
    	this.totalSelectedPartition = _totalSelectedPartition;
    }
    
    public String getCssForQuery() {
    	return cssForQuery;
    }

    public void setCssForQuery(String _cssForQuery) {
    	this.cssForQuery = _cssForQuery;
    }    
    
    public CSSForm() {
        reset();
    }

    private String name;
    private String description;
    private String availablePartition = null; 
    private List availablePartitionList = new ArrayList();
    private String selectedPartition = null;
    private List selectedPartitionList = new ArrayList();
    private String memberList;
    private String partitionPrefix;
    private int totalAvailablePartition;
    private int totalSelectedPartition;        
    private String cssForQuery = null;
}
