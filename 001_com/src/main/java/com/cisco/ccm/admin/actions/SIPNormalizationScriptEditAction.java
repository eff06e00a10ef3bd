/*
 * Edits a SIP normalization script, carrying a form left in the HTTP session into the new model.
 * The constructor takes the script from that session form and removes the attribute, so it applies
 * to one request only. execute then runs the generic edit and copies the saved name and
 * description, each when present, onto the model last, before putting the form on the request.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SIPNormalizationScriptForm;
import com.opensymphony.xwork2.ModelDriven;

public class SIPNormalizationScriptEditAction extends GenericEditAction implements ModelDriven<SIPNormalizationScriptForm> {

	private SIPNormalizationScriptForm sipnormalizationscriptForm = new SIPNormalizationScriptForm();

	/**
	 * Kept from the constructor so execute can copy name and description after super.execute; null
	 * when the session held no form.
	 */
	private SIPNormalizationScriptForm form = null;

	public SIPNormalizationScriptEditAction() {
		if (getServletRequest().getSession().getAttribute("sipnormalizationscriptForm") != null) {
			form = (SIPNormalizationScriptForm) (getServletRequest().getSession().getAttribute("sipnormalizationscriptForm"));
			sipnormalizationscriptForm.setScript(form.getScript());
			getServletRequest().getSession().removeAttribute("sipnormalizationscriptForm");
		}
	}

	@Override
	public String execute() throws Exception {
		String result = super.execute();
		if (form != null) {
			if (form.getName() != null) {
				sipnormalizationscriptForm.setName(form.getName());
			}
			if (form.getDescription() != null && form.getDescription() != "") {
				sipnormalizationscriptForm.setDescription(form.getDescription());
			}
		}
		getServletRequest().setAttribute("sipnormalizationscriptForm", sipnormalizationscriptForm);
		return result;
	}

	@Override
	public SIPNormalizationScriptForm getModel() {
		return sipnormalizationscriptForm;
	}

	public final SIPNormalizationScriptForm getSipnormalizationscriptForm() {
		return sipnormalizationscriptForm;
	}

	public final void setSipnormalizationscriptForm(
			SIPNormalizationScriptForm sipnormalizationscriptForm) {
		this.sipnormalizationscriptForm = sipnormalizationscriptForm;
	}
}
