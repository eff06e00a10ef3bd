/*
 * Describes the Lines CTI object: it passes its label to CtiObject, fills the inherited attribute
 * list starting with DIR_NUMBER, and provides search options for both devices and directory
 * entries.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

public class CtiLineObject extends CtiObject {
	
	CtiLineObject() {
		super("Lines");

		_attributeList.addElement(DIR_NUMBER);
		_attributeList.addElement(DEVICE_NAME);
		_attributeList.addElement(APP_ID);
		_attributeList.addElement(APP_IP);
		_attributeList.addElement(APP_IPv6);
		_attributeList.addElement(CTI_MGR);
		_attributeList.addElement(USER_ID);
		_attributeList.addElement(LINE_STATUS);
		_attributeList.addElement(LINE_STATUSREASON);
		_attributeList.addElement(LINE_TIMESTAMP);

		// Unlike devices and applications, lines fill both inherited search lists:
		// _devSearchNameList with SearchByDeviceName and _dirSearchNameList with SearchByDN, each
		// preceded by SearchAnyName.
		_devSearchNameList.addElement(new SearchAnyName());
		_devSearchNameList.addElement(new SearchByDeviceName());
		
		_dirSearchNameList.addElement(new SearchAnyName());
		_dirSearchNameList.addElement(new SearchByDN());
	}
	
	public String ctiObjectQueryType() {
		return "1";
	}
}
