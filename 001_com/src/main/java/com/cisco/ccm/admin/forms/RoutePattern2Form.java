/*
 * Holds the editable fields of one route pattern as strings, with one boolean flag and one list,
 * and names the table it maps to as "numplan". The constructor calls reset(), which puts every
 * field back to its default and registers "dnorpattern" as the key field. The shared base class
 * reads these values through the getters. It skips the getters named in the static ignore list,
 * and on update it skips the "tkpatternusage" entry. getValidationHashMap gives validation a
 * mapping from two form properties to dotted names.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Form for route patterns (RoutePattern2Form)
 * <p>
 * Primary table: numplan
 * </p>
 * 
 */

public final class RoutePattern2Form extends BaseItemForm {

	////////////////////////////////////////////////////////////////////////
	//Constructor and reset
	////////////////////////////////////////////////////////////////////////
	public RoutePattern2Form() {
		// The base constructor runs first, then the field initializers, then reset(). reset()
		// therefore overrides any defaults the superclass may have set for inherited fields such
		// as pkid.
		super();
		// reset() is also where the key field name is registered, so a form built through this
		// constructor already has "dnorpattern" as its key before any setter is called.
		reset();
	}

	private String dnorpattern = null;
	/**
	 * Defaults to "5", the same value reset() restores. getUpdateIgnoreList lists this name, so it
	 * is kept out of update operations.
	 */
	private String tkpatternusage = "5";
	private String fkroutepartition = null;
	private String description = null;
	private String blockedcallpercentage = null;
	private String enabledccenforcement = "false";
	private String fkdialplan = null; 
	private String fkroutefilter = null;
	/**
	 * Its getter is spelled getIsFeatureEnabled, and that name is in IGNORE_LIST, so the flag is
	 * held on the form but excluded with the other ignored getters.
	 */
	private boolean isFeatureEnabled = false; 
	private String tkpatternprecedence = "5";
	private String tkpatternrouteclass = "0"; 
	private String blockenable = "false";
	private String tkreleasecausevalue = "0";  
	private String tknetworklocation = "0";
	private String supportoverlapsending = "false";
	private String patternurgency = "false";
	private String tkstatus_usefullyqualcallingpartynum = "0";
	private String callingpartytransformationmask = null;
	private String callingpartyprefixdigits = null;
	private String tkpresentationbit_callingline = "0";
	private String tkpresentationbit_callingname = "0";
	private String tkpresentationbit_connectedline = "0";
	private String tkpresentationbit_connectedname = "0";
	private String fkdigitdiscardinstruction = null;
	private String calledpartytransformationmask = null;
	private String prefixdigitsout = null;
	private String fkexternalcallcontrolprofile = null;
	private String carrieridentificationcode = null;
	private String parametername = null;
	private String paramvalue = null;
	private String fkdevice = null;
	/**
	 * Starts as an empty string rather than null, unlike most other optional fields. reset() keeps
	 * that distinction, so code that reads it sees "" until a value is set.
	 */
	private String tkpriprotocol = "";
	private String tknsfservice = "";
	/**
	 * Raw, untyped list; the getter returns this same instance and the setter stores whatever
	 * reference it is given, so callers share it with the form.
	 */
	private ArrayList nsfservicelist = new ArrayList();
	
    /**
     * Holds getter method names, not field names, such as "getFkdevice". It is static, so every
     * instance returns the same list from getIgnoreList().
     */
    private static final List IGNORE_LIST;
    static {
        // getters whose fields are ignored
        final List ll = new LinkedList();
        ll.add("getCarrieridentificationcode");
        ll.add("getParametername");
        ll.add("getParamvalue");
        ll.add("getFkdevice");
        ll.add("getEnabledccenforcement");
        ll.add("getBlockedcallpercentage");
        ll.add("getTkpriprotocol");
        ll.add("getTknsfservice");
        ll.add("getNsfservicelist");
        ll.add("getIsFeatureEnabled");
        
        // Wrapped as unmodifiable, so a caller that tries to add or remove entries gets an
        // UnsupportedOperationException instead of changing the list for all forms.
        IGNORE_LIST = Collections.unmodifiableList(ll);
    }
	private String outsidedialtone="false";
	private String deviceoverride = "false";
	private String authorizationcoderequired = "0";
	private String authorizationlevelrequired = "0";
	private String clientcoderequired = "0";
	private String isemergencyservicenumber = "0";
	private String tkpriofnumber_called = null;
	private String tknumberingplan_called = null;
	private String tkpriofnumber_calling = null;
	private String tknumberingplan_calling = null;
	private String fkresourceprioritynamespace = null;  

