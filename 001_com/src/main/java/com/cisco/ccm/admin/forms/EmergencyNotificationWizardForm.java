package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * The Emergency Notification Wizard Form that has the form fields that
 * are available in the Emergency Notification Wizard.
 */

public final class EmergencyNotificationWizardForm extends BaseItemForm {
	/**
	 * State for the Emergency Notification Wizard steps; no table backs it, so getPrimaryTable
	 * returns null.
	 */
	private boolean swNewPortPage = false;
	private String _back = "";
 
	private String nextPage = "";

	private String _choiceServer = "";

	/**
	 * Step is kept as text, starting at "0".
	 */
	private String _step = "0";
	// displayMsg
	private String _displayMsg = "";

    private boolean disableConfigWarning = false;

    //Route Partition
    private String fkroutepartition = "";
	
	/**
     * Returns the Switch New Port Page.
     *
     * @return boolean
     */
    public boolean getSwNewPortPage() {
            return swNewPortPage;
    }

	@Override
	public String getPrimaryTable()
    {
        // Null: this form is not stored in a table.
        return null;
    }

    /**
     * Sets the SW NewPortPage.
     * @param b The switch New Port Page to set
     */
    public void setSwNewPortPage(boolean b) {
        swNewPortPage = b;
    }
	/**
     * @return Returns the displayMsg.
     */
    public String get_displayMsg() {
        return _displayMsg;
    }
    /**
     * @param _input The displayMsg to set.
     */
    public void set_displayMsg(String _input) {
        _displayMsg = _input;
    }
    
	/**
     * @return Returns the _step.
     */
    public String get_step() {
        return _step;
    }
    /**
     * @param string _step to set.
     */
    public void set_step(String string) {
        _step = string;
    }
	/**
     * Returns the _choiceServer
     * @return String
     */
    public String get_choiceServer() {
        return _choiceServer;
    }
    
    /**
     * Returns the nextPage
     * @return String
     */
    public String getNextPage() {
        return nextPage;
    }

    /**
     * Sets the nextPage
     * @param string
     */
    public void setNextPage(String string) {
        this.nextPage = string;
    }
    
   

    /**
     * Returns the _back
     * @return String
     */
    public String get_back() {
        return _back;
    }

    /**
     * Sets the _back
     * @param string
     */
    public void set_back(String string) {
        this._back = string;
    }
    
	/**
     * Returns the <code>List</code> of values in the form field that
     * should be ignored when the form is processed.
     *
     * @return List
     */
    public List getIgnoreList() {
        // Null means no getter is excluded.
        return null;
    }

    /**
     * Resets the form through {@link #reset()}.
     */
    public void reset_all() {

        reset();
    }


    /**
     * Clears the _back property only.
     */
    public void reset() {

        // Only _back is cleared; step, next page, messages and partition keep their values across
        // reset.
        _back = null;
    }

    /**
     * @return Returns the disableConfigWarning.
     */
    public boolean getDisableConfigWarning() {
        return disableConfigWarning;
    }
    /**
     * @param disableConfigWarning
     */
    public void setDisableConfigWarning(boolean disableConfigWarning) {
        this.disableConfigWarning = disableConfigWarning;
    }
    
    /**
     * @param selRp The name of the selected Route Partition 
     */
    public void setFkroutepartition(String selRp){
    	fkroutepartition = selRp;
    }
    
    /** @return The name of the selected Route Partition */
    public String getFkroutepartition(){
    	return fkroutepartition;
    }
}
