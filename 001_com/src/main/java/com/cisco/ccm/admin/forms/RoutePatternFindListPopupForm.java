/*
 * Holds one route pattern's settings as a form bean, with every value but two kept as a String.
 * Defaults are assigned both in the field declarations and again by reset(), which the constructor
 * calls once the superclass is built. A fixed list of getter names and a per-call update list let
 * the inherited find/list machinery treat some properties apart from the rest. getPrimaryTable and
 * setKeyFldName tie the form to the "numplan" table and the "dnorpattern" key. Only one setter,
 * for the fully qualified calling party status, changes its input before storing it.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Declared final, so its defaults and ignore lists cannot be changed by a subclass; hand it only
 * non-null strings where a setter parses them.
 */
public final class RoutePatternFindListPopupForm extends GenericFindListForm {


	private String dnorpattern = null;
	/**
	 * Pattern usage code, defaulted to "5" here and in reset(); getUpdateIgnoreList names it, so
	 * it is left out of the update list.
	 */
	private String tkpatternusage="5";
	private String fkroutepartition = null;
	private String description = null;
	private String blockedcallpercentage = null;
	/**
	 * Boolean-like options in this form are held as the strings "true"/"false" or "0"/"1", not as
	 * booleans, so compare them with string methods.
	 */
	private String enabledccenforcement = "false";
	private String fkdialplan = null;
	private String fkroutefilter = null;
	/**
	 * The only true boolean property; its getter is named in IGNORE_LIST.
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
	 * Defaults to the empty string rather than null, as does tknsfservice, so callers can test it
	 * with equals without a null check.
	 */
	private String tkpriprotocol = "";
	private String tknsfservice = "";
	/**
	 * Raw list backing getNsfservicelist; reset() swaps in a new instance, so a reference taken
	 * before a reset keeps the old contents.
	 */
	private ArrayList nsfservicelist=new ArrayList();
    /**
     * Built once in the static block below and shared by every instance of the form.
     */
    private static final List IGNORE_LIST;

    static { 
        // Entries are getter method names, not property names; a name must match its method
        // exactly, case included, to take effect.
        List ignore = new LinkedList(); 
        ignore.add("getCarrieridentificationcode");
        ignore.add("getParametername");
        ignore.add("getParamvalue");
        ignore.add("getFkdevice");
        ignore.add("getEnabledccenforcement");
        ignore.add("getBlockedcallpercentage");		
        ignore.add("getTkpriprotocol");
        ignore.add("getTknsfservice");
        ignore.add("getNsfservicelist");
        ignore.add("getIsFeatureEnabled");
        // Wrapped read-only, so code that tries to add to or remove from the list returned by
        // getIgnoreList gets UnsupportedOperationException.
        IGNORE_LIST=Collections.unmodifiableList(ignore); 
    } 
	private String outsidedialtone="false";
	private String deviceoverride="false";
	private String authorizationcoderequired="0";
	private String authorizationlevelrequired="0";

	private String clientcoderequired="0";
	private String isemergencyservicenumber="0";
	private String tkpriofnumber_called=null;
	private String tknumberingplan_called=null;
	private String tkpriofnumber_calling=null;
	private String tknumberingplan_calling=null;
	private String fkresourceprioritynamespace = null;


	
	 
	
	
	
    /**
     * super() must run first so that the inherited state reset() touches, pkid and the key field
     * name, already exists.
     */
    public RoutePatternFindListPopupForm() {
		super();
		reset();
    }

	
    /**
     * Puts most properties back to their declared defaults, so a pooled or reused form starts each
     * request clean; blockedcallpercentage is not listed here and keeps its value.
     */
    public void reset() {

		// pkid is inherited; clearing it makes the form stand for no stored record until one is
		// loaded.
		pkid = null;
		
        dnorpattern = null;
        tkpatternusage="5";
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
        // A new list rather than clear(), so a list handed out earlier by getNsfservicelist is not
        // emptied under its holder.
        nsfservicelist=new ArrayList();    
        outsidedialtone="false";
        deviceoverride="false";
        authorizationcoderequired="0";
        authorizationlevelrequired="0";
        clientcoderequired="0";
        isemergencyservicenumber="0";
        tkpriofnumber_called=null;
        tknumberingplan_called=null;
        tkpriofnumber_calling=null;
        tknumberingplan_calling=null;
        fkresourceprioritynamespace = null;
        // Names dnorpattern as the key field for the generic find/list logic in the superclass.
        setKeyFldName("dnorpattern");
        fkexternalcallcontrolprofile=null;
        isFeatureEnabled = false;
    }


