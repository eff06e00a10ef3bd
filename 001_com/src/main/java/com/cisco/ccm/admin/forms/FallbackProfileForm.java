/*
 * Holds a fallback profile's fields as plain strings for the "fallbackprofile" table, with no
 * parsing or validation in the class. The constructor calls reset, which sets all nine fields to
 * null, the same values their declarations give, so a new or reset form reports nothing as set.
 * Each getter returns its field unchanged and each setter stores its argument unchanged, so empty
 * strings and nulls pass through as given.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * FallbackProfile Form
 * 
 *  
 */
public final class FallbackProfileForm extends  BaseItemForm {

	public FallbackProfileForm() {
		this.reset();
	}

	private String name = null;

	private String description = null;

	private String fallbackdid = null;

	private String tkfallbacksensitivitylevel = null;

	private String tkfallbackcssselection = null;

	private String fallbackcallanswertimer = null;

	private String fkroutepartition = null;
	
	private String fallbackdn = null;

	private String numcalleridmatchdigit = null;
	

	/**
	 * Must list every field; a field added to the class but left out here would keep its old value
	 * when the form is reused after reset.
	 */
	public void reset() {
		name = null;
		description = null;
		fallbackdid = null;
		tkfallbacksensitivitylevel = null;
		tkfallbackcssselection = null;
		fallbackcallanswertimer = null;
		fkroutepartition = null;
		fallbackdn = null;
		numcalleridmatchdigit = null;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFallbackdid() {
		return fallbackdid;
	}

	public void setFallbackdid(String fallbackdid) {
		this.fallbackdid = fallbackdid;
	}

	public String getTkfallbacksensitivitylevel() {
		return tkfallbacksensitivitylevel;
	}

	public void setTkfallbacksensitivitylevel(String tkfallbacksensitivitylevel) {
		this.tkfallbacksensitivitylevel = tkfallbacksensitivitylevel;
	}

	public String getTkfallbackcssselection() {
		return tkfallbackcssselection;
	}

	public void setTkfallbackcssselection(String tkfallbackcssselection) {
		this.tkfallbackcssselection = tkfallbackcssselection;
	}

	public String getFallbackcallanswertimer() {
		// The timer is kept as text with no numeric check, so a value such as "abc" is stored as
		// given.
		return fallbackcallanswertimer;
	}

	public void setFallbackcallanswertimer(String fallbackcallanswertimer) {
		this.fallbackcallanswertimer = fallbackcallanswertimer;
	}

	public String getFkroutepartition() {
		return fkroutepartition;
	}

	public void setFkroutepartition(String fkroutepartition) {
		this.fkroutepartition = fkroutepartition;
	}

	public String getFallbackdn() {
		return fallbackdn;
	}

	public void setFallbackdn(String fallbackdn) {
		this.fallbackdn = fallbackdn;
	}

	public String getNumcalleridmatchdigit() {
		return numcalleridmatchdigit;
	}

	public void setNumcalleridmatchdigit(String numcalleridmatchdigit) {
		this.numcalleridmatchdigit = numcalleridmatchdigit;
	}

	public String getPrimaryTable() {
		return "fallbackprofile";
	}

	public List getIgnoreList() {
		// Returns null instead of an ignore list, so callers must accept null.
		return null;
	}
}
