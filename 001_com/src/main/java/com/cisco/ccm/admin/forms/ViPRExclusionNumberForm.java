/*
 * Holds the pattern, description and group key of one excluded-number entry as a Struts form bean.
 * reset clears all three fields to null, and getPrimaryTable and getIgnoreList give BaseItemForm
 * its table name and a null ignore list.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class ViPRExclusionNumberForm extends BaseItemForm {
	
	private String pattern = null;
	private String description = null;
    private String fkviprexcludeddidpatterngroup = null;
    private static final List IGNORE_LIST;
    
    static { 
	       ArrayList aList = new ArrayList();
	       
	       IGNORE_LIST = Collections.unmodifiableList(aList);
	} 
	
	/**
	 * Struts calls reset before it copies request parameters into the form, so a field absent from
	 * the request stays null instead of keeping a value from an earlier use.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		pattern = null;
		description = null;
		this.fkviprexcludeddidpatterngroup = null;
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

	//overriding some basemethods in baseitem form
	public String getPrimaryTable(){
		return "viprpublisheddidpattern";
	}
	
	public List getIgnoreList(){
		return null;
	}

	public String getFkviprexcludeddidpatterngroup() {
		return fkviprexcludeddidpatterngroup;
	}

	public void setFkviprexcludeddidpatterngroup(String fkviprexcludeddidpatterngroup) {
		this.fkviprexcludeddidpatterngroup = fkviprexcludeddidpatterngroup;
	}

}
