/*
 * Gateway variant of the device monitor that registers six name-search criteria, including IPv6
 * address search, and an attribute list with an IPv6 column. It supplies its own device query type
 * and admin find-list path.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

public class GatewayMonitorObject extends DeviceMonitorObject {
	GatewayMonitorObject(String str) { 
		super(str);
		
		addSearchByNameCriteria(new SearchAnyName());
		addSearchByNameCriteria(new SearchByDeviceName());
		addSearchByNameCriteria(new SearchByDeviceDesc());
		addSearchByNameCriteria(new SearchByIpAddress());
		addSearchByNameCriteria(new SearchByIpSubnet());
		addSearchByNameCriteria(new SearchByIpv6Address());
		setSearchAttribute(new String[]{DEV_NAME, DEV_STATUS, DEV_NODE, DEV_IP, DEV_MODEL, DEV_IPV6, DEV_DESC, STATUS_CAUSE, TIME_STAMP});	
	}
	
	public String devQueryType() {
		return "2";
	}
	
	public String ccmadminURL() {
		return "/ccmadmin/gatewayFindList.do";
	}
}
