/*
 * Carries a transformation pattern's fields as plain strings for the numplan table, with
 * dnorpattern as the key field. The constructor runs reset, which sets every field back to its
 * default, so reset's values replace the field initializers. Getters and setters pass values
 * through unchanged with no parsing or checks. Flag-like fields keep "true" or "false" as text.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * Form for a Calling party transformation pattern
 */
public final class TransformationPatternForm extends BaseItemForm {

    /**
     * Initializers run before this body, so after construction
     * tkstatus_usefullyqualcallingpartynum is "false", not the null given at its declaration.
     */
    public TransformationPatternForm() {
        reset() ;
    }

    private String dnorpattern = null;
    private String fkroutepartition = null;
    private String description = null;
    private String fkdialplan = null;
    private String fkroutefilter = null;
    private String tkstatus_usefullyqualcallingpartynum = null;
    private String callingpartytransformationmask = null;
    private String callingpartyprefixdigits = null;
    private String tkpresentationbit_callingline = null;
    private String tkpresentationbit_callingname = null;
    //default urgency is true
    private String patternurgency = "true";
	private String mlpppreemptiondisabled = "false";    
    private String tkpriofnumber_calling = null;
	private String tknumberingplan_calling = null;
	private String fkdigitdiscardinstruction = null;

	
    public void reset () {
        dnorpattern = null;
        fkroutepartition = null;
        description = null;
        fkdialplan = null;
        fkroutefilter = null;
        // The only field whose reset value differs from its declaration, so a fresh form holds
        // "false" here unless the page sets it.
        tkstatus_usefullyqualcallingpartynum = "false";
        callingpartytransformationmask = null;
        callingpartyprefixdigits = null;
        tkpresentationbit_callingline = null;
        tkpresentationbit_callingname = null;
        // Restored to "true" and "false" here so a reused form does not carry the previous
        // pattern's flags.
        patternurgency = "true";
		mlpppreemptiondisabled = "false";
		fkdigitdiscardinstruction = null;    
		tkpriofnumber_calling = null;
		tknumberingplan_calling = null;
        // Assigned directly to the inherited field rather than through a setter, naming
        // dnorpattern as the key field.
        keyFldName="dnorpattern";
    }

	public String getDnorpattern() {
		return dnorpattern;
	}

	public void setDnorpattern(String dnorpattern) {
		this.dnorpattern = dnorpattern;
	}

	public String getFkroutepartition() {
		return fkroutepartition;
	}

	public void setFkroutepartition(String fkroutepartition) {
		this.fkroutepartition = fkroutepartition;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFkdialplan() {
		return fkdialplan;
	}

	public void setFkdialplan(String fkdialplan) {
		this.fkdialplan = fkdialplan;
	}

	public String getFkroutefilter() {
		return fkroutefilter;
	}

	public void setFkroutefilter(String fkroutefilter) {
		this.fkroutefilter = fkroutefilter;
	}

	public String getTkstatus_usefullyqualcallingpartynum() {
		return tkstatus_usefullyqualcallingpartynum;
	}

	public void setTkstatus_usefullyqualcallingpartynum(String tkstatus_usefullyqualcallingpartynum) {
		this.tkstatus_usefullyqualcallingpartynum = tkstatus_usefullyqualcallingpartynum;
	}

	public String getCallingpartytransformationmask() {
		return callingpartytransformationmask;
	}

	public void setCallingpartytransformationmask(String callingpartytransformationmask) {
		this.callingpartytransformationmask = callingpartytransformationmask;
	}

	public String getCallingpartyprefixdigits() {
		return callingpartyprefixdigits;
	}

	public void setCallingpartyprefixdigits(String callingpartyprefixdigits) {
		this.callingpartyprefixdigits = callingpartyprefixdigits;
	}

	public String getTkpresentationbit_callingline() {
		return tkpresentationbit_callingline;
	}

	public void setTkpresentationbit_callingline(String tkpresentationbit_callingline) {
		this.tkpresentationbit_callingline = tkpresentationbit_callingline;
	}

	public String getTkpresentationbit_callingname() {
		return tkpresentationbit_callingname;
	}

	public void setTkpresentationbit_callingname(String tkpresentationbit_callingname) {
		this.tkpresentationbit_callingname = tkpresentationbit_callingname;
	}
    public String getPrimaryTable() {
        // Every call returns the same table name, numplan.
        return "numplan";
    }

    //by default ignorelist is null
    public List getIgnoreList()
    {
    	// Returns null rather than an empty list, so callers must check before iterating.
    	return null;
    }

    public String getPatternurgency() {
        return patternurgency;
    }

    public void setPatternurgency(String _input) {
        // Stored as given, with no check that the value is "true" or "false".
        this.patternurgency = _input;
    }

	public String getMlpppreemptiondisabled() {
		return mlpppreemptiondisabled;
	}
    
	public void setMlpppreemptiondisabled(String mlpppreemptiondisabled) {
		this.mlpppreemptiondisabled = mlpppreemptiondisabled;
	}
	public String getTkpriofnumber_calling() {
		return tkpriofnumber_calling;
	}

	public void setTkpriofnumber_calling( String _input) {
		this.tkpriofnumber_calling = _input;
	}

	public String getTknumberingplan_calling() {
		return tknumberingplan_calling;
	}

	public void setTknumberingplan_calling( String _input) {
		this.tknumberingplan_calling = _input;
	}
	
	public String getFkdigitdiscardinstruction() {
		return fkdigitdiscardinstruction;
	}
	
	public void setFkdigitdiscardinstruction(String fkdigitdiscardinstruction) {
		this.fkdigitdiscardinstruction = fkdigitdiscardinstruction;
	}
}