    /**
     * Builds a new ordered map on each call, keyed by form property name with the qualified name
     * as the value; both entries fall under destinationcodecontrol, and their getters also appear
     * in IGNORE_LIST.
     */
    public LinkedHashMap getValidationHashMap() {
        LinkedHashMap lhm = new LinkedHashMap();
        lhm.put("enabledccenforcement", "destinationcodecontrol.enabledccenforcement");
        lhm.put("blockedcallpercentage", "destinationcodecontrol.blockedcallpercentage");
        return lhm;
    }



	public String getTknetworklocation(){
		return tknetworklocation;
	}
    
	public void setTknetworklocation(String _input) {
		tknetworklocation = _input;
	}

	public String getDeviceoverride(){
		return deviceoverride;
	}
    
	public void setDeviceoverride(String _input) {
		deviceoverride = _input;
	}	
	
   public String  getAuthorizationcoderequired(){
	   return authorizationcoderequired;
   }
   
   public void setAuthorizationcoderequired(String _input) {
	   authorizationcoderequired=_input;
   }
   
   public String  getAuthorizationlevelrequired(){
	   return authorizationlevelrequired;
   }
   
   public void setAuthorizationlevelrequired(String _input) {
	   authorizationlevelrequired=_input;
   }
   
   /**
    * Return the enabledccenforcement
    * @return
    */
   public String getEnabledccenforcement(){
	   return enabledccenforcement;
   }
   
   public void setEnabledccenforcement(String _input){
	   enabledccenforcement = _input;
   }
   
   /**
    * Return the blockedcallpercentage
    * @return
    */
   public String getBlockedcallpercentage(){
	   return blockedcallpercentage;
   }
   
   public void setBlockedcallpercentage(String _input){
	   blockedcallpercentage = _input;
   }
   
   public String  getClientcoderequired(){
       return clientcoderequired;
   }
   
   public void setClientcoderequired(String _input) {
       clientcoderequired=_input;
   }

   public String getIsemergencyservicenumber() {
	   return isemergencyservicenumber;
   }
   
   public void setIsemergencyservicenumber(String _input) {
	   isemergencyservicenumber=_input;
   }	

   public String getDnorpattern() {
       return dnorpattern; 
   }
   public void setDnorpattern(String _input) {
       dnorpattern = _input;
   }
   public String getTkpatternusage() {
       return tkpatternusage; 
   } 
   public void setTkpatternusage(String _input) {
       tkpatternusage = _input;
   }
   public String getFkroutepartition() {
       return fkroutepartition; 
   }
   public void setFkroutepartition(String _input) {
       fkroutepartition = _input;
   }
   public String getDescription() {
       return description; 
   }
   public void setDescription(String _input) {
       description = _input;
   }
   public String getFkdialplan() {
       return fkdialplan; 
   }
   public void setFkdialplan(String _input) {
       fkdialplan = _input;
   }
   public String getFkroutefilter() {
       return fkroutefilter; 
   }
   public void setFkroutefilter(String _input) {
       fkroutefilter = _input;
   }
   
   
   
