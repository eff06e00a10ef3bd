/*
 * Runs the inherited delete flow with a TranslationForm as the Struts model, then places that form
 * on the request as translationForm and returns the inherited result unchanged. The
 * package-private field is the one object that getModel, the getter and the request attribute all
 * refer to.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.TranslationForm;
import com.opensymphony.xwork2.ModelDriven;

public class TranslationDeleteAction extends GenericDeleteAction implements ModelDriven<TranslationForm> {

	private static final long serialVersionUID = 6283511611953369772L;
	
	TranslationForm translationForm = new TranslationForm();

	public TranslationForm getTranslationForm() {
		return translationForm;
	}

	public void setTranslationForm(TranslationForm translationForm) {
		this.translationForm = translationForm;
	}

	@Override
	public String execute() throws Exception {

		String xml = super.execute();
		getServletRequest().setAttribute("translationForm", translationForm);
		return xml;
	}

	public TranslationForm getModel() {
		return translationForm;
	}

}
