/*
 * Holds one profile record bound to the imsservicecontrolprofile table, with every field a string
 * passed through plain getters and setters that make no checks. The constructor calls reset, which
 * sets all fields to null except isdefault, which goes back to the text "false". getIgnoreList
 * returns null, so no getter is named for skipping on insert or update.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public final class ISCProfileForm extends BaseItemForm {

    

	/**
	 * Calling reset here gives a new form the same state as a reset one; reset's values match the
	 * field initializers.
	 */
	public ISCProfileForm() {
		reset();
	}

	private String name = null;
	private String description = null;
	private String service = null;
	/**
	 * isdefault holds the text "false" or "true" rather than a boolean, and it is the only field
	 * that starts with a non-null value.
	 */
	private String isdefault = "false";
	private String parameterlabel = null;
	private String originatingparametervalue = null;
	private String terminatingparametervalue = null;
	private String tkapplytocall_optimization = null;
	private String percalloptimizationfilter = null;

	/**
	 * Nulls eight fields and puts isdefault back to "false". This leaves the form exactly as the
	 * initializers above do, so the form can be reused with no leftover values.
	 */
	public void reset() {
		name = null;
		description = null;
		service = null;
		isdefault = "false";
		parameterlabel = null;
		originatingparametervalue = null;
		terminatingparametervalue = null;
		tkapplytocall_optimization = null;
		percalloptimizationfilter = null;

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
	/**
	 * Ties the record to the imsservicecontrolprofile table.
	 */
	public String getPrimaryTable() { 
		return "imsservicecontrolprofile";
	}

	/**
	 * Returns a list of the fields we should ignore on an insert or update
	 * 
	 */

	public List getIgnoreList() {
		return null; 
	}


	public void setParameterlabel(String parameterlabel) {
		this.parameterlabel = parameterlabel;
	}

	public String getParameterlabel() {
		return parameterlabel;
	}

	public void setOriginatingparametervalue(String originatingparametervalue) {
		this.originatingparametervalue = originatingparametervalue;
	}

	public String getOriginatingparametervalue() {
		return originatingparametervalue;
	}

	public void setTerminatingparametervalue(String terminatingparametervalue) {
		this.terminatingparametervalue = terminatingparametervalue;
	}

	public String getTerminatingparametervalue() {
		return terminatingparametervalue;
	}

	public void setTkapplytocall_optimization(String tkapplytocall_optimization) {
		this.tkapplytocall_optimization = tkapplytocall_optimization;
	}

	public String getTkapplytocall_optimization() {
		return tkapplytocall_optimization;
	}

	public void setPercalloptimizationfilter(String percalloptimizationfilter) {
		this.percalloptimizationfilter = percalloptimizationfilter;
	}

	public String getPercalloptimizationfilter() {
		return percalloptimizationfilter;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getService() {
		return service;
	}

	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}

	public String getIsdefault() {
		return isdefault;
	}

}
