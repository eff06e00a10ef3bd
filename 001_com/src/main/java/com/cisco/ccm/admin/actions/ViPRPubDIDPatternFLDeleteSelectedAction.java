/*
 * Deletes the records selected on a published DID pattern list page through the inherited
 * delete-selected step, then puts the find-list form on the request as
 * "viprpubdidpatternFindListForm"; getModel returns that same form, so values bound to the model
 * are what the page receives.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * To DELETE selected records.
 * 
 */
public class ViPRPubDIDPatternFLDeleteSelectedAction extends
		GenericFLDeleteSelectedAction implements
		ModelDriven<GenericFindListForm> {

	private static final long serialVersionUID = 5265245090311878156L;

	/**
	 * Find list form instance.
	 */
	private GenericFindListForm viprpubdidpatternFindListForm = new GenericFindListForm();
	
	/**
	 * Default execute().
	 * @return String
	 * @throws Exception
	 */
	public String execute() throws Exception {
		String res = super.execute();

		// Published whatever result super.execute returned, so the list page can be drawn again.
		getServletRequest().setAttribute("viprpubdidpatternFindListForm",
                viprpubdidpatternFindListForm);
		return res;
	}

	
	public GenericFindListForm getViprpubdidpatternFindListForm() {
		return viprpubdidpatternFindListForm;
	}

	public void setViprpubdidpatternFindListForm(GenericFindListForm viprpubdidpatternFindListForm) {
		this.viprpubdidpatternFindListForm = viprpubdidpatternFindListForm;
	}

	public GenericFindListForm getModel() {
		return viprpubdidpatternFindListForm;
	}

}
