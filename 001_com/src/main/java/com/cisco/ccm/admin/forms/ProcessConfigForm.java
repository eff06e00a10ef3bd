/*
 * Holds the values of one processconfig row: a node key, a parameter name and type, a value and a
 * service type. It also keeps a database connector taken when the object is built and a wizard
 * flag. The constructor runs reset, which sets each data field to null, zero or false and empties
 * the inherited update ignore list. Getter names in the static list are skipped by generic
 * processing, and getValidationIgnoreList extends a copy of that list.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class ProcessConfigForm extends BaseItemForm {

	public ProcessConfigForm() {
		this.reset();
	}

	private String fkprocessnode = null;
	private String paramname = null;
	private int tkparam = 0;
	private String paramvalue = null;
	private int tkservice = 0;
	/**
	 * Fetched once per instance from DbRelatedUtil; reset leaves it untouched, so a form keeps its
	 * connector until setConn replaces it.
	 */
	private CCMConnector conn = DbRelatedUtil.getConnection();
	private boolean isVMWizard = false;

	public void reset() {
		fkprocessnode = null;
		paramname = null;
		tkparam = 0;
		paramvalue = null;
		tkservice = 0;
		isVMWizard = false;
		this.updateIgnoreList.clear();
	}

	/**
	 * Get a list of ignore fields during update operation
	 */
	public List getUpdateIgnoreList() {
		// Clearing first keeps repeated calls from piling up duplicate entries. The returned
		// object is the inherited list itself, so a later reset empties what the caller holds.
		// Entries here are property names such as "Tkservice", not getter names like those in
		// IGNORE_LIST.
		this.updateIgnoreList.clear();
		updateIgnoreList.add("Tkservice");
		updateIgnoreList.add("Fkprocessnode");
		updateIgnoreList.add("Tkparam");
		updateIgnoreList.add("Paramname");
		return this.updateIgnoreList;
	}

	public String getFkprocessnode() {
		return fkprocessnode;
	}

	public void setFkprocessnode(String _input) {
		this.fkprocessnode = _input;
	}

	public String getParamname() {
		return paramname;
	}

	public void setParamname(String _input) {
		this.paramname = _input;
	}

	public int getTkparam() {
		return tkparam;
	}

	public void setTkparam(int _input) {
		this.tkparam = _input;
	}

	public String getParamvalue() {
		return paramvalue;
	}

	public void setParamvalue(String _input) {
		this.paramvalue = _input;
	}

	public int getTkservice() {
		return tkservice;
	}

	public void setTkservice(int _input) {
		this.tkservice = _input;
	}

	public String getPrimaryTable() {
		return "processconfig";
	}

	public CCMConnector getConn() {
		return conn;
	}

	public void setConn(CCMConnector _input) {
		conn = _input;
	}

	public boolean getIsVMWizard() {
		return isVMWizard;
	}

	public void setIsVMWizard(boolean _input) {
		isVMWizard = _input;
	}

	private static final List IGNORE_LIST;
	static {
		LinkedList ignore = new LinkedList();
		ignore.addLast("getConn");
		ignore.addLast("getIsVMWizard");

		IGNORE_LIST = Collections.unmodifiableList(ignore);
	}

	/**
	 * Get the list of getters that will be ignored.
	 */
	public List getIgnoreList() {
		return IGNORE_LIST;
	}

	public List getValidationIgnoreList() {
		// Copying into a new LinkedList gives each caller its own mutable list and leaves the
		// unmodifiable static list intact; after the two appends the copy has four entries.
		LinkedList il = new LinkedList(this.getIgnoreList());
		il.addLast("getConn");
		il.addLast("getVMWizard");

		return il;

	}
}
