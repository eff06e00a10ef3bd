/*
 * Saves a CCM entry through GenericSaveAction using the CCMForm bound by ModelDriven. Once the
 * parent returns, execute exposes the form on the request as "ccmForm" and passes the parent's
 * result through.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CCMForm;
import com.opensymphony.xwork2.ModelDriven;

@SuppressWarnings(value = { "unchecked", "fallthrough" })
public class CCMSaveAction extends GenericSaveAction implements
		ModelDriven<CCMForm> {

	private CCMForm ccmForm = new CCMForm();

	private static final long serialVersionUID = 6315734533070907018L;

	@Override
	public String execute() throws Exception {
		String res = super.execute();
		getServletRequest().setAttribute("ccmForm", ccmForm);
		return res;
	}

	public CCMForm getModel() {
		return ccmForm;
	}

	public final CCMForm getCcmForm() {
		return ccmForm;
	}

	public final void setCcmForm(CCMForm ccmForm) {
		this.ccmForm = ccmForm;
	}

}
