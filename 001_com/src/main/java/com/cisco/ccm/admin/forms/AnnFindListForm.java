/*
 * Find-list form that adds an additional-search string and a utility list holding only
 * "devicepool".
 */
package com.cisco.ccm.admin.forms;

import java.util.LinkedList;
import java.util.List;

public class AnnFindListForm extends GenericFindListForm
{
	private String additionalsearch;
	public AnnFindListForm()
	{
	}
	
	/**
	 * @return String
	 */
	public String getAdditionalsearch() {
		return additionalsearch;
	}

	/**
	 * @param as
	 */
	public void setAdditionalsearch(String as) {
		this.additionalsearch = as;
	}
    
    public List getUtilityList()
    {
        // A new list is built on each call, so callers may change it without affecting later
        // calls.
        LinkedList ul = new LinkedList();
        ul.addLast("devicepool");
        return ul;
    }
}
