package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.dbl.RandomGUID;

/**
 * An RouteList param set
 */
public class RouteList extends BaseExtendedDevice {
    
    private static final String TABLE_NAME = "routeList";
        
    /** 
     * Creates a new instance of RouteList 
     * @param deviceID the unique id of the parent device of this route list.
     */
    public RouteList(String deviceID) {
        // All setters write into cols, which together with tableName describe the row to store.
        tableName = TABLE_NAME; 
        
        // A fresh pkid is made for each new instance, so two instances never share a key.
        cols.put("pkid", new RandomGUID(false).toString());
        cols.put("fkDevice", deviceID);
    }    
    
    /**
     * Sets the line group id
     *
     * @param value    the line group id
     */
    public void setLineGroupID(String value) {
        // Only a 36-character value is taken as an id; anything else stores the literal "NULL" to
        // clear the reference.
        if(value != null && value.length() == 36){
            cols.put("fkLineGroup", value);
        }
        else{
    		cols.put("fkLineGroup", "NULL");
        }
    }

    /**
     * Set the route group id
     *
     * @param value    the route group id
     */
    public void setRouteGroupID(String value){
        if(value != null && value.length() == 36){
            cols.put("fkRouteGroup", value);
        }
        else{
    		cols.put("fkRouteGroup", "NULL");
        }
    }

	/**
	* Set the group the route list assigned to (Standalone, Device) 
     * @param value the group value to be set
     **/
	 public void setGroup(long value){
		// Check if the value is not set to NONE (-1)
        if(value > -1)
			cols.put("tkGroup", value);
	}
   
    	
    /**
     * Sets the Dial Plan Wizard Generated ID
     *
     * @param value    the Dial Plan Wizard Genertated ID
     */
    public void setDialPlanWizardGenID(long value) {
        // Stored without a check, unlike the other long setters that skip -1.
        cols.put("DialPlanWizardGenID", value);
    }

    /**
     * Sets the Calling Party Transformation Mask Value
     *
     * @param value    the Calling Party Transformation mask value
     */
    public void setCallingPartyTransformationMask(String value) {
    	if(value != null)
    		cols.put("CallingPartyTransformationMask", value);
    }

    /**
     * Sets the Called Party Transformation Mask Value
     *
     * @param value    the Called Party  Transformationmask value
     */
    public void setCalledPartyTransformationMask(String value) {
        if(value != null)
        	cols.put("CalledPartyTransformationMask", value);
    }

    /**
     * Sets the Calling Party Prefix Digits  Value
     *
     * @param value    the Calling Party  Prefix Digits  value
     */
    public void setCallingPartyPrefixDigits(String value) {
        if(value != null)
        	cols.put("CallingPartyPrefixDigits", value);
    }

    /**
     * Sets the Prefix Digits out value
     *
     * @param value    the prefix digits out value
     */
    public void setPrefixDigitsOut(String value) {
    	if(value != null)
    		cols.put("PrefixDigitsOut", value);
    }

    /**
     * Sets the use FQCPN  status  
     *
     * @param value    the use FQCPN status type
     */
    public void setUseFQCPNStatus(long value) {
        // -1 means unset, so the column is left out rather than written.
        if(value > -1)
        	cols.put("tkStatus_useFQCPN", value);
    }

    
    /**
     * Sets the Digit Discard Instruction ID
     *
     * @param value    the Digit Discard Instruction ID id
     */
    public void setDigitDiscardInstructionID(String value) {
        // Same 36-character rule as the other foreign keys; other values store "NULL".
        if(value != null && value.length() == 36)
        	cols.put("fkDigitDiscardInstruction", value);
        else
    		cols.put("fkDigitDiscardInstruction", "NULL");
    }

    /**
     * Sets the CSS id
     *
     * @param value    the CSS id
     */
    public void setCSSID(String value) {
        if(value != null && value.length() == 36)
        	cols.put("fkCSS", value);
        else
    		cols.put("fkCSS", "NULL");
    }
    
    /**
     * Sets the selection order of the route list 
     *
     * @param value    the order of the route list
     */
    public void setselectionOrder(long value) {
    	// Stored as given, with no range check.
    	cols.put("selectionOrder", value);
    }

 
}
