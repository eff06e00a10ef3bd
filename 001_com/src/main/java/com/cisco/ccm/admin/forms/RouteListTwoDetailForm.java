/*
 * Holds one route list detail entry as string properties: a device key, a line group or route
 * group key, a selection order, and calling and called party number settings. Callers read and
 * write them through plain getters and setters, and reset clears most of them before reuse.
 * getValidationHashMap pairs each persisted property with a column path built from PRIMARY_TABLE
 * plus qualifier text. getIgnoreList returns getter method names, and getPrimaryTable exposes the
 * same table name used in those column paths.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class RouteListTwoDetailForm extends BaseItemForm {
    
    /**
     * Used by both getPrimaryTable and every value in getValidationHashMap, so changing it changes
     * the table name and every column path together.
     */
    private final static String PRIMARY_TABLE = "routelist";
    //
    // routelist detail table fields
    //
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
    // the following fields are transient
	private String routeGroup;
	/**
	 * Raw ArrayList with no element type; reset does not clear it and it has no entry in
	 * getValidationHashMap.
	 */
	private ArrayList routeGroupList;
	private String lineGroup;
    private String routeGroupMark;
    /**
     * Set only through setDdiList; reset leaves it unchanged, and getDdiList is named in
     * getIgnoreList.
     */
    private List ddiList;
    
    /**
     * These four numbering fields have no entry in getValidationHashMap and are not cleared by
     * reset, so earlier values stay until a setter replaces them.
     */
    private String tkpriofnumber_calling;
    private String tkpriofnumber_called;
    private String tknumberingplan_calling;
    private String tknumberingplan_called;
    
	/**
	 * Sets thirteen fields to null; routeGroupList, ddiList and the four numbering fields keep
	 * their values. Neither the mapping nor the request argument is read.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
            fkdevice                                = null;
            fklinegroup                             = null;
            fkroutegroup                            = null;
            selectionorder                          = null;
            tkstatus_usefullyqualcallingpartynum    = null;
            callingpartytransformationmask          = null;
            callingpartyprefixdigits                = null;
            fkdigitdiscardinstruction               = null;
            calledpartytransformationmask           = null;
            prefixdigitsout                         = null;
            routeGroup                              = null;
            lineGroup                               = null;
            routeGroupMark                          = null;

	}

// Member access functions

    public String getFkdevice() 
    {
		return fkdevice;
	}
	
    public void setFkdevice(String _input) 
    {
		this.fkdevice = _input;
	}

    public String getFklinegroup() 
    {
		return this.fklinegroup;
	}
	
    public void setFklinegroup(String _input) 
    {
		this.fklinegroup = _input;
	}

    public String getFkroutegroup() 
    {
		return this.fkroutegroup;
	}
	
    public void setFkroutegroup(String _input) 
    {
		this.fkroutegroup = _input;
	}

    public String getSelectionorder() 
    {
		return this.selectionorder;
	}
	
    public void setSelectionorder(String _input) 
    {
		this.selectionorder = _input;
	}

    public String getTkstatus_usefullyqualcallingpartynum() 
    {
		return this.tkstatus_usefullyqualcallingpartynum;
	}
	
    public void setTkstatus_usefullyqualcallingpartynum(String _input) 
    {
		this.tkstatus_usefullyqualcallingpartynum = _input;
	}

    public String getCallingpartytransformationmask() 
    {
		return this.callingpartytransformationmask;
	}
	
    public void setCallingpartytransformationmask(String _input) 
    {
		this.callingpartytransformationmask = _input;
	}

    public String getCallingpartyprefixdigits() 
    {
		return this.callingpartyprefixdigits;
	}
	
    public void setCallingpartyprefixdigits(String _input) 
    {
		this.callingpartyprefixdigits = _input;
	}

    public String getFkdigitdiscardinstruction() 
    {
		return this.fkdigitdiscardinstruction;
	}
	
    public void setFkdigitdiscardinstruction(String _input) 
    {
		this.fkdigitdiscardinstruction = _input;
	}

    public String getCalledpartytransformationmask() 
    {
		return this.calledpartytransformationmask;
	}
	
    public void setCalledpartytransformationmask(String _input) 
    {
		this.calledpartytransformationmask = _input;
	}

    public String getPrefixdigitsout() 
    {
		return this.prefixdigitsout;
	}
	
    public void setPrefixdigitsout(String _input) 
    {
		this.prefixdigitsout = _input;
	}

    public String getRouteGroup()
    {
        return this.routeGroup;
    }
    
    public void setRouteGroup(String _input)
    {
        this.routeGroup = _input;
    }
    
    public ArrayList getRouteGroupList()
    {
        return this.routeGroupList;
    }
    
    public void setRouteGroupList(ArrayList _input)
    {
        this.routeGroupList = _input;
    }
    
    public String getLineGroup()
    {
        return this.lineGroup;
    }
    
    public void setLineGroup(String _input)
    {
        this.lineGroup = _input;
    }
    
    public String getRouteGroupMark()
    {
    	return this.routeGroupMark;
    }
    
    public void setRouteGroupMark(String _input)
    {
    	this.routeGroupMark = _input;
    }
    
    public String getPrimaryTable()
    {
        return PRIMARY_TABLE;
    }
    
    public void setTkpriofnumber_calling(String _tkpriofnumber_calling){
        this.tkpriofnumber_calling=_tkpriofnumber_calling;
    }
    
    public String getTkpriofnumber_calling(){
        return this.tkpriofnumber_calling;
    }
    
    public void setTkpriofnumber_called(String _tkpriofnumber_called){
        this.tkpriofnumber_called=_tkpriofnumber_called;
    }
    
    public String getTkpriofnumber_called(){
        return this.tkpriofnumber_called;
    }
    
    public void setTknumberingplan_calling(String _tknumberingplan_calling){
        this.tknumberingplan_calling=_tknumberingplan_calling;
    }
    
    public String getTknumberingplan_calling(){
        return this.tknumberingplan_calling;
    }
    
    public void setTknumberingplan_called(String _tknumberingplan_called){
        this.tknumberingplan_called=_tknumberingplan_called;
    }
    
    public String getTknumberingplan_called(){
        return this.tknumberingplan_called;
    }
    
    /**
     * Builds a new LinkedList on every call, so a caller may change the returned list without
     * affecting later calls. Entries are getter method names, not property names, so renaming one
     * of these getters means updating its string here too.
     */
    public List getIgnoreList(){
    	LinkedList ignore = new LinkedList();
    	ignore.addLast("getRouteGroup");
    	ignore.addLast("getRouteGroupList");
    	ignore.addLast("getLineGroup");
    	ignore.addLast("getDialPlanID");
    	ignore.addLast("getDialPlan");
    	ignore.addLast("getRouteGroupMark");
    	ignore.addLast("getDdiList");
    	return ignore;
    }
    
        
    
    /**
     * Keys are property names; each value is the table name, a dot and the column, optionally
     * followed by '$$' and '??' qualifier segments that mention lineGroup. For example fklinegroup
     * becomes routelist.fklinegroup$$propnotnull::lineGroup??nullallowed::f, while fkroutegroup
     * carries propnull instead of propnotnull on the same property. LinkedHashMap keeps the
     * insertion order written here for anyone iterating the entries.
     */
    public LinkedHashMap getValidationHashMap()
    {
        LinkedHashMap lhm = new LinkedHashMap();
        // fkdevice is the only entry with no qualifier segment at all.
        lhm.put("fkdevice",PRIMARY_TABLE+".fkdevice");
        lhm.put("fklinegroup",PRIMARY_TABLE+".fklinegroup"+"$$propnotnull::lineGroup"+"??nullallowed::f");
        lhm.put("fkroutegroup",PRIMARY_TABLE+".fkroutegroup"+"$$propnull::lineGroup"+"??nullallowed::f");
        // The six remaining entries all share the propnull::lineGroup qualifier used by
        // fkroutegroup but have no nullallowed segment; selectionorder gets no entry.
        lhm.put("tkstatus_usefullyqualcallingpartynum",PRIMARY_TABLE+".tkstatus_usefullyqualcallingpartynum"+"$$propnull::lineGroup");
        lhm.put("callingpartytransformationmask",PRIMARY_TABLE+".callingpartytransformationmask"+"$$propnull::lineGroup");
        lhm.put("callingpartyprefixdigits",PRIMARY_TABLE+".callingpartyprefixdigits"+"$$propnull::lineGroup");
        lhm.put("fkdigitdiscardinstruction",PRIMARY_TABLE+".fkdigitdiscardinstruction"+"$$propnull::lineGroup");
        lhm.put("calledpartytransformationmask",PRIMARY_TABLE+".calledpartytransformationmask"+"$$propnull::lineGroup");
        lhm.put("prefixdigitsout",PRIMARY_TABLE+".prefixdigitsout"+"$$propnull::lineGroup");

        return lhm;
    }
    	
	/**
	 * Always returns null for this form.
	 */
	public String getProcedure()
        {
        
            return null;
        }

    /**
     * Returns the stored reference without copying; it is null until setDdiList is called.
     */
    public List getDdiList()
    {
        return this.ddiList;
    }

    public void setDdiList(List list)
    {
        this.ddiList = list;
    }
    
}
