/*
 * Describes the Applications CTI object: it passes its label to CtiObject, fills the inherited
 * attribute list in column order and supplies its query type.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

public class CtiAppObject extends CtiObject {

	CtiAppObject() {
		super("Applications");

		_attributeList.addElement(APP_ID);
		_attributeList.addElement(APP_IP);
		_attributeList.addElement(APP_IPv6);
		_attributeList.addElement(CTI_MGR);
		_attributeList.addElement(USER_ID);
		_attributeList.addElement(APP_STATUS);
		_attributeList.addElement(APP_STATUSREASON);
		_attributeList.addElement(APP_TIMESTAMP);
	}

	/**
	 * Each CtiObject subclass here returns a distinct code: "3" here, "2" for devices and "1" for
	 * lines.
	 */
	public String ctiObjectQueryType() {
		return "3";
	}

}
