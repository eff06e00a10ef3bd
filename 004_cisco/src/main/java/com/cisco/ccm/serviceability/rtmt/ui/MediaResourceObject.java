/*
 * Sets up the device monitor object for media resources. It registers six name-search criteria and
 * the list of attributes returned by a search. It reports "6" as its query type and a fixed
 * administration list path.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

public class MediaResourceObject extends DeviceMonitorObject {
    MediaResourceObject(String name) {
        super(name);                                              
        addSearchByNameCriteria(new SearchAnyName());
        addSearchByNameCriteria(new SearchByDeviceName());
        addSearchByNameCriteria(new SearchByDeviceDesc());
        addSearchByNameCriteria(new SearchByIpAddress()); 
        addSearchByNameCriteria(new SearchByIpSubnet());
        addSearchByNameCriteria(new SearchByIpv6Address());
        setSearchAttribute(new String[]{DEV_NAME, DEV_STATUS, DEV_NODE, DEV_IP, DEV_IPV6, DEV_MODEL, DEV_DESC, STATUS_CAUSE, TIME_STAMP});
    }

    public String devQueryType() { 
        return "6"; 
    }
     
    public String ccmadminURL() {
        return "/ccmadmin/mrsrcListFindList.do";
    }

}
