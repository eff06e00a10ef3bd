/*
 * Holds one node's presence status for display, backed by the "processnode" table. Besides pkid
 * and name, it carries publisher, installed and reachable flags, the version, the assigned user
 * count, the node state and reason in both raw and string form, and SOAP/AXL response and fault
 * details. The ignore list names the getter of every property except pkid and name. The
 * constructor calls reset, so the three Boolean flags start as false rather than null.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PresenceServerStatusForm extends BaseItemForm 
{
    private static final String PRIMARY_TABLE = "processnode";

    // The list of fields to ignore when creating/updating/retrieving and adding/deleting associated group list items.
    private static final List IGNORE_LIST;

    private String soapResponse;
    /**
     * This class declares its own pkid, and getPkid and setPkid below read and write this field.
     */
    private String pkid;
    private String name;
    private Boolean isPublisher;
    private Boolean isInstalled;
    private Boolean isReachable;
    private String version;
    private String assignedUserCount;
    private String nodeState;
    private String nodeReason;
    private String nodeStateString;
    private String nodeReasonString;
    /**
     * Unlike the other three Boolean fields, this one resets to null.
     */
    private Boolean cupAxlError;
    private String soapAxlFaultString;

    static
    {
        // Add the fields that should not be updated directly in the database to prevent them from getting fouled up.
        ArrayList aList = new ArrayList();
        // All twelve status properties are listed; pkid and name are the only properties not
        // excluded.
        aList.add("getSoapResponse");
        aList.add("getIsPublisher");
        aList.add("getIsReachable");
        aList.add("getIsInstalled");
        aList.add("getVersion");
        aList.add("getAssignedUserCount");
        aList.add("getNodeState");
        aList.add("getNodeReason");
        aList.add("getNodeStateString");
        aList.add("getNodeReasonString");
        aList.add("getCupAxlError");
        aList.add("getSoapAxlFaultString");

        IGNORE_LIST = Collections.unmodifiableList(aList);
    }


    public PresenceServerStatusForm()
    {
        reset();
    }


    public final void reset()
    {
        soapResponse = null;
        pkid = null;
        name = null;
        // Autoboxing stores Boolean.FALSE in the three flags, while cupAxlError is set to null, so
        // getCupAxlError can return null after a reset.
        isPublisher = false;
        isInstalled = false;
        isReachable = false;
        version = null;
        assignedUserCount = null;
        nodeState = null;
        nodeReason = null;
        nodeStateString = null;
        nodeReasonString = null;
        cupAxlError = null;
        soapAxlFaultString = null;
    }

    public String getPkid()
    {
        return pkid;
    }

    public void setPkid(String pkid)
    {
        this.pkid = pkid;        
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String name)
    {
        this.name = name;        
    }

    public final String getPrimaryTable()
    {
        return PRIMARY_TABLE;
    }

    /**
     * No update-specific list is defined here, so any getUpdateIgnoreList call falls to the
     * inherited method.
     */
    public final List getIgnoreList()
    {
        return IGNORE_LIST;
    }

    public final String getSoapResponse()
    {
        return soapResponse;
    }

    public final void setSoapResponse(String newSoapResponse)
    {
        soapResponse = newSoapResponse;
    }

    public final Boolean getIsPublisher()
    {
        return isPublisher;
    }

    public final void setIsPublisher(Boolean isPublisher)
    {
        this.isPublisher = isPublisher;
    }
    
    public final Boolean getIsInstalled()
    {
        return isInstalled;
    }

    public final void setIsInstalled(Boolean isInstalled)
    {
        this.isInstalled = isInstalled;
    }

    public final Boolean getIsReachable()
    {
        return isReachable;
    }

    public final void setIsReachable(Boolean isReachable)
    {
        this.isReachable = isReachable;
    }

    public final String getVersion()
    {
        return version;
    }

    public final void setVersion(String version)
    {
        this.version = version;
    }

    public final String getAssignedUserCount()
    {
        return assignedUserCount;
    }

    public final void setAssignedUserCount(String assignedUserCount)
    {
        this.assignedUserCount = assignedUserCount;
    }

    public final String getNodeState()
    {
        return nodeState;
    }

    public final void setNodeState(String nodeState)
    {
        this.nodeState = nodeState;
    }

    public final String getNodeReason()
    {
        return nodeReason;
    }

    public final void setNodeReason(String nodeReason)
    {
        this.nodeReason = nodeReason;
    }
    
    public final String getNodeStateString()
    {
        return nodeStateString;
    }

    public final void setNodeStateString(String nodeStateString)
    {
        this.nodeStateString = nodeStateString;
    }

    public final String getNodeReasonString()
    {
        return nodeReasonString;
    }

    public final void setNodeReasonString(String nodeReasonString)
    {
        this.nodeReasonString = nodeReasonString;
    }

    public final Boolean getCupAxlError()
    {
        return cupAxlError;
    }

    public final void setCupAxlError(Boolean cupAxlError)
    {
        this.cupAxlError = cupAxlError;
    }
    
     public final String getSoapAxlFaultString()
    {
        return soapAxlFaultString;
    }

    public final void setSoapAxlFaultString(String soapAxlFaultString)
    {
        this.soapAxlFaultString = soapAxlFaultString;
    }
}
