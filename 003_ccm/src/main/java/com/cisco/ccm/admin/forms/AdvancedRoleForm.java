/*
 * Carries one role being edited against the "functionrole" table: its application, resource type,
 * name and description, display switches and permission numbers, plus a list of sub-resource
 * forms. There is no reset override, so every starting value comes from the field initializers
 * below and is set only once per instance. A reused instance keeps whatever the setters last
 * stored.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * Form for functionrole 
 */

public final class AdvancedRoleForm extends BaseItemForm {
    private final static String PRIMARY_TABLE = "functionrole";
    /**
     * A null constant, not an empty list; getIgnoreList hands it out unchanged, so callers receive
     * null.
     */
    private final static List IGNORE_LIST = null;
    private boolean isAdvancedRole = true;
    private String application = null;
    private String applicationName = null;
    private String resourceType = null;
    private String name = null;
    private String description = null;
    private int totalResourceCnt = 0;
    private boolean showResource = false;
    private int showPermission;
    /**
     * Kept as the text "0", not a boolean or number, so any test of it is a string comparison.
     */
    private String dirty = "0";
    private boolean isStandard;
    /**
     * Starts at -1, while showPermission and totalResourceCnt start at 0. The setter assigns this
     * capitalised field directly, with no this. prefix, because the parameter name differs from it
     * in case.
     */
    private int AdvancedPagePermission = -1;
    /**
     * Package-private and never initialised, so getSubResources returns null until setSubResources
     * runs. The setter keeps the caller's list object itself, so later changes to that list show
     * through here.
     */
    List<AdvancedRoleSubResourceForm> subResources;

    
    public int getAdvancedPagePermission() {
        return AdvancedPagePermission;
    }
    public void setAdvancedPagePermission(int advancedPagePermission) {
        AdvancedPagePermission = advancedPagePermission;
    }
    public String getApplication() {
        return application;
    }
    public void setApplication(String application) {
        this.application = application;
    }
    public String getApplicationName() {
        return applicationName;
    }
    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }
    public String getResourceType() {
        return resourceType;
    }   
    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public int getTotalResourceCnt() {
        return totalResourceCnt;
    }
    
    public void setTotalResourceCnt(int totalResourceCnt) {
        this.totalResourceCnt = totalResourceCnt;
    }

    public boolean isShowResource() {
        return showResource;
    }

    public void setShowResource(boolean showResource) {
        this.showResource = showResource;
    }

    public int getShowPermission() {
        return showPermission;
    }

    public void setShowPermission(int showPermission) {
        this.showPermission = showPermission;
    }
    

    public String getDirty() {
        return dirty;
    }

    public void setDirty(String dirty) {
        this.dirty = dirty;
    }

    public boolean isStandard() {
        return isStandard;
    }

    public void setStandard(boolean isStandard) {
        this.isStandard = isStandard;
    }


	public List<AdvancedRoleSubResourceForm> getSubResources() {
		return subResources;
	}


	public void setSubResources(List<AdvancedRoleSubResourceForm> subResources) {
		this.subResources = subResources;
	}

    @Override
    public String getPrimaryTable() {
        return PRIMARY_TABLE;
    }

    @Override
    public List getIgnoreList() {
        return IGNORE_LIST;
    }

}
