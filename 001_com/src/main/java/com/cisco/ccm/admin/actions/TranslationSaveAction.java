/*
 * Runs the inherited save flow, then publishes the package-private TranslationForm as
 * translationForm and returns the inherited result unchanged. The form is the same object Struts
 * fills as the model and the getter returns, and the setter replaces it everywhere.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.TranslationForm;
import com.opensymphony.xwork2.ModelDriven;

public class TranslationSaveAction extends GenericSaveAction implements ModelDriven<TranslationForm> {
	private static final long serialVersionUID = -2615164789324382437L;
	
	TranslationForm translationForm = new TranslationForm();

	public TranslationForm getTranslationForm() {
		return translationForm;
	}

	public void setTranslationForm(TranslationForm translationForm) {
		this.translationForm = translationForm;
	}

	@Override
	public String execute() throws Exception { 

            String xml =  super.execute();
    		getServletRequest().setAttribute("translationForm", translationForm); 
    		return xml;
	}

	public TranslationForm getModel() {
		return translationForm;
	}

}
