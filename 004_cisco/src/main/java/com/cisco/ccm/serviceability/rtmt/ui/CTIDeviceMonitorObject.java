/*
 * Configures a DeviceMonitorObject for one cluster. It registers seven name-search criteria in
 * order, sets the ten attributes requested per device, and reports query type 4 and an admin
 * find-list page path.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

/**
	Represents the Cti Device object.
*/
public class CTIDeviceMonitorObject extends DeviceMonitorObject
{
	CTIDeviceMonitorObject(String clusterName)
	{
		super(clusterName);
		addSearchByNameCriteria(new SearchAnyName());
		addSearchByNameCriteria(new SearchByDN());
		addSearchByNameCriteria(new SearchByDeviceName());
		addSearchByNameCriteria(new SearchByDeviceDesc());
		addSearchByNameCriteria(new SearchByIpAddress());
		addSearchByNameCriteria(new SearchByIpSubnet());
		addSearchByNameCriteria(new SearchByIpv6Address());
		setSearchAttribute(new String[] { DEV_NAME, DEV_STATUS, DEV_NODE, DEV_DN, DEV_IP, DEV_DESC, DEV_IPV6, DEV_MODEL, STATUS_CAUSE, TIME_STAMP });
	}

	public String devQueryType()
	{
		return "4";
	}

	public String ccmadminURL()
	{
		return "/ccmadmin/ctiRoutePointFindList.do";
	}
}
