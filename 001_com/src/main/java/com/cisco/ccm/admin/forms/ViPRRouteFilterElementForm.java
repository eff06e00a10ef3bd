/*
 * Form bean for one route filter element, holding name, description, a type key and the key of its
 * filter group, all cleared to null by reset. getPrimaryTable names the element table and
 * getIgnoreList returns null. getUpdateIgnoreList puts the type key column on the update ignore
 * list.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class ViPRRouteFilterElementForm extends BaseItemForm {
	
	private String name = null;
	private String description = null;
	private String tkviprfilterelement = null;
	private String fkviprfiltergroup = null;
	
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		name = null;
		description = null;
		this.tkviprfilterelement = null;
		this.fkviprfiltergroup = null;
	}

	/**
	 * Returns the Name value
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the Name value
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Returns the Description value
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the Description value
	 */
	public void setDescription(String description) {
		this.description = description;
	}	
	
	
	public String getTkviprfilterelement() {
		return tkviprfilterelement;
	}

	public void setTkviprfilterelement(String tkviprfilterelement) {
		this.tkviprfilterelement = tkviprfilterelement;
	}

	public String getFkviprfiltergroup() {
		return fkviprfiltergroup;
	}

	public void setFkviprfiltergroup(String fkviprfiltergroup) {
		this.fkviprfiltergroup = fkviprfiltergroup;
	}

	//overriding some basemethods in baseitem form
	public String getPrimaryTable(){
		return "viprfilterelement";
	}
	
	public List getIgnoreList(){
		return null;
	}
	
	public List getUpdateIgnoreList() {
		// The inherited list is cleared before the add, so repeated calls leave exactly one entry,
		// tkviprfilterelement, instead of piling up duplicates. The same list object held by the
		// form is returned each time.
		updateIgnoreList.clear();
		updateIgnoreList.add("tkviprfilterelement");
		return updateIgnoreList;
	}
	
}
