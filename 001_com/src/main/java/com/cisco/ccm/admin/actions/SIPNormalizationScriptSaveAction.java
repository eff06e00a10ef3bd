/*
 * Saves a SIP normalization script through the inherited generic save flow. It then publishes this
 * action's form under the request attribute sipnormalizationscriptForm so the result page can read
 * it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SIPNormalizationScriptForm;
import com.opensymphony.xwork2.ModelDriven;

public class SIPNormalizationScriptSaveAction extends GenericSaveAction
	implements ModelDriven<SIPNormalizationScriptForm> {
	private SIPNormalizationScriptForm sipnormalizationscriptForm = new SIPNormalizationScriptForm();
	public String execute() throws Exception {
		// The form attribute is set after the inherited save returns, whatever result it gives. If
		// that call throws, no attribute is set.
		String result = super.execute();
		getServletRequest().setAttribute("sipnormalizationscriptForm", sipnormalizationscriptForm);
		return result;
	}
	
	public SIPNormalizationScriptForm getModel() {
		return this.sipnormalizationscriptForm;
	}
	
	/**
	 * @return the SIPNormalizationScriptForm
	 */
	public final SIPNormalizationScriptForm getSipnormalizationscriptForm() {
		return sipnormalizationscriptForm;
	}

	/**
	 * @param sipnormalizationscriptForm the sipnormalizationscriptForm to set
	 */
	public final void setSipnormalizationscriptForm(
			SIPNormalizationScriptForm sipnormalizationscriptForm) {
		this.sipnormalizationscriptForm = sipnormalizationscriptForm;
	}
}
