/*
 * A find-list form that adds one free-text search value to GenericFindListForm and reports an
 * empty utility list.
 */
package com.cisco.ccm.admin.forms;

import java.util.LinkedList;
import java.util.List;

public class VOHServerFindListForm extends GenericFindListForm {
	
	 private String additionalsearch;

	public String getAdditionalsearch() {
		return additionalsearch;
	}

	public void setAdditionalsearch(String additionalsearch) {
		this.additionalsearch = additionalsearch;
	}

    /**
     * Builds a new empty list on each call, so changes to a returned list are not seen by later
     * calls.
     */
    public List getUtilityList() {
        return new LinkedList();
    }
}
