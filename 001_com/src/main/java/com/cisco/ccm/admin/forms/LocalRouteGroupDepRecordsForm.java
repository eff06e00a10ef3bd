package com.cisco.ccm.admin.forms;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Object to store Local Route Group dependency record data
 */
public final class LocalRouteGroupDepRecordsForm extends BaseItemForm {

    private static final Log LOG = LogFactory.getLog(LocalRouteGroupDepRecordsForm.class);
    public LocalRouteGroupDepRecordsForm() {
       reset();
    }

    /**
     * This is a public name key for the dependency record list; code that refers to the key must
     * use this exact string.
     */
    public static final String LRG_NAMES_FORM_LIST_DEP_RECORDS = "LocalRouteGroupDepRecords";
    
    private long lrgCount = 0;
        
    //
    // static ivars
    //
    private static final List IGNORE_LIST = null;

    public List getIgnoreList() {
        return IGNORE_LIST;
    }
    
    //
    // BaseItemForm Implementation
    //

    public String getPrimaryTable() {
        return null;
    }

    public void reset() {
        this.lrgCount = 0;
    }

    
    //
    // getters/setters
    //
    
    
	/**
	 * @return Returns the lrgCount.
	 */
	public long getLrgCount() {
		return lrgCount;
	}
	/**
	 * @param lrgCount The lrgCount to set.
	 */
	public void setLrgCount(long lrgCount) {
		this.lrgCount = lrgCount;
	}
}
