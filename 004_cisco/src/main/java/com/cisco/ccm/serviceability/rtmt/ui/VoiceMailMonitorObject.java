/*
 * Describes a monitored voice-mail device. The constructor registers five name searches and eight
 * attribute keys on the parent class. Two overrides give its device query type code and a relative
 * admin page path.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

/**
 * holds information of a voice mail monitored object
 *
 */

public class VoiceMailMonitorObject extends DeviceMonitorObject
{
    VoiceMailMonitorObject(String strDeviceName)
    {
        super(strDeviceName);

        addSearchByNameCriteria(new SearchAnyName());
        addSearchByNameCriteria(new SearchByDeviceName());
        addSearchByNameCriteria(new SearchByDeviceDesc());
        addSearchByNameCriteria(new SearchByIpAddress());
        addSearchByNameCriteria(new SearchByIpSubnet());

        // These eight attribute keys are handed to setSearchAttribute as one array, in this order.
        String p_name[] = { DEV_NAME, DEV_STATUS, DEV_NODE,
                            DEV_IP, DEV_MODEL, DEV_DESC, STATUS_CAUSE, TIME_STAMP };
        setSearchAttribute( p_name );
    }

     public String devQueryType()
     { return "5";  }

    public String ccmadminURL()
    { return "/ccmadmin/vmPortFindList.do"; }
}
