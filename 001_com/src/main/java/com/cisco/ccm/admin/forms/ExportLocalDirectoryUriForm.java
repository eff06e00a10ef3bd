package com.cisco.ccm.admin.forms;

/**
 * Form for the Export Local Directory URI Configuration.
 * 
 * It only suppresses the display of the 'Back to Find List' button.
 */

public class ExportLocalDirectoryUriForm extends UCMAdminForm {
	/**
	 * This page has no find list to go back to.
	 */
	@Override
	public boolean isShowBackToFindList() {
		return false;
	}
}
