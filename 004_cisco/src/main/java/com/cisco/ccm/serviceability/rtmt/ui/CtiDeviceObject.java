/*
 * Describes the Devices CTI object: it passes its label to CtiObject, fills the inherited
 * attribute list starting with DEVICE_NAME, and adds device search options.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

public class CtiDeviceObject extends CtiObject {

	CtiDeviceObject() {
		super("Devices");

		_attributeList.addElement(DEVICE_NAME);
		_attributeList.addElement(APP_ID);
		_attributeList.addElement(APP_IP);
		_attributeList.addElement(APP_IPv6);
		_attributeList.addElement(CTI_MGR);
		_attributeList.addElement(USER_ID);
		_attributeList.addElement(DEVICE_STATUS);
		_attributeList.addElement(DEVICE_STATUSREASON);
		_attributeList.addElement(DEVICE_TIMESTAMP);

		// Two search choices go into the inherited device search list: any name, or by device
		// name.
		_devSearchNameList.addElement(new SearchAnyName());
		_devSearchNameList.addElement(new SearchByDeviceName());
	}

	public String ctiObjectQueryType() {
		return "2";
	}

}