	/**
	 * Restores all fields to their defaults.
	 */
	public void reset() {
		// pkid is declared in the base class; clearing it here makes a reset form look like a new,
		// unsaved item.
		pkid = null;
		dnorpattern = null;
		tkpatternusage = "5";
		fkroutepartition = null;
		description = null;
        enabledccenforcement = "false";
		fkdialplan = null; 
		fkroutefilter = null;
		tkpatternprecedence = "5";
		tkpatternrouteclass = "0"; 
		blockenable = "false";
		tkreleasecausevalue = "0";  
		tknetworklocation = "0";
		supportoverlapsending = "false";
		patternurgency = "false";
		tkstatus_usefullyqualcallingpartynum = "0";
		callingpartytransformationmask = null;
		callingpartyprefixdigits = null;
		tkpresentationbit_callingline = "0";
		tkpresentationbit_callingname = "0";
		tkpresentationbit_connectedline = "0";
		tkpresentationbit_connectedname = "0";
		fkdigitdiscardinstruction = null;
		calledpartytransformationmask = null;
		prefixdigitsout = null;
		carrieridentificationcode = null;
		parametername = null;
		paramvalue = null;
		fkdevice = null;
		tkpriprotocol = "";
		tknsfservice = "";
		// Assigns a fresh ArrayList instead of clearing the old one. A list obtained earlier
		// through getNsfservicelist keeps its contents and is no longer linked to this form.
		nsfservicelist = new ArrayList();
		outsidedialtone="false";
		deviceoverride = "false";
		authorizationcoderequired = "0";
		authorizationlevelrequired = "0";
		clientcoderequired = "0";
		isemergencyservicenumber = "0";
		tkpriofnumber_called = null;
		tknumberingplan_called = null;
		tkpriofnumber_calling = null;
		tknumberingplan_calling = null;
		fkresourceprioritynamespace = null;
		 
		// Tells the base class which property identifies the record; reset() must run for this to
		// be set, which the constructor guarantees.
		this.setKeyFldName("dnorpattern");
		fkexternalcallcontrolprofile = null;
		// Set last, after the key field is registered; the order has no effect because neither
		// assignment reads the other.
		isFeatureEnabled = false;
	}
	
	/**
	 * Builds a new map on each call, so callers may change it freely. LinkedHashMap keeps
	 * insertion order, so validation sees enabledccenforcement before blockedcallpercentage. Each
	 * key is a form property and each value is that name prefixed with "destinationcodecontrol.".
	 */
	public LinkedHashMap getValidationHashMap() {
		LinkedHashMap lhm = new LinkedHashMap();
		lhm.put("enabledccenforcement", "destinationcodecontrol.enabledccenforcement");
		lhm.put("blockedcallpercentage", "destinationcodecontrol.blockedcallpercentage");
		return lhm;
	}
	//Getters and setters
	public String getTknetworklocation() {
		return(tknetworklocation);
	}

	public void setTknetworklocation(String _input) {
		tknetworklocation = _input;
	}
	
	public String getDeviceoverride() {
		return(deviceoverride);
	}

	public void setDeviceoverride(String _input) {
		deviceoverride = _input;
	}
	
	public String getAuthorizationcoderequired() {
		return(authorizationcoderequired);
	}

	public void setAuthorizationcoderequired(String _input) {
		authorizationcoderequired = _input;
	}
	
	public String getAuthorizationlevelrequired() {
		return(authorizationlevelrequired);
	}

	public void setAuthorizationlevelrequired(String _input) {
		authorizationlevelrequired = _input;
	}
	
	public String getEnabledccenforcement() {
		return(enabledccenforcement);
	}

	public void setEnabledccenforcement(String _input) {
		enabledccenforcement = _input;
	}
    
    public String getBlockedcallpercentage() {
        return(blockedcallpercentage);
    }

    public void setBlockedcallpercentage(String _input) {
    	blockedcallpercentage = _input;
    }
    
    public String getClientcoderequired() {
        return(clientcoderequired);
    }

    public void setClientcoderequired(String _input) {
    	clientcoderequired = _input;
    }
    
    public String getIsemergencyservicenumber() {
        return(isemergencyservicenumber);
    }

    public void setIsemergencyservicenumber(String _input) {
    	isemergencyservicenumber = _input;
    }
 	
 	public String getDnorpattern() {
		return(dnorpattern);
	}

	public void setDnorpattern(String _input) {
		dnorpattern = _input;
	}

	public String getTkpatternusage() {
		return(tkpatternusage);
	}

	public void setTkpatternusage(String _input) {
		tkpatternusage = _input;
	}

	public String getFkroutepartition() {
		return(fkroutepartition);
	}

	public void setFkroutepartition(String _input) {
		fkroutepartition = _input;
	}

	public String getDescription() {
		return(description);
	}

	public void setDescription(String _input) {
		description = _input;
	}

	public String getFkdialplan() {
		return(fkdialplan);
	}

	public void setFkdialplan(String _input) {
		fkdialplan = _input;
	}

