/*
 * Holds the values of one numplan row edited as a translation: pattern, partition, calling search
 * space, precedence, route class, calling and called party masks and prefixes, presentation bits,
 * numbering plan values and other settings, each kept as a String. The constructor calls reset,
 * which sets each field to its default and names dnorpattern as the key field through
 * setKeyFldName. getIgnoreList and getUpdateIgnoreList name members to leave out: the boolean
 * isFeatureEnabled in both, and Tkpatternusage for updates. Callers fill the form with the setters
 * and read it back with the getters.
 */
package com.cisco.ccm.admin.forms;

import java.util.LinkedList;
import java.util.List;

public final class TranslationForm extends BaseItemForm {

	/** Constructor to initialize all the default values **/
	public TranslationForm() { this.reset();	}

	/**
	 * Serves as the key field, because reset passes its name to setKeyFldName.
	 */
	private String dnorpattern = null;

	/**
	 * Defaults to "3" both here and in reset, and its accessor name is listed in
	 * getUpdateIgnoreList.
	 */
	private String tkpatternusage = "3";

	private String fkroutepartition = null;

	private String description = null;

	private String fkdialplan = null;

	private String fkroutefilter = null;

	private String fkcallingsearchspace_translation = null;

	/**
	 * The defaults "5" here and "0" for the route class are repeated in reset; change both places
	 * together.
	 */
	private String tkpatternprecedence = "5";
	
	private String tkpatternrouteclass = "0";

	private String blockenable = "false";

	private String tkreleasecausevalue = "0";
	
	/**
	 * The constructor runs reset after the field initializers, so the value a new form actually
	 * holds is reset's "0", not this "true". In the same way, patternurgency ends as "false",
	 * tkstatus_usefullyqualcallingpartynum as "0" and isemergencyservicenumber as "0".
	 */
	private String  tknetworklocation = "true";

	private String  patternurgency = "true";
	
	private String tkstatus_usefullyqualcallingpartynum = "false";

	private String callingpartytransformationmask = null;

	private String callingpartyprefixdigits = null;

	/**
	 * All four presentation-bit fields default to "0" both here and in reset.
	 */
	private String tkpresentationbit_callingline = "0";

	private String tkpresentationbit_callingname = "0";

	private String tkpresentationbit_connectedline = "0";

	private String tkpresentationbit_connectedname = "0";

	private String fkdigitdiscardinstruction = null;

	private String calledpartytransformationmask = null;

	private String prefixdigitsout = null;

	private String outsidedialtone = "false";

	private String routenexthopbycgpn = "false";
	
	private String isemergencyservicenumber = "false";

	/**
	 * These four called and calling number fields default to null, not to a digit string, both
	 * here and in reset.
	 */
	private String tkpriofnumber_called = null;

	private String tknumberingplan_called = null;

	private String tkpriofnumber_calling = null;

	private String tknumberingplan_calling = null;
	
	private String useoriginatorcss = "false";
	
	private String fkresourceprioritynamespace= null;

	private String fkexternalcallcontrolprofile = null;

	private String dontwaitforidtatsubsequenthops = "false";
	
	 /* This is not part of the table - auxiliary field for JSP*/
    private boolean isFeatureEnabled = false;


	/**
	 * Restores every field declared here to its default, clears the inherited pkid and sets the
	 * key field name, so the form can be reused for a new row. A field added to the class must
	 * also be added here, or it keeps its last value after reset.
	 */
	@Override
	public void reset() {
		pkid = null;
		this.dnorpattern = null;
		this.tkpatternusage = "3";
		this.fkroutepartition = null;
		this.description = null;
		this.fkdialplan = null;
		this.fkroutefilter = null;
		this.fkcallingsearchspace_translation = null;
		this.tkpatternprecedence = "5";
		this.tkpatternrouteclass = "0";
		this.blockenable = "false";
		this.tkreleasecausevalue = "0";
		this.tknetworklocation = "0";
		this.patternurgency = "false";
		this.tkstatus_usefullyqualcallingpartynum = "0";
		this.callingpartytransformationmask = null;
		this.callingpartyprefixdigits = null;
		this.tkpresentationbit_callingline = "0";
		this.tkpresentationbit_callingname = "0";
		this.tkpresentationbit_connectedline = "0";
		this.tkpresentationbit_connectedname = "0";
		this.fkdigitdiscardinstruction = null;
		this.calledpartytransformationmask = null;
		this.prefixdigitsout = null;
		this.outsidedialtone = "false";
		this.routenexthopbycgpn = "false";
		this.tkpriofnumber_called = null;
		this.tknumberingplan_called = null;
		this.tkpriofnumber_calling = null;
		this.tknumberingplan_calling = null;
		this.fkresourceprioritynamespace = null;
		// Runs on every reset, so a reset form always keys on dnorpattern no matter what key field
		// was set before.
		this.setKeyFldName("dnorpattern");
		this.fkexternalcallcontrolprofile = null;
		this.useoriginatorcss = "false";
		this.dontwaitforidtatsubsequenthops = "false";
		this.isemergencyservicenumber = "0";
		this.isFeatureEnabled = false;
	}

