package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * HuntListDetailForm represents form field for hunt list.
 */
public final class HuntListDetailForm extends BaseItemForm {

    /**
     * The table this form maps to. The validation keys below are qualified with the same name.
     */
    private static final String PRIMARY_TABLE = "routelist";
    
    /**
     * reset() sets every field to null except routeGroupList and ddiList. Those two start as null
     * only because they were never assigned.
     */
    public HuntListDetailForm () {
        super();
        reset();
    }
    
    private String fkdevice;
    private String fklinegroup;
    private String fkroutegroup;
    private String selectionorder;
    private String tkstatus_usefullyqualcallingpartynum;
    private String callingpartytransformationmask;
    private String callingpartyprefixdigits;
    private String fkdigitdiscardinstruction;
    private String calledpartytransformationmask;
    private String prefixdigitsout;
    private String routeGroup;
    /**
     * reset() does not clear routeGroupList or ddiList, so a reset form keeps both lists.
     */
    private ArrayList routeGroupList;
    private String lineGroup;
    private String routeGroupMark;
    private List ddiList;
    
    /**
     * Method reset is used to reset form fields
     */
    public void reset() {
        fkdevice = null;
        fklinegroup = null;
        fkroutegroup = null;
        selectionorder = null;
        tkstatus_usefullyqualcallingpartynum = null;
        callingpartytransformationmask = null;
        callingpartyprefixdigits = null;
        fkdigitdiscardinstruction = null;
        calledpartytransformationmask = null;
        prefixdigitsout = null;
        routeGroup = null;
        lineGroup = null;
        // routeGroupList and ddiList are left as they were.
        routeGroupMark = null;
    }
    
    /**
     * Returns the FkDevice
     *
     * @return String
     */
    public String getFkdevice() {
        return fkdevice;
    }

    /**
     * Sets the FkDevice
     *
     * @param _input The FkDevice to set
     */
    public void setFkdevice(String _input) {
        this.fkdevice = _input;
    }
    
    /**
     * Returns the FkLinegroup
     *
     * @return String
     */
    public String getFklinegroup() {
        return fklinegroup;
    }

    /**
     * Sets the FkLinegroup
     *
     * @param _input The FkLinegroup to set
     */
    public void setFklinegroup(String _input) {
        this.fklinegroup = _input;
    }

    /**
     * Returns the FkRoutegroup
     *
     * @return String
     */
    public String getFkroutegroup() {
        return fkroutegroup;
    }

    /**
     * Sets the FkRoutegroup
     *
     * @param _input The FkRoutegroup to set
     */
    public void setFkroutegroup(String _input) {
        this.fkroutegroup = _input;
    }

    /**
     * Returns the Selectionorder
     *
     * @return String
     */
    public String getSelectionorder() {
        return selectionorder;
    }

    /**
     * Sets the Selectionorder
     *
     * @param _input The Selectionorder to set
     */
    public void setSelectionorder(String _input) {
        this.selectionorder = _input;
    }

    /**
     * Returns the Tkstatus_usefullyqualcallingpartynum
     *
     * @return String
     */
    public String getTkstatus_usefullyqualcallingpartynum() {
        return tkstatus_usefullyqualcallingpartynum;
    }

    /**
     * Sets the Tkstatus_usefullyqualcallingpartynum
     *
     * @param _input The Tkstatus_usefullyqualcallingpartynum to set
     */
    public void setTkstatus_usefullyqualcallingpartynum(String _input) {
        this.tkstatus_usefullyqualcallingpartynum = _input;
    }
    
    /**
     * Returns the Callingpartytransformationmask
     *
     * @return String
     */
    public String getCallingpartytransformationmask() {
        return callingpartytransformationmask;
    }

    /**
     * Sets the Callingpartytransformationmask
     *
     * @param _input The Callingpartytransformationmask to set
     */
    public void setCallingpartytransformationmask(String _input) {
        this.callingpartytransformationmask = _input;
    }
    
    /**
     * Returns the Callingpartyprefixdigits
     *
     * @return String
     */
    public String getCallingpartyprefixdigits() {
        return callingpartyprefixdigits;
    }

    /**
     * Sets the callingpartyprefixdigits
     *
     * @param _input The callingpartyprefixdigits to set
     */
    public void setCallingpartyprefixdigits(String _input) {
        this.callingpartyprefixdigits = _input;
    }
    
    /**
     * Returns the Fkdigitdiscardinstruction
     *
     * @return String
     */
    public String getFkdigitdiscardinstruction() {
        return fkdigitdiscardinstruction;
    }

    /**
     * Sets the Fkdigitdiscardinstruction
     *
     * @param _input The  Fkdigitdiscardinstruction to set
     */
    public void setFkdigitdiscardinstruction(String _input) {
        this.fkdigitdiscardinstruction = _input;
    }
    
