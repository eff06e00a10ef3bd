package com.cisco.ccm.admin.actions;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>UploadStatusAction: This action is called when a user wants to view the
 * upload status page.
 */
public final class UploadStatusAction extends BaseEditAction {
	
	/** Static fields */
	// Init the logger for this class
	private static final Log LOG =
		LogFactory.getLog(UploadStatusAction.class);

	// Public ------------------------------------------------------------------
	public String execute() throws Exception {
		// Only logs here; any exception goes to handleException and the result is still "success".
		try {
			
			LOG.debug("Entered UploadStatusAction...");
			
		} catch (Exception e) {
			this.handleException(e, getServletRequest(), "error.retrieve");
		}
		return "success";
	}
}
