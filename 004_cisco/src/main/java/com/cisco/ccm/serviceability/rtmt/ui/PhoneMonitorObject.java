/*
 * Describes how phones are found and displayed: the constructor registers seven ways to match
 * phones by name, DN, description or IP address, and it sets the list of device attributes to
 * fetch; devQueryType returns the fixed code "1", and ccmadminURL gives the admin page path for
 * finding phones.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

public
class PhoneMonitorObject
extends DeviceMonitorObject
{
	PhoneMonitorObject(String devType)
	{
		super(devType);

		//how to search the devices in this class
		addSearchByNameCriteria(new SearchAnyName());
		addSearchByNameCriteria(new SearchByDN());
		addSearchByNameCriteria(new SearchByDeviceName());
		addSearchByNameCriteria(new SearchByDeviceDesc());
		addSearchByNameCriteria(new SearchByIpAddress());
		addSearchByNameCriteria(new SearchByIpSubnet());
		addSearchByNameCriteria(new SearchByIpv6Address());

		// Covers identity, registration, network, user and firmware load fields, along with the
		// download status and server for each phone.
		setSearchAttribute(new String[] { DEV_NAME,
                                            DEV_STATUS,
                                            DEV_NODE,
                                            DEV_DN,
                                            DEV_IP,
                                            DEV_DESC,
                                            DEV_IPV6,
                                            DEV_MODEL,
                                            USER_ID,
                                            STATUS_CAUSE,
                                            TIME_STAMP,
                                            DEV_PROTOCOL,
                                            DEV_ACTIVELOADID,
                                            DEV_INACTIVELOADID,
                                            DEV_REQUESTEDLOADID,
                                            DEV_DOWNLOADSTATUS,
                                            DEV_DOWNLOADFAILUREREASON,
                                            DEV_DOWNLOADSERVER,
                                          });
	}

	public String devQueryType()
    {
        return "1";
    }
	
	public String ccmadminURL()
	{
		return "/ccmadmin/phoneFindList.do";
	}
}
