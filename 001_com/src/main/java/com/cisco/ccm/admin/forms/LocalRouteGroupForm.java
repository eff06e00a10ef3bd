/*
 * Holds a single count of local route groups, which is zero after construction and after reset. It
 * names no primary table and has no ignore list: both getters return null.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class LocalRouteGroupForm extends BaseItemForm {

    private static final Log LOG = LogFactory.getLog(LocalRouteGroupForm.class);
    public LocalRouteGroupForm() {
       reset();
    }

    private long localRouteGroupCount = 0;
        
    //
    // static ivars
    //
    private static final List IGNORE_LIST = null;

    /**
     * Returns null rather than an empty list, so code that iterates the result must check for null
     * first.
     */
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
        this.localRouteGroupCount = 0;
    }

    
    //
    // getters/setters
    //

	public long getLocalRouteGroupCount() {
		return localRouteGroupCount;
	}

	public void setLocalRouteGroupCount(long localRouteGroupCount) {
		this.localRouteGroupCount = localRouteGroupCount;
	}
}
