/*
 * Edits a CMC entry through GenericEditAction, with parameters bound into the CMCForm from
 * getModel. execute then exposes that form as "cmcForm" and returns the parent's result.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CMCForm;
import com.opensymphony.xwork2.ModelDriven;

@SuppressWarnings(value = { "unchecked", "fallthrough" })
public class CMCEditAction extends GenericEditAction implements
		ModelDriven<CMCForm> {

	private CMCForm cmcForm = new CMCForm();

	public String execute() throws Exception {
		String res = super.execute();
		getServletRequest().setAttribute("cmcForm", cmcForm);
		return res;
	}

	public CMCForm getModel() {
		return cmcForm;
	}

	public final CMCForm getCmcForm() {
		return cmcForm;
	}

	public final void setCmcForm(CMCForm cmcForm) {
		this.cmcForm = cmcForm;
	}
}
