/*
 * Form bean for one published number pattern, holding the pattern, description, group key and an
 * alias flag that starts as "true". reset returns every field to those starting values.
 * getPrimaryTable and getIgnoreList tell BaseItemForm which table to use and which getter to leave
 * out.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class ViPRPubDIDPatternForm extends BaseItemForm {
	
	private String pattern = null;
	private String description = null;
    private String fkviprpublisheddidpatterngroup = null;
    private String ispatternalias = "true";
    private static final List IGNORE_LIST;
    
    static { 
	       // The ignore list names the getter getIspatternalias, not the column, and is made
	       // read-only so every form instance shares one fixed list.
	       ArrayList aList = new ArrayList();
	       aList.add("getIspatternalias");
	       IGNORE_LIST = Collections.unmodifiableList(aList);
	} 
	
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		pattern = null;
		description = null;
		this.fkviprpublisheddidpatterngroup = null;
		// Resetting the flag to "true" rather than null keeps a reused form the same as a freshly
		// built one.
		ispatternalias = "true";
	}

	/**
	 * Returns the Pattern value
	 */
	public String getPattern() {
		return pattern;
	}

	/**
	 * Sets the DN Pattern value
	 */
	public void setPattern(String pattern) {
		this.pattern = pattern;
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
	public String getFkviprpublisheddidpatterngroup() {
		return fkviprpublisheddidpatterngroup;
	}

	public void setFkviprpublisheddidpatterngroup(String fkviprpublisheddidpatterngroup) {
		this.fkviprpublisheddidpatterngroup = fkviprpublisheddidpatterngroup;
	}
	
	public String getIspatternalias() {
		return ispatternalias;
	}

	public void setIspatternalias(String ispatternalias) {
		this.ispatternalias = ispatternalias;
	}
	
	//overriding some basemethods in baseitem form
	public String getPrimaryTable(){
		return "viprpublisheddidpattern";
	}
	
	public List getIgnoreList(){
		return IGNORE_LIST;
	}

}
