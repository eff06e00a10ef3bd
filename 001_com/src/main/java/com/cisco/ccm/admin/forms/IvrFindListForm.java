/*
 * Extends the generic find list form with an additionalsearch string and a utility list whose only
 * entry is "devicepool".
 */
package com.cisco.ccm.admin.forms;

import java.util.LinkedList;
import java.util.List;

public class IvrFindListForm extends GenericFindListForm {

	private String additionalsearch;

	public String getAdditionalsearch() {
		return additionalsearch;
	}

	public void setAdditionalsearch(String _as) {
		additionalsearch = _as;
	}

	@SuppressWarnings("unchecked")
	public List getUtilityList() {
		// A new list is built on each call, so a caller may change the result without affecting
		// later calls.
		LinkedList ul = new LinkedList();

		ul.addLast("devicepool");
		return ul;
	}
}
