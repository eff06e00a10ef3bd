package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Form for one member row of a route list. Its primary table is routelist, not a member table.
 */
public final class RouteListDetailForm extends BaseItemForm {

	private String fkdevice;
	private String fklinegroup;
	private String fkroutegroup;
	private String selectionorder;
	private String tkstatus_usefullyqualcallingpartynum;
	private String callingpartytransformationmask;
	private String callingpartyprefixdigits;
	private String fkdigitdiscardinstruction;
	private String calledpartytransformationmask;
	private String prefixdigitsout;
	private String routeGroup;
	private ArrayList routeGroupList;
	private String lineGroup;
	
	private String routeGroupMark;
	
	/**
	 *  List of DDIs.
	 */
	private List ddiList;

	private static final String PRIMARY_TABLE = "routelist";
	private static final List IGNORE_LIST;

	static {

		// The display-only route and line group names, the mark and the DDI list are kept out of
		// persistence; the fk* and digit fields are included.
		LinkedList ignore = new LinkedList();
		ignore.addLast("getRouteGroup");
		ignore.addLast("getRouteGroupList");
		ignore.addLast("getLineGroup");
		ignore.addLast("getDialPlanID");
		ignore.addLast("getDialPlan");
		ignore.addLast("getRouteGroupMark");
		ignore.addLast("getDdiList");
		IGNORE_LIST = Collections.unmodifiableList(ignore);
	}

	/*
	 * Reset method
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {

		// routeGroupList and ddiList are not cleared, so they last as long as this form instance.
		fkdevice = null;
		fklinegroup = null;
		fkroutegroup = null;
		selectionorder = null;
		tkstatus_usefullyqualcallingpartynum = null;
		callingpartytransformationmask = null;
		callingpartyprefixdigits = null;
		fkdigitdiscardinstruction = null;
		calledpartytransformationmask = null;
		prefixdigitsout = null;
		routeGroup = null;
		lineGroup = null;
		routeGroupMark = null;
	}

	/**
	 * @return Returns the fkdevice.
	 */
	public String getFkdevice() {
		return fkdevice;
	}

	/**
	 * @param _input
	 *            The fkdevice to set.
	 */
	public void setFkdevice(String _input) {

		fkdevice = _input;
	}

	/**
	 * @return Returns the fklinegroup.
	 */
	public String getFklinegroup() {
		return fklinegroup;
	}

	/**
	 * @param _input
	 *            The fklinegroup to set.
	 */
	public void setFklinegroup(String _input) {

		fklinegroup = _input;
	}

	/**
	 * @return Returns the fkroutegroup.
	 */
	public String getFkroutegroup() {
		return fkroutegroup;
	}

	/**
	 * @param _input
	 *            The fkroutegroup to set.
	 */
	public void setFkroutegroup(String _input) {

		fkroutegroup = _input;
	}

	/**
	 * @return Returns the selectionorder.
	 */
	public String getSelectionorder() {
		return selectionorder;
	}

	/**
	 * @param _input
	 *            The selectionorder to set.
	 */
	public void setSelectionorder(String _input) {

		selectionorder = _input;
	}

	/**
	 * @return Returns the tkstatus_usefullyqualcallingpartynum.
	 */
	public String getTkstatus_usefullyqualcallingpartynum() {
		return tkstatus_usefullyqualcallingpartynum;
	}

	/**
	 * @param _input
	 *            The tkstatus_usefullyqualcallingpartynum to set.
	 */
	public void setTkstatus_usefullyqualcallingpartynum(String _input) {

		tkstatus_usefullyqualcallingpartynum = _input;
	}

	/**
	 * @return Returns the callingpartytransformationmask.
	 */
	public String getCallingpartytransformationmask() {
		return callingpartytransformationmask;
	}

	/**
	 * @param _input
	 *            The callingpartytransformationmask to set.
	 */
	public void setCallingpartytransformationmask(String _input) {

		callingpartytransformationmask = _input;
	}

	/**
	 * @return Returns the callingpartyprefixdigits.
	 */
	public String getCallingpartyprefixdigits() {
		return callingpartyprefixdigits;
	}

	/**
	 * @param _input
	 *            The callingpartyprefixdigits to set.
	 */
	public void setCallingpartyprefixdigits(String _input) {

		callingpartyprefixdigits = _input;
	}

	/**
	 * @return Returns the fkdigitdiscardinstruction.
	 */
	public String getFkdigitdiscardinstruction() {
		return fkdigitdiscardinstruction;
	}

	/**
	 * @param _input
	 *            The fkdigitdiscardinstruction to set.
	 */
	public void setFkdigitdiscardinstruction(String _input) {

		fkdigitdiscardinstruction = _input;
	}

	/**
	 * @return Returns the calledpartytransformationmask.
	 */
	public String getCalledpartytransformationmask() {
		return calledpartytransformationmask;
	}

	/**
	 * @param _input
	 *            The calledpartytransformationmask to set.
	 */
	public void setCalledpartytransformationmask(String _input) {

		calledpartytransformationmask = _input;
	}

	/**
	 * @return Returns the prefixdigitsout.
	 */
	public String getPrefixdigitsout() {
		return prefixdigitsout;
	}

	/**
	 * @param _input
	 *            The prefixdigitsout to set.
	 */
	public void setPrefixdigitsout(String _input) {

		prefixdigitsout = _input;
	}

	/**
	 * @return Returns the routeGroup.
	 */
	public String getRouteGroup() {
		return routeGroup;
	}

	/**
	 * @param _input
	 *            The routeGroup to set.
	 */
	public void setRouteGroup(String _input) {

		routeGroup = _input;
	}

	/**
	 * @return Returns the routeGroupList.
	 */
	public ArrayList getRouteGroupList() {
		return routeGroupList;
	}

	/**
	 * @param _input
	 *            The routeGroupList to set.
	 */
	public void setRouteGroupList(ArrayList _input) {

		routeGroupList = _input;
	}

	public String getLineGroup() {
		return lineGroup;
	}

	public void setLineGroup(String _input) {

		lineGroup = _input;
	}

	/**
	 * @return Returns the routeGroupMark.
	 */
	public String getRouteGroupMark() {
		return routeGroupMark;
	}

	/**
	 * @param _input
	 *            The routeGroupMark to set.
	 */
	public void setRouteGroupMark(String _input) {
		routeGroupMark = _input;
	}

	public String getPrimaryTable() {

		return PRIMARY_TABLE;
	}

	public List getIgnoreList() {

		return IGNORE_LIST;
	}

	/**
	 * @return Returns the ddiList.
	 */
	public List getDdiList() {
		return ddiList;
	}

	/**
	 * @param ddiList
	 *            The ddiList to set.
	 */
	public void setDdiList(List ddiList) {
		this.ddiList = ddiList;
	}

}
