/*
 * Save action for an intercom translation form. execute runs the parent's save flow and then
 * stores the form as request attribute "intercomTranslationForm". getModel returns that same
 * instance, so the ModelDriven mechanism binds request parameters onto the object the page later
 * reads.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.IntercomTranslationForm;
import com.opensymphony.xwork2.ModelDriven;

public class IntercomTranslationSaveAction extends GenericSaveAction implements ModelDriven<IntercomTranslationForm> {

	private IntercomTranslationForm intercomTranslationForm = new IntercomTranslationForm();
	
	@Override
	public String execute() throws Exception {
		// If the parent throws, the form attribute below is never set.
		String result=super.execute();
		getServletRequest().setAttribute("intercomTranslationForm", intercomTranslationForm);
		return result;
	}

	/* (non-Javadoc)
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	public IntercomTranslationForm getModel() {
		return intercomTranslationForm;
	}

	public final IntercomTranslationForm getIntercomTranslationForm() {
		return intercomTranslationForm;
	}

	public final void setIntercomTranslationForm(
			IntercomTranslationForm intercomTranslationForm) {
		this.intercomTranslationForm = intercomTranslationForm;
	}

}
