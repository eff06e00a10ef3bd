package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class act as a form object for DevicePoolRouteGroup item. 
 */
public final class DevicePoolRouteGroupForm extends BaseItemForm{

    /**
     * Default constructor
     */
    public DevicePoolRouteGroupForm()
    {
        // The constructor calls reset, so a new form starts with every field null, the same state
        // a reused form returns to.
        reset();
      };

    private String localRouteGroupName = null;

    private String fkDevicePool = null;

    private String fkRouteGroup = null;

    private String fkRouteGroup_Local = null;

    /**
     * Holds getter names, not column names; the list is built once and wrapped unmodifiable, so
     * every instance shares it and callers cannot add to it.
     */
    private static final List IGNORE_LIST;

    static {
        List aList = new ArrayList();
        // Add those field which we want to leave out from database operation.
        aList.add("getLocalRouteGroupName");

        // Any later add through the returned list throws UnsupportedOperationException.
        IGNORE_LIST = Collections.unmodifiableList(aList);
    };

    ///// methods required for this class.

    /**
     * Reset the value to default value
     */
    public void reset()
    {
        // Initialize the general data member here
        localRouteGroupName = null;
        fkRouteGroup = null;
        fkDevicePool  = null;
        fkRouteGroup_Local = null;
        
    }

    /**
     * Get Primary Table 
     */
    public String getPrimaryTable()
    {
        // The form maps onto this table; only getters absent from the ignore lists are treated as
        // its columns.
        return "devicepoolroutegroupmap";
    }

    /**
     * Get List Of Fields to be ignore i.e think of Form defined fields
     * which doesn't have mapping to Primary Table or current table 
     * in case of a related join from multiple table.
     * @return List  
     */
    public List getIgnoreList()
    {
        return IGNORE_LIST;
    }

    /**
     * @return updateIgnoreList
     */
    public List getUpdateIgnoreList()
    {
        // The list is cleared on every call, so entries added by a caller or a superclass before
        // this call do not survive.
        updateIgnoreList.clear(); 
        // Nothing to ignore 
        return updateIgnoreList;
    }


    /**
     * @return the localRouteGroupName
     */
    public String getLocalRouteGroupName() {
        return localRouteGroupName;
    }


    /**
     * @param localRouteGroupName the localRouteGroupName to set
     */
    public void setLocalRouteGroupName(String localRouteGroupName) {
        this.localRouteGroupName = localRouteGroupName;
    }


    /**
     * @return the fkDevicePool
     */
    public String getFkDevicePool() {
        return fkDevicePool;
    }


    /**
     * @param fkDevicePool the fkDevicePool to set
     */
    public void setFkDevicePool(String fkDevicePool) {
        this.fkDevicePool = fkDevicePool;
    }


    /**
     * @return the fkRouteGroup
     */
    public String getFkRouteGroup() {
        return fkRouteGroup;
    }

    /**
     * @param fkRouteGroup to set
     */
    public void setFkRouteGroup(String fkRouteGroup) {
        this.fkRouteGroup = fkRouteGroup;
    }

    /**
     * @return the fkRouteGroup_Local
     */
    public String getFkRouteGroup_Local() {
        return fkRouteGroup_Local;
    }
    
    /**
     * @param fkRouteGroup_Local to set
     */
    public void setFkRouteGroup_Local(String fkRouteGroup_Local) {
        this.fkRouteGroup_Local = fkRouteGroup_Local;
    }

    
}