	public String getFkroutefilter() {
		return(fkroutefilter);
	}

	public void setFkroutefilter(String _input) {
		fkroutefilter = _input;
	}

	public String getTkpatternprecedence() {
		return(tkpatternprecedence);
	}

	public void setTkpatternprecedence(String _input) {
		tkpatternprecedence = _input;
	}

	public String getTkpatternrouteclass() {
		return(tkpatternrouteclass);
	}

	public void setTkpatternrouteclass(String _input) {
		tkpatternrouteclass = _input;
	}

	public String getBlockenable() {
		return(blockenable);
	}

	public void setBlockenable(String _input) {
		blockenable = _input;
	}

	public String getTkreleasecausevalue() {
		return(tkreleasecausevalue);
	}

	public void setTkreleasecausevalue(String _input) {
		tkreleasecausevalue = _input;
	}	
		

	public String getOutsidedialtone() {
		return(outsidedialtone);
	}

	public void setOutsidedialtone(String _input) {
		outsidedialtone = _input;
	}

	public String getSupportoverlapsending() {
		return(supportoverlapsending);
	}

	public void setSupportoverlapsending(String _input) {
		supportoverlapsending = _input;
	}

	public String getPatternurgency() {
		return(patternurgency);
	}

	public void setPatternurgency(String _input) {
		patternurgency = _input;
	}

	public String getTkstatus_usefullyqualcallingpartynum() {
		return(tkstatus_usefullyqualcallingpartynum);
	}

	public void setTkstatus_usefullyqualcallingpartynum(String _input) {
		// Compares case-insensitively and swaps between the two spellings: "true" or "TRUE" stores
		// "1", "false" stores "0", "1" stores "true" and "0" stores "false". Any other value
		// leaves the field unchanged, and a null input throws NullPointerException at this call.
		if(_input.equalsIgnoreCase("true"))
			this.tkstatus_usefullyqualcallingpartynum = "1";
		else if(_input.equalsIgnoreCase("false"))
			this.tkstatus_usefullyqualcallingpartynum = "0";
		else if(_input.equalsIgnoreCase("1"))
			this.tkstatus_usefullyqualcallingpartynum = "true";
		else if(_input.equalsIgnoreCase("0"))
			this.tkstatus_usefullyqualcallingpartynum = "false";
	}
	
	public String getCallingpartytransformationmask() {
		return(callingpartytransformationmask);
	}

	public void setCallingpartytransformationmask(String _input) {
		callingpartytransformationmask = _input;
	}
	
	public String getCallingpartyprefixdigits() {
		return(callingpartyprefixdigits);
	}

	public void setCallingpartyprefixdigits(String _input) {
		callingpartyprefixdigits = _input;
	}
	
	public String getTkpresentationbit_callingline() {
		return(tkpresentationbit_callingline);
	}

	public void setTkpresentationbit_callingline(String _input) {
		tkpresentationbit_callingline = _input;
	}
	
	public String getTkpresentationbit_callingname() {
		return(tkpresentationbit_callingname);
	}

	public void setTkpresentationbit_callingname(String _input) {
		tkpresentationbit_callingname = _input;
	}
	
	public String getTkpresentationbit_connectedline() {
		return(tkpresentationbit_connectedline);
	}

	public void setTkpresentationbit_connectedline(String _input) {
		tkpresentationbit_connectedline = _input;
	}
	
	public String getTkpresentationbit_connectedname() {
		return(tkpresentationbit_connectedname);
	}

	public void setTkpresentationbit_connectedname(String _input) {
		tkpresentationbit_connectedname = _input;
	}
	
	public String getFkdigitdiscardinstruction() {
		return(fkdigitdiscardinstruction);
	}

	public void setFkdigitdiscardinstruction(String _input) {
		fkdigitdiscardinstruction = _input;
	}

   /**
    * @return Returns the fkexternalcallcontrolprofile.
    */
   public String getFkexternalcallcontrolprofile() 
   {
      // Unlike the other fields here, this one is cleared near the end of reset(), after the key
      // field name is set.
      return fkexternalcallcontrolprofile;
   }
   /**
    * @param fkexternalcallcontrolprofile The fkexternalcallcontrolprofile to set.
    */
   public void setFkexternalcallcontrolprofile(
         String fkexternalcallcontrolprofile) 
   {
      this.fkexternalcallcontrolprofile = fkexternalcallcontrolprofile;
   }
	
	public String getCalledpartytransformationmask() {
		return(calledpartytransformationmask);
	}

	public void setCalledpartytransformationmask(String _input) {
		calledpartytransformationmask = _input;
	}
	
	public String getPrefixdigitsout() {
		return(prefixdigitsout);
	}

	public void setPrefixdigitsout(String _input) {
		prefixdigitsout = _input;
	}
	
