package com.cisco.ccm.admin.forms;

/**
 * Find-list form for ELIN groups, carrying the advanced-search text plus ELIN count and feature
 * flag for the page.
 */
public class ElinGroupFindListForm extends GenericFindListForm {
	
	private String additionalsearch;
	/**
	 * Count of configured ELINs; stays 0 until a caller sets it.
	 */
	private int configuredElin=0;
	/**
	 * Starts false, so the page treats the feature as off unless a caller sets it.
	 */
	private boolean isFeatureEnabled=false;

	/**
     * @return Returns the additionalsearch.
     */
    public String getAdditionalsearch()
    {
        return additionalsearch;
    }
    /**
     * @param _as The additionalsearch to set.
     */
    public void setAdditionalsearch(String _as)
    {
        additionalsearch = _as;
    }
    /**
     * @return Returns the configuredElin.
     */
    public int getConfiguredElin()
    {
        return configuredElin;
    }
    /**
     * @param _as The configuredElin to set.
     */
    public void setConfiguredElin(int _as)
    {
    	configuredElin = _as;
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
}
