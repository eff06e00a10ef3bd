/*
 * Holds the data of a page over the interclusterserviceprofile table: a device list, the emccFlag,
 * a count of services, and the vsXMLString and vsCheck strings. The constructor calls reset, which
 * returns only the flag to false and the count to zero. getIgnoreList returns null, so no getter
 * is named for skipping.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.List;

public final class InterclusterSvcForm extends BaseItemForm {

    public InterclusterSvcForm() {
		reset();
	}

	/**
	 * Starts empty and reset leaves it alone. setDevList stores the caller's list as given, so the
	 * list can become null.
	 */
	private List devList = new ArrayList();

	private boolean emccFlag = false;

	private int noOfServices = 0; // Keeps No of Intercluster Services

	/**
	 * Leaves devList, vsXMLString and vsCheck untouched.
	 */
	@Override
	public void reset() {
		emccFlag = false;
		noOfServices = 0;
	}

	@Override
	public String getPrimaryTable() {
		return "interclusterserviceprofile";
	}

	@Override
	public List getIgnoreList() {
		return null;
	}

	public List getDevList() {
		return devList;
	}

	public void setDevList(List devList) {
		this.devList = devList;
	}

	public void setEmccFlag(boolean emccFlag) {
		this.emccFlag = emccFlag;
	}

	public boolean isEmccFlag() {
		return emccFlag;
	}

	public int getNoOfServices() {
		return noOfServices;
	}

	public void setNoOfServices(int noOfServices) {
		this.noOfServices = noOfServices;
	}

	private String vsXMLString;

	public String getVsXMLString() {
		return vsXMLString;
	}

	public void setVsXMLString(String xmlString) {
		this.vsXMLString = xmlString;
	}

	public String getVsCheck() {
		return vsCheck;
	}

	public void setVsCheck(String vsCheckStr) {
		this.vsCheck = vsCheckStr;
	}

	
	/**
	 * Declared after its accessors. Java fields are in scope throughout the class, so this order
	 * has no effect, and the field starts null.
	 */
	private String vsCheck;

}
