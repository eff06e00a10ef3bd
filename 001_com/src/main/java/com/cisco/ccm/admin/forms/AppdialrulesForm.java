/*
 * Holds one application dial rule's name, description, digit-matching fields, prefix, priority and
 * rule type as strings, mapped to a fixed table. The constructor runs reset, which clears all of
 * these and sets the rule type to the text form of the basic rule type.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.TypeTables.TypeApplicationDialRule;

import java.util.List;

public final class AppdialrulesForm extends BaseItemForm {

	private static final String PRIMARY_TABLE = "applicationdialrule";

	private String name = null;
	private String description = null;
	/**
	 * Digit counts and priority are strings, so nothing here checks that they are numeric or in
	 * range; a value such as "abc" is stored as given.
	 */
	private String numbeginwith = null;
	private String numofdigits = null;
	private String digitsremoved = null;
	private String prefix = null;
	private String priority = null;
	private String tkapplicationdialrule;

	public AppdialrulesForm() {
		this.reset();
	}

	public String getPrimaryTable() {
		return AppdialrulesForm.PRIMARY_TABLE;
	}

	/**
	 * Returns null rather than an empty list, so code that iterates the result must check for null
	 * first.
	 */
	public final List getIgnoreList() {
		return null;
	}

	public String getProcedure() {
		return null;
	}

	public String getDescription() {
		return this.description;
	}

	public String getName() {
		return this.name;
	}

	public void setDescription(String _input) {
		this.description = _input;
	}

	public void setName(String _input) {
		this.name = _input;
	}

	public void setNumbeginwith(String _input) {
		this.numbeginwith = _input;
	}

	public String getNumbeginwith() {
		return this.numbeginwith;
	}

	public void setNumofdigits(String _input) {
		this.numofdigits = _input;
	}

	public String getNumofdigits() {
		return this.numofdigits;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public void setDigitsremoved(String _input) {
		this.digitsremoved = _input;
	}
	public String getDigitsremoved() {
		return this.digitsremoved;
	}
	public void setPrefix(String _input) {
		this.prefix = _input;
	}

	public String getPrefix() {
		return this.prefix;
	}

	public String getTkapplicationdialrule() {
		return tkapplicationdialrule;
	}

	public void setTkapplicationdialrule(String tkapplicationdialrule) {
		this.tkapplicationdialrule = tkapplicationdialrule;
	}

	/**
	 * Sets every field to null except tkapplicationdialrule. The inherited pkid is left as it is,
	 * unlike the reset methods that clear it.
	 */
	public void reset() {
		this.numbeginwith = null;
		this.numofdigits = null;
		this.digitsremoved = null;
		this.prefix = null;
		this.name = null;
		this.description = null;
		this.priority = null;
		this.tkapplicationdialrule = String.valueOf(TypeApplicationDialRule.APPDIAL_RULE_BASIC);
	}



}
