/*
 * Saves a CCM group through GenericSaveAction, with request parameters bound into the CCMGroupForm
 * that getModel returns. After the parent finishes, execute puts that same form on the request as
 * "ccmGroupForm" and returns the parent's result unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CCMGroupForm;
import com.opensymphony.xwork2.ModelDriven;

@SuppressWarnings(value = { "unchecked", "fallthrough" })
public class CCMGroupSaveAction extends GenericSaveAction implements
		ModelDriven<CCMGroupForm> {

	private CCMGroupForm ccmGroupForm = new CCMGroupForm();

	private static final long serialVersionUID = 6315734533070907018L;

	@Override
	public String execute() throws Exception {
		String res = super.execute();
		getServletRequest().setAttribute("ccmGroupForm", ccmGroupForm);
		return res;
	}

	public CCMGroupForm getModel() {
		return ccmGroupForm;
	}

	public final CCMGroupForm getCcmGroupForm() {
		return ccmGroupForm;
	}

	public final void setCcmGroupForm(CCMGroupForm ccmGroupForm) {
		this.ccmGroupForm = ccmGroupForm;
	}

}
