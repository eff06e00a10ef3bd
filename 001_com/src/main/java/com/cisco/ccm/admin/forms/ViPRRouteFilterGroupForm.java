/*
 * Form bean for a route filter group, holding name, description and two string flags, trusted and
 * trusteddisabled, all reset to null. It keeps two ignore lists. A fixed static list names the
 * getter getTrusteddisabled for getIgnoreList, and the inherited update list is rebuilt on each
 * call to hold the column name trusteddisabled.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class ViPRRouteFilterGroupForm extends BaseItemForm {

	private String name = null;
	private String description = null;
	private String trusted = null;
	private String trusteddisabled = null;
	private static final List IGNORE_LIST;
	
	static { 
	       ArrayList aList = new ArrayList();       
	       aList.add("getTrusteddisabled");
	       IGNORE_LIST = Collections.unmodifiableList(aList);
	} 
	
	public void reset(ActionMapping mapping, HttpServletRequest request) {

		name = null;
		description = null;
		trusted = null;
		trusteddisabled = null;
		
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
	
	
	public String getTrusted() {
		return trusted;
	}

	public void setTrusted(String trusted) {
		this.trusted = trusted;
	}
	
	//overriding some basemethods in baseitem form
	public String getPrimaryTable(){
		return "viprfiltergroup";
	}
	
	public void setTrusteddisabled(String trusteddisabled) {
		this.trusteddisabled = trusteddisabled;
	}

	public String getTrusteddisabled() {
		return trusteddisabled;
	}

	public List getIgnoreList() {
		return IGNORE_LIST;
	}
	
	public List getUpdateIgnoreList() {
		// Clearing first keeps the list at one entry however often this runs. The entry is the
		// bare field name, while IGNORE_LIST holds the getter name.
		updateIgnoreList.clear();
		updateIgnoreList.add("trusteddisabled");
		return updateIgnoreList;
	}


}
