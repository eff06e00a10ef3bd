/*
 * Device monitor variant with five name-search criteria and no IPv6 search or column, returning
 * its own device query type and admin find-list path.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

public class H323DeviceMonitorObject extends DeviceMonitorObject {
	H323DeviceMonitorObject(String str) { 
		super(str);
		
		addSearchByNameCriteria(new SearchAnyName());
		addSearchByNameCriteria(new SearchByDeviceName());
		addSearchByNameCriteria(new SearchByDeviceDesc());
		addSearchByNameCriteria(new SearchByIpAddress());
		addSearchByNameCriteria(new SearchByIpSubnet());
		setSearchAttribute(new String[]{DEV_NAME, DEV_STATUS, DEV_NODE, DEV_IP, DEV_MODEL, DEV_DESC, STATUS_CAUSE, TIME_STAMP});
	}
	
	public String devQueryType() {
		return "3";
	}
	
	public String ccmadminURL() {
		return "/ccmadmin/gateKeeperFindList.do";
	}
}