	public String getDnorpattern() {
		return this.dnorpattern;
	}

	public void setDnorpattern(String _input) { this.dnorpattern = _input;	}

	public String getTkpatternusage() { return this.tkpatternusage;	}

	public void setTkpatternusage(String _input) { this.tkpatternusage = _input; }

	public String getFkroutepartition() {
		return this.fkroutepartition;
	}

	public void setFkroutepartition(String _input) {
		this.fkroutepartition = _input;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String _input) {
		this.description = _input;
	}

	public String getFkdialplan() {
		return this.fkdialplan;
	}

	public void setFkdialplan(String _input) {
		this.fkdialplan = _input;
	}

	public String getFkroutefilter() {
		return this.fkroutefilter;
	}

	public void setFkroutefilter(String _input) {
		this.fkroutefilter = _input;
	}

	public String getFkcallingsearchspace_translation() {
		return this.fkcallingsearchspace_translation;
	}

	public void setFkcallingsearchspace_translation(String _input) {
		this.fkcallingsearchspace_translation = _input;
	}

	public String getTkpatternprecedence() { return this.tkpatternprecedence; }

	public void setTkpatternprecedence(String _input) {
			this.tkpatternprecedence = _input;
	}
	

	
	public String getTkpatternrouteclass() { return this.tkpatternrouteclass; }

	public void setTkpatternrouteclass(String _input) {
			this.tkpatternrouteclass = _input;
	}
	
	

	public String getBlockenable() {
		return this.blockenable;
	}

	public void setBlockenable(String _input) {
		this.blockenable = _input;
	}

	public String getTkreleasecausevalue() {
		return this.tkreleasecausevalue;
	}

	public void setTkreleasecausevalue(String _input) {
		this.tkreleasecausevalue = _input;
	}
	
	public String getTknetworklocation() {
		return this.tknetworklocation;
	}

	public void setTknetworklocation(String _input) {
		this.tknetworklocation = _input;
	}
	

	public String getPatternurgency() {
		return this.patternurgency;
	}

	public void setPatternurgency(String _input) {
		this.patternurgency = _input;
	}
	 
	public String getTkstatus_usefullyqualcallingpartynum() {
		return this.tkstatus_usefullyqualcallingpartynum;
	}

	public void setTkstatus_usefullyqualcallingpartynum(String _input) {
		this.tkstatus_usefullyqualcallingpartynum = _input;
	}

	public String getCallingpartytransformationmask() {
		return this.callingpartytransformationmask;
	}

	public void setCallingpartytransformationmask(String _input) { this.callingpartytransformationmask = _input; }

	public String getCallingpartyprefixdigits() {
		return this.callingpartyprefixdigits;
	}

	public void setCallingpartyprefixdigits(String _input) { this.callingpartyprefixdigits = _input;}

	public String getTkpresentationbit_callingline() {
		return this.tkpresentationbit_callingline;
	}

	public void setTkpresentationbit_callingline(String _input) { this.tkpresentationbit_callingline = _input; }

	public String getTkpresentationbit_callingname() {
		return this.tkpresentationbit_callingname;
	}

	public void setTkpresentationbit_callingname(String _input) { this.tkpresentationbit_callingname = _input; }

	public String getTkpresentationbit_connectedline() {
		return this.tkpresentationbit_connectedline;
	}

	public void setTkpresentationbit_connectedline(String _input) { this.tkpresentationbit_connectedline = _input;}

	public String getTkpresentationbit_connectedname() {
		return this.tkpresentationbit_connectedname;
	}

	public void setTkpresentationbit_connectedname(String _input) { this.tkpresentationbit_connectedname = _input; }

	public String getFkdigitdiscardinstruction() {
		return this.fkdigitdiscardinstruction;
	}

	public void setFkdigitdiscardinstruction(String _input) { this.fkdigitdiscardinstruction = _input; }

	public String getCalledpartytransformationmask() {
		return this.calledpartytransformationmask;
	}

	public void setCalledpartytransformationmask(String _input) { this.calledpartytransformationmask = _input; }

	public String getPrefixdigitsout() {
		return this.prefixdigitsout;
	}