    /**
     * Returns the Calledpartytransformationmask
     *
     * @return String
     */
    public String getCalledpartytransformationmask() {
        return calledpartytransformationmask;
    }

    /**
     * Sets the Calledpartytransformationmask
     *
     * @param _input The Calledpartytransformationmask to set
     */
    public void setCalledpartytransformationmask(String _input) {
        this.calledpartytransformationmask = _input;
    }
    
    /**
     * Returns the Prefixdigitsout
     *
     * @return String
     */
    public String getPrefixdigitsout() {
        return prefixdigitsout;
    }

    /**
     * Sets the Prefixdigitsout
     *
     * @param _input The Prefixdigitsout to set
     */
    public void setPrefixdigitsout(String _input) {
        this.prefixdigitsout = _input;
    }
    
    /**
     * Returns the RouteGroup
     *
     * @return String
     */
    public String getRouteGroup() {
        return routeGroup;
    }

    /**
     * Sets the RouteGroup
     *
     * @param _input The RouteGroup to set
     */
    public void setRouteGroup(String _input) {
        this.routeGroup = _input;
    }
    
    /**
     * Returns the RouteGroupList
     *
     * @return ArrayList
     */
    public ArrayList getRouteGroupList() {
        return routeGroupList;
    }

    /**
     * Sets the RouteGroupList
     *
     * @param _input The RouteGroupList to set
     */
    public void setRouteGroupList(ArrayList _input) {
        this.routeGroupList = _input;
    }
    
    /**
     * Returns the LineGroup
     *
     * @return String
     */
    public String getLineGroup() {
        return lineGroup;
    }

    /**
     * Sets the LineGroup
     *
     * @param _input The LineGroup to set
     */
    public void setLineGroup(String _input) {
        this.lineGroup = _input;
    }
    
    /**
     * Returns the RouteGroupMark
     *
     * @return String
     */
    public String getRouteGroupMark() {
        return routeGroupMark;
    }

    /**
     * Sets the RouteGroupMark
     *
     * @param _input The RouteGroupMark to set
     */
    public void setRouteGroupMark(String _input) {
        this.routeGroupMark = _input;
    }
    

    public String getPrimaryTable(){
    	return PRIMARY_TABLE;
    }
    
    public List getIgnoreList() {
        // A new list is built on each call. Callers may change the result without affecting later
        // calls.
        LinkedList ignore = new LinkedList();
        // These getters hold display and selection data, not routelist columns, so they are
        // skipped during insert and update.
        ignore.addLast("getRouteGroup");
        ignore.addLast("getRouteGroupList");
        ignore.addLast("getLineGroup");
        ignore.addLast("getDialPlanID");
        ignore.addLast("getDialPlan");
        ignore.addLast("getRouteGroupMark");
        ignore.addLast("getDdiList");
        return ignore;
    }
    
	public LinkedHashMap getValidationHashMap() {
		// Entries are checked in insertion order. Each key is a form property, and each value is
		// "table.column", optionally followed by "$$" and conditions.
		LinkedHashMap lhm = new LinkedHashMap();
		lhm.put("fkdevice", "routelist.fkdevice");
		// The line group column is checked only when the lineGroup property is not null. The text
		// nullallowed::f forbids a null value in that case.
		lhm.put("fklinegroup", "routelist.fklinegroup" + "$$" + "propnotnull::lineGroup??nullallowed::f");
		// The route group column is checked only when lineGroup is null, and then it may not be
		// null. Exactly one of the two columns is checked, depending on lineGroup.
		lhm.put("fkroutegroup", "routelist.fkroutegroup" + "$$" + "propnull::lineGroup??nullallowed::f");
		// The remaining columns are checked only when lineGroup is null. These checks carry no
		// nullallowed condition.
		lhm.put("tkstatus_usefullyqualcallingpartynum", "routelist.tkstatus_usefullyqualcallingpartynum" + "$$" + "propnull::lineGroup");
		lhm.put("callingpartytransformationmask", "routelist.callingpartytransformationmask" + "$$" + "propnull::lineGroup");
		lhm.put("callingpartyprefixdigits", "routelist.callingpartyprefixdigits" + "$$" + "propnull::lineGroup");
		lhm.put("fkdigitdiscardinstruction", "routelist.fkdigitdiscardinstruction" + "$$" + "propnull::lineGroup");
		lhm.put("calledpartytransformationmask", "routelist.calledpartytransformationmask" + "$$" + "propnull::lineGroup");
		lhm.put("prefixdigitsout", "routelist.prefixdigitsout" + "$$" + "propnull::lineGroup");

        return lhm;
    }
 
	public String getProcedure(){
    	// A null procedure name means no stored procedure is named for this form.
    	return null;
    }

	public List getDdiList() {
		return ddiList;
	}

	public void setDdiList(List ddiList) {
		this.ddiList = ddiList;
	}

}
