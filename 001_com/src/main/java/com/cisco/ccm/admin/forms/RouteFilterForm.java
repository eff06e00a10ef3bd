/*
 * Form bean for a route filter. It holds a name, a dial plan key and display text, a clause string
 * and a typed list of RouteFilterClause entries. String fields also carry the clause being added,
 * edited or removed, the last precedence and the list size. IGNORE_LIST names the getters for
 * every field except name, fkdialplan and clause. reset nulls the string fields but keeps
 * clauseList and clauseListSize.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.RouteFilterClause;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public final class RouteFilterForm
	extends BaseItemForm {
	private static final String PRIMARY_TABLE = "routefilter";

	private String name = null;

	private String fkdialplan = null;

	private String clause = null;

	private String dialPlan = null;

	private String addingClause = null;

	private String editingClause = null;

	private String removingClause = null;

	private String lastPrecedence = null;

	/**
	 * The size is a string that callers set. It is not computed from clauseList here.
	 */
	private String clauseListSize = null;

	/**
	 * Starts empty rather than null, so getClauseList returns a list on a fresh form.
	 */
	private ArrayList<RouteFilterClause> clauseList = new ArrayList();

	private static final List IGNORE_LIST;

	static {
		ArrayList aList = new ArrayList();
		aList.add(new String("getDialPlan"));
		aList.add(new String("getClauseList"));
		aList.add(new String("getAddingClause"));
		aList.add(new String("getEditingClause"));
		aList.add(new String("getRemovingClause"));
		aList.add(new String("getLastPrecedence"));
		aList.add(new String("getClauseListSize"));
		IGNORE_LIST = Collections.unmodifiableList(aList);
	}

	public ArrayList<RouteFilterClause> getClauseList() {
		return clauseList;
	}

	public void setClauseList(ArrayList<RouteFilterClause> clauseList) {
		this.clauseList = clauseList;
	}

	/**
	 * No constructor calls this here. On construction the field initializers give the same
	 * starting nulls.
	 */
	public void reset() {
		this.name = null;
		this.fkdialplan = null;
		this.clause = null;
		this.dialPlan = null;
		this.addingClause = null;
		this.editingClause = null;
		this.removingClause = null;
		this.lastPrecedence = null;
	}

	public String getName() {
		return name;
	}

	public void setName(String _input) {
		this.name = _input;
	}

	public String getDialPlan() {
		return dialPlan;
	}

	public void setDialPlan(String _input) {
		this.dialPlan = _input;
	}

	public String getFkdialplan() {
		return fkdialplan;
	}

	public void setFkdialplan(String _input) {
		this.fkdialplan = _input;
	}

	public String getClause() {
		return clause;
	}

	public void setClause(String _input) {
		this.clause = _input;
	}

	public String getAddingClause() {
		return addingClause;
	}

	public void setAddingClause(String _input) {
		this.addingClause = _input;
	}

	public String getEditingClause() {
		return editingClause;
	}

	public void setEditingClause(String _input) {
		this.editingClause = _input;
	}

	public String getRemovingClause() {
		return removingClause;
	}

	public void setRemovingClause(String _input) {
		this.removingClause = _input;
	}

	public String getLastPrecedence() {
		return lastPrecedence;
	}

	public void setLastPrecedence(String _input) {
		this.lastPrecedence = _input;
	}

	public String getClauseListSize() {
		return clauseListSize;
	}

	public void setClauseListSize(String _input) {
		this.clauseListSize = _input;
	}

	public String getPrimaryTable() {
		return PRIMARY_TABLE;
	}

	public List getIgnoreList() {
		return IGNORE_LIST;
	}

	public String getProcedure() {
		return null;
	}

	public LinkedHashMap getValidationHashMap() {
		LinkedHashMap lhm = new LinkedHashMap();

		// Name points to a RouteFilter key and Digits to a RouteFilterMember key, and insertion
		// order is kept.
		lhm.put("Name", "RouteFilter.Name");
		lhm.put("Digits", "RouteFilterMember.Digits");

		return lhm;
	} // end getValidationHashMap

	public List getUpdateIgnoreList() {
		// Cleared and refilled on each call, so the result is always the single name "Clause".
		updateIgnoreList.clear();
		updateIgnoreList.add("Clause");
		return updateIgnoreList;
	}

}