	public void setPrefixdigitsout(String _input) { this.prefixdigitsout = _input; }

	/**
	 * Maps the form to numplan, the same table that UniversalLineTemplateForm returns.
	 */
	@Override
	public String getPrimaryTable() { return "numplan"; }

	/**
	 * Builds a new list on each call, so a caller can change it without affecting later calls. Its
	 * single entry must match the getter name getIsFeatureEnabled exactly.
	 */
	@Override
	public List getIgnoreList() {
		LinkedList ignore = new LinkedList();
		ignore.add("getIsFeatureEnabled");
		return ignore;
	}
	/**
	 * Returns null, so this form names no procedure.
	 */
	public String getProcedure() { return null; }

	/**
	 * Clears the inherited updateIgnoreList before adding, so repeated calls give the same two
	 * entries instead of a growing list. These entries omit the get prefix that getIgnoreList
	 * uses. The returned object is the form's own field, so a caller's changes to it last until
	 * the next call.
	 */
	@Override
	public List getUpdateIgnoreList() {
		this.updateIgnoreList.clear();
		this.updateIgnoreList.add("Tkpatternusage");
		this.updateIgnoreList.add("IsFeatureEnabled");
		return this.updateIgnoreList;
	 }

	public String getOutsidedialtone() { return this.outsidedialtone;	}

	public void setOutsidedialtone(String _input) { this.outsidedialtone = _input; }

	public String getRoutenexthopbycgpn() { return this.routenexthopbycgpn; }
		
	public String getIsemergencyservicenumber() { return this.isemergencyservicenumber; }

	public void setIsemergencyservicenumber(String _input) { this.isemergencyservicenumber = _input; }

	public void setRoutenexthopbycgpn(String _input) { this.routenexthopbycgpn = _input; }
	
	/**
	 * @return Returns the tkpriofnumber_called.
	 */
	public String getTkpriofnumber_called() {
		return tkpriofnumber_called;
	}
	/**
	 * @param _input The tkpriofnumber_called to set.
	 */
	public void setTkpriofnumber_called(String _input) {
		this.tkpriofnumber_called = _input;
	}
	/**
	 * @return Returns the tknumberingplan_called.
	 */
	public String getTknumberingplan_called() {
		return tknumberingplan_called;
	}
	/**
	 * @param _input The tknumberingplan_called to set.
	 */
	public void setTknumberingplan_called(String _input) {
		this.tknumberingplan_called = _input;
	}
	/**
	 * @return Returns the tkpriofnumber_calling.
	 */
	public String getTkpriofnumber_calling() {
		return tkpriofnumber_calling;
	}
	/**
	 * @param _input The tkpriofnumber_calling to set.
	 */
	public void setTkpriofnumber_calling(String _input) {
		this.tkpriofnumber_calling = _input;
	}
	/**
	 * @return Returns the tknumberingplan_calling.
	 */
	public String getTknumberingplan_calling() {
		return tknumberingplan_calling;
	}
	/**
	 * @param _input The tknumberingplan_calling to set.
	 */
	public void setTknumberingplan_calling(String _input) {
		this.tknumberingplan_calling = _input;
	}
	
	public void setFkresourceprioritynamespace(String _fkresourceprioritynamespace) {
		this.fkresourceprioritynamespace = _fkresourceprioritynamespace;
	}

	public String getFkresourceprioritynamespace() {
		return fkresourceprioritynamespace;
	}
	
	public String getUseoriginatorcss() {
		return useoriginatorcss;
	}

	
	public void setUseoriginatorcss(String _input) {
		this.useoriginatorcss = _input;
	}
	
	/**
	 * @return the fkexternalcallcontrolprofile
	 */
	public String getFkexternalcallcontrolprofile() {
		return fkexternalcallcontrolprofile;
	}

	/**
	 * @param _input the fkexternalcallcontrolprofile to set
	 */
	public void setFkexternalcallcontrolprofile(String _input) {
		this.fkexternalcallcontrolprofile = _input;
	}
	
	public String getDontwaitforidtatsubsequenthops() { return this.dontwaitforidtatsubsequenthops;	}

	public void setDontwaitforidtatsubsequenthops(String _input) { this.dontwaitforidtatsubsequenthops = _input; }
	
	/**
	 * The boolean getter is named getIsFeatureEnabled, not isIsFeatureEnabled, and the ignore
	 * lists hold "getIsFeatureEnabled" and "IsFeatureEnabled". Renaming it means updating both
	 * strings.
	 */
	public boolean getIsFeatureEnabled() { return this.isFeatureEnabled; }
	
	public void setIsFeatureEnabled(boolean _input) { this.isFeatureEnabled = _input; }
	

}
