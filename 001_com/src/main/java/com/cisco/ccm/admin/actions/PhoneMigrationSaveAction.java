/*
 * Saves phone migration settings through the generic save flow, then puts PhoneMigrationForm in
 * the request as phoneMigrationForm for the result page.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PhoneMigrationForm;
import com.opensymphony.xwork2.ModelDriven;

public class PhoneMigrationSaveAction extends GenericSaveAction implements ModelDriven<PhoneMigrationForm> {
	
    private PhoneMigrationForm phoneMigrationForm = new PhoneMigrationForm();
	/**
	 * The forward from the parent is returned unchanged; this method only adds the form attribute
	 * after the save.
	 */
	@Override
	public String execute() throws Exception {
		String forward = super.execute();
		getServletRequest().setAttribute("phoneMigrationForm", phoneMigrationForm);
		return forward;
	}
	@Override
	public PhoneMigrationForm getModel() {
		return phoneMigrationForm;
	}
	public final PhoneMigrationForm getPhoneMigrationForm() {
		return phoneMigrationForm;
	}
	public final void setPhoneMigrationForm(PhoneMigrationForm phoneMigrationForm) {
		this.phoneMigrationForm = phoneMigrationForm;
	}
}
