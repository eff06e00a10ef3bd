/*
 * Carries one dial rule's form fields as Strings, filled either all at once by the nine-argument
 * constructor or one by one through setters after the empty constructor. toHashMap copies the
 * current values into a new raw HashMap keyed by the lowercase field names, so the caller gets a
 * snapshot, and later setter calls do not change a map already returned.
 */
package com.cisco.ccm.admin.beans;

import java.util.HashMap;

//Dial rule bean object, used to pass around multiple form fields
public class DialRuleBean {
	private String pkid = null;
	private String name = null;
	private String description = null;
	private String numbeginwith = null;
	private String numofdigits = null;
	private String digitsremoved = null;
	private String prefix = null;
	private String priority = null;
	private String tkapplicationdialrule;

	public DialRuleBean(){
		
	}
	/**
	 * Arguments are stored in the order listed, so swapping two String arguments still compiles
	 * but puts the values in the wrong fields; nothing is trimmed or checked, and null is kept as
	 * is.
	 */
	public DialRuleBean(String _pkid, String _name, String _description, String _numbeginwith,String _numofdigits, String _digitsremoved, String _prefix, String _priority, String _tkapplicationdialrule) {
		pkid = _pkid;
		name = _name;
		description = _description;
		numbeginwith = _numbeginwith;
		numofdigits = _numofdigits;
		digitsremoved = _digitsremoved;
		prefix = _prefix;
		priority = _priority;
		tkapplicationdialrule = _tkapplicationdialrule;
	}
	
	/**
	 * All nine keys are present even when their values are null, since HashMap accepts null
	 * values, so a caller using containsKey sees true for fields that were never set.
	 */
	public HashMap toHashMap() {
		HashMap hm = new HashMap();
		hm.put("pkid",getPkid());
		hm.put("name",getName());
		hm.put("description",getDescription());
		hm.put("numbeginwith",getNumbeginwith());
		hm.put("numofdigits",getNumofdigits());
		hm.put("digitsremoved",getDigitsremoved());
		hm.put("prefix",getPrefix());
		hm.put("priority",getPriority());
		hm.put("tkapplicationdialrule",getTkapplicationdialrule());
		return hm;
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String _description) {
		this.description = _description;
		
	}

	public String getDigitsremoved() {
		return digitsremoved;
	}

	public void setDigitsremoved(String _digitsremoved) {
		this.digitsremoved = _digitsremoved;
		
	}

	public String getName() {
		return name;
	}

	public void setName(String _name) {
		this.name = _name;
	}

	public String getNumbeginwith() {
		return numbeginwith;
	}

	public void setNumbeginwith(String _numbeginwith) {
		this.numbeginwith = _numbeginwith;
	}

	public String getNumofdigits() {
		return numofdigits;
	}

	public void setNumofdigits(String _numofdigits) {
		this.numofdigits = _numofdigits;
		
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String _prefix) {
		this.prefix = _prefix;
		
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String _priority) {
		this.priority = _priority;
	}

	public String getTkapplicationdialrule() {
		return tkapplicationdialrule;
	}

	public void setTkapplicationdialrule(String _tkapplicationdialrule) {
		this.tkapplicationdialrule = _tkapplicationdialrule;
	}
	public String getPkid() {
		return pkid;
	}
	public void setPkid(String _pkid) {
		this.pkid = _pkid;
	}
}
