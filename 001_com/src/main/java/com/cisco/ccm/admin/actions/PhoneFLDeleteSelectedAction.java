/*
 * Deletes phones picked on a find list using the generic delete-selected flow. It uses a
 * PhoneFindListForm as the model and then publishes that form as phoneFindListForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PhoneFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class PhoneFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<PhoneFindListForm> {

    private PhoneFindListForm phoneFindListForm = new PhoneFindListForm();

    /**
     * Set after super.execute, so the returned list page gets the same form object that served as
     * the model for the delete.
     */
    @Override
    public String execute() throws Exception {
		String forward = super.execute();
		getServletRequest().setAttribute("phoneFindListForm", phoneFindListForm);
		return forward;
	}
    
    @Override
	public PhoneFindListForm getModel() {
		return phoneFindListForm;
	}

	public final PhoneFindListForm getPhoneFindListForm() {
		return phoneFindListForm;
	}

	public final void setPhoneFindListForm(PhoneFindListForm phoneFindListForm) {
		this.phoneFindListForm = phoneFindListForm;
	}
}
