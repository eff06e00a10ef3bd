/*
 * Handles an edit request for a published DID pattern: execute runs the inherited edit step, then
 * exposes the form under the request attribute "viprpubdidpatternForm", and getModel hands the
 * framework that same form object.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRPubDIDPatternForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * ViPRPubDIDPatternEditAction To process edit request
 *
 */
public class ViPRPubDIDPatternEditAction extends GenericEditAction implements
		ModelDriven<ViPRPubDIDPatternForm> {

	/**
	 * Form instance.
	 */
	private ViPRPubDIDPatternForm viprpubdidpatternForm = new ViPRPubDIDPatternForm();
	
	/**
	 * Default execute().
	 * @return String
	 * @throws Exception
	 */
	public String execute() throws Exception {
		String res = super.execute();
		// Set after super.execute returns, whatever result string it gives; an exception from it
		// leaves the attribute unset.
		getServletRequest().setAttribute("viprpubdidpatternForm",
				viprpubdidpatternForm);
		return res;
	}

	
	public ViPRPubDIDPatternForm getViprpubdidpatternForm() {
		return viprpubdidpatternForm;
	}

	public void setViprpubdidpatternForm(ViPRPubDIDPatternForm viprpubdidpatternForm) {
		this.viprpubdidpatternForm = viprpubdidpatternForm;
	}

	public ViPRPubDIDPatternForm getModel() {
		return viprpubdidpatternForm;
	}

}
