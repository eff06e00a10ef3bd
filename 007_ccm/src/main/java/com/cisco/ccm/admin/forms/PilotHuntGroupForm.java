/*
 * Struts form bean for one pilot hunt group member row, whose persisted fields map to the
 * "pilothuntgroup" table and whose other fields are display and input intermediates. A static
 * block fixes the getter names reported as the ignore list, covering every intermediate getter
 * declared here, so only the persisted getters stay outside it. reset clears all fields to their
 * defaults and sets the inherited key field name to "userid". No validation rules are supplied:
 * getValidationHashMap hands back a new, empty map on each call.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 *
 * Form holding the data of a pilot hunt group member
 *
 */
public final class PilotHuntGroupForm extends BaseItemForm {
    
    private static final String     PRIMARY_TABLE   = "pilothuntgroup";
    /**
     * Assigned once in the static block below and wrapped as unmodifiable, so adding to it at
     * runtime throws UnsupportedOperationException.
     */
    private static final List       IGNORE_LIST;
    
    private String          fkpilot             	= null;
    private String          sortorder           	= null;
    private String          devicelineindex     	= null;
    private String          fkpilotuser         	= null;
    private String          fknumplan           	= null;
    /**
     * The route flag is text, "false" by default and after reset; the other persisted fields start
     * and reset to null.
     */
    private String          alwaysroute         	= "false";
    
    // not in the data base
    // intermediates for display, input processing etc
    
    private String          dnorpattern         	= null;
    private String          pilotNumber         	= null;
    private String          pilotName          	= null;
        
    private String          huntGroupName      	= null;
    /**
     * Membership flag kept as the string "false" by default, the same value reset gives it.
     */
    private String          isUserMember        	= "false";
    
    
    private String          nextSortorder       	= null;
    private String          memberList          	= null;
    
    
    
    /**
     * Set up values for the ignore list
     */
    static {
        
        // Fills a local ArrayList first because the static final field can be assigned only once;
        // the nine entries are getter method names, not property names.
        ArrayList aList = new ArrayList();

        aList.add("getPartition");
        aList.add("getDnorpattern");
        aList.add("getPilotNumber");
        aList.add("getPilotName");
        aList.add("getHuntGroupName");
        aList.add("getIsUserMember");
        aList.add("getNextSortorder");
        aList.add("getMemberList");
        aList.add("getCloseWin");

        IGNORE_LIST = Collections.unmodifiableList(aList);

    }
    
    
    /**
     * Resets the form fields to their defaults
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        
        // Clears persisted and intermediate fields alike, then points the inherited keyFldName at
        // "userid", so the key field is set again on every reset; the superclass reset is not
        // called.
        fkpilot           	= null;
        sortorder          	= null;
        devicelineindex    	= null;
        fkpilotuser        	= null;
        fknumplan          	= null;
        alwaysroute        	= "false";

        // intermediates
        dnorpattern         	= null;
        pilotNumber        	= null;
        pilotName           	= null;
        huntGroupName      	= null;
        isUserMember       	= "false";
        nextSortorder      	= null;
        memberList         	= null;
        
        
        // the user ID is the key
        keyFldName = "userid";
    }


    public String getFkpilot() {
        return this.fkpilot;
    }
    
    public void setFkpilot(String _input) {
        this.fkpilot = _input;
    }


    public String getSortorder() {
        return this.sortorder;
    }
    
    public void setSortorder(String _input) {
        this.sortorder = _input;
    }

    public String getDevicelineindex() {
        return this.devicelineindex;
    }
    
    public void setDevicelineindex(String _input) {
        this.devicelineindex = _input;
    }

    public String getFkpilotuser() {
        return this.fkpilotuser;
    }
    
    public void setFkpilotuser(String _input) {
        this.fkpilotuser = _input;
    }


    public String getFknumplan() {
        return this.fknumplan;
    }
    
    public void setFknumplan(String _input) {
        this.fknumplan = _input;
    }


    public String getAlwaysroute() {
        return this.alwaysroute;
    }
    
    public void setAlwaysroute(String _input) {
        this.alwaysroute = _input;
    }
    

    public String getDnorpattern() {
        return this.dnorpattern;
    }
    
    public void setDnorpattern(String _input) {
        this.dnorpattern = _input;
    }

    public String getPilotNumber() {
        return this.pilotNumber;
    }
    
    public void setPilotNumber(String _input) {
        this.pilotNumber = _input;
    }

    public String getPilotName() {
        return this.pilotName;
    }
    
    public void setPilotName(String _input) {
        this.pilotName = _input;
    }


    public String getHuntGroupName() {
        return this.huntGroupName;
    }
    
    public void setHuntGroupName(String _input) {
        this.huntGroupName = _input;
    }

    public String getIsUserMember() {
        return this.isUserMember;
    }
    
    public void setIsUserMember(String _input) {
        this.isUserMember = _input;
    }

    public String getNextSortorder() {
        return this.nextSortorder;
    }
    
    public void setNextSortorder(String _input) {
        this.nextSortorder = _input;
    }

    public String getMemberList() {
        return this.memberList;
    }
    
    public void setMemberList(String _input) {
        this.memberList = _input;
    }

    
    @Override
    public String getPrimaryTable() {
        return PRIMARY_TABLE;
    }
    
    @Override
    public List getIgnoreList() {
        return IGNORE_LIST;
    }



    @Override
    public LinkedHashMap getValidationHashMap() {

        // A fresh empty LinkedHashMap per call, so any change a caller makes to the returned map
        // never carries over to the next call.
        return new LinkedHashMap();
    }
    
    /**
     * No stored procedure is named for this form.
     */
    public String getProcedure() {
        return null;
    }    
    
}
