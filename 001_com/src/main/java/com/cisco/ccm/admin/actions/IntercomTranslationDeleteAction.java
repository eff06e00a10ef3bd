/*
 * Deletes an intercom translation through the inherited generic delete flow with an
 * IntercomTranslationForm as the model, then puts that form on the request as
 * "intercomTranslationForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.IntercomTranslationForm;
import com.opensymphony.xwork2.ModelDriven;

public class IntercomTranslationDeleteAction extends GenericDeleteAction implements ModelDriven<IntercomTranslationForm>{
	
    /**
     * The object getModel returns, so the model and the request attribute are one and the same
     * form unless the setter replaces it.
     */
    private IntercomTranslationForm intercomTranslationForm = new IntercomTranslationForm();

    public String execute() throws Exception {
        String result = super.execute();
        getServletRequest().setAttribute("intercomTranslationForm", intercomTranslationForm);
        return result;
    }

	@Override
	public IntercomTranslationForm getModel() {
    	return intercomTranslationForm;
	}

    /**
     * @return the intercomTranslationForm
     */
    public final IntercomTranslationForm getIntercomTranslationForm() {
        return intercomTranslationForm;
    }

    /**
     * @param intercomTranslationForm the intercomTranslationForm to set
     */
    public final void setIntercomTranslationForm(IntercomTranslationForm intercomTranslationForm) {
        this.intercomTranslationForm = intercomTranslationForm;
    }

}
