/*
 * Form bean for a route group. It holds a name, a distribution algorithm code with its choice
 * list, lists of available, selected and removed devices, text/value string pairs for picker
 * choices, a port, QSIG and H.323 flags and a member list. Construction and reset both reach into
 * the current Struts 2 request. reset reloads availableDevicesList and distributealgorithmList
 * from session attributes of those names, so a form has to be built and reset inside a request
 * whose session holds them, or those lists end up null. IGNORE_LIST names the getters of every
 * field except name and tkdistributealgorithm.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

public final class RouteGroupForm
	extends BaseItemForm {
	public RouteGroupForm() {
		super();
		reset();
	}

	private String name;

	/**
	 * The code starts at 2, and reset restores 2.
	 */
	private long tkdistributealgorithm = 2;

	private ArrayList distributealgorithmList = new ArrayList();

	private ArrayList availableList = new ArrayList();
	private long availableListCount;

	/**
	 * Starts at -1 and the two validity flags start at 1, and reset restores all three.
	 */
	private int flgIsQSIG = -1;
	private int flgValidH323Device = 1; //flgValidH323Device represents H.323
	// device
	private int flgValidQsigDevice = 1; //flgValidQsigDevice represents QSIG device
	private String availableDevices;
	/**
	 * The port is kept as a string and starts as "0". reset restores "0" but leaves portList as it
	 * is.
	 */
	private String port = "0";
	private ArrayList portList = new ArrayList();
	private String selecteddevices;
	private String selectedDevicesText;
	private String selectedDevicesVal;
	private String removedev;
	private String removeDevText;
	private String removeDevVal;

	private ArrayList availableDevicesList = new ArrayList();
	private ArrayList selectedDevicesList = new ArrayList();
	private ArrayList removedDevicesList = new ArrayList();

	private String searchString;

	private static final List IGNORE_LIST;

	private ArrayList memberlist;
	/**
	 * Field initializers run before the constructor body, so this request is captured when the
	 * form is created, before reset runs.
	 */
	private HttpServletRequest request = ServletActionContext.getRequest();

	static {

		// Built once and wrapped read-only, so every instance shares the same list.
		LinkedList ignore = new LinkedList();
		ignore.add("getDistributealgorithmList");
		ignore.add("getAvailableList");
		ignore.add("getAvailableListCount");
		ignore.add("getFlgIsQSIG");
		ignore.add("getFlgValidH323Device");
		ignore.add("getFlgValidQsigDevice");
		ignore.add("getAvailableDevices");
		ignore.add("getWhichDevice");
		ignore.add("getPort");
		ignore.add("getPortList");
		ignore.add("getSelecteddevices");
		ignore.add("getSelectedDevicesText");
		ignore.add("getSelectedDevicesVal");
		ignore.add("getRemovedev");
		ignore.add("getRemoveDevText");
		ignore.add("getRemoveDevVal");
		ignore.add("getAvailableDevicesList");
		ignore.add("getSelectedDevicesList");
		ignore.add("getRemovedDevicesList");
		ignore.add("getSearchString");
		ignore.add("getMemberlist");
		IGNORE_LIST = Collections.unmodifiableList(ignore);
	}

	/**
	 * Restores the defaults for the picker fields. selectedDevicesList, removedDevicesList,
	 * portList and memberlist keep their values.
	 */
	public void reset() {
		pkid = null;
		name = null;
		// Replaced with a new list rather than cleared, so a list handed out earlier keeps its
		// contents. The count is set to 0 to match.
		availableList = new ArrayList();
		availableListCount = 0L;
		flgIsQSIG = -1;
		flgValidH323Device = 1;
		flgValidQsigDevice = 1;
		tkdistributealgorithm = 2;
		// This new list is overwritten a few statements later by the session value. After reset
		// the field holds whatever the session attribute holds, or null when the attribute is
		// absent.
		distributealgorithmList = new ArrayList();
		availableDevices = null;
		port = "0";
		selecteddevices = null;
		selectedDevicesText = null;
		selectedDevicesVal = null;
		removedev = null;
		removeDevText = null;
		removeDevVal = null;
		searchString = null;
		// getSession() with no argument creates a session when none exists. A missing attribute
		// sets the field to null, and the cast throws ClassCastException if the attribute is not
		// an ArrayList.
		availableDevicesList = (ArrayList) ServletActionContext.getRequest().getSession().getAttribute(
			"availableDevicesList");
		distributealgorithmList = (ArrayList) ServletActionContext.getRequest().getSession().getAttribute(
			"distributealgorithmList");
	}

	public String getName() {
		return name;
	}

	public void setName(String input) {
		name = input;
	}

	public ArrayList getAvailableList() {
		return availableList;
	}

	public void setAvailableList(ArrayList input) {
		availableList = input;
	}

	public long getAvailableListCount() {
		return availableListCount;
	}

	public void setAvailableListCount(long input) {
		availableListCount = input;
	}

	public int getFlgIsQSIG() {
		return flgIsQSIG;
	}

	public void setFlgIsQSIG(int input) {
		flgIsQSIG = input;
	}

	public int getFlgValidH323Device() {
		return flgValidH323Device;
	}

	public void setFlgValidH323Device(int input) {
		flgValidH323Device = input;
	}

	public int getFlgValidQsigDevice() {
		return flgValidQsigDevice;
	}

	public void setFlgValidQsigDevice(int input) {
		flgValidQsigDevice = input;
	}

	public long getTkdistributealgorithm() {
		return tkdistributealgorithm;
	}

	public void setTkdistributealgorithm(long input) {
		tkdistributealgorithm = input;
	}

	public ArrayList getDistributealgorithmList() {
		return distributealgorithmList;
	}

	public void setDistributealgorithmList(ArrayList input) {
		distributealgorithmList = input;
	}

	public String getAvailableDevices() {
		return availableDevices;
	}

	public void setAvailableDevices(String input) {
		availableDevices = input;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String input) {
		port = input;
	}

	public ArrayList getPortList() {
		return portList;
	}

	public void setPortList(ArrayList input) {
		portList = input;
	}

	public String getSelecteddevices() {
		return selecteddevices;
	}

	public void setSelecteddevices(String input) {
		selecteddevices = input;
	}
	
	public String getSelectedDevicesText() {
		return selectedDevicesText;
	}
	public void setSelectedDevicesText(String input) {
		selectedDevicesText = input;
	}
	public String getSelectedDevicesVal() {
		return selectedDevicesVal;
	}
	public void setSelectedDevicesVal(String input) {
		selectedDevicesVal = input;
	}
	public String getRemoveDevText() {
		return removeDevText;
	}
	public void setRemoveDevText(String input) {
		removeDevText = input;
	}
	public String getRemoveDevVal() {
		return removeDevVal;
	}
	public void setRemoveDevVal(String input) {
		removeDevVal = input;
	}
	public String getRemovedev() {
		return removedev;
	}

	public void setRemovedev(String input) {
		removedev = input;
	}

	public ArrayList getAvailableDevicesList() {
		return availableDevicesList;
	}

	public void setAvailableDevicesList(ArrayList input) {
		availableDevicesList = input;
	}

	public ArrayList getSelectedDevicesList() {
		return selectedDevicesList;
	}

	public void setSelectedDevicesList(ArrayList input) {
		selectedDevicesList = input;
	}

	public ArrayList getRemovedDevicesList() {
		return removedDevicesList;
	}

	public void setRemovedDevicesList(ArrayList input) {
		removedDevicesList = input;
	}

	public String getSearchString() {
		return searchString;
	}

	public void setSearchString(String input) {
		searchString = input;
	}

	public ArrayList getMemberlist() {
		return memberlist;
	}

	public void setMemberlist(ArrayList input) {
		memberlist = input;
	}

	public String getPrimaryTable() {
		return "routegroup";
	}

	public List getIgnoreList() {
		return IGNORE_LIST;
	}

}