   public String getTkpatternprecedence() {
       return tkpatternprecedence; 
   }
   public void setTkpatternprecedence(String _input) {
       tkpatternprecedence = _input;
   }       
   public String getTkpatternrouteclass() {
       return tkpatternrouteclass; 
   }
   public void setTkpatternrouteclass(String _input) {
       tkpatternrouteclass = _input;
   }       
   public String getBlockenable() {
       return blockenable; 
   }
   public void setBlockenable(String _input) {
       blockenable = _input;
   }           
   public String getTkreleasecausevalue() {
       return tkreleasecausevalue; 
   }
   public void setTkreleasecausevalue(String _input) {
       tkreleasecausevalue = _input;
   }          
   public String getOutsidedialtone() {
       return outsidedialtone; 
   }
   public void setOutsidedialtone(String _input) {
       outsidedialtone = _input;
   }  
   public String getSupportoverlapsending() {
       return supportoverlapsending; 
   }
   public void setSupportoverlapsending(String _input) {
       supportoverlapsending = _input;
   }  
   public String getPatternurgency() {
       return patternurgency; 
   }
   public void setPatternurgency(String _input) {
       patternurgency = _input;
   }  
   public String getTkstatus_usefullyqualcallingpartynum() {
       return tkstatus_usefullyqualcallingpartynum; 
   }
   /**
    * Toggles between word and digit forms instead of storing the input: "true" stores "1", "false"
    * stores "0", "1" stores "true" and "0" stores "false", all case-insensitive. Any other value
    * leaves the field as it was. The input must not be null, because equalsIgnoreCase is called on
    * it.
    */
   public void setTkstatus_usefullyqualcallingpartynum(String _input) {
		// Example: passing the getter's own result back alternates the stored value, since "true"
		// becomes "1" and then a later "1" becomes "true" again.
		if (_input.equalsIgnoreCase("true")) {
			tkstatus_usefullyqualcallingpartynum = "1";
		} else if (_input.equalsIgnoreCase("false")) {
			tkstatus_usefullyqualcallingpartynum = "0";
		} else if (_input.equalsIgnoreCase("1")) {
			tkstatus_usefullyqualcallingpartynum = "true";
		} else if (_input.equalsIgnoreCase("0")) {
			tkstatus_usefullyqualcallingpartynum = "false";
		}
   }  
   
   public String getCallingpartytransformationmask() {
       return callingpartytransformationmask; 
   }
   public void setCallingpartytransformationmask(String _input) {
       callingpartytransformationmask = _input;
   }                
   public String getCallingpartyprefixdigits() {
       return callingpartyprefixdigits; 
   }
   public void setCallingpartyprefixdigits(String _input) {
       callingpartyprefixdigits = _input;
   }             
   public String getTkpresentationbit_callingline() {
       return tkpresentationbit_callingline; 
   }
   public void setTkpresentationbit_callingline(String _input) {
       tkpresentationbit_callingline = _input;
   }       
   public String getTkpresentationbit_callingname() {
       return tkpresentationbit_callingname; 
   }
   public void setTkpresentationbit_callingname(String _input) {
       tkpresentationbit_callingname = _input;
   }       
   public String getTkpresentationbit_connectedline() {
       return tkpresentationbit_connectedline; 
   }
   public void setTkpresentationbit_connectedline(String _input) {
       tkpresentationbit_connectedline = _input;
   }   
   public String getTkpresentationbit_connectedname() {
       return tkpresentationbit_connectedname; 
   }
   public void setTkpresentationbit_connectedname(String _input) {
       tkpresentationbit_connectedname = _input;
   }          
   public String getFkdigitdiscardinstruction() {
       return fkdigitdiscardinstruction; 
   }
   public void setFkdigitdiscardinstruction(String _input) {
       fkdigitdiscardinstruction = _input;
   }
   public String getFkexternalcallcontrolprofile() {
       return fkexternalcallcontrolprofile; 
   }
   public void setFkexternalcallcontrolprofile(String _input) {
       fkexternalcallcontrolprofile = _input;
   }
   public String getCalledpartytransformationmask() {
       return calledpartytransformationmask; 
   }
   public void setCalledpartytransformationmask(String _input) {
       calledpartytransformationmask = _input;
   }    
   public String getPrefixdigitsout() {
       return prefixdigitsout; 
   }
   public void setPrefixdigitsout(String _input) {
       prefixdigitsout = _input;
   }     

