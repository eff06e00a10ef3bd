package com.cisco.ccm.admin.xmlhandler;

import java.util.ArrayList;

/**
 * The configurable parameters of one service for the help page: the service name (null when the
 * parameters come from a single instance file rather than a service) and its list of parameters
 * (DisplayInstance objects) as read by XMLInstanceParser.
 */
public class VendorConfigHelp {

	private String serviceName;

	/**
	 * A raw list whose items are DisplayInstance objects, so callers cast them. The setter stores
	 * the caller's list itself, so later changes to that list show here.
	 */
	private ArrayList xmlList;

	/**
	 * @return the service name
	 */
	public String getServiceName() {
		return serviceName;
	}

	/**
	 * @param serviceName the service name to set
	 */
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * @return the parameters of the service
	 */
	public ArrayList getXmlList() {
		return xmlList;
	}

	/**
	 * @param xmlList the parameters of the service to set
	 */
	public void setXmlList(ArrayList xmlList) {
		this.xmlList = xmlList;
	}
}
