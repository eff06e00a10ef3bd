/*
 * Deletes a SIP normalization script through the generic delete flow, then exposes the
 * model-driven form on the request as "sipnormalizationscriptForm" for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SIPNormalizationScriptForm;
import com.opensymphony.xwork2.ModelDriven;

public class SIPNormalizationScriptDeleteAction extends
		GenericDeleteAction implements ModelDriven<SIPNormalizationScriptForm> {


	private SIPNormalizationScriptForm sipnormalizationscriptForm = new SIPNormalizationScriptForm();


	@Override
	public String execute() throws Exception {
		String result = super.execute();
		// Set after super.execute, so the view sees the form as the delete left it, whatever
		// result was returned.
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
