package com.cisco.ccm.admin.forms;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Form for the user delete confirmation page.
 * Fields are used for data binding between the view and the application
 */
public final class UserDeleteConfirmForm
{
    /**
     * All four values are kept exactly as bound from the view; nothing here parses or checks them,
     * and each stays null until its setter runs.
     */
    private String pkid = null;
    private String deleteType = null;
    private String deleteTyper = null;
    private String deleteSuccessful = null;
    private static final List IGNORE_LIST;
    
    static
    {
    	final LinkedList pred = new LinkedList();
    	// Getter names to be ignored
    	pred.addLast("getVideobandwidthr");

        // Wrapped unmodifiable so the shared static list cannot change after class initialization.
        IGNORE_LIST = Collections.unmodifiableList(pred);
    }
    
    // pkid of the associated DB record
    public String getPkid() {
        return (this.pkid);
    }
    public void setPkid(String value) {
    	this.pkid = value;
    }

	public String getDeleteSuccessful() {
		return (this.deleteSuccessful);
	}

    public void setDeleteSuccessful(String value) {
    	this.deleteSuccessful = value;

        return;
    }
	
	public String getDeleteType() {
		return (this.deleteType);
	}

    public void setDeleteType(String value) {
    	this.deleteType = value;

        return;
    }
    
	public String getDeleteTyper() {
		return (this.deleteTyper);
	}

    public void setDeleteTyper(String value) {
    	this.deleteTyper = value;

        return;
    }
    

}