	public String getCarrieridentificationcode() {
		return(carrieridentificationcode);
	}

	public void setCarrieridentificationcode(String _input) {
		carrieridentificationcode = _input;
	}

	public String getParametername() {
		return(parametername);
	}

	public void setParametername(String _input) {
		parametername = _input;
	}

	public String getParamvalue() {
		return(paramvalue);
	}

	public void setParamvalue(String _input) {
		paramvalue = _input;
	}

	
	public String getFkdevice() {
		return(fkdevice);
	}

	public void setFkdevice(String _input) {
		fkdevice = _input;
	}

	public String getTkpriprotocol() {
		return(tkpriprotocol);
	}

	public void setTkpriprotocol(String _input) {
		tkpriprotocol = _input;
	}

	public String getTknsfservice() {
		return(tknsfservice);
	}

	public void setTknsfservice(String _input) {
		tknsfservice = _input;
	}

	public ArrayList getNsfservicelist() {
		// Returns the live list, not a copy; adding to it changes the form's state directly.
		return(nsfservicelist);
	}

	public void setNsfservicelist(ArrayList _input) {
		// Stores the caller's list as is, with no null check, so a null here makes
		// getNsfservicelist return null until the next reset().
		nsfservicelist = _input;
	}


	/** 
	 *
	 * Returns the primary table associated with this bean
	 */
	public String getPrimaryTable() {        	
		// Fixed for every instance; the value does not depend on any field of the form.
		return "numplan";
	}

    public List getIgnoreList() {
        // Returns the shared unmodifiable list built in the static block; see IGNORE_LIST for the
        // names it holds.
        return IGNORE_LIST;
    }

    public List getUpdateIgnoreList() {
        // Clears the inherited list before adding, so repeated calls return exactly one entry
        // instead of piling up duplicates. Any entries another caller put in that list are
        // discarded as well.
        updateIgnoreList.clear();
        updateIgnoreList.add("tkpatternusage");
        // Returns the same inherited instance each time, so a caller that keeps the reference will
        // see it cleared and refilled by the next call.
        return this.updateIgnoreList;
    }
	/**
	 * @return Returns the tkpriofnumber_called.
	 */
	public String getTkpriofnumber_called() {
		// Starts as null and reset() sets it back to null, so callers must handle an absent value
		// for all four called and calling numbering fields.
		return tkpriofnumber_called;
	}
    
    
	/**
	 * @param tkpriofnumber_called The tkpriofnumber_called to set.
	 */
	public void setTkpriofnumber_called(String tkpriofnumber_called) {
		this.tkpriofnumber_called = tkpriofnumber_called;
	}
    
    
	/**
	 * @return Returns the tknumberingplan_called.
	 */
	public String getTknumberingplan_called() {
		return tknumberingplan_called;
	}
    
    
	/**
	 * @param tknumberingplan_called The tknumberingplan_called to set.
	 */
	public void setTknumberingplan_called(String tknumberingplan_called) {
		this.tknumberingplan_called = tknumberingplan_called;
	}
    
    
	/**
	 * @return Returns the tkpriofnumber_calling.
	 */
	public String getTkpriofnumber_calling() {
		return tkpriofnumber_calling;
	}
    
    
	/**
	 * @param tkpriofnumber_calling The tkpriofnumber_calling to set.
	 */
	public void setTkpriofnumber_calling(String tkpriofnumber_calling) {
		this.tkpriofnumber_calling = tkpriofnumber_calling;
	}
    
    
	/**
	 * @return Returns the tknumberingplan_calling.
	 */
	public String getTknumberingplan_calling() {
		return tknumberingplan_calling;
	}
    
    
	/**
	 * @param tknumberingplan_calling The tknumberingplan_calling to set.
	 */
	public void setTknumberingplan_calling(String tknumberingplan_calling) {
		this.tknumberingplan_calling = tknumberingplan_calling;
	}

    /**
     * @return Returns the isFeatureEnabled.
     */
    public boolean getIsFeatureEnabled() {
       // Returns a primitive boolean, so it never yields null. The default false is restored by
       // reset().
       return this.isFeatureEnabled;
    }
    /**
     * @param _input The isFeatureEnabled to set.
     */
    public void setIsFeatureEnabled(boolean _input) {
    	this.isFeatureEnabled = _input;
    }


	/**
	 * @return Returns the fkresourceprioritynamespace.
	 */
	public String getFkresourceprioritynamespace() {
		// Null by default and after reset(); the setter below stores its argument without any
		// check.
		return fkresourceprioritynamespace;
	}
	/**
	 * @param fkresourceprioritynamespace The fkresourceprioritynamespace to set.
	 */
	public void setFkresourceprioritynamespace(String fkresourceprioritynamespace) {
		this.fkresourceprioritynamespace = fkresourceprioritynamespace;
	}


}
