/*
 * Saves a published DID pattern through the inherited save step, then exposes the form under the
 * request attribute "viprpubdidpatternForm" so the page rendered next can read it; getModel
 * returns that same form.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRPubDIDPatternForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * ViPRPubDIDPatternSaveAction To process save request
 *
 */
public class ViPRPubDIDPatternSaveAction extends GenericSaveAction implements
		ModelDriven<ViPRPubDIDPatternForm> {

	/**
	 * uid
	 */
	private static final long serialVersionUID = 2258486509689164738L;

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
		getServletRequest().setAttribute("viprpubdidpatternForm",
				viprpubdidpatternForm);
		return res;
	}

	
	
	public ViPRPubDIDPatternForm getViprpubdidpatternForm() {
		return viprpubdidpatternForm;
	}



	/**
	 * Replacing the form also changes what getModel returns and what execute later publishes.
	 */
	public void setViprpubdidpatternForm(ViPRPubDIDPatternForm viprpubdidpatternForm) {
		this.viprpubdidpatternForm = viprpubdidpatternForm;
	}



	public ViPRPubDIDPatternForm getModel() {
		return viprpubdidpatternForm;
	}

}
