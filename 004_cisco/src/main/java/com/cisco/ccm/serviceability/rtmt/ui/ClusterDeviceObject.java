/*
 * Acts as the cluster-wide device monitor. The constructor registers six name-search criteria and
 * ten group-by attributes. It also sets up a tag parser that reports back to this object, which
 * keeps the ReturnCode of a RefreshCacheReply in _retCode. The device query type is empty and the
 * admin path is "/ccmadmin".
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import javax.swing.JPopupMenu;

import org.xml.sax.Attributes;

public class ClusterDeviceObject extends DeviceMonitorObject implements XMLTagListener
{
    XMLTagParser _parser;
    int _retCode;

    ClusterDeviceObject(String clusterId)
    {
        super(clusterId);

        addSearchByNameCriteria(new SearchAnyName());
        addSearchByNameCriteria(new SearchByDN());
        addSearchByNameCriteria(new SearchByDeviceName());
        addSearchByNameCriteria(new SearchByDeviceDesc());
        addSearchByNameCriteria(new SearchByIpAddress());
        addSearchByNameCriteria(new SearchByIpSubnet());

        String[] groupByAttrs = { DEV_NAME, DEV_STATUS, DEV_NODE, DEV_DN, DEV_IP, DEV_TYPE, DEV_MODEL, USER_ID, STATUS_CAUSE, TIME_STAMP };
        setSearchAttribute(groupByAttrs);

        _parser = new XMLTagParser();
        // Registering this object as listener makes processTag receive the tags this parser
        // reports.
        _parser.setTagListener(this);
    }

    public String devQueryType()
    {
        return "";
    }

    public String ccmadminURL()
    {
        return "/ccmadmin";
    }

    public JPopupMenu popupMenu()
    {
        return (super.popupMenu());
    }

    public void processTag(String tag, Attributes attrs)
    {
        if (tag.equals("RefreshCacheReply")) {
            // Integer.parseInt throws NumberFormatException if ReturnCode is missing (null) or not
            // numeric; other tag names leave _retCode unchanged.
            _retCode = Integer.parseInt(attrs.getValue("ReturnCode"));
        }
    }
}
