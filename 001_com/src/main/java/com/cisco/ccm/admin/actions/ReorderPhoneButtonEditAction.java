/*
 * Prepares the reorder phone button edit screen. GenericEditAction's execute processes the
 * ModelDriven form, then the form is stored on the request as reorderphonebuttonForm and the
 * parent's result is returned unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ReorderPhoneButtonForm;
import com.opensymphony.xwork2.ModelDriven;

public class ReorderPhoneButtonEditAction extends GenericEditAction implements ModelDriven<ReorderPhoneButtonForm> {
	
	/**
	 * A single form instance is shared by getModel, the getter and the request attribute, so all
	 * of them see the same state.
	 */
	private ReorderPhoneButtonForm reorderphonebuttonForm = new ReorderPhoneButtonForm();

	public String execute() throws Exception {
		String success = super.execute();
		getServletRequest().setAttribute("reorderphonebuttonForm", reorderphonebuttonForm);
		return success;
	}

	public ReorderPhoneButtonForm getModel() {
		return this.reorderphonebuttonForm;
	}

	/**
	 * @return the reorderphonebuttonForm
	 */
	public final ReorderPhoneButtonForm getReorderphonebuttonForm() {
		return reorderphonebuttonForm;
	}

	/**
	 * @param reorderphonebuttonForm the reorderphonebuttonForm to set
	 */
	public final void setReorderphonebuttonForm(ReorderPhoneButtonForm reorderphonebuttonForm) {
		this.reorderphonebuttonForm = reorderphonebuttonForm;
	}
}
