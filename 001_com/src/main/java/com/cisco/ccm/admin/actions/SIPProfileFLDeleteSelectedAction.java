/*
 * Deletes the SIP profiles selected in a find list through the inherited generic flow. It then
 * exposes the find-list form as the request attribute sipProfileFindListForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class SIPProfileFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
	implements ModelDriven<GenericFindListForm> {
	private GenericFindListForm sipProfileFindListForm = new GenericFindListForm();
	public String execute() throws Exception {
		// The inherited result is passed back unchanged. The form attribute is set only if that
		// call returns rather than throws.
		String result = super.execute();
		getServletRequest().setAttribute("sipProfileFindListForm", sipProfileFindListForm);
		return result;
	}
	
	public GenericFindListForm getModel() {
		return this.sipProfileFindListForm;
	}
	
	/**
	 * @return the GenericFindListForm
	 */
	public final GenericFindListForm getSipProfileFindListForm() {
		return sipProfileFindListForm;
	}

	/**
	 * @param sipProfileFindListForm the sipProfileFindListForm to set
	 */
	public final void setSipProfileFindListForm(
			GenericFindListForm sipProfileFindListForm) {
		this.sipProfileFindListForm = sipProfileFindListForm;
	}
}
