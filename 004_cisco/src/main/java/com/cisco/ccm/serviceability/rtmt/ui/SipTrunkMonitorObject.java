/*
 * Defines the device monitor object for SIP trunks. The constructor registers six name-based
 * search criteria, sets the attribute columns to search, and drops some of the status-based
 * criteria already present in the inherited list. devQueryType and ccmadminURL supply the query
 * type code and the admin page path for this kind of device.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.util.Enumeration;
import java.util.Vector;

public class SipTrunkMonitorObject extends DeviceMonitorObject {

	SipTrunkMonitorObject(String objectName) {
		super(objectName);
		// SEARCH BY NAME CRITERIA

		addSearchByNameCriteria(new SearchAnyName());
		addSearchByNameCriteria(new SearchByDeviceName());
		addSearchByNameCriteria(new SearchByDeviceDesc());
		addSearchByNameCriteria(new SearchByIpAddress());
		addSearchByNameCriteria(new SearchByIpSubnet());
		addSearchByNameCriteria(new SearchByIpv6Address());

		// SEARCH BY STATUS CRITERIA

		setSearchAttribute(new String[] { DEV_NAME, DEV_STATUS, DEV_NODE, DEV_IP, DEV_IPV6, DEV_MODEL, DEV_DESC, STATUS_CAUSE, PER_SERVICE, DURATION });
		// Keeps only the status criteria whose registrationStatus() is null or not "1", "2" or
		// "3", then refills the inherited _searchByStatusList in place, so the same list object
		// keeps the kept entries in their original order.
		Vector searchByStatusList = new Vector();
		for (Enumeration en = _searchByStatusList.elements(); en.hasMoreElements();) {
			SearchByStatus o = (SearchByStatus) en.nextElement();
			String s = o.registrationStatus();
			if (s == null || !(s.equalsIgnoreCase("1") || s.equalsIgnoreCase("2") || s.equalsIgnoreCase("3"))){
				searchByStatusList.addElement(o);
			}
		}
		_searchByStatusList.removeAllElements();
		for (Enumeration en = searchByStatusList.elements(); en.hasMoreElements();) {
			SearchByStatus o = (SearchByStatus) en.nextElement();
			_searchByStatusList.addElement(o);
		}
	}

	public String devQueryType() {
		return "8";
	}

	public String ccmadminURL() { return "/ccmadmin/trunkFindList.do";  }
}
