/*
 * Form bean for a resource priority namespace list. It holds a name, a description and three
 * string fields for available namespaces, selected namespaces and the member list. Those three are
 * exactly the getters named in IGNORE_LIST, while name and description are not. The constructor
 * runs reset, which also nulls the inherited pkid.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ResourcePriorityNamespaceListForm
	extends BaseItemForm {
	public ResourcePriorityNamespaceListForm() {
		super();
		reset();
	}

	private String name = null;

	private String description = null;

	private String availableRsvpNamespace = null;

	private String selectedRsvpNamespace = null;

	private String memberList = null;

	/**
	 * Built once in the static block and wrapped unmodifiable, so every instance returns the same
	 * read-only list from getIgnoreList.
	 */
	private static final List IGNORE_LIST;

	static {
		ArrayList aList = new ArrayList();
		aList.add("getAvailableRsvpNamespace");
		aList.add("getSelectedRsvpNamespace");
		aList.add("getMemberList");
		IGNORE_LIST = Collections.unmodifiableList(aList);
	}

	public void reset() {
		this.name = null;
		this.description = null;
		// pkid is inherited, and clearing it here means a reset form carries no record key, just
		// as a new one does.
		this.pkid = null;
		this.availableRsvpNamespace = null;
		this.selectedRsvpNamespace = null;
		this.memberList = null;
	}

	public String getAvailableRsvpNamespace() {
		return availableRsvpNamespace;
	}

	public void setAvailableRsvpNamespace(String availableRsvpNamespace) {
		this.availableRsvpNamespace = availableRsvpNamespace;
	}

	public String getSelectedRsvpNamespace() {
		return selectedRsvpNamespace;
	}

	public void setSelectedRsvpNamespace(String selectedRsvpNamespace) {
		this.selectedRsvpNamespace = selectedRsvpNamespace;
	}

	public void setMemberList(String _memberList) {
		this.memberList = _memberList;
	}

	public String getMemberList() {
		return memberList;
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

	public String getPrimaryTable() {
		return "resourceprioritynamespacelist";
	}

	public List getIgnoreList() {
		return IGNORE_LIST;
	}
}
