/*
 * Struts form bean that holds the values of one translation record as Strings, with the numplan
 * table as its primary table. Struts calls reset before it copies request parameters through the
 * setters, so reset returns every field to a fixed value and names dnorpattern as the key field
 * each time the bean is reused. The getters and setters only store and return the raw strings,
 * with no parsing or checking. The remaining getters hand fixed settings to code that works with
 * the bean: a table name, a null ignore list, a null procedure and an update ignore list that
 * names Tkpatternusage.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Form Bean for a Translation form.
 * 
 */
public final class TranslationForm extends BaseItemForm
{

    // --- <Start of variable declarations>

    private String dnorpattern = null;

    /**
     * Pattern usage code held as a string. getUpdateIgnoreList lists this property as
     * Tkpatternusage, and reset restores "3" for each new request.
     */
    private String tkpatternusage = "3";

    /**
     * Foreign-key style fields such as this one start as null, so their getters can return null
     * until a request supplies a value.
     */
    private String fkroutepartition = null;

    private String description = null;

    private String fkdialplan = null;

    private String fkroutefilter = null;

    private String fkcallingsearchspace_translation = null;

    /**
     * Numeric codes such as this precedence are stored as decimal strings and are never parsed
     * inside this bean, so a non-numeric value passes through unchanged.
     */
    private String tkpatternprecedence = "5";

    /**
     * Boolean flags here are the strings "true" or "false" rather than booleans. A setter that
     * stores null or blank is not corrected until the next reset.
     */
    private String blockenable = "false";

    private String tkreleasecausevalue = "0";

    private String tknetworklocation = "true";

    private String patternurgency = "true";

    private String tkstatus_usefullyqualcallingpartynum = "false";

    private String callingpartytransformationmask = null;

    private String callingpartyprefixdigits = null;

    /**
     * All four presentation bit fields start as "0" here and are set back to "0" in reset.
     */
    private String tkpresentationbit_callingline = "0";

    private String tkpresentationbit_callingname = "0";

    private String tkpresentationbit_connectedline = "0";

    private String tkpresentationbit_connectedname = "0";

    private String fkdigitdiscardinstruction = null;

    private String calledpartytransformationmask = null;

    private String prefixdigitsout = null;

    private String outsidedialtone = "false";  

    private String tkpriofnumber_called = null;

    private String tknumberingplan_called = null;

    private String tkpriofnumber_calling = null;

    private String tknumberingplan_calling = null;

    private String fkresourceprioritynamespace = null;

    // --- <End of variable declaration >

    // -- Override Methods for Default Action

    /**
     * Reset the bean properties to their default state, as needed.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {

	// --- <Reset form methods from here>

	this.pkid = null;

	// Struts calls reset before populating the bean, so any property whose parameter is absent
	// from the request keeps the value assigned in this block, not the one left from the previous
	// request.
	this.dnorpattern = null;
	this.tkpatternusage = "3";
	this.fkroutepartition = null;
	this.description = null;
	this.fkdialplan = null;
	this.fkroutefilter = null;
	this.fkcallingsearchspace_translation = null;
	this.tkpatternprecedence = "5";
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
	this.tkpriofnumber_called = null;
	this.tknumberingplan_called = null;
	this.tkpriofnumber_calling = null;
	this.tknumberingplan_calling = null;
	this.fkresourceprioritynamespace = null;

	// Registers dnorpattern as the key field name. Doing this inside reset puts the setting in
	// place before each population of the bean.
	setKeyFldName("dnorpattern");

	// --- <Reset form methods to here>
    }

    // --- <Start of get/set methods>

    public String getDnorpattern()
    {
	return dnorpattern;
    }

    /**
     * Setters keep whatever string Struts passes, including null or empty, without trimming.
     */
    public void setDnorpattern(String _input)
    {
	this.dnorpattern = _input;
    }

    public String getTkpatternusage()
    {
	return tkpatternusage;
    }

    public void setTkpatternusage(String _input)
    {
	this.tkpatternusage = _input;
    }

    public String getFkroutepartition()
    {
	return fkroutepartition;
    }

    public void setFkroutepartition(String _input)
    {
	this.fkroutepartition = _input;
    }

    public String getDescription()
    {
	return description;
    }

    public void setDescription(String _input)
    {
	this.description = _input;
    }

    public String getFkdialplan()
    {
	return fkdialplan;
    }

    public void setFkdialplan(String _input)
    {
	this.fkdialplan = _input;
    }

    public String getFkroutefilter()
    {
	return fkroutefilter;
    }

    public void setFkroutefilter(String _input)
    {
	this.fkroutefilter = _input;
    }

    public String getFkcallingsearchspace_translation()
    {
	return fkcallingsearchspace_translation;
    }

    public void setFkcallingsearchspace_translation(String _input)
    {
	this.fkcallingsearchspace_translation = _input;
    }

    public String getTkpatternprecedence()
    {
	return tkpatternprecedence;
    }

    public void setTkpatternprecedence(String _input)
    {
	this.tkpatternprecedence = _input;
    }

    public String getBlockenable()
    {
	return blockenable;
    }

    public void setBlockenable(String _input)
    {
	this.blockenable = _input;
    }

