/*
 * Form bean for a published number pattern group, holding name, description, a fallback profile
 * key and two string flags that start as "false". reset restores those defaults, and
 * getPrimaryTable names the group table. getIgnoreList hands BaseItemForm a fixed list holding one
 * getter name.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class ViPRPubDIDPatternGroupForm extends BaseItemForm {
	
	private String name = null;
	private String description = null;
    private String fkfallbackprofile = null;
    private String ispatternallalias = "false";
    private String isanypatternnotalias = "false";
    /**
     * Built once in the static block and wrapped by Collections.unmodifiableList, so any attempt
     * to add to it throws UnsupportedOperationException.
     */
    private static final List IGNORE_LIST;
    
    static { 
	       ArrayList aList = new ArrayList();
	       
	       // Only getIsanypatternnotalias goes on the list; getIspatternallalias stays off it.
	       aList.add("getIsanypatternnotalias");
	       
	       IGNORE_LIST = Collections.unmodifiableList(aList);
	} 
	
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		name = null;
		description = null;
		this.fkfallbackprofile = null;
		// Both flags go back to "false", matching their initializers, so a reused form starts the
		// same as a new one.
		ispatternallalias = "false";
		isanypatternnotalias = "false";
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

	//overriding some basemethods in baseitem form
	public String getPrimaryTable(){
		return "viprpublisheddidpatterngroup";
	}
	
	public List getIgnoreList(){
		return IGNORE_LIST;
	}

	public String getFkfallbackprofile() {
		return fkfallbackprofile;
	}

	public void setFkfallbackprofile(String fkfallbackprofile) {
		this.fkfallbackprofile = fkfallbackprofile;
	}

	public String getIsanypatternnotalias() {
		return isanypatternnotalias;
	}

	public void setIsanypatternnotalias(String isanypatternnotalias) {
		this.isanypatternnotalias = isanypatternnotalias;
	}

	public String getIspatternallalias() {
		return ispatternallalias;
	}

	public void setIspatternallalias(String ispatternallalias) {
		this.ispatternallalias = ispatternallalias;
	}
}
