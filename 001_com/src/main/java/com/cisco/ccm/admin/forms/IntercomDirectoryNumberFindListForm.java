/*
 * Extends the generic find-list form with one boolean property, false until set, exposed through a
 * getter and setter.
 */
package com.cisco.ccm.admin.forms;

public class IntercomDirectoryNumberFindListForm extends GenericFindListForm {
    private boolean isBulkLineTemplate = false;

	public boolean getIsBulkLineTemplate() {
		return isBulkLineTemplate;
	}

	public void setIsBulkLineTemplate(boolean isBulkLineTemplate) {
		this.isBulkLineTemplate = isBulkLineTemplate;
	}
}