    public String getTkreleasecausevalue()
    {
	return tkreleasecausevalue;
    }

    public void setTkreleasecausevalue(String _input)
    {
	this.tkreleasecausevalue = _input;
    }

    public String getTknetworklocation()
    {
	return tknetworklocation;
    }

    public void setTknetworklocation(String _input)
    {
	this.tknetworklocation = _input;
    }

    public String getPatternurgency()
    {
	return patternurgency;
    }

    public void setPatternurgency(String _input)
    {
	this.patternurgency = _input;
    }

    public String getTkstatus_usefullyqualcallingpartynum()
    {
	return tkstatus_usefullyqualcallingpartynum;
    }

    public void setTkstatus_usefullyqualcallingpartynum(String _input)
    {
	this.tkstatus_usefullyqualcallingpartynum = _input;
    }

    public String getCallingpartytransformationmask()
    {
	return callingpartytransformationmask;
    }

    public void setCallingpartytransformationmask(String _input)
    {
	this.callingpartytransformationmask = _input;
    }

    public String getCallingpartyprefixdigits()
    {
	return callingpartyprefixdigits;
    }

    public void setCallingpartyprefixdigits(String _input)
    {
	this.callingpartyprefixdigits = _input;
    }

    public String getTkpresentationbit_callingline()
    {
	return tkpresentationbit_callingline;
    }

    public void setTkpresentationbit_callingline(String _input)
    {
	this.tkpresentationbit_callingline = _input;
    }

    public String getTkpresentationbit_callingname()
    {
	return tkpresentationbit_callingname;
    }

    public void setTkpresentationbit_callingname(String _input)
    {
	this.tkpresentationbit_callingname = _input;
    }

    public String getTkpresentationbit_connectedline()
    {
	return tkpresentationbit_connectedline;
    }

    public void setTkpresentationbit_connectedline(String _input)
    {
	this.tkpresentationbit_connectedline = _input;
    }

    public String getTkpresentationbit_connectedname()
    {
	return tkpresentationbit_connectedname;
    }

    public void setTkpresentationbit_connectedname(String _input)
    {
	this.tkpresentationbit_connectedname = _input;
    }

    public String getFkdigitdiscardinstruction()
    {
	return fkdigitdiscardinstruction;
    }

    public void setFkdigitdiscardinstruction(String _input)
    {
	this.fkdigitdiscardinstruction = _input;
    }

    public String getCalledpartytransformationmask()
    {
	return calledpartytransformationmask;
    }

    public void setCalledpartytransformationmask(String _input)
    {
	this.calledpartytransformationmask = _input;
    }

    public String getPrefixdigitsout()
    {
	return prefixdigitsout;
    }

    public void setPrefixdigitsout(String _input)
    {
	this.prefixdigitsout = _input;
    }    

    /**
     * Always returns the literal table name "numplan", whatever the field values are.
     */
    public String getPrimaryTable()
    {
	return "numplan";
    }

    /**
     * Returns null rather than an empty list, so a caller has to test for null before iterating.
     */
    public List getIgnoreList()
    {
	return null;
    }

    /**
     * No procedure name is given; the result is always null.
     */
    public String getProcedure()
    {
	return null;
    }

    /**
     * Rebuilds the inherited updateIgnoreList in place. Clearing it first keeps repeated calls
     * from adding Tkpatternusage twice. The same list object is returned every time, so a caller
     * that keeps the reference sees it cleared and refilled on the next call.
     */
    public List getUpdateIgnoreList()
    {
    	updateIgnoreList.clear();
		updateIgnoreList.add("Tkpatternusage");
	return updateIgnoreList;
    }
    
	/**
	 * Outside dial tone flag, which is "false" both at construction and after reset.
	 */
	public String getOutsidedialtone() {
		return outsidedialtone;
	}

	public void setOutsidedialtone(String _input) {
		this.outsidedialtone = _input;
	}	
	
	/**
	 * The called and calling number type and numbering plan fields start as null and stay null
	 * unless the request supplies them.
	 */
	public String getTkpriofnumber_called() {
		return tkpriofnumber_called;
	}

	public void setTkpriofnumber_called(String _input) {
		this.tkpriofnumber_called = _input;
	}  
	
	public String getTknumberingplan_called() {
		return tknumberingplan_called;
	}

	public void setTknumberingplan_called(String _input) {
		this.tknumberingplan_called = _input;
	}	

	public String getTkpriofnumber_calling() {
		return tkpriofnumber_calling;
	}

	public void setTkpriofnumber_calling(String _input) {
		this.tkpriofnumber_calling = _input;
	}

	public String getTknumberingplan_calling() {
		return tknumberingplan_calling;
	}

	public void setTknumberingplan_calling(String _input) {
		this.tknumberingplan_calling = _input;
	}  
	/**
	 * This setter comes before its getter; like the others, it stores the argument unchanged.
	 */
	public void setFkresourceprioritynamespace(String _fkresourceprioritynamespace) {
		this.fkresourceprioritynamespace = _fkresourceprioritynamespace;
	}
	public String getFkresourceprioritynamespace() {
		return this.fkresourceprioritynamespace;
	}

    // --- <End of get/set methods>

}
