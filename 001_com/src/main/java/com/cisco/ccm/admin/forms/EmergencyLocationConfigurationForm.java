package com.cisco.ccm.admin.forms;

import java.util.LinkedList;
import java.util.List;

/**
 * Emergency location settings page: a feature flag plus counts, all excluded from SQL on the
 * secureconfig table.
 */
public final class EmergencyLocationConfigurationForm extends BaseItemForm {
    public EmergencyLocationConfigurationForm()
    {
        reset();
    }

    private boolean isFeatureEnabled = false;
    /**
     * Integer counts start at 0, not null, so the page can show them before any lookup.
     */
    private Integer routePattern = 0;
    private Integer translationPattern = 0;
    private Integer elinGroup = 0;
    private Integer device = 0;
    private Integer devicePool = 0;

    /**
     * Puts the flag back to false and every count to 0.
     */
    public void reset()
    {
        isFeatureEnabled = false;
        routePattern = 0;
        translationPattern = 0;
        elinGroup = 0;
        device = 0;
        devicePool = 0;
    }
    /**
     * @return Returns the isFeatureEnabled.
     */
    public boolean getIsFeatureEnabled()
    {
        return isFeatureEnabled;
    }
    /**
     * @param _input The isFeatureEnabled to set.
     */
    public void setIsFeatureEnabled(boolean _input)
    {
        isFeatureEnabled = _input;
    }
    /**
     * @return Returns the routePattern.
     */
    public Integer getRoutePattern()
    {
        return routePattern;
    }
    /**
     * @param _input The routePattern to set.
     */
    public void setRoutePattern(Integer _input)
    {
        routePattern = _input;
    }
    /**
     * @return Returns the translationPattern.
     */
    public Integer getTranslationPattern()
    {
        return translationPattern;
    }
    /**
     * @param _input The translationPattern to set.
     */
    public void setTranslationPattern(Integer _input)
    {
        translationPattern = _input;
    }
    /**
     * @return Returns the elinGroup.
     */
    public Integer getElinGroup()
    {
        return elinGroup;
    }
    /**
     * @param _input The elinGroup to set.
     */
    public void setElinGroup(Integer _input)
    {
        elinGroup = _input;
    }
    /**
     * @return Returns the device.
     */
    public Integer getDevice()
    {
        return device;
    }
    /**
     * @param _input The device to set.
     */
    public void setDevice(Integer _input)
    {
        device = _input;
    }
    /**
     * @return Returns the devicePool.
     */
    public Integer getDevicePool()
    {
        return devicePool;
    }
    /**
     * @param _input The devicePool to set.
     */
    public void setDevicePool(Integer _input)
    {
        devicePool = _input;
    }
    /**
     * @return String
     */
    public String getPrimaryTable()
    {
        return "secureconfig";
    }
    /**
     * Method getIgnoreList.
     * @return List
     */
    public List getIgnoreList()
    {
        LinkedList ignore = new LinkedList();

        ignore.addLast("getIsFeatureEnabled");
        ignore.addLast("getRoutePattern");
        ignore.addLast("getTranslationPattern");
        ignore.addLast("getElinGroup");
        ignore.addLast("getDevice");
        ignore.addLast("getDevicePool");

        return ignore;
    }

    /**
     * Method getProcedure.
     * 
     * @return String
     */
    public String getProcedure()
    {
        return null;
    }
    
    /**
     * Overrides the getUpdateIgnoreList to keep these attributes out of updates
     *
     * @return List
     */
    
    public List getUpdateIgnoreList()
    {
        updateIgnoreList.clear();
        updateIgnoreList.add("isFeatureEnabled");
        updateIgnoreList.add("routePattern");
        updateIgnoreList.add("translationPattern");
        updateIgnoreList.add("elinGroup");
        updateIgnoreList.add("device");
        updateIgnoreList.add("devicePool");
        return updateIgnoreList;
    }
}