   public String getCarrieridentificationcode() {
	   return carrieridentificationcode;
   }
   public void setCarrieridentificationcode(String _input) {
	   carrieridentificationcode = _input;
   }

   public String getParametername() {
	   return parametername;
   }
   public void setParametername(String _input) {
	   parametername = _input;
   }

   public String getParamvalue() {
	   return paramvalue;
   }
   public void setParamvalue(String _input) {
	   paramvalue = _input;
   }   

   public String getFkdevice() {
	   return fkdevice;
   }
   public void setFkdevice(String _input) {
	   fkdevice = _input;
   }
   
   public String  getTkpriprotocol(){
	   return tkpriprotocol;
    }
   
   public void setTkpriprotocol(String _input) {
   	tkpriprotocol=_input;
   }

   public String  getTknsfservice(){
	   return tknsfservice;
    }
   
   public void setTknsfservice(String _input) {
	   tknsfservice=_input;
   }
   
   /**
    * Returns the live list, not a copy, so changes made by the caller show up in the form.
    */
   public ArrayList  getNsfservicelist(){
	   return nsfservicelist;
    }
   
   /**
    * Stores the caller's list by reference; a null list is accepted and kept until the next
    * reset().
    */
   public void setNsfservicelist(ArrayList _input) {
	   nsfservicelist=_input;
   }

	/**
	 * Fixed table name; unlike other find forms it has no setter, so every instance answers
	 * "numplan".
	 */
	public String getPrimaryTable() {
		return "numplan";
		
	}
	
    /**
     * Returns the shared read-only list from the static block, the same object for every call and
     * every instance.
     */
    public List getIgnoreList(){
        return IGNORE_LIST;
        
    }	
    
    /**
     * Rebuilds the inherited updateIgnoreList on each call, so the result always holds just
     * "tkpatternusage" however often it is called.
     */
    public List getUpdateIgnoreList(){
        // Clearing first keeps repeated calls from adding the same entry again.
        updateIgnoreList.clear();
        // Unlike IGNORE_LIST, this holds a property name, not a getter name.
        updateIgnoreList.add("tkpatternusage");
        return updateIgnoreList;
        
    }	
	
	public String getTkpriofnumber_called(){
		return tkpriofnumber_called;
	}
	
	public void setTkpriofnumber_called(String _input){
		tkpriofnumber_called=_input;
	}
	
	public String getTknumberingplan_called(){
		return tknumberingplan_called;
	}
	
	public void setTknumberingplan_called(String _input){
		tknumberingplan_called=_input;
	}
	
	public String getTkpriofnumber_calling(){
		return tkpriofnumber_calling;
	}
	
	public void setTkpriofnumber_calling(String _input){
		tkpriofnumber_calling=_input;
	}

	public String getTknumberingplan_calling(){
		return tknumberingplan_calling;
	}
	
	public void setTknumberingplan_calling(String _input){
		tknumberingplan_calling=_input;
	}

	/**
	 * Named getIsFeatureEnabled rather than isIsFeatureEnabled, so bean tools that look for
	 * get-prefixed accessors still find it.
	 */
	public boolean getIsFeatureEnabled() {
		return isFeatureEnabled;
	}

	/**
	 * Takes a primitive boolean, so this flag cannot be null, unlike the String flags.
	 */
	public void setIsFeatureEnabled(boolean _input) {
		this.isFeatureEnabled = _input;
	}

	public String getFkresourceprioritynamespace() {
		return fkresourceprioritynamespace;
	}

	public void setFkresourceprioritynamespace(String _input) {
		this.fkresourceprioritynamespace = _input;
	}
	
}
