/*
 * Device monitor variant using the same five name-search criteria and attribute columns as the
 * H323 one, differing only in its device query type and route-list admin find-list path.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

public class HuntListObject extends DeviceMonitorObject {
	HuntListObject(String str) { 
		super(str);

		addSearchByNameCriteria(new SearchAnyName());
		addSearchByNameCriteria(new SearchByDeviceName());
		addSearchByNameCriteria(new SearchByDeviceDesc());
		addSearchByNameCriteria(new SearchByIpAddress());
		addSearchByNameCriteria(new SearchByIpSubnet());
		setSearchAttribute(new String[]{DEV_NAME, DEV_STATUS, DEV_NODE, DEV_IP, DEV_MODEL, DEV_DESC, STATUS_CAUSE, TIME_STAMP});			
	}
	
	public String devQueryType() {
		return "7";
	}
	
	public String ccmadminURL() {
		return "/ccmadmin/routeListFindList.do";
	}
}
